// Stand-in for the Baidu game SDK's settings (the SDK is served by no registry here).
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    /**
     * This stub has only LANDSCAPE, whereas the SDK's enum also has PORTRAIT.
     */
    public enum Orientation { LANDSCAPE }

    int appId;
    String appKey;
    Orientation orientation;

    public void setAppID(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
