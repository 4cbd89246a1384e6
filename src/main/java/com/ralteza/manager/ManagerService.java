package com.ralteza.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.AdbChecker;
import unnamed.AdbInstaller;
import unnamed.AppInfo2;
import unnamed.AppMover;
import unnamed.CrashReportHelper;
import unnamed.InstallModeChecker;
import unnamed.InstallStatusManager;
import unnamed.LocalServerManager;
import unnamed.LooperThread;
import unnamed.ReportConfig;

public class ManagerService extends Service {
	public IManagerService$Stub serviceBinder = new ManagerService$2(this);
	LocalServerManager cloudClient;
	InstallStatusManager installQueue;
	AppMover appMover;
	InstallModeChecker adbHelper;

	@Override
	public void onCreate() {
		try {
			long time = System.currentTimeMillis();
			super.onCreate();
			ReportConfig config = new ReportConfig(this.getApplicationContext());
			config.setChannel(AppInfo2.channel);
			config.apply();
			CrashReportHelper.init(this.getApplicationContext(), "YOUR_APP_ID", config);
			Log.d("shafaservice", "****************  bugsense " + (System.currentTimeMillis() - time));
			adbHelper = new InstallModeChecker(getApplicationContext());
			try {
				MyApplication.getInstance().appManager.updateSource = adbHelper;
			} catch (Exception e) {
			}
			installQueue = new InstallStatusManager(this);
			installQueue.config = adbHelper;
			if (installQueue.installer != null) {
				installQueue.installer.installConfig = installQueue.config;
			}
			cloudClient = LocalServerManager.getInstance(this);
			cloudClient.adbChecker = new AdbChecker(this);
			cloudClient.start();
			appMover = new AppMover(this);
			AdbInstaller adbInstaller = AdbInstaller.getInstance(getApplicationContext());
			if (adbInstaller.thread == null) {
				adbInstaller.thread = new LooperThread(adbInstaller);
				adbInstaller.thread.start();
			}
			Log.d("shafaservice", "****************  " + (System.currentTimeMillis() - time));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return serviceBinder.asBinder();
	}

	@Override
	public void onDestroy() {
		if (cloudClient != null) {
			LocalServerManager client = cloudClient;
			try {
				client.context.unregisterReceiver(client.connectionReceiver);
				client.stopServer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (installQueue != null) {
			unregisterReceiver(installQueue);
		}
		Log.i("ManagerService", "onDestroy ");
		super.onDestroy();
	}

}
