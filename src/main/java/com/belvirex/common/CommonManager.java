/*
 * Keeps app-wide static state and feature checks. init stores the package name as sAppId and
 * passes the Application to AppUtil, NetworkUtil and PathConfig. The checks below then read that
 * package name, the default locale and static flags. sAppId is read by PathConfig.init, so init
 * must set it first.
 */
package com.belvirex.common;

import android.app.Application;

import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;

import java.util.Locale;

public class CommonManager {

	public static String sAppId;
	public static boolean sIsOpenCloudStorage = true;

	public static void init(Application app) {
		sAppId = app.getPackageName();
		AppUtil.init(app);
		NetworkUtil.init(app);
		// PathConfig builds its folder paths from sAppId, so this call has to stay after sAppId is
		// set.
		PathConfig.init(app, sAppId);
	}

	public static String sAdId;

	public static void initAd(String platerformId) {
		sAdId = platerformId;
	}

	/**
	 * Gives the same answer as isOpenCloudStorage(): false when that is false, true otherwise.
	 */
	public static boolean isDefaultShowCloudStorage(String deviceId){
		if (!CommonManager.isOpenCloudStorage()) return false;
		return true;
	}

	/** Whether the given package name is the Lenovo build's. */
	public static boolean isLenovoApp(String packageName){
		// The match is exact and case-sensitive, so a package name with any suffix added does not
		// count.
		return PlatformConstant.PKG_NAME_LENOVO.equals(packageName);
	}

	public static boolean isLenovoApp(){
		// Does the same comparison as isLenovoApp(String), using the running app's package name as
		// given by AppUtil.
		if(PlatformConstant.PKG_NAME_LENOVO.equals(AppUtil.getApplication().getPackageName())){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 中文环境打开 云存储tab，其他语言不打开云存储tab。
	 */
	public static boolean isOpenCloudStorage(){
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// Both conditions must hold. Clearing sIsOpenCloudStorage turns the tab off in every
		// locale. With the flag set, a default locale of zh-TW gives language "zh" and so true,
		// while "en" gives false.
		return sIsOpenCloudStorage && "zh".equalsIgnoreCase(language);
	}

	/** Whether the phone's language is Chinese. */
	public static boolean isZh() {
		return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
	}

	/** The older form of the bit-rate switch: the app's function switch decides, whatever the package. */
	public static boolean isShowBitRate(String packageName) {
		return ControlFunctionsHelp.isShowBitRate();
	}

	public static boolean isOppoPush = false;
	public static boolean isMessageClick = false;

	public static boolean isPeelALiLogin = true;
}
