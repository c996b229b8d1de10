/*
 * Keeps the library's static state: the game's activity, its device id, a switch for paying, and
 * the fields of the item being paid, which the pay path writes and zhuque_statistics reads.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * State shared by Pay and Stat, and the links to the game: its activity and, for a game that is
 * not Java, its native library.
 */
public class Utils {
	public static Activity main_activity = null;
	public static Context main_context = null;
	public static String device_id = null;
	public static String user_name = null;
	public static boolean enablePay = true;

	public static String pay_type = null;
	public static String pay_code = null;
	public static String pay_billing = null;
	public static String pay_item_name = null;
	public static String pay_item_price = null;

	/**
	 * Must run first, because get_string_value and Stat.init, called last here, rely on
	 * main_context being set.
	 */
	public static void init(Activity activity, String area, String sdkName, String param){
		main_activity = activity;
		main_context = activity;
		device_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Stat.init();
	}

	public static void textPrint(String str){
		Log.d("Dalvorio", str);
	}

	/**
	 * Reads the string resource named name in lower case: DALVORIO_PAY_CODE reads dalvorio_pay_code.
	 */
	public static String get_string_value(String name){
		// getIdentifier gives 0 for a name that does not exist, and getString(0) then throws
		// Resources.NotFoundException, so every name read here must exist as a string resource.
		int id = main_context.getResources().getIdentifier(name.toLowerCase(), "string", main_context.getPackageName());
		return main_context.getString(id);
	}

	/**
	 * Hands a result to a game that is not Java. The game's native library implements it.
	 */
	public static native void callBackGame(String status, String billing_index);
}
