package ad.nativeview;

/**
 * Ad mode constants read where splash, full-screen and reward videos are set up.
 */
public class InterstitialConfig {
    public static final int adMode = 1;
    public static final int mode = 1;
}
