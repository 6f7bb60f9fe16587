package com.beldaren.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.beldaren.app.activity.LoadActivity;
import com.beldaren.standin.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the app as a user starts it under Robolectric, its host here, with the
 * server stand-in up: the real BeldaRenApplication, LoadActivity, then each screen it starts, through
 * BannerPageActivity to MainFragmentActivity and its tabs. Writes a PNG of each screen to target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private static final File OUT = new File("target/screens");
	private int shot;

	@BeforeClass
	public static void server() throws Exception {
		ApiServer.start();
	}

	@Test
	public void start() throws Exception {
		OUT.mkdirs();
		Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
		while (screen != null) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				settle();
				next = shadowOf(screen).getNextStartedActivity();
				if (next != null && next.getComponent() == null) next = null; // a system screen, not the app's
			}
			shoot(screen, screen.getClass().getSimpleName());
			if (next == null) break;
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		for (String tab : new String[]{"videoLayout", "liveLayout", "findDoctorLayout", "studioLayout", "selfLayout"}) {
			View bar = (View) screen.findViewById(R.id.selfLayout).getParent(); // the tab bar: video rows hold a videoLayout too
			View v = bar.findViewById(screen.getResources().getIdentifier(tab, "id", screen.getPackageName()));
			if (v == null || v.getVisibility() != View.VISIBLE) continue;
			v.performClick();
			settle();
			shoot(screen, "tab-" + tab);
		}
	}

	/** Lets the main looper run the app's timers while the stand-in answers on its own threads. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(40);
		}
	}

	private void shoot(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(OUT, String.format("%02d-%s.png", ++shot, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
