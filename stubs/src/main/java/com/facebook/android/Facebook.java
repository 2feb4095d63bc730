/*
 * Stand-in for com.facebook.android.Facebook of the old Facebook Android SDK, written from this
 * app's callers (SocialNetworksFragment; SliderActivity, DashboardFragment and viewprofilefragment
 * only declare fields of this type). It plays the sign-in service locally, with no network:
 * authorize() grants a fresh random token for a stand-in account, which AsyncFacebookRunner's
 * "me" request then describes. Tests may change the stand-in account with setStandInAccount.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/** One app's connection to the (stand-in) Facebook sign-in service, holding its access token. */
public class Facebook {

	/** Told how the login dialog ended. */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** How long a granted token lasts. */
	private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final char[] TOKEN_CHARS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	private static final String DEFAULT_ID = "100001";
	private static final String DEFAULT_FIRST_NAME = "Sam";
	private static final String DEFAULT_LAST_NAME = "Rivera";
	private static final String DEFAULT_EMAIL = "sam.rivera@example.com";

	private static volatile String[] standInAccount =
			{ DEFAULT_ID, DEFAULT_FIRST_NAME, DEFAULT_LAST_NAME, DEFAULT_EMAIL };

	private volatile String accessToken;
	private volatile long accessExpires;

	/** The app id names the app to the real service; the stand-in needs none. */
	public Facebook(String appId) {
	}

	/** Replaces the account that every later sign-in and "me" request stands for. */
	public static void setStandInAccount(String id, String firstName, String lastName, String email) {
		standInAccount = new String[] { id, firstName, lastName, email };
	}

	/** The stand-in account's profile as the "me" request answers it. */
	static String standInProfileJson() {
		String[] account = standInAccount;
		try {
			JSONObject profile = new JSONObject();
			profile.put("id", account[0]);
			profile.put("first_name", account[1]);
			profile.put("last_name", account[2]);
			profile.put("email", account[3]);
			return profile.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Signs the stand-in account in: like the login dialog finishing, it grants a new random
	 * token and then, on the main thread, calls listener.onComplete with "access_token" and
	 * "expires_in" (seconds). May be called from any thread.
	 */
	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		// Unlike the SDK, which opens a login dialog or the Facebook app, this stub grants a token
		// at once. It ignores the activity and the permissions.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = newToken();
				accessToken = token;
				accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
				Bundle values = new Bundle();
				values.putString("access_token", token);
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_MS / 1000));
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in login never goes through an activity result, so there is nothing to pass on. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		this.accessToken = token;
	}

	/** Expiry time in milliseconds since the epoch; 0 when unknown (never expires). */
	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long timeInMillis) {
		this.accessExpires = timeInMillis;
	}

	/** A token is held and it has not expired. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** Signs out: forgets the token and its expiry. */
	public void logout(Context context) {
		// The SDK's logout also clears the login cookies and asks the service to expire the
		// session. This stub only forgets the token locally.
		accessToken = null;
		accessExpires = 0;
	}

	private static String newToken() {
		StringBuilder sb = new StringBuilder(40);
		for (int i = 0; i < 40; i++) {
			sb.append(TOKEN_CHARS[RANDOM.nextInt(TOKEN_CHARS.length)]);
		}
		return sb.toString();
	}
}
