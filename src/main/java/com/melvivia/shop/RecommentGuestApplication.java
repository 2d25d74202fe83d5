/*
 * Application object that points the shared HttpRequest at the API base URL when the class loads,
 * starts JPush on create, and holds the signed-in user name in memory. Its static constants name
 * the preference keys that screens pass to getString and putString, plus version and download
 * values.
 */
package com.melvivia.shop;

import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class RecommentGuestApplication extends BaseApplication {
	public static final String KEY_FOR_MELVIVIA = "idexxkey";

	/**
	 * 启动页
	 */
	public static final String KEY_ISFIRST = "isfrist";
	/**
	 * 用户名
	 */
	public static final String KEY_USERNAME = "username";

	/**
	 *  是否保存密码
	 */
	public static final String KEY_IS_SAVE_PASS = "is_save_pass";

	/**
	 * 存储地址信息(省市区) json数组字符串
	 */
	public static final String KEY_LOCATION_JSON_STRING = "key_location_json_string";
	public static int DBVersion=1;
	public static String AppVersion="1.0.5";
	
	/**更新地址
	 * 
	 * */
	public static String ApkUrl = "http://www.shop.example/APK/app.apk";
	public static String Domain="http://www.shop.example/";

	private String mUserName = "";

	static {
		// Set in a static initializer, so the base URL is in place as soon as the class loads,
		// before onCreate runs.
		HttpRequest.BASE_URL = "http://www.shop.example/api/";
	}

	public void clearUserInfo() {
		mUserName = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// 初始化 JPush
		JPushInterface.init(getApplicationContext());
	}

	public String getUserName(BaseRecommendActivity baseActivity) {
		// Both null, as left by clearUserInfo, and an empty name come back as an empty string, so
		// callers never receive null.
		if (TextUtils.isEmpty(mUserName)) {
			return "";
		} else {
			return mUserName;
		}
	}

	public void setUserName(String username) {
		mUserName = username;
	}

}
