/*
 * Reacts to install results for a LocalAppManager. A conflict opens an AppPopupDialog for the
 * package, but only while the manager is in the foreground. A failure shows a toast, and start and
 * success do nothing.
 */
package unnamed;

import com.ralteza.manager.utils.LocalAppManager;

/**
 * 安装回调
 */
public final class InstallCallbackImpl
implements InstallCallback
{
    final LocalAppManager manager;

    public InstallCallbackImpl(LocalAppManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onInstallConflict(InstallTask info)
    {
        if (info != null && info.packageName != null)
        {
            if (CommonUtils.isManagerForeground(manager.context))
                new AppPopupDialog(manager.context, info.packageName).show();
        }
    }

    @Override
    public final void onInstallFailed(InstallTask info, boolean apkNotExist)
    {
        try
        {
            // A null info throws here and the empty catch swallows it, so neither a toast nor an
            // error reaches the caller.
            ToastHelper.showToast(info.packageName + " install failed");
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public final void onInstallStart(InstallTask info)
    {
    }

    @Override
    public final void onInstallSuccess(InstallTask info)
    {
    }
}
