// Stand-in for the GroMore mediation SDK (not the real SDK): a reward verification result.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
