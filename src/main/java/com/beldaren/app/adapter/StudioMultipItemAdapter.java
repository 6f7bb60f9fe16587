/*
 * Binds studio entries to two RecyclerView row layouts through BaseMultiItemQuickAdapter, type 0
 * as a team member row and type 1 as a hot association row. convert fills each row from the item's
 * studio info: a logo loaded with Universal Image Loader, the name, the description, and a tag
 * shown only while the studio is streaming live. Each item must carry non-null studio info, since
 * convert reads it without a check.
 */
package com.beldaren.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.StudioMutipleItemInfo;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class StudioMultipItemAdapter extends BaseMultiItemQuickAdapter<StudioMutipleItemInfo, BaseViewHolder> {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public StudioMultipItemAdapter(List<StudioMutipleItemInfo> data) {
		super(data);
		addItemType(0, R.layout.item_live_team);
		addItemType(1, R.layout.item_live_hot_association);
		// One loader instance and one set of display options are fetched here and reused for every
		// row.
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	@Override
	protected void convert(BaseViewHolder helper, StudioMutipleItemInfo item) {
		
		YPLiveStudioInfo studioInfo = item.getStudioInfo();
		switch (item.getItemType()) {
		case 0:
			CircleImageView avatar = (CircleImageView) helper.getView(R.id.member_avater);
			PictureBean logoPic = studioInfo.getPicture();
			// The URL is kept in the view's tag and loading is skipped when the tag already holds
			// the same URL, so rebinding the same studio does not reload; a missing or empty URL
			// leaves the previous image in place.
			if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl()) && 
					!logoPic.getUrl().equals(avatar.getTag())) {
				avatar.setTag(logoPic.getUrl());
				imageLoader.displayImage(logoPic.getUrl(), avatar, options);
			}
			
			helper.setText(R.id.member_name, studioInfo.getName());
			helper.setText(R.id.member_content, studioInfo.getDescription());
			
			TextView sttag = (TextView) helper.getView(R.id.ivTag);
			// INVISIBLE rather than GONE keeps the tag's space in the layout whether or not the
			// studio is live.
			sttag.setVisibility(studioInfo.getLivingStreamStateId()==LiveConstant.STATUS_LIVE_ING ? View.VISIBLE : View.INVISIBLE);
			break;
		case 1:
			CircleImageView avatar2 = (CircleImageView) helper.getView(R.id.ivLogo);
			PictureBean logoPic2 = studioInfo.getPicture();
			// Same tag check as the team row, applied to the association logo view.
			if (logoPic2 != null && !TextUtils.isEmpty(logoPic2.getUrl()) && 
					!logoPic2.getUrl().equals(avatar2.getTag())) {
				avatar2.setTag(logoPic2.getUrl());
				imageLoader.displayImage(logoPic2.getUrl(), avatar2, options);
			}
			
			helper.setText(R.id.associationName, studioInfo.getName());
			helper.setText(R.id.associationContent, studioInfo.getDescription());
			
			TextView ivtag = (TextView) helper.getView(R.id.ivTag);
			ivtag.setVisibility(studioInfo.getLivingStreamStateId()==LiveConstant.STATUS_LIVE_ING ? View.VISIBLE : View.INVISIBLE);
			break;
		default:
			break;
		}
	}

}
