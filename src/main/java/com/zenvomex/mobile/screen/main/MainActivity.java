/*
 * Builds the home list from every Config.FUNCTION value. On create and on each new intent it reads
 * two int extras that hold a function id: one opens that function, the other opens its result
 * screen, or a CompleteDialog after a return through the home key. When ads are enabled, a
 * full-screen video presenter is attached for back presses. Both its close callback and the plain
 * back path end in leave, which opens ExitActivity and finishes. The presenter is released in
 * onDestroy.
 */
package com.zenvomex.mobile.screen.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.FunctionAdapter;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.result.CompleteDialog;
import com.zenvomex.mobile.screen.splash.ExitActivity;
import com.zenvomex.mobile.utils.Config;

import java.util.Arrays;

import ad.GroMoreFullVideoPresenter;
import ad.nativeview.NativeAdCallback;
import settings.AdSwitch;

/**
 * Home: lists every function; opens the function or result screen an intent names; on leaving shows
 * the leave interstitial while SHOW_LEAVE_INTERSTITIAL allows it, then the leave screen.
 */
public class MainActivity extends BaseActivity {
    public static boolean SHOW_LEAVE_INTERSTITIAL = true;

    private GroMoreFullVideoPresenter leavePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView rvFunction = findViewById(R.id.rv_function);
        rvFunction.setLayoutManager(new LinearLayoutManager(this));
        rvFunction.setAdapter(new FunctionAdapter(Arrays.asList(Config.FUNCTION.values())));
        if (AdSwitch.isAdEnabled()) {
            // Closing the ad leads to leave, so the back press that showed the ad still exits the
            // screen.
            leavePresenter = new GroMoreFullVideoPresenter("102056090", new NativeAdCallback() {
                @Override
                public void onAdClose() {
                    leave();
                }
            });
            leavePresenter.attach(this);
        }
        handleOpenExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest extras, from which the handled keys
        // are then removed.
        setIntent(intent);
        handleOpenExtras(intent);
    }

    private void handleOpenExtras(Intent intent) {
        // A missing extra reads as 0, which findFunction turns into null unless some function has
        // id 0.
        Config.FUNCTION function = findFunction(intent.getIntExtra("data open function", 0));
        if (function != null) {
            // Removed before opening, so a later pass over the same intent does not open the
            // screen a second time.
            intent.removeExtra("data open function");
            openScreenFunction(function);
        }
        Config.FUNCTION result = findFunction(intent.getIntExtra("data open result screen", 0));
        if (result != null) {
            intent.removeExtra("data open result screen");
            if (intent.getBooleanExtra("enter_after_home", false)) {
                // Back on home after leaving a function through the home key: the result shows as a dialog.
                CompleteDialog.getInstance(result).show(getSupportFragmentManager(), null);
            } else {
                openScreenResult(result);
            }
        }
    }

    /**
     * Linear search over the enum values. It returns the first function whose id matches, or null
     * when none does.
     */
    private static Config.FUNCTION findFunction(int id) {
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // When showInterstitial returns false, the press falls through to leave directly, with no
        // ad.
        if (SHOW_LEAVE_INTERSTITIAL && leavePresenter != null && leavePresenter.showInterstitial(this)) {
            return;
        }
        leave();
    }

    private void leave() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leavePresenter != null) {
            leavePresenter.release();
        }
    }
}
