/*
 * Acts only when an animation on a BririNixDoneView ends: it shows a junk size of 0 in the view's
 * size and type text views, clears the view's handler and tells the DoneAnimation.Listener host to
 * stop. Start, cancel and repeat callbacks do nothing.
 */
package app.clean.anim;

import android.animation.Animator;

import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.BririNixDoneView;

public class BririNixDoneAnimListener implements Animator.AnimatorListener {
    public final BririNixDoneView doneView;
    public final DoneAnimation.Listener animHost;

    public BririNixDoneAnimListener(final BririNixDoneView doneView, final DoneAnimation.Listener animHost) {
        this.doneView = doneView;
        this.animHost = animHost;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FileSizeDisplay.showJunkSize(0L, doneView.tvJunkSize, doneView.tyType);

        // A null token makes the Handler drop every pending callback and message before the host
        // is stopped.
        doneView.handler.removeCallbacksAndMessages(null);
        animHost.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
