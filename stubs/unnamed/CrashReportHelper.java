package unnamed;

import android.content.Context;

/**
 * Stand-in for the crash-reporting SDK's entry point. It records the app id and settings and
 * reports nothing.
 */
public class CrashReportHelper {
	private static String appId;
	private static ReportConfig config;

	public static void init(Context context, String appId, ReportConfig config) {
		CrashReportHelper.appId = appId;
		CrashReportHelper.config = config;
	}
}
