/*
 * Drives the studio tab for the signed-in user, which shows either a clinic header with a function
 * grid or an association header, plus a live card and four embedded list fragments. Data arrives
 * through the fragment's own Handler. getStudioData sends three network requests. The replies
 * update the stored login flags and the status layout, store the studio record, and rebuild the
 * function grid with pending-business counts. Sticky EventBus messages from other screens reload
 * all or part of this data or clear the login field. onCreateView must run initView before
 * initData and initListener, because both use the views and the child fragments that initView
 * looks up. Click handling branches on login state, authentication, audit id and whether the user
 * created the studio, then opens the matching activity.
 */
package com.beldaren.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.CreateDoctorStudioActivity;
import com.beldaren.app.activity.CreateLiveActivity;
import com.beldaren.app.activity.DoctorAreaActivity;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.activity.LivelistActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.OnlineConsultListActivity;
import com.beldaren.app.activity.PublishVideoActivity;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.activity.StudioAppointmentListActivity;
import com.beldaren.app.activity.StudioCreateCustomerDetailActivity;
import com.beldaren.app.activity.StudioStatusNewListActivity;
import com.beldaren.app.activity.UpdateAssociationActivity;
import com.beldaren.app.adapter.StudioFunctionsAdapter;
import com.beldaren.app.beans.OnlineConsultCountInfo;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.StudioFunctionsInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.pulltorefreshlayout.PullToRefreshLayout;
import com.beldaren.app.view.pulltorefreshlayout.PullableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for most of its views and as the pull-to-refresh listener.
 * loginInfo, mContext, screenWidth and mImmersionBar are not declared here, so they are inherited
 * from BaseFragment.
 */
public class StudioFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private View view;
    private View titleBarView;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private ImageView options;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private LinearLayout associationLayout;//医社
    private CircleImageView associationPicCI;
    private TextView associationNameTV, associationIntroTV;
    private LinearLayout studioLayout;//诊所
    private ImageView userIconIV, playIV;
    private TextView studioNameTV, firstAddressTV, positionTV, yearsTV;
    private RatingBar studioRating;//星评星级评价
    private TextView ratingText;
    private RelativeLayout studioLogolayout;
    /**
     * Pixel height of the selected-star drawable, which is used as the rating bar height. It stays
     * 0 if the bitmap cannot be decoded.
     */
    private int starsImgHeight;
    private RecyclerView functionList;
    private StudioFunctionsAdapter studioFunctionsAdapter;
    /**
     * The adapter holds this same list instance. It is cleared and refilled in place, never
     * replaced, so the adapter sees each rebuild after notifyDataSetChanged.
     */
    private List<StudioFunctionsInfo> studioFunctionsInfos;
    private LinearLayout liveLayout;//直播
    private View myLiveView;
    private RelativeLayout myLiveLayout;
    private TextView livingTitleTV, isLivingTV, amountTV, myLiveMoreTV;
    private ImageView myLivePicture;
    private MyPreLiveFragment myPreLiveFragment;
    private MyLiveHistoryFragment myLiveHistoryFragment;
    private MyVideoFragment myVideoFragment;
    private MyWeiFragment myWeiFragment;
    private Button createLiveBtn;
    /**
     * Live stream id that LiveDetailsActivity receives when the live card is tapped. It is
     * assigned only when the studio is currently live and otherwise keeps its last value (0 at
     * start).
     */
    private int myLiveId = 0;
    private RelativeLayout emptyView;
    private TextView createStudio;
    private LinearLayout createStudioLayout;
    private ImageView studioPicIV;
    private TextView noStudioTV;
    private ImageView studioAddIV;
    private TextView createStudioStartTV;
    private ImageView createStudioIV;
    /**
     * Latest studio record from a successful studio reply. It is null until the first reply, and
     * most click branches read it.
     */
    private YPLiveStudioInfo studioData;
    private MyToast mMyToast;
    /**
     * Never reassigned in this class, so both live-list fragments always get the refresh load
     * type.
     */
    private int loadType = AppConstants.LOAD_TYPE_REFRESH;
    /**
     * Most recent non-null count reply. bindData reuses it, so badges survive when the studio
     * reply arrives after the count reply.
     */
    private OnlineConsultCountInfo lastCountInfo;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what selects the reply type. msg.obj carries the parsed bean, or null, which
            // each branch checks before use.
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_GET_MYWORKROOM_SUCCESS:// 诊所信息返回
                    // Only the studio reply ends the pull-to-refresh spinner. The status and count
                    // replies leave it running.
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(0);
                    }
                    studioData = (YPLiveStudioInfo) msg.obj;
                    // bindData needs a non-null loginInfo because it parses the user id and reads
                    // the room type id. Without a login, the record is stored but nothing is
                    // drawn.
                    if (studioData != null && loginInfo != null) {
                        bindData();
                    }
                    break;
                case MessageCode.MESSAGE_GET_MYWORKROOM_FAILURE:// 清除本地登录信息
                    // A failed studio request removes the persisted login record. The in-memory
                    // loginInfo field is not touched here.
                    StorageManager.getInstance(mContext).deleteUserLoginInfo();
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:// 用户状态返回
                    UserStatusResultBean userStatus = (UserStatusResultBean) msg.obj;
                    if (userStatus != null && userStatus.getData() != null) {
                        // The login is read back from storage instead of using the field, so the
                        // flags are merged into the persisted copy. If storage is empty (after
                        // logout, for example), the reply is dropped.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        if (loginInfo == null) {
                            break;
                        }
                        // Four server flags are copied: certification, contract, audit id and room
                        // type id. They are saved before checkUserStatus reads the audit id to
                        // choose a layout.
                        loginInfo.setIsAuthentication(userStatus.getData().isIsCertificate());
                        loginInfo.setIsSign(userStatus.getData().isIsContract());
                        loginInfo.setWorkRoomAuditId(userStatus.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(userStatus.getData().getWorkRoomTypeId());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                        // checkUserStatus runs only on this reply, so the create, reviewing and
                        // rejected layouts change only after a status request returns.
                        checkUserStatus();
                    }
                    break;
                case MessageCode.MESSAGE_GETWORKROOMUNHANDLEBUSINESS_SUCCESS:// 待处理业务数量返回
                    OnlineConsultCountInfo onlineConsultCountInfo = (OnlineConsultCountInfo) msg.obj;
                    if (onlineConsultCountInfo != null) {
                        // The count is cached before the grid is rebuilt. A null reply changes
                        // neither the cache nor the badges.
                        lastCountInfo = onlineConsultCountInfo;
                        updateStudioFunction(onlineConsultCountInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * eventBus回调
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        // The subscription is sticky, so a matching event posted before onCreate registers is
        // delivered at registration. The message is then handled on the main thread.
        if (message != null) {
            switch (message.messageCode) {
                case 2019:// 登录后重新读取用户信息并刷新
                    // After a login, the stored user is reloaded before getStudioData, because
                    // getStudioData does nothing while loginInfo is null.
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    getStudioData();
                    break;
                case 2020:// 退出登录
                    // Logout only drops the in-memory user. The views keep showing the last bound
                    // data until another reload.
                    loginInfo = null;
                    break;
                case 2035:
                    if (loginInfo != null) {
                        // Message 2035 refreshes only the studio record, and only when a user is
                        // loaded. Status and counts are not requested.
                        BeldaRenNetWorkUtils.getMyWorkRoom(loginInfo.getUserId(), handler);
                    }
                    break;
                case 2041:
                    getStudioData();
                    break;
                case 2051:
                    // Message 2051 requests only the pending-business counts, without checking
                    // loginInfo.
                    BeldaRenNetWorkUtils.getWorkRoomUnHandleBusiness(handler);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and removal in onDestroy, so the subscriber stays
        // active while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (loginInfo != null) {
                getStudioData();
                EventBus.getDefault().post(new BaseEventMessage(2027, null));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching, because the container adds the returned view
        // itself.
        view = inflater.inflate(R.layout.activity_studio_layout, container, false);
        // The child manager must be set before initView, which uses it to find the embedded
        // fragments and hide them.
        fragmentManager = getChildFragmentManager();
        initView();
        // initData must come after initView because initStudioFunction configures functionList,
        // which initView looks up.
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        titleBarView = view.findViewById(R.id.title_blue_bar);
        // Pads the blue title bar by the status bar height.
        mImmersionBar.statusBarView(titleBarView).init();
        options = view.findViewById(R.id.options);
        pullToRefreshLayout = view.findViewById(R.id.studiodetail_RefreshView);
        pullableScrollView = view.findViewById(R.id.studiodetail_ScrollView);
        // Pulling down to refresh is allowed and load-more is turned off, so onLoadMore is never
        // needed.
        pullableScrollView.setCanRefresh(true);
        pullableScrollView.setCanLoadMore(false);

        associationLayout = view.findViewById(R.id.studiodetail_studio_association_layout);
        associationPicCI = view.findViewById(R.id.studiodetail_association_ci_pic);
        associationNameTV = view.findViewById(R.id.studiodetail_asscoication_tv_name);
        associationIntroTV = view.findViewById(R.id.studiodetail_asscoication_tv_intro);

        studioLayout = view.findViewById(R.id.studiodetail_studio_layout);
        userIconIV = view.findViewById(R.id.studiodetail_iv_pic);
        studioNameTV = view.findViewById(R.id.studiodetail_tv_studio);
        firstAddressTV = view.findViewById(R.id.studiodetail_tv_firstaddress);
        positionTV = view.findViewById(R.id.studiodetail_tv_position);
        yearsTV = view.findViewById(R.id.studiodetail_tv_years);
        studioRating = view.findViewById(R.id.studioRating);
        ratingText = view.findViewById(R.id.ratingText);
        try {
            // decodeResource returns null when decoding fails. getHeight then throws, the catch
            // block swallows it, and starsImgHeight keeps its previous value.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_start_selected);
            starsImgHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the rating bar height to one star image.
        ViewGroup.LayoutParams ratingBarParams = studioRating.getLayoutParams();
        ratingBarParams.height = starsImgHeight;
        studioRating.setLayoutParams(ratingBarParams);

        studioLogolayout = view.findViewById(R.id.studioLogolayout);
        // Both sizes come from the same helper with screenWidth and 750. They differ only in the
        // last argument: 142 for the width and 192 for the height.
        int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
        int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);
        ViewGroup.LayoutParams layoutParams = studioLogolayout.getLayoutParams();
        layoutParams.width = studioLogoWidth;//设置当前控件布局的宽度
        layoutParams.height = studioLogoHeight;//设置当前控件布局的高度
        studioLogolayout.setLayoutParams(layoutParams);//设置该控件的layoutParams

        functionList = view.findViewById(R.id.functionList);
        // Hidden until bindData sees a clinic-type room. Association rooms keep it hidden.
        functionList.setVisibility(View.GONE);

        liveLayout = view.findViewById(R.id.studiodetail_live_layout);
        myLiveView = view.findViewById(R.id.studiodetail_mylive_view);
        myLiveLayout = view.findViewById(R.id.studiodetail_mylive_layout);
        livingTitleTV = view.findViewById(R.id.studiodetail_mylive_tv_livingtitle);
        playIV = view.findViewById(R.id.studiodetail_mylive_iv_play);
        isLivingTV = view.findViewById(R.id.studiodetail_mylive_tv_isliving);
        amountTV = view.findViewById(R.id.studiodetail_mylive_tv_amount);
        myLivePicture = view.findViewById(R.id.studiodetail_mylive_iv_picture);
        myLiveMoreTV = view.findViewById(R.id.studiodetail_mylive_tv_more);
        // The four list fragments are declared in the layout, so they are found by container id in
        // the child manager. They stay hidden until bindData has asked each one to load.
        myPreLiveFragment = (MyPreLiveFragment) fragmentManager.findFragmentById(R.id.myPreLive);
        myLiveHistoryFragment = (MyLiveHistoryFragment) fragmentManager.findFragmentById(R.id.myHistoryLive);
        myVideoFragment = (MyVideoFragment) fragmentManager.findFragmentById(R.id.myVideo);
        myWeiFragment = (MyWeiFragment) fragmentManager.findFragmentById(R.id.myWei);
        createLiveBtn = view.findViewById(R.id.studiodeail_btn_createlive);
        emptyView = view.findViewById(R.id.emptyView);
        createStudio = view.findViewById(R.id.createStudio);
        createStudioLayout = view.findViewById(R.id.studio_layout_create);
        studioPicIV = view.findViewById(R.id.studio_iv_pic);
        noStudioTV = view.findViewById(R.id.studio_tv_no);
        studioAddIV = view.findViewById(R.id.studio_iv_add);
        createStudioStartTV = view.findViewById(R.id.studio_start_tv);
        createStudioIV = view.findViewById(R.id.studio_iv_add);
        hideAllFragment();

        mMyToast = new MyToast(mContext);
        // The toast text is white for every message shown through this toast.
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text joins the non-empty parts with the separator string. For example,
                // an empty hospital with department "A" and technical "B" gives separator + "A" +
                // separator + "B", which starts with the separator. Nothing happens before the
                // first studio reply.
                if (studioData != null) {
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(studioData.getHospital())) {
                        buffer.append(studioData.getHospital());
                    }
                    if (!TextUtils.isEmpty(studioData.getDepartment())) {
                        buffer.append(mContext.getString(R.string.default_text_point));
                        buffer.append(studioData.getDepartment());
                    }
                    if (!TextUtils.isEmpty(studioData.getTechnical())) {
                        buffer.append(mContext.getString(R.string.default_text_point));
                        buffer.append(studioData.getTechnical());
                    }
                    PictureBean logoPic = studioData.getPicture();
                    Intent intent = new Intent(mContext, NewShareActivity.class);
                    intent.putExtra("shareTitle", studioData.getName());
                    intent.putExtra("shareContent", buffer.toString());
                    // The image extra is added only when a logo URL exists.
                    if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
                        intent.putExtra("shareImageUrl", logoPic.getUrl());
                    }
                    // The numeric studio id becomes a string by concatenation, so id 42 is passed
                    // as "42" together with the studio name.
                    intent.putExtra("shareUrl", UrlConfigAPI.getWechatShareStudioDetailUrl(studioData.getId() + "", studioData.getName()));
                    // All three share extras are false, which limits the share screen's options.
                    intent.putExtra("showQQ", false);
                    intent.putExtra("showWeibo", false);
                    intent.putExtra("showOptions", false);
                    startActivity(intent);
                }
            }
        });
        myLiveMoreTV.setOnClickListener(this);
        studioLayout.setOnClickListener(this);
        myLiveLayout.setOnClickListener(this);
        createLiveBtn.setOnClickListener(this);
        createStudio.setOnClickListener(this);
        createStudioIV.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);
        userIconIV.setOnClickListener(this);
        associationPicCI.setOnClickListener(this);
        associationLayout.setOnClickListener(this);
        createStudioStartTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // No request is made here. Data loads only on show, on pull-to-refresh or on EventBus
        // messages, so a missing login just prompts to sign in.
        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        initStudioFunction();
        if (loginInfo == null) {
            showNoticeDialog(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The create-studio controls share one branch: no login opens the login prompt, an
            // uncertified user gets the certification prompt, audit id 3 edits the existing
            // studio, and any other audit id opens a blank create form.
            case R.id.createStudio://创建诊所
            case R.id.studio_iv_add://创建诊所
            case R.id.studio_start_tv://开始开设工作室
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    if (!loginInfo.isIsAuthentication()) {//未实名认证
                        showNoticeDialog(1);
                    } else {
                        if (loginInfo.getWorkRoomAuditId() == 3) {//审核未通过
                            // Editing a studio with audit id 3 needs its id, so the tap is ignored
                            // until a studio reply has arrived.
                            if (studioData == null) {
                                break;
                            }
                            Intent createCustomerInfoIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                            createCustomerInfoIntent.putExtra("Id", studioData.getId());
                            createCustomerInfoIntent.putExtra("isEdit", true);
                            startActivity(createCustomerInfoIntent);
                        } else {
                            //未创建工作室
                            Intent intent = new Intent(mContext, CreateDoctorStudioActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.studiodetail_studio_association_layout://医社编辑
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    // Only the creator may edit the association. The user id string is compared
                    // with the creator id turned into text, so creator 42 matches only the exact
                    // string "42".
                    if (loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
                        Intent updateAssociationIntent = new Intent(mContext, UpdateAssociationActivity.class);
                        updateAssociationIntent.putExtra("Id", studioData.getId());
                        startActivity(updateAssociationIntent);
                    }
                }
                break;
            case R.id.studiodetail_association_ci_pic://查看医社视频或大图
            case R.id.studiodetail_iv_pic://查看诊所视频或大图
                // A video introduction takes priority over the picture. Without a video URL, the
                // single picture opens in the media previewer.
                if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
                    // 清除视频
                    JZVideoPlayer.clearSavedProgress(mContext, null);
                    JZVideoPlayer.releaseAllVideos();
                    // 全屏时按传感器方向显示
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, studioData.getVideoIntroUrl(), "");
                } else {
                    if (studioData != null && (studioData.getPicture() != null)) {
                        ArrayList<Media> selects = new ArrayList<>();
                        // A one-item preview list is built. Only the URL is given, and the other
                        // Media fields are empty or zero.
                        Media media = new Media(studioData.getPicture().getUrl(), "", 0, 0, 0, 0, "");
                        selects.add(media);
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("fromList", "0");
                        intent.putExtra("max_select_count", 40);
                        intent.putExtra("pre_raw_List", selects);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.studiodetail_studio_layout://编辑诊所信息
                // Visitors and signed-in non-creators see the read-only creator detail screen.
                // Only the creator, matched by the same string comparison as above, opens the
                // studio editor in edit mode.
                if (loginInfo == null) {//未登陆
                    Intent createCustomerInfoIntent = new Intent(mContext, StudioCreateCustomerDetailActivity.class);
                    createCustomerInfoIntent.putExtra("Id", studioData.getId());
                    createCustomerInfoIntent.putExtra("customerId", studioData.getCreateCustomerId());
                    createCustomerInfoIntent.putExtra("customerName", studioData.getCreateCustomerName());
                    startActivity(createCustomerInfoIntent);
                } else {
                    if (loginInfo.getUserId().equals(studioData.getCreateCustomerId() + "")) {
                        Intent createCustomerInfoIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                        createCustomerInfoIntent.putExtra("Id", studioData.getId());
                        createCustomerInfoIntent.putExtra("isEdit", true);
                        startActivity(createCustomerInfoIntent);
                    } else {
                        Intent createCustomerInfoIntent = new Intent(mContext, StudioCreateCustomerDetailActivity.class);
                        createCustomerInfoIntent.putExtra("Id", studioData.getId());
                        createCustomerInfoIntent.putExtra("customerId", studioData.getCreateCustomerId());
                        createCustomerInfoIntent.putExtra("customerName", studioData.getCreateCustomerName());
                        startActivity(createCustomerInfoIntent);
                    }
                }
                break;
            case R.id.studiodetail_hot_consult_more://热门咨询列表
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    // Opens the consult list filtered to hot items for this studio. It needs a
                    // logged-in user and the studio id.
                    Intent hotConsultIntent = new Intent(mContext, OnlineConsultListActivity.class);
                    hotConsultIntent.putExtra("studioId", studioData.getId());
                    hotConsultIntent.putExtra("isHot", true);
                    startActivity(hotConsultIntent);
                }
                break;
            case R.id.studiodetail_mylive_tv_more://我的直播更多：直播列表
                if (loginInfo == null) {
                    showNoticeDialog(0);
                    break;
                }
                Intent myLiveIntent = new Intent(mContext, LivelistActivity.class);
                // The user id must be a decimal integer string, because parseInt throws
                // NumberFormatException otherwise.
                myLiveIntent.putExtra("userID", Integer.parseInt(loginInfo.getUserId()));
                myLiveIntent.putExtra("StatusId", 2);
                // The title is sent as a string resource id (an int), not as text.
                myLiveIntent.putExtra("title", R.string.live_history_text);
                myLiveIntent.putExtra("datatype", 2);
                myLiveIntent.putExtra("isSelf", true);
                myLiveIntent.putExtra("workRoomName", studioData.getName());
                startActivity(myLiveIntent);
                break;
            case R.id.studiodetail_mylive_layout://直播课详情
                //进入直播课详情页面
                Intent mIntent = new Intent(mContext, LiveDetailsActivity.class);
                // Before any live has been seen, this passes 0.
                mIntent.putExtra("liveId", myLiveId);
                startActivity(mIntent);
                break;
            case R.id.studiodeail_btn_createlive://创建直播
                // The login is re-read from storage at tap time, so a login saved elsewhere counts
                // even if the field was not updated.
                loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                if (loginInfo == null) {
                    showNoticeDialog(0);
                } else {
                    createLive();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh reruns all three requests. The spinner stops when the studio reply
        // arrives, or at once when no user is loaded.
        getStudioData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * A separate dialog for the unsigned prompt. Its title, button texts and cancel action are set
     * once. The message and confirm action are set again on each call.
     */
    private NoticeDialog tipNoticeDialog;

    // 未签约时的提示，确认后进入签约页
    private void showPracticeNoticeDialog() {
        if (tipNoticeDialog == null) {
            tipNoticeDialog = new NoticeDialog(mContext);
            tipNoticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipNoticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipNoticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipNoticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipNoticeDialog.dismiss();
                }
            });
        }
        tipNoticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.function_consult_ycz_text));
        // The confirm listener is replaced on every show. It closes the dialog and opens the
        // signing screen.
        tipNoticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipNoticeDialog.dismiss();
                Intent intent = new Intent(mContext, SignupActivity.class);
                startActivity(intent);
            }
        });
        tipNoticeDialog.show();
    }

    /**
     * 提醒登录，创建诊所、医社提醒
     *
     * @param type 0 登录提醒    1 未实名提醒
     */
    private void showNoticeDialog(final int type) {
        // One dialog is built lazily and shared by both prompt types. Only the message and the
        // confirm target change per call.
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
        // Type 0 asks the user to log in and type 1 asks for doctor certification. Any other value
        // keeps the previous message, and confirming then only closes the dialog.
        if (type == 0) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
        } else if (type == 1) {
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
        }
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // The final type parameter is captured by the new listener, so each show sets
                // where confirm leads, such as the certification screen for type 1.
                if (type == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, CertificationToDoctor1Activity.class);
                    startActivity(intent);
                }
            }
        });
        noticeDialog.show();
    }

    private NoticeDialog noticeDialog;

    /**
     * Opens the create-live screen with no extras. The caller has already checked that a user is
     * loaded.
     */
    private void createLive() {
        Intent intent = new Intent();
        intent.setClass(mContext, CreateLiveActivity.class);
        startActivity(intent);
    }

    /**
     * 获取诊所信息
     */
    private void getStudioData() {
        // Three independent requests. Their replies come back to handler as 327, 531 and 1058 in
        // no fixed order. Nothing is requested while loginInfo is not set.
        if (loginInfo == null) {
            // No reply will come back to end the spinner, so it is stopped here with status 0.
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.refreshFinish(0);
            }
            return;
        }
        BeldaRenNetWorkUtils.updateUserStatus(handler);
        BeldaRenNetWorkUtils.getMyWorkRoom(loginInfo.getUserId(), handler);
        BeldaRenNetWorkUtils.getWorkRoomUnHandleBusiness(handler);
    }

    private void initStudioFunction() {
        // The adapter is created with the shared backing list and 4. Items are filled in later by
        // updateStudioFunction, so the grid starts empty.
        studioFunctionsInfos = new ArrayList<>();
        studioFunctionsAdapter = new StudioFunctionsAdapter(mContext, 4, studioFunctionsInfos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal divider drawable is placed between the horizontally scrolling items.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_10px_white));
        functionList.setLayoutManager(mLayoutManager);
        // With no item animator, full rebuilds swap the items without animation.
        functionList.setItemAnimator(null);
        functionList.addItemDecoration(divider);
        functionList.setAdapter(studioFunctionsAdapter);
        studioFunctionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After a rebuild, open items come first, so the position is not the function id.
                // The switch reads getFunctionId from the item. Taps are ignored until a studio
                // record exists.
                StudioFunctionsInfo currentInfo = studioFunctionsInfos.get(position);
                if (currentInfo != null && studioData != null) {
                    switch (currentInfo.getFunctionId()) {
                        case 0://在线咨询
                            // For functions 0 to 3, an open item opens its list screen. A closed
                            // item sends the user to the studio editor in edit mode, where that
                            // service can be turned on.
                            if (currentInfo.isOpen()) {
                                Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
                                mIntent.putExtra("studioId", studioData.getId());
                                mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                                mIntent.putExtra("Id", studioData.getId());
                                mIntent.putExtra("isEdit", true);
                                startActivity(mIntent);
                            }
                            break;
                        case 1://康复指导
                            if (currentInfo.isOpen()) {
                                Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
                                mIntent.putExtra("studioId", studioData.getId());
                                mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                                mIntent.putExtra("Id", studioData.getId());
                                mIntent.putExtra("isEdit", true);
                                startActivity(mIntent);
                            }
                            break;
                        case 2://视频咨询
                            if (currentInfo.isOpen()) {
                                Intent mIntent = new Intent(mContext, OnlineConsultListActivity.class);
                                mIntent.putExtra("studioId", studioData.getId());
                                mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                                mIntent.putExtra("Id", studioData.getId());
                                mIntent.putExtra("isEdit", true);
                                startActivity(mIntent);
                            }
                            break;
                        case 3: //面对面诊
                            if (currentInfo.isOpen()) {
                                Intent mIntent = new Intent(mContext, StudioAppointmentListActivity.class);
                                mIntent.putExtra("studioId", studioData.getId());
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(mContext, CreateDoctorStudioActivity.class);
                                mIntent.putExtra("Id", studioData.getId());
                                mIntent.putExtra("isEdit", true);
                                startActivity(mIntent);
                            }
                            break;
                        case 5:// 地盘
                            // The map item checks the signed flag at tap time instead of the
                            // item's open flag. Without a signature it shows the signing prompt.
                            if (loginInfo != null && loginInfo.isIsSign()) {
                                Intent mIntent = new Intent(mContext, DoctorAreaActivity.class);
                                mIntent.putExtra("fragmentType", 1);// 地盘
                                startActivity(mIntent);
                            } else {
                                showPracticeNoticeDialog();
                            }
                            break;
                        case 6: // 会诊
                            // Consultation and video publishing open regardless of state. Both
                            // pass the studio id, and consultation also passes the creator id.
                            Intent mIntent = new Intent(mContext, StudioStatusNewListActivity.class);
                            mIntent.putExtra("workRoomId", studioData.getId());
                            mIntent.putExtra("workRoomCreaterId", studioData.getCreateCustomerId());
                            mIntent.putExtra("statusType", AppConstants.STUDIO_STATUS_TYPE_ALL);
                            mIntent.putExtra("isFunctionButton", true);// 是功能按钮
                            startActivity(mIntent);
                            break;
                        case 7:// 发布视频
                            Intent mIntent8 = new Intent(mContext, PublishVideoActivity.class);
                            mIntent8.putExtra("workRoomId", studioData.getId());
                            startActivity(mIntent8);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    // 刷新功能按钮的开启状态和消息数，开启的排在前面
    private void updateStudioFunction(OnlineConsultCountInfo onlineConsultCountInfo) {
        // The list is rebuilt from scratch each time. A room with type id 5 gets the set built
        // from 5, and every other type gets the set built from 4.
        studioFunctionsInfos.clear();
        if (studioData != null && studioData.getWookRoomTypeId() == 5) {
            studioFunctionsInfos.addAll(StudioFunctionsInfo.initDatas(mContext, 5));
        } else {
            studioFunctionsInfos.addAll(StudioFunctionsInfo.initDatas(mContext, 4));
        }
        // Open state comes from the studioData flags for 0–3 and from the signed flag for 5.
        // Functions 6 and 7 are always open. A badge is shown only for a count above 0. A null
        // count info therefore hides every badge until the next 1058 reply.
        for (int i = 0; i < studioFunctionsInfos.size(); i++) {
            StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
            switch (functionsInfo.getFunctionId()) {
                case 0://在线咨询
                    if (studioData != null && studioData.isOnlineConsult()) {// 是在线咨询
                        functionsInfo.setOpen(true);
                    } else {
                        functionsInfo.setOpen(false);
                    }
                    if (onlineConsultCountInfo != null && onlineConsultCountInfo.getOnlineConsultCount() > 0) {
                        functionsInfo.setShowMessageCount(true);
                        functionsInfo.setMessageCount(onlineConsultCountInfo.getOnlineConsultCount());
                    } else {
                        functionsInfo.setShowMessageCount(false);
                    }
                    break;
                case 1://是否显示：RecoveryGuide：true
                    if (studioData != null && studioData.isRecoveryGuide()) {// 是康复指导
                        functionsInfo.setOpen(true);
                    } else {
                        functionsInfo.setOpen(false);
                    }
                    if (onlineConsultCountInfo != null && onlineConsultCountInfo.getRehabilitationGuidanceCount() > 0) {
                        functionsInfo.setShowMessageCount(true);
                        functionsInfo.setMessageCount(onlineConsultCountInfo.getRehabilitationGuidanceCount());
                    } else {
                        functionsInfo.setShowMessageCount(false);
                    }
                    break;
                case 2://视频咨询：VideoConsult：true
                    if (studioData != null && studioData.isVideoConsult()) {
                        functionsInfo.setOpen(true);
                    } else {
                        functionsInfo.setOpen(false);
                    }
                    if (onlineConsultCountInfo != null && onlineConsultCountInfo.getVideoConsultCount() > 0) {
                        functionsInfo.setShowMessageCount(true);
                        functionsInfo.setMessageCount(onlineConsultCountInfo.getVideoConsultCount());
                    } else {
                        functionsInfo.setShowMessageCount(false);
                    }
                    break;
                case 3://是否显示：FaceDiagnose：true
                    if (studioData != null && studioData.isFaceDiagnose()) {//  是面对面诊
                        functionsInfo.setOpen(true);
                    } else {
                        functionsInfo.setOpen(false);
                    }
                    if (onlineConsultCountInfo != null && onlineConsultCountInfo.getOnlineDiagnoseCount() > 0) {
                        functionsInfo.setShowMessageCount(true);
                        functionsInfo.setMessageCount(onlineConsultCountInfo.getOnlineDiagnoseCount());
                    } else {
                        functionsInfo.setShowMessageCount(false);
                    }
                    break;

                case 5://签约才开启
                    if (loginInfo != null && loginInfo.isIsSign()) {// 是签约
                        functionsInfo.setOpen(true);
                    } else {
                        functionsInfo.setOpen(false);
                    }
                    break;
                case 6://会诊按钮一直开启
                    functionsInfo.setOpen(true);
                    break;
                case 7://一直开启
                    functionsInfo.setOpen(true);
                    break;
            }
            // Writes back the same object reference, so the list size and contents are unchanged.
            // Only the flags on that object were updated.
            studioFunctionsInfos.set(i, functionsInfo);
        }
        // This is a stable partition into open items followed by closed items. For example, [0
        // closed, 1 open, 2 closed, 6 open] becomes [1, 6, 0, 2], and each group keeps its
        // original order.
        List<StudioFunctionsInfo> tempStudioFunctionsInfos = new ArrayList<>();
        List<StudioFunctionsInfo> tempStudioFunctionsInfos2 = new ArrayList<>();
        for (int i = 0; i < studioFunctionsInfos.size(); i++) {
            StudioFunctionsInfo functionsInfo = studioFunctionsInfos.get(i);
            if (functionsInfo.isOpen()) {
                tempStudioFunctionsInfos.add(functionsInfo);
            } else {
                tempStudioFunctionsInfos2.add(functionsInfo);
            }
        }
        studioFunctionsInfos.clear();
        studioFunctionsInfos.addAll(tempStudioFunctionsInfos);
        studioFunctionsInfos.addAll(tempStudioFunctionsInfos2);
        // A full data-set change is reported because the items were reordered as well as updated.
        studioFunctionsAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideAllFragment() {
        // commitAllowingStateLoss lets the transaction run even after the host has saved its
        // state. In that case the hide can be lost if the activity is later restored.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(myPreLiveFragment).hide(myLiveHistoryFragment).hide(myVideoFragment).hide(myWeiFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示所有的Fragment
     */
    private void showAllFragment() {
        // Shows all four fragments, also committing with state loss allowed. bindData calls it
        // only after each fragment has been asked to load its data.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(myPreLiveFragment).show(myLiveHistoryFragment).show(myVideoFragment).show(myWeiFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 状态检查
     */
    private void checkUserStatus() {
        // Requires a non-null loginInfo, which the handler ensures before calling. Audit ids 0, 1
        // and 3 each show the create layout with their own picture and text. Any other value, 2
        // for example, shows the refreshable studio content.
        if (loginInfo.getWorkRoomAuditId() == 0) {// 未开设工作室
            createStudioLayout.setVisibility(View.VISIBLE);
            studioPicIV.setImageResource(R.drawable.healthdoclist_nolist_icon);
            noStudioTV.setVisibility(View.VISIBLE);
            noStudioTV.setText(R.string.studio_no_studio_text);
            studioAddIV.setVisibility(View.VISIBLE);
            createStudioStartTV.setVisibility(View.VISIBLE);
            createStudioStartTV.setText(R.string.studio_start_own_studio_text);
            // In state 0 the start text is not clickable, and the separate create control is made
            // clickable instead.
            createStudioStartTV.setClickable(false);
            emptyView.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.GONE);
            createStudio.setClickable(true);
        } else if (loginInfo.getWorkRoomAuditId() == 1) {//诊所审核中
            createStudioLayout.setVisibility(View.VISIBLE);
            studioPicIV.setImageResource(R.drawable.studio_shenhezhong_icon);
            noStudioTV.setVisibility(View.VISIBLE);
            noStudioTV.setText(R.string.studio_veryfying_text);
            studioAddIV.setVisibility(View.GONE);
            // The reviewing state clears and hides the start text and the add icon, leaving no
            // create action visible.
            createStudioStartTV.setText("");
            createStudioStartTV.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.GONE);
        } else if (loginInfo.getWorkRoomAuditId() == 3) {//不通过
            createStudioLayout.setVisibility(View.VISIBLE);
            studioPicIV.setImageResource(R.drawable.studio_weitongtong_icon);
            noStudioTV.setVisibility(View.VISIBLE);
            noStudioTV.setText(R.string.studio_refuse_text);
            studioAddIV.setVisibility(View.GONE);
            createStudioStartTV.setText(R.string.studio_refuse_to_edit_text);
            // The rejected state makes the start text clickable. Its shared click branch then
            // opens the existing studio for editing.
            createStudioStartTV.setClickable(true);
            createStudioStartTV.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.GONE);
        } else {//审核通过
            // Only this branch makes the refreshable content visible. The empty view is hidden in
            // all four branches.
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            createStudioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Room types 1, 2 and 5 fill the clinic header and function grid, and types 3 and 4 fill the
     * association header. Any other type leaves both headers unchanged, but the live card and the
     * child fragments are still updated.
     */
    private void bindData() {
        // 类型1、2、5显示诊所，3、4显示医社
        if (studioData.getWookRoomTypeId() == 1 || studioData.getWookRoomTypeId() == 2 || studioData.getWookRoomTypeId() == 5) {
            studioLayout.setVisibility(View.VISIBLE);
            associationLayout.setVisibility(View.GONE);
            functionList.setVisibility(View.VISIBLE);
            if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
                // The video tag is looked up on each bind and shown only when an introduction
                // video URL exists.
                view.findViewById(R.id.studioVideoTag).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.studioVideoTag).setVisibility(View.GONE);
            }
            PictureBean logoPic = studioData.getPicture();
            if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
                // Loads a half-size thumbnail first. With no URL, the previous image stays in
                // place.
                GlideUtils.init().url(logoPic.getUrl()).targetView(userIconIV).thumbNail(0.5f).showImage(null);
            }
            // Empty name or hospital values leave whatever text was bound last.
            if (!TextUtils.isEmpty(studioData.getName())) {
                studioNameTV.setText(studioData.getName());
            }
            if (!TextUtils.isEmpty(studioData.getHospital())) {
                firstAddressTV.setText(studioData.getHospital());
            }
            // Department and technical title are joined by the separator. For example, an empty
            // department with technical "B" gives separator + "B".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(studioData.getDepartment())) {
                buffer.append(studioData.getDepartment());
            }
            if (!TextUtils.isEmpty(studioData.getTechnical())) {
                buffer.append(mContext.getString(R.string.default_text_point));
                buffer.append(studioData.getTechnical());
            }
            positionTV.setText(buffer.toString());
            // The grade is halved to fit the star scale. For example, grade 7 gives 3.5 stars and
            // the label "3.5".
            float realRating = studioData.getGrade() / 2f;
            studioRating.setRating(realRating);
            ratingText.setText(realRating + "");
            // The seniority is turned into text and inserted into the years format string.
            yearsTV.setText(String.format(mContext.getString(R.string.studio_years), studioData.getSeniority() + ""));
            // Rebuilds the function list with the last counts received from a 1058 reply.
            updateStudioFunction(lastCountInfo);// 更新功能列表
        } else if (studioData.getWookRoomTypeId() == 3 || studioData.getWookRoomTypeId() == 4) {
            studioLayout.setVisibility(View.GONE);
            associationLayout.setVisibility(View.VISIBLE);
            // Association rooms have no function grid, so it is hidden even if a previous bind
            // showed it.
            functionList.setVisibility(View.GONE);
            if (studioData != null && !TextUtils.isEmpty(studioData.getVideoIntroUrl())) {
                view.findViewById(R.id.associationVideoTag).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.associationVideoTag).setVisibility(View.GONE);
            }
            PictureBean associationPic = studioData.getPicture();
            if (associationPic != null && !TextUtils.isEmpty(associationPic.getUrl())) {
                GlideUtils.init().url(associationPic.getUrl()).targetView(associationPicCI).thumbNail(0.5f).showImage(null);
            }
            if (!TextUtils.isEmpty(studioData.getName())) {
                associationNameTV.setText(studioData.getName());
            }
            if (!TextUtils.isEmpty(studioData.getDescription())) {
                associationIntroTV.setText(studioData.getDescription());
            }
        }
        // The live card appears only while the live state equals the in-progress constant.
        // Otherwise it is hidden and myLiveId keeps its old value.
        if (studioData.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {//直播中
            myLiveLayout.setVisibility(View.VISIBLE);
            myLiveId = studioData.getLiveStreamId();
            // Any count that is not positive, such as -1, is shown as "0" followed by the follow
            // label.
            if (studioData.getFollowCount() > 0) {
                amountTV.setText(studioData.getFollowCount() + mContext.getResources().getString(R.string.studiodetail_amount_follow_text));
            } else {
                amountTV.setText("0" + mContext.getResources().getString(R.string.studiodetail_amount_follow_text));
            }
            if (!TextUtils.isEmpty(studioData.getLiveStreamTitle())) {
                livingTitleTV.setText(studioData.getLiveStreamTitle());
            } else {
                livingTitleTV.setText("");
            }
            if (studioData.getLivingStreamPicture() != null && !TextUtils.isEmpty(studioData.getLivingStreamPicture().getUrl())) {
                // The cover image is center-cropped with rounded corners of radius 20.
                GlideUtils.init().url(studioData.getLivingStreamPicture().getUrl()).targetView(myLivePicture).thumbNail(0.5f).
                        showImage(new RequestOptions().centerCrop().transform(new RoundedCorners(20)));
            }
        } else {//无直播
            myLiveLayout.setVisibility(View.GONE);
        }

        // The user id must be a decimal integer string. Both live lists receive the room type id
        // from the login, the studio name, that id and loadType.
        myPreLiveFragment.getPreLiveListInfo(loginInfo.getWorkRoomTypeId(), studioData.getName(), Integer.parseInt(loginInfo.getUserId()), loadType);
        myLiveHistoryFragment.getLiveHistoryListInfo(loginInfo.getWorkRoomTypeId(), studioData.getName(), Integer.parseInt(loginInfo.getUserId()), loadType);
        // The video list gets the studio id, and the status list gets true, -1, the creator id and
        // 1.
        myVideoFragment.getWorkRoomVideosInfo(studioData.getId());
        myWeiFragment.getStudioStatusListInfo(true, -1, studioData.getCreateCustomerId(), 1);
        // The embedded lists become visible only after the first successful bind. Until then,
        // hideAllFragment from initView keeps them hidden.
        showAllFragment();
    }

}
