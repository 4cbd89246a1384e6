package unnamed;

import android.content.Context;

/**
 * Stand-in for the crash-reporting SDK's settings (the distribution channel sent with each
 * report). It only holds them; nothing is sent.
 */
public class ReportConfig {
	private final Context context;
	private String channel;
	private boolean applied;

	public ReportConfig(Context context) {
		this.context = context;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void apply() {
		this.applied = true;
	}
}
