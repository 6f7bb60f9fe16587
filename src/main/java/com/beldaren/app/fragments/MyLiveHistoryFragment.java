/*
 * Shows a vertical list of live-stream entries, filled from one of two network requests. A caller
 * picks the source by calling getLiveHistoryListInfo or getOtherLiveHistoryListInfo, each of which
 * passes the shared handler to the request. The handler replaces the list contents with the
 * returned entries, wrapping each as item type 2, and refreshes the adapter. A sticky EventBus
 * message with code 2019 repeats the getMyLiveStreams request using stored login info, and code
 * 2020 clears that info. Tapping an item's row or its playback view opens LiveDetailsActivity with
 * that entry's id.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.adapter.MyLiveMultiAdapter;
import com.beldaren.app.beans.MyLiveMultiInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveHistoryFragment extends BaseFragment implements View.OnClickListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private View view;
    private RecyclerView liveList;
    /**
     * PageIndex and PageSize both start at 1 and are passed unchanged to every request made in
     * this class.
     */
    private int PageIndex = 1;
    private int PageSize = 1;
    private List<MyLiveMultiInfo> liveDatas;
    private MyLiveMultiAdapter liveAdapter;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private OnDataCompleteListener dataCompleteListener;
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    private int userID;
    private int StatusId;
    private boolean isSelf;

    /**
     * Because the subscription is sticky, the last posted BaseEventMessage is delivered as soon as
     * register runs in onCreate, and on the main thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void disposeMessage(BaseEventMessage message) {
        if (null != message) {
            switch (message.messageCode) {
                case 2019:
                    // loginInfo is re-read from storage here. Its user id is a string parsed with
                    // Integer.parseInt, so a non-numeric id throws NumberFormatException.
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, loginInfo.getWorkRoomTypeId(),
                            Integer.parseInt(loginInfo.getUserId()), "", 2, handler);
                    break;
                case 2020:
                    loginInfo = null;
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events reach this fragment only
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The order of the three calls below matters. initView must find liveList before initData
        // attaches the adapter to it, and initListener needs the adapter that initData creates.
        view = inflater.inflate(R.layout.fragment_mylivehistory_layout, container, false);
        initView();
        initData();
        initListener();
        return view;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {
        liveList = view.findViewById(R.id.studiodetail_mylivehistory_recyclerview);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    /**
     * The list and adapter are created only once. The adapter is built over liveDatas, so later
     * changes the handler makes to that list show up after notifyDataSetChanged.
     */
    private void initMyFeedBackLiveAdapter() {
        if (null == liveDatas) {
            liveDatas = new ArrayList<MyLiveMultiInfo>();
        }
        if (null == liveAdapter) {
            liveAdapter = new MyLiveMultiAdapter(mContext, screenWidth, 2, liveDatas);
        }
        LinearLayoutManager studioManager = new LinearLayoutManager(mContext);
        studioManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveList.setLayoutManager(studioManager);
        // Item animations are turned off for this list.
        liveList.setItemAnimator(null);
        // With nested scrolling off, the list does not take part in a surrounding scroll
        // container's nested scrolling.
        liveList.setNestedScrollingEnabled(false);
        liveList.setAdapter(liveAdapter);
    }

    @Override
    protected void initListener() {
        liveAdapter.setOnItemClickListener(this);
        liveAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {

        initMyFeedBackLiveAdapter();

    }

    /**
     * Uses liveAdapter, so it must be called after onCreateView has run initData. It also stores
     * the arguments and fixes StatusId at 2 and isSelf at true.
     */
    public void getLiveHistoryListInfo(int customerTypeId, String workRoomName, int userID, int loadType) {
        this.loadType = loadType;
        this.userID = userID;
        this.StatusId = 2;
        this.isSelf = true;
        liveAdapter.setWorkRoomName(workRoomName);
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 2, handler);
    }

    /**
     * Unlike getLiveHistoryListInfo, this leaves isSelf and the adapter's work room name
     * unchanged.
     */
    public void getOtherLiveHistoryListInfo(int userID, int loadType) {
        this.loadType = loadType;
        this.userID = userID;
        this.StatusId = 2;
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 2, userID, 1, "", handler);
    }


    /**
     * The Handler is bound to the looper of the thread that constructs the fragment, so
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is dismissed for every message, including codes that no case
            // below handles.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (null != myliveresult) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (null != mydata) {
                            // Each successful response replaces the whole list rather than
                            // appending to it. For example, three entries followed by a response
                            // with two leaves exactly two rows. A null result or null data keeps
                            // the old rows, while an empty data list clears them.
                            liveDatas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                // Entries from this request have isApply set to false before they
                                // are wrapped; entries from the other request keep their value.
                                liveInfo.setIsApply(false);
                                MyLiveMultiInfo liveMutipleItemInfo = new MyLiveMultiInfo(2, liveInfo);
                                liveDatas.add(liveMutipleItemInfo);
                            }
                            liveAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GET_LIVESTREAMS_SUCCESS:
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    if (null != liveresult) {
                        List<YPLiveInfoBean> data = liveresult.getData();
                        if (null != data) {
                            liveDatas.clear();
                            for (YPLiveInfoBean liveInfo : data) {
                                MyLiveMultiInfo liveMutipleItemInfo = new MyLiveMultiInfo(2, liveInfo);
                                liveDatas.add(liveMutipleItemInfo);
                            }
                            liveAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
            }
        }
    };

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes liveDatas directly, which is the same list the adapter displays.
        MyLiveMultiInfo itemInfo = liveDatas.get(position);
        switch (view.getId()) {
            // The whole row and the playback view both open the same details screen, passing the
            // entry id under the "liveId" extra.
            case R.id.studiodetail_myhistorylive_layout:
                YPLiveInfoBean liveInfo = itemInfo.getLiveInfoBean();
                Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", liveInfo.getId());
                startActivity(mIntent);
                break;
            case R.id.studiodetail_myhistorylive_tv_playback:
                YPLiveInfoBean liveInfo2 = itemInfo.getLiveInfoBean();
                Intent mIntent2 = new Intent(mContext, LiveDetailsActivity.class);
                mIntent2.putExtra("liveId", liveInfo2.getId());
                startActivity(mIntent2);
                break;
        }
        // Both cases and any other child view id return false.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
