/*
 * Reports an install whose signatures differ from the installed app, telling the listener whether
 * the APK file is missing. SignatureCheckRunnable posts it to its handler and supplies both info
 * and listener.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * 签名不同，需要卸载重新安装
 */
final class InstallFileCheckRunnable
implements Runnable
{
    final SignatureCheckRunnable owner;

    InstallFileCheckRunnable(SignatureCheckRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        try
        {
            // apkNotExist is true for an empty or null path and for a path with no file behind it,
            // and false only when the file exists.
            if (!TextUtils.isEmpty(this.owner.info.apkPath))
            {
                File file = new File(this.owner.info.apkPath);
                if (file.exists())
                {
                    // Each branch checks for a null listener; without one, nothing is reported at
                    // all.
                    if (this.owner.listener != null)
                        this.owner.listener.onInstallFailed(this.owner.info, false);
                }
                else
                {
                    if (this.owner.listener != null)
                        this.owner.listener.onInstallFailed(this.owner.info, true);
                }
            }
            else
            {
                if (this.owner.listener != null)
                    this.owner.listener.onInstallFailed(this.owner.info, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
