package com.beldaren.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.db.StorageManager;
import com.beldaren.standin.ApiServer;
import com.beldaren.standin.Store;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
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
}
