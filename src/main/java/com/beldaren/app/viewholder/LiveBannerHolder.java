/*
 * Builds and fills one page of a live-hall banner carousel from an AdBean. createView inflates the
 * page, caches its child views in fields and sets their heights. UpdateUI then binds each item
 * through those fields, so createView must run before it. A holder made with isLiveBanner true
 * shows only the image.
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
 * 直播大厅轮播控件
 */
public class LiveBannerHolder implements Holder<AdBean> {

	private RelativeLayout liveBanner;
	private ImageView banner;// 背景
	private TextView status;// 是否直播
	private TextView title;// 标题
	private ImageView banner_bg;
	/**
	 * Fixed for the life of the holder. When it is true, every bind hides the overlay, title and
	 * status, and nothing in this class makes them visible again.
	 */
	private boolean isLiveBanner=false;

    /**
     * Pixel height given to the page root; the overlay image gets half of it.
     */
    private int height;// 轮播高度
	
	private LayoutInflater inflater;
	private DisplayImageOptions options = ImageOptionUtils.getBaseImageOptions();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
	
	public LiveBannerHolder(Context context, int height) {
		this.inflater = LayoutInflater.from(context);
		this.height = height;
	}
	
	public LiveBannerHolder(Context context, int height, boolean isLiveBanner) {
		this.inflater = LayoutInflater.from(context);
		this.height = height;
		this.isLiveBanner=isLiveBanner;
	}

	@Override
	public View createView(Context context) {
		View view = inflater.inflate(R.layout.view_live_banner, null);
		liveBanner = (RelativeLayout) view.findViewById(R.id.liveBanner);
		banner = (ImageView) view.findViewById(R.id.banner);
		banner_bg = (ImageView) view.findViewById(R.id.banner_bg);
		title = (TextView) view.findViewById(R.id.title);
		status = (TextView) view.findViewById(R.id.status);

		ViewGroup.LayoutParams lp_parent = liveBanner.getLayoutParams();
		lp_parent.height = height;
		liveBanner.setLayoutParams(lp_parent);

		ViewGroup.LayoutParams lp_bg = banner_bg.getLayoutParams();
		// Integer division: a height of 400 gives a 200 px overlay, and 401 also gives 200.
		lp_bg.height = height / 2;
		banner_bg.setLayoutParams(lp_bg);
		return view;
	}

    @Override
    public void UpdateUI(Context context, int position, AdBean data) {
		if(data != null ){
			// ImageLoader loads asynchronously, so the image view is filled after this call
			// returns; the texts below are set at once.
			mImageLoader.displayImage(data.getADImageUrl(), banner, options);
			if(!TextUtils.isEmpty(data.getTitle())){
				title.setText(data.getTitle());
			}else{
				// Cleared explicitly so that a reused page does not keep the title of an earlier
				// ad.
				title.setText("");
			}
			
			if(!TextUtils.isEmpty(data.getSource())){
				status.setText(data.getSource());
			}else{
				// Cleared for the same reason as the title.
				status.setText("");
			}
		}
		// Applied even when data is null, so a null item keeps its old image and texts but is
		// still hidden.
		if(isLiveBanner){
			banner_bg.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
		}
    }
}
