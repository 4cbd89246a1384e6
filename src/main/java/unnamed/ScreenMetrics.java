package unnamed;

public final class ScreenMetrics
{
    public static ScreenMetrics instance;
    
    /**
     * Screen and base sizes both start at 1280 by 720.
     */
    public float screenWidth = 1280.0F;
    public float screenHeight = 720.0F;

    private float baseWidth = 1280.0F;
    public float baseHeight = 720.0F;
    
}
