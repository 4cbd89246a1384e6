package com.ralteza.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.InstallTask;

class IManagerService$Stub$Proxy implements IManagerService {
    private IBinder mRemote;

    IManagerService$Stub$Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public String getInterfaceDescriptor() {
        return "com.ralteza.manager.IManagerService";
    }

    public void remoteInstallApk(InstallTask appInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralteza.manager.IManagerService");
            if (appInfo != null) {
                data.writeInt(1);
                appInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }


    public void remoteUninstallApk(String pkgName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralteza.manager.IManagerService");
            data.writeString(pkgName);
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean canADB() throws RemoteException {
        boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralteza.manager.IManagerService");
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getCalvatixServiceCloudIp() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralteza.manager.IManagerService");
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    public boolean moveApp(String packageName,int operateCode) throws RemoteException{
    	boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralteza.manager.IManagerService");
            data.writeString(packageName);
            data.writeInt(operateCode);
            this.mRemote.transact(5, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
