/*
 * Runs the chat screen for one online consultation. onCreate reads the chat account and the
 * consultation bean from the intent and closes at once if either is missing; otherwise it builds
 * the chat fragment, fetches the consultation's end time and requests chat permissions. The
 * title-bar option and the bottom evaluation bar depend on the isDoctor/isCustomer flags and on
 * whether the status is 2. A customer ends the consultation through EndConsultActivity, whose OK
 * result sends updateConsult(2); the reply arrives on mHandler, which updates consultInfo, posts
 * event codes and closes the screen. Leaving by back posts event 2055 unless the fragment consumes
 * the press.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.BaseFragmentActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.fragments.ConsultMessageFragment;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.PermissionUtils;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultMessageActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View rootView;
    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private TextView options;
    private MyToast mToast;
    private LoadingDialog mLoadingDialog;
    private NoticeDialog noticeDialog;
    private ConsultMessageFragment messageFragment;
    private SessionCustomization customization;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private LinearLayout evaluationLayout;
    private LinearLayout reward;
    private LinearLayout evaluation;
    private TextView evaluationText;
    private TextView endTipTV;
    /**
     * Latest consultation returned by getCustomerOnlineConsult; only its end date-time is read, to
     * fill the end tip.
     */
    private OnlineConsultInfoBean resultBean;
    /**
     * Status last sent by updateConsult. mHandler reads it when the update reply arrives, so it
     * must be set before the request goes out.
     */
    private int updateType;
    /**
     * Taken from the intent; it is non-null after onCreate, so later code uses it without checks,
     * and mHandler writes the new status into it after a successful update.
     */
    private OnlineConsultInfoBean consultInfo;
    private boolean isDoctor;
    private boolean isCustomer;

    /**
     * Sticky and on the main thread: an event posted with postSticky before this activity
     * registers is delivered during registration in onCreate, so code 2025 can close the screen
     * right after it opens; all other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void disposeMessage(BaseEventMessage message) {
        if (message != null) {
            switch (message.messageCode) {
                case 2025:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Registered before the extras check; onDestroy still runs after the early finish(), so
        // unregistering stays paired with this call.
        EventBus.getDefault().register(this);
        // These shared values under "beldaren_sp" are reset to false and empty strings before the
        // chat fragment is created.
        ShareDataUtils.setSharedBooleanData(mContext, "beldaren_sp", "isHistory", false);
        ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarLeftUrl", "");
        ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarRightUrl", "");
        setContentView(R.layout.activity_consult_message);
        mFragmentManager = getSupportFragmentManager();
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        consultInfo = (OnlineConsultInfoBean) getIntent().getSerializableExtra("consultInfo");
        isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        // Every later method dereferences consultInfo and passes sessionId to the fragment, so the
        // screen closes before any view or request is set up when either is missing.
        if (TextUtils.isEmpty(sessionId) || consultInfo == null) {
            finish();
            return;
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        rootView = findViewById(R.id.rootView);
        endTipTV = (TextView) findViewById(R.id.consultmessage_tv_endText);
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        options = (TextView) findViewById(R.id.options);
        evaluationLayout = (LinearLayout) findViewById(R.id.evaluationLayout);
        reward = (LinearLayout) findViewById(R.id.reward);
        evaluation = (LinearLayout) findViewById(R.id.evaluation);
        evaluationText = (TextView) findViewById(R.id.evaluationText);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        // A fragment restored with the screen is kept. A new one receives the activity's own
        // extras bundle. "type" is overwritten with P2P whatever the intent carried, and isDoctor
        // is added. getExtras() is non-null here because "account" was present.
        mTransaction = mFragmentManager.beginTransaction();
        messageFragment = (ConsultMessageFragment) mFragmentManager.findFragmentById(R.id.contentLayout);
        // Reads the same extra again that onCreate already stored, so customization keeps the same
        // value.
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (messageFragment == null) {
            Bundle arguments = getIntent().getExtras();
            arguments.putSerializable("account", sessionId);
            arguments.putSerializable("type", SessionTypeEnum.P2P);
            arguments.putSerializable("customization", customization);
            arguments.putSerializable("consultInfo", consultInfo);
            arguments.putSerializable("isDoctor", isDoctor);
            messageFragment = new ConsultMessageFragment();
            messageFragment.setArguments(arguments);
            mTransaction.add(R.id.contentLayout, messageFragment);
        }
        // Committed even when a restored fragment was found and nothing was added, which leaves
        // the transaction empty.
        mTransaction.commit();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        options.setOnClickListener(this);
        reward.setOnClickListener(this);
        evaluation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (consultInfo != null) {
            // Status 2 is the value updateConsult(2) writes after the end flow; the end-time tip
            // is hidden then.
            if (consultInfo.getOnlineConsultStatus() == 2) {
                endTipTV.setVisibility(View.GONE);
            }
        }
        // The reply comes back on mHandler as MESSAGE_GETCUSTOMERONLINECONSULT_SUCCESS and only
        // fills endTipTV.
        BeldaRenNetWorkUtils.getCustomerOnlineConsult(consultInfo.getId(), mHandler);
        updateUI();
        // Nothing is requested when the helper returns null or an empty array.
        String[] needPermissions = PermissionUtils.requestChatPermission(mContext);
        if (needPermissions != null && needPermissions.length > 0) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(needPermissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // RxPermissions.request emits one combined boolean that is true only when
                    // every permission was granted; a single denial shows the toast and closes the
                    // chat.
                    if (!aBoolean) {
                        mToast.setLongMsg(com.beldaren.app.R.string.tips_permission_msg);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.beldaren.app.R.id.back:
                // 得通知改状态吧
                if (messageFragment != null) {
                    // A true return means the fragment handled the press itself, so the screen
                    // stays open and no 2055 event is posted.
                    if(messageFragment.onBackPressed()) {
                        return;
                    }
                }
                // Same event and close as onBackPressed, so the title-bar back and the system back
                // end the screen the same way.
                EventBus.getDefault().post(new BaseEventMessage(2055, null));
                finish();
                break;
            case com.beldaren.app.R.id.options:
                // Doctors open the patient's health record. A customer whose consultation is not
                // at status 2 opens the end flow, and every other case does nothing.
                if (isDoctor) {
                    Intent intent = new Intent(mContext, HealthDocActivity.class);
                    intent.putExtra("Id", consultInfo.getCustomerHealthyRecordId());
                    intent.putExtra("isDoctor", isDoctor);
                    startActivity(intent);
                } else if (isCustomer) {
                    if (consultInfo.getOnlineConsultStatus() != 2) {
                        Intent intent = new Intent(mContext, EndConsultActivity.class);
                        intent.putExtra("Id", consultInfo.getId());
                        intent.putExtra("StatusId", consultInfo.getOnlineConsultStatus());
                        // The result comes back to onActivityResult under ENDCONSULT_REQUESTCODE,
                        // where RESULT_OK leads to updateConsult(2).
                        startActivityForResult(intent, AppConstants.ENDCONSULT_REQUESTCODE);
                    }
                }

                break;
            case R.id.evaluation:
                // An evaluated consultation opens EvaluationActivity read-only (canEdit false);
                // otherwise it opens for editing.
                if (consultInfo.isEvaluated()) {
                    consultEvaluat(false);
                } else {
                    consultEvaluat(true);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        // Short-circuit: the fragment's onBackPressed is only asked when the fragment exists, and
        // a true result swallows the press.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            // 事件已处理
        } else {
            EventBus.getDefault().post(new BaseEventMessage(2055, null));
            super.onBackPressed();
        }
    }

    public void showNoticeDialog() {
        // The dialog and its cancel listener are built once and reused; the message text and OK
        // listener are set again on every call. Both buttons post 2055 and close the screen.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(com.beldaren.app.R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(com.beldaren.app.R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(com.beldaren.app.R.string.confirm_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new BaseEventMessage(2055, null));
                    noticeDialog.dismiss();
                    finish();
                }
            });
        }
        noticeDialog.getMsgText().setText(mContext.getResources().getString(com.beldaren.app.R.string.consult_client_end_text));
        noticeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEventMessage(2055, null));
                noticeDialog.dismiss();
                finish();
            }
        });
        noticeDialog.show();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for every reply, including the initial consultation fetch for which the dialog
            // was never shown.
            mLoadingDialog.dismiss();
            switch (msg.what) {

                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(mContext.getResources().getString(com.beldaren.app.R.string.no_signals));
                    break;
                case MessageCode.MESSAGE_UPDATE_CONSULT_STATE_SUCCESS:
                    // Unboxes msg.obj, so the network helper must put a Boolean there for this
                    // message code.
                    boolean isSuccess = (boolean) msg.obj;
                    if (isSuccess) {
                        // The local status changes only on success and before the checks below, so
                        // a failed update leaves consultInfo and the screen as they were.
                        consultInfo.setOnlineConsultStatus(updateType);
                    }
                    // Ending (status 2) posts 2042, shows the evaluation bar, hides the option,
                    // lets the fragment send its closing message, then closes this screen.
                    if (isSuccess && updateType == 2) {
                        EventBus.getDefault().post(new BaseEventMessage(2042, null));
                        evaluationLayout.setVisibility(View.VISIBLE);
                        options.setVisibility(View.GONE);
                        if(messageFragment != null) {
                            messageFragment.sendCustomerMessage();
                        }
                        finish();
                    }
                    // Status 1 only posts 2051 and leaves the screen open.
                    if (isSuccess && updateType == 1) {
                        EventBus.getDefault().post(new BaseEventMessage(2051, null));
                    }
                    break;
                case MessageCode.MESSAGE_GETCUSTOMERONLINECONSULT_SUCCESS:
                    resultBean = (OnlineConsultInfoBean) msg.obj;
                    if (resultBean != null) {
                        // The server's end date-time is put into the tip's format string; a null
                        // bean leaves the tip text unchanged.
                        endTipTV.setText(String.format(mContext.getResources().getString(R.string.consultmessage_end_tip_text), resultBean.getEndDateTime()));
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * The status is written into consultInfo once the request succeeds. updateType is read later
     * by the 1032 handler.
     */
    public void updateConsult(int consultStatusId) {
        // mHandler dismisses this dialog when the update reply or a connection error arrives.
        mLoadingDialog.show();
        updateType = consultStatusId;
        BeldaRenNetWorkUtils.updateConsultState(consultInfo.getId(), consultStatusId, mHandler);
    }

    /**
     * canEidt becomes the "canEdit" extra; the consultation id, workroom and consult type go along
     * so EvaluationActivity can find the record.
     */
    private void consultEvaluat(boolean canEidt) {
        Intent mIntent = new Intent(mContext, EvaluationActivity.class);
        mIntent.putExtra("advisoryId", consultInfo.getId());
        mIntent.putExtra("workRoomId", consultInfo.getWorkRoomId());
        mIntent.putExtra("canEdit", canEidt);
        mIntent.putExtra("ConsultTypeId", consultInfo.getConsultTypeId());
        mIntent.putExtra("isDoctor", isDoctor);
        startActivity(mIntent);
    }

    /**
     * Sets the title and option by role, then the evaluation bar. The bar's final state is set by
     * the last block: at status 2 an evaluated consultation shows the review text, an unevaluated
     * one shows the prompt to customers only; at any other status it is hidden.
     */
    private void updateUI() {
        if (isDoctor) {
            options.setText(R.string.consult_message_option_patient_doc);
            // Concatenating with an empty string turns a null name into the text "null".
            titleName.setText(consultInfo.getPatientRealName() + "");
            options.setVisibility(View.VISIBLE);
        } else if (isCustomer && consultInfo.getOnlineConsultStatus() != 2) {
            titleName.setText(consultInfo.getWorkRoomCustomerRealName() + "");
            options.setText(R.string.consult_message_option_finish);
            options.setVisibility(View.VISIBLE);
        } else {
            titleName.setText(consultInfo.getWorkRoomCustomerRealName() + "");
            options.setVisibility(View.GONE);
        }
        if (consultInfo != null) {
            // The later status check overrides this block. For example, a customer at status 1 who
            // has not evaluated gets the bar shown here and then hidden at the final else.
            if (consultInfo.isEvaluated()) {
                if (consultInfo.getOnlineConsultStatus() == 2) {
                    evaluationLayout.setVisibility(View.VISIBLE);
                    evaluationText.setText(R.string.evaluation_show);
                } else {
                    evaluationLayout.setVisibility(View.GONE);
                }
            } else {
                if (consultInfo.getOnlineConsultStatus() != 2 && isCustomer) {
                    evaluationText.setText(R.string.evaluation_lable_title);
                    evaluationLayout.setVisibility(View.VISIBLE);
                } else {
                    evaluationLayout.setVisibility(View.GONE);
                }

            }

            if (consultInfo.getOnlineConsultStatus() == 2) {
                if (consultInfo.isEvaluated()) {
                    evaluationLayout.setVisibility(View.VISIBLE);
                    evaluationText.setText(R.string.evaluation_show);
                } else {
                    if (isCustomer) {
                        evaluationText.setText(R.string.evaluation_lable_title);
                        evaluationLayout.setVisibility(View.VISIBLE);
                    } else {
                        evaluationLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                evaluationLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && requestCode == AppConstants.ENDCONSULT_REQUESTCODE) {
            // 这里通知状态，关闭
            updateConsult(2);
        }
    }

}
