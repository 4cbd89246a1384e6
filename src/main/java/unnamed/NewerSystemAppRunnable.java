/*
 * Tells the listener, with apkNotExist false, that the install failed because a newer system app
 * with the same signature is installed; with no listener it does nothing.
 */
package unnamed;

/**
 * 如果已经安装的App版本高于需要安装的App版本，并且是系统应用，则需要卸载重新安装
 */
final class NewerSystemAppRunnable
implements Runnable
{
    final SignatureCheckRunnable owner;

    NewerSystemAppRunnable(SignatureCheckRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        if (this.owner.listener != null)
            this.owner.listener.onInstallFailed(this.owner.info,false);
    }
}
