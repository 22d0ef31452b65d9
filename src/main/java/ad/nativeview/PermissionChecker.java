/*
 * Builds the GDT and Baidu option objects that AdCache sets on its native ad slot; each call
 * returns a new, unconfigured option object.
 */
package ad.nativeview;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * Network options put on the app's native ad slots.
 */
public class PermissionChecker {
    public static GMAdSlotGDTOption gdtSlotOption() {
        return new GMAdSlotGDTOption();
    }

    public static GMAdSlotBaiduOption baiduSlotOption() {
        return new GMAdSlotBaiduOption();
    }
}
