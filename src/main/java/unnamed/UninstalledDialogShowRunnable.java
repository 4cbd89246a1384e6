package unnamed;

/*package*/ final class UninstalledDialogShowRunnable
implements Runnable
{
    final AdbUninstallRunnable owner;
    
    /*package*/ UninstalledDialogShowRunnable(AdbUninstallRunnable scope)
    {
        this.owner = scope;
    }

    @Override
    public final void run()
    {
        // Shows the dialog filled with the icon and label loaded before uninstalling; it binds
        // them once, so the next uninstall gets a fresh one.
        owner.manager.uninstalledDialog.show();
        owner.manager.uninstalledDialog = new IconMessageDialog(owner.manager.context);
    }
}
