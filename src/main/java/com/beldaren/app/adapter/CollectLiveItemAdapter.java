/*
 * Binds live-stream items to BaseQuickAdapter rows. Each row shows a fixed-size cover image, a
 * divider only on the first row, a colored state badge chosen from the stream state and its price,
 * and the title, start time and owner. The cover is loaded through GlideUtils when a picture is
 * present. Taps on the row and on the collect control are registered with the base adapter and
 * reach its child-click listener rather than being handled here.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

public class CollectLiveItemAdapter extends BaseQuickAdapter<YPLiveInfoBean,BaseViewHolder> {
    private Context mContext;

    public CollectLiveItemAdapter(Context mContext, int layoutResId, List<YPLiveInfoBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveInfoBean item) {
        // Registering these ids makes the base adapter report taps on them to its item child click
        // listener.
        helper.addOnClickListener(R.id.layoutLive);
        helper.addOnClickListener(R.id.collect);

        ImageView liveLogoIV = helper.getView(R.id.liveLogo);
        ViewGroup.LayoutParams layoutParams = liveLogoIV.getLayoutParams();
        // 65dp high, 100:65 width to height
        layoutParams.width = ScreenUtils.dip2px(mContext,65)*100/65;
        layoutParams.height = ScreenUtils.dip2px(mContext,65);
        liveLogoIV.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both branches set visibility because rows are recycled, so a reused first-row view must
        // hide its divider again.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.firstDivider, true);
        } else {
            helper.setVisible(R.id.firstDivider, false);
        }

        TextView liveState = helper.getView(R.id.liveState);
        // A live stream gets a red badge, with its text chosen from the expense mode. A history
        // stream gets a blue badge and counts as charged when its video expense is above 0. Any
        // other state leaves the badge as it was last bound.
        if (item.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
            liveState.setBackgroundResource(R.drawable.bg_new_live_red_90_corner);
            if (item.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_FREE){
                liveState.setText(R.string.live_state_living_free);
            }else {
                liveState.setText(R.string.live_state_living_charge);
            }
        } else if (item.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY) {
            liveState.setBackgroundResource(R.drawable.bg_new_live_blue_90_corner);
            if (item.getLiveStreamVideoExpense()>0){
                liveState.setText(R.string.live_state_history_charge);
            }else {
                liveState.setText(R.string.live_state_history_free);
            }
        }
        helper.setText(R.id.liveTitle, item.getTitle());
        helper.setText(R.id.liveTime, item.getRealStartDateTime());

        WorkRoomBean workRoomBean = item.getWorkRoom();
        // The work room name is shown when a work room is present. Otherwise the anchor is shown.
        if (workRoomBean != null) {
            helper.setText(R.id.liveOwner, workRoomBean.getName());
        }else {
            helper.setText(R.id.liveOwner, item.getAnchor());
        }
        // An item without a picture loads nothing into the cover image.
        if (item.getPicture()!=null)
            GlideUtils.init().url(item.getPicture().getUrl())
                .targetView(liveLogoIV)
                .thumbNail(0.5f)
                .showImage(null);
    }
}
