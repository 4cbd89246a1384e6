package unnamed;

import java.util.Comparator;

final class IgnoreCaseComparator implements Comparator {
    IgnoreCaseComparator() {
    }

    public final int compare(Object object1, Object object2) {
        return ((String) object1).compareToIgnoreCase((String) object2);
    }
}
