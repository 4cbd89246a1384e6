package com.ralteza.manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests do as the user and the system: open the screens the app starts, press keys, and
 * let the app's own threads and timers run. The build does the host's part (Robolectric binds the
 * real ManagerService, stubs/bin comes first on PATH).
 */
public final class Host {
	private Host() {
	}

	/** Opens the launcher activity and the screen it starts: the main menu. */
	public static ManagerMainAct startApp() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ManagerMainAct menu = (ManagerMainAct) next(Robolectric.buildActivity(ManagerHomeAct.class, launch).setup().get());
		waitFor(() -> MyApplication.getInstance().managerService != null);
		return menu;
	}

	/** Ends the app's bindings, as the system does when the app goes, so ManagerService is destroyed and its server stopped. */
	public static void stop() {
		Application app = RuntimeEnvironment.getApplication();
		for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
			app.unbindService(connection);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens, as the system would, the activity that {@code from} started last. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses and releases a key on the screen. */
	public static void press(Activity screen, int keyCode) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app run (its threads in real time, its main-thread timers on the clock) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
