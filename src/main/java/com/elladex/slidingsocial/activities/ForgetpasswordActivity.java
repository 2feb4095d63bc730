/*
 * Lets a user ask for their login details by email and leaves for the login screen when the server
 * confirms the address. The submit handler forgetpassword checks the typed email, saves its
 * trimmed form in user1 and starts DoInBackground. The task shows a progress dialog, fetches and
 * parses the server reply into jsonObj off the main thread, then calls runPostExecute on the main
 * thread. runPostExecute reads the Status and Email keys of that reply and either opens
 * LoginActivity or shows an error. user1 and jsonObj are the only state shared between the submit,
 * the request and the reply handling.
 */
package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.Utils;

import org.json.JSONObject;

public class ForgetpasswordActivity extends Activity {
	private Button button_forgetpassword;
	private TextView textview_headings;
	private Activity activity;
	/**
	 * Parsed server reply, written on the background thread and read afterwards by runPostExecute
	 * on the main thread; null means no usable reply arrived.
	 */
	private JSONObject jsonObj;
	/**
	 * user1 is the trimmed email captured on submit, used both to build the request URL and to
	 * compare with the Email the server sends back.
	 */
	private String pass1, user1;
	private Context context;
	private EditText edittext_email;
	 private Jsonfunctions jsonfunction;
	private Typeface roboto_light;
	private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		this.activity = this;
		this.context = this;

		edittext_email = (EditText) findViewById(R.id.edittext_email);

		textview_headings = (TextView) findViewById(R.id.textview_headings);

		button_forgetpassword = (Button) findViewById(R.id.button_forgetpassword);

		jsonfunction = new Jsonfunctions();

		// The custom actionlayout view replaces the standard action bar content, so its own views
		// are looked up and shown or hidden below.
		getActionBar().setDisplayHomeAsUpEnabled(true); // show Home button in
														// ActionBar
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionlayout);

		final View v = getActionBar().getCustomView();

		ImageButton i = (ImageButton) v.findViewById(R.id.menu_Button);// Menu
																		// Button
		ImageView iv_log = (ImageView) v.findViewById(R.id.logout_action);// logout
																			// button
		ImageView left_slider_menu = (ImageView) findViewById(R.id.left_slider_image); // left
																						// slider
																						// image
		ImageView iv = (ImageView) v.findViewById(R.id.back);// back button
		ImageView log = (ImageView) v.findViewById(R.id.center_logo);
		TextView tv = (TextView) v.findViewById(R.id.center_text);

		// Only the center logo is set visible here; the back image is left as the layout defines
		// it and handles navigation.
		i.setVisibility(View.INVISIBLE);
		iv_log.setVisibility(View.INVISIBLE);
		left_slider_menu.setVisibility(View.INVISIBLE);
		log.setVisibility(View.VISIBLE);
		tv.setVisibility(View.INVISIBLE);

		// The keyboard is hidden before leaving so it does not stay open over the previous screen.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try
				{
				Log.d("click", "bback");
				hideKeyboard();
				onBackPressed();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		/*
		 * // setting custom font to edittexts & textviews
		 */

		roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");

		edittext_email.setTypeface(roboto_light);

		button_forgetpassword.setTypeface(roboto_light);

		textview_headings.setTypeface(roboto_light);

	}

	/*
	 * Handling physical back button events.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*
	 * According to check validations, if it's success then show data, on click
	 * of submit button.
	 */

	public void forgetpassword(View v) {
		try{
			hideKeyboard();
		user1 = edittext_email.getText().toString().trim();
		if (edittext_email.getText().toString().trim().length() == 0) {

			Utils.showAlert(context, getString(R.string.enter_email_details));

		} else if (edittext_email.getText().toString().trim().length() == 0) {
			Utils.showAlert(context, getString(R.string.enter_username));
		} else if (edittext_email.getText().toString().matches(emailPattern)) {
			if (InternetConnection.isConnected(context)) {

				// An AsyncTask instance can run only once, so each submit creates a new one.
				new DoInBackground().execute();

			} else {

				Utils.showAlert(this, getString(R.string.no_internet)); // showing
																		// alerts
																		// if
																		// no
																		// internet
			}

		} else {
			Utils.showAlert(context, "Enter valid email");
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void hideSoftKeyboard() {

		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
		}
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}

	public void runPostExecute() {


		try {

			// With no parsed reply nothing is shown; the progress dialog is still dismissed
			// afterwards by onPostExecute.
			if( jsonObj != null){

			// get throws when the Status key is missing; the catch below swallows it, so the user
			// then sees no message.
			String status = jsonObj.get("Status").toString();

			if (jsonObj.has("Email")) {/* Received json has email key */

				String emaill = jsonObj.getString("Email");

				// Navigation happens only when the server echoes exactly the entered email
				// (case-sensitive); the status is toasted, LoginActivity is started and finish
				// removes this screen from the back stack.
				if (emaill.equals(user1)) {

					Log.d("Forget password::::", "" + status);

					Toast.makeText(context, "" + status, Toast.LENGTH_LONG)
							.show();

					Intent in = new Intent(context, LoginActivity.class);

					startActivity(in);

					finish();
				}

				if (status.equals("Your Login details has been sent to your Registered Email")) {

					Log.d("Forget password::::", "" + status);

				}
			}

			else { /*
					 * Received json status data, in case when email is not
					 * exists .
					 */

				if (status.equals("Password reset Failed")) {

					// With no Email key, a "Password reset Failed" status only logs the server
					// Message and shows a fixed "Invalid Email" dialog; any other status gets the
					// generic enter_invalid alert.
					String msg = jsonObj.get("Message").toString();

					Log.d("Forget password:::", "" + msg);

					displayalert("Invalid Email");

				} else {

					Utils.showAlert(context, getString(R.string.enter_invalid));

				}

			}

		}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*
	 * Displaying alert when received json status is Error
	 */
	
	private void displayalert(String statusalert) {

		// The positive button has a null listener, so pressing it just closes the dialog. The
		// message and title views are looked up only after show(), since the dialog builds its
		// views then.
		try {

			final AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(Html.fromHtml("Sliding Social<sup>TM</sup>"));

			builder.setMessage(statusalert);

			builder.setCancelable(true);

			builder.setPositiveButton(
					getString(R.string.cancel),
					null);

			final AlertDialog dialog = builder.create();

			dialog.show();

			final TextView messageText = (TextView) dialog
					.findViewById(android.R.id.message);

			messageText.setGravity(Gravity.CENTER);

			// The title view is found by the resource name "alertTitle" in the android package;
			// getIdentifier returns 0 when no such id exists.
			final TextView titleView = (TextView) dialog.findViewById(this
					.getResources().getIdentifier("alertTitle", "id",
							"android"));
			titleView.setPadding(0, 4, 0, 0);

			if (titleView != null) {
				titleView.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void hideKeyboard() {
		try {
			// getCurrentFocus is null when no view holds focus, in which case there is no keyboard
			// window to hide.
			if (getCurrentFocus() != null) {

				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * onPreExecute and onPostExecute run on the main thread around doInBackground, so the dialog
	 * is up before the request starts and the reply is handled only after jsonObj has been set.
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
		DialogInterface.OnCancelListener {

	private ProgressDialog processDialog;


	@Override
	protected void onPreExecute() {
		showProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			getWebserviceResponce();

		} catch (Exception e) {
			processDialog.dismiss();
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		try {

			// The reply is handled before the progress dialog is dismissed; an exception in either
			// is caught and logged.
			runPostExecute();
			
			processDialog.dismiss();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			// Cancelling with interruption means onPostExecute will not run, so any reply is
			// dropped.
			cancel(true);
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showProgress() {
		try {
			processDialog = new ProgressDialog(context);
			// Clearing FLAG_DIM_BEHIND keeps the screen behind undarkened; setContentView after
			// show() swaps in progress_bar_layout, and the dialog cannot be cancelled while the
			// request runs.
			processDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWebserviceResponce() {
		// A failed request must not leave the previous reply to be shown again
		jsonObj = null;
		try
		{
			// The typed email is appended as is, without URL encoding, after the forget_url and
			// email string resources.
			String url = getString(R.string.forget_url)+ "&"
					+ getString(R.string.email) + user1;

			Log.d("URL:::", url);

			String responce1 = jsonfunction.getJSONfromURL(url);

			Log.d("json", "" + responce1);
			// A null response leaves jsonObj null, which runPostExecute treats as no reply.
			if( responce1 != null)
			{
					// A non-JSON body throws here and leaves jsonObj null.
					jsonObj = new JSONObject(responce1);
			}
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
}
