/*
 * Reports whether ADB is available by asking the manager service's binder. A remote failure is
 * printed and reported as false.
 */
package unnamed;

import android.os.RemoteException;

import com.ralteza.manager.ManagerService;

public final class AdbChecker implements AdbCheck {
	final ManagerService service;

	public AdbChecker(ManagerService service) {
		this.service = service;
	}

	@Override
	public final boolean isAvailable() {
		boolean canADB = false;
		try {
			canADB = this.service.serviceBinder.canADB();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return canADB;
	}
}
