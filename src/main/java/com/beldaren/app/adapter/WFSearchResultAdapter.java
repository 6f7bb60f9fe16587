/*
 * Lists search results in a ListView and fills each row with a title, an author prefix and a
 * formatted year. A tap on the download text and a tap on the whole row both open
 * WanFangDownloadDetailActivity. The row's result object goes in as the "info" extra and the token
 * last stored with setToken goes in as "token".
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.activity.WanFangDownloadDetailActivity;
import com.beldaren.app.beans.WFsearchResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 功    能：万方资料搜索结果adapter
 */

public class WFSearchResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so clearData empties the caller's list as well.
     */
    private List<WFsearchResultInfo> datas;
    private LayoutInflater mInflater;
    /**
     * Read when a row is tapped, so the launch carries the value set most recently. It is null
     * until setToken has been called.
     */
    private String token;

    public WFSearchResultAdapter(Context context, List<WFsearchResultInfo> list) {
        mContext = context;
        datas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<WFsearchResultInfo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setToken(String mToken) {
        token = mToken;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder built when there is no convertView. Recycled rows get
        // their holder back through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_wfsearchresult, null);
            holder.tv_wf_title = (TextView) convertView.findViewById(R.id.tv_wf_title);
            holder.tv_wf_download = (TextView) convertView.findViewById(R.id.tv_wf_download);
            holder.tv_wf_creator = (TextView) convertView.findViewById(R.id.tv_wf_creator);
            holder.tv_wf_year = (TextView) convertView.findViewById(R.id.tv_wf_year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WFsearchResultInfo info = datas.get(position);
        holder.tv_wf_title.setText(info.getTitle());
        String creator = info.getCreator();
        // The author prefix from resources is followed by the creator. If the creator is null,
        // Java concatenation adds the text "null".
        holder.tv_wf_creator.setText(mContext.getResources().getString(R.string.author_text) + creator);
        // The time_year_text resource is used as a String.format pattern, with the year as its
        // single argument.
        holder.tv_wf_year.setText(String.format(mContext.getResources().getString(R.string.time_year_text), info.getYear()));

        holder.tv_wf_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, WanFangDownloadDetailActivity.class);
                // The cast requires each WFsearchResultInfo to be Serializable at run time, or a
                // ClassCastException is thrown. position is the index captured when this row was
                // bound.
                mIntent.putExtra("info", (Serializable) datas.get(position));
                mIntent.putExtra("token", token);
                mContext.startActivity(mIntent);
            }
        });

        // Tapping the whole row does the same launch as the download text, so both lead to the
        // same detail screen with the same extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, WanFangDownloadDetailActivity.class);
                mIntent.putExtra("info", (Serializable) datas.get(position));
                mIntent.putExtra("token", token);
                mContext.startActivity(mIntent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_wf_title;
        TextView tv_wf_download;
        TextView tv_wf_creator;
        TextView tv_wf_year;
    }

    private OnDownloadListener mDownloadListener;

    public interface OnDownloadListener {
        void onDownload(WFsearchResultInfo info);
    }

    public void setDownloadListener(OnDownloadListener listener) {
        this.mDownloadListener = listener;
    }
}
