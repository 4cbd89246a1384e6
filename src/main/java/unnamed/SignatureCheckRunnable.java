package unnamed;

import android.os.Handler;

import com.ralteza.manager.utils.LocalAppManager;

public final class SignatureCheckRunnable
implements Runnable
{
    final LocalAppManager manager;
    private Handler handler;
    InstallCallback listener;
    InstallTask info;

    public SignatureCheckRunnable(
    LocalAppManager manager,
    Handler handler,
    InstallCallback callback,
    InstallTask info)
    {
        this.manager = manager;
        this.handler = handler;
        this.listener = callback;
        this.info = info;
    }

    @Override
    public final void run()
    {
        // Each branch below posts exactly one follow-up to the handler, so results arrive on the
        // handler's thread.
        PackageCheck check = this.manager.checkPackage(this.info.packageName,this.info.apkPath);
        
        // signaturesMatch false: the system-app flag is copied from systemApp and the file check
        // reports the failure.
        if (!check.signaturesMatch)
        {
            Logger.debug("lottery", this.info.packageName + " 已经安装，但是签名不同"+" 需要卸载重装");
            this.info.setSystemApp(check.systemApp);
            this.handler.post(new InstallFileCheckRunnable(this));
        }
        else if (check.installed && check.installedVersionCode > this.info.versionCode)
        {
            // Reached when installed and installedVersionCode exceeds versionCode, e.g. 12 over 10.
            // Both sides report failure; the non-system side first sets reinstallFlag to 1.
            if (check.systemApp)
            {
                Logger.debug("lottery",this.info.packageName + " 已经安装"+"，签名相同，"+"但是已经安装的应用版本大于当前要安装的APK版本, "+"系统应用, 需要卸载重装");
                this.info.setSystemApp(check.systemApp);
                this.handler.post(new NewerSystemAppRunnable(this));
            }
            else
            {
                Logger.debug("lottery",this.info.packageName + " 已经安装"+"，签名相同，"+"但是已经安装的应用版本大于当前要安装的APK版本, "+"非系统应用, 需要卸载重装");
                this.info.reinstallFlag = 1;
                this.handler.post(new NewerUserAppRunnable(this));
            }
        }
        else
        {
            // Equal values, e.g. 10 and 10, or not installed, land here and go on to install.
            if (check.installed)
            {
                Logger.debug("lottery", this.info.packageName + "已经安装，签名相同，"+" 可以覆盖安装");
            }
            else
            {
                Logger.debug("lottery", this.info.packageName + "未安装，签名相同，"+" 可以正常安装");
            }
            this.handler.post(new SignatureCheckInstallRunnable(this));
        }
    }
}
