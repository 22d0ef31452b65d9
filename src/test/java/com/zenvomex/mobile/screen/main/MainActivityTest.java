/*
 * Checks the home screen. With storage access granted up front, the function list shows seven
 * entries, and tapping each one starts the screen listed at the same index as Config.FUNCTION, so
 * the enum order and the expected array must stay aligned. A second home, launched with an
 * open-function extra, starts that function's screen without any tap.
 */
package com.zenvomex.mobile.screen.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.antivirus.VirusScanActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifyRewardActivity;
import com.zenvomex.mobile.screen.junkfile.RubbishFindActivity;
import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivity;
import com.zenvomex.mobile.screen.wechatclean.WeChatScanRubbishActivity;
import com.zenvomex.mobile.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeListsEveryFunctionAndATapOpensItsScreen() {
        // Both storage permissions are granted before setup, so the list is checked as it appears
        // once access is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_function);
        assertEquals(7, list.getAdapter().getItemCount());

        Class<?>[] expected = {RubbishFindActivity.class, ScanAllPhoneActivity.class, ScanAllPhoneActivity.class,
                ScanAllPhoneActivity.class, VirusScanActivity.class, WeChatScanRubbishActivity.class,
                NotifyRewardActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // Scrolling and then idling the main looper makes the list bind the row, because
            // findViewHolderForAdapterPosition returns null for an item that has no bound view.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The enum name is the failure message, so a mismatch names the function; for example,
            // index 4 expects VirusScanActivity.
            assertEquals(Config.FUNCTION.values()[i].name(), expected[i].getName(), started.getComponent().getClassName());
        }

        // Passing ANTIVIRUS's id under "data open function" makes the new home start
        // VirusScanActivity during launch, without a tap.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data open function", Config.FUNCTION.ANTIVIRUS.id);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VirusScanActivity.class.getName(),
                shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }
}
