/*
 * Lets the user edit one of three saved package lists, chosen by the TYPE_SCREEN extra: the boost
 * ignore list, the antivirus white list or the game list. onCreate picks the title and the saved
 * list, and an AppScanTask gathers the apps on the thread pool. Its result marks the saved
 * packages as checked, sorts the apps and fills the adapter. onPause writes the checked package
 * names back to the same list.
 */
package com.zenvomex.mobile.screen.listAppSelect;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.monitor.AppScanTask;

import bririnix.JunkFileComparator;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.AppSelectAdapter;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The user apps with the saved list checked: the boost ignore list, the antivirus white list or the games
public class OptAppActivity extends BaseActivity {
    public enum TYPE_SCREEN {
        /**
         * WHILE_LIST_VIRUS is also the fallback: any type other than the other two reads and
         * writes the antivirus white list.
         */
        IGNORE, WHILE_LIST_VIRUS, GAME_BOOST
    }

    private TYPE_SCREEN type;
    private final List<TaskInfo> lstApp = new ArrayList<>();
    /**
     * Guards onPause, since leaving before the scan returns would otherwise save an empty list
     * over the saved one.
     */
    private boolean loaded;

    public static void openSelectAppScreen(Context context, TYPE_SCREEN type) {
        context.startActivity(new Intent(context, OptAppActivity.class).putExtra("type screen", type));
    }

    // Apps on the list first, then by title
    public static int compareTasks(TaskInfo a, TaskInfo b) {
        // With equal check state, titles compare ignoring case, so "alpha" sorts before "Beta".
        if (a.isChceked() != b.isChceked()) {
            return a.isChceked() ? -1 : 1;
        }
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opt_app);
        type = (TYPE_SCREEN) getIntent().getSerializableExtra("type screen");
        ((TextView) findViewById(R.id.tv_toolbar)).setText(type == TYPE_SCREEN.IGNORE ? R.string.ignore_list
                : type == TYPE_SCREEN.GAME_BOOST ? R.string.game_list : R.string.white_list);
        final AppSelectAdapter adapter = new AppSelectAdapter(this, AppSelectAdapter.TYPE_SELECT.CHECK_BOX, lstApp);
        ((RecyclerView) findViewById(R.id.rcv_app)).setAdapter(adapter);
        final List<String> saved = type == TYPE_SCREEN.IGNORE ? PrefsHelper.getListAppSkip()
                : type == TYPE_SCREEN.GAME_BOOST ? PrefsHelper.getListAppZalmeNia() : PrefsHelper.getListAppWhileVirus();
        AppScanTask task = new AppScanTask(new AppScanTask.ScanListener() {
            @Override
            public void onResult(List<TaskInfo> items) {
                for (TaskInfo item : items) {
                    // The checked flag is the only link to the saved list. A saved package that
                    // the scan no longer returns is dropped at the next save.
                    item.setChceked(saved.contains(item.getPackageName()));
                }
                Collections.sort(items, JunkFileComparator.OPT_APPS);
                lstApp.addAll(items);
                loaded = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(String progress) {
            }
        });
        // The task gets an empty skip list before it starts.
        task.skip = new ArrayList<>();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!loaded) {
            return;
        }
        List<String> checked = new ArrayList<>();
        for (TaskInfo item : lstApp) {
            if (item.isChceked()) {
                checked.add(item.getPackageName());
            }
        }
        // The checked names replace the saved list entirely, so unchecking an app removes it.
        if (type == TYPE_SCREEN.IGNORE) {
            PrefsHelper.setListAppSkip(checked);
        } else if (type == TYPE_SCREEN.GAME_BOOST) {
            PrefsHelper.setListAppZalmeNia(checked);
        } else {
            PrefsHelper.setListAppWhileVirus(checked);
        }
    }
}
