package com.beldaren.app;

import com.beldaren.app.utils.emutils.EaseManager;
import com.beldaren.app.utils.emutils.PreferenceManager;
import com.beldaren.app.utils.emutils.YunXinCache;
import com.beldaren.app.view.MyToast;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of BeldaRenApplication (its Test-prefix convention). It creates the application
 * anew for each test in one process, so what a new process would not hold is cleared first: the default EventBus,
 * the IM singletons that init only once (so NIMClient.init runs again with this test's preferences) and the
 * shared toast built on the previous application.
 */
public class TestBeldaRenApplication extends BeldaRenApplication {
	@Override
	public void onCreate() {
		clear(EventBus.class, "defaultInstance");
		clear(EaseManager.class, "instance");
		clear(PreferenceManager.class, "instance");
		YunXinCache.clear();
		clear(MyToast.class, "myToast");
		super.onCreate();
	}

	private static void clear(Class<?> owner, String name) {
		try {
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
