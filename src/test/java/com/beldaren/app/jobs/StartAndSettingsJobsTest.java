package com.beldaren.app.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.AboutBeldarenActivity;
import com.beldaren.app.activity.BannerPageActivity;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.ConsultMessageActivity;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MyaftreatmentDetailActivity;
import com.beldaren.app.activity.ServiceAgreementActivity;
import com.beldaren.app.activity.SettingsActivity;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.beans.OnlineConsultInfoBean;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ShareDataUtils;
import com.beldaren.standin.Store;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, main screen, push, settings, log out. */
public class StartAndSettingsJobsTest extends JobTest {

	/** Waits (the app's worker threads run on their own) until the screen has started another one. */
	private static Activity await(Activity from) throws Exception {
		// The app's worker threads finish on their own schedule, so this blocks until `from` has
		// queued a start. Only then can `next` turn that start into the new screen.
		awaitStart(from);
		return next(from);
	}

	/**
	 * Each caller passes a different phone number, so each test changes only its own user record
	 * in the shared store.
	 */
	private static Activity settings(String phone) throws Exception {
		login(phone, "pass1234");
		MainFragmentActivity main = meTab();
		// The settings icon sits on the Me tab, so `meTab` must select that tab before this click
		// can find it.
		click(main, R.id.self_iv_shezhi);
		return next(main);
	}

	@Test
	public void launchImportsBundledDataThenAdvertOpensMainScreen() throws Exception {
		// This is the first launch in the test, so `LoadActivity` imports the bundled data before
		// it moves on.
		LoadActivity load = open(LoadActivity.class);
		Activity banner = await(load);
		// Hospital 1 is read from local storage. This proves the import finished before the splash
		// screen started the advert.
		assertEquals("北京市第一人民医院", StorageManager.getInstance(load).findHospitalNameById(1));
		assertTrue(banner instanceof BannerPageActivity);
		// The advert of Type 708 is the launch advert. Its title must match the value the banner
		// saved under `startBannerTitle` in the `beldaren_sp` preferences.
		Map<String, Object> ad = server.store.where("Advertisements", "Type", 708).get(0);
		assertEquals(ad.get("Title"), ShareDataUtils.getSharedStringData(banner, "beldaren_sp", "startBannerTitle"));
		Activity main = await(banner);
		assertTrue(main instanceof MainFragmentActivity);
		// `selfLayout`'s parent holds every tab. Looking up `videoLayout` there finds the tab, and
		// it being selected shows the main screen opens on it.
		assertTrue(((View) main.findViewById(R.id.selfLayout).getParent()).findViewById(R.id.videoLayout).isSelected()); // the tab, not a video row
		while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request
		LoadActivity again = open(LoadActivity.class); // a later launch: no import, the splash stays 2 s
		// Right after a later launch, nothing has been started yet: the splash waits instead of
		// moving on at once.
		assertNull(shadowOf(again).peekNextStartedActivity());
		// The advert is started only after `settle` runs the splash's delayed work.
		settle();
		assertTrue(await(again) instanceof BannerPageActivity);
	}

	@Test
	public void tapOnLaunchAdvertOpensItsPage() throws Exception {
		BannerPageActivity banner = open(BannerPageActivity.class);
		click(banner, R.id.iv_advert);
		// Tapping the advert first opens the main screen, and the main screen then forwards to the
		// advert's web page.
		Activity main = next(banner);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(BannerWebViewActivity.class.getName(), page.getComponent().getClassName());
		// The web page gets the same Type 708 advert title as an extra, along with a URL ending in
		// the launch page path.
		assertEquals(server.store.where("Advertisements", "Type", 708).get(0).get("Title"), page.getStringExtra("title"));
		assertTrue(page.getStringExtra("url").endsWith("html/ad/launch.html"));
	}

	@Test
	public void mainScreenShowsTabsBadgeAndConsultReminder() throws Exception {
		Store.User user = login("13911000002", "pass1234");
		// A paid consult in status 1 of type 2 for this user is what the main screen treats as
		// rehabilitation guidance in progress. It triggers the reminder dialog.
		Map<String, Object> consult = new HashMap<>();
		consult.put("CustomerId", user.id);
		consult.put("OnlineConsultStatus", 1);
		consult.put("ConsultTypeId", 2);
		consult.put("IsPaid", true);
		// `insert` puts the new row's `Id` into `consult`, and the chat intent is checked against
		// that `Id` below.
		server.store.insert("OnlineConsults", consult);
		MainFragmentActivity main = open(MainFragmentActivity.class);
		TextView badge = (TextView) main.findViewById(R.id.systemMsgCount);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge shows the number of `Messages` rows for the user. For example, three seeded
		// messages show "3".
		assertEquals(String.valueOf(server.store.where("Messages", "UserId", user.id).size()), badge.getText().toString());
		assertEquals("上海市第六人民医院", StorageManager.getInstance(main).findHospitalNameById(8)); // refreshed basic data
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals("您有正在进行中的康复指导", ((TextView) reminder.findViewById(R.id.tv_notice_dialog_msg)).getText().toString());
		// Confirming the reminder opens the consult chat, with that consult passed as an
		// `OnlineConsultInfoBean`.
		reminder.findViewById(R.id.tv_notice_dialog_ok).performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ConsultMessageActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(consult.get("Id"), ((OnlineConsultInfoBean) chat.getSerializableExtra("consultInfo")).getId());
		click(main, R.id.liveLayout);
		assertTrue(main.findViewById(R.id.liveLayout).isSelected());
		// A user without a studio sees the find-doctor tab in place of the studio tab.
		assertEquals(View.VISIBLE, main.findViewById(R.id.findDoctorLayout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.studioLayout).getVisibility());
	}

	@Test
	public void studioOwnerSeesStudioTabWithUnhandledCount() throws Exception {
		Store.User user = server.store.newUser("13911000102", "pass1234");
		// `WorkRoomTypeId` 3 together with a `WorkRooms` row owned by the user makes the main
		// screen show the studio tab.
		user.profile.put("WorkRoomTypeId", 3);
		Map<String, Object> room = new HashMap<>();
		room.put("CustomerId", user.id);
		server.store.insert("WorkRooms", room);
		Map<String, Object> consult = new HashMap<>();
		consult.put("WorkRoomId", room.get("Id"));
		// Status 0 marks the paid consult as not yet handled, so the studio badge counts it: one
		// such row shows "1".
		consult.put("OnlineConsultStatus", 0);
		consult.put("ConsultTypeId", 1);
		consult.put("IsPaid", true);
		server.store.insert("OnlineConsults", consult);
		try {
			login(user.phone, "pass1234");
			MainFragmentActivity main = open(MainFragmentActivity.class);
			assertEquals(View.VISIBLE, main.findViewById(R.id.studioLayout).getVisibility());
			assertEquals(View.GONE, main.findViewById(R.id.findDoctorLayout).getVisibility());
			assertEquals("1", ((TextView) main.findViewById(R.id.studioMsgCount)).getText().toString());
		} finally { // other classes list the studios
			server.store.table("WorkRooms").remove(room);
			server.store.table("OnlineConsults").remove(consult);
		}
	}

	@Test
	public void pushShowsNotificationAndTapOpensTarget() throws Exception {
		Store.User user = login("13911000003", "pass1234");
		open(MainFragmentActivity.class);
		Map<String, Object> msg = server.store.where("Messages", "UserId", user.id).get(0);
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast has the action and extras the JPush SDK delivers, with the app's package
		// as category, so the app's receiver picks it up.
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		push.addCategory("com.beldaren.app");
		push.putExtra("cn.jpush.android.MESSAGE", "新视频上线");
		push.putExtra("cn.jpush.android.ALERT", "新视频上线");
		// `MessageTypeId` 504 marks a video message. `RefertoId` carries the message row's `Id`,
		// which reaches the video screen as `videoId`.
		push.putExtra("cn.jpush.android.EXTRA", "{\"MessageTypeId\":\"504\",\"RefertoId\":\"" + msg.get("Id") + "\",\"IsCreator\":\"0\"}");
		app.sendBroadcast(push);
		settle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新视频上线", shadowOf(shown).getContentText().toString());
		// Sending the content intent stands in for tapping the notification. It marks the message
		// read and restarts the main screen with the push data.
		shown.contentIntent.send();
		settle();
		assertEquals(true, msg.get("IsRead"));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), started.getComponent().getClassName());
		// The main screen must be opened with the intent the tap produced, because the main screen
		// reads the push data from that intent to pick the target screen.
		MainFragmentActivity main = open(MainFragmentActivity.class, started);
		Intent target = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDetailNewActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(String.valueOf(msg.get("Id")), target.getStringExtra("videoId"));
		// `typeId` 502 is a work order. Even with an empty `referoId`, the main screen still opens
		// the work-order detail.
		MainFragmentActivity order = open(MainFragmentActivity.class, new Intent(started).putExtra("typeId", "502").putExtra("referoId", "").putExtra("isCreator", "1")); // a work-order push without its id
		assertEquals(MyaftreatmentDetailActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		Intent work = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"); // a second push, a work order: its local notification has no alert text
		work.addCategory("com.beldaren.app");
		work.putExtra("cn.jpush.android.MESSAGE", "工单有新进展");
		work.putExtra("cn.jpush.android.EXTRA", "{\"MessageTypeId\":\"502\",\"RefertoId\":\"" + msg.get("Id") + "\",\"IsCreator\":\"1\"}");
		app.sendBroadcast(work);
		settle();
		Notification workShown = null;
		// The loop keeps the last notification whose text matches, because the first push's
		// notification is still listed.
		for (Notification n : shadowOf(nm).getAllNotifications()) if ("工单有新进展".equals(shadowOf(n).getContentText().toString())) workShown = n;
		workShown.contentIntent.send();
		settle();
		// This tap's started intent is handed straight to a new main screen, which must again
		// route 502 to the work-order detail.
		MainFragmentActivity fromWork = open(MainFragmentActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals(MyaftreatmentDetailActivity.class.getName(), shadowOf(fromWork).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsPushSwitchUpdateCheckAboutAgreement() throws Exception {
		Activity settings = settings("13911000012");
		assertTrue(settings instanceof SettingsActivity);
		// Turning the switch off updates the server profile and also stores the string "true"
		// locally.
		click(settings, R.id.tb_settings_messagenotic);
		assertEquals(true, server.store.users.get("13911000012").profile.get("IsDisablePushMes"));
		assertEquals("true", ShareDataUtils.getSharedStringData(settings, "beldaren_sp", "IsDisablePushMes"));
		// A newly opened settings screen must read the stored value back. The switch's private
		// `toggleOn` field is read through reflection.
		assertTrue((Boolean) ReflectionHelpers.getField(open(SettingsActivity.class).findViewById(R.id.tb_settings_messagenotic), "toggleOn"));
		click(settings, R.id.settings_layout_checkupdate);
		// With the store's Android version unchanged, the update check reports the current version
		// as the latest.
		assertEquals("当前已是最新版本", toast());
		click(settings, R.id.ll_settings_aboutyipong);
		assertTrue(next(settings) instanceof AboutBeldarenActivity);
		click(settings, R.id.service_agreement);
		assertTrue(next(settings) instanceof ServiceAgreementActivity);
	}

	@Test
	public void newerVersionOpensDownloadPage() throws Exception {
		// `VersionType` 1 picks the Android entry. Its `Version` is raised to "9.9" so the
		// installed app counts as older.
		Map<String, Object> version = server.store.where("AppVersions", "VersionType", 1).get(0);
		Object was = version.get("Version");
		version.put("Version", "9.9");
		try {
			Activity settings = settings("13911000112");
			click(settings, R.id.settings_layout_checkupdate);
			Intent download = shadowOf(settings).getNextStartedActivity();
			// A newer version makes the update check open the download page as an `ACTION_VIEW`
			// intent.
			assertEquals(Intent.ACTION_VIEW, download.getAction());
		} finally {
			// The shared row is restored so other tests still see the original version.
			version.put("Version", was);
		}
	}

	@Test
	public void noAndroidVersionListedIsTheCurrentOne() throws Exception {
		Map<String, Object> version = server.store.where("AppVersions", "VersionType", 1).get(0);
		// With no Android entry on the server, the update check must not fail: it treats the app
		// as current.
		server.store.table("AppVersions").remove(version);
		try {
			Activity settings = settings("13911000212");
			click(settings, R.id.settings_layout_checkupdate);
			assertEquals("当前已是最新版本", toast());
		} finally {
			// The entry is put back at index 0, so later lookups with `where(...).get(0)` find it
			// first again.
			server.store.table("AppVersions").add(0, version);
		}
	}

	@Test
	public void logoutClearsLoginAndReturnsMainScreenToGuest() throws Exception {
		Store.User user = login("13911000013", "pass1234");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		// Opening the main screen while logged in sets the JPush alias to the user's id. The
		// static `alias` field is read through reflection.
		assertEquals(String.valueOf(user.id), ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
		click(main, R.id.selfLayout);
		click(main, R.id.self_iv_shezhi);
		Activity settings = next(main);
		click(settings, R.id.btn_loginout);
		// Logging out shows a toast, closes settings, clears the stored login and resets the alias
		// to the empty string.
		assertEquals("您已成功退出", toast());
		assertTrue(settings.isFinishing());
		assertNull(StorageManager.getInstance(settings).getUserLoginInfo());
		assertEquals("", ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
		// The main screen left behind returns to the guest state, which hides the message badge.
		assertEquals(View.GONE, main.findViewById(R.id.systemMsgCount).getVisibility());
	}
}
