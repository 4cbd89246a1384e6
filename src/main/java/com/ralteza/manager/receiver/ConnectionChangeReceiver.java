/*
 * Turns connectivity-change broadcasts into messages on the supplied handler. It sends message 2
 * whenever the active network is available and connected. It sends message 1 only once when a
 * connection seen earlier is lost. lastNetworkType records whether a connection was last seen.
 */
package com.ralteza.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.ralteza.manager.MyApplication;

import unnamed.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;
	private Handler handler;

	public static IntentFilter createIntentFilter() {
		return new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	}
	
	public ConnectionChangeReceiver(Handler handler) {
		this.handler = handler;
		connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	/**
	 * -1 means no connection is on record, so a disconnected broadcast sends message 1 only when
	 * this holds a real type. For example, after Wi-Fi drops, the first broadcast sends 1 and
	 * resets this to -1, and any further disconnected broadcasts send nothing.
	 */
	private int lastNetworkType = -1;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception from the connectivity query is printed and dropped, so the receiver never
		// throws back into the broadcast dispatch.
		try {
			if (connectivityManager != null) {
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info != null && 
						info.isAvailable() && 
						info.getState() == NetworkInfo.State.CONNECTED) {
					
					Logger.info("connectionchange", "type : " + info.getTypeName());
					
					lastNetworkType = info.getType();
					handler.obtainMessage(2).sendToTarget();
				} else if (lastNetworkType != -1) {
					lastNetworkType = -1;
					handler.obtainMessage(1).sendToTarget();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
