/*
 * Routes game requests for payments and menu actions through a Handler to an SMS payment SDK, and
 * reports each outcome back to the game. init parses the DALVORIO_PAY_CODE table into payCodeMap
 * and sets up the SDK. payDobilling then posts a message whose what code picks the action, and the
 * Handler runs open_sdk or one of the menu stubs on its Looper thread. open_sdk looks up the fee
 * id, billing, name and price for the code and starts the cashier, whose callbacks record the
 * purchase through Stat and report status 1 or 2. Every result passes through onBackGame, which
 * picks the Java listener or Utils.callBackGame according to the flag given to init.
 */
package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gh.mpaysdk.assist.GHSMSCenter;
import com.gh.mpaysdk.assist.callback.IPayCallback;
import com.gh.mpaysdk.assist.entity.PaymentEntity;

import java.io.InputStream;
import java.util.HashMap;

public class Pay {
	/**
	 * Code from the latest payDobilling call; the early failure paths and the menu handlers report
	 * this value, while the cashier callbacks use the code they captured.
	 */
	public static String curSerialNum = null;
	/**
	 * Maps each pay code to the comma-separated rest of its entry; init fills it and open_sdk
	 * reads it, so init must run first.
	 */
	private static HashMap<String,String> payCodeMap = null;
	private static DalvorioListener listener = null;
	private static boolean isJava = false;

	public static void init(String sdkName,  boolean isJ){
		Utils.textPrint("Utils.Pay.init()");

		Utils.pay_type = sdkName;
		isJava = isJ;

		// Entries are separated by '_' and each splits at its first comma, e.g.
		// "gem,F1,B1,Gem,6.00" gives key "gem" and value "F1,B1,Gem,6.00"; entries without a comma
		// are skipped, and a repeated key keeps its last value.
		String[] payCodeList = Utils.get_string_value("DALVORIO_PAY_CODE").split("_");
		payCodeMap = new HashMap<String,String>();
		for(int i=0; i < payCodeList.length ; i++){
			if(payCodeList[i].indexOf(",") != -1){
				String key = payCodeList[i].substring(0, payCodeList[i].indexOf(","));
				String value = payCodeList[i].substring(payCodeList[i].indexOf(",")+1);
				payCodeMap.put(key, value);
			}
		}

		sdk = GHSMSCenter.getInstance();
		sdk.init(Utils.main_activity, Utils.get_string_value("DALVORIO_APP_ID"), Utils.get_string_value("DALVORIO_OTHER1"));
	}

	private static void start_sdk(){
		Utils.textPrint("Utils.Pay.start_sdk()");
	}

	private static void open_sdk(final String str_code, String str_billing, String str_name, String str_price){
		Utils.textPrint("Utils.Pay.open_sdk()");

		// With payments turned off, each purchase is reported as failed at once.
		if(!Utils.enablePay) {
			onBackGame("2",curSerialNum);
			return;
		}

        String entry = payCodeMap.get(str_code);
        if (entry == null) {
			onBackGame("2", curSerialNum);
        } else {
            String[] payCode = entry.split(",");
            // The entry needs four fields in the order fee id, billing, item name, price; fewer
            // fields report failure.
            if (payCode.length < 4) {
				onBackGame("2", curSerialNum);
            } else {
                Utils.pay_code = payCode[0];
                Utils.pay_billing = payCode[1];
                Utils.pay_item_name = payCode[2];
                Utils.pay_item_price = payCode[3];
                // Order number built from the clock in milliseconds, so two requests in the same
                // millisecond get the same number.
                final String orderId = "DFY" + System.currentTimeMillis();
                // Keeps the text between the first '=' and the following CRLF, e.g. "k=abc\r\nx"
                // gives "abc".
                String[] result = readTxtFromAssets("pub_string.txt").split("=");
                String pubValue = result[1].split("\r\n")[0];

                StringBuffer data = new StringBuffer();
                //格式  值@设备号
                data.append(pubValue).append("@").append(Utils.device_id);

                PaymentEntity payment = new PaymentEntity();
                payment.setServerId("1");
                payment.setCompanyName("1");
                payment.setProductDescription("1");
                payment.setGameName(Utils.get_string_value("DF_GAME_NAME"));
                payment.setProductName(payCode[2]);
                payment.setCurrentPrice(payCode[3]);
                payment.setFeeId(payCode[0]);
                payment.setExOrderNo(orderId);
                payment.setPrivateStr(data.toString());

                // The callbacks report str_code, so an answer that comes after a later request
                // still names its own payment.
                sdk.cashier(Utils.main_activity, payment, new IPayCallback() {
                    @Override
                    public void success(Object... args) {
                        Utils.textPrint("Pay success!!!!");
                        // Stat.payStat reads Stat's own copy of the pay code table, so Stat.init
                        // must have run before a payment succeeds.
                        Stat.payStat(orderId, str_code);
                        zhuque_statistics.pay();
                        onBackGame("1",str_code);
                    }

                    @Override
                    public void fail(String message) {
                        Utils.textPrint("Pay failed!!!!");
                        onBackGame("2",str_code);
                    }
                });
            }
        }
	}

	public static void payDobilling(String str_pay, String str_code, String str_billing, String str_name, String str_price){
		Utils.textPrint("Utils.Pay.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		// Set before dispatch because the stubs and failure paths run later on the Handler thread
		// and report this code.
		curSerialNum = str_code;

		// The four menu codes carry no bundle and each ends with status 3; any other code is
		// treated as a purchase and sent with what 8101.
		if(str_code.equals("exit")){
			Message msg = mHandler.obtainMessage();
			msg.what = 8102;
			mHandler.sendMessage(msg);
		}else if(str_code.equals("more")){
			Message msg = mHandler.obtainMessage();
			msg.what = 8103;
			mHandler.sendMessage(msg);
		}else if(str_code.equals("music")){
			Message msg = mHandler.obtainMessage();
			msg.what = 8104;
			mHandler.sendMessage(msg);
		}else if(str_code.equals("exitok")){
			Message msg = mHandler.obtainMessage();
			msg.what = 8105;
			mHandler.sendMessage(msg);
		}else{
			Message msg = mHandler.obtainMessage();
			msg.what = 8101;
			Bundle bundle =new Bundle();
			bundle.putString("str_pay", str_pay);
			bundle.putString("str_billing", str_billing);
			bundle.putString("str_code", str_code);
			bundle.putString("str_name", str_name);
			bundle.putString("str_price", str_price);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	private static void exit_sdk(){
		onBackGame("3",curSerialNum);
	}
	
	private static void more_sdk(){
		onBackGame("3",curSerialNum);
	}
	
	private static void music_sdk(){
		onBackGame("3",curSerialNum);
	}
	
	private static void exitok_sdk(){
		onBackGame("3",curSerialNum);
	}
	
	public static void resume(){

	}
	
	public static void destory(){

	}

	/**
	 * status is "1" for success, "2" for failure or "3" for the menu codes; in Java mode it is
	 * parsed to an int, and listener must already have been set by pay.
	 */
	private static void onBackGame(String status, String billing_index) {
		if (isJava) {
			listener.onProcessFinish(Integer.parseInt(status), billing_index);
		} else {
			Utils.callBackGame(status, billing_index);
		}
	}

	/**
	 * Built without an explicit Looper, so it binds to the thread that first loads Pay, and that
	 * thread must have a Looper; returning false also lets the Handler's own handleMessage run.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() { 
		public boolean handleMessage(Message msg) {
			String str_billing=msg.getData().getString("str_billing");
			String str_code=msg.getData().getString("str_code");
			String str_name=msg.getData().getString("str_name");
			String str_price=msg.getData().getString("str_price");
			Utils.textPrint("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH:"+msg.what);
			switch (msg.what) {
				case 8100:
					start_sdk();
					break;
				case 8101:
					open_sdk(str_code,str_billing,str_name,str_price);
					break;
				case 8102:
					exit_sdk();
					break;
				case 8103:
					more_sdk();
					break;
				case 8104:
					music_sdk();
					break;
				case 8105:
					exitok_sdk();
					break;
			}
			return false;}
	 });

	/**
	 * The price comes from the DALVORIO_PAY_CODE entry for identifier.
	 */
	public static void pay(String identifier, String productPrice, DalvorioListener l){
		// onBackGame sends results to this listener when init was given true; billing, name and
		// price go in empty because open_sdk takes them from the table.
		listener = l;
		payDobilling("Pay", identifier, "", "", "");
	}
	/**
	 * 读取txt文件的内容
	 * @param fileName想要读取的文件对象
	 * @return 返回文件内容
	 */
	private static String readTxtFromAssets(String fileName){
		String text = null;
		try {
			// Reads the whole asset in one call sized by available() and decodes it with the
			// platform charset; any exception leaves text null.
			InputStream is = Utils.main_context.getAssets().open(fileName);
			byte[]  buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			text = new String(buffer);
		} catch (Exception e) {
		}
		return text;

	}

	private static GHSMSCenter sdk= null;
}
