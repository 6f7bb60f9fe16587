/*
 * Shows a short preview list of the user's live-stream browsing history, and opens the full list
 * or a single stream when tapped. onActivityCreated runs initView, initListener and initData in
 * that order, and only then do datas and adapter exist. Later the host calls getBroLiveListInfo,
 * which stores userID and loadType and starts a request that replies to the handler. The handler
 * notifies the completion listener and, on success, rebuilds datas and refreshes the adapter. The
 * value 4 is used as the request's type argument, as StatusId and datatype in the more-button
 * intent, and as the item type of each wrapped entry.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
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
import com.beldaren.app.activity.LivelistActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.adapter.LiveMultipleItemAdapter;
import com.beldaren.app.beans.LiveMultipleItemInfo;
import com.beldaren.app.beans.ResultLiveListInfoBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：浏览记录界面
 */
public class BeldaRenBroLiveFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = BeldaRenBroLiveFragment.class.getSimpleName();
    private View view;
    private TextView small_title, small_more;
    private PullableRecyclerView recyclerview;
    private View emptyview;
    private TextView tv_emptyview;
    private MyToast mMyToast;
    private List<LiveMultipleItemInfo> datas;
    private LiveMultipleItemAdapter adapter;
    private OnDataCompleteListener dataCompleteListener;

    /**
     * Neither page value is changed anywhere in this class, so every fetch asks with page index 1
     * and page size 3; longer lists are reached through the more button.
     */
    private int PageIndex = 1;
    private int PageSize = 3;
    /**
     * Overwritten on each fetch and handed back unchanged to the completion listener when a reply
     * arrives.
     */
    private int loadType=AppConstants.LOAD_TYPE_NONE;
    /**
     * Never reassigned in this class, so the more-button intent always carries true.
     */
    private boolean isSelf = true; //是否属于自己
    /**
     * Set only by getBroLiveListInfo; before the first fetch it is 0, and a more-button tap then
     * sends 0.
     */
    private int userID;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initListener and initData use the views found by initView, and
        // initData creates the list and adapter that the handler later fills.
        initView();
        initListener();
        initData();
    }


    @Override
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        // Inflated without a parent and given to the adapter as its empty view, so it shows while
        // datas has no entries.
        emptyview = View.inflate(getContext(), R.layout.view_emptyview, null);
        tv_emptyview = (TextView) emptyview.findViewById(R.id.emptyview_text);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        small_more.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The null checks keep an existing list and adapter if initData runs again, so the handler
        // goes on writing into the same list the adapter displays.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {

            adapter = new LiveMultipleItemAdapter(mContext, datas);

        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(null); //防止刷新时闪烁效果
        // With nested scrolling off, the list moves with an enclosing scrolling container instead
        // of scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setEmptyView(emptyview);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        small_title.setText(R.string.browsing_history); //浏览直播
        tv_emptyview.setText(R.string.label_empty_layout_no_data);//暂无数据

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_more: {
                // Opens the full list for the user of the last fetch; the title is passed as a
                // string resource id, not as text.
                Intent mIntent = new Intent(mContext, LivelistActivity.class);
                mIntent.putExtra("userID", userID);
                mIntent.putExtra("StatusId", 4);
                mIntent.putExtra("title", R.string.browsing_history);
                mIntent.putExtra("datatype", 4);
                mIntent.putExtra("isSelf", isSelf);
                startActivity(mIntent);
            }
            break;
            default:
                break;
        }
    }



    /**
     * Receives the replies to getMyLiveStreams. The listener is called for every message before
     * its code is checked, so the host learns that a load ended even when it did not succeed; only
     * the success code touches the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS://数据获取成功
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (myliveresult != null) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (mydata != null) {
                            // The list is replaced only when the reply carries a data list, so a
                            // null result or null data keeps the previous entries on screen, while
                            // an empty data list clears it.
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(4, liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    };


    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter was built over this same list, so the position indexes datas directly; a
        // null item or a null live info makes the tap do nothing.
        LiveMultipleItemInfo itemInfo = datas.get(position);
        if (itemInfo != null) {
            YPLiveInfoBean liveInfo = itemInfo.getLiveInfo();
            if (liveInfo != null) {
                Intent mIntent = new Intent(mContext, StartLiveActivity.class);
                mIntent.putExtra("liveId", liveInfo.getId());
                startActivity(mIntent);
            }
        }
    }


    /**
     获取浏览记录列表
     */
    public void getBroLiveListInfo(int customerTypeId,int userID,int loadType) {
        // Both values are stored before the request is sent, so the handler reports this loadType
        // and the more button uses this userID.
        this.loadType=loadType;
        this.userID=userID;
        // The empty string and the type 4 are fixed for this screen; the reply is delivered to
        // handler, which needs initData to have run because datas and adapter are created there.
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 4,
                handler);
    }


    /**
     * May be left unset; the handler checks for null before calling it.
     */
    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }
}
