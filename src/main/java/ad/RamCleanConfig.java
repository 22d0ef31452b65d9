package ad;

/**
 * Ad constant read where the notification cleaner sets up its ads.
 */
public class RamCleanConfig {
    public static final int adType = 1;
}
