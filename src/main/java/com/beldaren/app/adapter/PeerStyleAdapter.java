/*
 * Feeds a RecyclerView with two row kinds, chosen by each PeerStyleBean's view type: 1 is an
 * auto-scrolling ad banner, and 2 is a peer's profile card with avatar, name, title, workplace,
 * specialty and introduction. The banner bound most recently is kept in a field, so the host's
 * startTurning and stopTurning calls pause and resume that banner. The ad list given to that
 * banner is kept too, so its click handler can look up the tapped ad. Tapping a card opens that
 * user's profile when the adapter was built as authenticated; otherwise the tap goes to the
 * PostOptionsListener, which must be registered through setPostOptionsListener first.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.PeerStyleBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.LocalBasicData;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.util.List;

public class PeerStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; the item count, each row's view type and every bound value are read from it by
     * position.
     */
    private List<PeerStyleBean> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Fixed at construction; decides whether a card tap opens the profile or goes to
     * optionsListener.
     */
    private boolean isIsAuthentication;
    /**
     * Width supplied by the caller; the banner row is sized from it.
     */
    private int screenWidth;
    /**
     * Null until a banner row with at least one ad is bound; while it is null, both turning
     * methods do nothing.
     */
    private ConvenientBanner banner;
    private PostOptionsListener optionsListener;
    private RecyclerView recyclerview;
    /**
     * Ads currently loaded into the banner; the banner click handler indexes it with the page
     * index it receives.
     */
    private List<AdBean> listAd;

    public PeerStyleAdapter(Context mContext,
                            List<PeerStyleBean> datas,
                            RecyclerView recyclerview,
                            int screenWidth,
                            boolean isIsAuthentication) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview = recyclerview;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        this.isIsAuthentication = isIsAuthentication;
        this.screenWidth = screenWidth;
    }

    /**
     * Replaces the list reference rather than its contents, then rebinds every row; a later
     * clearData empties this new list.
     */
    public void setData(List<PeerStyleBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a list the caller still holds is emptied too, then
     * rebinds every row.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Stops any running rotation first so the new interval replaces it, then starts the stored
     * banner; a banner that has not been bound yet is left alone.
     */
    public void startTurning(long time) {
        stopTurning();
        if (banner != null) {
            banner.startTurning(time);
        }
    }

    /**
     * Only stops a banner that is turning; with no banner bound it returns without effect.
     */
    public void stopTurning() {
        if (banner != null) {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // View type 1 binds the banner, 2 binds a profile card, and any other type binds nothing.
        switch (getItemViewType(position)) {
            case 1:
                ImageCycleHolder mImageCycleHolder = (ImageCycleHolder) holder;
                // Height comes from the helper given the screen width and the two fixed values;
                // width is forced to the full screen width so the banner fills the row.
                int bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth,
                        750,
                        280);
                ViewGroup.LayoutParams lp = mImageCycleHolder.convenientBanner.getLayoutParams();
                lp.height = bannerHeight;
                lp.width = screenWidth;
                mImageCycleHolder.convenientBanner.setLayoutParams(lp);

                // listAd is a field, so the click listener below indexes whichever ad list was
                // last set as pages with the page position it receives.
                List<AdBean> ads = datas.get(position).getmImageCycleInfos();

                if (ads != null) {
                    if (ads.size() > 0) {
                        // Pages are set up only when the banner is not already turning, so
                        // rebinding a rotating banner does not reset its pages or listener; a null
                        // or empty ad list leaves the banner untouched.
                        if (mImageCycleHolder.convenientBanner == null ||
                                !mImageCycleHolder.convenientBanner.isTurning()) {
                            listAd = ads;
                            mImageCycleHolder.convenientBanner.setPageIndicator(new int[]{
                                    R.drawable.img_page_indicator,
                                    R.drawable.img_page_indicator_focused});
                            mImageCycleHolder.convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            mImageCycleHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    AdBean adInfo = listAd.get(position);
                                    // Only ads of type 1 react to a tap, opening the web page
                                    // screen with the ad's source as the url extra and its title;
                                    // other types are ignored.
                                    if (adInfo.getAdType() == 1) {
                                        Intent mIntent;

                                        mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                        mIntent.putExtra("url", adInfo.getSource());
                                        mIntent.putExtra("title", adInfo.getTitle());
                                        mContext.startActivity(mIntent);
                                    }
                                }
                            });
                            // Every page gets its own holder.
                            mImageCycleHolder.convenientBanner.setPages(new CBViewHolderCreator<ConvenientBannerHolder>() {
                                @Override
                                public ConvenientBannerHolder createHolder() {
                                    return new ConvenientBannerHolder();
                                }
                            }, listAd);

                            // Stored so the host's startTurning and stopTurning act on this
                            // banner; the call below then starts it with the configured interval.
                            banner = mImageCycleHolder.convenientBanner;
                            startTurning(ApplicationConfig.bannerTurnTime);
                        }
                    }
                }
                break;
            case 2:
                final PeerStyleHolder mPeerStyleHolder = (PeerStyleHolder) holder;

                // The border and default avatar are set before any load, so a recycled card never
                // shows the previous user's avatar while the new one loads.
                mPeerStyleHolder.user_icon.setBorderWidth(1);
                mPeerStyleHolder.user_icon.setBorderColor(mContext.getResources().getColor(R.color.bg_cutting_line));
                mPeerStyleHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                //头像
                String headUrl = datas.get(position).getmPeerStyleInfo().getAvatarUrl();
                if (!TextUtils.isEmpty(headUrl)) {
                    // The listener restores the default avatar on start, failure and cancel, and
                    // shows the bitmap only on completion; an empty URL skips loading and keeps
                    // the default.
                    imageLoader.displayImage(headUrl, mPeerStyleHolder.user_icon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mPeerStyleHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mPeerStyleHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mPeerStyleHolder.user_icon.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            mPeerStyleHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }
                    });
                } else {
                    mPeerStyleHolder.user_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }
                //姓名
                String nickNmae = datas.get(position).getmPeerStyleInfo().getNickName();
                // A null or empty name is written as empty text, so a recycled card does not keep
                // an old name.
                if (nickNmae != null && !"".equals(nickNmae)) {
                    mPeerStyleHolder.user_name.setText(nickNmae);
                } else {
                    mPeerStyleHolder.user_name.setText("");
                }
                //职称
                mPeerStyleHolder.tv_Title.setText("");
                // The title was cleared just above, and every Professional entry is checked
                // against the title id without breaking, so the last match wins, shown with the
                // label prefix; no match leaves the text empty.
                for (LocalBasicData.Professional pro : LocalBasicData.Professional.values()) {
                    if (datas.get(position).getmPeerStyleInfo().getTitleId() == pro.getId()) {
                        mPeerStyleHolder.tv_Title.setText(mContext.getResources().getString(R.string.peerstyle_title_name) + pro.getValue());
                    }
                }

                //执业单位
                String hospitalName = datas.get(position).getmPeerStyleInfo().getHospitalName();
                // Workplace, specialty and introduction each show their label followed by the
                // value, or by the shared placeholder string when the value is null or empty.
                if (hospitalName != null && !"".equals(hospitalName)) {
                    mPeerStyleHolder.tv_firstWorkPlace.setText(mContext.getResources().getString(R.string.peerstyle_hospitalname_name) + hospitalName);
                } else {
                    mPeerStyleHolder.tv_firstWorkPlace.setText(mContext.getResources().getString(R.string.peerstyle_hospitalname_name) + mContext.getResources().getString(R.string.peerstyle_resource_null));
                }
                //擅长业务
                String specialityName = datas.get(position).getmPeerStyleInfo().getSpecialityName();
                if (specialityName != null && !"".equals(specialityName)) {
                    mPeerStyleHolder.tv_specialBusineES.setText(mContext.getResources().getString(R.string.peerstyle_goodat_name) + specialityName);
                } else {
                    mPeerStyleHolder.tv_specialBusineES.setText(mContext.getResources().getString(R.string.peerstyle_goodat_name) + mContext.getResources().getString(R.string.peerstyle_resource_null));
                }
                //自我介绍
                String introduction = datas.get(position).getmPeerStyleInfo().getIntroduction();
                if (introduction != null && !"".equals(introduction)) {
                    mPeerStyleHolder.tv_selfIntroduction.setText(mContext.getResources().getString(R.string.peerstyle_introduction_name) + introduction);
                } else {
                    mPeerStyleHolder.tv_selfIntroduction.setText(mContext.getResources().getString(R.string.peerstyle_introduction_name) + mContext.getResources().getString(R.string.peerstyle_resource_null));
                }

                // The listener captures this bind's position, so the user id and position it uses
                // are those of the row as it was bound.
                mPeerStyleHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Authenticated users go to MineActivity with the user id turned into a
                        // string; otherwise the layout, position and flag string go to
                        // optionsListener, which must be set by then.
                        if (isIsAuthentication == true) {
                            Intent mIntent = new Intent();
                            mIntent.setClass(mContext, MineActivity.class);
                            mIntent.putExtra("userId", "" + datas.get(position).getmPeerStyleInfo().getUserId());
                            mContext.startActivity(mIntent);
                        } else {
                            optionsListener.PostOptions(mPeerStyleHolder.layout, position, "isIsAuthentication");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the banner row and type 2 the profile card; any other type leaves the
        // holder null.
        RecyclerView.ViewHolder holer = null;
        View v;
        switch (viewType) {
            case 1:
                v = mInflater.inflate(R.layout.item_doctorcommunity_i, null);
                holer = new ImageCycleHolder(v);
                break;
            case 2:
                v = mInflater.inflate(R.layout.item_peerstyle_info, null);
                holer = new PeerStyleHolder(v);
                break;
        }

        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // Read from the bean, so each bean must report 1 or 2 to get a holder.
        return datas.get(position).getViewType();
    }

    /**
     * Looks up the card's views once; ll_bg is the area that receives the tap.
     */
    public class PeerStyleHolder extends RecyclerView.ViewHolder {

        CircleImageView user_icon;
        TextView user_name;
        TextView tv_Title;
        TextView tv_firstWorkPlace;
        TextView tv_specialBusineES;
        TextView tv_selfIntroduction;

        LinearLayout layout;

        public PeerStyleHolder(View view) {
            super(view);
            user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
            user_name = (TextView) view.findViewById(R.id.user_name);
            tv_Title = (TextView) view.findViewById(R.id.tv_Title);
            tv_firstWorkPlace = (TextView) view.findViewById(R.id.tv_firstWorkPlace);
            tv_specialBusineES = (TextView) view.findViewById(R.id.tv_specialBusineES);
            tv_selfIntroduction = (TextView) view.findViewById(R.id.tv_selfIntroduction);
            layout = (LinearLayout) view.findViewById(R.id.ll_bg);
        }
    }

    /**
     * Holds the banner row's ConvenientBanner, which onBindViewHolder sizes, fills and stores as
     * the active banner.
     */
    public class ImageCycleHolder extends RecyclerView.ViewHolder {
        ConvenientBanner convenientBanner;
        View image_bottom_line;

        public ImageCycleHolder(View view) {
            super(view);
            convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
            image_bottom_line = view.findViewById(R.id.image_bottom_line);
        }
    }

    /**
     * Must be called before an unauthenticated user taps a card, since that tap calls the listener
     * directly.
     */
    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Receives card taps from users who are not authenticated, with the tapped layout, the bound
     * position and the flag "isIsAuthentication".
     */
    public interface PostOptionsListener {
        public void PostOptions(View view, final int position, String flag);
    }

}
