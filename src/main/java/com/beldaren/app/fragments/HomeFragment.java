package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.Certificate1SignupActivity;
import com.beldaren.app.activity.CheckInActivity;
import com.beldaren.app.activity.ClinicalLearningFunction2Activity;
import com.beldaren.app.activity.DoctorCommunityActivity;
import com.beldaren.app.activity.LoginRegisterActivity;
import com.beldaren.app.activity.MomentsFragmentActivity;
import com.beldaren.app.activity.PeerStyleActivity;
import com.beldaren.app.activity.WanFangDownloadActivity;
import com.beldaren.app.activity.BeldaRenVideoActivity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.BasicDataDiseaseBean;
import com.beldaren.app.beans.BasicDataDistrictBean;
import com.beldaren.app.beans.BasicDataHospitalBean;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.CheckInResultBean;
import com.beldaren.app.beans.ListResultBean;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.MD5Utils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.utils.emutils.EMUtils;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";

    private View view;
    private int currentYear;
    private int currentMonthOfYear;
    private int currentDayOfMonth;
    private String currentDate = "";
    private Calendar calendar;
    private TitleView home_title_view;
    private ConvenientBanner convenientBanner;
    private LinearLayout ll_doctor_function1, ll_doctor_function3,
            ll_clinical_learning_function1, ll_clinical_learning_function3,
            ll_clinical_learning_function2;
    private RelativeLayout ll_doctor_function2;

    private NoticeDialog noticeDialog;
    private NoticeDialog noticeDialog1;

    private StorageManager mStorageManager;
    private List<AdBean> listAd;
    private MyToast mMyToast;

    private TextView tv_msgstatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_home, container, false);
        mStorageManager = StorageManager.getInstance(mContext);
        initView();
        initListener();
        initData();
        return view;
    }

    @Override
    protected void initView() {
        home_title_view = (TitleView) view.findViewById(R.id.home_title_view);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        int bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, 750, 420);
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.height = bannerHeight;
        lp.width = screenWidth;
        convenientBanner.setLayoutParams(lp);

        ll_doctor_function1 = (LinearLayout) view.findViewById(R.id.ll_doctor_function1);
        ll_doctor_function2 = (RelativeLayout) view.findViewById(R.id.ll_doctor_function2);
        ll_doctor_function3 = (LinearLayout) view.findViewById(R.id.ll_doctor_function3);
        ll_clinical_learning_function1 = (LinearLayout) view.findViewById(R.id.ll_clinical_learning_function1);
        ll_clinical_learning_function2 = (LinearLayout) view.findViewById(R.id.ll_clinical_learning_function2);
        ll_clinical_learning_function3 = (LinearLayout) view.findViewById(R.id.ll_clinical_learning_function3);
        tv_msgstatus = (TextView) view.findViewById(R.id.tv_msgstatus);
        mMyToast = new MyToast(getContext());
        mMyToast.getMsgText().setTextColor(Color.WHITE);

        initNoticeDialog();
        initNoticeDialog1();
    }

    @Override
    protected void initListener() {
        home_title_view.setMiddleImage(R.drawable.img_title_logo,this);
        home_title_view.setRightText(getResources().getString(R.string.label_home_sign_in),this);
        home_title_view.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));

        ll_doctor_function1.setOnClickListener(this);
        ll_doctor_function2.setOnClickListener(this);
        ll_doctor_function3.setOnClickListener(this);
        ll_clinical_learning_function1.setOnClickListener(this);
        ll_clinical_learning_function2.setOnClickListener(this);
        ll_clinical_learning_function3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonthOfYear = calendar.get(Calendar.MONTH);
        currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        currentDate = new StringBuilder(String.valueOf(currentYear)).append("-").append(currentMonthOfYear + 1)
                .append("-").append(currentDayOfMonth).toString();
        String lastDate = ShareDataUtils.getSharedStringData(getActivity(), "beldaren_sp", "currentDate");
        if (lastDate != null && !"".equals(lastDate)) {
            if (getDateDiff(lastDate, currentDate)) {
                onRightButton(true);
            } else {
                onRightButton(false);
            }
        }
        BeldaRenNetWorkUtils.AdvertisementInfo(701,mHandler);
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 0, mHandler);
    }

    private void initNoticeDialog1() {
        noticeDialog1 = new NoticeDialog(mContext);
        noticeDialog1.getTitleText().setText("提示");
        noticeDialog1.getMsgText().setText("登录后才能进行更多操作");
        noticeDialog1.getCancelText().setText("取消");
        noticeDialog1.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog1.dismiss();
            }
        });

        noticeDialog1.getOkText().setText("确定");
        noticeDialog1.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog1.dismiss();
                Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initNoticeDialog() {
        noticeDialog = new NoticeDialog(mContext);
        noticeDialog.getTitleText().setText("提示");
        noticeDialog.getMsgText().setText("请先申请成为认证医生");
        noticeDialog.getCancelText().setText("取消");
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });

        noticeDialog.getOkText().setText("确定");
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                Intent intent = new Intent(mContext, Certificate1SignupActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null)
            convenientBanner.startTurning(ApplicationConfig.bannerTurnTime);

        if(loginInfo != null){
            BeldaRenNetWorkUtils.updateUserStatus(mHandler);
            if (loginInfo.isIsAuthentication()) {
                if (!EMUtils.isLoggedIn()) {
                    EMUtils.loginMoments("u" + loginInfo.getUserId(), MD5Utils.MD5Encode("u" + loginInfo.getUserId()),mHandler);
                } else {
                    int unreadAddressCount = EMUtils.getUnreadAddressCountTotal();
                    int unreadMsgCount = EMUtils.getUnreadMsgCountTotal();
                    if (unreadAddressCount > 0 || unreadMsgCount > 0) {
                        tv_msgstatus.setVisibility(View.VISIBLE);
                    } else {
                        tv_msgstatus.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null && convenientBanner.isTurning())
            convenientBanner.stopTurning();
    }

    private void onRightButton(boolean isSignin) {
        if (isSignin) {
            home_title_view.setRightText(getResources().getString(R.string.label_home_sign_in_already), this);
        } else {
            home_title_view.setRightText(getResources().getString(R.string.label_home_sign_in), this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.ll_doctor_function1:// 医师圈
                if (loginInfo != null) {
                    mIntent.setClass(getContext(), DoctorCommunityActivity.class);
                    getContext().startActivity(mIntent);
                } else {
                    noticeDialog1.show();
                }
                break;
            case R.id.ll_doctor_function2:
                if (loginInfo != null) {
                    if (loginInfo.isIsAuthentication()) { // 是否是认证医生
                        mIntent.setClass(getContext(), MomentsFragmentActivity.class);
                        getContext().startActivity(mIntent);
                    } else {
                        noticeDialog.show();
                    }
                } else {
                    noticeDialog1.show();
                }
                break;
            case R.id.ll_doctor_function3:
                mIntent.setClass(getContext(), PeerStyleActivity.class);
                getContext().startActivity(mIntent);
                break;
            case R.id.ll_clinical_learning_function1:
                mIntent.setClass(getContext(), BeldaRenVideoActivity.class);
                getContext().startActivity(mIntent);
                break;
            case R.id.ll_clinical_learning_function2:// 病例学习
                if (loginInfo != null) {
                    mIntent.setClass(getContext(), ClinicalLearningFunction2Activity.class);
                    getContext().startActivity(mIntent);
                } else {
                    noticeDialog1.show();
                }
                break;
            case R.id.ll_clinical_learning_function3:
                if (loginInfo != null) {
                    mIntent.setClass(getContext(), WanFangDownloadActivity.class);
                    getContext().startActivity(mIntent);
                } else {
                    noticeDialog1.show();
                }
                break;
            case R.id.tv_top_right:// 签到
                if(loginInfo != null){
                    BeldaRenNetWorkUtils.getCheckInInfo(mHandler);
                }else{
                    noticeDialog1.show();
                }
                break;
            default:
                break;
        }

    }

    private boolean getDateDiff(String currentDate, String choosedDate) {
        boolean flag = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        Date d2;
        try {
            d1 = df.parse(currentDate);
            d2 = df.parse(choosedDate);
            long diff = d2.getTime() - d1.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println("" + days + "天" + hours + "小时" + minutes + "分");
            if (days == 0) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mMyToast.setLongMsg(R.string.label_network_error);
                    break;
                case 32:
                    if ("401".equals((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.beldaren_token_expired);
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_SUCCESS:
                    @SuppressWarnings("unchecked")
                    ListResultBean<AdBean> Adresult = (ListResultBean<AdBean>) msg.obj;
                    listAd = Adresult.getData();
                    if (listAd != null&&listAd.size()>0) {
                        convenientBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator,
                                R.drawable.img_page_indicator_focused});
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                AdBean adInfo = listAd.get(position);
                                int type = adInfo.getAdType();
                                if (type == 1) {
                                    Intent mIntent = new Intent(mContext, BannerWebViewActivity.class);
                                    mIntent.putExtra("url", adInfo.getSource());
                                    mIntent.putExtra("title", adInfo.getTitle());
                                    mContext.startActivity(mIntent);
                                }
                            }
                        });
                        convenientBanner.setPages(new CBViewHolderCreator<ConvenientBannerHolder>() {
                            @Override
                            public ConvenientBannerHolder createHolder() {
                                return new ConvenientBannerHolder();
                            }
                        }, listAd);
                        convenientBanner.startTurning(ApplicationConfig.bannerTurnTime);
                    }
                    break;
                case MessageCode.MESSAGE_ADVERTISEMENTINFO_FAILURE:
                    if ("401".equals((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.beldaren_token_expired);
                    }
                    break;
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS:
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        List<BasicDataHospitalBean> Hospitals = resultData.getData().getHospitals();
                        List<BasicDataDistrictBean> Districts = resultData.getData().getDistricts();
                        List<BasicDataDiseaseBean> Diseases = resultData.getData().getDiseases();
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();

                        if (Hospitals != null && Hospitals.size() > 0) {
                            mStorageManager.updateBasicDataHospital(Hospitals);
                        }

                        if (Districts != null && Districts.size() > 0) {
                            mStorageManager.upadteBasicDataDistrict(Districts);
                        }

                        if (Diseases != null && Diseases.size() > 0) {
                            mStorageManager.updateBasicDataDisease(Diseases);
                        }

                        if (SystemEnums != null && SystemEnums.size() > 0) {
                            mStorageManager.updateBasicDataSystemenums(SystemEnums);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_CHECKIN_SUCCESS://签到
                    CheckInResultBean result = (CheckInResultBean) msg.obj;
                    if (result != null) {
                        ShareDataUtils.setSharedStringData(getActivity(), "beldaren_sp", "currentDate", currentDate);
                        onRightButton(true);
                        Intent intent=new Intent(mContext, CheckInActivity.class);
                        intent.putExtra("message",result.getData().getMessage());
                        mContext.startActivity(intent);
                    }
                    break;
                case MessageCode.MESSAGE_CHECKIN_FAILURE:
                    if(!TextUtils.isEmpty((String)msg.obj))
                        mMyToast.setLongMsg(""+msg.obj);
                    else
                        mMyToast.setLongMsg("签到失败");
                    break;
                case MessageCode.MESSAGE_MOMENTS_LOGIN_SUCCESS:
                    /* 环信 */
                    EMUtils.initMomentsSetting(mContext);
                    int unreadAddressCount = EMUtils.getUnreadAddressCountTotal();
                    int unreadMsgCount = EMUtils.getUnreadMsgCountTotal();
                    if (unreadAddressCount > 0 || unreadMsgCount > 0) {
                        tv_msgstatus.setVisibility(View.VISIBLE);
                    } else {
                        tv_msgstatus.setVisibility(View.GONE);
                    }
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                    UserStatusResultBean statusResult = (UserStatusResultBean) msg.obj;
                    if(statusResult != null){
                        if(statusResult.getData() != null) {
                            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                            loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                            loginInfo.setIsSign(statusResult.getData().isIsContract());
                            StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);
                        }
                    }
                    break;
                case MessageCode.MESSAGE_UPDATEUSERSTATUS_FAILURE:
                    if ("401".equals((String) msg.obj)) {
                        mMyToast.setLongMsg(R.string.beldaren_token_expired);
                    }
                    break;
            }
        }
    };
}
