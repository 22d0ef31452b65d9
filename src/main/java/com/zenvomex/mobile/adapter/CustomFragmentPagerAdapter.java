/*
 * Pager adapter whose page count follows the fragment list and whose page titles are read by the
 * same index.
 */
package com.zenvomex.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

// Pager adapter over a given list of fragments and their titles (matched by index).
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setmFragment(List<Fragment> fragments) {
        // Stored by reference; the pager sees later changes only after notifyDataSetChanged.
        mFragment = fragments;
        notifyDataSetChanged();
    }

    public void setmTitles(List<String> titles) {
        // No notify here; the new titles are read the next time the pager asks for a title.
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments the extra pages get null, e.g. 3 fragments and 2 titles
        // leave page 2 untitled.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
