/*
 * Runs a small HTTP server on the device's local network address and publishes that address
 * through the static serverUrl. One instance, made on the first getInstance call, owns two
 * Handlers on the creating thread's Looper. controlHandler takes control messages and is also
 * handed to the connectivity receiver; serverHandler runs the start task and takes server events.
 * start registers the receiver, calls updateServerUrl and schedules control message 6 after 5
 * seconds. updateServerUrl finds an IPv4 address and posts ServerStartTask, while stopServer
 * closes the socket and waits for the server thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.receiver.ConnectionChangeReceiver;
import com.ralteza.manager.utils.LocalAppManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class LocalServerManager {
    /**
     * Holds either the http URL of the running server or a localized message when there is no
     * network or no address. It is static, so every caller reads and writes one shared value.
     */
    public static String serverUrl;
    /**
     * 本地ip地址
     */
    String localIp;
    /**
     * The port the server actually bound: 8899, or the first working port from 8900 up, as set by
     * ServerStartTask.
     */
    int port;
    LocalHttpServer server;
    /**
     * 是否正在运行
     */
    boolean running;
    public AdbCheck adbChecker;
    public Context context;
    public ConnectionChangeReceiver connectionReceiver;
    LocalAppManager appManager;
    Handler serverHandler;
    Handler controlHandler;
    /**
     * 默认端口
     */
    final int defaultPort = 8899;
    /**
     * Field initializers run before the constructor body, so these callbacks already exist when
     * the constructor wraps them in Handlers.
     */
    private Runnable startServerTask = new ServerStartTask(this);
    private final Handler.Callback controlCallback = new ServerControlCallback(this);
    private volatile static LocalServerManager instance;
    private Handler.Callback serverCallback = new ServerMessageCallback(this);
    AdbCheck serverAdbCheck = new ServerAdbCheck(this);

    /**
     * Uses double-checked locking on the volatile field. Only the Context of the first call is
     * kept; later arguments are ignored. That first call must come from a thread with a Looper.
     */
    public static LocalServerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalServerManager.class) {
                if (instance == null) {
                    instance = new LocalServerManager(context);
                }
            }
        }
        return instance;
    }

    private LocalServerManager(Context context) {
        this.context = context;
        this.appManager = MyApplication.getInstance().appManager;
        // new Handler(Callback) binds to the calling thread's Looper, so the start task and all
        // server and control messages run on that thread.
        this.serverHandler = new Handler(this.serverCallback);
        this.controlHandler = new Handler(this.controlCallback);
        this.connectionReceiver = new ConnectionChangeReceiver(this.controlHandler);
    }

    public final void start() {
        try {
            this.context.registerReceiver(this.connectionReceiver, ConnectionChangeReceiver.createIntentFilter());
            updateServerUrl();
            // Removing first keeps at most one pending message 6, so repeated calls don't stack
            // delayed messages.
            this.controlHandler.removeMessages(6);
            this.controlHandler.sendEmptyMessageDelayed(6, 5 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateServerUrl() {
        // running is set before the checks, so it is true even when no server gets started; only
        // stopServer resets it.
        this.running = true;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            try {
                LocalServerManager.serverUrl = this.context.getString(R.string.no_available_network);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            return;
        }

        this.localIp = getLocalIp();
        if (this.localIp != null) {
            // The server is created on serverHandler's thread by ServerStartTask. serverUrl
            // becomes a URL only later, when message 1 reaches ServerMessageCallback.
            this.serverHandler.post(this.startServerTask);
        } else {
            try {
                LocalServerManager.serverUrl = this.context.getString(R.string.no_ip_address);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public final void stopServer() {
        this.running = false;
        if (this.serverHandler != null) {
            // Drops a start task still waiting in the queue, so it cannot create a server after
            // the stop.
            this.serverHandler.removeCallbacks(this.startServerTask);
        }
        if (this.server != null) {
            LocalHttpServer server = this.server;
            try {
                // The socket is closed first, then join blocks the caller until the server thread
                // ends. An interrupt or a close failure is silently ignored.
                server.serverSocket.close();
                server.serverThread.join();
            } catch (InterruptedException | IOException ignored) {
            }
        }
        LocalServerManager.serverUrl = this.context.getString(R.string.no_ip_address);
    }

    /**
     * 获取IP地址
     *
     * @return IP地址
     */
    private String getLocalIp() {
        try {
            NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        // WifiManager gives the IPv4 address as an int with the first octet in the
                        // lowest byte. For example, 0x0501A8C0 is printed as 192.168.1.5.
                        int ip = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE))
                                .getConnectionInfo().getIpAddress();
                        // An address of 0 means Wi-Fi has none, so the interface scan below is
                        // tried instead.
                        if (ip != 0) {
                            return (ip & 0xFF) + "." +
                                    ((ip >> 8) & 0xFF) + "." +
                                    ((ip >> 16) & 0xFF) + "." +
                                    (ip >> 24 & 0xFF);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // As a fallback, takes the first non-loopback IPv4 address in interface order and
            // skips IPv6. If nothing is found, the method returns null, which updateServerUrl
            // turns into the no-IP message.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                List<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        if (!InetAddressUtils.isIPv4Address(ip)) {
                            continue;
                        }
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other Throwable, such as an Error, only triggers a gc request before the method
            // returns null.
            System.gc();
        }

        return null;
    }
}
