/*
 * Robolectric tests for the user's appointments and health records, the doctor's studio and its
 * posts, the practice contract, and practice orders: taking, publishing, directing, choosing a
 * doctor, changing, cancelling, finishing, refunding and paying on another's behalf. Each test
 * seeds `server.store` through the helpers at the end (`certified`, `studioOf`, `practice`,
 * `takenOrder`), logs in, then taps and types through the screens. It checks the toast each
 * validation step shows and the rows the app writes back. Rows are found by flattening each row's
 * texts with `dump`. Studio tiles are tapped through the tile adapter's own click listener. Each
 * test uses its own phone numbers, so its users don't collide in the shared store.
 */
package com.beldaren.app.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.AppointmentActivity;
import com.beldaren.app.activity.ChooseDoctorActivity;
import com.beldaren.app.activity.CreateAppointmentActivity;
import com.beldaren.app.activity.CreateDoctorStudioActivity;
import com.beldaren.app.activity.CreateDoctorStudioSubmitActivity;
import com.beldaren.app.activity.DealTimeActivity;
import com.beldaren.app.activity.DealwithDetailActivity;
import com.beldaren.app.activity.DoctorAreaActivity;
import com.beldaren.app.activity.HealthDocActivity;
import com.beldaren.app.activity.HealthDocListActivity;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MyAskForActivity;
import com.beldaren.app.activity.MyScheduleActivity;
import com.beldaren.app.activity.MySteadPaymentDetailActivity;
import com.beldaren.app.activity.MyTreatmentActivity;
import com.beldaren.app.activity.MyaftreatmentDetailActivity;
import com.beldaren.app.activity.OnlineConsultListActivity;
import com.beldaren.app.activity.OperationListActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.PayWaysActivity;
import com.beldaren.app.activity.PublishStudioStatusActivity;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.activity.SteadPaymentActivity;
import com.beldaren.app.activity.StudioAppointmentListActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.activity.StudioStatusNewListActivity;
import com.beldaren.app.activity.TeachingListActivity;
import com.beldaren.app.activity.TipsActivity;
import com.beldaren.app.beans.StudioFunctionsInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.fragments.MyaftreatmentFragment;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.standin.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appointments, health records, my studio and its posts, the practice contract and practice orders. */
public class StudioAndPracticeJobsTest extends JobTest {

	// ---- the user's side: appointments and health records ----

	@Test
	public void bookFaceDiagnosisAppointment() throws Exception {
		Store.User user = login("13917000038", "abc123");
		// Studio 101 is a seeded studio. Its price for face diagnosis is 200, which the menu text
		// must contain.
		StudioDetailActivity studio = open(StudioDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StudioDetailActivity.class).putExtra("studioId", 101));
		// Function id 3 is the face-diagnosis tile.
		tap(studio.findViewById(R.id.functionList), f -> f.getFunctionId() == 3);
		assertTrue(text(studio, R.id.consultMenuInfo), text(studio, R.id.consultMenuInfo).contains("200"));
		click(studio, R.id.consultMenuCreate);
		CreateAppointmentActivity book = (CreateAppointmentActivity) next(studio);
		assertEquals(book.getString(R.string.make_appointment_diagnosis_treatment), text(book, R.id.titleName));
		// Submitting an empty form prompts for the name first. Validation runs name, then phone,
		// so the 10-digit phone is only rejected once every other field is filled.
		click(book, R.id.appointmentCommit);
		assertEquals(book.getString(R.string.make_appointment_input_name), shown());
		type(book, R.id.appointmentName, "陈明");
		type(book, R.id.appointmentPhone, "1391700003");
		click(book, R.id.appointmentDate);
		// `inDays(7, 9)` gives 09:30 seven days from today. The stored `OrderDate` keeps only the
		// day.
		Calendar day = inDays(7, 9);
		pickTime(day);
		type(book, R.id.appointmentDesc, "腰痛两周");
		click(book, R.id.appointmentCommit);
		assertEquals(book.getString(R.string.make_appointment_input_phone_error), shown());
		type(book, R.id.appointmentPhone, "13917000038");
		click(book, R.id.appointmentCommit);

		Map<String, Object> appointment = server.store.where("Appointments", "CustomerId", user.id).get(0);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), appointment.get("OrderDate"));
		// `SubscribeType` 2 is the face-diagnosis kind, and `Status` 1 leaves the appointment
		// waiting for payment.
		assertEquals(2, appointment.get("SubscribeType"));
		assertEquals(1, appointment.get("Status")); // to be paid
		Intent pay = shadowOf(book).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(200, pay.getDoubleExtra("amount", 0), 0.001);
		// The pay screen gets the studio's price, change type 2314 and the new appointment's `Id`,
		// and the booking screen closes.
		assertEquals(2314, pay.getIntExtra("changeTypeId", 0));
		assertEquals(appointment.get("Id"), pay.getIntExtra("reforToId", 0));
		assertTrue(book.isFinishing());
	}

	@Test
	public void myAppointmentsPayAndCancel() throws Exception {
		Store.User user = login("13917000039", "abc123");
		// The appointment is seeded directly in status 1 (to be paid) at studio 101 with price
		// 200, so the list shows the pay and cancel buttons.
		Map<String, Object> appointment = server.store.insert("Appointments", row("SubscribeType", 2, "CustomerId", user.id, "UserName", "陈明", "UserPhone", user.phone,
				"OrderDate", "2030-01-02", "Description", "腰痛", "WorkRoomId", 101, "Price", 200.0, "Status", 1, "RefoundStatus", 0));
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_myyuyue_layout).performClick();
		AppointmentActivity list = (AppointmentActivity) next(main);
		// The first row that holds a `complete_btn` is the seeded appointment, since this user has
		// no other.
		View row = row(list.findViewById(R.id.recyclerView), R.id.complete_btn);
		assertTrue(dump(row), dump(row).contains("王建国骨科工作室|2030-01-02"));
		assertTrue(dump(row), dump(row).contains(list.getString(R.string.create_studio_be_paid)));
		row.findViewById(R.id.complete_btn).performClick(); // pay
		Intent pay = shadowOf(list).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(200, pay.getDoubleExtra("amount", 0), 0.001);
		assertEquals(appointment.get("Id"), pay.getIntExtra("reforToId", 0));

		row.findViewById(R.id.cancel_btn).performClick();
		confirmDialog();
		assertEquals(list.getString(R.string.tips_subscribetreat_cancel_success), shown());
		// Cancelling and confirming sets the status to 6, and the reloaded list shows the
		// cancelled label.
		assertEquals(6, appointment.get("Status"));
		assertTrue(dump(list.findViewById(R.id.recyclerView)).contains(list.getString(R.string.create_studio_been_cancelled)));
	}

	@Test
	public void createHealthRecord() throws Exception {
		Store.User user = login("13917000040", "abc123");
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_healthdoc_layout).performClick();
		HealthDocListActivity list = (HealthDocListActivity) next(main);
		click(list, R.id.healthdoclist_iv_add);
		HealthDocActivity doc = (HealthDocActivity) next(list);
		click(doc, R.id.healthdocpersonal_tv_update);
		// Validation asks for the name first, then, once the other fields are filled, for the
		// blood type.
		assertEquals(doc.getString(R.string.healthdoc_personalinfo_name_input_text), shown());
		type(doc, R.id.healthdocpersonal_et_name, "陈明");
		click(doc, R.id.healthdocpersonal_btn_male);
		type(doc, R.id.healthdocpersonal_et_age, "40");
		type(doc, R.id.healthdocpersonal_et_height, "175");
		type(doc, R.id.healthdocpersonal_et_weight, "70");
		click(doc, R.id.healthdocpersonal_tv_update);
		assertEquals(doc.getString(R.string.healthdoc_personalinfo_bloodtype_input_text), shown());
		((TextView) doc.findViewById(R.id.healthdocpersonal_et_bloodtype)).setText(doc.getString(R.string.bloodtype_a_text));
		click(doc, R.id.healthdocpersonal_tv_update);
		assertEquals(doc.getString(R.string.healthdoc_personalinfo_save_success_text), shown());
		assertTrue(doc.isFinishing());

		Map<String, Object> record = server.store.where("HealthyRecords", "CustomerId", user.id).get(0);
		assertEquals("陈明", record.get("Name"));
		assertEquals(0.0, record.get("Sex"));
		assertEquals(175.0, record.get("Height"));
		assertEquals(doc.getString(R.string.bloodtype_a_text), record.get("BloodType"));
		View row = row(list.findViewById(R.id.healthList), "陈明|");
		row.findViewById(R.id.healthdoclist_layout).performClick(); // only the weight is changed: the record stays male
		doc = (HealthDocActivity) next(list);
		type(doc, R.id.healthdocpersonal_et_weight, "72");
		click(doc, R.id.healthdocpersonal_tv_update);
		// Saving only a new weight must keep the stored sex. The row is read again because the
		// save replaces it.
		assertEquals(0.0, server.store.where("HealthyRecords", "CustomerId", user.id).get(0).get("Sex"));
		row = row(list.findViewById(R.id.healthList), "陈明|");

		row.findViewById(R.id.healthdoclist_layout).performClick(); // the record's medical history: a new entry
		doc = (HealthDocActivity) next(list);
		((android.support.v4.view.ViewPager) doc.findViewById(R.id.viewPager)).setCurrentItem(1);
		settle();
		doc.findViewById(R.id.healthdochealthhistory_iv_add).performClick();
		Activity entry = next(doc);
		type(entry, R.id.createhealthdoc_edt_title, "腰椎MRI");
		click(entry, R.id.createhealthdoc_btn_submit);
		// A history entry with a title but no description is refused with this prompt.
		assertEquals(entry.getString(R.string.make_appointment_input_ms), shown());
		type(entry, R.id.createhealthdoc_edt_description, "L4/5椎间盘突出");
		click(entry, R.id.createhealthdoc_btn_submit);
		assertTrue(entry.isFinishing());
		Map<String, Object> history = server.store.where("MedicalRecords", "CustomerHealthyRecordId", record.get("Id")).get(0);
		assertEquals("腰椎MRI", history.get("Title"));
		assertEquals("L4/5椎间盘突出", history.get("Description"));

		// With the first record, this makes 12 records. At a page size of 10, as the check further
		// down expects, that is two pages.
		for (int i = 1; i <= 11; i++) server.store.insert("HealthyRecords", row("CustomerId", user.id, "Name", "档案" + i, "Sex", 0, "Age", 30)); // two pages
		// Refreshing and then loading more fills the list with both pages before the delete, which
		// is the case where a reload could double rows.
		list.onRefresh(null);
		settle();
		list.onLoadMore(null);
		settle();
		// A long press opens the delete screen. Its result is then handed back to the list through
		// `returnTo`.
		row(list.findViewById(R.id.healthList), "陈明|").performLongClick(); // delete a record after loading the second page
		Activity delete = next(list);
		click(delete, R.id.delete_tv_text);
		returnTo(list, delete);
		List<String> names = texts(list.findViewById(R.id.healthList), R.id.healthdoclist_tv_name);
		assertEquals(names.toString(), 10, names.size()); // page 1 again: the record is gone and no row is doubled
		assertFalse(names.contains("陈明"));
	}

	// ---- the doctor's side: studio, posts, the practice contract ----

	@Test
	public void createStudioWithServicesAndFees() throws Exception {
		Store.User doc = doctor("13917000041", "钱明");
		MainFragmentActivity main = tab(R.id.studioLayout); // a certified doctor without a studio sees the Studio tab's "start a studio"
		// `doctor` leaves the user certified but without a studio, which is why the create entry
		// is visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.studio_layout_create).getVisibility());
		main.findViewById(R.id.studio_start_tv).performClick();
		CreateDoctorStudioActivity create = (CreateDoctorStudioActivity) next(main);
		assertEquals("钱明" + create.getString(R.string.doctor_studio_text), text(create, R.id.createdoctorstudio_et_name)); // from the certificate
		// The hospital is filled from the certificate that `certified` seeded.
		assertEquals("市第一人民医院", text(create, R.id.createdoctorstudio_et_hospital));
		click(create, R.id.createdoctorstudio_tv_next);
		// The first missing item reported is the studio picture, before the introduction.
		assertEquals(create.getString(R.string.tips_input_studio_upload_pic), shown());
		click(create, R.id.createdoctorstudio_iv_icon);
		albumAndCrop(create);
		click(create, R.id.createdoctorstudio_tv_next);
		assertEquals(create.getString(R.string.createstudio_intro_input_text), shown());
		type(create, R.id.createdoctorstudio_et_introduction, "专注骨折术后康复");
		type(create, R.id.createdoctorstudio_et_adeptfield, "骨折、关节置换");
		((TextView) create.findViewById(R.id.createdoctorstudio_et_years)).setText("2010-07-01");
		tap(create.findViewById(R.id.functionList), f -> f.getFunctionId() == 0); // online consult
		tap(create.findViewById(R.id.functionList), f -> f.getFunctionId() == 3); // face diagnosis
		click(create, R.id.createdoctorstudio_tv_next);
		CreateDoctorStudioSubmitActivity submit = (CreateDoctorStudioSubmitActivity) next(create);
		click(submit, R.id.createdoctorstudio_tv_submit);
		assertEquals(submit.getString(R.string.createstudio_online_cinsult_fee_input_text), shown());
		// A lone "." is not a number. Submitting must show the fee prompt again instead of failing
		// to parse.
		type(submit, R.id.createdoctorstudio_et_online_consult, "."); // not a number: asked again, no crash
		click(submit, R.id.createdoctorstudio_tv_submit);
		assertEquals(submit.getString(R.string.createstudio_online_cinsult_fee_input_text), shown());
		type(submit, R.id.createdoctorstudio_et_online_consult, "25");
		click(submit, R.id.createdoctorstudio_tv_submit);
		// Once the consult fee is set, the treatment fee is the next required field.
		assertEquals(submit.getString(R.string.createstudio_treatexpense_input_text), shown());
		type(submit, R.id.treatExpenseET, "180");
		type(submit, R.id.createdoctorstudio_et_selfintro, "从医十五年");
		click(submit, R.id.createdoctorstudio_tv_submit);
		assertTrue(submit.isFinishing());

		Map<String, Object> studio = server.store.find("WorkRooms", "CustomerId", doc.id);
		assertEquals("钱明" + create.getString(R.string.doctor_studio_text), studio.get("Name"));
		assertEquals("专注骨折术后康复", studio.get("Description"));
		assertEquals(true, studio.get("IsOnlineConsult"));
		// Only the two tapped services are switched on, so video consult stays off.
		assertEquals(false, studio.get("IsVideoConsult"));
		assertEquals(25.0, studio.get("OnlineConsultExpense"));
		assertEquals(180.0, studio.get("TreatExpense"));
		assertEquals("从医十五年", studio.get("PersonalIntro"));
		// Seniority is counted in whole years between the typed date and today, so a part year is
		// dropped.
		assertEquals(java.time.Period.between(java.time.LocalDate.of(2010, 7, 1), java.time.LocalDate.now()).getYears(), studio.get("Seniority")); // 从业N年
		String logo = (String) ((Map<?, ?>) studio.get("Picture")).get("Url");
		assertTrue(server.store.files.containsKey(logo.substring(logo.lastIndexOf('/') + 1)));
	}

	@Test
	public void runStudioPendingAppointmentsAndConsults() throws Exception {
		Store.User patient = server.store.newUser("13917100042", "abc123");
		Store.User doc = certified("13917000042", "孙立");
		Map<String, Object> studio = studioOf(doc, "孙立骨科工作室");
		// `Status` 2 makes this appointment paid but not yet handled. Together with the paid
		// consult in status 0, it makes the studio badge read "2".
		server.store.insert("Appointments", row("SubscribeType", 2, "CustomerId", patient.id, "UserName", "周红", "UserPhone", patient.phone,
				"OrderDate", "2030-02-03", "Description", "膝盖痛", "WorkRoomId", studio.get("Id"), "Price", 100.0, "Status", 2, "RefoundStatus", 0));
		server.store.insert("OnlineConsults", row("ConsultTypeId", 1, "Title", "腰疼怎么办", "Content", "久坐腰疼", "WorkRoomId", studio.get("Id"),
				"CustomerId", patient.id, "OnlineConsultStatus", 0, "Expense", 20.0, "IsPaid", true));
		login(doc.phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		assertEquals("孙立骨科工作室", text(main, R.id.studiodetail_tv_studio));
		assertEquals("2", text(main, R.id.studioMsgCount)); // pending business: a paid consult and a paid appointment
		// Tile 3 opens the studio's appointment list, and tile 0 opens its online consults.
		tap(main.findViewById(R.id.functionList), f -> f.getFunctionId() == 3);
		StudioAppointmentListActivity appointments = (StudioAppointmentListActivity) next(main);
		// The row's texts begin with patient name, studio name and date, each followed by "|" as
		// `dump` writes them.
		assertTrue(dump(appointments.findViewById(R.id.recyclerView)).startsWith("周红|孙立骨科工作室|2030-02-03|"));
		tap(main.findViewById(R.id.functionList), f -> f.getFunctionId() == 0);
		OnlineConsultListActivity consults = (OnlineConsultListActivity) next(main);
		assertTrue(dump(consults.findViewById(R.id.onlineconsult_recyclerview)).startsWith("腰疼怎么办|"));
	}

	@Test
	public void publishStudioPostWithPicture() throws Exception {
		Store.User doc = certified("13917000043", "吴平");
		Map<String, Object> studio = studioOf(doc, "吴平工作室");
		login(doc.phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		// Tile 6 opens the studio's posts.
		tap(main.findViewById(R.id.functionList), f -> f.getFunctionId() == 6);
		StudioStatusNewListActivity posts = (StudioStatusNewListActivity) next(main);
		click(posts, R.id.createStatus);
		PublishStudioStatusActivity publish = (PublishStudioStatusActivity) next(posts);
		click(publish, R.id.publish);
		assertEquals(publish.getString(R.string.create_status_title_input_text), shown());
		// The first row of the photo grid holds the add button. Tapping it shows a popup whose
		// albums entry starts the media picker.
		rows(publish.findViewById(R.id.publishstudiostatus_tv_count_recycle), 20000).get(0).findViewById(R.id.photo_add).performClick();
		settle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		ArrayList<Media> chosen = new ArrayList<>();
		chosen.add(new Media(jpeg(new File(publish.getCacheDir(), "knee.jpg")).getPath(), "knee.jpg", 0, 1, 100, 1, "cache"));
		// The picker's result is delivered with its request code 19901026. The chosen files are
		// passed as the `select_result` list of `Media`.
		shadowOf(publish).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
		settle();
		type(publish, R.id.createStatusTitle, "膝关节术后第一周");
		type(publish, R.id.publishstudiostatus_et_content, "冰敷，抬高患肢。");
		click(publish, R.id.publish);
		assertEquals(publish.getString(R.string.studio_status_publish_success), shown());
		assertTrue(publish.isFinishing());

		// Posts are stored in `WorkRoomDynamics` with lower-case keys, which these lookups use as
		// they stand.
		Map<String, Object> post = server.store.where("WorkRoomDynamics", "workRoomId", studio.get("Id")).get(0);
		assertEquals("膝关节术后第一周", post.get("title"));
		assertEquals("冰敷，抬高患肢。", post.get("content"));
		String url = (String) ((Map<?, ?>) ((List<?>) post.get("fileList")).get(0)).get("Url");
		assertTrue(server.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
	}

	@Test
	public void signPracticeContract() throws Exception {
		Store.User doc = certified("13917000044", "赵强");
		studioOf(doc, "赵强工作室");
		login(doc.phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		// Tile 5 opens the practice area. Without a contract it first shows a notice, whose
		// confirm leads to the sign-up screen.
		tap(main.findViewById(R.id.functionList), f -> f.getFunctionId() == 5); // practice needs the contract: a notice leads to signing it
		confirmDialog();
		SignupActivity sign = (SignupActivity) next(main);
		click(sign, R.id.signup_btn_submit);
		assertEquals(sign.getString(R.string.empty_treatment), shown());
		// The fees are checked in turn: empty, then zero, then a value that is not a number. The
		// last two give the same prompt.
		type(sign, R.id.signup_edt_treatmentexp, "0");
		click(sign, R.id.signup_btn_submit);
		assertEquals(sign.getString(R.string.empty_treatment_0), shown());
		type(sign, R.id.signup_edt_treatmentexp, "."); // no number: refused, not a crash
		click(sign, R.id.signup_btn_submit);
		assertEquals(sign.getString(R.string.empty_treatment_0), shown());
		type(sign, R.id.signup_edt_treatmentexp, "300");
		type(sign, R.id.signup_edt_operationexp, "2000");
		click(sign, R.id.signup_btn_submit);
		// The treatment and operation fees are accepted, so the teaching fee is the next one asked
		// for.
		assertEquals(sign.getString(R.string.empty_teaching), shown());
		type(sign, R.id.signup_edt_teachingexp, "500");
		click(sign, R.id.signup_btn_submit);
		assertEquals(sign.getString(R.string.signup_success), shown());
		// After signing, the screen shows the contract as under review. Meanwhile the stored
		// `Contracts` row, keyed by the user id as a string, holds the three fees.
		assertEquals(sign.getString(R.string.certificate_Verifying), text(sign, R.id.sing_status));
		Map<String, Object> contract = server.store.find("Contracts", "UserId", "" + doc.id);
		assertEquals(300.0, contract.get("DiagnosisPrice"));
		assertEquals(2000.0, contract.get("OpsPrice"));
		assertEquals(500.0, contract.get("EducationPrice"));
		assertEquals(true, doc.profile.get("IsContract"));
	}

	// ---- practice orders ----

	@Test
	public void takeOperationOrder() throws Exception {
		DoctorAreaActivity area = practice("13917000045", "郑华");
		Store.User me = server.store.users.get("13917000045");
		click(area, R.id.practice_layout_dealwoperation);
		OperationListActivity list = (OperationListActivity) next(area);
		// Order 301 is a seeded operation request from another user, found by its sponsor name and
		// title.
		View row = row(list.findViewById(R.id.treatmentorder_recyclerview), "李秀兰|腰椎间盘突出手术会诊|"); // the seeded operation request
		row.findViewById(R.id.order_ll_bg).performClick();
		DealwithDetailActivity detail = (DealwithDetailActivity) next(list);
		assertEquals("腰椎间盘突出手术会诊", text(detail, R.id.dealwithdetail_tv_subject));
		click(detail, R.id.dealwithdetail_btn_qiangdan);
		// Taking the order is refused until the insurance terms are agreed.
		assertEquals(detail.getString(R.string.mytreatment_accept_submit_tips_insurance), shown());
		click(detail, R.id.agreeInsurance);
		click(detail, R.id.dealwithdetail_btn_agree);
		click(detail, R.id.dealwithdetail_btn_qiangdan);
		DealTimeActivity time = (DealTimeActivity) next(detail);
		click(time, R.id.dealwithdetail_btn_submit);
		assertEquals(time.getString(R.string.please_select_the_appointment_time_text), shown());
		ViewGroup times = (ViewGroup) time.findViewById(R.id.dealwithdetail_layout_adddealtime);
		// The time list may start empty, in which case one time row is added before its button can
		// be pressed.
		if (times.getChildCount() == 0) click(time, R.id.dealwithdetail_layout_add);
		times.getChildAt(0).findViewById(R.id.dealwithdetail_item_btn_dealtime).performClick();
		Calendar when = inDays(3, 9);
		pickTime(when);
		type(time, R.id.dealwithdetail_et_remark, "可以周末手术");
		click(time, R.id.dealwithdetail_btn_submit);
		assertEquals(time.getString(R.string.mytreatment_dealwithoperation_success), shown());
		assertEquals(MyTreatmentActivity.class.getName(), shadowOf(time).getNextStartedActivity().getComponent().getClassName());

		Map<String, Object> order = server.store.find("Orders", "Id", 301);
		assertEquals(1, order.get("StatusId"));
		Map<?, ?> taker = (Map<?, ?>) ((List<?>) order.get("Takers")).get(0);
		assertEquals(me.id, taker.get("DoctorId"));
		assertEquals("可以周末手术", taker.get("Remark"));
		// The offered time is stored in whole seconds, cut down to the minute. Because `inDays`
		// zeroes seconds and milliseconds, this equals the time in milliseconds divided by 1000.
		assertEquals(String.valueOf(when.getTimeInMillis() / 60000 * 60), ((List<?>) taker.get("TimeArray")).get(0));
	}

	@Test
	public void publishOperationRequest() throws Exception {
		DoctorAreaActivity area = practice("13917000046", "冯军");
		Store.User me = server.store.users.get("13917000046");
		click(area, R.id.practice_layout_askforoperation);
		MyAskForActivity ask = (MyAskForActivity) next(area);
		click(ask, R.id.myaskfor_tv_nondirectional);
		// The non-directed form reached from the operation entry comes preset to the operation
		// behaviour.
		assertEquals(ask.getString(R.string.appointment_operation_text), text(ask, R.id.aftreatment_nondirectional_edt_medicalbehavior));
		assertEquals("市第一人民医院", text(ask, R.id.aftreatment_nondirectional_tv_hospital)); // the doctor's own hospital
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		assertEquals(ask.getString(R.string.aftreatment_directional_inputtitle), shown());
		type(ask, R.id.aftreatment_nondirectional_edt_title, "髋关节置换手术");
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		assertEquals(ask.getString(R.string.aftreatment_directional_inputsummary), shown());
		type(ask, R.id.aftreatment_nondirectional_edt_summary, "患者女，70岁，股骨颈骨折。");
		type(ask, R.id.aftreatment_nondirectional_edt_explaination, "需全麻");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without an active network, the submit shows the network error and creates no order. The
		// check further down then shows that an emptied note is not sent.
		shadowOf(cm).setActiveNetworkInfo(null); // sent offline, then sent again without the note
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		assertEquals(ask.getString(R.string.label_network_error), shown());
		shadowOf(cm).setActiveNetworkInfo(network);
		type(ask, R.id.aftreatment_nondirectional_edt_explaination, "");
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		assertEquals(ask.getString(R.string.aftreatment_order_success), shown());
		assertEquals(MyTreatmentActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

		Map<String, Object> order = server.store.find("Orders", "Title", "髋关节置换手术");
		// `MedicalBehaviorId` 302 is the operation kind. The hospital name and address come from
		// the sponsor's certificate.
		assertEquals(302, order.get("MedicalBehaviorId")); // an operation
		assertEquals(me.id, order.get("SponsorId"));
		assertEquals(false, order.get("Directive"));
		assertEquals("市第一人民医院", order.get("HospitalName"));
		assertEquals("解放路1号", order.get("HospitalAddress"));
		assertEquals("患者女，70岁，股骨颈骨折。", order.get("Description"));
		assertNull(order.get("SpecialDesc")); // the removed note is not kept
	}

	@Test
	public void directedRequestReachesOnlyTheChosenDoctor() throws Exception {
		Store.User chosen = certified("13917100046", "蒋涛"), other = certified("13917300046", "沈平");
		for (Store.User d : new Store.User[]{chosen, other}) {
			// Both doctors need an approved contract, or neither could be chosen in the doctor
			// search.
			server.store.insert("Contracts", row("UserId", "" + d.id, "AuditState", 2, "DiagnosisPrice", 300.0, "OpsPrice", 2000.0, "EducationPrice", 500.0));
			d.profile.put("IsContract", true);
		}
		DoctorAreaActivity area = practice("13917200046", "韩梅");
		click(area, R.id.practice_layout_askforteaching);
		MyAskForActivity ask = (MyAskForActivity) next(area);
		click(ask, R.id.myaskfor_tv_directional);
		click(ask, R.id.aftreatment_directional_tv_doctor);
		Activity search = next(ask);
		type(search, R.id.searchdoctor_et_search, "蒋涛");
		click(search, R.id.searchdoctor_tv_search);
		row(search.findViewById(R.id.searchdoctor_recyclerview), "蒋涛|").findViewById(R.id.searchdoctor_ll_bg).performClick();
		// The search screen's result is handed back to the request form, which then shows the
		// chosen name.
		returnTo(ask, search);
		assertEquals("蒋涛", text(ask, R.id.aftreatment_directional_tv_doctor));
		type(ask, R.id.aftreatment_directional_edt_title, "关节镜手术带教");
		type(ask, R.id.aftreatment_directional_edt_summary, "为科室医生带教关节镜操作。");
		click(ask, R.id.aftreatment_directional_btn_submit);
		assertEquals(ask.getString(R.string.aftreatment_order_success), shown());
		Map<String, Object> order = server.store.find("Orders", "Title", "关节镜手术带教");
		assertEquals(true, order.get("Directive"));
		// `MedicalBehaviorId` 303 is the teaching kind, and `ReceiverId` is the doctor picked in
		// the search.
		assertEquals(303, order.get("MedicalBehaviorId"));
		assertEquals(chosen.id, order.get("ReceiverId"));

		// Deleting the stored login lets the next `login` act as a different user in the same app.
		StorageManager.getInstance(RuntimeEnvironment.getApplication()).deleteUserLoginInfo(); // the other doctor does not see it ...
		login(other.phone, "abc123");
		Activity list = open(TeachingListActivity.class);
		assertFalse(dump(list.getWindow().getDecorView()).contains("关节镜手术带教"));
		StorageManager.getInstance(RuntimeEnvironment.getApplication()).deleteUserLoginInfo(); // ... the chosen one does
		login(chosen.phone, "abc123");
		list = open(TeachingListActivity.class);
		assertTrue(dump(list.getWindow().getDecorView()).contains("关节镜手术带教"));
	}

	@Test
	public void chooseDoctorAndSeeSchedule() throws Exception {
		DoctorAreaActivity area = practice("13917000047", "褚亮");
		Store.User me = server.store.users.get("13917000047");
		Calendar when = inDays(1, 9);
		// The order carries the doctor's offered time in seconds. The schedule checks further down
		// expect that same time.
		Map<String, Object> order = takenOrder(me, "肩周炎康复治疗", when.getTimeInMillis() / 1000);
		click(area, R.id.practice_layout_notes);
		MyTreatmentActivity notes = (MyTreatmentActivity) next(area);
		View mine = row(notes.findViewById(R.id.myaftreatment_recyclerview), R.id.mytreatment_askfor_tv_answer);
		assertTrue(dump(mine), dump(mine).startsWith("肩周炎康复治疗|"));
		// The answer count reads "1" plus the accepted label, because `takenOrder` adds exactly
		// one taker.
		assertEquals("1" + notes.getString(R.string.numbers_accepted_text), ((TextView) mine.findViewById(R.id.mytreatment_askfor_tv_answer)).getText().toString());
		mine.findViewById(R.id.mytreatment_askfor_tv_answer).performClick();
		((List<Object>) order.get("Takers")).add(row("DoctorId", 2, "Remark", "可以", "TimeArray", new ArrayList<>())); // a doctor who offered no time
		ChooseDoctorActivity choose = (ChooseDoctorActivity) next(notes);
		View doctor = row(choose.findViewById(R.id.choosedoctor_recyclerview), R.id.choosedoctor_btn_choose);
		assertTrue(dump(doctor), dump(doctor).startsWith("王建国|"));
		click(choose, R.id.choosedoctor_btn_confirm);
		// Confirming before any doctor is chosen is refused with the time prompt.
		assertEquals(choose.getString(R.string.please_select_the_appointment_time_text), shown());
		doctor.findViewById(R.id.choosedoctor_btn_choose).performClick();
		settle();
		// Choosing the seeded doctor fills the time he offered, in `yyyy/MM/dd HH:mm`.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(when.getTime()), text(choose, R.id.choosedoctor_text_picktime)); // the time the doctor offered
		row(choose.findViewById(R.id.choosedoctor_recyclerview), "李秀兰|").findViewById(R.id.choosedoctor_btn_choose).performClick();
		settle();
		// Switching to the doctor without a time clears the field. Confirming is then refused, and
		// the order stays at status 1.
		assertEquals("", text(choose, R.id.choosedoctor_text_picktime)); // the first doctor's time is not kept for the second
		click(choose, R.id.choosedoctor_btn_confirm);
		assertEquals(choose.getString(R.string.please_select_the_appointment_time_text), shown());
		assertEquals(1, order.get("StatusId")); // nobody booked
		row(choose.findViewById(R.id.choosedoctor_recyclerview), "王建国|").findViewById(R.id.choosedoctor_btn_choose).performClick();
		settle();
		click(choose, R.id.choosedoctor_btn_confirm);
		Intent pay = shadowOf(choose).getNextStartedActivity();
		assertEquals(PayWaysActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("800", pay.getStringExtra("paymoney")); // the seeded doctor's price
		assertEquals(3, order.get("StatusId")); // to be paid
		assertEquals(1.0, order.get("ReceiverId"));
		// With the first order, this makes 21 orders.
		for (int i = 0; i < 20; i++) takenOrder(me, "订单" + i, when.getTimeInMillis() / 1000); // 21 orders: two pages
		MyaftreatmentFragment published = fragment(notes, MyaftreatmentFragment.class);
		published.onRefresh(null);
		settle();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The first load-more runs offline and fails. The second, back online, must still add page
		// 2 without losing or doubling rows.
		shadowOf(cm).setActiveNetworkInfo(null); // page 2 fails offline, then loads
		published.onLoadMore(null);
		settle();
		shadowOf(cm).setActiveNetworkInfo(network);
		published.onLoadMore(null);
		settle();
		// The adapter's count includes one header, so 21 orders give 22 items.
		assertEquals(22, ((RecyclerView) notes.findViewById(R.id.myaftreatment_recyclerview)).getAdapter().getItemCount()); // the header and 21 orders

		click(area, R.id.practice_layout_schedule);
		MyScheduleActivity schedule = (MyScheduleActivity) next(area);
		String week = dump(schedule.findViewById(R.id.recyclerview));
		// The schedule labels a day as month/day with a one-based month, followed by the treatment
		// text minus its first two characters.
		String day = (when.get(Calendar.MONTH) + 1) + "/" + when.get(Calendar.DAY_OF_MONTH);
		assertTrue(week, week.contains(day + "|" + schedule.getString(R.string.appointment_treatment_text).substring(2)));
		assertTrue(week, week.contains(new SimpleDateFormat("HH:mm").format(when.getTime())));
		Locale locale = Locale.getDefault();
		// The default locale is global to the JVM, so it is put back in `finally`. Otherwise later
		// tests would run with Monday-first weeks.
		Locale.setDefault(Locale.GERMANY); // a phone whose weeks start on Monday shows the same week
		try {
			assertEquals(week, dump(open(MyScheduleActivity.class).findViewById(R.id.recyclerview)));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void changeTimeCancelFinishAndRefund() throws Exception {
		DoctorAreaActivity area = practice("13917200047", "褚明");
		Store.User me = server.store.users.get("13917200047");
		// The balance starts at zero, so the refund check at the end reads exactly the refunded
		// 800.
		me.balance = 0;
		long soon = inDays(2, 10).getTimeInMillis() / 1000, past = inDays(-1, 10).getTimeInMillis() / 1000;
		Map<String, Object> toPay = takenOrder(me, "待付款订单", soon), visited = takenOrder(me, "已就诊订单", past), paid = takenOrder(me, "已付款订单", soon);
		// Status 3 is to be paid. Status 4 is paid, and `visited` has its deal time in the past,
		// which turns its action button into "finished".
		toPay.putAll(row("StatusId", 3, "Amount", "800", "ReceiverId", 1, "DealTime", "" + soon));
		visited.putAll(row("StatusId", 4, "Amount", "800", "ReceiverId", 1, "DealTime", "" + past, "PaidBy", me.id));
		paid.putAll(row("StatusId", 4, "Amount", "800", "ReceiverId", 1, "DealTime", "" + soon, "PaidBy", me.id));
		click(area, R.id.practice_layout_notes);
		MyTreatmentActivity notes = (MyTreatmentActivity) next(area);

		MyaftreatmentDetailActivity detail = detail(notes, "待付款订单"); // ask the doctor for another time, then cancel
		click(detail, R.id.btnChange);
		Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
		long later = inDays(10, 15).getTimeInMillis() / 1000;
		// The time chooser's result comes back with result code 2. The new time is passed in
		// seconds as a string under `TimeMillis`.
		shadowOf(detail).receiveResult(choose, 2, new Intent().putExtra("TimeMillis", "" + later));
		confirmDialog();
		assertEquals(detail.getString(R.string.change_appointment_time_success_text), shown());
		// `Confirmed` 2 means the change waits for the doctor's consent, and the proposed time is
		// stored in `PracticeDateOnUtc`.
		assertEquals(2, toPay.get("Confirmed")); // waits for the doctor's consent
		assertEquals("" + later, toPay.get("PracticeDateOnUtc"));
		detail = detail(notes, "待付款订单");
		click(detail, R.id.btnCancel);
		confirmDialog();
		assertEquals(detail.getString(R.string.cancel_order_success_text), shown());
		// Cancelling an unpaid order sets status 7.
		assertEquals(7, toPay.get("StatusId"));

		detail = detail(notes, "已就诊订单"); // finish a visit that took place
		assertEquals(detail.getString(R.string.treatment_finished_text), text(detail, R.id.btnPay));
		click(detail, R.id.btnPay);
		confirmDialog();
		assertEquals(detail.getString(R.string.order_finish), shown());
		// Finishing a past visit sets status 5.
		assertEquals(5, visited.get("StatusId"));

		detail = detail(notes, "已付款订单"); // cancel a paid order, then apply for the refund
		click(detail, R.id.btnCancel);
		confirmDialog();
		// Cancelling a paid order sets status 9. The reopened detail then offers a refund, which
		// sets status 10 and returns the `Amount` of 800 to the sponsor's balance.
		assertEquals(9, paid.get("StatusId"));
		detail = detail(notes, "已付款订单");
		assertEquals(detail.getString(R.string.apply_for_refund_text), text(detail, R.id.btnPay));
		click(detail, R.id.btnPay);
		assertEquals(detail.getString(R.string.apply_refund_success_text), shown());
		assertEquals(10, paid.get("StatusId"));
		assertEquals(800, me.balance, 0.001);
	}

	@Test
	public void payOnBehalfByAnotherUser() throws Exception {
		Store.User payer = server.store.newUser("13917100048", "abc123");
		payer.balance = 1000;
		payer.payPassword = "123456";
		DoctorAreaActivity area = practice("13917000048", "卫东");
		Store.User me = server.store.users.get("13917000048");
		long when = inDays(2, 15).getTimeInMillis() / 1000;
		Map<String, Object> order = takenOrder(me, "网球肘治疗", when);
		// Status 3 with a receiver set puts the order in the to-be-paid state, where the detail's
		// pay button leads to the payment methods.
		order.putAll(row("StatusId", 3, "Status", "待支付", "Amount", "800", "ReceiverId", 1, "DealTime", "" + when)); // the doctor is chosen
		click(area, R.id.practice_layout_notes);
		MyTreatmentActivity notes = (MyTreatmentActivity) next(area);
		row(notes.findViewById(R.id.myaftreatment_recyclerview), R.id.mytreatment_askfor_item_layout).findViewById(R.id.mytreatment_askfor_item_layout).performClick();
		MyaftreatmentDetailActivity detail = (MyaftreatmentDetailActivity) next(notes);
		click(detail, R.id.btnPay);
		PayWaysActivity ways = (PayWaysActivity) next(detail);
		click(ways, R.id.steadPay);
		click(ways, R.id.positive);
		// The agent phone is checked in turn: empty, then the sponsor's own phone, which is
		// refused.
		assertEquals(ways.getString(R.string.empty_pay_other), shown());
		type(ways, R.id.steadPayPhone, me.phone);
		click(ways, R.id.positive);
		assertEquals(ways.getString(R.string.agentpay_no_self), shown());
		type(ways, R.id.steadPayPhone, payer.phone);
		click(ways, R.id.positive);
		TipsActivity tips = (TipsActivity) next(ways);
		assertTrue(text(tips, R.id.tips_text).contains(payer.phone));
		click(tips, R.id.tips_tv_positive);
		assertEquals(tips.getString(R.string.the_payment_set_has_been_successful_please_notify_the_payer_to_pay_text, payer.phone), shown());
		assertTrue(tips.isFinishing());
		// Confirming records the payer as the order's agent. That is what lists the order in the
		// payer's to-pay list.
		assertEquals(payer.id, order.get("AgentCustomerId"));

		StorageManager.getInstance(RuntimeEnvironment.getApplication()).deleteUserLoginInfo(); // the sponsor logs out
		login(payer.phone, "abc123");
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_daizhifu_layout).performClick();
		SteadPaymentActivity list = (SteadPaymentActivity) next(main);
		ListView orders = (ListView) list.findViewById(R.id.listview);
		// The list adapter's first item is a header, so position 1 is the first order.
		assertEquals(2, orders.getAdapter().getCount()); // a header and the order
		orders.performItemClick(null, 1, 1);
		MySteadPaymentDetailActivity toPay = (MySteadPaymentDetailActivity) next(list);
		assertEquals("网球肘治疗", text(toPay, R.id.treatmentdetail_tv_subject));
		click(toPay, R.id.treatmentdetail_btn_pay);
		PayActivity pay = (PayActivity) next(toPay);
		// Paying on another's behalf uses change type 2301.
		assertEquals(2301, pay.getIntent().getIntExtra("changeTypeId", 0));
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		InputDialog password = (InputDialog) ShadowDialog.getLatestDialog();
		password.getInputText().setText("123456");
		((View) ReflectionHelpers.getField(password, "mOk")).performClick();
		settle();
		assertEquals(pay.getString(R.string.payment_success_text), shown());
		// The wallet pays the 800 `Amount`, which leaves 200 of the payer's 1000.
		assertEquals(200, payer.balance, 0.001);
		// The pay screen's result is handed back to the detail screen, which closes on it.
		shadowOf(toPay).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		settle();
		assertTrue(toPay.isFinishing());
		open(SteadPaymentActivity.class); // back on the list, which reloads
		assertEquals(4, order.get("StatusId")); // paid
		assertEquals(payer.id, order.get("PaidBy"));

		// an order at a hospital that the stored basic data lacks still shows and opens
		Map<String, Object> far = takenOrder(me, "膝关节康复", when);
		// `HospitalId` 99999 is not in the stored basic data. The order must still be listed and
		// open without a hospital name.
		far.putAll(row("StatusId", 3, "Status", "待支付", "Amount", "300", "ReceiverId", 1, "DealTime", "" + when, "HospitalId", 99999, "AgentCustomerId", payer.id));
		list = open(SteadPaymentActivity.class);
		orders = (ListView) list.findViewById(R.id.listview);
		assertEquals(3, orders.getAdapter().getCount());
		// With this order added, the list holds a header and two orders. Position 1 must be this
		// newest one.
		orders.performItemClick(null, 1, 1); // the newest order comes first
		toPay = (MySteadPaymentDetailActivity) next(list);
		assertEquals("膝关节康复", text(toPay, R.id.treatmentdetail_tv_subject));
	}

	// ---- helpers ----

	/** A user whom the certification review approved as a doctor (not yet logged in). */
	private static Store.User certified(String phone, String name) {
		Store.User user = server.store.newUser(phone, "abc123");
		// `AuditState` 2 marks the certificate as approved. `UserId` is stored as a string, as the
		// app's lookups expect.
		server.store.insert("Certificates", row("UserId", "" + user.id, "AuditState", 2, "RealName", name, "Hospital", "市第一人民医院", "HospitalId", 1,
				"HospitalAddress", "解放路1号", "Subject", "骨科", "SubjectId", 21, "Title", "主治医师"));
		user.profile.put("WorkRoomTypeId", 1); // as the review leaves a doctor: a studio of his own to open
		return user;
	}

	/** A certified doctor, logged in. */
	private static Store.User doctor(String phone, String name) {
		certified(phone, name);
		return login(phone, "abc123");
	}

	/** The doctor's studio, as creating it leaves it in the stand-in. */
	private static Map<String, Object> studioOf(Store.User doc, String name) {
		Map<String, Object> studio = server.store.insert("WorkRooms", row("CustomerId", doc.id, "Name", name, "CreateCustomerName", name.substring(0, 2),
				"Hospital", "市第一人民医院", "WookRoomTypeId", 1, "WorkRoomAuditStatusId", 2, "IsShowApp", true,
				"IsOnlineConsult", true, "IsFaceDiagnose", true, "OnlineConsultExpense", 20.0, "TreatExpense", 100.0));
		// Linking the studio id and its audit state in the profile makes the studio tab show this
		// studio instead of the create entry.
		doc.profile.put("WorkRoomId", studio.get("Id"));
		doc.profile.put("WorkRoomAuditId", 2);
		return studio;
	}

	/** A doctor with a studio who signed the practice contract, on the practice screen (Studio tab, territory tile). */
	private static DoctorAreaActivity practice(String phone, String name) throws Exception {
		open(LoadActivity.class); // the launch imports the bundled basic data (hospitals, districts) that the order screens read
		Store.User doc = certified(phone, name);
		// An approved contract and `IsContract` let tile 5 open the practice area directly,
		// without the signing notice.
		server.store.insert("Contracts", row("UserId", "" + doc.id, "AuditState", 2, "DiagnosisPrice", 300.0, "OpsPrice", 2000.0, "EducationPrice", 500.0));
		doc.profile.put("IsContract", true);
		studioOf(doc, name + "工作室");
		login(phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		tap(main.findViewById(R.id.functionList), f -> f.getFunctionId() == 5);
		return (DoctorAreaActivity) next(main);
	}

	/** A practice order the user published, which the seeded doctor 王建国 (Id 1) took for the given time (seconds). */
	private static Map<String, Object> takenOrder(Store.User sponsor, String title, long time) {
		// The order starts as taken (status 1), with `Amount` "0" and `ReceiverId` 0, meaning no
		// doctor chosen yet. `CreatedTime` is now in seconds.
		Map<String, Object> order = server.store.insert("Orders", row("MedicalBehaviorId", 301, "Directive", false, "SponsorId", sponsor.id, "SponsorName", "发布人",
				"Mobile", sponsor.phone, "StatusId", 1, "Status", "已接单", "Amount", "0", "Title", title, "HospitalId", 1, "Description", "需要康复治疗",
				"ReceiverId", 0, "CreatedTime", "" + System.currentTimeMillis() / 1000));
		// The order number is built from the stored `Id`, for example "PO305" for `Id` 305.
		order.put("OrderNumber", "PO" + order.get("Id"));
		List<Object> takers = new ArrayList<>();
		List<Object> times = new ArrayList<>();
		times.add("" + time);
		// The seeded doctor offers the single given time, kept as a string in seconds.
		takers.add(row("DoctorId", 1, "Remark", "可以", "TimeArray", times));
		order.put("Takers", takers);
		return order;
	}

	/** The detail of the order of that title, opened from the user's published orders. */
	private static MyaftreatmentDetailActivity detail(MyTreatmentActivity notes, String title) throws Exception {
		// Tapping the title makes the list load again, so rows changed in the store since the last
		// load show their new state.
		click(notes, R.id.appointmentTitle); // reloads the list
		row(notes.findViewById(R.id.myaftreatment_recyclerview), title + "|").findViewById(R.id.mytreatment_askfor_item_layout).performClick();
		return (MyaftreatmentDetailActivity) next(notes);
	}

	private static String shown() {
		Toast t = ShadowToast.getLatestToast();
		// The app's own toast class keeps its text in a separate view. Other toasts fall back to
		// the shared `toast` helper.
		return t instanceof MyToast ? ((MyToast) t).getMsgText().getText().toString() : toast();
	}

	/** The texts of a view and its children, each followed by "|". */
	private static String dump(View v) {
		// A `TextView` (buttons and edit fields included) adds its text plus "|" and is not
		// descended into. Other leaf views add nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		if (!(v instanceof ViewGroup)) return "";
		StringBuilder b = new StringBuilder();
		// Children are visited depth-first in layout order, so a row with name, studio and date
		// texts yields "周红|孙立骨科工作室|2030-02-03|".
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** The first row of a list that holds the view. */
	private static View row(View list, int id) {
		// Rows are scanned in list order and the first match wins. If none matches, the test fails
		// with an `AssertionError`.
		for (View r : rows(list, 20000)) if (r.findViewById(id) != null) return r;
		throw new AssertionError("no row with the view");
	}

	/** The first row of a list whose texts begin so. */
	private static View row(View list, String texts) {
		// This compares prefixes of `dump`, so a title followed by "|" matches that whole first
		// text and not a longer title that starts with it.
		for (View r : rows(list, 20000)) if (dump(r).startsWith(texts)) return r;
		throw new AssertionError("no row " + texts);
	}

	/** Taps the studio function tile that passes the test, as the tile list's item click does. */
	private static void tap(View list, Predicate<StudioFunctionsInfo> which) {
		BaseQuickAdapter a = (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
		// The tiles load in the background, so the loop waits until the adapter holds data.
		await(() -> !a.getData().isEmpty());
		for (int i = 0; i < a.getData().size(); i++) {
			if (which.test((StudioFunctionsInfo) a.getItem(i))) {
				// The adapter's stored item-click listener is called with the tile's position and
				// no view, just as a real tap on that tile would call it.
				ReflectionHelpers.<BaseQuickAdapter.OnItemClickListener>getField(a, "mOnItemClickListener").onItemClick(a, null, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no such tile");
	}

	/** Chooses a date (and time, if the picker has one) in the picker dialog the screen shows. */
	private static void pickTime(Calendar when) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The pickers share one parent. Child 0 is the `DatePicker`, and a second child, if any,
		// is the `TimePicker`.
		ViewGroup pickers = (ViewGroup) find(d.getWindow().getDecorView(), DatePicker.class).getParent();
		((DatePicker) pickers.getChildAt(0)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		if (pickers.getChildCount() > 1) {
			((TimePicker) pickers.getChildAt(1)).setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
			((TimePicker) pickers.getChildAt(1)).setCurrentMinute(when.get(Calendar.MINUTE));
		}
		// Pressing the positive button makes the screen read the pickers. `settle` then lets it
		// apply the choice.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static Calendar inDays(int days, int hour) {
		Calendar c = Calendar.getInstance();
		// Adding days rolls over month and year ends. Hour and minute are then fixed, so
		// `inDays(7, 9)` is 09:30:00.000 seven days from now.
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 30);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Picks a picture in the album from the chooser the screen shows, and crops it square. */
	private static void albumAndCrop(Activity screen) throws Exception {
		// Storage permissions are granted first, so the gallery choice starts the picker instead
		// of asking for them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picker returns a file `Uri` to a freshly written JPEG. The screen then starts a crop
		// request.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(screen.getCacheDir(), "picked.jpg")))));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// No crop app runs under the test, so a JPEG is written at the crop's `EXTRA_OUTPUT` path
		// before the `RESULT_OK` result is delivered.
		jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
	}
}
