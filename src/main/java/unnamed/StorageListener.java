package unnamed;

/**
 * Told by SDReceiver when a storage volume is mounted, ejected or removed.
 */
public interface StorageListener {
	void onStorageChanged();
}
