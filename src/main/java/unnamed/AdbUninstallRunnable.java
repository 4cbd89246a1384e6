/*
 * Uninstalls one package after loading that package's icon and label into the manager's
 * uninstalledDialog. The uninstall goes through AdbInstaller only when the InstallModeChecker
 * reports install mode enabled. A status of 0 posts UninstalledDialogShowRunnable to the manager's
 * mainHandler. Any other status counts a failure and falls back to LocalAppManager.uninstallApp.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralteza.manager.utils.LocalAppManager;

public final class AdbUninstallRunnable
implements Runnable
{
    final LocalAppManager manager;
    final String packageName;
    final InstallModeChecker guard;
    final Context context;

    public AdbUninstallRunnable(LocalAppManager manager,
    String name, InstallModeChecker guard, Context context)
    {
        this.manager = manager;
        this.packageName = name;
        this.guard = guard;
        this.context = context;
    }

    @Override
    public final void run()
    {
        IconMessageDialog dialog;
        int status;
        
        dialog = manager.uninstalledDialog;
        PackageInfo packageInfo = null;
        try
        {
        	// Icon and label are loaded into the dialog before uninstalling. If the lookup fails the
        	// uninstall still goes ahead.
        	packageInfo = dialog.getContext().getPackageManager().getPackageInfo(
            packageName, PackageManager.GET_CONFIGURATIONS);

        	if (packageInfo != null && packageInfo.applicationInfo != null)
            {
                dialog.icon = packageInfo.applicationInfo.loadIcon(dialog.getContext()
                .getPackageManager());
                dialog.message = packageInfo.applicationInfo.loadLabel(dialog.getContext()
                .getPackageManager());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // With install mode off, no uninstall command is sent and status is -1, which takes the
        // fallback branch just like a nonzero result from AdbInstaller.
        status = guard.isInstallModeEnabled()?
        AdbInstaller.getInstance(context).uninstall(packageName):-1;
        if (0 == status)
            this.manager.mainHandler.post(new UninstalledDialogShowRunnable(this));
        else
        {
            // failCount is static on ApkInstaller, so every failed or skipped uninstall adds to
            // one shared count.
            ApkInstaller.failCount++;
            LocalAppManager.uninstallApp(context, packageName);
        }
    }
}
