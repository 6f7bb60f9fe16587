package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.MomentsChatActivity;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.db.InviteMessgeDao;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.utils.emutils.EaseCommonUtils;
import com.beldaren.app.utils.emutils.EaseSmileUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists chat conversations as swipe-to-delete rows that all share one view type.
 */
public class MomentsReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<EMConversation> datas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Holds rows that are open or opening; onStartOpen keeps at most one open.
     */
    private ArrayList<SwipeLayout> mOpenItems = new ArrayList<>();
    private OnRefreshLayoutCanScroll mCanScrollListener;

    public MomentsReplyAdapter(Context context, List<EMConversation> datas) {
        mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    public void setData(List<EMConversation> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * datas is the list passed in, so the caller's list shrinks too. The range change rebinds the
     * later rows so their listeners get their new positions.
     */
    public void removeMsg(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        if (position != datas.size()) {
            notifyItemRangeChanged(position, datas.size() - position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MomentsReplyViewHolder mHolder = (MomentsReplyViewHolder) holder;
        EMConversation conversation = datas.get(position);
        String username = conversation.getUserName();
        if (conversation != null) {
            // The avatar comes from user info only for one-to-one chats with a known user. Group
            // and chat room rows get their default image below.
            EaseUser user = EMUtils.getUserInfo(username);
            if (user != null && conversation.getType() == EMConversation.EMConversationType.Chat) {
                if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                    imageLoader.displayImage(user.getAvatarUrl(), mHolder.avatar, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mHolder.avatar.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }
                    });
                } else {
                    mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }
            }
            // Group and chat room names fall back to the conversation's user name when the group
            // or room is unknown, or when the room's name is empty.
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMGroupManager.getInstance().getGroup(username);
                mHolder.name.setText(group != null ? group.getGroupName() : username);
                mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_group));
            } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
                mHolder.name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
                mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
            } else if (null!=user) {
                mHolder.name.setText(user.getRealName());
            }
            if (conversation.getUnreadMsgCount() > 0) {
                // 显示与此用户的消息未读数
                mHolder.unreadcount.setText(String.valueOf(conversation.getUnreadMsgCount()));
                mHolder.unreadcount.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                mHolder.unreadcount.setVisibility(View.INVISIBLE);
            }

            // With no messages, the message, time and failure icon are left as they were.
            if (conversation.getMsgCount() != 0) {
                // 把最后一条消息的内容作为item的message内容
                EMMessage lastMessage = conversation.getLastMessage();
                // The digest goes through the smiley converter, and the SPANNABLE buffer keeps its
                // image spans.
                mHolder.message.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, (this.mContext))),
                        TextView.BufferType.SPANNABLE);
                mHolder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
                // The failure icon shows only for a last message this user sent that failed.
                if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                    mHolder.msg_state.setVisibility(View.VISIBLE);
                } else {
                    mHolder.msg_state.setVisibility(View.GONE);
                }
            }
            // Rebinding replaces the listeners, which capture this bind's position.
            updateItem(mHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        v = inflater.inflate(R.layout.item_momentsreply, null);
        holder = new MomentsReplyViewHolder(v);
        return holder;
    }

    class MomentsReplyViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout sl_item;
        LinearLayout ll_main;
        LinearLayout ll_back;
        TextView tv_item_delete;
        CircleImageView avatar;
        TextView unreadcount;
        TextView name;
        TextView time;
        TextView message;
        ImageView msg_state;

        public MomentsReplyViewHolder(View view) {
            super(view);
            sl_item = (SwipeLayout) view.findViewById(R.id.sl_item);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
            tv_item_delete = (TextView) view.findViewById(R.id.tv_item_delete);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            unreadcount = (TextView) view.findViewById(R.id.unreadcount);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            message = (TextView) view.findViewById(R.id.message);
            msg_state = (ImageView) view.findViewById(R.id.msg_state);
        }
    }

    public void closeAll() {
        for (SwipeLayout layout : mOpenItems) {
            layout.close(true);
        }
    }

    /**
     * 设置listview 是否可响应滑动操作
     */
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll plr) {
        mCanScrollListener = plr;
    }

    /**
     * 响应Item操作
     */
    private void updateItem(final MomentsReplyViewHolder mHolder, final int position) {

        // Opening a chat is skipped when the conversation belongs to the current user.
        mHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
                EMConversation conversation = datas.get(position);
                String username = conversation.getUserName();
                if (!username.equals(EMChatManager.getInstance().getCurrentUser())) {
                    Intent mIntent = new Intent(mContext, MomentsChatActivity.class);
                    // it is group chat
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            mIntent.putExtra("chatType", 3);
                        } else {
                            mIntent.putExtra("chatType", 2);
                        }
                    }
                    mIntent.putExtra("userId", username);
                    mContext.startActivity(mIntent);
                }
            }
        });

        mHolder.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
            }
        });

        // The conversation is read before removeMsg, because removal shifts the later entries. The
        // SDK conversation and the invite messages stored under the same user name are deleted,
        // then the row.
        mHolder.tv_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
                EMConversation tobeDeleteCons = datas.get(position);
                EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(mContext);
                inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
                removeMsg(position);
            }
        });

        // Passes the swipe layout's scroll flag to the listener so the outer layout can allow or
        // stop its own scrolling during a swipe.
        mHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
            @Override
            public void setCanScroll(boolean canScoller) {
                if (mCanScrollListener != null) {
                    mCanScrollListener.setCanScrollMove(canScoller);
                }
            }
        });

        // 1.检验stop
        mHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
            @Override
            public boolean onStop(SwipeLayout mSwipeLayout) {
                return true;
            }
        });
        // 2.监听滚动状态
        mHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {

            //开始打开
            @Override
            public void onStartOpen(SwipeLayout mSwipeLayout) {
                // Closing the others first keeps at most the new row open.
                closeAll();
                mOpenItems.add(mSwipeLayout);
            }

            // 开始关闭
            @Override
            public void onStartClose(SwipeLayout mSwipeLayout) {
            }

            // 完全关闭
            @Override
            public void onClose(SwipeLayout mSwipeLayout) {
                // Removing it here keeps closeAll from acting on an already closed row.
                mOpenItems.remove(mSwipeLayout);
            }

            // 完全打开
            @Override
            public void onOpen(SwipeLayout mSwipeLayout) {
            }

            // 正在拖动
            @Override
            public void onDragging(SwipeLayout mSwipeLayout) {
            }
        });
    }
}
