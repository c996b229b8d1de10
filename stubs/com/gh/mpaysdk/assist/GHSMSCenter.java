/*
 * Stand-in for the billing SDK's GHSMSCenter, which this project does not have. It bills nothing:
 * every cashier call answers unpaid through IPayCallback.fail.
 */
package com.gh.mpaysdk.assist;

import android.app.Activity;
import android.util.Log;

import com.gh.mpaysdk.assist.callback.IPayCallback;
import com.gh.mpaysdk.assist.entity.PaymentEntity;

public class GHSMSCenter {
	private static GHSMSCenter instance = null;

	public static GHSMSCenter getInstance() {
		if (instance == null) {
			instance = new GHSMSCenter();
		}
		return instance;
	}

	public void init(Activity activity, String appId, String other) {
		Log.d("GHSMSCenter", "init appId=" + appId + " other=" + other);
	}

	public void cashier(Activity activity, PaymentEntity payment, IPayCallback callback) {
		callback.fail("unpaid: billing stand-in");
	}
}
