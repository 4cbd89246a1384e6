package com.ralteza.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralteza.manager.utils.LocalAppManager;

import java.util.Map;

import unnamed.CommonUtils;
import unnamed.InstallCallback;
import unnamed.InstallModeChecker;
import unnamed.InstallStatusManager;
import unnamed.InstallTask;
import unnamed.ApkInstaller;
import unnamed.LocalServerManager;
import unnamed.Logger;
import unnamed.PackageInstallRunnable;
import unnamed.ShellPackageManager;
import unnamed.SignatureCheckRunnable;

class ManagerService$2 extends IManagerService$Stub {
    final ManagerService service;

    ManagerService$2(ManagerService managerService) {
        this.service = managerService;
    }

    public void remoteInstallApk(InstallTask appInfo) {
        if (appInfo != null) {

            InstallStatusManager manager = this.service.installQueue;
            try {
                if (!TextUtils.isEmpty(appInfo.packageName)) {

                    Object obj = null;
                    if (manager.allInfos != null && manager.allInfos.size() > 0) {
                        for (Map.Entry<String, InstallTask> entry : manager.allInfos.entrySet()) {

                            InstallTask temp = (InstallTask) entry.getValue();
                            if (!(temp.apkPath == null || appInfo == null || !temp.apkPath.equals(appInfo.apkPath))) {
                                obj = (String) entry.getKey();
                            }
                        }
                    }
                    if (obj != null) {
                        manager.allInfos.remove(obj);
                    }
                    manager.allInfos.put(appInfo.packageName, appInfo);
                    if (appInfo != null && appInfo.status != 1) {
                        appInfo.status = 1;
                        MyApplication.getInstance().appManager.updateSource = manager.config;
                        LocalAppManager appManager = MyApplication.getInstance().appManager;
                        Handler handler = manager.handler;
                        InstallCallback installer = manager.installer;
                        try {
                            Logger.debug("size", "run  installApk " + appInfo.appName);
                            if (appInfo != null) {
                                if (appInfo.mode == 1) {
                                    if (installer != null) {
                                        installer.onInstallFailed(appInfo, false);
                                    }
                                } else if (handler != null) {
                                    CommonUtils.runInBackground(new SignatureCheckRunnable(appManager, handler, installer, appInfo));
                                } else {
                                    appManager.startUpdate(installer, appInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void remoteUninstallApk(String pkgName) {
        LocalAppManager appManager = MyApplication.getInstance().appManager;
        InstallModeChecker checker = this.service.adbHelper;
        Context appContext = this.service.getApplicationContext();
        if (ApkInstaller.failCount == 0 && checker.isInstallModeEnabled()) {
            CommonUtils.runInBackground(new PackageInstallRunnable(appManager, pkgName, checker, appContext));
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
