/*
 * Full-screen tip that offers to free memory. The static launcher starts it from the application
 * context, and onCreate stamps the time it was shown in preferences. The close button just
 * finishes it, while the clean button runs RamCleaner, shows the returned count in a toast and
 * then finishes.
 */
package com.zenvomex.mobile.screen.Notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.PrefsHelper;

import org.litepal.LitePalApplication;

import cleaner.RamCleaner;

// Tip offering to free memory, shown over other apps (e.g. after an app was removed)
public class TipCleanNotifyActivity extends BaseActivity {

    public static void showCleanRAmNotifyActivity(int type) {
        Context context = LitePalApplication.getContext();
        Intent intent = new Intent(context, TipCleanNotifyActivity.class);
        intent.putExtra("notify_type", type);
        // The launch comes from the application context rather than an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK on the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_clean_notify);
        PrefsHelper.putLong(PrefsHelper.preferences, "show_clean_ram_time", System.currentTimeMillis());
        findViewById(R.id.btn_tip_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_tip_clean).setOnClickListener(v -> {
            int count = RamCleaner.getInstance().clean(this);
            Toast.makeText(this, getString(R.string.tip_ram_cleaned, count), Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
