/*
 * Eagerly created single instance carrying an adClicked flag that starts false and keeps whatever
 * was last set; nothing here resets it.
 */
package config;

// Process-wide flags set by the ad screens.
public class ConfigStore {

    private static final ConfigStore instance = new ConfigStore();

    public boolean adClicked;

    public static ConfigStore getInstance() {
        return instance;
    }

    public void setAdClicked(boolean adClicked) {
        this.adClicked = adClicked;
    }
}
