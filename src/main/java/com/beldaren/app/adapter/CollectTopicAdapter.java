/*
 * Fills a ListView with TopicInfo topics, showing subject, content, a joined marker and a circular
 * picture. Row views are reused, with their child lookups kept in a ViewHolder stored as the
 * view's tag. Whenever no downloaded image is shown, one of five default drawables is chosen at
 * random. This covers a missing URL and a load that is starting, fails or is cancelled.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.beans.TopicInfo;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;
import java.util.Random;

public class CollectTopicAdapter extends BaseAdapter {
	/**
	 * Placeholder pool indexed by mRandom.nextInt(5), which returns 0 to 4 and so covers exactly
	 * these five entries.
	 */
	private int[] topic_default_icon = new int[]{R.drawable.img_topic_default1,R.drawable.img_topic_default2,
		R.drawable.img_topic_default3,R.drawable.img_topic_default4,R.drawable.img_topic_default5};
	class ViewHolder {
		LinearLayout topic_line;
		CircleImageView img_topic;
		TextView tv_topic;
		TextView tv_topic_content;
		TextView tv_partake;
		View topic_line1;
	}
	private LayoutInflater inflater;
	private List<TopicInfo> datas;
	private Context mContext;
	private Random mRandom;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public CollectTopicAdapter(Context context, List<TopicInfo> datas) {
		this.mContext = context;
		this.datas = datas;
		// With a fixed seed, every new adapter produces the same sequence of placeholder picks. A
		// row may still show a different placeholder each time it is rebound.
		mRandom = new Random(5);
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	/**
	 * Replaces the list reference with the caller's list and redraws the rows.
	 */
	public void setData(List<TopicInfo> list) {
		datas = list;
		notifyDataSetChanged();
	}

	/**
	 * Clears the shared list in place, which also empties the list the caller passed in.
	 */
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
		// The position doubles as the row id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up children only when no recycled view is offered. Otherwise the
		// cached holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_doctorcommunity_t, null);
			holder.img_topic = (CircleImageView) convertView.findViewById(R.id.img_topic);
			holder.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic);
			holder.tv_topic_content = (TextView) convertView
					.findViewById(R.id.tv_topic_content);
			holder.tv_partake = (TextView) convertView.findViewById(R.id.tv_partake);
			holder.topic_line1 = convertView.findViewById(R.id.topic_line1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider is hidden only on the first row. Both branches set visibility so that
		// recycled views are reset.
		if (position == 0) {
			holder.topic_line1.setVisibility(View.GONE);
		}else{
			holder.topic_line1.setVisibility(View.VISIBLE);
		}
		final TopicInfo info = datas.get(position);
		if (info != null) {
			holder.tv_topic.setText(info.getSubject());
			holder.tv_topic_content.setText(info.getContent());
			if (info.isIsJoin()){
				holder.tv_partake.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the marker's space, so the text layout does not shift between
				// joined and not-joined rows.
				holder.tv_partake.setVisibility(View.INVISIBLE);
			}
			// The listener replaces the options' default handling. It shows a placeholder when
			// loading starts, fails or is cancelled, and the bitmap on completion.
			if (!TextUtils.isEmpty(info.getPictureUrl())) {
				imageLoader.displayImage(info.getPictureUrl(), holder.img_topic,
						options, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								((ImageView)view).setImageBitmap(loadedImage);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
							}
						});
			}else{
				// Cancels any pending load for this recycled view, so a late result for the
				// previous URL cannot overwrite the placeholder.
				imageLoader.cancelDisplayTask(holder.img_topic);
				holder.img_topic.setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
			}
		}
		return convertView;
	}
}
