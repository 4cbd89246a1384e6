package unnamed;

import com.ralteza.manager.uninstall.ManagerAppUninstallAct;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public final class AppWeightComparator implements Comparator {
  final ManagerAppUninstallAct activity;

  AppWeightComparator(ManagerAppUninstallAct activity) {
    this.activity = activity;
  }
  
  @Override
  public final int compare(Object a, Object b) {
    AppInfo o1 = (AppInfo)a;
    AppInfo o2 = (AppInfo)b;
    // Larger size sorts first; nulls and equal sizes compare as 0. Example: sizes 5 and 2
    // give -1.
    return o1 == null || o2 == null || o1.size == o2.size ? 0 : o1.size - o2.size < 0L ? 1 : -1;
  }
}
