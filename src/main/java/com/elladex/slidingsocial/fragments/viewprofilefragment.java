/*
 * Shows the signed-in user's profile in an edit form, lets the user pick or capture a new photo,
 * and posts the edited profile to an update service. onCreateView wires the views and calls
 * getdatas. getdatas shows a shared progress dialog, fills the fields from stored preferences,
 * loads the stored photo with Picasso and starts loadcountrylist. The country spinner's selection
 * listener starts loadstate, which hides the dialog and fills the state spinner. The selected
 * country and state Ids, the chosen bitmap and a snapshot of the form text live in fields. The
 * update button fills that snapshot before starting updateprofile, whose AQuery callback photoCb
 * writes the returned user details back into preferences.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.AccountHandle;
import com.androidquery.callback.AjaxStatus;
import com.facebook.android.Facebook;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.RoundedTransformation;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are the only channel between the UI thread, the three AsyncTask inner classes
 * and the AQuery callback, so the order in which they are written matters more than where they are
 * declared.
 */
@SuppressLint("NewApi")
public class viewprofilefragment extends Fragment{
	

    /**
     * Set to the hosting activity in onCreateView, before getdatas runs. The tasks, adapters and
     * preference calls all use it afterwards.
     */
    Context context;
	private EditText edittext_firstname;
	private EditText edittext_lastname;
	private EditText edittext_phoneno;
	private EditText edittext_address_line1;
	private EditText edittext_address_line2;
	private EditText edittext_city;
	private EditText edittext_zipcode;
	SliderActivity sa;
	Jsonfunctions jsonfunctions;
	/**
	 * Bitmap chosen in onActivityResult, from the camera thumbnail or a decoded library file.
	 * While it is non-null, updateprofile saves it to the MediaStore and attaches it as the
	 * profileImage upload.
	 */
	Bitmap b;
	/**
	 * Snapshot of the form, written by the update button's click handler on the UI thread and read
	 * later by updateprofile.getWebserviceResponce on a background thread.
	 */
	String sf_name;
	String sl_name;
	String sph_no;
	String saddr1;
	String saddr2;
	String scity;
	String szip;
	String sstate;
	String scountry;
	/**
	 * Ids taken from statecodes and countrycodes at the selected spinner position. They stay null
	 * until the matching spinner reports its first selection, and are copied into sstate and
	 * scountry on submit.
	 */
	String state_code;
	String count_code;
	Button button_update;

	/**
	 * Display names for the spinners. The background tasks replace each list with a new one before
	 * the adapter is built over it in onPostExecute.
	 */
	List<String> countrylist = new ArrayList<String>();
	List<String> statelist = new ArrayList<String>();

	/**
	 * Shown by getdatas and hidden by loadstate.onPostExecute. It is also hidden by the
	 * no-internet branch and by the empty-country case, so it covers the whole country-then-state
	 * loading chain.
	 */
	private ProgressDialog progressdialog;
	private ProgressDialog progressdialog1;
	JSONObject jsonObj;
	Spinner spinner_country_list;
	/**
	 * Parallel to countrylist and statelist by index, so spinner position j maps to codes[j] and
	 * names[j]. Each array has 500 slots.
	 */
	String[] statecodes, countrycodes;
	String[] statenames, countrynames;

	Spinner spinner_state_list;
    
	String submit_response;

	/**
	 * Request codes passed to startActivityForResult in selectImage and matched again in
	 * onActivityResult to tell a camera result from a library result.
	 */
	int REQUEST_CAMERA = 0;
	int SELECT_FILE = 1;
	ImageView imageview_profileimage;
	AQuery aq;
	ProgressBar progressbar_profileimage;
	
	/**
	 * Stored profile image URL read from preferences. An empty string means there is no photo to
	 * load.
	 */
	String imageur;
	updateprofile updating;
	Facebook facebook;
	Uri camera_image_uri;
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.updateprofile, container, false);
		
		// The action bar's custom view is shared with other screens. This fragment reconfigures
		// its title and buttons below, so whatever another screen left visible is overridden here.
		final View v = getActivity().getActionBar().getCustomView();
		jsonfunctions = new Jsonfunctions();
		context=getActivity();
		PreferenceManager.setloadnetwork(false, context);
		
		// Any touch on the form background closes the sliding menu if it is open. The listener
		// returns false so the touch is not consumed.
		rootView.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            try{
	            	if(SliderActivity.sliding.isMenuShowing()){
	     			   SliderActivity.sliding.toggle();

	     		   }
	            }catch(Exception e){
	            	e.printStackTrace();
	            }
	            return false;
	        }
	    });
		edittext_firstname = (EditText) rootView
				.findViewById(R.id.edittext_firstname);
		edittext_lastname = (EditText) rootView
				.findViewById(R.id.edittext_lastname);

		edittext_phoneno = (EditText) rootView
				.findViewById(R.id.edittext_phoneno);

		edittext_address_line1 = (EditText) rootView
				.findViewById(R.id.edittext_address_line1);
		edittext_address_line2 = (EditText) rootView
				.findViewById(R.id.edittext_address_line2);
		// One typeface is loaded from assets and applied to every text field and the button.
		final Typeface typeFace2 = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/OpenSans-CondLight.ttf");

		edittext_firstname.setTypeface(typeFace2);
		edittext_lastname.setTypeface(typeFace2);
		edittext_phoneno.setTypeface(typeFace2);
		edittext_address_line1.setTypeface(typeFace2);
		edittext_address_line2.setTypeface(typeFace2);
		// Must be created before getdatas, which configures and shows it.
		progressdialog = new ProgressDialog(context);
		
		progressbar_profileimage = (ProgressBar) rootView
				.findViewById(R.id.progressbar_profileimage);

		edittext_city = (EditText) rootView.findViewById(R.id.edittext_city);
		edittext_zipcode = (EditText) rootView
				.findViewById(R.id.edittext_zipcode);
		edittext_city.setTypeface(typeFace2);
		edittext_zipcode.setTypeface(typeFace2);
		spinner_country_list = (Spinner) rootView
				.findViewById(R.id.spinner_country_list);
	
		spinner_state_list = (Spinner) rootView
				.findViewById(R.id.spinner_state_list);
		button_update = (Button) rootView.findViewById(R.id.button_update);
		button_update.setTypeface(typeFace2);
		imageview_profileimage = (ImageView) rootView
				.findViewById(R.id.imageview_profileimage);
		
		
		/**
		 * ON CLICK OF IMAGEVIEW THE IMAGE
		 * PICKER WILL OPEN TO CAPTURE OR CHOOSE PROFILE IMAGE
		 * 
		 * */
		try {
			// Runs after every view lookup above, because it writes stored values straight into
			// these fields and the progress bar.
			getdatas();
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Hides the keyboard first, so the photo chooser dialog is not covered by it.
		imageview_profileimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			try {
					hidekeyboard();
				} catch (Exception e) {

				e.printStackTrace();
				}
			try {
					selectImage();
				} catch (Exception e) {

				e.printStackTrace();
				}
			}
		});

		/**
		 * ON BUTTON CLICK THE USER PROFILE UPDATION APi WILL BE CALLED
		 * THE ELEMENTS IN FORM USED FOR UPDATING ARE PUTTED IN THE CORRESPONDING STRINGS  
		 * */
		
		button_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				sf_name = edittext_firstname.getText().toString();
				sl_name = edittext_lastname.getText().toString();

				sph_no = edittext_phoneno.getText().toString();
				saddr1 = edittext_address_line1.getText().toString();
				saddr2 = edittext_address_line2.getText().toString();
				scountry = count_code;
				sstate = state_code;
				scity = edittext_city.getText().toString();
				szip = edittext_zipcode.getText().toString();
				// The form values are copied into fields here, on the UI thread, before the
				// background task reads them. The task is kept in a field, as AQuery holds its
				// photoCb handler only weakly.
				updating = new updateprofile();
				updating.execute();

			}
		});
		// Reconfigures the shared action bar for this screen. The back button and title text are
		// shown, while logout, the logo and the slider toggle are hidden.
		ImageView action_logout = (ImageView) v
				.findViewById(R.id.logout_action);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		ImageView action_left_slider_menu = (ImageView) v
				.findViewById(R.id.left_slider_image);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		ProgressBar action_progress_bar = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		ImageButton action_right_menu = (ImageButton) v
				.findViewById(R.id.menu_Button);
		action_logout.setVisibility(View.INVISIBLE);
		action_back.setVisibility(View.VISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("View Profile");
		action_progress_bar.setVisibility(View.GONE);

		// Back replaces this fragment with DashboardFragment and adds the transaction to the back
		// stack under "qwe", instead of popping the stack.
		action_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			Log.d("click", "bback");
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final android.support.v4.app.FragmentManager f= getFragmentManager();
				f.beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe").commit();
		
			}
		});

		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("View Profile");
		action_progress_bar.setVisibility(View.GONE);

		// Only hides the keyboard. It returns false so the menu button still receives the touch
		// and handles the click.
		action_right_menu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		action_text.setTypeface(typeFace2);
		// The root view must be focusable and focused, or the key listener below never receives
		// the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		
		rootView.setOnKeyListener(new View.OnKeyListener()
		{
		    public boolean onKey(View v, final int keyCode, final KeyEvent event)
		    {   
		        // Reacts only to ACTION_DOWN, so one press does not fire twice on the up event.
		        // Returning true consumes the key, so the activity's default back handling does
		        // not also run.
		        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
		        { 
		        	getFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe").commit();
		        	
		        	return true;
		        }
		        return false;
		    }
		});

		return rootView;
	}

	/** This Method Will Pass the the corresponding value present in the central preference of the app in the 
	 * corresponding fields      
	 * 
	 * */
	private void getdatas() {
		try {
			progressdialog.setMessage(" ");
			progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressdialog.setIndeterminate(true);
			progressdialog.setCancelable(false);
			// The dialog is not cancelable, so the user cannot leave it. One of the hide calls in
			// this chain has to run for the form to become usable again.
			progressdialog.show();
			if(PreferenceManager.getfirstname(context).equals("0")){
				edittext_firstname.setText("");
			}else{
				edittext_firstname.setText(PreferenceManager.getfirstname(context));
			}
		
			System.out.println(""+PreferenceManager.getphone(context));
			
			if(PreferenceManager.getlastname(context).equals("0")){
				edittext_lastname.setText("");
			}else{
				edittext_lastname.setText(PreferenceManager.getlastname(context));
			}
			
			if(PreferenceManager.getphone(context).equals("0")){
				edittext_phoneno.setText("");
			}else{
		edittext_phoneno.setText(PreferenceManager.getphone(context));
			}
			
			if(PreferenceManager.getaddress1(context).equals("0")){
				edittext_address_line1.setText("");
			}else{
			edittext_address_line1.setText(PreferenceManager.getaddress1(context));
			}
			
			if(PreferenceManager.getaddress2(context).equals("0")){
				edittext_address_line2.setText("");
			}else{
		edittext_address_line2.setText(PreferenceManager.getaddress2(context));
			}
			System.out.println("addr2"+edittext_address_line2);
			if(PreferenceManager.getcity(context).equals("0")){
				edittext_city.setText("");
			}else{
		edittext_city.setText(PreferenceManager.getcity(context));
			}
			if(PreferenceManager.getzip(context).equals("0")){
				edittext_zipcode.setText("");
			}else{
		edittext_zipcode.setText(PreferenceManager.getzip(context));
			}
			
			imageur=PreferenceManager.getimage(context);
 System.out.println("imageur"+imageur);
			// With no stored URL, Picasso is skipped and the profile progress bar is hidden, since
			// no load callback would ever hide it.
			if(!imageur.equals(""))
			{
				getImagedata();
				
			}else{
				try{
				progressbar_profileimage.setVisibility(View.GONE);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			try {
				// The country list only starts loading when a connection is present. Otherwise the
				// dialog is hidden here, because loadstate, which would normally hide it, never
				// runs.
				if (InternetConnection.isConnected(getActivity())) {

					new loadcountrylist().execute();

				} else {

					Utils.showAlert(getActivity(),
							getString(R.string.no_internet));
					progressdialog.hide();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Shows the progress bar, then has Picasso fetch imageur, resize it to 200 by 200 with a
	 * centre crop and apply RoundedTransformation. Both the success and error callbacks hide the
	 * bar, so it never stays visible after a load finishes.
	 */
	private void getImagedata() {
		try{
		System.out.println("q"+imageur);
		progressbar_profileimage.setVisibility(View.VISIBLE);
			if(imageur!="")
			{
				try{
			Picasso.with(context)
			.load(imageur)
          
               .transform(new RoundedTransformation(100, 4))
               .resize(200, 200)
               .centerCrop()
			.into(imageview_profileimage, new com.squareup.picasso.Callback() {
				
				@Override
				public void onSuccess() {
					progressbar_profileimage.setVisibility(View.GONE);
					
				}

				@Override
				public void onError() {
					progressbar_profileimage.setVisibility(View.GONE);
				}
			});
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else
			{
				
				try {
					progressbar_profileimage.setVisibility(View.GONE);
					} catch (Exception e) {

					e.printStackTrace();
					}
			}
		}catch(Exception e){
			Toast.makeText(getActivity(), "Error in parsing JSON", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	/**
	 * CHECK FOR THE INTENT WHETHER IT IS FOR CAPTURING IMAGE USING CAMERA OR 
	 * GETTING IMAGE FROM LIBRARY, ACCORDING TO THE INTENT THE BITMAP WILL BE 
	 * FORMED AND FOR THE VIEWING OF THAT BITMAP THE URI WILL BE FORMED
	 * */

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
     System.out.println("activity result received");
		getActivity();
		// Cancelled or failed picks are ignored, leaving the current photo and b unchanged.
		if (resultCode == getActivity().RESULT_OK) {

			if (requestCode == REQUEST_CAMERA) {
				// ACTION_IMAGE_CAPTURE started without an output Uri returns only a small bitmap
				// in the "data" extra. That thumbnail becomes b and is what gets uploaded.
				b = (Bitmap) data.getExtras().get("data");
				
		        Uri uri = data.getData();
		       System.out.println("uri............."+uri);

				// The thumbnail is written to the MediaStore to obtain a Uri Picasso can load. If
				// the insert fails, the null Uri takes the branch that just hides the progress
				// bar.
				Uri ur = getImageUri(context, b);
				System.out.println("ur................"+ur);
				camera_image_uri=ur;
				System.out.println("activity result received::::::"+ur);
				
				progressbar_profileimage.setVisibility(View.VISIBLE);
				if(ur!=null)
				{
					try{
				Picasso.with(context)
				.load(ur)
	               .transform(new RoundedTransformation(100, 4))
	               .resize(200, 200)
	               .centerCrop()
				.into(imageview_profileimage, new com.squareup.picasso.Callback() {
					
					@Override
					public void onSuccess() {
						progressbar_profileimage.setVisibility(View.GONE);
						
					}

					@Override
					public void onError() {
						progressbar_profileimage.setVisibility(View.GONE);
					}
				});
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				else
				{
					
					try {
						progressbar_profileimage.setVisibility(View.GONE);
						} catch (Exception e) {

						e.printStackTrace();
						}
				}
			} else if (requestCode == SELECT_FILE) {

				// For a library pick, the content Uri's DATA column gives a file path, and that
				// file is decoded into b for upload. The preview is loaded by Picasso from the Uri
				// itself.
				Uri selectedImageUri = data.getData();

				System.out.println("check1");

				final String[] tempPath = { MediaStore.Images.Media.DATA };

				System.out.println("check2");

				final Cursor cursor = getActivity().getContentResolver().query(
						selectedImageUri, tempPath, null, null, null);

				// Reads the first row only, since a single picked image yields at most one row.
				cursor.moveToFirst();
				System.out.println("check3");

				final int columnIndex = cursor
						.getColumnIndex(tempPath[0]);
				String picturePath = "";
				picturePath = cursor.getString(columnIndex);

				cursor.close();
				System.out.println("check4");
				b = BitmapFactory.decodeFile(picturePath);
				
				
				System.out.println("activity result receivedqs::::::"+selectedImageUri);
				progressbar_profileimage.setVisibility(View.VISIBLE);
				if(selectedImageUri!=null)
				{
					try{
				Picasso.with(context)
				.load(selectedImageUri)
	               .transform(new RoundedTransformation(100, 4))
	               .resize(200, 200)
	               .centerCrop()
				.into(imageview_profileimage, new com.squareup.picasso.Callback() {
					
					@Override
					public void onSuccess() {
						progressbar_profileimage.setVisibility(View.GONE);
						
					}

					@Override
					public void onError() {
						progressbar_profileimage.setVisibility(View.GONE);
					}
				});
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				else
				{
					
					try {
						progressbar_profileimage.setVisibility(View.GONE);
						} catch (Exception e) {

						e.printStackTrace();
						}
				}
				System.out.println("check5");
			}
		}
	}

	/**
	 * FOR GETTING PROFILE IMAGE FROM LIBRARY OR CAPTURE NEW IMAGE USING CAMERA 
	 * WILL OPEN A DIALOGBOX FOR THE SELECTION OF THE INTENT
	 * */
	private void selectImage() {
		try {
			final CharSequence[] items = { "CAMERA", "LIBRARY", "CANCEL" };

			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle("Add Photo!");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int item) {

					if (items[item].equals("CAMERA")) {

						final Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(intent, REQUEST_CAMERA);
					} else if (items[item].equals("LIBRARY")) {

						final Intent intent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");

						startActivityForResult(Intent.createChooser(intent, "Select File"),
								SELECT_FILE);
					} else if (items[item].equals("CANCEL")) {
						dialog.dismiss();
					}
				}
			});
			builder.show();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
/**
 * RETURN PATH FOR THE URI VIEW FOR RETAINING THE PROFILE IMAGE
 * */
	public String getPath(final Uri uri, final Activity activity) {

		final String[] projection = { MediaStore.MediaColumns.DATA };
		final Cursor cursor = activity.managedQuery(uri, projection, null, null,
				null);
		final int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);

	}
	/**
	 * TO GET A IMAGE URI WHICH WILL BE USED FOR PASSING IMAGE TO THE PHOTASO 
	 * FOR DISPLAYING IMAGE IN THE PROFILE
	 * 
	 * */

	public Uri getImageUri(final Context inContext, final Bitmap inImage) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		final String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);
		// insertImage returns null when the insert fails; null is then returned, which
		// onActivityResult handles.
		return path == null ? null : Uri.parse(path);

	}
	/**
	 * HIDEKEYBOARD() TO HIDE KEYBOARD AFTER CLICK OUTSIDE ANY EDIT TEXT FIELD
	 * HIDEKEYBOARD() WILL BE CALLED ON TOUCH EVENT
	 *  
	 * */

	public void hidekeyboard() {
		try {
			// getView is null before the view is created or after it is destroyed, and then there
			// is no window token to hide against.
			if (getView() != null) {
				final InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getView()
						.getWindowToken(), 0);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * CALL LOADCOUNTRYLIST() FOR POPULATING COUNTRY NAMES RECEIVED FROM THE 
	 * API INTO COUNTRY LIST SPINNER
	 * 
	 * */

	private class loadcountrylist extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(final Void... arg0) {

			try {
				getWebserviceResponce();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(final Void result) {
			try {

				// The adapter holds a reference to countrylist, which was just replaced in the
				// background step, so it shows the freshly loaded names. Each row gets the hint
				// and the asset typeface.
				final ArrayAdapter<String> adapter_country = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, countrylist) {
					@Override
					public View getView(final int position,
							final View convertView, final ViewGroup parent) {
						final View v = super.getView(position, convertView, parent);
						((TextView) v).setHint("Country");
                           final Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
			        
             	
                           ((TextView) v).setTypeface(externalFont);
						((TextView) v).setHint("Country");
						return v;
					}

					@Override
					public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
						final View v = super.getDropDownView(position, convertView, parent);
						((TextView) v).setHint("Country");
                        final Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
			        
          	
                        ((TextView) v).setTypeface(externalFont);
						return v;
					}
				};

				adapter_country
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner_country_list.setAdapter(adapter_country);
				// With no countries (a failed or unexpected reply) no selection fires and the state
				// task never hides the shared dialog, so it is hidden here.
				if (countrylist.isEmpty()) {
					progressdialog.hide();
				}
				// Restores the stored country by matching its display name, which photoCb saves
				// from CountryName, against the loaded names.
				String saved_country=PreferenceManager.getcounty(context);
				if(!saved_country.equals("")){
					spinner_country_list.setSelection(adapter_country.getPosition(saved_country));
				}
				// Spinner reports the initial selection once the adapter is set, so this listener
				// fires without any user action and the first state load starts automatically.
				// Each later country change reloads the states.
				spinner_country_list
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(final AdapterView<?> parent,
									final View view, final int position, final long id) {
								String item = parent.getItemAtPosition(position)
										.toString();

								System.out.println("" + item);
								// Works because countrycodes was filled in the same order as
								// countrylist, so spinner position j is the j-th country in the
								// reply.
								count_code = countrycodes[position];
								System.out.println("" + count_code);
								new loadstate().execute();
							}

							@Override
							public void onNothingSelected(
									final AdapterView<?> parent) {

							}
						});
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onCancel(final DialogInterface dialogInterface) {
			cancel(true);

		}

		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * Expects a JSON object whose "Countries" array holds objects with "Name" and "Id". Each
		 * Name is appended to countrylist and countrynames and each Id to countrycodes at the same
		 * index. An exception ends the loop and keeps the entries read so far; with more than 500
		 * countries, the write at index 500 throws and only the first 500 are kept.
		 */
		public void getWebserviceResponce() {
			String responce = "";
			try {
				
				String url = getString(R.string.country_list_url);

				Log.d("URL values :", url);

				responce = jsonfunctions.getJSONfromURL(url);

				jsonObj = new JSONObject(responce);
				countrylist = new ArrayList<String>();
                System.out.println("json"+jsonObj.toString());

				JSONArray jarr = jsonObj.getJSONArray("Countries");
				
				countrynames = new String[500];
				countrycodes = new String[500];
				for (int j = 0; j < jarr.length(); j++) {
					final JSONObject json2 = jarr.getJSONObject(j);
					
					countrylist.add(json2.getString("Name"));
					
					countrynames[j] = json2.getString("Name");
					countrycodes[j] = json2.getString("Id");// country code
				}
				System.out.println("json"+jarr.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * FOR STATE LIST COLLECTION AND THE RESULT WILL BE PLACED IN STATE SPINNER
	 * THIS ARE THE CHAIN REACTION TO COUNTRY LIST
	 * 
	 * */
	private class loadstate extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(final Void... arg0) {
			try {
				getWebserviceResponce();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {

			// The shared dialog opened in getdatas is hidden here, after the state list arrives.
			// The whole chain is getdatas, then the country list, then the state list, and only
			// after that does the dialog go away, unless the country list came back empty.
			progressdialog.hide();
			final ArrayAdapter<String> adapter_statee = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, statelist) {
				@Override
				public View getView(final int position, final View convertView, final ViewGroup parent) {
					final View v = super.getView(position, convertView, parent);
					((TextView) v).setHint("State");
			           final Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
                    	
                    ((TextView) v).setTypeface(externalFont);

					return v;
				}

				@Override
				public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
					final View v = super.getDropDownView(position, convertView, parent);
					((TextView) v).setHint("State");
			           final Typeface externalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
                 	
                    ((TextView) v).setTypeface(externalFont);
					return v;
				}
			};
			adapter_statee
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner_state_list.setAdapter(adapter_statee);
			// Restores the stored state by display name, the StateName value saved by photoCb,
			// once the states for the selected country are loaded.
			String saved_state=PreferenceManager.getstate(context);
			if(!saved_state.equals("")){
				spinner_state_list.setSelection(adapter_statee.getPosition(saved_state));
			}
			spinner_state_list
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(final AdapterView<?> parent,
								final View view, final int position, final long id) {
							String item = parent.getItemAtPosition(position)
									.toString();

							System.out.println("" + item);
							// statecodes is filled in the same order as statelist, so the selected
							// position gives the matching state Id, which is later sent as
							// "state".
							state_code = statecodes[position];
							System.out.println("" + state_code);

						}

						@Override
						public void onNothingSelected(final AdapterView<?> parent) {

						}
					});
		}

		@Override
		public void onCancel(final DialogInterface dialogInterface) {
			cancel(true);

		}

		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * The URL is the state_list_url resource with count_code appended. For example, if
		 * count_code is "5", the base URL is followed by "5". Unlike the country call, the reply
		 * is a top-level JSON array of objects with "Name" and "Id".
		 */
		public void getWebserviceResponce() {
			String responce = "";
			try {
				PreferenceManager.getccode(context);
				String url = getString(R.string.state_list_url)
						+ count_code;
				// A new empty list is assigned before the request, so a failed or unparsable
				// reply, whose exception is swallowed below, leaves the state spinner empty rather
				// than showing the previous country's states.
				statelist = new ArrayList<String>();

				Log.d("URL values :", url);

				responce = jsonfunctions.getJSONfromURL(url);
				JSONArray ja = new JSONArray(responce);

				statecodes = new String[500];
				statenames = new String[500];
				for (int j = 0; j < ja.length(); j++) {

					final JSONObject jo = ja.getJSONObject(j);

					
					statelist.add(jo.getString("Name"));

					statecodes[j] = jo.getString("Id");
					statenames[j] = jo.getString("Name");

				}
				System.out.println("json"+ja.toString());

			} catch (Exception e) {
				
			}
		}
	}
/**
 * UPDATE PROFILE METHOD THE VALUE IN THE EDIT TEXT FIELDS WILL BE POSTED TO THE 
 * API IF SUCCESS THEN AS A RESPONCE USER DETAILS WILL BE RECEIVED 
 * THE MESSAGE WILL BE DISPLAY WITH THE POP UP AS UPDATED SUCCESSFULLY 
 * */
	
	// Public, because AQuery calls photoCb on it by reflection from its own package.
	public class updateprofile extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

	/**
	 * Shows this task's own progress dialog, separate from the shared one used while loading.
	 */
	@Override
	protected void onPreExecute() {
		showProgress();

	}

	@Override
	protected Void doInBackground(final Void... arg0) {

		try {
			getWebserviceResponce();
		} catch (Exception e) {
			processDialog.dismiss();
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Runs once doInBackground has handed the request to AQuery, whose ajax call returns without
	 * waiting for the reply. The dialog therefore closes before photoCb receives the result.
	 */
	@Override
	protected void onPostExecute(final Void result) {

		processDialog.dismiss();

	}

	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		try {
			cancel(true);
			dialogInterface.dismiss();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void showProgress() {
		try {
			processDialog = new ProgressDialog(context);
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			processDialog.show();
			processDialog.setCancelable(false);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Reads the snapshot fields set by the update button. Each field is sent under the server's
	 * key names, together with the stored user id.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public void getWebserviceResponce() {
		
		try {
			final String url = getString(R.string.update_profile_url);

			System.out.println("uuuuuuuuuurrrrrrrrllllllll"+url);
			
			final HashMap<String, String> val = new HashMap<String, String>();
		val.put("firstname", sf_name);
		val.put("lastname", sl_name);
		val.put("phone", sph_no);
		val.put("country", scountry);
		val.put("state", sstate);
		val.put("city", scity);
		val.put("address1", saddr1);
		val.put("address2", saddr2);
		val.put("address1", saddr1);
		val.put("zipcode", szip);
		val.put("userid", PreferenceManager.getUserId(context));
		// This map is the request body. A File value among the params makes AQuery send the
		// request as a multipart upload.
		final Map<String, Object> params = new HashMap<String, Object>();

		params.put("firstname", sf_name);

		params.put("lastname", sl_name);
		params.put("phone", sph_no);
		params.put("country", scountry);
		params.put("state", sstate);
		params.put("city", scity);
		params.put("address1", saddr1);
		params.put("address2", saddr2);
		params.put("address1", saddr1);
		params.put("zipcode", szip);
		params.put("userid", PreferenceManager.getUserId(context));

		// When a new photo was chosen, it is written to the MediaStore and resolved back to a file
		// path, and that File is attached as profileImage. If this fails, the profile is still
		// posted without the photo.
		if (b != null) {
			System.out.println("11111111111111"+getPath(getImageUri(context, b), getActivity()));
			
			try {
				
				final File file = new File(getPath(getImageUri(context, b), getActivity()));

				params.put("profileImage", file);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		AccountHandle handle = null;
		AQuery aq=new AQuery(context);
		// AQuery finds photoCb by name on this object and calls it with the URL, the parsed
		// JSONObject and the status. That is why the method must be public with exactly this
		// signature.
		aq.auth(handle).ajax(url, params, JSONObject.class, this,
				"photoCb");

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * A null json means the request or the parse failed, and only a short toast is shown.
	 * Otherwise success is decided by an exact match of the "Status" text against the success
	 * message.
	 */
	public void photoCb(final String url, final JSONObject json,
			final AjaxStatus status) {

		try {
			if (json != null) {

			submit_response=json.toString();
          System.out.println("json callback"+json.toString());
			try {
			
		    	
		    	final JSONObject jsonobj1 = new JSONObject(submit_response);
	    		
	    	       
	    		
	    		String statuss =jsonobj1.getString("Status");

	    		if(statuss.equals("User Profile Updated Successfully")){
	    			   
	    			// The success alert is shown before the details are parsed. If any key under
	    			// "User Details" is missing, the resulting JSONException also shows the
	    			// failure toast, and only the fields stored before that point are kept.
	    			Utils.showAlert(getActivity(), "User Profile Updated Successfully");
	    			   JSONObject userdetails = jsonobj1.getJSONObject("User Details");
	    			   System.out.println("userdetails"+userdetails);
	    			   String user_id=userdetails.getString("UserId");
	    			   userdetails.getString("Username");
	    			   String first_name=userdetails.getString("FirstName");
	    			   String last_name=userdetails.getString("LastName");
	    			   String email_id=userdetails.getString("Email");
	    			   String phone=userdetails.getString("Phone");
	    			   String county=userdetails.getString("CountryName");
	    			   String state=userdetails.getString("StateName");
	    			   String city=userdetails.getString("City");
	    			   String address1=userdetails.getString("Address1");
	    			   String address2=userdetails.getString("Address2");
	    			   String zipCode=userdetails.getString("ZipCode");
	    			   String profileImage=userdetails.getString("ProfileImage");
	    	    		String country_code=userdetails.getString("Country"); 
	    			   // These writes update preferences, so the next getdatas fills the form from
	    			   // the server's reply rather than from what was typed. The country and state
	    			   // are stored as names for spinner matching, and the country Id is stored
	    			   // separately with setccode.
	    			   PreferenceManager.setUserId(user_id, context);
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
	    		}
	    		else{
	    			Utils.showAlert(getActivity(), "User Profile Updation Failed ");
	    		}
	    	
		    }
		
			catch(Exception e){
				Toast.makeText(getActivity(), "Profile updation failed", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();
	    		}
			} else

			{

				Toast.makeText(context, "Profile Updation Failed",
						Toast.LENGTH_SHORT).show();
				
				

				System.out.println("empty");

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
		

	}

}
