/*
 * Drives the Java calls that the game's Lua script makes, on the activity that Robolectric starts.
 * It checks what reaches Lua through the recording Cocos2dxLuaJavaBridge stub and what the
 * BDGameSDK stub keeps. The SDK stub, MyActivity and the bridge keep their state in static fields
 * that outlive a test in the same process, so freshProcess resets them before each test. Lua
 * callbacks are compared as "id: value" strings in the order they arrived.
 */
package com.baidu.baiduSDK.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.baidu.baiduSDK.application.myApplication;
import com.baidu.gamesdk.BDGameSDK;

import java.util.List;

import org.cocos2dx.LuaJavaBridge.CallBackJvaToLua;
import org.cocos2dx.LuaJavaBridge.CallBackLuaToJava;
import org.cocos2dx.LuaJavaBridge.LuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameRound;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Each call as Lua makes it, on the app that Robolectric starts from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LuaCallsTest {
    /**
     * This is the stub's own list, not a copy, so clearing it here also clears what the stub
     * records.
     */
    private final List<String> lua = Cocos2dxLuaJavaBridge.received;

    @Before
    public void freshProcess() {
        // The stub's private account counter is never reset, so each login gets a higher uid
        // across tests. That is why the tests compare against getLoginUid and not against fixed
        // numbers.
        BDGameSDK.logout();
        BDGameSDK.initResult = 0;
        BDGameSDK.paidDescription = null;
        BDGameSDK.changeAccountListener = null;
        BDGameSDK.sessionInvalidListener = null;
        BDGameSDK.floatViewShown = false;
        BDGameSDK.lastOrder = null;
        // An empty uid is what an order carries before any login, as the pay test checks.
        MyActivity.uid = "";
        lua.clear();
        Cocos2dxLuaJavaBridge.released.clear();
    }

    /**
     * setup drives the activity through its start-up calls, so onCreate's SDK init has already
     * answered when a test goes on.
     */
    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startRegistersListenersOnlyWhenInitSucceeds() {
        // A failing init code must show the toast and finish the activity, without registering the
        // account-switch and session listeners.
        BDGameSDK.initResult = -1;
        AppActivity failed = start();
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertNull(BDGameSDK.changeAccountListener);
        assertNull(BDGameSDK.sessionInvalidListener);

        // A second start, with success, shows that the listeners and instances come only from a
        // successful init.
        BDGameSDK.initResult = 0;
        AppActivity activity = start();
        assertTrue(BDGameSDK.application instanceof myApplication);
        assertSame(RuntimeEnvironment.getApplication(), BDGameSDK.application);
        assertSame(activity, AppActivity.getInstance());
        assertNotNull(MyActivity.getInstance());
        assertNotNull(BDGameSDK.changeAccountListener);
        assertNotNull(BDGameSDK.sessionInvalidListener);
    }

    @Test
    public void loginRetriesMinus20SendsTheTokenOnceAndReportsFailure() {
        start();
        // The first login answers the queued -20 and is retried. The queue is then empty, so the
        // retry signs in, Lua id 1 gets the token exactly once, and id 1 is released.
        BDGameSDK.loginResults.add(-20);
        MyActivity.loginBaiDuSDK(1, 2, 3);
        assertEquals(List.of("1: " + BDGameSDK.getLoginAccessToken()), lua);
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(1));
        assertTrue(BDGameSDK.floatViewShown);
        assertEquals(BDGameSDK.getLoginUid(), MyActivity.uid);
        // The third id is kept as the account-switch callback.
        assertEquals(3, MyActivity._SwitchAccountCallBackID);

        lua.clear();
        // A -21 is not retried: the failure text goes to the second id, 5, which is then released.
        BDGameSDK.loginResults.add(-21);
        MyActivity.loginBaiDuSDK(4, 5, 6);
        assertEquals(List.of("5: 未登录"), lua);
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(5));
    }

    @Test
    public void accountSwitchSendsTheNewTokenAndOrdersCarryTheNewUid() {
        start();
        MyActivity.loginBaiDuSDK(1, 2, 3);
        lua.clear();
        // A second SDK login signs a new player in with the next uid, and the switch listener then
        // reports it. Lua id 3, kept from the first login, gets the new token.
        BDGameSDK.login((code, desc, none) -> { });
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals(List.of("3: " + BDGameSDK.getLoginAccessToken()), lua);
        // The order carries the switched uid, so MyActivity's uid follows the account switch.
        MyActivity.BaiDuSDKPay("gem", "1", "", "o1", 4, 5);
        assertEquals(BDGameSDK.getLoginUid(), BDGameSDK.lastOrder.cpUid);
    }

    @Test
    public void tokenExpirySignsInAgainWithoutCallingLua() {
        start();
        // On session expiry the app signs in again through the SDK, so isLogined turns true, yet
        // no Lua callback runs.
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertTrue(BDGameSDK.isLogined());
        assertTrue(lua.isEmpty());
    }

    @Test
    public void payBuildsTheOrderInCentsAndTellsLuaOnlyWhenPaid() {
        start();
        // The price "600" becomes 600 cents. Before any login cpUid is the reset "". With
        // paidDescription null the stub answers -31, and Lua hears nothing.
        MyActivity.BaiDuSDKPay("gem", "600", "", "o1", 5, 6);
        assertEquals(600, BDGameSDK.lastOrder.totalPriceCent);
        assertEquals("", BDGameSDK.lastOrder.cpUid);
        assertTrue(lua.isEmpty());

        MyActivity.loginBaiDuSDK(1, 2, 3);
        lua.clear();
        BDGameSDK.paidDescription = "ok";
        // An empty price gives 0 cents, not an error. When paid with "ok", success id 5 gets
        // "支付成功:ok" and is released.
        MyActivity.BaiDuSDKPay("gem", "", "", "o2", 5, 6);
        assertEquals(0, BDGameSDK.lastOrder.totalPriceCent);
        assertEquals(BDGameSDK.getLoginUid(), BDGameSDK.lastOrder.cpUid);
        assertEquals(List.of("5: 支付成功:ok"), lua);
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(5));

        // lastOrder is cleared first, so the null check proves that "6元" throws before the order
        // reaches pay.
        BDGameSDK.lastOrder = null;
        assertThrows(NumberFormatException.class, () -> MyActivity.BaiDuSDKPay("gem", "6元", "", "o3", 5, 6));
        assertNull(BDGameSDK.lastOrder);
    }

    @Test
    public void exitTellsLuaOnceClosesTheFloatViewAndFinishes() {
        AppActivity activity = start();
        MyActivity.loginBaiDuSDK(1, 2, 3);
        lua.clear();
        // Id 7 gets "exit" once and is released, the float view closes and the activity finishes.
        // Id 8 receives nothing.
        MyActivity.exitBaiDuSDK(7, 8);
        assertEquals(List.of("7: exit"), lua);
        assertTrue(Cocos2dxLuaJavaBridge.released.contains(7));
        assertFalse(BDGameSDK.floatViewShown);
        assertTrue(activity.isFinishing());

        // exitBaiDuSDK1 closes the float view only while a player is signed in. After logout, a
        // shown float view stays shown.
        MyActivity.showFloatView();
        MyActivity.exitBaiDuSDK1();
        assertFalse(BDGameSDK.floatViewShown);
        MyActivity.logoutBaiDuSDK();
        MyActivity.showFloatView();
        MyActivity.exitBaiDuSDK1();
        assertTrue(BDGameSDK.floatViewShown);
    }

    @Test
    public void accountCallsAndLuaCallbacksThatAreReleasedAfterOneCall() {
        start();
        MyActivity.loginBaiDuSDK(1, 2, 3);
        assertEquals(BDGameSDK.getLoginAccessToken(), MyActivity.getLoginAccessToken());
        assertEquals(BDGameSDK.getLoginUid(), MyActivity.getLoginUid());
        MyActivity.logoutBaiDuSDK();
        assertFalse(BDGameSDK.isLogined());

        lua.clear();
        // The second call on 9 and the second on 10 are refused, because the first call released
        // each id.
        MyActivity.callLuaCallback(9, "a");
        MyActivity.callLuaCallback(9, "b");
        CallBackJvaToLua.call("c", 10);
        CallBackJvaToLua.call("d", 10);
        assertEquals(List.of("9: a", "10: c"), lua);
        // BaiDuSDKPay turns an empty price into 0 cents, but CallBackLuaToJava.pay throws
        // NumberFormatException on it.
        assertThrows(NumberFormatException.class, () -> CallBackLuaToJava.pay("gold", "", 11));
    }

    @Test
    public void deviceAndAppInfoComeFromTheManifestAndTheDevice() {
        AppActivity activity = start();
        // These values come from the manifest that Robolectric reads.
        assertEquals("1.0", LuaJavaBridge.getVersionName());
        assertEquals(1, LuaJavaBridge.getVersionCode());
        assertEquals("com.zaltador.pmgame.baidu", LuaJavaBridge.getPackageName());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Until a device id is set, getIMEI answers "" rather than null.
        assertEquals("", LuaJavaBridge.getIMEI());
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setDeviceId("860000000000001");
        phone.setSubscriberId("460001234567890");
        assertEquals("860000000000001", LuaJavaBridge.getIMEI());
        assertEquals("460001234567890", LuaJavaBridge.getIMSI());
        ShadowBuild.setModel("G621-TL00");
        assertEquals("G621-TL00", LuaJavaBridge.getMobileType());

        // With no activity set, both ids answer "" even though the device values are still set.
        LuaJavaBridge.setActivity(null);
        assertEquals("", LuaJavaBridge.getIMEI());
        assertEquals("", LuaJavaBridge.getIMSI());
    }

    @Test
    public void verificationCodeIsSentAndOnlyItMatches() {
        // The right code answers true and the same code with an extra digit answers false. An
        // empty phone is refused with false.
        String code = GameRound.getVerificationCode("13800000000", 12);
        LuaJavaBridge.submitVerificationCode("13800000000", code, 13);
        LuaJavaBridge.submitVerificationCode("13800000000", code + "0", 14);
        LuaJavaBridge.getVerificationCode("", 15);
        assertEquals(List.of("12: true", "13: true", "14: false", "15: false"), lua);
    }
}
