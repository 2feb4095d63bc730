/*
 * Lets a user compose a photo post with a title, a message and one image, tick target networks,
 * pages and groups, and send it to the share url through AQuery. onCreate wires the views, reads
 * the campaign id and the launch extra "class", and for "library" preloads a remote image and the
 * text. addselectednetworks builds one checkbox per stored target, and each tick adds or removes
 * its id in checked_networks. The post button copies the ticked ids into checked_network_array
 * before starting postimage, which builds the form, attaches a local image file or the library
 * url, and handles the reply in photoCb. selectImage and onActivityResult supply the local image
 * in b.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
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
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.AccountHandle;
import com.androidquery.callback.AjaxStatus;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PostImageActivity extends Activity{
	private Context							context;
	private ActionBar 						bar;
	private DBmethods 						dbmethods;
	/**
	 * Rows read from the database in addselectednetworks; their names and ids are copied into the
	 * parallel string arrays below.
	 */
	private ArrayList<Connected_net_bean> 	net_list		= new ArrayList<Connected_net_bean>();
	private ArrayList<Facebookpagebean> 	page_list		= new ArrayList<Facebookpagebean>();
	private ArrayList<Group__bean> 			group_list		= new ArrayList<Group__bean>();
	
	private LinearLayout					linearlayout_network_list,linearlayout_post_button,linearlayout_post_image_layout;
	private LinearLayout					linearlayout_mylink_button;
	
	private TextView						textview_header,textview_subtitle,textview_note,textview_select_networktxt;
	private TextView						textview_post_buttontxt,textview_upload_phototxt,textview_imagecenter_uploadtxt;
	private TextView						textview_mylink_button_txt;
	
	
	private EditText						edittext_post_title,edittext_post_message;
	
	private ImageView	 					imageview_imagepost;
	
	private Typeface						cond_light,condlight;
	
	/**
	 * netlist and net_id are filled in step and then extended by the page and group arrays, so
	 * index i of one labels index i of the other.
	 */
	private String[]				netlist;
	private String[]				net_id;
	private String[]				pagelist;
	private String[]				page_id;
	private String[]				grouplist;
	private String[]				group_id;
	/**
	 * Used as a set of ticked target ids: each key maps to itself, so get returns the id when it
	 * is ticked and null otherwise.
	 */
	private HashMap<String,String>	checked_networks	= new HashMap<String, String>();
	
	/**
	 * Ticked ids in net_id order, rebuilt on each post click and joined with commas in
	 * doInBackground.
	 */
	private String[] 				checked_network_array;
	private ProgressDialog 			processDialog;
	
	private Jsonfunctions			jfunc;
	
	private String campaign_id;
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells camera results from
	 * gallery results by them.
	 */
	private int 					REQUEST_CAMERA = 0;
	private int 					SELECT_FILE = 1;		
	/**
	 * 1 once a photo was taken or picked on this screen, 0 otherwise; together with type it
	 * decides whether the upload sends a file or the library url.
	 */
	private int 					localimage=0;
	private Uri 					camera_image_uri;
	/**
	 * Bitmap to upload: the camera thumbnail or the decoded gallery file. It is null until one is
	 * chosen and is set back to null after a successful post.
	 */
	private Bitmap 					b;
	
	/**
	 * Launch extra "class"; "home" and "library" are checked here, and photoCb sets it to "main"
	 * after a successful post.
	 */
	private String					type;
	/**
	 * Remote image url from a library launch, sent as sharelibimage when no local image has
	 * replaced it.
	 */
	private String					image_url;
	// AQuery holds the reply's handler weakly, so the running post task is kept here until its
	// reply has come.
	private postimage				posting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_postimage);
		
		cond_light 					= Typeface.createFromAsset(getAssets(),"fonts/OpenSans-CondLight.ttf");
		
		linearlayout_network_list 	= (LinearLayout)			findViewById(R.id.linearlayout_network_list);
		linearlayout_post_button 	= (LinearLayout)			findViewById(R.id.linearlayout_post_button);
		linearlayout_post_image_layout = (LinearLayout)			findViewById(R.id.linearlayout_post_image_layout);
		linearlayout_mylink_button	   = (LinearLayout)			findViewById(R.id.linearlayout_mylink_button);
		textview_header 			= (TextView)				findViewById(R.id.textview_header);
		textview_subtitle 			= (TextView)				findViewById(R.id.textview_subtitle);
		textview_note 				= (TextView)				findViewById(R.id.textview_note);
		textview_select_networktxt 	= (TextView)				findViewById(R.id.textview_select_networktxt);
		textview_post_buttontxt 	= (TextView)				findViewById(R.id.textview_post_buttontxt);
		textview_upload_phototxt 	= (TextView)				findViewById(R.id.textview_upload_phototxt);
		textview_imagecenter_uploadtxt = (TextView)				findViewById(R.id.textview_imagecenter_uploadtxt);
		textview_mylink_button_txt 	   = (TextView)				findViewById(R.id.textview_mylink_button_txt);
		
		edittext_post_title = (EditText)		findViewById(R.id.edittext_post_title);
		edittext_post_message = (EditText)		findViewById(R.id.edittext_post_message);
		imageview_imagepost = (ImageView)		findViewById(R.id.imageview_imagepost);
		
		condlight = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-CondLight.ttf");
		
		textview_header.setTypeface(cond_light);
		textview_post_buttontxt.setTypeface(cond_light);
		textview_subtitle.setTypeface(cond_light);
		textview_note.setTypeface(cond_light);
		textview_select_networktxt.setTypeface(cond_light);
		textview_upload_phototxt.setTypeface(cond_light);
		textview_imagecenter_uploadtxt.setTypeface(cond_light);
		textview_mylink_button_txt.setTypeface(cond_light);
		
		edittext_post_title.setTypeface(cond_light);
		edittext_post_message.setTypeface(cond_light);

		
		bar=this.getActionBar();
		context=this;
		
		// The database stays open for the activity's life because addselectednetworks reads from
		// it again after each successful post.
		dbmethods=new DBmethods(this);
		dbmethods.open();
		
		try {
			// Sent as campaignid with every post.
			campaign_id = PreferenceManager.getcampaignid(context);
			Log.d("received campaign Id::::",campaign_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// A missing extra leaves type null, so equals throws; the catch skips the preload and
			// onCreate carries on.
			type = getIntent().getStringExtra("class");
			if(type.equals("home"))
			{
				
			}
			else if(type.equals("library"))
			{
				// Library launch: the remote image is shown through Picasso and the title and
				// message come back into the fields.
				image_url = getIntent().getStringExtra("imageurl");
				setimage(image_url);
				edittext_post_title.setText(getIntent().getStringExtra("title"));
				edittext_post_message.setText(getIntent().getStringExtra("message"));
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionlayout);
       

		
		// These lookups must follow setCustomView, because the ids belong to the action bar layout
		// inflated there.
		ImageView action_back 			= (ImageView)findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView)findViewById(R.id.left_slider_image);
		ImageView action_logout 			= (ImageView)findViewById(R.id.logout_action);
		ImageView action_logo 			= (ImageView)findViewById(R.id.center_logo);
		TextView action_text 			= (TextView)findViewById(R.id.center_text);
		ImageButton action_right_menu 	= (ImageButton)findViewById(R.id.menu_Button);
		TextView action_done_txt 		= (TextView)findViewById(R.id.comment_done);

		// Only the back arrow and the centre text are shown.
		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.INVISIBLE);
		
		action_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				onBackPressed();
			}
		});
		
		action_text.setText("Post/Publish");
		action_text.setTypeface(condlight);
		
		// The checkboxes are built once here; photoCb rebuilds them after a successful post.
		try {
			addselectednetworks();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		linearlayout_post_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					int m=0;
					// Sized to the number of ticked ids. For each i, the inner loop matches only
					// where net_id[j] is ticked and equals net_id[i]; with distinct ids that is
					// only j == i. Example: net_id {a, b, c} with b and c ticked gives the map
					// {b:b, c:c}, an array of 2, filled as [b, c].
					checked_network_array = new String[checked_networks.size()];
					for(int i=0;i<net_id.length;i++)
					{	
						for(int j=0;j<net_id.length;j++)
						{
							if(net_id[i].equals(checked_networks.get(net_id[j])))
							{
								Log.d("Checked Networks::::",checked_networks.get(Integer.toString(i))+",.,.,."+net_id[i]);
								checked_network_array[m]  = net_id[i];
								m++;
							}
						}
					}
					
					for(int i=0;i<checked_network_array.length;i++)
					{
						Log.d("Checked network list:::",checked_network_array[i]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				
				// Kept in its own try, so the post still starts when collecting the ids threw.
				try {
					posting = new postimage();
					posting.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		linearlayout_post_image_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					selectImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		linearlayout_mylink_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Opens the library screen with the current title and message and "image" as
					// activityclass, so the typed text goes with it.
					Intent in = new Intent(getApplicationContext(), MYlibraryActivity.class);
					in.putExtra("title", edittext_post_title.getText().toString());
					in.putExtra("message", edittext_post_message.getText().toString());
					in.putExtra("activityclass", "image");
					startActivity(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
	}
	
	/**
	 * Loads the url into the preview; the upload hint is hidden only after a successful load, and
	 * a failed load leaves it showing.
	 */
	private void setimage(String ur)
	{
		try {
			Picasso.with(context)
			.load(ur).into(imageview_imagepost, new Callback() {
				
				@Override
				public void onSuccess() {
					textview_imagecenter_uploadtxt.setVisibility(View.GONE);
				}
				
				@Override
				public void onError() {
					
				}
			});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Back opens SliderActivity on its "post" fragment instead of calling super, so this screen is
	 * not finished here.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent in = new Intent(getApplicationContext(), SliderActivity.class);
			in.putExtra("frag", "post");
			startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the target list from scratch; removing the old views first keeps a rebuild from
	 * doubling the rows. Networks, then pages, then groups are merged into netlist and net_id in
	 * the same order, and each checkbox carries its id as tag. New checkboxes start unticked and
	 * fire no listener, so a caller that rebuilds must clear checked_networks itself.
	 */
	private void addselectednetworks() {
		try {
			final LayoutInflater controlInflater =(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			linearlayout_network_list.removeAllViews();
			net_list 		= dbmethods.getuser_connected_net_info("");
			netlist = new String[net_list.size()];
			net_id 	= new String[net_list.size()];
			
			page_list = dbmethods.getconnectedpageinfo();
			pagelist = new String[page_list.size()];
			page_id 	= new String[page_list.size()];
			
			group_list = dbmethods.getuser_groups("1");
			grouplist = new String[group_list.size()];
			group_id	= new String[group_list.size()];
			
			for(int o=0;o<net_list.size();o++){
				netlist[o] = net_list.get(o).getName();
				net_id[o] = net_list.get(o).getId();
				Log.d("Netlist:::",netlist[o]);
			}
			
			for(int i=0;i<page_list.size();i++)
			{
				pagelist[i] = page_list.get(i).getPagename();
				page_id[i] = page_list.get(i).getPage_id();
				Log.d("Page list:::",pagelist[i]);
			}
			
			for(int i=0;i<group_list.size();i++)
			{
				grouplist[i] = group_list.get(i).getGroupname();
				// Group ids get the "-fbgroup" suffix, which then goes with them into the networks
				// field.
				group_id[i] = group_list.get(i).getConnectid()+"-fbgroup";
				Log.d("Group list",grouplist[i]);
			}
			
			
			// Both arrays are extended by matching arrays in the same order, which keeps names and
			// ids paired by index.
			netlist = concat(netlist,pagelist);
			net_id = concat(net_id,page_id);
			netlist = concat(netlist,grouplist);
			net_id = concat(net_id,group_id);
			
			for(int i=0;i<netlist.length;i++){
				
				final View itemlayout = controlInflater.inflate(R.layout.select_network_item, null);
				final CheckBox network_checkbox = (CheckBox) itemlayout.findViewById(R.id.select_network_checkBox);
				
				network_checkbox.setText("   "+netlist[i]);
				network_checkbox.setTag(net_id[i]);
				network_checkbox.setTypeface(cond_light);
				linearlayout_network_list.addView(itemlayout);
			
				// Ticking puts the tag id into checked_networks and unticking removes it; putting
				// an id twice only overwrites the same entry.
				network_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							Log.d("checkbox text:::",network_checkbox.getText().toString());
							String k = network_checkbox.getTag().toString();
							Log.d("checkbox tag:::",network_checkbox.getTag().toString()+"/////////"+k);
							checked_networks.put(k, k);
						}
						else
						{
							Log.d("checkbox text:::",network_checkbox.getText().toString());
							String k = network_checkbox.getTag().toString();
							Log.d("checkbox tag:::",network_checkbox.getTag().toString()+"/////////"+k);
							checked_networks.remove(k);
						}
						
					}
				});
			}
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	// Joins two arrays into a new array of the first array's component type.
	static <T> T[] concat (T[] a, T[] b) {

	    final int alen = a.length;
	    final int blen = b.length;

	    // Array.newInstance keeps the runtime type, so joining two String arrays yields a String[]
	    // rather than an Object[]. Example: {x, y} and {z} give length 3, with z at index 2.
	    final T[] result = (T[]) Array.newInstance (
	                a.getClass ().getComponentType (), alen+blen);

	    System.arraycopy (a, 0, result, 0, alen);
	    System.arraycopy (b, 0, result, alen, blen);

	    return result;
	}
	
	/**
	 * Offers camera, gallery or cancel; the first two start activities whose results come back to
	 * onActivityResult under REQUEST_CAMERA or SELECT_FILE.
	 */
	private void selectImage() {
		try {
			final CharSequence[] items = {"CAMERA", "LIBRARY", "CANCEL" };	

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Add Photo!");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					if (items[item].equals("CAMERA")) {
						Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, REQUEST_CAMERA);
					} 
					else if (items[item].equals("LIBRARY")) 
					{
						
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(Intent.createChooser(intent, "Select File"),
								SELECT_FILE);
					} 
					else if (items[item].equals("CANCEL")) {
						dialog.dismiss();
					}
				}
			});
			builder.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns a media-store uri into a file path by reading the DATA column of the first row;
	 * doInBackground uses it to build the File it uploads. managedQuery hands the cursor to the
	 * activity, so it is not closed here.
	 */
	public String getPath(Uri uri, Activity activity) {
	    String[] projection = { MediaStore.MediaColumns.DATA };
	    Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
	    int column_index = cursor
	    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);    
		}
	
	// Saves the bitmap to the media store and returns the uri of the stored image.
	public Uri getImageUri(Context inContext, Bitmap inImage) {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	      inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	      // insertImage writes the bitmap itself into the media store and returns a content uri as
	      // a string, which is parsed here.
	      String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	      return Uri.parse(path);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try 
		{
	
			Log.d("::::","activity result received");
			if (resultCode == Activity.RESULT_OK) 
			{
				// The capture intent has no output uri, so the camera returns only a small
				// thumbnail in the "data" extra. It is saved to the media store so that Picasso
				// can load it by uri, and localimage marks it for upload.
				if (requestCode == REQUEST_CAMERA) 
				{
					localimage =1;
					b = (Bitmap) data.getExtras().get("data");
					Uri uri = data.getData();
					Log.d("Bundle Uri:::",""+uri);
					Uri ur = getImageUri(context, b);
					Log.d("Image uri",""+ur);
					camera_image_uri = ur;
					
					
					Picasso.with(context)
					.load(ur)
					.into(imageview_imagepost, new Callback() {
						
						@Override
						public void onSuccess() {
							textview_imagecenter_uploadtxt.setVisibility(View.GONE);
							Log.d("::::","Image Loaded Sucessfully");				
						}
						
						@Override
						public void onError() {
							Log.d("::::","Image Loading failed");
						}
					});
					
					
					
				} 
				else if (requestCode == SELECT_FILE) 
				{
					// The gallery uri is resolved to a file path through the DATA column, and that
					// file is decoded in full into b for upload, while the preview loads from the
					// uri.
					Uri selectedImageUri = data.getData();
					localimage =1;
					String[] tempPath = { MediaStore.Images.Media.DATA };
					Cursor cursor = 
							getContentResolver().query(
									selectedImageUri, tempPath, null,
									null, null);
					cursor.moveToFirst();
					
					int columnIndex = cursor.getColumnIndex(tempPath[0]);
					String picturePath = cursor.getString(columnIndex); 
					cursor.close();
					b = BitmapFactory.decodeFile(picturePath);
					
					Picasso.with(context)
					.load(selectedImageUri)
					.into(imageview_imagepost, new Callback() {
						
						@Override
						public void onSuccess() {
							textview_imagecenter_uploadtxt.setVisibility(View.GONE);
							Log.d(":::","Image loaded sucessfully");
						}
						
						@Override
						public void onError() {
							Log.d(":::","Image loading failed");
						}
					});
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows a one-button alert with the app name as title. The message and title are centred after
	 * show, because the dialog's views exist only from then on.
	 */
	public void displayalert(String alerttext)
	{
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		                   builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			builder.setMessage(alerttext);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok), null);
			AlertDialog dialog = builder.create();
			dialog.show();
			
			TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		      messageText.setGravity(Gravity.CENTER);
		      
		      // alertTitle has no public constant, so its id is looked up by name in the android
		      // package.
		      final int alertTitle = getResources().getIdentifier( "alertTitle", "id", "android" );
		      TextView title = (TextView) dialog.findViewById(alertTitle);
		      title.setPadding(0, 4, 0, 0);
		      if(title!=null) {
		          title.setGravity(Gravity.CENTER);
		      }
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the soft keyboard using the focused view's window token; with nothing focused there is
	 * no token, so it does nothing.
	 */
	public void hidekeyboard() {
		try {
			if(PostImageActivity.this.getCurrentFocus()!=null)	
			{
				InputMethodManager inputManager = (InputMethodManager) PostImageActivity.this.getSystemService(PostImageActivity.this.INPUT_METHOD_SERVICE);
 			    inputManager.hideSoftInputFromWindow(PostImageActivity.this.getCurrentFocus().getWindowToken(), 0);
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Public, because AQuery calls photoCb by reflection from its own package, which a Java VM
	// allows only on a public class.
	public class postimage extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		
		String response;
		JSONObject jo1;
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background step; photoCb takes the dialog down.
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Builds the form and hands it to AQuery, which sends it and later calls photoCb on
			// this object by name. This method returns straight away, so onPostExecute has nothing
			// to do.
			try {
				String network = "";
				// Joins the ticked ids with commas and no trailing comma: [b, c] gives "b,c", and
				// an empty array gives an empty string.
				for(int i=0;i<checked_network_array.length;i++)
				{
					Log.d("Checked network array:::",checked_network_array[i]);
					network = network+checked_network_array[i];
					if(i!=checked_network_array.length-1)
						network = network+",";
				}
				
				String url = getString(R.string.share_post_url);
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("title", edittext_post_title.getText().toString());
				map.put("message", edittext_post_message.getText().toString());
				map.put("campaignid", campaign_id);
				map.put("networks", network);
				map.put("userid", PreferenceManager.getUserId(context));
				map.put("sharemethod", "sharephoto");
				
				// A locally picked or captured image (localimage 1) is uploaded as a file even
				// when the screen was opened from the library. "home", like "main", has no
				// library image.
				if(((type.equals("main") || type.equals("home")) && localimage == 1)
						|| (type.equals("library") && localimage == 1)
						|| (type.equals("main") && localimage == 0))
				{
					// getImageUri stores b in the media store, and getPath turns that uri into the
					// file path that is uploaded.
					if(b!= null)
					{
						Log.d("Image url:::",getPath(getImageUri(context, b),PostImageActivity.this));
						try {
							File file = new File(getPath(getImageUri(context, b),PostImageActivity.this));
							map.put("sharephoto", file);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else if(type.equals("library") && localimage == 0)
				{
					// Library launch with no local image: only the library url is sent, with no
					// file. "home" with no local image matches neither branch and sends no image.
					map.put("sharelibimage", image_url);
					Log.d("image url:::",image_url);
				}
				
				
				AccountHandle handle = null;
				AQuery aq = new AQuery(context);
				// The File value in the map is sent as the photo file, and photoCb receives the
				// reply parsed as a JSONObject.
				aq.auth(handle).ajax(url,map,JSONObject.class,this,"photoCb");
				return null;
				
			} catch (Exception e) 
			{	
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			
		}
		
		/**
		 * Runs when AQuery has the reply and dismisses the dialog first. A "success" status clears
		 * the form. Any other status shows the server's message when there is one, and a reply
		 * with no status shows nothing. A null json, as after a failed request, only shows a
		 * toast.
		 */
		public void photoCb(String url, JSONObject json, AjaxStatus status) {
			try {
				processDialog.dismiss();
				if(json != null)
				{
					String submit_response = json.toString();
					Log.d("json callback",""+json.toString());	
					try {
						JSONObject jsonobj1 = new JSONObject(submit_response);
						if(jsonobj1.has("status"))
						{
							String post_status = jsonobj1.getString("status");
							if(post_status.equals("success"))
							{
								displayalert("Image Sucessfully Posted");
								edittext_post_title.setText("");
								edittext_post_message.setText("");
								imageview_imagepost.setImageDrawable(null);
								// The posted photo, its library url and the ticked targets are
								// dropped, and the list is rebuilt so the rows show unticked.
								type = "main";
								b = null;
								localimage = 0;
								checked_networks.clear();
								addselectednetworks();
								textview_imagecenter_uploadtxt.setVisibility(View.VISIBLE);
							}
							else if(jsonobj1.has("message"))
							{
								displayalert(jsonobj1.getString("message"));
							}
						}
					} 
					catch (Exception e) 
					{
						Toast.makeText(context, "Profile updation failed", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(context, "Profile Updation Failed", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}
		
		/**
		 * setCancelable(false) stops the back key from closing the dialog, so it is closed only by
		 * photoCb or by the catch in doInBackground. The custom layout is set after show.
		 */
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				// Clearing FLAG_DIM_BEHIND leaves the screen behind the progress dialog undimmed.
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	
	}
	
}
