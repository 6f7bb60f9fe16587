/*
 * Binds each CommentInfo to one comment row. It loads the commenter avatar through GlideUtils with
 * a default avatar placeholder, fills in the name, the text and a relative time, and shows the
 * reply and praise counts capped at 9999+. The praise layout is marked selected when the item is
 * praised. Taps on the praise layout and the comment layout are registered as child clicks, so the
 * owning screen handles them through the adapter's child-click listener rather than here.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.CommentInfo;
import com.beldaren.app.utils.DateUtil;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * One parser is shared by every row. SimpleDateFormat keeps mutable state, so this sharing
     * depends on binds running on a single thread.
     */
    private SimpleDateFormat simpleDateFormat;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
        mContext = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        CircleImageView userAvatar = helper.getView(R.id.userAvatar);
        GlideUtils.init().url(item.getCommenterHeaderImgUrl()).targetView(userAvatar)
                .thumbNail(0.5f).showImage(new RequestOptions().placeholder(R.drawable.img_default_avatar_user));

        helper.setText(R.id.commentUser, item.getCommenter());
        helper.setText(R.id.commentInfo, item.getCommentContent());
        // The comment date string is parsed with the pattern above and passed, together with the
        // current time, to DateUtil.showLastTime. Its returned text is shown as the row's time.
        String lastTime = DateUtil.showLastTime(System.currentTimeMillis(), DateUtil.getTimeMillis1FromDate(item.getCommentDateTime(), simpleDateFormat));
        helper.setText(R.id.commentTime, lastTime);
        String replyCount;
        // Counts above 9999 collapse to a fixed label. For example, 12000 shows 9999+ and 9999
        // shows 9999.
        if (item.getReplyCount() > 9999) {
            replyCount = "9999+";
        } else {
            replyCount = "" + item.getReplyCount();
        }
        helper.setText(R.id.replyCount, String.format(mContext.getString(R.string.live_details_comment_reply_count), replyCount));

        TextView prise = helper.getView(R.id.prise);
        String priseCount;
        if (item.getCustomerPraiseCount() > 9999) {
            priseCount = "9999+";
        } else {
            priseCount = "" + item.getCustomerPraiseCount();
        }
        prise.setText(priseCount);
        // Both branches set the state because rows are recycled. A row reused from a praised
        // comment would otherwise stay selected.
        if (item.isPraise()) {
            helper.getView(R.id.layoutPraise).setSelected(true);
        } else {
            helper.getView(R.id.layoutPraise).setSelected(false);
        }
        helper.addOnClickListener(R.id.layoutPraise).addOnClickListener(R.id.commentLayout);
    }
}
