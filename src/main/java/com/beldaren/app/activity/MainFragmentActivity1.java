/*
 * Main screen that hosts a swappable content fragment under a left sliding menu, and routes launch
 * intents to other screens. On creation it may open a banner web page, a live screen from a data
 * URI with an id query parameter, or a detail screen chosen by initIntent from four notification
 * extras; onNewIntent repeats the URI and notification routing for later intents. initData reads
 * the stored login, asks the network layer for version info and basic data, and mHandler stores
 * both replies in StorageManager and shared preferences. Activity results are forwarded into the
 * first visible fragment and every nested child fragment.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.VersionInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.MenuFragment;
import com.beldaren.app.fragments.BeldaRenHomeFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.PermissionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.slidingmenu.app.SlidingFragmentActivity;
import com.beldaren.app.view.slidingmenu.lib.SlidingMenu;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

/**
 * Implements OnOpenedListener so that onOpened runs, and refreshes the menu's user info, each time
 * the sliding menu finishes opening.
 */
public class MainFragmentActivity1 extends SlidingFragmentActivity implements
        SlidingMenu.OnOpenedListener {
    private static final String TAG = "MainFragmentActivity";
    /**
     * Set in initSlidingMenu; setCanIntercept dereferences it, so it must not be called before
     * onCreate has reached initSlidingMenu.
     */
    private SlidingMenu sm;

    //fragment
    private MenuFragment menuFragment;
    /**
     * Fragment shown in R.id.ll_content. It is saved under the key "curFragment" in
     * onSaveInstanceState, read back under the same key in initSlidingMenu, and replaced by
     * switchConent.
     */
    private Fragment curFragment;
    private StorageManager mStorageManager;
    private LoginInfo loginInfo;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    private Context mContext;
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    /**
     * With these defaults the banner screen opens only when the intent sets openBanner to true and
     * gives a non-empty bannerTitle and bannerSource.
     */
    private String bannerSource = "";
    private String bannerTitle = "";
    private boolean openBanner = false;

    /**
     * These four notification fields are only filled when the intent carries all four extras.
     */
    private String typeId;//消息类型
    private String referoId;
    private String isCreator;
    private LinearLayout ll_content;
    private String messageText;
    private ListResultBean<VersionInfo> versionResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 解析intent
         */
        setContentView(R.layout.activity_main_fragment1);
        // Handles a data-URI launch first. It uses this directly, so it does not depend on
        // mContext, which is only assigned on the next line.
        onParseIntent();
        mContext = this;
        if (getIntent().hasExtra("bannerSource")) {
            bannerSource = getIntent().getStringExtra("bannerSource");
        }
        if (getIntent().hasExtra("bannerTitle")) {
            bannerTitle = getIntent().getStringExtra("bannerTitle");
        }
        if (getIntent().hasExtra("openBanner")) {
            openBanner = getIntent().getBooleanExtra("openBanner", false);
        }
        // The banner activity is started on top, while this activity carries on building its menu
        // and content underneath it.
        if (openBanner && !TextUtils.isEmpty(bannerTitle) && !TextUtils.isEmpty(bannerSource)) {
            Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
            mIntent.putExtra("url", bannerSource);
            mIntent.putExtra("title", bannerTitle);
            startActivity(mIntent);
        }
        mStorageManager = StorageManager.getInstance(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Order matters here. initSlidingMenu needs screenWidth, and initView creates
        // mLoadingDialog and mMyToast, which mHandler uses. initData starts the requests whose
        // replies reach mHandler, so it comes last.
        initSlidingMenu(savedInstanceState);
        initView();
        initListener();
        initData();
        // Routing only happens when all four extras are present; if any one is missing, no detail
        // screen is opened.
        if (getIntent().hasExtra("typeId")
                && getIntent().hasExtra("referoId")
                && getIntent().hasExtra("isCreator")
                && getIntent().hasExtra("messageText")) {
            typeId = getIntent().getStringExtra("typeId");
            referoId = getIntent().getStringExtra("referoId");
            isCreator = getIntent().getStringExtra("isCreator");
            messageText = getIntent().getStringExtra("messageText");

            initIntent(typeId, referoId, isCreator, messageText);
        }

    }

    private void initSlidingMenu(Bundle savedInstanceState) {
        // 如果保存的状态不为空则得到之前保存的Fragment，否则实例化首页Fragment
        if (savedInstanceState != null) {
            // Recovers the fragment that was showing before the activity was recreated, using the
            // key written in onSaveInstanceState.
            curFragment = getSupportFragmentManager()
                    .getFragment(savedInstanceState, "curFragment");
        }
        // Covers a first launch and also a saved state from which the fragment could not be read
        // back.
        if (curFragment == null) {
            curFragment = new BeldaRenHomeFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_content, curFragment).commit();
        // 设置左侧滑动菜单
        setBehindContentView(R.layout.layout_main_menu);
        menuFragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_layout, menuFragment).commit();

        // 实例化滑动菜单对象
        sm = getSlidingMenu();
        // 设置菜单在左侧
        sm.setMode(SlidingMenu.LEFT);
        // 设置滑动阴影的宽度
        sm.setShadowWidthRes(R.dimen.shadow_width);
        // 设置滑动菜单阴影的图像资源
        sm.setShadowDrawable(null);
        // 设置菜单打开后主界面露出的宽度
        sm.setBehindOffset(screenWidth / 3);
        // 设置渐入渐出效果的值
        sm.setFadeDegree(0.35f);
        // 设置触摸屏幕的模式,这里设置为全屏
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // 设置下方视图的在滚动时的缩放比例
        sm.setBehindScrollScale(0.0f);
        // Registers this activity so that onOpened is called after the menu opens.
        sm.setOnOpenedListener(this);
    }

    /**
     * 设置SlidingMenu是否拦截触摸事件
     *
     * @param canIntercept
     */
    public void setCanIntercept(boolean canIntercept) {
        // Acts on the view above the menu, so it controls whether the main content's touch events
        // are taken for menu dragging.
        sm.getViewAbove().setCanIntercept(canIntercept);
    }

    /**
     * 这里保存currentFragment
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that initSlidingMenu reads, so the current content fragment
        // survives recreation.
        getSupportFragmentManager().putFragment(outState, "curFragment",
                curFragment);
    }

    /**
     * Swaps the content fragment, records it in curFragment so it will be saved, then slides the
     * menu closed to show the new content.
     */
    public void switchConent(Fragment fragment) {
        curFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_content, fragment).commit();
        getSlidingMenu().showContent();
    }

    /**
     * 显示菜单
     */
    @Override
    public void showMenu() {
        // Overridden to toggle, so calling it while the menu is open closes the menu instead.
        toggle();
    }

    /**
     * 还原菜单状态
     */
    public void restoreMenu() {
        if (menuFragment != null) {
            menuFragment.restoreMenu();
        }
    }

    /**
     * Maps a notification typeId to a target screen named by class string. The comparisons are
     * made on literals, so a null or unknown typeId matches no branch and starts nothing.
     */
    private void initIntent(String typeId, String referoId, String isCreator, String messageText) {
        Intent mIntent = new Intent();
        if ("501".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.MessageNoticActivity");
            startActivity(mIntent);
        } else if ("502".equals(typeId)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The text is checked for the localized dealwith_new string before isCreator is looked
            // at, so a match wins whatever the creator flag says.
            if (messageText.contains(mContext.getResources().getString(R.string.dealwith_new))) {
                mIntent.setClassName(mContext, "com.beldaren.app.activity.DealwithDetailActivity");

            } else {
                // "1" picks one detail screen. "0" is split again by whether the text contains the
                // dealwith_daiweizhifu string.
                if ("1".equals(isCreator)) {
                    mIntent.setClassName(mContext, "com.beldaren.app.activity.MyaftreatmentDetailActivity");
                } else if ("0".equals(isCreator)) {
                    if (messageText.contains(mContext.getResources().getString(R.string.dealwith_daiweizhifu))) {
                        mIntent.setClassName(mContext, "com.beldaren.app.activity.MySteadPaymentDetailActivity");
                    } else {
                        mIntent.setClassName(mContext, "com.beldaren.app.activity.MydwtreatmentDetailActivity");
                    }
                }
            }
            // referoId is parsed to an int. A non-numeric value, or null (which Integer.parseInt
            // also rejects with NumberFormatException), gives 0. For example "42" gives 42 and
            // "abc" gives 0.
            int id = 0;
            try {
                id = Integer.parseInt(referoId);
            } catch (NumberFormatException e) {
                id = 0;
            }
            mIntent.putExtra("id", id);
            startActivity(mIntent);
        } else if ("503".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.PostDetail1Activity");
            mIntent.putExtra("postId", referoId);
            startActivity(mIntent);
        } else if ("504".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.VideoDetail1Activity");
            mIntent.putExtra("videoId", referoId);
            startActivity(mIntent);
        } else if ("505".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.MedicalRecordDetail1Activity");
            mIntent.putExtra("caseId", referoId);
            startActivity(mIntent);
        } else if ("506".equals(typeId)) {
            // 该类型不做跳转
        } else if ("507".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.MyWalletDetailActivity");
            startActivity(mIntent);
        } else if ("508".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.MyPointsActivity");
            startActivity(mIntent);
        } else if ("509".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.PostDetail1Activity");
            mIntent.putExtra("postId", referoId);
            startActivity(mIntent);
        } else if ("510".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.VideoDetail1Activity");
            mIntent.putExtra("videoId", referoId);
            startActivity(mIntent);
        } else if ("511".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.MedicalRecordDetail1Activity");
            mIntent.putExtra("caseId", referoId);
            startActivity(mIntent);
        } else if ("516".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.StartLiveActivity");
            mIntent.putExtra("liveId", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
            startActivity(mIntent);
        } else if ("517".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.StartLiveActivity");
            mIntent.putExtra("liveId", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
            startActivity(mIntent);
        } else if ("524".equals(typeId)) {
            mIntent.setClassName(this, "com.beldaren.app.activity.StartLiveActivity");
            mIntent.putExtra("liveId", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
            startActivity(mIntent);
        } else if ("525".equals(typeId)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.setClassName(this, "com.beldaren.app.activity.StudioStatusDetailActivity");
            // An empty or null referoId is replaced by an empty string, so the extra is never
            // null.
            mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : referoId);
            startActivity(mIntent);
        } else if ("526".equals(typeId)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.setClassName(this, "com.beldaren.app.activity.MessageDetailActivity");
            // Same rule as the live branches: the id is parsed to an int, and an empty or null
            // referoId gives 0.
            mIntent.putExtra("liveStreamMessageId", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
            startActivity(mIntent);
        } else if ("527".equals(typeId)) {
            // Opens the same video screen as 504 and 510, but with the new-task and single-top
            // flags and an empty-string default for the id.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.setClassName(this, "com.beldaren.app.activity.VideoDetail1Activity");
            mIntent.putExtra("videoId", TextUtils.isEmpty(referoId) ? "" : referoId);
            startActivity(mIntent);
        }
    }


    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        mMyToast = new MyToast(this);
        // The toast text is set to white once here, and this applies to every message that
        // mHandler shows later.
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Created here but only dismissed in mHandler, which dismisses it at the start of every
        // message it handles.
        mLoadingDialog = new LoadingDialog(mContext);
    }

    private void initListener() {

    }

    private void initData() {
        // The login info is read once at startup and is not re-read when onResume runs.
        loginInfo = mStorageManager.getUserLoginInfo();
        BeldaRenNetWorkUtils.getVersionInfo(mHandler);

        // Holds the midnight timestamp of the last successful basic-data fetch. When it is
        // missing, a fixed default timestamp is sent instead, so a first run asks for everything
        // since that point.
        String basicDataUpdateTime = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "basicDataUpdateTime");
        if (TextUtils.isEmpty(basicDataUpdateTime)) {
            basicDataUpdateTime = "2017/01/11 00:00:00";
        }
        // Both replies from this call and from getVersionInfo arrive later as messages on
        // mHandler.
        BeldaRenNetWorkUtils.getBasicDatas(basicDataUpdateTime, 0, mHandler);

        // Only the permissions returned by PermissionUtils are requested. requestEach emits one
        // Permission per name, and the consumer takes no action, so this call only brings up the
        // system prompts.
        String[] needPermissions = PermissionUtils.requestAllNeedPermission(mContext);
        if (null != needPermissions && needPermissions.length > 0) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(needPermissions)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                        }
                    });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. For example, presses at 10000 and 11500 ms
        // are 1500 ms apart, so the app finishes and exits; presses at 10000 and 12500 ms only
        // show the toast again. Returning true consumes the back event, so the default finish does
        // not run on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * activity. It receives the network replies started in initData.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                // 网络错误
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: {
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                }

                // 基础数据获取成功
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS: {
                    // Each list is written only when it is non-null and non-empty, so an empty
                    // list in the reply leaves the stored rows for that table unchanged.
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (null != resultData) {
                        List<BasicDataHospitalBean> Hospitals = resultData.getData().getHospitals();
                        List<BasicDataDistrictBean> Districts = resultData.getData().getDistricts();
                        List<BasicDataDiseaseBean> Diseases = resultData.getData().getDiseases();
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        if (null != Hospitals && Hospitals.size() > 0) {
                            mStorageManager.updateBasicDataHospital(Hospitals);
                        }
                        if (null != Districts && Districts.size() > 0) {
                            mStorageManager.upadteBasicDataDistrict(Districts);
                        }
                        if (null != Diseases && Diseases.size() > 0) {
                            mStorageManager.updateBasicDataDisease(Diseases);
                        }
                        if (null != SystemEnums && SystemEnums.size() > 0) {
                            mStorageManager.updateBasicDataSystemenums(SystemEnums);
                        }
                    }

                    // The stored update time becomes today's local midnight, and it is written
                    // even when resultData is null. Calendar.MONTH is zero-based, hence the +1.
                    // Month and day are not zero-padded, so month index 2 is written as "3".
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH) + 1;
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    StringBuffer sb = new StringBuffer();
                    sb.append(year).append("/").append(month).append("/")
                            .append(day).append(" 00:00:00");
                    ShareDataUtils.setSharedStringData(mContext,
                            "beldaren_sp", "basicDataUpdateTime",
                            sb.toString());
                    break;
                }

                case 370: {
                    String obj = (String) msg.obj;
                    break;
                }

                // 版本信息获取成功
                case MessageCode.MESSAGE_GETVERSIONINFO_SUCCESS: {
                    // Only the first VersionInfo in the list is used, and only its service phone
                    // number is saved to shared preferences.
                    versionResult = (ListResultBean<VersionInfo>) msg.obj;
                    if (versionResult != null) {
                        List<VersionInfo> versionInfos = versionResult.getData();
                        if (versionInfos != null && !versionInfos.isEmpty()) {
                            VersionInfo versionInfo = versionInfos.get(0);
                            if (versionInfo != null) {
                                ShareDataUtils.setSharedStringData(mContext,
                                        "beldaren_sp", "ServiceTel",
                                        versionInfo.getServiceTel());
                            }
                        }
                    }
                    break;
                }

                // 清除登录信息
                case MessageCode.MESSAGE_GETVERSIONINFO_FAILURE: {
                    // When the version request fails, the stored user login is deleted and the
                    // application's initSecData is called.
                    mStorageManager.deleteUserLoginInfo();
                    BeldaRenApplication.initSecData();
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded. They go to the first fragment the manager reports,
        // and only if that fragment is visible.
        if (resultCode == Activity.RESULT_OK) {
            FragmentManager fm = getSupportFragmentManager();

            List<Fragment> frags = fm.getFragments();
            if (frags != null && frags.size() > 0) {
                Fragment frag = fm.getFragments().get(0);
                if (frag != null && frag.isVisible()) {
                    handleResult(frag, requestCode, resultCode, data);
                }
            }

        }
    }

    /**
     * 将结果传递至fragment及其嵌套的子fragment
     *
     * @param frag
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode,
                              Intent data) {
        // The support library packs the fragment index into the upper 16 bits of the request code,
        // so the mask restores the code the fragment used. For example, request 5 from the
        // fragment at index 0 arrives as 65541, and 65541 & 0xffff is 5. The raw code is passed
        // down on recursion, and masking it again at each level gives the same result.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);

        // Recurses depth-first into every child fragment, so nested fragments receive the result
        // too; null entries in the list are skipped.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();

        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    /**
     * onParseIntent:(解析intent中的直播链接).
     */
    private void onParseIntent() {
        // Takes the id query parameter from a data URI; for example, ?id=12 opens the live screen
        // with liveId 12. A missing, empty or non-numeric id starts nothing.
        if (getIntent().getData() != null) {
            Intent mIntent = new Intent(this, StartLiveActivity.class);
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))) {
                try {
                    mIntent.putExtra("liveId", Integer.parseInt(getIntent().getData().getQueryParameter("id")));
                    startActivity(mIntent);
                } catch (NumberFormatException e) {
                    // 链接中的id无效，不做跳转
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes every later getIntent call, including the one inside
        // onParseIntent, read the new extras. The banner extras are not checked again on this
        // path.
        this.setIntent(intent);
        onParseIntent();
        if (getIntent().hasExtra("typeId")
                && getIntent().hasExtra("referoId")
                && getIntent().hasExtra("isCreator")
                && getIntent().hasExtra("messageText")) {
            typeId = getIntent().getStringExtra("typeId");
            referoId = getIntent().getStringExtra("referoId");
            isCreator = getIntent().getStringExtra("isCreator");
            messageText = getIntent().getStringExtra("messageText");

            initIntent(typeId, referoId, isCreator, messageText);
        }
    }

    @Override
    public void onOpened() {
        // Refreshes the user info shown in the menu every time it opens, so changes made elsewhere
        // appear without recreating the menu fragment.
        if (menuFragment != null) {
            menuFragment.setUserInfo();
        }

    }
}
