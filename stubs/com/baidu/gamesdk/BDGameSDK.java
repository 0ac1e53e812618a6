// Stand-in for the Baidu game SDK, which no registry serves here; sign-in and billing are not
// rebuilt. Its sign-in screen signs a new player in, its exit dialog is confirmed, and pay is
// never paid unless a test sets paidDescription.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

public class BDGameSDK {
    /** What init answers; a test may set a failure code. */
    public static int initResult = 0;
    /** Codes that the next logins answer before one succeeds, such as -20. */
    public static final Queue<Integer> loginResults = new ArrayDeque<>();
    /** Null: pay answers unpaid (-31). Only tests set it, to be paid with this description. */
    public static String paidDescription;

    public static Application application;
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    public static boolean floatViewShown;
    public static PayOrderInfo lastOrder;

    private static int accounts;
    private static String uid;
    private static String accessToken;

    public static void initApplication(Application app) {
        application = app;
        System.out.println("BDGameSDK: set up by " + app.getClass().getName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        System.out.println("BDGameSDK: init for " + activity.getClass().getSimpleName() + " answers " + initResult);
        response.onResponse(initResult, initResult == 0 ? "初始化成功" : "初始化失败", null);
    }

    /**
     * This stub does nothing here, whereas the SDK's call fetches and shows the game's
     * announcements.
     */
    public static void getAnnouncementInfo(Activity activity) {
    }

    /** The sign-in screen: unless a queued code says otherwise, a new player signs in. */
    public static void login(IResponse<Void> response) {
        Integer queued = loginResults.poll();
        int code = queued == null ? 0 : queued;
        if (code == 0) {
            uid = String.valueOf(10000 + ++accounts);
            accessToken = UUID.randomUUID().toString();
        }
        System.out.println("BDGameSDK: login answers " + code);
        response.onResponse(code, code == 0 ? "登录成功" : "未登录", null);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static boolean isLogined() {
        return uid != null;
    }

    public static void logout() {
        uid = null;
        accessToken = null;
    }

    /** The exit dialog, where the player confirms. */
    public static void gameExit(Activity activity, OnGameExitListener listener) {
        System.out.println("BDGameSDK: exit confirmed");
        listener.onGameExit();
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastOrder = order;
        int code = paidDescription == null ? -31 : 0;
        System.out.println("BDGameSDK: pay " + order.productName + ", " + order.totalPriceCent
                + " cents for uid " + order.cpUid + " answers " + code);
        response.onResponse(code, code == 0 ? paidDescription : "未支付", order);
    }
}
