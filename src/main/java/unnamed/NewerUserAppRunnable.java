package unnamed;

/**
 * 如果已经安装的App版本高于需要安装的App版本，并且是非系统应用，则需要卸载后重新安装
 */
final class NewerUserAppRunnable
implements Runnable
{
    final SignatureCheckRunnable owner;

    NewerUserAppRunnable(SignatureCheckRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        // Same failure report as the system-app case, made after reinstallFlag was set to 1.
        if (this.owner.listener != null)
            this.owner.listener.onInstallFailed(this.owner.info, false);
    }
}
