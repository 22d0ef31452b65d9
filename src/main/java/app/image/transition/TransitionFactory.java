/*
 * Builds a Transition from the resource's data source and first-resource flag.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);

}
