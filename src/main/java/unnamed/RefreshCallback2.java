package unnamed;

/**
 * Told by LocalAppManager when every listed app has its sizes.
 */
public interface RefreshCallback2 {
    void onRefresh();
}
