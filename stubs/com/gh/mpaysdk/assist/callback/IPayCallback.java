/*
 * Stand-in for the billing SDK's payment callback.
 */
package com.gh.mpaysdk.assist.callback;

public interface IPayCallback {
	void success(Object... args);

	void fail(String message);
}
