/*
 * Shows the APK files found by a background ApkScanThread in a five-column grid, together with a
 * count label, an empty-list text and a clear button. The receivers for delete-all results, media
 * mount and eject, and package add, remove and install success stay registered from onCreate to
 * onDestroy; the service-install receiver is registered only between onStart and onStop. Install
 * tasks are tracked in maps: pendingInstalls is pruned by refreshPendingApps, and selectedApps,
 * keyed by package name, is pushed to the adapter by updateSelection. deleteOwnFiles removes a
 * fixed set of package names from scan results. Helper listeners built with this activity reach
 * its fields through the static accessors.
 */
package com.ralteza.manager.diskinstall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.IManagerService;
import com.ralteza.manager.ManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.widget.BackButton;
import com.ralteza.manager.diskinstall.widget.DiskGridView;
import com.ralteza.manager.diskinstall.widget.UnconspicuousButton;
import com.ralteza.manager.utils.install.ServiceInstallReceiver;
import com.ralteza.manager.widget.RotateView;
import com.ralteza.manager.widget.SFScrollbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApkFileAdapter;
import unnamed.ApkFileManagerCloseClickListener;
import unnamed.ApkFileManagerServiceConnection;
import unnamed.ApkInfo;
import unnamed.ApkItemClickListener;
import unnamed.ApkItemListener;
import unnamed.ApkScanResultListener;
import unnamed.ApkScanThread;
import unnamed.AppCountObserver;
import unnamed.ClearButtonClickListener;
import unnamed.DeleteApkTask;
import unnamed.DeleteBackReceiver;
import unnamed.DeleteProgressDialog;
import unnamed.DialogRegistry;
import unnamed.InstallEventListener;
import unnamed.InstallStatusListener;
import unnamed.InstallTask;
import unnamed.Logger;
import unnamed.ManagerConfig;
import unnamed.MediaMountReceiver;
import unnamed.MessageHandler;
import unnamed.ScanListener;
import unnamed.ScreenScaler;

/**
 * 应用安装 详情界面
 */
public class ManagerApkFileManagerAct extends BaseAct {
	public Handler handler = new MessageHandler(this);

	private BackButton backButton; // 返回按钮
	private TextView countText; // 当前app应用总个数
	private TextView statusText; // scan and deletion status
	private UnconspicuousButton clearButton; // deletes every listed APK
	private TextView emptyText; // 当前列表为空

	private DiskGridView gridView; // 大区文件列表以及滚动条
	private SFScrollbar scrollbar;
	/**
	 * Saved in onPause and given focus again in onResume, so the user returns to the same grid
	 * item.
	 */
	private View focusedView;

	private RelativeLayout rootLayout;

	/**
	 * Example values: a 1920x1080 screen gives widthScale 1.5, heightScale of about 1.607, and
	 * scale 1.5, the smaller of the two.
	 */
	private double scale, widthScale, heightScale;

	private ApkFileAdapter adapter;
	private HashMap<String, InstallTask> appCache;
	/**
	 * refreshPendingApps sets an entry's value to null once its task is done, and clears the whole
	 * map once every value is null.
	 */
	private HashMap<String, InstallTask> pendingInstalls;
	/**
	 * Keyed by package name; updateSelection creates the map again if it is null and passes the
	 * whole map to the adapter after every change.
	 */
	private HashMap<String, InstallTask> selectedApps;

	private DeleteApkTask deleteTask;
	private DeleteProgressDialog progressDialog;
	private RotateView loadingView;

	private IntentFilter deleteBackFilter; // 删除安装包广播
	private IntentFilter serviceInstallFilter; // 服务安装广播事件
	private IntentFilter packageFilter; // app安装广播事件
	private IntentFilter mediaFilter; // 外设插拔广播事件

	private Intent serviceIntent;
	private ServiceConnection serviceConnection = new ApkFileManagerServiceConnection(this);
	public IManagerService managerService;

	private BroadcastReceiver installStatusReceiver;
	private BroadcastReceiver deleteBackReceiver;
	private BroadcastReceiver mediaReceiver;

	private ScanListener scanCallback;
	private ApkScanThread scanTask;
	private ServiceInstallReceiver serviceInstallReceiver;

	private InstallEventListener installCallback = new ApkItemListener(this);

	private boolean loading = false;

	/**
	 * Reset to -1 in every onStart.
	 */
	private int pendingPosition = -1;

	/**
	 * These static accessors give helper classes access to private fields; each setter returns the
	 * value it assigned.
	 */
	public static IManagerService setManagerService(ManagerApkFileManagerAct activity, IManagerService service) {
		return activity.managerService = service;
	}

	public static ApkFileAdapter setAdapter(ManagerApkFileManagerAct activity, ApkFileAdapter adapter) {
		return activity.adapter = adapter;
	}

	public static DeleteProgressDialog setProgressDialog(ManagerApkFileManagerAct activity, DeleteProgressDialog dialog) {
		return activity.progressDialog = dialog;
	}

	public static ApkScanThread setScanTask(ManagerApkFileManagerAct activity, ApkScanThread task) {
		return activity.scanTask = task;
	}

	public static DeleteApkTask setDeleteTask(ManagerApkFileManagerAct activity, DeleteApkTask task) {
		return activity.deleteTask = task;
	}

	public static boolean setLoading(ManagerApkFileManagerAct activity, boolean loading) {
		return activity.loading = loading;
	}

	public static ScanListener getScanCallback(ManagerApkFileManagerAct activity) {
		return activity.scanCallback;
	}

	public static ApkScanThread getScanTask(ManagerApkFileManagerAct activity) {
		return activity.scanTask;
	}

	public static HashMap getAppCache(ManagerApkFileManagerAct activity) {
		return activity.appCache;
	}

	public static HashMap getPendingInstalls(ManagerApkFileManagerAct activity) {
		return activity.pendingInstalls;
	}

	public static View getFocusedView(ManagerApkFileManagerAct activity) {
		return activity.focusedView;
	}

	public static ApkFileAdapter getAdapter(ManagerApkFileManagerAct activity) {
		return activity.adapter;
	}

	public static DeleteProgressDialog getProgressDialog(ManagerApkFileManagerAct activity) {
		return activity.progressDialog;
	}

	public static DeleteApkTask getDeleteTask(ManagerApkFileManagerAct activity) {
		return activity.deleteTask;
	}

	public static boolean isLoading(ManagerApkFileManagerAct activity) {
		return activity.loading;
	}

	/**
	 * Public entry point to the private deleteOwnFiles, which changes the given list in place and
	 * returns it.
	 */
	public static ArrayList cleanApps(ArrayList apps) {
		return deleteOwnFiles(apps);
	}

	public static TextView getEmptyText(ManagerApkFileManagerAct activity) {
		return activity.emptyText;
	}

	public static UnconspicuousButton getClearButton(ManagerApkFileManagerAct activity) {
		return activity.clearButton;
	}

	public static TextView getStatusText(ManagerApkFileManagerAct activity) {
		return activity.statusText;
	}

	public static TextView getCountText(ManagerApkFileManagerAct activity) {
		return activity.countText;
	}

	/**
	 * Lets helper classes run the private refreshPendingApps.
	 */
	public static void refreshList(ManagerApkFileManagerAct activity) {
		activity.refreshPendingApps();
	}

	public static RotateView getLoadingView(ManagerApkFileManagerAct activity) {
		return activity.loadingView;
	}

	public static DiskGridView getGridView(ManagerApkFileManagerAct activity) {
		return activity.gridView;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.manager_apk_file_manager_act);
		appCache = new HashMap<String, InstallTask>();
		pendingInstalls = new HashMap<String, InstallTask>();
		selectedApps = new HashMap<String, InstallTask>();

		serviceIntent = new Intent(this, ManagerService.class);

		this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		// The screen size is measured against a 1280x672 design size, and scale takes the smaller
		// ratio so content fits in both directions.
		this.widthScale = MyApplication.screenWidth / 1280.0;
		this.heightScale = MyApplication.screenHeight / 672.0;
		this.scale = Math.min(widthScale, heightScale);
		backButton = (BackButton) this.findViewById(R.id.direct_install_back);
		countText = (TextView) this.findViewById(R.id.install_apk_singe_count);
		rootLayout = (RelativeLayout) this.findViewById(R.id.apk_root_layout);
		loadingView = (RotateView) this.findViewById(R.id.manager_download_loading);
		statusText = (TextView) this.findViewById(R.id.manager_download_status);
		emptyText = (TextView) this.findViewById(R.id.install_apk_empty_view);

		clearButton = (UnconspicuousButton) this.findViewById(R.id.direct_install_clear);
		gridView = (DiskGridView) this.findViewById(R.id.direct_install_grid_view);
		scrollbar = (SFScrollbar) this.findViewById(R.id.manager_sfscrollbar);

		scrollbar.setOrientation(1);
		int radius = ScreenScaler.scaleX(8);
		float radii[] = { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(radii, null, null));
		bg.getPaint().setColor(this.getResources().getColor(R.color.manager_img_theme_color));
		ShapeDrawable fg = new ShapeDrawable(new RoundRectShape(radii, null, null));
		fg.getPaint().setColor(this.getResources().getColor(R.color.manager_img_default_color));
		scrollbar.setTrack(bg);
		scrollbar.setThumb(fg);

		gridView.setScrollbar(scrollbar);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		gridView.setHorizontalSpacing(ScreenScaler.scaleX(28));
		gridView.setVerticalSpacing(ScreenScaler.scaleX(28));
		gridView.setOffset(0, ScreenScaler.scaleY(18), ScreenScaler.scaleY(14));

		gridView.setColumnWidth(ScreenScaler.scaleX(306));
		gridView.setRowHeight(ScreenScaler.scaleY(306));
		gridView.setNumColumns(5);
		gridView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		gridView.configured = true;

		adapter = new ApkFileAdapter(this);

		gridView.setAdapter(adapter);

		DialogRegistry.instance.register(ManagerApkFileManagerAct.this);
		backButton.setOnClickListener(new ApkFileManagerCloseClickListener(this));

		// Sets the count text once from the newly created adapter; AppCountObserver is registered
		// right after, on the same adapter.
		countText.setText(getString(R.string.data_install_apk_counts, Integer.valueOf(adapter.getCount())));

		adapter.registerDataSetObserver(new AppCountObserver(this));

		gridView.setOnItemClickListener(new ApkItemClickListener(this));

		clearButton.setOnClickListener(new ClearButtonClickListener(this));

		// 监听所有安装包删除事件
		deleteBackFilter = new IntentFilter();
		deleteBackFilter.addAction(ManagerConfig.deleteAllApkBackAction);

		// 监听一键安装成功与失败的事件
		serviceInstallFilter = new IntentFilter();
		serviceInstallFilter.addAction(ManagerConfig.installFailedAction);
		serviceInstallFilter.addAction(ManagerConfig.installNormalStartAction);
		serviceInstallFilter.addAction(ManagerConfig.installStartAction);
		// This receiver forwards events to installCallback; it is registered in onStart rather
		// than here, so it only receives events while the screen is started.
		serviceInstallReceiver = new ServiceInstallReceiver(installCallback);

		// 监听apk安装卸载
		packageFilter = new IntentFilter();
		// Because this filter also has the package data scheme, an intent with
		// installSuccessAction matches only if it carries a package: data URI.
		packageFilter.addAction(ManagerConfig.installSuccessAction);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");

		mediaFilter = new IntentFilter();
		// The top of the usual priority range, which puts this receiver early when media
		// broadcasts are delivered in order.
		mediaFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI for the mount point, so the filter needs this scheme
		// to match them.
		mediaFilter.addDataScheme("file");

		mediaReceiver = new MediaMountReceiver(this);
		installStatusReceiver = new InstallStatusListener(this);
		deleteBackReceiver = new DeleteBackReceiver(this);
		// scanCallback must be assigned before the scan thread is created, because the thread is
		// constructed with it.
		scanCallback = new ApkScanResultListener(this);
		registerReceiver(deleteBackReceiver, deleteBackFilter);
		registerReceiver(mediaReceiver, mediaFilter);
		registerReceiver(installStatusReceiver, packageFilter);

		scanTask = new ApkScanThread(this, scanCallback);
		try {
			// The thread starts last, after the adapter and all receivers are ready; any exception
			// from start is only printed, and the screen stays without a scan.
			scanTask.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final String getBackText() {
		return getString(R.string.disk_install_back_apk_manager_act_aname);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (appCache != null) {
			// Clearing appCache on each resume makes it start empty every time the screen comes
			// back to the front.
			appCache.clear();
		}
		if (focusedView != null) {
			focusedView.requestFocus();
		}
		// The refresh runs only when installs are still tracked; an empty map skips it.
		if (pendingInstalls.size() != 0) {
			this.refreshPendingApps();
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
		this.registerReceiver(serviceInstallReceiver, serviceInstallFilter);
		pendingPosition = -1;
		// Any queued message 100 is removed first, so repeated onStart calls leave only one
		// pending message, which is delivered 2000 ms later.
		this.handler.removeMessages(100);
		handler.sendEmptyMessageDelayed(100, 2000);
	}
	@Override
	protected void onPause() {
		// The current focus is read before super.onPause so it can be restored in onResume.
		focusedView = getCurrentFocus();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart.
		this.unregisterReceiver(serviceInstallReceiver);
	}

	@Override
	protected void onDestroy() {
		if (scanTask != null) {
			// Only sets the thread's cancelled flag; the thread itself is not interrupted or
			// joined here.
			scanTask.cancelled = true;
		}
		this.unregisterReceiver(deleteBackReceiver);

		this.unbindService(serviceConnection);
		this.unregisterReceiver(installStatusReceiver);
		this.unregisterReceiver(mediaReceiver);
		super.onDestroy();
	}

	/**
	 * For each tracked task: if LocalAppManager.matchesPackage returns false, the task is
	 * deselected; if it returns true, the value is set to null when ManagerConfig.flagEnabled is
	 * set and the task is deselected otherwise. Null values are counted along the way, and the map
	 * is cleared as soon as the count equals its size. Any exception is printed and ends the pass.
	 */
	private void refreshPendingApps() {
		try {
			int nullCount = 0;
			Logger.debug("test", "当前size为：" + pendingInstalls.size());
			for (Map.Entry<String, InstallTask> entry : pendingInstalls.entrySet()) {
				Logger.debug("test", "当前包为：" + entry.getKey());
				InstallTask task = entry.getValue();
				if (task != null) {
					if (!MyApplication.getInstance().appManager.matchesPackage(task)) {
						updateSelection(task, false);
					} else {
						if (ManagerConfig.flagEnabled) {
							// Replacing the value of an existing key does not change the map's
							// structure, so the iteration continues; the value only counts as null
							// on a later call.
							pendingInstalls.put(entry.getKey(), null);
						} else {
							updateSelection(task, false);
						}
					}
				} else {
					nullCount++;
				}
				Logger.debug("test", "mapnumber is " + nullCount);
				// Example: with two entries that are both already null, the count reaches 2 on the
				// second entry, which equals the size, so the map is cleared.
				if (nullCount == pendingInstalls.size()) {
					pendingInstalls.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * state true adds the task under its package name, but only if the name is non-empty; state
	 * false removes that package name. The whole selectedApps map is then handed to the adapter.
	 * Nothing happens while adapter is null, and exceptions are printed.
	 */
	public final void updateSelection(InstallTask installTask, boolean state) {
		try {
			if (adapter != null) {
				if (selectedApps == null) {
					selectedApps = new HashMap<String, InstallTask>();
				}
				if (state) {
					if (installTask != null && !TextUtils.isEmpty(installTask.packageName)) {
						selectedApps.put(installTask.packageName, installTask);
					}
				} else if (installTask != null) {
					selectedApps.remove(installTask.packageName);
				}
				Logger.debug("size", "onService " + state + "  " + installTask.appName);
				adapter.updateStatus(selectedApps);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("DefaultLocale")
	private static ArrayList<ApkInfo> deleteOwnFiles(ArrayList<ApkInfo> apks) {
		try {
			if (apks != null && apks.size() > 0) {
				ArrayList<ApkInfo> ownApks = new ArrayList();
				for (ApkInfo apk : apks) {
					if ("com.ralteza.manager".equals(apk.packageName)) {
						ownApks.add(apk);
					} else if ("com.calvatix.launcher".equals(apk.packageName)) {
						ownApks.add(apk);
					} else if ("com.verycd.tv".equals(apk.packageName)) {
						ownApks.add(apk);
					}
				}
				// Matches are collected first and removed after the loop, because removing from
				// apks while iterating it would throw ConcurrentModificationException.
				if (ownApks.size() > 0) {
					for (ApkInfo ownApk : ownApks) {
						if (ownApk != null) {
							try {
								// The path is compared in lower case, so any file under /mnt/usb
								// is kept on disk, but its entry is still removed from the list
								// below.
								if (ownApk.path.toLowerCase().contains("/mnt/usb")) {
									continue;
								}
								File file = new File(ownApk.path);
								// Only existing regular files are deleted; a failure for one file
								// is printed and the loop moves on to the next.
								if (file.isFile() && file.exists()) {
									file.delete();
									Logger.debug("test", "删除单个文件 " + ownApk.appLabel + " 成功！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Removes every collected entry, including those whose file was skipped or
					// could not be deleted.
					apks.removeAll(ownApks);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the same list object it was given, now changed in place.
		return apks;
	}
}
