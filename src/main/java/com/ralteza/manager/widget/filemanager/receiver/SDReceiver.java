package com.ralteza.manager.widget.filemanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import unnamed.StorageListener;

/**
 * Passes every media mount, eject and removal to storageListener. FileManagerListAct registers
 * it through create and unregisters it in onDestroy.
 */
public final class SDReceiver extends BroadcastReceiver {
	public StorageListener storageListener;

	public static SDReceiver create(FileManagerListAct activity) {
		SDReceiver receiver = new SDReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		// Media broadcasts carry the volume as a file: URI.
		filter.addDataScheme("file");
		activity.registerReceiver(receiver, filter);
		return receiver;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		storageListener.onStorageChanged();
	}
}
