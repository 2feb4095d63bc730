/*
 * Stand-in for com.facebook.Session of the Facebook Android SDK, written from this app's callers:
 * SocialNetworksFragment only declares fields of type Session and Session.StatusCallback and never
 * uses them, so only the two types are provided.
 */
package com.facebook;

/** A Facebook login session; the app only declares fields of this type. */
public class Session {

	/** Callback for session state changes; the app only declares a field of this type. */
	public interface StatusCallback {
	}
}
