/*
 * Shows a short list of past live streams and lets the user open one or jump to a full list. The
 * host calls getLiveHistoryListInfo for the user's own streams or getOtherLiveHistoryListInfo for
 * another user's. Each call records the user id and load type and requests one page into the
 * handler. The handler tells the optional OnDataCompleteListener that the load finished, then
 * replaces the rows with wrapped items and refreshes the adapter. The "more" link starts
 * LivelistActivity and a tapped item starts StartLiveActivity, passing the stored values as
 * extras.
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
import com.beldaren.app.interfaces.OnDataCompleteListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BeldaRenLiveHistoryFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = BeldaRenLiveHistoryFragment.class.getSimpleName();

    private View view;
    private TextView small_title, small_more;
    private MyToast mMyToast;

    /**
     * StatusId, userID and isSelf are set only by the fetch methods and are passed on by the
     * "more" link. Before any fetch they keep the defaults 0, 0 and false.
     */
    private int StatusId;
    private int userID;
    private boolean isSelf;


    private PullableRecyclerView recyclerview;
    private LiveMultipleItemAdapter adapter;
    private List<LiveMultipleItemInfo> datas;

    private View emptyview;
    private TextView tv_emptyview;

    /**
     * Handed back unchanged to dataCompleteListener when a reply arrives.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * PageIndex is never advanced here, so each fetch reloads the first page of three streams; the
     * full list is reached through the "more" link.
     */
    private int PageIndex = 1;
    private int PageSize = 3;

    private OnDataCompleteListener dataCompleteListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here. View lookups wait until onActivityCreated, where initView,
        // initListener and initData run in that order; the fetch methods rely on initData having
        // created datas and adapter.
        view = inflater.inflate(R.layout.fragment_live_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);

        // The empty view is inflated with no parent and handed to the adapter in initData, which
        // displays it while datas is empty.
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
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new LiveMultipleItemAdapter(mContext, datas);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // With no item animator, the whole-list refresh in the handler redraws rows without
        // animation.
        recyclerview.setItemAnimator(null);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setEmptyView(emptyview);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        small_title.setText(R.string.live_history);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_more:

                Intent mIntent = new Intent(mContext, LivelistActivity.class);
                mIntent.putExtra("userID", userID);
                mIntent.putExtra("StatusId", StatusId);
                // The title extra is a string resource id, an int, not the text itself.
                mIntent.putExtra("title", R.string.live_history);
                mIntent.putExtra("datatype", 2);
                mIntent.putExtra("isSelf", isSelf);
                startActivity(mIntent);

                break;
            default:
                break;
        }
    }


    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes datas, the same list the adapter displays. Only items that hold a live
        // info open StartLiveActivity, passing its id.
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

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * isSelf is not touched here, so it stays true if getLiveHistoryListInfo ran earlier on this
     * fragment.
     */
    public void  getOtherLiveHistoryListInfo(int userID, int loadType) {
        this.loadType = loadType;
        this.userID = userID;
        StatusId = 2;
        BeldaRenNetWorkUtils.getLiveStreams(PageIndex, PageSize, 2, userID, 1, "", handler);
    }

    /**
     * Marks the list as the user's own, so the "more" link passes isSelf true.
     */
    public void getLiveHistoryListInfo(int customerTypeId, int userID, int loadType) {
        this.loadType = loadType;
        this.userID = userID;
        StatusId = 2;
        isSelf = true;
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 2, handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The listener is notified before the message code is checked, so it fires for every
            // reply, including unknown codes and null results.
            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }
            switch (msg.what) {
                // Codes 0x201 and 0x203 are handled alike. A non-null data list replaces datas
                // entirely, with each stream wrapped as item type 2; an empty list clears the rows
                // and brings up the empty view. A null result leaves the current rows.
                case 0x201:
                    ResultLiveListInfoBean liveresult = (ResultLiveListInfoBean) msg.obj;
                    if (liveresult != null) {
                        List<YPLiveInfoBean> data = liveresult.getData();
                        if (data != null) {
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : data) {
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(2, liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 0x203:
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (myliveresult != null) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (mydata != null) {
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                LiveMultipleItemInfo liveMutipleItemInfo = new LiveMultipleItemInfo(2, liveInfo);
                                datas.add(liveMutipleItemInfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }


}
