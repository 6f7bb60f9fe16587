/*
 * Displays a mixed feed in a RecyclerView where each VideoAllDataBean declares its own view type:
 * 0 is an auto-turning ad banner, 2 is a video card and 4 is a footer. Banner and card heights are
 * computed once from the screen width given to the constructor. Banner page taps open a web page
 * or a video detail screen directly. Taps on a card's praise, comment, attention or body go to the
 * PostOptionsListener with the card's current adapter position and an action string. The banner's
 * pager tells an outer refresh view whether it may scroll, through the optional
 * RefreshViewScorllerManagerListener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.VideoDetail1Activity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.interfaces.RefreshViewScorllerManagerListener;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.viewholder.VideoBannerHolder;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Banner height in pixels, 480/750 of the screen width.
     */
    private int bannerHeight;
    /**
     * Video card height in pixels, 302/700 of the screen width.
     */
    private int listHeight;
    private int screenWidth;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<VideoAllDataBean> datas;
    private RefreshViewScorllerManagerListener refreshViewScorllerManagerListener;
    private PostOptionsListener optionsListener;
    /**
     * Whether cards show the attention view; it is read only when a card is bound.
     */
    private boolean showAttention = false;

    public VideoAdapter(Context context, List<VideoAllDataBean> data, int ScreenWidth) {
        this.mContext = context;
        this.datas = data;
        this.screenWidth = ScreenWidth;
        this.inflater = LayoutInflater.from(mContext);

        // Integer arithmetic truncates. For a 1080 px wide screen, 1080*480/750 = 691 and
        // 1080*302/700 = 465.
        bannerHeight = ScreenWidth * 480 / 750;
        listHeight = ScreenWidth * 302 / 700;

        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getRountImageOptions();
    }

    /**
     * Only changes the flag. Cards already shown keep their old visibility until they are bound
     * again, for example through updatePosition.
     */
    public void isShowAttention(boolean isShow) {
        this.showAttention = isShow;
    }

    /**
     * Rebinds from optionPosition to the end of the list: with 10 items and position 3, items 3 to
     * 9 (a count of 7). When optionPosition is the last index, nothing is notified.
     */
    public void updatePosition(int optionPosition) {
        if(optionPosition != datas.size()-1){
            notifyItemRangeChanged(optionPosition,datas.size()-optionPosition);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoAllDataBean videoData = datas.get(position);

        // Dispatches on the bean's view type; footers (4) and any other type get no binding work.
        switch (getItemViewType(position)) {
            // banner
            case 0: {
                final BannerHolder bannerHolder = (BannerHolder) holder;

                // Setting the height on every bind makes the banner follow bannerHeight whatever
                // size its inflated layout had.
                ViewGroup.LayoutParams layoutParams = bannerHolder.banner.getLayoutParams();
                layoutParams.height = bannerHeight;
                bannerHolder.banner.setLayoutParams(layoutParams);

                // Asks the pager's parent not to intercept touches, so horizontal swipes reach the
                // pager instead of the list.
                bannerHolder.banner.getViewPager().getParent().requestDisallowInterceptTouchEvent(true);
                // The pager reports whether an outer refresh may happen; the report is forwarded
                // only if a RefreshViewScorllerManagerListener has been set.
                bannerHolder.banner.getViewPager().setOnRefreshListener(new CBLoopViewPager.OnRefreshListener() {
                    @Override
                    public void isCanRefresh(boolean isCanRefresh) {
                        if (refreshViewScorllerManagerListener != null) {
                            refreshViewScorllerManagerListener.canScoller(isCanRefresh);
                        }
                    }
                });

                final List<AdBean> banners = videoData.getAdArrayList();
                // A null or empty ad list leaves the banner without pages, indicator, click
                // handling or turning.
                if (banners != null && banners.size() > 0) {
                    bannerHolder.banner.setPages(new CBViewHolderCreator<VideoBannerHolder>() {
                        @Override
                        public VideoBannerHolder createHolder() {
                            // Each page holder gets the banner height so page images fit the
                            // container.
                            return new VideoBannerHolder(mContext, bannerHeight);
                        }
                    }, banners);

                    // Two drawables, for the unselected and the selected indicator dot.
                    bannerHolder.banner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
                    bannerHolder.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    bannerHolder.banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The ad comes from the banner's current page, not from the callback's
                            // position argument.
                            AdBean adInfo = banners.get(bannerHolder.banner.getCurrentItem());
                            // 1: web page, 4: video
                            if (adInfo.getAdType() == 1) {
                                Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                // The ad's source is the URL here and the video id in the type 4
                                // branch; any other ad type does nothing.
                                mIntent.putExtra("url", adInfo.getSource());
                                mIntent.putExtra("title", adInfo.getTitle());
                                mContext.startActivity(mIntent);
                            } else if (adInfo.getAdType() == 4) {
                                Intent intent = new Intent(mContext, VideoDetail1Activity.class);
                                intent.putExtra("videoId", adInfo.getSource());
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    // Checking isTurning keeps a rebind from restarting a timer that is already
                    // running; the interval comes from ApplicationConfig.bannerTurnTime.
                    if (bannerHolder.banner != null && bannerHolder.banner.isTurning() == false) {
                        bannerHolder.banner.startTurning(ApplicationConfig.bannerTurnTime);
                    }

                }
                break;
            }
            // video item
            case 2: {
                final VideoHolder videoHolder = (VideoHolder) holder;
                // The card takes listHeight and its background view a third of it: with listHeight
                // 465, the background is 155 px.
                ViewGroup.LayoutParams lp = videoHolder.item.getLayoutParams();
                lp.height = listHeight;
                videoHolder.item.setLayoutParams(lp);

                ViewGroup.LayoutParams lp_bg = videoHolder.background.getLayoutParams();
                lp_bg.height = listHeight / 3;
                videoHolder.background.setLayoutParams(lp_bg);

                final VideoListBean video = videoData.getVideoListBean();

                if (showAttention) {
                    videoHolder.attention.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.attention.setVisibility(View.GONE);
                }

                // A missing name clears the text, so a recycled holder does not keep the previous
                // card's title.
                if (!TextUtils.isEmpty(video.getVideoName())) {
                    videoHolder.videoName.setText(video.getVideoName());
                } else {
                    videoHolder.videoName.setText("");
                }

                // The picture's tag holds the URL last loaded into it, so a holder rebound to the
                // same video skips reloading. A different URL is loaded and then replaces the tag.
                if (!video.getVideoImageUrl().equals(videoHolder.picture.getTag())) {
                    imageLoader.displayImage(video.getVideoImageUrl(), videoHolder.picture, options);
                    videoHolder.picture.setTag(video.getVideoImageUrl());
                }

                Drawable drawable;
                if (video.isIsPraise()) {
                    drawable = mContext.getResources().getDrawable(R.drawable.img_video_list_praised);

                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.img_video_list_praise);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so bounds are first
                // set to its minimum size; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                videoHolder.praise.setCompoundDrawables(drawable, null, null, null);

                // Counts above 99 are capped in the text: 100 shows "99+", while 99 shows "99".
                if (video.getPraiseCount() > 99) {
                    videoHolder.praise.setText("99+");
                } else {
                    videoHolder.praise.setText(video.getPraiseCount() + "");
                }

                if (video.getCommentCount() > 99) {
                    videoHolder.comments.setText("99+");
                } else {
                    videoHolder.comments.setText(video.getCommentCount() + "");
                }

                // Previews cap at 9999, so 10000 shows "9999+".
                if (video.getPreviewCount() > 9999) {
                    videoHolder.check.setText("9999+");
                } else {
                    videoHolder.check.setText(video.getPreviewCount() + "");
                }


                // getAdapterPosition gives the holder's position at click time, which stays
                // correct after items above it are inserted or removed. The praise flag is read at
                // click time too: a praised video sends "undoPraise", otherwise "praise".
                videoHolder.praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video.isIsPraise()) {
                            optionsListener.PostOptions(videoHolder.getAdapterPosition(), "undoPraise");
                        } else {
                            optionsListener.PostOptions(videoHolder.getAdapterPosition(), "praise");
                        }
                    }
                });

                videoHolder.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsListener.PostOptions(videoHolder.getAdapterPosition(), "comment");
                    }
                });

                videoHolder.attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsListener.PostOptions(videoHolder.getAdapterPosition(), "attention");
                    }
                });

                // Opens the detail screen with the video id first, then reports "detail".
                videoHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoDetail1Activity.class);
                        intent.putExtra("videoId", video.getVideoID());
                        mContext.startActivity(intent);
                        optionsListener.PostOptions(videoHolder.getAdapterPosition(), "detail");
                    }
                });

                break;
            }
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holer = null;
        // Types 0, 2 and 4 map to the banner, card and footer layouts. Inflating with no parent
        // means the layout_* attributes on each layout's root are not applied.
        switch (viewType) {
            // banner
            case 0: {
                view = inflater.inflate(R.layout.layout_video_banner, null);
                holer = new BannerHolder(view);
                break;
            }
            // video item
            case 2: {
                view = inflater.inflate(R.layout.layout_video_item, null);
                holer = new VideoHolder(view);
                break;
            }
            // footer
            case 4: {
                // Footer holders are never bound, so the footer keeps the text from its layout.
                view = inflater.inflate(R.layout.layout_footer, null);
                holer = new FooterHolder(view);
                break;
            }
            default:
                break;
        }
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the data, so the list's order decides where the banner, cards and
        // footer appear.
        return datas.get(position).getViewType();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerTips;

        public HeaderHolder(View view) {
            super(view);
            headerTips = (TextView) view.findViewById(R.id.headerTips);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        TextView footerTips;

        public FooterHolder(View view) {
            super(view);
            footerTips = (TextView) view.findViewById(R.id.footerTips);

        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        ConvenientBanner banner;

        public BannerHolder(View view) {
            super(view);
            banner = (ConvenientBanner) view.findViewById(R.id.banner);
        }
    }


    class VideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        View background;
        ImageView picture;
        TextView videoName;
        TextView praise;
        TextView comments;
        TextView check;
        TextView attention;

        public VideoHolder(View view) {
            super(view);

            item = (RelativeLayout) view.findViewById(R.id.item);
            background = view.findViewById(R.id.background);
            picture = (ImageView) view.findViewById(R.id.picture);
            videoName = (TextView) view.findViewById(R.id.videoName);
            praise = (TextView) view.findViewById(R.id.praise);
            comments = (TextView) view.findViewById(R.id.comments);
            check = (TextView) view.findViewById(R.id.check);
            attention = (TextView) view.findViewById(R.id.attention);
        }
    }

    public void setRefreshViewScorllerManagerListener(RefreshViewScorllerManagerListener refreshViewScorllerManagerListener) {
        this.refreshViewScorllerManagerListener = refreshViewScorllerManagerListener;
    }

    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Card callback. The position is the adapter position and the action is one of "praise",
     * "undoPraise", "comment", "attention" or "detail". It must be set before any card is tapped.
     */
    public interface PostOptionsListener {
        public void PostOptions(int position, String action);
    }
}
