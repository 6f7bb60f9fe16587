/*
 * Shows followed orders in a RecyclerView whose row layout comes from each bean's getViewType: 2
 * builds an order card and 11 builds an image row. For order cards, the bean's OrderInfo fills the
 * avatar, doctor name, title, order number, hospital and address. The hospital name and address
 * (district name plus street) are then looked up by hospital id through the injected
 * StorageManager and overwrite that text. Card taps go to the PostOptionsListener with the
 * position and the operation "layout". The list is shared with the caller; setData replaces it and
 * clearData empties it.
 */
package com.beldaren.app.adapter;

import android.content.Context;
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
import com.beldaren.app.beans.MyAttentionBean;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class MyAttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<MyAttentionBean> datas;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context mContext;
	private RecyclerView recyclerview;
	/**
	 * Supplies hospital name, hospital address, district id and district name by id while order
	 * cards are bound.
	 */
	private StorageManager storageManager;

	public void setData(List<MyAttentionBean> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void clearData() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	public MyAttentionAdapter(Context mContext,
							  List<MyAttentionBean> datas, RecyclerView recyclerview, StorageManager storageManager) {
		this.mContext = mContext;
		this.datas = datas;
		this.recyclerview = recyclerview;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
		this.storageManager = storageManager;
	}

	@Override
	public int getItemCount() {
		return this.datas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		// Only type 2 is bound here; type 11 rows get an ImageHolder from onCreateViewHolder, but
		// no image is set on it.
		switch (getItemViewType(position)) {
			
			case 2:
				final MyAttentionHolder mMyAttentionHolder = (MyAttentionHolder) holder;
				// The avatar loads only when a URL is present; with an empty one, a recycled row
				// keeps its previous image.
				if (!TextUtils.isEmpty(datas.get(position).getOrderInfo().getSponsorAvatar())) {
					imageLoader.displayImage(datas.get(position).getOrderInfo().getSponsorAvatar(),
							mMyAttentionHolder.doctoricon, options);
				}
				mMyAttentionHolder.doctorname.setText(datas.get(position)
						.getOrderInfo().getSponsorName());
                mMyAttentionHolder.operation.setText(datas.get(position).getOrderInfo().getTitle());
				mMyAttentionHolder.ordercode.setText(mContext
						.getResources().getString(R.string.attention_ordernumber)
						+ datas.get(position).getOrderInfo().getOrderNumber());
				mMyAttentionHolder.hospital.setText(mContext
						.getResources().getString(R.string.attention_hospitaladdress)
						+ datas.get(position).getOrderInfo().getHospitalName());
				mMyAttentionHolder.address.setText(mContext
						.getResources().getString(R.string.attention_hospitalname)
								+ datas.get(position).getOrderInfo().getHospitalAddress());
                mMyAttentionHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						optionsListener.PostOptions(mMyAttentionHolder.layout, position, "layout");
                    }
                });
                
				// The stored hospital name replaces the labelled text set a few lines above; a
				// null or empty result clears the field to "".
				String hospitalName = storageManager.findHospitalNameById(datas.get(position).getOrderInfo().getHospitalId());
				if (hospitalName != null && !"".equals(hospitalName)) {
					mMyAttentionHolder.hospital.setText(hospitalName);
				} else {
					mMyAttentionHolder.hospital.setText("");
				}
				
				// Address and district id are looked up with the same hospital id. An empty
				// district id skips the name lookup and leaves fullname as "".
				String address = storageManager.findHospitalAddressById(datas.get(position).getOrderInfo().getHospitalId());
				String districtId = storageManager.findDistrictIdById(datas.get(position).getOrderInfo().getHospitalId());
				System.out.println("districtId==" + districtId);
				String fullname = "";
				// A non-empty districtId must be a decimal integer string, because
				// Integer.parseInt throws NumberFormatException for anything else.
				if (!"".equals(districtId)) {
					fullname = storageManager.findDistrictNameById(Integer.parseInt(districtId));
				}
				
				// The district name is prefixed to the street address with no separator, e.g.
				// district "A" and address "B" give "AB". A null address shows the district name
				// alone.
				if (address != null) mMyAttentionHolder.address.setText(fullname + address);
				else mMyAttentionHolder.address.setText("" + fullname);
				
				
				// The badge is set to VISIBLE or GONE on every bind, so a recycled row cannot keep
				// the previous row's state.
				if(datas.get(position).getOrderInfo().isDirective()){
					mMyAttentionHolder.isdirectinal.setVisibility(View.VISIBLE);
				} else {
					mMyAttentionHolder.isdirectinal.setVisibility(View.GONE);
				}
				break;

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		RecyclerView.ViewHolder holer = null;
		
		// A view type other than 2 or 11 returns a null holder.
		switch (viewType) {

			case 2:
				v = mInflater
						.inflate(R.layout.item_mytreatment_attention, null);
				holer = new MyAttentionHolder(v);
				break;
			case 11:
				v = mInflater.inflate(R.layout.item_iv_adimage, null);
				holer = new ImageHolder(v);
				break;
		}
		return holer;
	}

	@Override
	public int getItemViewType(int position) {
		// The bean's own view type drives layout choice, so every bean must report 2 or 11 to get
		// a holder.
		return datas.get(position).getViewType();
	}

	
	public class ImageHolder extends RecyclerView.ViewHolder {
		ImageView adIV;

		public ImageHolder(View view) {
			super(view);
			this.adIV = (ImageView) view.findViewById(R.id.item_iv_image);
		}
	}

	public class MyAttentionHolder extends RecyclerView.ViewHolder {
		CircleImageView doctoricon;
		TextView doctorname,hospital,address;
        TextView operation;
        ImageView isdirectinal;
        LinearLayout layout;
        TextView ordercode;

		public MyAttentionHolder(View view) {
			super(view);
			this.doctoricon = (CircleImageView) view
					.findViewById(R.id.attention_ci_usericon);
			this.doctorname = (TextView) view
					.findViewById(R.id.attention_tv_doctorname);
			this.isdirectinal = (ImageView) view
					.findViewById(R.id.attention_iv_dingxiang);
            this.operation = (TextView) view.findViewById(R.id.attention_tv_treatment);
			this.ordercode = (TextView) view.findViewById(R.id.attention_tv_ordercode);
			this.hospital = (TextView) view.findViewById(R.id.attention_tv_hospital);
			this.address = (TextView) view.findViewById(R.id.attention_tv_address);
			this.layout = (LinearLayout) view.findViewById(R.id.myattention_bg);
		}
	}

	/**
	 * Called with the tapped layout, the row position and the operation name; here the position
	 * comes before the operation.
	 */
	public interface PostOptionsListener {
		void PostOptions(View layout, int position, String operation);
	}

	private PostOptionsListener optionsListener;

	public void setPostOptionsListener(PostOptionsListener listener) {
		this.optionsListener = listener;
	}
}
