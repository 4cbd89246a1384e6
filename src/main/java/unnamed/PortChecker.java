/*
 * Decides whether ServerStartTask should avoid a port. Only port 8888 is ever reported as used,
 * and only while one specific package is installed. Every other port reports free, so real bind
 * conflicts show up as IOException in ServerStartTask instead.
 */
package unnamed;

import com.ralteza.manager.MyApplication;

/**
 * 检查端口占用情况
 */
public final class PortChecker {

    private static volatile PortChecker instance;

    public static PortChecker getInstance() {
        if (instance == null) {
            synchronized (PortChecker.class) {
                if (instance == null) {
                    instance = new PortChecker();
                }
            }
        }
        return instance;
    }

    public static boolean isPortUsed(int port) {
        boolean result = false;
        switch (port) {
            case 8888:
                // 8888端口：检查com.hiveview.bluelight是否已安装
                result = MyApplication.getInstance().appManager.isInstalled("com.hiveview.bluelight");
                break;
            default:
                break;
        }
        return result;
    }
}
