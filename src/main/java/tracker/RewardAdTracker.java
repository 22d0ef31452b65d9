/*
 * An eager single instance with one public flag that starts false. Only setClicked or a direct
 * write changes it, and nothing here clears it again.
 */
package tracker;

// Remembers whether the reward video ad was clicked
public class RewardAdTracker {
    private static final RewardAdTracker instance = new RewardAdTracker();
    public boolean clicked;

    public static RewardAdTracker getInstance() {
        return instance;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
