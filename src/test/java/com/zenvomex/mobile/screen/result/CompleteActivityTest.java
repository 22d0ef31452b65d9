/*
 * Exercises the result screen reached from home. A boost result shows its passed count and a
 * native ad whose eCPM is added up in preferences, and the other functions are suggested and open
 * their screens. A junk result reads its size from the saved count, and a home relaunch after the
 * home key shows the same result as a dismissible dialog. Ad and tracker statics are set by hand,
 * so the steps depend on this order.
 */
package com.zenvomex.mobile.screen.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivity;
import com.zenvomex.mobile.utils.AdsImpressTracker;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    /**
     * A null count uses the one-argument openScreenResult, which shows the count saved through
     * PrefsHelper; otherwise the count is passed in. Idling afterwards runs posted work before the
     * caller checks the screen.
     */
    private CompleteActivity openResult(MainActivity home, Config.FUNCTION function, Long count) {
        if (count == null) {
            home.openScreenResult(function);
        } else {
            home.openScreenResult(function, count);
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        CompleteActivity result = Robolectric.buildActivity(CompleteActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void resultShowsTheSavedCountSuggestsFunctionsAndShowsTheAd() {
        MainMobileMasterApp.initSdks(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PrefsHelper.preferences;
        AdsImpressTracker.impressCount = -1;
        AdsImpressTracker.totalEcpm = -1;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).getNextStartedActivity();

        // a boost of two apps, its ad shown with eCPM 12000
        GMBaseAd.preEcpm = "12000";
        CompleteActivity boost = openResult(home, Config.FUNCTION.PHONE_BOOST, 2L);
        assertEquals("2", boost.tvCount.getText().toString());
        assertEquals(1, boost.nativeAdContainer.getChildCount());
        View ad = boost.nativeAdContainer.getChildAt(0);
        assertTrue(ad.findViewById(R.id.native_ad_content_image_area) instanceof ImageView);
        assertTrue(prefs.getBoolean("ads_ecpm", false));
        assertFalse(prefs.getBoolean("ads_ecpm_1", false));
        // After a single impression the stored total is just that ad's eCPM, 12000.
        assertEquals(12000f, prefs.getFloat("ads_impress_total", 0), 0.01);

        // the other functions are suggested; a tap opens that function's screen
        boost.rcvFunctionSuggest.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        boost.rcvFunctionSuggest.layout(0, 0, 1080, boost.rcvFunctionSuggest.getMeasuredHeight());
        // The six suggestions are the seven functions minus the one just run; position 1 is
        // CPU_COOLER, which is passed as a serializable extra.
        assertEquals(6, boost.rcvFunctionSuggest.getAdapter().getItemCount());
        boost.rcvFunctionSuggest.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(boost).getNextStartedActivity();
        assertEquals(ScanAllPhoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.FUNCTION.CPU_COOLER, opened.getSerializableExtra("data open boost screen"));

        // a junk clean of a known size, its ad shown with eCPM 30000
        long size = 5L * 1024 * 1024 + 512 * 1024;
        PrefsHelper.setCleanCount(Config.FUNCTION.JUNK_FILES, size);
        GMBaseAd.preEcpm = "30000";
        CompleteActivity junk = openResult(home, Config.FUNCTION.JUNK_FILES, null);
        assertEquals("5.5MB",
                junk.tvCount.getText().toString() + junk.tvType.getText().toString());
        assertTrue(prefs.getBoolean("ads_ecpm_1", false));
        // 12000 plus 30000 gives 42000 over two impressions.
        assertEquals(42000f, prefs.getFloat("ads_impress_total", 0), 0.01);
        assertEquals(2, prefs.getInt("ads_impress_num", 0));
        GMBaseAd.preEcpm = "0";

        // back on home after the home key, the same result shows as a dialog that its button dismisses
        Intent back = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data open result screen", Config.FUNCTION.JUNK_FILES.id)
                .putExtra("enter_after_home", true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CompleteDialog dialog = (CompleteDialog) again.getSupportFragmentManager().findFragmentByTag("CompleteDialog");
        assertEquals("5.5MB", dialog.tvSize.getText().toString() + dialog.tvType.getText().toString());
        dialog.getDialog().findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the button click and an idle, the fragment's dialog is null, which shows it was
        // dismissed.
        assertTrue(dialog.getDialog() == null);
    }
}
