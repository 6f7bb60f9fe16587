// Stand-in for the NetEase IM UI kit's ContactDataAdapter (not served): lists contact items, each drawn by a view holder made from its class.
package com.netease.nim.uikit.business.contact.core.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactDataAdapter extends BaseAdapter {
    public interface HolderFactory {
        AbsContactViewHolder<? extends AbsContactItem> create(AbsContactItem item);
    }

    private final List<AbsContactItem> items = new ArrayList<>();
    private final HolderFactory factory;

    public ContactDataAdapter(HolderFactory factory) {
        this.factory = factory;
    }

    public void setItems(List<AbsContactItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AbsContactItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new holder and view. The UI kit's adapter
        // reuses the holder of a recycled row instead.
        AbsContactItem item = items.get(position);
        AbsContactViewHolder<AbsContactItem> holder = (AbsContactViewHolder<AbsContactItem>) factory.create(item);
        View v = holder.inflate(LayoutInflater.from(parent.getContext()));
        holder.refresh(this, position, item);
        return v;
    }
}
