package unnamed;

/*package*/ final class InstallDialogShowRunnable
implements Runnable
{
    final PackageInstallRunnable owner;
    
    /*package*/ InstallDialogShowRunnable(PackageInstallRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        // Shows the dialog filled with the icon and label loaded before uninstalling; it binds
        // them once, so the next uninstall gets a fresh one.
        owner.manager.dataManager.show();
        owner.manager.dataManager = new IconMessageDialog(owner.manager.context);
    }
}
