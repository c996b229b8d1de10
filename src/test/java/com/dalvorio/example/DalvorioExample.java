/*
 * Plays one scripted session: init, a pay request for items 1 and 2 and the command more, an
 * activation sent through Stat, and then destroy, printing each listener result to standard
 * output.
 */
package com.dalvorio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalvorio.Utils.Dalvorio;
import com.dalvorio.Utils.DalvorioListener;
import com.dalvorio.Utils.Stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game that plays the library under Robolectric: mvn -q test -Dtest=DalvorioExample
 */
@RunWith(RobolectricTestRunner.class)
public class DalvorioExample {
	static {
		// The game's native library, which receives the results that Utils.callBackGame hands on.
		System.loadLibrary("game");
	}

	@Test
	public void play() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dalvorio.init(activity);
		DalvorioListener listener = new DalvorioListener() {
			@Override
			public void onProcessFinish(int retCode, String retMsg) {
				System.out.println("onProcessFinish " + retCode + " " + retMsg);
			}
		};
		for (String code : new String[] { "1", "2", "more" }) {
			Dalvorio.pay(code, "", listener);
			// Idling runs whatever the request posted to the main looper before the next request
			// starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Stat.payDobilling("Stat", "activate", "", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		// destroy ends the session only after every result has arrived.
		Dalvorio.destroy();
	}
}
