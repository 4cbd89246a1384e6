/*
 * Drives the app from launch through Host, as a user with a remote or a touch screen would, and
 * checks the main menu: its four tiles and their titles, D-pad and touch navigation to each tile's
 * activity, the two-step BACK quit, the recommendation dialog fed by ManagerService, and scaling
 * from the 1920x1080 design. Each test starts the app with Host.startApp, and stop unbinds the
 * service afterwards. Started activities are read from the shadow's queue, and each read removes
 * the intent it returns, so every check sees only what the last key or tap opened.
 */
package com.ralteza.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.appmove.ManagerAppMoveAct;
import com.ralteza.manager.remote.ManagerRemoteAct;
import com.ralteza.manager.uninstall.ManagerAppUninstallAct;
import com.ralteza.manager.widget.ChildView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.AppListLoader;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Runs after every test, a failed one included, so ManagerService and its server do not
	 * outlive the test that started them.
	 */
	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void splashOpensMenuOfFourTiles() {
		ManagerMainAct menu = Host.startApp();
		ViewGroup tiles = menu.findViewById(R.id.manager_main_menu);
		assertEquals(4, tiles.getChildCount());
		assertEquals("Move apps", ((TextView) menu.findViewById(R.id.appmove_menu_layout).findViewById(R.id.tile_title)).getText().toString());
		assertEquals("App manager", ((TextView) menu.findViewById(R.id.appmanager_menu_layout).findViewById(R.id.tile_title)).getText().toString());
		assertEquals("Remote install", ((TextView) menu.findViewById(R.id.remoteinstall_menu_layout).findViewById(R.id.tile_title)).getText().toString());
		assertEquals("Disk install", ((TextView) menu.findViewById(R.id.diskmanager_menu_layout).findViewById(R.id.tile_title)).getText().toString());
	}

	@Test
	public void dpadMovesTheFocusFrameAndCenterEnterOrTapOpenTheTile() {
		ManagerMainAct menu = Host.startApp();
		// tiles left to right: move apps, remote install, disk install, app manager
		Host.press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		// From move apps, two RIGHTs reach disk install and the LEFT comes back to remote install,
		// the second tile.
		Host.press(menu, KeyEvent.KEYCODE_DPAD_LEFT);
		ChildView remote = menu.findViewById(R.id.remoteinstall_menu_layout);
		// the host draws no frames: draw the screen once, as the system would
		View screen = menu.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		Rect frame = remote.getFocusDrawable().getBounds();
		// The frame must enclose the whole focused tile, so every edge of the remote install tile
		// has to lie inside the focus drawable's bounds.
		assertTrue(frame.contains(remote.getLeft(), remote.getTop(), remote.getRight(), remote.getBottom()));
		Host.press(menu, KeyEvent.KEYCODE_DPAD_CENTER);
		// started pops the next queued intent, so each later check sees only the screen its own
		// key or tap opened.
		assertEquals(ManagerRemoteAct.class.getName(), started(menu));

		// one RIGHT past the last tile keeps the focus there
		Host.press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Traced from remote install: disk install, then app manager, then a third RIGHT that
		// leaves the focus on app manager.
		Host.press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.press(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		// ENTER opens the focused tile just as DPAD_CENTER did above.
		Host.press(menu, KeyEvent.KEYCODE_ENTER);
		assertEquals(ManagerAppUninstallAct.class.getName(), started(menu));

		// A touch opens the touched tile even though the D-pad focus sits on app manager.
		tap(menu, menu.findViewById(R.id.appmove_menu_layout));
		assertEquals(ManagerAppMoveAct.class.getName(), started(menu));
	}

	@Test
	public void backShowsTheToastAndASecondBackWithinASecondQuits() {
		ManagerMainAct menu = Host.startApp();
		// The toast's fade runs on the looper clock and the app's 1 s on a real-time Timer: keep the
		// fade's frames from running the clock (and the real second) away inside one key press.
		ShadowChoreographer.setPaused(true);
		// A first BACK only shows the quit toast: nothing is started and the menu stays open.
		Host.press(menu, KeyEvent.KEYCODE_BACK);
		assertTrue(quitToastShown(menu));
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		// Waiting for the toast to go and for more than 1.5 s of real time lets the 1 s window
		// lapse, so the next BACK counts as a first press again.
		long firstBack = System.currentTimeMillis();
		Host.waitFor(() -> !quitToastShown(menu) && System.currentTimeMillis() - firstBack > 1500);
		Host.press(menu, KeyEvent.KEYCODE_BACK);
		assertTrue(quitToastShown(menu));
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		// Pressed right after the previous BACK, inside the second, so this one quits.
		Host.press(menu, KeyEvent.KEYCODE_BACK);
		assertTrue(menu.isFinishing());
		// Quitting goes through ManagerHomeAct with the quit extra; that activity finishes at once
		// without starting anything, and the process is killed.
		Activity home = Host.next(menu);
		assertEquals(ManagerHomeAct.class, home.getClass());
		assertEquals("quit_client_value", home.getIntent().getStringExtra("quit_client_key"));
		assertTrue(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void recommendedAppFromTheServiceShowsTheDownloadDialog() throws Exception {
		// A 300 KiB file stands for the recommended APK: 307200 bytes over 1048576 give the 0.29
		// MB expected later.
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tv-game.apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[300 * 1024]);
		out.close();
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
		// Port 0 lets the system pick a free loopback port, which is read back to build the
		// picture's URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/game.png", exchange -> {
			exchange.sendResponseHeaders(200, picture.size());
			exchange.getResponseBody().write(picture.toByteArray());
			exchange.close();
		});
		server.start();
		// Set before the app starts, so the recommendation is in place from the service's start.
		AppListLoader.setRecord(new AppListLoader.Record(7, "A new game for your TV",
				"http://localhost:" + server.getAddress().getPort() + "/game.png", apk.getPath()));

		ManagerMainAct menu = Host.startApp();
		Host.waitFor(() -> ManagerMainAct.getDialog(menu) != null && ManagerMainAct.getDialog(menu).isShowing());
		Dialog dialog = ManagerMainAct.getDialog(menu);
		assertEquals("A new game for your TV", ((TextView) dialog.findViewById(R.id.dl_message)).getText().toString());
		ImageView icon = dialog.findViewById(R.id.dl_icon);
		// The icon is the served 40x30 picture once its width reads 40; only then is the server
		// stopped, as the picture has been fetched.
		Host.waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 40);
		server.stop(0);

		// After the first button the dialog closes on its own with the total size shown, and an
		// install screen is started for a copy of the APK in the app's cache folder.
		dialog.findViewById(R.id.dl_first_button).performClick();
		Host.waitFor(() -> !dialog.isShowing());
		assertEquals("/0.29MB", ((TextView) dialog.findViewById(R.id.dl_total)).getText().toString());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(menu.getCacheDir(), "tv-game.apk")), install.getData());
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void menuIsScaledFromTheDesignToTheScreen() {
		ManagerMainAct menu = Host.startApp();
		View tile = menu.findViewById(R.id.appmove_menu_layout);
		// 404x570 at (101, 255) and 40px text on the 1920x1080 design
		assertEquals(new Rect(67, 170, 67 + 269, 170 + 380), new Rect(tile.getLeft(), tile.getTop(), tile.getRight(), tile.getBottom()));
		// 40px text times 2/3 is 26.67, expected as 26, so text sizes are truncated as well.
		assertEquals(26f, ((TextView) tile.findViewById(R.id.tile_title)).getTextSize(), 0f);
	}

	/**
	 * Returns the class the next queued started intent names and removes that intent from the
	 * queue.
	 */
	private static String started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private static void tap(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// The touch lands 50 px right of and below the view's top-left corner in window
		// coordinates, inside the tile; the UP 50 ms after the DOWN makes it a tap.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** ToastHelper shows its toast in a window of its own. */
	private static boolean quitToastShown(Activity screen) {
		// findViewsWithText matches the quit string as a case-insensitive substring in each
		// window's view tree, so a window holding the toast is found.
		ArrayList<View> found = new ArrayList<>();
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
			window.findViewsWithText(found, screen.getString(R.string.manager_quit), View.FIND_VIEWS_WITH_TEXT);
		}
		return !found.isEmpty();
	}
}
