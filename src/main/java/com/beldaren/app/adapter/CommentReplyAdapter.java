/*
 * Renders each CommentReplyInfo as a single line of colored HTML text. The line holds the replier
 * name, then optionally the reply word and the target name, then the reply content. Every
 * user-supplied value goes through escape before it enters the markup, and taps on the text are
 * registered as child clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.CommentReplyInfo;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyInfo, BaseViewHolder> {
    private Context mContext;

    public CommentReplyAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentReplyInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyInfo item) {
        TextView replyInfo = helper.getView(R.id.replyInfo);
        // The short form is used when either name is empty or the replier answers themself. For
        // example, A replying to A shows "A: text". Because of short-circuiting, equals is only
        // reached when the replier name is non-empty.
        if (TextUtils.isEmpty(item.getReplyer()) || TextUtils.isEmpty(item.getReplyerTo())
                || item.getReplyer().equals(item.getReplyerTo())) {
            replyInfo.setText(Html.fromHtml("<font color='#48A7EE'>" + escape(item.getReplyer())
                    + "</font> <font color='#212121'>: " + escape(item.getReplyContent()) + "</font>"));
        } else {
            replyInfo.setText(Html.fromHtml("<font color='#48A7EE'>" + escape(item.getReplyer())
                    + "</font> <font color='#757575'> " + mContext.getResources().getString(R.string.reply_text)
                    + " </font><font color='#48A7EE'>" + escape(item.getReplyerTo())
                    + "</font><font color='#212121'>: " + escape(item.getReplyContent()) + "</font>"));
        }
        helper.addOnClickListener(R.id.replyInfo);
    }

    /**
     * String.valueOf turns null into the text "null", so htmlEncode never receives null. Encoding
     * keeps characters such as < or & in names and content from being read as markup by
     * Html.fromHtml.
     */
    private static String escape(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }
}
