/*
 * Drives the account screens under Robolectric against the test backend and checks what a user
 * would see: alerts, toasts, the next started activity, the shown fragment and the values left in
 * preferences and the local database. Small helpers open activities, find views by their text,
 * step through the slide menu and wait on loads that finish off the main thread. network replaces
 * the JVM-wide ProxySelector so a test can record every URL the app requests or make every request
 * fail, and directNetwork restores the default after each test. The profile tests register a media
 * store content provider first, then feed camera or gallery results back into the profile screen.
 */
package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.elladex.slidingsocial.activities.ForgetpasswordActivity;
import com.elladex.slidingsocial.activities.LoginActivity;
import com.elladex.slidingsocial.activities.RegistrationActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.fragments.AccountSettingsFragment;
import com.elladex.slidingsocial.fragments.DashboardFragment;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.PostFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;
import com.elladex.slidingsocial.fragments.viewprofilefragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The account jobs: log in, sign up, forgotten password, terms and privacy, the main menu, log out,
 * change password, and the profile with its photo.
 */
public class AccountTest extends AppTest {

	/**
	 * Builds an explicit intent for type on the test application, so the screen is opened directly
	 * rather than reached through other screens.
	 */
	private static Activity open(Class<? extends Activity> type) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The view showing this text, as a user finds a link on the screen. */
	private static View withText(View view, String text) {
		// Depth-first search. A TextView matches only when its whole text equals text, so "Create
		// account" would not match "Create account now". The first match in child order wins, and
		// null means no view shows the text.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// instanceof is tested on every pass, so a plain View ends the loop at once and is never
		// cast to ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(Activity activity, String text) {
		// withText gives null when nothing shows the text, so a missing link fails here with a
		// NullPointerException rather than an assertion message.
		withText(activity.getWindow().getDecorView(), text).performClick();
	}

	/** The JVM's own proxy selector: requests go straight to the backend. */
	static final ProxySelector DIRECT = ProxySelector.getDefault();

	/**
	 * DIRECT is read when the class loads, before any test replaces the selector. Because
	 * ProxySelector.setDefault is JVM-wide, restoring it after every test keeps one test's
	 * network(false) from failing the requests of the next.
	 */
	@After
	public void directNetwork() {
		ProxySelector.setDefault(DIRECT);
	}

	/**
	 * Until the test ends, the app's requests pass a proxy selector, which sees each URL as a proxy
	 * on the way would; returns those URLs. With up false, the network is down: no request gets
	 * through.
	 */
	static List<String> network(boolean up) {
		// A copy-on-write list, because select runs on whichever thread opens the connection while
		// the test reads the list on its own thread.
		List<String> urls = new CopyOnWriteArrayList<String>();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				urls.add(uri.toString());
				return Collections.singletonList(up ? Proxy.NO_PROXY
						: new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			// Nothing is done for a failed connect; the URL was already recorded in select.
			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		return urls;
	}

	private static void menu(SliderActivity main, int entry) {
		// The menu is asserted open before entry is tapped, so a menu that fails to open is
		// reported here and not as a tap on a hidden view.
		click(main, R.id.menu_Button);
		assertTrue(SliderActivity.sliding.isMenuShowing());
		click(main, entry);
	}

	@Test
	public void logInStoresProfileAndCatalogueAndOpensDashboard() throws Exception {
		String email = newAccount("secret1");
		SliderActivity main = signIn(email, "secret1");
		shownFragment(main, DashboardFragment.class);
		assertEquals("login", PreferenceManager.getLogin(main));
		assertEquals(email, PreferenceManager.getemail(main));
		assertEquals(backend("login?&email=" + email + "&password=secret1").getJSONObject("User Details")
				.getString("UserId"), userId());
		assertEquals(backend("network_list").getJSONArray("Networks").length(),
				new DBmethods(main).all_network_list().size());
	}

	@Test
	public void logInAlertsOnEmptyFieldsAndWrongPassword() throws Exception {
		String email = newAccount("secret1");
		Activity login = open(LoginActivity.class);
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_details), pressOk());
		type(login, R.id.edittext_login_username, email);
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_password), pressOk());
		type(login, R.id.edittext_login_username, "");
		type(login, R.id.edittext_login_password, "secret1");
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_username), pressOk());
		type(login, R.id.edittext_login_username, email);
		type(login, R.id.edittext_login_password, "wrong");
		click(login, R.id.button_signin);
		assertEquals("Invalid email or password", pressOk());
		network(false);
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_invalid), pressOk());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signUpRegistersAndReturnsToLogIn() throws Exception {
		Activity login = open(LoginActivity.class);
		tap(login, "Create account");
		Activity signup = followStart(login);
		EditText password = (EditText) signup.findViewById(R.id.edittext_password);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(signup, R.id.checkbox_show_hide_password);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(signup, R.id.checkbox_show_hide_password);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		// nanoTime gives a new address on each run, so registration cannot collide with an account
		// left by an earlier run.
		String email = "new." + System.nanoTime() + "@example.com";
		// Recording starts before registration and covers both the sign-up and the login request.
		List<String> urls = network(true);
		type(signup, R.id.edittext_username, email);
		type(signup, R.id.edittext_password, "secret1");
		click(signup, R.id.button_create_account);
		Activity back = followStart(signup);
		assertTrue(back instanceof LoginActivity);
		assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
		// The new account signs in there; its password travels in request bodies, never in a URL.
		type(back, R.id.edittext_login_username, email);
		type(back, R.id.edittext_login_password, "secret1");
		click(back, R.id.button_signin);
		assertTrue(followStart(back) instanceof SliderActivity);
		// This loop runs before the backend call below, whose own URL carries the password.
		for (String url : urls) {
			assertFalse(url, url.contains("secret1"));
		}
		// The registration URL is recorded without a query string, so its fields travelled in the
		// body.
		assertTrue(urls.contains(BACKEND + "registration"));
		assertEquals("Login Success", backend("login?&email=" + email + "&password=secret1").getString("Status"));
	}

	@Test
	public void signUpAlertsOnEmptyFieldsAndTakenEmail() throws Exception {
		String email = newAccount("secret1");
		Activity signup = open(RegistrationActivity.class);
		click(signup, R.id.button_create_account);
		assertEquals(signup.getString(R.string.enter_details), pressOk());
		type(signup, R.id.edittext_username, email);
		type(signup, R.id.edittext_password, "other1");
		click(signup, R.id.button_create_account);
		assertEquals("Email already exists", pressOk());
		network(false);
		click(signup, R.id.button_create_account);
		assertEquals(signup.getString(R.string.enter_invalid), pressOk());
		assertNull(shadowOf(signup).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordSendsDetailsAndReturnsToLogIn() throws Exception {
		String email = newAccount("secret1");
		Activity login = open(LoginActivity.class);
		click(login, R.id.textview_forgetpassword);
		Activity forget = followStart(login);
		type(forget, R.id.edittext_email, email);
		click(forget, R.id.button_forgetpassword);
		assertTrue(followStart(forget) instanceof LoginActivity);
		assertEquals("Your Login details has been sent to your Registered Email",
				ShadowToast.getTextOfLatestToast());

		// A domain with a subdomain, capitals, digits or a hyphen is a valid address too.
		String other = "ann." + System.nanoTime() + "@Mail-2.example.com";
		// The second address is registered straight through backend, with its password in the URL,
		// so the app's sign-up screen plays no part. Reaching LoginActivity afterwards shows that
		// the forgotten-password screen accepted the address.
		backend("registration?email=" + other + "&password=secret1");
		forget = open(ForgetpasswordActivity.class);
		type(forget, R.id.edittext_email, other);
		click(forget, R.id.button_forgetpassword);
		assertTrue(followStart(forget) instanceof LoginActivity);
	}

	@Test
	public void forgottenPasswordAlertsOnEmptyMalformedAndUnknownEmail() throws Exception {
		// Empty input, a string with no @ and an address no account uses each give a different
		// alert, and none of them leaves the screen.
		Activity forget = open(ForgetpasswordActivity.class);
		click(forget, R.id.button_forgetpassword);
		assertEquals(forget.getString(R.string.enter_email_details), pressOk());
		type(forget, R.id.edittext_email, "someone.example.com");
		click(forget, R.id.button_forgetpassword);
		assertEquals("Enter valid email", pressOk());
		type(forget, R.id.edittext_email, "nobody." + System.nanoTime() + "@example.com");
		click(forget, R.id.button_forgetpassword);
		assertEquals("Invalid Email", pressOk());
		assertNull(shadowOf(forget).getNextStartedActivity());
	}

	@Test
	public void signUpLinksOpenTermsAndPrivacyPages() throws Exception {
		Activity signup = open(RegistrationActivity.class);
		tap(signup, "Terms & Conditions");
		WebView page = (WebView) followStart(signup).findViewById(R.id.webveiw_htmlactivity);
		assertEquals(BACKEND + "terms_and_condition?&page=terms-conditions", shadowOf(page).getLastLoadedUrl());
		tap(signup, "Privacy Policy");
		page = (WebView) followStart(signup).findViewById(R.id.webveiw_htmlactivity);
		assertEquals(BACKEND + "terms_and_condition?&page=privacy-policy", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void menuOpensEachScreenAndCloses() throws Exception {
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		View bar = main.getActionBar().getCustomView();
		assertEquals("Dashboard", ((TextView) bar.findViewById(R.id.center_text)).getText().toString());
		assertTrue(bar.findViewById(R.id.menu_Button).isShown());
		click(main, R.id.menu_Button);
		assertTrue(SliderActivity.sliding.isMenuShowing());
		assertTrue(main.findViewById(R.id.drawer_profile_image).isShown());
		click(main, R.id.slider_publish_layout);
		assertFalse(SliderActivity.sliding.isMenuShowing());
		shownFragment(main, PostFragment.class);
		menu(main, R.id.slider_view_profile_layout);
		shownFragment(main, viewprofilefragment.class);
		menu(main, R.id.slider_account_settings_layout);
		shownFragment(main, AccountSettingsFragment.class);
		menu(main, R.id.slider_masterwall_layout);
		shownFragment(main, MasterwallFragment.class);
		menu(main, R.id.slider_addsocial_layout);
		shownFragment(main, SocialNetworksFragment.class);
		menu(main, R.id.slider_dashboard_layout);
		shownFragment(main, DashboardFragment.class);
		assertFalse(SliderActivity.sliding.isMenuShowing());
	}

	@Test
	public void logOutFromMenuOrDashboardClearsTheLogInAndReturnsToIt() throws Exception {
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		menu(main, R.id.slider_logout_layout);
		assertEquals("Are you sure want to log out?", alertMessage());
		pressOk();
		assertTrue(followStart(main) instanceof LoginActivity);
		assertEquals("", PreferenceManager.getLogin(main));
		assertEquals("", userId());
		assertEquals(0, new DBmethods(main).all_network_list().size());

		main = signedIn();
		shownFragment(main, DashboardFragment.class);
		click(main, R.id.logout_action);
		assertEquals("Are you sure want to logout?", alertMessage());
		pressOk();
		assertTrue(followStart(main) instanceof LoginActivity);
		assertEquals("", PreferenceManager.getLogin(main));
		assertEquals(0, new DBmethods(main).all_network_list().size());
		assertTrue(followStart(launchFromLauncher()) instanceof LoginActivity);
	}

	@Test
	public void changePasswordThenTheNewOneLogsIn() throws Exception {
		String email = newAccount("secret1");
		SliderActivity main = signIn(email, "secret1");
		shownFragment(main, DashboardFragment.class);
		menu(main, R.id.slider_account_settings_layout);
		shownFragment(main, AccountSettingsFragment.class);
		type(main, R.id.editText_current_password, "secret1");
		type(main, R.id.editText_new_password, "secret2");
		type(main, R.id.editText_confirm_password, "secret2");
		// Recording starts just before Save, so urls holds only the change request.
		List<String> urls = network(true);
		click(main, R.id.button_save);
		shownFragment(main, DashboardFragment.class);
		assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
		// The passwords travel in the request body, not in its URL.
		assertEquals(1, urls.size());
		// Checking for "secret" covers both the current and the new password.
		assertFalse(urls.get(0), urls.get(0).contains("secret"));
		signIn(email, "secret2");
	}

	@Test
	public void changePasswordAlertsOnEmptyFieldAndWrongCurrentPassword() throws Exception {
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		menu(main, R.id.slider_account_settings_layout);
		shownFragment(main, AccountSettingsFragment.class);
		type(main, R.id.editText_current_password, "secret1");
		type(main, R.id.editText_new_password, "secret2");
		click(main, R.id.button_save);
		assertEquals(main.getString(R.string.enter_password), pressOk());
		type(main, R.id.editText_current_password, "wrong1");
		type(main, R.id.editText_confirm_password, "secret2");
		click(main, R.id.button_save);
		assertEquals("Current password is incorrect", pressOk());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
				instanceof AccountSettingsFragment);
	}

	/**
	 * Every pixel is pure red, so whatever part of the picture ends up shown, its centre is red.
	 */
	private static Bitmap redPicture() {
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		return picture;
	}

	/**
	 * A null or non-bitmap drawable counts as not red. The centre pixel is tested with margins
	 * (red above 200, green and blue below 60) to allow for scaling and filtering.
	 */
	private static boolean red(Drawable drawable) {
		if (!(drawable instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
	}

	/** Opens View Profile from the menu and waits until its country and state lists have loaded. */
	private static void openProfile(SliderActivity main) {
		// The form is taken before the menu tap, so when the profile is reopened after an update
		// the wait passes only on a new fragment. A state spinner with at least one entry shows
		// the country and state lists have arrived.
		Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		menu(main, R.id.slider_view_profile_layout);
		waitFor("the profile form", () -> {
			Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			return form instanceof viewprofilefragment && form != before
					&& ((Spinner) form.getView().findViewById(R.id.spinner_state_list)).getCount() > 0;
		});
	}

	/** Taps the profile picture, picks the source (0 camera, 1 library) and hands in its result. */
	private static void choosePhoto(SliderActivity main, int source, Intent result) {
		click(main, R.id.imageview_profileimage);
		// Item 0 or 1 of the chooser dialog starts the camera or gallery for a result. Its own
		// request intent is answered with RESULT_OK and result, as if that app had returned, and
		// the wait ends when the profile image turns red.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(source);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		ImageView picture = (ImageView) main.findViewById(R.id.imageview_profileimage);
		waitFor("the chosen photo", () -> red(picture.getDrawable()));
	}

	/**
	 * Taps Update and, while the reply is on its way, collects garbage before each task of the main
	 * thread; returns the alert's message.
	 */
	private static String update(SliderActivity main) throws InterruptedException {
		click(main, R.id.button_update);
		// The loop polls for at most 20 seconds. Garbage is collected before each main-thread
		// task, so anything the pending reply needs but nothing holds strongly may be gone by the
		// time it is handled, and the update must still finish. The sleep gives the request thread
		// time to run. On timeout pressOk still runs and the caller's assertion on the message
		// fails.
		long end = System.currentTimeMillis() + 20000;
		while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && System.currentTimeMillis() < end) {
			System.gc();
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(10);
		}
		return pressOk();
	}

	@Test
	public void profileWhoseCountryListFailsStillFreesItsForm() throws Exception {
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		// The next country_list request fails. The form's progress dialog must still close, and
		// the country spinner must stay empty.
		BackendServer.failNext("country_list");
		menu(main, R.id.slider_view_profile_layout);
		shownFragment(main, viewprofilefragment.class);
		waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((Spinner) main.findViewById(R.id.spinner_country_list)).getCount());
	}

	@Test
	public void profileUpdateSendsFormAndGalleryPhotoAndShowsThem() throws Exception {
		Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		openProfile(main);
		Spinner states = (Spinner) main.findViewById(R.id.spinner_state_list);
		// Before any change the state list starts with Kerala. After country index 1 is picked,
		// the test waits for the list to start with California, and state index 1 is then the New
		// York the later assertions expect.
		assertEquals("Kerala", states.getItemAtPosition(0));
		((Spinner) main.findViewById(R.id.spinner_country_list)).setSelection(1);
		waitFor("the states of United States", () -> "California".equals(states.getItemAtPosition(0)));
		states.setSelection(1);
		type(main, R.id.edittext_firstname, "Ann");
		type(main, R.id.edittext_lastname, "Lee");
		// The gallery result is a media store URI whose DATA column points to a red PNG in the
		// app's files directory.
		File photo = new File(main.getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			redPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, photo.getPath());
		choosePhoto(main, 1, new Intent().setData(main.getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)));

		// After the update, preferences must hold the new first name, country and state.
		assertEquals("User Profile Updated Successfully", update(main));
		assertEquals("Ann", PreferenceManager.getfirstname(main));
		assertEquals("United States", PreferenceManager.getcounty(main));
		assertEquals("New York", PreferenceManager.getstate(main));

		// Reopening the profile must show the saved values. The state needs its own wait because
		// its list is filled after the country is selected, and the drawer avatar must turn red
		// too.
		openProfile(main);
		assertEquals("Lee", ((TextView) main.findViewById(R.id.edittext_lastname)).getText().toString());
		assertEquals("United States", ((Spinner) main.findViewById(R.id.spinner_country_list)).getSelectedItem());
		Spinner state = (Spinner) main.findViewById(R.id.spinner_state_list);
		waitFor("New York restored", () -> "New York".equals(state.getSelectedItem()));
		click(main, R.id.menu_Button);
		ImageView avatar = (ImageView) main.findViewById(R.id.drawer_profile_image);
		waitFor("the new avatar", () -> red(avatar.getDrawable()));
	}

	/** A media store that takes no new rows, as a full or write-protected storage. */
	public static class RefusingMediaStore extends DeviceMediaStore {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void profileUpdateSendsCameraPhoto() throws Exception {
		// The camera returns its photo as a bitmap in the "data" extra. With the refusing store
		// the picture stays as it was and the progress bar ends hidden. setupContentProvider is
		// then called again with the working store, and the camera photo must go through the
		// update and show in the drawer.
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		openProfile(main);
		// A photo the media store refuses leaves the picture as it was.
		click(main, R.id.imageview_profileimage);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", redPicture()));
		assertEquals(View.GONE, main.findViewById(R.id.progressbar_profileimage).getVisibility());
		assertFalse(red(((ImageView) main.findViewById(R.id.imageview_profileimage)).getDrawable()));

		Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
		choosePhoto(main, 0, new Intent().putExtra("data", redPicture()));
		assertEquals("User Profile Updated Successfully", update(main));
		click(main, R.id.menu_Button);
		ImageView avatar = (ImageView) main.findViewById(R.id.drawer_profile_image);
		waitFor("the new avatar", () -> red(avatar.getDrawable()));
	}
}
