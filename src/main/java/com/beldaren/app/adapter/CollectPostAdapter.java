/*
 * Binds a list of HotPostInfo posts to swipeable RecyclerView rows, showing title, intro, author
 * with a time string, capped praise and comment counts, a highlight badge and a cover image. A tap
 * on the main area opens PostDetail1Activity. Each other row action is passed to the
 * PostOptionsListener as the tapped view, the bound position and an option string, and the adapter
 * does not handle it itself. Opening SwipeLayouts are tracked in mOpenItems so only one row stays
 * open, and every tap closes open rows first. Swipe gestures also switch the outer refresh
 * layout's scrolling on or off through OnRefreshLayoutCanScroll.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.beldaren.app.R;
import com.beldaren.app.activity.PostDetail1Activity;
import com.beldaren.app.beans.HotPostInfo;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private PostOptionsListener  optionsListener;
    /**
     * Receives the tapped view, the position captured when the row was bound, and one of
     * "addDigest", "undoDigest", "delete", "unCollect", "praise", "undoPraise" or "comment". Every
     * action handler calls it directly, so it must be set through setPostOptionsListener before
     * any action can be tapped.
     */
    public interface PostOptionsListener{
        public void PostOptions(View v, int position,String option);
    }

    /**
     * Looks up the children of item_collect_post once per created view, so rebinding a recycled
     * row does not search the view tree again.
     */
    class CollectPostViewHolder extends RecyclerView.ViewHolder {
        TextView tv_newest_info, tv_post_title, tv_post_content, tv_support, tv_comment, unCollect;
        TextView tv_item_add_digest, tv_item_delete;
        LinearLayout ll_main, ll_back, supportLayout;
        ImageView iv_post, iv_support, iv_comment, img_quality;
        SwipeLayout sl_item;
        View septal_line;
        View septal_line1;

        public CollectPostViewHolder(View view) {
            super(view);
            septal_line = view.findViewById(R.id.septal_line);
            septal_line1 = view.findViewById(R.id.septal_line1);

            sl_item = (SwipeLayout) view.findViewById(R.id.sl_item);
            tv_item_add_digest = (TextView) view.findViewById(R.id.tv_item_add_digest);
            tv_item_delete = (TextView) view.findViewById(R.id.tv_item_delete);
            unCollect = (TextView) view.findViewById(R.id.unCollect);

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
            supportLayout = (LinearLayout)view.findViewById(R.id.layout_support);
        }
    }

    /**
     * Holds the SwipeLayouts that have started opening. A row is added in onStartOpen and removed
     * in onClose, and closeAll iterates over this list.
     */
    private ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();
    private List<HotPostInfo> datas;
    private LayoutInflater inflater;
    private Context mContext;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private OnRefreshLayoutCanScroll mCanScrollListener;

    /**
     * A value of 1 selects the collect mode, which shows only the unCollect action. Any other
     * value shows the digest and delete actions instead.
     */
    private int type;

    public CollectPostAdapter(Context context, List<HotPostInfo> datas, int type) {
        this.mContext = context;
        this.datas = datas;
        this.type = type;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear here after the
     * next notify.
     */
    public void setData(List<HotPostInfo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the list the caller passed in is emptied as well.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CollectPostViewHolder mPostHolder = (CollectPostViewHolder) holder;
        final HotPostInfo info = datas.get(position);
        if (info != null) {
            mPostHolder.tv_post_title.setText(info.getTitle());
            mPostHolder.tv_post_content.setText(info.getIntro());
            // Appends to the creator name a string that Utils.showTime builds from the current
            // time and the creation time parsed by Utils.getTimeMillis1FromDate.
            mPostHolder.tv_newest_info.setText(info.getCreatorName() + " " + Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillis1FromDate(info.getCreatedOnUtc())));
            // Counts above 99 are capped for display: 150 shows "99+" while 99 shows "99". The
            // comment count below follows the same rule.
            if (info.getPraiseCount() > 99) {
                mPostHolder.tv_support.setText("99+");
            } else {
                mPostHolder.tv_support.setText("" + info.getPraiseCount());
            }

            if (info.getCommentCount() > 99) {
                mPostHolder.tv_comment.setText("99+");
            } else {
                mPostHolder.tv_comment.setText("" + info.getCommentCount());
            }
            // The digest button reads as "undo" when the post is already highlighted, which
            // matches the option its click handler sends.
            if (info.isHighlight()) {
                mPostHolder.img_quality.setVisibility(View.VISIBLE);
                mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_undo_digest));
            } else {
                mPostHolder.img_quality.setVisibility(View.GONE);
                mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_add_digest));
            }
            // When the URL is empty, any pending load is cancelled and iv_post is cleared.
            if (!TextUtils.isEmpty(info.getPostImageUrl())) {
                imageLoader.displayImage(info.getPostImageUrl(), mPostHolder.iv_post, options);
            } else {
                imageLoader.cancelDisplayTask(mPostHolder.iv_post);
                mPostHolder.iv_post.setImageDrawable(null);
            }
            // Both branches set the drawable explicitly, because a recycled holder would otherwise
            // keep the praise state of another post.
            if (info.isIsPraise()) {
                mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
            } else {
                mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
            }
            // Visibility is set in both branches so a recycled row always matches the adapter's
            // mode.
            if(type ==1){
                mPostHolder.tv_item_add_digest.setVisibility(View.GONE);
                mPostHolder.tv_item_delete.setVisibility(View.GONE);
                mPostHolder.unCollect.setVisibility(View.VISIBLE);
            }else{
                mPostHolder.tv_item_add_digest.setVisibility(View.VISIBLE);
                mPostHolder.tv_item_delete.setVisibility(View.VISIBLE);
                mPostHolder.unCollect.setVisibility(View.GONE);
            }

            // Listeners are created again on every bind so each one captures this row's info and
            // position.
            mPostHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes any open row first, so a tap does not leave another row's actions
                    // showing.
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    Intent mIntent = new Intent(mContext, PostDetail1Activity.class);
                    // The id is sent as a String by concatenating it with an empty string.
                    mIntent.putExtra("postId", info.getPostID() + "");
                    mIntent.putExtra("postName", info.getTitle());
                    // 分享
                    mIntent.putExtra("shareTitle", info.getTitle());
                    mIntent.putExtra("shareContent", info.getIntro());
                    mIntent.putExtra("shareImageUrl", info.getPostImageUrl());
                    mContext.startActivity(mIntent);
                }
            });

            mPostHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                }
            });

// 加精
            mPostHolder.tv_item_add_digest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    // The highlight state is read from the bound object when the tap happens, so
                    // it decides between "undoDigest" and "addDigest".
                    if (info.isHighlight()) {
                        optionsListener.PostOptions(mPostHolder.tv_item_add_digest,position,"undoDigest");
                    }else{
                        optionsListener.PostOptions(mPostHolder.tv_item_add_digest,position,"addDigest");
                    }
                }
            });

            // 删除
            mPostHolder.tv_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    optionsListener.PostOptions(mPostHolder.tv_item_delete,position,"delete");
                }
            });

            // 取消收藏
            mPostHolder.unCollect.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    if(mOpenItems.size()>0){
                        closeAll();
                    }
                    optionsListener.PostOptions(mPostHolder.unCollect,position,"unCollect");
                }
            });

// 点赞
            mPostHolder.supportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    // Sends "undoPraise" if the post is already praised and "praise" if not, using
                    // the state read at tap time.
                    if (info.isIsPraise() == true) {
                        optionsListener.PostOptions(mPostHolder.supportLayout,position,"undoPraise");
                    } else {
                        optionsListener.PostOptions(mPostHolder.supportLayout,position,"praise");
                    }
                }
            });

// 评论
            mPostHolder.tv_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    optionsListener.PostOptions(mPostHolder.tv_comment,position,"comment");
                }
            });

            // The SwipeLayout reports whether the outer refresh layout may scroll, and this passes
            // that on only when a listener has been set.
            mPostHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
                @Override
                public void setCanScroll(boolean b) {
                    if (mCanScrollListener != null) {
                        mCanScrollListener.setCanScrollMove(b);
                    }
                }
            });

            mPostHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
                @Override
                public boolean onStop(SwipeLayout mSwipeLayout) {
                    return true;
                }
            });

            // Together, onStartOpen and onClose keep mOpenItems equal to the rows that are
            // currently open or opening.
            mPostHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
                @Override
                public void onStartOpen(SwipeLayout mSwipeLayout) {
                    // 在开始拉出的时候，关闭所有已经打开的条目
                    closeAll();
                    // 把正在打开的条目添加到集合中
                    mOpenItems.add(mSwipeLayout);
                }

                @Override
                public void onStartClose(SwipeLayout mSwipeLayout) {
                }

                @Override
                public void onOpen(SwipeLayout mSwipeLayout) {
                }

                @Override
                public void onDragging(SwipeLayout mSwipeLayout) {
                }

                @Override
                public void onClose(SwipeLayout mSwipeLayout) {
                    // 把关闭的条目移除集合
                    mOpenItems.remove(mSwipeLayout);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // Inflates the row with no parent and wraps it in a holder that caches its children.
        View v = inflater.inflate(R.layout.item_collect_post, null);
        CollectPostViewHolder holer = new CollectPostViewHolder(v);
        return holer;
    }
    /**
     * 关闭所有打开的条目
     */
    public void closeAll() {
        // Only asks each item to close. Removal from mOpenItems happens later, in each layout's
        // onClose callback.
        for (SwipeLayout item : mOpenItems) {
            item.close(true);
        }
    }

    /**
     * Sets the receiver for the scroll flags that the swipe rows report.
     */
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll onRefreshLayoutCanScroll) {
        mCanScrollListener = onRefreshLayoutCanScroll;
    }

    /**
     * Must be called before any action tap, because the click handlers call this listener
     * directly.
     */
    public void setPostOptionsListener(PostOptionsListener listener){
        this.optionsListener = listener;
    }
}
