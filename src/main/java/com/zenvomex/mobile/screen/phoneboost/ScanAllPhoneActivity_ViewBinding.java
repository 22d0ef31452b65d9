/*
 * Connects a ScanAllPhoneActivity to its layout. The constructor finds each required view in
 * source by id, casts it, and stores it in the activity's field. It gives the boost button and the
 * toolbar menu icon debouncing listeners that forward to target.click. Those two views are also
 * kept here so unbind can detach their listeners later. unbind is one-shot: it nulls every field
 * it set and throws if called again.
 */
package com.zenvomex.mobile.screen.phoneboost;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

/**
 * Binds the boost screen's views and routes the boost button and the menu icon to click.
 */
public class ScanAllPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is what makes a second unbind call throw.
     */
    public ScanAllPhoneActivity target;

    public View viewTvBoost;
    public View viewMenuToolbar;

    @UiThread
    public ScanAllPhoneActivity_ViewBinding(final ScanAllPhoneActivity target, View source) {
        this.target = target;

        // Reused for the two views that need both a field and a click listener.
        View view;
        // findRequiredView fails with this description in its message if the id is missing, naming
        // both the field and the method the view was meant for.
        view = Utils.findRequiredView(source, R.id.tv_boost, "field 'tvBoost' and method 'click'");
        // castView checks that the found view is a Button and fails, naming the field, if it is
        // not.
        target.tvBoost = Utils.castView(view, R.id.tv_boost, "field 'tvBoost'", android.widget.Button.class);
        viewTvBoost = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The remaining fields have no listener, so findRequiredViewAsType finds and casts each in
        // a single call.
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", android.widget.TextView.class);
        target.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tvNumberAppKill'", android.widget.TextView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", android.widget.TextView.class);
        target.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header, "field 'tvContentHeader'", android.widget.TextView.class);
        target.mAllScanView = Utils.findRequiredViewAsType(source, R.id.allScanView, "field 'mAllScanView'", com.zenvomex.mobile.widget.AllScanView.class);
        target.rcvAppRunning = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvAppRunning'", androidx.recyclerview.widget.RecyclerView.class);
        target.loadingCache = Utils.findRequiredViewAsType(source, R.id.loadingCache, "field 'loadingCache'", com.zenvomex.mobile.widget.RotateLoading.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        target.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", com.zenvomex.mobile.widget.RocketScanView.class);
        target.llAnmationFind = Utils.findRequiredViewAsType(source, R.id.batt_lott, "field 'llAnmationFind'", com.airbnb.lottie.LottieAnimationView.class);
        target.bgLott = Utils.findRequiredViewAsType(source, R.id.bg_lott, "field 'bgLott'", com.airbnb.lottie.LottieAnimationView.class);
        target.icon_anmation_end = Utils.findRequiredViewAsType(source, R.id.icon_anmation_end, "field 'icon_anmation_end'", android.widget.ImageView.class);
        target.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", com.zenvomex.mobile.widget.PowerScanView.class);
        target.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", com.zenvomex.mobile.widget.CpuScanView.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", android.widget.LinearLayout.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", android.widget.ImageView.class);
        target.imageEnd = Utils.findRequiredViewAsType(source, R.id.img_end, "field 'imageEnd'", android.widget.ImageView.class);
        target.heard = Utils.findRequiredViewAsType(source, R.id.heard, "field 'heard'", android.widget.RelativeLayout.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", androidx.core.widget.NestedScrollView.class);
        target.llPhoneBooster = Utils.findRequiredViewAsType(source, R.id.ll_phone_booster, "field 'llPhoneBooster'", android.widget.RelativeLayout.class);
        // The menu icon gets the same treatment as the boost button. Both listeners call
        // target.click with the clicked view as the argument.
        view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
        target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", android.widget.ImageView.class);
        viewMenuToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below still reaches the
        // activity.
        ScanAllPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBoost = null;
        target.tvSelectAll = null;
        target.tvNumberAppKill = null;
        target.tvToolbar = null;
        target.tvContentHeader = null;
        target.mAllScanView = null;
        target.rcvAppRunning = null;
        target.loadingCache = null;
        target.tvType = null;
        target.mRocketScanView = null;
        target.llAnmationFind = null;
        target.bgLott = null;
        target.icon_anmation_end = null;
        target.mPowerScanView = null;
        target.mCpuScanView = null;
        target.tipsLayout = null;
        target.imBack = null;
        target.imageEnd = null;
        target.heard = null;
        target.content_layout = null;
        target.llPhoneBooster = null;
        target.imMenuToolbar = null;

        // Uses the views kept in this binding because the activity's fields were already nulled
        // above. Removing the listeners also drops their reference to target.
        viewTvBoost.setOnClickListener(null);
        viewTvBoost = null;
        viewMenuToolbar.setOnClickListener(null);
        viewMenuToolbar = null;
    }
}
