/*
 * Uninstall screen: a three-column grid of installed apps with a free-storage line, a selected-app
 * count and an uninstall button, plus a bottom popup for acting on one app. onCreate builds the
 * views and popup, queues handler messages 101 and 123, binds ManagerService, registers for
 * package add and remove broadcasts, and starts UninstallLoadAppsTask. Selection lives in each
 * AppInfo.selected inside apps. updateSelectedCount derives the count label, button visibility and
 * adapter.selectionMode from it. Static accessors expose the private state to the helper classes,
 * and onDestroy releases what onCreate registered.
 */
package com.ralteza.manager.uninstall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.IManagerService;
import com.ralteza.manager.ManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.widget.BackButton;
import com.ralteza.manager.diskinstall.widget.DirectorySortView;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;
import com.ralteza.manager.uninstall.widget.DirectoryGridView;
import com.ralteza.manager.utils.LocalAppManager;
import com.ralteza.manager.widget.RotateView;
import com.ralteza.manager.widget.SFScrollbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityQueueListener;
import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.AppListObserver;
import unnamed.AppSizesCallback;
import unnamed.BottomDialog;
import unnamed.DialogKeyListener;
import unnamed.DialogRegistry;
import unnamed.FileSizeUtil;
import unnamed.FocusRestorer;
import unnamed.ManagerConfig;
import unnamed.ModeChangeListener;
import unnamed.ObjectCacheManager;
import unnamed.PopupDismissListener;
import unnamed.QueueListener;
import unnamed.ScreenScaler;
import unnamed.UninstallDialogHolder;
import unnamed.UninstallHandler;
import unnamed.UninstallItemClickListener;
import unnamed.UninstallLoadAppsTask;
import unnamed.UninstallQueue;
import unnamed.UninstallRefreshCallback;
import unnamed.UninstallServiceConnection;
import unnamed.UninstallStatusReceiver;

public class ManagerAppUninstallAct extends BaseAct implements View.OnClickListener {

	/**
	 * Captured in onPause and handed out through getFocusedView.
	 */
	private View focusedView;
	private DirectoryGridView gridView;
	private SFScrollbar scrollbar;
	private DirectorySortView sortView = null;
	private IManagerService managerService;

	private int sortMode = 0;
	public View headerView;

	private Button uninstallButton;
	/**
	 * This is the same list the adapter displays, since the adapter is built over it. filteredApps
	 * starts empty and is only exposed through getFilteredApps.
	 */
	public List<AppInfo> apps;
	private List<AppInfo> filteredApps;
	private BackButton backButton;

	public ObjectCacheManager cleaner;

	private static LocalAppManager getLocalAppManager() {
		return MyApplication.getInstance().appManager;
	}

	/**
	 * Stays false until markReady is called.
	 */
	private boolean ready = false;

	private TextView storageText;

	private TextView selectedCountText;

	private AppListAdapter adapter;

	private TextView titleView;

	/**
	 * Created at field initialisation, so it exists before onCreate queues its first messages.
	 */
	public Handler handler = new UninstallHandler(this);

	private ServiceConnection serviceConnection = new UninstallServiceConnection(this);

	private AdapterView.OnItemClickListener itemClickListener;
	private AppSizesCallback refreshCallback;
	private UninstallDialogHolder menuPopup;
	public UninstallQueue uninstaller;
	private QueueListener progressListener;

	private IntentFilter statusFilter;
	private Intent serviceIntent;
	public boolean refreshed = false;
	private AppInfo selectedApp;

	private RotateView loadingView;
	private AppInstallStatusChangeReceiver installStatusReceiver;

	public static AppListAdapter getAdapter(ManagerAppUninstallAct act) {
		return act.adapter;
	}

	public static List<AppInfo> getApps(ManagerAppUninstallAct act) {
		return act.apps;
	}

	public static List<AppInfo> getFilteredApps(ManagerAppUninstallAct act) {
		return act.filteredApps;
	}

	public static UninstallDialogHolder getMenuPopup(ManagerAppUninstallAct act) {
		return act.menuPopup;
	}

	public static DirectoryGridView getGridView(ManagerAppUninstallAct act) {
		return act.gridView;
	}

	public static RotateView getLoadingView(ManagerAppUninstallAct act) {
		return act.loadingView;
	}

	public static AppInfo getSelectedApp(ManagerAppUninstallAct act) {
		return act.selectedApp;
	}

	/**
	 * Like the other setters here, it returns the value assigned. markReady and markRefreshed
	 * therefore always return true.
	 */
	public static AppInfo setSelectedApp(ManagerAppUninstallAct act, AppInfo app) {
		return act.selectedApp = app;
	}

	public static boolean isReady(ManagerAppUninstallAct act) {
		return act.ready;
	}

	public static boolean markReady(ManagerAppUninstallAct act) {
		return act.ready = true;
	}

	public static boolean isRefreshed(ManagerAppUninstallAct act) {
		return act.refreshed;
	}

	public static boolean markRefreshed(ManagerAppUninstallAct act) {
		return act.refreshed = true;
	}

	public static int getSortMode(ManagerAppUninstallAct act) {
		return act.sortMode;
	}

	public static int setSortMode(ManagerAppUninstallAct act, int mode) {
		return act.sortMode = mode;
	}

	public static int updateSelectionCount(ManagerAppUninstallAct act) {
		return act.updateSelectedCount();
	}

	public static Button getUninstallButton(ManagerAppUninstallAct act) {
		return act.uninstallButton;
	}

	public static TextView getTitleView(ManagerAppUninstallAct act) {
		return act.titleView;
	}

	public static void refreshStorageInfo(ManagerAppUninstallAct act) {
		act.updateStorageInfo();
	}

	public static View getFocusedView(ManagerAppUninstallAct act) {
		return act.focusedView;
	}

	public static AppSizesCallback getRefreshCallback(ManagerAppUninstallAct act) {
		return act.refreshCallback;
	}

	public static IManagerService setManagerService(ManagerAppUninstallAct act, IManagerService service) {
		return act.managerService = service;
	}

	/**
	 * Both this and getPackageHelper return the single application-wide LocalAppManager.
	 */
	public static LocalAppManager getAppScanner() {
		return getLocalAppManager();
	}

	public static LocalAppManager getPackageHelper() {
		return getLocalAppManager();
	}

	@Override
	protected final String getBackText() {
		return getString(R.string.uninstall_text);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		getWindow().setBackgroundDrawableResource(R.drawable.bg_loading);

		setContentView(R.layout.uninstalllayout);
		cleaner = new ObjectCacheManager();
		headerView = findViewById(R.id.header);

		backButton = (BackButton) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title);
		selectedCountText = (TextView) findViewById(R.id.selected_count);

		loadingView = (RotateView) findViewById(R.id.loading);
		storageText = (TextView) findViewById(R.id.storage_info);
		uninstallButton = (Button) findViewById(R.id.uninstall);
		sortView = (DirectorySortView) findViewById(R.id.sort_view);
		sortView.setOnSortChangedListener(new ModeChangeListener(this));

		backButton.setOnClickListener(this);

		gridView = (DirectoryGridView) findViewById(R.id.grid_view);

		// 设置滚动条样式
		scrollbar = (SFScrollbar) findViewById(R.id.scroll);
		scrollbar.setOrientation(1);
		int radius = ScreenScaler.scaleX(8);
		// RoundRectShape takes eight radii as x,y pairs for the four corners, so all corners are
		// rounded equally here.
		float radii[] = { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(radii, null, null));
		bg.getPaint().setColor(getResources().getColor(R.color.scroll_bg));
		ShapeDrawable fg = new ShapeDrawable(new RoundRectShape(radii, null, null));
		fg.getPaint().setColor(getResources().getColor(R.color.scroll_bar));

		scrollbar.setTrack(bg);
		scrollbar.setThumb(fg);
		gridView.setScrollbar(scrollbar);
		gridView.setGravity(Gravity.LEFT);
		gridView.setHorizontalSpacing(ScreenScaler.scaleX(26));
		gridView.setVerticalSpacing(ScreenScaler.scaleX(26));
		gridView.setOffset(ScreenScaler.scaleY(35),
				ScreenScaler.scaleY(13), ScreenScaler.scaleY(13));
		gridView.setColumnWidth(ScreenScaler.scaleX(471));
		gridView.setRowHeight(ScreenScaler.scaleY(200));
		gridView.setNumColumns(3);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.centered = true;

		menuPopup = new UninstallDialogHolder(this);
		menuPopup.dismissListener = new PopupDismissListener(this);

		// 添加菜单
		menuPopup.footerLayout = (RelativeLayout) LayoutInflater.from(
				menuPopup.activity).inflate(R.layout.bottomlayout, null, false);
		menuPopup.buttonLayout = (RelativeLayout) menuPopup.footerLayout
				.findViewById(R.id.button_layout);
		menuPopup.buttonLayout.setBackgroundColor(0xff10386d);
		menuPopup.bottomLayout = (RelativeLayout) menuPopup.footerLayout
				.findViewById(R.id.bottom_layout);
		menuPopup.emptyLayout = (RelativeLayout) menuPopup.footerLayout
				.findViewById(R.id.empty_layout);
		menuPopup.headerLayout = (RelativeLayout) menuPopup.footerLayout
				.findViewById(R.id.icon_layout);
		menuPopup.listLayout = (RelativeLayout) menuPopup.footerLayout
				.findViewById(R.id.info_layout);
		ScreenScaler.scaleViewTree(menuPopup.footerLayout, true);

		// onClick below handles the icon_layout id by launching the selected app, and the
		// info_layout id by requesting its remote uninstall.
		menuPopup.headerLayout.setOnClickListener(menuPopup.activity);
		menuPopup.listLayout.setOnClickListener(menuPopup.activity);
		menuPopup.bottomLayout.setOnClickListener(menuPopup.activity);
		menuPopup.emptyLayout.setOnClickListener(menuPopup.activity);

		DialogKeyListener keyListener = new DialogKeyListener(menuPopup);
		menuPopup.headerLayout.setOnKeyListener(keyListener);
		menuPopup.listLayout.setOnKeyListener(keyListener);
		menuPopup.emptyLayout.setOnKeyListener(keyListener);
		menuPopup.bottomLayout.setOnKeyListener(keyListener);
		menuPopup.headerLayout.setVisibility(View.VISIBLE);

		menuPopup.dialog = new BottomDialog(menuPopup.activity,
				menuPopup.footerLayout);

		// These lookups run on the activity's layout, not the popup's. R.id.loading is therefore
		// the same spinner as loadingView above.
		menuPopup.messageView = (TextView) menuPopup.activity
				.findViewById(R.id.message);
		menuPopup.loadingView = (RotateView) menuPopup.activity
				.findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);

		DialogRegistry.instance.register(this);

		updateStorageInfo();

		// The button stays hidden until updateSelectedCount finds at least one selected app.
		uninstallButton.setVisibility(View.GONE);

		uninstallButton.setOnClickListener(this);

		apps = new ArrayList<AppInfo>();
		filteredApps = new ArrayList<AppInfo>();

		adapter = new AppListAdapter(this, apps);

		gridView.setAdapter(adapter);
		adapter.registerDataSetObserver(new AppListObserver(this));

		// Removing any pending 101 first means only one such message is ever queued.
		handler.removeMessages(101);
		handler.sendEmptyMessage(101);
		itemClickListener = new UninstallItemClickListener(this);
		gridView.setOnItemClickListener(itemClickListener);

		progressListener = new ActivityQueueListener(this);

		uninstaller = new UninstallQueue(this, progressListener);

		if (handler != null) {
			handler.sendEmptyMessage(123);
		}

		refreshCallback = new UninstallRefreshCallback(this);

		serviceIntent = new Intent(this, ManagerService.class);
		// BIND_AUTO_CREATE starts the service if it is not running. onDestroy undoes this with
		// unbindService.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		installStatusReceiver = new UninstallStatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(installStatusReceiver, intentFilter);

		statusFilter = new IntentFilter();
		statusFilter.addAction(ManagerConfig.installFailedAction);
		statusFilter.addAction(ManagerConfig.installNormalStartAction);
		statusFilter.addAction(ManagerConfig.installStartAction);

		// Loading starts last, after the adapter, callbacks and uninstall queue exist.
		new UninstallLoadAppsTask(this).execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Each resume schedules a FocusRestorer after 500 ms and message 122 after 50 ms.
			// Clearing 122 first stops repeated resumes from stacking it.
			ManagerAppUninstallAct.this.handler.postDelayed(new FocusRestorer(
					this), 500);
			if (handler != null) {
				handler.removeMessages(122);
				handler.sendEmptyMessageDelayed(122, 50);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved here so the view focused before pausing can be retrieved after resume.
		focusedView = this.getCurrentFocus();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bind and register in onCreate, which always runs both. Nulling adapter
		// afterwards makes showEmptyState skip its work.
		unbindService(serviceConnection);
		unregisterReceiver(installStatusReceiver);
		menuPopup = null;
		adapter = null;
		if (cleaner != null) cleaner.clearAll();
		super.onDestroy();
	}

	private void updateStorageInfo() {
		try {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			// The int values are widened before multiplying to avoid overflow. For example,
			// 2,000,000 blocks of 4096 bytes is 8,192,000,000, beyond the int range. Only the
			// available size is shown, and only when the total is nonzero.
			long totalSize = (long) stat.getBlockCount()
					* (long) stat.getBlockSize();
			long availBlockCount = stat.getAvailableBlocks();
			long availableSize = availBlockCount * stat.getBlockSize();
			if (totalSize != 0) {
				storageText.setText(getString(R.string.manager_storage,
						FileSizeUtil.formatSize(availableSize)));
				storageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int updateSelectedCount() {
		// Counts the selected entries in apps.
		int count = 0;
		for (AppInfo info : apps) {
			count = info.selected ? count + 1 : count;
		}
		// smaller text once the count has three digits
		if (count < 100) {
			// Sizes are raw pixels. A count of 0 hides the uninstall button and turns
			// adapter.selectionMode off.
			selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		} else {
			selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		}
		selectedCountText.setText(String.valueOf(count));
		if (count > 0) {
			uninstallButton.setVisibility(View.VISIBLE);
			adapter.selectionMode = true;
		} else {
			uninstallButton.setVisibility(View.GONE);
			adapter.selectionMode = false;
		}
		return count;
	}

	public final void showEmptyState() {
		try {
			// The popup's state 3 is shown only while the adapter exists and holds no items.
			if (adapter != null && adapter.getCount() <= 0) {
				menuPopup.showState(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.icon_layout:
				// Does nothing when no app has been selected.
				if (selectedApp != null) {
					LocalAppManager.launchApp(this, selectedApp.packageName);
				}
			
				break;
			case R.id.info_layout:
				if (selectedApp != null) {
					try {
						MyApplication.getInstance().managerService
								.remoteUninstallApk(selectedApp.packageName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case R.id.uninstall:// 点击卸载
				// Keyed by packageName, so two entries with the same package collapse into one.
				HashMap<String, AppInfo> selectedApps = new HashMap<String, AppInfo>();
				// 添加已选择的应用
				for (AppInfo info : ManagerAppUninstallAct.this.apps) {
					if (info.selected) selectedApps.put(info.packageName, info);
				}

				// Nothing starts when nothing is selected or before the queue exists.
				if (selectedApps.size() > 0 && uninstaller != null)
					uninstaller.startUninstall(selectedApps);
				break;

			case R.id.back_button:// 点击返回
				finish();
				break;
			}
		} catch (Exception e) {
			// Exceptions from any click branch are printed and dropped, so a click never crashes
			// the screen.
			e.printStackTrace();
		}
	}
}
