/*
 * Fades an ImageView from what it currently shows to the new drawable by installing a two-layer
 * TransitionDrawable (old, new) and starting it for durationMs.
 */
package app.image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import b1.ImageViewAdapter;
import b1.RubbishAdapter;

public class CrossFadeTransition implements Transition {
    public final int durationMs;
    public final boolean crossFade;

    public CrossFadeTransition(int durationMs, boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Object resource, Transition.TransitionTarget transitionAdapter) {
        Drawable current = (Drawable) resource;
        // The resource must be a Drawable and the target an ImageViewAdapter whose view is an
        // ImageView; otherwise a ClassCastException is thrown.
        RubbishAdapter target = (ImageViewAdapter) transitionAdapter;
        Drawable previous = ((ImageView) target.view).getDrawable();
        // With no previous drawable, the fade starts from a transparent ColorDrawable instead of a
        // null layer.
        previous = previous == null ? new ColorDrawable(Color.TRANSPARENT) : previous;
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
        // With cross-fade off, the old layer stays opaque while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.durationMs);
        ((ImageView) target.view).setImageDrawable(transitionDrawable);
        // Returns true once the view itself has been set. NoTransition returns false and leaves
        // the view untouched.
        return true;
    }
}
