package com.ralteza.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its user does, on Robolectric (the host) as a 1920x1080 TV: the launcher
 * activity, then each screen it opens. The host's part is done by the build: Robolectric binds
 * the real ManagerService (robolectric.bindRealServices) and stubs/bin comes first on PATH.
 * Leaves a picture of the last screen in target/screen.png; with -Dstart.seconds=N the app keeps
 * running for N seconds, so a browser or curl on this machine can use the LAN server. Each
 * started intent is printed; those for this app's activities open, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(ManagerHomeAct.class, launch).setup().get();
		long end = System.currentTimeMillis() + Long.getLong("start.seconds", 0) * 1000;
		do {
			for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
				System.out.println("Started: " + next);
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
					screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("App started: " + screen.getClass().getSimpleName() + ", picture in target/screen.png");
	}
}
