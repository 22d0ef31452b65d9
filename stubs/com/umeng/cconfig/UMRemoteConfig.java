// Stand-in for Umeng's remote config: no server; answers from the values map, else null.
package com.umeng.cconfig;

import java.util.HashMap;
import java.util.Map;

public class UMRemoteConfig {

    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    public final Map<String, String> values = new HashMap<>();
    public int fetchCount;

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public void activeFetchConfig() {
        fetchCount++;
    }
}
