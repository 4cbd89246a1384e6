package unnamed;

/**
 * The remote screen: the network line and the info line.
 */
public interface ResultView {

    void showStatus(int networkType, String networkName);

    void showInfo(CharSequence text);
}
