/*
 * Runs the manager's cleanTask on the given looper's thread for every message it receives,
 * whatever the message's what code or data.
 */
package bririnix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CleanHandler extends Handler {
    
    public final BririNixManager junkManager;
    
    public CleanHandler(BririNixManager manager, Looper looper) {
        super(looper);
        junkManager = manager;
    }
    
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        junkManager.cleanTask.run();
    }
}
