/*
 * Draws a three-quarter ring that keeps turning while the animating flag is set. start() sets the
 * flag and invalidates. Each onDraw then paints the arc at the current angle, steps the angle and
 * asks for the next animation frame, so the loop drives itself until the flag is cleared. stop()
 * scales the view to zero over 300 ms and hands the end of that to RotateLoadingAnimListener. The
 * constructor registers a global layout listener that is given this view.
 */
package com.zenvomex.mobile.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.clean.anim.RotateLoadingAnimListener;
import app.clean.anim.RotateLoadingLayoutListener;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;

// Spinning arc shown while a scan runs; stop() shrinks it away
public class RotateLoading extends View {
    /**
     * While false, onDraw paints nothing and posts no further frame, which ends the loop.
     */
    public boolean animating;
    /**
     * Bounds of the drawn oval, read only by onDraw here. Both stay 0 until something outside sets
     * them.
     */
    public int loadingWidth;
    public int loadingHeight;
    private float angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FileSizeDisplay.dpToPx(3));
        paint.setColor(ContextCompat.getColor(context, R.color.color_0891FF));
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLoadingLayoutListener(this));
    }

    public void start() {
        animating = true;
        invalidate();
    }

    public void stop() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 0.0F), ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 0.0F));
        set.setDuration(300L);
        set.addListener(new RotateLoadingAnimListener(this));
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animating) {
            return;
        }
        // The oval is inset by the stroke width so the stroke, which is centred on the oval's
        // edge, isn't clipped at the view's border.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, loadingWidth - inset, loadingHeight - inset, angle, 270, false, paint);
        // Advances 10 degrees per frame and wraps, so 350 becomes 0 rather than 360.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
