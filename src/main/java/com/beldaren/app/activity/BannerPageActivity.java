/*
 * Shows a startup advert with a round countdown bar, then opens MainFragmentActivity. The banner
 * url, title and source cached in shared preferences are displayed at once. A network request for
 * advert 708 answers through mHandler, which caches the first advert returned and redisplays it. A
 * background ProgressRunable advances the bar every 50 ms and, on reaching mTotalProgress, posts
 * message 100000 so the main page opens. Tapping the bar skips the wait, and tapping the advert
 * opens the main page with openBanner set. The shared volatile running flag stops the countdown
 * and makes sure the main page is started only once.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.RoundProgressBar;

import java.util.List;

/**
 * Function:    启动广告页
 */
public class BannerPageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BannerPageActivity.class.getName();
    private RoundProgressBar progress;
    private ImageView iv_advert;

    /**
     * 60 steps of about 50 ms each give roughly a three-second countdown, and the same value is
     * the bar's maximum.
     */
    private int mTotalProgress = 60;
    private int mCurrentProgress;
    /**
     * Volatile because the UI thread clears it in startMainPage and onDestroy while the progress
     * thread reads it; false ends the loop and turns a pending 100000 message into a no-op.
     */
    private volatile boolean running = true;
    private AdBean pageBannerInfo;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Cached banner values, first read in initData and refreshed in setAdInfo; title and source
     * are passed to the main page as extras.
     */
    private String bannerUrl = "";
    private String bannerTitle = "";
    private String bannerSource = "";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    ListResultBean<AdBean> adResult = (ListResultBean<AdBean>) msg.obj;
                    List<AdBean> listAd = adResult.getData();
                    // Only the first advert is used; a null or empty list keeps the cached banner
                    // already on screen.
                    if (null != listAd && listAd.size() > 0) {
                        pageBannerInfo = listAd.get(0);
                        // 显示信息
                        setAdInfo();
                    }
                    break;
                // 100000 is the code the progress thread sends at the last step; the running check
                // stops a second launch when the user already tapped skip before this message
                // arrived.
                case 100000:
                    if (running) {
                        startMainPage(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_bannerpage);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        progress = (RoundProgressBar) findViewById(R.id.progress);
        iv_advert = (ImageView) findViewById(R.id.iv_advert);
    }

    @Override
    protected void initListener() {
        progress.setOnClickListener(this);
        iv_advert.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCurrentProgress = 0;
        progress.setMax(mTotalProgress);

        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();

        bannerTitle = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerTitle");
        bannerSource = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerSource");
        bannerUrl = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerUrl");
        // Shows the advert cached on an earlier launch straight away; the network reply may
        // replace it while the countdown runs.
        imageLoader.displayImage(bannerUrl, iv_advert, options);


        // 获取启动页广告信息
        BeldaRenNetWorkUtils.AdvertisementInfo(708, mHandler);
        // Started after the request so the countdown and the fetch run at the same time.
        new Thread(new ProgressRunable()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progress:
                startMainPage(false);
                break;
            case R.id.iv_advert:
                // The advert only reacts when both title and source are cached; otherwise the tap
                // is ignored and the countdown goes on.
                if (!TextUtils.isEmpty(bannerTitle) && !TextUtils.isEmpty(bannerSource)) {
                    startMainPage(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts up once per loop; the equality test fires only at exactly step 60, and the loop keeps
     * ticking past it until running is cleared.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            while (running) {
                mCurrentProgress++;
                progress.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCurrentProgress == mTotalProgress) {
                    mHandler.sendEmptyMessage(100000);
                }
            }

        }
    }

    /**
     * Writes the fresh advert into preferences and then rereads them, so the fields, the image
     * shown and the next launch's cache all agree.
     */
    private void setAdInfo() {
        if (null != pageBannerInfo) {
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "startBannerUrl", pageBannerInfo.getADImageUrl());
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "startBannerSource", pageBannerInfo.getSource());
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "startBannerTitle", pageBannerInfo.getTitle());
        }
        bannerTitle = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerTitle");
        bannerSource = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerSource");
        bannerUrl = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "startBannerUrl");
        imageLoader.displayImage(bannerUrl, iv_advert, options);
    }


    private void startMainPage(boolean openBanner) {
        // Cleared first so the countdown thread stops and any queued auto-advance message does
        // nothing.
        running = false;
        Intent mIntent = new Intent(mContext, MainFragmentActivity.class);
        mIntent.putExtra("bannerTitle", bannerTitle);
        mIntent.putExtra("bannerSource", bannerSource);
        mIntent.putExtra("openBanner", openBanner);
        // notification
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage serializableExtra = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            mIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", serializableExtra);
        }
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        running = false;
        // Drops a pending auto-advance message so the handler cannot start the main page after
        // this activity is destroyed.
        mHandler.removeMessages(100000);
        super.onDestroy();
    }
}
