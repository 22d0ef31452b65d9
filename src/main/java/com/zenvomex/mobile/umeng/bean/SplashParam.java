package com.zenvomex.mobile.umeng.bean;

/**
 * Remote "splash_param": how launches are shared between the splash ad and the full-screen video.
 */
public class SplashParam {
    private int abSwitch;
    private int splashRate;
    private int fullRate;

    public int getAbSwitch() {
        return abSwitch;
    }

    public int getSplashRate() {
        return splashRate;
    }

    public int getFullRate() {
        return fullRate;
    }

    @Override
    public String toString() {
        return "SplashParam{abSwitch=" + abSwitch + ", splashRate=" + splashRate + ", fullRate=" + fullRate + "}";
    }
}
