/*
 * Builds a checklist of targets from the local database by joining connected networks, Facebook
 * pages and Facebook groups into two parallel arrays of labels and ids, and records each ticked id
 * in checked_networks. onCreate must run addselectednetworks before any post, because the post
 * button's handler walks net_id to turn the ticked map into checked_network_array. That array, the
 * two text fields, campaign_id and video_url are then read by the postvideo task on a background
 * thread and sent in one request. A success reply clears the form, the video and the ticks, then
 * rebuilds the checklist; any other reply or a failure only shows a message.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.VideoView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shares a video of the user's media library to the checked networks, Facebook pages and
 * Facebook groups. PostFragment opens it with "class" "main" and no video; MYlibraryActivity
 * opens it with "class" "library" and the chosen video's url, title and message.
 */
public class PostVideoActivity extends Activity{
	/**
	 * Set to this activity in onCreate and used wherever a Context is needed, including inside the
	 * task.
	 */
	private Context							context;
	private ActionBar 						bar;
	private DBmethods 						dbmethods;
	/**
	 * Rows read from the database; each rebuild of the checklist replaces all three lists.
	 */
	private ArrayList<Connected_net_bean> 	net_list		= new ArrayList<Connected_net_bean>();
	private ArrayList<Facebookpagebean> 	page_list		= new ArrayList<Facebookpagebean>();
	private ArrayList<Group__bean> 			group_list		= new ArrayList<Group__bean>();
	
	/**
	 * linearlayout_network_list holds one inflated checkbox row per target and is emptied before
	 * every rebuild.
	 */
	private LinearLayout					linearlayout_network_list,linearlayout_post_button;
	private LinearLayout					linearlayout_mylink_button;
	
	private TextView						textview_header,textview_subtitle,textview_note,textview_select_networktxt;
	private TextView						textview_post_buttontxt,textview_upload_videotxt,textview_videocenter_uploadtxt;
	private TextView						textview_mylink_button_txt;
	
	private EditText						edittext_post_title,edittext_post_message;
	
	private VideoView	 					videoview_videopost;
	
	private Typeface						cond_light;
	
	/**
	 * netlist and net_id are parallel after addselectednetworks: index i gives a checkbox's label
	 * and the id kept in its tag. The page and group arrays below only stage that join.
	 */
	private String[]				netlist;
	private String[]				net_id;
	private String[]				pagelist;
	private String[]				page_id;
	private String[]				grouplist;
	private String[]				group_id;
	/**
	 * Each ticked id maps to itself, so a repeated tick leaves a single entry and an untick
	 * removes it; only the keys matter.
	 */
	private HashMap<String,String>	checked_networks	= new HashMap<String, String>();
	
	/**
	 * Rebuilt on every post click and read by postvideo in doInBackground; null until the first
	 * click.
	 */
	private String[] 				checked_network_array;
	/**
	 * Created in showProgress and dismissed in onPostExecute or onCancel.
	 */
	private ProgressDialog 			processDialog;
	
	private Jsonfunctions			jfunc;
	
	private String campaign_id;
	
	/**
	 * The "class" extra; only "library" changes what the screen starts with.
	 */
	private String					type;
	/**
	 * The library url of the chosen video; null until MYlibraryActivity hands one over.
	 */
	private String					video_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_postvideo);
		
		// One condensed typeface is loaded from assets and applied to every label and both fields
		// below.
		cond_light 					= Typeface.createFromAsset(getAssets(),"fonts/OpenSans-CondLight.ttf");
		
		linearlayout_network_list 	= (LinearLayout)			findViewById(R.id.linearlayout_network_list);
		linearlayout_post_button 	= (LinearLayout)			findViewById(R.id.linearlayout_post_button);
		linearlayout_mylink_button	   = (LinearLayout)			findViewById(R.id.linearlayout_mylink_button);
		textview_header 			= (TextView)				findViewById(R.id.textview_header);
		textview_subtitle 			= (TextView)				findViewById(R.id.textview_subtitle);
		textview_note 				= (TextView)				findViewById(R.id.textview_note);
		textview_select_networktxt 	= (TextView)				findViewById(R.id.textview_select_networktxt);
		textview_post_buttontxt 	= (TextView)				findViewById(R.id.textview_post_buttontxt);
		textview_upload_videotxt 	= (TextView)				findViewById(R.id.textview_upload_videotxt);
		textview_videocenter_uploadtxt = (TextView)				findViewById(R.id.textview_videocenter_uploadtxt);
		textview_mylink_button_txt 	   = (TextView)				findViewById(R.id.textview_mylink_button_txt);
		
		edittext_post_title = (EditText)		findViewById(R.id.edittext_post_title);
		edittext_post_message = (EditText)		findViewById(R.id.edittext_post_message);
		videoview_videopost = (VideoView)		findViewById(R.id.videoview_videopost);
		
		textview_header.setTypeface(cond_light);
		textview_post_buttontxt.setTypeface(cond_light);
		textview_subtitle.setTypeface(cond_light);
		textview_note.setTypeface(cond_light);
		textview_select_networktxt.setTypeface(cond_light);
		textview_upload_videotxt.setTypeface(cond_light);
		textview_videocenter_uploadtxt.setTypeface(cond_light);
		textview_mylink_button_txt.setTypeface(cond_light);
		
		edittext_post_title.setTypeface(cond_light);
		edittext_post_message.setTypeface(cond_light);

		
		bar=this.getActionBar();
		context=this;
		jfunc = new Jsonfunctions();
		
		dbmethods=new DBmethods(this);
		
		try {
			// PostFragment stores the campaign before opening this screen, and the library screen
			// passes none, so the stored id serves both ways in. It may be null.
			campaign_id = PreferenceManager.getcampaignid(context);
			Log.d("received campaign Id::::",campaign_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Without a "class" extra, type is null and the equals call throws into the catch
			// below, so the screen opens empty as it does for "main".
			type = getIntent().getStringExtra("class");
			// Only the library screen brings a video, along with the title and message it was
			// given; "main" opens the screen empty.
			if(type.equals("library"))
			{
				video_url = getIntent().getStringExtra("imageurl");
				setvideo(video_url);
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
       

		
		// These ids belong to the custom action bar layout, so they are looked up only after
		// setCustomView has attached it.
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
				// onBackPressed is overridden below, so the back arrow opens SliderActivity on the
				// post fragment.
				onBackPressed();
			}
		});
		
		action_text.setText("Post/Publish");
		action_text.setTypeface(cond_light);
		
		try {
			// Fills net_id, which the post button's handler below walks to collect the ticked ids.
			addselectednetworks();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		linearlayout_post_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// m is the next free slot in checked_network_array.
					int m=0;
					// The ids are collected in net_id order, not in the order they were ticked.
					checked_network_array = new String[checked_networks.size()];
					for(int i=0;i<net_id.length;i++)
					{	
						for(int j=0;j<net_id.length;j++)
						{
							// checked_networks.get returns the id itself when that row is ticked
							// and null otherwise. Example: net_id ["5","7","12-fbgroup"] with "7"
							// and "12-fbgroup" ticked matches only at i=j=1 and i=j=2, giving
							// ["7","12-fbgroup"].
							if(net_id[i].equals(checked_networks.get(net_id[j])))
							{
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
	
				
				try {
					// A new task is made on each click, since an AsyncTask instance can run only
					// once.
					new postvideo().execute();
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
					// The library screen opens a new PostVideoActivity with the chosen video and
					// hands back the message given here.
					Intent in = new Intent(getApplicationContext(), MYlibraryActivity.class);
					in.putExtra("title", edittext_post_title.getText().toString());
					in.putExtra("message", edittext_post_message.getText().toString());
					in.putExtra("activityclass", "video");
					startActivity(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
	}
	
	/**
	 * Plays the video at ur in place and hides the centre upload hint; onPostExecute shows the
	 * hint again after a successful post. A failing parse or source is caught and printed.
	 */
	private void setvideo(String ur)
	{
		try {
			videoview_videopost.setVideoURI(Uri.parse(ur));
			textview_videocenter_uploadtxt.setVisibility(View.GONE);
			videoview_videopost.start();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * super is not called, so this screen is not finished here; SliderActivity is started on its
	 * "post" fragment instead, both for the system back key and for the action bar arrow.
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
	
	private void addselectednetworks() {
		try {
			final LayoutInflater controlInflater =(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Old rows are removed first, so a rebuild after a successful post does not duplicate
			// the list.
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
			}
			
			for(int i=0;i<page_list.size();i++)
			{
				pagelist[i] = page_list.get(i).getPagename();
				page_id[i] = page_list.get(i).getPage_id();
			}
			
			for(int i=0;i<group_list.size();i++)
			{
				grouplist[i] = group_list.get(i).getGroupname();
				// The "-fbgroup" suffix sets group ids apart from network and page ids in the
				// combined id list that postvideo sends.
				group_id[i] = group_list.get(i).getConnectid()+"-fbgroup";
			}
			
			// Labels and ids are joined in the same order, networks then pages then groups, so
			// netlist[i] still names the target whose id is net_id[i].
			netlist = PostImageActivity.concat(netlist,pagelist);
			net_id = PostImageActivity.concat(net_id,page_id);
			netlist = PostImageActivity.concat(netlist,grouplist);
			net_id = PostImageActivity.concat(net_id,group_id);
			
			for(int i=0;i<netlist.length;i++){
				
				// Each row is inflated with no parent and added to the list container below.
				final View itemlayout = controlInflater.inflate(R.layout.select_network_item, null);
				final CheckBox network_checkbox = (CheckBox) itemlayout.findViewById(R.id.select_network_checkBox);
				
				network_checkbox.setText("   "+netlist[i]);
				// The tag holds the id that the check listener reads.
				network_checkbox.setTag(net_id[i]);
				network_checkbox.setTypeface(cond_light);
				linearlayout_network_list.addView(itemlayout);
			
				network_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The tag is read from this row's own checkbox, so each listener records
						// the id of its own row. Rebuilt rows start unticked, which is why
						// onPostExecute clears checked_networks before it rebuilds.
						String k = network_checkbox.getTag().toString();
						if(isChecked)
						{
							checked_networks.put(k, k);
						}
						else
						{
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
	
	public void hidekeyboard() {
		try {
			// With no focused view there is no window token to pass, so nothing is hidden.
			if(PostVideoActivity.this.getCurrentFocus()!=null)	
			{
				InputMethodManager inputManager = (InputMethodManager) PostVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
 			    inputManager.hideSoftInputFromWindow(PostVideoActivity.this.getCurrentFocus().getWindowToken(), 0);
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the title, message and library video url to the checked targets as a form POST and
	 * shows the server's message.
	 */
	private class postvideo extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		
		/**
		 * The raw reply; it stays null when the request throws, and onPostExecute turns that into
		 * the failure toast.
		 */
		String response;
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up while the request
			// is made.
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				String network = "";
				// Joins the ids with commas: ["7","12-fbgroup"] gives "7,12-fbgroup", and an empty
				// array gives "".
				for(int i=0;i<checked_network_array.length;i++)
				{
					network = network+checked_network_array[i];
					if(i!=checked_network_array.length-1)
						network = network+",";
				}
				
				String url = getString(R.string.share_post_url);
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("title", edittext_post_title.getText().toString());
				map.put("message", edittext_post_message.getText().toString());
				map.put("campaignid", campaign_id);
				map.put("networks", network);
				map.put("userid", PreferenceManager.getUserId(context));
				map.put("sharemethod", "sharevideo");
				// The video is sent as its library url, never uploaded; without one the server
				// answers with a failure message.
				map.put("sharelibvideo", video_url);
				
				// The reply text is kept in response for onPostExecute, which reads it on the UI
				// thread.
				response = jfunc.postToURL(url, map);
				Log.d("Response:::", ""+response);
				
			} catch (Exception e) 
			{	
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			try {
				processDialog.dismiss();
				// A failed request gives a null response, which JSONObject rejects, so it ends in
				// the toast below.
				JSONObject jsonobj1 = new JSONObject(response);
				// A reply without "status" shows nothing at all; a status other than "success"
				// shows its "message" only when one is present.
				if(jsonobj1.has("status"))
				{
					String status = jsonobj1.getString("status");
					if(status.equals("success"))
					{
						Utils.showAlert(context, jsonobj1.getString("message"));
						edittext_post_title.setText("");
						edittext_post_message.setText("");
						videoview_videopost.stopPlayback();
						video_url = null;
						// The ticked targets are dropped and the list is rebuilt so the rows
						// show unticked after a successful post.
						checked_networks.clear();
						addselectednetworks();
						textview_videocenter_uploadtxt.setVisibility(View.VISIBLE);
					}
					else if(jsonobj1.has("message"))
					{
						Utils.showAlert(context, jsonobj1.getString("message"));
					}
				}
			} 
			catch (Exception e) 
			{
				Toast.makeText(context, "Post Failed", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancels the running task, allowing interruption, and closes the dialog.
			cancel(true);
			dialog.dismiss();
		}
		
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				// The dim flag is cleared so the screen behind stays undimmed while the custom
				// progress layout shows.
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				// The dialog is not cancelable, so the back key cannot close it while the post
				// runs.
				processDialog.setCancelable(false);
				// setContentView comes after show because ProgressDialog sets up its own content
				// when it is first shown, which would replace a layout set earlier.
				processDialog.setContentView(R.layout.progress_bar_layout);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	
	}
	
}
