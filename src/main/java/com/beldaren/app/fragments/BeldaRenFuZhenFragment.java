/*
 * Shows a short preview of live streams fetched with request type 5, titled with the fuzheng
 * string, and opens the full list or a single stream on tap. Setup happens in onActivityCreated
 * through initView, initListener and initData, which creates the list and adapter. The host then
 * calls getFuZhenListInfo, whose reply reaches the handler. The handler reports loadType to the
 * completion listener and, on success, replaces the shown entries. StatusId 5 in the more-button
 * intent matches the fetch type, while datatype and the item type stay 4.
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

public class BeldaRenFuZhenFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = BeldaRenFuZhenFragment.class.getSimpleName();
    private View view;
    private TextView small_title, small_more;
    private PullableRecyclerView recyclerview;
    private View emptyview;
    private TextView tv_emptyview;
    private List<LiveMultipleItemInfo> datas;
    private LiveMultipleItemAdapter adapter;
    private OnDataCompleteListener dataCompleteListener;
    private MyToast mMyToast;


    /**
     * These values are never changed in this class, so each fetch repeats page index 1 and page
     * size 3.
     */
    private int PageIndex = 1;
    private int PageSize = 3;
    /**
     * Overwritten by each getFuZhenListInfo call and passed back to the completion listener when
     * the reply is handled.
     */
    private int loadType = AppConstants.LOAD_TYPE_NONE;
    /**
     * Not reassigned anywhere here, so the more-button intent always sends true.
     */
    private boolean isSelf = true;
    /**
     * Stays 0 until getFuZhenListInfo stores a value, and the more button sends whatever is held
     * at the moment of the tap.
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
        initView();
        initListener();
        // initData must follow initView because it configures the recycler view and title found
        // there; the handler later depends on the list created in initData.
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_small_more: {
                Intent mIntent = new Intent(mContext, LivelistActivity.class);
                mIntent.putExtra("userID", userID);
                // StatusId 5 matches the type passed in getFuZhenListInfo, and the title travels
                // as a resource id.
                mIntent.putExtra("StatusId", 5);
                mIntent.putExtra("title", R.string.fuzheng);
                mIntent.putExtra("datatype", 4);
                mIntent.putExtra("isSelf", isSelf);
                startActivity(mIntent);
            }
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
        // Positions map straight onto datas because the adapter wraps this same list; a null entry
        // or null live info leaves the tap without effect.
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
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);
        // Created without a parent so the adapter can attach it as the empty view, shown while no
        // entries exist.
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
        // Reuses the list and adapter if they already exist, so the list the handler fills is
        // always the one the adapter shows.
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
        // Turning nested scrolling off lets an enclosing scrolling container drive the list's
        // movement.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        adapter.setEmptyView(emptyview);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        small_title.setText(R.string.fuzheng);
        tv_emptyview.setText(R.string.label_empty_layout_no_data);//暂无数据

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Called on every reply, success or not, before the message code is examined, so the
            // host always learns that the load for loadType finished.
            if (dataCompleteListener != null) {
                dataCompleteListener.isComplete(loadType);
            }
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_MY_LIVESTREAMS_SUCCESS://数据获取成功

                    // On success the reply object is cast to the list result; a null result or
                    // null data list leaves the current entries unchanged.
                    ResultLiveListInfoBean myliveresult = (ResultLiveListInfoBean) msg.obj;
                    if (myliveresult != null) {
                        List<YPLiveInfoBean> mydata = myliveresult.getData();
                        if (mydata != null) {
                            //添加数据
                            datas.clear();
                            for (YPLiveInfoBean liveInfo : mydata) {
                                // Each entry is wrapped with item type 4, the same type the other
                                // preview fragments use.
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

    /**
     * 获取列表
     */

    public void getFuZhenListInfo(int customerTypeId, int userID, int loadType) {
        // Stored first so the handler and the more button use the values of this latest call.
        this.loadType = loadType;
        this.userID = userID;
        // Sends the fixed page values with type 5 and an empty string; the reply arrives through
        // handler, so initData must already have run.
        BeldaRenNetWorkUtils.getMyLiveStreams(PageIndex, PageSize, customerTypeId, userID, "", 5
                , handler);
    }


    /**
     * Optional; when null the handler skips the notification.
     */
    public void setDataCompleteListener(OnDataCompleteListener dataCompleteListener) {
        this.dataCompleteListener = dataCompleteListener;
    }

}
