/*
 * Shows a non-cancelable result dialog after a cleaning or scanning task, with an icon, a count
 * and a label chosen by the task's FUNCTION, and optionally a native ad below. getInstance stores
 * the FUNCTION in the arguments, and onCreateDialog reads it back, binds the views, starts the ad
 * when AdSwitch allows it, then fills the text. The ad controller is paused and resumed with the
 * fragment, and its callbacks report impressions and clicks to EventReporter. Both buttons and an
 * ad click close the dialog through dismissAllowingStateLoss.
 */
package com.zenvomex.mobile.screen.result;

import ad.nativeview.NativeAdCallback;
import ad.nativeview.NativeAdController;

import settings.AdSwitch;

import analytics.EventReporter;

import channel.ChannelConfig;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.Config.FUNCTION;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.HashMap;

public class CompleteDialog extends DialogFragment {
    @BindView(R.id.tv_clean_size)
    public TextView tvSize;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.img_brush)
    public ImageView imgBrush;
    @BindView(R.id.tv_complete)
    public TextView tvComplete;

    @BindView(R.id.native_ad_container)
    public RelativeLayout container;

    /**
     * Null until initAd runs, which happens only when ads are enabled, so the lifecycle hooks
     * check it first.
     */
    public NativeAdController groMoreNativePresenter;
    /**
     * getInstance sets this and keeps it in the arguments, so a dialog recreated by the system
     * reads it back in onCreateDialog.
     */
    public FUNCTION mFunction = FUNCTION.PHONE_BOOST;

    /**
     * Use this instead of the constructor so the chosen FUNCTION survives the fragment being
     * rebuilt from its arguments.
     */
    public static CompleteDialog getInstance(FUNCTION function) {
        CompleteDialog dialog = new CompleteDialog();
        dialog.mFunction = function;
        Bundle args = new Bundle();
        args.putSerializable("function", function);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The tag argument is ignored and the class name is used as the tag, so show does nothing
        // while an instance under that tag is still attached.
        String simpleName = getClass().getSimpleName();
        if (manager.findFragmentByTag(simpleName) == null) {
            super.show(manager, simpleName);
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_complete})
    public void click(View v) {
        // Allows dismissal even after state has been saved, where a plain dismiss could throw.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mFunction = (FUNCTION) getArguments().getSerializable("function");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_complete, null);
        // Binding must come before initAd and initView, since both read the bound fields.
        ButterKnife.bind(this, view);
        if (AdSwitch.isAdEnabled()) {
            initAd();
        }
        initView();
        builder.setView(view);
        return builder.create();
    }

    private void initView() {
        imgBrush.setImageResource(mFunction.doneImg);

        // The two junk-cleaning functions pass the stored count and both text views to
        // FileSizeDisplay, which formats the size.
        if (mFunction == FUNCTION.JUNK_FILES
                || mFunction == FUNCTION.WE_CHAT_CLEAN) {
            long count = PrefsHelper.getCleanCount(mFunction);
            FileSizeDisplay.setCleanSize(count, tvSize, tvType);
            tvComplete.setText("垃圾清理完成");
            return;
        }

        if(mFunction == FUNCTION.ANTIVIRUS){
            long count = PrefsHelper.getCleanCount(mFunction);
            tvSize.setText(count+"个");
            // INVISIBLE hides the unit view but keeps its space in the layout.
            tvType.setVisibility(View.INVISIBLE);
            tvComplete.setText("病毒被检测到");
        }else{
            // Every other function shows the raw count in tvSize and a fixed unit in tvType.
            tvSize.setText(PrefsHelper.getCleanCount(mFunction) + "");
            tvType.setText("个");
            tvComplete.setText("应用已完成优化");
        }
    }

    private void initAd() {
        // Ad width is the screen width minus 40 dp on each side. For example, if dpToPx(40) gives
        // 110 on a 1080-pixel-wide screen, the width is 1080 − 220 = 860 pixels.
        int size = getResources().getDisplayMetrics().widthPixels - FileSizeDisplay.dpToPx(40.0f) * 2;
        ChannelConfig.getChannel();
        groMoreNativePresenter = new NativeAdController(getContext(), container, "YOUR_AD_SLOT_ID",
                size, new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only once loading reports success.
                groMoreNativePresenter.showAd();
            }

            @Override
            public void onAdRenderSuccess() {
            }

            @Override
            public void onAdShow() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The function id is sent as a string, and the two counters after it carry no
                // parameters.
                params.put("function", mFunction.id + "");
                EventReporter.reportEvent("native_result_dialog_impress", params);
                EventReporter.reportEvent("ad_show_total", null);
                EventReporter.reportEvent("ad_show_not_baidu", null);
            }

            @Override
            public void onAdClick() {
                EventReporter.reportEvent("native_result_dialog_click", null);
                // A click closes the dialog as well as reporting the event.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdVideoComplete() {
            }

            @Override
            public void onAdClose() {

            }
        });
        groMoreNativePresenter.fetchAd();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes go in onStart because the dialog exists only after onCreateDialog;
        // getDialog can still return null, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.7f; //设置背景透明度
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; //背景变暗并绘制系统栏背景
            window.setAttributes(layoutParams);
            // With cancel and outside touches disabled, only the buttons or an ad click can close
            // the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
