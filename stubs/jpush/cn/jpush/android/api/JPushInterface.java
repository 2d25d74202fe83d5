/*
 * Stand-in for the JPush push-notification SDK, which no package registry serves. It holds only the
 * two calls the app makes and receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
