/*
 * Relay around the system uninstall dialog. startActivity passes the package name as an extra, and
 * onCreate fires ACTION_DELETE for it. Once any result comes back, a CleanTask is posted on the
 * main looper half a second later. onDelayedTask is the static hook that finishes this screen.
 */
package com.zenvomex.mobile.screen.antivirus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenvomex.mobile.screen.BaseActivity;

import app.junk.wechat.CleanTask;

// Asks Android to uninstall one app, then returns to the screen that opened it
public class UninstallAppFindActivity extends BaseActivity {
    private static final int REQUEST_UNINSTALL = 130;

    public static void startActivity(Context context, String packageName) {
        Intent intent = new Intent(context, UninstallAppFindActivity.class);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    public static void onDelayedTask(UninstallAppFindActivity activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated activity does not open the uninstall dialog a
        // second time.
        if (savedInstanceState == null) {
            Uri uri = Uri.parse("package:" + getIntent().getStringExtra("package_name"));
            startActivityForResult(new Intent(Intent.ACTION_DELETE, uri), REQUEST_UNINSTALL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled dialog takes the same path as a removal.
        if (requestCode == REQUEST_UNINSTALL) {
            // Give the removal time to land before the list re-checks the installed apps
            new Handler(Looper.getMainLooper()).postDelayed(new CleanTask(this), 500);
        }
    }
}
