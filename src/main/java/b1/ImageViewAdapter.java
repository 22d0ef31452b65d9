/*
 * Narrows the shared transition target to ImageView views and adds no behaviour of its own.
 */
package b1;

import android.widget.ImageView;

/**
 * Transition target for an ImageView, as CrossFadeTransition expects.
 */
public class ImageViewAdapter extends RubbishAdapter {
    public ImageViewAdapter(ImageView view) {
        super(view);
    }
}
