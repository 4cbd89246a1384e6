package unnamed;

public final class ScreenSize
{
    public static ScreenSize instance;
    
    /**
     * Design and base sizes both start at 1280 by 720.
     */
    public float designWidth = 1280.0F;
    public float designHeight = 720.0F;

    private float baseWidth = 1280.0F;
    public float baseHeight = 720.0F;
    
}
