/*
 * Stand-in for com.facebook.android.AsyncFacebookRunner of the old Facebook Android SDK, written
 * from this app's callers (SocialNetworksFragment): runs requests against the stand-in service of
 * Facebook.java on a new thread each, with no network.
 */
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Runs Facebook requests off the calling thread and reports to a RequestListener. */
public class AsyncFacebookRunner {

	/** Told, on the request's own thread, how a request ended. */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * Asks for a graph path. Only "me" is known: with a valid session it answers the stand-in
	 * account's profile JSON (id, first_name, last_name, email); without one, or for another
	 * path, it reports onFacebookError. The listener is called on a new thread.
	 */
	public void request(final String graphPath, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike the SDK, no request goes over the network. Only "me" is answered, and a
				// missing or expired token is caught by a local check rather than by the service.
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError(
							"An active access token must be used to query information"), null);
				} else if ("me".equals(graphPath)) {
					listener.onComplete(Facebook.standInProfileJson(), null);
				} else {
					listener.onFacebookError(new FacebookError("Unknown path: " + graphPath), null);
				}
			}
		}, "AsyncFacebookRunner request").start();
	}

	/** Signs out on a new thread, then reports onComplete("true"). */
	public void logout(final Context context, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				facebook.logout(context);
				listener.onComplete("true", null);
			}
		}, "AsyncFacebookRunner logout").start();
	}
}
