/*
 * Carries one APK install request across processes as a Parcelable. writeToParcel writes all
 * twelve fields in a fixed order, and CREATOR's createFromParcel reads them back in exactly that
 * order. Adding, removing or moving a field therefore means changing both methods the same way, or
 * every later value is read into the wrong field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One APK to install, handed to ManagerService.remoteInstallApk and carried back in the install
 * broadcasts.
 */
public class InstallTask implements Parcelable {
    public String packageName;
    public int versionCode;
    public String versionName;
    public String apkPath;
    public String appName;
    /**
     * 1 while the service is installing it.
     */
    public int status;
    /**
     * 1 fails the install at once.
     */
    public int mode;
    public int installType;
    /**
     * 1: the installed app is uninstalled first and this APK installed after.
     */
    public int reinstallFlag;
    public int systemApp;
    public int systemWarningType;
    public String tag;

    public static final Parcelable.Creator<InstallTask> CREATOR = new Parcelable.Creator<InstallTask>() {
        @Override
        public InstallTask createFromParcel(Parcel in) {
            // Starts from the no-argument constructor, so every field's value comes only from the
            // parcel.
            InstallTask task = new InstallTask();
            task.packageName = in.readString();
            task.versionCode = in.readInt();
            task.versionName = in.readString();
            task.apkPath = in.readString();
            task.appName = in.readString();
            task.status = in.readInt();
            task.mode = in.readInt();
            task.installType = in.readInt();
            task.reinstallFlag = in.readInt();
            task.systemApp = in.readInt();
            task.systemWarningType = in.readInt();
            task.tag = in.readString();
            return task;
        }

        @Override
        public InstallTask[] newArray(int size) {
            return new InstallTask[size];
        }
    };

    public InstallTask() {
    }

    /**
     * appName, tag and every int field except versionCode keep their defaults, null or 0.
     */
    public InstallTask(String packageName, int versionCode, String versionName, String path) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = path;
    }

    /**
     * Kept as an int, 1 for true and 0 otherwise, so it travels through writeInt and readInt like
     * the other flags.
     */
    public final void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp ? 1 : 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.packageName);
        out.writeInt(this.versionCode);
        out.writeString(this.versionName);
        out.writeString(this.apkPath);
        out.writeString(this.appName);
        out.writeInt(this.status);
        out.writeInt(this.mode);
        out.writeInt(this.installType);
        out.writeInt(this.reinstallFlag);
        out.writeInt(this.systemApp);
        out.writeInt(this.systemWarningType);
        out.writeString(this.tag);
    }
}
