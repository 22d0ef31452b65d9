/*
 * Each run animates llMain from color_00D8B0, where WeChatDoneColorRunner ends, to color_0891FF
 * with duration 1500. Both colours are read from the WeChat done view's resources when it runs.
 */
package app.clean.anim;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.widget.WeChatBririNixDoneView;

public class WeChatDoneGradientRunner implements Runnable {

    public final WeChatBririNixDoneView doneView;

    public WeChatDoneGradientRunner(final WeChatBririNixDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        FileSizeDisplay.animateBackgroundColor(doneView.getResources().getColor(R.color.color_00D8B0),
                doneView.getResources().getColor(R.color.color_0891FF), 1500L, doneView.llMain);
    }
}
