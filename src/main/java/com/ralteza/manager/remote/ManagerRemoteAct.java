/*
 * Remote-install screen. onCreate reads the active network type and, for Wi-Fi, the SSID, and
 * passes them to showStatus through the CloudIpLoader's activity reference before starting the
 * loader. As a ResultView, the screen takes status and info text through showStatus and showInfo.
 * Every dispatched key event bumps a static counter. Reaching debugThreshold shows a toast, and a
 * file-manager click made after the counter has passed the threshold opens a different mount
 * point.
 */
package com.ralteza.manager.remote;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import unnamed.CloudIpLoader;
import unnamed.DialogRegistry;
import unnamed.FileType;
import unnamed.RemoteLayoutListener;
import unnamed.ResultView;
import unnamed.UploadPaths;

/**
 * 远程安装
 */
public class ManagerRemoteAct extends BaseAct implements View.OnClickListener,
		ResultView {

	/**
	 * Static, so it is shared by all instances, but onCreate resets it to 0. Both key-down and
	 * key-up events pass through dispatchKeyEvent, so one press usually counts twice.
	 */
	public static int keyEventCount = 0;

	/**
	 * The toast fires when the count equals this value, and the click checks for greater. With
	 * 300, the 300th event shows the toast, and the private directory is offered only from the
	 * 301st event on.
	 */
	public static int debugThreshold = 300;

	private TextView statusText;

	private TextView infoText;

	private Button fileManagerButton;

	private CloudIpLoader networkHelper;

	/**
	 * Static accessor for the private button field.
	 */
	public static Button getFileManagerButton(ManagerRemoteAct act) {
		return act.fileManagerButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managerremotelayout);
		DialogRegistry.instance.register(this);

		keyEventCount = 0;
		statusText = (TextView) findViewById(R.id.state);
		infoText = (TextView) findViewById(R.id.info);
		fileManagerButton = (Button) findViewById(R.id.file_manager);
		fileManagerButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		fileManagerButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new RemoteLayoutListener(this));

		networkHelper = new CloudIpLoader(this);
		// Any exception, including one from a service that is not set yet, is swallowed so the
		// screen still opens. The call's result is not used here.
		try {
			MyApplication.getInstance().managerService.canADB();
		} catch (Exception e) {

		}
		CloudIpLoader loader = networkHelper;
		NetworkInfo activeInfo = ((ConnectivityManager) loader.context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int type;
		// With no active network, type becomes -1. That falls to the default branch, and
		// showStatus then clears the status line.
		if (activeInfo == null) {
			type = -1;
		} else {
			type = activeInfo.getType();
		}
		switch (type) {
		case ConnectivityManager.TYPE_WIFI: {
			WifiManager wifiManager = (WifiManager) loader.context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo connectionInfo;
			String ssid;
			// The SSID stays null when Wi-Fi is off or has no connection info. showStatus then
			// substitutes the ip_unknown string.
			if (wifiManager != null && wifiManager.isWifiEnabled()
					&& (connectionInfo = wifiManager.getConnectionInfo()) != null) {
				ssid = connectionInfo.getSSID();
			} else {
				ssid = null;
			}
			// the SSID is reported wrapped in quotes
			loader.activity.showStatus(type, ssid != null ? ssid.replaceAll("\"", "") : ssid);
			break;
		}
		default:
			loader.activity.showStatus(type, null);
			break;
		}
		// the address a phone must open goes on the info line
		loader.load();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Pre-increment, so the first event counts as 1 and the toast appears exactly once per run
		// of the counter.
		if (++keyEventCount == debugThreshold) {
			Toast.makeText(ManagerRemoteAct.this, "开启调试模式", Toast.LENGTH_LONG)
					.show();
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_manager: {
			Intent intent = new Intent(this, FileManagerListAct.class);
			intent.putExtra("file_category", FileType.All);
			// past the debug threshold the private data directory is browsed
			if (keyEventCount > debugThreshold) {
				intent.putExtra("mount_point", "/data/data/com.calvatix.market");
			} else {
				intent.putExtra("mount_point", UploadPaths.getRootPath());
			}
			networkHelper.activity.startActivity(intent);
			break;
		}

		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void showStatus(int networkType, String networkName) {
		// A null or empty name is replaced by ip_unknown before formatting. For Ethernet, onCreate
		// always passes null, so the text shows that string.
		networkName = (networkName == null || networkName.length() == 0) ? getString(R.string.ip_unknown)
				: networkName;
		// Any type other than Wi-Fi and Ethernet clears the text.
		switch (networkType) {
		case ConnectivityManager.TYPE_WIFI:
			statusText.setText(getString(R.string.wifi_ip, networkName));
			break;
		case ConnectivityManager.TYPE_ETHERNET:
			statusText.setText(getString(R.string.wired_ip, networkName));
			break;
		default:
			statusText.setText(null);
			break;
		}
	}

	@Override
	public final void showInfo(CharSequence text) {
		infoText.setText(text);
	}
}
