/*
 * Adapter for a RecyclerView that shows a mixed list of VideoAllDataBean items, where each item's
 * getViewType picks one of three row kinds: an auto-turning ad banner (0), a three-tab selector
 * (1) or a video entry (2). Binding the banner row stores its ConvenientBanner in a field, so
 * startTurning and stopTurning called from outside act on the banner that was bound last. The
 * stateType field is shared: tab clicks set it, and video rows read it to decide whether to show
 * the category name. Taps are forwarded to OnClickTypeListener and PostOptionsListener, which are
 * called without a null check, so both must be set before rows can be tapped.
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
import com.beldaren.app.activity.VideoDetail1Activity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 临床学习
 * 页面adapter
 */
public class ClinicalLearningFuction1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount and getItemViewType read it directly, so it must
     * never be null.
     */
    private List<VideoAllDataBean> listdatas;
    /**
     * Used as the full banner width and as the input for the banner height.
     */
    private int screenWidth;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Banner of the last ad row that received pages; null until then, and startTurning and
     * stopTurning do nothing while it is null.
     */
    private ConvenientBanner banner;
    /**
     * Ads that the banner click listener indexes by page position; replaced whenever the ad row is
     * bound again with a banner that is not turning.
     */
    private List<AdBean> listAd;
    private int unitLength = 0;
    private OnClickTypeListener onClickTypeListener;
    /**
     * Currently selected tab, starting at TYPE1; changed only by tab clicks or by the reset in the
     * tab row's bind.
     */
    private int stateType = 1;
    /**
     * TYPE1 to TYPE3 are the values handed to OnClickTypeListener.onType and compared against
     * stateType.
     */
    private final int TYPE1 = 1;
    private final int TYPE2 = 2;
    private final int TYPE3 = 3;
    private PostOptionsListener optionsListener;

    private Field field;
    private OnRefreshLayoutCanScroll mOnRefreshLayoutCanScroll;
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll mOnRefreshLayoutCanScroll){
        this.mOnRefreshLayoutCanScroll = mOnRefreshLayoutCanScroll;
    }
    /**
     * The caller's list is kept as is, so later changes to it appear after the next notify;
     * unitLength uses integer division, for example 1080 / 12 = 90 and 1000 / 12 = 83.
     */
    public ClinicalLearningFuction1Adapter(Context context, List<VideoAllDataBean> list, int screenWidth) {
        this.mContext = context;

        this.listdatas = list;
        this.screenWidth = screenWidth;
        this.unitLength = screenWidth/12;

        // One image loader and one options object are shared by every video row.
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();

    }
    /**
     * Swaps in the new list reference and redraws every row, since no range change is reported.
     */
    public void setData(List<VideoAllDataBean> list){
        this.listdatas = list;
        ClinicalLearningFuction1Adapter.this.notifyDataSetChanged();
    }
    /**
     * Empties the current list in place, so a caller holding the same list object sees it emptied
     * too.
     */
    public void clearData(){
        this.listdatas.clear();
        ClinicalLearningFuction1Adapter.this.notifyDataSetChanged();
    }
    /**
     * Stopping first means repeated calls, one per ad bind, leave a single turning banner with the
     * new interval.
     */
    public void startTurning(long time) {
        //开始轮播
        stopTurning();
        if(banner == null) {
            return;
        }
        banner.startTurning(time);
    }

    /**
     * Only a banner that is actually turning is stopped; a null or idle banner is left alone.
     */
    public void stopTurning() {
        //停止轮播
        if(banner == null) return;
        if(!banner.isTurning()){
            return;
        }else {
            banner.stopTurning();
        }
    }
    @Override
    public int getItemCount() {
        return listdatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row kind comes from the bean at this position; a value other than 0, 1 or 2 binds
        // nothing.
        switch (getItemViewType(position)) {
            case 0:
                final AdHolder adHolder = (AdHolder) holder;
                // The banner is sized before any data check, so it keeps this height even when the
                // ad list is null or empty.
                int adHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, 750, 280);
                ViewGroup.LayoutParams lp = adHolder.convenientBanner.getLayoutParams();
                lp.height = adHeight;
                lp.width = screenWidth;
                adHolder.convenientBanner.setLayoutParams(lp);

                List<AdBean> newAdList = listdatas.get(position).getAdArrayList();
                // A null ad list ends the bind; an empty list skips setup, so the banner keeps
                // whatever pages it had.
                if(newAdList == null) return;
                if(newAdList.size()>0) {
                    if(adHolder.convenientBanner != null){
                        // A banner that is already turning is left as it is, so rebinding the ad
                        // row while scrolling does not reset its pages, listener or current page.
                        // listAd is only reassigned after this check.
                        if(adHolder.convenientBanner.isTurning()) return;
                    }
                    // listAd is assigned before the listener and pages are set, so a click index
                    // always refers to the list the pages were built from.
                    listAd = newAdList;
                    adHolder.convenientBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
                    adHolder.convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    adHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            AdBean adInfo = listAd.get(position);
                            // Type 1 opens the web view with the ad source as "url" plus its
                            // title, type 4 opens video detail with the source as "videoId", and
                            // any other type does nothing.
                            if(adInfo.getAdType() == 1){
                                Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                mIntent.putExtra("url",adInfo.getSource());
                                mIntent.putExtra("title",adInfo.getTitle());
                                mContext.startActivity(mIntent);
                            }else if(adInfo.getAdType() == 4){
                                Intent intent = new Intent(mContext, VideoDetail1Activity.class);
                                intent.putExtra("videoId",adInfo.getSource());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    adHolder.convenientBanner.setPages(
                            new CBViewHolderCreator<ConvenientBannerHolder>() {
                                @Override
                                public ConvenientBannerHolder createHolder() {
                                    // Every page gets its own holder.
                                    return new ConvenientBannerHolder();
                                }
                            }, listAd);
                    // Recording this banner lets external start and stop calls reach it;
                    // startTurning stops any earlier turning before starting again with the
                    // configured interval.
                    banner = adHolder.convenientBanner;
                    startTurning(ApplicationConfig.bannerTurnTime);
                }
                break;
            case 1:
                final TypeHolder typeHolder = (TypeHolder) holder;
                // The only branch with an effect is the default: a stateType outside 1 to 3 is
                // reset to TYPE1.
                switch (stateType){
                    case TYPE1:
                        break;
                    case TYPE2:
                        break;
                    case TYPE3:
                        break;
                    default:
                        stateType = TYPE1;
                        break;
                }
                // Each tab click is ignored when its tab is already selected; otherwise it sets
                // stateType, notifies the listener, and shows its own underline while hiding the
                // other two.
                typeHolder.type1TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(stateType!=TYPE1) {
                            stateType = TYPE1;
                            onClickTypeListener.onType(TYPE1);
                            typeHolder.line1View.setVisibility(View.VISIBLE);
                            typeHolder.line2View.setVisibility(View.INVISIBLE);
                            typeHolder.line3View.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                typeHolder.type2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(stateType!=TYPE2) {
                            stateType = TYPE2;
                            onClickTypeListener.onType(TYPE2);
                            typeHolder.line2View.setVisibility(View.VISIBLE);
                            typeHolder.line1View.setVisibility(View.INVISIBLE);
                            typeHolder.line3View.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                typeHolder.type3TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(stateType!=TYPE3) {
                            stateType = TYPE3;
                            onClickTypeListener.onType(TYPE3);
                            typeHolder.line3View.setVisibility(View.VISIBLE);
                            typeHolder.line2View.setVisibility(View.INVISIBLE);
                            typeHolder.line1View.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                break;
            case 2:
                final ListHolder listHolder = (ListHolder) holder;
                // Every branch below sets visibility or text explicitly, because a recycled holder
                // keeps the values of the row it showed before.
                listHolder.nameTextView.setText(listdatas.get(position).getVideoListBean().getVideoName());
                // For tabs 2 and 3 the category name is hidden; only tab 1 shows it, as the
                // category name followed by ":".
                if(stateType == TYPE2 || stateType == TYPE3){
                    listHolder.catnameTextView.setVisibility(View.GONE);
                }
                if(stateType ==TYPE1){
                    listHolder.catnameTextView.setVisibility(View.VISIBLE);
                    listHolder.catnameTextView.setText(listdatas.get(position).getVideoListBean().getColumnCategoryName() +":" );
                }
                listHolder.contentTextView.setText(listdatas.get(position).getVideoListBean().getVideoText());
                // The click opens video detail with this row's video ID and then reports "detail"
                // to the options listener, using the position captured when the row was bound.
                listHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoDetail1Activity.class);
                        intent.putExtra("videoId",listdatas.get(position).getVideoListBean().getVideoID());
                        mContext.startActivity(intent);
                        optionsListener.PostOptions(listHolder.videoLayout,position,"detail");
                    }
                });

                // The image is only requested when the URL is non-empty; otherwise the view is cleared.
                if(listdatas.get(position).getVideoListBean().getVideoImageUrl() !=null && !TextUtils.isEmpty(listdatas.get(position).getVideoListBean().getVideoImageUrl())){
                    imageLoader.displayImage(listdatas.get(position).getVideoListBean().getVideoImageUrl(),listHolder.videoImageView,options);
                }else{
                    // Cancelling the pending load stops an image requested for an earlier row from
                    // arriving later in this recycled view.
                    imageLoader.cancelDisplayTask(listHolder.videoImageView);
                    listHolder.videoImageView.setImageDrawable(null);
                }
                // Counts above 99 are capped in the text: 100 shows "99+" while 99 shows "99"; the
                // same rule applies to comments and previews.
                if(listdatas.get(position).getVideoListBean().getPraiseCount()>99) {
                    listHolder.praiseCountTV.setText("99+");
                }else{
                    listHolder.praiseCountTV.setText("" + listdatas.get(position).getVideoListBean().getPraiseCount());
                }

                if(listdatas.get(position).getVideoListBean().getCommentCount()>99){
                    listHolder.commentCountTV.setText("99+");
                }else {
                    listHolder.commentCountTV.setText(""+listdatas.get(position).getVideoListBean().getCommentCount());
                }
                if(listdatas.get(position).getVideoListBean().getPreviewCount()>99) {
                    listHolder.reviewCountTV.setText("99+");
                }else {
                    listHolder.reviewCountTV.setText(""+listdatas.get(position).getVideoListBean().getPreviewCount());
                }

                // The icon follows isIsPraise from the bean at bind time only.
                if(listdatas.get(position).getVideoListBean().isIsPraise()){
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
                }else {
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
                }
                // Sends "undoPraise" when the video is already praised and "praise" otherwise; the
                // adapter does not change isIsPraise or the icon itself, so they change only when
                // the row is bound again.
                listHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listdatas.get(position).getVideoListBean().isIsPraise()){
                            optionsListener.PostOptions(listHolder.praiseLayout,position,"undoPraise");
                        }else {
                            optionsListener.PostOptions(listHolder.praiseLayout,position,"praise");
                        }
                    }
                });
                // Comment taps only report "comment" with the view and the position; no activity
                // is started here.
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
     * Holds the banner view of an ad row; the same holder may be rebound, which is why the bind
     * checks whether its banner is already turning.
     */
    class AdHolder extends RecyclerView.ViewHolder {
        ConvenientBanner convenientBanner;
        View image_bottom_line;
        public AdHolder(View view){
            super(view);
            convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
            image_bottom_line = view.findViewById(R.id.image_bottom_line);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        switch (viewType) {
            case 0:
                v = View.inflate(mContext, R.layout.item_doctorcommunity_i, null);
                holer = new AdHolder(v);
                break;
            case 1:
                v = View.inflate(mContext, R.layout.item_clinicallearningfuction1_type,null);
                holer = new TypeHolder(v);
                break;
            case 2:
                v = View.inflate(mContext, R.layout.item_clinicallearningfuction1_list,null);
                holer = new ListHolder(v);
                break;
        }
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        return listdatas.get(position).getViewType();
    }

    /**
     * Works like setData but takes a LinkedList, keeping the given reference and redrawing every
     * row.
     */
    public void upDatas(LinkedList<VideoAllDataBean> listDatas) {
        listdatas = listDatas;
        notifyDataSetChanged();
    }

    class TypeHolder extends RecyclerView.ViewHolder{
        TextView type1TextView,type2TextView,type3TextView;
        View line1View,line2View,line3View;
        public TypeHolder(View view){
            super(view);
            type1TextView = (TextView) view.findViewById(R.id.tv_clinicallearingfuction1_type_type1);
            type2TextView = (TextView) view.findViewById(R.id.tv_clinicallearingfuction1_type_type2);
            type3TextView = (TextView) view.findViewById(R.id.tv_clinicallearingfuction1_type_type3);
            line1View = view.findViewById(R.id.view_clinicallearingfuction1_type_line1);
            line2View = view.findViewById(R.id.view_clinicallearingfuction1_type_line2);
            line3View = view.findViewById(R.id.view_clinicallearingfuction1_type_line3);
        }
    }

    /**
     * Must be set before a tab row can be tapped, since the click handlers call it directly.
     */
    public void setOnClickTypeListener(OnClickTypeListener listener){
        this.onClickTypeListener = listener;
    }

    public interface OnClickTypeListener{
        void onType(int type);
    }

    /**
     * Must be set before video rows can be tapped, since the click handlers call it directly.
     */
    public void setPostOptionsListener(PostOptionsListener listener){
        this.optionsListener = listener;
    }

    /**
     * Receives the tapped view, the row position and one of the flags "detail", "praise",
     * "undoPraise" or "comment".
     */
    public interface PostOptionsListener{
        void PostOptions(View view,int position,String flag);
    }

    /**
     * Views of one video row, looked up once per holder so that binding only sets their content.
     */
    class ListHolder extends RecyclerView.ViewHolder{
        RelativeLayout videoLayout;
        ImageView videoImageView;
        TextView nameTextView;
        TextView catnameTextView;
        TextView contentTextView;
        TextView praiseCountTV,commentCountTV,reviewCountTV;
        LinearLayout praiseLayout,commentLayout;
        ImageView praiseIV,commentIV;
        public ListHolder(View view) {
            super(view);
            videoLayout = (RelativeLayout)view.findViewById(R.id.rl_clinicallearningfuction1_list_video);
            videoImageView = (ImageView) view.findViewById(R.id.iv_clinicallearningfuction1_list_video);
            nameTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_name);
            catnameTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_catname);
            contentTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_content);
            praiseCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction1_list_tv_praisecount);
            commentCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction1_list_tv_commentcount);
            reviewCountTV = (TextView)view.findViewById(R.id.clinicallearningfuction1_list_tv_previewcount);
            praiseLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction1_layout_praisecount);
            commentLayout = (LinearLayout)view.findViewById(R.id.clinicallearningfuction1_layout_commentcount);
            praiseIV = (ImageView) view.findViewById(R.id.clinicallearningfuction1_iv_praisecount);
            commentIV = (ImageView) view.findViewById(R.id.clinicallearningfuction1_iv_commentcount);
        }
    }
}
