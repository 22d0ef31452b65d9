/*
 * Checks EcpmReporter's day-one LTV for a buyer channel. Each eCPM is divided by 1000 and added to
 * the stored total, and each counted report sends event_3. event_4 is sent once, when the total
 * passes the channel's up_value. Reports are handled on the reporter's own thread, so show() idles
 * that looper before the preferences and the Tracking stub's log are read.
 */
package com.zenvomex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.reyun.tracking.sdk.Tracking;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EcpmReporterTest {

    /**
     * Runs what the report posted. idleFor moves that looper's clock 5 seconds on, so tasks
     * delayed by up to 5 seconds also run. If there is still no thread, there is nothing to run.
     */
    private void show(String ecpm) {
        EcpmReporter.reportPangleEcpm(ecpm);
        if (EcpmReporter.handlerThread != null) {
            shadowOf(EcpmReporter.handlerThread.getLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void firstDayLtvSendsEvent3EachTimeAndEvent4OnceOverTheChannelThreshold() {
        // a comma-decimal locale still stores "21.5"
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // Drops any thread and handler left by an earlier test, so only this test's reports are
        // queued.
        EcpmReporter.handlerThread = null;
        EcpmReporter.handler = null;
        // Tracking.calls is static and shared across tests, so it is cleared to let the exact-list
        // assertion below hold.
        Tracking.calls.clear();
        UMConfigure.isInit = true;
        // Channel 9001 gets threshold 20: a total of 12 stays under it, and 21.5 passes it.
        UMRemoteConfig.getInstance().values.put("channel_configs",
                "{\"channel_configs\":[{\"channel_id\":\"9001\",\"act_time\":3600,\"up_value\":\"20\"}]}");
        // Matches the channel_id above, so that config entry is the one that applies.
        PrefsHelper.setBuyChannel("9001");
        // Installed one minute ago, well inside the first day.
        PrefsHelper.setTimeInstallApp(System.currentTimeMillis() - 60_000);

        // 12000 / 1000 = 12, which is under 20, so only event_3 is sent.
        show("12000");
        assertEquals("12", PrefsHelper.preferences.getString("pangle_ltv0", null));
        assertEquals("[setEvent event_3 {param3=12}]", Tracking.calls.toString());
        assertFalse(PrefsHelper.preferences.getBoolean("has_event_4", false));

        // 12 + 9.5 = 21.5, which is over 20, so event_4 is sent and has_event_4 is stored.
        show("9500");
        assertEquals("21.5", PrefsHelper.preferences.getString("pangle_ltv0", null));
        assertTrue(Tracking.calls.contains("setEvent event_4"));
        assertTrue(PrefsHelper.preferences.getBoolean("has_event_4", false));

        // The total becomes 22.5; the stored has_event_4 keeps event_4 from being sent a second
        // time.
        show("1000");
        assertEquals(1, Tracking.calls.stream().filter("setEvent event_4"::equals).count());

        // after the first day nothing is counted
        PrefsHelper.setTimeInstallApp(System.currentTimeMillis() - 2 * 86_400_000L);
        // Called without show(), so the looper is not idled; the check is that no message 0 was
        // queued at all.
        EcpmReporter.reportPangleEcpm("5000");
        assertFalse(EcpmReporter.handler.hasMessages(0));
        // Still the 22.5 left by the third report, so the 5000 was not added.
        assertEquals("22.5", PrefsHelper.preferences.getString("pangle_ltv0", null));
        // Puts back the static state that other tests share.
        UMRemoteConfig.getInstance().values.clear();
        UMConfigure.isInit = false;
        Locale.setDefault(locale);
    }
}
