/*
 * An RxJava Consumer that casts each value to Integer and passes it, with the held fragment, to
 * FragmentSinceLock.updateDateUnchecked. A non-Integer value throws ClassCastException.
 */
package scancontroller;

import com.zenvomex.mobile.screen.locker.FragmentSinceLock;

import io.reactivex.functions.Consumer;

// Receives the lock screen's date refresh and redraws the fragment's time and date.
public final class ScanStateListener implements Consumer<Object> {

    public final FragmentSinceLock fragment;

    public ScanStateListener(FragmentSinceLock fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        FragmentSinceLock.updateDateUnchecked(fragment, (Integer) value);
    }
}
