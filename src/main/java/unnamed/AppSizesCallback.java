package unnamed;

/**
 * Told by LocalAppManager when every listed app has its sizes.
 */
public interface AppSizesCallback {
    void onRefresh();
}
