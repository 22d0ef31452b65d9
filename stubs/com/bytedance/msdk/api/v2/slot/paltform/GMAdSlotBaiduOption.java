// Stand-in for the GroMore mediation SDK (not the real SDK): Baidu network options of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
}
