// Stand-in for the iFlytek Sunflower usage-statistics collector: collects nothing.
package com.iflytek.sunflower;

public class FlowerCollector {
    public static void setAppid(String appId) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openPageMode(boolean pageMode) {
    }
}
