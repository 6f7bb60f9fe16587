/*
 * Lists health records page by page in a pull-to-refresh RecyclerView, showing either the doctor's
 * records or the logged-in customer's depending on the isDoctor extra. getDataList sends a request
 * for the current PageIndex and PageSize, and mHandler receives every reply. The handler ends the
 * pending refresh or load-more spinner, clears the list when page 1 arrives, appends rows, and
 * rolls PageIndex back when a load-more fails or returns nothing. Tapping a row either returns its
 * Id and Name to the caller or opens HealthDocActivity. Deletes, from the row icon or from
 * DeleteActivity after a long press, reload the list from page 1.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.HealthDocListAdapter;
import com.beldaren.app.beans.DoctorHealthInfo;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;
import com.beldaren.app.beans.YPHealthDocPersonalResultBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthDocListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private View titleBarView;  //title布局
    private ImageView backIV;
    private ImageView addDocIV;
    private TextView createTV;

    /**
     * Backing list shared with healthAdapter. The handler changes it and then notifies the
     * adapter, and the click handlers index into it by position.
     */
    private List<YPHealthDocPersonalInfoBean> datas;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView liveList;
    private LinearLayout noDataLayout;

    private HealthDocListAdapter healthAdapter;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    /**
     * Page requested by the next getDataList call. onLoadMore raises it before the request, and
     * the handler lowers it again if that page fails or comes back empty.
     */
    private int PageIndex = 1;//当前页，默认为1
    private int PageSize = 10;//每页条数
    /**
     * Records which gesture started the pending request, so the handler can finish the matching
     * spinner. Each reply resets it to LOAD_TYPE_NONE.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    /**
     * From the "isGetValue" extra. When true, tapping a row returns that row to the caller instead
     * of opening the record.
     */
    private boolean isGetValue = false;

    /**
     * From the "isDoctor" extra. It selects the doctor request, hides the create link and disables
     * long-press delete.
     */
    private boolean isDoctor = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Captured before loadType is reset below, because the page rollbacks in the switch
            // still need to know whether this reply was for a load-more.
            boolean loadingMore = loadType == AppConstants.LOAD_TYPE_LOADMORE;
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            loadType = AppConstants.LOAD_TYPE_NONE;
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A failed load-more goes back to the last page that was loaded.
                    if (loadingMore && PageIndex > 1) {
                        PageIndex -= 1;
                    }
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORDS_SUCCESS:
                    // Page 1 replaces the list: the old rows are cleared and the view scrolls to
                    // the top before the new rows are added.
                    if (PageIndex == 1) {
                        datas.clear();
                        healthAdapter.notifyDataSetChanged();
                        liveList.scrollToPosition(0);
                    }

                    YPHealthDocPersonalResultBean liveresult = (YPHealthDocPersonalResultBean) msg.obj;
                    if (liveresult != null) {
                        List<YPHealthDocPersonalInfoBean> beans = liveresult.getData();
                        // The empty layout replaces the list only when page 1 has no rows. An
                        // empty later page keeps the rows already shown.
                        if (beans == null && PageIndex == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else if (beans != null && beans.size() == 0 && PageIndex == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        if (beans != null
                                && beans.size() > 0) {
                            datas.addAll(beans);
                            healthAdapter.notifyDataSetChanged();
                        } else if (loadingMore && PageIndex > 1) {
                            PageIndex -= 1;
                        }
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_SUCCESS:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg(R.string.delete_success);
                        // Reloads from page 1, so the old rows are cleared first.
                        PageIndex = 1;
                        getDataList();
                    }
                    break;
                case MessageCode.MESSAGE_DELETECUSTOMERHEALTHYRECORDS_FAILURE:
                    if (!TextUtils.isEmpty("" + msg.obj)) {
                        mMyToast.setLongMsg("" + msg.obj);
                    }
                    break;
                // The doctor reply is a plain list. Each item is copied into a
                // YPHealthDocPersonalInfoBean with only id, age, name and sex set, so the same
                // adapter can show it. Unlike the customer reply, this case never switches to the
                // empty layout.
                case MessageCode.MESSAGE_GETDOCTORHEALTHYRECORDS_SUCCESS:
                    if (PageIndex == 1) {
                        datas.clear();
                        healthAdapter.notifyDataSetChanged();
                        liveList.scrollToPosition(0);
                    }

                    List<DoctorHealthInfo> doctorresult = (List<DoctorHealthInfo>) msg.obj;
                    if (doctorresult != null) {

                        if (doctorresult != null
                                && doctorresult.size() > 0) {
                            for (int i = 0; i < doctorresult.size(); i++)
                            {
                                YPHealthDocPersonalInfoBean infoBean = new YPHealthDocPersonalInfoBean();
                                infoBean.setId(doctorresult.get(i).getId());
                                infoBean.setAge(doctorresult.get(i).getAge());
                                infoBean.setName(doctorresult.get(i).getName());
                                infoBean.setSex(doctorresult.get(i).getSex());
                                datas.add(infoBean);
                            }
                        } else if (loadingMore && PageIndex > 1) {
                            PageIndex -= 1;
                        }
                        healthAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 订阅方法，当收到事件的时候，会执行当前方法
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                //登录成功
                case 2019:
                    // getDataList needs this login info for customer requests.
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                //注销帐号
                case 2020:
                    // A later customer reload then has no user id to send, so no request is made.
                    loginInfo = null;
                    break;
                case 2040:
                    // Reloads the list from page 1, so the old rows are cleared first.
                    PageIndex = 1;
                    getDataList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        //解除订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthdoclist_layout);
        //注意要想使用EventBus必须添加此句代码
        EventBus.getDefault().register(this);

        // Views must be found before initData, which uses liveList, createTV and noDataLayout.
        // initListener comes last because healthAdapter is only created in initData.
        initView();

        initData();

        //添加监听
        initListener();
    }


    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        backIV = (ImageView) findViewById(R.id.healthdoclist_iv_back);
        createTV = (TextView) findViewById(R.id.healthdoclist_tv_create);
        //数据为空时的布局
        noDataLayout = (LinearLayout) findViewById(R.id.healthdoclist_layout_nolist);

        //刷新控件
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        //健康档案列表
        liveList = (PullableRecyclerView) findViewById(R.id.healthList);

        addDocIV = (ImageView) findViewById(R.id.healthdoclist_iv_add);

        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(this);
        createTV.setOnClickListener(this);
        addDocIV.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        healthAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes datas directly. It stays valid only while datas and the adapter
                // are changed together, as the handler does.
                final YPHealthDocPersonalInfoBean itemInfo = datas.get(position);
                switch (view.getId()) {
                    case R.id.healthdoclist_layout:
                        // Picker mode: the chosen record's Id and Name go back through setResult,
                        // and this screen closes.
                        if (isGetValue)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("Id",itemInfo.getId());
                            intent.putExtra("Name",itemInfo.getName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        else
                        {
                            Intent intent = new Intent(mContext, HealthDocActivity.class);
                            intent.putExtra("Id",itemInfo.getId());
                            intent.putExtra("isDoctor",isDoctor);
                            startActivity(intent);
                        }
                        break;
                    case R.id.healthdoclist_iv_del:
                        mLoadingDialog.show();
                        // The row icon deletes at once, with no confirmation step. On success, the
                        // handler reloads the list from page 1.
                        BeldaRenNetWorkUtils.deleteCustomerHealthyRecord(itemInfo.getId(),mHandler);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        healthAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only non-doctor users can delete by long press. DeleteActivity is started with
                // request code 101, and onActivityResult performs the delete.
                if (!isDoctor)
                {
                    YPHealthDocPersonalInfoBean itemInfo = datas.get(position);
                    Intent delIntent = new Intent(mContext, DeleteActivity.class);
                    delIntent.putExtra("Id", itemInfo.getId());
                    startActivityForResult(delIntent, 101);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("isGetValue")) {
            isGetValue = getIntent().getBooleanExtra("isGetValue", false);
        }

        if (getIntent().hasExtra("isDoctor")) {
            isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        }

        // Read before getDataList, which needs the user id for customer requests.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();

        datas = new ArrayList<>();
        LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
        liveManager.setOrientation(OrientationHelper.VERTICAL);
        liveList.setLayoutManager(liveManager);
        // The adapter wraps the same datas list, so later changes only need notifyDataSetChanged.
        if (healthAdapter == null) {
            healthAdapter = new HealthDocListAdapter(R.layout.healthdoclist_item_layout, datas);
        }
        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(healthAdapter);

        // Doctors start with the list visible and the empty layout hidden, because the doctor
        // reply never shows the empty layout.
        if (isDoctor)
        {
            createTV.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            createTV.setVisibility(View.VISIBLE);
        }

        mLoadingDialog.show();
        getDataList();
    }

    private void getDataList() {
        if (isDoctor) {
            BeldaRenNetWorkUtils.getDoctorHealthyRecords(PageIndex, PageSize, mHandler);
        } else if (loginInfo != null) {
            // The stored user id must parse as an int. A non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            BeldaRenNetWorkUtils.getCustomerHealthyRecords(Integer.parseInt(loginInfo.getUserId()), PageIndex, PageSize, mHandler);
        } else {
            // Without a login there is nothing to request; close the dialog and spinner.
            mHandler.sendEmptyMessage(-1);
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        PageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // Raised before the request. mHandler lowers it again if the page fails or comes back
        // empty.
        PageIndex += 1;
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.healthdoclist_iv_back:
                finish();
                break;
            case R.id.healthdoclist_tv_create:
            case R.id.healthdoclist_iv_add:
                // The create link and the add icon both open HealthDocActivity with the "isAdd"
                // extra set to true.
                Intent intent = new Intent(this,HealthDocActivity.class);
                intent.putExtra("isAdd",true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101, from the long-press DeleteActivity, is handled. The Id it returns
        // (0 if missing) is deleted through the same handler path as the row icon.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null)
        {
            int id = data.getIntExtra("Id", 0);
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.deleteCustomerHealthyRecord(id,mHandler);
        }
    }
}
