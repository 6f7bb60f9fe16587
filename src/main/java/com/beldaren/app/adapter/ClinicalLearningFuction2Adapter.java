/*
 * Displays a mixed RecyclerView list in which each row's bean decides through getViewType()
 * whether it is an auto-turning ad banner (type 0) or a medical record card (type 1). Tapping a
 * banner page or a card opens a web page or a record detail screen. Card, praise and comment taps
 * are reported to the PostOptionsListener as a view, the row position and a type string, so
 * setPostOptionsListener is expected to be called before cards can be tapped. The last banner that
 * was fully bound is kept in a field, so the host can pause and resume it through startTurning and
 * stopTurning.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.MedicalRecordDetail1Activity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.MedicalRecordAllDateaBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.lang.reflect.Field;
import java.util.List;

public class ClinicalLearningFuction2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MedicalRecordAllDateaBean> listdatas;
    /**
     * Holds the banner from the most recent type-0 row that had ads and was not already turning.
     * It stays null until then, and startTurning and stopTurning do nothing while it is null.
     */
    private ConvenientBanner banner;
    private PostOptionsListener optionsListener;
    private List<AdBean> listAd;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Pixel width the banner is stretched to. It is also passed in to derive the banner height.
     */
    private int screenWidth;
    private OnRefreshLayoutCanScroll mOnRefreshLayoutCanScroll;

    private Field field;

    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll mOnRefreshLayoutCanScroll) {
        this.mOnRefreshLayoutCanScroll = mOnRefreshLayoutCanScroll;
    }

    /**
     * The list is kept by reference, not copied, so clearData also empties the caller's list.
     */
    public ClinicalLearningFuction2Adapter(Context mContext, List<MedicalRecordAllDateaBean> listdatas, int screenWidth){
        this.mContext = mContext;
        this.listdatas = listdatas;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        this.screenWidth = screenWidth;
    }

    /**
     * datas must be non-null, because getItemCount reads its size with no check.
     */
    public void setData(List<MedicalRecordAllDateaBean> datas){
        this.listdatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, which is the same list object the caller handed to the constructor
     * or to setData.
     */
    public void clearData(){
        this.listdatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 开始轮播
     *
     * @param turnTime
     */
    public void startTurning(long turnTime) {
        // Stopping first means a banner that is already running is restarted with the new
        // turnTime.
        stopTurning();
        if (banner != null)
            banner.startTurning(turnTime);
    }

    /**
     * 停止轮播
     */
    public void stopTurning() {
        // Does nothing when no banner is bound yet or when it is already stopped.
        if (banner != null && banner.isTurning())
            banner.stopTurning();
    }

    @Override
    public int getItemCount() {
        return listdatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Must match the type used in onCreateViewHolder, because each case casts the holder to
        // that type's class.
        switch (getItemViewType(position)){
            case 0:
                AdHolder adHolder = (AdHolder)holder;
                // Derives the height from the screen width together with a 750 by 280 reference
                // size.
                int bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth,750,280);
                ViewGroup.LayoutParams lp = adHolder.convenientBanner.getLayoutParams();
                // The banner is sized before the early returns below, so a row with no ads still
                // keeps the banner's full box.
                lp.height = bannerHeight;
                lp.width = screenWidth;
                adHolder.convenientBanner.setLayoutParams(lp);

                // listAd is a field, not a local, because the page click listener below reads it
                // when a page is tapped. It is only replaced when the pages are set below.
                List<AdBean> ads = listdatas.get(position).getAdArrayList();

                // Without ads the row returns early, and neither listAd nor the banner field
                // changes.
                if (ads == null)
                    return;

                if (ads.size() <= 0)
                    return;

                // A banner that is already turning is left alone, so a rebind does not reset its
                // pages and restart it.
                if (adHolder.convenientBanner != null && adHolder.convenientBanner.isTurning())
                    return;
                // Assigned only after every early exit has passed, so a skipped bind leaves the
                // previous ads in place for the click listener.
                listAd = ads;

                // The first drawable is for unselected dots and the second for the current page.
                adHolder.convenientBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
                adHolder.convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                adHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Inside this listener, position is the banner page index, which shadows
                        // the row position.
                        AdBean adInfo = listAd.get(position);
                        // Ad type 1 treats source as a web URL and opens it with the ad title. Any
                        // other type treats source as a record case id.
                        if (adInfo.getAdType() == 1){
                            Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                            mIntent.putExtra("url",adInfo.getSource());
                            mIntent.putExtra("title",adInfo.getTitle());
                            mContext.startActivity(mIntent);
                        }else{
                            Intent intent = new Intent(mContext, MedicalRecordDetail1Activity.class);
                            intent.putExtra("caseId",adInfo.getSource());
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Every page gets its own holder.
                adHolder.convenientBanner.setPages(new CBViewHolderCreator<ConvenientBannerHolder>() {
                    @Override
                    public ConvenientBannerHolder createHolder() {
                        return new ConvenientBannerHolder();
                    }
                }, listAd);
                // The banner is stored before startTurning, so the external start and stop calls
                // act on this banner.
                banner = adHolder.convenientBanner;
                startTurning(ApplicationConfig.bannerTurnTime);
                break;
            case 1:
                final ListHolder listHolder = (ListHolder)holder;
                // Type-1 rows read all of their data from getMedicalRecordList().
                listHolder.nameTextView.setText(listdatas.get(position).getMedicalRecordList().getCaseName());
                listHolder.contentTextView.setText(listdatas.get(position).getMedicalRecordList().getCaseText());

                // A card tap first opens the detail screen and then reports "detail" to the
                // listener.
                listHolder.contentRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MedicalRecordDetail1Activity.class);
                        intent.putExtra("caseId",listdatas.get(position).getMedicalRecordList().getCaseID());
                        mContext.startActivity(intent);
                        optionsListener.PostOptions(listHolder.contentRelativeLayout,position,"detail");
                    }
                });

                // A null or empty image URL skips loading and clears the image view.
                if (!TextUtils.isEmpty(listdatas.get(position).getMedicalRecordList().getCaseImageUrl())) {
                    imageLoader.displayImage(listdatas.get(position).getMedicalRecordList().getCaseImageUrl(), listHolder.contentImageView, options);
                } else {
                    // Cancelling any pending load keeps an image requested for an earlier row from
                    // landing in this recycled view.
                    imageLoader.cancelDisplayTask(listHolder.contentImageView);
                    listHolder.contentImageView.setImageDrawable(null);
                }
                // Counts above 99 are capped. For example, 150 shows "99+" and 99 shows "99".
                if (listdatas.get(position).getMedicalRecordList().getPraiseCount() > 99){
                    listHolder.praiseCountTV.setText("99+");
                }else {
                    listHolder.praiseCountTV.setText(""+listdatas.get(position).getMedicalRecordList().getPraiseCount());
                }
                if (listdatas.get(position).getMedicalRecordList().getCommentCount() > 99){
                    listHolder.commentCountTV.setText("99+");
                }else {
                    listHolder.commentCountTV.setText(""+listdatas.get(position).getMedicalRecordList().getCommentCount());
                }

                if (listdatas.get(position).getMedicalRecordList().getPreviewCount() > 99){
                    listHolder.reviewCountTV.setText("99+");
                }else {
                    listHolder.reviewCountTV.setText(""+listdatas.get(position).getMedicalRecordList().getPreviewCount());
                }
                // The selected or normal thumbs-up background reflects whether the record is
                // already praised.
                if (listdatas.get(position).getMedicalRecordList().isIsPraise()) {
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
                }else {
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
                }
                // The praise state is read at tap time, not at bind time, so the listener gets
                // "undoPraise" for a praised record and "praise" otherwise. The position is the
                // one captured when the row was bound.
                listHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listdatas.get(position).getMedicalRecordList().isIsPraise()) {
                            optionsListener.PostOptions(listHolder.praiseLayout, position, "undoPraise");
                        }else{
                            optionsListener.PostOptions(listHolder.praiseLayout, position, "praise");
                        }
                    }
                });
                listHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsListener.PostOptions(listHolder.commentLayout,position,"comment");
                    }
                });
                break;

        }


    }

    /**
     * Type 0 inflates the banner layout and type 1 the card layout. Any other type leaves the
     * holder null. Both layouts are inflated without a parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        switch (viewType){
            case 0:
                v = View.inflate(mContext, R.layout.item_doctorcommunity_i,null);
                holer = new AdHolder(v);
                break;
            case 1:
                v = View.inflate(mContext, R.layout.item_clinicallearningfuction2_list,null);
                holer = new ListHolder(v);
                break;
        }
        return holer;
    }

    /**
     * Caches the card's child views once, so binding does not repeat the findViewById lookups.
     */
    class ListHolder extends RecyclerView.ViewHolder{

        ImageView contentImageView;
        TextView nameTextView;
        TextView contentTextView;
        RelativeLayout contentRelativeLayout;
        TextView praiseCountTV,commentCountTV,reviewCountTV;
        LinearLayout praiseLayout;
        ImageView praiseIV;
        LinearLayout commentLayout;
        ImageView commentIV;

        public ListHolder(View view) {
            super(view);
            contentImageView = (ImageView)view.findViewById(R.id.iv_clinicallearningfuction2_list_content);
            nameTextView = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_name);
            contentTextView = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_content);
            contentRelativeLayout = (RelativeLayout)view.findViewById(R.id.rl_clinicallearningfuction2_list_content);
            praiseCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction2_tv_praisecount);
            commentCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction2_tv_commentcount);
            reviewCountTV = (TextView)view.findViewById(R.id.tv_clinicallearningfuction2_list_reviewcount);
            praiseLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction2_layout_praisecount);
            praiseIV = (ImageView)view.findViewById(R.id.clinicallearningfuction2_v_praisecount);
            commentLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction2_layout_commentcount);
            commentIV = (ImageView)view.findViewById(R.id.clinicallearningfuction2_iv_commentcount);
        }
    }
    /**
     * Holds the banner view for a type-0 row.
     */
    class AdHolder extends RecyclerView.ViewHolder{

        ConvenientBanner convenientBanner;
        View image_bottom_line;


        public AdHolder(View view) {
            super(view);
            convenientBanner = (ConvenientBanner)view.findViewById(R.id.convenientBanner);
            image_bottom_line = view.findViewById(R.id.image_bottom_line);
        }
    }
    /**
     * Each bean's getViewType() must return 0 or 1, the only types that onCreateViewHolder and
     * onBindViewHolder handle.
     */
    @Override
    public int getItemViewType(int position) {
        return listdatas.get(position).getViewType();
    }

    public void setPostOptionsListener(PostOptionsListener optionsListener){
        this.optionsListener = optionsListener;
    }

    /**
     * In this adapter, type is one of "detail", "praise", "undoPraise" or "comment".
     */
    public interface PostOptionsListener{
        public void PostOptions(View view, int position, String type);
    }
}
