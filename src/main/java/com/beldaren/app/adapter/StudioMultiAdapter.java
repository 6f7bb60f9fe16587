/*
 * Binds studio entries into a RecyclerView list through BaseMultiItemQuickAdapter, which picks a
 * layout by each item's type code and calls convert on every bind. convert sends type 0 to a
 * compact card with a round logo and follower count, type 1 to a doctor card with title, hospital,
 * rating and label chips, and type 2 to an organization card with a round logo and description.
 * The constructors register which type codes have layouts and record the screen width and star
 * image height that the bind methods read when sizing views.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.StudioMultiInfo;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LineBreakLayout;

import java.util.List;

public class StudioMultiAdapter extends BaseMultiItemQuickAdapter<StudioMultiInfo, BaseViewHolder> {

	private Context mContext;
	private LayoutInflater inflater;
	private int screenWidth;
	/**
	 * Pixel height of the selected-star drawable, used as the RatingBar height on doctor cards; it
	 * stays 0 when decoding throws.
	 */
	private int starsImgHeight;
	
	/**
	 * Registers all three type codes, so one list can mix compact, doctor and organization rows.
	 */
	public StudioMultiAdapter(Context mContext, int screenWidth, List<StudioMultiInfo> data) {
		super(data);
		this.mContext = mContext;
		this.screenWidth = screenWidth;
		// The bitmap is decoded only to read its height; if that throws, for example on a null
		// result, the exception is printed and the constructor still registers its layouts.
		try {
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_start_selected);
			starsImgHeight = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		addItemType(0, R.layout.item_new_studio_all);
		addItemType(1, R.layout.item_new_studio_doctor);
		addItemType(2, R.layout.item_new_studio_organization);
	}

	/**
	 * Registers only the layout chosen by isRecommendStudio (0, 1 or 2), and any other value
	 * registers none; only choice 1 also creates the inflater.
	 */
	public StudioMultiAdapter(Context mContext, int screenWidth, int isRecommendStudio, List<StudioMultiInfo> data) {
		super(data);
		this.mContext = mContext;
		this.screenWidth = screenWidth;
		try {
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_start_selected);
			starsImgHeight = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		switch (isRecommendStudio) {
		case 0:
			addItemType(0, R.layout.item_new_studio_all);
			break;
		case 1:
			addItemType(1, R.layout.item_new_studio_doctor);
			inflater = LayoutInflater.from(mContext);
			break;
		case 2:
			addItemType(2, R.layout.item_new_studio_organization);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void convert(BaseViewHolder helper, StudioMultiInfo item) {
		// Dispatches on the holder's view type, which the base adapter derived from the item's
		// type when the row was created; unknown types are left unbound.
		switch (helper.getItemViewType()) {
		case 0:
			setStudioAllInfo(helper, item);
			break;
		case 1:
			setStudioDoctorInfo(helper, item);
			break;
		case 2:
			setStudioOrganizationInfo(helper, item);
			break;
		default:
			break;
		}
	}
	
	
	private void setStudioAllInfo(BaseViewHolder helper, StudioMultiInfo item) {
		// Sizes come from ScreenUtils.getViewHeight with the screen width, a base of 750 and a
		// per-view value (270 for the card width, 190 for the logo side), and they are applied
		// before any data check, so a row without studio info still gets sized views.
		int layoutWidth = ScreenUtils.getViewHeight(screenWidth, 750, 270);
		int studioLogoSize = ScreenUtils.getViewHeight(screenWidth, 750, 190);		
		LinearLayout layoutStudio = (LinearLayout) helper.getView(R.id.layoutStudio);
		ViewGroup.LayoutParams layoutParams = layoutStudio.getLayoutParams();
		layoutParams.width = layoutWidth;
		layoutStudio.setLayoutParams(layoutParams);
		
		CircleImageView studioLogo = (CircleImageView) helper.getView(R.id.studioLogo);
		ViewGroup.LayoutParams logoParams = studioLogo.getLayoutParams();
		logoParams.width = studioLogoSize;
		logoParams.height = studioLogoSize;
		studioLogo.setLayoutParams(logoParams);
		
		YPLiveStudioInfo studioInfo = item.getStudioInfo();
		
		// Data is filled only when the item's own type also reads 0 and it carries studio info;
		// otherwise the recycled views keep whatever they showed last.
		if (item.getItemType() == 0) {
			if (studioInfo != null) {
				if (studioInfo.getPicture() != null) {
					GlideUtils.init().url(studioInfo.getPicture().getUrl())
							.targetView(studioLogo)
							.thumbNail(0.5f)
							.showImage(null);
				} else {
					// Clearing the drawable stops a recycled row from showing the previous
					// studio's logo.
					studioLogo.setImageDrawable(null);
				}
				
				helper.setText(R.id.studioName,  studioInfo.getName());

				// Counts above zero are shown as numbers, so 12 fills the format as "12"; zero or
				// negative counts show "0".
				if (studioInfo.getFollowCount() > 0) {
					helper.setText(R.id.attentionCount, 
							String.format(
								mContext.getResources().getString(R.string.live_studio_attention_count), 
								"" + studioInfo.getFollowCount()));
				} else {
					helper.setText(R.id.attentionCount, 
							String.format(
								mContext.getResources().getString(R.string.live_studio_attention_count), 
								"0"));
				}
			}
		}
		
		// Registered outside the data checks, so the card reports clicks even when studio info is
		// null.
		helper.addOnClickListener(R.id.layoutStudio);
	}
	
	private void setStudioDoctorInfo(BaseViewHolder helper, StudioMultiInfo item) {
		// The doctor photo takes separate width (142) and height (192) values against the 750
		// base, unlike the square logos of the other two types.
		int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
		int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);
		ImageView studioLogo = (ImageView) helper.getView(R.id.studioLogo);
		ViewGroup.LayoutParams layoutParams = studioLogo.getLayoutParams();
		layoutParams.width = studioLogoWidth;
		layoutParams.height = studioLogoHeight;
		studioLogo.setLayoutParams(layoutParams);
		
		YPLiveStudioInfo studioInfo = item.getStudioInfo();
		
		if (item.getItemType() == 1) {
			if (studioInfo != null) {
				if (studioInfo.getPicture() != null) {
					GlideUtils.init().url(studioInfo.getPicture().getUrl())
							.targetView(studioLogo)
							.thumbNail(1.0f)
							.showImage(null);
				} else {
					studioLogo.setImageDrawable(null);
				}
				
				// Removes the doctor and nurse studio texts wherever they occur in the name,
				// because the type label is written separately into studioTitleType; getName must
				// not return null here.
				String studioTitle = 
						studioInfo.getName().replace(mContext.getString(R.string.doctor_studio_text), "")
											.replace(mContext.getString(R.string.nurse_studio_text), "");
				helper.setText(R.id.studioTitle,  studioTitle);
				// Room type id 5 selects the nurse label; every other id selects the doctor label.
				if (studioInfo.getWookRoomTypeId() == 5) {
					helper.setText(R.id.studioTitleType,  R.string.nurse_studio_text);
				} else {
					helper.setText(R.id.studioTitleType,  R.string.doctor_studio_text);
				}
				helper.setText(R.id.attention,  studioInfo.isFollowed() 
						? R.string.attention_cancel_attention_text : 
						  R.string.attention_attention_text);
				
				if (!TextUtils.isEmpty(studioInfo.getHospital())) {
					helper.setText(R.id.hospital, studioInfo.getHospital());
				} else {
					// An empty hospital writes an empty string so a recycled row does not keep the
					// previous hospital.
					helper.setText(R.id.hospital, "");
				}

				// Department and technical title are joined with the point separator: "A" and "B"
				// give A, separator, B; with no department the text starts with the separator, and
				// with no technical title only the department shows.
				StringBuffer buffer = new StringBuffer();
				if (!TextUtils.isEmpty(studioInfo.getDepartment())) {
					buffer.append(studioInfo.getDepartment());
				}
				if (!TextUtils.isEmpty(studioInfo.getTechnical())) {
					buffer.append(mContext.getString(R.string.default_text_point));
					buffer.append(studioInfo.getTechnical());
				}
				helper.setText(R.id.studioInfo, buffer.toString());
				helper.setText(R.id.studioYears,  String.format(
						mContext.getString(R.string.studio_years), 
						"" + studioInfo.getSeniority()));
				
				// The grade is halved onto the star scale, so a grade of 9 shows 4.5 stars and the
				// text "4.5".
				float realRating = studioInfo.getGrade() / 2.0f;
				RatingBar studioRating = (RatingBar) helper.getView(R.id.studioRating);
				ViewGroup.LayoutParams ratingBarParams = studioRating.getLayoutParams();
				// The bar height follows the star drawable's height, and is 0 when decoding failed
				// in the constructor.
				ratingBarParams.height = starsImgHeight;
				studioRating.setLayoutParams(ratingBarParams);
				studioRating.setRating(realRating);	
				helper.setText(R.id.ratingText,  realRating+"");
			
				LineBreakLayout studioLable = (LineBreakLayout) helper.getView(R.id.studioLable);
				String adeptDomain = studioInfo.getAdeptField();
				// Chips are cleared before each bind because the holder may be reused for another
				// studio.
				studioLable.removeAllViews();
				if (!TextUtils.isEmpty(adeptDomain)) {
					// Splitting on single spaces leaves empty pieces where spaces repeat; these
					// fail the trimmed-empty check and add no chip, so "a  b" yields chips a and
					// b.
					if (adeptDomain.contains(" ")) {
						String[] lableArray = adeptDomain.split(" ");
						for (String lable : lableArray) {
							if (!TextUtils.isEmpty(lable.trim())) {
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
				// Unlike the compact card, the click listener is registered only when studio info
				// exists.
				helper.addOnClickListener(R.id.studiodocotr_layout);
			}
		}
	}
	
	private void setStudioOrganizationInfo(BaseViewHolder helper, StudioMultiInfo item) {
		// Organization logos are square, with the side from the value 130 against the 750 base.
		int studioLogoSize = ScreenUtils.getViewHeight(screenWidth, 750, 130);
		
		CircleImageView studioLogo = (CircleImageView) helper.getView(R.id.studioLogo);
		ViewGroup.LayoutParams logoParams = studioLogo.getLayoutParams();
		logoParams.width = studioLogoSize;
		logoParams.height = studioLogoSize;
		studioLogo.setLayoutParams(logoParams);
		
		YPLiveStudioInfo studioInfo = item.getStudioInfo();
		
		if (item.getItemType() == 2) {
			if (studioInfo != null) {
				if (studioInfo.getPicture() != null) {
					GlideUtils.init().url(studioInfo.getPicture().getUrl())
							.targetView(studioLogo)
							.thumbNail(1.0f)
							.showImage(null);
				} else {
					studioLogo.setImageDrawable(null);
				}
				
				helper.setText(R.id.studioTitle,  studioInfo.getName());
				helper.setText(R.id.attention,  studioInfo.isFollowed() 
						? R.string.attention_cancel_attention_text : 
						  R.string.attention_attention_text);
				helper.setText(R.id.studioInfo, studioInfo.getDescription());
				// Registered only inside the studio-info branch, like the doctor card.
				helper.addOnClickListener(R.id.studioorganization_layout);
			}
		}
	}

}
