/*
 * Shows and edits the signed-in user's profile: text fields, gender and education toggles, a
 * birthday picker and a horizontal strip of up to six photos. On creation, initData requests the
 * stored profile and mHandler copies the reply into both the views and the personalInfo object
 * that is later submitted. Tapping submit validates the fields into personalInfo, uploads any new
 * local photos first, and submits the profile once every upload has reported back through
 * mHandler. Photo picking runs through the popup's onFinished callback, then onActivityResult,
 * which compresses each chosen image and places it in the adapter at currentSelectPic. A
 * successful submit also updates the locally stored login nickname and pushes name and avatar to
 * the messaging SDK's user info.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PersonalInfo;
import com.beldaren.app.beans.PersonalInfoBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.choosemorepic.Bimp;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料界面
 */
public class PersonalInfoActivity extends BaseActivity implements PictureSelectPopupWindow.FinishListener, View.OnClickListener {
    
    /**
     * Status-bar spacer view that the immersion bar is bound to, so the title bar sits below the
     * status bar with dark status icons.
     */
    private View titleBarView;
    
    private TitleView titleview;
    private EditText nickName;
    private EditText phonenumber;
    private EditText email;
    private TextView birthday;
    private Button maleBtn;
    private Button femaleBtn;
    private Button undergraduateBtn;
    private Button masterbtn;
    private Button doctorBtn;
    private EditText college;
    private EditText major;
    private EditText years;
    private EditText introduction;
    private EditText experience;
    private EditText share;
    private Button submitBtn;
    private RecyclerView photo_recycler;
    
    private MyToast mMyToast;
    private LoadingDialog mLoadingDialog;
    private PhotoSelectAdapter photo_adapter;
    private List<PhotoInfo> photo_datas;
    
    private PictureSelectPopupWindow picSelect;

    /**
     * Accumulates the profile to submit; it is filled from the server reply, from button taps and
     * from validated text at submit time, so a field left empty in the UI keeps whatever value it
     * already held.
     */
    private PersonalInfo personalInfo;
    
    /**
     * Captured once in initData; the date picker opens on this day, and a chosen birthday is
     * compared against it.
     */
    private Calendar calendar;
    private int currentYear, currentMonthOfYear, currentDayOfMonth ,hourOfDay,minute;

    /**
     * Adapter index where the next picked picture is written; set from the tapped
     * add-placeholder's position and advanced per picture when several are returned at once.
     */
    private int currentSelectPic = 0;
    /**
     * Adapter index of the picture tapped for deletion, used when DelPicActivity returns result
     * code 3.
     */
    private int currentPosition = 0;
    
    /**
     * Output file of the most recent capture or compression; onActivityResult reads it back after
     * the camera returns, so it must survive between the two calls.
     */
    private File cameraFile;
    private File cameraPath;
    private String cameraFileName;
    /**
     * The single placeholder item (type 2) reused each time the "add" slot is re-appended to the
     * end of the strip.
     */
    private PhotoInfo photoAddInfo;
    private PhotoInfo info;
    private PersonalInfoBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three init calls must run in this order: initListener and initData both use views
        // that initView looks up, and initData inserts into the adapter that initView creates.
        setContentView(R.layout.activity_personalinfo_layout);
        photo_datas=new ArrayList<PhotoInfo>();

        initView();
        initListener();
        initData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // loginInfo comes from the base activity; without it there is no user to edit, so the
        // screen closes instead of showing an empty form.
        if(loginInfo == null){
            finish();
        }else{
            // The user name is shown as the phone number here, so the phone field reflects the
            // login even before the profile reply arrives or after returning from another screen.
            phonenumber.setText(loginInfo.getUserName());
        }
    }
    
    @Override
    protected void initView() {

        titleBarView =  findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();

        titleview = (TitleView) findViewById(R.id.personalinfo_title_view);
        // The title view is given this activity as its click listener, which is how the back image
        // and right-hand text reach the img_top_left and tv_top_right cases in onClick.
        titleview.setMiddleText(R.string.personalinfo_text, this);
        titleview.setRightText(R.string.personalinfo_certificate1signup, this);
        titleview.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
        titleview.setLeftImage(R.drawable.btn_back, this);


        nickName = (EditText) findViewById(R.id.personalinfo_edt_nickname);
        phonenumber = (EditText) findViewById(R.id.personalinfo_edt_phonenumber);
        email = (EditText) findViewById(R.id.personalinfo_edt_mail);
        birthday = (TextView) findViewById(R.id.personalinfo_edt_birthday);
        maleBtn = (Button) findViewById(R.id.personalinfo_btn_gender_male);
        femaleBtn = (Button) findViewById(R.id.personalinfo_btn_gender_female);
        undergraduateBtn = (Button) findViewById(R.id.personalinfo_btn_education_undergraduate);
        masterbtn = (Button) findViewById(R.id.personalinfo_btn_education_master);
        doctorBtn = (Button) findViewById(R.id.personalinfo_btn_education_doctor);
        college = (EditText) findViewById(R.id.personalinfo_edt_college);
        major = (EditText) findViewById(R.id.personalinfo_edt_pro);
        years = (EditText) findViewById(R.id.personalinfo_edt_years);
        introduction = (EditText) findViewById(R.id.personalinfo_edt_introduction);
        experience = (EditText) findViewById(R.id.personalinfo_edt_experience);
        share = (EditText) findViewById(R.id.personalinfo_edt_share);

        photo_recycler = (RecyclerView) findViewById(R.id.photo_recycler);
        // A one-row staggered grid laid out horizontally gives a single scrolling strip of photo
        // thumbnails.
        CustomStaggeredGridLayoutManager photoManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        photo_recycler.setLayoutManager(photoManager);
        // The adapter is handed photo_datas; the profile reply also appends to photo_datas while
        // inserting the same items through the adapter.
        photo_adapter = new PhotoSelectAdapter(this, photo_datas);
        photo_recycler.setAdapter(photo_adapter);
        
        photo_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            
            @Override
            public void onItemClick(View view, int position) {
                // view type 2: "add" placeholder, view type 1: picture
                if (photo_adapter.getItemViewType(position) == 2) {
                    // Type 1 tells the popup this is a picture request, which onFinished later
                    // receives as its type argument; currentSelectPic remembers which slot the
                    // result should fill.
                    showPicSelect(1);
                    currentSelectPic = position;
                }else if (photo_adapter.getItemViewType(position) == 1){
                    // Request code 3 pairs with result code 3 in onActivityResult, which removes
                    // the item at currentPosition.
                    Intent intent = new Intent(PersonalInfoActivity.this, DelPicActivity.class);
                    currentPosition  = position;
                    startActivityForResult(intent, 3);
                }
            }
        });
        
        submitBtn = (Button) findViewById(R.id.personalinfo_btn_submit);
        
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        
        // This activity is passed as the FinishListener, so the user's choice in the popup arrives
        // in onFinished.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth,screenHeight, this);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText(mContext.getResources().getString(R.string.updating_please_wait_text));
    }
    
    private void showPicSelect(int type){
        // The type set here is handed back through onFinished, letting one popup serve both
        // picture and video choices.
        picSelect.setType(type);
        picSelect.showAtLocation((View) findViewById(R.id.ll_personal_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    @Override
    protected void initListener() {
        birthday.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        phonenumber.setOnClickListener(this);
        birthday.setOnClickListener(this);
        maleBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);
        undergraduateBtn.setOnClickListener(this);
        masterbtn.setOnClickListener(this);
        doctorBtn.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        // Defaults are set before the network call so that a failed or partial reply still leaves
        // gender 0, education 0 and a birthday value to submit.
        personalInfo = new PersonalInfo();
        personalInfo.setGender(0);
        personalInfo.setEducation(0);
        personalInfo.setBirthday("1970/01/01");

        // The reply arrives asynchronously on mHandler as MESSAGE_GETPERSONALINFO_SUCCESS or
        // MESSAGE_GETPERSONALINFO_FAILURE.
        BeldaRenNetWorkUtils.getPersonalInfo(mHandler);

        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonthOfYear = calendar.get(Calendar.MONTH);
        currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Placeholder item: type 2 makes the adapter report view type 2 for it, which the item
        // click listener treats as "add a picture".
        photoAddInfo = new PhotoInfo();
        photoAddInfo.setType(2);
        photoAddInfo.setUploadKind(1);
        photoAddInfo.setPictureFrom(3);

        // The strip starts with only the add slot at index 0; a profile reply with images clears
        // it and rebuilds the list.
        photo_adapter.insertPhoto(photoAddInfo, 0);
    }
    
    /**
     * Receives every network result for this screen on the main thread, so views and personalInfo
     * are only changed here and in click handlers.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // Any connection error ends the loading dialog, whether it came from loading,
                    // uploading or submitting.
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_SUBMITPERSONALINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.personalinfo_submit_success);
                        // The stored login info is reloaded and its nickname replaced with the
                        // submitted one, so other screens reading storage see the new name.
                        loginInfo = StorageManager.getInstance(PersonalInfoActivity.this).getUserLoginInfo();
                        loginInfo.setNickname(personalInfo.getNickname());
                        StorageManager.getInstance(PersonalInfoActivity.this).updateUserLoginInfo(loginInfo);

                        // 更新头像和昵称在服务器上的值
                        RequestCallbackWrapper callback = new RequestCallbackWrapper() {

                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                                // The SDK callback closes the SDK progress dialog; only code 408
                                // also shows a failure toast, and other codes close it silently.
                                DialogMaker.dismissProgressDialog();

                                if (code == 408) {
                                    mMyToast.setLongMsg(R.string.user_info_update_failed);
                                }
                            }
                        };

                        Map<UserInfoFieldEnum, Object> fields = new HashMap<UserInfoFieldEnum, Object>();
                        fields.put(UserInfoFieldEnum.Name, loginInfo.getNickname());
                        // The avatar is sent only when the stored header URL is non-empty, so an
                        // empty value never overwrites the remote avatar.
                        if (!TextUtils.isEmpty(loginInfo.getUserHeaderImageUrl())) {
                            fields.put(UserInfoFieldEnum.AVATAR, loginInfo.getUserHeaderImageUrl());
                        }

                        UserUpdateHelper.update(fields, callback);
                    }
                    break;
                case MessageCode.MESSAGE_GETPERSONALINFO_SUCCESS:
                    // Each string field is copied only when non-null and non-empty, so missing
                    // values leave the defaults set in initData and an empty view.
                    resultBean = (PersonalInfoBean) msg.obj;
                    if (resultBean != null) {
                        if(resultBean.getData().getNickname() != null && !"".equals(resultBean.getData().getNickname())){
                            nickName.setText(resultBean.getData().getNickname());
                            personalInfo.setNickname(resultBean.getData().getNickname());
                        }
                        if(resultBean.getData().getPhone() != null && !"".equals(resultBean.getData().getPhone())){
                            phonenumber.setText(resultBean.getData().getPhone());
                            personalInfo.setPhone(resultBean.getData().getPhone());
                        }
                        if(resultBean.getData().getEmail() != null && !"".equals(resultBean.getData().getEmail())){
                            email.setText(resultBean.getData().getEmail());
                            personalInfo.setEmail(resultBean.getData().getEmail());
                        }
                        if(resultBean.getData().getBirthday() != null && !"".equals(resultBean.getData().getBirthday())){
                            birthday.setText(resultBean.getData().getBirthday());
                            personalInfo.setBirthday(resultBean.getData().getBirthday());
                        }
                        // Any gender other than 0 is treated as 1 and highlights the female
                        // button.
                        if(resultBean.getData().getGender() == 0) {
                            maleBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                            femaleBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            personalInfo.setGender(0);
                        }else {
                            maleBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            femaleBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                            personalInfo.setGender(1);
                        }
                        // Education values outside 0–2 change neither the buttons nor
                        // personalInfo, which keeps the default 0 set in initData.
                        if(resultBean.getData().getEducation() == 0) {
                            personalInfo.setEducation(0);
                            undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                            masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                        }else if(resultBean.getData().getEducation() == 1){
                            personalInfo.setEducation(1);
                            undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                            doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                        }else if(resultBean.getData().getEducation() == 2){
                            personalInfo.setEducation(2);
                            undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                            doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                        }
                        if(resultBean.getData().getCollege() != null && !"".equals(resultBean.getData().getCollege())){
                            college.setText(resultBean.getData().getCollege());
                            personalInfo.setCollege(resultBean.getData().getCollege());
                        }
                        if(resultBean.getData().getMajor() != null && !"".equals(resultBean.getData().getMajor())){
                            major.setText(resultBean.getData().getMajor());
                            personalInfo.setMajor(resultBean.getData().getMajor());
                        }
                        if(resultBean.getData().getSeniority() != null && !"".equals(resultBean.getData().getSeniority())){
                            years.setText(resultBean.getData().getSeniority());
                            personalInfo.setSeniority(resultBean.getData().getSeniority());
                        }
                        if(resultBean.getData().getIntroduction() != null && !"".equals(resultBean.getData().getIntroduction())){
                            introduction.setText(resultBean.getData().getIntroduction());
                            personalInfo.setIntroduction(resultBean.getData().getIntroduction());
                        }
                        if(resultBean.getData().getExperience() != null && !"".equals(resultBean.getData().getExperience())){
                            experience.setText(resultBean.getData().getExperience());
                            personalInfo.setExperience(resultBean.getData().getExperience());
                        }
                        if(resultBean.getData().getAchievement() != null && !"".equals(resultBean.getData().getAchievement())){
                            share.setText(resultBean.getData().getAchievement());
                            personalInfo.setAchievement(resultBean.getData().getAchievement());
                        }
                        List<FileUploadResultBean.FileUploadInfo> imageArray = resultBean.getData().getImageArray();
                        // Server images fill indices 0 to n-1 in order, so for those items the
                        // adapter position matches the index in imageArray; the deletion path in
                        // onActivityResult depends on this.
                        if(imageArray != null && imageArray.size() > 0){
                            photo_adapter.cleanPhoto();
                            for(int i = 0; i < imageArray.size(); i++){
                                info = new PhotoInfo();
                                info.setUrlPath(imageArray.get(i).getUrl());
                                info.setType(1);
                                info.setUploadKind(1);
                                info.setPictureFrom(3);

                                photo_datas.add(info);
                                photo_adapter.insertOrUpdatePhoto(info, i);
                            }
                            // The add slot is re-appended only while fewer than six items are
                            // present; with six server images no add slot remains.
                            if(photo_adapter.getItemCount() < 6){
                                photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                            }
                            // The server image list becomes the base that newly uploaded photos
                            // are appended to.
                            personalInfo.setImageArray(imageArray);
                        }
                    }
                    // The dialog is dismissed even when the reply is null, so the screen never
                    // stays blocked.
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_SUBMITPERSONALINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if(msg.obj != null){
                       mMyToast.setLongMsg(msg.obj.toString());
                    }
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    // The fileFrom value matches the third argument passed to FileUpload, which is
                    // how photo and video results are told apart.
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> dataInfo = result.getData();
                    if (dataInfo != null && dataInfo.size() > 0) {
                        if (result.getFileFrom().equals("photo")) {
                            if(personalInfo.getImageArray() == null){
                                personalInfo.setImageArray(dataInfo);
                            }else{
                                // Previously stored images go first and the new upload results
                                // follow, matching the adapter order. With 2 stored and 1 new,
                                // the list becomes [old1, old2, new].
                                List<FileUploadResultBean.FileUploadInfo> merged = new ArrayList<FileUploadResultBean.FileUploadInfo>(personalInfo.getImageArray());
                                merged.addAll(dataInfo);
                                personalInfo.setImageArray(merged);
                            }
                        }
                        if (result.getFileFrom().equals("video")) {
                            personalInfo.setVedioArray(dataInfo);
                        }
                    }

                    // Each upload result counts as finished; with one photo batch needUploadThread
                    // is 1, so the first result triggers the submit.
                    setFinishUploadCount();

                    // The profile is submitted only after the count of finished uploads reaches
                    // the count started, so personalInfo already holds every new image URL.
                    if (needUploadThread == finishUploadThread) {
                        BeldaRenNetWorkUtils.submitPersonalInfo(personalInfo, mHandler);
                    }
                    break;
                // Message code 20 shows its text payload, when non-empty, and ends the loading
                // dialog.
                case 20:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GETPERSONALINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
            }
        }
        
    };
    
    @Override
    protected void UpdateUi() {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalinfo_edt_phonenumber:
                // The phone field is not edited in place; TipsActivity is opened with the current
                // number, and result code 11 from it closes this screen.
                Intent phoneIntent = new Intent(PersonalInfoActivity.this, TipsActivity.class);
                phoneIntent.putExtra("oldMobile", phonenumber.getText().toString());
                startActivityForResult(phoneIntent, 11);
                break;
            case R.id.personalinfo_edt_birthday:
                openDateDialog();
                break;
            case R.id.personalinfo_btn_submit:
                String nickNameStr = nickName.getText().toString().trim();
                if(TextUtils.isEmpty(nickNameStr)){
                    mMyToast.setLongMsg(R.string.personalinfo_empty_nickname);
                    return;
                }else{
                    // The trimmed nickname must be 2 to 15 characters long; for example "  Al  "
                    // trims to "Al" and passes, while "A" is rejected.
                    if(nickNameStr.length() > 15 || nickNameStr.length() < 2){
                        mMyToast.setLongMsg(R.string.personalinfo_invalid_nickname_length);
                        return;
                    }

                    personalInfo.setNickname(nickNameStr);
                }

                String phoneNumberStr = phonenumber.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNumberStr)){
                    mMyToast.setLongMsg(R.string.personalinfo_empty_phonenumber);
                    return;
                }else{
                    // Only numbers that Tools.isMobile accepts are stored; submission stops at the
                    // first failing check with a toast.
                    if(!Tools.isMobile(phoneNumberStr)){
                        mMyToast.setLongMsg(R.string.personalinfo_wrong_phonenumber);
                        return;
                    }
                    personalInfo.setPhone(phoneNumberStr);
                }
                
                String emailStr = email.getText().toString().trim();
                // Email is optional: blank is skipped, but a non-blank value must pass
                // Tools.isEmail or submission stops.
                if(!TextUtils.isEmpty(emailStr)){
                    if(!Tools.isEmail(emailStr)){
                        mMyToast.setLongMsg(R.string.personalinfo_wrong_email);
                        return;
                    }
                    personalInfo.setEmail(emailStr);
                }
                
                String birthdayStr = birthday.getText().toString().trim();
                String birthdayDefaultStr = getResources().getString(R.string.personalinfo_input_birthday);
                // The birthday view shows a prompt string until a date is chosen; matching that
                // prompt means no date was picked, so personalInfo keeps its current birthday.
                if(!TextUtils.isEmpty(birthdayStr) && !birthdayDefaultStr.equals(birthdayStr)){
                    personalInfo.setBirthday(birthdayStr);
                }
                
                String collegeStr = college.getText().toString().trim();
                if(!TextUtils.isEmpty(collegeStr)){
                    personalInfo.setCollege(collegeStr);
                }
                
                String majorStr = major.getText().toString().trim();
                if(!TextUtils.isEmpty(majorStr)){
                    personalInfo.setMajor(majorStr);
                }
                
                String yearsStr = years.getText().toString().trim();
                if(!TextUtils.isEmpty(yearsStr)){
                    // Years of seniority must parse as an integer between 0 and 100 inclusive; the
                    // original text, not the parsed number, is stored.
                    Integer num = Integer.parseInt(yearsStr);
                    if(num.intValue() < 0 || num.intValue() > 100){
                        mMyToast.setLongMsg(R.string.personalinfo_wrong_years);
                        return;
                    }
                    personalInfo.setSeniority(yearsStr);
                }
                
                String introductionStr = introduction.getText().toString().trim();
                if(!TextUtils.isEmpty(introductionStr)){
                    personalInfo.setIntroduction(introductionStr);
                }

                String experienceStr = experience.getText().toString().trim();
                if(!TextUtils.isEmpty(experienceStr)){
                    personalInfo.setExperience(experienceStr);
                }

                String shareStr = share.getText().toString().trim();
                if(!TextUtils.isEmpty(shareStr)){
                    personalInfo.setAchievement(shareStr);
                }

                // Both counters are reset on every submit so an earlier attempt's counts cannot
                // make the upload handler submit early.
                needUploadThread = 0;
                finishUploadThread = 0;

                // Only items the adapter reports as needing upload are sent; when there are none,
                // the profile is submitted directly and no upload result is awaited.
                List<PhotoInfo> photoList = photo_adapter.getUpLoadInfo();
                if (photoList != null && photoList.size() > 0) {
                    setNeedUploadThread();
                    BeldaRenNetWorkUtils.FileUpload(photoList, mHandler, "photo");
                } else {
                    BeldaRenNetWorkUtils.submitPersonalInfo(personalInfo, mHandler);
                }
                // The dialog is dismissed by whichever mHandler case ends this request.
                mLoadingDialog.show();

                break;
            case R.id.personalinfo_btn_gender_male:
                maleBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                femaleBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                // Gender buttons behave as a pair: the tapped one gets the yixuanze background,
                // the other gets weixuanze, and personalInfo records 0 for male or 1 for female.
                personalInfo.setGender(0);
                break;
            case R.id.personalinfo_btn_gender_female:
                maleBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                femaleBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                personalInfo.setGender(1);
                break;
            case R.id.personalinfo_btn_education_undergraduate:
                undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                // Education buttons work as a group of three, recording 0, 1 or 2 for the
                // undergraduate, master and doctor buttons.
                personalInfo.setEducation(0);
                break;
            case R.id.personalinfo_btn_education_master:
                undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                personalInfo.setEducation(1);
                break;
            case R.id.personalinfo_btn_education_doctor:
                undergraduateBtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                masterbtn.setBackgroundResource(R.drawable.personalinfo_btn_weixuanze);
                doctorBtn.setBackgroundResource(R.drawable.personalinfo_btn_yixuanze);
                personalInfo.setEducation(2);
                break;
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                // The right-hand title text opens CertificationToDoctor1Activity without waiting
                // for a result.
                Intent intent = new Intent(this, CertificationToDoctor1Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    private void openDateDialog() {
        // The picker opens on today's date as captured in initData.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Both dates are built in the same "y-M-d 00:00" form for Tools.compare_date;
                // picking year 1990, month index 4, day 7 gives "1990-5-7 00:00", because the
                // picker's month is zero-based and 1 is added.
                String currentDate = currentYear + "-" +(currentMonthOfYear+1)+"-"+currentDayOfMonth + " 00:00";
                String choosedDate = year + "-" +(monthOfYear+1)+"-"+dayOfMonth + " 00:00";
                // The date is accepted only when compare_date returns 1; any other result shows
                // the wrong-birthday toast and leaves the view unchanged.
                if (Tools.compare_date(currentDate, choosedDate) == 1) {
                    String dateStr = year + "/" +(monthOfYear+1)+"/"+dayOfMonth;
                    // getBirthDate pads the date, so "1990/5/7" becomes "1990/05/07" before it is
                    // shown and later submitted.
                    String birth = getBirthDate(dateStr);
                    if(birth != null) {
                        birthday.setText(birth);
                    }
                }else{
                    mMyToast.setLongMsg(R.string.personalinfo_wrong_birthday);
                }
            }
        }, currentYear, currentMonthOfYear, currentDayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Parses a "y/M/d" string with the pattern yyyy/MM/dd and formats it back with the same
     * pattern, which adds the leading zeros to month and day.
     */
    public String getBirthDate(String dateStr){
        Date date = null;
        DateFormat to_type = new SimpleDateFormat("yyyy/MM/dd");
        try {
            date = to_type.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatted = to_type.format(date);
        System.out.println(formatted);
        return formatted;
    }

    /**
     * Count of upload batches started and finished for the current submit; mHandler compares them
     * to decide when to submit the profile.
     */
    private int needUploadThread = 0;
    private int finishUploadThread = 0;

    private void setNeedUploadThread() {
        needUploadThread++;
    }

    private void setFinishUploadCount() {
        finishUploadThread++;
    }
    
    @Override
    public void onFinished(int options, int type) {
        // The capture and compression directory is created on demand, because the camera and the
        // compression step both write into it.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if(!cameraPath.exists()){
            cameraPath.mkdirs();
        }
        // Option 1 starts the camera and option 2 starts a picker; within each, type 1 is a
        // picture and type 2 a video.
        if(options == 1){
          if(type == 1){
              Intent mIntent = new Intent();
              mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
              // Each capture gets a file named after the current time in milliseconds, and
              // cameraFile is kept so onActivityResult can read the photo back.
              cameraFileName = System.currentTimeMillis() + ".jpg";
              cameraFile = new File(cameraPath, cameraFileName);
              mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
              ((Activity)mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE);
          }else if(type == 2){
              Intent mIntent = new Intent();
              mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
              cameraFileName = System.currentTimeMillis() + ".mp4";
              // Per the platform extra, quality 1 requests a high-quality recording.
              mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
              ((Activity)mContext).startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
          }
        }else if(options == 2){
            if(type == 1){
                Intent mIntent=new Intent();
                mIntent.setClass(this, TestPicActivity.class);
                // Caps how many pictures the picker may return; assuming the add slot is one of
                // the counted items, three items (two photos plus the slot) allow 6 - 3 + 1 = 4
                // more, for six photos in all.
                mIntent.putExtra("maxTotal", 6 - photo_adapter.getItemCount() + 1);
            	startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
            }else if(type == 2){
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                ((Activity)mContext).startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two switches follow: the first handles results by request code, the second by result
        // code, and a result can match in both.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MessageCode.TAKE_PHOTO_PICTURE:
                // The photo is used only when the camera succeeded, external storage is mounted
                // and a capture file was prepared in onFinished.
                if (resultCode == RESULT_OK && Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) && cameraFile != null) {
                    // Compression overwrites the capture file in place, and the thumbnail is
                    // decoded from the compressed file and reduced with resizeBitmap(…, 100) for
                    // display.
                    ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                    Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                    info = new PhotoInfo();
                    info.setType(1);
                    info.setUploadKind(1);
                    if(bitmap != null){
                        info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                    }
                    info.setFileName(cameraFileName);
                    info.setFile(cameraFile);
                    // When the target is the last item (the add slot), the picture is inserted
                    // there and a new add slot is appended if fewer than six items remain;
                    // otherwise the existing item at that position is updated.
                    if(currentSelectPic == photo_adapter.getItemCount() - 1){
                        photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                        if(photo_adapter.getItemCount() < 6){
                            photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                        }
                    }else{
                        photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE:
                if (resultCode == RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                    	// Gallery images are compressed into a new time-stamped file in the app
                    	// directory, so the source image is left untouched and the upload uses the
                    	// compressed copy.
                    	cameraFileName = System.currentTimeMillis() + ".jpg";
                    	cameraFile = new File(cameraPath, cameraFileName);
                    	File file = new File(ImageVideoUtils.getImagePathForUri(uri, mContext));
                    	ImageVideoUtils.compressPicture(file, cameraFile);
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if(mBitmap != null){
                            info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        if(currentSelectPic == photo_adapter.getItemCount() - 1){
                            photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                            if(photo_adapter.getItemCount() < 6){
                                photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                            }
                        }else{
                            photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                        }
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
            default:
                break;
        }
        switch(resultCode){
            case 3:
                // Result code 3 comes from DelPicActivity; the matching imageArray entry is
                // removed only for positions inside that list, that is, for images that came from
                // the server or were already uploaded.
                photo_adapter.removePhotoByPosition(currentPosition);
                if (personalInfo.getImageArray() != null && currentPosition < personalInfo.getImageArray().size()) {
                    personalInfo.getImageArray().remove(currentPosition);
                }
                break;
            case 11:
                // Result code 11 is returned by TipsActivity after the phone number flow, and this
                // screen closes.
                finish();
                break;
            case 100:
                if(data != null){
                    // Result code 100 carries a list of file paths; each one is compressed, turned
                    // into a thumbnail item and placed at currentSelectPic.
                    List<String> list = (List<String>)data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                	if(!cameraPath.exists()){
                		cameraPath.mkdirs();
                	}
                	if(list != null) {
                        for(int i = 0; i < list.size(); i++){
                        	// Each picture gets its own time-stamped file, and the path is rebuilt
                        	// here because cameraPath may not have been set in this process yet.
                        	cameraFileName = System.currentTimeMillis() + ".jpg";
                        	cameraFile = new File(cameraPath, cameraFileName);
                        	File file = new File(list.get(i));
                        	ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            PhotoInfo info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if(mBitmap != null){
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            if(currentSelectPic == photo_adapter.getItemCount() - 1){
                                photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                                if(photo_adapter.getItemCount() < 6){
                                    photo_adapter.setAddPhoto(photoAddInfo, photo_adapter.getItemCount());
                                }
                            }else{
                                photo_adapter.insertOrUpdatePhoto(info, currentSelectPic);
                            }
                            // The target advances after each picture so several selections fill
                            // consecutive slots: with the add slot at index 2, the first picture
                            // goes to 2 with a new slot at 3, and the next picture targets 3.
                            if(currentSelectPic - 1 < photo_adapter.getItemCount() + list.size()){
                                currentSelectPic ++;
                            }
                        }
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp's bmp and drr lists and its max are static and shared with the picker screens, so
        // they are reset when this screen ends and the next visit starts with no earlier
        // selection.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
    }
}
