/*
 * Checks the splash screen's first start. The privacy dialog appears, and cancelling it leaves
 * privacy unaccepted, the app uninitialised and home never started. Agreeing and granting storage
 * leads to home and initialises the app, and the dialog stays away on the next start. A static
 * flag is reset before each test so the test starts as a new process would.
 */
package com.zenvomex.mobile.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.dialog.DialogAskPermission;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootStartActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Idles first because the dialog arrives through a fragment transaction; it returns null when
     * no fragment with that tag was added.
     */
    private static DialogAskPermission privacyDialog(BootStartActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogAskPermission) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogAskPermission.class.getName());
    }

    /**
     * Polls for up to five real seconds, draining every started intent each round and returning
     * the first one that targets MainActivity. The 20 ms sleeps give background work time to run,
     * and the refusal case relies on the null returned when nothing turns up.
     */
    private static Intent nextMainActivity(BootStartActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Before
    public void freshProcess() {
        MainMobileMasterApp.appInitialized = false;
    }

    @Test
    public void firstStartAsksPrivacyAndOnlyAgreeingGoesHome() throws Exception {
        BootStartActivity refused = Robolectric.buildActivity(BootStartActivity.class).setup().get();
        DialogAskPermission dialog = privacyDialog(refused);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // Twenty seconds of looper time covers delayed posts, so an absent home is not just a
        // pending timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(PrefsHelper.isAgreePrivacy());
        assertFalse(MainMobileMasterApp.appInitialized);
        assertNull(nextMainActivity(refused));

        BootStartActivity activity = Robolectric.buildActivity(BootStartActivity.class).setup().get();
        privacyDialog(activity).getDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(PrefsHelper.isAgreePrivacy());
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The grant results are passed in directly; 0 is PackageManager.PERMISSION_GRANTED for
        // both permissions.
        activity.onRequestPermissionsResult(111, STORAGE, new int[]{0, 0});

        assertNotNull(nextMainActivity(activity));
        assertTrue(MainMobileMasterApp.appInitialized);
        // zb-2 first start: the channel loader ran before the SDKs were initialised
        assertFalse(PrefsHelper.preferences.getBoolean("reyun_first_activate", true));

        BootStartActivity second = Robolectric.buildActivity(BootStartActivity.class).setup().get();
        assertNull(privacyDialog(second));
    }
}
