package unnamed;

import java.io.Serializable;

/**
 * A package's installed state and whether an APK's signatures match it, as
 * LocalAppManager.checkPackage finds them.
 */
public final class PackageCheck implements 
    Serializable 
{
    public int installedVersionCode;
    public String installedVersionName;
    public String packageName;

    public boolean systemApp;
    public boolean installed;
    public boolean signaturesMatch;
}
