package com.ralteza.manager.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.ManagerMainAct;
import com.ralteza.manager.R;
import com.ralteza.manager.widget.SFFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AdbInstaller;
import unnamed.ApkInstaller;
import unnamed.DragState;
import unnamed.IconMessageDialog;

/** The installed-apps manager, opened from the menu's app-manager tile. */
@RunWith(RobolectricTestRunner.class)
public class AppUninstallTest {
	private static final long DAY = 24 * 3600 * 1000L;
	/** 2024-03-01 12:00 UTC, so the shown dates hold in any time zone within 11 hours of UTC. */
	private static final long MARCH_1 = 19783 * DAY + 12 * 3600 * 1000L;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void installApps() {
		ApkInstaller.failCount = 0;
		install("com.example.alpha", "Alpha", MARCH_1 + 2 * DAY, 10, 0);
		install("com.example.beta", "Beta", MARCH_1 + DAY, 30, 0);
		install("com.example.gamma", "Gamma", MARCH_1, 20, 0);
		install("com.example.system", "Sys", MARCH_1 + 3 * DAY, 5, ApplicationInfo.FLAG_SYSTEM);
		// 250000 free blocks of 4096 bytes
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 250000);
	}

	@After
	public void stop() {
		Host.stop();
		ApkInstaller.failCount = 0;
	}

	private void install(String pkg, String label, long time, long megabytes, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.lastUpdateTime = time;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = megabytes << 20;
		shadowOf(app.getPackageManager()).addPackage(info, stats);
	}

	/** What the system does once a package is gone. */
	private void removed(String pkg) {
		shadowOf(app.getPackageManager()).deletePackage(pkg);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		idle(100);
	}

	private static ManagerAppUninstallAct open() {
		ManagerMainAct menu = Host.startApp();
		menu.findViewById(R.id.appmanager_menu_layout).performClick();
		ManagerAppUninstallAct screen = (ManagerAppUninstallAct) Host.next(menu);
		Host.waitFor(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
		return screen;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The names in the grid, in order; "+" marks a checked app. */
	private static String names(ManagerAppUninstallAct screen) {
		ViewGroup grid = screen.findViewById(R.id.grid_view);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			ImageView check = cell.findViewById(R.id.item_status);
			boolean checked = check.isShown() && shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.check_on;
			names.append(text(cell, R.id.app_title)).append(checked ? "+ " : " ");
		}
		return names.toString().trim();
	}

	/** A finger tap on the grid's cell at {@code index}. */
	private static void tap(ManagerAppUninstallAct screen, int index) {
		View cell = ((ViewGroup) screen.findViewById(R.id.grid_view)).getChildAt(index);
		tap(screen, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
	}

	/** A finger tap on the grid at a point of its content. */
	private static void tap(ManagerAppUninstallAct screen, float contentX, float contentY) {
		ViewGroup grid = screen.findViewById(R.id.grid_view);
		float x = contentX - grid.getScrollX();
		float y = contentY - grid.getScrollY();
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(400);
	}

	/** Picks a sort tab with a tap (0 newest first, 1 by size); the screen applies it after 300 ms. */
	private static void sortTab(ManagerAppUninstallAct screen, int tab) {
		((ViewGroup) screen.findViewById(R.id.sort_view)).getChildAt(tab).performClick();
		idle(400);
	}

	/** A D-pad key as the window takes it: to the focused view, else it moves the focus. */
	private static void key(ManagerAppUninstallAct screen, int keyCode, int direction) {
		View focused = screen.getWindow().getDecorView().findFocus();
		if (!screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
			focused.focusSearch(direction).requestFocus(direction);
		}
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle(400);
	}

	/** Whether the frame draws a focus highlight now, and where. */
	private static String highlight(SFFrameLayout frame) {
		DragState state = SFFrameLayout.getDragState(frame);
		boolean drawn = state.focusDrawable != null && !frame.getRect().isEmpty() && !state.drawnRect.isEmpty();
		return drawn ? frame.getRect().toShortString() : "none";
	}

	/** The "uninstalled" popups shown so far, one for each uninstall the ADB stand-in carried out. */
	private static List<String> popups() {
		List<String> titles = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof IconMessageDialog) {
				titles.add(text(dialog.getWindow().getDecorView(), R.id.popup_title));
			}
		}
		return titles;
	}

	/** The package of the system uninstaller screen started last, or null when none was. */
	private String nextUninstallerScreen() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		return intent.getData().getSchemeSpecificPart();
	}

	@Test
	public void listsUserAppsNewestFirstWithSizeDateCountAndStorage() {
		ManagerAppUninstallAct screen = open();
		// neither the system app nor this app itself
		assertEquals("Alpha Beta Gamma", names(screen));
		View first = ((ViewGroup) screen.findViewById(R.id.grid_view)).getChildAt(0);
		assertEquals("10.00MB", text(first, R.id.app_size));
		assertEquals("2024-03-03", text(first, R.id.app_date));
		assertEquals("3 apps", text(screen.getWindow().getDecorView(), R.id.title));
		assertEquals("Free storage: 976.56MB", text(screen.getWindow().getDecorView(), R.id.storage_info));
		assertEquals(View.GONE, screen.findViewById(R.id.uninstall).getVisibility());

		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sortTabsOrderBySizeAndBackToNewestFirst() {
		ManagerAppUninstallAct screen = open();
		sortTab(screen, 1);
		assertEquals("Beta Gamma Alpha", names(screen));
		sortTab(screen, 0);
		assertEquals("Alpha Beta Gamma", names(screen));
	}

	@Test
	public void selectedAppsAreUninstalledOneAfterAnotherThroughAdb() {
		ManagerAppUninstallAct screen = open();
		Host.waitFor(() -> AdbInstaller.getInstance(app).isAvailable());
		sortTab(screen, 1);
		tap(screen, 0);
		tap(screen, 2);
		assertEquals("Beta+ Gamma Alpha+", names(screen));
		assertEquals("2", text(screen.getWindow().getDecorView(), R.id.selected_count));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.uninstall).getVisibility());

		screen.findViewById(R.id.uninstall).performClick();
		Host.waitFor(() -> popups().size() == 1);
		String first = popups().get(0).startsWith("Beta") ? "com.example.beta" : "com.example.alpha";
		// the second waits for the first one's removal
		idle(2000);
		assertEquals(1, popups().size());
		assertEquals("Beta+ Gamma Alpha+", names(screen));

		removed(first);
		assertEquals(first.endsWith("beta") ? "Gamma Alpha+" : "Beta+ Gamma", names(screen));
		assertEquals("2 apps", text(screen.getWindow().getDecorView(), R.id.title));
		Host.waitFor(() -> popups().size() == 2);
		String second = first.endsWith("beta") ? "com.example.alpha" : "com.example.beta";
		assertTrue(popups().get(1), popups().get(1).startsWith(first.endsWith("beta") ? "Alpha" : "Beta"));

		removed(second);
		assertEquals("Gamma", names(screen));
		assertEquals("0", text(screen.getWindow().getDecorView(), R.id.selected_count));
		assertEquals(View.GONE, screen.findViewById(R.id.uninstall).getVisibility());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bottomMenuOpensOrUninstallsTheTappedApp() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.alpha");
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.example.alpha";
		main.activityInfo.name = "com.example.alpha.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
		ManagerAppUninstallAct screen = open();
		Host.waitFor(() -> AdbInstaller.getInstance(app).isAvailable());

		tap(screen, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.icon_layout).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.alpha.Main", started.getComponent().getClassName());

		menu.findViewById(R.id.info_layout).performClick();
		Host.waitFor(() -> popups().size() == 1);
		assertTrue(popups().get(0).startsWith("Alpha"));
		removed("com.example.alpha");
		assertEquals("Beta Gamma", names(screen));
		assertFalse(menu.isShowing());
	}

	/**
	 * The queue starts the next app only on the removal of the one it waits for, and gives up on
	 * the rest when no removal comes within 30 s. Here ADB has failed before, so each uninstall
	 * opens the system uninstaller screen.
	 */
	@Test
	public void queueWaitsForEachRemovalAndDropsTheRestAfter30s() {
		install("com.example.delta", "Delta", MARCH_1 - DAY, 1, 0);
		ApkInstaller.failCount = 1;
		ManagerAppUninstallAct screen = open();
		sortTab(screen, 1);
		tap(screen, 0);
		tap(screen, 1);
		tap(screen, 2);
		// the grid is wider than its three columns: a tap right of the row's last cell picks nothing
		View last = ((ViewGroup) screen.findViewById(R.id.grid_view)).getChildAt(2);
		tap(screen, last.getRight() + 100, last.getTop() + last.getHeight() / 2f);
		assertEquals("Beta+ Gamma+ Alpha+ Delta", names(screen));
		screen.findViewById(R.id.uninstall).performClick();
		String first = nextUninstallerScreen();
		assertNull(nextUninstallerScreen());

		// an app removed from elsewhere leaves the grid but is not the one waited for
		removed("com.example.delta");
		idle(1000);
		assertNull(nextUninstallerScreen());
		idle(27500);
		assertNull(nextUninstallerScreen());
		removed(first);
		idle(1000);
		String second = nextUninstallerScreen();
		assertTrue(second != null && !second.equals(first));
		assertNull(nextUninstallerScreen());

		idle(30000);
		removed(second);
		idle(1000);
		assertNull(nextUninstallerScreen());
		assertEquals(1, names(screen).split(" ").length);
		assertEquals("1", text(screen.getWindow().getDecorView(), R.id.selected_count));
	}

	@Test
	public void focusHighlightFollowsTabsAndButtonAndLeavesForTheGrid() {
		ManagerAppUninstallAct screen = open();
		View tabs = screen.findViewById(R.id.sort_view);
		View grid = screen.findViewById(R.id.grid_view);
		SFFrameLayout frame = (SFFrameLayout) unnamed.ViewHelper.findFocusFrame(tabs);
		assertTrue(tabs.requestFocus());
		// tab 0 (80,180 197x62) grown by 37 px
		assertEquals("[43,143][314,279]", highlight(frame));
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		assertEquals("Beta Gamma Alpha", names(screen));
		assertEquals("[269,143][540,279]", highlight(frame));

		key(screen, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		assertTrue(grid.isFocused());
		assertEquals("none", highlight(frame));
		key(screen, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
		assertSame(tabs, screen.getWindow().getDecorView().findFocus());
		assertEquals("[269,143][540,279]", highlight(frame));

		// checking the first app shows the Uninstall button, right of the tabs
		key(screen, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		key(screen, KeyEvent.KEYCODE_DPAD_CENTER, View.FOCUS_DOWN);
		key(screen, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		assertSame(screen.findViewById(R.id.uninstall), screen.getWindow().getDecorView().findFocus());
		// the Uninstall button (1580,180 240x62) grown by 37 px
		assertEquals("[1543,143][1857,279]", highlight(frame));
	}
}
