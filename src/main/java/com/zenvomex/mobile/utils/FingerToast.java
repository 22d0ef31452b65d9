/*
 * Shows a Lottie finger animation in a custom toast and keeps it on screen by showing the same
 * toast again every four seconds until dismiss is called. show and dismiss share the static toast,
 * handler and two flags. showing blocks a second show, and dismissed stops the repeating runnable
 * at its next run.
 */
package com.zenvomex.mobile.utils;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.R;
import com.wolike.ads.AppContext;
import com.wolike.ads.utils.PhoneInfoUtil;
import com.wolike.ads.utils.RomUtil;

import org.litepal.LitePalApplication;

public class FingerToast {

    public static Toast toast;
    /**
     * It is created without a looper argument, so it posts to the looper of the thread that first
     * loads this class.
     */
    public static Handler handler = new Handler();

    public static boolean dismissed = false;
    public static boolean showing = false;


    public static void show() {
        if (showing) {
            return;
        }

        if (toast == null) {
            toast = new Toast(LitePalApplication.getContext());
        }

        int resId;
        // Picks the top or bottom layout by ROM and SDK level. Huawei uses top only on API 27 with
        // a model other than "JSN-AL00", MIUI uses top on API 27 and 28, Samsung always uses top,
        // and any other ROM uses bottom.
        if (RomUtil.isHuaWei()) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 ||
                    "JSN-AL00".equals(PhoneInfoUtil.getCommonPhoneInfos(AppContext.get()).get("model"))) {
                resId = R.layout.toast_finger_bottom;
            } else {
                resId = R.layout.toast_finger_top;
            }
        } else if (RomUtil.isMiui()) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                resId = R.layout.toast_finger_bottom;
            } else {
                resId = R.layout.toast_finger_top;
            }
        } else if (RomUtil.isSamsung()) {
            resId = R.layout.toast_finger_top;
        } else {
            resId = R.layout.toast_finger_bottom;
        }

        View customView = LayoutInflater.from(LitePalApplication.getContext()).inflate(resId, null);
        LottieAnimationView finger = customView.findViewById(R.id.finger);
        finger.setImageAssetsFolder("bz_fill/");
        finger.setAnimation("bz_hand.json");
        finger.playAnimation();
        toast.setView(customView);

        // The bottom layout is centered horizontally with an x offset of 40 passed through
        // FileSizeDisplay.dpToPx; the top layout sits at the right edge with a y offset of 2.
        if (resId == R.layout.toast_finger_bottom) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, FileSizeDisplay.dpToPx(40.0F), 0);
        } else {
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, FileSizeDisplay.dpToPx(2.0F));
        }

        toast.setDuration(Toast.LENGTH_LONG);
        // The first show comes 500 ms later. The runnable then posts itself again every 4000 ms,
        // just past the long toast duration, so the toast reappears as it fades.
        handler.postDelayed(repeatShowRunnable, 500);
        dismissed = false;
        showing = true;
    }

    public static Runnable repeatShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dismissed) {
                toast.show();
                handler.postDelayed(this, 4000);
            }
        }
    };


    /**
     * If show was never called, the toast is null and the flags stay unchanged.
     */
    public static void dismiss() {
        if (toast != null) {
            toast.cancel();
            dismissed = true;
            showing = false;
        }
    }
}
