/*
 * Declares one yes-or-no availability check for callers to query.
 */
package unnamed;

public interface AdbCheck {
    boolean isAvailable();
}
