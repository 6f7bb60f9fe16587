/*
 * Shows one studio's status posts as a paged list with pull-to-refresh, for the studio whose id
 * arrives in the launching intent. onCreate registers with EventBus and then runs initView,
 * initData and initListener in that order; initListener attaches listeners to the adapter that
 * initData creates, so it must run last. getStudioStatusListInfo sends a request, and the handler
 * receives the reply as a Message. PageIndex and loadType are shared state: refresh, load-more and
 * returning from the publish screen set them, and the handler reads them to finish the right pull
 * gesture, roll back a failed page and decide between clearing and appending. Tapping a row opens
 * a web or detail screen, photos open a preview and videos play fullscreen.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.StudioStatusMultiAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.StudioStatusMultiInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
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

/**
 * Desc : 个人健康动态
 */

public class StudioStatusNewListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Set before each request. The handler reads it to choose which pull indicator to finish and
     * whether a connection error should undo the page advance.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;// 加载类型为 0 第一次加载，1：下拉刷新，2：上拉加载
    private View titleBarView;
    private ImageView back, options;
    private TextView titleName;
    private TextView createStatus;

    /**
     * The page is 1-based. Page 1 makes setStatusData clear the list before appending, so the list
     * is replaced rather than extended.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    private LoadingDialog mLoadingDialog;
    private MyToast mToast;
    private PullToRefreshLayout refreshLayout;
    private PullableRecyclerView recyclerView;
    private StudioStatusMultiAdapter adapter;
    private List<StudioStatusMultiInfo> datas;
    /**
     * Keeps -1 when the intent has no "workRoomId" extra, and is sent as-is in both the list
     * request and the share URL.
     */
    private int workRoomId = -1;
    /**
     * Compared as a string with the logged-in user id to decide whether the create button may
     * show. It is also forwarded to the detail screen.
     */
    private int workRoomCreaterId = -1;
    /**
     * Filter sent with every list request. An intent extra can override it.
     */
    private int statusType = AppConstants.STUDIO_STATUS_TYPE_ALL;
    private boolean isFunctionButton = false;
    /**
     * The item from the most recent row tap. onActivityResult writes the returned comment count
     * into this object, so it must still refer to the tapped item when the detail screen returns.
     */
    private StudioStatusInfo studioStatusInfo;

    /**
     * Sticky and registered before initData runs, so a login message posted earlier is delivered
     * during registration. Code 2019 reloads loginInfo from storage, code 2020 clears it, and
     * other codes are ignored. Button visibility is decided only in initData, so later messages do
     * not change it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage baseEventMessage) {
        if (baseEventMessage != null) {
            switch (baseEventMessage.messageCode) {
                case 2019:
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                case 2020:
                    loginInfo = null;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_status_new_list);
        // Registration comes before initData so that sticky login messages have updated loginInfo
        // by the time the button visibility check reads it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Releases the video players so that playback started from this list does not continue
        // after the screen is gone.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example to leave
        // fullscreen. In that case the activity stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = findViewById(R.id.back);
        titleName = findViewById(R.id.titleName);
        titleName.setText(R.string.studio_status_title);
        createStatus = findViewById(R.id.createStatus);
        options = findViewById(R.id.options);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        mToast.getMsgText().setTextColor(-1);


    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        createStatus.setOnClickListener(this);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen gets the title, content and a URL built from workRoomId. QQ,
                // Weibo and the extra options are hidden.
                Intent intent = new Intent(mContext, NewShareActivity.class);
                intent.putExtra("shareTitle", getString(R.string.wechat_share_title_health_list));
                intent.putExtra("shareContent", getString(R.string.wechat_share_content_health_list));
                intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareWeHealthListUrl(workRoomId + ""));
                intent.putExtra("showQQ",false);//是否显示qq分享  true：显示，false：隐藏
                intent.putExtra("showWeibo",false);//是否显示微博
                intent.putExtra("showOptions",false);//是否显示更多分享
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes datas directly, because the adapter was built on this same
                // list.
                StudioStatusMultiInfo studioStatusMultiInfo = datas.get(position);
                if (studioStatusMultiInfo != null) {
                    studioStatusInfo = studioStatusMultiInfo.getStudioStatusInfo();
                    switch (view.getId()) {
                        case R.id.statusLayout:
                            // Posts with mode id 1 open in a web page. Every other mode opens the
                            // detail screen for a result, with the position included so that
                            // onActivityResult can refresh that row.
                            if (studioStatusInfo.getWorkRoomDynamicModeId() == 1) {
                                Intent mIntent = new Intent(mContext, StudioStatusNewWebActivity.class);
                                mIntent.putExtra("studioStatusId", studioStatusInfo.getStudioStatusId());
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, StudioStatusNewDetailActivity.class);
                                mIntent.putExtra("studioStatusId", studioStatusInfo.getStudioStatusId());
                                mIntent.putExtra("workRoomCreaterId", workRoomCreaterId);
                                mIntent.putExtra("position", position);
                                startActivityForResult(mIntent, AppConstants.STUDIOSTATUSLIST_REQUESTCODE);
                            }
                            break;
                    }
                }
                return false;
            }
        });
        adapter.setStatusClickListener(new StudioStatusMultiAdapter.StatusClickListener() {
            @Override
            public void StatusClick(BaseViewHolder helper, View view, StudioStatusInfo statusInfo, int position) {
                switch (view.getId()) {
                    case R.id.photo_select:
                        // A null or empty file list still opens the preview, but with an empty
                        // list.
                        List<FileUploadResultBean.FileUploadInfo> fileList = statusInfo.getFileList();
                        ArrayList<Media> selects = new ArrayList<>();
                        if (fileList != null && fileList.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                // Each Media carries only the file URL. The other constructor
                                // arguments are left as zeros and empty strings.
                                Media media = new Media(fileList.get(i).getUrl(), "", 0, 0, 0, 0, "");
                                selects.add(media);
                            }
                        }

                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("fromList", "0");
                        intent.putExtra("max_select_count", 40);
                        intent.putExtra("pre_raw_List", selects);
                        // This position comes from the adapter callback, so the preview can start
                        // at that image.
                        intent.putExtra("position", position);
                        startActivity(intent);
                        break;
                    case R.id.photo_select1:
                        // Resource type 1 shows the files as an image preview. Any other type
                        // plays the first file's URL fullscreen, after the other players have been
                        // released, and throws if the file list is empty.
                        if (statusInfo.getResourceTypeId() == 1) {
                            List<FileUploadResultBean.FileUploadInfo> fileList1 = statusInfo.getFileList();
                            ArrayList<Media> selects1 = new ArrayList<>();
                            if (fileList1 != null && fileList1.size() > 0) {
                                for (int i = 0; i < fileList1.size(); i++) {
                                    Media media = new Media(fileList1.get(i).getUrl(), "", 0, 0, 0, 0, "");
                                    selects1.add(media);
                                }
                            }
                            Intent intent1 = new Intent(mContext, PreviewActivity.class);
                            intent1.putExtra("fromList", "0");
                            intent1.putExtra("max_select_count", 40);
                            intent1.putExtra("pre_raw_List", selects1);
                            startActivity(intent1);
                        } else {
                            JZVideoPlayer.clearSavedProgress(mContext, null);
                            JZVideoPlayer.releaseAllVideos();
                            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                            JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, statusInfo.getFileList().get(0).getUrl(), "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("workRoomId")) {
            // Each extra is read only when present; otherwise the field keeps its default.
            workRoomId = getIntent().getIntExtra("workRoomId", workRoomId);
        }
        if (getIntent().hasExtra("workRoomCreaterId")) {
            workRoomCreaterId = getIntent().getIntExtra("workRoomCreaterId", workRoomCreaterId);
        }
        if (getIntent().hasExtra("statusType")) {
            statusType = getIntent().getIntExtra("statusType", statusType);
        }
        if (getIntent().hasExtra("isFunctionButton")) {
            isFunctionButton = getIntent().getBooleanExtra("isFunctionButton", false);
        }
        // The create button shows only when a user is logged in, that user's id equals the creator
        // id, and isFunctionButton is true; in every other case the share option shows instead.
        // Example: creator 42, userId "42", isFunctionButton false gives the share option.
        if (loginInfo == null || !loginInfo.getUserId().equals(workRoomCreaterId + "")) {
            //隐藏创建按钮
            createStatus.setVisibility(View.GONE);
            options.setVisibility(View.VISIBLE);
        } else {
            if (isFunctionButton) {
                //显示创建按钮
                createStatus.setVisibility(View.VISIBLE);
                options.setVisibility(View.GONE);
            } else {
                //隐藏创建按钮
                createStatus.setVisibility(View.GONE);
                options.setVisibility(View.VISIBLE);
            }
        }
        // Both objects are created once, and the adapter holds the same list instance. Changing
        // datas and then calling a notify method is what updates the view.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new StudioStatusMultiAdapter(mContext, screenWidth, datas, false);
        }

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutManager(mLayoutManager);
        // Turns off item animations, so notifyItemChanged and range inserts redraw rows without
        // animating them.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5px_gray));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // The first load uses loadType NONE, so the handler finishes no pull gesture and only
        // dismisses this dialog.
        mLoadingDialog.show();
        getStudioStatusListInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createStatus:
                Intent intent2 = new Intent(mContext, PublishStudioStatusActivity.class);
                intent2.putExtra("workRoomId", workRoomId);
                // Request code 101 pairs with the check in onActivityResult, which reloads only
                // when the publish screen also returns result code 101.
                startActivityForResult(intent2, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 101) {
            mLoadingDialog.show();
            // Resetting to page 1 with loadType NONE makes the reply replace the whole list and
            // finish no pull indicator.
            loadType = AppConstants.LOAD_TYPE_NONE;
            PageIndex = 1;
            getStudioStatusListInfo();
        }
        if (resultCode == RESULT_OK && requestCode == AppConstants.STUDIOSTATUSLIST_REQUESTCODE && data != null) {
            // Needs RESULT_OK and a non-null intent; missing extras default to position 0 and
            // count 0.
            int position = data.getIntExtra("position", 0);
            int commentCount = data.getIntExtra("commentCount", 0);
            // The count goes into the last tapped item, and then only the row at the returned
            // position is redrawn.
            studioStatusInfo.setCustomerCommentCounts(commentCount);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Page 1 makes setStatusData clear the current rows when the reply arrives.
        PageIndex = 1;
        loadType = AppConstants.LOAD_TYPE_REFRESH;
        getStudioStatusListInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number advances before the request is sent. The handler lowers it again when
        // the network is unavailable.
        PageIndex++;
        loadType = AppConstants.LOAD_TYPE_LOADMORE;
        getStudioStatusListInfo();
    }

    public void getStudioStatusListInfo() {
        // Asynchronous: PageIndex and PageSize are read now, and the outcome arrives later in the
        // handler.
        BeldaRenNetWorkUtils.getStudioStatusList(statusType, workRoomId, PageIndex, PageSize, handler);
    }

    private void setStatusData(List<StudioStatusInfo> statuList) {
        // The clear happens before the null check, so a page-1 reply with no items leaves the list
        // empty.
        if (PageIndex == 1) {
            //第一页清空list数据
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (statuList != null && statuList.size() > 0) {
            // With 10 rows already shown and 10 new items, this inserts 10 rows starting at
            // position 10.
            int startPosition = adapter.getItemCount();
            for (StudioStatusInfo statusInfo : statuList) {
                // Posts with mode id 0 are wrapped with type 5, and all other posts with type 0.
                if (statusInfo.getWorkRoomDynamicModeId() == 0) {
                    datas.add(new StudioStatusMultiInfo(5, statusInfo));
                } else {
                    datas.add(new StudioStatusMultiInfo(0, statusInfo));
                }
            }
            // Only the appended range is announced, so rows already shown are not rebound.
            adapter.notifyItemRangeInserted(startPosition, statuList.size());
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, which
     * is the main thread. Every reply is therefore handled there, where touching views is allowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply, success or failure, finishes the pull indicator and dismisses the
            // dialog, so neither stays showing when the request fails.
            if (loadType == AppConstants.LOAD_TYPE_REFRESH) {
                refreshLayout.refreshFinish(0);
            } else if (loadType == AppConstants.LOAD_TYPE_LOADMORE) {
                refreshLayout.loadmoreFinish(0);
            }
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Undoes the advance made in onLoadMore, so the next load-more asks for the
                    // same page again. The PageIndex > 1 check keeps the page from going below 1.
                    if (loadType == AppConstants.LOAD_TYPE_LOADMORE && PageIndex > 1) {
                        PageIndex--;
                    }
                    mToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_LIST_SUCCESS:
                    // A null result is ignored. A result whose data is null still reaches
                    // setStatusData, which clears the list on page 1.
                    StudioStatusListResult statusListResult = (StudioStatusListResult) msg.obj;
                    if (statusListResult != null) {
                        List<StudioStatusInfo> data = statusListResult.getData();
                        setStatusData(data);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
