/*
 * Robolectric tests that drive the app's profile screens from the Me tab: each test logs in (or
 * stays a guest), taps through screens, and checks toasts, started activities and what the
 * in-memory server store holds afterwards. Screens that ask another activity for a result are
 * answered by the private helpers, which take the intent the screen started, build the reply and
 * hand it back through receiveResult, then settle. Order matters: album expects the add-photo
 * popup to be showing, and pick expects the screen to have just started an activity for a result,
 * so each must follow the tap that opens it.
 */
package com.beldaren.app.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.activity.CertificationToDoctor2Activity;
import com.beldaren.app.activity.ChooseCertificationType;
import com.beldaren.app.activity.ChooseIdentityActivity;
import com.beldaren.app.activity.IdentityPersonalActivity;
import com.beldaren.app.activity.IdentitySubmitActivity;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MyPromotionActivity;
import com.beldaren.app.activity.NewPersonalInfoActivity;
import com.beldaren.app.activity.OpinionActivity;
import com.beldaren.app.activity.RecommendFriendActivity;
import com.beldaren.app.activity.SettingsActivity;
import com.beldaren.app.activity.UserInvitationCodeActivity;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.view.NoticeDialog;
import com.beldaren.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification, the Me tab and profile, feedback, invitation codes, promotion. */
public class ProfileJobsTest extends JobTest {

	/** Every Me-tab entry but settings needs a login: a guest gets the login notice, and its OK opens the login screen. */
	@Test
	public void guestIsAskedToLogIn() throws Exception {
		// meTab is called without any login, so every row on the tab sees a guest.
		MainFragmentActivity main = meTab();
		while (shadowOf(main).getNextStartedActivity() != null) ; // the system's permission request at start
		// Tapping feedback as a guest must start nothing; the notice dialog is shown instead.
		click(main, R.id.newself_feedback_layout);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// The cast fails with ClassCastException if some other dialog was the last one shown.
		NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.more_operations_can_be_done_after_logging_in_text), notice.getMsgText().getText().toString());
		notice.getOkText().performClick();
		// Only the dialog's OK button leads to the login screen, not the tap on the row itself.
		assertTrue(next(main) instanceof LoginActivity);
	}

	/**
	 * Feedback screen: the hotline call intent, rejection of blank text, and the trimmed text
	 * stored with the user's id.
	 */
	@Test
	public void feedback() throws Exception {
		// After login the store holds this phone under users, which the last check uses for the
		// expected UserId.
		login("13913000014", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_feedback_layout);
		Activity screen = next(main);
		assertTrue(screen instanceof OpinionActivity);
		click(screen, R.id.iv_opinion_call);
		// The call icon starts an intent whose data is a tel: URI with the fixed hotline number.
		assertEquals("tel:400-800-1234", shadowOf(screen).getNextStartedActivity().getDataString());
		// Text made only of spaces counts as empty, so the screen shows the empty-text toast and
		// stays open.
		type(screen, R.id.et_opinion, "   ");
		click(screen, R.id.bt_opinion_submit);
		assertEquals(screen.getString(R.string.opinion_empty_text), toast());
		// The surrounding spaces are removed before sending, as the stored Text without them
		// shows.
		type(screen, R.id.et_opinion, "  视频加载太慢 ");
		click(screen, R.id.bt_opinion_submit);
		assertEquals(screen.getString(R.string.feedback_success), toast());
		assertTrue(screen.isFinishing());
		// get(0) takes the first Feedbacks row, so this test expects its submission to be the only
		// or first one.
		Map<String, Object> row = server.store.table("Feedbacks").get(0);
		assertEquals("视频加载太慢", row.get("Text"));
		assertEquals(server.store.users.get("13913000014").id, row.get("UserId"));
	}

	/**
	 * Invitation code from settings: the empty code, an unknown code, then a valid code padded
	 * with spaces.
	 */
	@Test
	public void redeemInvitationCode() throws Exception {
		// The inviter exists only in the store; its IntroducerCode, "YP" followed by its id, is
		// the code the user types below.
		Store.User inviter = server.store.newUser("13913000150", "pass1234");
		inviter.profile.put("IntroducerCode", "YP" + inviter.id);
		Store.User user = login("13913000151", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.self_iv_shezhi);
		Activity settings = next(main);
		// The row is visible here because this user has not used a code yet.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.use_invitation_code).getVisibility());
		click(settings, R.id.use_invitation_code);
		Activity screen = next(settings);
		assertTrue(screen instanceof UserInvitationCodeActivity);
		click(screen, R.id.confirm);
		assertEquals(screen.getString(R.string.userinvitationcode_empty_code), toast());
		type(screen, R.id.invitationCode, "NOSUCHCODE");
		click(screen, R.id.confirm);
		// The rejection is compared as a literal rather than a string resource, unlike the other
		// toasts.
		assertEquals("邀请码无效", toast());
		// Spaces on both sides check that the code is trimmed before it is looked up.
		type(screen, R.id.invitationCode, " " + inviter.profile.get("IntroducerCode") + " ");
		click(screen, R.id.confirm);
		assertEquals(screen.getString(R.string.userinvitationcode_use_successed), toast());
		assertTrue(screen.isFinishing());
		// Success sends a broadcast with this action; get(0) expects it to be the first broadcast
		// recorded in the test.
		assertEquals("action_user_invitation_code_successed", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// Checked on the object login returned, so the server's link to the inviter must show up
		// in that same profile map.
		assertEquals(inviter.id, user.profile.get("InviterId"));
		// the row is offered only while no code was used
		assertEquals(View.GONE, open(SettingsActivity.class).findViewById(R.id.use_invitation_code).getVisibility());
	}

	/**
	 * Recommend-friend and promotion screens, built from store rows: two invitees, of whom one has
	 * one order and a paid payment of 30.0.
	 */
	@Test
	public void recommendAndPromotion() throws Exception {
		Store.User me = server.store.newUser("13913000160", "pass1234");
		me.profile.put("IntroducerCode", "YP" + me.id);
		login(me.phone, me.password);
		// The first invitee has no orders, so it counts toward userCount but not orderCount.
		server.store.newUser("13913000161", "pass1234").profile.put("InviterId", me.id);
		Store.User friend = server.store.newUser("13913000162", "pass1234");
		friend.profile.put("InviterId", me.id);
		// A mutable HashMap copy of the singleton map is inserted; this single PaymentOrders row
		// gives the order count of 1.
		server.store.insert("PaymentOrders", new HashMap<String, Object>(Collections.singletonMap("CustomerId", (Object) friend.id)));
		Map<String, Object> paid = new HashMap<>(); // what the friend paid
		paid.put("CustomerId", friend.id);
		paid.put("RealAmount", 30.0);
		paid.put("Paid", true);
		server.store.insert("Payments", paid);
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_recommendfriends_layout);
		Activity screen = next(main);
		assertTrue(screen instanceof RecommendFriendActivity);
		assertEquals(me.profile.get("IntroducerCode"), text(screen, R.id.recommendfriend_tv_invitecode));
		// Only checks that the QR image view received a drawable, not what it encodes.
		assertTrue(((ImageView) screen.findViewById(R.id.img_qrcode)).getDrawable() != null);
		assertEquals("2" + screen.getString(R.string.person_text), text(screen, R.id.userCount));
		assertEquals("1" + screen.getString(R.string.order_text), text(screen, R.id.orderCount));
		click(screen, R.id.tv_share_wechat);
		// In the test environment the share tap ends in the toast asking to install the sharing
		// app.
		assertEquals(screen.getString(R.string.sharesdk_install_wechat), toast());
		click(screen, R.id.promotionInfo);
		Activity promotion = next(screen);
		assertTrue(promotion instanceof MyPromotionActivity);
		assertEquals("2" + screen.getString(R.string.person_text), text(promotion, R.id.userCount));
		ListView list = (ListView) promotion.findViewById(R.id.orderList);
		// Footer views are subtracted so that only the two invitee rows are counted.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		// Position 1 is expected to hold the second invitee, 13913000162; its number shows with
		// the middle four digits masked, 139****0162.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("139****0162", ((TextView) row.findViewById(R.id.promotion_tv_mobile)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.promotion_tv_orders)).getText().toString());
		// The expected amount comes from the app's own formatter applied to 30, the RealAmount of
		// the friend's paid payment.
		assertEquals(com.beldaren.app.utils.Tools.getDoublePriceAfter(30), ((TextView) row.findViewById(R.id.promotion_tv_amount)).getText().toString());
	}

	/**
	 * Doctor certification from the personal-info screen: the saved draft, then each validation
	 * toast in step 1 and step 2, and the certificate row stored at the end.
	 */
	@Test
	public void certifyAsDoctor() throws Exception {
		// The bundled data imported here is what the pickers below search, such as the hospital
		// and the province.
		firstRun();
		Store.User me = login("13913000070", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_rl_personalinfo_layout);
		Activity info = next(main);
		click(info, R.id.options);
		Activity choose = next(info);
		assertTrue(choose instanceof ChooseCertificationType);
		// a draft left by an earlier visit is shown once; a name typed over it stays when the user comes back from the camera
		ActivityController<CertificationToDoctor1Activity> earlier = Robolectric.buildActivity(CertificationToDoctor1Activity.class).setup();
		settle();
		type(earlier.get(), R.id.doctor_certification1_et_realname, "王医生");
		// Destroying the first instance leaves the typed name as a draft, which the second
		// instance must show.
		earlier.pause().stop().destroy();
		ActivityController<CertificationToDoctor1Activity> again = Robolectric.buildActivity(CertificationToDoctor1Activity.class).setup();
		settle();
		assertEquals("王医生", text(again.get(), R.id.doctor_certification1_et_realname));
		type(again.get(), R.id.doctor_certification1_et_realname, "张医生");
		// pause, stop, restart and resume is the trip back from the camera; the name typed after
		// the draft must survive it.
		again.pause().stop().restart().resume();
		assertEquals("张医生", text(again.get(), R.id.doctor_certification1_et_realname));
		// Clearing the name before destroying leaves an empty draft, so step1 below starts without
		// a name and the empty-realname check can fire.
		type(again.get(), R.id.doctor_certification1_et_realname, "");
		again.pause().stop().destroy();
		click(choose, R.id.layoutDoctor);
		Activity step1 = next(choose);
		assertTrue(step1 instanceof CertificationToDoctor1Activity);
		click(step1, R.id.doctor_certification1_btn_next);
		assertEquals(step1.getString(R.string.empty_realname), toast());
		type(step1, R.id.doctor_certification1_et_realname, "张医生");
		type(step1, R.id.doctor_certification1_et_idnumber, "11010519491231002X");
		type(step1, R.id.doctor_certification1_edt_identity_start, "20200101");
		// An end date of four digits fails the date check, even though the start date is valid.
		type(step1, R.id.doctor_certification1_edt_identity_end, "2040");
		click(step1, R.id.doctor_certification1_btn_next);
		assertEquals(step1.getString(R.string.certificate_input_identity_num_end_tips1), toast());
		type(step1, R.id.doctor_certification1_edt_identity_end, "20400101");
		click(step1, R.id.doctor_certification1_btn_next);
		// With every text field valid, only the missing ID photos remain, giving the
		// empty-identity toast.
		assertEquals(step1.getString(R.string.empty_identity), toast());
		// three ID photos from the album
		idPhotos(step1);
		click(step1, R.id.doctor_certification1_btn_next);
		Activity step2 = next(step1);
		assertTrue(step2 instanceof CertificationToDoctor2Activity);

		click(step2, R.id.doctor_certification2_btn_submit);
		assertEquals(step2.getString(R.string.empty_firstpractice), toast());
		click(step2, R.id.doctor_certification2_et_firstcertified);
		// The hospital search for 中医 returns 北京市中医医院 as row 0, which the next assertion and the
		// stored Hospital confirm.
		pick(step2, p -> {
			type(p, R.id.firstpracticesearch_edt_search, "中医");
			clickRow(p, R.id.firstpracticesearch_recyclerview, 0, 0);
		});
		assertEquals("北京市中医医院", text(step2, R.id.doctor_certification2_et_firstcertified));
		click(step2, R.id.doctor_certification2_et_department);
		// Row 0 of the department list is stored as Subject 心血管内科, and row 0 of the next list is
		// stored as Disease 高血压.
		pick(step2, p -> clickRow(p, R.id.department_recyclerview, 0, 0));
		click(step2, R.id.doctor_certification2_et_begoodat);
		pick(step2, p -> clickRow(p, R.id.begoodat_recyclerview, 0, 0));
		click(step2, R.id.doctor_certification2_et_title);
		pick(step2, p -> clickRow(p, R.id.district_recyclerview, 0, 0));
		ViewGroup ranges = (ViewGroup) step2.findViewById(R.id.doctor_certification2_layout_ranges);
		// The first child of the ranges layout is the first practice-area row; its range text
		// opens the province picker.
		ranges.getChildAt(0).findViewById(R.id.certificate_item_tv_range).performClick();
		// Row 1 of the province list is 北京市, stored in OperationAreas as 110000.
		pick(step2, p -> clickRow(p, R.id.province_recyclerview, 1, 0));
		assertEquals("北京市", ((TextView) ranges.getChildAt(0).findViewById(R.id.certificate_item_tv_range)).getText().toString());
		click(step2, R.id.doctor_certification2_btn_submit);
		assertEquals(step2.getString(R.string.empty_input_title), toast());
		// Before the title photo and the certificate number are given, submit stops at the
		// empty-title toast.
		clickRow(step2, R.id.doctor_certification2_recyclerview_titlecer, 0, R.id.photo_add);
		album(step2, "title.jpg");
		type(step2, R.id.doctor_certification2_certificate_num, "110101000123");
		click(step2, R.id.doctor_certification2_btn_submit);
		assertEquals(step2.getString(R.string.your_certification_information_has_been_submitted_successfully_we_will_review_your_information_assp_please_wait_for_the_results_text), toast());
		assertTrue(step2.isFinishing());

		Map<String, Object> certificate = server.store.find("Certificates", "UserId", me.id);
		assertEquals("张医生", certificate.get("RealName"));
		assertEquals("北京市中医医院", certificate.get("Hospital"));
		assertEquals("110101000123", certificate.get("Certificate"));
		assertEquals("心血管内科", certificate.get("Subject"));
		assertEquals("高血压", certificate.get("Disease"));
		assertEquals(110000, ((Number) ((List<?>) certificate.get("OperationAreas")).get(0)).intValue());
		assertEquals(3, ((List<?>) certificate.get("IdImageArray")).size());
		assertEquals(1, ((List<?>) certificate.get("TitleImageArray")).size());
		// AuditState is 2 in the store after this submission.
		assertEquals(2, certificate.get("AuditState"));
	}

	/** The other way in: right after registering, a nurse invited by a colleague (who receives the SMS code). */
	@Test
	public void certifyAsInvitedNurseAfterRegistration() throws Exception {
		// Entry right after registration through the identity chooser, with the SMS code sent to
		// the inviter's phone.
		firstRun();
		Store.User inviter = server.store.newUser("13913000071", "pass1234");
		Store.User me = login("13913000072", "pass1234");
		Activity choose = open(ChooseIdentityActivity.class);
		click(choose, R.id.layoutNurse);
		Activity step1 = next(choose);
		assertTrue(step1 instanceof IdentityPersonalActivity);
		type(step1, R.id.doctor_certification1_et_realname, "李护士");
		type(step1, R.id.doctor_certification1_et_idnumber, "11010519491231002X");
		type(step1, R.id.doctor_certification1_edt_identity_start, "20200101");
		type(step1, R.id.doctor_certification1_edt_identity_end, "20400101");
		idPhotos(step1);
		// A 10-digit number is rejected with the invalid-phone toast, so no code is stored for it.
		type(step1, R.id.doctor_certification1_et_invitename, "1391300007");
		click(step1, R.id.doctor_certification1_btn_sendcode);
		assertEquals(step1.getString(R.string.invalid_phonenumber), toast());
		type(step1, R.id.doctor_certification1_et_invitename, inviter.phone);
		click(step1, R.id.doctor_certification1_btn_sendcode);
		String code = server.store.smsCodes.get(inviter.phone);
		assertTrue(code != null);
		// Types a code that is sure to differ from the real one: 111111 when the store's code is
		// 000000, otherwise 000000.
		type(step1, R.id.doctor_certification1_edt_yanzheng, "000000".equals(code) ? "111111" : "000000");
		click(step1, R.id.doctor_certification1_btn_next);
		assertEquals(step1.getString(R.string.invalid_verify_code), toast());
		type(step1, R.id.doctor_certification1_edt_yanzheng, code);
		click(step1, R.id.doctor_certification1_btn_next);
		Activity step2 = next(step1);
		assertTrue(step2 instanceof IdentitySubmitActivity);
		click(step2, R.id.doctor_certification2_et_firstcertified);
		pick(step2, p -> {
			// Searching 第一 and taking row 0 gives 北京市第一人民医院.
			type(p, R.id.firstpracticesearch_edt_search, "第一");
			clickRow(p, R.id.firstpracticesearch_recyclerview, 0, 0);
		});
		click(step2, R.id.doctor_certification2_btn_submit);
		// The hospital is set but the department is not, so the department toast comes first.
		assertEquals(step2.getString(R.string.empty_department), toast());
		click(step2, R.id.doctor_certification2_et_department);
		// Row 2 of the department list is stored as Subject 骨科.
		pick(step2, p -> clickRow(p, R.id.department_recyclerview, 2, 0));
		click(step2, R.id.doctor_certification2_btn_submit);
		assertEquals(step2.getString(R.string.your_certification_information_has_been_submitted_successfully_we_will_review_your_information_assp_please_wait_for_the_results_text), toast());
		assertTrue(step2.isFinishing());

		Map<String, Object> certificate = server.store.find("Certificates", "UserId", me.id);
		assertEquals("李护士", certificate.get("RealName"));
		// The nurse choice is stored as CustomerType 1, together with the inviter's phone.
		assertEquals(1, certificate.get("CustomerType"));
		assertEquals(inviter.phone, certificate.get("InviterPhone"));
		assertEquals("北京市第一人民医院", certificate.get("Hospital"));
		assertEquals("骨科", certificate.get("Subject"));
		assertEquals(3, ((List<?>) certificate.get("IdImageArray")).size());
	}

	/** The app's first start: LoadActivity imports the bundled hospitals, districts and diseases; the user allows storage. */
	private static void firstRun() {
		Activity load = open(LoadActivity.class);
		// Waits for the load screen's start before granting storage.
		awaitStart(load);
		allowStorage();
	}

	private static void allowStorage() {
		// Grants both storage permissions on the application shadow, before any screen that reads
		// or writes pictures.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Adds three ID photos from the album, one at a time: the app names each copy by the millisecond, so a batch of small pictures can share a name. */
	private static void idPhotos(Activity step1) throws Exception {
		for (int i = 0; i < 3; i++) {
			clickRow(step1, R.id.doctor_certification1_recyclerview_identity, i, R.id.photo_add);
			album(step1, "id" + i + ".jpg");
		}
	}

	/** Taps the add-photo tile's album choice and hands the screen the pictures the album picker returns. */
	private static void album(Activity screen, String... names) throws Exception {
		// The gallery choice is found in the latest popup window, so a tile tap must have opened
		// that popup first.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
		// Takes the next intent started for a result and checks that it targets the app's album
		// picker.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(TestPicActivity.class.getName(), request.getComponent().getClassName());
		ArrayList<String> paths = new ArrayList<>();
		// Each name becomes a real JPEG in the screen's cache directory, and its path goes back in
		// the "list" extra.
		for (String name : names) paths.add(jpeg(new File(screen.getCacheDir(), name)).getPath());
		// 100 is passed as the result code that the screen gets back from this picker.
		shadowOf(screen).receiveResult(request, 100, new Intent().putExtra("list", paths));
		settle();
	}

	/**
	 * Like a Consumer of Activity, but lets the picker lambdas throw checked exceptions.
	 */
	private interface Choice {
		void in(Activity picker) throws Exception;
	}

	/** Opens the picker the screen started for a result, chooses in it, and hands its answer back. */
	private static void pick(Activity from, Choice choice) throws Exception {
		// Takes the intent the screen started for a result; it must be the one the preceding tap
		// started.
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		// The picker's class comes from the intent's component, and it is opened with that same
		// intent, so it sees the extras the screen sent.
		Activity picker = open(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		choice.in(picker);
		settle();
		// The choice must have finished the picker; its result code and data, read from the
		// shadow, go back under the original request.
		assertTrue(picker.isFinishing());
		shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** Taps a row of a list (or the view with the given id in it). */
	private static void clickRow(Activity screen, int list, int position, int id) {
		RecyclerView rv = (RecyclerView) screen.findViewById(list);
		// Measuring and laying out at 480 by 800 makes the RecyclerView create holders for visible
		// rows; without this findViewHolderForAdapterPosition returns null.
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 800);
		// Only rows that fit in the 800-pixel height get a holder, so position must be among the
		// first visible rows.
		View row = rv.findViewHolderForAdapterPosition(position).itemView;
		// An id of 0 means tap the first view in the row that has a click listener.
		View target = id != 0 ? row.findViewById(id) : clickable(row);
		target.performClick();
		settle();
	}

	/**
	 * Searches depth-first, testing a view before its children; returns null when no view has a
	 * listener, and clickRow then throws on performClick.
	 */
	private static View clickable(View v) {
		if (v.hasOnClickListeners()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = clickable(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Me tab header and personal info: nickname length, sex and birthday dialogs, saving the
	 * profile, then changing the avatar through the album and crop.
	 */
	@Test
	public void meTabAndProfile() throws Exception {
		Store.User me = login("13913000110", "pass1234");
		MainFragmentActivity main = meTab();
		// Without a nickname the header shows the phone with its middle four digits masked.
		assertEquals("139****0110", text(main, R.id.newself_tv_realname));
		click(main, R.id.newself_rl_personalinfo_layout);
		Activity info = next(main);
		assertTrue(info instanceof NewPersonalInfoActivity);
		assertEquals("13913000110", text(info, R.id.personalinfo_edt_phonenumber));
		// A one-character nickname is rejected with the length toast.
		type(info, R.id.personalinfo_edt_nickname, "a");
		click(info, R.id.personalinfo_btn_submit);
		assertEquals(info.getString(R.string.personalinfo_invalid_nickname_length), toast());
		// The spaces are trimmed, as the stored Nickname 小明医生 shows.
		type(info, R.id.personalinfo_edt_nickname, " 小明医生 ");
		click(info, R.id.personalinfo_edt_sex);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Value 1 in the sex picker is shown as female and stored as Gender 1.
		find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		click(info, R.id.personalinfo_edt_birthday);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May: the screen shows 1990-05-01 and the profile
		// stores 1990/05/01.
		find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(info.getString(R.string.personalinfo_female), text(info, R.id.personalinfo_edt_sex));
		assertEquals("1990-05-01", text(info, R.id.personalinfo_edt_birthday));
		click(info, R.id.personalinfo_btn_submit);
		assertEquals(info.getString(R.string.personalinfo_submit_success), toast());
		assertEquals("小明医生", me.profile.get("Nickname"));
		assertEquals(1, me.profile.get("Gender"));
		assertEquals("1990/05/01", me.profile.get("Birthday"));
		// Settling lets the Me tab refresh its header with the new nickname.
		settle();
		assertEquals("小明医生", text(main, R.id.newself_tv_realname));

		// avatar: the album picker returns a picture, the crop screen writes the square, the app uploads it
		allowStorage();
		click(main, R.id.newself_ci_icon);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = jpeg(new File(main.getCacheDir(), "picked.jpg"));
		// The album answer is RESULT_OK with a file URI of the picked JPEG, which makes the screen
		// start the crop request.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Writes the JPEG the crop screen would produce at the path given in EXTRA_OUTPUT, before
		// the crop result is delivered.
		jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
		assertEquals(main.getString(R.string.update_icon_success_text), toast());
		String url = (String) me.profile.get("AvatarUrl");
		// The last path segment of AvatarUrl must be a key in the store's files, so the upload
		// reached the store.
		assertTrue(server.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
	}

}
