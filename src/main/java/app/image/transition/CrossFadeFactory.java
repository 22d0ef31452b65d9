/*
 * Picks the image transition for each load. Memory-cache results get the shared no-op
 * NoTransition, and every other source gets one CrossFadeTransition, built on first need with this
 * factory's duration and cross-fade flag and then reused.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean isCrossFadeEnabled;

    public CrossFadeTransition crossFadeTransition;

    public CrossFadeFactory(int durationMillis, boolean isCrossFadeEnabled) {
        this.duration = durationMillis;
        this.isCrossFadeEnabled = isCrossFadeEnabled;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        Transition transition;
        // isFirstResource is ignored. For example, a memory-cache hit appears with no fade, while
        // a disk or remote load fades in.
        if (dataSource == DataSource.MEMORY_CACHE) {
            transition = NoTransition.instance;
        } else {
            if (this.crossFadeTransition == null) {
                this.crossFadeTransition = new CrossFadeTransition(this.duration, this.isCrossFadeEnabled);
            }
            transition = this.crossFadeTransition;
        }
        return transition;
    }
}
