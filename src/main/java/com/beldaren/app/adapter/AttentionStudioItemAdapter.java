/*
 * Binds each FollowStudioInfo into one row of a BaseQuickAdapter list, filling in the studio logo,
 * name, type label, follow button text, hospital, department line, years, star rating and a set of
 * tag chips. The constructor reads the star drawable's height once, and every bind reuses it to
 * size the RatingBar. Each bind first clears or overwrites every field, because rows are recycled
 * between items. Taps on the row layout and on the follow button are registered as child clicks,
 * so they reach whatever child-click listener is set on the adapter rather than being handled
 * here.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.FollowStudioInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.LineBreakLayout;

import java.util.List;

public class AttentionStudioItemAdapter extends BaseQuickAdapter<FollowStudioInfo, BaseViewHolder> {
	private Context mContext;
	private int screenWidth;
	/**
	 * Pixel height of the selected-star drawable, measured once in the constructor. It stays 0 if
	 * decoding throws.
	 */
	private int starsImgHeight;
	private LayoutInflater inflater;

	public AttentionStudioItemAdapter(Context context, int screenWidth, int layoutResId, List<FollowStudioInfo> data) {
		super(layoutResId, data);
		this.mContext = context;
		this.screenWidth = screenWidth;
		try {
			// The bitmap is decoded only to read its height, so that later the RatingBar row can
			// be set to exactly one star tall.
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_start_selected);
			starsImgHeight = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	protected void convert(BaseViewHolder helper, FollowStudioInfo item) {

		// 动态新加-头像
		int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
		int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);
		ImageView studioLogo = helper.getView(R.id.studioLogo);
		ViewGroup.LayoutParams layoutParams = studioLogo.getLayoutParams();
		layoutParams.width = studioLogoWidth;
		layoutParams.height = studioLogoHeight;
		studioLogo.setLayoutParams(layoutParams);
		// Without a picture no image request is made, and the ImageView is left as it was.
		if (item.getPicture() != null) {
			GlideUtils.init().url(item.getPicture().getUrl()).targetView(studioLogo).thumbNail(1).showImage(null);
		}
			// 显示数据
		String studioTitle = item.getName().replace(mContext.getString(R.string.doctor_studio_text), "").replace(mContext.getString(R.string.nurse_studio_text), "");
		helper.setText(R.id.studioTitle, studioTitle);
		
		//工作室类型
		if(  item.getWookRoomTypeId() == 5) {
			helper.setText(R.id.studioTitleType, R.string.nurse_studio_text);
		}else{
			helper.setText(R.id.studioTitleType, R.string.doctor_studio_text);
		}
		
		
		// A followed studio shows the cancel-follow text and an unfollowed one shows the follow
		// text.
		helper.setText(R.id.attention,
				item.isFollowed() ? R.string.attention_cancel_attention_text : R.string.attention_attention_text);
		// 显示数据
		if (!TextUtils.isEmpty(item.getHospital())) {
			helper.setText(R.id.hospital, item.getHospital());
		} else {
			// The text is set to empty explicitly so that a recycled row does not keep the
			// previous item's hospital.
			helper.setText(R.id.hospital, "");
		}
		// The department and the technical title are joined by a separator. The separator is added
		// only before the technical title, so with no department the text starts with the
		// separator.
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(item.getDepartment())) {
			buffer.append(item.getDepartment());

		}
		if (!TextUtils.isEmpty(item.getTechnical())) {
			buffer.append(mContext.getString(R.string.default_text_point));
			buffer.append(item.getTechnical());
		}

		helper.setText(R.id.studioInfo, buffer.toString());
		helper.setText(R.id.studioYears, String.format(mContext.getString(R.string.studio_years), "" + item.getSeniority()));
		// The grade is cast before halving so the half is kept, e.g. grade 7 gives a rating of 3.5
		// rather than 3.
		float realRating = (float) item.getGrade() / 2;
		RatingBar studioRating = helper.getView(R.id.studioRating);
		ViewGroup.LayoutParams ratingBarParams = studioRating.getLayoutParams();
		ratingBarParams.height = starsImgHeight;
		studioRating.setLayoutParams(ratingBarParams);
		studioRating.setRating(realRating);
		// The float is shown as text, so whole ratings appear as "4.0".
		helper.setText(R.id.ratingText, realRating + "");
		LineBreakLayout studioLable = helper.getView(R.id.studioLable);
		String adeptDomain = item.getAdeptField();
		// Old chips are removed first, or tags from earlier items bound to this recycled row would
		// pile up.
		studioLable.removeAllViews();
		if (!TextUtils.isEmpty(adeptDomain)) {
			// The field is split on single spaces. Empty pieces from repeated spaces are dropped
			// by the trim check below.
			if (adeptDomain.contains(" ")) {
				String[] lableArray = adeptDomain.split(" ");
				for (String lable : lableArray) {
					if (!TextUtils.isEmpty(lable.trim())) {
						// The chip is inflated with no parent, and LineBreakLayout supplies its
						// layout params when it is added.
						TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_lable, null);
						tv.setText(lable.trim());
						tv.setSelected(false);
						studioLable.addView(tv);
					}
				}

			} else {
				if (!TextUtils.isEmpty(adeptDomain.trim())) {
					TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_lable, null);
					tv.setText(adeptDomain.trim());
					tv.setSelected(false);
					studioLable.addView(tv);
				}
			}
		}

		// These only register the views for child-click callbacks. The handling happens in the
		// adapter's listener.
		helper.addOnClickListener(R.id.studiodocotr_layout);
		helper.addOnClickListener(R.id.attention);
	}

}
