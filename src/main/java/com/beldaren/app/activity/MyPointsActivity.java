/*
 * Shows the user's total and withdrawable points above a two-tab pager of points-detail and
 * points-pay fragments, with a title link to the points shop. onCreate registers with EventBus,
 * then builds the views, starts the points fetch through BeldaRenNetWorkUtils and sets up the
 * pager. The points reply arrives in mHandler and fills the two text views. An event with code
 * 2059 from elsewhere reruns the same fetch, and onDestroy undoes the EventBus registration made
 * in onCreate.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.beans.MyPointsInfo;
import com.beldaren.app.beans.MyPointsInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.fragments.PointsDetailFragment;
import com.beldaren.app.fragments.PointsPayFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPointsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View titleBarView; // 状态栏加的

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private TitleView pointTitle;
    private TextView pointTotal;// 总积分
    private TextView pointWithdraw;// 可提现积分

    private MyToast mToast;

    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter adapter;

    /**
     * Receives BeldaRenNetWorkUtils replies for this screen; the lint warning for an anonymous
     * Handler is suppressed here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 通用
                    mToast.setLongMsg(MyPointsActivity.this.getString(R.string.label_network_error));
                    break;

                case MessageCode.MESSAGE_GETMYPOINTSINFO_FAILURE: // 提示内容
                    // String concatenation turns the reply object into text, and the toast shows
                    // only when that text is non-empty.
                    if (!TextUtils.isEmpty(msg.obj + "")) {
                        mToast.setLongMsg(msg.obj + "");
                    }
                    break;
                case MessageCode.MESSAGE_GETMYPOINTSINFO_SUCCESS:// 获取我的积分数据
                    MyPointsInfoBean resultBean = (MyPointsInfoBean) msg.obj;
                    if (resultBean != null) {
                        MyPointsInfo pointsInfo = resultBean.getData();
                        if (pointsInfo != null) {
                            // Each label is followed by its value, and an empty or null value
                            // shows as 0. For example, an empty withdraw score yields the withdraw
                            // label followed by 0.
                            pointTotal.setText(String.format("%s%s", mContext.getResources().getString(R.string.total_points_text),
                                    TextUtils.isEmpty(pointsInfo.getScorePoints()) ? "0" : pointsInfo.getScorePoints()));
                            pointWithdraw.setText(String.format("%s%s", mContext.getResources().getString(R.string.withdraw_points_text),
                                    TextUtils.isEmpty(pointsInfo.getWithdrawScores()) ? "0" : pointsInfo.getWithdrawScores()));
                        }
                    }
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * 事件监听
     *
     * @param baseEventMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage baseEventMessage) {
        // Because the subscription is sticky, a matching event that is still stored on the bus is
        // delivered as soon as onCreate registers. A stored 2059 event therefore starts a fetch
        // even when this screen opens after the event was posted.
        if (baseEventMessage == null) {
            return;
        }
        switch (baseEventMessage.messageCode) {
            case 2059:// 刷新积分信息
                getPointsInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoints_layout);
        // Must be balanced by the unregister in onDestroy, otherwise the bus keeps a reference to
        // this finished activity.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        //解除事件监听
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {

        titleBarView = findViewById(R.id.title_white_bar);
        // Dark status-bar icons over the white bar view, through the immersion helper inherited
        // from BaseFragmentActivity.
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();

        pointTitle = (TitleView) findViewById(R.id.pointTitle);
        pointTitle.setMiddleText(getResources().getString(R.string.mypoints_title), this);
        pointTitle.setLeftImage(R.drawable.btn_back, this);
        // The shop icon is given a null listener, while the shop text beside it is given this
        // activity, whose onClick opens PointsShopActivity.
        pointTitle.setRightImage(R.drawable.mypoint_shangcheng_icon, null);
        pointTitle.setRightText(getResources().getString(R.string.mypoints_mall), this);

        pointTotal = (TextView) findViewById(R.id.pointTotal);
        pointWithdraw = (TextView) findViewById(R.id.pointWithdraw);

        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // Lists are created only when absent, and setPageInfo appends its two entries to them.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (titles == null) {
            titles = new ArrayList<>();
        }

        // The fetch replies through mHandler, so the pager is set up without waiting for the
        // points to arrive.
        getPointsInfo();

        setPageInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                //进入积分商城
                startActivity(new Intent(mContext, PointsShopActivity.class));
                break;
            default:
                break;
        }
    }


    private void getPointsInfo() {
        BeldaRenNetWorkUtils.getMyPointsInfo(mHandler);
    }

    private void setPageInfo() {

        // Titles and fragments are appended in step, so index i of titles labels fragment i for
        // both the adapter and the navigator.
        titles.add(getResources().getString(R.string.mypoints_pointsdetail));
        PointsDetailFragment pointsDetailFragment = new PointsDetailFragment();
        fragments.add(pointsDetailFragment);

        titles.add(getResources().getString(R.string.mypoints_pay));
        PointsPayFragment pointsPayFragment = new PointsPayFragment();
        fragments.add(pointsPayFragment);

        // The adapter is built only after both lists hold their two entries.
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);



        /**
         * 设置MagicIndicator
         */
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same titles list as the adapter, so the two tabs line up with the two
                // pages.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title blends between the normal and selected colors as the
                // pager scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#212121"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D94938"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each tab jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline width follows the title's text width. It is drawn with line height
                // 2 and offset 5 from the bottom edge.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(2.0f);
                linePagerIndicator.setYOffset(5.0f);
                linePagerIndicator.setColors(Color.parseColor("#D94938"));
                return linePagerIndicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator; the title click
        // listeners above handle the opposite direction.
        ViewPagerHelper.bind(indicator, viewPager);

    }
}
