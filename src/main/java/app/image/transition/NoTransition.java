/*
 * No-op transition: transition() changes nothing and returns false. The shared factory ignores its
 * arguments and always returns the single shared instance; the unchecked cast holds because that
 * instance never uses its resource.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {

    public static final NoTransition<?> instance = new NoTransition<>();
    public static final TransitionFactory<?> factory = new NoTransition.NoTransitionFactory<>();

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) NoTransition.instance;
        }
    }
}
