/*
 * Lists the Easemob chat conversations in a RecyclerView built in code. initData creates the
 * adapter and fills it at once through refresh. refresh rebuilds the conversations list from every
 * conversation the chat manager currently holds.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.adapter.MomentsReplyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的“回复”页：会话列表
 */
public class MomentsReplyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MomentsReplyAdapter adapter;
    private List<EMConversation> conversations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // The adapter is given the same list object that refresh clears and refills.
        adapter = new MomentsReplyAdapter(getActivity(), conversations);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    /**
     * 会话有变化时由宿主调用，重新显示列表
     */
    public void refresh() {
        // Before onCreateView there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.closeAll();
            conversations.clear();
            // The order follows the manager map's values; nothing here sorts them.
            conversations.addAll(EMChatManager.getInstance().getAllConversations().values());
            adapter.setData(conversations);
        }
    }
}
