package com.ralteza.manager;

import android.os.IInterface;
import android.os.RemoteException;

import unnamed.InstallTask;

public interface IManagerService extends IInterface  {
    public void remoteInstallApk(InstallTask appInfo) throws RemoteException;


    public void remoteUninstallApk(String pkgName) throws RemoteException;

    public boolean canADB() throws RemoteException;

    public String getCalvatixServiceCloudIp() throws RemoteException;
    
    public boolean moveApp(String packageName,int operateCode) throws RemoteException;

}
