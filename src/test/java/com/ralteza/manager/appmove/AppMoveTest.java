/*
 * Covers the move-apps screen reached from the main menu: tab 0 lists apps in internal storage and
 * tab 1 apps on the SD card, a tapped cell opens a move dialog whose confirm runs the move through
 * root, and the list and storage figures follow package broadcasts. install puts apps into the
 * shadow package manager and storage sets sizes through ShadowStatFs, both before open starts the
 * app and waits for the list to load. The tab, cell and key helpers wait on the grid's layout and
 * on the adapter, so every check sees what the screen shows.
 */
package com.ralteza.manager.appmove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.R;
import com.ralteza.manager.widget.SFFrameLayout;
import com.ralteza.manager.widget.SFGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.ShellPackageManager;
import unnamed.SuPathList;

@RunWith(RobolectricTestRunner.class)
public class AppMoveTest {
	/**
	 * Holds the APK files install creates; each test gets a fresh folder.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Unbinds ManagerService after each test, so every test starts the app anew.
	 */
	@After
	public void stop() {
		Host.stop();
	}

	/** Installs a user app whose APK is a file in the test's folder (or, with apk false, missing). */
	private void install(String packageName, boolean onSd, boolean apk) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The label is the part after the last dot: com.example.inner shows as inner.
		info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
		// FLAG_EXTERNAL_STORAGE is what puts the app on the SD-card tab; without it the app is
		// listed as internal.
		info.applicationInfo.flags = onSd ? ApplicationInfo.FLAG_EXTERNAL_STORAGE : 0;
		File file = new File(temp.getRoot(), packageName + ".apk");
		// With apk false, sourceDir names a file that is never created.
		if (apk) {
			file.createNewFile();
		}
		info.applicationInfo.sourceDir = file.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Internal storage and SD card: 4 KB blocks, total and available. */
	private static void storage(int dataBlocks, int dataFree, int sdBlocks, int sdFree) {
		// Free and available are given the same count, and blocks are 4096 bytes, so the screen's
		// figures follow directly from these counts.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), dataBlocks, dataFree, dataFree);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), sdBlocks, sdFree, sdFree);
	}

	private static ManagerAppMoveAct open() {
		Activity menu = Host.startApp();
		// performClick on the tile, then Host.next builds the activity it started.
		menu.findViewById(R.id.appmove_menu_layout).performClick();
		ManagerAppMoveAct screen = (ManagerAppMoveAct) Host.next(menu);
		// The loading view turning GONE is how open knows the app list has finished loading.
		Host.waitFor(() -> screen.findViewById(R.id.manager_download_loading).getVisibility() == View.GONE);
		return screen;
	}

	/** The names in the grid's cells, as shown once the grid has laid them out. */
	private static List<String> grid(Activity screen) {
		ViewGroup grid = screen.findViewById(R.id.direct_install_grid_view);
		List<String> names = new ArrayList<>();
		// A hidden grid, as when the tab has no apps, gives an empty list at once.
		if (!grid.isShown()) {
			return names;
		}
		// Waiting out a pending layout makes the children match the adapter's current contents.
		Host.waitFor(() -> !grid.isLayoutRequested());
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(text(grid.getChildAt(i), R.id.item_name));
		}
		return names;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String figures(Activity screen) {
		View root = screen.getWindow().getDecorView();
		return text(root, R.id.manager_disk_id) + " " + text(root, R.id.manager_surplus_memory_id) + " " + text(root, R.id.manager_sdcard_id) + " "
				+ text(root, R.id.manager_surplus_sdcard_id);
	}

	private static void tab(Activity screen, int index) {
		((ViewGroup) screen.findViewById(R.id.direct_install_sortview)).getChildAt(index).performClick();
		// A click only starts the switch; tabType reaching index shows the adapter has taken the
		// new tab.
		Host.waitFor(() -> ManagerAppMoveAct.getAdapter((ManagerAppMoveAct) screen).tabType == index);
	}

	/** Taps the grid's cell at position and returns the dialog it opens. */
	private static Dialog tapCell(Activity screen, int position) {
		ViewGroup grid = screen.findViewById(R.id.direct_install_grid_view);
		Host.waitFor(() -> !grid.isLayoutRequested());
		View cell = grid.getChildAt(position);
		// Cell bounds are in the grid's own coordinates, which its dispatchTouchEvent expects, so
		// the touch hits the cell's centre.
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// getLatestDialog is the most recently created dialog; the wait covers the dialog opening
		// some time after the touch.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** A D-pad key as the window takes it: to the focused view, else it moves the focus. */
	private static void key(Activity screen, int keyCode, int direction) {
		// Focus is read before the DOWN so the fallback search starts from the view that held
		// focus when the key was pressed.
		View focused = focus(screen);
		if (!screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
			// A false dispatch means no view took the key, so the focus move the window would make
			// is done here by hand.
			focused.focusSearch(direction).requestFocus(direction);
		}
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View focus(Activity screen) {
		return screen.getWindow().getDecorView().findFocus();
	}

	private static void send(String action, String packageName, boolean replacing) {
		// EXTRA_REPLACING marks a removal that is part of an update; the screen is expected to
		// ignore such removals.
		Intent intent = new Intent(action, Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowAppsByLocation() throws Exception {
		install("com.example.inner", false, true);
		install("com.example.outer", true, true);
		ManagerAppMoveAct screen = open();
		assertEquals(List.of("inner"), grid(screen));
		tab(screen, 1);
		assertEquals(List.of("outer"), grid(screen));

		// Leaving touch mode lets requestFocus give focus to views that are not focusable in touch
		// mode, as under D-pad use.
		new Instrumentation().setInTouchMode(false);
		assertTrue(screen.findViewById(R.id.direct_install_sortview).requestFocus());
		// From tab 1, LEFT moves to tab 0 and the grid follows; the RIGHT below returns to tab 1.
		key(screen, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
		Host.waitFor(() -> ManagerAppMoveAct.getAdapter(screen).tabType == 0);
		assertEquals(List.of("inner"), grid(screen));
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		Host.waitFor(() -> ManagerAppMoveAct.getAdapter(screen).tabType == 1);
		assertEquals(List.of("outer"), grid(screen));
	}

	@Test
	public void moveToSdThroughDialogUpdatesTabAndFigures() throws Exception {
		install("com.example.inner", false, true);
		storage(1000, 400, 2000, 1200);
		ShellPackageManager.getInstance().isRoot = null; // the dialog finds this machine's su
		ManagerAppMoveAct screen = open();
		// At 4096 bytes a block: 1000 blocks are 4.10 MB, 400 are 1.64 MB, 2000 are 8.19 MB and
		// 1200 are 4.92 MB.
		assertEquals("Internal: 4.10 MB Free: 1.64 MB SD card: 8.19 MB Free: 4.92 MB", figures(screen));

		Dialog dialog = tapCell(screen, 0);
		assertEquals("Move this app to the SD card?", text(dialog.getWindow().getDecorView(), R.id.move_message));
		// The new counts are set before confirm so the figures read after the move show it: 500
		// free blocks give 2.05 MB internal and 1100 give 4.51 MB on the card.
		storage(1000, 500, 2000, 1100);
		dialog.findViewById(R.id.move_confirm).performClick();
		// The error panel appears after a successful move too; it carries the status line and the
		// OK button.
		Host.waitFor(() -> dialog.findViewById(R.id.move_error_panel).getVisibility() == View.VISIBLE);
		assertEquals("App moved", text(dialog.getWindow().getDecorView(), R.id.move_status));
		// The moved app leaves the internal tab, and after OK it is found on tab 1.
		Host.waitFor(() -> grid(screen).isEmpty());
		assertEquals("Internal: 4.10 MB Free: 2.05 MB SD card: 8.19 MB Free: 4.51 MB", figures(screen));
		dialog.findViewById(R.id.move_ok).performClick();
		assertFalse(dialog.isShowing());
		tab(screen, 1);
		assertEquals(List.of("inner"), grid(screen));
	}

	@Test
	public void withoutSuTheDialogSaysNoRoot() throws Exception {
		install("com.example.inner", false, true);
		ShellPackageManager.getInstance().isRoot = null;
		// Every su search folder is pointed at the temp folder, where no su exists; the array is
		// copied first and written back at the end because SuPathList.paths is static and shared
		// by later tests.
		String[] suFolders = SuPathList.paths.clone();
		Arrays.fill(SuPathList.paths, temp.getRoot().getPath());
		ManagerAppMoveAct screen = open();
		Dialog dialog = tapCell(screen, 0);
		assertEquals("Moving apps needs root access", text(dialog.getWindow().getDecorView(), R.id.move_status));
		// Without root the confirm panel is hidden, so no move can be started.
		assertEquals(View.GONE, dialog.findViewById(R.id.move_confirm_panel).getVisibility());
		System.arraycopy(suFolders, 0, SuPathList.paths, 0, suFolders.length);
	}

	@Test
	public void sdAppOffersInternalAndAFailedMoveLeavesItThere() throws Exception {
		// The SD app has no APK file and isRoot is set to true, so the dialog offers the move
		// anyway.
		install("com.example.outer", true, false);
		ShellPackageManager.getInstance().isRoot = true;
		ManagerAppMoveAct screen = open();
		// Tab 0 is empty, as the only app sits on the SD card.
		assertEquals(List.of(), grid(screen));
		tab(screen, 1);
		Dialog dialog = tapCell(screen, 0);
		assertEquals("Move this app to internal storage?", text(dialog.getWindow().getDecorView(), R.id.move_message));
		dialog.findViewById(R.id.move_confirm).performClick();
		Host.waitFor(() -> dialog.findViewById(R.id.move_error_panel).getVisibility() == View.VISIBLE);
		assertEquals("Could not move the app to internal storage", text(dialog.getWindow().getDecorView(), R.id.move_status));
		// A further idle lets any list refresh after the failure run before the check; the app
		// stays on tab 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("outer"), grid(screen));

		// After OK the same cell reopens the dialog, and cancel closes it without a move.
		dialog.findViewById(R.id.move_ok).performClick();
		Dialog again = tapCell(screen, 0);
		again.findViewById(R.id.move_cancel).performClick();
		assertFalse(again.isShowing());
		assertEquals(List.of("outer"), grid(screen));
	}

	@Test
	public void packageBroadcastsKeepTheListAndFiguresCurrent() throws Exception {
		install("com.example.first", false, true);
		install("com.example.second", false, true);
		storage(1000, 400, 2000, 1200);
		ManagerAppMoveAct screen = open();
		assertEquals(List.of("first", "second"), grid(screen));

		// A removal flagged as replacing leaves the list as it is.
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.first", true);
		assertEquals(List.of("first", "second"), grid(screen));
		// Only after the package is really gone does a plain removal broadcast drop it from the
		// grid.
		shadowOf(screen.getPackageManager()).deletePackage("com.example.first");
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.first", false);
		assertEquals(List.of("second"), grid(screen));

		// 300 free blocks are 1,228,800 bytes, shown as 1.23 MB; the ADDED broadcast is what makes
		// the screen read the figures again.
		storage(1000, 300, 2000, 1200);
		install("com.example.third", false, true);
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.third", false);
		Host.waitFor(() -> figures(screen).contains("Free: 1.23 MB"));
	}

	@Test
	public void noUserAppsSaysSo() {
		// With no user apps installed, the status line is visible with the empty-list message.
		ManagerAppMoveAct screen = open();
		TextView status = screen.findViewById(R.id.manager_download_status);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals("No apps here", status.getText().toString());
	}

	@Test
	public void focusLeavesTheTabsForTheGridAndBack() throws Exception {
		// Four apps give the grid at least three cells to move across.
		for (int i = 0; i < 4; i++) {
			install("com.example.app" + i, false, true);
		}
		ManagerAppMoveAct screen = open();
		new Instrumentation().setInTouchMode(false);
		View tabs = screen.findViewById(R.id.direct_install_sortview);
		// The focus frame found from the tabs draws around them; its rect is empty while it draws
		// nothing.
		SFFrameLayout frame = (SFFrameLayout) unnamed.ViewHelper.findFocusFrame(tabs);
		SFGridView grid = screen.findViewById(R.id.direct_install_grid_view);
		// A freshly inflated cell carries the layout's own background, the colour of a cell that
		// is not selected.
		int unvisited = ((ColorDrawable) LayoutInflater.from(screen).inflate(R.layout.disk_grid_item, grid, false).getBackground()).getColor();

		assertTrue(tabs.requestFocus());
		assertFalse(frame.getRect().isEmpty());
		// DOWN from the tabs focuses the grid itself and clears the tab frame.
		key(screen, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		assertTrue(grid.isFocused());
		assertTrue(frame.getRect().isEmpty());
		View first = grid.getSelectedView();
		// The selected cell's background changes colour while it is selected.
		int focusedColour = ((ColorDrawable) first.getBackground()).getColor();
		assertNotEquals(unvisited, focusedColour);
		// Two RIGHTs move the selection to the third cell and give the first cell back its default
		// colour.
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		key(screen, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		assertEquals(unvisited, ((ColorDrawable) first.getBackground()).getColor());

		// UP from the third column goes to the tabs, from the first two to the back button.
		key(screen, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
		assertSame(tabs, focus(screen));
		assertFalse(frame.getRect().isEmpty());
		// Back down in the grid, the LEFT moves the selection off the third column before the UP.
		key(screen, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		key(screen, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
		key(screen, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
		assertSame(screen.findViewById(R.id.direct_install_back), focus(screen));
	}
}
