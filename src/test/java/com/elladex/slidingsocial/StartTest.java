package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elladex.slidingsocial.activities.LoginActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.activities.SplashscreenActivity;

import org.junit.Test;

/**
 * The app's start, as the README runs it: the launcher entry, the splash, then the log-in screen;
 * with -Dstart.email and -Dstart.password it signs in and ends on the dashboard. Each screen
 * reached is saved under target/screens.
 */
public class StartTest extends AppTest {

	@Test
	public void startEndsOnLogInScreen() throws Exception {
		// The launcher entry must open the splash first.
		Activity splash = launchFromLauncher();
		assertTrue(splash instanceof SplashscreenActivity);
		screenshot(splash, "1-splash");

		// The log-in screen is the activity the splash started, not one opened by the test.
		Activity login = followStart(splash);
		assertTrue(login instanceof LoginActivity);
		assertEquals(View.VISIBLE, login.findViewById(R.id.edittext_login_username).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.edittext_login_password).getVisibility());
		assertTrue(login.findViewById(R.id.button_signin).isShown());
		screenshot(login, "2-login");

		// Signing in runs only when -Dstart.email is set; the password defaults to empty.
		String email = System.getProperty("start.email");
		if (email != null) {
			type(login, R.id.edittext_login_username, email);
			type(login, R.id.edittext_login_password, System.getProperty("start.password", ""));
			click(login, R.id.button_signin);
			Activity main = followStart(login);
			assertTrue(main instanceof SliderActivity);
			screenshot(main, "3-dashboard");
		}
	}
}
