/*
 * Binds a list of CommentsBean items to comment rows in a RecyclerView, each showing the
 * commenter's avatar, name, time and text, plus an optional nested reply with its own avatar.
 * Avatar taps open MineActivity for the matching user, while delete and reply taps are passed back
 * to the owner through PostOptionsListener with a tag string. The adapter keeps the caller's list
 * itself, so setData and clearData both act on that shared list and then refresh every row.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.AllCommentViewHolder> {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference; getItemCount and every bind read it directly, so it
	 * must not be null.
	 */
	private List<CommentsBean> datas;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private PostOptionsListener optionsListener;

	public AllCommentAdapter(Context mContext, List<CommentsBean> datas) {
		this.mContext = mContext;
		this.datas = datas;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	/**
	 * Replaces the list reference instead of copying items, so later changes to the caller's list
	 * show up after the next refresh.
	 */
	public void setData(List<CommentsBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void clearData() {
		// Empties the list object the adapter holds, which is the caller's own list if it came
		// from the constructor or setData.
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(final AllCommentViewHolder holder, final int position) {
		// The border is set again on each bind because the holder may be recycled from another
		// row.
		holder.user_icon.setBorderWidth(3);
		holder.user_icon.setBorderColor(Color.WHITE);
		if (!TextUtils.isEmpty(datas.get(position).getCommentAvatar())) {
			// The three non-success callbacks all show the default avatar, so a row never keeps a
			// recycled picture while loading or after a failure or cancel; only onLoadingComplete
			// puts in the downloaded bitmap.
			imageLoader.displayImage(datas.get(position).getCommentAvatar(), holder.user_icon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					holder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					holder.user_icon.setImageBitmap(loadedImage);

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					holder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));

				}
			});
		} else {
			// With no avatar URL the default image is shown, which also replaces any picture left
			// over from a recycled row.
			holder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
		}
		holder.user_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, MineActivity.class);
				// The user ID travels as a string extra named userId, read from the position
				// captured when this row was bound.
				mIntent.putExtra("userId", datas.get(position).getCommentUserId() + "");
				mContext.startActivity(mIntent);
			}
		});
		holder.tv_username.setText(datas.get(position).getCommentUserName());
		holder.tv_commenttime.setText(datas.get(position).getCommentTimeUtc());
		holder.tv_commentinfo.setText(datas.get(position).getCommentContent());
		holder.tv_commentdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag tells the listener which action was asked for, isDeleted here and
				// isReply for the reply button; setPostOptionsListener must have been called
				// before a tap.
				optionsListener.PostOptions(holder.tv_commentdelete, position, "isDeleted");

			}
		});

		holder.tv_commentreply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				optionsListener.PostOptions(holder.tv_commentreply, position, "isReply");

			}
		});

		// Only the first row shows the top divider, and the last row hides its bottom divider
		// while keeping its space; with three comments, row 0 gets the top line and row 2 an
		// invisible bottom line.
		if (position == 0) {
			holder.comments_top_line.setVisibility(View.VISIBLE);
		} else {
			holder.comments_top_line.setVisibility(View.GONE);
		}
		if (position == datas.size() - 1) {
			holder.comments_bottom_line.setVisibility(View.INVISIBLE);
		} else {
			holder.comments_bottom_line.setVisibility(View.VISIBLE);
		}
		// A comment with no reply model hides the whole reply block, which also clears a recycled
		// row that previously showed a reply.
		if (datas.get(position).getReplyCommentModel() == null) {
			holder.reply_layout.setVisibility(View.GONE);
		} else {
			holder.reply_layout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(datas.get(position).getReplyCommentModel().getAvatarUrl())) {
				imageLoader.displayImage(datas.get(position).getReplyCommentModel().getAvatarUrl(), holder.replyuser_icon, options,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								holder.replyuser_icon.setImageDrawable(
										mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								holder.replyuser_icon.setImageDrawable(
										mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								holder.replyuser_icon.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								holder.replyuser_icon.setImageDrawable(
										mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
							}
						});
			} else {
				holder.replyuser_icon
						.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
			}
			// The reply avatar opens the profile for getReplyUserId of the outer comment, not an
			// ID taken from the reply model.
			holder.replyuser_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, MineActivity.class);
					mIntent.putExtra("userId", datas.get(position).getReplyUserId() + "");
					mContext.startActivity(mIntent);
				}
			});
			// Reply text reads nickname, a colon, then the reply content, so nickname N with
			// comment C shows as N:C; a deleted reply then overwrites this with the
			// deleted-comment string.
			holder.tv_replyinfo.setText(datas.get(position).getReplyCommentModel().getNickName() + ":"
					+ datas.get(position).getReplyCommentModel().getComment());
			holder.tv_replyinfo.setBackgroundColor(mContext.getResources().getColor(R.color.bg_text_light_plus_gray));
			// 如果被删除设置评论内容为：此评论已被删除
			if (datas.get(position).getReplyCommentModel().isDeleted()) {
				holder.tv_replyinfo
						.setText(mContext.getResources().getString(R.string.this_comment_has_been_deleted_text));
			}
		}
	}

	@Override
	public AllCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.item_comments, null);
		AllCommentViewHolder holer = new AllCommentViewHolder(v);
		return holer;
	}

	/**
	 * Looks up each child view once per inflated row so that binds avoid repeated findViewById
	 * calls.
	 */
	class AllCommentViewHolder extends RecyclerView.ViewHolder {
		View comments_top_line, comments_bottom_line;
		CircleImageView user_icon;
		TextView tv_username, tv_commenttime, tv_commentdelete, tv_commentinfo, tv_commentreply, tv_replyinfo;
		LinearLayout reply_layout;
		CircleImageView replyuser_icon;

		public AllCommentViewHolder(View view) {
			super(view);
			comments_top_line = view.findViewById(R.id.comments_top_line);
			comments_bottom_line = view.findViewById(R.id.comments_bottom_line);
			user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
			tv_username = (TextView) view.findViewById(R.id.tv_username);
			tv_commentdelete = (TextView) view.findViewById(R.id.tv_commentdelete);
			tv_commentreply = (TextView) view.findViewById(R.id.tv_commentreply);
			tv_commenttime = (TextView) view.findViewById(R.id.tv_commenttime);
			tv_commentinfo = (TextView) view.findViewById(R.id.tv_commentinfo);
			reply_layout = (LinearLayout) view.findViewById(R.id.replay_layout);
			replyuser_icon = (CircleImageView) view.findViewById(R.id.replyuser_icon);
			tv_replyinfo = (TextView) view.findViewById(R.id.tv_replyinfo);
		}
	}

	public void setPostOptionsListener(PostOptionsListener optionsListener) {
		this.optionsListener = optionsListener;
	}

	/**
	 * Receives the tapped view, the row position and the action tag.
	 */
	public interface PostOptionsListener {
		void PostOptions(View view1, int position, String tag);
	}
}
