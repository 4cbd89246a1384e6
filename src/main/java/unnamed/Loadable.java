package unnamed;

/**
 * load runs on a pool thread; deliver runs on the executor's handler thread.
 */
public interface Loadable<T> {
    /**
     * Loading data.
     *
     * @return Data to deliver
     */
    T load();

    /**
     * Deliver Data
     *
     * @param data
     */
    void deliver(T data);
}
