/*
 * Stand-in for com.facebook.android.DialogError of the old Facebook Android SDK, written from this
 * app's callers (Facebook.DialogListener.onError receives it).
 */
package com.facebook.android;

/** An error of the login dialog itself (as opposed to one answered by the service). */
public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	/**
	 * The SDK's constructor also takes an error code and a failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
