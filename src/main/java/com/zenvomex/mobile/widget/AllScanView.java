package com.zenvomex.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.Config;

import app.clean.anim.DoneAnimation;

// Done animation of boost / cooler / saver: the function's image turns once, then the listener runs
public class AllScanView extends LinearLayout {
    private final ImageView imDone;
    private final TextView tvDone;

    public AllScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imDone = new ImageView(context);
        addView(imDone);
        tvDone = new TextView(context);
        tvDone.setTextColor(Color.WHITE);
        tvDone.setTextSize(20);
        addView(tvDone);
    }

    public void startDoneAnimation(final DoneAnimation.Listener listener, int count, Config.FUNCTION function) {
        setVisibility(VISIBLE);
        imDone.setImageResource(function.doneImg);
        tvDone.setText(getContext().getString(R.string.boost_done_count, count));
        ObjectAnimator animator = ObjectAnimator.ofFloat(imDone, "rotation", 0F, 360F).setDuration(1500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onStop();
            }
        });
        animator.start();
    }
}
