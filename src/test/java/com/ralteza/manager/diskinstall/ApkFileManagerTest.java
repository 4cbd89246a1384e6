/*
 * Each test mounts a temp folder as a USB storage volume, fills it with APKs built by aapt, and
 * opens the disk-install screen from the main menu, waiting until every scanned file has a
 * laid-out grid cell. The adapter's items and the grid's children are read together by position:
 * cell finds a label in the items and returns the child at that index. Install and delete work is
 * observed through the broadcasts the shadow application records, through an AsyncTask executor
 * the test holds, and through settle, which advances the main looper clock by 200 ms.
 */
package com.ralteza.manager.diskinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.ManagerMainAct;
import com.ralteza.manager.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;

import unnamed.ApkFileAdapter;
import unnamed.ApkInfo;
import unnamed.DeleteProgressDialog;
import unnamed.InstallTask;
import unnamed.ManagerConfig;

/** The disk installer tile: APK files on a mounted USB drive, scanned, installed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ApkFileManagerTest {
	/**
	 * Holds the USB folder and each APK's manifest folder; each test gets a fresh one.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File usb;
	/**
	 * Set by openScreen; adapter and cell need it to have run.
	 */
	private ManagerApkFileManagerAct screen;

	@Before
	public void mountUsbDrive() throws Exception {
		usb = tmp.newFolder("usb");
		// The volume is MEDIA_MOUNTED from the start, so the screen finds it when it first scans.
		shadowOf(app().getSystemService(StorageManager.class)).addStorageVolume(
				new StorageVolumeBuilder("usb", usb, "USB", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
	}

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void scanListsRealApksWithInstallStateBadges() throws Exception {
		apk("Fresh", "com.example.fresh", 3);
		apk("Older", "com.example.older", 3);
		// The installed versions 5, 3 and 1 against the APKs' 3 cover the older, equal and newer
		// cases.
		installed("com.example.older", 5);
		apk("Same", "com.example.same", 3);
		installed("com.example.same", 3);
		apk("Newer", "com.example.newer", 3);
		installed("com.example.newer", 1);
		// A file with the .apk name but no archive inside is skipped, so four labels and 4 APK
		// files remain.
		Files.write(new File(usb, "broken.apk").toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
		openScreen();

		// A TreeSet sorts the labels, so the check does not depend on scan order.
		TreeSet<String> labels = new TreeSet<>();
		for (ApkInfo info : adapter().items) {
			labels.add(info.appLabel);
		}
		assertEquals("[Fresh, Newer, Older, Same]", labels.toString());
		assertEquals("4 APK files", text(screen.findViewById(R.id.install_apk_singe_count)));
		// item_size shows the version name, which apk builds as 1.3 for version 3, with a V in
		// front.
		assertEquals("V1.3", text(cell("Fresh").findViewById(R.id.item_size)));
		// 0 means no badge: the package is not installed.
		assertEquals(0, badge(cell("Fresh")));
		// An APK older than or equal to the installed app gets the installed badge; a newer one
		// gets the newer badge.
		assertEquals(R.drawable.apk_badge_installed, badge(cell("Older")));
		assertEquals(R.drawable.apk_badge_installed, badge(cell("Same")));
		assertEquals(R.drawable.apk_badge_newer, badge(cell("Newer")));
	}

	@Test
	public void tapInstallsThroughServiceAndBroadcastsUnmarkTheCell() throws Exception {
		apk("Tiny", "com.example.tiny", 3);
		File gone = apk("Gone", "com.example.gone", 3);
		openScreen();

		// An APK removed since the scan: the service reports the failure and the cell is unmarked.
		gone.delete();
		// The file was deleted after the scan, so its cell remains but the install service has no
		// file to install.
		tap(cell("Gone"));
		// sent looks through every broadcast so far for the action and the InstallTask's package
		// name.
		Host.waitFor(() -> sent(ManagerConfig.installFailedAction, "com.example.gone"));
		settle();
		// The failed cell shows its label again, without the installing mark.
		assertEquals("Gone", text(cell("Gone").findViewById(R.id.item_name)));

		tap(cell("Tiny"));
		Host.waitFor(() -> sent(ManagerConfig.installStartAction, "com.example.tiny"));
		settle();
		// While the install runs, the cell's name reads Installing….
		assertEquals("Installing…", text(cell("Tiny").findViewById(R.id.item_name)));
		// The system installs the package and says so.
		installed("com.example.tiny", 3);
		// The PACKAGE_ADDED broadcast restores the label and sets the installed badge, as the
		// installed version now equals the APK's.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tiny")));
		settle();
		assertEquals("Tiny", text(cell("Tiny").findViewById(R.id.item_name)));
		assertEquals(R.drawable.apk_badge_installed, badge(cell("Tiny")));
	}

	@Test
	public void clearDeletesEveryListedApkAndBackStopsIt() throws Exception {
		apk("One", "com.example.one", 1);
		apk("Two", "com.example.two", 2);
		openScreen();
		List<Runnable> deletions = new ArrayList<>();
		// AsyncTask work goes into deletions instead of running, so the test chooses when and on
		// which thread each deletion runs.
		ShadowPausedAsyncTask.overrideExecutor(deletions::add);
		View clear = screen.findViewById(R.id.direct_install_clear);

		// BACK on the progress dialog (which the deletion shows first) before any file is gone.
		clear.performClick();
		DeleteProgressDialog dialog = ManagerApkFileManagerAct.getProgressDialog(screen);
		// Shown here by hand, as the held task has not yet shown it.
		dialog.show();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertFalse(dialog.isShowing());
		// The first deletion runs only after BACK, and deletes nothing.
		deletions.get(0).run();
		// Both files and both items remain after the cancelled deletion.
		assertEquals(2, usb.list().length);
		assertEquals(2, adapter().getCount());

		clear.performClick();
		// The second deletion runs on its own thread while waitFor turns the main looper, as
		// AsyncTask would.
		new Thread(deletions.get(1)).start();
		Host.waitFor(() -> usb.list().length == 0 && adapter().getCount() == 0);
		settle();
		// The latest dialog is still the progress dialog, now dismissed.
		assertSame(ManagerApkFileManagerAct.getProgressDialog(screen), ShadowDialog.getLatestDialog());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0 APK files", text(screen.findViewById(R.id.install_apk_singe_count)));
		assertEquals("All APK files deleted", text(screen.findViewById(R.id.manager_download_status)));
		// The title names the last file deleted; the order of the two is not fixed, so either
		// label matches.
		assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.progress_title)).matches("Deleting (One|Two)"));
	}

	@Test
	public void usbMountRescansAndEjectClosesScreen() throws Exception {
		apk("One", "com.example.one", 1);
		openScreen();
		// Two is added after the first scan, so only a rescan can list it.
		apk("Two", "com.example.two", 2);
		// MEDIA_MOUNTED for the USB path starts the rescan.
		app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb)));
		Host.waitFor(() -> adapter().getCount() == 2);
		settle();
		assertEquals("2 APK files", text(screen.findViewById(R.id.install_apk_singe_count)));

		// Ejecting the volume the screen shows closes the screen.
		app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(usb)));
		settle();
		assertTrue(screen.isFinishing());
	}

	/** Builds a real APK of only a manifest into the USB drive. */
	private File apk(String label, String pkg, int version) throws Exception {
		File manifest = new File(tmp.newFolder(), "AndroidManifest.xml");
		// versionName is 1. followed by the version, so version 3 reads as 1.3.
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
				+ "\" android:versionCode=\"" + version + "\" android:versionName=\"1." + version + "\">"
				+ "<application android:label=\"" + label + "\"/></manifest>").getBytes(StandardCharsets.UTF_8));
		File apk = new File(usb, label + ".apk");
		// aapt packs only the manifest against the framework resources; it has to be on PATH and
		// framework-res.apk at that path.
		java.lang.Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
				"-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		// A nonzero exit fails the test at once instead of leaving a missing or partial APK.
		assertEquals(0, aapt.waitFor());
		return apk;
	}

	/**
	 * Only package name and version are set; the shadow package manager treats the package as
	 * installed from then on.
	 */
	private static void installed(String pkg, int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.versionName = "1." + version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	private void openScreen() {
		ManagerMainAct menu = Host.startApp();
		menu.findViewById(R.id.diskmanager_menu_layout).performClick();
		screen = (ManagerApkFileManagerAct) Host.next(menu);
		// Both the clear button and a grid child for each adapter item are waited for, so cell can
		// pick children by position.
		Host.waitFor(() -> screen.findViewById(R.id.direct_install_clear).getVisibility() == View.VISIBLE
				&& ManagerApkFileManagerAct.getGridView(screen).getChildCount() == adapter().getCount());
	}

	private ApkFileAdapter adapter() {
		return ManagerApkFileManagerAct.getAdapter(screen);
	}

	private View cell(String label) {
		for (int i = 0; i < adapter().getCount(); i++) {
			// Relies on grid child i being adapter position i, as when every cell is laid out from
			// the top.
			if (label.equals(adapter().items.get(i).appLabel)) {
				return ManagerApkFileManagerAct.getGridView(screen).getChildAt(i);
			}
		}
		throw new AssertionError("no cell " + label);
	}

	/** The badge's drawable resource, 0 for none. */
	private static int badge(View cell) {
		Drawable badge = ((ImageView) cell.findViewById(R.id.item_status)).getDrawable();
		// A BitmapDrawable without a bitmap also counts as no badge.
		if (badge == null || badge instanceof BitmapDrawable && ((BitmapDrawable) badge).getBitmap() == null) {
			return 0;
		}
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		return shadowOf(badge).getCreatedFromResId();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Sent to the activity in window coordinates at the cell's centre; unlike the menu's tap
		// this does not idle the looper, which settle does afterwards.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static boolean sent(String action, String pkg) {
		// getBroadcastIntents keeps every broadcast the app has sent, so a match from earlier in
		// the test counts too.
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			InstallTask task = intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);
			if (action.equals(intent.getAction()) && task != null && pkg.equals(task.packageName)) {
				return true;
			}
		}
		return false;
	}

	/** Delivers what is queued and lays the screen out. */
	private static void settle() {
		// 200 ms of looper time runs delayed posts and layout passes without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
