/*
 * Custom video player that swaps in its own layout and, on every start-image refresh, shows or
 * hides a duration label and a reward panel according to the player's current state. setVideoInfo
 * stores the duration text, sets the label, then passes the rest to the standard setUp.
 * updateStartImage later reads that stored text, and plain setUp leaves it unchanged.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.beldaren.app.R;

public class JZVideoPlayerWithReward extends JZVideoPlayerStandard {
    private String videoTimeInfo;
    private TextView videoTime;
    public LinearLayout layoutReward;

    public JZVideoPlayerWithReward(Context context) {
        super(context);
    }

    public JZVideoPlayerWithReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Both views come from the layout returned by getLayoutId, so that layout must contain
        // these ids; otherwise findViewById gives null and the later visibility calls fail.
        layoutReward = (LinearLayout) findViewById(R.id.layoutReward);
        videoTime = (TextView) findViewById(R.id.videoTime);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player_with_reward;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    @Override
    public void setUp(String url, int screen, int videoId, Object... objects) {
        super.setUp(url, screen, videoId, objects);
    }


    /**
     * A single Object passed on to the varargs setUp becomes a one-element array, e.g. objects
     * "title" arrives as {"title"}. An empty or null timeStr hides the label and is stored as the
     * time, so state 0 will not show it later either.
     */
    public void setVideoInfo(String url, int screen, int videoId, Object objects,
                             String timeStr) {
        videoTimeInfo = timeStr;
        if (!TextUtils.isEmpty(videoTimeInfo)) {
            videoTime.setVisibility(View.VISIBLE);
            videoTime.setText(timeStr);
        } else {
            videoTime.setVisibility(View.GONE);
        }
        super.setUp(url, screen, videoId, objects);
    }


    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // State 0 shows the label only when a time was stored; state 0 with an empty time falls to
        // the last branch and hides both views.
        if (currentState == 0 && !TextUtils.isEmpty
                (videoTimeInfo)) {
            layoutReward.setVisibility(View.GONE);
            videoTime.setVisibility(View.VISIBLE);
        } else if (currentState == 1) {
            layoutReward.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else if (currentState == 3) {
            layoutReward.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else if (currentState == 7) {
            layoutReward.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else if (currentState == 6) {
            // State 6 is the only case that shows the reward panel. It also forces the inherited
            // start button to the replay image and shows the replay text.
            layoutReward.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.mipmap.img_video_list_replay);
            replayTextView.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.GONE);
        } else {
            layoutReward.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        }
    }
}
