package ad.nativeview;

/**
 * Ad constants read where native and full-screen video ads are set up.
 */
public class RamCleanConfig {
    public static final int adConfigValue = 1;
    public static final int gId = 1;
    public static final int adPlatform = 1;
}
