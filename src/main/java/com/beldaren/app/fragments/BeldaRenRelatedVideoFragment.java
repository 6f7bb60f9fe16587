/*
 * Shows a short list of videos for one work room, with a "more" link to the full list and a
 * tap-through to one video's detail screen. The host adds the fragment so onCreateView builds the
 * views, adapter and backing list, then calls getWorkRoomVideos with a room id. That call starts a
 * network request whose reply is posted to mHandler. The handler tells any registered
 * OnDataCompleteListener, then either fills datas and refreshes the adapter or shows a toast.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.VideoDetail1Activity;
import com.beldaren.app.activity.WorkRoomVideoActivity;
import com.beldaren.app.adapter.WorkRoomVideoAdapter;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BeldaRenRelatedVideoFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    public static final String TAG= BeldaRenRelatedVideoFragment.class.getSimpleName();

    private View view;
    private TextView small_title,small_more;
    private PullableRecyclerView recyclerview;

    private WorkRoomVideoAdapter adapter;
    private List<LiveRelativeVideoInfo> datas;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * PageIndex is never changed here, so every request asks for page 1 with three items, and each
     * successful reply replaces the list rather than appending to it.
     */
    private int PageIndex=1,PageSize=3;
    private View emptyview;
    private TextView tv_emptyview;
    /**
     * Never reassigned here, so the listener always receives AppConstants.LOAD_TYPE_NONE.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private OnDataCompleteListener dataCompleteListener;
    /**
     * Stays 0 until getWorkRoomVideos is called; the "more" link passes it on as it is.
     */
    private int workRoomId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_live_list,container,false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        small_title=(TextView)view.findViewById(R.id.tv_small_title);
        small_more=(TextView)view.findViewById(R.id.tv_small_more);

        recyclerview = (PullableRecyclerView)view. findViewById(R.id.recyclerview);

        // Inflated without a parent because the adapter, not the layout, shows it while datas is
        // empty.
        emptyview = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview=(TextView)emptyview .findViewById(R.id.emptyview_text);

        mMyToast=new MyToast(mContext);
        // Opaque white text (ARGB 0xffffffff) for the toast message.
        mMyToast.getMsgText().setTextColor(0xffffffff);

        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initListener() {
        small_more.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The null checks keep the same list and adapter when the view is recreated, so items
        // already loaded survive and only the RecyclerView is wired up again.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (adapter == null) {
            // The adapter holds datas itself, so setVideosInfo only edits the list and calls
            // notifyDataSetChanged.
            adapter = new WorkRoomVideoAdapter(mContext, R.layout.item_live_history, datas);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(null);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setEmptyView(emptyview);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);

        small_title.setText(R.string.live_relative_video);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_small_more: {
                Intent mIntent = new Intent(mContext, WorkRoomVideoActivity.class);
                mIntent.putExtra("workRoomId",workRoomId);
                startActivity(mIntent);
                break;
            }
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child views need no handling, so nothing is done here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes datas directly, since the adapter was built over that same list.
        LiveRelativeVideoInfo videoInfo = datas.get(position);
        if (videoInfo != null) {
            Intent mIntent = new Intent(mContext, VideoDetail1Activity.class);
            // Sent as a String, so an id of 42 becomes "42".
            mIntent.putExtra("videoId", videoInfo.getVideoId() + "");
            startActivity(mIntent);
        }
    }

    /**
     * Must run after onCreateView, because the reply handler writes to datas, the adapter and the
     * toast that initView and initData create.
     */
    public void getWorkRoomVideos(int workRoomId) {
        this.workRoomId = workRoomId;
        BeldaRenNetWorkUtils.getWorkRoomVideos(PageIndex, PageSize, workRoomId, mHandler);
    }

    private void setVideosInfo(List<LiveRelativeVideoInfo> videos) {
        // With PageIndex at 1 the old items are cleared first; for example, three loaded videos
        // followed by a reply with two leaves two.
        if (PageIndex == 1) {
            datas.clear();
        }
        datas.addAll(videos);
        adapter.notifyDataSetChanged();
    }

    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }

    /**
     * Created with the fragment, so it is bound to the thread that creates the fragment and
     * handles replies there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the listener fires on success, failure and network error
            // alike.
            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }
            switch (msg.what) {
                // network error
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                // work room videos loaded
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_SUCCESS:
                   List<LiveRelativeVideoInfo> videos=(List<LiveRelativeVideoInfo>)msg.obj;
                    // A null or empty reply leaves the current items in place instead of clearing
                    // them.
                    if (videos!=null&&!videos.isEmpty()){
                        setVideosInfo(videos);
                    }
                    break;
                // request failed, msg.obj holds the message
                case MessageCode.MESSAGE_GET_WORKROOM_VIDEO_FAILURE:
                    // Appending "" turns any object, including null, into text for the toast.
                    mMyToast.setLongMsg(msg.obj+"");
                    break;
            }

        }
    };

}
