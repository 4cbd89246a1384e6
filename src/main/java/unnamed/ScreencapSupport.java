package unnamed;

public interface ScreencapSupport {
    boolean isAvailable();
}
