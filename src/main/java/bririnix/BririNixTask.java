/*
 * Handles a finished clean: it posts a CleanFinishedEvent on the app event bus, sets the shared
 * manager's state to CLEAN_FINISHED, and records the clean time in memory and in preferences.
 */
package bririnix;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.bririnix.BririNixState;
import com.zenvomex.mobile.utils.PrefsHelper;
import event.CleanFinishedEvent;

public class BririNixTask implements BririNixManager.CleanCallback {
    
    public final BririNixManager junkManager;
    
    public BririNixTask(BririNixManager manager) {
        junkManager = manager;
    }
    
    @Override // bririnix.BririNixManager.CleanCallback
    public void onCleanFinished() {
        // 发送清理完成事件
        MainMobileMasterApp.eventBus.post(new CleanFinishedEvent());
        
        // 更新状态
        BririNixManager manager = junkManager;
        manager.state = BririNixState.CLEAN_FINISHED;
        
        // 记录清理时间
        CleanTimestamps timestamps = manager.cleanTimestamps;
        // One timestamp is kept in lastCleanTime and saved under key_last_clean_time, so the
        // in-memory and stored values match.
        long currentTime = timestamps.lastCleanTime = System.currentTimeMillis();
        PrefsHelper.putLong(
                timestamps.prefs, 
                "key_last_clean_time", 
                currentTime
        );
    }
}
