/*
 * Main desktop screen. onCreate builds one tile per menu entry into ParentView from parallel
 * arrays held by MainMenuClickListener, registers with DialogRegistry, starts an update check and
 * launches a package scan on a new thread. Back uses a two-press exit: the first press shows a
 * toast, sets exitPending and schedules a ManagerMainTimerTask after one second. A press while
 * exitPending is still set restarts ManagerHomeAct with the quit marker, which ends the process.
 * The static accessors read and write the dialog fields and the exit flag from outside.
 */
package com.ralteza.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteza.manager.widget.ChildView;
import com.ralteza.manager.widget.ParentView;

import java.util.Timer;

import unnamed.AppListLoader;
import unnamed.ChannelInfo;
import unnamed.DialogRegistry;
import unnamed.DownloadDialog;
import unnamed.MainMenuClickListener;
import unnamed.ManagerMainTimerTask;
import unnamed.ProgressDialogBase;
import unnamed.ScanRunnable;
import unnamed.ToastHelper;
import unnamed.UpdateHelper;

/**
 * 
 * @describe: 桌面界面
 *
 */
public class ManagerMainAct extends BaseAct {
	private ParentView parentView;
	private Dialog dialog = null;
	private View dialogView = null;
	private boolean exitPending = false;
	private DownloadDialog scanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.manager_main_act);

		this.parentView = (ParentView) findViewById(R.id.manager_main_menu);
		MainMenuClickListener mainMenuClickListener = new MainMenuClickListener(this.parentView, this);
		// titles, viewIds, backgroundIds, imageIds and positions are indexed alongside iconIds, so
		// each needs at least iconIds.length entries.
		mainMenuClickListener.titles = mainMenuClickListener.context.getResources().getStringArray(R.array.main_menu_titles);
		// 为每个菜单项创建视图并加入父容器
		for (int i = 0; i < mainMenuClickListener.iconIds.length; i++) {
			ChildView childView = new ChildView(mainMenuClickListener.context);
			childView.setId(mainMenuClickListener.viewIds[i]);
			// Every tile is 404 by 570 pixels with a top margin of 255; positions[i] holds icon
			// width, icon height, icon top margin and tile left margin, in that order.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(404, 570);
			params.leftMargin = mainMenuClickListener.positions[i][3];
			params.topMargin = 255;
			View itemView = LayoutInflater.from(mainMenuClickListener.context).inflate(R.layout.main_menu_tile, null);
			ImageView iconView = (ImageView) itemView.findViewById(R.id.tile_icon);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.tile_image);
			TextView titleView = (TextView) itemView.findViewById(R.id.tile_title);
			itemView.setBackgroundResource(mainMenuClickListener.backgroundIds[i]);
			imageView.setImageResource(mainMenuClickListener.imageIds[i]);
			titleView.setText(mainMenuClickListener.titles[i]);
			// This cast requires the icon's parent in main_menu_tile to be a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
			layoutParams.width = mainMenuClickListener.positions[i][0];
			layoutParams.height = mainMenuClickListener.positions[i][1];
			layoutParams.topMargin = mainMenuClickListener.positions[i][2];
			iconView.setLayoutParams(layoutParams);
			iconView.setImageResource(mainMenuClickListener.iconIds[i]);
			// One listener serves every tile, and each tile carries its own id from viewIds.
			childView.setOnClickListener(mainMenuClickListener);
			childView.addView(itemView);
			mainMenuClickListener.parent.addView(childView, params);
		}

		DialogRegistry.instance.register(this);
		checkUpgrade();
		checkApk();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void checkUpgrade() {
		UpdateHelper.setServerUrl("http://pub.updates.example/api/version/YOUR_APP_KEY");
		UpdateHelper.checkUpdate();
		UpdateHelper.checkVersion(this);

	}

	private void checkApk() {
		scanner = new DownloadDialog(this, (byte) 0);
		// All fields are filled in before the thread starts, so ScanRunnable sees a complete task;
		// safeChannel is never null once MyApplication has set it.
		ProgressDialogBase task = scanner;
		task.context = getApplicationContext();
		task.packageName = this.getPackageName();
		task.channel = ChannelInfo.safeChannel;
		task.loader = new AppListLoader(task.context.getApplicationContext());
		task.packageManager = task.context.getPackageManager();
		task.cancelled = false;
		new Thread(new ScanRunnable(task)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and never reaches super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				ToastHelper.showShortToast(getResources().getString(R.string.manager_quit));
				new Timer().schedule(new ManagerMainTimerTask(this), 1000);

			} else {
				// Reached only while exitPending is true, that is, on a second press before the
				// flag is cleared.
				Intent intent = new Intent(ManagerMainAct.this, com.ralteza.manager.ManagerHomeAct.class);
				intent.putExtra("quit_client_key", "quit_client_value");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Divides twice by 1024, so 5,242,880 bytes gives 5.0.
	 */
	public static float toMegabytes(long bytes) {
		return bytes / 1024f / 1024f;
	}

	public static Dialog getDialog(ManagerMainAct managerMainAct) {
		return managerMainAct.dialog;
	}

	/**
	 * Each setter returns the value just stored.
	 */
	public static Dialog setDialog(ManagerMainAct managerMainAct, Dialog dialog) {
		managerMainAct.dialog = dialog;
		return managerMainAct.dialog;
	}

	public static View setDialogView(ManagerMainAct managerMainAct, View dialogView) {
		managerMainAct.dialogView = dialogView;
		return managerMainAct.dialogView;
	}

	public static View getDialogView(ManagerMainAct managerMainAct) {
		return managerMainAct.dialogView;
	}

	public static boolean clearExitPending(ManagerMainAct managerMainAct) {
		managerMainAct.exitPending = false;
		return managerMainAct.exitPending;
	}

}
