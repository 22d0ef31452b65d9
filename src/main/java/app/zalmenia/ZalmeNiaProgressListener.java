/*
 * Forwards memory-usage reports from a MemoryUsageTask listener to
 * StartGamesActivity.onMemoryUsage for the held activity.
 */
package app.zalmenia;

import app.monitor.MemoryUsageTask;

import com.zenvomex.mobile.adapter.AppIconAdapter;
import com.zenvomex.mobile.screen.zalmenia.StartGamesActivity;

public final class ZalmeNiaProgressListener implements AppIconAdapter.IconProgressCallback, MemoryUsageTask.MemoryListener {
    public final StartGamesActivity activity;

    /**
     * The second argument is accepted but not stored.
     */
    public ZalmeNiaProgressListener(StartGamesActivity activity, int ignored) {
        this.activity = activity;
    }

    @Override
    public final void onUsage(long used, long total) {
        // Used and total are passed through unchanged.
        StartGamesActivity.onMemoryUsage(this.activity, used, total);
    }
}
