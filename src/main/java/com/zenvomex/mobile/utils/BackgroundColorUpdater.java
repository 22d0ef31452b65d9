/*
 * Applies each animation frame's value as the background color of the view given at construction.
 */
package com.zenvomex.mobile.utils;

import android.animation.ValueAnimator;
import android.view.View;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as ARGB colors.
        this.view.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
