/*
 * Records the RotateLoading view's measured width and height into loadingWidth and loadingHeight
 * after the first global layout.
 */
package app.clean.anim;

import android.view.ViewTreeObserver;

import com.zenvomex.mobile.widget.RotateLoading;

public class RotateLoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotateLoading loading;

    public RotateLoadingLayoutListener(final RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once, so later layout passes don't overwrite the
        // stored size.
        loading.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        loading.loadingWidth = loading.getMeasuredWidth();
        loading.loadingHeight = loading.getMeasuredHeight();
    }
}
