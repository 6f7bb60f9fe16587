/*
 * Renders live-stream entries as home grid, preview, live-now or collect rows. The constructor
 * registers only the layout for the itemViewType it is given, so each adapter instance serves one
 * kind of row. convert dispatches on the holder's view type to a per-type binder. The home binder
 * sizes a 16:9 cover two to a row, and the preview and live-now binders size a fixed-height
 * thumbnail and fill in the labels. userId, set through setUserId, decides in preview rows whether
 * the viewer created the studio.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.LiveMultiInfo;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class LiveMultiAdapter extends BaseMultiItemQuickAdapter<LiveMultiInfo, BaseViewHolder> {
    private Context mContext;
    private int screenWidth;
    /**
     * Stays 0 until setUserId is called. Preview rows compare it with the studio creator id.
     */
    private int userId;

    public LiveMultiAdapter(Context mContext, int screenWidth, int itemViewType, List<LiveMultiInfo> data) {
        super(data);
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        // Values other than 0 to 3 register no layout at all.
        switch (itemViewType) {
            case 0:
                addItemType(0, R.layout.item_new_live_home);
                break;
            case 1:
                addItemType(1, R.layout.item_new_live_preview);
                break;
            case 3:
                addItemType(3, R.layout.item_new_live_collect);
                break;
            case 2:
                addItemType(2, R.layout.item_new_live_living);
                break;
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMultiInfo item) {
        // The view type comes from each item's multi-item type, which BaseMultiItemQuickAdapter
        // maps to the layout registered in the constructor.
        switch (helper.getItemViewType()) {
            case 0:
                setLiveHomeInfo(helper, item);
                break;
            case 1:
                setLivePreviewInfo(helper, item);
                break;
            case 2:
                setLivingInfo(helper, item);
                break;
            case 3:
                setLiveCollectInfo(helper, item);
                break;
        }
    }

    /**
     * 首页
     *
     * @param helper
     * @param item
     */
    private void setLiveHomeInfo(BaseViewHolder helper, LiveMultiInfo item) {
        // Clicks on the cover, studio logo and studio name go to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.layoutLiveLogo).addOnClickListener(R.id.studioLogo).addOnClickListener(R.id.studioName);
        // 2个一行
        int itemWidth = (screenWidth - ScreenUtils.dip2px(mContext, 30)) / 2;
        // The height is 9/16 of the cell width. For example, a 1080 px screen at density 3
        // subtracts 30 dp (90 px), giving itemWidth 495 and logoHeight 495*9/16 = 278 after
        // integer division.
        int logoHeight = itemWidth * 9 / 16;
        RelativeLayout layoutLiveLogo = helper.getView(R.id.layoutLiveLogo);
        ViewGroup.LayoutParams layoutLiveLogoParams = layoutLiveLogo.getLayoutParams();
        layoutLiveLogoParams.width = itemWidth;
        layoutLiveLogoParams.height = logoHeight;
        layoutLiveLogo.setLayoutParams(layoutLiveLogoParams);
        YPLiveInfoBean liveInfo = item.getLiveInfoBean();
        if (liveInfo != null) {
            // Appending "" turns a null title into the text "null".
            helper.setText(R.id.liveTitle, liveInfo.getTitle() + "");
            TextView liveState = helper.getView(R.id.liveState);
            // Live and history states each set both background and text. Any other state leaves
            // the label as it was.
            if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_red);
                if (liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_FREE) {
                    liveState.setText(R.string.live_state_living_free);
                } else {
                    liveState.setText(R.string.live_state_living_charge);
                }
            } else if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY) {
                liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_main_blue);
                // A history video with an expense above zero gets the charged label. Zero or less
                // gets the free label.
                if (liveInfo.getLiveStreamVideoExpense() > 0) {
                    liveState.setText(R.string.live_state_history_charge);
                } else {
                    liveState.setText(R.string.live_state_history_free);
                }
            }

            ImageView liveLogo = helper.getView(R.id.liveLogo);
            // FIT_XY stretches the picture to fill the sized cell, so its own aspect ratio is not
            // kept.
            liveLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without a picture no load starts, and the view keeps whatever image it already had.
            if (liveInfo.getPicture() != null) {
                GlideUtils.init().url(liveInfo.getPicture().getUrl())
                        .targetView(liveLogo).thumbNail(0.5f)
                        .showImage(null);
            }

            WorkRoomBean workRoomBean = liveInfo.getWorkRoom();
            CircleImageView studioLogo = helper.getView(R.id.studioLogo);
            if (workRoomBean != null) {
                if (workRoomBean.getPicture() != null) {
                    // The default user avatar is shown as the placeholder while the studio logo
                    // loads.
                    GlideUtils.init().url(workRoomBean.getPicture().getUrl())
                            .targetView(studioLogo).thumbNail(0.5f)
                            .showImage(new RequestOptions().placeholder(R.drawable.img_default_avatar_user));
                }
                // With no studio, neither the studio logo nor the name is set on this bind.
                helper.setText(R.id.studioName, workRoomBean.getName());
            }

            helper.addOnClickListener(R.id.studioLogo);
        }
    }

    /**
     * 预告
     *
     * @param helper
     * @param item
     */
    private void setLivePreviewInfo(BaseViewHolder helper, LiveMultiInfo item) {
        // Both the reserve button and the whole preview row report clicks.
        helper.addOnClickListener(R.id.tvReserve).addOnClickListener(R.id.layoutPreLive);
        ImageView liveLogo = helper.getView(R.id.liveLogo);
        ViewGroup.LayoutParams layoutParams = liveLogo.getLayoutParams();
        // The thumbnail is 65 dp high at a 100:65 ratio. At density 3 that is 195 px high and
        // 195*100/65 = 300 px wide.
        layoutParams.width = ScreenUtils.dip2px(mContext, 65) * 100 / 65;
        layoutParams.height = ScreenUtils.dip2px(mContext, 65);
        liveLogo.setScaleType(ImageView.ScaleType.FIT_XY);

        YPLiveInfoBean liveInfo = item.getLiveInfoBean();
        // getAdapterPosition counts header rows too, so the divider shows only at adapter position
        // 0.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.firstDivider, true);
        } else {
            helper.setVisible(R.id.firstDivider, false);
        }

        if (liveInfo != null) {
            TextView tvStartPlay = helper.getView(R.id.tvStartPlay);
            TextView tvReserve = helper.getView(R.id.tvReserve);
            TextView tvReserved = helper.getView(R.id.tvReserved);
            TextView tvReserveCount = helper.getView(R.id.tvReserveCount);
            helper.setText(R.id.liveTitle, liveInfo.getTitle());
            helper.setText(R.id.liveTime, liveInfo.getStartDateTime());
            WorkRoomBean workRoomBean = liveInfo.getWorkRoom();
            if (workRoomBean != null) {
                helper.setText(R.id.liveOwner, workRoomBean.getName());
                // When the viewer created the studio, only the start-play button shows. Other
                // viewers get the reservation controls.
                if (workRoomBean.getCreateCustomerId() == userId) {
                    tvStartPlay.setVisibility(View.VISIBLE);
                    tvReserve.setVisibility(View.INVISIBLE);
                    tvReserved.setVisibility(View.INVISIBLE);
                    tvReserveCount.setVisibility(View.INVISIBLE);
                } else {
                    tvStartPlay.setVisibility(View.INVISIBLE);
                    tvReserve.setVisibility(View.VISIBLE);
                    tvReserved.setVisibility(View.VISIBLE);
                    tvReserveCount.setVisibility(View.VISIBLE);

                    String userCount;
                    // Mode 3 uses the reserve strings with isApplyed and getApplyCount. Mode 0
                    // uses the apply strings with isAppointed and getAppointCount. Either way
                    // exactly one of the two buttons ends up visible.
                    if (liveInfo.getLiveStreamModeId() == 3) {
                        tvReserve.setText(R.string.pre_live_reserve);
                        tvReserved.setText(R.string.pre_live_reserved);
                        if (!liveInfo.isApplyed()) {
                            tvReserve.setVisibility(View.VISIBLE);
                            tvReserved.setVisibility(View.INVISIBLE);
                        } else {
                            tvReserve.setVisibility(View.INVISIBLE);
                            tvReserved.setVisibility(View.VISIBLE);
                        }
                        // Counts above 999 are capped. For example, 1200 shows "999+" and 42 shows
                        // "42".
                        if (liveInfo.getApplyCount() > 999) {
                            userCount = "999+";
                        } else {
                            userCount = liveInfo.getApplyCount() + "";
                        }
                        // The count text goes into the placeholder of the localized format string.
                        tvReserveCount.setText(String.format(mContext.getResources().getString(R.string.pre_live_reserved_count), userCount));
                    } else if (liveInfo.getLiveStreamModeId() == 0) {
                        tvReserve.setText(R.string.pre_live_apply);
                        tvReserved.setText(R.string.pre_live_applied);
                        if (!liveInfo.isAppointed()) {
                            tvReserve.setVisibility(View.VISIBLE);
                            tvReserved.setVisibility(View.INVISIBLE);
                        } else {
                            tvReserve.setVisibility(View.INVISIBLE);
                            tvReserved.setVisibility(View.VISIBLE);
                        }
                        if (liveInfo.getAppointCount() > 999) {
                            userCount = "999+";
                        } else {
                            userCount = liveInfo.getAppointCount() + "";
                        }
                        tvReserveCount.setText(String.format(mContext.getResources().getString(R.string.pre_live_applied_count), userCount));
                    }
                }
            } else {
                // With no studio, the anchor name is shown as the owner, and the buttons'
                // visibility is not set in this branch.
                helper.setText(R.id.liveOwner, liveInfo.getAnchor());
            }

            if (liveInfo.getPicture() != null) {
                GlideUtils.init().url(liveInfo.getPicture().getUrl())
                        .targetView(liveLogo).thumbNail(0.5f)
                        .showImage(null);
            }
            // Modes 1 and 2 hide all reservation views after the branches above, whoever the
            // viewer is. The start-play visibility set earlier is left as it is.
            if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) {
                tvReserve.setVisibility(View.INVISIBLE);
                tvReserved.setVisibility(View.INVISIBLE);
                tvReserveCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 直播
     *
     * @param helper
     * @param item
     */
    private void setLivingInfo(BaseViewHolder helper, LiveMultiInfo item) {
        // Only the whole live row reports clicks in this layout.
        helper.addOnClickListener(R.id.layoutLive);
        YPLiveInfoBean liveInfo = item.getLiveInfoBean();
        ImageView liveLogo = helper.getView(R.id.liveLogo);
        ViewGroup.LayoutParams layoutParams = liveLogo.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(mContext, 65) * 100 / 65;
        layoutParams.height = ScreenUtils.dip2px(mContext, 65);
        liveLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        // As in preview rows, adapter position counts headers, so the divider appears only on the
        // very first row.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.firstDivider, true);
        } else {
            helper.setVisible(R.id.firstDivider, false);
        }

        if (liveInfo != null) {
            TextView liveState = helper.getView(R.id.liveState);
            // This uses the same state and charge rules as the home cell, with different
            // background drawables.
            if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                liveState.setBackgroundResource(R.drawable.bg_new_live_red_90_corner);
                if (liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_FREE) {
                    liveState.setText(R.string.live_state_living_free);
                } else {
                    liveState.setText(R.string.live_state_living_charge);
                }
            } else if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY) {
                liveState.setBackgroundResource(R.drawable.bg_new_live_blue_90_corner);
                if (liveInfo.getLiveStreamVideoExpense() > 0) {
                    liveState.setText(R.string.live_state_history_charge);
                } else {
                    liveState.setText(R.string.live_state_history_free);
                }
            }

            helper.setText(R.id.liveTitle, liveInfo.getTitle());
            // Shows the actual start time, while preview rows show the scheduled start time.
            helper.setText(R.id.liveTime, liveInfo.getRealStartDateTime());
            WorkRoomBean workRoomBean = liveInfo.getWorkRoom();
            // Falls back to the anchor name when the entry has no studio.
            if (workRoomBean != null) {
                helper.setText(R.id.liveOwner, workRoomBean.getName());
            } else {
                helper.setText(R.id.liveOwner, liveInfo.getAnchor());
            }
            if (liveInfo.getPicture() != null) {
                GlideUtils.init().url(liveInfo.getPicture().getUrl())
                        .targetView(liveLogo).thumbNail(0.5f)
                        .showImage(null);
            }
        }
    }

    /**
     * 收藏
     *
     * @param helper
     * @param item
     */
    private void setLiveCollectInfo(BaseViewHolder helper, LiveMultiInfo item) {

    }
}
