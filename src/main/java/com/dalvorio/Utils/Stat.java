/*
 * Sends analytics events to a tracking SDK: an activation event on request, and a purchase record
 * after each successful payment. init builds Stat's own copy of the DALVORIO_PAY_CODE table and
 * gets the SDK instance, which open_sdk and payStat both need. payDobilling posts the request to a
 * Handler, whose open_sdk acts only on the code "activate" and then reports status 1 to the game.
 * payStat runs directly on the caller's thread.
 */
package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gh.analysesdk.assist.GHAnalyseCenter;
import com.gh.analysesdk.assist.entity.PaymentEntity;

import java.util.HashMap;

public class Stat {
	/**
	 * Filled with the same parse as Pay.init: the key is the text before the first comma, and the
	 * value is the rest of the entry.
	 */
	private static HashMap<String,String> payCodeMap = null;
	public static void init(){
		Utils.textPrint("Utils.Stat.init()");

		String[] payCodeList = Utils.get_string_value("DALVORIO_PAY_CODE").split("_");
		payCodeMap = new HashMap<String,String>();
		for(int i=0; i < payCodeList.length ; i++){
			if(payCodeList[i].indexOf(",") != -1){
				String key = payCodeList[i].substring(0, payCodeList[i].indexOf(","));
				String value = payCodeList[i].substring(payCodeList[i].indexOf(",")+1);
				payCodeMap.put(key, value);
			}
		}

		center = GHAnalyseCenter.getInstance();
	}
	
	private static void start_sdk(){
		Utils.textPrint("Utils.Stat.start_sdk()");
	}
	
	private static void open_sdk(String str_code, String str_billing, String str_name, String str_price){
		Utils.textPrint("Utils.Stat.open_sdk()");
		// A code other than "activate" is ignored, and nothing is reported back to the game.
		if(str_code.equals("activate")){
			center.activate(Utils.main_context);
			Utils.callBackGame("1",str_code);
		}
	}
	
	public static void payDobilling(String str_pay, String str_code, String str_billing, String str_name, String str_price){
		Utils.textPrint("Utils.Stat.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		
		Message msg = mHandler.obtainMessage();
		msg.what = 101;
		Bundle bundle =new Bundle();
		bundle.putString("str_pay", str_pay);
		bundle.putString("str_billing", str_billing);
		bundle.putString("str_code", str_code);
		bundle.putString("str_name", str_name);
		bundle.putString("str_price", str_price);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public static void payStat(String orderId, String billing_index){
		Utils.textPrint("Utils.Stat.payStat("+billing_index+")");
		String entry = payCodeMap.get(billing_index);
		// Unknown codes are skipped; a known entry needs at least four fields, the fourth being
		// the price.
		if(entry != null){
			String[] payCode = entry.split(",");
			final PaymentEntity entity = new PaymentEntity();
			entity.setAccount(Utils.user_name);
			entity.setServerId("1");
			// The price is truncated to a whole number, e.g. "6.50" becomes 6.
			entity.setAmount((int)Float.parseFloat(payCode[3]));
			entity.setOrderId(orderId);
			entity.setPlayName(Utils.get_string_value("DF_GAME_NAME"));
			entity.setPayType("netbank");

			center.pay(Utils.main_context,entity);
		}

	}
	
	public static void resume(){
		
	}
	
	public static void pause(){

	}
	
	public static void destory(){

	}
	
	/**
	 * Bound to the Looper of the thread that first loads Stat, in the same way as Pay's Handler;
	 * payDobilling posts only what 101 here.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			String str_billing=msg.getData().getString("str_billing");
			String str_code=msg.getData().getString("str_code");
			String str_name=msg.getData().getString("str_name");
			String str_price=msg.getData().getString("str_price");
			switch (msg.what) {
				case 100:
					start_sdk();
					break;
				case 101:
					open_sdk(str_code,str_billing,str_name,str_price);
					break;
			}
			return false;}
    });

	private static GHAnalyseCenter center = null;
}
