/*
 * Shows a pager over the keyguard that starts on the charging page, with an empty page to its left
 * and the locker feed to its right. LockerController watches page changes, and when page 0 is
 * selected it posts a DelayedFinishTask on the pager 300 ms later. hasFinished becomes true once
 * onDestroy runs.
 */
package com.zenvomex.mobile.screen.locker;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.CustomFragmentPagerAdapter;
import com.zenvomex.mobile.screen.BaseFragment;
import com.zenvomex.mobile.screen.main.info.FragmentInfo;
import com.zenvomex.mobile.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * Charging lock screen: an empty page, the charging page and the feed. Sliding to the empty page
 * finishes it.
 */
public class InfoLockerActivity extends AppCompatActivity {

    public boolean hasFinished = false;
    public CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_info_locker);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Index 0 is a plain BaseFragment with no content of its own. It is the page whose
        // selection triggers the delayed task.
        fragments.add(new BaseFragment());
        fragments.add(FragmentSinceLock.getInstance(FragmentSinceLock.TYPE_MAIN));
        fragments.add(FragmentInfo.getInstance(FragmentInfo.TYPE_LOCKER));
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setmFragment(fragments);

        viewPager = findViewById(R.id.viewpager_locker);
        viewPager.setAdapter(adapter);
        // Starts on index 1, the charging page, so the empty page is one swipe away to the left.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new LockerController(this));
    }

    @Override
    protected void onDestroy() {
        hasFinished = true;
        super.onDestroy();
    }

    public static class LockerController extends ViewPager.SimpleOnPageChangeListener {
        public final InfoLockerActivity activity;

        public LockerController(InfoLockerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // The delay lets the swipe settle before the task runs. Posting on the pager puts
                // the task on the main thread.
                activity.viewPager.postDelayed(new DelayedFinishTask(this), 300);
            }
        }
    }
}
