/*
 * Runs on a timer thread and clears the main activity's pending exit state through that activity's
 * static helper.
 */
package unnamed;

import com.ralteza.manager.ManagerMainAct;

import java.util.TimerTask;

public final class ManagerMainTimerTask extends TimerTask {
	final ManagerMainAct activity;

	public ManagerMainTimerTask(ManagerMainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ManagerMainAct.clearExitPending(this.activity);
	}
}
