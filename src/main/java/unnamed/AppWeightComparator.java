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
    // Higher weight sorts first; nulls and equal weights compare as 0. Example: weights 5 and 2
    // give -1.
    return o1 == null || o2 == null || o1.weight == o2.weight ? 0 : o1.weight - o2.weight < 0L ? 1 : -1;
  }
}
