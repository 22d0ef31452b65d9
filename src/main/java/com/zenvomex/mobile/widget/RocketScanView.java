package com.zenvomex.mobile.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mobile.R;

// Scan progress line of the phone boost screen: an icon and the package being scanned
public class RocketScanView extends LinearLayout {
    public ImageView imScanning;
    private final TextView tvContent;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        imScanning = new ImageView(context);
        imScanning.setImageResource(R.drawable.ic_rocket_scan);
        addView(imScanning);
        tvContent = new TextView(context);
        tvContent.setPadding(24, 0, 0, 0);
        addView(tvContent);
    }

    public void setContent(String html) {
        tvContent.setText(Html.fromHtml(html));
    }
}
