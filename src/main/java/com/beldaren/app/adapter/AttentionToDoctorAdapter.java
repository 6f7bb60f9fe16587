/*
 * A RecyclerView adapter that lists followed doctors, each row showing an avatar loaded through
 * Universal Image Loader and the doctor's name. Tapping the avatar opens MineActivity for that
 * doctor. Tapping the follow button hands the button and row position to the PostOptionsListener
 * with the action "cancelFollow", leaving the actual change to the caller. setData swaps in a new
 * list and clearData empties the current one; both refresh the whole list.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class AttentionToDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<DoctorInfo> datas;
	/**
	 * Set only through setPostOptionsListener. It must be set before any follow button is tapped,
	 * because the click calls it directly.
	 */
	private PostOptionsListener optionsListener;
	private LayoutInflater mInflater;
	private RecyclerView recyclerview;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AttentionToDoctorAdapter(Context mContext, List<DoctorInfo> datas, RecyclerView recyclerview) {
		super();
		this.mContext = mContext;
		this.datas = datas;
		this.recyclerview = recyclerview;
		this.mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	public void setData(List<DoctorInfo> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * This empties the list object itself, so a caller holding the same list sees it emptied too.
	 */
	public void clearData() {
		this.datas.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {

		return datas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final AttentionToDoctorHolder mAttentionToDoctorHolder = (AttentionToDoctorHolder) holder;
		// An empty or null avatar URL starts no load, and the view keeps its current image.
		if (!TextUtils.isEmpty(datas.get(position).getAvatarUrl())) {
			imageLoader.displayImage(datas.get(position).getAvatarUrl(), mAttentionToDoctorHolder.doctoricon, options);
		}
		mAttentionToDoctorHolder.doctoricon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, MineActivity.class);
				// The id is turned into a String because MineActivity reads "userId" as a string
				// extra. The position used here is the one captured at bind time.
				mIntent.putExtra("userId", datas.get(position).getId() + "");
				mContext.startActivity(mIntent);
			}
		});
		mAttentionToDoctorHolder.doctorname.setText(datas.get(position).getName());
		mAttentionToDoctorHolder.isattention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is passed along so the listener can change it. The action string
				// tells a shared handler which operation was requested.
				optionsListener.PostOptions(mAttentionToDoctorHolder.isattention, position, "cancelFollow");
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the root layout params in the XML are not resolved against
		// the RecyclerView.
		final View v = mInflater.inflate(R.layout.item_attentiontodoctor, null);
		final RecyclerView.ViewHolder holer = new AttentionToDoctorHolder(v);

		return holer;
	}

	@Override
	public int getItemViewType(int position) {

		// Each position becomes its own view type, so a holder is reused only for the same
		// position.
		return position;
	}

	public class AttentionToDoctorHolder extends RecyclerView.ViewHolder {
		CircleImageView doctoricon;
		TextView doctorname;
		Button isattention;

		public AttentionToDoctorHolder(View view) {
			super(view);
			doctoricon = (CircleImageView) view.findViewById(R.id.atd_ci_usericon);
			doctorname = (TextView) view.findViewById(R.id.atd_tv_doctorname);
			isattention = (Button) view.findViewById(R.id.atd_btn_attention);
		}
	}

	public void setPostOptionsListener(PostOptionsListener optionsListener) {
		this.optionsListener = optionsListener;
	}

	public interface PostOptionsListener {
		public void PostOptions(View view, int position, String isattention);
	}

}
