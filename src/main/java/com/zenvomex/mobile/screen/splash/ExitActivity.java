/*
 * Shows the leave layout, then one second later finishes the screen, moves its task to the
 * background and resets MainMobileMasterApp.bootSplashDone to false.
 */
package com.zenvomex.mobile.screen.splash;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;

public class ExitActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        // A Handler made without a looper uses the calling thread's looper, so run() executes on
        // the main thread that called onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                moveTaskToBack(true);
                MainMobileMasterApp.bootSplashDone = false;
            }
        }, 1000);
    }
}
