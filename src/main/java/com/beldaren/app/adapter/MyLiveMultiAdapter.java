/*
 * Binds one kind of live-stream row per adapter, chosen in the constructor: 0 is the live layout,
 * 1 upcoming and 2 playback. convert dispatches on the holder's view type. Upcoming and playback
 * rows follow the same steps: size the cover to a 16:9 box 65dp high, load the picture with Glide,
 * and set the title, studio name and a time. The studio name falls back to workRoomName when the
 * stream has no work room. Finally, child views are registered for click events. Upcoming rows
 * also switch, based on isSelf, between a start button and reserve/apply buttons with a capped
 * count. setIsSelf and setWorkRoomName only store values, so they take effect on the next bind.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MyLiveMultiInfo;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

public class MyLiveMultiAdapter extends BaseMultiItemQuickAdapter<MyLiveMultiInfo,BaseViewHolder> {

    private Context mContext;
    private int screenWidth;
    private boolean isSelf;//是否是自己的工作室，否则，就显示报名和预约
    /**
     * Studio name shown for any stream that carries no work room of its own.
     */
    private String workRoomName;

    /**
     * An itemViewType outside 0 to 2 matches no case, so no layout is registered.
     */
    public MyLiveMultiAdapter(Context mContext,int screenWidth,int itemViewType,List<MyLiveMultiInfo> data) {
        super(data);
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        switch (itemViewType){
            case 0:
                addItemType(0, R.layout.studiodetail_item_mylive_live1);
                break;
            case 1:
                addItemType(1,R.layout.studiodetail_item_mylive_newprelive);
                break;
            case 2:
                addItemType(2,R.layout.studiodetail_item_mylive_newhistorylive);
                break;
        }
    }

    public void setIsSelf(boolean isSelf){
        this.isSelf = isSelf;
    }

    public void setWorkRoomName(String name){
        workRoomName = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLiveMultiInfo item) {
        // Dispatches on the holder's view type, so the routine always matches the layout the
        // holder was created with.
        switch (helper.getItemViewType()){
            case 0:
                setLivingInfo(helper,item);
                break;
            case 1:
                setMyPreLiveInfo(helper,item);
                break;
            case 2:
                setPlayBackLiveInfo(helper,item);
                break;
        }
    }

    //直播中，暂不需要处理
    private void setLivingInfo(BaseViewHolder helper, MyLiveMultiInfo item){
    }

    //回放列表
    private void setPlayBackLiveInfo(BaseViewHolder helper, MyLiveMultiInfo item){
        // An item without a YPLiveInfoBean leaves the row unbound.
        YPLiveInfoBean liveInfo = item.getLiveInfoBean();
        if (liveInfo != null){
            ImageView liveLogo = helper.getView(R.id.studiodetail_myhistorylive_iv_pic);
            ViewGroup.LayoutParams layoutParams = liveLogo.getLayoutParams();
            // The cover is 65dp high, and its width is that height times 16 divided by 9,
            // multiplied first to limit integer truncation. If dip2px returns 130, the width is
            // 2080 / 9 = 231.
            layoutParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
            layoutParams.height = ScreenUtils.dip2px(mContext, 65);
            liveLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a picture no load is issued, so a recycled ImageView keeps its earlier
            // cover.
            if (liveInfo.getPicture() != null){
                GlideUtils.init()
                        .url(liveInfo.getPicture().getUrl())
                        .targetView(liveLogo)
                        .thumbNail(0.5f)
                        .showImage(null);
            }

            helper.setText(R.id.studiodetail_myhistorylive_tv_livetitle, liveInfo.getTitle());
            if (liveInfo.getWorkRoom() != null){
                helper.setText(R.id.studiodetail_myhistorylive_tv_studio, liveInfo.getWorkRoom().getName());
            } else {
                helper.setText(R.id.studiodetail_myhistorylive_tv_studio, workRoomName);
            }

            TextView liveState = helper.getView(R.id.studiodetail_myhistorylive_tv_playback);
            // The charge or free label is set only in the history state, and is chosen by whether
            // getLiveStreamVideoExpense is above 0. In any other state the label text is left as
            // it was.
            if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY){
                if (liveInfo.getLiveStreamVideoExpense() > 0){
                    liveState.setText(R.string.live_state_history_charge);
                } else {
                    liveState.setText(R.string.live_state_history_free);
                }
            }

            helper.setText(R.id.studiodetail_myhistorylive_tv_time, liveInfo.getRealStartDateTime());

            // These child views report taps through the quick adapter's item-child click listener,
            // which can tell the row layout from the playback label by view id.
            helper.addOnClickListener(R.id.studiodetail_myhistorylive_layout)
                    .addOnClickListener(R.id.studiodetail_myhistorylive_tv_playback);
        }
    }

    //正在预告中，按钮有区别
    //自己的工作室显示：开始直播按钮（isSlef=true）
    //非自己的工作室：预约/报名按钮
    private void setMyPreLiveInfo(BaseViewHolder helper, MyLiveMultiInfo item){
        YPLiveInfoBean liveInfo = item.getLiveInfoBean();
        if (liveInfo != null){
            //是自己的工作室设置开始直播按钮，否则，设置活动预约以及预约按钮
            TextView startTV = helper.getView(R.id.studiodetail_myprelive_tv_startplay);
            TextView reserveTV = helper.getView(R.id.studiodetail_myprelive_tv_reserve);
            TextView reservedTV = helper.getView(R.id.studiodetail_myprelive_tv_reserved);
            TextView countTV = helper.getView(R.id.studiodetail_myprelive_tv_count);

            // Each branch sets the visibility of every button it handles, so a recycled row does
            // not keep another row's buttons. In the own-studio case the count is INVISIBLE rather
            // than GONE, so it still takes up its space.
            if (isSelf){
                startTV.setVisibility(View.VISIBLE);
                reserveTV.setVisibility(View.GONE);
                reservedTV.setVisibility(View.GONE);
                countTV.setVisibility(View.INVISIBLE);
            }else {
                startTV.setVisibility(View.GONE);
                countTV.setVisibility(View.VISIBLE);
                String userCount;
                // Mode 3 reads isApplyed and getApplyCount, and mode 0 reads isAppointed and
                // getAppointCount. Other mode ids hide both buttons.
                if (liveInfo.getLiveStreamModeId() == 3){
                    reserveTV.setText(R.string.pre_live_reserve);
                    reservedTV.setText(R.string.pre_live_reserved);
                    if (!liveInfo.isApplyed()){
                        reserveTV.setVisibility(View.VISIBLE);
                        reservedTV.setVisibility(View.INVISIBLE);
                    } else {
                        reserveTV.setVisibility(View.INVISIBLE);
                        reservedTV.setVisibility(View.VISIBLE);
                    }
                    // Counts above 999 are capped: 1000 shows "999+" and 999 shows "999". The
                    // result is inserted into the localized count format with String.format.
                    if (liveInfo.getApplyCount() > 999){
                        userCount = "999+";
                    }else {
                        userCount = "" + liveInfo.getApplyCount();
                    }
                    countTV.setText(String.format(mContext.getResources().getString(R.string.pre_live_reserved_count),userCount));
                } else if (liveInfo.getLiveStreamModeId() == 0){
                    reserveTV.setText(R.string.pre_live_apply);
                    reservedTV.setText(R.string.pre_live_applied);
                    if (!liveInfo.isAppointed()){
                        reserveTV.setVisibility(View.VISIBLE);
                        reservedTV.setVisibility(View.INVISIBLE);
                    } else {
                        reserveTV.setVisibility(View.INVISIBLE);
                        reservedTV.setVisibility(View.VISIBLE);
                    }
                    if (liveInfo.getAppointCount() > 999){
                        userCount = "999+";
                    }else {
                        userCount = "" + liveInfo.getAppointCount();
                    }
                    countTV.setText(String.format(mContext.getResources().getString(R.string.pre_live_applied_count),userCount));
                } else {
                    // Both buttons are GONE for other mode ids, while countTV stays visible with
                    // whatever text it last had.
                    reserveTV.setVisibility(View.GONE);
                    reservedTV.setVisibility(View.GONE);
                }
            }

            ImageView liveLogo = helper.getView(R.id.studiodetail_myprelive_iv_pic);
            ViewGroup.LayoutParams layoutParams = liveLogo.getLayoutParams();
            // Uses the same 65dp-high, 16:9 sizing as the playback cover.
            layoutParams.width = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
            layoutParams.height = ScreenUtils.dip2px(mContext, 65);
            liveLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (liveInfo.getPicture() != null){
                GlideUtils.init()
                        .url(liveInfo.getPicture().getUrl())
                        .targetView(liveLogo)
                        .thumbNail(0.5f)
                        .showImage(null);
            }

            helper.setText(R.id.studiodetail_myprelive_tv_livetitle, liveInfo.getTitle());
            if (liveInfo.getWorkRoom() != null){
                helper.setText(R.id.studiodetail_myprelive_tv_studio, liveInfo.getWorkRoom().getName());
            } else {
                helper.setText(R.id.studiodetail_myprelive_tv_studio, workRoomName);
            }

            // Upcoming rows show getStartDateTime, while playback rows use getRealStartDateTime.
            helper.setText(R.id.studiodetail_myprelive_tv_time, liveInfo.getStartDateTime());

            // The start button, reserve button and row layout register for child clicks, but the
            // reserved label does not. For another studio's stream, once it has been reserved or
            // applied for, the row layout is the only tap target left.
            helper.addOnClickListener(R.id.studiodetail_myprelive_tv_startplay)
                    .addOnClickListener(R.id.studiodetail_myprelive_tv_reserve)
                    .addOnClickListener(R.id.studiodetail_myprelive_layout);
        }
    }

}
