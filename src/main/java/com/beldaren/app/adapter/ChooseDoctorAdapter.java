/*
 * A RecyclerView adapter that lists doctors to choose from. Each row shows the avatar, name and
 * title, plus a hospital name and a speciality that StorageManager looks up from the doctor's ids
 * on every bind. It also shows a price with the currency text, the practice times formatted from
 * timestamps, and a remark. The choose button's background follows each DoctorInfo's isChoosed
 * flag. Taps on the choose button and on the add-friend area go to the PostOptionsListener with
 * the tags "isCHoosed" and "addfriend", and the row position tells the caller which doctor was
 * tapped. setData and clearData refresh the whole list.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class ChooseDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	/**
	 * Used during binding to turn hospital and speciality ids into display text.
	 */
	private StorageManager storageManager;
	private List<DoctorInfo> datas;

	private LayoutInflater mInflater;
	private RecyclerView recyclerview;
	/**
	 * Must be set through setPostOptionsListener before a choose or add-friend tap, because the
	 * clicks call it directly.
	 */
	private PostOptionsListener optionsListener;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ChooseDoctorAdapter(Context mContext, List<DoctorInfo> datas, RecyclerView recyclerview, StorageManager storageManager) {
		super();
		this.mContext = mContext;

		this.datas = datas;
		this.recyclerview = recyclerview;
		this.mInflater = LayoutInflater.from(mContext);
		this.storageManager = storageManager;
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	public void setData(List<DoctorInfo> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * This empties the list object itself, so a caller holding the same list sees it emptied.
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
		final ChooseDoctorViewHolder mChooseDoctorViewHolder = (ChooseDoctorViewHolder) holder;
		if (!TextUtils.isEmpty(datas.get(position).getAvatarUrl())) {
			imageLoader.displayImage(datas.get(position).getAvatarUrl(), mChooseDoctorViewHolder.doctoricon, options);
		}
		mChooseDoctorViewHolder.doctorname.setText(datas.get(position).getName());
		mChooseDoctorViewHolder.title.setText(datas.get(position).getTitle());
		// If the lookup returns null or an empty string, the text is set to empty so a recycled
		// row does not keep the previous hospital.
		String hostipalname = storageManager.findHospitalNameById(datas.get(position).getHospitalId());
		if (hostipalname != null && !"".equals(hostipalname)) {
			mChooseDoctorViewHolder.firstpractice.setText(hostipalname);
		} else {
			mChooseDoctorViewHolder.firstpractice.setText("");
		}

		// The speciality id is concatenated into a String because this lookup takes a string key.
		String goodat = storageManager.findGoodatById(datas.get(position).getSpecialityId() + "");
		if (goodat != null && !"".equals(goodat)) {
			mChooseDoctorViewHolder.goodat.setText(goodat);
		} else {
			mChooseDoctorViewHolder.goodat.setText("");
		}
		// The price is stored as a string, and a null or non-numeric value makes parseDouble throw
		// here. Zero is shown as plain "0" plus the currency text, while any other value goes
		// through Tools.getDoublePriceAfter first.
		if (Double.parseDouble(datas.get(position).getPrice()) == 0.0) {
			mChooseDoctorViewHolder.price.setText("0" + mContext.getResources().getString(R.string.rmb_text));
		} else {
			mChooseDoctorViewHolder.price.setText(Tools.getDoublePriceAfter(Double.parseDouble(datas.get(position).getPrice())) + mContext.getResources().getString(R.string.rmb_text));
		}
		// Each timestamp is formatted as yyyy-MM-dd HH:mm and followed by a space, so two times
		// give "date1 date2 " with a trailing space. A null or empty list gives an empty string.
		StringBuffer sb = new StringBuffer("");
		if (datas.get(position).getTimeArray() != null && datas.get(position).getTimeArray().size() > 0) {
			List<String> times = datas.get(position).getTimeArray();
			for (int i = 0; i < times.size(); i++) {
				sb.append(Tools.timeStamp2Date(times.get(i), "yyyy-MM-dd HH:mm") + " ");
			}
		}
		mChooseDoctorViewHolder.practicetime.setText(sb.toString());
		mChooseDoctorViewHolder.remark.setText(datas.get(position).getRemark());
		mChooseDoctorViewHolder.choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag tells the shared listener that this tap is a choose action. The adapter
				// does not flip isChoosed itself.
				optionsListener.PostOptions(mChooseDoctorViewHolder.choose, position, "isCHoosed");

			}
		});
		// The background is picked from isChoosed at bind time, so it changes only after the data
		// is updated and the row is bound again.
		if (datas.get(position).isChoosed()) {
			mChooseDoctorViewHolder.choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_xuanze));
		} else {
			mChooseDoctorViewHolder.choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_weixuanze));
		}
		mChooseDoctorViewHolder.adFriendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The same listener receives add-friend taps, told apart by the "addfriend" tag.
				optionsListener.PostOptions(mChooseDoctorViewHolder.adFriendLayout, position, "addfriend");
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the root layout params in the XML are not resolved against
		// the RecyclerView.
		final View v = mInflater.inflate(R.layout.item_choosedoctor, null);
		final RecyclerView.ViewHolder holer = new ChooseDoctorViewHolder(v);

		return holer;
	}

	@Override
	public int getItemViewType(int position) {

		// Each position is its own view type, so holders are reused only for the same position.
		return position;
	}

	public class ChooseDoctorViewHolder extends RecyclerView.ViewHolder {
		CircleImageView doctoricon;
		TextView doctorname;
		TextView title;
		TextView firstpractice;
		TextView goodat;
		TextView price;
		TextView practicetime;
		TextView remark;
		Button choose;
		LinearLayout adFriendLayout;

		public ChooseDoctorViewHolder(View view) {
			super(view);
			doctoricon = (CircleImageView) view.findViewById(R.id.choosedoctor_ci_usericon);
			doctorname = (TextView) view.findViewById(R.id.choosedoctor_tv_doctorname);
			title = (TextView) view.findViewById(R.id.choosedoctor_tv_title);
			firstpractice = (TextView) view.findViewById(R.id.choosedoctor_tv_firstpractice);
			goodat = (TextView) view.findViewById(R.id.choosedoctor_tv_goodat);
			price = (TextView) view.findViewById(R.id.choosedoctor_tv_money);
			practicetime = (TextView) view.findViewById(R.id.choosedoctor_tv_practicetime);
			remark = (TextView) view.findViewById(R.id.choosedoctor_tv_remark);
			choose = (Button) view.findViewById(R.id.choosedoctor_btn_choose);
			adFriendLayout = (LinearLayout) view.findViewById(R.id.choosedoctor_layout_addfriend);
		}
	}

	public void setPostOptionsListener(PostOptionsListener optionsListener) {
		this.optionsListener = optionsListener;
	}

	public interface PostOptionsListener {
		/**
		 * Despite its name, the third parameter carries the action tag for every tap, either
		 * "isCHoosed" or "addfriend".
		 */
		public void PostOptions(View view, int position, String isCHoosed);
	}

}
