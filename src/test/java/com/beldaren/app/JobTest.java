package com.beldaren.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.db.StorageManager;
import com.beldaren.standin.ApiServer;
import com.beldaren.standin.Store;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the job tests: a fresh server stand-in for each test class, the app's screens as a user opens them, a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start();
	}

	/** Runs the app's timers and callbacks while the stand-in answers on its own threads. */
	protected static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the screen that the given one started last, as the system would. */
	protected static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	/** The text of the last toast, also when it is the app's MyToast with a view of its own. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** A user that the stand-in holds, logged in through the app's login screen. */
	protected static Store.User login(String phone, String password) {
		Store.User user = server.store.users.get(phone);
		if (user == null) user = server.store.newUser(phone, password);
		LoginActivity screen = open(LoginActivity.class);
		type(screen, R.id.login_edt_phonenumber, phone);
		type(screen, R.id.login_edt_password, password);
		click(screen, R.id.login_btn_login);
		for (int i = 0; i < 20 && StorageManager.getInstance(screen).getUserLoginInfo() == null; i++) settle();
		assertNotNull("login failed: " + toast(), StorageManager.getInstance(screen).getUserLoginInfo());
		return user;
	}

	/** The main screen with the tab of the given button shown. */
	protected static MainFragmentActivity tab(int id) {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		click(main, id);
		return main;
	}

	/** The Me tab of the main screen, as a user opens it. */
	protected static MainFragmentActivity meTab() {
		return tab(R.id.selfLayout);
	}

	/** The text that a TextView of the screen shows. */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A stand-in row of the given keys and values, as the stand-in itself would store it. */
	protected static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The rows a list shows, laid out as on a phone screen. */
	protected static List<View> rows(View list) {
		return rows(list, 1080);
	}

	/** The rows a list shows, laid out at the given width and 20000 high. */
	protected static List<View> rows(View list, int width) {
		RecyclerView r = (RecyclerView) list;
		r.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		r.layout(0, 0, width, 20000);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < r.getChildCount(); i++) out.add(r.getChildAt(i));
		return out;
	}

	/** The texts of the given view id in the rows a list shows. */
	protected static List<String> texts(View list, int id) {
		List<String> out = new ArrayList<>();
		for (View row : rows(list)) {
			View t = row.findViewById(id);
			if (t != null) out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	/** The first view of the type under root. */
	protected static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/** The fragment of the type that the screen holds. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
		for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	protected static void returnTo(Activity caller, Activity child) {
		assertTrue("screen still open: " + toast(), child.isFinishing());
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Clicks OK in the notice dialog shown last. */
	protected static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_dialog_ok).performClick();
		settle();
	}

	/** Waits (the app's worker threads run on their own, slowly on a busy machine) until the screen has started another one. */
	protected static void awaitStart(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
	}

	/** Waits, as awaitStart does, until the app's answer has arrived. */
	protected static void await(BooleanSupplier arrived) {
		for (int i = 0; i < 300 && !arrived.getAsBoolean(); i++) settle();
	}

	/** A link of the page that a WebView screen shows, as the user taps it. */
	protected static void tapLink(WebView web, String url) {
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		settle();
	}

	/** The page that the WebView loaded last, as the stand-in serves it (Robolectric's WebView shows none). */
	protected static String served(WebView web) throws Exception {
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The package info of an installed WeChat app. */
	protected static PackageInfo wechat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		return info;
	}

	/** A small JPEG picture, as a camera or the album would hand over. */
	protected static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
