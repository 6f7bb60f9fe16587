/*
 * Shows the chat history of a finished consultation. The history is fetched from the app's own
 * server as JSON pages, not read from the IM SDK's local store. onCreate registers the EventBus
 * subscriber and the attachment progress observer, then builds the views. initData reads the
 * intent extras, chooses the right-side account and the avatars, turns the consultation's start
 * and end dates into millisecond strings, and requests the first page. getMessageHistory posts its
 * result to mHandler, and disposeData turns each JSON entry into an IMMessageNewInfo for
 * MsgAdapter. onLoadMoreRequested moves startTime to the last loaded message's time and requests
 * again. The "isHistory" flag and the two avatar URLs are written to shared preferences while the
 * screen is open, and onDestroy resets them.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.activity.VoiceTrans;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.impl.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.IMMessageNewInfo;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.DateUtil;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar and evaluation buttons, and as MsgAdapter's
 * load-more listener for paging through the history.
 */
public class EndCosultMessageActivity extends BaseActivity implements View.OnClickListener, BaseFetchLoadAdapter.RequestLoadMoreListener {
    /**
     * 头部布局
     */
    private View titleBarView;
    /**
     * 标题左侧按钮
     */
    private ImageView back;
    /**
     * 标题文字
     */
    private TextView titleName;
    /**
     * 标题右侧按钮
     */
    private TextView options;
    /**
     * 消息列表控件
     */
    private RecyclerView messageListView;
    /**
     * 评价布局
     */
    private LinearLayout evaluationLayout;
    /**
     * 打赏按钮
     */
    private LinearLayout reward;
    /**
     * 评价按钮
     */
    private LinearLayout evaluation;
    /**
     * 评价文字
     */
    private TextView evaluationText;
    /**
     * 消息提示框
     */
    private MyToast mToast;

    /**
     * 必填信息
     */
    private String sessionId = "";    //本次会话sessionId
    /**
     * Required extra: initData finishes the screen when it is null, and later methods such as
     * openHealthDoc and getMessageHistory dereference it without a check.
     */
    private OnlineConsultInfoBean consultInfo;   //本次在线咨询内容
    /**
     * Decides which account is drawn on the right, what the title shows, whether the health record
     * button is visible, and which avatar goes on which side; together with isCustomer it also
     * decides whether media messages are shown.
     */
    private boolean isDoctor;           //是否是医生端跳转过来
    /**
     * When the consultation is not yet evaluated, only this flag makes the evaluation button
     * visible; it also unlocks media messages in disposeData.
     */
    private boolean isCustomer;         //是否是端口客服
    /**
     * Start of the query window in epoch milliseconds, kept as a decimal string. It stays empty
     * when CreatedOnUtc is empty, and onLoadMoreRequested moves it forward to the time of the last
     * loaded message.
     */
    private String startTime = "";      //本次会话起始时间
    /**
     * Fixed upper bound of the query window, set once in initData and empty when EndDateTime is
     * empty.
     */
    private String endTime = "";    //本次会话结束时间
    /**
     * Page size sent to the server, and also the threshold in disposeData: a page with fewer
     * entries than this ends paging.
     */
    private int messageCount = 10;  //每页展示消息量
    /**
     * Account whose messages are marked Out (drawn on the right): the doctor's account in the
     * doctor view, otherwise the patient's account.
     */
    private String rightUserNetEasyId = "";     //右侧消息接收人和网易云信Id

    /**
     * Created once in initAdapter around consultMessageInfos; mHandler and disposeData feed it
     * pages.
     */
    private MsgAdapter adapter;
    /**
     * Placeholder text that replaces image, audio, video, location and file messages when the
     * viewer is neither doctor nor customer; it is loaded in initData before any page is parsed.
     */
    private String messageHideText;

    /**
     * The list passed to MsgAdapter; onLoadMoreRequested reads its last element to find where the
     * next page should start.
     */
    private List<IMMessage> consultMessageInfos;

    /**
     * 加载对话框
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Created lazily in onVoiceToText; onBackPressed hides it if it is showing.
     */
    private VoiceTrans voiceTrans;

    /**
     * Sticky subscription on the main thread, so a matching event posted earlier is delivered as
     * soon as onCreate registers; code 2025 closes this screen and every other code is ignored.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endconsultlist_layout);
        // Registration is paired with the unregister in onDestroy, and registerObservers(true) is
        // paired with registerObservers(false) there.
        EventBus.getDefault().register(this);
        registerObservers(true);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the stored earpiece preference to the audio player on each resume. On first
        // start, initData has just stored false, so playback goes through the speaker.
        setEarPhoneMode(UserPreferences.isEarPhoneModeEnable());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message that is playing once the screen leaves the foreground.
        MessageAudioControl.getInstance(mContext).stopAudio(); // 停止语音播放
    }

    @Override
    protected void onDestroy() {
        // Undoes the shared-preference values written in initData: the history flag goes back to
        // false and both avatar URLs to empty strings. This runs before super.onDestroy.
        ShareDataUtils.setSharedBooleanData(mContext, "beldaren_sp", "isHistory", false);
        ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarLeftUrl", "");
        ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarRightUrl", "");
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the screen first; audio is then stopped and an open
        // voice-to-text view is hidden.
        super.onBackPressed();
        MessageAudioControl.getInstance(mContext).stopAudio(); // 退出时停止语音播放
        if (voiceTrans != null && voiceTrans.isShow()) {
            voiceTrans.hide();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        // Lets the immersion bar pad the blue title bar for the status bar.
        mImmersionBar.statusBarView(titleBarView)
                .init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        options = (TextView) findViewById(R.id.options);
        messageListView = (RecyclerView) findViewById(R.id.messageListView);
        evaluationLayout = (LinearLayout) findViewById(R.id.evaluationLayout);
        reward = (LinearLayout) findViewById(R.id.reward);
        evaluation = (LinearLayout) findViewById(R.id.evaluation);
        evaluationText = (TextView) findViewById(R.id.evaluationText);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void initData() {
        sessionId = getIntent().getStringExtra("sessionId");
        consultInfo = (OnlineConsultInfoBean) getIntent().getSerializableExtra("consultInfo");
        isDoctor = getIntent().getBooleanExtra("isDoctor", false);
        isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        // Both extras are required. The early return skips all setup below, but onCreate still
        // goes on to initListener, which only needs the views found in initView.
        if (TextUtils.isEmpty(sessionId) || consultInfo == null) {
            finish();
            return;
        }

        // Marks that a history screen is open; onDestroy resets the flag.
        ShareDataUtils.setSharedBooleanData(mContext, "beldaren_sp", "isHistory", true);

        // Doctor view: the doctor's account is on the right, the patient's name is the title, and
        // the options button opens the health record. The left avatar is the created customer's
        // and the right avatar is the work room customer's. The else branch swaps both avatars and
        // hides the options button.
        if (isDoctor) {
            rightUserNetEasyId = consultInfo.getDoctorNetEasyId();
            options.setText(R.string.consult_message_option_patient_doc);
            titleName.setText("" + consultInfo.getPatientRealName());
            options.setVisibility(View.VISIBLE);
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarLeftUrl",
                    consultInfo.getCreatedCustomerHeaderImgUrl());
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarRightUrl",
                    consultInfo.getWorkRoomCustomerHeaderImgUrl());
        } else {
            rightUserNetEasyId = consultInfo.getPatientNetEasyId();
            titleName.setText("" + consultInfo.getWorkRoomCustomerRealName());
            options.setVisibility(View.GONE);
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarLeftUrl",
                    consultInfo.getWorkRoomCustomerHeaderImgUrl());
            ShareDataUtils.setSharedStringData(mContext, "beldaren_sp", "avatarRightUrl",
                    consultInfo.getCreatedCustomerHeaderImgUrl());
        }

        // An evaluated consultation shows the "view evaluation" label to every viewer. An
        // unevaluated one shows the evaluation prompt only when isCustomer is set and hides the
        // bar for everyone else.
        if (consultInfo.isEvaluated()) {
            evaluationText.setText(R.string.evaluation_show);
            evaluationLayout.setVisibility(View.VISIBLE);
        } else {
            if (isCustomer) {
                evaluationText.setText(R.string.evaluation_lable_title);
                evaluationLayout.setVisibility(View.VISIBLE);
            } else {
                evaluationLayout.setVisibility(View.GONE);
            }
        }
        // The adapter must exist before the request below, because its answer reaches mHandler and
        // disposeData, which call the adapter.
        initAdapter();
        // Server dates are parsed with this pattern in the device's default locale and time zone,
        // then turned into epoch milliseconds by DateUtil.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (consultInfo != null) {
            if (!TextUtils.isEmpty(consultInfo.getCreatedOnUtc())) {
                startTime = "" + DateUtil.getTimeMillis1FromDate(consultInfo.getCreatedOnUtc(), simpleDateFormat);
            }
        }
        if (consultInfo != null) {
            if (!TextUtils.isEmpty(consultInfo.getEndDateTime())) {
                endTime = "" + DateUtil.getTimeMillis1FromDate(consultInfo.getEndDateTime(), simpleDateFormat);
            }
        }
        // Loaded here, before any page arrives, because disposeData uses it for hidden media.
        messageHideText = mContext.getResources().getString(R.string.net_easy_message_hide);
        // Closed in mHandler on every message it receives, whatever the result.
        mLoadingDialog.show();
        getMessageHistory();
        // Registered after the first request has been sent; later pages are requested from
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
        // Forces speaker playback and stores false as the preference, which onResume then reads
        // back.
        setEarPhoneMode(false); // 设置扬声器播放
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        options.setOnClickListener(this);
        evaluation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.options:
                openHealthDoc();
                break;
            case R.id.evaluation:
                consultEvaluat();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        // The null checks let initAdapter run again without replacing the list or the adapter.
        if (consultMessageInfos == null) {
            consultMessageInfos = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MsgAdapter(messageListView, consultMessageInfos, null);
        }
        // Both the pull-to-fetch footer and the load-more footer use the message-list loading
        // view.
        adapter.setFetchMoreView(new MsgListFetchLoadMoreView());
        adapter.setLoadMoreView(new MsgListFetchLoadMoreView());

        // Routes retry clicks and long presses on items to the inner listener class.
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setLayoutManager(new LinearLayoutManager(EndCosultMessageActivity.this));
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.setAdapter(adapter);
    }

    private void openHealthDoc() {
        Intent intent = new Intent(mContext, HealthDocActivity.class);
        // Passes the health record id under the key "Id", together with the viewer role.
        intent.putExtra("Id", consultInfo.getCustomerHealthyRecordId());
        intent.putExtra("isDoctor", isDoctor);
        startActivity(intent);
    }

    private void consultEvaluat() {
        Intent mIntent = new Intent(mContext, EvaluationActivity.class);
        mIntent.putExtra("advisoryId", consultInfo.getId());
        mIntent.putExtra("workRoomId", consultInfo.getWorkRoomId());
        mIntent.putExtra("isDoctor", isDoctor);
        // canEdit is simply the inverse of isEvaluated.
        mIntent.putExtra("canEdit", !consultInfo.isEvaluated());
        mIntent.putExtra("ConsultTypeId", consultInfo.getConsultTypeId());
        startActivity(mIntent);
    }


    /**
     * 获取消息历史记录
     */
    public void getMessageHistory() {
        // Asks for up to messageCount messages between the doctor's and the patient's accounts
        // within startTime..endTime; either bound is sent as an empty string when its date was
        // missing. The result arrives asynchronously in mHandler.
        BeldaRenNetWorkUtils.getConsultMessageHistory(consultInfo.getDoctorNetEasyId(),
                consultInfo.getPatientNetEasyId(),
                startTime,
                endTime,
                messageCount,
                mHandler);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONSULT_MESSAGE_HISTORY_SUCCESS:
                    String jsonData = (String) msg.obj;
                    // An empty success body changes nothing in the adapter, so its loading footer
                    // is left as it was.
                    if (!TextUtils.isEmpty(jsonData)) {
                        disposeData(jsonData);
                    }
                    break;
                case MessageCode.MESSAGE_CONSULT_MESSAGE_HISTORY_FAILURE:
                    // A failed request and a message with what 0 both switch the footer to its
                    // failed state, from which paging can be retried.
                    adapter.loadMoreFail();
                    break;
                case 0:
                    adapter.loadMoreFail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 消息历史记录数据处理
     * @param jsonData
     */
    private void disposeData(String jsonData) {
        // The response holds a "Data" object whose keys are ignored. Each value is one message:
        // type, sender, send time and a type-specific body.
        List<IMMessage> currentPageData = new ArrayList<>();
        try {
            JSONObject jsonResult = new JSONObject(jsonData);
            JSONObject jsonObject = jsonResult.optJSONObject("Data");
            // If "Data" is missing, keys() throws on null. The catch below swallows it, the page
            // stays empty, and paging ends.
            Iterator<String> sIterator = jsonObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                // getString returns a nested object as its JSON text, so the value parses whether
                // it was sent as an object or as an encoded string.
                String value = jsonObject.getString(key);
                JSONObject valueObject = new JSONObject(value);
                int type = valueObject.optInt("type");
                String from = valueObject.optString("from");
                long sendtime = valueObject.optLong("sendtime");
                // The body can be null. Reading from it then throws, which stops the loop;
                // messages already added stay in the page.
                JSONObject msgObject = valueObject.optJSONObject("body");
                // Every history entry is built as a successful peer-to-peer message in this
                // screen's session.
                IMMessageNewInfo messageInfo = new IMMessageNewInfo();
                messageInfo.setSessionId(sessionId);
                messageInfo.setSessionType(SessionTypeEnum.P2P);
                messageInfo.setFromAccount(from);
                messageInfo.setTime(sendtime);
                messageInfo.setStatus(MsgStatusEnum.success);
                // The send time doubles as the uuid that getItemIndex matches against. Two
                // messages with the same send time share a uuid, and progress updates then go to
                // the first one.
                messageInfo.setUuid("" + sendtime);
                // Example in the doctor view: the right account is the doctor's, so the doctor's
                // messages become Out (right side) and the patient's become In (left side).
                // optString never returns null, so equals is called safely.
                if (from.equals(rightUserNetEasyId)) {
                    messageInfo.setDirect(MsgDirectionEnum.Out);
                } else {
                    messageInfo.setDirect(MsgDirectionEnum.In);
                }
                // Per the inline comments, type 0 is text, 1 image, 2 audio, 3 video, 4 location
                // and 6 file. Any other type falls to default with no message type or content set,
                // yet it is still added to the page.
                switch (type) {
                    case 0:
                        //文本消息
                        messageInfo.setMsgType(MsgTypeEnum.text);
                        messageInfo.setContent(msgObject.optString("msg"));
                        break;
                    case 1:
                        //图片消息
                        if (isDoctor || isCustomer) {
                            messageInfo.setMsgType(MsgTypeEnum.image);
                            // Marking the attachment as transferred lets the list treat it as
                            // already downloaded. The remote extension repeats the same fields the
                            // attachment object gets.
                            messageInfo.setAttachStatus(AttachStatusEnum.transferred);
                            Map<String, Object> remoteExtension = new HashMap<>();
                            // A missing width or height reads as 0 through optInt.
                            remoteExtension.put("w", msgObject.optInt("w"));
                            remoteExtension.put("h", msgObject.optInt("h"));
                            remoteExtension.put("name", msgObject.optString("name"));
                            remoteExtension.put("md5", msgObject.optString("md5"));
                            remoteExtension.put("url", msgObject.optString("url"));
                            remoteExtension.put("ext", msgObject.optString("ext"));
                            remoteExtension.put("size", msgObject.optLong("size"));
                            messageInfo.setRemoteExtension(remoteExtension);
                            ImageAttachment imageAttachment = new ImageAttachment();
                            imageAttachment.setWidth(msgObject.optInt("w"));
                            imageAttachment.setHeight(msgObject.optInt("h"));
                            imageAttachment.setDisplayName(msgObject.optString("name"));
                            imageAttachment.setMd5(msgObject.optString("md5"));
                            imageAttachment.setUrl(msgObject.optString("url"));
                            imageAttachment.setExtension(msgObject.optString("ext"));
                            imageAttachment.setSize(msgObject.optLong("size"));
                            messageInfo.setAttachment(imageAttachment);
                        } else {
                            messageInfo.setMsgType(MsgTypeEnum.text);
                            messageInfo.setContent(messageHideText);
                        }
                        break;
                    case 2:
                        //语音消息
                        if (isDoctor || isCustomer) {
                            // Built the same way as images, with the duration read through optLong
                            // (0 when absent).
                            messageInfo.setMsgType(MsgTypeEnum.audio);
                            messageInfo.setAttachStatus(AttachStatusEnum.transferred);
                            Map<String, Object> remoteExtension = new HashMap<>();
                            remoteExtension.put("dur", msgObject.optLong("dur"));
                            remoteExtension.put("md5", msgObject.optString("md5"));
                            remoteExtension.put("url", msgObject.optString("url"));
                            remoteExtension.put("ext", msgObject.optString("ext"));
                            remoteExtension.put("size", msgObject.optLong("size"));
                            messageInfo.setRemoteExtension(remoteExtension);
                            AudioAttachment audioAttachment = new AudioAttachment();
                            audioAttachment.setDuration(msgObject.optLong("dur"));
                            audioAttachment.setMd5(msgObject.optString("md5"));
                            audioAttachment.setUrl(msgObject.optString("url"));
                            audioAttachment.setExtension(msgObject.optString("ext"));
                            audioAttachment.setSize(msgObject.optLong("size"));
                            messageInfo.setAttachment(audioAttachment);
                        } else {
                            messageInfo.setMsgType(MsgTypeEnum.text);
                            messageInfo.setContent(messageHideText);
                        }
                        break;
                    case 3:
                        //视频消息
                        if (isDoctor || isCustomer) {
                            // Built the same way as images and audio, combining duration with
                            // width and height.
                            messageInfo.setMsgType(MsgTypeEnum.video);
                            messageInfo.setAttachStatus(AttachStatusEnum.transferred);
                            Map<String, Object> remoteExtension = new HashMap<>();
                            remoteExtension.put("dur", msgObject.optLong("dur"));
                            remoteExtension.put("md5", msgObject.optString("md5"));
                            remoteExtension.put("url", msgObject.optString("url"));
                            remoteExtension.put("w", msgObject.optInt("w"));
                            remoteExtension.put("h", msgObject.optInt("h"));
                            remoteExtension.put("ext", msgObject.optString("ext"));
                            remoteExtension.put("size", msgObject.optLong("size"));
                            messageInfo.setRemoteExtension(remoteExtension);
                            VideoAttachment videoAttachment = new VideoAttachment();
                            videoAttachment.setDuration(msgObject.optLong("dur"));
                            videoAttachment.setMd5(msgObject.optString("md5"));
                            videoAttachment.setUrl(msgObject.optString("url"));
                            videoAttachment.setWidth(msgObject.optInt("w"));
                            videoAttachment.setHeight(msgObject.optInt("h"));
                            videoAttachment.setExtension(msgObject.optString("ext"));
                            videoAttachment.setSize(msgObject.optLong("size"));
                            messageInfo.setAttachment(videoAttachment);
                        } else {
                            messageInfo.setMsgType(MsgTypeEnum.text);
                            messageInfo.setContent(messageHideText);
                        }
                        break;
                    case 4:
                        //地址位置消息
                        if (isDoctor || isCustomer) {
                            // No attachment status is set for locations. A missing lng or lat
                            // reads as NaN through optDouble.
                            messageInfo.setMsgType(MsgTypeEnum.location);
                            Map<String, Object> remoteExtension = new HashMap<>();
                            remoteExtension.put("title", msgObject.optString("title"));
                            remoteExtension.put("lng", msgObject.optDouble("lng"));
                            remoteExtension.put("lat", msgObject.optDouble("lat"));
                            messageInfo.setRemoteExtension(remoteExtension);
                            LocationAttachment locationAttachment = new LocationAttachment();
                            locationAttachment.setAddress(msgObject.optString("title"));
                            locationAttachment.setLongitude(msgObject.optDouble("lng"));
                            locationAttachment.setLatitude(msgObject.optDouble("lat"));
                            messageInfo.setAttachment(locationAttachment);
                        } else {
                            messageInfo.setMsgType(MsgTypeEnum.text);
                            messageInfo.setContent(messageHideText);
                        }
                        break;
                    case 6:
                        //文件消息
                        if (isDoctor || isCustomer) {
                            // Built the same way as images, but no attachment status is set.
                            messageInfo.setMsgType(MsgTypeEnum.file);
                            Map<String, Object> remoteExtension = new HashMap<>();
                            remoteExtension.put("name", msgObject.optString("name"));
                            remoteExtension.put("md5", msgObject.optString("md5"));
                            remoteExtension.put("url", msgObject.optString("url"));
                            remoteExtension.put("ext", msgObject.optString("ext"));
                            remoteExtension.put("size", msgObject.optLong("size"));
                            messageInfo.setRemoteExtension(remoteExtension);
                            FileAttachment fileAttachment = new FileAttachment();
                            fileAttachment.setDisplayName(msgObject.optString("name"));
                            fileAttachment.setMd5(msgObject.optString("md5"));
                            fileAttachment.setUrl(msgObject.optString("url"));
                            fileAttachment.setExtension(msgObject.optString("ext"));
                            fileAttachment.setSize(msgObject.optLong("size"));
                            messageInfo.setAttachment(fileAttachment);
                        } else {
                            messageInfo.setMsgType(MsgTypeEnum.text);
                            messageInfo.setContent(messageHideText);
                        }
                        break;
                    default:
                        break;
                }
                // Each parsed entry is added, including those of unknown type.
                currentPageData.add(messageInfo);
            }
        } catch (Exception e) {
        }
        // With messageCount 10, a page of 7 messages calls loadMoreEnd, and no further load is
        // requested. A page of exactly 10 calls loadMoreComplete, and a later scroll can trigger
        // onLoadMoreRequested.
        if (currentPageData.size() < messageCount) {
            adapter.loadMoreEnd(currentPageData, true);
        } else {
            adapter.loadMoreComplete(currentPageData);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page starts at the send time of the last message in the list. With an empty
        // list, startTime keeps its previous value.
        IMMessage lastMessage = null;
        if (consultMessageInfos != null && consultMessageInfos.size() > 0) {
            lastMessage = consultMessageInfos.get(consultMessageInfos.size() - 1);
        }
        if (lastMessage != null) {
            startTime = "" + lastMessage.getTime();
        }
        getMessageHistory();
    }

    /**
     * ************************ 观察者 **************************
     */

    private void registerObservers(boolean register) {
        // Subscribes to or unsubscribes from the SDK's attachment transfer progress with the same
        // observer instance, so the two calls pair up.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    //消息附件上传/下载进度观察者
    private Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            onAttachmentProgressChange(progress);
        }
    };

    private void onAttachmentProgressChange(AttachmentProgress progress) {
        // Looks up the message whose uuid matches the progress event and stores the fraction done;
        // an unknown uuid gives -1 and the bounds check drops the event.
        List<IMMessage> items = adapter.getData();
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < items.size()) {
            IMMessage item = items.get(index);
            // Float division, so for example 512 of 1024 bytes gives 0.5; a total of 0 yields NaN
            // or infinity rather than an exception.
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            adapter.putProgress(item, value);
            refreshViewHolderByIndex(index);
        }
    }

    /**
     * Linear scan over the adapter's data that returns the first index with an equal uuid, or -1.
     */
    private int getItemIndex(String uuid) {
        List<IMMessage> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            IMMessage message = items.get(i);
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    private void refreshViewHolderByIndex(final int index) {
        // Redraws only the changed row so its progress indicator is updated.
        adapter.notifyDataItemChanged(index);
    }

    /**
     * ******************************* 响应点击事件 ****************************************
     */
    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        /**
         * A tap on a message's failure marker asks whether to download it again.
         */
        @Override
        public void onFailedBtnClick(IMMessage message) {
            showReDownloadConfirmDlg(message);
        }

        /**
         * Footer clicks are ignored on this screen.
         */
        @Override
        public void onFooterClick(IMMessage message) {

        }

        private void showReDownloadConfirmDlg(final IMMessage message) {
            EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

                @Override
                public void doCancelAction() {
                }

                @Override
                public void doOkAction() {
                    // Only file attachments are downloaded again from this dialog; for any other
                    // message, OK does nothing.
                    if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
                        NIMClient.getService(MsgService.class).downloadAttachment(message, true);
                    }
                }
            };

            // Ok/cancel dialog with no title; the last flag before the listener makes it
            // cancelable.
            EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(mContext, null,
                    mContext.getString(R.string.repeat_download_message), true, listener);
            dialog.show();
        }

        // 长按listview对话项出现的弹出菜单响应函数
        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
            // Returning true consumes the long press after the menu has been opened.
            showLongClickAction(item);
            return true;
        }

        // 长按响应函数
        private void showLongClickAction(IMMessage selectedItem) {
            onNormalLongClick(selectedItem);
        }


        // 普通长按响应函数
        private void onNormalLongClick(final IMMessage item) {
            CustomAlertDialog alertDialog = new CustomAlertDialog(EndCosultMessageActivity.this.mContext);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            prepareDialogItems(item, alertDialog);
            alertDialog.show();
        }

        private void prepareDialogItems(final IMMessage selectedItem, final CustomAlertDialog alertDialog) {

            // 根据消息类型添加不同的Item
            MsgTypeEnum msgType = selectedItem.getMsgType();
            // Stops any playing voice message before the menu appears.
            MessageAudioControl.getInstance(EndCosultMessageActivity.this.mContext).stopAudio(); // 停止语音播放

            // Only the copy entry is added, and only for text messages, so other messages get a
            // menu with no entries.
            longClickItemCopy(selectedItem, alertDialog, msgType); // 消息拷贝
        }

        private void longClickItemCopy(final IMMessage item, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
            // This also covers the placeholder text messages that stand in for hidden media, so
            // the placeholder can be copied.
            if (msgType == MsgTypeEnum.text) {
                alertDialog.addItem(EndCosultMessageActivity.this.mContext.getString(R.string.copy_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        onCopyMessageItem(item);
                    }
                });
            }
        }

        private void onCopyMessageItem(IMMessage item) {
            ClipboardUtil.clipboardCopyText(EndCosultMessageActivity.this.mContext, item.getContent());
        }


        /**
         * An audio message whose attachment is not yet transferred is converted, whatever its
         * direction. Audio built by disposeData is marked transferred, so it does not meet this
         * condition.
         */
        private void longClickItemVoidToText(final IMMessage item, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
            if (msgType == MsgTypeEnum.audio) {
                if (item.getDirect() == MsgDirectionEnum.In && item.getAttachStatus() != AttachStatusEnum.transferred) {
                    onVoiceToText(item);
                } else if (item.getDirect() == MsgDirectionEnum.Out && item.getAttachStatus() != AttachStatusEnum.transferred) {
                    onVoiceToText(item);
                }
            }
        }

        private void onVoiceToText(IMMessage item) {
            // Created on first use and kept so that onBackPressed can hide it.
            if (voiceTrans == null)
                EndCosultMessageActivity.this.voiceTrans = new VoiceTrans(EndCosultMessageActivity.this);
            voiceTrans.voiceToText(item);
            // An incoming message that is not yet read is marked read, saved through the SDK, and
            // the list is redrawn.
            if (item.getDirect() == MsgDirectionEnum.In && item.getStatus() != MsgStatusEnum.read) {
                item.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(item);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * The label names the mode it will switch to. Clicking shows that label as a toast, then
         * flips and stores the earpiece preference.
         */
        private void longClickItemEarPhoneMode(CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
            if (msgType == MsgTypeEnum.audio) {
                String s;
                if (UserPreferences.isEarPhoneModeEnable()) {
                    s = "切换成扬声器播放";
                } else {
                    s = "切换成听筒播放";
                }
                final String finalContent = s;
                alertDialog.addItem(s, new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        Toast.makeText(EndCosultMessageActivity.this.mContext, finalContent, Toast.LENGTH_SHORT).show();
                        boolean currentMode = UserPreferences.isEarPhoneModeEnable(); // 切换听筒/扬声器模式
                        setEarPhoneMode(!currentMode);
                    }
                });
            }
        }
    }

    /**
     * Stores the preference and applies it to the audio player, so onResume and later playback
     * pick up the same mode.
     */
    private void setEarPhoneMode(boolean earPhoneMode) {
        UserPreferences.setEarPhoneModeEnable(earPhoneMode);
        MessageAudioControl.getInstance(mContext).setEarPhoneModeEnable(earPhoneMode);
    }

}
