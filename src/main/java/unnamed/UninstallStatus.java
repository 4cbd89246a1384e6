/*
 * Holds two states whose ordinals are 0 for UPDATABLE and 1 for COMPLETED.
 */
package unnamed;

public enum UninstallStatus {
    UPDATABLE,
    COMPLETED
}
