/*
 * Drives a practice home screen: an advert banner filled from a network reply, plus a set of entry
 * tiles that open other activities once the stored user passes login, certification and, for some
 * tiles, signing checks. onCreateView inflates the layout and then runs initView, initListener and
 * initData in that order. initData and onResume send requests whose replies come back to mHandler.
 * The handler fills the banner, or writes avatar, subject and status flags into the login info
 * that StorageManager holds. The inherited loginInfo field is re-read from storage at several
 * points, and onClick gates every tile on its current flags. onResume and onPause start and stop
 * the banner's auto-paging.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity1;
import com.beldaren.app.activity.MyAskForActivity;
import com.beldaren.app.activity.MyScheduleActivity;
import com.beldaren.app.activity.MyTreatmentActivity;
import com.beldaren.app.activity.OperationListActivity;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.activity.TeachingListActivity;
import com.beldaren.app.activity.TreatmentOrderListActivity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.util.List;

public class PracticeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PracticeFragment";

    /**
     * Notice kinds passed to showNoticeDialog. Each value picks both the dialog's message text and
     * where its confirm button leads.
     */
    private static final int NOTICE_TYPE_LOGIN = 0;
    private static final int NOTICE_TYPE_AUTHEN = 1;
    private static final int NOTICE_TYPE_CONTRACT = 2;
    private static final int NOTICE_TYPE_CONTACT = 3;

    /**
     * Root inflated in onCreateView. Every findViewById in initView searches it, so it must be set
     * before initView runs.
     */
    private View view;
    private View titleBarView;
    private ImageView back;
    private TextView titleName; //标题
    private ConvenientBanner convenientBanner;

    private LinearLayout scheduleLayout;
    private LinearLayout dealwtreatmentLayout;
    private LinearLayout dealwoperationLayout;
    private LinearLayout dealwteachingLayout;
    private LinearLayout askfortreatmentLayout;
    private LinearLayout askforoperationLayout;
    private LinearLayout askforteachingLayout;
    private LinearLayout notesLayout;
    private RelativeLayout imagecycleLayout;
    private MyToast mMyToast;

    // 广告条列表
    private List<AdBean> listAd;
    /**
     * Built lazily on first use and then reused. Its cancel listener is attached only once, while
     * the confirm listener is replaced on each show.
     */
    private NoticeDialog noticeDialog;

    /**
     * This Handler has no explicit Looper, so it binds to the thread that creates the fragment.
     * Network replies from BeldaRenNetWorkUtils are sent here and dispatched on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: // 网络错误
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS: //广告条列表

                    // The cast assumes the network helper delivers a ListResultBean of AdBean for
                    // this message code.
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    //广告条显示
                    listAd = Adresult.getData();
                    // A null or empty list leaves the banner without pages and never starts its
                    // paging from here.
                    if (listAd != null && listAd.size() > 0) {
                        convenientBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused}); //设置圆点指示图标组居中显示，默认靠右
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {  //点击查看详情
                            @Override
                            public void onItemClick(int position) {
                                // The listener reads listAd when the tap happens, so the position
                                // indexes whichever list was stored most recently.
                                AdBean adInfo = listAd.get(position);
                                // An ad type of 1 passes the source through as a complete URL. Any
                                // other type joins the base URL and the source, so a source of
                                // "/ad/1.html" becomes the base URL followed by "/ad/1.html".
                                if (adInfo.getAdType() == 1) {
                                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                    mIntent.putExtra("url", adInfo.getSource());
                                    mIntent.putExtra("title", adInfo.getTitle());
                                    mContext.startActivity(mIntent);
                                } else {
                                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                    mIntent.putExtra("url", Constants.getBaseUrl() + adInfo.getSource());
                                    mIntent.putExtra("title", adInfo.getTitle());
                                    mContext.startActivity(mIntent);
                                }
                            }
                        });
                        convenientBanner.setPages(
                                new CBViewHolderCreator<ConvenientBannerHolder>() {
                                    @Override
                                    public ConvenientBannerHolder createHolder() {
                                        return new ConvenientBannerHolder();
                                    }
                                }, listAd);//设置需要切换的View
                        // Paging uses the interval from ApplicationConfig, the same value onResume
                        // uses when it restarts paging.
                        convenientBanner.startTurning(ApplicationConfig.bannerTurnTime);   //开始自动翻页
                    }
                    break;
                case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_SUCCESS://网络请求结果（主页信息）
                    if (msg.obj != null) {
                        // The home page request is sent only when initData found stored login
                        // info, so this reply follows a logged-in start.
                        ObjectResultBean<HomePageInfo> resultBean = (ObjectResultBean<HomePageInfo>) msg.obj;
                        if (resultBean != null && resultBean.getData() != null) {
                            // Re-reads the stored info instead of trusting the field, and changes
                            // only avatar and subject id before writing it back. The subject id
                            // becomes a String by concatenating it with an empty string.
                            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                            loginInfo.setUserHeaderImageUrl(resultBean.getData().getAvatarUrl());
                            loginInfo.setSubjectId("" + resultBean.getData().getSubjectId());

                            StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                        }
                    }

                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS: //更新用户状态
                    // This reply answers the request made in onResume.
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if (statusResult != null && statusResult.getData() != null) {
                        // The certificate flag maps to isAuthentication and the contract flag to
                        // isSign. Assigning the field as well as saving it means later taps in
                        // onClick see the new flags right away.
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());//认证
                        loginInfo.setIsSign(statusResult.getData().isIsContract());//签约
                        loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                        loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());

                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        // initListener depends on the views bound in initView, and initData comes last so replies
        // can reach an already bound banner.
        view = inflater.inflate(R.layout.fragment_practice_layout, container, false);
        initView();
        initListener();
        initData();

        return view;
    }


    @Override
    protected void initView() {
        titleBarView = view.findViewById(R.id.title_blue_bar);
        // Hands the title bar to the inherited mImmersionBar before calling init.
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) view.findViewById(R.id.back);

        titleName = (TextView) view.findViewById(R.id.titleName);
        titleName.setText(R.string.lable_title_ddzy);

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.practice_convenientBanner);
        //设定banner大小
        int bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, 750, 480);
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.height = bannerHeight;
        lp.width = screenWidth;
        convenientBanner.setLayoutParams(lp);

        dealwtreatmentLayout = (LinearLayout) view.findViewById(R.id.practice_layout_dealwtreatment);
        dealwoperationLayout = (LinearLayout) view.findViewById(R.id.practice_layout_dealwoperation);
        dealwteachingLayout = (LinearLayout) view.findViewById(R.id.practice_layout_dealwteaching);

        askfortreatmentLayout = (LinearLayout) view.findViewById(R.id.practice_layout_askfortreatment);
        askforoperationLayout = (LinearLayout) view.findViewById(R.id.practice_layout_askforoperation);
        askforteachingLayout = (LinearLayout) view.findViewById(R.id.practice_layout_askforteaching);

        notesLayout = (LinearLayout) view.findViewById(R.id.practice_layout_notes);
        scheduleLayout = (LinearLayout) view.findViewById(R.id.practice_layout_schedule);

        // The toast is created here so the handler can show network errors on it. Its text colour
        // is set to white once.
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {

        back.setOnClickListener(this);

        dealwtreatmentLayout.setOnClickListener(this);
        dealwoperationLayout.setOnClickListener(this);
        dealwteachingLayout.setOnClickListener(this);

        askfortreatmentLayout.setOnClickListener(this);
        askforoperationLayout.setOnClickListener(this);
        askforteachingLayout.setOnClickListener(this);

        notesLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The advert request runs whatever the login state. The home page request needs a stored
        // user id, so it is skipped when there is no login info.
        BeldaRenNetWorkUtils.AdvertisementInfo(707, mHandler);

        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null)
            BeldaRenNetWorkUtils.getMyHomePageInfo(loginInfo.getUserId(), mHandler);
    }

    /**
     * Shows one shared confirmation dialog for the given notice type. Confirming dismisses it and
     * opens login, certification or signup, or places a call to the service number. Cancelling
     * only dismisses it.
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
        // Replaced on every call so the confirm action matches the type of this call. Setting it
        // once would keep acting on the first type shown.
        noticeDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // Left without a target here. Each branch sets its own class, and the contact
                // branch starts a separate call intent instead.
                Intent intent = new Intent();
                switch (type) {
                    case NOTICE_TYPE_LOGIN:
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                        break;
                    case NOTICE_TYPE_AUTHEN:
                        intent.setClass(mContext, CertificationToDoctor1Activity.class);
                        startActivity(intent);
                        break;
                    case NOTICE_TYPE_CONTRACT:
                        intent.setClass(mContext, SignupActivity.class);
                        // Signup receives the "fromSelf" extra with the value "2".
                        intent.putExtra("fromSelf", "2");
                        startActivity(intent);
                        break;
                    case NOTICE_TYPE_CONTACT:
                        // ACTION_CALL dials immediately without showing the dialer, which needs
                        // the CALL_PHONE permission. The number is read from the "beldaren_sp"
                        // preferences under "ServiceTel" at the moment of the tap.
                        Intent clientIntent = new Intent(Intent.ACTION_CALL);
                        String tel = ShareDataUtils.getSharedStringData(mContext, "beldaren_sp", "ServiceTel");
                        clientIntent.setData(Uri.parse("tel:" + tel));
                        startActivity(clientIntent);
                        break;
                }
            }
        });

        // Chosen with the same type as the confirm action. A type outside the four constants keeps
        // whatever message was shown before.
        switch (type) {
            case NOTICE_TYPE_LOGIN:
                noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
                break;
            case NOTICE_TYPE_AUTHEN:
                noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
                break;
            case NOTICE_TYPE_CONTRACT:
                noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.please_sign_before_you_can_accept_text));
                break;
            case NOTICE_TYPE_CONTACT:
                noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.contact_us_text));
                break;
        }
        noticeDialog.show();
    }


    /**
     * Restarts the paging that onPause stopped. Asks for fresh user status on every resume while
     * login info is stored, so onClick gates on flags reloaded each time the fragment returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            convenientBanner.startTurning(ApplicationConfig.bannerTurnTime);
        }

        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
        if (loginInfo != null) {
            BeldaRenNetWorkUtils.updateUserStatus(mHandler);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops paging only when it is running, so a banner that never got pages is not touched.
        if (convenientBanner != null && convenientBanner.isTurning()) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * The back view finishes the host activity. Every other tile is checked in order: no stored
     * login shows the login notice, and a user without certification sees the certification
     * notice. Past those checks, the three "dealw" tiles also require isSign, while the ask-for,
     * notes and schedule tiles do not. For example, a certified but unsigned user who taps the
     * treatment tile sees the contract notice, yet tapping the ask-for treatment tile opens
     * MyAskForActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            getActivity().finish();
        } else {
            // A single intent is created up front, and each case below sets its target class
            // before starting it.
            Intent mIntent = new Intent();
            // 只有登陆后，才能执行下列操作
            if (loginInfo == null) {
                showNoticeDialog(NOTICE_TYPE_LOGIN);
            } else if (!loginInfo.isIsAuthentication()) {
                showNoticeDialog(NOTICE_TYPE_AUTHEN);
            } else {
                switch (v.getId()) {
                    case R.id.practice_layout_dealwtreatment://未成约的诊疗
                        if (!loginInfo.isIsSign()) {
                            showNoticeDialog(NOTICE_TYPE_CONTRACT);
                        } else {
                            mIntent.setClass(getContext(), TreatmentOrderListActivity.class);
                            getContext().startActivity(mIntent);
                        }
                        break;
                    case R.id.practice_layout_dealwoperation://未成约的手术
                        if (!loginInfo.isIsSign()) {
                            showNoticeDialog(NOTICE_TYPE_CONTRACT);
                        } else {
                            mIntent.setClass(getContext(), OperationListActivity.class);
                            getContext().startActivity(mIntent);
                        }
                        break;
                    case R.id.practice_layout_dealwteaching:  //未处理的邀约
                        if (!loginInfo.isIsSign()) {
                            showNoticeDialog(NOTICE_TYPE_CONTRACT);
                        } else {
                            //邀约进入
                            mIntent.setClass(getContext(), TeachingListActivity.class);
                            getContext().startActivity(mIntent);
                        }
                        break;
                    case R.id.practice_layout_askfortreatment://申请挂号(诊疗)
                        // The three ask-for tiles share MyAskForActivity and differ only in the
                        // localized "medicalbehavior" text they pass.
                        mIntent.setClass(getContext(), MyAskForActivity.class);
                        mIntent.putExtra("medicalbehavior", mContext.getResources().getString(R.string.appointment_treatment_text));
                        getContext().startActivity(mIntent);
                        break;
                    case R.id.practice_layout_askforoperation://申请挂号(手术)
                        mIntent.setClass(getContext(), MyAskForActivity.class);
                        mIntent.putExtra("medicalbehavior", mContext.getResources().getString(R.string.appointment_operation_text));
                        getContext().startActivity(mIntent);
                        break;
                    case R.id.practice_layout_askforteaching://申请挂号(教学)
                        mIntent.setClass(getContext(), MyAskForActivity.class);
                        mIntent.putExtra("medicalbehavior", mContext.getResources().getString(R.string.appointment_teaching_text));
                        getContext().startActivity(mIntent);
                        break;
                    case R.id.practice_layout_notes://病历夹
                        mIntent.setClass(getContext(), MyTreatmentActivity.class);
                        getContext().startActivity(mIntent);
                        break;
                    case R.id.practice_layout_schedule://坐诊表
                        mIntent.setClass(getContext(), MyScheduleActivity.class);
                        getContext().startActivity(mIntent);
                        break;
                }
            }

        }
    }

    /**
     * Forwards to the host's showMenu only when the host is a MainFragmentActivity1. With a
     * detached fragment or any other host it does nothing.
     */
    private void showMenu() {
        if (getActivity() != null && getActivity() instanceof MainFragmentActivity1) {
            MainFragmentActivity1 activity = (MainFragmentActivity1) getActivity();
            activity.showMenu();
        }
    }
}
