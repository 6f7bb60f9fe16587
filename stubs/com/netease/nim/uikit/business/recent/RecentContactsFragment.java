// Stand-in for the NetEase IM UI kit's RecentContactsFragment (not served): the logged-in account's sessions, newest first, with last message and
// unread count, kept current through the recent-contact observer.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactsFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    private final Observer<List<RecentContact>> observer = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            // Each event replaces the whole list with just the contacts it carries, in the order
            // given. The UI kit's fragment instead merges the changed sessions into its existing
            // list and sorts it.
            show(contacts);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, true);
        show(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        return list;
    }

    private void show(List<RecentContact> contacts) {
        if (adapter == null) return;
        adapter.clear();
        for (RecentContact r : contacts) {
            String line = UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType()) + ": " + r.getContent();
            adapter.add(r.getUnreadCount() > 0 ? line + " (" + r.getUnreadCount() + ")" : line);
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, false);
        super.onDestroyView();
    }
}
