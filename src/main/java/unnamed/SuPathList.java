package unnamed;

/**
 * The folders an `su` binary is looked for in.
 */
public final class SuPathList {
    public static final String[] paths = { "/system/bin", "/system/xbin", "/sbin", "/system/sbin", "/vendor/bin", "/system/sd/xbin", "/data/local/xbin", "/data/local/bin", "/data/local", "/bin" };
}
