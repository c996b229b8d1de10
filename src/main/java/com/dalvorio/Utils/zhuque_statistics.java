/*
 * Only writes the four item fields held in Utils to the debug log, under the tag Dalvorio.
 */
package com.dalvorio.Utils;

/**
 * Reports a paid item, as Pay.open_sdk stored it in Utils.
 */
public class zhuque_statistics {
	public static void pay(){
		Utils.textPrint("zhuque_statistics.pay("+Utils.pay_code+","+Utils.pay_billing+","+Utils.pay_item_name+","+Utils.pay_item_price+")");
	}
}
