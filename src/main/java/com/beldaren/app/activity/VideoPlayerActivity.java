/*
 * Plays a single MP4 video whose address comes from the "videourl" intent extra in an embedded
 * player view. onCreate binds the views, builds the play list and then wires the back button and
 * the full-screen toggle. The player is released on back and again in onDestroy when it exists.
 */
package com.beldaren.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播视频详情播放
 */
public class VideoPlayerActivity extends BaseActivity implements
		View.OnClickListener {
	private View titleBarView;
	private VideoRootFrame videoplayer;
	private String videourl;
	private ImageView backIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplayer_layout);
		// initView must run first because initData and initListener both use the player and
		// back-button fields it assigns.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f)
				.init();
		videoplayer = (VideoRootFrame) findViewById(R.id.videoplayer_detail);
		backIV = (ImageView) findViewById(R.id.videoplayer_btn_back);
	}

	@Override
	protected void initListener() {
		backIV.setOnClickListener(this);
		// The player calls this when full screen is toggled; the requested orientation follows
		// isFullScreen at that moment, portrait when true and landscape when false.
		videoplayer.setToggleFullScreenHandler(new UiChangeInterface() {
			@Override
			public void OnChange() {
				if (videoplayer.isFullScreen()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Without the extra, videourl stays null and a null URL is handed to the player.
		if (getIntent().hasExtra("videourl")) {
			videourl = getIntent().getStringExtra("videourl");
		}
		List<VideoInfo> videos = new ArrayList<>();
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.type = VideoInfo.VideoType.MP4;
		videoInfo.url = videourl;
		videos.add(videoInfo);
		videoplayer.play(videos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoplayer_btn_back:
			videoplayer.release();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (videoplayer != null) {
			videoplayer.release();
		}
		super.onDestroy();
	}
}
