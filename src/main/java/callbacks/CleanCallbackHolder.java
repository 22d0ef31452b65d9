/*
 * Wraps a WeChatScanRubbishActivity as a WeChatCleanCache.CleanTarget; it only holds the
 * reference, and readers take it from the callback field.
 */
package callbacks;

import app.junk.wechat.WeChatCleanCache;

import com.zenvomex.mobile.screen.wechatclean.WeChatScanRubbishActivity;

// The scan screen a cancelled WeChat scan reports to (CleanTask kind 0)
public class CleanCallbackHolder implements WeChatCleanCache.CleanTarget {
    public final WeChatScanRubbishActivity callback;

    public CleanCallbackHolder(WeChatScanRubbishActivity callback) {
        this.callback = callback;
    }
}
