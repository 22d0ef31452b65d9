/*
 * Looks up the splash screen's ad container and loading animation by id in a source view, and
 * stores them in a BootStartActivity's fields until it clears them. unbind() may run only once: it
 * drops the stored target and nulls both fields, and a second call throws IllegalStateException.
 */
package com.zenvomex.mobile.screen.splash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.R;

public class BootStartActivity_ViewBinding implements Unbinder {
    public com.zenvomex.mobile.screen.splash.BootStartActivity target;

    @UiThread
    public BootStartActivity_ViewBinding(com.zenvomex.mobile.screen.splash.BootStartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class, and
        // the quoted field name goes into that error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'container'", ConstraintLayout.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.loading_lott, "field 'lottie'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.zenvomex.mobile.screen.splash.BootStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.lottie = null;
    }
}
