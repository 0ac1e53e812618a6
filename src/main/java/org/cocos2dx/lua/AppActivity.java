/*
 * Runs the game's Android activity. onCreate keeps it as the static instance, hands it to the Lua
 * bridge and then has MyActivity set the Baidu SDK up. exitBaiDuSDK passes exit to the SDK, and
 * when the SDK reports the game exit it closes the float view, sends "exit" to Lua and finishes.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.baiduSDK.demo.MyActivity;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.OnGameExitListener;

import org.cocos2dx.LuaJavaBridge.LuaJavaBridge;

/**
 * The game's activity: it hands itself to the Lua bridge and sets the SDK up.
 */
public class AppActivity extends Activity {
    /**
     * This is set only in onCreate and never cleared here, so it is null before the first onCreate
     * and holds the latest activity after a restart.
     */
    private static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LuaJavaBridge.setActivity(this);
        new MyActivity(this).initBDGameSDK();
    }

    //退出游戏
    public void exitBaiDuSDK(final int exitSuccCallbackId, final int exitCannelCallbackId) {
        BDGameSDK.gameExit(this, new OnGameExitListener() {
            public void onGameExit() {
                MyActivity.closeFloatView();
                MyActivity.callLuaCallback(exitSuccCallbackId, "exit");
                // Finishing comes after the Lua call, so Lua receives "exit" before the activity
                // goes.
                finish();
            }
        });
    }
}
