/*
 * Binds the rows of a live-stream list, picking one of five layouts by each item's view type (0 to
 * 4) as registered in the constructor. For types 0, 1, 2 and 4, convert reads the item's
 * YPLiveInfoBean, sizes the cover image to a fixed 16:9 box 65dp tall, and loads the picture
 * through GlideUtils. It then fills the title, time and studio or anchor fields for that row type.
 * Two fields set from outside drive the binding: isSelf switches pre-live rows between the start
 * button and the reserve/apply pair, and workRoomName is the studio text used when a bean has no
 * work room. Button and row clicks are registered on child views, so they reach the adapter's
 * child-click listener rather than its item-click listener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.LiveMultipleItemInfo;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

/**
 * Live MultipleItem Adapter
 */
public class LiveMultipleItemAdapter extends BaseMultiItemQuickAdapter<LiveMultipleItemInfo, BaseViewHolder> {

    /**
     * Used for dp-to-pixel conversion and for looking up string resources during binding.
     */
    private Context mContext;
    /**
     * Defaults to false, so pre-live rows show the reserve/apply pair until the caller sets it.
     */
    private boolean isSelf;
    /**
     * Starts as an empty string, so the fallback studio text is blank rather than null when never
     * set.
     */
    private String workRoomName = "";

    /**
     * The numbers passed to addItemType are the view types convert switches on. Type 3 gets a
     * layout here but has no branch in convert.
     */
    public LiveMultipleItemAdapter(Context context, List<LiveMultipleItemInfo> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.studiodetail_item_mylive_newprelive);
        addItemType(1, R.layout.item_live_living);
        addItemType(2, R.layout.studiodetail_item_mylive_newhistorylive);
        addItemType(3, R.layout.item_live_team);
        addItemType(4, R.layout.item_live_fuzhen);
    }

    /**
     * Does not refresh the list. Rows already on screen keep their old buttons until they are
     * bound again.
     */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setWorkRoomName(String workRoomName) {
        this.workRoomName = workRoomName;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMultipleItemInfo item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:
                YPLiveInfoBean liveInfo = item.getLiveInfo();
                ImageView liveLogo = helper.getView(R.id.studiodetail_myprelive_iv_pic);

                // Resizing runs before the null check, so a row with no live info still gets the
                // fixed box size.
                ViewGroup.LayoutParams liveLogoParams = liveLogo.getLayoutParams();
                // Multiplying before dividing keeps integer precision. At density 2, 65dp is
                // 130px, and the width is 130*16/9 = 2080/9, which gives 231.
                liveLogoParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
                liveLogoParams.height = ScreenUtils.dip2px(mContext, 65);
                liveLogo.setLayoutParams(liveLogoParams);
                liveLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (liveInfo != null) {
                    final TextView startTV = helper.getView(R.id.studiodetail_myprelive_tv_startplay);
                    TextView reserveTV = helper.getView(R.id.studiodetail_myprelive_tv_reserve);
                    TextView reservedTV = helper.getView(R.id.studiodetail_myprelive_tv_reserved);
                    // Own rows show only the start button. Other people's rows hide it and show
                    // the reserve/apply pair, depending on the stream mode.
                    if (isSelf) {
                        startTV.setVisibility(View.VISIBLE);
                        reserveTV.setVisibility(View.GONE);
                        reservedTV.setVisibility(View.GONE);
                    } else {
                        startTV.setVisibility(View.GONE);
                        //预约只针对其他人
                        if (liveInfo.getLiveStreamModeId() == 3) {
                            // The text is set on every bind because the two views carry different
                            // strings per mode and rows are recycled.
                            reserveTV.setText(R.string.pre_live_reserve);
                            reservedTV.setText(R.string.pre_live_reserved);
                            if (!liveInfo.isApplyed()) {
                                reserveTV.setVisibility(View.VISIBLE);
                                reservedTV.setVisibility(View.INVISIBLE);
                            } else {
                                reserveTV.setVisibility(View.INVISIBLE);
                                reservedTV.setVisibility(View.VISIBLE);
                            }
                        } else if (liveInfo.getLiveStreamModeId() == 0) {
                            //直播申请只针对其他人
                            reserveTV.setText(R.string.pre_live_apply);
                            reservedTV.setText(R.string.pre_live_applied);
                            if (!liveInfo.isAppointed()) {
                                reserveTV.setVisibility(View.VISIBLE);
                                reservedTV.setVisibility(View.INVISIBLE);
                            } else {
                                reserveTV.setVisibility(View.INVISIBLE);
                                reservedTV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other mode removes both views from the layout with GONE.
                            reserveTV.setVisibility(View.GONE);
                            reservedTV.setVisibility(View.GONE);
                        }
                    }
                    // With no picture, no load is started and the ImageView is left as it is.
                    if (liveInfo.getPicture() != null) {
                        GlideUtils.init().url(liveInfo.getPicture().getUrl()).targetView(liveLogo).thumbNail(0.5f).showImage(null);
                    }
                    helper.setText(R.id.studiodetail_myprelive_tv_livetitle, liveInfo.getTitle());
                    // The studio name comes from the bean's own work room, or else from the
                    // adapter-wide workRoomName.
                    if (liveInfo.getWorkRoom() != null){
                        helper.setText(R.id.studiodetail_myprelive_tv_studio, liveInfo.getWorkRoom().getName());
                    }else {
                        helper.setText(R.id.studiodetail_myprelive_tv_studio, workRoomName);
                    }
                    helper.setText(R.id.studiodetail_myprelive_tv_time, liveInfo.getStartDateTime());
                    // Three click targets: the start button, the reserve button and the whole row.
                    // The reserved/applied TextView gets no listener.
                    helper.addOnClickListener(R.id.studiodetail_myprelive_tv_startplay)
                            .addOnClickListener(R.id.studiodetail_myprelive_tv_reserve)
                            .addOnClickListener(R.id.studiodetail_myprelive_layout);

                }
                break;
            case 1:
                // Living rows show the real start time rather than the scheduled one, plus the
                // anchor name.
                YPLiveInfoBean LivingliveInfo =  item.getLiveInfo();
                ImageView LivingImage = helper.getView(R.id.imgLive);

                ViewGroup.LayoutParams livingParams = LivingImage.getLayoutParams();
                livingParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
                livingParams.height = ScreenUtils.dip2px(mContext, 65);
                LivingImage.setLayoutParams(livingParams);
                LivingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if(LivingliveInfo != null){
                    if (LivingliveInfo.getPicture() != null) {
                        GlideUtils.init().url(LivingliveInfo.getPicture().getUrl()).targetView(LivingImage).thumbNail(0.5f).showImage(null);
                    }
                    helper.setText(R.id.liveTitle, LivingliveInfo.getTitle());
                    helper.setText(R.id.timeStart, LivingliveInfo.getRealStartDateTime());
                    helper.setText(R.id.author, LivingliveInfo.getAnchor());
                    // The lock icon is visible only for stream modes 1 and 2.
                    boolean lock = LivingliveInfo.getLiveStreamModeId()
                            == 1 || LivingliveInfo.getLiveStreamModeId()
                            == 2;
                    helper.setVisible(R.id.imgLock, lock);
                }
                break;
            case 2:
                YPLiveInfoBean historyliveInfo = item.getLiveInfo();
                ImageView historyLogo = helper.getView(R.id.studiodetail_myhistorylive_iv_pic);
                ViewGroup.LayoutParams historyParams = historyLogo.getLayoutParams();
                historyParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
                historyParams.height = ScreenUtils.dip2px(mContext, 65);
                historyLogo.setLayoutParams(historyParams);
                historyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (historyliveInfo != null) {
                    if (historyliveInfo.getPicture() != null) {
                        GlideUtils.init().url(historyliveInfo.getPicture().getUrl()).targetView(historyLogo).thumbNail(0.5f).showImage(null);
                    }
                    TextView liveState = helper.getView(R.id.studiodetail_myhistorylive_tv_playback);
                    // A label is written only for the history state, choosing the charge text when
                    // the video expense is above 0 and the free text otherwise. Other states leave
                    // the layout's text unchanged.
                    if (historyliveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY) {
                        if (historyliveInfo.getLiveStreamVideoExpense() > 0){
                            liveState.setText(R.string.live_state_history_charge);
                        }else {
                            liveState.setText(R.string.live_state_history_free);
                        }
                    }
                    helper.setText(R.id.studiodetail_myhistorylive_tv_livetitle, historyliveInfo.getTitle());
                    if (historyliveInfo.getWorkRoom() != null){
                        helper.setText(R.id.studiodetail_myhistorylive_tv_studio, historyliveInfo.getWorkRoom().getName());
                    }else {
                        helper.setText(R.id.studiodetail_myhistorylive_tv_studio, workRoomName);
                    }
                    helper.setText(R.id.studiodetail_myhistorylive_tv_time, historyliveInfo.getRealStartDateTime());
                    // Only the whole row is registered for clicks in history rows.
                    helper.addOnClickListener(R.id.studiodetail_myhistorylive_layout);
                }
                break;
            case 4:
                YPLiveInfoBean fuzhenliveInfo = item.getLiveInfo();
                // This row type uses the same view ids as the living layout, plus timeDuration and
                // liveToBegin.
                ImageView fuzhenimglive = helper.getView(R.id.imgLive);
                ViewGroup.LayoutParams fuzhenParams = fuzhenimglive.getLayoutParams();
                fuzhenParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
                fuzhenParams.height = ScreenUtils.dip2px(mContext, 65);
                fuzhenimglive.setLayoutParams(fuzhenParams);
                fuzhenimglive.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if(fuzhenliveInfo != null){
                    if (fuzhenliveInfo.getPicture() != null) {
                        GlideUtils.init().url(fuzhenliveInfo.getPicture().getUrl()).targetView(fuzhenimglive).thumbNail(0.5f).showImage(null);
                    }
                    helper.setText(R.id.liveTitle, fuzhenliveInfo.getTitle());
                    helper.setText(R.id.author, fuzhenliveInfo.getAnchor());
                    boolean lock = fuzhenliveInfo.getLiveStreamModeId()
                            == 1 || fuzhenliveInfo.getLiveStreamModeId()
                            == 2;
                    helper.setVisible(R.id.imgLock, lock);

                    // States other than pre, ing and history fall through the switch and leave the
                    // time and status fields unchanged.
                    switch (fuzhenliveInfo.getLiveStreamStateId()){
                        case LiveConstant.STATUS_LIVE_PRE:
                            // substring(5) drops the first five characters of both start and end.
                            // For a value in yyyy-MM-dd HH:mm form, that leaves MM-dd HH:mm. The
                            // two parts are joined with " 一 ".
                            helper.setText(R.id.timeStart, fuzhenliveInfo.getStartDateTime().substring(5, fuzhenliveInfo.getStartDateTime().length()) + " 一 " + fuzhenliveInfo.getEndDateTime().substring(5,fuzhenliveInfo.getEndDateTime().length()));
                            // The duration is hidden while a stream is upcoming or live, and is
                            // shown only for finished streams.
                            helper.setVisible(R.id.timeDuration, false);
                            helper.setText(R.id.liveToBegin,  mContext.getResources().getString(R.string.about_to_start_text));
                            break;
                        case LiveConstant.STATUS_LIVE_ING:
                            helper.setText(R.id.timeStart, fuzhenliveInfo.getStartDateTime().substring(5, fuzhenliveInfo.getStartDateTime().length()) + " 一 " + fuzhenliveInfo.getEndDateTime().substring(5,fuzhenliveInfo.getEndDateTime().length()));
                            helper.setVisible(R.id.timeDuration, false);
                            helper.setText(R.id.liveToBegin, mContext.getResources().getString(R.string.in_live_text));
                            break;
                        case LiveConstant.STATUS_LIVE_HISTORY:
                            helper.setText(R.id.timeStart, fuzhenliveInfo.getRealStartDateTime());
                            // If the duration is null, the concatenation writes the text "null".
                            // The next line then hides the view, because TextUtils.isEmpty is true
                            // for both null and "".
                            helper.setText(R.id.timeDuration,  "" +  fuzhenliveInfo.getDuration());
                            helper.setVisible(R.id.timeDuration, !TextUtils.isEmpty(fuzhenliveInfo.getDuration()));
                            helper.setText(R.id.liveToBegin,  mContext.getResources().getString(R.string.live_over_text));
                            break;
                    }
                }
                break;
            // Type 3 and any unregistered type land here, and nothing is bound.
            default:
                break;
        }
    }
}
