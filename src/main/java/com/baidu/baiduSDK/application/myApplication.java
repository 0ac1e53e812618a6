/*
 * Initializes the Baidu game SDK once, when the Android application process starts.
 */
package com.baidu.baiduSDK.application;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class myApplication extends Application{
    public void  onCreate(){
        super.onCreate();
        BDGameSDK.initApplication(this);
    }
}
