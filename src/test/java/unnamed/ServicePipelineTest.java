/*
 * Robolectric tests that start the app through Host, take MyApplication's managerService and check
 * what its calls leave behind: broadcasts, started activities, dialogs and package-manager state.
 * The start helper decides whether ADB counts as available by posting to the private handler of
 * the availability check's thread. The apk helper writes a tiny file in a fresh temp folder, and
 * installed registers a PackageInfo with the shadow package manager. The sent helper scans the
 * broadcasts recorded so far, so tests wait with Host.waitFor until the broadcast they need
 * appears. Host.stop runs after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.IManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ManagerService's install, uninstall and move calls as MyApplication's binder makes them. */
@RunWith(RobolectricTestRunner.class)
public class ServicePipelineTest {
	/**
	 * Each apk() call takes a new folder from this rule, so two tests can use the same file name
	 * without clashing.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stop() {
		// Runs after every test, including those that never call Host.startApp themselves.
		Host.stop();
	}

	@Test
	public void installAndUninstallGoThroughAdb() throws Exception {
		IManagerService service = start(true);
		// The space in the name matters: the last assert checks that no sibling file with the
		// space turned into '+' is left next to the original.
		File apk = apk("my app.apk");
		service.remoteInstallApk(new InstallTask("com.example.adb", 2, "1.1", apk.getPath()));
		// Install is asynchronous, so the test polls until the success broadcast shows up before
		// looking at the start broadcast.
		Host.waitFor(() -> sent(ManagerConfig.installSuccessAction) != null);
		assertEquals("com.example.adb", sent(ManagerConfig.installStartAction).packageName);
		assertTrue(apk.exists());
		assertFalse(new File(apk.getParent(), "my+app.apk").exists());

		// Two labelled packages give two different popup titles, so each wait below can only pass
		// for its own uninstall.
		installed("com.example.adb", "Adb app");
		installed("com.example.next", "Next app");
		service.remoteUninstallApk("com.example.adb");
		Host.waitFor(() -> uninstalledPopup().equals("Adb app uninstalled"));
		service.remoteUninstallApk("com.example.next");
		Host.waitFor(() -> uninstalledPopup().equals("Next app uninstalled"));
		// No activity was started, so neither uninstall fell back to the system uninstaller.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutAdbTheSystemInstallerAndUninstallerOpen() throws Exception {
		IManagerService service = start(false);
		assertFalse(service.canADB());
		// Registers an activity whose filter matches file-scheme APK views, so the ACTION_VIEW
		// intent has an activity to resolve to.
		ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("file");
		filter.addDataType("application/vnd.android.package-archive");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
		File apk = apk("b.apk");
		service.remoteInstallApk(new InstallTask("com.example.sys", 1, "1.0", apk.getPath()));
		Host.waitFor(() -> sent(ManagerConfig.installNormalStartAction) != null);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("file://" + apk.getPath()), view.getData());
		assertEquals("application/vnd.android.package-archive", view.getType());

		service.remoteUninstallApk("com.example.sys");
		// This is read with no wait, so the test expects the DELETE activity to be started by the
		// time remoteUninstallApk returns.
		Intent delete = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.sys", delete.getDataString());
	}

	@Test
	public void signatureConflictUninstallsThenInstallsTheApk() throws Exception {
		IManagerService service = start(true);
		// The installed copy carries a signature, and the test then expects the install to fail
		// with a SignatureConflictDialog.
		installed("com.example.clash", "Clash", new Signature("0102"));
		File apk = apk("clash.apk");
		InstallTask task = new InstallTask("com.example.clash", 5, "2.0", apk.getPath());
		// appName is set so the dialog message can be checked to contain "Clash".
		task.appName = "Clash";
		service.remoteInstallApk(task);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignatureConflictDialog);
		assertEquals("com.example.clash", sent(ManagerConfig.installFailedAction).packageName);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.signature_conflict_message)).getText().toString().contains("Clash"));
		dialog.findViewById(R.id.signature_conflict_confirm).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof IconMessageDialog);

		// The test removes the package and sends PACKAGE_REMOVED itself. Success is awaited only
		// after that, and it must carry the same apkPath.
		shadowOf(app.getPackageManager()).removePackage("com.example.clash");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.clash")));
		Host.waitFor(() -> sent(ManagerConfig.installSuccessAction) != null);
		assertEquals(apk.getPath(), sent(ManagerConfig.installSuccessAction).apkPath);
	}

	@Test
	public void moveReinstallsTheAppsOwnApkThroughRoot() throws Exception {
		Host.startApp();
		IManagerService service = MyApplication.getInstance().managerService;
		File apk = apk("base.apk");
		PackageInfo info = installed("com.example.move", "Move");
		// sourceDir now points at the temp file, and the package is installed again so the package
		// manager returns this path.
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		assertTrue(service.moveApp("com.example.move", 2));
		// With the file deleted, moveApp is expected to fail. It must also fail for a package that
		// was never installed.
		assertTrue(apk.delete());
		assertFalse(service.moveApp("com.example.move", 1));
		assertFalse(service.moveApp("com.example.none", 1));
	}

	@Test
	public void appListCarriesSizesAndLocation() throws Exception {
		PackageInfo info = installed("com.example.sized", "Sized");
		info.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
		info.lastUpdateTime = 1234L;
		PackageStats stats = new PackageStats("com.example.sized");
		stats.codeSize = 1000;
		stats.dataSize = 200;
		stats.cacheSize = 30;
		// Adding the package with stats lets the package manager report code, data and cache
		// sizes.
		shadowOf(app.getPackageManager()).addPackage(info, stats);
		// A one-element array lets the lambda set the flag, because a local boolean captured by a
		// lambda cannot be assigned.
		boolean[] told = new boolean[1];
		List<AppInfo> apps = MyApplication.getInstance().appManager.loadAppList(() -> told[0] = true);
		Host.waitFor(() -> told[0]);
		assertEquals(1, apps.size());
		// 1000 code + 200 data + 30 cache = 1230.
		assertEquals(1230L, apps.get(0).size);
		assertEquals(2, apps.get(0).location);
		// installTime is expected to equal the lastUpdateTime set above.
		assertEquals(1234L, apps.get(0).installTime);
	}

	@Test
	public void packageBroadcastsDispatchByActionAndReplacing() {
		List<String> calls = new ArrayList<>();
		// The anonymous subclass records which callback each broadcast reached, in order.
		AppInstallStatusChangeReceiver receiver = new AppInstallStatusChangeReceiver() {
			public void onUninstallFinish(String packageName) {
				calls.add("removed " + packageName);
			}

			public void onRefreshFinish(String packageName) {
				calls.add("replaced " + packageName);
			}

			public void onInstallFinish(String packageName) {
				calls.add("added " + packageName);
			}
		};
		Uri data = Uri.parse("package:com.example.a");
		// Four broadcasts produce three calls. REMOVED with EXTRA_REPLACING adds nothing, ADDED
		// with it counts as a replace, and the plain ones count as removed and added.
		receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true));
		receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true));
		receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
		receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data));
		assertEquals(List.of("replaced com.example.a", "removed com.example.a", "added com.example.a"), calls);
	}

	@Test
	public void installTaskCrossesAParcelWhole() {
		InstallTask task = new InstallTask("com.example.p", 7, "7.1", "/x/p.apk");
		task.appName = "P";
		task.status = 1;
		task.mode = 2;
		task.installType = 3;
		task.reinstallFlag = 1;
		task.systemApp = 1;
		task.systemWarningType = 2;
		task.tag = "t";
		Parcel parcel = Parcel.obtain();
		task.writeToParcel(parcel, 0);
		// The position must be rewound to 0 after writing, or createFromParcel would read from the
		// end.
		parcel.setDataPosition(0);
		InstallTask copy = InstallTask.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// All twelve fields are joined with spaces, so one assert catches any field that is lost
		// or read in the wrong order.
		assertEquals("com.example.p 7 7.1 /x/p.apk P 1 2 3 1 1 2 t", copy.packageName + " " + copy.versionCode + " " + copy.versionName + " " + copy.apkPath + " " + copy.appName
				+ " " + copy.status + " " + copy.mode + " " + copy.installType + " " + copy.reinstallFlag + " " + copy.systemApp + " " + copy.systemWarningType + " " + copy.tag);
	}

	/**
	 * Starts the app with the box's ADB daemon answering or not. The app learns it from its 6 s
	 * check (`adb devices`); the stand-in always answers and PATH is fixed for this JVM, so for "not"
	 * the check is stopped and its result set to false, on the check's own thread.
	 */
	private IManagerService start(boolean adbAnswers) throws Exception {
		Host.startApp();
		AdbInstaller adb = AdbInstaller.getInstance(app);
		// The handler is a private field of LooperThread, so it is read through reflection.
		Field field = LooperThread.class.getDeclaredField("handler");
		field.setAccessible(true);
		// The handler field is only read once the thread is alive and the field is non-null, so
		// field.get does not return null.
		Host.waitFor(() -> adb.thread != null && adb.thread.isAlive());
		Host.waitFor(() -> {
			try {
				return field.get(adb.thread) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		Handler check = (Handler) field.get(adb.thread);
		// Posting runs this on the check thread itself, so removing and re-sending the check
		// cannot interleave with a check already running there.
		check.post(() -> {
			// Drops the pending message 0 so that a scheduled check cannot overwrite the result
			// chosen below.
			check.removeMessages(0);
			if (adbAnswers) {
				// When ADB should answer, the check is re-queued to run at once instead of after
				// its delay.
				check.sendEmptyMessage(0);
			} else {
				adb.available = false;
			}
		});
		// Returns only after isAvailable matches the requested state.
		Host.waitFor(() -> adb.isAvailable() == adbAnswers);
		return MyApplication.getInstance().managerService;
	}

	private File apk(String name) throws Exception {
		File file = new File(tmp.newFolder(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The file holds only the four-byte zip signature: it exists and is non-empty, but it
			// is no full APK.
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		return file;
	}

	private PackageInfo installed(String packageName, String label, Signature... signatures) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = 1;
		info.versionName = "1.0";
		// Passing no signatures leaves info.signatures null rather than an empty array.
		info.signatures = signatures.length == 0 ? null : signatures;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The label is what the uninstall popup title is built from, e.g. "Adb app" gives "Adb app
		// uninstalled".
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		return info;
	}

	/** The title of the popup last shown, as an uninstall over ADB shows it. */
	private static String uninstalledPopup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives "" when no IconMessageDialog is showing, so callers can call equals on the result
		// without a null check.
		return dialog instanceof IconMessageDialog && dialog.isShowing() ? ((IconMessageDialog) dialog).titleView.getText().toString() : "";
	}

	/** The InstallTask of the last broadcast of this action, or null. */
	private InstallTask sent(String action) {
		InstallTask task = null;
		// Later matches overwrite earlier ones, so the last broadcast of the action wins. The
		// result is null when there is none.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				task = intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey);
			}
		}
		return task;
	}
}
