package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class AppKeyComparator implements Comparator {
  final UninstallLoadAppsTask task;

  AppKeyComparator(UninstallLoadAppsTask task) {
    this.task = task;
  }
  
  @Override
  public final int compare(Object a, Object b) {
    AppInfo o1 = (AppInfo)a;
    AppInfo o2 = (AppInfo)b;
    // Later install time sorts first; nulls and equal times compare as 0.
    return o1 == null || o2 == null || o1.installTime == o2.installTime ? 0 : o1.installTime - o2.installTime < 0L ? 1 : -1;
  }
}
