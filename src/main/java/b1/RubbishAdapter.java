/*
 * Implements the transition target interface only by holding its view, which is public and final
 * so that callers read it directly.
 */
package b1;

import android.view.View;

import app.image.transition.Transition;

/**
 * Transition target: holds the view that a transition puts its drawable on.
 */
public class RubbishAdapter implements Transition.TransitionTarget {
    public final View view;

    public RubbishAdapter(View view) {
        this.view = view;
    }
}
