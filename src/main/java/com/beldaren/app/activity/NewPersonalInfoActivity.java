/*
 * Shows and edits the signed-in user's profile (nickname, phone, gender, birthday) and sends
 * changes back to the server. onCreate builds the views and pickers, then initData shows the
 * loading dialog and requests the profile. Every network result comes back as a message to
 * mHandler, which fills the fields and the shared personalInfo object. Clicks open the gender or
 * date picker, a phone-change screen, or a certification lookup. Submit validates the fields into
 * personalInfo and sends it; on success the stored nickname is updated, an event is posted and the
 * NIM user info is updated.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.CustomerCertificateType;
import com.beldaren.app.beans.PersonalInfo;
import com.beldaren.app.beans.PersonalInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.utils.emutils.UserUpdateHelper;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
普通用户个人信息页面（新）
 */
public class NewPersonalInfoActivity extends BaseActivity implements View.OnClickListener
{
    private View titleBarView;
    private ImageView back;
    private TextView options;
    private EditText phoneNumberET,nickNameET,sexET,birthdayET;
    private Button submitBtn;
    /**
     * Object sent on submit: seeded from the fetched profile, then overwritten by each field that
     * passes validation, so a field the user leaves untouched keeps its loaded value.
     */
    private PersonalInfo personalInfo;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * Last fetched profile; its getData() is read without a null check.
     */
    private PersonalInfoBean resultBean;
    private TimePickerView pvTime; //初始化时间选择器
    private OptionsPickerView pvOptions;
    /**
     * Gender labels, filled by getOptionData: index 0 is male and index 1 is female, matching the
     * gender codes 0 and 1 used in mHandler.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//初始化选项数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpersonalinfo_layout);
        // Must run before initData, because initData shows mLoadingDialog, which is created in
        // initView.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();

        back = (ImageView) findViewById(R.id.back);
        options = (TextView) findViewById(R.id.options);
        phoneNumberET = (EditText) findViewById(R.id.personalinfo_edt_phonenumber);
        nickNameET = (EditText) findViewById(R.id.personalinfo_edt_nickname);
        sexET = (EditText) findViewById(R.id.personalinfo_edt_sex);
        birthdayET = (EditText) findViewById(R.id.personalinfo_edt_birthday);
        submitBtn = (Button) findViewById(R.id.personalinfo_btn_submit);


        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(this);

        initTimePicker();
        initOptionPicker();
        getOptionData();
    }

    /**
     * 时间
     */
    private void initTimePicker() { //Dialog 模式下，在底部弹出
        // On confirm, the chosen date goes into the birthday field as yyyy-MM-dd (5 March 1990
        // becomes "1990-03-05"); the type flags show year, month and day and hide hour, minute and
        // second.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthdayET.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.setDate(Calendar.getInstance());//以当前日期作为选择器的初始日期
    }

    /**
     * 选项选择器
     */
    private void initOptionPicker() {//条件选择器初始化
        // Only the first level is used: options1 indexes options1Items, so position 0 writes the
        // male label and 1 the female label.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).toString();
                // This text is compared with the male and female strings at submit to choose the
                // gender code.
                sexET.setText(tx);
            }
        }).setTitleText(mContext.getResources().getString(R.string.personalinfo_sex)).build();

        pvOptions.setPicker(options1Items);//一级选择器

    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Order matters: male must be added first so that picker positions line up with gender codes 0
     * and 1.
     */
    private void getOptionData(){
        options1Items.add(mContext.getResources().getString(R.string.personalinfo_male));
        options1Items.add(mContext.getResources().getString(R.string.personalinfo_female));
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        options.setOnClickListener(this);
        // The phone, gender and birthday fields are routed to onClick, which opens a screen or
        // picker for each instead of relying on typing.
        phoneNumberET.setOnClickListener(this);
        sexET.setOnClickListener(this);
        birthdayET.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A fresh object each time initData runs; its fields are only filled once
        // MESSAGE_GETPERSONALINFO_SUCCESS arrives.
        personalInfo = new PersonalInfo();
        mLoadingDialog.show();
        // The reply comes to mHandler, and both its success and failure cases dismiss the dialog
        // shown above.
        BeldaRenNetWorkUtils.getPersonalInfo(mHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE: // 请求错误
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;

                case MessageCode.MESSAGE_SUBMITPERSONALINFO_SUCCESS: // 数据提交
                    mLoadingDialog.dismiss();
                    // msg.obj is only checked for non-null; its contents are not read.
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.personalinfo_submit_success);

                        // loginInfo is not declared here. It takes the nickname from personalInfo,
                        // which submit has just set to the trimmed, validated value.
                        loginInfo = StorageManager.getInstance(mContext)
                                .getUserLoginInfo();
                        loginInfo.setNickname(personalInfo.getNickname());
                        StorageManager.getInstance(mContext).updateUserLoginInfo(loginInfo);

                        // 发送通知修改昵称
                        EventBus.getDefault().post(new BaseEventMessage(2038,null));
                        //云信
                        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                                DialogMaker.dismissProgressDialog();
                                if (code == 408) {
                                    mMyToast.setLongMsg(R.string.user_info_update_failed);
                                }
                            }
                        };
                        // Name is always sent, while the avatar is only added when the stored URL
                        // is non-empty, so a blank URL is never pushed.
                        Map<UserInfoFieldEnum, Object> fields = new HashMap<UserInfoFieldEnum, Object>();
                        fields.put(UserInfoFieldEnum.Name, loginInfo.getNickname());
                        if (!TextUtils.isEmpty(loginInfo.getUserHeaderImageUrl())) {
                            fields.put(UserInfoFieldEnum.AVATAR, loginInfo.getUserHeaderImageUrl());
                        }
                        UserUpdateHelper.update(fields, callback);
                    }
                    break;

                case MessageCode.MESSAGE_SUBMITPERSONALINFO_FAILURE: // 提交失败
                    mLoadingDialog.dismiss();
                    // Only shows a toast when the server gave a message.
                    if (msg.obj != null)
                        mMyToast.setLongMsg(msg.obj.toString());
                    break;

                case MessageCode.MESSAGE_GETPERSONALINFO_SUCCESS: // 个人信息
                    mLoadingDialog.dismiss();
                    // Each profile field is copied to both the screen and personalInfo only when
                    // it is non-null and non-empty, so blank server values leave the views as laid
                    // out.
                    resultBean = (PersonalInfoBean) msg.obj;
                    if (resultBean != null) {
                        if (resultBean.getData().getNickname() != null && !"".equals(resultBean.getData().getNickname())) {
                            nickNameET.setText(resultBean.getData().getNickname());
                            personalInfo.setNickname(resultBean.getData().getNickname());
                        }
                        if (resultBean.getData().getPhone() != null && !"".equals(resultBean.getData().getPhone())) {
                            phoneNumberET.setText(resultBean.getData().getPhone());
                            personalInfo.setPhone(resultBean.getData().getPhone());
                        }
                        if (resultBean.getData().getBirthday() != null && !"".equals(resultBean.getData().getBirthday())) {
                            // The birthday is only shown when it contains "/", after converting it
                            // ("1990/03/05" becomes "1990-03-05"). personalInfo keeps the original
                            // slash form either way.
                            if(resultBean.getData().getBirthday().contains("/")){
                                birthdayET.setText(resultBean.getData().getBirthday().replaceAll("/","-"));
                            }
                            personalInfo.setBirthday(resultBean.getData().getBirthday());
                        }

                        // Gender 0 means male; any other value is shown as female and stored as 1.
                        if (resultBean.getData().getGender() == 0) {
                            sexET.setText(R.string.personalinfo_male);
                            personalInfo.setGender(0);
                        } else {
                            sexET.setText(R.string.personalinfo_female);
                            personalInfo.setGender(1);
                        }
                    }
                    break;
                // Failure only dismisses the dialog, with no toast.
                case MessageCode.MESSAGE_GETPERSONALINFO_FAILURE: // 请求失败
                    mLoadingDialog.dismiss();
                    break;

                case MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_SUCCESS: // 获取认证类型成功
                    mLoadingDialog.dismiss();
                    CustomerCertificateType certificateType = (CustomerCertificateType) msg.obj;
                    if (certificateType == null){
                        mMyToast.setLongMsg(getString(R.string.lable_get_certificate_failure));
                    }else {
                        // Status 1 or 2 opens the doctor certification screen with the existing
                        // type; any other status opens the type chooser.
                        if (certificateType.getCertificateStatus() == 1 ||certificateType.getCertificateStatus() == 2){
                            startActivity(new Intent(mContext,CertificationToDoctor1Activity.class).putExtra("CertificateType",certificateType.getCertificateType()));
                        }else {
                            startActivity(new Intent(mContext,ChooseCertificationType.class));
                        }
                    }
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERCERTIFICATETYPE_FAILURE: // 获取认证类型失败
                    mLoadingDialog.dismiss();
                    // A null or empty message falls back to the generic certification-failure
                    // text.
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)){
                        mMyToast.setLongMsg(errorMsg);
                    }else {
                        mMyToast.setLongMsg(getString(R.string.lable_get_certificate_failure));
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.options://认证
                // The result is handled by the certificate-type cases in mHandler.
                mLoadingDialog.show();
                BeldaRenNetWorkUtils.getCustomerCertificateType(mHandler);
                break;
            case R.id.personalinfo_edt_phonenumber://手机号
                // Passes the current phone as "oldMobile" with request code 11. onActivityResult
                // checks the result code, not this request code.
                Intent phoneIntent = new Intent(this,TipsActivity.class);
                phoneIntent.putExtra("oldMobile", phoneNumberET.getText().toString());
                startActivityForResult(phoneIntent, 11);
                break;
            case R.id.personalinfo_edt_sex://性别
                pvOptions.show();
                break;
            case R.id.personalinfo_edt_birthday://生日
                pvTime.show();
                break;
            case R.id.personalinfo_btn_submit:
                // Checks run in order, and the first failure shows its toast and returns without
                // sending. The trimmed nickname must be 2 to 15 characters, so "A" and any
                // 16-character name are rejected.
                String nickNameStr = nickNameET.getText().toString().trim();
                if (TextUtils.isEmpty(nickNameStr)) {
                    mMyToast.setLongMsg(R.string.personalinfo_empty_nickname);
                    return;
                }
                if (nickNameStr.length() > 15 || nickNameStr.length() < 2) {
                    mMyToast.setLongMsg(R.string.personalinfo_invalid_nickname_length);
                    return;
                }
                personalInfo.setNickname(nickNameStr);

                String phoneNumberStr = phoneNumberET.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumberStr)) {
                    mMyToast.setLongMsg(R.string.personalinfo_empty_phonenumber);
                    return;
                }
                if (!Tools.isMobile(phoneNumberStr)) {
                    mMyToast.setLongMsg(R.string.personalinfo_wrong_phonenumber);
                    return;
                }
                personalInfo.setPhone(phoneNumberStr);

                // If the text matches neither label, the gender loaded from the server is kept.
                String sex = sexET.getText().toString();
                if (!TextUtils.isEmpty(sex)){
                    if (mContext.getResources().getString(R.string.personalinfo_male).equals(sex)){
                        personalInfo.setGender(0);
                    }else if (mContext.getResources().getString(R.string.personalinfo_female).equals(sex)){
                        personalInfo.setGender(1);
                    }
                }
                //当前日期
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                String curDate = simpleDateFormat.format(date);
                String birthdayStr = birthdayET.getText().toString().trim();
                String birthdayDefaultStr = getResources().getString(R.string.personalinfo_input_birthday);
                // Skipped when empty or still showing the placeholder text, in which case the
                // loaded birthday is kept.
                if (!TextUtils.isEmpty(birthdayStr) && !birthdayDefaultStr.equals(birthdayStr)){
                    // Any result from compareDate other than 1 rejects the birthday and stops the
                    // submit.
                    int i = Tools.compareDate(curDate,birthdayStr);
                    if (i != 1){
                        mMyToast.setLongMsg(R.string.newpersonalinfo_time_text);
                        return;
                    }
                    // Converts back to the slash form the server returned, so "1990-03-05" becomes
                    // "1990/03/05".
                    personalInfo.setBirthday(birthdayStr.replaceAll("-","/"));
                }
                // The reply goes to the SUBMITPERSONALINFO cases in mHandler, which dismiss this
                // dialog.
                BeldaRenNetWorkUtils.submitPersonalInfo(personalInfo, mHandler);
                mLoadingDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is ignored: any opened screen that returns result code 11 closes this
        // one too, and other codes do nothing.
        switch (resultCode){
            case 11:
                finish();
                break;
        }
    }
}
