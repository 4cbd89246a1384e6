/*
 * Orders String values ignoring letter case for buildSignedParams; any value that is not a String
 * fails the cast.
 */
package unnamed;

import java.util.Comparator;

final class IgnoreCaseComparator implements Comparator {
    IgnoreCaseComparator() {
    }

    public final int compare(Object a, Object b) {
        return ((String) a).compareToIgnoreCase((String) b);
    }
}
