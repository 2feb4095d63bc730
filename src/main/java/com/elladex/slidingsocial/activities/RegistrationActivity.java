package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This activity is to Create a new account using unique user name and password.
 */

public class RegistrationActivity extends Activity {

	// Views, fonts and service state
	CheckBox checkbox_show_hide_password;
	Activity activity;
	Button button_create_account, signin;
	Typeface roboto_light;
	EditText edittext_username, edittext_password;;
	/**
	 * Read on the UI thread before the task starts, then read by the background request. They must
	 * be set before execute().
	 */
	String user1, pass1;
	JSONObject jsonObj;
	Context context;
	String sessionid;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createaccount);
		activity = this;
		context = this;

		// intialise buttons & fonts & Edit text
		button_create_account = (Button) findViewById(R.id.button_create_account);
		edittext_username = (EditText) findViewById(R.id.edittext_username);
		edittext_password = (EditText) findViewById(R.id.edittext_password);
		checkbox_show_hide_password = (CheckBox) findViewById(R.id.checkbox_show_hide_password);

		// Initialized action Bar
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionlayout);
		View v = getActionBar().getCustomView();
		ImageButton action_right_menu = (ImageButton) v
				.findViewById(R.id.menu_Button);
		ImageView action_logout = (ImageView) v
				.findViewById(R.id.logout_action);
		ImageView action_left_slider_menu = (ImageView) v
				.findViewById(R.id.left_slider_image);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		action_right_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.VISIBLE);
		action_text.setVisibility(View.INVISIBLE);

		action_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Log.d("click", "bback");
					hideSoftKeyboard();
					onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Change font
		roboto_light = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/Roboto-Light.ttf");
		button_create_account.setTypeface(roboto_light);
		edittext_username.setTypeface(roboto_light);
		edittext_password.setTypeface(roboto_light);
		checkbox_show_hide_password.setTypeface(roboto_light);

		// Toggles whether the password is shown as dots or as plain text
		checkbox_show_hide_password
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						try {
							hideSoftKeyboard();
							// Unticked masks the password. Ticked shows it as plain text.
							if (!isChecked) {
								edittext_password
										.setTransformationMethod(PasswordTransformationMethod
												.getInstance());

							} else {
								edittext_password
										.setTransformationMethod(HideReturnsTransformationMethod
												.getInstance());

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/*
	 * This method is to create account
	 */
	public void createaccount(View v) {
		try {
			// Initializing all the EditText gets from the user and stays inside
			// the string value
			hideSoftKeyboard();
			// Trimmed, so outer spaces never reach the server and input of only spaces counts as
			// empty.
			user1 = edittext_username.getText().toString().trim();
			pass1 = edittext_password.getText().toString().trim();
			// Check the network connectivity and validates whether user is
			// typing the correct UserName and Password if not shows the alert.
			if (edittext_username.getText().toString().trim().length() == 0
					&& edittext_password.getText().toString().trim().length() == 0) {
				Utils.showAlert(this, getString(R.string.enter_details));
			} else if (edittext_username.getText().toString().trim().length() == 0) {
				Utils.showAlert(this, getString(R.string.enter_username));
			} else if (edittext_password.getText().toString().trim().length() == 0) {
				Utils.showAlert(this, getString(R.string.enter_password));
			} else if (InternetConnection.isConnected(context)) {

				// If the network is connected it starts asynchTask to support
				// Parallel process
				new DoInBackground().execute();
			} else {
				Utils.showAlert(this, getString(R.string.no_internet));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Opens the terms ("html1") or privacy ("html2") page named by the link's tag
	 */
	public void showhtml(View v) {
		startActivity(new Intent(context, HtmlActivity.class).putExtra("html", (String) v.getTag()));
	}

	/*
	 * This method is to hide keyboard when click on the back button
	 */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/*
	 * this method is to focus the given view and show the keyboard for it
	 */
	public void showSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}

	/*
	 * Check the service call status if the status is true then it moves to
	 * login activity
	 */
	public void runPostExecute() {
		try {

			// optString yields "" when "Status" is absent, so an empty reply object reaches the
			// last branch instead of throwing.
			String status = jsonObj.optString("Status");

			// Exact, case-sensitive matches on the server's status text.
			if (status.equals("Registered Successfully")) {
				// Throws if "User Details" is missing, which skips the toast and the move to
				// login.
				jsonObj.getJSONObject("User Details");
				Log.d("Registration:::::", status);
				Toast.makeText(context, "Registered Successfully",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				// Finished so going back from login does not return to the filled-in form.
				finish();
			} else if (status.equals("Registration Failed")) {
				// "Email" is checked before "Warning". If neither key is present, no alert is
				// shown.
				JSONObject msg = jsonObj.getJSONObject("Message");
				if (msg.has("Email")) {
					String mess = msg.getString("Email");
					Log.d("Registration:::::", mess);
					Utils.showAlert(context, mess);
				} else if (msg.has("Warning")) {
					String mess = msg.getString("Warning");
					Log.d("Registration:::::", mess);
					Utils.showAlert(context, mess);
				}

			} else {
				Utils.showAlert(this, getString(R.string.enter_invalid));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * This asynch method is to run the post process in parallel mode and
	 * display a rotating circle like progress dialog
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			showProgress();

		}

		@Override
		protected Void doInBackground(Void... unused) {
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
			// Runs on the UI thread, which the toast, alerts and activity start in runPostExecute
			// need.
			processDialog.dismiss();
			runPostExecute();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			this.cancel(true);
			dialog.dismiss();

		}

		@SuppressWarnings("deprecation")
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				// With cancel disabled the back key cannot dismiss the spinner during
				// registration.
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void getWebserviceResponce() {
			try {
				// the email and password go in the POST body, not in the url
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("email", user1);
				values.put("password", pass1);
				Log.d("URL values :", getString(R.string.registration_url));
				String json = Jsonfunctions.postToURL(getString(R.string.registration_url), values);
				Log.d("json", "" + json);
				// Assigned on the background thread and read in onPostExecute, which runs only
				// after this finishes.
				jsonObj = new JSONObject(json);

			} catch (Exception e) {
				// no reply or no JSON: runPostExecute finds no status and says so
				jsonObj = new JSONObject();
				e.printStackTrace();
			}
		}

	}

}
