/*
 * Shows the wallet's transaction history as a paged list under three tabs, asking
 * BeldaRenNetWorkUtils.getMyWalletList for type 1, 2 or 3 with a page index and a page size of 15.
 * Every request, whether from initData, a tab click, a pull-down or a load-more, is sent with a
 * handler from replyFor, which passes the reply on to mHandler only if its type is still the
 * current tab. mHandler copies the rows into the shared datas list, hands that list to the
 * adapter, and closes the loading dialog and the refresh or load-more indicator. The fields type,
 * pageIndex and isLoadMore must be set before each request, because the reply is handled using
 * their values when it arrives.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MyWalletDetailAdapter;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.MyWalletDetailInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private TitleView titleView;
    private FrameLayout tixianLayout, payLayout , incomeLayout;          //提现、消费、消费记录
    private TextView tixianTV , payTV , incomeTV;         //提现 、消费、消费记录的文本框
    private View tixianView , payView , incomeView;       //提现 、消费、消费记录的下划线
    private ViewFlipper viewFlipper;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private MyWalletDetailAdapter adapter;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Holds only the latest reply; its rows are copied out into datas.
     */
    private ListResultBean<MyWalletDetailInfo> resultListBean;
    /**
     * The adapter gets this list from its constructor in initView; the handler and tab clicks
     * clear and refill this same list rather than replacing it, then pass it back through setData.
     */
    private List<MyWalletDetailInfo> datas;
    /**
     * The first, second and third tab set this to 1, 2 and 3; replyFor compares each reply against
     * it.
     */
    private int type = 1;          //交易类型
    /**
     * Starts at 1; load-more raises it before sending, and a failed load-more lowers it again so
     * the next attempt asks for the same page.
     */
    private int pageIndex = 1;        //当前页
    private int pageSize = 15;        //一页数据
    /**
     * When a reply arrives, this decides whether datas is cleared first and whether loadmoreFinish
     * or refreshFinish closes the indicator.
     */
    private boolean isLoadMore = false;         //是否是加载更多(是否是第一页)

    /**
     * Never receives messages itself; each handler from replyFor calls its handleMessage directly
     * once the type check passes.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:                         //网络情况问题
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    if (isLoadMore) {
                        // Undoes the increment made by onLoadMore: a load of page 3 that fails
                        // sets pageIndex back to 2, so the next pull asks for page 3 again;
                        // Math.max keeps it at 1 or more.
                        pageIndex = Math.max(1, pageIndex - 1);
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;

                case MessageCode.MESSAGE_GETMYWALLETLIST_SUCCESS:                                                //获取钱包明细
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        resultListBean = (ListResultBean<MyWalletDetailInfo>) msg.obj;
                        if (resultListBean.getData().size() > 0) {
                            // Only the first page clears. Tab clicks also clear datas before their
                            // request, and a reply for a tab left meanwhile never gets here, so
                            // after a tab switch the reply always fills an empty list.
                            if (!isLoadMore) {
                                datas.clear();
                            }
                            // Each row is copied field by field into a new MyWalletDetailInfo, so
                            // datas holds its own objects and not the ones inside the reply.
                            for (int i = 0; i < resultListBean.getData().size(); i++) {
                                MyWalletDetailInfo info = new MyWalletDetailInfo();
                                info.setAmount(resultListBean.getData().get(i).getAmount());
                                info.setAmountID(resultListBean.getData().get(i).getAmountID());
                                info.setBalance(resultListBean.getData().get(i).getBalance());
                                info.setDealTime(resultListBean.getData().get(i).getDealTime());
                                info.setStatus(resultListBean.getData().get(i).getStatus());
                                info.setTime(resultListBean.getData().get(i).getTime());
                                info.setChangeType(resultListBean.getData().get(i).getChangeType());
                                datas.add(info);
                            }
                            adapter.setType(type);
                            adapter.setData(datas);
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        } else {
                            // An empty first page empties the list so the tab shows no rows; an
                            // empty later page leaves the rows already shown.
                            if (!isLoadMore) {
                                datas.clear();
                            }
                            adapter.setData(datas);
                            if (isLoadMore) {
                                refreshLayout.loadmoreFinish(0);
                            } else {
                                refreshLayout.refreshFinish(0);
                            }
                        }
                    }
                    break;

                // Same recovery as the connection error, but with no toast.
                case MessageCode.MESSAGE_GETMYWALLETLIST_FAILURE:                         //请求失败
                    mLoadingDialog.dismiss();
                    if (isLoadMore) {
                        pageIndex = Math.max(1, pageIndex - 1);
                        refreshLayout.loadmoreFinish(0);
                    } else {
                        refreshLayout.refreshFinish(0);
                    }
                    break;
            }
        }
    };

    /**
     * Each request's reply goes to mHandler only while its tab is still the one shown, so a late
     * reply for a tab left meanwhile is dropped.
     */
    private Handler replyFor(final int forType) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // forType is the tab's type when the request was sent; type is the tab shown now.
                // For example, a request sent on tab 2 whose reply arrives after a tap on tab 3
                // sees 2 != 3 and is dropped, so its rows never land in tab 3's list, and closing
                // the dialog is left to the tab 3 reply.
                if (forType == type) {
                    mHandler.handleMessage(msg);
                }
            }
        };
    }

    /**
     * 刷新监听
     */
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // A pull-down always restarts at page 1, and because isLoadMore is false the handler
            // clears datas before adding the reply.
            pageIndex = 1;
            isLoadMore = false;
            BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            isLoadMore = true;
            // Raised before sending: starting from page 1, the first load-more asks for page 2.
            pageIndex += 1;
            BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywalletdetail_layout);
        // datas must exist before initView, which passes it to the adapter's constructor.
        datas = new ArrayList<>();
        initView();
        initListener();
        // initData runs last because it shows mLoadingDialog, which initView creates, and it uses
        // the listeners set in initListener only indirectly through later pulls.
        initData();
    }

    @Override
    protected void initView() {

        //沉浸式
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f)
                .init();

        //标题
        titleView = (TitleView) findViewById(R.id.mywalletdetail_title);
        titleView.setMiddleText(getResources().getString(R.string.mywalletdetail_title), this);
        titleView.setLeftImage(R.drawable.btn_back, this);

        //交易明细
        tixianLayout = (FrameLayout) findViewById(R.id.mywalletdetail_framelayout_tixian);
        tixianTV = (TextView) findViewById(R.id.mywalletdetail_tv_tixian);
        tixianView = findViewById(R.id.mywalletdetail_view_tixian);
        payLayout = (FrameLayout) findViewById(R.id.mywalletdetail_framelayout_pay);
        payTV = (TextView) findViewById(R.id.mywalletdetail_tv_pay);
        payView = findViewById(R.id.mywalletdetail_view_pay);
        incomeLayout = (FrameLayout) findViewById(R.id.mywalletdetail_framelayout_income);
        incomeTV = (TextView) findViewById(R.id.mywalletdetail_tv_income);
        incomeView = findViewById(R.id.mywalletdetail_view_income);

        viewFlipper = (ViewFlipper) findViewById(R.id.mywalletdetail_viewFlipper);
        // The flipper stays on child 0 here and in every tab click, so all three tabs share one
        // list; only the underline views show which tab is selected.
        viewFlipper.setDisplayedChild(0);
        // Only the first tab's underline is made visible here, matching the starting type of 1.
        tixianView.setVisibility(View.VISIBLE);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.mywalletdetail_refresh_view);
        recyclerView = (PullableRecyclerView) findViewById(R.id.mywalletdetail_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyWalletDetailAdapter(this , datas , recyclerView);
        recyclerView.setAdapter(adapter);

        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void initListener() {

        tixianLayout.setOnClickListener(this);
       payLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(refreshListener);

    }

    @Override
    protected void initData() {

        mLoadingDialog.show();

        // Loads page 1 of type 1, the first tab, using the field defaults.
        BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.mywalletdetail_framelayout_tixian:                   //提现
                mLoadingDialog.show();
                viewFlipper.setDisplayedChild(0);

                tixianView.setVisibility(View.VISIBLE);
                payView.setVisibility(View.INVISIBLE);
                incomeView.setVisibility(View.INVISIBLE);

                // Switching tabs resets paging and the load-more flag and empties the old tab's
                // rows before asking for the new type.
                pageIndex = 1;
                isLoadMore = false;
                type = 1;
                datas.clear();
                BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));
                break;

            case R.id.mywalletdetail_framelayout_pay:               //消费
                mLoadingDialog.show();
                viewFlipper.setDisplayedChild(0);

                tixianView.setVisibility(View.INVISIBLE);
                payView.setVisibility(View.VISIBLE);
                incomeView.setVisibility(View.INVISIBLE);

                pageIndex = 1;
                isLoadMore = false;
                type = 2;
                datas.clear();
                BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));
                break;

            case R.id.mywalletdetail_framelayout_income:                    //消费记录
                mLoadingDialog.show();
                viewFlipper.setDisplayedChild(0);

                tixianView.setVisibility(View.INVISIBLE);
                payView.setVisibility(View.INVISIBLE);
                incomeView.setVisibility(View.VISIBLE);

                pageIndex = 1;
                isLoadMore = false;
                type = 3;
                datas.clear();
                BeldaRenNetWorkUtils.getMyWalletList(type , pageIndex , pageSize , replyFor(type));
                break;

            case R.id.img_top_left:                  //返回键
                // Finishes the activity without setting a result.
                finish();
                break;

        }
    }
}
