/*
 * Adapts a list of TopicDetailBean rows into a RecyclerView topic screen with four row kinds: a
 * header with leader and topic info, pinned posts, regular posts with a swipe-out action menu, and
 * an empty-state row. Each bean supplies its own row type, which both onCreateViewHolder and
 * onBindViewHolder switch on. Row actions are not handled here but passed as operation strings to
 * the PostOptionsListener. Binding the header sets the shared isJoin flag that the post rows'
 * swipe check later reads. The mOpenItems list tracks swipe layouts that have started opening so
 * other rows can close them.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.activity.PostDetail1Activity;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.TeamLeaderInfo;
import com.beldaren.app.beans.TopicDetailBean;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopicDetalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, look up strings and drawables, and start activities from click
     * handlers.
     */
    private Context mContext;
    /**
     * Backing list whose entries each carry their own view type; the adapter keeps the caller's
     * list object rather than a copy of it.
     */
    private LinkedList<TopicDetailBean> datas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Count of pinned posts, used as a position index with the header at position 0. With two
     * pinned posts at positions 1 and 2, position 2 gets the closing divider and position 3 gets
     * the separator above the first regular post.
     */
    private int topPostSize = 0;
    /**
     * Called from every action click without a null check, so setPostOptionsListener must be
     * called before rows can be tapped.
     */
    private PostOptionsListener optionsListener;
    /**
     * Written when the header row is bound and read by each post row's swipe check, so it reflects
     * the header's join state as of its last bind.
     */
    private boolean isJoin;
    /**
     * Read once at construction; its user id is compared with each post's owner and creator ids to
     * decide who may swipe a post.
     */
    private LoginInfo loginInfo;

    /**
     * Swipe layouts that have begun opening; added in onStartOpen and removed in onClose.
     */
    private ArrayList<SwipeLayout> mOpenItems = new ArrayList();

    /**
     * Image loader and display options are fetched once here and shared by every row bind.
     */
    public TopicDetalAdapter(Context mContext, LinkedList<TopicDetailBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
    }

    /**
     * Swaps in a new list and redraws every row, because nothing finer than a full change is
     * reported.
     */
    public void setData(LinkedList<TopicDetailBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the caller that passed it in also sees it empty.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the new count only affects rows bound after this call.
     */
    public void setTopPostSize(int size) {
        this.topPostSize = size;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row type below is read from this same bean through getItemViewType.
        final TopicDetailBean bean = datas.get(position);
        switch (getItemViewType(position)) {
            /*
             * topic头部以及topiclearder信息
             */
            case 0:
                final TeamLeaderHolder mTeamLeaderHolder = (TeamLeaderHolder) holder;
                final TeamLeaderInfo info = bean.getmTeamLeaderInfo();
                // With no leader info the header views keep whatever they already show, and the
                // join button's click does nothing.
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getPictureUrl())) {
                        imageLoader.displayImage(info.getPictureUrl(), mTeamLeaderHolder.user_icon, options);
                    } else {
                        mTeamLeaderHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                    }
                    // The click looks the leader up again in datas at the bound position and only
                    // opens the profile when the customer id is non-zero, passing it as a string.
                    mTeamLeaderHolder.user_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (datas.get(position).getmTeamLeaderInfo().getCustomerId() != 0) {
                                Intent mIntent = new Intent();
                                mIntent.setClass(mContext, MineActivity.class);
                                mIntent.putExtra("userId",""+datas.get(position).getmTeamLeaderInfo().getCustomerId());
                                mContext.startActivity(mIntent);
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(info.getTopicBackgroundUrl())) {
                        // The background URL goes through sPicture2Original before loading; an
                        // empty URL falls back to the bundled topic background.
                        imageLoader.displayImage(ImageVideoUtils.sPicture2Original(info.getTopicBackgroundUrl()), mTeamLeaderHolder.topicBackground, options);
                    } else {
                        mTeamLeaderHolder.topicBackground.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_img_topicdetail));
                    }
                    // An empty description leaves the text view as it already is rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(info.getContent())) {
                        mTeamLeaderHolder.tv_topic_about.setText(info.getContent());
                    }
                    // Counts are appended straight onto the label strings, for example a posts
                    // label followed by 12.
                    mTeamLeaderHolder.tv_post_count.setText(mContext.getResources().getString(R.string.posts_text) + info.getPostCount());
                    mTeamLeaderHolder.tv_member_count.setText(mContext.getResources().getString(R.string.members_text) + info.getMemberCount());
                    // Besides the button label, this sets isJoin, which the post rows' swipe
                    // checks depend on.
                    if (info.isIsJoin()) {
                        isJoin = true;
                        mTeamLeaderHolder.tv_topic_partake.setText(mContext.getResources().getString(R.string.label_topicdetail_exit));
                    } else {
                        isJoin = false;
                        mTeamLeaderHolder.tv_topic_partake.setText(mContext.getResources().getString(R.string.label_topicdetail_partake));
                    }
                }
                // The join state is read at click time to choose between the "exit" and "join"
                // operations.
                mTeamLeaderHolder.tv_topic_partake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info == null) {
                            return;
                        }
                        if (info.isIsJoin()) {
                            optionsListener.PostOptions(mTeamLeaderHolder.tv_topic_partake, position, "exit");
                        } else {
                            optionsListener.PostOptions(mTeamLeaderHolder.tv_topic_partake, position, "join");
                        }
                    }
                });
                mTeamLeaderHolder.tv_topic_complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsListener.PostOptions(mTeamLeaderHolder.tv_topic_partake, position, "complain");
                    }
                });
                break;
            /*
             *置顶的topicYu
             */
            case 1:
                HotPostHolder mHotPostHolder = (HotPostHolder) holder;
                // Pinned rows keep their post in getmTopPostInfos, while regular rows use
                // getmHotPostInfos.
                final HotPostInfo topPost = bean.getmTopPostInfos();
                if (topPost != null && !TextUtils.isEmpty(topPost.getTitle())) {
                    mHotPostHolder.tv_hot_post.setText(topPost.getTitle());
                }
                // The last pinned row sits at position topPostSize, so it swaps the normal divider
                // for the alternate one.
                if (position == topPostSize) {
                    mHotPostHolder.hot_post_line.setVisibility(View.GONE);
                    mHotPostHolder.hot_post_line1.setVisibility(View.VISIBLE);
                } else {
                    mHotPostHolder.hot_post_line.setVisibility(View.VISIBLE);
                    mHotPostHolder.hot_post_line1.setVisibility(View.GONE);
                }
                // Opens the post detail screen with the post id as a string plus the title, intro
                // and image URL as share extras; a row without a post ignores the tap.
                mHotPostHolder.ll_item_toptopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topPost == null) {
                            return;
                        }
                        Intent mIntent = new Intent(mContext, PostDetail1Activity.class);
                        mIntent.putExtra("postId", "" + topPost.getPostID());
                        mIntent.putExtra("postName", topPost.getTitle());
                        mIntent.putExtra("shareTitle", topPost.getTitle());
                        mIntent.putExtra("shareContent", topPost.getIntro());
                        mIntent.putExtra("shareImageUrl", topPost.getPostImageUrl());
                        mContext.startActivity(mIntent);
                    }
                });
                break;
            /*
             * topicyu
             */
            case 2:
                final PostHolder mPostHolder = (PostHolder) holder;
                final HotPostInfo postBean = bean.getmHotPostInfos();
                // Only the first regular post, at topPostSize + 1, shows the separator, and only
                // when there is at least one pinned post.
                if (topPostSize != 0 && position == topPostSize + 1) {
                    mPostHolder.septal_line.setVisibility(View.VISIBLE);
                } else {
                    mPostHolder.septal_line.setVisibility(View.GONE);
                }
                if (postBean != null) {
                    mPostHolder.tv_post_title.setText(postBean.getTitle());
                    mPostHolder.tv_post_content.setText(postBean.getIntro());
                    // Shows the creator's name and the post's creation time, parsed from the UTC
                    // string and formatted relative to now by Utils.showTime.
                    mPostHolder.tv_newest_info.setText(postBean.getCreatorName() + "  " + Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillis1FromDate(postBean.getCreatedOnUtc())));
                    // Counts above 99 are capped in the label: 100 shows "99+", 99 shows "99".
                    if (postBean.getPraiseCount() > 99) {
                        mPostHolder.tv_support.setText("99+");
                    } else {
                        mPostHolder.tv_support.setText("" + postBean.getPraiseCount() );
                    }
                    if (postBean.getCommentCount() > 99) {
                        mPostHolder.tv_comment.setText("99+");
                    } else {
                        mPostHolder.tv_comment.setText("" + postBean.getCommentCount() );
                    }
                    // The highlight flag drives both the quality badge and whether the swipe menu
                    // offers to add or undo the digest.
                    if (postBean.isHighlight()) {
                        mPostHolder.img_quality.setVisibility(View.VISIBLE);
                        mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_undo_digest));
                    } else {
                        mPostHolder.img_quality.setVisibility(View.GONE);
                        mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_add_digest));
                    }
                    if (!TextUtils.isEmpty(postBean.getPostImageUrl())) {
                        // The listener shows the default avatar while the image loads and when
                        // loading fails or is cancelled, and shows the loaded bitmap only when it
                        // completes.
                        imageLoader.displayImage(postBean.getPostImageUrl(), mPostHolder.iv_post, options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                                mPostHolder.iv_post.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                mPostHolder.iv_post.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                mPostHolder.iv_post.setImageBitmap(arg2);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                                mPostHolder.iv_post.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                            }
                        });
                    } else {
                        mPostHolder.iv_post.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                    }
                    // The praise icon is set as the view background rather than its image, and
                    // reflects whether the user has already praised this post.
                    if (postBean.isIsPraise()) {
                        mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
                    } else {
                        mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
                    }

                    // Taps on the row first close any open swipe menu, then open the post detail
                    // screen.
                    mPostHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOpenItems.size() > 0){
                                closeAll();
                            }
                            Intent mIntent = new Intent(mContext, PostDetail1Activity.class);
                            mIntent.putExtra("postId", "" + bean.getmHotPostInfos().getPostID());
                            mIntent.putExtra("postName", bean.getmHotPostInfos().getTitle());
                            mIntent.putExtra("shareTitle", postBean.getTitle());
                            mIntent.putExtra("shareContent", postBean.getIntro());
                            mIntent.putExtra("shareImageUrl", postBean.getPostImageUrl());
                            mContext.startActivity(mIntent);
                        }
                    });

                    // Tapping the layer behind the row only closes open swipe menus.
                    mPostHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOpenItems.size() > 0) {
                                closeAll();
                            }
                        }
                    });

                    // The highlight flag is read at click time to choose between "undoDigest" and
                    // "addDigest".
                    mPostHolder.tv_item_add_digest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOpenItems.size() > 0) {
                                closeAll();
                            }
                            if (postBean.isHighlight()) {
                                optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "undoDigest");
                            } else {
                                optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "addDigest");
                            }
                        }
                    });
                    // Sends the "delete" operation for this row position after closing open menus.
                    mPostHolder.tv_item_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOpenItems.size() > 0) {
                                closeAll();
                            }
                            optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "delete");
                        }
                    });

                    // Chooses "undoPraise" or "praise" from the post's current praise flag at
                    // click time.
                    mPostHolder.iv_support.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOpenItems.size() > 0) {
                                closeAll();
                            }
                            if (postBean.isIsPraise()) {
                                optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "undoPraise");
                            } else {
                                optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "praise");
                            }
                        }
                    });

                    // Sends the "comment" operation for this row position after closing open
                    // menus.
                    mPostHolder.iv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOpenItems.size() > 0) {
                                closeAll();
                            }
                            optionsListener.PostOptions(mPostHolder.tv_item_add_digest, position, "comment");
                        }
                    });
                    // Forwards the swipe layout's can-scroll flag to the registered
                    // OnRefreshLayoutCanScroll, if one has been set.
                    mPostHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
                        @Override
                        public void setCanScroll(boolean canScoller) {
                            if (mCanScrollListener != null) {
                                mCanScrollListener.setCanScrollMove(canScoller);
                            }
                        }
                    });
                    // Returns true only for allowed users: in a joined topic the post's owner or
                    // creator, otherwise only its creator. Ids are compared as strings, so a
                    // creator id of 42 matches a user id of "42".
                    mPostHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
                        @Override
                        public boolean onStop(SwipeLayout layout) {
                            if (isJoin) {
                                if (loginInfo.getUserId().equals("" + postBean.getOwnerId()) || loginInfo.getUserId().equals("" + postBean.getCreatorId())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                if (loginInfo.getUserId().equals("" + postBean.getCreatorId())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    });
                    mPostHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
                        // Closes every tracked layout before recording this one.
                        @Override
                        public void onStartOpen(SwipeLayout layout) {
                            //The swipelayout is opening by dragging, the status is not opened.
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

                        // Removing on close keeps mOpenItems limited to layouts that have not
                        // finished closing.
                        @Override
                        public void onClose(SwipeLayout layout) {
                            mOpenItems.remove(layout);
                        }
                    });
                }
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 to 3 leaves this null.
        RecyclerView.ViewHolder holer = null;
        View v;
        switch (viewType) {
            case 0:
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied against the RecyclerView.
                v = mInflater.inflate(R.layout.item_topicdetail_teamleader, null);
                holer = new TeamLeaderHolder(v);
                break;
            case 1:
                v = mInflater.inflate(R.layout.item_doctorcommunity_h, null);
                holer = new HotPostHolder(v);
                break;
            case 2:
                v = mInflater.inflate(R.layout.item_topicdetail_post, null);
                holer = new PostHolder(v);
                break;
            // The empty-state row has no case in onBindViewHolder, so it shows its layout text
            // unchanged.
            case 3:
                v = mInflater.inflate(R.layout.item_topicdetail_nopost, null);
                holer = new NoPostHolder(v);
                break;
        }
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types come entirely from the data: 0 header, 1 pinned post, 2 regular post, 3 empty
        // state.
        return datas.get(position).getViewType();
    }

    /**
     * Holds the header views: leader avatar, topic background, description, post and member
     * counts, and the join and complain buttons.
     */
    public class TeamLeaderHolder extends RecyclerView.ViewHolder {
        CircleImageView user_icon;
        TextView tv_post_count, tv_member_count, tv_topic_about, tv_topic_partake, tv_topic_complain;
        ImageView topicBackground;

        public TeamLeaderHolder(View view) {
            super(view);
            user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
            tv_post_count = (TextView) view.findViewById(R.id.tv_post_count);
            tv_member_count = (TextView) view.findViewById(R.id.tv_member_count);
            tv_topic_about = (TextView) view.findViewById(R.id.tv_topic_about);
            tv_topic_partake = (TextView) view.findViewById(R.id.tv_topic_partake);
            tv_topic_complain = (TextView) view.findViewById(R.id.tv_topic_complain);
            topicBackground = (ImageView) view.findViewById(R.id.topicBackground);
        }

    }

    /**
     * Holds a pinned post row, with two divider views of which binding shows exactly one.
     */
    public class HotPostHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_toptopic;
        TextView tv_hot, tv_hot_post;
        View hot_post_line, hot_post_line1;

        public HotPostHolder(View view) {
            super(view);
            ll_item_toptopic = (LinearLayout) view.findViewById(R.id.ll_item_toptopic);
            tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            tv_hot_post = (TextView) view.findViewById(R.id.tv_hot_post);
            hot_post_line = view.findViewById(R.id.hot_post_line);
            hot_post_line1 = view.findViewById(R.id.hot_post_line1);
        }

    }

    /**
     * Holds a regular post row: ll_main is the front content, ll_back the action layer behind it,
     * and sl_item the swipe container around both.
     */
    public class PostHolder extends RecyclerView.ViewHolder {
        View septal_line;
        TextView tv_item_add_digest, tv_item_delete, tv_support, tv_comment, tv_newest_info, tv_post_title, tv_post_content;
        ImageView iv_post, img_quality, iv_support, iv_comment;
        LinearLayout ll_back, ll_main;
        SwipeLayout sl_item;

        public PostHolder(View view) {
            super(view);
            septal_line = view.findViewById(R.id.septal_line);
            sl_item = (SwipeLayout) view.findViewById(R.id.sl_item);
            tv_item_add_digest = (TextView) view.findViewById(R.id.tv_item_add_digest);
            tv_item_delete = (TextView) view.findViewById(R.id.tv_item_delete);
            tv_support = (TextView) view.findViewById(R.id.tv_support);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_newest_info = (TextView) view.findViewById(R.id.tv_newest_info);
            iv_post = (ImageView) view.findViewById(R.id.iv_post);
            img_quality = (ImageView) view.findViewById(R.id.img_quality);
            tv_post_title = (TextView) view.findViewById(R.id.tv_post_title);
            tv_post_content = (TextView) view.findViewById(R.id.tv_post_content);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
            iv_support = (ImageView) view.findViewById(R.id.iv_support);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);

        }

    }

    /**
     * Holds only the text view shown when the topic has no posts.
     */
    public class NoPostHolder extends RecyclerView.ViewHolder {
        TextView nopost_content;

        public NoPostHolder(View view) {
            super(view);
            nopost_content = (TextView) view.findViewById(R.id.topicdetail_tv_nopost);
        }

    }

    /**
     * Receives the tapped view, the row position and one of "exit", "join", "complain",
     * "undoDigest", "addDigest", "delete", "undoPraise", "praise" or "comment".
     */
    public interface PostOptionsListener {
        public void PostOptions(View view, int position, String operation);
    }

    /**
     * Asks each tracked layout to close with animation; entries leave the list through the onClose
     * callback, not here.
     */
    public void closeAll() {
        for (SwipeLayout layout : mOpenItems) {
            layout.close(true);
        }
    }

    /**
     * Optional; the swipe callback checks it for null before forwarding.
     */
    private OnRefreshLayoutCanScroll mCanScrollListener;

    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll l) {
        this.mCanScrollListener = l;
    }

    /**
     * Must be set before any row action is tapped, since the click handlers call it directly.
     */
    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }
}
