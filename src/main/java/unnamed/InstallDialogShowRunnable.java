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
        // Shows the dialog filled with the icon and label loaded before installing.
        owner.manager.dataManager.show();
    }
}
