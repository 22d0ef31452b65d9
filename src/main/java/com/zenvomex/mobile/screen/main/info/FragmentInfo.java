/*
 * Shows a tabbed news screen: a tab bar over a pager of 15 TabInfoFragment pages, each bound to
 * one BaiduInfoPresenter.CpuChannel and all given the same sid. getInstance stores a type that
 * onCreate reads, and onCreateView uses it to show or hide the slide-unlock text before setting
 * mSid. initData is called from onCreateView, onActivityCreated and setUserVisibleHint. It builds
 * the adapter only when the view exists, the fragment is visible and nothing has been built yet
 * for this view. onDestroyView clears both flags so that a recreated view is filled again.
 */
package com.zenvomex.mobile.screen.main.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.CustomFragmentPagerAdapter;
import com.zenvomex.mobile.baidu.BaiduInfoPresenter;
import com.zenvomex.mobile.screen.BaseFragment;
import com.zenvomex.mobile.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import logging.AppLog2;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentInfo extends BaseFragment {

    /**
     * Also the fallback that onCreate uses when the arguments have no "type" entry; any value
     * other than TYPE_LOCKER hides the slide-unlock text.
     */
    public static final int TYPE_INNER = 1; // 应用内（探索）

    public static final int TYPE_LOCKER = 2; // 锁屏独立（独立锁屏资讯）

    /**
     * Set in onCreateView only after ButterKnife has bound the views, so initData never touches
     * the pager or tab layout before they exist; cleared in onDestroyView.
     */
    private boolean isCreateView = false;

    /**
     * Keeps initData from building the adapter and tabs a second time for the same view.
     */
    private boolean isInitData = false;

    @BindView(R.id.tablayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewpager_info)
    public CustomViewPager viewPager;

    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;

    /**
     * Stays 0 when there is no arguments bundle, and 0 takes the same branch as TYPE_INNER in
     * onCreateView.
     */
    private int mType; // 1应用内 2锁屏

    /**
     * Assigned in onCreateView before initData can run there, and copied into the arguments of
     * every tab fragment.
     */
    private String mSid;

    /**
     * Replaced with a new adapter each time initData builds for a fresh view.
     */
    private CustomFragmentPagerAdapter customFragmentPagerAdapter;

    /**
     * Use this factory rather than the constructor: the type travels in the arguments bundle under
     * "type", which onCreate reads back.
     */
    public static FragmentInfo getInstance(int type) {
        FragmentInfo fragment = new FragmentInfo();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs from three lifecycle callbacks because their order varies, so whichever one finds the
     * view created and the fragment visible does the work. Builds 15 titles and 15 tab fragments
     * only once per view.
     */
    private void initData() {
        if (!isInitData && isCreateView && getUserVisibleHint()) {
            AppLog2.logInfo("Baidu", "FragmentInfo initData");
            // Titles and fragments are built in the same order, one entry per channel, so position
            // 0 is 推荐 in one list and CHANNEL_RECOMMEND in the other.
            ArrayList<String> mTitles = new ArrayList<>();
            mTitles.add("推荐");
            mTitles.add("娱乐");
            mTitles.add("视频");
            mTitles.add("热讯");
            mTitles.add("健康");
            mTitles.addAll(Arrays.asList("军事", "母婴", "生活", "游戏"));
            mTitles.addAll(Arrays.asList("汽车", "财经", "科技", "热点"));
            mTitles.add("体育");
            mTitles.add("搞笑");
            // The child fragment manager makes the tab pages children of this fragment, so they
            // are torn down along with it.
            customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
            customFragmentPagerAdapter.setmTitles(mTitles);

            ArrayList<Fragment> mFragments = new ArrayList<>();
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_ENTERTAINMENT));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_VIDEO));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTNEWS));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_HEALTH));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_SOLDIER));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_BABY));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_LIFE));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_GAME));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_CAR));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_FINANCE));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_SCIENCE));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_HOTSPOT));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_SPORT));
            mFragments.add(TabInfoFragment.newInstance(mSid, BaiduInfoPresenter.CpuChannel.CHANNEL_JOKE));
            customFragmentPagerAdapter.setmFragment(mFragments);

            viewPager.setAdapter(customFragmentPagerAdapter);
            // With 15 pages and a limit of 15 on each side, the pager keeps every tab alive, so
            // swiping away never destroys a tab's view and its loaded feed.
            viewPager.setOffscreenPageLimit(mTitles.size());
            tabLayout.setupWithViewPager(viewPager);
            // Set last, so later lifecycle or visibility calls skip the build until onDestroyView
            // clears the flag.
            isInitData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog2.logInfo("Baidu", "FragmentInfo onActivityCreated");
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", TYPE_INNER);
        }
        AppLog2.logInfo("Baidu", "FragmentInfo onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);
        // Only the locker type shows the slide-unlock text; every other type hides it.
        if (mType == TYPE_LOCKER) {
            slideUnlock.setVisibility(View.VISIBLE);
            mSid = "YOUR_BAIDU_APP_SID";
        } else {
            slideUnlock.setVisibility(View.GONE);
            mSid = "YOUR_BAIDU_APP_SID";
        }
        // Set before the initData call below, so the build can happen here when the fragment is
        // already visible.
        isCreateView = true;
        AppLog2.logInfo("Baidu", "FragmentInfo onCreateView");
        initData();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog2.logInfo("Baidu", "FragmentInfo onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view is a new pager and tab layout, so initData must build them again.
        isCreateView = false;
        isInitData = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog2.logInfo("Baidu", "FragmentInfo setUserVisibleHint: " + isVisibleToUser);
        // The hint can arrive before the view exists; initData then does nothing, and onCreateView
        // or onActivityCreated does the build later.
        initData();
    }

}
