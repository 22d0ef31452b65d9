/*
 * Shows one tab's Baidu content feed (a CpuAdView) for a single channel inside a RelativeLayout.
 * newInstance stores sid and channel in the arguments, and onCreate reads them back. onCreateView
 * binds the views and builds a BaiduInfoPresenter whose listener reports ad events, records
 * content impressions and hides the progress bar. load runs from onActivityCreated and
 * setUserVisibleHint. When the fragment is created, visible and 30 minutes past loadSuccessTime,
 * it swaps in a new CpuAdView and requests data. onResume, onPause and onDestroy forward to
 * whichever CpuAdView is current.
 */
package com.zenvomex.mobile.screen.main.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.baidu.BaiduInfoPresenter;
import com.zenvomex.mobile.utils.EcpmReporter;
import com.zenvomex.mobile.utils.PrefsHelper;

import analytics.EventReporter;

import logging.AppLog2;

import java.util.Map;
import java.util.UUID;

public class TabInfoFragment extends Fragment {


    @BindView(R.id.info_tab_container)
    public RelativeLayout mContainer;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    /**
     * Rebuilt with each new view. load reads its fontSize, context, sid, channel and
     * statusListener, and stores the new CpuAdView back in it.
     */
    private BaiduInfoPresenter baiduInfoPresenter;
    /**
     * The view currently in mContainer, kept so that the next load can remove and destroy it and
     * so that lifecycle calls reach it.
     */
    private CpuAdView cpuAdView;

    /**
     * Becomes true once onCreate has read the arguments and is never reset, so a visibility hint
     * that arrives before onCreate cannot load.
     */
    private boolean isCreated = false;
    /**
     * Epoch milliseconds of the last request, moved on to its content impression; 0 means none or
     * a failed load, so the time check always lets load proceed.
     */
    private long loadSuccessTime = 0;

    private String mSid = "YOUR_BAIDU_APP_SID";

    /**
     * Default used when there is no bundle or it has no "channel" entry.
     */
    private int mChanel = BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue();

    public static TabInfoFragment newInstance(String sid, BaiduInfoPresenter.CpuChannel cpuChannel) {
        TabInfoFragment fragment = new TabInfoFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        args.putInt("channel", cpuChannel.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog2.logInfo("Baidu", "Tab onActivityCreated: " + mSid + ", " + mChanel);
        load();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSid = getArguments().getString("sid", "YOUR_BAIDU_APP_SID");
            mChanel = getArguments().getInt("channel", BaiduInfoPresenter.CpuChannel.CHANNEL_RECOMMEND.getValue());
        }
        AppLog2.logInfo("Baidu", "Tab onCreate: " + mSid + ", " + mChanel);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_item, container, false);
        ButterKnife.bind(this, view);
        AppLog2.logInfo("Baidu", "Tab onCreateView: " + mSid + ", " + mChanel);

        // A new view has no feed yet, so its first qualifying load must not wait out the 30-minute
        // window left over from the previous view.
        loadSuccessTime = 0;

        baiduInfoPresenter = new BaiduInfoPresenter(getContext(), mSid, mChanel, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onExitLp() {
            }

            @Override
            public void onContentClick() {
                AppLog2.logDebug("Baidu", "onContentClick: ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
            }

            @Override
            public void onAdClick() {
                EventReporter.report("ad_click_baidu", null);
                AppLog2.logDebug("Baidu", "onAdClick: ");
            }

            @Override
            public void loadDataError(String message) {
                AppLog2.logDebug("Baidu", "loadDataError: " + message);
                // Clearing the time lets the next visible load retry at once instead of waiting 30
                // minutes.
                loadSuccessTime = 0;
            }

            @Override
            public void onAdImpression(String impressionAdNums) {
                AppLog2.logDebug("Baidu", "impressionAdNums =  " + impressionAdNums);
                EventReporter.report("ad_show_total", null);
                EventReporter.report("ad_show_baidu", null);
                try {
                    // impressionAdNums is a count of impressions; each one reports one eCPM value,
                    // so "3" reports three times. A non-numeric count reports nothing.
                    int num = Integer.valueOf(impressionAdNums);
                    for (int i = 0; i < num; i++) {
                        EcpmReporter.reportPangleEcpm(EcpmReporter.getBaiduEcpm());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onContentImpression(String impressionContentNums) {
                AppLog2.logDebug("Baidu", "impressionContentNums =  " + impressionContentNums);
                // Moves the 30-minute window so that it starts from when content was actually
                // shown.
                loadSuccessTime = System.currentTimeMillis();
                // Hides the spinner that load showed when it made the request.
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    private void load() {
        // When loadSuccessTime is 0, now minus 0 is far above 1,800,000, so the time check below
        // lets the request through.
        if (isCreated && getUserVisibleHint()) {
            // 30*60*1000 = 1,800,000 ms. Within that time after the last request or content
            // impression, the current view is kept and nothing is requested.
            if (System.currentTimeMillis() - loadSuccessTime < 30*60*1000) {
                // 小于30分钟
                return;
            }

            BaiduInfoPresenter presenter = this.baiduInfoPresenter;
            // 持久化的用户标识，首次生成后保存
            String outerId = PrefsHelper.preferences.getString("outer_id", "");
            if (TextUtils.isEmpty(outerId)) {
                // A UUID string is 36 characters; removing its 4 dashes leaves 32 hex digits, and
                // the first 16 become the stored id.
                outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                PrefsHelper.putString(PrefsHelper.preferences, "outer_id", outerId);
            }
            // Font size comes from the presenter; the city is used only for the local channel.
            CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(presenter.fontSize).setLpDarkMode(false)
                    .setCityIfLocalChannel("北京").setCustomUserId(outerId).build();
            // Every load that passes the checks replaces the CpuAdView; requestData starts the
            // fetch.
            if (cpuAdView != null) {
                mContainer.removeView(cpuAdView);
                cpuAdView.onDestroy();
            }
            presenter.cpuAdView = new CpuAdView(presenter.context, presenter.sid, presenter.channel, param,
                    presenter.statusListener);
            // Stamped when the request is made, so repeated visibility calls within 30 minutes
            // don't request again while content is still loading.
            loadSuccessTime = System.currentTimeMillis();
            presenter.cpuAdView.requestData();

            cpuAdView = presenter.cpuAdView;
            if (cpuAdView != null) {
                // The spinner stays up until onContentImpression hides it.
                progressBar.setVisibility(View.VISIBLE);
                // The feed view is wrapped to its content and centred in the container.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(cpuAdView, lp);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog2.logInfo("Baidu", "setUserVisibleHint: " + mSid + ", " + mChanel + ", " + isVisibleToUser);
        // Fires on each tab switch; load itself checks visibility, creation and the 30-minute
        // window.
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cpuAdView != null) {
            // Releases only the current feed view; views replaced earlier were already destroyed
            // in load.
            cpuAdView.onDestroy();
        }
    }
}
