/*
 * Plays a count-down of the cleaned size while two runners change the background.
 * startDoneAnimation makes the view visible and animates a float from size down to 0 over 3000 ms.
 * Each value is written through FileSizeDisplay.showJunkSize into tvJunkSize and tyType, and
 * WeChatDoneAnimListener acts when the animation ends. The runners are posted to a main-looper
 * handler, so they share the UI thread with the animator.
 */
package com.zenvomex.mobile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.clean.anim.DoneAnimation;
import app.clean.anim.WeChatDoneAnimListener;
import app.clean.anim.WeChatDoneColorRunner;
import app.clean.anim.WeChatDoneGradientRunner;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;

/**
 * WeChat clean's done animation: the cleaned size counts down to zero while the background fades
 * orange to green to blue, then the host is told.
 */
public class WeChatBririNixDoneView extends FrameLayout {
    /**
     * Bound to the main looper, so posted runners touch the views on the UI thread whichever
     * thread calls startDoneAnimation.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View llMain;
    public TextView tvJunkSize;
    public TextView tyType;

    public WeChatBririNixDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_we_chat_done, this);
        llMain = findViewById(R.id.ll_wx_done);
        tvJunkSize = findViewById(R.id.tv_wx_done_size);
        tyType = findViewById(R.id.tv_wx_done_type);
    }

    public void startDoneAnimation(long size, DoneAnimation.Listener animHost) {
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(size, 0f);
        animator.setDuration(3000L);
        // getAnimatedValue returns a boxed Float. It is unboxed to float and then truncated toward
        // zero, so 1536.7 is shown as 1536.
        animator.addUpdateListener(animation -> FileSizeDisplay.showJunkSize((long) (float) animation.getAnimatedValue(), tvJunkSize, tyType));
        animator.addListener(new WeChatDoneAnimListener(this, animHost));
        handler.post(new WeChatDoneColorRunner(this));
        // The second runner starts 1500 ms in, the midpoint of the 3000 ms count, while the first
        // one runs at once.
        handler.postDelayed(new WeChatDoneGradientRunner(this), 1500L);
        animator.start();
    }
}
