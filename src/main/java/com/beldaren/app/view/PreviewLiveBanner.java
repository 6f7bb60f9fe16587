/*
 * A banner card for one upcoming live stream. It shows the card's position among the banners, the
 * title, start time and host, and a reservation or appointment button whose state depends on the
 * viewer and the stream mode. Only the five-argument constructor builds content. It inflates
 * view_preview_live_banner, stores its arguments, then binds views, attaches click handling and
 * fills the views in that order before adding the layout to itself. The other constructors leave
 * the banner empty. Clicks open the stream details, open the full preview list, or pass the stream
 * to a listener registered with setOnViewItemClickListener.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.activity.PreviewLiveListActivity;
import com.beldaren.app.beans.WorkRoomBean;
import com.beldaren.app.beans.YPLiveInfoBean;

public class PreviewLiveBanner extends LinearLayout implements View.OnClickListener {
    private View view;
    private LinearLayout layoutPreLive;
    private TextView tvPositon; //当前item位置
    private TextView tvStartPlay; //自己准备直播（自己才能看到）
    private TextView tvReserve; //未预约
    private TextView tvReserved; //已预约
    private TextView tvReserveCount; //约看人数
    private ImageView morePreLive; //更多预览直播场次
    private TextView liveTitle; //直播标题
    private TextView liveTime; //直播时间
    private TextView liveOwner; //主播

    private Context mContext;
    private int position = 0;
    private YPLiveInfoBean liveInfo;
    private int totalCount;
    private int userId;

    public PreviewLiveBanner(Context context) {
        super(context);
    }

    /**
     * initView must run before initListener and iniData, because both use the view fields it
     * assigns. liveInfo must be non-null, since iniData reads it directly.
     */
    public PreviewLiveBanner(Context context, int position, YPLiveInfoBean liveInfo, int totalCount, int userId) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.view_preview_live_banner, null);
        this.mContext = context;
        this.position = position;
        this.liveInfo = liveInfo;
        this.totalCount = totalCount;
        this.userId = userId;
        initView();
        initListener();
        iniData();
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
    }

    public PreviewLiveBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewLiveBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        layoutPreLive = (LinearLayout) view.findViewById(R.id.layoutPreLive);
        tvPositon = (TextView) view.findViewById(R.id.tvPositon);

        tvStartPlay = (TextView) view.findViewById(R.id.tvStartPlay);
        tvReserve = (TextView) view.findViewById(R.id.tvReserve);
        tvReserved = (TextView) view.findViewById(R.id.tvReserved);
        tvReserveCount = (TextView) view.findViewById(R.id.tvReserveCount);

        morePreLive = (ImageView) view.findViewById(R.id.morePreLive);

        liveTitle = (TextView) view.findViewById(R.id.liveTitle);
        liveTime = (TextView) view.findViewById(R.id.liveTime);
        liveOwner = (TextView) view.findViewById(R.id.liveOwner);
    }

    private void initListener() {
        layoutPreLive.setOnClickListener(this);
        tvReserve.setOnClickListener(this);
        morePreLive.setOnClickListener(this);
    }

    private void iniData() {
        // position is zero-based, so the first of 5 banners shows 1/5.
        tvPositon.setText((position + 1) + "/" + totalCount);
        WorkRoomBean workRoomBean = liveInfo.getWorkRoom();
        if (workRoomBean != null) {
            liveOwner.setText(workRoomBean.getName());
            // When the viewer created the work room, only the start-broadcast label is shown and
            // the reservation widgets are hidden. Other viewers get the reservation widgets, which
            // are refined below by mode. INVISIBLE rather than GONE keeps the hidden widgets'
            // layout space.
            if (workRoomBean.getCreateCustomerId() == userId) {
                tvStartPlay.setVisibility(VISIBLE);
                tvReserve.setVisibility(INVISIBLE);
                tvReserved.setVisibility(INVISIBLE);
                tvReserveCount.setVisibility(INVISIBLE);
            } else {
                tvStartPlay.setVisibility(INVISIBLE);
                tvReserve.setVisibility(VISIBLE);
                tvReserved.setVisibility(VISIBLE);
                tvReserveCount.setVisibility(VISIBLE);
                String userCount;
                // In each mode the two buttons share one state: the not-yet label shows until the
                // flag is set, and after that only the done label shows.
                if (liveInfo.getLiveStreamModeId() == 3) { // 预约
                    tvReserve.setText(R.string.pre_live_reserve);
                    tvReserved.setText(R.string.pre_live_reserved);
                    if (!liveInfo.isApplyed()) {
                        tvReserve.setVisibility(VISIBLE);
                        tvReserved.setVisibility(INVISIBLE);
                    } else {
                        tvReserve.setVisibility(INVISIBLE);
                        tvReserved.setVisibility(VISIBLE);
                    }
                    // Counts above 999 collapse to 999+: 1200 shows 999+, while exactly 999 shows
                    // 999. The result fills the format placeholder of the mode's count string.
                    if (liveInfo.getApplyCount() > 999) {
                        userCount = "999+";
                    } else {
                        userCount = "" + liveInfo.getApplyCount();
                    }
                    tvReserveCount.setText(String.format(mContext.getResources().getString(R.string.pre_live_reserved_count), userCount));
                } else if (liveInfo.getLiveStreamModeId() == 0) { // 约看
                    tvReserve.setText(R.string.pre_live_apply);
                    tvReserved.setText(R.string.pre_live_applied);
                    if (!liveInfo.isAppointed()) {
                        tvReserve.setVisibility(VISIBLE);
                        tvReserved.setVisibility(INVISIBLE);
                    } else {
                        tvReserve.setVisibility(INVISIBLE);
                        tvReserved.setVisibility(VISIBLE);
                    }
                    if (liveInfo.getAppointCount() > 999) {
                        userCount = "999+";
                    } else {
                        userCount = "" + liveInfo.getAppointCount();
                    }
                    tvReserveCount.setText(String.format(mContext.getResources().getString(R.string.pre_live_applied_count), userCount));
                }
            }


        } else {
            // Without a work room, the host name comes from the anchor field and the ownership
            // check is skipped, so the reservation widgets' visibility is not set in this branch.
            liveOwner.setText(liveInfo.getAnchor());
        }
        // Modes 1 and 2 hide the reservation widgets whichever branch ran above, overriding the
        // visibility set for other viewers.
        if (liveInfo.getLiveStreamModeId() == 1 || liveInfo.getLiveStreamModeId() == 2) {
            tvReserve.setVisibility(INVISIBLE);
            tvReserved.setVisibility(INVISIBLE);
            tvReserveCount.setVisibility(INVISIBLE);
        }
        liveTitle.setText(liveInfo.getTitle());
        liveTime.setText(liveInfo.getStartDateTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the card opens LiveDetailsActivity with the stream id under the liveId
            // extra.
            case R.id.layoutPreLive:
                Intent intent = new Intent(mContext, LiveDetailsActivity.class);
                intent.putExtra("liveId", liveInfo.getId());
                mContext.startActivity(intent);
                break;
            // Only tvReserve hands the stream to the registered listener. tvReserved gets no click
            // handler in initListener, so a stream already reserved or applied for cannot be
            // tapped here.
            case R.id.tvReserve:
                if (liveInfo != null) {
                    listener.onViewItemClick(liveInfo);
                }
                break;
            case R.id.morePreLive:
                Intent mIntent = new Intent(mContext, PreviewLiveListActivity.class);
                mContext.startActivity(mIntent);
                break;
        }
    }

    /**
     * Set through setOnViewItemClickListener; it must be set before the reserve button is tapped.
     */
    private PreviewLiveBanner.OnViewItemClickListener listener;

    public void setOnViewItemClickListener(PreviewLiveBanner.OnViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewItemClickListener {
        void onViewItemClick(YPLiveInfoBean liveInfo);
    }
}
