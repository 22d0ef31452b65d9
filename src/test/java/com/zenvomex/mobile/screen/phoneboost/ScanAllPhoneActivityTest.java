/*
 * Drives the boost-style screens end to end. Three fake packages are installed, and each of phone
 * boost, CPU cooler and power saving is opened from home, its rows toggled and the boost run. The
 * test then checks the saved count, the result screen, the five-minute reuse of the last result,
 * the ignore list picked in OptAppActivity, and the full-video ad callback path. The static
 * helpers install, row and title are shared with other test classes.
 */
package com.zenvomex.mobile.screen.phoneboost;

import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ad.nativeview.GroMoreFullVideoPresenter;
import ad.nativeview.NativeAdCallback;

import channel.ChannelConfig;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.listAppSelect.OptAppActivity;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanAllPhoneActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package under the given label through the shadow package manager, with an
     * ApplicationInfo attached so the label comes from nonLocalizedLabel; StartGamesActivityTest
     * reuses it.
     */
    public static void install(Application app, String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Asks home to open the function and checks that the started intent targets
     * ScanAllPhoneActivity. It then builds that screen from the same intent and waits until its
     * list holds the expected number of rows, since the list fills after setup returns.
     */
    private ScanAllPhoneActivity open(MainActivity main, Config.FUNCTION function, int listed) throws Exception {
        main.openScreenFunction(function);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanAllPhoneActivity.class.getName(), next.getComponent().getClassName());
        ScanAllPhoneActivity scan = Robolectric.buildActivity(ScanAllPhoneActivity.class, next).setup().get();
        waitFor(() -> scan.rcvAppRunning.getAdapter().getItemCount() == listed);
        return scan;
    }

    /**
     * Measuring and laying out into a 1000 by 3000 box gives each row a bound view holder; without
     * it, findViewHolderForAdapterPosition can return null and the caller would throw.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_app_name)).getText().toString();
    }

    private void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    @Test
    public void boostKillsCheckedAppsSavesCountAndHonoursIgnoreList() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        install(app, "com.test.gamma", "Gamma");
        install(app, "com.test.alpha", "Alpha");
        install(app, "com.test.beta", "Beta");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();

        // These are the counts the result must show for each entry of the functions array, index
        // by index.
        long[] expected = {3, 3, 2};
        Config.FUNCTION[] functions = {Config.FUNCTION.PHONE_BOOST, Config.FUNCTION.CPU_COOLER, Config.FUNCTION.POWER_SAVING};
        for (int f = 0; f < functions.length; f++) {
            // the saver runs with ads off, where the animation's end opens the result itself
            ChannelConfig.enabled = f < 2;
            ScanAllPhoneActivity scan = open(main, functions[f], 3);
            RecyclerView list = scan.rcvAppRunning;
            // Rows are sorted by title: Gamma, Alpha and Beta were installed in that order, yet
            // Alpha comes first and Gamma third.
            assertEquals("Alpha", title(list, 0));
            assertEquals("Gamma", title(list, 2));
            // Tapping all three rows leaves none checked, which the empty-selection toast below
            // confirms, so rows start out checked.
            for (int i = 0; i < 3; i++) {
                tapRow(list, i);
            }
            scan.tvBoost.performClick();
            assertEquals(app.getString(R.string.empty_item_select), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();
            // Re-checks Alpha and Gamma before the second boost.
            tapRow(list, 0);
            tapRow(list, 2);
            scan.tvBoost.performClick();
            // a second tap while the clean animation runs starts nothing more (the binding's
            // debounce only drops taps within one frame)
            scan.click(scan.tvBoost);
            // Three seconds of looper time lets the clean animation finish, so the screen finishes
            // and starts exactly one CompleteActivity, as the following null check shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(scan.isFinishing());
            assertEquals(expected[f], PrefsHelper.getCleanCount(functions[f]));
            Intent result = shadowOf(scan).getNextStartedActivity();
            assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
            assertNull(shadowOf(scan).getNextStartedActivity());
            CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, result).setup().get();
            assertEquals(String.valueOf(expected[f]), done.tvCount.getText().toString());
        }
        // Puts the static flag back so the later steps run with ads on.
        ChannelConfig.enabled = true;

        // Within five minutes the same function shows the last result instead of a new scan.
        main.openScreenFunction(Config.FUNCTION.PHONE_BOOST);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("3", Robolectric.buildActivity(CompleteActivity.class, again).setup().get().tvCount.getText().toString());
        // Backdating the last-use time by 301000 ms (five minutes and one second) moves it past
        // the reuse window, so the next open scans again.
        PrefsHelper.preferences.edit().putLong("last time used function" + Config.FUNCTION.PHONE_BOOST.id,
                System.currentTimeMillis() - 301000).commit();

        ScanAllPhoneActivity scan = open(main, Config.FUNCTION.PHONE_BOOST, 3);
        scan.imMenuToolbar.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the toolbar menu opens OptAppActivity. Tapping row 1 there (Beta, the middle
        // title) ignores it, and after the picker is torn down the next scan lists only Alpha and
        // Gamma.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent ignore = shadowOf(scan).getNextStartedActivity();
        ActivityController<OptAppActivity> controller = Robolectric.buildActivity(OptAppActivity.class, ignore).setup();
        RecyclerView optList = controller.get().findViewById(R.id.rcv_app);
        waitFor(() -> optList.getAdapter().getItemCount() == 3);
        tapRow(optList, 1);
        controller.pause().stop().destroy();

        ScanAllPhoneActivity next = open(main, Config.FUNCTION.PHONE_BOOST, 2);
        assertEquals("Alpha", title(next.rcvAppRunning, 0));
        assertEquals("Gamma", title(next.rcvAppRunning, 1));

        // A video watched to its end and then closed opens the result once.
        NativeAdCallback video = ((GroMoreFullVideoPresenter) ReflectionHelpers.getField(next, "groMoreFullVideoPresenter")).callback;
        video.onVideoComplete();
        video.onAdClose();
        assertEquals(CompleteActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
