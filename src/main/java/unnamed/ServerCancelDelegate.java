package unnamed;

final class ServerCancelDelegate implements ScreencapSupport {

    final LocalServerManager owner;

    ServerCancelDelegate(LocalServerManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isAvailable() {
        return this.owner.cancelChecker != null && this.owner.cancelChecker.isAvailable();
    }

}
