package unnamed;

/**
 * The remote screen: the network line and the info line.
 */
public interface ResultView {

    void showStatus(int state, String ip);

    void showToast(CharSequence text);
}
