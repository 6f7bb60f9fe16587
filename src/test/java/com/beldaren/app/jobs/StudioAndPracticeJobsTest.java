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
				"Hospital", "市第一人民医院", "HospitalId", 1, "Subject", "骨科", "SubjectId", 21, "Title", "主治医师")));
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
}
