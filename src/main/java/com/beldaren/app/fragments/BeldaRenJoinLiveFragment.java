/*
 * Shows a short preview of the user's live streams, titled with the my_live string and fetched
 * with request type 3, and opens the full list or a single stream on tap. onActivityCreated calls
 * initView, initListener and initData in order, and initData creates the list and the adapter. The
 * host then calls getJoinLiveListInfo, and the reply goes to handler. The handler always notifies
 * the completion listener. On success it clears each entry's apply flag, wraps the entries as item
 * type 4 and refreshes the adapter. The more button passes StatusId 3 to match the fetch type.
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
 * 描    述：申办列表界面
 */

public class BeldaRenJoinLiveFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = BeldaRenJoinLiveFragment.class.getSimpleName();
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
     * Neither page value is ever changed in this class, so every fetch uses page index 1 and page
     * size 3; the complete list opens through the more button.
     */
    private int PageIndex = 1;
    private int PageSize = 3;
    /**
     * Remembered from the latest getJoinLiveListInfo call and returned to the completion listener
     * when its reply is handled.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Never reassigned here, so the more-button intent always sends true.
     */
    private boolean isSelf = true;
    /**
     * Defaults to 0 until getJoinLiveListInfo stores one, so a more-button tap before any fetch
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
        // initListener and initData depend on views found in initView, and the handler depends on
        // the list and adapter made in initData, so this order must hold.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        // Inflated with no parent and given to the adapter as its empty view, which appears while
        // no entries exist.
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
        // Keeps an existing list and adapter if initData runs again, so the handler and the
        // adapter keep sharing one list.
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
        // With nested scrolling off, an enclosing scrolling container moves the list rather than
        // the list scrolling alone.
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setEmptyView(emptyview);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        recyclerview.setAdapter(adapter);
        small_title.setText(R.string.my_live); //我的直播
        tv_emptyview.setText(R.string.label_empty_layout_no_data);//暂无数据

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_more: {
                Intent mIntent = new Intent(mContext, LivelistActivity.class);
                mIntent.putExtra("userID", userID);
                // StatusId 3 matches the type sent in getJoinLiveListInfo; datatype stays 4, and
                // the title is a resource id.
                mIntent.putExtra("StatusId", 3);
                mIntent.putExtra("title", R.string.my_live);
                mIntent.putExtra("datatype", 4);
                mIntent.putExtra("isSelf", isSelf);
                startActivity(mIntent);
            }
            break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for every reply, before the message code is checked, so the host learns the
            // load for loadType ended even when it did not succeed.
            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }

            switch (msg.what) {
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS://数据获取成功
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (myliveresult != null) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (mydata != null) {
                            // Entries are replaced only when the reply carries a data list; a null
                            // result or null data keeps the old entries, and an empty list clears
                            // them.
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                // Each entry's apply flag is set to false before it is wrapped, so
                                // every item reaches the adapter with the flag off.
                                liveInfo.setIsApply(false);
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
        // The adapter wraps this same list, so the position indexes datas directly; a null entry
        // or a missing live info makes the tap do nothing.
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

    public void getJoinLiveListInfo(int customerTypeId, int userID, int loadType) {
        // Stored before the request so the reply's listener call and later more-button taps use
        // the values of this call.
        this.loadType = loadType;
        this.userID = userID;
        // The fixed page values, an empty string and type 3 go to getMyLiveStreams, which replies
        // to handler; initData must have run first because datas and adapter are created there.
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 3,
                handler);
    }

    /**
     * Optional; the handler checks for null before notifying it.
     */
    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }
}
