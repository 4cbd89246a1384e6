/*
 * Lists the installed apps that are not system apps, fills in their sizes through a hidden
 * PackageManager call, and launches, uninstalls, version-checks and signature-checks packages.
 * loadAppList turns each package into a map via listInstalledApps and toAppMap, copies it into an
 * AppInfo and requests that app's sizes with fetchPackageSize, returning the list at once while
 * the sizes are still unset. Each size reply reaches a PkgSizeObserver on another thread, which
 * writes the sizes into its AppInfo and counts the reply under a lock on this manager; when the
 * count equals the list size, listCallback is told to refresh. updateApp swaps in a replaced
 * package and lowers the count so that its new reply completes the round again. startUpdate hands
 * install tasks to a background ApkInstallTask.
 */
package com.ralteza.manager.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ralteza.manager.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.ApkInstallTask;
import unnamed.AppInfo;
import unnamed.AppSizesCallback;
import unnamed.CommonUtils;
import unnamed.IconMessageDialog;
import unnamed.InstallCallback;
import unnamed.InstallCallbackImpl;
import unnamed.InstallModeChecker;
import unnamed.InstallTask;
import unnamed.LaunchTracker;
import unnamed.PackageCheck;

/**
 * Wraps PackageManager for listing, sizing, launching, uninstalling and signature-checking apps;
 * the per-app package sizes arrive asynchronously through LocalAppManager.PkgSizeObserver, which
 * counts them in pendingSizeCount.
 */
public final class LocalAppManager {
    /**
     * Passed as it stands to each ApkInstallTask that startUpdate creates.
     */
    public InstallModeChecker updateSource;
    /**
     * Set by loadAppList and called by PkgSizeObserver once every listed app has its sizes.
     */
    AppSizesCallback listCallback;
    /**
     * The list loadAppList returns; its entries get their sizes later, on other threads, so a
     * reader may see sizes still unset.
     */
    public List<AppInfo> appInfoList;
    private InstallCallback updateListener;
    private InstallTask[] updateTargets;
    public Context context;
    public PackageManager packageManager;
    public Handler mainHandler;
    public IconMessageDialog uninstalledDialog;
    /**
     * Despite its name, this counts size replies that have arrived since the last loadAppList, not
     * replies still outstanding; it is changed only under a lock on this object, except for the
     * reset in loadAppList.
     */
    int pendingSizeCount;
    public String[] ignoredPackages;
    public String[] preinstalledPackages;

    /**
     * The PackageManager comes from the given context, and the handler is bound to the main
     * looper, so anything posted to it runs on the UI thread.
     */
    public LocalAppManager(final Context context) {
        this.pendingSizeCount = 0;
        this.ignoredPackages = new String[] { "com.calvatix.launcher", "com.calvatix.helper", "com.dianlv.tv", "com.verycd.tv", "com.tv.clean", "com.ralteza.manager" };
        this.preinstalledPackages = new String[] { "com.android.calendar", "com.android.contacts", "com.android.deskclock", "com.android.gallery3d", "com.android.music", "com.android.quicksearchbox", "com.google.android.apps.maps" };
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.uninstalledDialog = new IconMessageDialog(this.context);
    }
    
    /**
     * The list is built and returned synchronously, but sizes arrive later; with no listed apps,
     * no reply ever comes and listCallback is never called. The count is reset before the new list
     * is built so that replies for this round are compared with this list's size.
     */
    public final List<AppInfo> loadAppList(final AppSizesCallback listCallback) {
        this.pendingSizeCount = 0;
        this.listCallback = listCallback;
        this.appInfoList = new ArrayList<AppInfo>();
        try {
            // The catch below sits outside the loop, so an exception while reading one map, for
            // example unboxing a key that toAppMap failed to fill, ends the loop and keeps only
            // the entries read before it.
            for (final HashMap<String, Object> hashMap : MyApplication.getInstance().appManager.listInstalledApps()) {
                final AppInfo appInfo = new AppInfo();
                appInfo.appName = (String)hashMap.get("appName");
                appInfo.versionCode = (Integer)hashMap.get("versionCode");
                // String.valueOf turns a null version name into the text "null" rather than
                // failing.
                appInfo.versionName = String.valueOf(hashMap.get("versionName"));
                appInfo.packageName = (String)hashMap.get("packageName");
                appInfo.isSystem = (Boolean)hashMap.get("is_system");
                appInfo.installTime = (Long)hashMap.get("local_update");
                // 2 means the app lives on external storage and 1 means internal; for example,
                // flags that include FLAG_EXTERNAL_STORAGE give 2.
                appInfo.location = (((((int)hashMap.get("flags") & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0x0) ? 2 : 1));
                try {
                    // A failed size request is logged here so that the app is still added to the
                    // list, but then no reply arrives for it and the count cannot reach the list
                    // size.
                    this.fetchPackageSize(appInfo);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                this.appInfoList.add(appInfo);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.appInfoList;
    }
    
    /**
     * Returns quietly for a null record or package name; otherwise the call returns at once and
     * the sizes come later through a new PkgSizeObserver bound to this AppInfo.
     */
    public final void fetchPackageSize(final AppInfo appInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (appInfo == null || appInfo.packageName == null) {
            return ;
        }
        // getPackageSizeInfo is a hidden API; newer versions also take the user id, and from API 24
        // the three-argument form is named getPackageSizeInfoAsUser
        try {
            if (getSdkVersion() > Build.VERSION_CODES.JELLY_BEAN) {
                final Method declaredMethod = this.packageManager.getClass().getDeclaredMethod(getSdkVersion() >= Build.VERSION_CODES.N ? "getPackageSizeInfoAsUser" : "getPackageSizeInfo", String.class, Integer.TYPE, IPackageStatsObserver.class);
                // The user id is the uid divided by 100000, so uid 1010123 gives user 10 and an
                // app of the primary user gets 0.
                declaredMethod.invoke(this.packageManager, appInfo.packageName, Process.myUid() / 100000, new PkgSizeObserver(this, appInfo));
            }
            else {
                final Method declaredMethod = this.packageManager.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                declaredMethod.invoke(this.packageManager, appInfo.packageName, new PkgSizeObserver(this, appInfo));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Rethrown after logging so that loadAppList and updateApp learn the request failed.
            throw ex;
        }
    }
    
    /**
     * Saves a record updated after its package was replaced: it takes the place of the listed
     * entry of the same package (or joins the list), and its sizes are fetched again.
     */
    public final void updateApp(final AppInfo appInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (this.appInfoList != null) {
            int index = -1;
            for (int i = 0; i < this.appInfoList.size(); ++i) {
                if (this.appInfoList.get(i).packageName.equals(appInfo.packageName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Example: with three listed apps whose three replies have arrived, the count is
                // 3; replacing one lowers it to 2, and the new reply raises it back to 3 and fires
                // onRefresh again.
                this.appInfoList.set(index, appInfo);
                // its sizes come again, so the count of arrived sizes goes back one
                synchronized (this) {
                    this.pendingSizeCount--;
                }
            }
            else {
                this.appInfoList.add(appInfo);
            }
        }
        // Runs even when no list exists yet; the reply then updates only this record.
        this.fetchPackageSize(appInfo);
    }

    /**
     * Any failure while listing ends the scan and returns the maps gathered so far, or an empty
     * list.
     */
    private ArrayList<HashMap<String, Object>> listInstalledApps() {
        final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        try {
            for (final PackageInfo packageInfo : this.packageManager.getInstalledPackages(0)) {
                // skips system apps, updated system apps and this app itself
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0x0 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0x0 || this.context.getPackageName().equals(packageInfo.applicationInfo.packageName)) {
                    continue;
                }
                list.add(this.toAppMap(packageInfo));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Build.VERSION.SDK is a string; if it cannot be parsed, 0 is returned, which sends
     * fetchPackageSize to the two-argument form.
     */
    private static int getSdkVersion() {
        Integer value = 0;
        try {
            value = Integer.valueOf(Build.VERSION.SDK);
            return value;
        }
        catch (NumberFormatException ex) {
            return value;
        }
    }
    
    @Deprecated
    public final PackageInfo queryPackageInfo(final String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Returns null when the package cannot be read.
            packageInfo = this.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        }
        catch (Exception ex) {
            // The log message is written as given; the exception itself is not logged.
            Log.e("PackageInfo", packageName + " \u83b7\u53d6\u5305\u4fe1\u606f\u9519\u8bef ");
        }
        return packageInfo;
    }
    
    /**
     * Keys are read back by loadAppList under the same names, so renaming one here must be matched
     * there.
     */
    private HashMap<String, Object> toAppMap(final PackageInfo packageInfo) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        try {
            hashMap.put("appName", packageInfo.applicationInfo.loadLabel(this.packageManager));
            hashMap.put("appDescription", packageInfo.applicationInfo.loadDescription(this.packageManager));
            hashMap.put("versionCode", packageInfo.versionCode);
            hashMap.put("versionName", packageInfo.versionName);
            hashMap.put("packageName", packageInfo.applicationInfo.packageName);
            // Always false, because listInstalledApps passes only packages without the system
            // flags.
            hashMap.put("is_system", false);
            hashMap.put("local_update", packageInfo.lastUpdateTime);
            hashMap.put("flags", packageInfo.applicationInfo.flags);
        }
        catch (Exception ex) {
            // On failure the map is returned partly filled, holding only the keys put before the
            // error.
            ex.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        return hashMap;
    }
    
    /**
     * Returns null for a package that is not installed or whose icon cannot be loaded.
     */
    public final Drawable loadAppIcon(final String packageName) {
        Drawable icon = null;
        try {
            icon = this.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).applicationInfo.loadIcon(this.packageManager);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
        return icon;
    }
    
    /**
     * Returns true once the system uninstall screen is requested, not when removal finishes;
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
     */
    public static boolean uninstallApp(final Context context, final String packageName) {
        try {
            // The package: URI names the app the system uninstall screen should offer to remove.
            context.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    @Deprecated
    public final boolean isInstalled(final String packageName) {
        PackageInfo packageInfo = null;
        boolean installed = false;
        try {
            packageInfo = this.packageManager.getPackageInfo(packageName, 0);
        }
        catch (Exception ex) {}
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }
    
    /**
     * Starts the package's launcher activity or a fallback and returns true once startActivity
     * succeeds; it returns false when no intent is found or the start throws.
     */
    public static boolean launchApp(final Context context, String packageName) {
        // Null when the package has no launcher activity or is not installed, which triggers the
        // fallbacks below.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            final Intent homeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setPackage(packageName);
            final List<ResolveInfo> homeActivities = context.getPackageManager().queryIntentActivities(homeIntent, 0);
            // fallback: an activity of the package that handles HOME, started as a launcher activity
            Intent launcherIntent = null;
            // Takes the first HOME activity of the same package; for example, an activity x.Home
            // in package x gives a MAIN/LAUNCHER intent aimed at x.Home.
            for (int i = 0; i < homeActivities.size(); ++i) {
                final ResolveInfo resolveInfo = homeActivities.get(i);
                final String activityPackage = resolveInfo.activityInfo.packageName;
                final String activityName = resolveInfo.activityInfo.name;
                if (packageName.equals(activityPackage)) {
                    launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setComponent(new ComponentName(packageName, activityName));
                    break;
                }
            }
            // For the Settings package, its main Settings class is preferred when it resolves;
            // otherwise the HOME-derived intent, possibly null, is used.
            if ("com.android.settings".equals(packageName)) {
                final Intent settingsIntent = new Intent().setClassName("com.android.settings", "com.android.settings.Settings");
                final List<ResolveInfo> settingsActivities = context.getPackageManager().queryIntentActivities(settingsIntent, 0);
                launchIntentForPackage = (settingsActivities != null && settingsActivities.size() > 0) ? settingsIntent : launcherIntent;
            }
            else if ("cn.vszone.tv.gamebox".equals(packageName)) {
                // For this one package, a custom MAIN action with the DEFAULT category is tried
                // first and dropped if no activity answers it.
                launchIntentForPackage = new Intent("ko.intent.action.MAIN").setPackage(packageName);
                launchIntentForPackage.addCategory("android.intent.category.DEFAULT");
                final List<ResolveInfo> gameboxActivities = context.getPackageManager().queryIntentActivities(launchIntentForPackage, 0);
                if (gameboxActivities == null || gameboxActivities.size() <= 0) {
                    launchIntentForPackage = launcherIntent;
                }
            }
            else {
                launchIntentForPackage = launcherIntent;
            }
        }
        if (launchIntentForPackage != null) {
            try {
                final LaunchTracker tracker = LaunchTracker.getInstance(context);
                if (tracker.listener != null) {
                    // The listener is told before startActivity, so it hears of the launch even
                    // when the start then throws.
                    tracker.listener.onAppLaunched(packageName);
                }
                // setFlags replaces any flags the launch intent carried with NEW_TASK alone, which
                // a non-Activity context needs.
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntentForPackage);
                return true;
            }
            catch (Error error) {
                error.printStackTrace();
                return false;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        // Reached only when no intent was found, so this returns false.
        return launchIntentForPackage != null;
    }
    
    /**
     * True when the installed version code equals the task's; if the task also names a version,
     * the version names must match as well. For example, task code 5 with an empty name matches
     * installed code 5, while task 5/"1.2" against installed 5/"1.3" does not.
     */
    public final boolean matchesPackage(final InstallTask installTask) {
        boolean matches = false;
        try {
            if (installTask != null && !TextUtils.isEmpty(installTask.packageName)) {
                final PackageInfo packageInfo = this.packageManager.getPackageInfo(installTask.packageName, PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null) {
                    if (TextUtils.isEmpty(installTask.versionName)) {
                        if (packageInfo.versionCode == installTask.versionCode) {
                            matches = true;
                        }
                        return matches;
                    }
                    if (packageInfo.versionCode == installTask.versionCode && packageInfo.versionName.equals(installTask.versionName)) {
                        matches = true;
                    }
                }
            }
        }
        catch (Exception ex) {
            // A missing package throws NameNotFoundException and lands here, giving false; a null
            // installed version name does the same.
            ex.printStackTrace();
            return matches;
        }
        return matches;
    }
    
    private Signature[] getInstalledSignatures(final String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Null means the package is not installed.
            packageInfo = this.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException ex) {}
        if (packageInfo != null) {
            return packageInfo.signatures;
        }
        return null;
    }
    
    private Signature[] getArchiveSignatures(final String apkPath) {
        try {
            // The APK file is read without installing it.
            final PackageInfo packageArchiveInfo = this.packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (packageArchiveInfo != null) {
                return packageArchiveInfo.signatures;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return null;
    }
    
    /**
     * A package that is not installed counts as a match, since nothing can conflict, while an
     * installed package with an unreadable archive does not match.
     */
    private boolean signaturesMatch(final String packageName, final String apkPath) {
        boolean matches = true;
        try {
            final Signature[] installedSignatures = this.getInstalledSignatures(packageName);
            final Signature[] archiveSignatures = this.getArchiveSignatures(apkPath);
            if (installedSignatures == null) {
                return true;
            }
            if (archiveSignatures == null) {
                return false;
            }
            // Both sides are compared as sets, so order and repeats are ignored: installed {A}
            // matches archive {A, A}, but not {A, B}.
            final HashSet<Signature> installedSet = new HashSet<Signature>();
            for (final Signature signature : installedSignatures) {
                installedSet.add(signature);
            }
            final HashSet<Signature> archiveSet = new HashSet<Signature>();
            for (final Signature signature : archiveSignatures) {
                archiveSet.add(signature);
            }
            if (!installedSet.equals(archiveSet)) {
                return false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return matches;
    }
    
    /**
     * systemApp is true for system or updated system apps; signaturesMatch is the signature check
     * against the archive at apkPath.
     */
    public final PackageCheck checkPackage(final String packageName, final String apkPath) {
        final PackageCheck check = new PackageCheck();
        check.packageName = packageName;
        PackageInfo packageInfo = null;
        try {
            // Any failure, including a package that is not installed, leaves the record null and
            // falls to the branch below.
            packageInfo = this.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        }
        catch (Exception ex) {}
        if (packageInfo != null) {
            check.installed = true;
            check.installedVersionCode = packageInfo.versionCode;
            check.installedVersionName = packageInfo.versionName;
            check.systemApp = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0x0 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0x0);
        }
        else {
            // The version and systemApp keep their defaults for a package that is not installed.
            check.installed = false;
        }
        // Computed whether or not the package is installed, in which case signaturesMatch yields
        // true.
        check.signaturesMatch = this.signaturesMatch(packageName, apkPath);
        return check;
    }

    /**
     * Without a listener, an InstallCallbackImpl built on this manager is used; the install work
     * runs in the background and any failure to start it is only logged.
     */
    public final void startUpdate(final InstallCallback updateListener, final InstallTask... updateTargets) {
        this.updateTargets = updateTargets;
        this.updateListener = updateListener;
        try {
            if (this.updateListener == null) {
                this.updateListener = new InstallCallbackImpl(this);
            }
            CommonUtils.runInBackground(new ApkInstallTask(this.updateSource, this.context, this.updateListener, updateTargets));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives one package's sizes from the system and records them in the AppInfo given at
     * construction.
     */
    public static class PkgSizeObserver extends IPackageStatsObserver.Stub
    {
        final LocalAppManager owner;
        AppInfo appInfo;

        /**
         * With this constructor appInfo stays null, so a reply throws at the first assignment and
         * is caught before the count changes.
         */
        public PkgSizeObserver(LocalAppManager owner)
        {
            this.owner = owner;
        }

        public PkgSizeObserver(LocalAppManager owner, AppInfo appInfo)
        {
            this.owner = owner;
            this.appInfo = appInfo;
        }

        @Override
        public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded)
        {
                try {
                    appInfo.cacheSize = packageStats.cacheSize;
                    appInfo.dataSize = packageStats.dataSize;
                    appInfo.codeSize = packageStats.codeSize;
                    // The total is the sum of the three parts; for example, code 10 MB, data 4 MB
                    // and cache 1 MB give 15 MB.
                    appInfo.size = packageStats.codeSize + packageStats.dataSize + packageStats.cacheSize;

                    // replies come on binder threads: counted one at a time
                    synchronized (owner) {
                        owner.pendingSizeCount ++;

                        // notifies once the sizes of all listed apps have arrived
                        if (owner.listCallback != null && owner.appInfoList.size() == owner.pendingSizeCount) {
                            owner.listCallback.onRefresh();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }
}
