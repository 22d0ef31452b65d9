// Stand-in for the GroMore mediation SDK (not the real SDK): GDT network options of a slot.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotGDTOption {
}
