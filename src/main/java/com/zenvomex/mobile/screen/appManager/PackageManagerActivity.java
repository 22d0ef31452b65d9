/*
 * Lists installed apps in two expandable groups. ButterKnife fills the public view fields, and
 * loadApps splits getInstalledApplications by FLAG_SYSTEM on the io scheduler. The result is
 * swapped into the shared groups list on the main thread, every group is expanded and the spinner
 * is hidden. The adapter reports clicks back through ActionCallback: a row opens the app's
 * settings, an uninstall click fires the system ACTION_DELETE dialog, and that dialog's result
 * triggers a full reload.
 */
package com.zenvomex.mobile.screen.appManager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.manager.list.AppManagerAdapter;
import butterknife.ButterKnife;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import model.AppGroup;

// Installed apps in two groups: user apps (uninstallable) and system apps; a row opens the app's settings
public class PackageManagerActivity extends BaseActivity implements AppManagerAdapter.ActionCallback {
    /**
     * Request code that picks out the uninstall dialog's result in onActivityResult.
     */
    private static final int REQUEST_UNINSTALL = 131;

    /**
     * These public fields are set by ButterKnife.bind in onCreate and are null before it.
     */
    public AnimatedExpandableListView mRecyclerView;
    public ImageView imBackToolbar;
    public TextView tvToolbar;
    public GoogleProgressBar mGoogleProgressBar;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<AppGroup> groups = new ArrayList<>();
    private AppManagerAdapter adapter;
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_manager);
        ButterKnife.bind(this);
        tvToolbar.setText(R.string.app_manager_title);
        adapter = new AppManagerAdapter(this, groups, this);
        mRecyclerView.setAdapter(adapter);
        loadApps();
    }

    private void loadApps() {
        mGoogleProgressBar.setVisibility(View.VISIBLE);
        disposable = Single.fromCallable(() -> {
            List<ApplicationInfo> userApps = new ArrayList<>();
            List<ApplicationInfo> systemApps = new ArrayList<>();
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    userApps.add(app);
                } else {
                    systemApps.add(app);
                }
            }
            List<AppGroup> result = new ArrayList<>();
            // The user group is first with id 0 and the system group second with id 1; group
            // positions in the click callbacks follow this order.
            result.add(new AppGroup(getString(R.string.app_manager_user), 0, userApps));
            result.add(new AppGroup(getString(R.string.app_manager_system), 1, systemApps));
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    groups.clear();
                    groups.addAll(result);
                    adapter.notifyDataSetChanged();
                    // Groups are expanded only after notifyDataSetChanged, so both exist in the
                    // list view; the loop runs exactly twice.
                    for (int i = 0; i < groups.size(); i++) {
                        mRecyclerView.expandGroup(i);
                    }
                    mGoogleProgressBar.setVisibility(View.GONE);
                }, Throwable::printStackTrace);
    }

    private ApplicationInfo getApp(int groupPosition, int childPosition) {
        // Relies on the adapter handing back an ApplicationInfo child; any other child type throws
        // ClassCastException.
        return (ApplicationInfo) adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public void onUninstallClick(int groupPosition, int childPosition) {
        Uri uri = Uri.parse("package:" + getApp(groupPosition, childPosition).packageName);
        startActivityForResult(new Intent(Intent.ACTION_DELETE, uri), REQUEST_UNINSTALL);
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition) {
        openSettingApplication(getApp(groupPosition, childPosition).packageName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so a cancelled uninstall also rebuilds the list.
        if (requestCode == REQUEST_UNINSTALL) {
            loadApps();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
