/*
 * Long-lived service that performs install, uninstall, move and server-address requests for
 * clients through ServiceBinder. onCreate wires the shared state. One InstallModeChecker serves as
 * both the app manager's update source and the install queue's config. The LocalServerManager
 * singleton gets an AdbChecker and is started, and the AdbInstaller gets a LooperThread if it has
 * none. Any Exception or Error during set-up is only printed, so fields after the failing step
 * stay null. onDestroy unregisters the server's connection receiver and the install queue, so both
 * must be registered receivers by then.
 */
package com.ralteza.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralteza.manager.utils.LocalAppManager;

import java.util.Map;

import unnamed.AdbChecker;
import unnamed.AdbInstaller;
import unnamed.AdbUninstallRunnable;
import unnamed.ApkInstaller;
import unnamed.AppMover;
import unnamed.ChannelInfo;
import unnamed.CommonUtils;
import unnamed.CrashReportHelper;
import unnamed.InstallCallback;
import unnamed.InstallModeChecker;
import unnamed.InstallStatusManager;
import unnamed.InstallTask;
import unnamed.LocalServerManager;
import unnamed.Logger;
import unnamed.LooperThread;
import unnamed.ReportConfig;
import unnamed.ShellPackageManager;
import unnamed.SignatureCheckRunnable;

public class ManagerService extends Service {
	/**
	 * Built at field initialisation and returned from onBind, so every binding shares this one
	 * binder.
	 */
	public IManagerService.Stub serviceBinder = new ServiceBinder(this);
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
			config.setChannel(ChannelInfo.channel);
			config.apply();
			CrashReportHelper.init(this.getApplicationContext(), "YOUR_APP_ID", config);
			Log.d("shafaservice", "****************  bugsense " + (System.currentTimeMillis() - time));
			adbHelper = new InstallModeChecker(getApplicationContext());
			// Any failure in this assignment is ignored and set-up goes on.
			try {
				MyApplication.getInstance().appManager.updateSource = adbHelper;
			} catch (Exception e) {
			}
			installQueue = new InstallStatusManager(this);
			installQueue.config = adbHelper;
			// The installer is linked to the config only when InstallStatusManager created one.
			if (installQueue.installer != null) {
				installQueue.installer.installConfig = installQueue.config;
			}
			cloudClient = LocalServerManager.getInstance(this);
			cloudClient.adbChecker = new AdbChecker(this);
			cloudClient.start();
			appMover = new AppMover(this);
			AdbInstaller adbInstaller = AdbInstaller.getInstance(getApplicationContext());
			// The thread is created only once per AdbInstaller instance, so a repeated onCreate
			// reuses it.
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
				// Both steps share one try, so if unregistering throws, stopServer is skipped.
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

	static class ServiceBinder extends IManagerService.Stub {
		final ManagerService service;

		ServiceBinder(ManagerService managerService) {
			this.service = managerService;
		}

		/**
		 * Queues a task under its package name and starts it once. A null task or an empty package
		 * name does nothing. Any queued task with the same apkPath is removed first. A task whose
		 * status is already 1 is stored but not dispatched again.
		 */
		public void remoteInstallApk(InstallTask installTask) {
			if (installTask != null) {

				InstallStatusManager manager = this.service.installQueue;
				try {
					if (!TextUtils.isEmpty(installTask.packageName)) {

						String staleKey = null;
						// When several queued tasks share the path, only the last one met during
						// iteration is removed.
						if (manager.allInfos != null && manager.allInfos.size() > 0) {
							for (Map.Entry<String, InstallTask> entry : manager.allInfos.entrySet()) {

								InstallTask queued = entry.getValue();
								if (!(queued.apkPath == null || installTask == null || !queued.apkPath.equals(installTask.apkPath))) {
									staleKey = entry.getKey();
								}
							}
						}
						if (staleKey != null) {
							manager.allInfos.remove(staleKey);
						}
						manager.allInfos.put(installTask.packageName, installTask);
						// Setting status to 1 here is what keeps a repeat request for this same
						// task from running again.
						if (installTask != null && installTask.status != 1) {
							installTask.status = 1;
							MyApplication.getInstance().appManager.updateSource = manager.config;
							LocalAppManager appManager = MyApplication.getInstance().appManager;
							Handler handler = manager.handler;
							InstallCallback installer = manager.installer;
							try {
								Logger.debug("size", "run  installApk " + installTask.appName);
								if (installTask != null) {
									// Mode 1 tasks go straight to onInstallFailed. Other tasks get
									// a background signature check when a handler exists, or
									// startUpdate on the calling thread otherwise.
									if (installTask.mode == 1) {
										if (installer != null) {
											installer.onInstallFailed(installTask, false);
										}
									} else if (handler != null) {
										CommonUtils.runInBackground(new SignatureCheckRunnable(appManager, handler, installer, installTask));
									} else {
										appManager.startUpdate(installer, installTask);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void remoteUninstallApk(String pkgName) {
			LocalAppManager appManager = MyApplication.getInstance().appManager;
			InstallModeChecker checker = this.service.adbHelper;
			Context appContext = this.service.getApplicationContext();
			// The adb path is used only when no failures are recorded and install mode is enabled.
			// Otherwise a normal uninstall is tried, and a root shell uninstall follows only if
			// that returned false.
			if (ApkInstaller.failCount == 0 && checker.isInstallModeEnabled()) {
				CommonUtils.runInBackground(new AdbUninstallRunnable(appManager, pkgName, checker, appContext));
			} else if (!LocalAppManager.uninstallApp(appContext, pkgName) && ShellPackageManager.getInstance().hasRoot()) {
				ShellPackageManager.getInstance().uninstall(pkgName);
			}
		}

		public boolean canADB() {
			long time = System.currentTimeMillis();
			boolean isEnabled = this.service.adbHelper.isInstallModeEnabled();
			Log.d("test", "adb time " + (System.currentTimeMillis() - time));
			return isEnabled;
		}

		public String getCalvatixServiceCloudIp() {
			String result = null;
			try {
				if (LocalServerManager.serverUrl == null || !LocalServerManager.serverUrl.startsWith("http://")) {
					if (this.service.cloudClient != null) {
						this.service.cloudClient.stopServer();
						this.service.cloudClient.updateServerUrl();
					} else {
						this.service.cloudClient = LocalServerManager.getInstance(this.service);
						this.service.cloudClient.start();
					}
					result = LocalServerManager.serverUrl;
				} else {
					result =  LocalServerManager.serverUrl;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public boolean moveApp(String packageName,int operateCode) {
			return this.service.appMover.move(packageName,operateCode);
		}
	}
}
