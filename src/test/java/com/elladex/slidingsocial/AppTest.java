package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.elladex.slidingsocial.activities.LoginActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Runs the app in Robolectric against the backend replacement in stubs/backend, started in this
 * JVM, and moves between screens as Android would: the next started activity is built and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	/**
	 * Paths are appended straight after this base, so it must keep its trailing slash.
	 */
	protected static final String BACKEND = "http://127.0.0.1:18080/";
	private static final AtomicInteger accounts = new AtomicInteger();

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	/**
	 * Runs the main looper until the condition holds, while the app's own threads work; its clock
	 * moves on with real time, so delayed messages (Picasso's batches) arrive too.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The 20 s limit is wall-clock time, whatever the looper's own clock says.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Advancing the main looper's clock by 20 ms lets messages the app posted with a delay
			// come due, not only those already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The condition is checked only after an idle, so even one that already holds costs
			// one 20 ms step.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// Real time passes here so the app's background threads and the in-JVM backend can
				// make progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity that the manifest's MAIN/LAUNCHER entry names, as the launcher would. */
	protected static Activity launchFromLauncher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Only the first match is used; with no MAIN/LAUNCHER entry get(0) throws.
		Intent intent = new Intent(main).setClassName(found.get(0).activityInfo.packageName,
				found.get(0).activityInfo.name);
		return launch(intent);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		// The intent must name an explicit component; an implicit one gives a null component here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// visible() attaches the window so views are measured and laid out; screenshots and row
		// lookups depend on it.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** Waits for the activity to start another one, then shows that one. */
	protected static <T extends Activity> T followStart(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("an activity started from " + from.getLocalClassName(), () -> {
			// getNextStartedActivity removes the intent it returns, so each started activity is
			// followed at most once.
			next[0] = shadowOf(from).getNextStartedActivity();
			return next[0] != null;
		});
		return launch(next[0]);
	}

	/** Registers a new account on the backend directly and returns its email. */
	protected static String newAccount(String password) {
		// The counter keeps emails distinct within this JVM, and nanoTime keeps them distinct
		// across runs against a backend that keeps its data. Neither value is URL-encoded, so
		// passwords must not contain query characters such as & or spaces.
		String email = "user" + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
		try {
			assertNotNull(backend("registration?email=" + email + "&password=" + password)
					.getJSONObject("User Details"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return email;
	}

	/** Signs in on the log-in screen, as a user would, and returns the main screen it opens. */
	protected static SliderActivity signIn(String email, String password) throws Exception {
		Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.edittext_login_username, email);
		type(login, R.id.edittext_login_password, password);
		click(login, R.id.button_signin);
		return followStart(login);
	}

	/** A new account, signed in, on the dashboard. */
	protected static SliderActivity signedIn() throws Exception {
		return signIn(newAccount("secret1"), "secret1");
	}

	protected static String userId() {
		return PreferenceManager.getUserId(RuntimeEnvironment.getApplication());
	}

	/** Calls the backend directly, as another client would, and returns its JSON reply. */
	protected static JSONObject backend(String pathAndQuery) {
		try {
			return new JSONObject(new Jsonfunctions().getJSONfromURL(BACKEND + pathAndQuery));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Connects a network (oauthprovider "1" Facebook, "2" Twitter) for the signed-in user on the
	 * backend directly, as the network's own sign-in or a pro upgrade would have made it.
	 */
	protected static void connectOnBackend(String oauthprovider) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", "token-" + oauthprovider);
		params.put("accessecret", "");
		params.put("profileid", "100001");
		params.put("username", "Sam Rivera");
		params.put("oauthprovider", oauthprovider);
		params.put("userid", userId());
		try {
			assertEquals("Success", new JSONObject(Jsonfunctions.postToURL(BACKEND + "network_connect",
					params)).getString("Status"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A new account with Facebook, the given page and group (each may be null) and any further
	 * networks connected on the backend, signed in once the dashboard's first sync has stored them.
	 */
	protected static SliderActivity connectedSignIn(String page, String group, String... networks) throws Exception {
		String email = newAccount("secret1");
		// The user id is stored before signing in, because connectOnBackend and the page and group
		// calls below read it through userId().
		PreferenceManager.setUserId(backend("login?&email=" + email + "&password=secret1")
				.getJSONObject("User Details").getString("UserId"), RuntimeEnvironment.getApplication());
		connectOnBackend("1");
		for (String network : networks) {
			connectOnBackend(network);
		}
		if (page != null) {
			backend("Page_connect_disconnect?&userid=" + userId() + "&pageid=" + page + "&action=connect");
		}
		if (group != null) {
			backend("Group_connect_disconnect?&networkid=1&userid=" + userId() + "&groupid=" + group
					+ "&action=connect");
		}
		SliderActivity main = signIn(email, "secret1");
		// signIn returns as soon as the dashboard is shown, before its first sync has stored the
		// connected networks.
		waitFor("the first sync", () -> !PreferenceManager.isloadingdashboardfirsttime(main));
		return main;
	}

	/** The fragment shown in the main screen's frame once its own loading is done. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T shownFragment(SliderActivity main, Class<T> type) {
		// The frame may hold another fragment while loading, so this waits until it holds one of
		// the wanted type.
		waitFor(type.getSimpleName(), () -> type.isInstance(
				main.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
		return (T) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("view " + id, view);
		// The idle before the click flushes pending layout and posts; the idle after runs whatever
		// the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the newest alert dialog (progress dialogs aside), once one shows. */
	protected static String alertMessage() {
		final AlertDialog[] alert = new AlertDialog[1];
		waitFor("an alert", () -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// ProgressDialog is itself an AlertDialog, so it is excluded explicitly. Later
				// matches overwrite earlier ones, so the last shown alert wins.
				if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
					alert[0] = (AlertDialog) dialog;
				}
			}
			return alert[0] != null;
		});
		return shadowOf(alert[0]).getMessage().toString();
	}

	/** Waits for the alert that ends the work just started, presses its OK and returns its message. */
	protected static String pressOk() {
		// The latest dialog is cast below, so it must already be the alert and not the progress
		// dialog.
		waitFor("the work to end", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		String message = alertMessage();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return message;
	}

	/** Saves a native-graphics picture of the activity's window under target/screens. */
	protected static File screenshot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// A window not yet laid out has zero size, and createBitmap rejects zero dimensions, hence
		// the minimum of 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory of the test run.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
