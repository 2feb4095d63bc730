/*
 * Stand-in for com.facebook.android.FacebookError of the old Facebook Android SDK, written from
 * this app's callers (SocialNetworksFragment's listeners receive it).
 */
package com.facebook.android;

/** An error answered by the Facebook service. */
public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The SDK also carries an error type and code; this stub keeps only the message.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
