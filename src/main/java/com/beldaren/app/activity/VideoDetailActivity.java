/*
 * Shows a video detail screen with a title bar holding back and share buttons, a video area half
 * as tall as the screen is wide, and a comment list filled with three blank CommentsBean entries.
 * onCreate runs initView, initData and initListener in that order, because initData fills the
 * ListView that initView looks up. Tapping the overlay frame hides it, starts playback of one MP4
 * source and installs a full-screen toggle handler. That handler swaps between the portrait layout
 * and a landscape layout without the title and content views. The player is released in onDestroy.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.CommentsAdapter;
import com.beldaren.app.beans.CommentsBean;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener{
	private TitleView titleView;
	private FrameLayout fl_video_zhezhao;
	private RelativeLayout rl_video;
	private LinearLayout ll_content;
	private ListView list_comment;
	private ArrayList<CommentsBean> listDatas;
	private CommentsAdapter adapter;
	private int StatusBarHeight;
	private VideoRootFrame player;
	
	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.title_videodetail);
		titleView.setLeftImage(R.drawable.btn_back, this);
		titleView.setRightImage(R.drawable.btn_share, this);
		player = (VideoRootFrame) findViewById(R.id.player_videodetail);
		list_comment = (ListView) findViewById(R.id.list_videodetail_comment);
		fl_video_zhezhao = (FrameLayout) findViewById(R.id.fl_videodetail_video_zhezhao);
		rl_video = (RelativeLayout) findViewById(R.id.rl_videodetail_video);
		ll_content = (LinearLayout) findViewById(R.id.ll_videodetail_content);
		
		// For a 1080 px wide screen this makes the container 540 px tall; OnChange reuses the same
		// formula when it restores the portrait layout.
		ViewGroup.LayoutParams rlLayoutParams = rl_video.getLayoutParams();
		// 高度为屏幕宽度的一半
		rlLayoutParams.height = screenWidth / 2;
		rl_video.setLayoutParams(rlLayoutParams);
	}
	
	@Override
	protected void initListener() {
		fl_video_zhezhao.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		listDatas = new ArrayList<CommentsBean>();
		// Adds three empty beans so the adapter has rows to draw; no comment content is fetched
		// here.
		for(int i=0;i<3;i++){
			CommentsBean commentsBean = new CommentsBean();
			listDatas.add(commentsBean);
		}
		adapter = new CommentsAdapter(listDatas, this, screenWidth);
		list_comment.setAdapter(adapter);
		// Measures the rows the adapter now supplies and sets the ListView height from them, so it
		// has to come after setAdapter.
		Utils.setListViewHeightBasedOnChildren(list_comment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videodetail);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// The player is released before the superclass teardown so that playback ends with the
		// activity.
		player.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.img_top_right:
			Intent intent = new Intent(VideoDetailActivity.this, ShareActivity.class);
			startActivity(intent);
			break;
		case R.id.fl_videodetail_video_zhezhao:
			// 开始播放视频---网络视频播放
			fl_video_zhezhao.setVisibility(View.GONE);
			List<VideoInfo> videos = new ArrayList<VideoInfo>();
			VideoInfo v1 = new VideoInfo();
			v1.type = VideoInfo.VideoType.MP4;
			v1.url = "http://4500.vod.myqcloud.com/4500_d754e448e74c11e4ad9e37e079c2b389.f20.mp4?vkey=693D66AF23164CA4741745A2FE9675DCC4493BF10CF724CBE3769CB237121DAB55F3D494AC2C6DB7&ocid=12345";
			videos.add(v1);
			player.play(videos);
			//全屏切换
			player.setToggleFullScreenHandler(new UiChangeInterface() {
				@Override
				public void OnChange() {
					// 根据全屏切换标识, 改变UI
					if (player.isFullScreen()) {
						// 退出全屏, 恢复竖屏布局
						titleView.setVisibility(View.VISIBLE);
						ll_content.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams rlLayoutParams = rl_video.getLayoutParams();
						rlLayoutParams.height = screenWidth/2;
						rl_video.setLayoutParams(rlLayoutParams);
						VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						// 进入全屏, 切换横屏布局
						titleView.setVisibility(View.GONE);
						ll_content.setVisibility(View.GONE);
						ViewGroup.LayoutParams rlLayoutParams = rl_video.getLayoutParams();
						// StatusBarHeight stays 0 until the first switch into full screen; the
						// value fetched then is cached for later switches.
						if(StatusBarHeight == 0){
							StatusBarHeight = Utils.getStatusHeight(VideoDetailActivity.this);
						}
						// screenWidth becomes the landscape height less the status bar, for
						// example 1080 - 72 = 1008 px.
						rlLayoutParams.height = screenWidth - StatusBarHeight;
						rl_video.setLayoutParams(rlLayoutParams);
						VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			});
			
			break;
		default:
			break;
		}
		
	}

}
