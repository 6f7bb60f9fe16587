package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.CreateAppointmentActivity;
import com.beldaren.app.activity.AppointmentActivity;
import com.beldaren.app.activity.CreateDoctorStudioActivity;
import com.beldaren.app.activity.CreateDoctorStudioSubmitActivity;
import com.beldaren.app.activity.HealthDocActivity;
import com.beldaren.app.activity.HealthDocListActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.SignupActivity;
import com.beldaren.app.activity.DealTimeActivity;
import com.beldaren.app.activity.DealwithDetailActivity;
import com.beldaren.app.activity.DoctorAreaActivity;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.activity.MyAskForActivity;
import com.beldaren.app.activity.ChooseDoctorActivity;
import com.beldaren.app.activity.MyScheduleActivity;
import com.beldaren.app.activity.PayWaysActivity;
import com.beldaren.app.activity.MyaftreatmentDetailActivity;
import com.beldaren.app.activity.MySteadPaymentDetailActivity;
import com.beldaren.app.activity.SteadPaymentActivity;
import com.beldaren.app.activity.TipsActivity;
import com.beldaren.app.view.InputDialog;
import org.robolectric.util.ReflectionHelpers;
import com.beldaren.app.activity.MyTreatmentActivity;
import com.beldaren.app.activity.OperationListActivity;
import com.beldaren.app.activity.PublishStudioStatusActivity;
import com.beldaren.app.activity.StudioStatusNewListActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.beldaren.app.activity.StudioAppointmentListActivity;
import com.beldaren.app.activity.OnlineConsultListActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.beans.StudioFunctionsInfo;
import com.beldaren.app.view.MyToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.standin.Store;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J38-J48: appointments, health records, my studio, its posts, the practice contract and practice orders. */
public class StudioAndPracticeJobsTest extends JobTest {

	/** The rows a list shows, laid out as on a phone screen. */
	private static List<View> rows(View list) {
		RecyclerView r = (RecyclerView) list;
		r.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		r.layout(0, 0, 20000, 20000);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < r.getChildCount(); i++) out.add(r.getChildAt(i));
		return out;
	}

	/** The first row of a list that holds the view. */
	private static View row(View list, int id) {
		for (View r : rows(list)) if (r.findViewById(id) != null) return r;
		throw new AssertionError("no row with the view");
	}

	/** Taps the row of a list whose item passes the test, as the list's item click does. */
	private static <T> void tap(View list, Class<T> type, java.util.function.Predicate<T> which) {
		BaseQuickAdapter a = (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
		for (int i = 0; i < a.getData().size(); i++) {
			if (which.test(type.cast(a.getItem(i)))) {
				a.getOnItemClickListener().onItemClick(a, null, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no such row in " + a.getData());
	}

	private static String shown() {
		Toast t = ShadowToast.getLatestToast();
		return t instanceof MyToast ? ((MyToast) t).getMsgText().getText().toString() : toast();
	}

	/** A certified doctor (as the certification review leaves one), logged in. */
	private static Store.User doctor(String phone, String name) {
		Store.User u = server.store.newUser(phone, "abc123");
		server.store.insert("Certificates", new java.util.LinkedHashMap<>(java.util.Map.of("UserId", "" + u.id, "AuditState", 2, "RealName", name,
				"Hospital", "市第一人民医院", "HospitalId", 1, "HospitalAddress", "解放路1号", "Subject", "骨科", "SubjectId", 21, "Title", "主治医师")));
		u.profile.put("WorkRoomTypeId", 1);
		return login(phone, "abc123");
	}

	private static MainFragmentActivity tab(int id) {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		click(main, id);
		return main;
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_dialog_ok).performClick();
		settle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bookAppointment() throws Exception {
		Store.User user = login("13917000038", "abc123");
		StudioDetailActivity studio = open(StudioDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StudioDetailActivity.class).putExtra("studioId", 101));
		tap(studio.findViewById(R.id.functionList), StudioFunctionsInfo.class, f -> f.getFunctionId() == 3);
		System.out.println("DBG menu " + text(studio, R.id.consultMenuInfo));
		click(studio, R.id.consultMenuCreate);
		CreateAppointmentActivity book = (CreateAppointmentActivity) next(studio);
		System.out.println("DBG title " + text(book, R.id.titleName));
		click(book, R.id.appointmentCommit);
		System.out.println("DBG empty " + shown());
		type(book, R.id.appointmentName, "陈明");
		type(book, R.id.appointmentPhone, "1391700003");
		((TextView) book.findViewById(R.id.appointmentDate)).setText("2030-01-02");
		type(book, R.id.appointmentDesc, "腰痛两周");
		click(book, R.id.appointmentCommit);
		System.out.println("DBG badphone " + shown());
		type(book, R.id.appointmentPhone, "13917000038");
		click(book, R.id.appointmentCommit);
		System.out.println("DBG store " + server.store.table("Appointments"));
		Intent pay = shadowOf(book).getNextStartedActivity();
		System.out.println("DBG pay " + pay + " " + (pay == null ? null : pay.getExtras()));
	}

	@Test
	public void myAppointments() throws Exception {
		Store.User user = login("13917000039", "abc123");
		Map<String, Object> a = server.store.insert("Appointments", new java.util.LinkedHashMap<>(java.util.Map.of("SubscribeType", 2, "CustomerId", user.id,
				"UserName", "陈明", "UserPhone", "13917000039", "OrderDate", "2030-01-02", "Description", "腰痛", "WorkRoomId", 101, "Price", 200.0, "Status", 1, "RefoundStatus", 0)));
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_myyuyue_layout).performClick();
		AppointmentActivity list = (AppointmentActivity) next(main);
		List<View> rows = rows(list.findViewById(R.id.recyclerView));
		System.out.println("DBG rows " + rows.size());
		if (rows.isEmpty()) return;
		System.out.println("DBG row " + dump(rows.get(0)));
		rows.get(0).findViewById(R.id.complete_btn).performClick();
		settle();
		Intent pay = shadowOf(list).getNextStartedActivity();
		System.out.println("DBG pay " + pay + " " + (pay == null ? null : pay.getExtras()));
		rows.get(0).findViewById(R.id.cancel_btn).performClick();
		settle();
		confirm();
		System.out.println("DBG after " + a + " " + shown());
		System.out.println("DBG row " + dump(rows(list.findViewById(R.id.recyclerView)).get(0)));
	}

	private static String dump(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		if (!(v instanceof android.view.ViewGroup)) return "";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	@Test
	public void healthRecords() throws Exception {
		Store.User user = login("13917000040", "abc123");
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_healthdoc_layout).performClick();
		HealthDocListActivity list = (HealthDocListActivity) next(main);
		click(list, R.id.healthdoclist_iv_add);
		HealthDocActivity doc = (HealthDocActivity) next(list);
		click(doc, R.id.healthdocpersonal_tv_update);
		System.out.println("DBG empty " + shown());
		type(doc, R.id.healthdocpersonal_et_name, "陈明");
		type(doc, R.id.healthdocpersonal_et_age, "40");
		type(doc, R.id.healthdocpersonal_et_height, "175");
		type(doc, R.id.healthdocpersonal_et_weight, "70");
		click(doc, R.id.healthdocpersonal_tv_update);
		System.out.println("DBG blood " + shown());
		((TextView) doc.findViewById(R.id.healthdocpersonal_et_bloodtype)).setText("A型");
		click(doc, R.id.healthdocpersonal_tv_update);
		System.out.println("DBG saved " + shown() + " " + doc.isFinishing() + " " + server.store.table("HealthyRecords"));
		settle();
		List<View> rows = rows(list.findViewById(R.id.healthList));
		System.out.println("DBG list " + rows.size() + " " + (rows.isEmpty() ? "" : dump(rows.get(0))));
	}

	@Test
	public void signContract() throws Exception {
		Store.User doc = doctor("13917000044", "赵医生");
		SignupActivity sign = open(SignupActivity.class);
		click(sign, R.id.signup_btn_submit);
		System.out.println("DBG empty " + shown());
		type(sign, R.id.signup_edt_treatmentexp, "0");
		click(sign, R.id.signup_btn_submit);
		System.out.println("DBG zero " + shown());
		type(sign, R.id.signup_edt_treatmentexp, "300");
		type(sign, R.id.signup_edt_operationexp, "2000");
		type(sign, R.id.signup_edt_teachingexp, "500");
		click(sign, R.id.signup_btn_submit);
		System.out.println("DBG signed " + shown() + " " + text(sign, R.id.sing_status) + " " + server.store.table("Contracts") + " " + doc.profile);
	}

	/** A small JPEG picture, as a camera or the album would hand over. */
	private static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Picks a picture in the album from the chooser the screen shows, and crops it square. */
	private static void albumAndCrop(Activity screen) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(screen.getCacheDir(), "picked.jpg")))));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
	}

	@Test
	public void createStudio() throws Exception {
		Store.User doc = doctor("13917000041", "钱医生");
		MainFragmentActivity main = tab(R.id.studioLayout);
		System.out.println("DBG studio tab " + main.findViewById(R.id.studioLayout).getVisibility() + " create " + main.findViewById(R.id.studio_layout_create).getVisibility());
		main.findViewById(R.id.studio_start_tv).performClick();
		CreateDoctorStudioActivity create = (CreateDoctorStudioActivity) next(main);
		System.out.println("DBG prefilled " + text(create, R.id.createdoctorstudio_et_name) + " " + text(create, R.id.createdoctorstudio_et_hospital));
		click(create, R.id.createdoctorstudio_tv_next);
		System.out.println("DBG nopic " + shown());
		click(create, R.id.createdoctorstudio_iv_icon);
		albumAndCrop(create);
		click(create, R.id.createdoctorstudio_tv_next);
		System.out.println("DBG nointro " + shown());
		type(create, R.id.createdoctorstudio_et_introduction, "专注骨折术后康复");
		type(create, R.id.createdoctorstudio_et_adeptfield, "骨折、关节置换");
		((TextView) create.findViewById(R.id.createdoctorstudio_et_years)).setText("2010-07-01");
		tap(create.findViewById(R.id.functionList), StudioFunctionsInfo.class, f -> f.getFunctionId() == 0);
		tap(create.findViewById(R.id.functionList), StudioFunctionsInfo.class, f -> f.getFunctionId() == 3);
		click(create, R.id.createdoctorstudio_tv_next);
		System.out.println("DBG next " + shown());
		CreateDoctorStudioSubmitActivity submit = (CreateDoctorStudioSubmitActivity) next(create);
		click(submit, R.id.createdoctorstudio_tv_submit);
		System.out.println("DBG nofee " + shown());
		type(submit, R.id.createdoctorstudio_et_online_consult, "25");
		type(submit, R.id.treatExpenseET, "180");
		type(submit, R.id.createdoctorstudio_et_selfintro, "从医十五年");
		click(submit, R.id.createdoctorstudio_tv_submit);
		System.out.println("DBG submitted " + shown() + " " + submit.isFinishing() + " " + server.store.find("WorkRooms", "CustomerId", doc.id) + " " + doc.profile);
	}

	/** A doctor's studio, as creating it leaves it in the stand-in. */
	private static Map<String, Object> studioOf(Store.User doc, String name) {
		Map<String, Object> w = server.store.insert("WorkRooms", new java.util.LinkedHashMap<>(java.util.Map.of("CustomerId", doc.id, "Name", name,
				"CreateCustomerName", "孙医生", "Hospital", "市第一人民医院", "WookRoomTypeId", 1, "WorkRoomAuditStatusId", 2, "IsShowApp", true,
				"IsOnlineConsult", true, "IsFaceDiagnose", true, "OnlineConsultExpense", 20.0)));
		w.put("TreatExpense", 100.0);
		doc.profile.put("WorkRoomId", w.get("Id"));
		doc.profile.put("WorkRoomAuditId", 2);
		return w;
	}

	@Test
	public void runStudio() throws Exception {
		Store.User patient = server.store.newUser("13917100042", "abc123");
		Store.User doc = server.store.newUser("13917000042", "abc123");
		server.store.insert("Certificates", new java.util.LinkedHashMap<>(java.util.Map.of("UserId", "" + doc.id, "AuditState", 2, "RealName", "孙医生")));
		doc.profile.put("WorkRoomTypeId", 1);
		Map<String, Object> w = studioOf(doc, "孙医生骨科工作室");
		server.store.insert("Appointments", new java.util.LinkedHashMap<>(java.util.Map.of("SubscribeType", 2, "CustomerId", patient.id,
				"UserName", "周红", "UserPhone", "13917100042", "OrderDate", "2030-02-03", "Description", "膝盖痛", "WorkRoomId", w.get("Id"), "Price", 100.0, "Status", 2, "RefoundStatus", 0)));
		server.store.insert("OnlineConsults", new java.util.LinkedHashMap<>(java.util.Map.of("ConsultTypeId", 1, "Title", "腰疼怎么办", "Content", "久坐腰疼",
				"WorkRoomId", w.get("Id"), "CustomerId", patient.id, "OnlineConsultStatus", 0, "Expense", 20.0, "IsPaid", true)));
		login(doc.phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		System.out.println("DBG studio " + text(main, R.id.studiodetail_tv_studio) + " badge " + text(main, R.id.studioMsgCount));
		View tiles = main.findViewById(R.id.functionList);
		BaseQuickAdapter a = (BaseQuickAdapter) ((RecyclerView) tiles).getAdapter();
		for (Object f : a.getData()) System.out.println("DBG tile " + ((StudioFunctionsInfo) f).getFunctionId() + " " + ((StudioFunctionsInfo) f).isOpen() + " " + ((StudioFunctionsInfo) f).getMessageCount());
		tap(tiles, StudioFunctionsInfo.class, f -> f.getFunctionId() == 3);
		StudioAppointmentListActivity appointments = (StudioAppointmentListActivity) next(main);
		System.out.println("DBG appts " + dump(rows(appointments.findViewById(R.id.recyclerView)).get(0)));
		tap(tiles, StudioFunctionsInfo.class, f -> f.getFunctionId() == 0);
		OnlineConsultListActivity consults = (OnlineConsultListActivity) next(main);
		List<View> rows = rows(consults.findViewById(R.id.onlineconsult_recyclerview));
		System.out.println("DBG consults " + rows.size() + " " + (rows.isEmpty() ? "" : dump(rows.get(0))));
	}

	@Test
	public void publishPost() throws Exception {
		Store.User doc = server.store.newUser("13917000043", "abc123");
		server.store.insert("Certificates", new java.util.LinkedHashMap<>(java.util.Map.of("UserId", "" + doc.id, "AuditState", 2, "RealName", "吴医生")));
		doc.profile.put("WorkRoomTypeId", 1);
		Map<String, Object> w = studioOf(doc, "吴医生工作室");
		login(doc.phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		tap(main.findViewById(R.id.functionList), StudioFunctionsInfo.class, f -> f.getFunctionId() == 6);
		StudioStatusNewListActivity posts = (StudioStatusNewListActivity) next(main);
		click(posts, R.id.createStatus);
		PublishStudioStatusActivity publish = (PublishStudioStatusActivity) next(posts);
		click(publish, R.id.publish);
		System.out.println("DBG notitle " + shown());
		rows(publish.findViewById(R.id.publishstudiostatus_tv_count_recycle)).get(0).findViewById(R.id.photo_add).performClick();
		settle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		System.out.println("DBG pick " + pick);
		ArrayList<Media> chosen = new ArrayList<>();
		chosen.add(new Media(jpeg(new File(publish.getCacheDir(), "knee.jpg")).getPath(), "knee.jpg", 0, 1, 100, 1, "cache"));
		shadowOf(publish).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
		settle();
		type(publish, R.id.createStatusTitle, "膝关节术后第一周");
		type(publish, R.id.publishstudiostatus_et_content, "冰敷，抬高患肢。");
		click(publish, R.id.publish);
		System.out.println("DBG published " + shown() + " " + publish.isFinishing() + " " + server.store.where("WorkRoomDynamics", "workRoomId", w.get("Id")));
	}

	/** A certified doctor who signed the practice contract and runs a studio, on the practice screen (Studio tab, territory tile). */
	private static DoctorAreaActivity practice(String phone, String name) throws Exception {
		open(LoadActivity.class); // the launch imports the bundled basic data (hospitals, districts) the order lists read
		Store.User doc = doctor(phone, name);
		server.store.insert("Contracts", new java.util.LinkedHashMap<>(java.util.Map.of("UserId", "" + doc.id, "AuditState", 2,
				"DiagnosisPrice", 300.0, "OpsPrice", 2000.0, "EducationPrice", 500.0)));
		doc.profile.put("IsContract", true);
		studioOf(doc, name + "工作室");
		login(phone, "abc123");
		MainFragmentActivity main = tab(R.id.studioLayout);
		tap(main.findViewById(R.id.functionList), StudioFunctionsInfo.class, f -> f.getFunctionId() == 5);
		return (DoctorAreaActivity) next(main);
	}

	/** Chooses a date and time in the picker dialog the screen shows. */
	private static void pickTime(Calendar when) {
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		android.view.ViewGroup v = (android.view.ViewGroup) ((android.widget.DatePicker) find(d.getWindow().getDecorView(), android.widget.DatePicker.class)).getParent();
		((android.widget.DatePicker) v.getChildAt(0)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		if (v.getChildCount() > 1) {
			((android.widget.TimePicker) v.getChildAt(1)).setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
			((android.widget.TimePicker) v.getChildAt(1)).setCurrentMinute(when.get(Calendar.MINUTE));
		}
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) return v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
				if (f != null) return f;
			}
		}
		return null;
	}

	private static Calendar inDays(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 30);
		return c;
	}

	@Test
	public void takePracticeOrder() throws Exception {
		DoctorAreaActivity area = practice("13917000045", "郑医生");
		click(area, R.id.practice_layout_dealwoperation);
		OperationListActivity list = (OperationListActivity) next(area);
		List<View> rows = rows(list.findViewById(R.id.treatmentorder_recyclerview));
		System.out.println("DBG ops " + rows.size() + " " + (rows.isEmpty() ? "" : dump(rows.get(0))));
		rows.get(0).findViewById(R.id.order_ll_bg).performClick();
		DealwithDetailActivity detail = (DealwithDetailActivity) next(list);
		System.out.println("DBG detail " + text(detail, R.id.dealwithdetail_tv_subject) + " " + text(detail, R.id.dealwithdetail_btn_qiangdan));
		click(detail, R.id.dealwithdetail_btn_qiangdan);
		System.out.println("DBG noins " + shown());
		click(detail, R.id.agreeInsurance);
		click(detail, R.id.dealwithdetail_btn_agree);
		click(detail, R.id.dealwithdetail_btn_qiangdan);
		DealTimeActivity time = (DealTimeActivity) next(detail);
		click(time, R.id.dealwithdetail_btn_submit);
		System.out.println("DBG notime " + shown());
		View row = ((android.view.ViewGroup) time.findViewById(R.id.dealwithdetail_layout_adddealtime)).getChildAt(0);
		if (row == null) { click(time, R.id.dealwithdetail_layout_add); row = ((android.view.ViewGroup) time.findViewById(R.id.dealwithdetail_layout_adddealtime)).getChildAt(0); }
		row.findViewById(R.id.dealwithdetail_item_btn_dealtime).performClick();
		pickTime(inDays(3, 9));
		type(time, R.id.dealwithdetail_et_remark, "可以周末手术");
		click(time, R.id.dealwithdetail_btn_submit);
		System.out.println("DBG took " + shown() + " " + server.store.find("Orders", "Id", 301));
		Intent mine = shadowOf(time).getNextStartedActivity();
		System.out.println("DBG next " + mine);
	}

	@Test
	public void publishPracticeRequest() throws Exception {
		DoctorAreaActivity area = practice("13917000046", "冯医生");
		click(area, R.id.practice_layout_askforoperation);
		MyAskForActivity ask = (MyAskForActivity) next(area);
		click(ask, R.id.myaskfor_tv_nondirectional);
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		System.out.println("DBG notitle " + shown());
		System.out.println("DBG prefilled " + text(ask, R.id.aftreatment_nondirectional_edt_medicalbehavior) + " " + text(ask, R.id.aftreatment_nondirectional_tv_hospital) + " " + text(ask, R.id.aftreatment_nondirectional_tv_address));
		type(ask, R.id.aftreatment_nondirectional_edt_title, "髋关节置换手术");
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		System.out.println("DBG nosummary " + shown());
		type(ask, R.id.aftreatment_nondirectional_edt_summary, "患者女，70岁，股骨颈骨折。");
		click(ask, R.id.aftreatment_nondirectional_btn_submit);
		System.out.println("DBG published " + shown() + " " + server.store.find("Orders", "Title", "髋关节置换手术"));
		System.out.println("DBG next " + shadowOf(ask).getNextStartedActivity());
	}

	/** A practice order the user published, which the seeded doctor 王建国 (Id 1) took for a time in some days. */
	private static Map<String, Object> takenOrder(Store.User sponsor, String title, long time) {
		Map<String, Object> o = server.store.insert("Orders", new java.util.LinkedHashMap<>(java.util.Map.of("MedicalBehaviorId", 301, "Directive", false,
				"SponsorId", sponsor.id, "SponsorName", "发布人", "Mobile", sponsor.phone, "StatusId", 1, "Status", "已接单", "Amount", "0", "Title", title)));
		o.put("OrderNumber", "PO" + o.get("Id"));
		o.put("HospitalId", 1);
		o.put("Description", "需要康复治疗");
		o.put("ReceiverId", 0);
		o.put("CreatedTime", "" + System.currentTimeMillis() / 1000);
		o.put("Takers", new ArrayList<>(java.util.List.of(new java.util.LinkedHashMap<>(java.util.Map.of("DoctorId", 1, "Remark", "可以",
				"TimeArray", new ArrayList<>(java.util.List.of("" + time)))))));
		return o;
	}

	@Test
	public void managePracticeOrders() throws Exception {
		DoctorAreaActivity area = practice("13917000047", "褚医生");
		Store.User me = server.store.users.get("13917000047");
		long when = inDays(1, 9).getTimeInMillis() / 1000;
		Map<String, Object> o = takenOrder(me, "肩周炎康复治疗", when);
		click(area, R.id.practice_layout_notes);
		MyTreatmentActivity notes = (MyTreatmentActivity) next(area);
		List<View> rows = rows(notes.findViewById(R.id.myaftreatment_recyclerview));
		View mine = row(notes.findViewById(R.id.myaftreatment_recyclerview), R.id.mytreatment_askfor_tv_answer);
		System.out.println("DBG notes " + rows.size() + " " + dump(mine));
		mine.findViewById(R.id.mytreatment_askfor_tv_answer).performClick();
		ChooseDoctorActivity choose = (ChooseDoctorActivity) next(notes);
		rows = rows(choose.findViewById(R.id.choosedoctor_recyclerview));
		System.out.println("DBG doctors " + rows.size() + " " + (rows.isEmpty() ? "" : dump(rows.get(0))));
		rows.get(0).findViewById(R.id.choosedoctor_btn_choose).performClick();
		settle();
		System.out.println("DBG time " + text(choose, R.id.choosedoctor_text_picktime));
		click(choose, R.id.choosedoctor_btn_confirm);
		System.out.println("DBG confirmed " + shown() + " " + o);
		Intent pay = shadowOf(choose).getNextStartedActivity();
		System.out.println("DBG pay " + pay + " " + (pay == null ? null : pay.getExtras()));
		click(area, R.id.practice_layout_schedule);
		MyScheduleActivity schedule = (MyScheduleActivity) next(area);
		System.out.println("DBG schedule " + dump(schedule.findViewById(R.id.recyclerview)));
	}

	@Test
	public void payOnBehalf() throws Exception {
		Store.User payer = server.store.newUser("13917100048", "abc123");
		payer.balance = 1000;
		payer.payPassword = "123456";
		DoctorAreaActivity area = practice("13917000048", "卫医生");
		Store.User me = server.store.users.get("13917000048");
		Map<String, Object> o = takenOrder(me, "网球肘治疗", inDays(2, 15).getTimeInMillis() / 1000);
		o.put("StatusId", 3);
		o.put("Status", "待支付");
		o.put("Amount", "800");
		o.put("ReceiverId", 1);
		o.put("DealTime", "" + inDays(2, 15).getTimeInMillis() / 1000);
		click(area, R.id.practice_layout_notes);
		MyTreatmentActivity notes = (MyTreatmentActivity) next(area);
		row(notes.findViewById(R.id.myaftreatment_recyclerview), R.id.mytreatment_askfor_item_layout).findViewById(R.id.mytreatment_askfor_item_layout).performClick();
		MyaftreatmentDetailActivity detail = (MyaftreatmentDetailActivity) next(notes);
		System.out.println("DBG detail pay " + detail.findViewById(R.id.btnPay).getVisibility() + " " + dump(detail.findViewById(R.id.btnPay)));
		click(detail, R.id.btnPay);
		PayWaysActivity ways = (PayWaysActivity) next(detail);
		click(ways, R.id.steadPay);
		click(ways, R.id.positive);
		System.out.println("DBG nophone " + shown());
		type(ways, R.id.steadPayPhone, me.phone);
		click(ways, R.id.positive);
		System.out.println("DBG self " + shown());
		type(ways, R.id.steadPayPhone, payer.phone);
		click(ways, R.id.positive);
		TipsActivity tips = (TipsActivity) next(ways);
		System.out.println("DBG tips " + text(tips, R.id.tips_text));
		click(tips, R.id.tips_tv_positive);
		System.out.println("DBG asked " + shown() + " " + tips.isFinishing() + " agent=" + o.get("AgentCustomerId"));

		login(payer.phone, "abc123");
		MainFragmentActivity main = tab(R.id.selfLayout);
		main.findViewById(R.id.newself_daizhifu_layout).performClick();
		SteadPaymentActivity list = (SteadPaymentActivity) next(main);
		android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.listview);
		System.out.println("DBG stead " + lv.getAdapter().getCount() + " " + lv.getHeaderViewsCount() + " " + shown() + " " + o + " payer=" + payer.id);
		lv.performItemClick(null, 1, 1);
		settle();
		MySteadPaymentDetailActivity pd = (MySteadPaymentDetailActivity) next(list);
		System.out.println("DBG pd " + text(pd, R.id.treatmentdetail_tv_subject) + " " + text(pd, R.id.treatmentdetail_tv_price));
		click(pd, R.id.treatmentdetail_btn_pay);
		PayActivity pay = (PayActivity) next(pd);
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.getInputText().setText("123456");
		((View) ReflectionHelpers.getField(dialog, "mOk")).performClick();
		settle();
		System.out.println("DBG paid " + shown() + " balance=" + payer.balance + " " + server.store.table("Payments").get(0));
		shadowOf(pd).receiveResult(shadowOf(pd).getNextStartedActivityForResult() == null ? pay.getIntent() : pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		settle();
		System.out.println("DBG order " + o.get("StatusId") + " " + o.get("PaidBy") + " " + shown());
	}
}
