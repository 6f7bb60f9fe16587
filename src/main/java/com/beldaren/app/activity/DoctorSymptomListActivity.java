/*
 * Shows a paged list of doctor workrooms for the symptom id passed in the intent, inside a
 * pull-to-refresh recycler view. onCreate builds the views, then initData binds the adapter to the
 * shared datas list and sends the first request behind a loading dialog. Refresh and load-more set
 * PageIndex and loadType and call the same network helper, whose reply reaches mHandler. The
 * handler closes the dialog and pull indicators and passes successful rows to setWorkRoomInfo,
 * which clears on page 1 and appends otherwise. Row child clicks open workroom detail, reward or
 * consultation screens, and prompt for login where needed.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.DoctorRoomAdapter;
import com.beldaren.app.beans.DoctorWorkRoomResult;
import com.beldaren.app.beans.WorkRoomInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按知道症状查询工作室列表
 */
public class DoctorSymptomListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;

    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;

    /**
     * Tells the handler which pull indicator to close and whether to roll back PageIndex on
     * failure; the first load keeps LOAD_TYPE_NONE, so neither indicator is closed for it.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;

    private List<WorkRoomInfo> datas;
    private DoctorRoomAdapter adapter;

    /**
     * Pages are 1-based; page 1 is the one that makes setWorkRoomInfo clear the list.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    private MyToast mToast;
    private LoadingDialog mLoadingDialog;

    private NoticeDialog noticeDialog;

    /**
     * Stays 0 when the intent carries no SymptomId extra.
     */
    private int SymptomId;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * activity, so the UI work below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed on every reply, success or error, so the dialog never outlives a request.
            mLoadingDialog.dismiss();
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                        // Undoes the increment from onLoadMore: a failed pull-up from page 2 to 3
                        // drops back to 2, so the next pull-up asks for page 3 again.
                        PageIndex = PageIndex - 1;
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GETDOCTORWORKROOMSBYSYMPTOMID_SUCCESS:

                    DoctorWorkRoomResult workRoomResult = (DoctorWorkRoomResult) msg.obj;
                    List<WorkRoomInfo> workRooms = null;
                    // A null result changes nothing, leaving the current rows in place.
                    if (workRoomResult != null) {
                        workRooms = workRoomResult.getData();
                        setWorkRoomInfo(workRooms);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_docotrsymptomlist_layout);
        if (getIntent().hasExtra("SymptomId")) {
            SymptomId = getIntent().getIntExtra("SymptomId", 0);
        }
        // initView must run first because initData uses recyclerView and mLoadingDialog; listeners
        // are attached last, once the views exist.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView)
                .init();

        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(R.string.hot_studio_title_doctor);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerView);

        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        // The null guards keep one list and one adapter; the adapter holds datas, so later edits
        // to datas show once notified.
        if (datas == null) {
            datas = new ArrayList<WorkRoomInfo>();
        }
        if (adapter == null) {
            adapter = new DoctorRoomAdapter(mContext, screenWidth, R.layout.item_doctor_workroom, datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_5dp_gray));
        recyclerView.addItemDecoration(divider);

        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);


        // Only the first request shows the dialog; refresh and load-more rely on the pull
        // indicators instead.
        mLoadingDialog.show();
        getDoctorWorkRooms();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void getDoctorWorkRooms() {
        BeldaRenNetWorkUtils.getDoctorWorkRoomsBySymptomId(SymptomId, PageIndex, PageSize, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Type 0 asks the user to log in and type 1 to become a certified doctor; any other value
     * keeps the previous message. The dialog is built once and reused, but the OK listener is
     * replaced on each call so it acts on the current type.
     */
    private void showNoticeDialog(final int type) {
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
        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {//登录
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {//认证医生
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The position indexes datas directly, which matches the adapter rows because both share
        // the same list.
        WorkRoomInfo workRoomInfo = datas.get(position);
        switch (view.getId()) {
            case R.id.studio_layout://工作室详情
                Intent studioIntent = new Intent(mContext, StudioDetailActivity.class);
                studioIntent.putExtra("studioId", workRoomInfo.getId());
                startActivity(studioIntent);
                break;
            case R.id.reward://赠送
                // Reloads the login info from storage into the inherited field before deciding
                // whether to prompt.
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                if (loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                Intent rewardIntent = new Intent(mContext, RewardActivity.class);
                rewardIntent.putExtra("reforToId", workRoomInfo.getId());
                rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                rewardIntent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_STUDIO);//工作室
                startActivity(rewardIntent);
                break;
            case R.id.advisory://咨询
                // Reads loginInfo as the field currently holds it, without reloading from storage.
                if (loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                // Consultation opens only for workrooms that offer online consulting; otherwise a
                // toast explains why.
                if (!workRoomInfo.isOnlineConsult()) {
                    mToast.setLongMsg(R.string.onlineconsult_empty_text);
                    break;
                }
                Intent advisoryIntent = new Intent(mContext, CreateConsultActivity.class);
                advisoryIntent.putExtra("WorkRoomId", workRoomInfo.getId());
                advisoryIntent.putExtra("CustomerId", workRoomInfo.getCustomerId());
                advisoryIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
                startActivity(advisoryIntent);

                break;

        }

        return false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        // Going back to page 1 makes setWorkRoomInfo clear the list before adding the fresh rows.
        PageIndex = 1;
        getDoctorWorkRooms();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        // The increment happens before the request; the handler reverses it if the connection
        // fails.
        PageIndex = PageIndex + 1;
        getDoctorWorkRooms();
    }

    private void setWorkRoomInfo(List<WorkRoomInfo> workRooms) {

        // Covers both the first load and a refresh. Clearing and notifying before the append means
        // the inserted range starts at 0, and scrolling resets the view to the top.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        // A null or empty page adds nothing, so an empty page 1 leaves the list blank.
        if (workRooms != null && workRooms.size() > 0) {
            // The start position is taken before addAll. With 10 rows shown and 10 arriving, it is
            // 10 and the range length is 10.
            int startPosition = adapter.getItemCount();
            datas.addAll(workRooms);
            adapter.notifyItemRangeInserted(startPosition, workRooms.size());
        }
    }
}
