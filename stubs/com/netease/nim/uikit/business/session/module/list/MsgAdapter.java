// Stand-in for the NetEase IM UI kit's MsgAdapter (not served): a message list with a load-more row at its end; each message is one line of
// text (sender, content or attachment kind, transfer progress), outgoing ones on the right.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ViewHolderEventListener {
        void onFailedBtnClick(IMMessage message);

        void onFooterClick(IMMessage message);

        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);
    }

    private static final int IDLE = 0;
    private final List<IMMessage> data;
    private final Map<String, Float> progress = new HashMap<>();
    private MsgListFetchLoadMoreView loadMoreView = new MsgListFetchLoadMoreView();
    private ViewHolderEventListener eventListener;
    private BaseFetchLoadAdapter.RequestLoadMoreListener loadMoreListener;
    private int state = IDLE;

    /**
     * The RecyclerView and Container arguments are ignored in this stub; the UI kit's adapter
     * keeps them for its view holders.
     */
    public MsgAdapter(RecyclerView view, List<IMMessage> data, Container container) {
        this.data = data;
    }

    /**
     * The view is ignored in this stub, unlike the UI kit's adapter, which uses it for its
     * fetch-more row.
     */
    public void setFetchMoreView(MsgListFetchLoadMoreView view) {
    }

    public void setLoadMoreView(MsgListFetchLoadMoreView view) {
        loadMoreView = view;
    }

    public void setEventListener(ViewHolderEventListener listener) {
        eventListener = listener;
    }

    public void setOnLoadMoreListener(BaseFetchLoadAdapter.RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public List<IMMessage> getData() {
        return data;
    }

    public void loadMoreComplete(List<IMMessage> page) {
        data.addAll(page);
        state = IDLE;
        notifyDataSetChanged();
    }

    /**
     * The gone flag is ignored here, so the end row always stays visible; in the UI kit's adapter,
     * true hides the load-more row.
     */
    public void loadMoreEnd(List<IMMessage> page, boolean gone) {
        data.addAll(page);
        state = MsgListFetchLoadMoreView.END;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        state = MsgListFetchLoadMoreView.FAIL;
        notifyDataSetChanged();
    }

    public void putProgress(IMMessage message, float value) {
        progress.put(message.getUuid(), value);
    }

    public void notifyDataItemChanged(int index) {
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView v = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextView v = (TextView) holder.itemView;
        if (position == data.size()) {
            v.setGravity(Gravity.CENTER);
            v.setText(loadMoreView.text(state));
            v.setOnLongClickListener(null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state == MsgListFetchLoadMoreView.FAIL) requestMore();
                }
            });
            if (state == IDLE && !data.isEmpty()) requestMore();
            return;
        }
        final IMMessage m = data.get(position);
        boolean out = m.getDirect() == MsgDirectionEnum.Out;
        v.setGravity(out ? Gravity.END : Gravity.START);
        String text = UserInfoHelper.getUserTitleName(m.getFromAccount(), m.getSessionType()) + ": " + describe(m);
        Float p = progress.get(m.getUuid());
        if (p != null && p < 1f) text += " " + (int) (p * 100) + "%";
        if (m.getStatus() == MsgStatusEnum.fail) text = "(!) " + text;
        v.setText(text);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m.getStatus() == MsgStatusEnum.fail && eventListener != null) eventListener.onFailedBtnClick(m);
                else if (m.getMsgType() == MsgTypeEnum.audio && m.getAttachment() instanceof FileAttachment) {
                    FileAttachment a = (FileAttachment) m.getAttachment();
                    MessageAudioControl.getInstance(view.getContext()).startPlay(TextUtils.isEmpty(a.getPath()) ? a.getUrl() : a.getPath());
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return eventListener != null && eventListener.onViewHolderLongClick(view, v, m);
            }
        });
    }

    private void requestMore() {
        if (loadMoreListener == null) return;
        state = MsgListFetchLoadMoreView.LOADING;
        loadMoreListener.onLoadMoreRequested();
    }

    static String describe(IMMessage m) {
        MsgTypeEnum t = m.getMsgType();
        if (t == MsgTypeEnum.image) return "[图片]";
        if (t == MsgTypeEnum.audio) return "[语音]";
        if (t == MsgTypeEnum.video) return "[视频]";
        if (t == MsgTypeEnum.file) return "[文件] " + ((FileAttachment) m.getAttachment()).getDisplayName();
        if (t == MsgTypeEnum.location) return "[位置] " + ((LocationAttachment) m.getAttachment()).getAddress();
        return m.getContent() == null ? "" : m.getContent();
    }
}
