/*
 * Shows the logged-in user's member card image, level, integral value and welfare list, and opens
 * MemberBuyActivity to upgrade. onCreate registers with the EventBus, sizes the card area, and
 * asks the server for member info if a stored login exists; the reply reaches mHandler, which
 * fills the screen through setMemberInfo. A sticky event 2058 on the main thread reloads the login
 * and sends the request again, which is how a purchase in MemberBuyActivity refreshes this screen.
 * onDestroy unregisters to stop event delivery.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MemberWelfareAdapter;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:会员详情页
 */

public class MemberDetailsActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private RelativeLayout memberCardLayout;
    private ImageView memberCard;
    private TextView memberInfo;
    private LinearLayout upgradeLayout;
    private RecyclerView welfareList;

    private MyToast mToast;
    private LoadingDialog mLoadingDialog;

    private MemberWelfareAdapter adapter;
    private List<String> datas;

    /**
     * Design size of the card area; initView keeps this width-to-height ratio when it stretches
     * the card to the screen width.
     */
    private static final int MEMBER_CARD_LAYOUT_WIDTH = 690;
    private static final int MEMBER_CARD_LAYOUT_HEIGHT = 434;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Each reply closes the dialog. Only connection errors and member-info success are
        // handled, and other codes just close it; a null member info changes nothing on screen.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_INFO_SUCCESS:
                    MemberResultInfo memberResultInfo = (MemberResultInfo) msg.obj;
                    if (memberResultInfo != null) {
                        setMemberInfo(memberResultInfo);
                    }
                    break;
            }
        }
    };

    /**
     * Because it is sticky, a 2058 event posted before this screen registered is also delivered
     * when it registers. The login is read again from StorageManager, and no request is sent if it
     * is absent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2058:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getMemberInfo();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts as long as the activity and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_member_details);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        memberCardLayout = (RelativeLayout) findViewById(R.id.memberCardLayout);
        memberCard = (ImageView) findViewById(R.id.memberCard);
        memberInfo = (TextView) findViewById(R.id.memberInfo);
        upgradeLayout = (LinearLayout) findViewById(R.id.upgradeLayout);
        welfareList = (RecyclerView) findViewById(R.id.welfareList);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        titleName.setText(R.string.member_details_title);

        ViewGroup.LayoutParams cardlayoutParams = memberCardLayout.getLayoutParams();
        // The card spans the full screen width, and its height comes from the 690 by 434 design
        // size.
        cardlayoutParams.width = screenWidth;
        cardlayoutParams.height = ScreenUtils.getViewHeight(screenWidth, MEMBER_CARD_LAYOUT_WIDTH,
                MEMBER_CARD_LAYOUT_HEIGHT);
        memberCardLayout.setLayoutParams(cardlayoutParams);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initWelfareAdapter();
        // Without a stored login no request is made, so the card and list stay empty.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null) {
            mLoadingDialog.show();
            getMemberInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upgradeLayout:
                startActivity(new Intent(mContext, MemberBuyActivity.class));
                break;
        }
    }

    private void initWelfareAdapter() {
        datas = new ArrayList<>();
        adapter = new MemberWelfareAdapter(datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        welfareList.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_10px_white));
        welfareList.addItemDecoration(divider);
        welfareList.setItemAnimator(null);
        welfareList.setNestedScrollingEnabled(false);
        welfareList.setAdapter(adapter);
    }

    private void getMemberInfo() {
        // The stored user id is a string; a value that is not an integer makes Integer.parseInt
        // throw NumberFormatException.
        BeldaRenNetWorkUtils.getMemberInfo(Integer.parseInt(loginInfo.getUserId()), mHandler);
    }

    private void setMemberInfo(MemberResultInfo memberResultInfo) {
        // The card image loads through GlideUtils; the description is formatted from the level and
        // the integral value as a string, and the welfare list is refilled in place before the
        // adapter is notified.
        GlideUtils.init().url(memberResultInfo.getCardImageUrl()).targetView(memberCard).showImage(null);
        memberInfo.setText(String.format(getString(R.string.member_details_desc_info), memberResultInfo.getLevel(),
                "" + memberResultInfo.getIntegral()));
        List<String> welfareList = MemberResultInfo.getMemberWelfareList(mContext, memberResultInfo);
        datas.clear();
        if (welfareList != null && welfareList.size() > 0) {
            datas.addAll(welfareList);
        }
        adapter.notifyDataSetChanged();
    }
}
