// Stand-in for the Baidu feed SDK's CpuAdView: no network; requestData shows a placeholder naming the channel.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends TextView {

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> data);
    }

    public final String appSid;
    public final int channel;
    public final CPUWebAdRequestParam param;
    public final CpuAdViewInternalStatusListener listener;
    public boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CpuAdView(Context context, String appSid, int channel, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appSid = appSid;
        this.channel = channel;
        this.param = param;
        this.listener = listener;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x08, 0x91, 0xFF));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        if (param != null && param.lpFontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, param.lpFontSize);
        }
    }

    /**
     * Besides the placeholder, it reports exactly one content impression; no ad impression, click
     * or error event ever fires, unlike the real feed view.
     */
    public void requestData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setText("资讯频道 " + channel);
                if (listener != null) {
                    listener.onContentImpression("1");
                }
            }
        });
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
