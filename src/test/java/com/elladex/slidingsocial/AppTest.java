package com.elladex.slidingsocial;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elladex.slidingsocial.common.Jsonfunctions;

import java.io.File;
import java.io.FileOutputStream;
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
	protected static final String BACKEND = "http://127.0.0.1:18080/";
	private static final AtomicInteger accounts = new AtomicInteger();

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	/** Runs the main looper until the condition holds, while the app's own threads work. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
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
		Intent intent = new Intent(main).setClassName(found.get(0).activityInfo.packageName,
				found.get(0).activityInfo.name);
		return launch(intent);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** Waits for the activity to start another one, then shows that one. */
	protected static <T extends Activity> T followStart(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor("an activity started from " + from.getLocalClassName(), () -> {
			next[0] = shadowOf(from).getNextStartedActivity();
			return next[0] != null;
		});
		return launch(next[0]);
	}

	/** Registers a new account on the backend directly and returns its email. */
	protected static String newAccount(String password) {
		String email = "user" + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
		try {
			JSONObject reply = new JSONObject(new Jsonfunctions().getJSONfromURL(
					BACKEND + "registration?email=" + email + "&password=" + password));
			assertNotNull(reply.getJSONObject("User Details"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return email;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("view " + id, view);
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the newest alert dialog, once one shows. */
	protected static String alertMessage() {
		waitFor("an alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	/** Saves a native-graphics picture of the activity's window under target/screens. */
	protected static File screenshot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
