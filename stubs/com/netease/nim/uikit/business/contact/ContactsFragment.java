// Stand-in for the NetEase IM UI kit's ContactsFragment (not served): the customization's function items, then the friends of the logged-in
// account; taps and long presses go to the contact event listener.
package com.netease.nim.uikit.business.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.contact.ContactsCustomization;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {
    private ContactsCustomization customization;
    private ContactDataAdapter adapter;

    static class FriendItem extends AbsContactItem {
        final String account;

        FriendItem(String account) {
            this.account = account;
        }

        public int getItemType() {
            return 1;
        }

        public String belongsGroup() {
            return null;
        }
    }

    static class FriendHolder extends AbsContactViewHolder<FriendItem> {
        TextView name;

        public View inflate(LayoutInflater inflater) {
            name = new TextView(inflater.getContext());
            int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
            name.setPadding(pad, pad, pad, pad);
            return name;
        }

        public void refresh(ContactDataAdapter adapter, int position, FriendItem item) {
            name.setText(UserInfoHelper.getUserTitleName(item.account, SessionTypeEnum.P2P));
        }
    }

    public void setContactsCustomization(ContactsCustomization customization) {
        this.customization = customization;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ContactDataAdapter(new ContactDataAdapter.HolderFactory() {
            @Override
            public AbsContactViewHolder<? extends AbsContactItem> create(AbsContactItem item) {
                if (item instanceof FriendItem) return new FriendHolder();
                try {
                    return customization.onGetFuncViewHolderClass().getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsContactItem item = adapter.getItem(position);
                ContactEventListener l = NimUIKitImpl.getContactEventListener();
                if (item instanceof FriendItem) {
                    if (l != null) l.onItemClick(getActivity(), ((FriendItem) item).account);
                } else if (customization != null) {
                    customization.onFuncItemClick(item);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AbsContactItem item = adapter.getItem(position);
                ContactEventListener l = NimUIKitImpl.getContactEventListener();
                if (!(item instanceof FriendItem) || l == null) return false;
                l.onItemLongClick(getActivity(), ((FriendItem) item).account);
                return true;
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<AbsContactItem> items = new ArrayList<>();
        if (customization != null) items.addAll(customization.onGetFuncItems());
        // Friends appear in the order getFriendAccounts returns, with no pinyin sort and no letter
        // groups, unlike the UI kit's fragment, which groups friends under index letters.
        for (String a : NIMClient.getService(FriendService.class).getFriendAccounts()) items.add(new FriendItem(a));
        adapter.setItems(items);
    }
}
