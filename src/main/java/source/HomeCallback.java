/*
 * One stateless instance is shared by every subscription. Each subscribe call passes its own
 * SingleEmitter to FragmentSinceLock.emitSuccessUnchecked, on whichever scheduler the subscription
 * runs.
 */
package source;

import com.zenvomex.mobile.screen.locker.FragmentSinceLock;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Source of the lock screen's date refresh: completes the single with 0.
public final class HomeCallback implements SingleOnSubscribe<Integer> {

    public static final HomeCallback instance = new HomeCallback();

    @Override
    public void subscribe(SingleEmitter<Integer> emitter) {
        FragmentSinceLock.emitSuccessUnchecked(emitter);
    }
}
