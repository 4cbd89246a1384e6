/*
 * Carries on after a passed signature check by handing the same listener and task to the manager's
 * startUpdate, on the handler SignatureCheckRunnable posted it to.
 */
package unnamed;

/**
 * 签名相同， 未安装 或者 已经安装的应用版本不大于当前安装包的版本
 */
final class SignatureCheckInstallRunnable
implements Runnable
{
    final SignatureCheckRunnable owner;

    SignatureCheckInstallRunnable(SignatureCheckRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        this.owner.manager.startUpdate(this.owner.listener,this.owner.info);
    }
}
