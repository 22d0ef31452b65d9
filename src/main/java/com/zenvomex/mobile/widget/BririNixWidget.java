package com.zenvomex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bririnix.BririNixManager;
import model.SessionChunk;

// Lock screen line showing the junk scan state; follows the scan on MainMobileMasterApp.scanNotifier.
public class BririNixWidget extends AppCompatTextView {

    public enum ScanState {
        NO_JUNK, SCANNING, SCAN_FINISHED
    }

    public ScanState scanState = ScanState.NO_JUNK;
    public final ScanObserver scanObserver = new ScanObserver(this);

    public BririNixWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        MainMobileMasterApp.scanNotifier.register(scanObserver);
        refreshState();
    }

    public void refreshState() {
        switch (scanState) {
            case SCANNING:
                setText(R.string.locker_junk_scanning);
                break;
            case SCAN_FINISHED:
                setText(R.string.locker_junk_found);
                break;
            default:
                setText(R.string.locker_junk_none);
                break;
        }
    }

    public static class ScanObserver {
        private final BririNixWidget widget;

        ScanObserver(BririNixWidget widget) {
            this.widget = widget;
        }

        // The last scan step posts its SessionChunk, after which the manager's result is complete.
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScanFinished(SessionChunk chunk) {
            widget.scanState = BririNixManager.getInstance().scanResult.hasJunk()
                    ? ScanState.SCAN_FINISHED : ScanState.NO_JUNK;
            widget.refreshState();
        }
    }
}
