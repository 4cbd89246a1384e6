/*
 * Handles events on LocalServerManager's serverHandler thread: publishing the URL once the server
 * runs, installing a received APK through the manager service, opening a received file with a
 * matching viewer, opening a URL in WebActivity and showing a percentage toast. Cases feed into
 * one another: a file sent as message 3 whose name ends in .apk is sent again as message 2.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.ralteza.manager.ManagerService;
import com.ralteza.manager.R;
import com.ralteza.manager.remote.WebActivity;
import com.ralteza.manager.utils.LocalAppManager;

import java.io.File;

final class ServerMessageCallback implements android.os.Handler.Callback {

    final LocalServerManager owner;

    ServerMessageCallback(LocalServerManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: // 服务器已启动，广播访问地址
                if (this.owner.server != null) {
                    LocalServerManager.serverUrl = ("http://" + this.owner.localIp + ":" + this.owner.server.serverSocket.getLocalPort());
                    Intent intent = new Intent();
                    intent.setAction(AppPathConstants.marketLanServerAction);
                    intent.putExtra("ip", LocalServerManager.serverUrl);
                    this.owner.context.sendBroadcast(intent);
                    return true;
                }
                break;
            case 2: // 安装应用

                if ((message.obj instanceof File)) {
                    File file = (File) message.obj;
                    LocalAppManager manager = this.owner.appManager;
                    PackageInfo info = null;
                    // A missing file, or an archive the package manager can't parse, leaves info
                    // null. Nothing is installed, yet the message still counts as handled.
                    if (file.exists()) {
                        info = manager.packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    }
                    if (info != null) {
                        InstallTask task = new InstallTask();
                        task.packageName = info.packageName;
                        task.versionCode = info.versionCode;
                        task.versionName = info.versionName;
                        task.apkPath = file.getAbsolutePath();
                        task.installType = 1;

                        // The context must be the ManagerService; otherwise the cast throws
                        // ClassCastException, which is not caught here.
                        try {
                            ((ManagerService) this.owner.context).serviceBinder.remoteInstallApk(task);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                break;
            case 3: // 支持文件播放
                if ((message.obj instanceof File)) {
                    File file = (File) message.obj;
                    String name = file.getName();
                    // Only the name suffix decides: a file ending in .apk goes to the install case
                    // on the same handler instead of being opened.
                    if (name.endsWith(".apk")) {
                        this.owner.serverHandler.obtainMessage(2, file).sendToTarget();
                        return true;
                    }
                    // If no MIME type can be derived from the path, no viewer is tried and the
                    // unknown-type toast is shown.
                    String mimeType = MimeUtils.getMimeType(file.getPath());
                    if ((mimeType != null) && (!mimeType.isEmpty())) {
                        boolean opened = false;
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), mimeType);
                            // The flag is required to start an activity from a non-activity
                            // context such as the service.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.owner.context.startActivity(intent);
                            opened = true;
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        // opened stays false when startActivity throws, for example when no app
                        // handles the type, and the no-opener toast is shown.
                        if (!opened) {
                            ToastHelper.showToastResource(this.owner.context.getApplicationContext(), R.string.no_apk_opener);
                        }

                    } else {
                        ToastHelper.showToastResource(this.owner.context.getApplicationContext(), R.string.unknown_file_type);
                    }
                    return true;
                }
                break;
            case 4: // 打开浏览器
                if (message.obj instanceof String) {
                    String url = (String) message.obj;
                    Intent intent = new Intent(this.owner.context, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.owner.context.startActivity(intent);
                }
                break;
            case 5: // 更新下载进度
                int progress = message.arg1;
                // Values outside 0..100 fall through to the break, which still returns true; only
                // unknown codes return false.
                if (progress >= 0 && progress <= 100) {
                    Toast.makeText(this.owner.context, progress + "%", Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
            default:
                return false;
        }
        return true;
    }

}
