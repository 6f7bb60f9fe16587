/*
 * Shows a bottom sheet that works in one of two modes, chosen by the canEdit extra. In edit mode
 * it loads the tag list from the server and lets the user pick a star rating, up to three tags and
 * an optional opinion, then submits them. In view mode it loads a saved evaluation and shows it
 * read-only. Every network call shows the loading dialog and reports back through mHandler, which
 * closes the dialog and updates the views. Submitting needs a logged-in user; without one, a
 * dialog offers to open the login screen. The reward entry opens RewardActivity for the same
 * order.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.EvaluationTagAdapter;
import com.beldaren.app.beans.EvaluationInfo;
import com.beldaren.app.beans.EvaluationTag;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.CommitEvaluationParam;
import com.beldaren.app.utils.AndroidBug5497Workaround;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Counted in stars. The server score is stars times two, so this default is sent as 10.
     */
    private static final float DEFAULT_RATING = 5.0f;

    private View emptyLayout;
    private LinearLayout contentLayout;
    private ImageView closeBtn;
    private RatingBar studioRating;
    private TextView evaluationText;
    private RecyclerView evaluationTags;
    private EditText opinionET;
    private TextView commit;
    private RelativeLayout layoutReward;
    private LinearLayout reward;

    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is how tags reach the grid. In edit mode it is filled from the server's
     * tag list. In view mode it is filled from the saved tag string.
     */
    private List<EvaluationTag> datas;
    /**
     * Holds the selected tags in the order they were tapped. commitEvaluation joins them in that
     * order.
     */
    private List<EvaluationTag> selectDatas;
    /**
     * Caps selectDatas. Deselecting a tag is always allowed, while selecting one more past this
     * size is refused.
     */
    private int max_select_count = 3;

    private EvaluationTagAdapter adapter;
    private int advisoryId = -1;//在线订单Id
    private int workRoomId = -1;//工作室Id
    /**
     * True gives the editable, submitting mode. False gives the read-only mode for an existing
     * evaluation.
     */
    private boolean canEdit = false;
    /**
     * When true, the reward area is hidden.
     */
    private boolean isDoctor = false;

    private NoticeDialog tipsDialog;
    private LoadingDialog mLoadingDialog;
    private MyToast mToast;

    /**
     * Built up over time: the score comes from initData or the rating listener, and the tags, text
     * and ids are filled in only at commit time.
     */
    private CommitEvaluationParam params;

    /**
     * Pixel height of the selected-star bitmap. It stays 0 if decoding throws.
     */
    private int ratingBarHeight;
    /**
     * Selects which reward type is passed to RewardActivity. It stays 0 when the extra is absent.
     */
    private int ConsultTypeId;

    /**
     * Receives every network result for this screen. It dismisses the loading dialog first,
     * because each request shows it before sending. A message code not listed below only dismisses
     * the dialog.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what)
            {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mToast.setLongMsg(R.string.label_network_error);
                    break;
                case MessageCode.MESSAGE_GET_EVALUATION_TAGS_SUCCESS:
                    // The tags arrive unselected and are appended to datas. An empty or null list
                    // leaves the grid as it was.
                    List<String> tagLists = (List<String>) msg.obj;
                    if (tagLists != null && tagLists.size() > 0){
                        for (int i = 0;i < tagLists.size();i ++){
                            datas.add(new EvaluationTag(tagLists.get(i), false));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MessageCode.MESSAGE_COMMIT_EVALUATION_SUCCESS:
                    mToast.setLongMsg(R.string.evaluation_commit_success);
                    // Broadcasts event code 2025 with no payload so other screens subscribed to
                    // EventBus can react, then closes.
                    EventBus.getDefault().post(new BaseEventMessage(2025, null));
                    finish();
                    break;
                case MessageCode.MESSAGE_COMMIT_EVALUATION_FAILURE:
                    mToast.setLongMsg(R.string.evaluation_commit_failure);
                    break;
                case MessageCode.MESSAGE_GET_EVALUATION_SUCCESS:
                    EvaluationInfo evaluationInfo = (EvaluationInfo) msg.obj;
                    if (evaluationInfo == null){
                        mToast.setLongMsg(R.string.evaluation_get_failure);
                    }else {
                        setEvaluationInfo(evaluationInfo);
                    }
                    break;
                case MessageCode.MESSAGE_GET_EVALUATION_FAILURE:
                    // Prefers the server's error text. It falls back to the generic string when
                    // that text is null or empty.
                    String getInfoError = (String) msg.obj;
                    if (!TextUtils.isEmpty(getInfoError)){
                        mToast.setLongMsg(getInfoError);
                    }else{
                        mToast.setLongMsg(R.string.evaluation_get_failure);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Activity:OnCreate中：
        overridePendingTransition(R.anim.activity_alpha_show, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        // initView must run first, because initData uses the views and the dialogs it creates.
        // initListener runs after initData, so the initial setRating(DEFAULT_RATING) in initData
        // does not reach the rating listener.
        initView();
        initData();
        initListener();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void finish() {
        // Replaces the exit transition with a fade, for every path that calls finish() here: the
        // close button, the backdrop, a successful commit and missing ids.
        super.finish();
        //Activity关闭时：
        overridePendingTransition(0, R.anim.activity_alpha_hide);
    }

    /**
     * Slides contentLayout in or out from the bottom. In the code shown it is only started with
     * true, from initView.
     */
    private void showViewAnimation(boolean isShow){
        Animation mTranslateAnimation;
        if (isShow){
            mTranslateAnimation = AnimationUtils.loadAnimation(mContext,R.anim.view_bottom_in);
        }else{
            mTranslateAnimation = AnimationUtils.loadAnimation(mContext,R.anim.view_bottom_out);
        }
        contentLayout.startAnimation(mTranslateAnimation);
    }

    @Override
    protected void initView() {
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        showViewAnimation(true);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        studioRating = (RatingBar) findViewById(R.id.studioRating);
        evaluationText = (TextView) findViewById(R.id.evaluationText);
        evaluationTags = (RecyclerView) findViewById(R.id.evaluationTags);
        opinionET = (EditText) findViewById(R.id.evaluation_et_opinion);
        commit = (TextView) findViewById(R.id.commit);
        layoutReward = (RelativeLayout) findViewById(R.id.layoutReward);
        reward = (LinearLayout) findViewById(R.id.reward);
        mLoadingDialog = new LoadingDialog(mContext);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        // Reads the star image's pixel height. If decoding throws, including a null bitmap leading
        // to getHeight, the exception is only printed.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.img_score_start_selected);
            ratingBarHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forces the rating bar to the star bitmap's height rather than its layout height.
        ViewGroup.LayoutParams ratingBarParams = studioRating.getLayoutParams();
        ratingBarParams.height = ratingBarHeight;
        studioRating.setLayoutParams(ratingBarParams);
    }

    @Override
    protected void initListener() {
        emptyLayout.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        commit.setOnClickListener(this);
        reward.setOnClickListener(this);
        // Converts stars to the stored score, e.g. 3.5 stars becomes 7.0. params is created here
        // if initData has not done it yet.
        studioRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (params == null){
                    params = new CommitEvaluationParam();
                }
                params.setScore(rating * 2.0f);
            }
        });
        // Stops parent views from intercepting touches that start in the opinion field, so
        // dragging inside it reaches the field. Returning false lets the EditText still handle the
        // event.
        opinionET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Each extra is read only if present. Otherwise the defaults stay: -1 for the ids, 0 for
        // ConsultTypeId and false for the flags.
        if (getIntent().hasExtra("advisoryId")){
            advisoryId = getIntent().getIntExtra("advisoryId",advisoryId);
        }
        if (getIntent().hasExtra("workRoomId")){
            workRoomId = getIntent().getIntExtra("workRoomId",workRoomId);
        }
        if (getIntent().hasExtra("ConsultTypeId")){
            ConsultTypeId = getIntent().getIntExtra("ConsultTypeId",0);
        }
        if (getIntent().hasExtra("canEdit")){
            canEdit = getIntent().getBooleanExtra("canEdit",canEdit);
        }
        if (getIntent().hasExtra("isDoctor")){
            isDoctor = getIntent().getBooleanExtra("isDoctor",isDoctor);
        }
        // Without both ids the screen closes. finish() does not return early, so the rest of
        // initData still runs.
        if (advisoryId == -1 || workRoomId == -1){
            finish();
        }

        if (params == null){
            params = new CommitEvaluationParam();
        }
        if (datas == null){
            datas = new ArrayList<EvaluationTag>();
        }
        if (selectDatas == null){
            selectDatas = new ArrayList<EvaluationTag>();
        }
        if (adapter == null){
            adapter = new EvaluationTagAdapter(mContext, screenWidth, R.layout.item_evaluation_tag, datas, canEdit);
        }
        // Lays the tags out as a two-column vertical grid.
        GridLayoutManager liveManager = new GridLayoutManager(mContext, 2);
        liveManager.setOrientation(RecyclerView.VERTICAL);
        evaluationTags.setLayoutManager(liveManager);
        evaluationTags.setAdapter(adapter);
        // Taps only toggle tags in edit mode. For example, with three tags already selected,
        // tapping a fourth shows the limit toast and nothing changes. Tapping a selected one
        // unselects it and frees a slot.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (canEdit){
                    EvaluationTag currentTag = datas.get(position);
                    if (R.id.layoutTag == view.getId()){
                        if (currentTag.isSelected()){
                            if (selectDatas.contains(currentTag)){
                                selectDatas.remove(currentTag);
                            }
                            currentTag.setSelected(false);
                        }else{
                            if (selectDatas.size() >= max_select_count){
                                mToast.setLongMsg(R.string.evaluation_tags_max_count);
                                return false;
                            }
                            currentTag.setSelected(true);
                            selectDatas.add(currentTag);
                        }
                        datas.set(position,currentTag);
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });

        // Both branches show the loading dialog before their request, and mHandler dismisses it.
        // The score is set on params directly because the rating listener is not attached yet.
        if (canEdit){
            mLoadingDialog.show();
            getEvaluationTags();
            commit.setVisibility(View.VISIBLE);
            studioRating.setIsIndicator(false);
            studioRating.setRating(DEFAULT_RATING);
            params.setScore(DEFAULT_RATING * 2);
        }else{
            mLoadingDialog.show();
            getEvaluationInfo();
            evaluationText.setVisibility(View.GONE);
            commit.setVisibility(View.GONE);
            studioRating.setIsIndicator(true);
        }

        // The reward area is hidden for doctors and shown to everyone else.
        if (isDoctor){
            layoutReward.setVisibility(View.GONE);
        }else {
            layoutReward.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.reward:
                // Guests get the login prompt instead of the reward screen.
                if (loginInfo == null) {
                    showTipsDialog(getString(R.string.tips_live_details_need_login));
                } else {
                    Intent rewardIntent = new Intent(mContext,RewardActivity.class);
                    rewardIntent.putExtra("reforToId", advisoryId);
                    rewardIntent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_REWARD);
                    // Maps the consult type to a reward type. Any unlisted value, including the
                    // default 0, falls back to the advisory type.
                    switch (ConsultTypeId){
                        case AppConstants.CONSULTTYPE_ONLINE:
                            rewardIntent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_ADVISORY);
                            break;
                        case AppConstants.CONSULTTYPE_HEALTH:
                            rewardIntent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_CONSULT_HEALTH);
                            break;
                        case AppConstants.CONSULTTYPE_VIDEO:
                            rewardIntent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_CONSULT_VIDEO);
                            break;
                        default:
                            rewardIntent.putExtra("reforToTypeId",AppConstants.REWARD_TYPE_ADVISORY);
                            break;
                    }
                    startActivity(rewardIntent);
                }
                break;
            // Tapping the backdrop outside the sheet closes it, the same as the close button.
            case R.id.emptyLayout:
            case R.id.closeBtn:
                finish();
                break;
            case R.id.commit:
                if (loginInfo == null){
                    showTipsDialog(getString(R.string.tips_live_details_need_login));
                }else{
                    commitEvaluation();
                }
                break;
        }
    }

    /**
     * Assembles params and sends them. The response arrives as a commit success or failure message
     * on mHandler, which also dismisses the loading dialog shown here. The user id must be a
     * decimal integer string, or parseInt throws before any request is sent.
     */
    private void commitEvaluation(){
        mLoadingDialog.show();
        // Joins tags with commas in selection order, e.g. "A,B,C". With nothing selected, tagName
        // is cleared.
        if (selectDatas != null && !selectDatas.isEmpty()){
            StringBuffer tagStr = new StringBuffer();
            for (int i = 0;i < selectDatas.size();i ++ ){
                if (i == selectDatas.size() - 1){
                    tagStr.append(selectDatas.get(i).getTags());
                }else{
                    tagStr.append(selectDatas.get(i).getTags() + ",");
                }
            }
            params.setTagName(tagStr.toString());
        }else{
            params.setTagName(null);
        }
        // The opinion is sent trimmed and may be empty.
        params.setContent(opinionET.getText().toString().trim());
        params.setCreateCustomerId(Integer.parseInt(loginInfo.getUserId()));
        params.setCustomerOnlineConsultId(advisoryId);
        params.setWorkRoomId(workRoomId);
        BeldaRenNetWorkUtils.commitEvaluation(params,mHandler);
    }

    private void getEvaluationTags(){
        BeldaRenNetWorkUtils.getEvaluationTags(mHandler);
    }

    private void getEvaluationInfo(){
        BeldaRenNetWorkUtils.getCustomerEvaluation(advisoryId,mHandler);
    }

    /**
     * Fills the read-only view. The stored score is halved back to stars, e.g. a score of 9 shows
     * 4.5 stars. An empty opinion hides the text field. An empty tag string hides the tag grid.
     */
    private void setEvaluationInfo(EvaluationInfo evaluationInfo){
        float realRating = evaluationInfo.getScore() / 2.0f;
        studioRating.setRating(realRating);
        if (!TextUtils.isEmpty(evaluationInfo.getContent())){
            opinionET.setVisibility(View.VISIBLE);
            opinionET.setText(evaluationInfo.getContent());
            // Shows the saved text without letting the field take focus for editing.
            opinionET.setFocusable(false);
        }else{
            opinionET.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(evaluationInfo.getTagName())){
            if (evaluationInfo.getTagName().contains(",")){
                // A string such as "Kind,Patient" becomes two tags, each added already selected,
                // so the grid shows them as chosen.
                String[] tags = evaluationInfo.getTagName().split(",");
                if (tags != null && tags.length > 0){
                    for (int i = 0;i < tags.length; i ++){
                        datas.add(new EvaluationTag(tags[i], true));
                    }
                }
            }else{
                // A tag string with no comma is added as a single tag.
                String tag = evaluationInfo.getTagName();
                datas.add(new EvaluationTag(tag, true));
            }
            adapter.notifyDataSetChanged();
        }else{
            evaluationTags.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created once and reused; later calls only change its message. Confirming leads
     * to LoginActivity and cancelling just dismisses it.
     */
    private void showTipsDialog(String tips) {
        if (tipsDialog == null) {
            tipsDialog = new NoticeDialog(mContext);
            tipsDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            tipsDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            tipsDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            tipsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        tipsDialog.getMsgText().setText(tips);
        tipsDialog.show();
    }

}
