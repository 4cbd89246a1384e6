/*
 * Tests the file manager list screen, reached as a user would: main menu, remote-install tile,
 * then the remote screen's file-manager button on the upload folder. Each test fills the emptied
 * upload folder with files, then calls open(), which walks the screens, stores the remote screen
 * in a field and waits until the list has been scanned. The tests then drive the screen with keys,
 * taps and dialogs. idle() moves the main looper's clock forward to run delayed work such as the
 * slideshow and thumbnail loading. width() tells which bitmap a view shows.
 */
package com.ralteza.manager.widget.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.ManagerMainAct;
import com.ralteza.manager.R;
import com.ralteza.manager.widget.SFGridView;
import com.ralteza.manager.widget.filemanager.imagescan.ImageWatcherAct;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import unnamed.ControlPanel;
import unnamed.DeleteFailedDialog;
import unnamed.FileItem;
import unnamed.FileSizeUtil;
import unnamed.FileUtils;
import unnamed.UploadPaths;

/**
 * The file manager as the remote screen's file-manager button opens it on the upload folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
	/**
	 * The upload folder, set before each test and emptied of everything under it, so each test
	 * sees only the files it writes.
	 */
	private File root;
	/**
	 * The remote screen left by the last open(); the storage test uses it again to open a second
	 * file manager.
	 */
	private Activity remote;

	@Before
	public void emptyUploadFolder() {
		root = new File(UploadPaths.getRootPath());
		// The app reads the device's storage folder once per run, Robolectric gives each test its
		// own: both of the app's readings are taken here, at the same time, so they agree.
		assertTrue(root.getPath().startsWith(FileUtils.storageRoot));
		// Only the folder's contents are removed; the folder itself stays so the app can scan it.
		for (File f : root.listFiles()) {
			delete(f);
		}
	}

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void browsesIntoFolderAndBackOutRestoringSelection() throws Exception {
		// Twenty folders d00 to d19, with a file inside d17 and a file beside them; a.txt is
		// listed at index 20, after all the folders, though it sorts before them by name.
		for (int i = 0; i < 20; i++) {
			new File(root, String.format("d%02d", i)).mkdir();
		}
		write(new File(root, "d17/inner.txt"));
		write(new File(root, "a.txt"));
		FileManagerListAct act = open();
		ArrayList<FileItem> items = FileManagerListAct.getFileItems(act);
		assertEquals("d00", items.get(0).name);
		assertEquals("a.txt", items.get(20).name);
		SFGridView grid = FileManagerListAct.getGridView(act);
		// With five columns, two steps right and three rows down reach 2 + 3 × 5 = 17, far enough
		// down that the grid has scrolled.
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN }) {
			Host.press(act, key);
		}
		assertEquals(17, grid.getSelectedItemPosition());
		// Kept so the test can check that coming back out of d17 restores this scroll offset as
		// well as the selection.
		int scroll = grid.getScrollY();
		assertTrue(scroll > 0);

		// Opening d17 replaces the list with its single file, and the back button then shows the
		// folder's name.
		Host.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		Host.waitFor(() -> FileManagerListAct.getFileItems(act).size() == 1);
		assertEquals("inner.txt", FileManagerListAct.getFileItems(act).get(0).name);
		assertEquals("d17", FileManagerListAct.getBackButton(act).getText().toString());

		// BACK inside a subfolder returns to the parent without finishing the screen; only the
		// back button at the top level finishes it.
		Host.press(act, KeyEvent.KEYCODE_BACK);
		Host.waitFor(() -> FileManagerListAct.getFileItems(act).size() == 21 && grid.getSelectedItemPosition() == 17);
		assertEquals(scroll, grid.getScrollY());
		assertFalse(act.isFinishing());
		FileManagerListAct.getBackButton(act).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void imageOpensViewerWhoseSlideshowMovesOnAndControlPanelActs() throws Exception {
		// The two images differ only in width (64 and 32), so width() shows which one is on
		// screen.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(root, "a.png"));
		ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", new File(root, "b.png"));
		FileManagerListAct act = open();
		ImageView thumb = FileManagerListAct.getGridView(act).getChildAt(0).findViewById(R.id.preview);
		// Thumbnails load after the list appears, so the test waits until the first cell shows the
		// 64-wide bitmap.
		Host.waitFor(() -> width(thumb) == 64);

		Host.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
		ImageWatcherAct viewer = (ImageWatcherAct) Host.next(act);
		ImageView image = ImageWatcherAct.getImageView(viewer);
		assertEquals(64, width(image));
		// The slideshow has not moved on at 6400 ms and has moved to b.png by 6600 ms.
		idle(6400);
		assertEquals(64, width(image));
		idle(200);
		assertEquals(32, width(image));

		ControlPanel panel = ImageWatcherAct.getControlPanel(viewer);
		// MENU shows the control panel, and after 600 ms its first button has the focus.
		Host.press(viewer, KeyEvent.KEYCODE_MENU);
		assertTrue(panel.isVisible());
		idle(600);
		assertSame(panel.firstButton, viewer.getWindow().getDecorView().findFocus());
		// Pressing the first button hides the panel, and the image then stays on b.png for the
		// next 13 s.
		Host.press(viewer, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(panel.isVisible());
		idle(13000);
		assertEquals(32, width(image));

		Host.press(viewer, KeyEvent.KEYCODE_MENU);
		// The second button also hides the panel, and within 6.5 s the viewer shows a.png again.
		panel.secondButton.performClick();
		assertFalse(panel.isVisible());
		idle(6500);
		assertEquals(64, width(image));
	}

	@Test
	public void thumbnailOverTheCellsHeightShrinksToItAndIsNotEnlarged() throws Exception {
		// within the 182x114 cell's width, over its height
		ImageIO.write(new BufferedImage(150, 120, BufferedImage.TYPE_INT_RGB), "png", new File(root, "wide.png"));
		// Scaled to the 114 px height the width is 150 × 114 / 120 = 142.5, shown as 142; the wait
		// passes 96 so the loaded bitmap is read.
		FileManagerListAct act = open();
		ImageView thumb = FileManagerListAct.getGridView(act).getChildAt(0).findViewById(R.id.preview);
		Host.waitFor(() -> width(thumb) > 96);
		assertEquals(142, width(thumb));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailDialogDeletesFileAndItsCellOrTellsItFailed() throws Exception {
		write(new File(root, "a.txt"));
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(root, "b.png"));
		write(new File(root, "c.txt"));
		FileManagerListAct act = open();
		SFGridView grid = FileManagerListAct.getGridView(act);
		View cell = grid.getChildAt(1);
		// Touch coordinates are relative to the grid's visible area, so the cell's centre is
		// shifted by the grid's scroll.
		float x = cell.getLeft() + cell.getWidth() / 2f - grid.getScrollX();
		float y = cell.getTop() + cell.getHeight() / 2f - grid.getScrollY();
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding the press for a second before lifting opens the detail dialog for b.png instead
		// of opening the file.
		idle(1000);
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("b.png", ((TextView) detail.findViewById(R.id.file_detail_name)).getText().toString());
		assertEquals(64, width(detail.findViewById(R.id.file_detail_preview)));
		detail.findViewById(R.id.file_detail_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_positive).performClick();
		// Once the confirm dialog closes, the file, its list item and its cell are gone, and c.txt
		// moves up to index 1.
		Host.waitFor(() -> !confirm.isShowing());
		assertFalse(new File(root, "b.png").exists());
		assertEquals(2, FileManagerListAct.getFileItems(act).size());
		Host.waitFor(() -> grid.getChildCount() == 2);
		assertEquals("c.txt", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());

		// A file gone behind the app's back cannot be deleted: the cell stays and a dialog tells.
		new File(root, "c.txt").delete();
		// MENU opens the detail dialog for the selected item, here for a file already deleted on
		// disk.
		Host.press(act, KeyEvent.KEYCODE_MENU);
		ShadowDialog.getLatestDialog().findViewById(R.id.file_detail_delete).performClick();
		Dialog confirm2 = ShadowDialog.getLatestDialog();
		confirm2.findViewById(R.id.confirm_positive).performClick();
		// The failed delete shows DeleteFailedDialog and leaves both list items in place.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeleteFailedDialog);
		assertFalse(confirm2.isShowing());
		assertEquals(2, FileManagerListAct.getFileItems(act).size());
	}

	@Test
	public void gridStopsAtRowEdgesAndKeepsTheSelectionWithinTheItemsAfterADelete() throws Exception {
		// Seven files f0 to f6 in five columns: f0 to f4 fill the first row and f5 and f6 the
		// second.
		for (int i = 0; i < 7; i++) {
			write(new File(root, "f" + i + ".txt"));
		}
		FileManagerListAct act = open();
		SFGridView grid = FileManagerListAct.getGridView(act);
		// five columns: RIGHT stops at the row's end, DOWN onto the shorter row takes its last item
		int[][] moves = { { KeyEvent.KEYCODE_DPAD_RIGHT, 4 }, { KeyEvent.KEYCODE_DPAD_RIGHT, 4 }, { KeyEvent.KEYCODE_DPAD_DOWN, 6 },
				{ KeyEvent.KEYCODE_DPAD_DOWN, 6 }, { KeyEvent.KEYCODE_DPAD_UP, 1 }, { KeyEvent.KEYCODE_DPAD_LEFT, 0 },
				{ KeyEvent.KEYCODE_DPAD_LEFT, 0 }, { KeyEvent.KEYCODE_DPAD_DOWN, 5 } };
		// Four steps right take the selection from 0 to 4, the last cell of the first row.
		for (int i = 0; i < 4; i++) {
			Host.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		// Each pair is a key and the position expected after it; UP from 6 lands on 1, the cell in
		// the same column one row up.
		for (int[] move : moves) {
			Host.press(act, move[0]);
			assertEquals(move[1], grid.getSelectedItemPosition());
		}
		// RIGHT moves from 5 to 6, so the last item is deleted; the selection then drops to 5, the
		// new last item.
		Host.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.press(act, KeyEvent.KEYCODE_MENU);
		ShadowDialog.getLatestDialog().findViewById(R.id.file_detail_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_positive).performClick();
		Host.waitFor(() -> FileManagerListAct.getFileItems(act).size() == 6);
		assertEquals(5, grid.getSelectedItemPosition());
		assertEquals("f5.txt", FileManagerListAct.getFileItems(act).get(grid.getSelectedItemPosition()).name);
	}

	@Test
	public void otherFilesOpenByTypeAndApkInstallsThroughServiceMarkedUntilDone() throws Exception {
		apk(new File(root, "demo.apk"));
		for (String name : new String[] { "m.mp3", "t.txt", "v.mp4" }) {
			write(new File(root, name));
		}
		FileManagerListAct act = open();
		for (String type : new String[] { "audio/*", "*/*", "video/*" }) {
			Host.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
			Host.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
			Intent view = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(type, view.getType());
		}

		SFGridView grid = FileManagerListAct.getGridView(act);
		// The size field of an APK's cell shows the archive's label and version name.
		assertEquals("Demo V1.3", ((TextView) grid.getChildAt(0).findViewById(R.id.size)).getText().toString());
		// The install goes through the bound service, so the test waits until the screen holds it.
		Host.waitFor(() -> act.managerService != null);
		// Three steps left bring the selection back to demo.apk at index 0.
		Host.press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		Host.press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		Host.press(act, KeyEvent.KEYCODE_DPAD_LEFT);
		// Not idled here: the service's install-success broadcast must not be delivered yet.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// The item is marked checked as soon as the install starts; its cell then shows the
		// not_found string until the success broadcast clears the mark.
		FileItem item = FileManagerListAct.getFileItems(act).get(0);
		assertTrue(item.checked);
		View marked = FileManagerListAct.getAdapter(act).getView(0, null, grid);
		assertEquals(act.getString(R.string.not_found), ((TextView) marked.findViewById(R.id.size)).getText().toString());
		Host.waitFor(() -> !item.checked);
	}

	@Test
	public void storageChangeClosesOnlyMountPointOffDeviceStorage() {
		FileManagerListAct act = open();
		Intent eject = new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///mnt/usb"));
		// Ejecting a USB path leaves the screen open, because it was opened on the upload folder.
		act.sendBroadcast(eject);
		idle(0);
		assertFalse(act.isFinishing());
		Host.press(act, KeyEvent.KEYCODE_BACK);
		assertTrue(act.isFinishing());
		int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
		// Destroying the screen removes exactly one bound service connection.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(act);
		assertEquals(bound - 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

		// Past 300 key events the remote screen's button browses the market's private folder.
		for (int i = 0; i < 151; i++) {
			Host.press(remote, KeyEvent.KEYCODE_DPAD_DOWN);
		}
		remote.findViewById(R.id.file_manager).performClick();
		// This second file manager is opened on another folder, and the same eject broadcast
		// finishes it.
		FileManagerListAct other = (FileManagerListAct) Host.next(remote);
		other.sendBroadcast(eject);
		idle(0);
		assertTrue(other.isFinishing());
	}

	@Test
	public void installStatusComparesArchiveWithInstalledVersionAndSizesUseBinaryUnits() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Returns 0 while the package is not installed; once code 3 is installed, archive code 3
		// gives 2, a higher code 3 and a lower one 1.
		assertEquals(0, FileItem.getInstallStatus(pm, "com.example.demo", 3));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.demo";
		installed.versionCode = 3;
		shadowOf(pm).installPackage(installed);
		assertEquals(2, FileItem.getInstallStatus(pm, "com.example.demo", 3));
		assertEquals(3, FileItem.getInstallStatus(pm, "com.example.demo", 4));
		assertEquals(1, FileItem.getInstallStatus(pm, "com.example.demo", 2));

		// Sizes use binary units, for example 1536 is 1536 / 1024 = 1.50KB; zero gives "0M".
		assertEquals("0M", FileSizeUtil.formatSize(0));
		assertEquals("512.00B", FileSizeUtil.formatSize(512));
		assertEquals("1.50KB", FileSizeUtil.formatSize(1536));
		assertEquals("2.00MB", FileSizeUtil.formatSize(2L << 20));
		assertEquals("3.00GB", FileSizeUtil.formatSize(3L << 30));
	}

	/** Menu, remote tile, the remote screen's file-manager button: the upload folder, scanned. */
	private FileManagerListAct open() {
		ManagerMainAct menu = Host.startApp();
		menu.findViewById(R.id.remoteinstall_menu_layout).performClick();
		remote = Host.next(menu);
		remote.findViewById(R.id.file_manager).performClick();
		FileManagerListAct act = (FileManagerListAct) Host.next(remote);
		// The file list stays null until the scan of the folder ends.
		Host.waitFor(() -> FileManagerListAct.getFileItems(act) != null);
		return act;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int width(ImageView view) {
		// Gives -1 when the view holds no bitmap drawable or its bitmap is null.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null
				? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
	}

	/**
	 * Writes a single character, enough for a non-empty file of the given name.
	 */
	private static void write(File file) throws Exception {
		try (FileWriter out = new FileWriter(file)) {
			out.write("x");
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			// Children are deleted first, because File.delete fails on a folder that still has
			// contents.
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** A small real APK (com.example.demo, version 1.3, code 3, label Demo), built with aapt. */
	private static void apk(File out) throws Exception {
		// The manifest is written beside the APK, in the upload folder, and deleted afterwards so
		// the scan never lists it.
		File manifest = new File(out.getParentFile(), "AndroidManifest.xml");
		try (FileWriter w = new FileWriter(manifest)) {
			w.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\""
					+ " android:versionCode=\"3\" android:versionName=\"1.3\"><application android:label=\"Demo\"/></manifest>");
		}
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
		// aapt must exit with 0, or the test stops before the app sees a broken APK.
		assertEquals(0, aapt.waitFor());
		manifest.delete();
	}
}
