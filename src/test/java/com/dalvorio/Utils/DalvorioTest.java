/*
 * Robolectric tests drive Dalvorio.init and Dalvorio.pay with a listener that records each result
 * as its code and message, and they idle the main looper after each call so that posted work runs.
 * Billing comes either from the GHSMSCenter stub, which always answers unpaid, or from PaidCenter.
 * PaidCenter is put into Pay's private static sdk by reflection, and the test fires its kept
 * callback by hand. Outcomes are read from the recorded results, from Utils fields, and from the
 * log lines that the stub SDKs and Utils.textPrint write.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.dalvorio.xszrdfsdk.R;
import com.gh.mpaysdk.assist.GHSMSCenter;
import com.gh.mpaysdk.assist.callback.IPayCallback;
import com.gh.mpaysdk.assist.entity.PaymentEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DalvorioTest {
	static {
		// The game's native library (stubs/native/game.c), loaded as a game loads it.
		System.loadLibrary("game");
	}

	private final List<String> results = new ArrayList<String>();
	private final DalvorioListener listener = new DalvorioListener() {
		@Override
		public void onProcessFinish(int retCode, String retMsg) {
			results.add(retCode + " " + retMsg);
		}
	};
	private Activity activity;

	/** Test-only billing answer: keeps the callback, so that the test can answer it as paid. */
	static class PaidCenter extends GHSMSCenter {
		/**
		 * Holds only the latest callback, because a later cashier call replaces it.
		 */
		IPayCallback pending;

		@Override
		public void cashier(Activity activity, PaymentEntity payment, IPayCallback callback) {
			pending = callback;
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before Dalvorio.init so that Utils.device_id reads device-7.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		// enablePay is static and outlives a test, so each test starts with it switched on.
		Utils.enablePay = true;
		Dalvorio.init(activity);
	}

	private void pay(String code) {
		Dalvorio.pay(code, "", listener);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PaidCenter paidCenter() throws Exception {
		PaidCenter center = new PaidCenter();
		// The field is private, so reflection replaces it, and every later cashier call in the
		// test goes to center.
		Field sdk = Pay.class.getDeclaredField("sdk");
		sdk.setAccessible(true);
		sdk.set(null, center);
		return center;
	}

	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/** Pay.init reads its table from a context whose DALVORIO_PAY_CODE is table. */
	private void useTable(final String table) {
		final Resources res = activity.getResources();
		// Context.getString calls getResources().getString, so this override reaches
		// get_string_value, while getIdentifier still resolves through the real resources and
		// yields R.string.dalvorio_pay_code.
		Utils.main_context = new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.dalvorio_pay_code ? table : super.getString(id);
					}
				};
			}
		};
		// Pay is initialized again so that it reads the replaced table.
		Pay.init("DFPay", true);
		Stat.init();
	}

	@Test
	public void initStoresTheGameAndStartsBilling() {
		assertEquals(activity, Utils.main_activity);
		assertEquals(activity, Utils.main_context);
		assertEquals("device-7", Utils.device_id);
		assertEquals("DFPay", Utils.pay_type);
		assertTrue(log("GHSMSCenter"), log("GHSMSCenter").contains("init appId=1001 other=dalvorio"));
	}

	@Test
	public void unpaidItemFails() {
		pay("1");
		assertEquals(Arrays.asList("2 1"), results);
	}

	@Test
	public void paidItemIsReportedThenSucceeds() throws Exception {
		PaidCenter center = paidCenter();
		pay("2");
		center.pending.success();
		assertEquals(Arrays.asList("1 2"), results);
		String event = log("GHAnalyseCenter");
		// The analytics amount is an int, so the item price 12.50 is logged as 12.
		assertTrue(event, event.contains("pay account=null serverId=1 amount=12 orderId=DFY"));
		assertTrue(event, event.contains("playName=Dalvorio payType=netbank"));
		assertTrue(log("Dalvorio").contains("zhuque_statistics.pay(0002,B002,Gem Pack,12.50)"));
	}

	@Test
	public void unknownCodeAndDisabledPayFail() {
		pay("9");
		Utils.enablePay = false;
		pay("1");
		assertEquals(Arrays.asList("2 9", "2 1"), results);
	}

	@Test
	public void secondPaymentIsRefusedWhileOneIsProcessingAndAcceptedAfter() throws Exception {
		PaidCenter center = paidCenter();
		pay("1");
		pay("2");
		center.pending.success();
		pay("2");
		center.pending.fail("no");
		// Item 1 waits in pending, so item 2 is refused with a message. Success then gives 1 1,
		// after which item 2 is accepted and its fail gives 2 2.
		assertEquals(Arrays.asList("2 A payment is processing.", "1 1", "2 2"), results);
	}

	@Test
	public void payCodeTableRules() throws Exception {
		// An entry without a comma is skipped, a repeated key keeps its last value, and an entry
		// needs four fields after its key.
		useTable("x_1,A,B,Gold,6_1,C,D,Gem,2.5_3,E,F,Short");
		PaidCenter center = paidCenter();
		pay("x");
		pay("3");
		pay("1");
		center.pending.success();
		// Split on underscores, the table gives x (no comma, so skipped), 1 twice (the second,
		// code C at price 2.5, wins) and 3 with only three fields. So x and 3 fail and 1 succeeds.
		assertEquals(Arrays.asList("2 x", "2 3", "1 1"), results);
		assertEquals("C", Utils.pay_code);
		// The price 2.5 is logged as 2, and the trailing space keeps a longer number such as 25
		// from matching.
		assertTrue(log("GHAnalyseCenter").contains("amount=2 "));
	}

	@Test
	public void gameCommandsAreNeverBilled() {
		for (String command : new String[] { "exit", "more", "music", "exitok" }) {
			pay(command);
		}
		// Each command answers code 3 with itself as the message, and no billing result follows.
		assertEquals(Arrays.asList("3 exit", "3 more", "3 music", "3 exitok"), results);
	}

	@Test
	public void destroyAfterAPayment() {
		pay("more");
		Dalvorio.destroy();
		// destroy adds no result to the one already recorded.
		assertEquals(Arrays.asList("3 more"), results);
	}

	@Test
	public void resultKeepsItsPaymentsCodeWhenAnotherRequestComesFirst() throws Exception {
		PaidCenter center = paidCenter();
		pay("1");
		// A second request arrives while item 1 is still pending. Its result comes first, yet the
		// later success still reports item 1, at amount 6.
		Pay.payDobilling("Pay", "more", "", "", "");
		idle();
		center.pending.success();
		assertEquals(Arrays.asList("3 more", "1 1"), results);
		assertTrue(log("GHAnalyseCenter").contains("amount=6 "));
	}

	@Test
	public void activationReachesAnalyticsAndTheGame() {
		// The activation goes straight to Stat, and the stub logs it with the package name.
		Stat.payDobilling("Stat", "activate", "", "", "");
		idle();
		assertTrue(log("GHAnalyseCenter").contains("activate package=com.dalvorio.xszrdfsdk"));
	}

	@Test
	public void nativeGameGetsResultsInsteadOfTheListener() {
		pay("more");
		// With false, results go to Utils.callBackGame in the loaded native library, so the
		// listener receives nothing more after this.
		Pay.init("DFPay", false);
		Pay.payDobilling("Pay", "1", "", "", "");
		Pay.payDobilling("Pay", "exit", "", "", "");
		idle();
		assertEquals(Arrays.asList("3 more"), results);
	}
}
