/*
 * Wraps the Baidu game SDK for a Cocos2d-x Lua game. The constructor stores the host activity in
 * static fields. initBDGameSDK then starts the SDK, and only after a successful start does it
 * register the account-switch and session-expiry listeners. Lua drives everything else through
 * static methods (login, pay, exit, float view) and passes in Lua function ids. SDK results go
 * back to those ids through Cocos2dxLuaJavaBridge, and each id is released after one call. The
 * static uid, set on login or account switch, becomes the player id on every pay order.
 */
package com.baidu.baiduSDK.demo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class MyActivity  {
    public static Context _context;
    private static MyActivity _myActivity;
    private static Activity activity;
    /**
     * Each construction replaces both the stored activity and the instance returned by
     * getInstance, so the most recently constructed wrapper wins.
     */
    public MyActivity(Activity activ)
    {
        MyActivity.activity=activ;
      MyActivity._myActivity=this;
    }
    protected static String uid = "";//用来保存用户登录成功后获取的用户id
    /**
     * The login callback ids are kept here so the -20 retry branch can reissue login with them; -1
     * means no login has been requested yet.
     */
    private static int _loginSuccCallbackId=-1;
    private static int _loginFailedCallbackId=-1;

    /**
     * This is the Lua function the account-switch listener calls. It stays 0 until loginBaiDuSDK
     * sets it.
     */
    public static int _SwitchAccountCallBackID=0;
    /**
     * This needs the constructor to have run first, because it passes the static activity to the
     * SDK. On any nonzero result it shows a toast and finishes that activity.
     */
    public void initBDGameSDK() {
        // 设置SDK Demo的参数
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // 设置产品Id
        mBDGameSDKSetting.setAppID(0);
        // 设置客户端密钥
        mBDGameSDKSetting.setAppKey("YOUR_APP_KEY");
        // 设置屏幕方向
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        // 初始化，注意Activity的实例必须传进去
        BDGameSDK.init(activity, mBDGameSDKSetting,
                new IResponse<Void>() {
                    public void onResponse(int resultCode,
                                           String resultDesc, Void extraData) {
                        // resultCode为0表示初始化成功
                        switch (resultCode) {
                            // The listeners are registered only here, so they exist only after a
                            // successful init.
                            case 0:
                                BDGameSDK.getAnnouncementInfo(activity);
                                setSuspendWindowChangeAccountListener();
                                setSessionInvalidListener();
                                break;

                            default:
                                Toast.makeText(activity, "启动失败", Toast.LENGTH_LONG).show();
                                activity.finish();
                                break;
                        }
                    }

                });

    }

    //百度SDK回调Lua
    public static void callLuaCallback(final int funcId, final String Params)
    {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, Params);
        // Releasing the Lua reference right after the call makes each function id good for a
        // single callback.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcId);
    }



    //lua调用login接口
    public static void loginBaiDuSDK(final int loginSuccCallbackId,final int loginFailedCallbackId,int switchAccountCallBackID)
    {
        // Storing the id before login lets the account-change listener, registered earlier at
        // init, reach the Lua function supplied by the latest login call.
        _SwitchAccountCallBackID=switchAccountCallBackID;
        login(loginSuccCallbackId,loginFailedCallbackId);

    }

    private static void login(final int loginSuccCallbackId,final int loginFailedCallbackId) {
        MyActivity._loginSuccCallbackId=loginSuccCallbackId;
        MyActivity._loginFailedCallbackId=loginFailedCallbackId;

        BDGameSDK.login(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                Log.d("login", "this resultCode is " + resultCode);
                switch (resultCode) {
                    // uid is saved first so that pay orders built later carry it as the player id.
                    // The access token goes to the success callback, which is then released.
                    case 0:
                        uid = BDGameSDK.getLoginUid();
                        showFloatView();
                        String accessToken=BDGameSDK.getLoginAccessToken();
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginSuccCallbackId,accessToken);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(loginSuccCallbackId);
                        break;
                    // 未登录时重新登录
                    case -20:
                        // The retry uses the ids stored in the static fields, which this call set
                        // at its start. Unless another login has overwritten them in the meantime,
                        // a later success still reaches the same Lua callbacks.
                        login(_loginSuccCallbackId,_loginFailedCallbackId);
                        break;

                    default:
                        // Any other code sends the SDK's description text to the failure callback
                        // and releases it.
                        callLuaCallback(loginFailedCallbackId, resultDesc);
                        break;
                }
            }

        });
    }

    /**
     * 退出游戏
     * @param exitSuccCallbackId
     * @param exitCannelCallbackId
     */
    public static void exitBaiDuSDK(final int exitSuccCallbackId,final int exitCannelCallbackId)
    {
        // The two Lua ids are passed through unchanged to the running AppActivity.
        AppActivity.getInstance().exitBaiDuSDK(exitSuccCallbackId,exitCannelCallbackId);
    }

    //退出游戏
    public static void exitBaiDuSDK1() {
        // When nobody is logged in this does nothing; otherwise the float view is closed once the
        // SDK reports the game exit.
        if(BDGameSDK.isLogined())
        {
            BDGameSDK.gameExit(AppActivity.getInstance(), new OnGameExitListener() {

                public void onGameExit() {
                    closeFloatView();
                }
            });
        }
    }

    //退出登录
    public static void logoutBaiDuSDK()
    {
        BDGameSDK.logout();
    }

    //获取accessToken
    public static String getLoginAccessToken()
    {
        return BDGameSDK.getLoginAccessToken();
    }

    //显示悬浮窗
    public static void showFloatView() {
        BDGameSDK.showFloatView(activity);
    }

    //关闭悬浮窗
    public static void closeFloatView()
    {
        BDGameSDK.closeFloatView(activity);
    }


    public static String getLoginUid()
    {
        return BDGameSDK.getLoginUid();
    }

    //监听更换用户
    public  void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                       // Only resultCode 0 is acted on. It refreshes uid and sends the new access
                       // token to the id stored by loginBaiDuSDK, then releases that id. Other
                       // codes are ignored.
                       switch (resultCode) {
                            case 0:
                                uid = BDGameSDK.getLoginUid();
                                String accessToken=BDGameSDK.getLoginAccessToken();
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_SwitchAccountCallBackID, accessToken);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(_SwitchAccountCallBackID);
                                break;
                        }
            }
        });
    }

    //监听token过期
    public  void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                // When the session expires, a fresh SDK login starts. Its result is only logged:
                // no Lua function is called here and uid is not refreshed.
                if(resultCode==0)
        {

            BDGameSDK.login(new IResponse<Void>() {
                public void onResponse(int resultCode, String resultDesc,
                                       Void extraData) {
                    Log.d("login", "this resultCode is " + resultCode);
                    switch (resultCode) {
                        default:
                            break;
                    }
                }

            });

        }
            }
        });
    }

    //支付
    public static void BaiDuSDKPay(String productName,String totalPriceCent,String debugCallBackUrl,
                                    String orderId,final int paySuccCallbackID,int payCancelCallbackID)
    {
        // buildOrderInfo throws NumberFormatException before any SDK call if totalPriceCent is not
        // a whole number.
        final PayOrderInfo payOrderInfo = buildOrderInfo(productName,totalPriceCent,orderId);
        if (payOrderInfo != null) {
            BDGameSDK.pay(payOrderInfo, debugCallBackUrl,
                    new IResponse<PayOrderInfo>() {

                        @Override
                        public void onResponse(int resultCode,
                                               String resultDesc,
                                               PayOrderInfo extraData) {
                            // Only code 0 reaches Lua, as "支付成功:" followed by the SDK description.
                            // Any other code, including -31, returns without calling Lua.
                            switch (resultCode) {
                                case 0:
                                    String resultStr = "支付成功:" + resultDesc;
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(paySuccCallbackID, resultStr);
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(paySuccCallbackID);
                                    break;
                                case -31:
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }
    /**
     * The order's price comes from the string given. For example, "600" becomes 600 cents, while
     * null or "" becomes 0. The ratio and the extra info text are fixed, and the player id is uid,
     * which is "" before any successful login.
     */
    private static PayOrderInfo buildOrderInfo(String productName,String totalPriceCent,String orderId) {
        String totalAmount = totalPriceCent;
        int ratio = 1;
        String extInfo = "第X号服务器，Y游戏分区充值";
        // TextUtils.isEmpty is true for both null and "", so either one becomes a zero-price order
        // instead of failing to parse.
        if (TextUtils.isEmpty(totalAmount)) {
            totalAmount = "0";
        }
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        // 设置订单流水号，此为必要参数
        payOrderInfo.setCooperatorOrderSerial(orderId);
        // 设置商品名称，1-50个字符，此为必要参数
        payOrderInfo.setProductName(productName);
        // 设置支付总金额，以分为单位，不允许包含任何字符，此为必要参数
        long priceCent = Long.parseLong(totalAmount);
        // Long.parseLong accepts only an optional sign and digits, so a value like "6.00" throws
        // here.
        payOrderInfo.setTotalPriceCent(priceCent);
        // 设置游戏币与人民币的兑换比率，如10元人民币可以兑换100游戏币，此参数才能为100
        payOrderInfo.setRatio(ratio);

        payOrderInfo.setExtInfo(extInfo);
        payOrderInfo.setCpUid(uid);
        return payOrderInfo;
    }

    /**
     * Returns the last constructed instance, or null if the constructor has never run.
     */
    public static MyActivity getInstance() {
        return _myActivity;
    }


}
