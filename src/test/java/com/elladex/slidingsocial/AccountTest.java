package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs: log in, sign up, forgotten password, terms and privacy, the main menu, log out,
 * change password, and the profile with its photo.
 */
public class AccountTest extends AppTest {

	/** A spinner's selection reaches its listener once, through layout, as on a device. */
	@BeforeClass
	public static void realSpinnerSelection() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void shadowSpinnerSelection() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	private static Activity open(Class<? extends Activity> type) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The alert that ends a server call, once its progress dialog has gone. */
	private static String reply() {
		waitFor("the reply", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		String message = alertMessage();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	/** The view showing this text, as a user finds a link on the screen. */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(Activity activity, String text) {
		withText(activity.getWindow().getDecorView(), text).performClick();
	}

	private static void answerYes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void menu(SliderActivity main, int entry) {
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
		assertEquals(login.getString(R.string.enter_details), reply());
		type(login, R.id.edittext_login_username, email);
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_password), reply());
		type(login, R.id.edittext_login_username, "");
		type(login, R.id.edittext_login_password, "secret1");
		click(login, R.id.button_signin);
		assertEquals(login.getString(R.string.enter_username), reply());
		type(login, R.id.edittext_login_username, email);
		type(login, R.id.edittext_login_password, "wrong");
		click(login, R.id.button_signin);
		assertEquals("Invalid email or password", reply());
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

		String email = "new." + System.nanoTime() + "@example.com";
		type(signup, R.id.edittext_username, email);
		type(signup, R.id.edittext_password, "secret1");
		click(signup, R.id.button_create_account);
		assertTrue(followStart(signup) instanceof LoginActivity);
		assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("Login Success", backend("login?&email=" + email + "&password=secret1").getString("Status"));
	}

	@Test
	public void signUpAlertsOnEmptyFieldsAndTakenEmail() throws Exception {
		String email = newAccount("secret1");
		Activity signup = open(RegistrationActivity.class);
		click(signup, R.id.button_create_account);
		assertEquals(signup.getString(R.string.enter_details), reply());
		type(signup, R.id.edittext_username, email);
		type(signup, R.id.edittext_password, "other1");
		click(signup, R.id.button_create_account);
		assertEquals("Email already exists", reply());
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
	}

	@Test
	public void forgottenPasswordAlertsOnEmptyMalformedAndUnknownEmail() throws Exception {
		Activity forget = open(ForgetpasswordActivity.class);
		click(forget, R.id.button_forgetpassword);
		assertEquals(forget.getString(R.string.enter_email_details), reply());
		type(forget, R.id.edittext_email, "someone.example.com");
		click(forget, R.id.button_forgetpassword);
		assertEquals("Enter valid email", reply());
		type(forget, R.id.edittext_email, "nobody." + System.nanoTime() + "@example.com");
		click(forget, R.id.button_forgetpassword);
		assertEquals("Invalid Email", reply());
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
		answerYes();
		assertTrue(followStart(main) instanceof LoginActivity);
		assertEquals("", PreferenceManager.getLogin(main));
		assertEquals("", userId());
		assertEquals(0, new DBmethods(main).all_network_list().size());

		main = signedIn();
		shownFragment(main, DashboardFragment.class);
		click(main, R.id.logout_action);
		assertEquals("Are you sure want to logout?", alertMessage());
		answerYes();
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
		click(main, R.id.button_save);
		shownFragment(main, DashboardFragment.class);
		assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(signIn(email, "secret2") instanceof SliderActivity);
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
		assertEquals(main.getString(R.string.enter_password), reply());
		type(main, R.id.editText_current_password, "wrong1");
		type(main, R.id.editText_confirm_password, "secret2");
		click(main, R.id.button_save);
		assertEquals("Current password is incorrect", reply());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
				instanceof AccountSettingsFragment);
	}

	/** The device's media store as the profile screen reads and writes it: rows naming image files. */
	public static class Media extends ContentProvider {
		private final List<File> files = new ArrayList<File>();

		Uri add(File file) {
			files.add(file);
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
		}

		private File file(Uri uri) {
			return files.get((int) ContentUris.parseId(uri) - 1);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return add(new File(getContext().getFilesDir(), "IMG_" + files.size() + ".jpg"));
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor row = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			row.addRow(new Object[] {file(uri).getPath()});
			return row;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}

	private static Bitmap redPicture() {
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		return picture;
	}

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
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(source);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		ImageView picture = (ImageView) main.findViewById(R.id.imageview_profileimage);
		waitFor("the chosen photo", () -> red(picture.getDrawable()));
	}

	@Test
	public void profileUpdateSendsFormAndGalleryPhotoAndShowsThem() throws Exception {
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		openProfile(main);
		Spinner states = (Spinner) main.findViewById(R.id.spinner_state_list);
		assertEquals("Kerala", states.getItemAtPosition(0));
		((Spinner) main.findViewById(R.id.spinner_country_list)).setSelection(1);
		waitFor("the states of United States", () -> "California".equals(states.getItemAtPosition(0)));
		states.setSelection(1);
		type(main, R.id.edittext_firstname, "Ann");
		type(main, R.id.edittext_lastname, "Lee");
		File photo = new File(main.getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			redPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		choosePhoto(main, 1, new Intent().setData(media.add(photo)));

		click(main, R.id.button_update);
		assertEquals("User Profile Updated Successfully", reply());
		assertEquals("Ann", PreferenceManager.getfirstname(main));
		assertEquals("United States", PreferenceManager.getcounty(main));
		assertEquals("New York", PreferenceManager.getstate(main));

		openProfile(main);
		assertEquals("Lee", ((TextView) main.findViewById(R.id.edittext_lastname)).getText().toString());
		assertEquals("United States", ((Spinner) main.findViewById(R.id.spinner_country_list)).getSelectedItem());
		Spinner state = (Spinner) main.findViewById(R.id.spinner_state_list);
		waitFor("New York restored", () -> "New York".equals(state.getSelectedItem()));
		click(main, R.id.menu_Button);
		ImageView avatar = (ImageView) main.findViewById(R.id.drawer_profile_image);
		waitFor("the new avatar", () -> red(avatar.getDrawable()));
	}

	@Test
	public void profileUpdateSendsCameraPhoto() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		SliderActivity main = signedIn();
		shownFragment(main, DashboardFragment.class);
		openProfile(main);
		choosePhoto(main, 0, new Intent().putExtra("data", redPicture()));
		click(main, R.id.button_update);
		assertEquals("User Profile Updated Successfully", reply());
		click(main, R.id.menu_Button);
		ImageView avatar = (ImageView) main.findViewById(R.id.drawer_profile_image);
		waitFor("the new avatar", () -> red(avatar.getDrawable()));
	}
}
