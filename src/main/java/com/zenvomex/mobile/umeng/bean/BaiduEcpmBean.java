package com.zenvomex.mobile.umeng.bean;

/**
 * Remote config "baidu_ecpm", parsed by Gson.
 */
public class BaiduEcpmBean {
    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "BaiduEcpmBean{ecpm=" + ecpm + "}";
    }
}
