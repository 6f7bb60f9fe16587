/*
 * Binds followed-studio items to rows that show a round logo, a title, a description and a follow
 * toggle label. The logo is resized on each bind from the screen width passed in, then loaded
 * through GlideUtils when the item has a picture. Taps on the studio block and on the follow
 * button are registered as child clicks for the owner.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.FollowStudioInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class AttentionAssociationItemAdapter extends BaseQuickAdapter<FollowStudioInfo, BaseViewHolder> {
	private Context mContext;
	private int starsImgHeight;

	private int screenWidth;
	private LayoutInflater inflater;

	public AttentionAssociationItemAdapter(Context context, int screenWidth, int layoutResId
			, List<FollowStudioInfo> data) {
		super(layoutResId, data);
		mContext = context;
		this.screenWidth = screenWidth;
		Bitmap bmp;
		// If decoding fails, the exception is printed and starsImgHeight stays 0.
		try {
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_start_selected);
			starsImgHeight = bmp.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	protected void convert(BaseViewHolder helper, FollowStudioInfo item) {
		// Recomputed on each bind from screenWidth with 750 and 130 as inputs; width and height
		// get the same value, so the logo bounds are square.
		int studioLogoSize = ScreenUtils.getViewHeight(screenWidth, 750, 130);
		CircleImageView studioLogo = helper.getView(R.id.studioLogo);
		ViewGroup.LayoutParams logoParams = studioLogo.getLayoutParams();
		logoParams.width = studioLogoSize;
		logoParams.height = studioLogoSize;
		studioLogo.setLayoutParams(logoParams);
		// A null picture skips loading, and the view's previous image is cleared.
		if (item.getPicture() != null) {
			GlideUtils.init().url(item.getPicture().getUrl())
					.targetView(studioLogo).thumbNail(0.5f).showImage(null);
		} else {
			studioLogo.setImageDrawable(null);
		}
		helper.setText(R.id.studioTitle, item.getName());
		// A followed studio shows the cancel-follow text, otherwise the follow text.
		helper.setText(R.id.attention, item.isFollowed() ? R.string.attention_cancel_attention_text : R.string.attention_attention_text);
		helper.setText(R.id.studioInfo, item.getDescription());

		helper.addOnClickListener(R.id.studioorganization_layout);;
		helper.addOnClickListener(R.id.attention);;
	}
}
