/*
 * Reads the app-private preferences file "smart_tvmanager_service" while holding the class lock; a
 * boolean key that is missing reads as false. ApkInstaller uses it for the root-install switch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public final class TvPrefs {
    public static synchronized boolean getBooleanPref(Context context, String key) {
        boolean bOut;
        synchronized (TvPrefs.class) {
            bOut = context.getSharedPreferences("smart_tvmanager_service", Context.MODE_PRIVATE).getBoolean(key, false);
        }
        return bOut;
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences tmpSp;
        synchronized (TvPrefs.class) {
            tmpSp = context.getSharedPreferences("smart_tvmanager_service", Context.MODE_PRIVATE);
        }
        return tmpSp;
    }
}
