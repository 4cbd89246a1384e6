/*
 * Answers the AdbCheck through the owning LocalServerManager's adbChecker, read on each call, and
 * reports unavailable while it is null.
 */
package unnamed;

final class ServerAdbCheck implements AdbCheck {

    final LocalServerManager owner;

    ServerAdbCheck(LocalServerManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isAvailable() {
        return this.owner.adbChecker != null && this.owner.adbChecker.isAvailable();
    }

}
