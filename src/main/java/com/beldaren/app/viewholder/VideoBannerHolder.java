/*
 * Builds and fills one page of a video banner carousel from an AdBean, in the same two steps as
 * LiveBannerHolder. createView inflates the page, caches the child views and sets their heights.
 * UpdateUI binds each item through those cached views, so createView must run first. Besides the
 * image and the title, it shows an ad tag for a single ad type.
 */
package com.beldaren.app.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.utils.ImageOptionUtils;

/**
 * 直播大厅 视频轮播控件
 */
public class VideoBannerHolder implements Holder<AdBean> {

	private RelativeLayout rl_banner;
	private ImageView banner;
	private ImageView banner_bg;
	private ImageView banner_tag;// 广告标签
	private TextView title;// 标题

	private LayoutInflater inflater;
	private int height;
	private DisplayImageOptions options = ImageOptionUtils.getBaseImageOptions();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
	
	public VideoBannerHolder(Context context, int height) {
		this.inflater = LayoutInflater.from(context);
		this.height = height;
	}

	@Override
	public View createView(Context context) {
		View view = inflater.inflate(R.layout.view_video_banner, null);
		rl_banner = (RelativeLayout) view.findViewById(R.id.rl_banner);
		banner = (ImageView) view.findViewById(R.id.banner);
		banner_bg = (ImageView) view.findViewById(R.id.banner_bg);
		banner_tag = (ImageView) view.findViewById(R.id.banner_tag);
		title = (TextView) view.findViewById(R.id.title);

		ViewGroup.LayoutParams lp_parent = rl_banner.getLayoutParams();
		lp_parent.height = height;
		rl_banner.setLayoutParams(lp_parent);

		ViewGroup.LayoutParams lp_bg = banner_bg.getLayoutParams();
		// The root takes the full height and the overlay half of it, rounded down: 300 gives 150,
		// and 301 gives 150 as well.
		lp_bg.height = height / 2;
		banner_bg.setLayoutParams(lp_bg);
		return view;
	}

    @Override
    public void UpdateUI(Context context, int position, AdBean data) {
		// A null item leaves the page showing whatever it last displayed.
		if(data != null ){
			// The image loads asynchronously; the tag and the title below are set immediately.
			mImageLoader.displayImage(data.getADImageUrl(), banner, options);
			
			// 广告类型为4时显示标签
			if(data.getAdType() == 4){
				banner_tag.setVisibility(View.VISIBLE);
			}else{
				// Hidden explicitly so that a reused page does not keep the tag of an earlier ad.
				banner_tag.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(data.getTitle())){
				title.setText(data.getTitle());
			}else{
				// Cleared so that a reused page does not keep an old title.
				title.setText("");
			}
			
		}
    }
}
