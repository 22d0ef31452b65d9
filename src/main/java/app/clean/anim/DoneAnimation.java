/*
 * Has no state of its own; the nested Listener is its only member.
 */
package app.clean.anim;

// Holds the callback a done animation gives its host when it has played.
public class DoneAnimation {
    public interface Listener {
        void onStop();
    }
}
