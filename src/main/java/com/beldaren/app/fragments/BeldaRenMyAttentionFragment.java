/*
 * Shows the studios the user follows as a horizontal row with a count. getMyAttentioninfo requests
 * up to 100 followed studios into the handler, which replaces the list and sets the count. Tapping
 * a studio opens LiveStudioActivity for its id. Views and the adapter are set up in
 * onActivityCreated, and the handler uses them, so that setup must have run before a reply
 * arrives.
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
import com.beldaren.app.activity.LiveStudioActivity;
import com.beldaren.app.adapter.LiveAttentionAdapter;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BeldaRenMyAttentionFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = BeldaRenMyAttentionFragment.class.getSimpleName();

    private View view;
    private TextView small_title, small_more;
    private MyToast mMyToast;
    private TextView tv_number;

    private PullableRecyclerView recyclerview;
    private LiveAttentionAdapter adapter;
    private List<YPLiveStudioInfo> datas;

    private int PageIndex = 1;
    /**
     * A single request for page 1 with size 100; PageIndex never changes, so at most 100 followed
     * studios are listed.
     */
    private int PageSize = 100;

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
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        small_title = (TextView) view.findViewById(R.id.tv_small_title);
        small_more = (TextView) view.findViewById(R.id.tv_small_more);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        recyclerview = (PullableRecyclerView) view.findViewById(R.id.recyclerview);

        // The shared list layout's "more" link is hidden here and the count view is shown in its
        // place.
        small_more.setVisibility(View.GONE);
        tv_number.setVisibility(View.VISIBLE);
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new LiveAttentionAdapter(R.layout.item_myattention, datas, screenWidth);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // A horizontal layout gives a single scrolling row of studios.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(null);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        small_title.setText(R.string.my_attention);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    public void getMyAttentioninfo(String UserId) {
        // The reply is delivered to handler, where message 0x211 carries the list of studios.
        BeldaRenNetWorkUtils.getFollowWorkRooms(UserId, 1, PageIndex, PageSize, handler);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent mIntent = new Intent(mContext, LiveStudioActivity.class);
        mIntent.putExtra("studioID", datas.get(position).getId());
        // A workroom type id of 4 adds the extra "Association", whose value is the same text.
        // Other types send only the studio id.
        if (datas.get(position).getWookRoomTypeId() == 4) {
            mIntent.putExtra("Association", "Association");
        }
        startActivity(mIntent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x211:
                    // Only a non-empty list replaces the rows and the count; for example, three
                    // studios show "3". An empty or null result keeps the previous rows and count.
                    List<YPLiveStudioInfo> liveresult = (List<YPLiveStudioInfo>) msg.obj;
                    if (liveresult != null && liveresult.size() != 0) {
                        datas.clear();
                        datas.addAll(liveresult);
                        tv_number.setText(liveresult.size() + "");
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
