/*
 * Finishes a RotateLoading spin: when the watched animator ends, the view's animating flag is
 * cleared, the view is redrawn, and the view then grows back from zero to full scale.
 */
package app.clean.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.zenvomex.mobile.widget.RotateLoading;

public class RotateLoadingAnimListener implements Animator.AnimatorListener {

    public final RotateLoading loading;

    public RotateLoadingAnimListener(final RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag is cleared before invalidate so that the redraw sees the stopped state.
        loading.animating = false;
        loading.invalidate();

        // scale the view back in from nothing to full size
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(loading, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(loading, "scaleY", 0.0F, 1.0F);
        // Both axes run for 300 ms with a linear interpolator and start together in one
        // AnimatorSet, so width and height scale in step.
        scaleX.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(300L);
        scaleY.setInterpolator(new LinearInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
