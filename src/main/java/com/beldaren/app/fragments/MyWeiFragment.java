/*
 * Shows the first few status posts of a work room as a vertical list, and routes taps to a detail
 * screen, a web screen, an image preview or a full-screen video. A host calls
 * getStudioStatusListInfo with the room, the creator and the type. The reply comes back on
 * handler, which wraps each StudioStatusInfo in a StudioStatusMultiInfo whose item type is chosen
 * from its dynamic mode id, then adds it to datas. The adapter shares datas, so the click
 * listeners read the tapped item from that same list by position. onCreateView runs initView,
 * initData and initListener in that order, because the adapter only exists after initData and
 * listeners can be attached only then.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.StudioStatusNewDetailActivity;
import com.beldaren.app.activity.StudioStatusNewListActivity;
import com.beldaren.app.activity.StudioStatusNewWebActivity;
import com.beldaren.app.adapter.StudioStatusMultiAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.StudioStatusInfo;
import com.beldaren.app.beans.StudioStatusListResult;
import com.beldaren.app.beans.StudioStatusMultiInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微
 */
public class MyWeiFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private View emptyview;
    private TextView tv_emptyview;
    private LoadingDialog mLoadingDialog;//加载提示框
    private MyToast mMyToast;//提示消息框

    /**
     * Room, creator and type from the last request, kept so the more link can open the full list
     * with the same filter.
     */
    private int workRoomId;
    private int workRoomCreaterId;
    private int statusType;
    /**
     * Never changed in this class, so setStatusData always treats a reply as the first page.
     */
    private int PageIndex = 1;
    private int PageSize = 3;
    /**
     * When true, the more link asks for all status types instead of statusType; the fetch itself
     * still uses statusType.
     */
    private boolean needAllData = false;
    private List<StudioStatusMultiInfo> datas;
    private TextView more;
    private RecyclerView recyclerView;
    private StudioStatusMultiAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_mywei_layout, container, false);
        // Created fresh each time the view is built, so each new view starts empty; the null check
        // in initData then finds the list already set.
        datas = new ArrayList<StudioStatusMultiInfo>();
        initView();
        // initData must run after initView, whose recyclerView and emptyview it uses, and before
        // initListener, which registers listeners on the adapter that initData creates.
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        more = (TextView) view.findViewById(R.id.more);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        // The empty view is made here and handed to the adapter in initData; its text stays hidden
        // until setEmptyInfoVisibility shows it.
        emptyview = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview = (TextView) emptyview.findViewById(R.id.emptyview_text);
        tv_emptyview.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        more.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes datas directly, since the adapter is built on this list.
                StudioStatusMultiInfo item = datas.get(position);
                if (item != null) {
                    StudioStatusInfo studioStatusInfo = item.getStudioStatusInfo();
                    switch (view.getId()) {
                        case R.id.statusLayout:
                            // Dynamic mode id 1 opens the web screen; any other value opens the
                            // native detail screen, and both are keyed by the status id.
                            if (studioStatusInfo.getWorkRoomDynamicModeId() == 1) {
                                Intent mIntent = new Intent(mContext, StudioStatusNewWebActivity.class);
                                mIntent.putExtra("studioStatusId", studioStatusInfo.getStudioStatusId());
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, StudioStatusNewDetailActivity.class);
                                mIntent.putExtra("studioStatusId", studioStatusInfo.getStudioStatusId());
                                startActivity(mIntent);
                            }
                            break;
                    }
                }
                return false;
            }
        });
        adapter.setStatusClickListener(new StudioStatusMultiAdapter.StatusClickListener() {
            @Override
            public void StatusClick(BaseViewHolder helper, View view, StudioStatusInfo studioStatusInfo, int position) {
                switch (view.getId()) {
                    case R.id.photo_select:
                        List<FileUploadResultBean.FileUploadInfo> fileList = studioStatusInfo.getFileList();
                        // Each attached file URL becomes a Media entry with only the URL filled in
                        // and the other constructor arguments left empty or zero, so the preview
                        // screen can page through them.
                        ArrayList<Media> selects = new ArrayList<>();//图片list
                        if (fileList != null && fileList.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                Media media = new Media(fileList.get(i).getUrl(), "", 0l, 0, 0l, 0, "");
                                selects.add(media);
                            }
                        }

                        Intent intent = new Intent(mContext, PreviewActivity.class);//跳转preview
                        intent.putExtra("fromList", "0");
                        intent.putExtra("max_select_count", 40);
                        intent.putExtra("pre_raw_List", selects);
                        // Unlike the photo_select1 branch, this branch forwards the position given
                        // to StatusClick to the preview.
                        intent.putExtra("position", position);
                        startActivity(intent);
                        break;
                    case R.id.photo_select1:
                        // Resource type 1 previews the files as images; any other type plays the
                        // first file as a video.
                        if (studioStatusInfo.getResourceTypeId() == 1) {
                            List<FileUploadResultBean.FileUploadInfo> fileList1 = studioStatusInfo.getFileList();
                            ArrayList<Media> selects1 = new ArrayList<>();//图片list
                            if (fileList1 != null && fileList1.size() > 0) {
                                for (int i = 0; i < fileList1.size(); i++) {
                                    Media media = new Media(fileList1.get(i).getUrl(), "", 0l, 0, 0l, 0, "");
                                    selects1.add(media);
                                }
                            }
                            Intent intent1 = new Intent(mContext, PreviewActivity.class);//跳转preview
                            intent1.putExtra("fromList", "0");
                            intent1.putExtra("max_select_count", 40);
                            intent1.putExtra("pre_raw_List", selects1);
                            startActivity(intent1);
                        } else {
                            // Saved playback progress is cleared and other players are released
                            // before the full-screen player starts, so only this video plays.
                            JZVideoPlayer.clearSavedProgress(mContext, null);
                            JZVideoPlayer.releaseAllVideos();
                            // Sensor orientation lets the full-screen player rotate with the
                            // device.
                            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                            // This needs a non-empty file list, and only the first file's URL is
                            // played.
                            JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, studioStatusInfo.getFileList().get(0).getUrl(), "");
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (datas == null) {
            datas = new ArrayList<StudioStatusMultiInfo>();
        }
        if (adapter == null) {
            adapter = new StudioStatusMultiAdapter(mContext, screenWidth, datas, false);
        }
        // The empty view is set before the adapter is attached to the list, so a reply with no
        // statuses shows emptyview.
        adapter.setEmptyView(emptyview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // Draws the app's divider drawable between vertical rows.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_2px_gray));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                Intent mIntent = new Intent(mContext, StudioStatusNewListActivity.class);
                mIntent.putExtra("workRoomId", workRoomId);
                mIntent.putExtra("workRoomCreaterId", workRoomCreaterId);
                // For example, with needAllData true the next screen gets STUDIO_STATUS_TYPE_ALL,
                // even though the list here was fetched with a narrower statusType.
                mIntent.putExtra("statusType", needAllData ? AppConstants.STUDIO_STATUS_TYPE_ALL : statusType);
                startActivity(mIntent);
                break;
        }
    }

    public void getStudioStatusListInfo(boolean needAllData, @NonNull int workRoomId,
                                        @Nullable int workRoomCreaterId, @NonNull int statusType) {
        this.needAllData = needAllData;
        this.workRoomId = workRoomId;
        this.workRoomCreaterId = workRoomCreaterId;
        this.statusType = statusType;
        // Requests one page of PageSize (3) statuses; the result is delivered to handler, not
        // returned.
        BeldaRenNetWorkUtils.getStudioStatusList(statusType, workRoomId, PageIndex, PageSize, handler);
    }

    public void setEmptyInfoVisibility(int visibility){
        // Guarded because tv_emptyview is null until onCreateView has run; calls made before that
        // have no effect.
        if (tv_emptyview != null) {
            tv_emptyview.setVisibility(visibility);
        }
    }

    /**
     * 添加邑报数据到列表
     */
    private void setStatusData(List<StudioStatusInfo> statuList) {
        // On the first page the old items are removed and the list is scrolled to the top before
        // new ones are added.
        if (PageIndex == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        if (statuList != null && statuList.size() > 0) {
            // The notify range starts from the adapter's count taken before the new items are
            // appended, and its length is the number of statuses received.
            int startPosition = adapter.getItemCount() - 1;
            for (StudioStatusInfo statusInfo : statuList) {
                // Mode id 0 becomes multi-item type 1, and any other id becomes type 0.
                if (statusInfo.getWorkRoomDynamicModeId() == 0) { // 0=普通模式；1= url模式；
                    datas.add(new StudioStatusMultiInfo(1, statusInfo));
                } else {
                    datas.add(new StudioStatusMultiInfo(0, statusInfo));
                }
            }
            adapter.notifyItemRangeChanged(startPosition, statuList.size());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed on every reply; message codes other than the two handled below only do
            // this.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 网络异常
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_STUDIOSTATUS_LIST_SUCCESS:// 获取工作邑报列表
                    StudioStatusListResult result = (StudioStatusListResult) msg.obj;
                    // A null result leaves the list untouched, but a result with null data still
                    // clears it on page 1, because setStatusData clears before it checks the list.
                    if (result != null) {
                        List<StudioStatusInfo> data = result.getData();
                        setStatusData(data);
                    }
                    break;
            }
        }
    };
}
