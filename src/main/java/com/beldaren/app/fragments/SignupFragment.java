/*
 * Lets a certified user enter three prices (treatment, operation and teaching), submit them as a
 * contract request, and see the review state the server returns. Once the activity exists,
 * onActivityCreated binds the views, requests the stored contract, and attaches input filters and
 * the click listener, in that order. onResume reloads the stored login record and requests a
 * status refresh. Network replies arrive as Messages on mHandler, which fills the fields, locks or
 * unlocks them by audit state, and writes certificate and contract flags back through
 * StorageManager. onClick reads the login record loaded in onResume or by the status reply.
 */
package com.beldaren.app.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.beans.ContractInfo;
import com.beldaren.app.beans.ContractInfoBean;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.UserStatusResultBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.MyToast;

public class SignupFragment extends Fragment implements View.OnClickListener {

    private EditText treatmentET;
    private EditText operationET;
    private EditText teachingET;
    private Button submitBtn;
    /**
     * Host activity, used as the Context for every StorageManager lookup, including those made
     * later from mHandler.
     */
    private Context mParent;
    /**
     * Request object that onClick fills price by price and then sends; this class sets only the
     * three prices on it, and a rejected submission can leave earlier prices on it until the next
     * click overwrites them.
     */
    private ContractInfo contractInfo;
    private LoginInfo loginInfo;
    private MyToast mMyToast;
    private ContractInfoBean resultBean;
    
    /**
     * Audit state from the latest contract reply; it stays 0 until such a reply carries one.
     */
    private int auditState = 0;
    private TextView sing_status;

    /**
     * Number of digits lengthfilter allows after the dot.
     */
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Taken first because the handler's StorageManager calls use it whenever replies arrive.
        mParent = getActivity();

        initView();

        // The contract request goes out only after initView, because its reply writes straight
        // into the bound fields.
        initData();

        // Filters and the listener are attached last, since they need the views found by initView.
        initListener();

    }
    
    @Override
    public void onResume() {
        super.onResume();
        loginInfo = null;
        // Reloaded on every resume so that the certificate check in onClick uses the record as it
        // is now stored.
        loginInfo = StorageManager.getInstance(mParent).getUserLoginInfo();
        
        // The reply is handled by mHandler, whose status branch may rewrite the stored flags
        // again.
        BeldaRenNetWorkUtils.updateUserStatus(mHandler);
    }

    public void initView() {
        
        // Views are looked up through the activity, which works because onCreateView has already
        // returned the inflated layout by the time onActivityCreated runs.
        treatmentET = (EditText) getActivity().findViewById(R.id.signup_edt_treatmentexp);
        operationET = (EditText) getActivity().findViewById(R.id.signup_edt_operationexp);
        teachingET = (EditText) getActivity().findViewById(R.id.signup_edt_teachingexp);
        submitBtn = (Button) getActivity().findViewById(R.id.signup_btn_submit);
        sing_status = (TextView) getActivity().findViewById(R.id.sing_status);
        
        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);

    }

    public void initData() {
        // A fresh request object; prices from the contract reply are shown in the fields but are
        // not copied into it.
        contractInfo = new ContractInfo();
        BeldaRenNetWorkUtils.getContractInfo(mHandler);
    }

    public void initListener() {
        
        // lengthfilter runs first, then LengthFilter caps the whole text at 8 characters, so a
        // price such as 12345.67 just fits.
        treatmentET.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(8)});
        operationET.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(8)});
        teachingET.setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(8)});
        submitBtn.setOnClickListener(this);
    }
    
    /**
     * Returning null accepts the edit as typed, while returning a shorter slice of source keeps
     * only that much of the inserted text.
     */
    InputFilter lengthfilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // 删除等特殊字符，直接返回 
            if ("".equals(source.toString())) {
                return null;
            }
            // The text as it would read after this edit is checked, so typing before the dot is
            // never cut.
            String dValue = dest.toString();
            String newValue = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
            // Only the part after the first dot is measured as decimals.
            String[] splitArray = newValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // With 2 allowed digits, "12.34" gives 2-2 = 0 and the key is kept; "12.345" gives
                // 3-2 = 1 and one typed character is dropped.
                int diff = dotValue.length() - DECIMAL_DIGITS;
                if (diff > 0) {
                    // Typing or pasting "456" after "12.3" gives newValue "12.3456", diff 2 and
                    // end-diff 1, so only "4" is kept and the text reads "12.34". Math.max stops
                    // the cut from falling below start when diff exceeds the insertion, and in
                    // that case the whole insertion is dropped.
                    return source.subSequence(start, Math.max(start, end - diff));
                } 
            }
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_signup_layout, container, false);
        
        super.onCreate(savedInstanceState);
        return v;
    }
    
    /**
     * Built without a Looper, so it runs on the looper of the thread that created the fragment;
     * each reply from BeldaRenNetWorkUtils is dispatched here by msg.what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, because
            // getString and getResources would throw there.
            if (!isAdded()) {
                return;
            }
            UserStatusResultBean statusResult;
            switch (msg.what) {
            case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                mMyToast.setLongMsg(getString(R.string.label_network_error));
                break;
            case MessageCode.MESSAGE_UPDATEUSERSTATUS_SUCCESS:
                statusResult = (UserStatusResultBean) msg.obj;
                if(statusResult != null && statusResult.getData() != null){
                    // The flags are written onto a freshly read stored record, so its other values
                    // are kept; the field then holds the updated record for onClick.
                    loginInfo = StorageManager.getInstance(mParent).getUserLoginInfo();
                    loginInfo.setIsAuthentication(statusResult.getData().isIsCertificate());
                    loginInfo.setIsSign(statusResult.getData().isIsContract());
                    //医馆对象和出诊时间审核ID
                    loginInfo.setWorkRoomAuditId(statusResult.getData().getWorkRoomAuditId());
                    //医馆类型
                    loginInfo.setWorkRoomTypeId(statusResult.getData().getWorkRoomTypeId());
                    StorageManager.getInstance(mParent).updateUserLoginInfo(loginInfo);
                }
                break;
            case MessageCode.MESSAGE_UPDATESIGNUPINFO_FAILURE:
                // The toast shows whatever text the request layer put in obj; with none, nothing
                // is shown.
                if (msg.obj != null) {
                    mMyToast.setLongMsg(msg.obj.toString());
                } 
                break;
            case MessageCode.MESSAGE_GETCONTRACTINFO_SUCCESS:
                resultBean = (ContractInfoBean) msg.obj;
                if (resultBean != null) {
                    ContractInfo info = resultBean.getData();
                    if (info != null) {
                        // A null or zero price is not written, which leaves that field as it was.
                        if (info.getDiagnosisPrice() != null && info.getDiagnosisPrice() != 0d) {
                            treatmentET.setText(Tools.getDoublePriceAfter(info.getDiagnosisPrice()));
                        }
                        if (info.getOpsPrice() != null && info.getOpsPrice() != 0d) {
                            operationET.setText(Tools.getDoublePriceAfter(info.getOpsPrice()));
                        }
                        if (info.getEducationPrice() != null && info.getEducationPrice() != 0d) {
                            teachingET.setText(Tools.getDoublePriceAfter(info.getEducationPrice()));
                        }

                        if (info.getAuditState() != null && !"".equals(info.getAuditState())) {
                            //0:编辑、1:待审核、2:已审核、3:被驳回、
                            auditState = info.getAuditState();
                            info.setAuditState(auditState);
                            
                            // States 0 and 3 leave the prices editable for a new submission, while
                            // 1 and 2 lock them; any other value changes nothing on screen.
                            if (auditState == 0) {
                                treatmentET.setFocusable(true);
                                operationET.setFocusable(true);
                                teachingET.setFocusable(true);
                                sing_status.setVisibility(View.GONE);
                            } else if (auditState == 1) {
                                treatmentET.setFocusable(false);
                                operationET.setFocusable(false);
                                teachingET.setFocusable(false);
                                sing_status.setVisibility(View.VISIBLE);
                                sing_status.setText(getResources().getString(R.string.certificate_Verifying));
                            } else if (auditState == 2) {
                                treatmentET.setFocusable(false);
                                operationET.setFocusable(false);
                                teachingET.setFocusable(false);
                                sing_status.setVisibility(View.VISIBLE);
                                sing_status.setText(getResources().getString(R.string.certificate_Verified));
                                // An approved contract is also recorded as signed in the stored
                                // login record.
                                loginInfo = StorageManager.getInstance(mParent).getUserLoginInfo();
                                loginInfo.setIsSign(true);
                                StorageManager.getInstance(mParent).updateUserLoginInfo(loginInfo);
                            } else if (auditState == 3) {
                                treatmentET.setFocusable(true);
                                operationET.setFocusable(true);
                                teachingET.setFocusable(true);
                                sing_status.setVisibility(View.VISIBLE);
                                sing_status.setText(getResources().getString(R.string.certificate_Rejected));
                            }
                             
                        }

                    }
                }

                break;
            case MessageCode.MESSAGE_UPDATESIGNUPINFO_SUCCESS:
                if (msg.obj != null) {
                    mMyToast.setLongMsg(R.string.signup_success);
                }
                // The fields are locked and the pending label is shown even when obj is null; only
                // the toast depends on obj, and the screen then matches audit state 1.
                treatmentET.setFocusable(false);
                operationET.setFocusable(false);
                teachingET.setFocusable(false);
                
                sing_status.setVisibility(View.VISIBLE);
                sing_status.setText(getResources().getString(R.string.certificate_Verifying));
 
                break;
            default:
                break;
            }
        };
    };

    @Override
    public void onClick(View v) {
        // This check runs before the view id is read, so an uncertified user gets this message for
        // any click; loginInfo must already be loaded by onResume.
        if (!loginInfo.isIsAuthentication()) {
            mMyToast.setLongMsg(getString(R.string.signup_certificate));
            return;
        }
        
        switch (v.getId()) {
        case R.id.signup_btn_submit:
            // Trimmed so that surrounding spaces neither count as content nor reach parseDouble.
            String treatmentExp = treatmentET.getText().toString().trim();
            String operationExp = operationET.getText().toString().trim();
            String teachingExp = teachingET.getText().toString().trim();
            
            if (TextUtils.isEmpty(treatmentExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_treatment));
                return;
            }
            // Text that reads as zero or is not a number, such as a lone dot, is rejected.
            if (SignupActivity.isZeroPrice(treatmentExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_treatment_0));
                return;
            }
            // Each price is stored as soon as it passes, so the checks run strictly in the order
            // treatment, operation, teaching, and the first failure stops the submission.
            contractInfo.setDiagnosisPrice(Double.parseDouble(treatmentExp));

            if (TextUtils.isEmpty(operationExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_operation));
                return;
            }
            if (SignupActivity.isZeroPrice(operationExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_operation_0));
                return;
            }
            contractInfo.setOpsPrice(Double.parseDouble(operationExp));
            if (TextUtils.isEmpty(teachingExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_teaching));
                return;
            }
            if (SignupActivity.isZeroPrice(teachingExp)) {
                mMyToast.setLongMsg(getString(R.string.empty_teaching_0));
                return;
            }
            contractInfo.setEducationPrice(Double.parseDouble(teachingExp));

            // The outcome comes back to mHandler, whose success branch locks the fields and shows
            // the pending label.
            BeldaRenNetWorkUtils.UpdateSignUpInfo(contractInfo, mHandler);
            break;
            
        default:
            break;
        }

    }

}
