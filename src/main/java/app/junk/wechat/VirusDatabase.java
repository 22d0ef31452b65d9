/*
 * Serves as a Single source: the whole directory walk runs inside subscribe on the subscribing
 * thread, and type is emitted only after the walk returns.
 */
package app.junk.wechat;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

// Walks one folder into WeChatCleanCache's lists, then emits the scan's type
public final class VirusDatabase implements SingleOnSubscribe<Integer> {
    public final String filePath;
    public final int type;

    public VirusDatabase(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    @Override
    public void subscribe(SingleEmitter<Integer> emitter) {
        WeChatCleanCache.getInstance().scanDirectory(new File(filePath));
        emitter.onSuccess(type);
    }
}
