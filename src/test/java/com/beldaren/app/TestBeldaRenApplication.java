package com.beldaren.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of BeldaRenApplication (its Test-prefix convention). It creates the application
 * anew for each test in one process, so the default EventBus that the app installs once is cleared first.
 */
public class TestBeldaRenApplication extends BeldaRenApplication {
	@Override
	public void onCreate() {
		try {
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
