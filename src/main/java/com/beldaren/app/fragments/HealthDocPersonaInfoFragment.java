/*
 * Shows and edits one customer's health-record personal details (name, sex, age, height, weight,
 * blood type) inside HealthDocActivity. On creation it reads a record id and a doctor flag from
 * the activity: a nonzero id loads that record through BeldaRenNetWorkUtils, and the doctor flag
 * makes the form read-only. The save action checks the fields in order, copies them into a
 * reusable bean and sends either a create or an update request. Every network reply comes back as
 * a Message to mHandler, which closes the loading dialog, fills the form or reports the outcome,
 * and on a successful save posts an EventBus message and closes the activity.
 */
package com.beldaren.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.HealthDocActivity;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HealthDocPersonaInfoFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; initView looks up every widget from it, so it must be
     * set before initView runs.
     */
    private View view;
    private EditText nameET,ageET,heightET,weightET,bloodTypeET;
    private Button maleBtn,femaleBtn;
    private TextView updateTV;

    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;

    /**
     * Blood-type labels shown by the picker; onOptionsSelect reads a label back from this list by
     * the selected index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private OptionsPickerView pvOptions;

    /**
     * Sex code sent on save: the male button sets 0 and the female button sets 1. It starts at 1,
     * so a save made without tapping either button sends 1. Id is the record id taken from the
     * activity, where 0 means no existing record.
     */
    private int sex= 1,Id;
    /**
     * One bean reused for every save attempt. Each check that passes stores its field before the
     * next check runs, so values from an earlier failed attempt stay in it.
     */
    private YPHealthDocPersonalInfoBean infoBean;

    /**
     * isAdd chooses the create request over the update request when saving. isDoctor switches the
     * form to read-only.
     */
    private boolean isAdd = true,isDoctor = false;

    /**
     * Receives the replies to all three requests. The dialog is dismissed before the switch, so
     * every reply code, including the connection error, closes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            YPHealthDocPersonalInfoBean healthDocPersonalInfoBean;
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_SUCCESS:
                    // The reply text is only checked for being empty; the toast shows a fixed
                    // resource string, not the text itself.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_save_success_text));
                    }
                    // Announces the saved record with event code 2040 before finishing the
                    // activity. Receivers registered on the default EventBus get it even after
                    // this screen closes.
                    EventBus.getDefault().post(new BaseEventMessage(2040,null));
                    getActivity().finish();
                    break;
                case MessageCode.MESSAGE_CREATECUSTOMERHEALTHYRECORD_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_save_failure_text));
                    }
                    break;
                case MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_SUCCESS:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_save_success_text));
                    }
                    EventBus.getDefault().post(new BaseEventMessage(2040,null));
                    getActivity().finish();
                    break;
                case MessageCode.MESSAGE_UPDATECUSTOMERHEALTHYRECORD_FAILURE:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_save_failure_text));
                    }
                    break;
                // Fills the form from a loaded record. A sex of 0 styles the male button as
                // selected; any other value styles the female one. The sex field used for saving
                // takes the loaded value.
                case MessageCode.MESSAGE_GETCUSTOMERHEALTHYRECORD_SUCCESS:
                    healthDocPersonalInfoBean = (YPHealthDocPersonalInfoBean) msg.obj;
                    if (healthDocPersonalInfoBean != null) {
                        nameET.setText(healthDocPersonalInfoBean.getName());
                        // Stored so that a later save sends the loaded sex unless the user taps a
                        // button.
                        sex = healthDocPersonalInfoBean.getSex();
                        if (healthDocPersonalInfoBean.getSex() == 0) {
                            maleBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                            maleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon4));

                            femaleBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor2));
                            femaleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon3));
                        } else {

                            maleBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor2));
                            maleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon0));

                            femaleBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                            femaleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon1));
                        }
                        // Numeric fields are shown by string concatenation, so a height of 172.5
                        // appears as "172.5".
                        ageET.setText(healthDocPersonalInfoBean.getAge() + "");
                        heightET.setText(healthDocPersonalInfoBean.getHeight() + "");
                        weightET.setText(healthDocPersonalInfoBean.getWeight() + "");
                        bloodTypeET.setText(healthDocPersonalInfoBean.getBloodType());
                    }
                default:
                    break;
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. initView must find the widgets before initData changes their focus
        // and enabled state, and initListener attaches click handlers to those same widgets.
        view = inflater.inflate(R.layout.fragment_healthdocpersonalinfo_layout,container,false);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        nameET = (EditText) view.findViewById(R.id.healthdocpersonal_et_name);
        maleBtn = (Button) view.findViewById(R.id.healthdocpersonal_btn_male);
        femaleBtn = (Button) view.findViewById(R.id.healthdocpersonal_btn_female);
        ageET = (EditText) view.findViewById(R.id.healthdocpersonal_et_age);
        heightET = (EditText) view.findViewById(R.id.healthdocpersonal_et_height);
        weightET = (EditText) view.findViewById(R.id.healthdocpersonal_et_weight);
        bloodTypeET = (EditText) view.findViewById(R.id.healthdocpersonal_et_bloodtype);
        updateTV = (TextView) view.findViewById(R.id.healthdocpersonal_tv_update);
        // Toast and loading dialog are created here because the handler and onClick use both of
        // them.
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);

        // Builds the picker around options1Items, then getOptionData fills that list with the five
        // labels.
        initOptionPicker();
        getOptionData();
    }

    private void getOptionData(){
        // The list is cleared first, so calling this again still leaves exactly five entries and
        // no duplicates.
        if(options1Items.size()>0){
            options1Items.clear();
        }
        options1Items.add(mContext.getResources().getString(R.string.bloodtype_a_text));
        options1Items.add(mContext.getResources().getString(R.string.bloodtype_b_text));
        options1Items.add(mContext.getResources().getString(R.string.bloodtype_ab_text));
        options1Items.add(mContext.getResources().getString(R.string.bloodtype_o_text));
        options1Items.add(mContext.getResources().getString(R.string.bloodtype_rh_text));
    }

    @Override
    protected void initListener() {
        maleBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);
        updateTV.setOnClickListener(this);
        bloodTypeET.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        infoBean  = new YPHealthDocPersonalInfoBean();
        HealthDocActivity healthDocActivity = (HealthDocActivity)getActivity();
        // A nonzero id means an existing record: its data is requested now and arrives later in
        // the GET success case. An id of 0 leaves the form empty for a new record.
        Id = healthDocActivity.getId();
        isDoctor = healthDocActivity.isDoctor();
        if (Id != 0) {
            isAdd = false;
            BeldaRenNetWorkUtils.getCustomerHealthyRecord(Id,mHandler);
        } else {
            isAdd = true;
        }
        if(isDoctor){
            nameET.setFocusable(false);
            maleBtn.setEnabled(false);
            femaleBtn.setEnabled(false);
            ageET.setFocusable(false);
            heightET.setFocusable(false);
            weightET.setFocusable(false);
            // Blood type is not focusable in either mode, so a tap never opens the keyboard. It
            // reaches onClick instead, which opens the picker only for non-doctors.
            bloodTypeET.setFocusable(false);
            // INVISIBLE hides the save action but keeps its space in the layout.
            updateTV.setVisibility(View.INVISIBLE);

        }else {
            nameET.setFocusable(true);
            maleBtn.setEnabled(true);
            femaleBtn.setEnabled(true);
            ageET.setFocusable(true);
            heightET.setFocusable(true);
            weightET.setFocusable(true);
            bloodTypeET.setFocusable(false);
            updateTV.setVisibility(View.VISIBLE);
        }
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerView.Builder(mContext,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).toString();
                        // Only the first level is used. For example, options1 = 2 selects the
                        // third label, the AB type string, and writes it into the field.
                        bloodTypeET.setText(tx);

                    }
                })
                .setTitleText(mContext.getResources().getString(R.string.bloodtype_title_text))
                .build();
        pvOptions.setPicker(options1Items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both sex cases restyle both buttons so that only one looks selected, with the same
            // drawables the GET success case uses for loaded values.
            case R.id.healthdocpersonal_btn_male:
                maleBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                maleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon4));

                femaleBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor2));
                femaleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon3));
                sex = 0;
                break;
            case R.id.healthdocpersonal_btn_female:
                maleBtn.setTextColor(mContext.getResources().getColor(R.color.textcolor2));
                maleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon0));

                femaleBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                femaleBtn.setBackground(mContext.getResources().getDrawable(R.drawable.healthdocpersonal_sex_icon1));
                sex = 1;
                break;
            case R.id.healthdocpersonal_et_bloodtype:
                if(!isDoctor) {
                    pvOptions.show();
                }
                break;
            case R.id.healthdocpersonal_tv_update:
                // Fields are checked in a fixed order: name, age, height, weight, blood type. The
                // first empty one shows its own prompt and nothing is sent.
                if (!TextUtils.isEmpty(nameET.getText().toString())) {
                    infoBean.setName(nameET.getText().toString());
                    infoBean.setSex(sex);
                    if (!TextUtils.isEmpty(ageET.getText().toString())) {
                        // Age must be whole-number text, so "35" becomes 35. Height and weight are
                        // parsed as doubles, so "172.5" becomes 172.5.
                        infoBean.setAge(Integer.parseInt(ageET.getText().toString()));
                        if (!TextUtils.isEmpty(heightET.getText().toString())) {
                            infoBean.setHeight(Double.parseDouble(heightET.getText().toString()));
                            if (!TextUtils.isEmpty(weightET.getText().toString())) {
                                infoBean.setWeight(Double.parseDouble(weightET.getText().toString()));
                                if (!TextUtils.isEmpty(bloodTypeET.getText().toString())) {
                                    infoBean.setBloodType(bloodTypeET.getText().toString());
                                    // The dialog stays open until mHandler receives the reply and
                                    // dismisses it.
                                    mLoadingDialog.show();
                                    if (isAdd) {
                                        BeldaRenNetWorkUtils.getCreateCustomerHealthyRecord(infoBean,mHandler);
                                    } else {
                                        // The update request needs the id of the loaded record; a
                                        // create request sends the bean without setting one.
                                        infoBean.setId(Id);
                                        BeldaRenNetWorkUtils.updateCustomerHealthyRecord(infoBean,mHandler);
                                    }
                                } else {
                                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_bloodtype_input_text));
                                }
                            } else {
                                mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_weight_input_text));
                            }
                        } else {
                            mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_height_input_text));
                        }
                    } else {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_age_input_text));
                    }
                } else {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.healthdoc_personalinfo_name_input_text));
                }
                break;
            default:
                break;
        }
    }
}
