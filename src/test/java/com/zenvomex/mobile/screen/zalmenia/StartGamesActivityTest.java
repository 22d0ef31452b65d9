package com.zenvomex.mobile.screen.zalmenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.LstPkgNameTaskInfo;
import com.zenvomex.mobile.utils.PrefsHelper;

import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartGamesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void installLaunchable(String pkg, String label) throws Exception {
        ScanAllPhoneActivityTest.install(app, pkg, label);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private String name(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void gameAndAppListsLoadMemoryShowsAndTapLaunchesTheGame() throws Exception {
        installLaunchable("com.test.game", "Racing Game");
        installLaunchable("com.test.notes", "Notes");
        PrefsHelper.preferences.edit().putString("list app game boost",
                new Gson().toJson(new LstPkgNameTaskInfo(Collections.singletonList("com.test.game")))).commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        StartGamesActivity activity = Robolectric.buildActivity(StartGamesActivity.class).setup().get();
        RecyclerView games = activity.findViewById(R.id.rcv_games);
        RecyclerView apps = activity.findViewById(R.id.rcv_apps);
        TextView tvMemory = activity.findViewById(R.id.tv_memory);
        long end = System.currentTimeMillis() + 10000;
        while (games.getAdapter().getItemCount() == 0 || apps.getAdapter().getItemCount() == 0 || tvMemory.length() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, games.getAdapter().getItemCount());
        assertEquals("Racing Game", name(games, 0));
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("Notes", name(apps, 0));
        assertTrue(tvMemory.getText().toString(), tvMemory.getText().toString().contains("75%"));

        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.test.game", "com.test.game.Main"), launched.getComponent());
    }
}
