package com.zenvomex.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// Scan progress of the antivirus: percentage, bar and the app being checked
public class AntivirusScanView extends LinearLayout {
    private final TextView percentView;
    private final ProgressBar progressBar;
    private final TextView appView;

    public AntivirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(48, 0, 48, 0);
        percentView = new TextView(context);
        percentView.setTextColor(Color.WHITE);
        percentView.setTextSize(40);
        addView(percentView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        appView = new TextView(context);
        appView.setTextColor(Color.WHITE);
        addView(appView);
        setProgress(0, 0, "");
    }

    public void setProgress(int done, int total, CharSequence appName) {
        int percent = total == 0 ? 0 : done * 100 / total;
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
        appView.setText(appName);
    }
}
