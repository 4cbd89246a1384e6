package unnamed;

/**
 * One installed app as the grids show it: LocalAppManager fills it from the package manager and
 * LocalAppManager.PkgSizeObserver adds the sizes when they arrive.
 */
public final class AppInfo {
    public String appName;
    public String packageName;
    public int versionCode;
    public String versionName;
    public boolean isSystem;
    /**
     * The package's last update time, in milliseconds.
     */
    public long installTime;
    /**
     * 1 internal storage, 2 SD card.
     */
    public int location;
    public long codeSize;
    public long dataSize;
    public long cacheSize;
    /**
     * codeSize + dataSize + cacheSize, 0 until the sizes have arrived.
     */
    public long size;
    public boolean selected;
    /**
     * Set by the package receivers when the package has been replaced.
     */
    public boolean refreshing;
    public int state;
    public UninstallStatus status;
    public String statusText;
}
