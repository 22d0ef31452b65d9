/*
 * One-screen guide for the notification cleaner. The start button asks for notification access
 * through askPermissionNotificaitonSetting. The callback passed to that call opens the
 * notification manager and closes the guide.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;

// Guide shown the first time the notification cleaner is opened; its button goes on to the cleaner.
public class NotifiesManageGuildActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_guide);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.notification_manager);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            try {
                askPermissionNotificaitonSetting(() -> {
                    BaseActivity.dispatchStartNotifyManager(this);
                    finish();
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
