/*
 * Tests the game boost screen opened by its launcher shortcut intent. Three launchable apps are
 * installed and a memory state is faked. The test then checks the game and app lists, the memory
 * percentage, moving apps into the game list through OptAppActivity, and launching a game by
 * tapping it. The lists fill after setup, so each step waits with waitFor.
 */
package com.zenvomex.mobile.screen.zalmenia;

import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.waitFor;
import static com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest.row;
import static com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.listAppSelect.OptAppActivity;

import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class StartGamesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Besides installing the package, this adds an activity with a MAIN/LAUNCHER filter, so the
     * app resolves as launchable and has a component to start.
     */
    private void installLaunchable(String pkg, String label) throws Exception {
        ScanAllPhoneActivityTest.install(app, pkg, label);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    // Opens the picker from the game boost screen, ticks or unticks the given rows, and comes back
    private void pick(ActivityController<StartGamesActivity> games, int... rows) throws Exception {
        // The game screen is paused before the picker is built and resumed after the picker is
        // destroyed, so the changed selection is seen on return, as the waits after each pick
        // check.
        games.get().findViewById(R.id.tv_choose_games).performClick();
        Intent intent = shadowOf(games.get()).getNextStartedActivity();
        games.pause();
        ActivityController<OptAppActivity> picker = Robolectric.buildActivity(OptAppActivity.class, intent).setup();
        RecyclerView list = picker.get().findViewById(R.id.rcv_app);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        for (int position : rows) {
            row(list, position).performClick();
        }
        picker.pause().stop().destroy();
        games.resume();
    }

    /**
     * The three installed apps are split between the two lists, so the app list holds 3 minus
     * gameCount rows.
     */
    private void waitForLists(RecyclerView games, RecyclerView apps, int gameCount) throws InterruptedException {
        waitFor(() -> games.getAdapter().getItemCount() == gameCount && apps.getAdapter().getItemCount() == 3 - gameCount);
    }

    @Test
    public void gameAndAppListsLoadMemoryShowsAndTapLaunchesTheGame() throws Exception {
        installLaunchable("com.test.game", "Racing Game");
        installLaunchable("com.test.chess", "Chess");
        installLaunchable("com.test.notes", "Notes");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB free means 3 of 4 GiB are in use, the 75% the memory text must
        // contain.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // The launcher shortcut's intent (res/xml/shortcuts.xml)
        Intent shortcut = new Intent(Intent.ACTION_VIEW).setClassName(app, StartGamesActivity.class.getName());
        ActivityController<StartGamesActivity> controller = Robolectric.buildActivity(StartGamesActivity.class, shortcut).setup();
        StartGamesActivity activity = controller.get();
        RecyclerView games = activity.findViewById(R.id.rcv_games);
        RecyclerView apps = activity.findViewById(R.id.rcv_apps);
        TextView tvMemory = activity.findViewById(R.id.tv_memory);
        waitForLists(games, apps, 0);
        // The memory text is filled after setup, so the test waits for it before checking its
        // content.
        waitFor(() -> tvMemory.length() > 0);
        assertTrue(tvMemory.getText().toString(), tvMemory.getText().toString().contains("75%"));

        // Picker rows by title: Chess, Notes, Racing Game; tick the two games
        pick(controller, 0, 2);
        // After ticking Chess and Racing Game, only Notes remains in the app list.
        waitForLists(games, apps, 2);
        assertEquals("Notes", title(apps, 0));

        // Ticked apps come first in the picker: Chess, Racing Game, Notes; untick Chess
        pick(controller, 0);
        waitForLists(games, apps, 1);
        // Unticking Chess leaves Racing Game as the only game.
        assertEquals("Racing Game", title(games, 0));

        // Tapping the game row starts the launcher component that installLaunchable registered.
        row(games, 0).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.test.game", "com.test.game.Main"), launched.getComponent());
    }
}
