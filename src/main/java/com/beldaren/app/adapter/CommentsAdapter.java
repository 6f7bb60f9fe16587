package com.beldaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.ArrayList;

/**
 * 评论列表（ListView）：头像、昵称、时间、内容，以及被回复的评论。行布局与 AllCommentAdapter 相同。
 */
public class CommentsAdapter extends BaseAdapter {
    private ArrayList<CommentsBean> datas;
    private LayoutInflater mInflater;

    public CommentsAdapter(ArrayList<CommentsBean> datas, Context context, int screenWidth) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comments, parent, false);
        }
        CommentsBean bean = datas.get(position);
        ImageLoader.getInstance().displayImage(bean.getCommentAvatar(), (ImageView) convertView.findViewById(R.id.user_icon),
                ImageOptionUtils.getBaseImageOptions());
        ((TextView) convertView.findViewById(R.id.tv_username)).setText(bean.getCommentUserName());
        ((TextView) convertView.findViewById(R.id.tv_commenttime)).setText(bean.getCommentTimeUtc());
        ((TextView) convertView.findViewById(R.id.tv_commentinfo)).setText(bean.getCommentContent());
        convertView.findViewById(R.id.comments_top_line).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.comments_bottom_line).setVisibility(position == datas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // 没有被回复的评论时隐藏回复块
        if (bean.getReplyCommentModel() == null) {
            convertView.findViewById(R.id.replay_layout).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.replay_layout).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_replyinfo)).setText(bean.getReplyCommentModel().getNickName() + ":"
                    + bean.getReplyCommentModel().getComment());
        }
        return convertView;
    }
}
