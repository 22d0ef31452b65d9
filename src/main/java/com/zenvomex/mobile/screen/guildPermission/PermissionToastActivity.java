/*
 * Translucent helper screen shown over a settings page. onCreate fills the guide text with the app
 * name and shows the FingerToast. A tap on the guide layout goes through a ViewClickDispatcher,
 * and onToastViewClick finishes the screen.
 */
package com.zenvomex.mobile.screen.guildPermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.FingerToast;

import app.manager.list.ViewClickDispatcher;

// See-through guide over a system settings screen, with the finger toast pointing; a tap closes it.
public class PermissionToastActivity extends BaseActivity {

    public static void openActivityGuildPermission(Activity activity, String action) {
        // One guide text serves every settings action.
        activity.startActivity(new Intent(activity, PermissionToastActivity.class));
    }

    public static void onToastViewClick(PermissionToastActivity activity, View v) {
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_toast);
        ((TextView) findViewById(R.id.tv_guide)).setText(getString(R.string.permission_guide, getString(R.string.app_name)));
        findViewById(R.id.layout_guide).setOnClickListener(new ViewClickDispatcher(this));
        FingerToast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the show call in onCreate, so the finger toast goes away whenever the guide
        // is destroyed, whether by a tap or by back.
        FingerToast.dismiss();
    }
}
