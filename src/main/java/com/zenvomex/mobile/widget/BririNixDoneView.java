package com.zenvomex.mobile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;

import app.clean.anim.BririNixColorRunner;
import app.clean.anim.BririNixDoneAnimListener;
import app.clean.anim.BririNixGradientRunner;
import app.clean.anim.DoneAnimation;

// Shown after a junk clean: counts the cleaned size down to zero while the background changes colour.
public class BririNixDoneView extends FrameLayout {
    public LinearLayout llMain;
    public TextView tvJunkSize;
    public TextView tyType;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BririNixDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bririnix_done, this, true);
        llMain = findViewById(R.id.llMain);
        tvJunkSize = findViewById(R.id.tvJunkSize);
        tyType = findViewById(R.id.tyType);
    }

    public void startDoneAnimation(DoneAnimation.Listener listener, final long cleanedSize) {
        setVisibility(VISIBLE);
        handler.post(new BririNixColorRunner(this));
        handler.postDelayed(new BririNixGradientRunner(this), 1500L);
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(3000L);
        animator.addUpdateListener(animation -> FileSizeDisplay.showJunkSize(
                (long) (cleanedSize * (float) animation.getAnimatedValue()), tvJunkSize, tyType));
        animator.addListener(new BririNixDoneAnimListener(this, listener));
        animator.start();
    }
}
