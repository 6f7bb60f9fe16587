/*
 * Shows a paged list of online consult records for a studio, loaded through
 * BeldaRenNetWorkUtils.getCustomerOnlineConsults with replies sent to mHandler. PageIndex is
 * shared by the first load, pull-to-refresh, load-more, search and EventBus reloads: each sets it
 * before requesting, and the handler and setConsultInfo step it back when a load-more page fails
 * or comes back empty. Page 1 replaces the list and later pages append to it. Tapping a row opens
 * a consult session through SessionHelper, and without a login a notice dialog offers the login
 * screen.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.HealthDocConsultAdapter;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.beans.OnlineConsultMultiInfo;
import com.beldaren.app.beans.OnlineConsultResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.emutils.SessionHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：在线问诊（问诊单）
 */

public class OnlineConsultListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private ImageView backIV;
    private EditText searchET;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableRecyclerView recyclerView;

    private HealthDocConsultAdapter healthAdapter;
    /**
     * Backing list given to the adapter in initData; setConsultInfo changes it in place and then
     * notifies the adapter.
     */
    private List<OnlineConsultMultiInfo> datas;

    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;

    private View titleBarView;

    /**
     * 1-based page number that onLoadMore advances before its request.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Last gesture type, never reset after a request, so the handler uses it to decide which
     * pull-to-refresh indicator to finish.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * Read from the intent; when true, statusId becomes 2 and row taps open sessions with the
     * doctor's id instead of the patient's.
     */
    private boolean isHot = false;
    private int studioId;
    private int statusId = -1;   //查询的问诊单状态
    private int ConsultTypeId;   //问诊单类型


    private NoticeDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineconsult_layout);
        // Registered first; the early return below skips the setup, but onDestroy still
        // unregisters.
        EventBus.getDefault().register(this);

        datas = new ArrayList<>();

        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        // An explicit studioId extra wins; otherwise the logged-in user's work room id is used.
        if(getIntent().hasExtra("studioId")){
            studioId = getIntent().getIntExtra("studioId",0);
        }else{
            if (loginInfo == null) {
                // With no login and no studioId the screen shows the login prompt and returns
                // before building views or loading data, so healthAdapter stays null.
                showNoticeDialog(0);
                return;
            }
            studioId = loginInfo.getWorkRoomId();
        }

        isHot = getIntent().getBooleanExtra("isHot",false);
        // A missing extra keeps the field's default of 0.
        ConsultTypeId = getIntent().getIntExtra("ConsultTypeId",ConsultTypeId);

        if(isHot){
            statusId = 2;
        }

        initView();

        // initData creates healthAdapter, which initListener uses, so this order must be kept.
        initData();

        initListener();
    }

    /**
     * Sticky subscriber delivered on the main thread; codes 2051 and 2055 reload the list from
     * page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        // Registration in onCreate comes before initData creates the adapter, so a sticky event
        // delivered at registration, or after an early return, is skipped by this check.
        if (message != null && healthAdapter != null) {
            switch (message.messageCode) {
                case 2051:
                case 2055:
                    // Reloads without changing loadType or showing the loading dialog.
                    PageIndex = 1;
                    getConsultRecordsList();
                    break;
            }
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply, before msg.what is checked.
            if (mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }

            // Finishes the indicator of the last gesture; because loadType is never reset, replies
            // to searches or event reloads finish it as well.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                pullToRefreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                pullToRefreshLayout.loadmoreFinish(0);
            }

            switch (msg.what){
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://数据请求错误
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    // falls through
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_FAILURE://获取问诊记录列表失败
                    // Example: load-more moved PageIndex from 2 to 3 and the request failed, so it
                    // goes back to 2 and the next load-more asks for page 3 again; a failed
                    // request at page 1 is left as it is.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex -= 1;
                    }
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULTS_SUCCESS: //获取问诊记录列表
                    OnlineConsultResultBean resultBean = (OnlineConsultResultBean) msg.obj;
                    // A null result leaves the list unchanged.
                    if (resultBean != null) {
                        List<OnlineConsultInfoBean> onlineConsultInfoBeans =  resultBean.getData();
                        setConsultInfo(onlineConsultInfoBeans);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        backIV = (ImageView)findViewById(R.id.rewarddetail_iv_back);
        searchET = (EditText)findViewById(R.id.onlineconsult_et_search);
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.onlineconsult_refreshLayout);
        recyclerView = (PullableRecyclerView)findViewById(R.id.onlineconsult_recyclerview);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searching triggers on the IME search or done action, or on an Enter key event.
                // It starts from page 1 with the current filters, and a blank query sends "".
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Searches skip the loading dialog and leave loadType as it was.
                    PageIndex = 1;
                    String keyWords = searchET.getText().toString().trim();
                    if(TextUtils.isEmpty(keyWords)){
                        BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId,studioId,-1,"",statusId,-1,PageIndex,PageSize,mHandler);
                    }else{
                        BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId,studioId,-1,keyWords,statusId,-1,PageIndex,PageSize,mHandler);
                    }
                    return true;
                }
                return false;
            }
        });

        pullToRefreshLayout.setOnRefreshListener(this);

        // Set here, after initData has created healthAdapter; a null adapter would throw at this
        // call.
        healthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses loginInfo as loaded in initData rather than reading it again for each tap.
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else if (loginInfo != null) {
                    // position indexes datas directly, since the adapter was built around this
                    // same list.
                    OnlineConsultInfoBean consultInfo = datas.get(position).getConsultInfoBean();
                    switch (view.getId()) {
                        case R.id.consultLayout:
                            if(isHot && consultInfo != null){
                                boolean isDoctor = false;
                                boolean isCustomer = false;
                                // The flags record whether the logged-in user's YunXin name
                                // matches the consult's patient id or doctor id; for a user who is
                                // neither, both stay false.
                                if(loginInfo != null && loginInfo.getYunXinUserName().equals(consultInfo.getPatientNetEasyId())){
                                    isCustomer = true;
                                }
                                if(loginInfo != null && loginInfo.getYunXinUserName().equals(consultInfo.getDoctorNetEasyId())){
                                    isDoctor = true;
                                }
                                SessionHelper.startConsult(mContext,consultInfo.getDoctorNetEasyId(),consultInfo,isDoctor,isCustomer);
                            }else if(!isHot && consultInfo != null) {
                                // Outside hot mode the session opens with the patient's id, and
                                // the user is flagged as the doctor.
                                SessionHelper.startConsult(mContext, consultInfo.getPatientNetEasyId(), consultInfo,true,false);
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Refreshes loginInfo for later row taps.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(liveManager);
        // Created once with item type 0 around the shared datas list.
        if(healthAdapter == null){
            healthAdapter = new HealthDocConsultAdapter(mContext,0,datas);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(healthAdapter);
        // First load: PageIndex is still 1, so the reply replaces the list, and loadType is still
        // LOAD_TYPE_NONE, so no indicator is finished.
        mLoadingDialog.show();
        getConsultRecordsList();
    }

    private void getConsultRecordsList(){
        // Sends the current search text, statusId and page, with the same -1 arguments the search
        // listener passes.
        BeldaRenNetWorkUtils.getCustomerOnlineConsults(ConsultTypeId,studioId,-1,searchET.getText().toString().trim(),statusId,-1,PageIndex,PageSize,mHandler);
    }

    private void setConsultInfo(List<OnlineConsultInfoBean> consultList){
        // Clearing first makes a refresh or a new search replace the list instead of extending it.
        if (PageIndex == 1) {
            datas.clear();
            healthAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // A null or empty page adds nothing, and PageIndex steps back from the value already
        // advanced by load-more.
        if (consultList != null && consultList.size() > 0) {
            // Taken before appending. If the adapter reports 10 items and 10 arrive, the notified
            // range is positions 10 through 19.
            int startPosition = healthAdapter.getItemCount();
            for (OnlineConsultInfoBean consultInfo : consultList) {
                datas.add(new OnlineConsultMultiInfo(0,consultInfo));
            }
            healthAdapter.notifyItemRangeInserted(startPosition,consultList.size());
        } else if (PageIndex > 1) {
            PageIndex -= 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rewarddetail_iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page 1 so the reply replaces the list.
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getConsultRecordsList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Advanced before the request; a failed or empty reply steps it back.
        PageIndex += 1;
        getConsultRecordsList();
    }

    /**
     * 显示通知Dialog
     */
    private void showNoticeDialog(final int type) {
        // Built once; later calls reuse it and only replace the message and the OK action.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        // Type 0 prompts a login and type 1 doctor certification; any other value keeps the
        // previous message.
        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }
        // Set again on every call so the OK action matches the current type.
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
