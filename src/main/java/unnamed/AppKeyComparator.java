package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
final class AppKeyComparator implements Comparator {
  final LoadAppsTask2 task;

  AppKeyComparator(LoadAppsTask2 task) {
    this.task = task;
  }
  
  @Override
  public final int compare(Object a, Object b) {
    AppInfo o1 = (AppInfo)a;
    AppInfo o2 = (AppInfo)b;
    // Higher key sorts first; nulls and equal keys compare as 0.
    return o1 == null || o2 == null || o1.key == o2.key ? 0 : o1.key - o2.key < 0L ? 1 : -1;
  }
}
