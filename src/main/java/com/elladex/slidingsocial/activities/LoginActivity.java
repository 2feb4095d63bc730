/*
 * Runs the login screen. It checks the typed email and password, confirms there is a connection,
 * and then starts DoInBackground. That task posts the credentials to the login URL, and then
 * downloads the network list into the local database through dbmethods. Back on the UI thread,
 * runPostExecute reads the reply's Status. On success it saves the user's profile to
 * PreferenceManager and opens SliderActivity; otherwise it shows an alert. checklogin must set
 * user1 and pass1 before the task starts, and the task fills jsonObj before runPostExecute reads
 * it.
 */
package com.elladex.slidingsocial.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Network_bean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LoginActivity extends Activity{
	private LinearLayout layout1;
	private TextView note_txt, note_link,textview_forgetpassword;
	private Typeface roboto_italic, roboto_light, robo_bold;
	private Button button_signin;
	private EditText edittext_login_username, edittext_login_password;
	private Activity activity;
	private Context context;
	private String	user1, pass1;
	/**
	 * Written on the background thread by getWebserviceResponce and read on the UI thread by
	 * runPostExecute. A failed request leaves an empty object here rather than a parsed reply.
	 */
	private JSONObject jsonObj;
	private Jsonfunctions jsonfunction;
	private DBmethods dbmethods;
	private String sessionid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Hide title and status bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Together with the no-title feature above, this hides the status bar. Both must come
		// before setContentView, because window features requested after content is set are
		// rejected.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.loginpage);
		context = this;
		
		try {
			// A SQLException is only logged and creation carries on, so the network rows stored
			// later depend on this open having succeeded.
			dbmethods = new DBmethods(context);
			dbmethods.open();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		//init
		activity = this;
		context = this;
		
		// Fills the view fields, so it must run before the typeface and listener calls below,
		// which would otherwise hit null references.
		init();

		note_txt.setText(Html.fromHtml("Use your Login & Password which you have created in"));

		roboto_italic = Typeface.createFromAsset(
				getApplicationContext().getAssets(), "fonts/Roboto-Italic.ttf");
		roboto_light = Typeface.createFromAsset(
				getApplicationContext().getAssets(), "fonts/Roboto-Light.ttf");
		robo_bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.ttf");

		button_signin.setTypeface(roboto_light);
		edittext_login_username.setTypeface(roboto_light);
		edittext_login_password.setTypeface(roboto_light);
		textview_forgetpassword.setTypeface(roboto_light);
		note_link.setTypeface(robo_bold);
		note_txt.setTypeface(robo_bold);
		
		// Reset every time this screen is created, before any login attempt is made.
		PreferenceManager.setloadingdashboardfirsttime(true, LoginActivity.this);
		PreferenceManager.setloadnetwork(false, context);
		
		// Same navigation as forgetlink, wired in code instead of through the layout.
		textview_forgetpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				
				try
				{
					Intent in;
					in = new Intent(context,ForgetpasswordActivity.class);
					startActivity(in);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});	
		
		// Used by storeallnetworklist's instance call. The login request instead uses the static
		// postToURL.
		jsonfunction = new Jsonfunctions();
}
	
	private void init() {
		button_signin = (Button) findViewById(R.id.button_signin);
		edittext_login_username = (EditText) findViewById(R.id.edittext_login_username);
		edittext_login_password = (EditText) findViewById(R.id.edittext_login_password);	
		textview_forgetpassword = (TextView)findViewById(R.id.textview_forgetpassword);	
		note_link = (TextView) findViewById(R.id.note_link);		
		note_txt = (TextView) findViewById(R.id.note_txt);
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Public with a single View parameter, which is the signature Android needs for handlers named
	 * in a layout's onClick attribute; signup and checklogin follow the same pattern.
	 */
	public void forgetlink(View v)
	{		
		hideKeyboard();
		
		try
		{
			Intent in;
			in = new Intent(context,ForgetpasswordActivity.class);
			startActivity(in);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public void signup(View v)
	{
		try
		{		
		Intent in;
		in = new Intent(context,RegistrationActivity.class);
		startActivity(in);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void checklogin(View v)
	{
		hideKeyboard();
		try
		{	
		// Trimmed values are what the task sends, so a password typed with leading or trailing
		// spaces is posted without them.
		user1 = edittext_login_username.getText().toString().trim();
		pass1 = edittext_login_password.getText().toString().trim();
		// Checks run in order: both empty, then username, then password, then connectivity. For
		// example, a username of "  " with password "x" trims to length 0 and shows
		// enter_username.
		if((edittext_login_username.getText().toString().trim().length() == 0)&& (edittext_login_password.getText().toString().trim().length() == 0) )
		{
			Utils.showAlert(this, getString(R.string.enter_details));
		}
		else if(edittext_login_username.getText().toString().trim().length() == 0)
		{

			Utils.showAlert(this, getString(R.string.enter_username));
		}
		
		else if(edittext_login_password.getText().toString().trim().length() == 0)
		{
			
			Utils.showAlert(this, getString(R.string.enter_password));
		}
		else if (InternetConnection.isConnected(context)) {
			// A fresh task is created on each tap, because an AsyncTask instance can execute only
			// once.
			new DoInBackground().execute();
			
		} else {
			Utils.showAlert(this, getString(R.string.no_internet));
		}
	
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
		
	}
	public void hideKeyboard()
	{
		try
		{
			// getCurrentFocus is null when no view holds focus, and calling getWindowToken on it
			// would then fail.
			if(getCurrentFocus() != null)
			{
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void showSoftKeyboard(View view) {
	    try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			// Focus is requested first so the soft keyboard has a view to deliver input to.
			view.requestFocus();
			inputMethodManager.showSoftInput(view, 0); 
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}   
		
	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground makes both network calls off
	 * it, and onPostExecute hands the result to runPostExecute on the UI thread.
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {
	private ProgressDialog processDialog;
	
	@Override
	protected void onPreExecute() {
	showProgress();
	}
	
	@Override
	protected Void doInBackground(Void... param) {
	try {
	// The login reply is stored first. The network list is then downloaded and saved whatever the
	// login outcome was.
	getWebserviceResponce();
	storeallnetworklist();
	} catch (Exception e) {
	processDialog.dismiss();
	e.printStackTrace();
	}
	return null;
	}
	private void storeallnetworklist(){
		try {
			
			String url = getString(R.string.network_list_url);
			Log.d("URL:::::", url);
			// Each entry's Id and Name become one Network_bean row. A JSONException on one entry
			// ends the loop, and rows already added stay in the database.
			String json = jsonfunction.getJSONfromURL(url);
			Log.d("json", ""+json);
			
			try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("Networks");
                for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					String id  =  c.getString("Id");
					String name  = c.getString("Name");
					dbmethods.addtotalnetworks(new Network_bean(id, name));
					Log.d("json val", id+name);
                }
                Log.d("json array val", ""+jsonArray);
               
                
				} 
			catch (JSONException e) 
				{
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
	try {
	// When login succeeds, runPostExecute starts SliderActivity and finishes this activity before
	// the dialog is dismissed here.
	runPostExecute();
	processDialog.dismiss();
	} catch (Exception e) {
	e.printStackTrace();
	}
	
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	try {
	// cancel(true) interrupts the background thread, and onPostExecute is then skipped.
	cancel(true);
	dialog.dismiss();
	} catch (Exception e) {
	e.printStackTrace();
	}
	}
	
	public void showProgress() {
	try {
	processDialog = new ProgressDialog(context);
	  // Clearing FLAG_DIM_BEHIND leaves the screen undimmed behind the spinner. Because
	  // setCancelable(false) is set, pressing back cannot close the dialog.
	  processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	processDialog.show();
	processDialog.setCancelable(false);
	processDialog.setContentView(R.layout.progress_bar_layout);
	} catch (Exception e) {
	e.printStackTrace();
	}
	}
	
	public void getWebserviceResponce() {
	try {
		// The email and password go in the POST body, not in the URL
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("email", user1);
		values.put("password", pass1);
		Log.d("URL:::::", getString(R.string.login_url));
		// postToURL sends the map as the request's form values, and its reply is parsed as JSON on
		// the next line.
		String json = Jsonfunctions.postToURL(getString(R.string.login_url), values);
		jsonObj = new JSONObject(json);
		Log.d("json", ""+json);
		    

	} catch (Exception e) {
	// No reply or no JSON: runPostExecute finds no status and says so
	jsonObj = new JSONObject();
	e.printStackTrace();
	}
	}
	}
	
	public void runPostExecute()
	{
		try
		{
			// optString gives an empty string when Status is missing. So the empty object left by
			// a failed request falls through to the final else and shows enter_invalid.
			String status=jsonObj.optString("Status");
			if (status.equals("Login Success")) 
			{
				// Every field is read before any preference is written. If one key is missing,
				// getString throws, so nothing is saved and no navigation happens. Username must
				// also be present even though its value is not kept.
				JSONObject jobj = jsonObj.getJSONObject("User Details");
				String user_id  =  jobj.getString("UserId").toString();
				jobj.getString("Username");
				String first_name  =jobj.getString("FirstName").toString();
				String last_name  =jobj.getString("LastName").toString();
				String email_id  = jobj.getString("Email").toString();
				String phone  = jobj.getString("Phone").toString();
			    String county  = jobj.getString("CountryName").toString();				    				    
				String state  = jobj.getString("StateName").toString();
				String city  = jobj.getString("City").toString();
				String address1  = jobj.getString("Address1").toString();
				String address2  = jobj.getString("Address2").toString();
				String zipCode  = jobj.getString("ZipCode").toString();
				String profileImage  = jobj.getString("ProfileImage").toString();
				String country_code= jobj.getString("Country").toString();
			   				
				PreferenceManager.setUserId(user_id, context);
				// The literal "login" is stored as the login flag alongside the profile fields.
				PreferenceManager.setLogin("login", context);
				PreferenceManager.setfirstname(first_name, context);
				PreferenceManager.setlastname(last_name, context);
				PreferenceManager.setemail(email_id, context);
				PreferenceManager.setphone(phone, context);
				
				PreferenceManager.setcounty(county, context);
				PreferenceManager.setstate(state, context);
				PreferenceManager.setcity(city, context);
				PreferenceManager.setaddress1(address1, context);
				PreferenceManager.setaddress2(address2, context);
				PreferenceManager.setzip(zipCode, context);
				PreferenceManager.setimage(profileImage, context);				
				PreferenceManager.setccode(country_code, context);
				
				Intent i = new Intent(context,
						SliderActivity.class);
				 // Passed to SliderActivity under the key "frag".
				 i.putExtra("frag", "home");
				startActivity(i);
				// Finishing removes this screen from the back stack, so pressing back in
				// SliderActivity does not return here.
				finish();
			}
			
			
			else if (status.equals("Login Failed")) {
				// Message can be an object or a plain value. If it is an object, only its Email
				// field is shown; otherwise its string form is shown. A Message with an Email
				// entry shows that text, and a string Message shows as is.
				Object json = jsonObj.get("Message");
				Log.d("message:::::", ""+json);
				if (json instanceof JSONObject) {
					
					JSONObject jObjEmail = jsonObj.getJSONObject("Message");
					String e_mail  = jObjEmail.getString("Email");
					Log.d("message::::::", ""+e_mail);
					Utils.showAlert(context, e_mail);
					
					
				}else {
					String json1 =  jsonObj.get("Message").toString();
					Log.d("message::::::", json1);
					Utils.showAlert(context, json1);

				}
				
				
			}
			else
			{
				// Reached for any other Status, including a missing one.
				Utils.showAlert(this, getString(R.string.enter_invalid));
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
