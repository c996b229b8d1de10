/*
 * Wraps a payment SDK in static calls: init sets up Utils and Pay, pay passes a purchase to Pay
 * with one allowed at a time, and destroy releases Pay.
 */
package com.dalvorio.Utils;

import android.app.Activity;

public class Dalvorio {
	public static final int DALVORIO_CANCEL = 0;
	public static final int DALVORIO_SUCCESS = 1;
	public static final int DALVORIO_FAILED = 2;
	public static final int DALVORIO_NO_EXIST = 3;

	/**
	 * Set just before Pay.pay and cleared only in the wrapping callback, so a pay call that never
	 * reports back makes each later pay report DALVORIO_FAILED.
	 */
	private static boolean isPaying = false;

	/**
	 * 初始化支付
	 * 
	 * 
	 */
	public static void init(Activity activity) {
		Utils.init(activity, "cn", "DFPay", "");
		Pay.init("DFPay", true);
	}

	/**
	 * 开始支付
	 * 
	 * @param productName
	 *            产品名
	 * @param productPrice
	 *            产品价格
	 * @param listener
	 *            接口回调
	 */
	public static void pay(String productName, String productPrice,
			final DalvorioListener listener) {
		if (isPaying) {
			if (listener != null) {
				listener.onProcessFinish(DALVORIO_FAILED,
						"A payment is processing.");
			}
		} else {
			DalvorioListener tempListener = new DalvorioListener() {

				@Override
				public void onProcessFinish(int retCode, String retMsg) {
					// Cleared before forwarding, so the caller's listener can start another
					// payment.
					isPaying = false;
					if (listener != null) {
						listener.onProcessFinish(retCode, retMsg);
					}
				}
			};
			isPaying = true;
			Pay.pay(productName, productPrice, tempListener);
		}
	}

	/**
	 * 释放支付资源
	 * 
	 */
	public static void destroy() {
		Pay.destory();
	}
}
