/*
 * Shows one notification message that arrives in the launching intent as a serialized MessageBean,
 * and closes at once if none is present. The numeric message type drives two switches that must
 * agree. initView turns the type into the title and decides whether the "view detail" text is
 * shown. initIntent turns the same type into the screen to open, chosen by class name, and passes
 * the related ID under a key that differs per screen. onCreate must load messageDetail before
 * initView runs, because initView reads it straight away.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.view.TitleView;

public class MessageNoticeDetailActivity extends BaseActivity implements View.OnClickListener {

	private TitleView title_msgdetail;
	private MessageBean messageDetail;
	private TextView tv_content ;
	private View titleBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagedetail);
		// Read under the key "messageDetail". The null check that follows matters because initView
		// and initIntent dereference this field without checking it.
		messageDetail = (MessageBean)getIntent().getSerializableExtra("messageDetail");
		if(messageDetail == null){
			finish();
			return;
		}
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void initView() {
		titleBarView = findViewById(R.id.title_white_bar);
		// Status-bar handling comes from mImmersionBar, which BaseActivity supplies. Dark
		// status-bar icons suit the white title bar.
		mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true,0.2f).init();
		title_msgdetail = (TitleView)findViewById(R.id.title_msgdetail);
		// Passing this as the listener routes taps on the right-hand text to onClick, where they
		// arrive as tv_top_right.
		title_msgdetail.setRightText(getResources().getString(R.string.view_detail),this);
		title_msgdetail.setRightTextColor(getResources().getColor(R.color.bg_text_main_blue));
		tv_content = (TextView)findViewById(R.id.tv_content);
		title_msgdetail.setLeftImage(R.drawable.btn_back, this);
		// Adding an empty string turns the type into text so the switch can match string cases; a
		// type of 502 becomes "502".
		String messageType = messageDetail.getMessageType()+"";
		String msgTitle;
		// The detail link is shown by default. Only 501, 506, 520, 521 and unknown codes hide it.
		title_msgdetail.showRightText();
		// Keep these codes in step with initIntent. A code that shows the link here but has no
		// case there makes the tap do nothing.
		switch (messageType){
			case "501":
			case "520":
			case "521":
				msgTitle = getString(R.string.system_text);
				title_msgdetail.hideRightText();
				break;
			case "502":
				msgTitle = getString(R.string.treat_text);
				break;
			case "503":
				msgTitle = getString(R.string.comment_on_post_text);
				break;
			case "504":
				msgTitle = getString(R.string.comment_on_video_text);
				break;
			case "505":
				msgTitle = getString(R.string.comment_on_case_history_text);
				break;
			case "506":
				msgTitle = getString(R.string.chat_text);
				title_msgdetail.hideRightText();
				break;
			case "507":
				msgTitle = getString(R.string.withdraw_text);
				break;
			case "508":
				msgTitle = getString(R.string.points_text);
				break;
			case "509":
				msgTitle = getString(R.string.topic_post_text);
				break;
			case "510":
				msgTitle = getString(R.string.new_video_text);
				break;
			case "511":
				msgTitle = getString(R.string.new_case_text);
				break;
			case "516":
			case "517":
			case "518":
			case "522":
			case "523":
			case "524":
			case "535":
			case "536":
				msgTitle = getString(R.string.new_live_text);
				break;
			case "519":
				msgTitle = getString(R.string.new_secretlive_text);
				break;
			case "525":
				msgTitle = getString(R.string.studiostatus_space_comment_text);
				break;
			case "526":
				msgTitle = getString(R.string.live_comment_text);
				break;
			case "527":
				msgTitle = getString(R.string.customer_video_text);
				break;
			case "528":
			case "529":
			case "530":
			case "531":
			case "532":
			case "533":
				msgTitle = getString(R.string.new_consult_text);
				break;
			case "534":
				msgTitle = getString(R.string.studiostatus_article_comment_text);
				break;
			case "540":
			case "542":
			case "544":
			case "545":
				msgTitle = getString(R.string.message_type_title_appointment_treat);
				break;
			case "541":
			case "543":
				msgTitle = getString(R.string.message_type_title_appointment_visit);
				break;
			default:
				msgTitle = getString(R.string.system_text);
				title_msgdetail.hideRightText();
				break;
		}
		// The title takes no click listener, so only the back image and the right text respond to
		// taps.
		title_msgdetail.setMiddleText(msgTitle, null);
		tv_content.setText(messageDetail.getText());
	}
	
	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// These IDs are the back image and the right text that initView registered with this
		// listener; any other view is ignored.
		switch(v.getId()){
		case R.id.img_top_left:
			finish();
			break;
			case R.id.tv_top_right:
				initIntent(messageDetail);
				break;
		}
	}
	/**
	 * Takes the message as a parameter, though onClick always passes the field. Each case sets a
	 * target class and usually an ID extra, then starts it.
	 */
	private void initIntent(MessageBean messageDetail){
		String messageType = messageDetail.getMessageType()+"";
		String messageText = messageDetail.getText();
		// The related ID as text. Each case either parses it to an int or passes the string on,
		// depending on what its target screen expects.
		String referoId = messageDetail.getMessageAboutID()+"";
		Intent mIntent = new Intent();
		switch (messageType){
			case "502":
				// Order matters: a message whose text contains the dealwith_new string opens
				// DealwithDetailActivity even when the user created the order. The creator flag is
				// only checked after that, and the daiweizhifu text test only after the creator
				// flag.
				if(messageText.contains(mContext.getString(R.string.dealwith_new))){
					mIntent.setClassName(mContext,"com.beldaren.app.activity.DealwithDetailActivity");
				}else if(messageDetail.isIsOrderCreator()) {
					mIntent.setClassName(mContext,"com.beldaren.app.activity.MyaftreatmentDetailActivity");
				}else if(messageText.contains(mContext.getString(R.string.dealwith_daiweizhifu))){
					mIntent.setClassName(mContext,"com.beldaren.app.activity.MySteadPaymentDetailActivity");
				}else{
					mIntent.setClassName(mContext,"com.beldaren.app.activity.MydwtreatmentDetailActivity");
				}
				// This case parses the ID with no empty check, so text that is not a number throws
				// NumberFormatException here.
				mIntent.putExtra("id",Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "503":
			case "509":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.PostDetail1Activity");
				// Posts take the ID as a String, not an int.
				mIntent.putExtra("postId", referoId);
				mContext.startActivity(mIntent);
				break;
			case "504":
			case "510":
			case "527":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.VideoDetailNewActivity");
				mIntent.putExtra("videoId", referoId);
				mContext.startActivity(mIntent);
				break;
			case "505":
			case "511":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MedicalRecordDetail1Activity");

				mIntent.putExtra("caseId", referoId);
				mContext.startActivity(mIntent);
				break;
			case "507":
				// The transaction history and points screens (507 and 508) get no ID; they show
				// the user's whole list.
				mIntent.setClassName(mContext,"com.beldaren.app.activity.DealHistoryActivity");
				mContext.startActivity(mIntent);
				break;
			case "508":
				mIntent.setClassName(mContext,"com.beldaren.app.activity.MyPointsActivity");
				mContext.startActivity(mIntent);
				break;
			case "516":
			case "517":
			case "518":
			case "519":
			case "522":
			case "523":
			case "524":
			case "526":
			case "535":
			case "536":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.LiveDetailsActivity");

				// An empty ID becomes 0, so the live screen always receives an int.
				mIntent.putExtra("liveId", TextUtils.isEmpty(referoId) ? 0 : Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "525":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewDetailActivity");

				// The ternary mixes a String and an int, so the extra holds an empty String when
				// the ID is empty and an Integer otherwise. The receiving screen sees either type.
				mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "528":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
				// Codes 528, 529 and 530 open the same list screen and differ only in the consult
				// type constant.
				mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
				mContext.startActivity(mIntent);
				break;
			case "529":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
				mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
				mContext.startActivity(mIntent);
				break;
			case "530":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
				mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
				mContext.startActivity(mIntent);
				break;
			case "531":
			case "532":
			case "533":
				// Codes 531 to 533 open the user's own consult list with no ID.
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MyConsultActivity");
				mContext.startActivity(mIntent);
				break;
			case "534":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewWebActivity");
				mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "540":
			case "542":
			case "544":
			case "545":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentDiagnosisDetailsActivity");
				mIntent.putExtra("SubscribeId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "541":
			case "543":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentVisitDetailsActivity");
				mIntent.putExtra("VisitId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
				mContext.startActivity(mIntent);
				break;
			case "546":
				mIntent.setClassName(mContext, "com.beldaren.app.activity.MemberDetailsActivity");
				// Launched with no extras, through the activity itself rather than mContext.
				startActivity(mIntent);
				break;
			// Unlisted codes leave the tap with no effect.
			default:
				break;
		}
	}
}
