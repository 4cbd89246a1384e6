/*
 * Creates the LocalHttpServer on serverHandler's thread after updateServerUrl posts this task. It
 * tries the default port 8899 first. If PortChecker flags that port or the bind throws
 * IOException, it scans upward from 8900 and keeps the first port whose server constructs without
 * error. It records the server and port in LocalServerManager and gives the server the shared ADB
 * check.
 */
package unnamed;

import java.io.IOException;

final class ServerStartTask implements Runnable {

    final LocalServerManager owner;

    ServerStartTask(LocalServerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            PortChecker.getInstance();
            if (!PortChecker.isPortUsed(this.owner.defaultPort)) {

                this.owner.server = new LocalHttpServer(this.owner.context, this.owner.serverHandler, this.owner.localIp, this.owner.defaultPort);
                this.owner.server.adbCheck = this.owner.serverAdbCheck;
                this.owner.port = this.owner.defaultPort;

            } else {
                startOnAvailablePort();
            }
        } catch (IOException ignored) {
            startOnAvailablePort();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries 8900 through 65535 in order. PortChecker only flags 8888, so in practice a port is
     * skipped only when the constructor throws IOException. If every port fails, the method
     * returns false and leaves owner.server and owner.port unchanged.
     */
    private boolean startOnAvailablePort() {
        boolean success = false;
        int port = 8900;
        for (; port <= 65535; port++) {
            PortChecker.getInstance();
            if (!PortChecker.isPortUsed(port)) {
                try {
                    this.owner.server = new LocalHttpServer(this.owner.context, this.owner.serverHandler, this.owner.localIp, port);
                    this.owner.server.adbCheck = this.owner.serverAdbCheck;
                    success = true;
                    this.owner.port = port;
                    break;
                } catch (IOException ignored) {
                }
            }
        }

        return success;
    }

}
