/*
 * Shows contacts in a RecyclerView created in code, through a MomentsContactAdapter over the
 * contacts list owned here. refresh calls closeAll on the adapter and then hands it the same list
 * object through setData.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.adapter.MomentsContactAdapter;
import com.beldaren.app.beans.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的“联系人”页：联系人与群组列表
 */
public class MomentsContactsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MomentsContactAdapter adapter;
    private List<EaseUser> contacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so there is no layout file; the three init steps run before
        // it is returned.
        recyclerView = new RecyclerView(getActivity());
        initView();
        initListener();
        initData();
        return recyclerView;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        adapter = new MomentsContactAdapter(getActivity(), contacts);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 联系人或群组同步后由宿主调用，重新显示列表
     */
    public void refresh() {
        // A call before onCreateView, when no adapter exists yet, does nothing.
        if (adapter != null) {
            adapter.closeAll();
            adapter.setData(contacts);
        }
    }
}
