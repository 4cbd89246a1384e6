/*
 * Defines the five calls a client makes on the manager service and carries them across Binder by
 * hand in the usual AIDL layout. Stub is the service side: onTransact checks the interface token,
 * reads the arguments from the data Parcel in a fixed order, calls the abstract method, and writes
 * a no-exception header and any result into reply. Proxy is the client side and writes the same
 * token and arguments in the same order before transacting. asInterface chooses between the local
 * Stub and a Proxy, so the descriptor, transaction codes and argument order must stay identical on
 * both sides.
 */
package com.ralteza.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.InstallTask;

public interface IManagerService extends IInterface  {
    /**
     * The task travels as a presence flag followed by its own Parcelable form, so null is allowed.
     */
    public void remoteInstallApk(InstallTask installTask) throws RemoteException;


    public void remoteUninstallApk(String pkgName) throws RemoteException;

    public boolean canADB() throws RemoteException;

    public String getCalvatixServiceCloudIp() throws RemoteException;
    
    public boolean moveApp(String packageName,int operateCode) throws RemoteException;

    public static abstract class Stub extends Binder implements IManagerService {
        private static final String DESCRIPTOR = "com.ralteza.manager.IManagerService";
        /**
         * Codes 1 to 5 equal FIRST_CALL_TRANSACTION plus 0 to 4; Stub and Proxy both use these
         * constants, so renumbering one side alone would send calls to the wrong method.
         */
        static final int TRANSACTION_canADB = 3;
        static final int TRANSACTION_getCalvatixServiceCloudIp = 4;
        static final int TRANSACTION_moveApp = 5;
        static final int TRANSACTION_remoteInstallApk = 1;
        static final int TRANSACTION_remoteUninstallApk = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IManagerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the Stub itself, so calls are direct; a remote binder,
            // whose queryLocalInterface returns null, gets a Proxy that marshals each call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IManagerService)) ? new Proxy(iBinder) : (IManagerService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_remoteInstallApk:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    InstallTask installTask;
                    // A leading 0 means the client passed null; any other value means an
                    // InstallTask follows.
                    if (data.readInt() != 0) {
                    	installTask = InstallTask.CREATOR.createFromParcel(data);
                    } else {
                    	installTask = null;
                    }
                    remoteInstallApk(installTask);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_remoteUninstallApk:
                    data.enforceInterface(DESCRIPTOR);
                    remoteUninstallApk(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_canADB:
                    data.enforceInterface(DESCRIPTOR);
                    boolean canADB = canADB();
                    reply.writeNoException();
                    // Booleans go back as int 1 or 0, which Proxy reads as nonzero for true.
                    reply.writeInt(canADB ? 1 : 0);
                    return true;
                case TRANSACTION_getCalvatixServiceCloudIp:
                    data.enforceInterface(DESCRIPTOR);
                    String calvatixServiceCloudIp = getCalvatixServiceCloudIp();
                    reply.writeNoException();
                    reply.writeString(calvatixServiceCloudIp);
                    return true;
                case TRANSACTION_moveApp:
                    data.enforceInterface(DESCRIPTOR);
                    boolean moveApp = moveApp(data.readString(),data.readInt());
                    reply.writeNoException();
                    reply.writeInt(moveApp ? 1 : 0);
                    return true;
                // INTERFACE_TRANSACTION answers a descriptor query and carries no token to check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IManagerService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.ralteza.manager.IManagerService";
            }

            public void remoteInstallApk(InstallTask installTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because Stub checks it before reading anything.
                    data.writeInterfaceToken("com.ralteza.manager.IManagerService");
                    if (installTask != null) {
                        data.writeInt(1);
                        installTask.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                    this.mRemote.transact(Stub.TRANSACTION_remoteInstallApk, data, reply, 0);
                    // readException rethrows an exception the service wrote into reply; otherwise
                    // it only consumes the header.
                    reply.readException();
                } finally {
                    // Both pooled Parcels are recycled whether or not the call threw.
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
                    this.mRemote.transact(Stub.TRANSACTION_remoteUninstallApk, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean canADB() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralteza.manager.IManagerService");
                    this.mRemote.transact(Stub.TRANSACTION_canADB, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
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
                    this.mRemote.transact(Stub.TRANSACTION_getCalvatixServiceCloudIp, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
    
            public boolean moveApp(String packageName,int operateCode) throws RemoteException{
            	boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ralteza.manager.IManagerService");
                    data.writeString(packageName);
                    // The string is written before the int, matching the read order in Stub's
                    // moveApp case.
                    data.writeInt(operateCode);
                    this.mRemote.transact(Stub.TRANSACTION_moveApp, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
