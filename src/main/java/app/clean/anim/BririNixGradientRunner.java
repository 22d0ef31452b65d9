/*
 * Keeps the done view and, on each run, reads both colours from its current resources. It then
 * starts one background animation on llMain with a duration argument of 1500.
 */
package app.clean.anim;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.BririNixDoneView;

/**
 * Second colour step: fades llMain from color_00D8B0, where BririNixColorRunner ends, on to
 * color_0891FF.
 */
public class BririNixGradientRunner implements Runnable {

    public final BririNixDoneView doneView;

    public BririNixGradientRunner(final BririNixDoneView doneView) {
        this.doneView = doneView;

    }

    @Override
    public void run() {
        FileSizeDisplay.animateBackgroundColor(doneView.getResources().getColor(R.color.color_00D8B0),
                doneView.getResources().getColor(R.color.color_0891FF), 1500L, doneView.llMain);
    }
}
