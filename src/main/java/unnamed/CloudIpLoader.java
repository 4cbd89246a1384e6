package unnamed;

import android.content.Context;

import com.ralteza.manager.IManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.remote.ManagerRemoteAct;

/**
 * Loads the LAN server's address and shows it on the remote screen.
 */
public final class CloudIpLoader {

    public final Context context;

    public final ManagerRemoteAct activity;

    public CloudIpLoader(ManagerRemoteAct activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Asks the service for the address (LocalServerManager's when it is not bound) and shows it
     * on the info line.
     */
    public final void load() {
        String url = null;
        try {
            IManagerService service = MyApplication.getInstance().managerService;
            if (service != null) {
                url = service.getCalvatixServiceCloudIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) {
            url = LocalServerManager.serverUrl;
        }
        if (url != null) {
            this.activity.showInfo(url);
        }
    }
}
