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
        PersistedSettings item = this.manager.getAppInfo(this.info.packageName,this.info.apkPath);
        
        // selected false: the system-app flag is copied from hidden and the file check reports the
        // failure.
        if (!item.selected)
        {
            Logger.debug("lottery", this.info.packageName + " 已经安装，但是签名不同"+" 需要卸载重装");
            this.info.setSystemApp(item.hidden);
            this.handler.post(new InstallFileCheckRunnable(this));
        }
        else if (item.enabled && item.mode > this.info.versionCode)
        {
            // Reached when enabled and mode exceeds versionCode, e.g. 12 over 10. Both sides
            // report failure; the non-hidden side first sets reinstallFlag to 1.
            if (item.hidden)
            {
                Logger.debug("lottery",this.info.packageName + " 已经安装"+"，签名相同，"+"但是已经安装的应用版本大于当前要安装的APK版本, "+"系统应用, 需要卸载重装");
                this.info.setSystemApp(item.hidden);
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
            // Equal values, e.g. 10 and 10, or enabled false, land here and go on to install.
            if (item.enabled)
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
