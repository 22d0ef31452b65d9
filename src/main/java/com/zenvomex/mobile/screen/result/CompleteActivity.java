/*
 * Reads a function id from the "data open result screen" extra. It picks out the matching
 * function, puts every other function in the suggestion list, and finishes at once when none
 * matches. showResult fills the count line by kind: a byte size for junk and WeChat cleaning, a
 * plain count with a fixed unit otherwise. When ads are on, initAd builds a native ad sized to the
 * screen width and shows it once it has loaded. The lifecycle methods forward to the ad controller
 * only when it exists.
 */
package com.zenvomex.mobile.screen.result;

import ad.nativeview.NativeAdCallback;
import ad.nativeview.NativeAdController;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.FunctionAdapter;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import settings.AdSwitch;

/**
 * Result of a function: what it cleaned (the count passed in, else the one saved for it), the
 * other functions to try next, and a native ad.
 */
public class CompleteActivity extends BaseActivity {
    @BindView(R.id.rcv_funtion_suggest)
    public RecyclerView rcvFunctionSuggest;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_released)
    public TextView tvReleased;
    @BindView(R.id.ll_infor)
    public FrameLayout scvInfor;
    @BindView(R.id.ll_done)
    public View llDone;
    @BindView(R.id.ll_main_result)
    public View llMainResut;
    @BindView(R.id.ll_background)
    public View llBackground;
    @BindView(R.id.layout_padding)
    public View llToolbar;
    @BindView(R.id.native_ad_container)
    public RelativeLayout nativeAdContainer;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imgSetting;

    public Config.FUNCTION mFunction;
    public NativeAdController nativeAdController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        ButterKnife.bind(this);
        // Reads 0 when the extra is missing. Then no function matches unless one has id 0, and the
        // activity finishes.
        int id = getIntent().getIntExtra("data open result screen", 0);
        List<Config.FUNCTION> suggest = new ArrayList<>();
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            if (function.id == id) {
                mFunction = function;
            } else {
                suggest.add(function);
            }
        }
        // Returning here skips all view setup, so showResult and the adapter never see a null
        // function.
        if (mFunction == null) {
            finish();
            return;
        }
        imgSetting.setVisibility(View.GONE);
        tvToolbar.setText(mFunction.title);
        // getCleanCount is evaluated even when "clean_app_count" is present, because Java computes
        // the default argument before the call.
        showResult(getIntent().getLongExtra("clean_app_count", PrefsHelper.getCleanCount(mFunction)));
        rcvFunctionSuggest.setLayoutManager(new LinearLayoutManager(this));
        rcvFunctionSuggest.setAdapter(new FunctionAdapter(suggest));
        if (AdSwitch.isAdEnabled()) {
            initAd();
        }
    }

    private void showResult(long count) {
        // doneImg becomes the top drawable, and the zeros leave the other three sides empty.
        tvReleased.setCompoundDrawablesWithIntrinsicBounds(0, mFunction.doneImg, 0, 0);
        switch (mFunction) {
            case JUNK_FILES:
            case WE_CHAT_CLEAN:
                // Byte counts go through FileSizeDisplay, which is handed both text views. The
                // other cases write the number and a fixed unit themselves.
                FileSizeDisplay.setCleanSize(count, tvCount, tvType);
                tvReleased.setText("垃圾清理完成");
                break;
            case ANTIVIRUS:
                tvCount.setText(String.valueOf(count));
                tvType.setText("个");
                tvReleased.setText("病毒被检测到");
                break;
            // Every function not named above shows its own title followed by the completion text.
            default:
                tvCount.setText(String.valueOf(count));
                tvType.setText("个");
                tvReleased.setText(getString(mFunction.title) + "完成");
        }
    }

    private void initAd() {
        // Screen width minus a 10 dp margin on each side. If dpToPx(10f) returns 30, a 1080 px
        // screen gives 1080 − 60 = 1020 px.
        int width = getResources().getDisplayMetrics().widthPixels - FileSizeDisplay.dpToPx(10f) * 2;
        nativeAdController = new NativeAdController(this, nativeAdContainer, "YOUR_NATIVE_AD_SLOT_ID", width, new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                // showAd runs only from this callback, that is, after fetchAd has loaded an ad.
                nativeAdController.showAd();
            }
        });
        nativeAdController.fetchAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is null when ads are off or the activity finished early, which is why
        // each lifecycle method checks it.
        if (nativeAdController != null) {
            nativeAdController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdController != null) {
            nativeAdController.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdController != null) {
            nativeAdController.destroy();
        }
    }
}
