/*
 * Contract for applying a loaded resource to an empty marker target.
 */
package app.image.transition;

public interface Transition<R> {
    boolean transition(R current, TransitionTarget adapter);

    public interface TransitionTarget {
    }
}
