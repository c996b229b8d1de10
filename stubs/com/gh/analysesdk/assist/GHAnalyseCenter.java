/*
 * Replacement for the analytics SDK's GHAnalyseCenter, which this project does not have. It writes
 * each event, with its fields, to the log under the tag "GHAnalyseCenter".
 */
package com.gh.analysesdk.assist;

import android.content.Context;
import android.util.Log;

import com.gh.analysesdk.assist.entity.PaymentEntity;

public class GHAnalyseCenter {
	private static GHAnalyseCenter instance = null;

	public static GHAnalyseCenter getInstance() {
		if (instance == null) {
			instance = new GHAnalyseCenter();
		}
		return instance;
	}

	public void activate(Context context) {
		Log.i("GHAnalyseCenter", "activate package=" + context.getPackageName());
	}

	public void pay(Context context, PaymentEntity entity) {
		Log.i("GHAnalyseCenter", "pay " + entity);
	}
}
