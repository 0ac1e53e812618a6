/*
 * Plays one round of the game's Java calls in the order the Lua script makes them, printing each
 * value Lua receives, and offers getVerificationCode to other tests. READ_PHONE_STATE is granted
 * before the activity starts, so the IMEI and IMSI queries run with the permission held. The round
 * then goes through login, the info queries, a payment, a verification code that is right and one
 * that is wrong, and exit. Nothing is asserted; the printed log is the result.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.baidu.baiduSDK.demo.MyActivity;

import org.cocos2dx.LuaJavaBridge.LuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the app as the manifest declares it, then one round of the game's Lua
 * script, calling the Java side as the engine would. Lua function ids are 1 to 10.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRound {
    private static void show(String call, Object value) {
        System.out.println("Lua <- " + call + ": " + value);
    }

    /** Asks for a verification code for phone and gives the code that the phone got. */
    public static String getVerificationCode(String phone, int luaFunc) {
        // System.out is swapped for a buffer during the call so the SMS text printed by the
        // service can be read back. It is then restored and the text is echoed, so the log still
        // shows it.
        PrintStream out = System.out;
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        System.setOut(new PrintStream(got, true));
        LuaJavaBridge.getVerificationCode(phone, luaFunc);
        System.setOut(out);
        System.out.print(got);
        // The regex keeps only the digits after "verification code is", so "...your verification
        // code is 042517" gives "042517". If no such phrase was printed, as for an empty phone,
        // the whole captured text comes back unchanged.
        return got.toString().replaceAll("(?s).*verification code is (\\d+).*", "$1");
    }

    @Test
    public void playOneRound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(AppActivity.class).setup();

        MyActivity.loginBaiDuSDK(1, 2, 3);
        show("getLoginUid", MyActivity.getLoginUid());
        show("getLoginAccessToken", MyActivity.getLoginAccessToken());
        show("getIMEI", LuaJavaBridge.getIMEI());
        show("getIMSI", LuaJavaBridge.getIMSI());
        show("getMobileType", LuaJavaBridge.getMobileType());
        show("getVersionName", LuaJavaBridge.getVersionName());
        show("getVersionCode", LuaJavaBridge.getVersionCode());
        show("getPackageName", LuaJavaBridge.getPackageName());
        // paidDescription is unset, so the stub answers -31 and neither Lua id 4 nor id 5 is
        // called.
        MyActivity.BaiDuSDKPay("60 gems", "600", "", "order-1", 4, 5);
        String code = getVerificationCode("13800000000", 8);
        LuaJavaBridge.submitVerificationCode("13800000000", code, 9);
        // The extra digit makes the code wrong, so Lua id 10 receives false.
        LuaJavaBridge.submitVerificationCode("13800000000", code + "0", 10);
        // Id 6 gets "exit" and the activity finishes, which the next line prints as true.
        MyActivity.exitBaiDuSDK(6, 7);
        show("AppActivity finishing", AppActivity.getInstance().isFinishing());
    }
}
