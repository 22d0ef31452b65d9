/*
 * Runs one of two static StartGamesActivity loaders for the held activity, picked by type, and
 * returns the loader's result as a plain Object.
 */
package app.zalmenia;

import com.zenvomex.mobile.screen.zalmenia.StartGamesActivity;

import java.util.concurrent.Callable;

public final class StartGamesCallable implements Callable {
    public final int type;
    public final StartGamesActivity activity;

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return StartGamesActivity.loadGameList(this.activity);
            // Every type other than 0, negatives included, loads the app list.
            default:
                return StartGamesActivity.loadAppList(this.activity);
        }
    }

    public StartGamesCallable(StartGamesActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
