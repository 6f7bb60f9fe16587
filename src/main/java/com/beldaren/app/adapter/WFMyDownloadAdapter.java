/*
 * Lists downloaded articles in a ListView as swipeable rows. Each row is a SwipeLayout whose front
 * panel holds the title and time and whose back panel holds delete. mOpenItems tracks rows that
 * are swiped open: a row is added when it starts to open, just after every tracked row is told to
 * close, and it is removed when it has fully closed. Tapping the front panel or delete closes any
 * open rows and then reports "open" or "delete" with the row position to OnOptionListener. Swipe
 * gestures also pass a can-scroll flag on to an optional OnRefreshLayoutCanScroll.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.WFMyDownloadInfo;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：我的下载列表Adapter
 */

public class WFMyDownloadAdapter extends BaseAdapter {

    //用来存放当前所有的OPEN状态的item
    private ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();
    private Context mContext;
    /**
     * Held by reference, so clearData empties the caller's list as well.
     */
    private List<WFMyDownloadInfo> datas;
    private LayoutInflater mInflater;

    public WFMyDownloadAdapter(Context context, List<WFMyDownloadInfo> list) {
        mContext = context;
        datas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<WFMyDownloadInfo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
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
        // The id is just the position, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder built when there is no convertView. Recycled rows get
        // their holder back through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_wfmydownload, null);
            holder.tv_wf_download_title = (TextView) convertView.findViewById(R.id.tv_wf_download_title);
            holder.tv_wf_download_time = (TextView) convertView.findViewById(R.id.tv_wf_download_time);
            holder.sl_item = (SwipeLayout) convertView.findViewById(R.id.sl_item);
            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.ll_back = (LinearLayout) convertView.findViewById(R.id.ll_back);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WFMyDownloadInfo info = datas.get(position);

        holder.tv_wf_download_title.setText(info.getArticleTitle());
        // The time label is the download_time_text resource followed by the item's download time.
        holder.tv_wf_download_time.setText(mContext.getResources().getString(R.string.download_time_text) + info.getDownloadTime());

        //点击item：先关闭所有打开的item，再回调open
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open rows are closed before the callback, so no row is left swiped open when the
                // item is acted on.
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
                // position was captured when this row was last bound. mListener must be set before
                // a tap, since it is called without a null check.
                mListener.onOption(position, "open");
            }
        });

        //点击item背面空白处只关闭所有打开的item
        holder.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the back panel just closes open rows and sends no callback.
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
                // Reports "delete" after closing open rows. Deletion itself is left to the
                // listener.
                mListener.onOption(position, "delete");
            }
        });

        // Passes the swipe layout's can-scroll flag to the refresh layout listener, and ignores it
        // when no listener is set.
        holder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {

            @Override
            public void setCanScroll(boolean canScoller) {
                if (null != mCanScrollListener) {
                    mCanScrollListener.setCanScrollMove(canScoller);
                }
            }
        });

        holder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
            @Override
            public boolean onStop(SwipeLayout layout) {
                // Returns true for every row.
                return true;
            }
        });

        // All listeners are attached again on each getView, so a recycled SwipeLayout reports into
        // this adapter's shared mOpenItems.
        holder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Tells every tracked row to close before recording this one as open.
                closeAll();
                mOpenItems.add(layout);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onDragging(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Removing a layout that is not in the list leaves the list unchanged.
                mOpenItems.remove(layout);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_wf_download_title;
        TextView tv_wf_download_time;

        SwipeLayout sl_item;
        LinearLayout ll_main;
        LinearLayout ll_back;
        TextView tv_delete;
    }

    /**
     * Calls close(true) on each tracked layout. Entries are removed from the list in onClose, not
     * here.
     */
    public void closeAll() {
        for (SwipeLayout layout : mOpenItems) {
            layout.close(true);
        }
    }

    private OnRefreshLayoutCanScroll mCanScrollListener;

    /**
     * Optional, because the drag callback checks it for null.
     */
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll listener) {
        this.mCanScrollListener = listener;
    }

    private OnOptionListener mListener;

    public interface OnOptionListener {
        void onOption(int position, String action);
    }

    public void setOnOptionListener(OnOptionListener listener) {
        this.mListener = listener;
    }
}
