/*
 * Provides static methods Lua calls for SMS code verification and for device and app details.
 * setActivity must run first, because the telephony and package lookups use the stored activity.
 * Verification results are turned into text with String.valueOf and handed to the Lua function
 * through CallBackJvaToLua, which releases it afterwards.
 */
package org.cocos2dx.LuaJavaBridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.smsservice.SmsCodeService;

/**
 * 实现JAVA与LUA相互调用
 * 
 * 
 */
public class LuaJavaBridge {

	/**
	 * This country code is passed with every phone number sent to SmsCodeService.
	 */
	private static final String COUNTRY = "+86";

	private static Activity _activity;

	public static void setActivity(Activity activity) {
		_activity = activity;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 * @param luaFunc
	 */
	public static void getVerificationCode(String phone, final int luaFunc) {
		// The Lua function is called once sendCode returns, with that result as its text argument.
		CallBackJvaToLua.call(String.valueOf(SmsCodeService.sendCode(COUNTRY, phone)), luaFunc);
	}

	/**
	 * 提交验证码
	 * 
	 * @param phone
	 * @param luaFunc
	 */
	public static void submitVerificationCode(String phone, String code,
			final int luaFunc) {
		CallBackJvaToLua.call(String.valueOf(SmsCodeService.checkCode(COUNTRY, phone, code)), luaFunc);
	}

	public static String getIMEI() {
		// 获取IMEI号
		String IMEI = "";
		// Any exception leaves IMEI empty. Examples are a SecurityException when phone-state
		// permission is missing, or a NullPointerException when setActivity has not run.
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) _activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = mTelephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getDeviceId can return null, for example on a device without telephony. Turning null
		// into "" means Lua always receives a string.
		if (IMEI == null) {
			IMEI = "";
		}
		return IMEI;
	}

	public static String getIMSI() {

		/*
		 * IMSI号前面3位460是国家，紧接着后面2位00是中国移动，01是中国联通，03是中国电信。
		 */
		String IMSI = "";
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) _activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getSubscriberId returns null when no SIM is available, and the check below turns
			// that into "".
			IMSI = mTelephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (IMSI == null) {
			IMSI = "";
		}
		return IMSI;
	}

	/**
	 * 获取App版本名称
	 * 
	 * @return String 例如：1.0.0
	 */
	public static String getVersionName() {
		return getPackageInfo(_activity).versionName;
	}

	/**
	 * 获取App版本号
	 * 
	 * @return int 例如：1
	 */
	public static int getVersionCode() {
		return getPackageInfo(_activity).versionCode;
	}

	/***
	 * 获取App包名
	 * 
	 * @return String 例如：com.example.app
	 */
	public static String getPackageName() {
		return getPackageInfo(_activity).packageName;
	}

	/**
	 * Looks up the app's own package with flags 0, so no extra details are loaded. If the lookup
	 * throws, null is returned and the callers' field access fails.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pInfo = null;
		String pName = context.getPackageName();
		try {
			pInfo = context.getPackageManager().getPackageInfo(pName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return String 例如：G621-TL00-TL00
	 */
	public static String getMobileType() {

		String mType = Build.MODEL;
		// This check makes sure the result is never null.
		if (mType == null) {
			mType = "";
		}
		return mType;
	}

}
