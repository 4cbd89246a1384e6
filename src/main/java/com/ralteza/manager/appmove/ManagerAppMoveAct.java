/*
 * Shows installed apps in a five-column grid, with size labels for internal and external storage
 * and a sort bar above the grid. Helper objects such as the service connection, the receivers, the
 * click listeners and the loading task are each built with this activity. They read and change its
 * private fields through the static accessors below. updateStats fills the four size labels from
 * CommonUtils, runs once during onCreate, and can be rerun from outside through refreshStats.
 */
package com.ralteza.manager.appmove;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.IManagerService;
import com.ralteza.manager.ManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.appmove.widget.DirectorySortView;
import com.ralteza.manager.diskinstall.widget.BackButton;
import com.ralteza.manager.diskinstall.widget.DiskGridView;
import com.ralteza.manager.receiver.AppInstallStatusChangeReceiver;
import com.ralteza.manager.utils.LocalAppManager;
import com.ralteza.manager.widget.RotateView;
import com.ralteza.manager.widget.SFScrollbar;

import java.util.ArrayList;

import unnamed.AdapterDataObserver;
import unnamed.AppInfo;
import unnamed.AppInstallReceiver;
import unnamed.AppMoveAdapter;
import unnamed.AppMoveCloseClickListener;
import unnamed.AppMoveItemClickListener;
import unnamed.AppMoveLoadAppsTask;
import unnamed.AppMoveServiceConnection;
import unnamed.AppSizesCallback;
import unnamed.CommonUtils;
import unnamed.DialogRegistry;
import unnamed.ItemSelectedListener;
import unnamed.MainHandler;
import unnamed.MoveStateListener;
import unnamed.RefreshRequester;
import unnamed.ScreenScaler;

/**
 * Screen listing installed apps for moving. onCreate binds ManagerService, registers a package
 * add/remove receiver and starts AppMoveLoadAppsTask. onDestroy undoes the binding and the
 * receiver.
 */
public class ManagerAppMoveAct extends BaseAct {
	public Handler handler = new MainHandler(this);

	private TextView internalFreeText; // 剩余空间
	private TextView internalTotalText; // 总空间
	private TextView sdFreeText; // 外置设备剩余空间
	private TextView sdTotalText;// 外置设备总空间
	private TextView statusText; // 无搬移应用
	private RotateView loadingView; // 加载动画

	private DiskGridView gridView; // 大区文件列表以及滚动条
	private SFScrollbar scrollbar;
	private FrameLayout contentLayout; // 大区显示
	private BackButton backButton; // 返回按钮
	private DirectorySortView sortView = null; // 小区

	private IntentFilter receiverFilter;
	private AppInstallStatusChangeReceiver installReceiver;

	private AppMoveAdapter adapter;
	private ArrayList<AppInfo> appList;
	/**
	 * Starts at 0, which matches DirectorySortView selecting its first item (index 0) when it
	 * builds its children.
	 */
	private int sortIndex = 0;

	private Intent serviceIntent;
	private ServiceConnection serviceConnection = new AppMoveServiceConnection(this);
	private IManagerService managerService;
	/**
	 * Created in onCreate and handed out by getRefreshCallback, so it is null if read before
	 * onCreate has run.
	 */
	private AppSizesCallback refreshCallback;

	/**
	 * These static accessors take the activity as an argument so that helper classes can reach its
	 * private fields; each setter returns the value it just assigned.
	 */
	public static IManagerService setManagerService(ManagerAppMoveAct act, IManagerService service) {
		return act.managerService = service;
	}

	public static int setSortIndex(ManagerAppMoveAct act, int index) {
		return act.sortIndex = index;
	}

	public static ArrayList getAppList(ManagerAppMoveAct act) {
		return act.appList;
	}

	public static AppSizesCallback getRefreshCallback(ManagerAppMoveAct act) {
		return act.refreshCallback;
	}

	public static FrameLayout getContentLayout(ManagerAppMoveAct act) {
		return act.contentLayout;
	}

	public static TextView getStatusText(ManagerAppMoveAct act) {
		return act.statusText;
	}

	public static RotateView getLoadingView(ManagerAppMoveAct act) {
		return act.loadingView;
	}

	public static DiskGridView getGridView(ManagerAppMoveAct act) {
		return act.gridView;
	}

	public static int getSortIndex(ManagerAppMoveAct act) {
		return act.sortIndex;
	}

	public static AppMoveAdapter getAdapter(ManagerAppMoveAct act) {
		return act.adapter;
	}

	/**
	 * getSharedAppManager and getAppManager both return the same application-wide LocalAppManager
	 * from MyApplication.
	 */
	public static LocalAppManager getSharedAppManager() {
		return MyApplication.getInstance().appManager;
	}

	public static LocalAppManager getAppManager() {
		return MyApplication.getInstance().appManager;
	}

	/**
	 * Lets outside code rerun the private updateStats, for example after apps have been moved.
	 */
	public static void refreshStats(ManagerAppMoveAct act) {
		act.updateStats();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// The layout must be inflated before any findViewById call below; otherwise every lookup
		// returns null.
		setContentView(R.layout.manager_app_move_act);

		// The adapter is given this same list reference at construction, so the list returned by
		// getAppList is the one the grid displays.
		appList = new ArrayList();

		serviceIntent = new Intent(this, ManagerService.class);
		// Binding is asynchronous: the connection object receives the service only after onCreate
		// returns, so nothing here can use managerService yet.
		this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		backButton = (BackButton) this.findViewById(R.id.direct_install_back);

		internalFreeText = (TextView) this.findViewById(R.id.manager_surplus_memory_id);
		internalTotalText = (TextView) this.findViewById(R.id.manager_disk_id);
		sdFreeText = (TextView) this.findViewById(R.id.manager_surplus_sdcard_id);
		sdTotalText = (TextView) this.findViewById(R.id.manager_sdcard_id);
		loadingView = (RotateView) this.findViewById(R.id.manager_download_loading);
		statusText = (TextView) this.findViewById(R.id.manager_download_status);
		sortView = (DirectorySortView) this.findViewById(R.id.direct_install_sortview);
		// The loading spinner is shown from the start, before AppMoveLoadAppsTask runs.
		loadingView.setVisibility(View.VISIBLE);

		gridView = (DiskGridView) this.findViewById(R.id.direct_install_grid_view);
		scrollbar = (SFScrollbar) this.findViewById(R.id.manager_sfscrollbar);
		contentLayout = (FrameLayout) this.findViewById(R.id.manager_content_layout);

		scrollbar.setOrientation(1);
		// The corner radius is 8 design pixels scaled to the screen; the eight radii are the x and
		// y radius of each of the four corners, all equal, which gives uniform rounding.
		int radius = ScreenScaler.scaleX(8);
		float radii[] = { radius, radius, radius, radius, radius, radius, radius, radius };
		// With null inset arguments, RoundRectShape draws a solid rounded rectangle; the track
		// uses the theme color and the thumb uses the default color.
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

		// Five columns, each 306 scaled pixels wide, with 28 scaled pixels of spacing between
		// them; rows are 306 scaled pixels high.
		gridView.setColumnWidth(ScreenScaler.scaleX(306));
		gridView.setRowHeight(ScreenScaler.scaleY(306));
		gridView.setNumColumns(5);
		gridView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		gridView.configured = true;
		// The adapter is created only after the grid is fully configured, then attached to it.
		adapter = new AppMoveAdapter(this, appList);
		gridView.setAdapter(adapter);

		DialogRegistry.instance.register(ManagerAppMoveAct.this);

		refreshCallback = new RefreshRequester(this);
		backButton.setOnClickListener(new AppMoveCloseClickListener(this));

		// This runs after all four text views are looked up, since updateStats only checks
		// internalFreeText for null.
		updateStats();

		// The observer is registered after the first updateStats call, so the initial stats do not
		// depend on any adapter change.
		adapter.registerDataSetObserver(new AdapterDataObserver(this));

		gridView.setOnItemClickListener(new AppMoveItemClickListener(this));

		gridView.setOnItemSelectedListener(new ItemSelectedListener(this));

		sortView.setOnSortChangedListener(new MoveStateListener(this));

		// app安装卸载的receiver
		receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		receiverFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: data URI, and a filter with no data scheme would
		// match none of them.
		receiverFilter.addDataScheme("package");
		installReceiver = new AppInstallReceiver(this);
		registerReceiver(installReceiver, receiverFilter);
		// The load task is started last, once the adapter, the listeners and the receiver are all
		// in place to take its results.
		new AppMoveLoadAppsTask(this).execute();
	}

	/**
	 * Each size comes from CommonUtils and is formatted into a string resource; internal storage
	 * uses the data partition sizes, and the sd labels use the external storage sizes.
	 */
	private void updateStats() {
		// A null internalFreeText skips all four updates. The other three views are assumed to be
		// found together with it.
		if (internalFreeText != null) {

			internalTotalText.setText(getString(R.string.disk_install_apps_count, CommonUtils.getDataTotalSize(this)));
			internalFreeText.setText(getString(R.string.disk_install_disk_size, CommonUtils.getDataAvailableSize(this)));

			sdTotalText.setText(getString(R.string.sd_total_size, CommonUtils.getExternalTotalSize(this)));
			sdFreeText.setText(getString(R.string.disk_install_disk_size, CommonUtils.getExternalAvailableSize(this)));
		}
	}

	@Override
	protected void onDestroy() {
		// Both calls pair with the unconditional bind and register in onCreate; unregistering a
		// receiver that was never registered would throw IllegalArgumentException.
		this.unbindService(serviceConnection);
		this.unregisterReceiver(installReceiver);
		super.onDestroy();
	}

}
