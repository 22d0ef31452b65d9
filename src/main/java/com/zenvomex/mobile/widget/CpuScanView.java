package com.zenvomex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

// Looping scan animation of the CPU cooler
public class CpuScanView extends FrameLayout {
    public LottieAnimationView llAnimationScan;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        llAnimationScan = new LottieAnimationView(context);
        llAnimationScan.setAnimation("sj_ic_cpu.json");
        llAnimationScan.setRepeatCount(LottieDrawable.INFINITE);
        addView(llAnimationScan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
