/*
 * Drives the app's find-doctor, studio, post and consultation screens end to end against the test
 * server. Each step clicks a view, takes the activity it started with next, and calls settle
 * before asserting on toasts, view texts and the rows held in the server's store. Tests that need
 * an account log in first. patient also gives the user a payment password, a wallet balance of 100
 * and a health record, while consult inserts consult rows directly so the list screens have data
 * without going through creation. Some tests swap a server route for a blocking or failing handler
 * and restore the saved handler afterwards, so later steps get normal answers.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.ConsultMessageActivity;
import com.beldaren.app.activity.CreateConsultActivity;
import com.beldaren.app.activity.DoctorListActivity;
import com.beldaren.app.activity.DoctorSymptomListActivity;
import com.beldaren.app.activity.EvaluationActivity;
import com.beldaren.app.activity.IntelMedicalGuideActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MyConsultActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.activity.StudioStatusNewDetailActivity;
import com.beldaren.app.fragments.FindDoctorFragment;
import com.beldaren.app.fragments.MyOnlineConsultFragment;
import com.beldaren.app.view.InputDialog;
import com.beldaren.standin.ApiServer;
import com.beldaren.standin.Store;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding doctors, studios and their posts, consultations, their chat and evaluation. */
public class ConsultJobsTest extends JobTest {

	/**
	 * Clicks the main screen's find-doctor tab before looking up its fragment, so the lookup
	 * returns the fragment that tab shows.
	 */
	private static FindDoctorFragment findDoctorTab(MainFragmentActivity main) {
		click(main, R.id.findDoctorLayout);
		return fragment(main, FindDoctorFragment.class);
	}

	@Test
	public void findDoctorByDepartment() throws Exception {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		FindDoctorFragment tab = findDoctorTab(main);
		View grid = tab.getView().findViewById(R.id.subjectList);
		// The department grid lists exactly these three names, in this order.
		assertEquals(Arrays.asList("内科", "外科", "康复科"), texts(grid, R.id.subjectName));
		EditText search = (EditText) tab.getView().findViewById(R.id.doctorSearch);
		// Searching while the keyword field is still empty is refused with the keyword prompt
		// toast.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(main.getString(R.string.input_keyword_search_live), toast());
		// Row 1 is 外科, the second department asserted above.
		rows(grid).get(1).findViewById(R.id.itemLayout).performClick();
		settle();
		DoctorListActivity list = (DoctorListActivity) next(main);
		// 外科 holds 骨科 and 神经外科: studio 101 (骨科) is listed, studio 102 (心血管内科) is not
		List<String> shown = texts(list.findViewById(R.id.recyclerView), R.id.studioTitle);
		assertTrue(shown.contains("王建国骨科工作室"));
		assertFalse(shown.contains("李秀兰心血管工作室"));
	}

	@Test
	public void medicalGuideBySymptom() throws Exception {
		login("13916000031", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		FindDoctorFragment tab = findDoctorTab(main);
		tab.getView().findViewById(R.id.medicalAdvice).performClick();
		IntelMedicalGuideActivity guide = (IntelMedicalGuideActivity) next(main);
		RecyclerView common = (RecyclerView) guide.findViewById(R.id.meidcalguide_male_recyclerview);
		// Before any body part is tapped, the common-symptom list for this figure holds 5 items.
		assertEquals(5, common.getAdapter().getItemCount());
		guide.findViewById(R.id.meidcalguide_man_iv_icon1).performClick();
		settle();
		// The popup is read through reflection from the activity's field named popupWindow.
		PopupWindow popup = ReflectionHelpers.getField(guide, "popupWindow");
		assertTrue(popup.isShowing());
		ViewGroup labels = (ViewGroup) popup.getContentView().findViewById(R.id.medicalguide_layout_lable);
		// This part has a single symptom label, and tapping it opens the doctor list for that
		// symptom.
		assertEquals(1, labels.getChildCount());
		labels.getChildAt(0).performClick();
		DoctorSymptomListActivity doctors = (DoctorSymptomListActivity) next(guide);
		assertEquals(Arrays.asList("李秀兰心血管工作室", "王建国骨科工作室"), texts(doctors.findViewById(R.id.recyclerView), R.id.studioTitle));
		// 咨询 asks for an online consult, as from the doctor list
		rows(doctors.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.advisory).performClick();
		// 0 is only the fallback when the extra is missing, so this check fails unless
		// ConsultTypeId 1 was passed on.
		assertEquals(1, ((CreateConsultActivity) next(doctors)).getIntent().getIntExtra("ConsultTypeId", 0));
		// a part tapped while the start-up symptoms still load shows all of its own symptoms in the popup
		CountDownLatch held = new CountDownLatch(1);
		// The saved handler lets the wrapper delegate to it and is put back once the case is done.
		ApiServer.Api symptoms = server.route("/CapacityGuide/GetSymptomDatas");
		server.on("/CapacityGuide/GetSymptomDatas", r -> {
			// Only the request with SexTypeId 1 and IsCommoned true waits on the latch, for at
			// most five seconds, so part-specific requests still answer at once.
			if ("1".equals(r.str("SexTypeId")) && "true".equals(r.str("IsCommoned"))) held.await(5, TimeUnit.SECONDS);
			return symptoms.call(r);
		});
		IntelMedicalGuideActivity busy = open(IntelMedicalGuideActivity.class);
		// Waits for the body parts to load, so the tap below resolves to a part while the
		// common-list request is still held.
		await(() -> ReflectionHelpers.getField(busy, "partInfos") != null);
		busy.findViewById(R.id.meidcalguide_women_iv_icon3).performClick();
		// Releasing the latch only after the tap makes the common-list answer arrive after the
		// part's symptoms were requested.
		held.countDown();
		PopupWindow busyPopup = ReflectionHelpers.getField(busy, "popupWindow");
		await(busyPopup::isShowing);
		// Puts the normal handler back so later steps are not held.
		server.on("/CapacityGuide/GetSymptomDatas", symptoms);
		// The popup keeps the tapped part's 2 symptoms, and the late common answer still fills
		// this list with 5, so neither answer overwrote the other.
		assertEquals(2, ((ViewGroup) busyPopup.getContentView().findViewById(R.id.medicalguide_layout_lable)).getChildCount());
		assertEquals(5, ((RecyclerView) busy.findViewById(R.id.meidcalguide_female_recyclerview)).getAdapter().getItemCount());
		// with no body parts loaded, a tapped part asks for nothing and the symptom lists stay as loaded
		ApiServer.Api parts = server.route("/CapacityGuide/GetBodyParts");
		// Every body-part request fails with an error message while this handler is set.
		server.on("/CapacityGuide/GetBodyParts", r -> {
			throw new ApiServer.Fail("获取部位失败");
		});
		IntelMedicalGuideActivity noParts = open(IntelMedicalGuideActivity.class);
		// Restored right after opening, so only this screen's start-up load of body parts failed.
		server.on("/CapacityGuide/GetBodyParts", parts);
		click(noParts, R.id.meidcalguide_man_iv_icon1);
		assertEquals(5, ((RecyclerView) noParts.findViewById(R.id.meidcalguide_male_recyclerview)).getAdapter().getItemCount());
		// With no parts loaded, the popup never opens and the list keeps its 5 loaded items.
		assertFalse(((PopupWindow) ReflectionHelpers.getField(noParts, "popupWindow")).isShowing());
		// a part's symptoms that arrive after the user has left show no popup on the closed screen
		IntelMedicalGuideActivity left = open(IntelMedicalGuideActivity.class);
		CountDownLatch gone = new CountDownLatch(1);
		// Holds every symptom request until the screen has been closed.
		server.on("/CapacityGuide/GetSymptomDatas", r -> {
			gone.await(5, TimeUnit.SECONDS);
			return symptoms.call(r);
		});
		left.findViewById(R.id.meidcalguide_man_iv_icon1).performClick();
		// The screen finishes while its request is held, so the answer arrives after it has
		// closed.
		left.finish();
		gone.countDown();
		PopupWindow leftPopup = ReflectionHelpers.getField(left, "popupWindow");
		// Waits until the labels are filled, which shows the late answer was processed, before
		// checking that the popup stayed hidden.
		await(() -> ((ViewGroup) leftPopup.getContentView().findViewById(R.id.medicalguide_layout_lable)).getChildCount() > 0);
		server.on("/CapacityGuide/GetSymptomDatas", symptoms);
		assertFalse(leftPopup.isShowing());
	}

	@Test
	public void viewStudioAndFollow() throws Exception {
		Store.User user = login("13916000032", "abc123");
		// The keyWords extra opens the doctor list filtered by this name, and row 0 is this
		// doctor's studio.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class).putExtra("keyWords", "王建国");
		DoctorListActivity list = open(DoctorListActivity.class, intent);
		rows(list.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.studio_layout).performClick();
		StudioDetailActivity studio = (StudioDetailActivity) next(list);
		TextView follow = (TextView) studio.findViewById(R.id.studiodetail_tv_follow);
		assertEquals("王建国骨科工作室", ((TextView) studio.findViewById(R.id.studiodetail_tv_studio)).getText().toString());
		assertEquals("关注", follow.getText().toString());
		click(studio, R.id.studiodetail_tv_follow);
		assertEquals(studio.getString(R.string.tips_studio_follow_success), toast());
		assertEquals("已关注", follow.getText().toString());
		// Following adds exactly one WorkRoomFollows row for this user.
		assertEquals(1, server.store.where("WorkRoomFollows", "UserId", user.id).size());
		// the studio's posts show in the embedded list
		List<String> posts = texts(studio.getSupportFragmentManager().findFragmentById(R.id.myWei).getView().findViewById(R.id.recyclerView), R.id.statusTitle);
		assertTrue(posts.contains("久坐族如何预防颈椎病"));
		assertFalse(posts.contains("高血压患者的饮食建议"));
	}

	@Test
	public void readPostAndCommentLikeCollect() throws Exception {
		Store.User user = login("13916000033", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		FindDoctorFragment tab = findDoctorTab(main);
		View posts = tab.getChildFragmentManager().findFragmentById(R.id.statusSquare).getView().findViewById(R.id.recyclerView);
		assertTrue(texts(posts, R.id.statusTitle).containsAll(Arrays.asList("久坐族如何预防颈椎病", "高血压患者的饮食建议", "跑步前的热身动作")));
		// Picks the row by its title, not a fixed position, so the test does not depend on the
		// order of posts in the square.
		rows(posts).get(texts(posts, R.id.statusTitle).indexOf("久坐族如何预防颈椎病")).findViewById(R.id.statusLayout).performClick();
		settle();
		StudioStatusNewDetailActivity detail = (StudioStatusNewDetailActivity) next(main);
		EditText comment = (EditText) detail.findViewById(R.id.writeComment);
		// Sending while the comment field is empty only gives the no-comment prompt.
		comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		assertEquals(detail.getString(R.string.input_tips_no_comments), toast());
		comment.setText("很实用，谢谢医生");
		comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		// The first stored comment of this user is the one just sent, and its Id keys the praise
		// and the reply below.
		Map<String, Object> stored = server.store.where("Comments", "CommenterId", user.id).get(0);
		assertEquals("很实用，谢谢医生", stored.get("CommentContent"));
		View list = detail.findViewById(R.id.recyclerView);
		assertEquals(Arrays.asList("很实用，谢谢医生"), texts(list, R.id.commentInfo));
		// Clicks the praise control on every row that has one. The store then holds exactly one
		// Praises row keyed by the comment's Id.
		for (View row : rows(list)) if (row.findViewById(R.id.layoutPraise) != null) row.findViewById(R.id.layoutPraise).performClick();
		settle();
		assertEquals(1, server.store.where("Praises", "PraiseID", stored.get("Id")).size());
		click(detail, R.id.commentCollect);
		// Collecting marks the button selected and stores one Collects row for the user.
		assertTrue(detail.findViewById(R.id.commentCollect).isSelected());
		assertEquals(1, server.store.where("Collects", "UserId", user.id).size());
		// a reply in the comment's thread is kept under the comment
		for (View row : rows(list)) if (row.findViewById(R.id.commentLayout) != null) row.findViewById(R.id.commentLayout).performClick();
		settle();
		// The thread screen opened from the comment row has its own input and list.
		Activity thread = next(detail);
		EditText reply = (EditText) thread.findViewById(R.id.writeComment);
		reply.setText("每天做几次？");
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		// The reply is stored as a comment whose ParentId is the first comment's Id.
		assertEquals(stored.get("Id"), server.store.find("Comments", "CommentContent", "每天做几次？").get("ParentId"));
		assertEquals(1, texts(thread.findViewById(R.id.recyclerView), R.id.replyInfo).size());
	}

	@Test
	public void startConsultAndPayByWallet() throws Exception {
		Store.User user = patient("13916000034");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudioDetailActivity.class).putExtra("studioId", 101);
		StudioDetailActivity studio = open(StudioDetailActivity.class, intent);
		// The first function row opens the consult menu, and its price line shows studio 101's fee
		// of 30.
		rows(studio.findViewById(R.id.functionList)).get(0).performClick();
		settle();
		assertEquals("在线咨询 ¥30/次", ((TextView) studio.findViewById(R.id.consultMenuInfo)).getText().toString());
		click(studio, R.id.consultMenuCreate);
		CreateConsultActivity create = (CreateConsultActivity) next(studio);
		// With no title, confirming gives the title prompt. With a title and content but no health
		// record picked, it gives the record prompt.
		click(create, R.id.createconsult_tv_confirm);
		assertEquals(create.getString(R.string.createconsult_consult_title_input_text), toast());
		type(create, R.id.createconsult_et_title, "颈椎痛");
		type(create, R.id.createconsult_et_content, "低头久了颈部酸痛两周");
		click(create, R.id.createconsult_tv_confirm);
		assertEquals(create.getString(R.string.createconsult_consult_doc_input_text), toast());
		click(create, R.id.createconsult_layout_clientname);
		Activity docs = next(create);
		// Row 0 is the health record that patient inserted, named 张小明.
		rows(docs.findViewById(R.id.healthList)).get(0).findViewById(R.id.healthdoclist_layout).performClick();
		settle();
		returnTo(create, docs);
		assertEquals("张小明", ((TextView) create.findViewById(R.id.createconsult_tv_clientname)).getText().toString());
		click(create, R.id.createconsult_tv_confirm);
		// The consult is stored as soon as it is confirmed, before payment, with the studio's fee
		// of 30 as Expense.
		Map<String, Object> consult = server.store.where("OnlineConsults", "CustomerId", user.id).get(0);
		assertEquals("颈椎痛", consult.get("Title"));
		assertEquals(30.0, (Double) consult.get("Expense"), 0.001);
		payByWallet(create);
		assertEquals(create.getString(R.string.default_payment_success), toast());
		// 100 in the wallet minus the fee of 30 leaves 70.
		assertEquals(70, user.balance, 0.001);
		Activity chat = next(create);
		assertTrue(chat instanceof ConsultMessageActivity);
		assertEquals(true, consult.get("IsPaid"));
		// the same consult again: the stand-in answers that one is in progress, shown as its message
		studio = open(StudioDetailActivity.class, intent);
		// Same studio and same customer while the first consult is paid and in progress.
		rows(studio.findViewById(R.id.functionList)).get(0).performClick();
		click(studio, R.id.consultMenuCreate);
		create = (CreateConsultActivity) next(studio);
		type(create, R.id.createconsult_et_title, "颈椎痛");
		type(create, R.id.createconsult_et_content, "还是痛");
		click(create, R.id.createconsult_layout_clientname);
		docs = next(create);
		rows(docs.findViewById(R.id.healthList)).get(0).findViewById(R.id.healthdoclist_layout).performClick();
		settle();
		returnTo(create, docs);
		click(create, R.id.createconsult_tv_confirm);
		assertEquals("您在该工作室已有进行中的咨询", toast());
		// The refused request adds no second consult row.
		assertEquals(1, server.store.where("OnlineConsults", "CustomerId", user.id).size());
	}

	@Test
	public void chatWithDoctor() throws Exception {
		Store.User user = patient("13916000035");
		// A paid consult with status 1, which the chat's end screen treats as in progress.
		Map<String, Object> backPain = consult(user, "腰痛咨询", true, 1);
		MyOnlineConsultFragment list = myConsults();
		clickRow(list, 0, R.id.consultLayout);
		ConsultMessageActivity chat = (ConsultMessageActivity) next(list.getActivity());
		assertEquals("王建国", ((TextView) chat.findViewById(R.id.titleName)).getText().toString());
		// The end time shown is one day after the CreatedOnUtc that consult stores.
		assertEquals(String.format(chat.getString(R.string.consultmessage_end_tip_text), "2024-03-11 10:00:00"), text(chat, R.id.consultmessage_tv_endText));
		click(chat, R.id.consult_message_send);
		assertEquals(chat.getString(R.string.please_input_before_send_text), toast());
		type(chat, R.id.consult_message_input, "医生您好，我腰痛三天了");
		click(chat, R.id.consult_message_send);
		ListView messages = (ListView) chat.findViewById(R.id.consult_message_list);
		assertEquals(1, messages.getAdapter().getCount());
		String me = NIMClient.account();
		// The query's result is read through reflection from its field named value, which holds
		// the messages sent to doc1.
		List<IMMessage> stored = ReflectionHelpers.getField(NIMClient.getService(MsgService.class).queryMessageList("doc1", SessionTypeEnum.P2P, 0, 10), "value");
		assertEquals("医生您好，我腰痛三天了", stored.get(0).getContent());
		// the doctor answers from his account; the patient's screen gets it when back online
		NIMClient.getService(AuthService.class).login(new LoginInfo("doc1", "doc1-token"));
		// Sent while logged in as doc1, to the patient's account saved in me before the switch.
		NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "请问是否有放射痛？"), false);
		// Logs back in as the patient with the token from the profile, so the open chat receives
		// the doctor's reply.
		NIMClient.getService(AuthService.class).login(new LoginInfo(me, (String) user.profile.get("YunXinToken")));
		settle();
		assertEquals(2, messages.getAdapter().getCount());
		assertEquals("请问是否有放射痛？", ((IMMessage) messages.getAdapter().getItem(1)).getContent());
		// ending it with no network fails, and the patient can end it again
		ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network makes the end request below fail.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(chat, R.id.options);
		Activity end = next(chat);
		// a consult in progress is ended with its own question
		assertEquals(end.getString(R.string.consult_client_end1_text), text(end, R.id.endconsult_tv_message));
		click(end, R.id.endconsult_tv_delete);
		returnTo(chat, end);
		shadowOf(cm).setActiveNetworkInfo(network);
		// The status stays 1, so the offline attempt changed nothing on the server.
		assertEquals(1, backPain.get("OnlineConsultStatus"));
		// the patient ends the consult from the chat
		click(chat, R.id.options);
		end = next(chat);
		click(end, R.id.endconsult_tv_delete);
		returnTo(chat, end);
		assertEquals(2, backPain.get("OnlineConsultStatus"));
		// A successful end sets status 2 and closes the chat screen.
		assertTrue(chat.isFinishing());
	}

	@Test
	public void myConsultsPayDeleteEnd() throws Exception {
		Store.User user = patient("13916000036");
		// Three unpaid consults: one ended (status 2) and two at status 0.
		consult(user, "旧的咨询", false, 2);
		Map<String, Object> knee = consult(user, "膝盖痛", false, 0);
		consult(user, "肩膀痛", false, 0);
		MyOnlineConsultFragment list = myConsults();
		View rv = list.getView().findViewById(R.id.recyclerView);
		// The list shows the consults in reverse insertion order. The ended one shows 已结束 and the
		// two at status 0 show 待支付.
		assertEquals(Arrays.asList("肩膀痛", "膝盖痛", "旧的咨询"), texts(rv, R.id.consultTitle));
		assertEquals(Arrays.asList("待支付", "待支付", "已结束"), texts(rv, R.id.consultStatus));
		// an ended consult that was never paid does not open
		clickRow(list, 2, R.id.consultLayout);
		// Row 2 is the ended, unpaid consult, and tapping it only gives the timeout toast.
		assertEquals(list.getString(R.string.consult_pay_time_out), toast());
		// delete the first, unpaid one
		clickRow(list, 0, R.id.option1);
		// The first option of an unpaid row opens a delete confirmation.
		Activity del = next(list.getActivity());
		click(del, R.id.delete_tv_text);
		returnTo(list.getActivity(), del);
		assertEquals(list.getString(R.string.delete_success), toast());
		assertEquals(Arrays.asList("膝盖痛", "旧的咨询"), texts(rv, R.id.consultTitle));
		// The deletion removes the row from the store too, leaving two of three.
		assertEquals(2, server.store.where("OnlineConsults", "CustomerId", user.id).size());
		// WeChat Pay never confirms here: the consult stays unpaid
		shadowOf(list.getActivity().getPackageManager()).installPackage(wechat());
		// With a WeChat package installed, the pay screen offers WeChat. Confirming reports
		// failure, and the consult stays unpaid.
		clickRow(list, 0, R.id.option2);
		PayActivity pay = (PayActivity) next(list.getActivity());
		click(pay, R.id.waysWechat);
		click(pay, R.id.confirmPay);
		assertEquals(pay.getString(R.string.payment_failure_text), toast());
		// pay it from the wallet
		clickRow(list, 0, R.id.option2);
		// The second option of the unpaid row opens the pay screen again, this time paid from the
		// wallet.
		payByWallet(list.getActivity());
		assertEquals(70, user.balance, 0.001);
		// Reopened so the rows reflect the payment.
		list = myConsults();
		rv = list.getView().findViewById(R.id.recyclerView);
		assertEquals(true, knee.get("IsPaid"));
		// Once the consult is paid, the row's second option becomes the end action.
		assertEquals(list.getString(R.string.myonlineconsult_cosult_end_text), texts(rv, R.id.option2).get(0));
		// end it
		clickRow(list, 0, R.id.option2);
		Activity end = next(list.getActivity());
		click(end, R.id.endconsult_tv_delete);
		returnTo(list.getActivity(), end);
		assertEquals(2, knee.get("OnlineConsultStatus"));
		// The ended consult now shows the ended status text in the list.
		assertEquals(list.getString(R.string.myonlineconsult_end_text), texts(rv, R.id.consultStatus).get(0));
	}

	@Test
	public void evaluateConsult() throws Exception {
		Store.User user = patient("13916000037");
		Map<String, Object> headache = consult(user, "头痛咨询", true, 2);
		MyOnlineConsultFragment list = myConsults();
		// On this paid, ended consult the first option opens the evaluation screen.
		clickRow(list, 0, R.id.option1);
		EvaluationActivity eval = (EvaluationActivity) next(list.getActivity());
		View tags = eval.findViewById(R.id.evaluationTags);
		assertEquals(Arrays.asList("态度很好", "回复及时", "解答专业", "非常耐心", "建议有用"), texts(tags, R.id.textTag));
		// Taps the first four tags. The fourth is refused with the max-count toast, so the first
		// three stay selected.
		for (int i = 0; i < 4; i++) {
			rows(tags).get(i).findViewById(R.id.layoutTag).performClick();
			settle();
		}
		assertEquals(eval.getString(R.string.evaluation_tags_max_count), toast());
		((RatingBar) eval.findViewById(R.id.studioRating)).setRating(4);
		type(eval, R.id.evaluation_et_opinion, "回复很及时");
		click(eval, R.id.commit);
		assertEquals(eval.getString(R.string.evaluation_commit_success), toast());
		Map<String, Object> evaluation = server.store.find("Evaluations", "CustomerOnlineConsultId", headache.get("Id"));
		// A rating of 4 is stored as a Score of 8.0, twice the number of stars.
		assertEquals(8.0, (Double) evaluation.get("Score"), 0.001);
		// The selected tags are joined with commas in the order they were tapped.
		assertEquals("态度很好,回复及时,解答专业", evaluation.get("TagName"));
		assertEquals("回复很及时", evaluation.get("Content"));
		assertEquals(true, headache.get("IsEvaluated"));
	}

	/** Pays the cashier the screen opened from the wallet, with the payment password, and goes back. */
	private static void payByWallet(Activity caller) throws Exception {
		PayActivity pay = (PayActivity) next(caller);
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		// The password dialog is the latest one shown, and 123456 matches the password patient
		// sets.
		InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.getInputText().setText("123456");
		((View) ReflectionHelpers.getField(dialog, "mOk")).performClick();
		settle();
		// Returns to the calling screen so it can handle the payment result.
		returnTo(caller, pay);
	}

	/** A logged-in user with a payment password, money in the wallet and a health record. */
	private static Store.User patient(String phone) {
		Store.User user = login(phone, "abc123");
		// The password matches what payByWallet types, and a balance of 100 covers one fee of 30,
		// leaving 70.
		user.payPassword = "123456";
		user.balance = 100;
		Map<String, Object> record = new HashMap<>();
		record.put("CustomerId", user.id);
		record.put("Name", "张小明");
		// The record's name 张小明 is what consult creation shows after row 0 is picked from the
		// health list.
		server.store.insert("HealthyRecords", record);
		return user;
	}

	/** A consult of the user at studio 101 (fee 30), as the stand-in holds it. */
	private static Map<String, Object> consult(Store.User user, String title, boolean paid, int status) {
		Map<String, Object> fields = new HashMap<>();
		// Every consult belongs to studio 101 with ConsultTypeId 1, and only the title, paid flag
		// and status vary between calls.
		fields.put("ConsultTypeId", 1); fields.put("Title", title); fields.put("Content", "颈部酸痛"); fields.put("WorkRoomId", 101); fields.put("CustomerId", user.id);
		fields.put("CustomerHealthyRecordId", 0); fields.put("CreatedOnUtc", "2024-03-10 10:00:00"); fields.put("OnlineConsultStatus", status);
		fields.put("Expense", 30.0); fields.put("IsPaid", paid); fields.put("IsEvaluated", false); fields.put("IsReturned", false);
		return server.store.insert("OnlineConsults", fields);
	}

	/**
	 * Opens the me tab, then its my-consult entry, and returns the online-consult fragment of the
	 * screen that opens.
	 */
	private static MyOnlineConsultFragment myConsults() throws Exception {
		MainFragmentActivity main = meTab();
		main.findViewById(R.id.newself_myconsult_layout).performClick();
		return fragment((MyConsultActivity) next(main), MyOnlineConsultFragment.class);
	}

	/**
	 * Clicks the view with the given id inside the given row of the page's recycler list, then
	 * settles so the click's work finishes before the caller asserts.
	 */
	private static void clickRow(Fragment page, int row, int id) {
		rows(page.getView().findViewById(R.id.recyclerView)).get(row).findViewById(id).performClick();
		settle();
	}
}
