/*
 * Shows a doctor's profile page: the signed-in user's own page when no "userId" extra arrives,
 * otherwise another user's page with follow and add-friend buttons. initData sends the profile
 * request and inserts a placeholder entry into each photo and video list. The reply reaches
 * mHandler, which fills the header, the four tabs and the eight media lists. The click listener
 * sends follow requests and opens the friend dialog, and those replies come back through the same
 * Handler. An avatar change goes from the picker callback to onActivityResult, then to a file
 * upload, then to an avatar update request, and finally to a reload of the page.
 */
package com.beldaren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HomePageInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.VideoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.LocalBasicData;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.InviteMessgeDao;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.emutils.YunXinCache;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的个人主页 用户个人主页
 */

public class MineActivity extends BaseActivity implements PictureSelectPopupWindow.FinishListener{

    /**
     * An empty string means the signed-in user's own page. Both the avatar click and the
     * visibility of the buttons row test against "", so an empty or missing extra both count as
     * the own page.
     */
    private String userId = "";

    private TitleView titleview;
    private CircleImageView usericonIV;
    private TextView isContractTV, graduatefromTV, yearsTV, majorTV, educationTV, titleTV, ageTV;
    private TextView nickNameTV,goodatTV, hospitalTV, practicetimesTV, introTV, expTV, shTV, shareTV, baseinfoTV, experienceTV, introductionTV;
    private ImageView isCertificateIV, genderIV;
    private Button attentionBtn, friendsBtn;

    private RecyclerView baseinfo_photo_recycler, baseinfo_video_recycler, intro_photo_recycler, intro_video_recycler, exp_photo_recycler,exp_video_recycler,share_photo_recycler,share_video_recycler;
    private PhotoSelectAdapter baseinfo_photo_adapter, baseinfo_video_adapter,intro_photo_adapter, intro_video_adapter,exp_photo_adapter,exp_video_adapter,share_photo_adapter,share_video_adapter;
    private LinearLayout buttonsLayout;
    private ViewFlipper viewFlipper;
    private FrameLayout baseinfoFrame, introductionFrame, experienceFrame, shareFrame;
    private View titleBarView, baseinfoView, introductionView, experienceView, shareView;
    private PictureSelectPopupWindow picSelect;

    /**
     * Each photo list and each video list backs one PhotoSelectAdapter. handleMessage adds the
     * same PhotoInfo object to all four lists of a kind, so a change to one entry shows in every
     * tab.
     */
    private List<PhotoInfo> baseinfo_photo_datas, intro_photo_datas, exp_photo_datas, share_photo_datas;
    private List<PhotoInfo> baseinfo_video_datas, intro_video_datas, exp_video_datas, share_video_datas;
    /**
     * These placeholder entries are created once in initData and never get a URL path. That null
     * path is what keeps the item-click handlers from opening a viewer when a placeholder is
     * tapped.
     */
    private PhotoInfo baseinfoPhotoAddInfo, introPhotoAddInfo,expPhotoAddInfo,sharePhotoAddInfo;
    private PhotoInfo baseinfoVideoAddInfo, introVideoAddInfo,expVideoAddInfo,shareVideoAddInfo;
    private NoticeDialog noticeDialog;
    private InputDialog inputDialog;
    private ObjectResultBean<HomePageInfo> resultBean;
    /**
     * Scratch field reused by the media loops in handleMessage and by onActivityResult. It holds
     * only the entry most recently built.
     */
    private PhotoInfo info;

    /**
     * Set in onFinished and read later in onActivityResult. Between the two calls these fields
     * carry the target file and its timestamp name.
     */
    private File cameraFile;
    private File cameraPath;
    private String cameraFileName;



    /**
     * isFollow is toggled before the follow request is sent. The reply then either confirms the
     * new value or flips it back.
     */
    private boolean isFollow = false, isFriend = false;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;


    /**
     * Shared by the title bar, the follow and friend buttons, the avatar and the four tab frames. Views with
     * an id not handled below fall through to default and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ids wired in initView or initListener reach this switch, and the title bar's
            // middle text shares this same listener.
            switch (v.getId()){
                case R.id.img_top_left:
                    finish();
                    break;
                //我的二维码
                case R.id.img_top_right:
                    // Shows the QR code page only to authenticated accounts. Any other account
                    // gets a toast and stays on this page.
                    if(loginInfo.isIsAuthentication()) {
                        startActivity(new Intent(mContext, QRCodeActivity.class));
                    }else{
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.be_a_certified_doctor_first_text));
                    }
                    break;
                case R.id.mine_btn_attention:
                    // The flag flips before the request goes out and the button image is not
                    // changed here. The image is redrawn only when the success message arrives,
                    // and a failure flips the flag back.
                    if(!isFollow){
                        isFollow = true;
                        //关注用户
                        BeldaRenNetWorkUtils.getFollowUserInfo(userId,isFollow,mHandler);
                    }else{
                        isFollow = false;
                        BeldaRenNetWorkUtils.getFollowUserInfo(userId,isFollow,mHandler);
                    }
                    break;
                case R.id.mine_btn_friends:
                    if(!isFriend){
                        // Before the profile reply arrives there is no account to compare against,
                        // so a tap on the button does nothing.
                        if(resultBean == null || resultBean.getData() == null)
                            break;
                        // Checks run in order: the account is your own, then the account is
                        // already a friend, and only then does the message dialog open. The
                        // account is the YunXin name from the loaded profile.
                        if(YunXinCache.getAccount().equals(resultBean.getData().getYunXinUserName())){
                            mMyToast.setLongMsg(R.string.not_add_myself);
                        }else if(NIMClient.getService(FriendService.class).isMyFriend(resultBean.getData().getYunXinUserName())){
                            mMyToast.setLongMsg(R.string.this_user_is_already_your_friend);
                        }else {
                            inputDialog.show();
                        }
                    }else{
                        // This branch runs only when isFriend is true, and it also needs a user
                        // set before the delete prompt is shown.
                        if(user != null) {
                            noticeDialog.show();
                        }
                    }
                    break;
                //个人基本信息
                case R.id.mine_framelayout_baseinfo:
                    // Each tab case sets the ViewFlipper child (0 to 3) and highlights only its
                    // own underline and label. The child order in the layout must match these
                    // indexes.
                    viewFlipper.setDisplayedChild(0);
                    baseinfoView.setVisibility(View.VISIBLE);
                    baseinfoTV.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                    introductionView.setVisibility(View.INVISIBLE);
                    introductionTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    experienceView.setVisibility(View.INVISIBLE);
                    experienceTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    shareView.setVisibility(View.INVISIBLE);
                    shareTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    break;
                //个人简介信息
                case R.id.mine_framelayout_introduction:
                    viewFlipper.setDisplayedChild(1);
                    baseinfoView.setVisibility(View.INVISIBLE);
                    baseinfoTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    introductionView.setVisibility(View.VISIBLE);
                    introductionTV.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                    experienceView.setVisibility(View.INVISIBLE);
                    experienceTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    shareView.setVisibility(View.INVISIBLE);
                    shareTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    break;
                //个人经验信息
                case R.id.mine_framelayout_experience:
                    viewFlipper.setDisplayedChild(2);
                    baseinfoView.setVisibility(View.INVISIBLE);
                    baseinfoTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    introductionView.setVisibility(View.INVISIBLE);
                    introductionTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    experienceView.setVisibility(View.VISIBLE);
                    experienceTV.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                    shareView.setVisibility(View.INVISIBLE);
                    shareTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    break;
                //个人分享信息
                case R.id.mine_framelayout_share:
                    viewFlipper.setDisplayedChild(3);
                    baseinfoView.setVisibility(View.INVISIBLE);
                    baseinfoTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    introductionView.setVisibility(View.INVISIBLE);
                    introductionTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    experienceView.setVisibility(View.INVISIBLE);
                    experienceTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    shareView.setVisibility(View.VISIBLE);
                    shareTV.setTextColor(getResources().getColor(R.color.bg_text_main_blue));
                    break;
                //选择头像图片：只在自己的主页（没有 userId）
                case R.id.mine_iv_usericon:
                    // The avatar opens the picture picker only on your own page, where userId is
                    // "".
                    if("".equals(userId))
                        showPicSelect();
                    break;
                default:
                    break;
            }
        }
    };

    //用户详细数据线程
    private Handler mHandler = new Handler(){
        // Runs on the main thread for every reply that BeldaRenNetWorkUtils posts with this
        // Handler. Each case is chosen by msg.what and closes the loading dialog where one may be
        // showing.
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                //主页信息获取成功
                case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if(msg.obj != null) {
                        // The payload is cast without a type check. This assumes the home page
                        // request always posts an ObjectResultBean<HomePageInfo> for this code.
                        resultBean = (ObjectResultBean<HomePageInfo>) msg.obj;
                        // A missing data object counts as not a friend, so the friend button stays
                        // visible.
                        boolean isMyFriend = resultBean.getData() != null && NIMClient.getService(FriendService.class).isMyFriend(resultBean.getData().getYunXinUserName());
                        friendsBtn.setVisibility(isMyFriend ? View.GONE : View.VISIBLE);
                        if(resultBean.getData() != null) {
                            // The avatar loads only when the user has not hidden it and the URL is
                            // not empty. Otherwise the view keeps whatever image it already had.
                            if(!resultBean.getData().isHideAvatar() && !TextUtils.isEmpty(resultBean.getData().getAvatarUrl())) {
                                imageLoader.displayImage(resultBean.getData().getAvatarUrl(), usericonIV, options);
                            }
                            // The name is set only when both names are present. isHideRealName
                            // then picks the nickname over the real name.
                            if(resultBean.getData().getNikeName() != null && resultBean.getData().getRealName() != null) {
                                if(resultBean.getData().isHideRealName())
                                     nickNameTV.setText(resultBean.getData().getNikeName());
                                else
                                    nickNameTV.setText(resultBean.getData().getRealName());
                            }
                            //是否签订医生契约
                            if (resultBean.getData().IsContract) {
                                isContractTV.setText(mContext.getResources().getString(R.string.signed_text));
                            } else {
                                isContractTV.setText(mContext.getResources().getString(R.string.unsigned_text));
                            }
                            //是否认证医生
                            if (resultBean.getData().IsCertificate) {
                                isCertificateIV.setBackgroundResource(R.drawable.img_yirenzheng);
                            } else {
                                isCertificateIV.setBackgroundResource(R.drawable.img_weirenzheng);
                            }
                            // A gender of 0 shows the boy icon, and every other value shows the
                            // girl icon.
                            if (resultBean.getData().getGender() == 0) {

                                genderIV.setBackgroundResource(R.drawable.img_boy);
                            } else
                                genderIV.setBackgroundResource(R.drawable.img_girl);
                            //医院名称
                            goodatTV.setText(resultBean.getData().getHospitalName());
                            //擅长科室
                            hospitalTV.setText(mContext.getResources().getString(R.string.begoodat_text) + resultBean.getData().getSpecialityName());
                            //实际执业时间
                            practicetimesTV.setText(resultBean.getData().getPracticingCount() + mContext.getResources().getString(R.string.times_text));
                            //毕业学府
                            graduatefromTV.setText(resultBean.getData().getCollege());
                            //工作年限
                            yearsTV.setText(resultBean.getData().getSeniority() + "");
                            //主修专业
                            majorTV.setText(resultBean.getData().getMajor());

                            //学历
                            if (resultBean.getData().getEducation() == 0)
                                educationTV.setText(mContext.getResources().getString(R.string.undergraduate_text));
                            else if (resultBean.getData().getEducation() == 1) {
                                educationTV.setText(mContext.getResources().getString(R.string.master_text));
                            } else if (resultBean.getData().getEducation() == 2)
                                educationTV.setText(mContext.getResources().getString(R.string.doctor_text));
                            //专业技术职称
                            for (LocalBasicData.Professional pro : LocalBasicData.Professional.values()) {
                                if (resultBean.getData().getTitle() == pro.getId())
                                    titleTV.setText(pro.getValue());
                            }
                            //个人简介
                            if(resultBean.getData().getIntroduction() != null) {
                                introTV.setText(resultBean.getData().getIntroduction());
                            }
                            if(resultBean.getData().getExperience() != null) {
                                expTV.setText(resultBean.getData().getExperience());
                            }
                            if(resultBean.getData().getAchievement() != null) {
                                shTV.setText(resultBean.getData().getAchievement());
                            }
                            // Ages fall into ten-year buckets with the upper bound included. For
                            // example, 35 passes "> 30 && <= 40" and shows "30+", and 10 shows
                            // "0+". A value of 0 shows "0+" through the else branch. Negative ages
                            // and ages above 100 match no branch and leave the text unchanged.
                            if(resultBean.getData().getAge() != 0 ){
                                if(resultBean.getData().getAge() > 0 && resultBean.getData().getAge() <= 10){
                                    //年龄
                                    ageTV.setText("0+");
                                }else if(resultBean.getData().getAge() > 10 && resultBean.getData().getAge()<= 20){
                                    //年龄
                                    ageTV.setText("10+");
                                }else if(resultBean.getData().getAge() > 20 && resultBean.getData().getAge()<=30){
                                    //年龄
                                    ageTV.setText("20+");
                                }else if(resultBean.getData().getAge() > 30 && resultBean.getData().getAge() <= 40){
                                    //年龄
                                    ageTV.setText("30+");
                                }else if(resultBean.getData().getAge() > 40 && resultBean.getData().getAge() <=50){
                                    //年龄
                                    ageTV.setText("40+");
                                }else if(resultBean.getData().getAge() > 50 && resultBean.getData().getAge() <=60){
                                    //年龄
                                    ageTV.setText("50+");
                                }else if(resultBean.getData().getAge() > 60 && resultBean.getData().getAge() <=70){
                                    //年龄
                                    ageTV.setText("60+");
                                }else if(resultBean.getData().getAge() > 70 && resultBean.getData().getAge() <=80){
                                    //年龄
                                    ageTV.setText("70+");
                                }else if(resultBean.getData().getAge() > 80 && resultBean.getData().getAge() <=90){
                                    //年龄
                                    ageTV.setText("80+");
                                }else if(resultBean.getData().getAge() > 90 && resultBean.getData().getAge() <=100){
                                    //年龄
                                    ageTV.setText("90+");
                                }
                            }else{
                                ageTV.setText("0+");
                            }
                            //是否关注
                            if(resultBean.getData().IsFollow) {
                                // The server value seeds isFollow here, so the follow toggle
                                // starts from the stored state after each load.
                                isFollow = true;
                                attentionBtn.setBackgroundResource(R.drawable.btn_attion_cancel);
                            }else {
                                isFollow = false;
                                attentionBtn.setBackgroundResource(R.drawable.btn_jiaguanzhu);
                            }

                            // The lists are rebuilt only when the reply has at least one image. An
                            // empty or missing array leaves the previous entries and the
                            // placeholder in place.
                            List<String> imageArray = resultBean.getData().getImageArray();
                            if(imageArray != null && imageArray.size() > 0){
                                // The lists are emptied, add placeholder included, so the real
                                // images start at position 0 on every load.
                                baseinfo_photo_adapter.cleanPhoto();
                                intro_photo_adapter.cleanPhoto();
                                exp_photo_adapter.cleanPhoto();
                                share_photo_adapter.cleanPhoto();
                                // Every URL becomes one PhotoInfo, and that one object goes into
                                // all four tab lists.
                                for (int i = 0; i < imageArray.size(); i++) {
                                    info = new PhotoInfo();
                                    info.setUrlPath(imageArray.get(i));
                                    info.setType(1);
                                    info.setUploadKind(1);
                                    info.setPictureFrom(5);
                                    baseinfo_photo_datas.add(info);
                                    intro_photo_datas.add(info);
                                    exp_photo_datas.add(info);
                                    share_photo_datas.add(info);
                                }
                                // Only the base-info adapter's count is checked, and the same
                                // decision is applied to all four adapters. The placeholder goes
                                // at the end, after the real images, only while there are fewer
                                // than 6 items.
                                if (baseinfo_photo_adapter.getItemCount() < 6) {
                                    baseinfo_photo_adapter.setAddPhoto(baseinfoPhotoAddInfo, baseinfo_photo_adapter.getItemCount());
                                    intro_photo_adapter.setAddPhoto(introPhotoAddInfo, intro_photo_adapter.getItemCount());
                                    exp_photo_adapter.setAddPhoto(expPhotoAddInfo, exp_photo_adapter.getItemCount());
                                    share_photo_adapter.setAddPhoto(sharePhotoAddInfo, share_photo_adapter.getItemCount());
                                }
                            }

                            // Videos follow the same pattern as photos, but each list entry shows
                            // the video's thumbnail URL and the placeholder limit is 3.
                            List<VideoInfo> videoArray = resultBean.getData().getVedioArray();
                            if(videoArray != null && videoArray.size() > 0) {
                                baseinfo_video_adapter.cleanPhoto();
                                intro_video_adapter.cleanPhoto();
                                exp_video_adapter.cleanPhoto();
                                share_video_adapter.cleanPhoto();
                                for (int i = 0; i < videoArray.size(); i++) {
                                    info = new PhotoInfo();
                                    // This thumbnail URL is also the value the video item clicks
                                    // pass to VideoPlayerActivity as "videourl".
                                    info.setUrlPath(videoArray.get(i).getThumbPictureUrl());
                                    info.setType(1);
                                    info.setUploadKind(2);
                                    info.setPictureFrom(5);
                                    baseinfo_video_datas.add(info);
                                    intro_video_datas.add(info);
                                    exp_video_datas.add(info);
                                    share_video_datas.add(info);
                                }
                                if (baseinfo_video_adapter.getItemCount() < 3) {
                                    baseinfo_video_adapter.setAddPhoto(baseinfoVideoAddInfo, baseinfo_video_adapter.getItemCount());
                                    intro_video_adapter.setAddPhoto(introVideoAddInfo, intro_video_adapter.getItemCount());
                                    exp_video_adapter.setAddPhoto(expVideoAddInfo, exp_video_adapter.getItemCount());
                                    share_video_adapter.setAddPhoto(shareVideoAddInfo, share_video_adapter.getItemCount());
                                }
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETUPDATEAVATORINFO_FAILURE:
                    // The payload is read as a String. A null or empty string skips the toast, but
                    // the dialog is still closed.
                    if(!TextUtils.isEmpty((String)msg.obj))
                        mMyToast.setLongMsg((String)msg.obj);
                    mLoadingDialog.dismiss();
                    break;
                //网络错误
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                case 340:
                    // The network error case shows a toast and closes the loading dialog.
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    mLoadingDialog.dismiss();
                    break;
                //主页信息获取失败
                case MessageCode.MESSAGE_GETMYHOMEPAGEINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
                case 341:
                    // Loads the stored login info only when it has not been set yet.
                    if(loginInfo == null)
                        loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    break;
                //文件上传完成
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS: {
                    // The upload payload is cast straight to FileUploadResultBean, so getFileFrom
                    // must not return null for the equals call.
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    FileUploadResultBean.FileUploadInfo info = null;
                    // info stays null unless the reply came from an avatar upload and holds at
                    // least one file. In that case the avatar update is sent with a null info.
                    if (datas != null && datas.size() > 0 && result.getFileFrom().equals("userIcon")){
                        info = datas.get(0);
                    }
                    // The avatar update is sent only after the finished count catches up with the
                    // started count. For a single avatar upload both counts become 1, so the
                    // update is sent on the first success.
                    setFinishUploadCount();
                    //更新头像的操作
                    if (needUploadThread == finishUploadThread)
                        BeldaRenNetWorkUtils.getUpdateAvatorInfo(info,mHandler);
                    break;
                }
                //头像更新成功，重新加载主页信息
                case MessageCode.MESSAGE_GETUPDATEAVATORINFO_SUCCESS:
                    // An empty success text skips both the toast and the reload. The loading
                    // dialog is still closed either way.
                    if(!TextUtils.isEmpty((String)msg.obj)) {
                        mMyToast.setLongMsg((String)msg.obj);
                        if(loginInfo == null)
                            loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                        // Reloads using the signed-in user's id rather than userId, so the
                        // refreshed page is always your own. That matches the avatar being
                        // editable only there.
                        BeldaRenNetWorkUtils.getMyHomePageInfo(loginInfo.getUserId(),mHandler);
                    }
                    mLoadingDialog.dismiss();

                    break;
                case 20:
                    if(!TextUtils.isEmpty((String)msg.obj))
                        mMyToast.setLongMsg((String)msg.obj);
                    mLoadingDialog.dismiss();
                    break;
                //关注状态更新
                case MessageCode.MESSAGE_GETFOLLOWUSERINFO_SUCCESS:
                    // The button image follows isFollow, which was already toggled in onClick. An
                    // empty reply text leaves the old image showing.
                    if(!TextUtils.isEmpty((String)msg.obj)){
                        if(isFollow)
                            attentionBtn.setBackgroundResource(R.drawable.btn_attion_cancel);
                        else
                            attentionBtn.setBackgroundResource(R.drawable.btn_jiaguanzhu);
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GETFOLLOWUSERINFO_FAILURE:
                    // Message 276 shows the message and undoes the toggle made when the button
                    // was tapped, so isFollow matches the button again.
                    isFollow = !isFollow;
                    if(!TextUtils.isEmpty((String)msg.obj))
                        mMyToast.setLongMsg((String)msg.obj);
                    mLoadingDialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * needUploadThread counts uploads started and finishUploadThread counts uploads finished.
     * onActivityResult resets both to 0 before each avatar upload.
     */
    private int needUploadThread = 0;
    private int finishUploadThread = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data lists must exist before initView, because initView hands them to the adapters.
        // contactList must also be created here because getContactList clears it without a null
        // check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_layout);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        baseinfo_photo_datas = new ArrayList<PhotoInfo>();
        baseinfo_video_datas = new ArrayList<PhotoInfo>();
        intro_photo_datas = new ArrayList<PhotoInfo>();
        intro_video_datas = new ArrayList<PhotoInfo>();
        exp_photo_datas = new ArrayList<PhotoInfo>();
        exp_video_datas = new ArrayList<PhotoInfo>();
        share_photo_datas = new ArrayList<PhotoInfo>();
        share_video_datas = new ArrayList<PhotoInfo>();
        contactList = new ArrayList<EaseUser>();
        // initView builds the views and dialogs, initListener wires the clicks, and initData reads
        // the intent and requests data. Each step uses fields set by the step before it.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        // The status bar is tied to the white title bar view and uses dark icons. mImmersionBar
        // and screenWidth/screenHeight come from BaseActivity.
        mImmersionBar
                .statusBarView(titleBarView)
                .statusBarDarkFont(true,0.2f)
                .init();
        titleview = (TitleView)findViewById(R.id.mine_title_view);
        // The middle text shares clickListener, which has no case for it, so a tap there does
        // nothing.
        titleview.setMiddleText(mContext.getResources().getString(R.string.my_mainpage), clickListener);
        titleview.setLeftImage(R.drawable.btn_back,clickListener);
        titleview.setRightImage(R.drawable.btn_erweima,clickListener);

        usericonIV = (CircleImageView)findViewById(R.id.mine_iv_usericon);
        isContractTV = (TextView)findViewById(R.id.mine_tv_contract);
        nickNameTV = (TextView)findViewById(R.id.mine_tv_nickname);
        genderIV = (ImageView)findViewById(R.id.mine_iv_gender);
        isCertificateIV = (ImageView)findViewById(R.id.mine_iv_renzheng);
        goodatTV = (TextView)findViewById(R.id.mine_tv_goodat);
        hospitalTV = (TextView)findViewById(R.id.mine_tv_hospital);
        practicetimesTV = (TextView)findViewById(R.id.mine_tv_practicetimes);
        buttonsLayout = (LinearLayout) findViewById(R.id.mine_layout_buttons);
        attentionBtn = (Button)findViewById(R.id.mine_btn_attention);
        friendsBtn = (Button)findViewById(R.id.mine_btn_friends);
        viewFlipper = (ViewFlipper) findViewById(R.id.mine_viewFlipper);
        baseinfoFrame = (FrameLayout) findViewById(R.id.mine_framelayout_baseinfo);
        baseinfoTV = (TextView) findViewById(R.id.mine_tv_baseinfo);
        baseinfoView = findViewById(R.id.mine_view_baseinfo);
        //个人基本信息
        graduatefromTV = (TextView)findViewById(R.id.mine_baseinfo_tv_graduatedfrom);
        yearsTV = (TextView)findViewById(R.id.mine_baseinfo_tv_years);
        majorTV = (TextView)findViewById(R.id.mine_baseinfo_tv_pro);
        educationTV = (TextView)findViewById(R.id.mine_baseinfo_tv_education);
        titleTV = (TextView)findViewById(R.id.mine_baseinfo_tv_title);
        ageTV = (TextView)findViewById(R.id.mine_baseinfo_tv_age);

        //RecyclerView初始化
        baseinfo_photo_recycler = (RecyclerView)findViewById(R.id.baseinfo_photo_recycler);
        baseinfo_video_recycler = (RecyclerView)findViewById(R.id.baseinfo_video_recycler);
        // Each media row uses a one-row horizontal staggered grid with a divider decoration. The
        // same setup is repeated for all eight recyclers.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        baseinfo_photo_recycler.setLayoutManager(photoManager);
        PhotoDividerItemDecoration photoDecoration = new PhotoDividerItemDecoration(mContext,0);
        baseinfo_photo_recycler.addItemDecoration(photoDecoration);
        // The adapter is given the list object itself. Changes made through cleanPhoto,
        // setAddPhoto and insertPhoto must stay in step with baseinfo_photo_datas, because the
        // click handler indexes that list by adapter position.
        baseinfo_photo_adapter = new PhotoSelectAdapter(this,baseinfo_photo_datas);
        baseinfo_photo_recycler.setAdapter(baseinfo_photo_adapter);
        baseinfo_photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only view type 1 items whose URL path is set open the full-screen viewer. It
                // receives the whole list plus the tapped position, so it can page through every
                // image.
                if(baseinfo_photo_adapter.getItemViewType(position) == 1){
                    if(baseinfo_photo_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        //用intent传对象时List一定要强制转换
                        intent.putExtra("PhotoDatas", (Serializable) baseinfo_photo_datas);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        CustomStaggeredGridLayoutManager videoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        baseinfo_video_recycler.setLayoutManager(videoManager);
        PhotoDividerItemDecoration videoDecoration = new PhotoDividerItemDecoration(mContext,0);
        baseinfo_video_recycler.addItemDecoration(videoDecoration);
        baseinfo_video_adapter = new PhotoSelectAdapter(this,baseinfo_video_datas);
        baseinfo_video_recycler.setAdapter(baseinfo_video_adapter);
        baseinfo_video_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Video taps pass just the entry's URL path to the player. Placeholders have no
                // path and are ignored.
                if(baseinfo_video_adapter.getItemViewType(position) == 1){
                    if(baseinfo_video_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(MineActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videourl", baseinfo_video_datas.get(position).getUrlPath());
                        startActivity(intent);
                    }
                }
            }
        });
        //个人简介
        introductionFrame = (FrameLayout)findViewById(R.id.mine_framelayout_introduction);
        introductionTV = (TextView) findViewById(R.id.mine_tv_introduction);
        introductionView = findViewById(R.id.mine_view_introduction);
        introTV = (TextView)findViewById(R.id.mine_introduction_tv_intro);
        //RecyclerView初始化
        intro_photo_recycler = (RecyclerView)findViewById(R.id.introduction_photo_recycler);
        intro_video_recycler = (RecyclerView)findViewById(R.id.introduction_video_recycler);
        CustomStaggeredGridLayoutManager introphotoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        intro_photo_recycler.setLayoutManager(introphotoManager);
        PhotoDividerItemDecoration introphotoDecoration = new PhotoDividerItemDecoration(mContext,0);
        intro_photo_recycler.addItemDecoration(introphotoDecoration);
        intro_photo_adapter = new PhotoSelectAdapter(this,intro_photo_datas);
        intro_photo_recycler.setAdapter(intro_photo_adapter);
        intro_photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(intro_photo_adapter.getItemViewType(position) == 1){
                    if(intro_photo_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        //用intent传对象时List一定要强制转换
                        intent.putExtra("PhotoDatas", (Serializable) intro_photo_datas);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // The introduction tab's video row is built the same way as the base-info one, with its
        // own adapter and list.
        CustomStaggeredGridLayoutManager introvideoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        intro_video_recycler.setLayoutManager(introvideoManager);
        PhotoDividerItemDecoration introvideoDecoration = new PhotoDividerItemDecoration(mContext,0);
        intro_video_recycler.addItemDecoration(introvideoDecoration);
        intro_video_adapter = new PhotoSelectAdapter(this,intro_video_datas);
        intro_video_recycler.setAdapter(intro_video_adapter);
        intro_video_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(intro_video_adapter.getItemViewType(position) == 1){
                    if(intro_video_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(MineActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videourl", intro_video_datas.get(position).getUrlPath());
                        startActivity(intent);
                    }
                }
            }
        });
        //个人工作经历
        experienceFrame = (FrameLayout)findViewById(R.id.mine_framelayout_experience);
        experienceTV = (TextView) findViewById(R.id.mine_tv_experience);
        experienceView = findViewById(R.id.mine_view_experience);
        //RecyclerView初始化
        exp_photo_recycler = (RecyclerView)findViewById(R.id.experience_photo_recycler);
        exp_video_recycler = (RecyclerView)findViewById(R.id.experience_video_recycler);
        CustomStaggeredGridLayoutManager expphotoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        exp_photo_recycler.setLayoutManager(expphotoManager);
        PhotoDividerItemDecoration expphotoDecoration = new PhotoDividerItemDecoration(mContext,0);
        exp_photo_recycler.addItemDecoration(expphotoDecoration);
        exp_photo_adapter = new PhotoSelectAdapter(this,exp_photo_datas);
        exp_photo_recycler.setAdapter(exp_photo_adapter);
        exp_photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(exp_photo_adapter.getItemViewType(position) == 1){
                    if(exp_photo_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        //用intent传对象时List一定要强制转换
                        intent.putExtra("PhotoDatas", (Serializable) exp_photo_datas);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // The experience tab's video row, built the same way as the others.
        CustomStaggeredGridLayoutManager expvideoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        exp_video_recycler.setLayoutManager(expvideoManager);
        PhotoDividerItemDecoration expvideoDecoration = new PhotoDividerItemDecoration(mContext,0);
        exp_video_recycler.addItemDecoration(expvideoDecoration);
        exp_video_adapter = new PhotoSelectAdapter(this,exp_video_datas);
        exp_video_recycler.setAdapter(exp_video_adapter);
        exp_video_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(exp_video_adapter.getItemViewType(position) == 1){
                    if(exp_video_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(MineActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videourl", exp_video_datas.get(position).getUrlPath());
                        startActivity(intent);
                    }
                }
            }
        });
        //TextView初始化
        expTV = (TextView)findViewById(R.id.mine_experience_tv_exp);
        shareFrame = (FrameLayout)findViewById(R.id.mine_framelayout_share);
        shareTV = (TextView)findViewById(R.id.mine_tv_share);
        shareView = findViewById(R.id.mine_view_share);
        //RecyclerView初始化
        share_photo_recycler = (RecyclerView)findViewById(R.id.share_photo_recycler);
        share_video_recycler = (RecyclerView)findViewById(R.id.share_video_recycler);
        CustomStaggeredGridLayoutManager sharephotoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        share_photo_recycler.setLayoutManager(sharephotoManager);
        PhotoDividerItemDecoration sharephotoDecoration = new PhotoDividerItemDecoration(mContext,0);
        share_photo_recycler.addItemDecoration(sharephotoDecoration);
        share_photo_adapter = new PhotoSelectAdapter(this,share_photo_datas);
        share_photo_recycler.setAdapter(share_photo_adapter);
        share_photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(share_photo_adapter.getItemViewType(position) == 1){
                    if(share_photo_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        //用intent传对象时List一定要强制转换
                        intent.putExtra("PhotoDatas", (Serializable) share_photo_datas);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });
        // The share tab's video row, built the same way as the others.
        CustomStaggeredGridLayoutManager sharevideoManager = new CustomStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        share_video_recycler.setLayoutManager(sharevideoManager);
        PhotoDividerItemDecoration sharevideoDecoration = new PhotoDividerItemDecoration(mContext,0);
        share_video_recycler.addItemDecoration(sharevideoDecoration);
        share_video_adapter = new PhotoSelectAdapter(this,share_video_datas);
        share_video_recycler.setAdapter(share_video_adapter);
        share_video_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(share_video_adapter.getItemViewType(position) == 1){
                    if(share_video_datas.get(position).getUrlPath() != null) {
                        Intent intent = new Intent(MineActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videourl", share_video_datas.get(position).getUrlPath());
                        startActivity(intent);
                    }
                }
            }
        });
        // shTV shows the achievement text from the profile, filled in handleMessage.
        shTV = (TextView) findViewById(R.id.mine_share_tv_share);

        //dialog
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);
        //图片选择器
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
        initInputDialog();
        initNoticeDialog();
    }
    //删除好友提示
    private void initNoticeDialog() {
        // The delete prompt is built once here and reused each time it is shown. Its confirm
        // button calls deleteContact with the current user field.
        noticeDialog = new NoticeDialog(mContext);
        noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
        noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.are_you_sure_to_delete_text));
        noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
        noticeDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before deleteContact runs, so the button change happens
                // after the prompt closes.
                noticeDialog.dismiss();
                deleteContact(user);
                new InviteMessgeDao(mContext);
            }
        });
    }
    //添加好友提示
    private void initInputDialog() {
        // The add-friend dialog asks for a verification message. Its OK button checks that message
        // and sends the request.
        inputDialog = new InputDialog(mContext);
        inputDialog.setTitle(R.string.label_input_dialog_title);
        inputDialog.setCancelText(R.string.label_input_dialog_cancel);
        inputDialog.setOkText(R.string.label_input_dialog_ok);
        inputDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in the inputText field because doAddContact reads it
                // from there, not from a parameter.
                inputText = inputDialog.getInputText().getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.say_something_text));
                } else {
                    // The account comes from the loaded profile. The dialog can only be opened
                    // after the null checks in onClick have passed.
                    doAddContact(resultBean.getData().getYunXinUserName());
                    inputDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The title bar buttons were wired in initView, so only the page's own views are
        // registered here.
        attentionBtn.setOnClickListener(clickListener);
        friendsBtn.setOnClickListener(clickListener);
        baseinfoFrame.setOnClickListener(clickListener);
        introductionFrame.setOnClickListener(clickListener);
        experienceFrame.setOnClickListener(clickListener);
        shareFrame.setOnClickListener(clickListener);
        usericonIV.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // Without the extra, userId keeps its initial "" and the page loads in own-page mode.
        if(getIntent().hasExtra("userId"))
            userId = getIntent().getStringExtra("userId");
        // Another user's page shows the follow and friend buttons and changes the title. The own
        // page leaves both as the layout defines them.
        if(!"".equals(userId)){
            buttonsLayout.setVisibility(View.VISIBLE);
            titleview.setMiddleText(mContext.getResources().getString(R.string.personal_page_text), clickListener);
        }
        // Starts on the base-info tab. The tab highlights keep their layout defaults until a tab
        // is tapped.
        viewFlipper.setDisplayedChild(0);
        mLoadingDialog.show();
        // The request goes out before the placeholders are inserted. This still works because the
        // reply is handled on the main thread only after onCreate returns, so case 291 always finds
        // the lists filled with their placeholders.
        BeldaRenNetWorkUtils.getMyHomePageInfo(userId,mHandler);
        //填充图片和视频的占位项
        baseinfoPhotoAddInfo = new PhotoInfo();
        baseinfoPhotoAddInfo.setType(1);
        baseinfoPhotoAddInfo.setUploadKind(1);
        baseinfoPhotoAddInfo.setPictureFrom(5);
        introPhotoAddInfo = new PhotoInfo();
        introPhotoAddInfo.setType(1);
        introPhotoAddInfo.setUploadKind(1);
        introPhotoAddInfo.setPictureFrom(5);
        expPhotoAddInfo = new PhotoInfo();
        expPhotoAddInfo.setType(1);
        expPhotoAddInfo.setUploadKind(1);
        expPhotoAddInfo.setPictureFrom(5);
        sharePhotoAddInfo = new PhotoInfo();
        sharePhotoAddInfo.setType(1);
        sharePhotoAddInfo.setUploadKind(1);
        sharePhotoAddInfo.setPictureFrom(5);
        // Before data arrives, each adapter holds only its placeholder at position 0.
        // handleMessage replaces it when images come back.
        baseinfo_photo_adapter.insertPhoto(baseinfoPhotoAddInfo,0);
        intro_photo_adapter.insertPhoto(introPhotoAddInfo,0);
        exp_photo_adapter.insertPhoto(expPhotoAddInfo,0);
        share_photo_adapter.insertPhoto(sharePhotoAddInfo,0);

        baseinfoVideoAddInfo = new PhotoInfo();
        baseinfoVideoAddInfo.setType(1);
        baseinfoVideoAddInfo.setUploadKind(2);
        baseinfoVideoAddInfo.setPictureFrom(5);
        introVideoAddInfo = new PhotoInfo();
        introVideoAddInfo.setType(1);
        introVideoAddInfo.setUploadKind(2);
        introVideoAddInfo.setPictureFrom(5);
        expVideoAddInfo = new PhotoInfo();
        expVideoAddInfo.setType(1);
        expVideoAddInfo.setUploadKind(2);
        expVideoAddInfo.setPictureFrom(5);
        shareVideoAddInfo = new PhotoInfo();
        shareVideoAddInfo.setType(1);
        shareVideoAddInfo.setUploadKind(2);
        shareVideoAddInfo.setPictureFrom(5);
        // Video placeholders differ from photo ones only in their upload kind value, which keeps
        // the two rows apart.
        baseinfo_video_adapter.insertPhoto(baseinfoVideoAddInfo,0);
        intro_video_adapter.insertPhoto(introVideoAddInfo,0);
        exp_video_adapter.insertPhoto(expVideoAddInfo,0);
        share_video_adapter.insertPhoto(shareVideoAddInfo,0);
    }

    @Override
    protected void UpdateUi() {

    }


    /**
     * Anchors the picker popup at the bottom center of the page's root layout.
     */
    private void showPicSelect(){
        picSelect.showAtLocation((View) findViewById(R.id.ll_mine_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //设置需要上传头像 线程数
    private  void setNeedUploadThread(){
        // Called once for each upload started, before FileUpload sends it.
        needUploadThread++;
    }
    //设置完成上传头像 线程数
    private void setFinishUploadCount(){
        // Called from the upload success case, and compared against the started count there.
        finishUploadThread++;
    }

    @Override
    public void onFinished(int options, int type) {
        //拍照或者打开相册，具体操作
        //先创建文件夹
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        // The folder for captured and copied pictures is created on demand, because both capture
        // and gallery results write new files into it.
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        //跳转相机
        if (options == 1) {
            // options chooses the source (1 camera, 2 gallery) and type chooses the media (1
            // image, 2 video). Any other pair starts nothing.
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name uses the current time in milliseconds, so each capture gets a new
                // file in the same folder.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                // The camera writes the full-size image straight into cameraFile, which
                // onActivityResult later reads back.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(cameraFile));
                ((Activity) mContext).startActivityForResult(mIntent,
                        MessageCode.TAKE_PHOTO_PICTURE);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // The video capture intent is given a quality extra but no output file.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                ((Activity) mContext).startActivityForResult(mIntent,
                        MessageCode.TAKE_PHOTO_VIDEO);
            }
            //打开图库
        } else if (options == 2) {
            // Gallery picks return a content Uri in the result data rather than writing to
            // cameraFile.
            if (type == 1) {
                final Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Setting both the data URI and a MIME type limits the picker to images. The video
                // branch below does the same for videos.
                mIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity) mContext).startActivityForResult(mIntent,
                        MessageCode.SELECT_PICTURE);
            } else if (type == 2) {
                final Intent mIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                ((Activity) mContext).startActivityForResult(mIntent,
                        MessageCode.SELECT_VIDEO);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picture requests are handled. Video request codes reach the default branch and
        // are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //拍照
            case MessageCode.TAKE_PHOTO_PICTURE:
                // A cancelled capture, unmounted storage or a missing cameraFile each leave the
                // page unchanged with no message.
                if (resultCode==RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        if (cameraFile != null) {
                            // The captured image is compressed in place, using the same file as
                            // both source and target.
                            ImageVideoUtils.compressPicture(cameraFile,
                                    cameraFile);
                            Bitmap bitmap = BitmapFactory.decodeFile(cameraFile
                                    .getAbsolutePath());
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            // A failed decode leaves the entry without a preview bitmap, but the
                            // file is still uploaded.
                            if (bitmap != null)
                                info.setBitmap(ImageVideoUtils.resizeBitmap(
                                        bitmap, 100));
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            // Resetting both counters makes this upload the only one being tracked
                            // when the success message arrives.
                            needUploadThread = 0;
                            finishUploadThread = 0;
                            // The list always holds exactly this one entry, so the size check
                            // below always passes.
                            List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
                            photoList.add(info);
                            //上传头像
                            if(photoList != null && photoList.size() > 0 && photoList != null && photoList.size() > 0){
                                // The "userIcon" tag comes back in the upload result. The success
                                // case uses it to take the uploaded file as the new avatar.
                                setNeedUploadThread();
                                BeldaRenNetWorkUtils.FileUpload(photoList, mHandler,"userIcon");
                            }
                            // The loading dialog stays open until the avatar update reply, or an
                            // error case in mHandler, closes it.
                            mLoadingDialog.show();
                        }
                    }
                }
                break;
            //从图库获取照片
            case MessageCode.SELECT_PICTURE:
                if (resultCode==RESULT_OK) {
                    // A result with no data Uri does nothing and shows no message.
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            cameraFileName = System.currentTimeMillis()
                                    + ".jpg";
                            // The picked image is compressed into a new timestamped file inside
                            // cameraPath. cameraPath was set in onFinished before the gallery was
                            // opened.
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(
                                    ImageVideoUtils.getImagePathForUri(uri,
                                            mContext));
                            // The original gallery file is only read. The compressed copy is what
                            // gets decoded and uploaded.
                            ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory
                                    .decodeFile(cameraFile.getAbsolutePath());
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null)
                                info.setBitmap(ImageVideoUtils.resizeBitmap(
                                        mBitmap, 100));
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            // Unlike the camera path, no loading dialog is shown here.
                            needUploadThread = 0;
                            finishUploadThread = 0;
                            List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
                            photoList.add(info);
                            //上传头像
                            if(photoList != null && photoList.size() > 0 && photoList != null && photoList.size() > 0){
                                setNeedUploadThread();
                                BeldaRenNetWorkUtils.FileUpload(photoList, mHandler,"userIcon");
                            }
                        } else
                            mMyToast.setLongMsg(
                                    getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a friend request to the given YunXin account, with the text from the input dialog as
     * the verification message. With no network it shows a toast and returns before any request or
     * progress dialog.
     */
    private void doAddContact(String account) {
        if (!NetworkUtil.isNetAvailable(MineActivity.this)) {
            Toast.makeText(MineActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // verifyType is fixed at VERIFY_REQUEST, so a success shows the request-sent message, not
        // the added message.
        final VerifyType verifyType =  VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(MineActivity.this, "", true);
        // The callback closes the progress dialog on success, failure and exception alike.
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, verifyType, inputText))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            Toast.makeText(MineActivity.this, mContext.getResources().getString(R.string.add_contact_success_text), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MineActivity.this, mContext.getResources().getString(R.string.add_contact_request_send_success_text), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // Only failure code 408 shows the network toast. Other codes and
                        // exceptions just close the progress dialog.
                        if (code == 408) {
                            Toast.makeText(MineActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }
    /**
     * Holds the trimmed message from the input dialog until doAddContact reads it.
     */
    private String inputText;
    /**
     * Supplies the map that getContactList copies from. Until it is set, getContactList leaves
     * contactList empty.
     */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    private Map<String, EaseUser> contactsMap;
    /**
     * The contact the delete prompt acts on. onClick shows that prompt only when this is not null.
     */
    private EaseUser user = null;
    private List<EaseUser> contactList;

    protected List<String> blackList;


    /**
     * Rebuilds contactList from contactsMap. It skips the four reserved item keys and every key in
     * blackList. The list is cleared first, so a null map leaves it empty.
     */
    protected void getContactList() {
        contactList.clear();
        //获取联系人
        if (contactsMap == null) {
            return;
        }

        // Filling happens while holding the list's monitor, so other code that locks contactList
        // sees either none or all of the new entries.
        synchronized (contactList) {
            for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
                // blackList must be set before the map has any ordinary key, because contains is
                // called on it for every key not in the reserved set.
                if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups") && !entry.getKey().equals("item_chatroom") && !entry.getKey().equals("item_robots") && !blackList.contains(entry.getKey())) {
                    EaseUser user = entry.getValue();
                    contactList.add(user);
                }
            }
        }
    }
    /**
     * Resets the friend button's image to the add-friend drawable. The given user is not used
     * here.
     */
    public void deleteContact(final EaseUser tobeDeleteUser) {
        friendsBtn.setBackgroundResource(R.drawable.btn_jiahaoyou);
    }
}
