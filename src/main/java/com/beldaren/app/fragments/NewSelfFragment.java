/*
 * Shows the logged-in user's profile tab: avatar, nickname, balance, membership level,
 * unused-coupon count and an unread-message dot, and opens other screens when its entries are
 * tapped. Data arrives asynchronously: the get* helpers start BeldaRenNetWorkUtils requests that
 * report back to mHandler, which dismisses the loading dialog and writes each reply into views and
 * into the login info kept by StorageManager. Refreshes are triggered by sticky EventBus messages
 * in disposeMessage and by the fragment being shown again in onHiddenChanged. An avatar change
 * runs avatar tap, picture popup, onFinished (camera or gallery), onActivityResult (square crop,
 * compress, upload tagged "userIcon"), then mHandler reports the upload to the server and reloads
 * the profile. loginInfo is re-read from storage before each use, and cameraFile, cameraFileName
 * and imageUri carry the photo across those activity results.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.AppointmentActivity;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.HealthDocListActivity;
import com.beldaren.app.activity.InsuranceMallActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MemberBuyActivity;
import com.beldaren.app.activity.MemberDetailsActivity;
import com.beldaren.app.activity.MessageNoticActivity;
import com.beldaren.app.activity.MyAttentionActivity;
import com.beldaren.app.activity.MyCollectionActivity;
import com.beldaren.app.activity.MyConsultActivity;
import com.beldaren.app.activity.MyCouponActivity;
import com.beldaren.app.activity.MyNewWalletActivity;
import com.beldaren.app.activity.NewPersonalInfoActivity;
import com.beldaren.app.activity.OpinionActivity;
import com.beldaren.app.activity.PointsShopActivity;
import com.beldaren.app.activity.RecommendFriendActivity;
import com.beldaren.app.activity.SettingsActivity;
import com.beldaren.app.activity.SteadPaymentActivity;
import com.beldaren.app.beans.CouponResultInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.MemberResultInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.GetCouponListParam;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PictureSelectPopupWindow;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable entry, and as the picture popup's FinishListener
 * so the user's capture or pick choice comes back through onFinished.
 */
public class NewSelfFragment extends BaseFragment implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {

    private static final String TAG = "NewSelfFragment";
    /**
     * Root view inflated in onCreateView; initView and showPicSelect look up child views inside
     * it.
     */
    private View view;
    private View titleBarView;//沉浸式状态栏
    private CircleImageView userCI;//头像
    private TextView realNameTV;//真实姓名
    private RelativeLayout memberBuyLayout;//非会员按钮
    private TextView balanceTV;//余额
    private LinearLayout balanceLayout;//余额布局
    private LinearLayout couponLayout;//优惠券布局
    private TextView couponCount;//优惠券数量
    private LinearLayout memberLayout;//会员信息布局
    private TextView memberLevel;//会员信息
    private RelativeLayout personalInfoLayout;//个人资料
    private LinearLayout myWalletLayout;//我的钱包
    private LinearLayout daizhifuLayout;//待支付
    private LinearLayout shangchengLayout;//商城
    private LinearLayout insuranceLayout;//保险
    private LinearLayout myAttentionLayout;//我的关注
    private LinearLayout myCollectLayout;//我的收藏
    private LinearLayout healthManageLayout;//健康档案管理
    private LinearLayout myConsultLayout;//我的咨询
    private LinearLayout myYuyueLayout;//我的预约
    private LinearLayout healthDocLayout;//我的健康档案
    private LinearLayout recommendFriendsLayout;//推荐好友
    private LinearLayout feedbackLayout;//意见反馈
    private LinearLayout clientServiceLayout;//客服热线
    private ImageView settingIV;//设置
    private ImageView messageIV;//消息通知
    /**
     * Red dot that mHandler shows only when the unread count parses to a number above zero.
     */
    private TextView messageTV;//红点

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private NoticeDialog noticeDialog;
    private PictureSelectPopupWindow picSelect;
    /**
     * Set from each successful home-page reply, even when that reply has no real name; it stays
     * null until the first such reply and is passed to the wallet screen as the "realName" extra.
     */
    private String realName;

    /**
     * Becomes true only when a member-info reply carries a non-null body; while false, a tap on
     * memberLayout shows a toast instead of opening member details.
     */
    private boolean isMember = false;

    /**
     * Request codes passed to startActivityForResult in onFinished and matched against requestCode
     * in onActivityResult.
     */
    private static final int TAKE_PHOTO_PICTURE = 1;//拍摄照片标志
    private static final int TAKE_PHOTO_VIDEO = 2;//拍摄视频标志
    private static final int SELECT_PICTURE = 3;//选择照片标志
    private static final int SELECT_VIDEO = 4;//选择视频标志
    /**
     * Request code for the crop step; its result is what triggers compression and upload.
     */
    private static final int CUT_PICTURE = 5;

    /**
     * Target the crop activity writes into; set just before each crop launch, and checked and
     * cleared once the cropped file has been sent for upload.
     */
    private Uri imageUri = null;

    //用来存放拍摄的照片或视频
    private File cameraPath;
    /**
     * Photo capture only creates this file when the field is null, and the upload step clears it
     * afterwards. cameraFileName is not cleared, so a later capture reuses the previous name
     * unless a gallery pick or a video capture has replaced it.
     */
    private File cameraFile;
    private String cameraFileName;

    /**
     * Sticky subscription on the main thread, so the most recent event of this type is also
     * delivered when the fragment registers. Each refresh case re-reads login info and only shows
     * the dialog and fires requests when someone is logged in. Every reply reaching mHandler
     * dismisses the dialog, so with several requests in flight it closes on the first reply. For
     * example, 2019 starts five requests and the dialog goes away when the quickest one answers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                // Refreshes only the unread-message state, which the handler turns into the red
                // dot.
                case 2053:
                    //获取最新的消息数量
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getMessageState();
                    }
                    break;
                // A login refreshes everything: profile, balance and status, membership, coupons
                // and messages.
                case 2019://登录成功后的回调消息
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getUserInfo();
                        getUserStatus();
                        getMemberInfo();
                        getCouponInfo();
                        getMessageState();
                    }
                    break;
                // Reloads balance/status, membership and coupons, but not the profile or message
                // count.
                case 2058://刷新余额、会员及优惠券
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getUserStatus();
                        getMemberInfo();
                        getCouponInfo();
                    }
                    break;
                // Runs the same three requests as 2058.
                case 2059://刷新余额、会员及优惠券
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getUserStatus();
                        getMemberInfo();
                        getCouponInfo();
                    }
                    break;
                // Reloads only the home-page profile: avatar, nickname and the certificate-based
                // layout visibility.
                case 2038://刷新个人信息
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getUserInfo();
                    }
                    break;
                // A logout makes no network calls. It puts the views back to the defaults that
                // initView sets, and clears the avatar, name and balance as well.
                case 2020://退出登录消息
                    loginInfo = null;
                    //重置UI
                    userCI.setImageResource(R.drawable.self_touxiang_icon);
                    realNameTV.setText("");
                    balanceTV.setText("");
                    isMember = false;
                    memberLevel.setText("");
                    memberBuyLayout.setVisibility(View.VISIBLE);
                    // Coupon text is formatted with "0" rather than left empty, the same as
                    // initView and the coupon failure case.
                    couponCount.setText(String.format(getString(R.string.self_coupong_count), "0"));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription alive for the
        // whole fragment lifetime, including while the fragment is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the replies from every BeldaRenNetWorkUtils call made here. It is created on the
     * thread that constructs the fragment, so handleMessage runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses first for every reply; the upload-success and avatar-update cases show the
            // dialog again because they start a follow-up request.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络错误
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                // Only the first uploaded file is used, and only when the upload was tagged
                // "userIcon" (the tag passed in onActivityResult). It is then sent to the server,
                // whose answer comes back as MESSAGE_GETUPDATEAVATORINFO_SUCCESS or FAILURE.
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS://个人头像上传结果的返回
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    FileUploadResultBean.FileUploadInfo info = null;
                    if (datas != null && datas.size() > 0 && result.getFileFrom().equals("userIcon"))
                        info = datas.get(0);
                    if (info != null) {
                        mLoadingDialog.show();
                        BeldaRenNetWorkUtils.getUpdateAvatorInfo(info, mHandler);//把上传的结果返回自己服务器
                    }
                    break;
                // msg.obj is treated as an error String and shown only when non-empty.
                case 20://图片上传错误返回结果
                    if (!TextUtils.isEmpty((String) msg.obj))
                        mMyToast.setLongMsg((String) msg.obj);
                    break;
                // The server has stored the new avatar, so the profile is fetched again to pick up
                // the new avatar URL.
                case MessageCode.MESSAGE_GETUPDATEAVATORINFO_SUCCESS://通知返回服务器 上传头像成功
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.update_icon_success_text));
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    //获取最新的用户数据
                    if (loginInfo != null) {
                        mLoadingDialog.show();
                        getUserInfo();
                    }
                    break;
                case MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE://通知返回制定错误信息
                    if (!TextUtils.isEmpty((String) msg.obj))
                        mMyToast.setLongMsg((String) msg.obj);
                    break;
                // Profile reply. The avatar is loaded into userCI with a 0.5 thumbnail, and its
                // URL is also saved into the stored login info. The nickname only overwrites the
                // text when it is non-empty, so an empty one keeps the previous name.
                case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_SUCCESS:
                    //获取个人信息
                    ObjectResultBean<HomePageInfo> resultBean = (ObjectResultBean<HomePageInfo>) msg.obj;
                    if (resultBean != null) {
                        HomePageInfo homePageInfo = resultBean.getData();
                        if (homePageInfo != null) {
                            if (!TextUtils.isEmpty(homePageInfo.getAvatarUrl())) {
                                GlideUtils.init().url(homePageInfo.getAvatarUrl()).targetView(userCI).thumbNail(0.5f).showImage(null);
                                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                                if (loginInfo != null) {
                                    loginInfo.setUserHeaderImageUrl(homePageInfo.getAvatarUrl());
                                    StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                                }
                            }
                            if (!TextUtils.isEmpty(homePageInfo.getNikeName())) {
                                realNameTV.setText(homePageInfo.getNikeName());
                            }
                            realName = homePageInfo.getRealName();
                            //针对医生做显示处理
                            if (homePageInfo.isIsCertificate()) {
                                healthDocLayout.setVisibility(View.VISIBLE);
                                healthManageLayout.setVisibility(View.VISIBLE);
                            } else {
                                healthDocLayout.setVisibility(View.VISIBLE);
                                healthManageLayout.setVisibility(View.GONE);
                            }
                            //更新用户云信息
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
                            fields.put(UserInfoFieldEnum.Name, homePageInfo.getNikeName());
                            if (!TextUtils.isEmpty(homePageInfo.getAvatarUrl())) {
                                fields.put(UserInfoFieldEnum.AVATAR, homePageInfo.getAvatarUrl());
                            }
                            UserUpdateHelper.update(fields, null);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                    //获取账户余额以及认证状态
                    UserStatusResultBean userStatusResultBean = (UserStatusResultBean) msg.obj;
                    if (userStatusResultBean != null && userStatusResultBean.getData() != null) {
                        // "#0.00" always gives two decimals and a leading zero, so a balance of
                        // 12.5 shows as "¥12.50" and 0.3 as "¥0.30".
                        DecimalFormat df = new DecimalFormat("#0.00");
                        balanceTV.setText("¥" + df.format(userStatusResultBean.getData().getBalance()));
                        // Copies certificate, contract and work-room fields into the stored login
                        // info. Event 2039 is posted afterwards whenever the reply had data, even
                        // if no login info was stored.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        if (loginInfo != null) {
                            loginInfo.setIsAuthentication(userStatusResultBean.getData().isIsCertificate());
                            loginInfo.setIsSign(userStatusResultBean.getData().isIsContract());
                            loginInfo.setWorkRoomAuditId(userStatusResultBean.getData().getWorkRoomAuditId());
                            loginInfo.setWorkRoomTypeId(userStatusResultBean.getData().getWorkRoomTypeId());
                            StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                        }
                        EventBus.getDefault().post(new BaseEventMessage(2039, null));
                    }
                    break;
                case MessageCode.MESSAGE_GETMESSAGECOUNT_SUCCESS:
                    //未读消息数量
                    String msgCount = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgCount)) {
                        int count = 0;
                        try {
                            count = Integer.parseInt(msgCount);
                        } catch (NumberFormatException ne) {
                            ne.printStackTrace();
                        }
                        if (count > 0) {
                            messageTV.setVisibility(View.VISIBLE);
                        } else {
                            messageTV.setVisibility(View.GONE);
                        }
                        //更新新的消息数给消息界面
                        EventBus.getDefault().post(new BaseEventMessage(2056, null));
                    }
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_INFO_SUCCESS://获取会员信息
                    // A success message with a null body is handled like a failure: isMember is
                    // false and the buy entry is shown.
                    MemberResultInfo memberResultInfo = (MemberResultInfo) msg.obj;
                    if (memberResultInfo != null) {
                        isMember = true;
                        memberLevel.setText(memberResultInfo.getLevel());
                        memberBuyLayout.setVisibility(View.GONE);
                    } else {
                        isMember = false;
                        memberLevel.setText("");
                        memberBuyLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_INFO_FAILURE:
                    isMember = false;
                    memberLevel.setText("");
                    memberBuyLayout.setVisibility(View.VISIBLE);
                    break;
                // The shown number comes from getNoUseCount, not from the size of the returned
                // page. With 3 it formats "3"; with 0, or a null reply, it formats "0".
                case MessageCode.MESSAGE_GET_COUPON_INFO_SUCCESS://优惠券列表
                    CouponResultInfo couponResultInfo = (CouponResultInfo) msg.obj;
                    if (couponResultInfo != null && couponResultInfo.getNoUseCount() > 0) {
                        couponCount.setText(String.format(getString(R.string.self_coupong_count), "" + couponResultInfo.getNoUseCount()));
                    } else {
                        couponCount.setText(String.format(getString(R.string.self_coupong_count), "0"));
                    }
                    break;
                case MessageCode.MESSAGE_GET_COUPON_INFO_FAILURE:
                    couponCount.setText(String.format(getString(R.string.self_coupong_count), "0"));
                    break;
            }
        }
    };

    /**
     * Order matters: initView must find the views before initListener attaches this as their
     * listener. initData currently does nothing.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_self_layout, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        // mImmersionBar is inherited; binding it to the title bar view makes room for the status
        // bar.
        titleBarView = view.findViewById(R.id.title_blue_bar);
        //沉浸式状态栏
        mImmersionBar.statusBarView(titleBarView).init();
        userCI = (CircleImageView) view.findViewById(R.id.newself_ci_icon);
        realNameTV = (TextView) view.findViewById(R.id.newself_tv_realname);
        memberBuyLayout = (RelativeLayout) view.findViewById(R.id.memberBuyLayout);
        balanceTV = (TextView) view.findViewById(R.id.newself_tv_balance);
        balanceLayout = (LinearLayout) view.findViewById(R.id.newself_layout_balance);
        couponLayout = (LinearLayout) view.findViewById(R.id.couponLayout);
        couponCount = (TextView) view.findViewById(R.id.couponCount);
        memberLayout = (LinearLayout) view.findViewById(R.id.memberLayout);
        memberLevel = (TextView) view.findViewById(R.id.memberLevel);
        personalInfoLayout = (RelativeLayout) view.findViewById(R.id.newself_rl_personalinfo_layout);
        myWalletLayout = (LinearLayout) view.findViewById(R.id.newself_mywallet_layout);
        daizhifuLayout = (LinearLayout) view.findViewById(R.id.newself_daizhifu_layout);
        shangchengLayout = (LinearLayout) view.findViewById(R.id.newself_shangcheng_layout);
        insuranceLayout = (LinearLayout) view.findViewById(R.id.newself_insurance_layout);
        myAttentionLayout = (LinearLayout) view.findViewById(R.id.newself_myattention_layout);
        myCollectLayout = (LinearLayout) view.findViewById(R.id.newself_mycollect_layout);
        healthManageLayout = (LinearLayout) view.findViewById(R.id.newself_health_manage_layout);
        myConsultLayout = (LinearLayout) view.findViewById(R.id.newself_myconsult_layout);
        myYuyueLayout = (LinearLayout) view.findViewById(R.id.newself_myyuyue_layout);
        healthDocLayout = (LinearLayout) view.findViewById(R.id.newself_healthdoc_layout);
        recommendFriendsLayout = (LinearLayout) view.findViewById(R.id.newself_recommendfriends_layout);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.newself_feedback_layout);
        clientServiceLayout = (LinearLayout) view.findViewById(R.id.newself_clientservice_layout);
        settingIV = (ImageView) view.findViewById(R.id.self_iv_shezhi);
        messageIV = (ImageView) view.findViewById(R.id.self_iv_tongzhi);
        messageTV = (TextView) view.findViewById(R.id.self_tv_redpoint);
        //初始化数值
        memberLevel.setText("");
        memberBuyLayout.setVisibility(View.VISIBLE);
        couponCount.setText(String.format(getString(R.string.self_coupong_count), "0"));
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        // Passing this makes the popup report the user's choice to onFinished. screenWidth and
        // screenHeight are inherited.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
    }

    @Override
    protected void initListener() {
        userCI.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        myWalletLayout.setOnClickListener(this);
        daizhifuLayout.setOnClickListener(this);
        shangchengLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);
        myAttentionLayout.setOnClickListener(this);
        myCollectLayout.setOnClickListener(this);
        healthManageLayout.setOnClickListener(this);
        myConsultLayout.setOnClickListener(this);
        myYuyueLayout.setOnClickListener(this);
        healthDocLayout.setOnClickListener(this);
        recommendFriendsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        clientServiceLayout.setOnClickListener(this);
        settingIV.setOnClickListener(this);
        messageIV.setOnClickListener(this);
        memberBuyLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Re-reads the login state on every tap, so a login or logout made elsewhere applies at once.
     * Every entry except settings first shows the login prompt (type 0) and returns when nobody is
     * logged in.
     */
    @Override
    public void onClick(View v) {
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        switch (v.getId()) {
            case R.id.couponLayout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent couponIntent = new Intent(mContext, MyCouponActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.newself_rl_personalinfo_layout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                //个人信息
                Intent personalInfoIntent = new Intent(mContext, NewPersonalInfoActivity.class);
                mContext.startActivity(personalInfoIntent);
                break;
            case R.id.self_iv_tongzhi:
                //消息通知
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent messageIntent = new Intent(mContext, MessageNoticActivity.class);
                mContext.startActivity(messageIntent);
                break;
            case R.id.self_iv_shezhi:
                //设置
                Intent settingIntent = new Intent(mContext, SettingsActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.newself_ci_icon://选择头像图片
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                // Type 1 is documented on showPicSelect as the personal avatar upload; it makes
                // the popup call onFinished with type 1.
                showPicSelect(1);
                break;
            case R.id.memberBuyLayout://购买VIP
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                startActivity(new Intent(mContext, MemberBuyActivity.class));
                break;
            // The balance figure and the wallet entry open the same screen with the cached
            // realName.
            case R.id.newself_layout_balance:
            case R.id.newself_mywallet_layout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent myWalletIntent = new Intent(mContext, MyNewWalletActivity.class);
                myWalletIntent.putExtra("realName", realName);
                mContext.startActivity(myWalletIntent);
                break;
            // Needs both a login and isMember; a logged-in non-member gets a toast instead.
            case R.id.memberLayout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                if (!isMember) {
                    mMyToast.setLongMsg(R.string.self_member_not_member);
                    return;
                }
                mContext.startActivity(new Intent(mContext, MemberDetailsActivity.class));
                break;
            case R.id.newself_daizhifu_layout:
                //待支付
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent steadPaymentIntent = new Intent(mContext, SteadPaymentActivity.class);
                mContext.startActivity(steadPaymentIntent);
                break;
            case R.id.newself_shangcheng_layout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                startActivity(new Intent(mContext, PointsShopActivity.class));
                break;
            case R.id.newself_insurance_layout:
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                startActivity(new Intent(mContext, InsuranceMallActivity.class));
                break;
            case R.id.newself_myattention_layout:
                //我的关注
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent myattention = new Intent(mContext, MyAttentionActivity.class);
                startActivity(myattention);
                break;
            case R.id.newself_mycollect_layout:
                //我的收藏
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent mycollect = new Intent(mContext, MyCollectionActivity.class);
                startActivity(mycollect);
                break;
            // Same list screen as the health-record entry below, opened with isDoctor true.
            case R.id.newself_health_manage_layout://health doc list
                //健康档案管理
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent healthmanage = new Intent(mContext, HealthDocListActivity.class);
                healthmanage.putExtra("isDoctor", true);//医生的档案
                startActivity(healthmanage);
                break;
            case R.id.newself_myconsult_layout:
                //我的咨询
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent myConsult = new Intent(mContext, MyConsultActivity.class);
                startActivity(myConsult);
                break;
            case R.id.newself_myyuyue_layout:
                //我的预约
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                startActivity(new Intent(mContext, AppointmentActivity.class));
                break;
            // Opens HealthDocListActivity with isDoctor false.
            case R.id.newself_healthdoc_layout://health doc list
                //我的健康档案
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent healthdoc = new Intent(mContext, HealthDocListActivity.class);
                healthdoc.putExtra("isDoctor", false);//就诊人的档案
                startActivity(healthdoc);
                break;
            case R.id.newself_recommendfriends_layout:
                //推荐好友
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent recommendFriendIntent = new Intent(mContext, RecommendFriendActivity.class);
                mContext.startActivity(recommendFriendIntent);
                break;
            case R.id.newself_feedback_layout:
                //意见反馈
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent opinionIntent = new Intent(mContext, OpinionActivity.class);
                startActivity(opinionIntent);
                break;
            case R.id.newself_clientservice_layout:
                //客服热线
                if (loginInfo == null) {//没有登录点击就要登录
                    showNoticeDialog(0);
                    return;
                }
                Intent serviceIntent = new Intent(mContext, OpinionActivity.class);
                startActivity(serviceIntent);
                break;
        }
    }

    /**
     * 显示图片选择窗口
     *
     * @param type 1 用户个人信息头像上传
     */
    private void showPicSelect(int type) {
        // The type set here comes back as the type argument of onFinished. The popup is anchored
        // at the bottom centre of ll_self_main.
        picSelect.setType(type);
        picSelect.showAtLocation((View) view.findViewById(R.id.ll_self_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /*获取会员信息*/
    private void getMemberInfo() {
        // Precondition: loginInfo is non-null and its user id is a decimal string, otherwise
        // parseInt throws NumberFormatException. Every caller checks for null first.
        BeldaRenNetWorkUtils.getMemberInfo(Integer.parseInt(loginInfo.getUserId()), mHandler);
    }

    /*获取优惠券列表*/
    private void getCouponInfo() {
        // Fixed filters: zero amount, type, use state and work room, first page of 5. The badge
        // reads the unused count from the reply, not the list length.
        GetCouponListParam couponListParam = new GetCouponListParam();
        couponListParam.setUserId(Integer.parseInt(loginInfo.getUserId()));
        couponListParam.setAmount(0.0);
        couponListParam.setCouponType(0);
        couponListParam.setCouponUseState(0);
        couponListParam.setPageIndex(1);
        couponListParam.setPageSize(5);
        couponListParam.setWorkRoomId(0);
        BeldaRenNetWorkUtils.getCouponList(couponListParam, mHandler);
    }

    /*获取个人信息*/
    private void getUserInfo() {
        // The reply arrives in mHandler as MESSAGE_GETMYHOMEPAGEINFO_SUCCESS and fills avatar,
        // nickname, realName and the health entries.
        BeldaRenNetWorkUtils.getMyHomePageInfo(loginInfo.getUserId(),
                mHandler);

    }

    /*获取用户余额,认证,签约状态*/
    private void getUserStatus() {
        // Takes no user id, unlike the other requests; the reply fills the balance and the stored
        // certificate and contract fields.
        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
    }

    /*获取消息状态*/
    private void getMessageState() {
        // Asks for the count filtered by "Unread"; the reply is the count as a String.
        BeldaRenNetWorkUtils.getMessageCountInfo("Unread", mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {//切换其它界面时
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
            if (loginInfo == null) {//没有登录点击就要登录
                showNoticeDialog(0);
                return;
            } else {
                getUserInfo();//获取个人信息
                getUserStatus();
                getMessageState();
                getMemberInfo();
                getCouponInfo();//获取优惠券
            }
        }
    }

    @Override
    public void onFinished(int options, int type) {
        // Creates the media directory if needed. The gallery branch of onActivityResult also
        // relies on cameraPath having been set here.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists())
            cameraPath.mkdirs();
        // options 1 means capture and 2 means pick; type 1 means image and 2 means video. Only
        // photo capture passes EXTRA_OUTPUT, so the camera writes into cameraFile, which the
        // TAKE_PHOTO_PICTURE result then crops.
        if (options == 1 && type == 1) {//拍照
            Intent mIntent = new Intent();
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraFileName == null)
                cameraFileName = System.currentTimeMillis() + ".jpg";
            if (cameraFile == null)
                cameraFile = new File(cameraPath, cameraFileName);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(mIntent, TAKE_PHOTO_PICTURE);
        } else if (options == 1 && type == 2) {//拍摄视频
            Intent mIntent = new Intent();
            mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            // Video capture always makes a new timestamped name and file, replacing any name kept
            // from an earlier photo.
            cameraFileName = System.currentTimeMillis() + ".mp4";
            cameraFile = new File(cameraPath, cameraFileName);
            // The platform's EXTRA_VIDEO_QUALITY value 1 selects high quality.
            mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(mIntent, TAKE_PHOTO_VIDEO);
        } else if (options == 2 && type == 1) {//选择照片
            // The data and type set on the next line make the picker show only images from
            // external storage.
            Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(mIntent, SELECT_PICTURE);
        } else if (options == 2 && type == 2) {//选择视频
            Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "video/*");
            startActivityForResult(mIntent, SELECT_VIDEO);
        }
    }

    /**
     * 根据type 显示不同操作提示弹出框
     *
     * @param type //0 登录提示 1 认证提示
     */
    private void showNoticeDialog(final int type) {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        if (type == 0)
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        else if (type == 1)
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        // Replaced on every call because it captures the current type; a listener kept from a
        // type-0 call would open login for a type-1 prompt.
        noticeDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                if (type == 0) {
                    Intent intent = new Intent(mContext,
                            LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext,
                            CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }

    /**
     * Only RESULT_OK results are processed. A captured photo is cropped in place, since input and
     * output are the same file. A gallery pick is cropped into a new app file. The crop result is
     * compressed and uploaded; its reply returns to mHandler's upload case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bitmap mBitmap = null;
            PhotoInfo info = null;
            List<PhotoInfo> photoList = new ArrayList<>();
            switch (requestCode) {
                case TAKE_PHOTO_PICTURE://拍摄照片后回调
                    if (cameraFile != null) {
                        imageUri = Uri.fromFile(cameraFile);
                        // aspectX and aspectY of 1 ask for a square crop. return-data false has
                        // the cropper write to EXTRA_OUTPUT instead of returning the bitmap in the
                        // result intent.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("return-data", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", "JPEG");
                        startActivityForResult(intent, CUT_PICTURE);
                    }
                    break;
                case SELECT_PICTURE://从相册选择照片后回调
                    if (data.getData() == null) {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    } else {
                        Uri uri = data.getData();
                        // A fresh timestamped name, so the crop writes into the app's media
                        // directory and leaves the picked original alone.
                        cameraFileName = System.currentTimeMillis() + ".jpg";
                        cameraFile = new File(cameraPath, cameraFileName);
                        imageUri = Uri.fromFile(cameraFile);
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("return-data", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", "JPEG");
                        startActivityForResult(intent, CUT_PICTURE);
                    }
                    break;
                case CUT_PICTURE:
                    // Both must be set, which only happens after a crop was started here; clearing
                    // them afterwards makes a repeated crop result do nothing.
                    if (imageUri != null && cameraFile != null) {
                        //压缩
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null)
                            info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        photoList.add(info);
                        // The list always holds exactly the one avatar here, and "userIcon" is the
                        // tag mHandler checks before forwarding the result to the server.
                        if (photoList != null && photoList.size() > 0) {
                            mLoadingDialog.show();
                            BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "userIcon");
                        }
                        imageUri = null;
                        cameraFile = null;
                    }
                    break;
            }
        }
    }
}
