/*
 * Static helpers used across the app: string and file checks, recursive deletion, MD5 signing of
 * request parameters, device and package info, a shared background thread pool, a foreground check
 * and formatted storage sizes. The helpers are independent except that buildSignedParams sorts
 * with IgnoreCaseComparator and hashes through md5Hex, and runInBackground lazily creates the one
 * pool that all callers share.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonUtils {
    private static ExecutorService executor;

    /**
     * True for null, empty or whitespace-only input such as "  ".
     */
    public static boolean isStringBlank(String str) {
        if (str == null || "".equals(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Opens read, write and execute to all users on this file only; parent directories keep their
     * permissions, and a missing file is skipped.
     */
    public static void grantFullAccess(File file) {
        if (file != null && file.exists()) {
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.setExecutable(true, false);
        }
    }

    /**
     * Needs both the mounted state and a temp file that can really be created and deleted there;
     * any exception reports false.
     */
    public static boolean isExternalStorageWritable() {
        boolean result = false;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                File dir = Environment.getExternalStorageDirectory();
                if (dir != null) {
                    File.createTempFile("tmp", null, dir).delete();
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes depth-first so each directory is empty before its own delete; a path that is neither
     * file nor directory, such as a missing one, is left alone, and an exception is caught in the
     * call where it happens, so sibling entries are still visited.
     */
    public static void deleteFileOrDir(File f) {
        try {
            if (f.isFile()) {
                f.delete();
            } else if (!f.isDirectory()) {
            } else {
                File[] files = f.listFiles();
                if (files == null || files.length == 0) {
                    f.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    deleteFileOrDir(files[i]);
                }
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds URL-encoded key=value pairs, sorts the whole pair strings ignoring case, joins them
     * with & and appends sign= with the MD5 of the joined text, minus its trailing &, followed by
     * str. Example: {b=2, A=1} with str k gives A=1&b=2&sign=md5("A=1&b=2k"); because whole pairs
     * are sorted, a=1 comes before ab=1 since = sorts below b. An empty map yields only
     * sign=md5(str), and an exception returns what was built so far, which is empty if encoding
     * failed.
     */
    public static String buildSignedParams(HashMap<String, String> params, String str) {
        ArrayList<String> tmpStringList = new ArrayList();
        StringBuffer tmpSignedParamsSb = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                tmpStringList.add(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            Collections.sort(tmpStringList, new IgnoreCaseComparator());
            Iterator it = tmpStringList.iterator();
            while (it.hasNext()) {
                tmpSignedParamsSb.append((String) it.next()).append("&");
            }
            if (TextUtils.isEmpty(tmpSignedParamsSb.toString())) {
                tmpSignedParamsSb.append("sign=" + md5Hex(tmpSignedParamsSb.toString(), str));
            } else {
                tmpSignedParamsSb.append("sign=" + md5Hex(tmpSignedParamsSb.substring(0, tmpSignedParamsSb.length() - 1), str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpSignedParamsSb.toString();
    }

    /**
     * Hashes param followed by key as UTF-8 and writes each digest byte as two lowercase hex
     * digits, masking with 255 so negative bytes print as 80 to ff; the result is 32 characters,
     * or empty if hashing fails.
     */
    private static String md5Hex(String param, String key) {
        param = param + key;
        StringBuffer tempSb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(param.getBytes("UTF-8"));
            for (byte b : digest.digest()) {
                tempSb.append(String.format("%02x", new Object[]{Integer.valueOf(b & 255)}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempSb.toString();
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        int tmpVersionCode = 0;
        try {
            tmpVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpVersionCode;
    }

    /**
     * The pool is created once under the class lock and then reused; on OutOfMemoryError it
     * requests a collection and retries once, dropping the task silently if that also fails, while
     * any other error drops the task after printing the trace.
     */
    public static void runInBackground(Runnable runnable) {
        if (executor == null) {
            synchronized (CommonUtils.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        try {
            executor.execute(runnable);
        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
            try {
                executor.execute(runnable);
            } catch (Throwable th) {
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String identityString(String str) {
        return str;
    }

    /**
     * Looks only at the topmost running task; an empty task list or any other exception counts as
     * not in the foreground.
     */
    public static boolean isManagerForeground(Context context) {
        try {
            String packageName = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(packageName) && packageName.contains("com.ralteza.manager")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The block size is cast to long before multiplying so the product cannot overflow int:
     * 4096-byte blocks times 8,000,000 blocks is 32,768,000,000 bytes, far above the int limit.
     */
    public static String getExternalTotalSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, (long) statFs.getBlockSize() * statFs.getBlockCount());
    }

    public static String getExternalAvailableSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, (long) statFs.getBlockSize() * statFs.getAvailableBlocks());
    }

    /**
     * The same computation as the external-storage pair, applied to the data partition.
     */
    public static String getDataTotalSize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, (long) statFs.getBlockSize() * statFs.getBlockCount());
    }

    public static String getDataAvailableSize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, (long) statFs.getBlockSize() * statFs.getAvailableBlocks());
    }
}
