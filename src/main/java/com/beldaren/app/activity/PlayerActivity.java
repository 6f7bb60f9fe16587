/*
 * Plays one video in a full-screen player, taking the video and thumbnail addresses from the
 * optional intent extras videoUrl and videoThumbUrl. The screen is kept awake while this window
 * shows. A back press is offered to the player first. Every video is released on pause and on
 * destroy, and destroy also clears the player's saved progress.
 */
package com.beldaren.app.activity;

import android.os.Bundle;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.utils.GlideUtils;

public class PlayerActivity extends BaseActivity {



    private JZVideoPlayerStandard videoView;
    private String videoUrl;
    private String videoThumbUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from dimming or locking while this window is visible, so it stays on
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_fullscreen);
        initView();
        initData();
        initListener();

    }
    @Override
    protected void initView() {
        videoView = (JZVideoPlayerStandard) findViewById(R.id.videoView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Both extras are optional; a missing one leaves its field null, and that null is passed
        // on unchanged to setUp and the image loader.
        if (getIntent().hasExtra("videoUrl")) {
            videoUrl=getIntent().getStringExtra("videoUrl");
        }
        if (getIntent().hasExtra("videoThumbUrl")){
            videoThumbUrl=getIntent().getStringExtra("videoThumbUrl");
        }
        videoView.setUp(videoUrl, 0, 0, "");
        // The thumbnail goes into the player's own thumbImageView, requested with a 0.5f thumbnail
        // factor.
        GlideUtils.init()
                .url(videoThumbUrl)
                .targetView(videoView.thumbImageView)
                .thumbNail(0.5f)
                .showImage(null);
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player consumed the press itself; only otherwise does
        // the activity handle it and close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FULLSCREEN_ORIENTATION is a static field of the player library, so setting it on every
        // resume also affects any player opened later in the app.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground; onResume
        // does not call setUp again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null rather than this video's URL when clearing the player's saved progress.
        JZVideoPlayer.clearSavedProgress(mContext, null);
        JZVideoPlayer.releaseAllVideos();
    }
}
