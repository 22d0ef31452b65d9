/*
 * Checks the lock screen shown while charging. A sticky battery broadcast followed by a
 * power-connected broadcast must start InfoLockerActivity, and its lock fragment then follows each
 * new battery level with its status text and one of three animations. The test then moves to the
 * feed page and checks its tabs and first feed, how the tab fragments react to visibility toggles
 * and a failed load, and that detaching and reattaching rebuilds the tabs. Moving back to page 0
 * finishes the activity.
 */
package com.zenvomex.mobile.screen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.zenvomex.mobile.screen.main.info.FragmentInfo;
import com.zenvomex.mobile.screen.main.info.TabInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoLockerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is sticky, so receivers registered later still get the last value; a scale of
     * 100 makes the level a percent, and idling delivers it before the next assertion.
     */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given type in the support fragment manager, or fails with
     * that type's name.
     */
    private <T> T find(InfoLockerActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void chargingDrivesTextsAndStagesAndTheFeedShowsItsTabs() {
        battery(30, BatteryManager.BATTERY_STATUS_CHARGING);
        // The level is already set at 30 and charging when power connects, so the screen that
        // starts shows that state at once.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoLockerActivity.class.getName(), started.getComponent().getClassName());
        InfoLockerActivity activity = Robolectric.buildActivity(InfoLockerActivity.class, started).setup().get();
        FragmentSinceLock lock = find(activity, FragmentSinceLock.class);
        assertEquals("充电中....电量30%", lock.tvStatus.getText().toString());
        assertTrue(lock.tvWeek.getText().toString().contains(" 农历"));

        // The level picks the animation: at 45 the charging one shows, at 85 the continuous one,
        // and at 100 the trickle one together with the completed text.
        battery(45, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("充电中....电量45%", lock.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, lock.lottieCharging.getVisibility());
        assertEquals(View.INVISIBLE, lock.lottieContinuous.getVisibility());
        battery(85, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("充电中....电量85%", lock.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, lock.lottieContinuous.getVisibility());
        assertEquals(View.INVISIBLE, lock.lottieCharging.getVisibility());
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("充电完成", lock.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, lock.lottieTrickle.getVisibility());
        assertEquals(View.INVISIBLE, lock.lottieContinuous.getVisibility());

        // Page 2 of the outer pager holds the feed fragment.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentInfo info = find(activity, FragmentInfo.class);
        assertEquals(15, info.tabLayout.getTabCount());
        assertEquals("推荐", info.tabLayout.getTabAt(0).getText().toString());
        TabInfoFragment first = (TabInfoFragment) info.viewPager.getAdapter().instantiateItem(info.viewPager, 0);
        // The feed view is always the last child of the tab's container.
        CpuAdView feed = (CpuAdView) first.mContainer.getChildAt(first.mContainer.getChildCount() - 1);
        assertEquals("资讯频道 1022", feed.getText().toString());
        assertEquals(View.GONE, first.progressBar.getVisibility());

        // Toggles while a request is pending send no other; after a failed load the next one
        // replaces the old feed instead of stacking a second one next to it.
        TabInfoFragment second = (TabInfoFragment) info.viewPager.getAdapter().instantiateItem(info.viewPager, 1);
        second.setUserVisibleHint(true);
        second.setUserVisibleHint(false);
        second.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Two children, the same as after a single request, so the extra toggles while a load was
        // pending added no second feed.
        assertEquals(2, second.mContainer.getChildCount());
        // Reporting an error through the first feed's listener marks its load as failed; the next
        // visible toggle requests again, and the new feed replaces the old one, which ends up with
        // no parent.
        feed.listener.loadDataError("timeout");
        first.setUserVisibleHint(false);
        first.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.mContainer.getChildCount());
        assertNull(feed.getParent());

        // A recreated view builds its pager and tabs again, and the tab pages come back in it.
        activity.getSupportFragmentManager().beginTransaction().detach(info).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(info).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, info.tabLayout.getTabCount());
        assertEquals(15, info.viewPager.getAdapter().getCount());
        // The first tab's page view must sit inside the rebuilt pager, not the old one.
        assertSame(info.viewPager, first.getView().getParent());

        // Going back to page 0 must finish the lock screen within half a second.
        activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }
}
