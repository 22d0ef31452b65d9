package app.clean.anim;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.BririNixDoneView;

/**
 * First colour step: fades llMain from color_FF7D22 to color_00D8B0, the colour
 * BririNixGradientRunner starts from.
 */
public class BririNixColorRunner implements Runnable {

    public final BririNixDoneView doneView;

    public BririNixColorRunner(final BririNixDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        FileSizeDisplay.animateBackgroundColor(doneView.getResources().getColor(R.color.color_FF7D22),
                doneView.getResources().getColor(R.color.color_00D8B0), 1500L, doneView.llMain);
    }
}
