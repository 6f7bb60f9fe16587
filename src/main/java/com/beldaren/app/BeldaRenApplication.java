/*
 * Sets up process-wide services when the app starts. attachBaseContext installs MultiDex first.
 * onCreate then publishes the instance and context in static fields, builds the shared request
 * metadata, and configures HTTP, the download folder, image loading, push, sharing, messaging, the
 * event bus, statistics and the video player. Later steps read those static fields, so initSecData
 * and initImageLoader only work once onCreate has assigned them.
 */
package com.beldaren.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZVideoPlayer;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.beldaren.app.beans.RequestSecdataBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.request.BeldarenHttpClient;
import com.beldaren.app.utils.JZMediaIjkplayer;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.SystemUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BeldaRenApplication extends Application {
    private  Context mContext;
    private static BeldaRenApplication mApplication;
    /**
     * Request metadata shared by callers. Each initSecData call replaces the whole object, so its
     * network type reflects the moment of the last call.
     */
    public static RequestSecdataBean secData;
    /**
     * Assigned in onCreate and null until then, as is the value returned by getInstance.
     */
    public static Context applicationContext ;//全局Context
    public static BeldaRenApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Must come before initSecData, which reads the version code and network type through
        // getInstance; initImageLoader likewise needs applicationContext, assigned on the next
        // line.
        mApplication = this;
        applicationContext = this;

        initSecData();

        BeldarenHttpClient.getInstance().init();
        // 30000 ms gives a 30 second connect timeout for requests made through OkHttpUtils.
        OkHttpUtils.getInstance().setConnectTimeout(30000, TimeUnit.MILLISECONDS);

        //初始化文件下载路径
        File downPath = new File(ApplicationConfig.WFDownloadUrl);
        // mkdirs also creates any missing parent directories, and its boolean result is not
        // checked.
        if (!downPath.exists()) {//不存在先创建
            downPath.mkdirs();
        }

        initImageLoader();

        // 微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //极光集成
        JPushInterface.setDebugMode(false); 	// 关闭日志
        JPushInterface.init(applicationContext);     		// 初始化 JPush
        String openMsg =  ShareDataUtils.getSharedStringData(applicationContext, "beldaren_sp","IsDisablePushMes");
        // Push is stopped when the stored flag is empty or equals "false", and stays on only for
        // another non-empty value such as "true", so a fresh install with nothing stored starts
        // with push stopped.
        if((!TextUtils.isEmpty(openMsg)&&openMsg.equals("false"))||TextUtils.isEmpty(openMsg)){
            //停止极光推送
            JPushInterface.stopPush(applicationContext);
        }

        // 分享 集成
        ShareSDK.initSDK(this);
        ShareSDK.deleteCache();

        // im
        EMUtils.getInstance().init(mApplication);

        // 事件总线
        EventBus
                .builder()
                .throwSubscriberException(false)
                .installDefaultEventBus();
        //百度统计
        StatService.setAppChannel(this, "Android Release", true);
        StatService.setDebugOn(false);
        StatService.setOn(this, 1);

        // Sets the media backend the video player uses for playback.
        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
    }

    private void initX5WebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installing here, before onCreate runs, lets classes from secondary dex files load when
        // onCreate first uses them.
        super.attachBaseContext(base);
        //通过MultiDex.install在App启动时加载Dex2，在Application.attachBaseContext()中安装下载好的的MultiDex
        MultiDex.install(this);
    }

    /**
     * Reads the static applicationContext, so calling it before onCreate has assigned that field
     * ends in a NullPointerException.
     */
    public  static void initImageLoader(){
        String CACHE_IMAGE_DIR1 = "/dataCache";
        // getExternalFilesDir returns null when external storage is unavailable, which the null
        // check below handles.
        File cacheDir = BeldaRenApplication.applicationContext.getExternalFilesDir(CACHE_IMAGE_DIR1);
        /*缓存图片大小*/
        int DISK_CACHE_SIZE = 50 * 1024 * 1024;  //磁盘图片缓存容量大小(50M)
        //配置ImageLoader
        //imageLoader全局context
        ImageLoaderConfiguration.Builder builder=  new ImageLoaderConfiguration.Builder(applicationContext);
        //加载器配置
        builder.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3) // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSizePercentage(10)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(applicationContext))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. When the
        // directory is null, or the LruDiskCache constructor throws IOException, the loader is
        // still initialized, only without this disk cache.
        if(cacheDir!=null){
            // 外部存储可用时才启用磁盘缓存
            try {
                builder.discCache(new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), DISK_CACHE_SIZE, 100))
                        .discCacheSize(DISK_CACHE_SIZE)
                        .discCacheFileCount(100)
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
            } catch (IOException e) {
                Log.e("app", "disk cache init failed", e);
            }
        }


        // Reached on every path, including when disk cache setup failed or was skipped.
        ImageLoader.getInstance().init(builder.build());//开始构建
    }
    public static void initSecData() {
        secData = new RequestSecdataBean();
        secData.setApp_from("Android_Developer");
        secData.setApp_id("1");
        // The integer version code is turned into text by string concatenation.
        secData.setApp_version(SystemUtils.getVersionCode(BeldaRenApplication.getInstance()) + "");
        secData.setDevice_name(Build.MODEL);
        secData.setDevice_type("android");
        secData.setLanguage(Locale.getDefault().getLanguage().toString());
        secData.setRecord("1");
        secData.setNetwork_type(SystemUtils.getNetwork_type(BeldaRenApplication.getInstance()));
        secData.setVersion(Build.VERSION.RELEASE);
    }
}
