/*
 * Shows a form for sharing a link with a title and message to a chosen set of connected accounts,
 * and sends it to a server. onCreate builds the screen, then addselectednetworks loads networks,
 * pages and groups from the local database and adds one checkbox per target, with the target id
 * kept as the checkbox tag. Ticking a box adds its id to checked_networks and unticking removes
 * it. The post button turns that map into checked_network_array, which the Postlink task joins
 * into a comma list and posts with the form fields. On success the form is reset and the list
 * rebuilt.
 */
package com.elladex.slidingsocial.activities;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PostLinkActivity extends Activity{

	private Context context;
	private ActionBar bar;
	private LinearLayout linearlayout_network_list,linearlayout_post_button,linearlayout_mylink_button;
	private TextView textview_header,textview_post_subtitle,textview_note,
		textview_select_networktxt,textview_post_buttontxt,textview_mylink_button_txt;
	/**
	 * The link field is filled from intent extras or typed by the user, and is sent as the share
	 * url.
	 */
	private EditText edittext_post_title,edittext_post_message,edittext_link;
	private Typeface cond_light;
	
	/**
	 * Read once in onCreate from saved preferences and sent as "campaignid" with every post.
	 */
	private String campaign_id;
	private DBmethods dbmethods;
	private ArrayList<Connected_net_bean> net_list = new ArrayList<Connected_net_bean>();
	private ArrayList<Facebookpagebean> page_list = new ArrayList<Facebookpagebean>();
	private ArrayList<Group__bean> group_list = new ArrayList<Group__bean>();
	private Jsonfunctions jfunc;
	/**
	 * netlist and net_id are parallel arrays: after addselectednetworks, index i holds a target's
	 * label and its id, covering networks first, then pages, then groups.
	 */
	private String [] netlist,pagelist,grouplist;
	private String [] net_id,page_id,group_id;
	/**
	 * Filled by the post button from checked_networks in display order and read by Postlink on its
	 * background thread.
	 */
	private String[] checked_network_array;
	
	/**
	 * Ids of the ticked checkboxes, stored with the id as both key and value, so ticking the same
	 * target twice keeps one entry.
	 */
	private HashMap<String, String> checked_networks =new HashMap<String,String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_postlink);
		
		
		linearlayout_network_list=(LinearLayout)findViewById(R.id.linearlayout_network_list);
		linearlayout_post_button=(LinearLayout)findViewById(R.id.linearlayout_post_button);
		linearlayout_mylink_button=(LinearLayout)findViewById(R.id.linearlayout_mylink_button);
		textview_mylink_button_txt=(TextView)findViewById(R.id.textview_mylink_button_txt);		
		jfunc=new Jsonfunctions();
		bar=getActionBar();
		dbmethods=new DBmethods(PostLinkActivity.this);
		dbmethods.open();
		context=this;
		try{ 
			// A failure here is only logged, leaving campaign_id unset, and the screen still
			// opens.
			campaign_id=PreferenceManager.getcampaignid(context);
			Log.d("received campaign Id",campaign_id);
			}catch(Exception e){ e.printStackTrace(); }
		
		
		cond_light=Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondLight.ttf");
		textview_header=(TextView)findViewById(R.id.textview_header);
		textview_post_subtitle=(TextView)findViewById(R.id.textview_post_subtitle);
		textview_note=(TextView)findViewById(R.id.textview_note);
		textview_select_networktxt=(TextView)findViewById(R.id.textview_select_networktxt);
		textview_post_buttontxt=(TextView)findViewById(R.id.textview_post_buttontxt);
		edittext_post_title=(EditText)findViewById(R.id.edittext_post_title);
		edittext_post_message=(EditText)findViewById(R.id.edittext_post_message);
		edittext_link=(EditText)findViewById(R.id.edittext_link);
		textview_header.setTypeface(cond_light);
		textview_post_buttontxt.setTypeface(cond_light);
		textview_post_subtitle.setTypeface(cond_light);
		textview_note.setTypeface(cond_light);
		textview_select_networktxt.setTypeface(cond_light);
		textview_mylink_button_txt.setTypeface(cond_light);
		edittext_post_title.setTypeface(cond_light);
		edittext_post_message.setTypeface(cond_light);
		edittext_link.setTypeface(cond_light);
		
		
		try{
			// Fields are prefilled only when the launching intent carries "class" equal to "link";
			// if that extra is absent, getStringExtra returns null, equals throws, and the catch
			// leaves the fields empty.
			if(getIntent().getStringExtra("class").equals("link")){
			edittext_link.setText(getIntent().getStringExtra("urllink"));
			edittext_post_title.setText(getIntent().getStringExtra("edittexttitle"));
			edittext_post_message.setText(getIntent().getStringExtra("edittextmessage"));
			}
		}catch(Exception e1){ e1.printStackTrace(); }
		
		
		
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionlayout);

		ImageView action_back=(ImageView)findViewById(R.id.back);
		ImageView action_left_slider_menu=(ImageView)findViewById(R.id.left_slider_image);
		ImageView action_logout=(ImageView)findViewById(R.id.logout_action);
		ImageView action_logo=(ImageView)findViewById(R.id.center_logo);
		TextView  action_text=(TextView)findViewById(R.id.center_text);
		ImageButton action_right_menu=(ImageButton)findViewById(R.id.menu_Button);
		TextView  action_done_txt=(TextView)findViewById(R.id.comment_done);

		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_right_menu.setVisibility(View.INVISIBLE);	
		action_done_txt.setVisibility(View.INVISIBLE);

		action_text.setText("Post/Publish");
		
		
		action_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// The keyboard is hidden before leaving so it does not stay open over the next
					// screen.
					hidekeyboard();
				}catch(Exception e){ e.printStackTrace();}
				onBackPressed();
			}
		});
		action_text.setTypeface(cond_light);
		
		
		// add selected networks
		
		try{
			// Must run after the views and cond_light are set up, since it fills
			// linearlayout_network_list and styles each checkbox.
			addselectednetworks();
		}catch(Exception e1){ e1.printStackTrace(); }
		
		
		linearlayout_post_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					int m=0;
					checked_network_array=new String[checked_networks.size()];
					
					// For each displayed id i, the inner scan finds the ticked entry whose stored
					// value equals it, so each ticked id is added once, in list order. For
					// example, with net_id {"5","p1","g9-fbgroup"} and "5" and "g9-fbgroup"
					// ticked, the array becomes {"5","g9-fbgroup"}.
					for(int i=0;i<net_id.length;i++){
						for(int j=0;j<net_id.length;j++){
							if(net_id[i].equals(checked_networks.get(net_id[j]))){
								Log.d("Checked networks::", (checked_networks.get(Integer.toString(i))+",.,.,."+net_id[i]));
								checked_network_array[m]=net_id[i];
								m++;
							}
						}
					}
					for(int i=0;i<checked_network_array.length;i++){
						Log.d("checked networks:::", ""+checked_network_array[i]);
					}
					try{
						// A new task is created on each click because an AsyncTask instance can be
						// executed only once.
						new Postlink().execute();// posting link task 
					}catch(Exception e){ e.printStackTrace(); }
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		
		
		linearlayout_mylink_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					hidekeyboard();
				}catch(Exception e){ e.printStackTrace();}
				try{
					// Only the title and message are passed on, so the text typed so far is
					// carried to MyLinksActivity.
					Intent in=new Intent(getApplicationContext(),MyLinksActivity.class);
					in.putExtra("edittexttitle", edittext_post_title.getText().toString());
					in.putExtra("edittextmessage", edittext_post_message.getText().toString());
					startActivity(in);
				}catch(Exception e){ e.printStackTrace(); }
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		try{
			Intent in_slider=new Intent(getApplicationContext(),SliderActivity.class);
			in_slider.putExtra("frag", "post");//sending value to have back pressed response
			startActivity(in_slider);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Called from onCreate and again after a successful post; removeAllViews first keeps a rebuild
	 * from doubling the rows.
	 */
	private void addselectednetworks() {
		try{
			LayoutInflater inflate=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			linearlayout_network_list.removeAllViews();
			
			net_list=dbmethods.getuser_connected_net_info(""); // network list with id
			netlist=new String[net_list.size()];
			net_id=new String[net_list.size()];
			
			page_list=dbmethods.getconnectedpageinfo(); // page list with page id
			pagelist=new String[page_list.size()];
			page_id=new String[page_list.size()];
			
			
			// Group rows come from getuser_groups with the argument "1".
			group_list=dbmethods.getuser_groups("1"); //group list with id
			grouplist=new String[group_list.size()];
			group_id=new String[group_list.size()];
			
			
			
			
			for(int i=0;i<net_list.size();i++){
				netlist[i]=net_list.get(i).getName();
				net_id[i]=net_list.get(i).getId();
				System.out.println("-------------------------------"+netlist[i]);// just for checking
			}
			
			for(int i=0;i<page_list.size();i++){
				pagelist[i]=page_list.get(i).getPagename();
				page_id[i]=page_list.get(i).getPage_id();
				System.out.println("-------------------------------"+pagelist[i]);// just for checking
			}
			
			for(int i=0;i<group_list.size();i++){
				grouplist[i]=group_list.get(i).getGroupname();
				// Group ids get a "-fbgroup" suffix, so a connect id of "42" is tagged
				// "42-fbgroup"; this keeps group ids apart from network and page ids in the
				// combined list.
				group_id[i]=group_list.get(i).getConnectid()+"-fbgroup";
				System.out.println("-------------------------------"+grouplist[i]);// just for checking
			}
			
			
			
			
			// Each concat is applied to the label and id arrays in the same order, so netlist[i]
			// and net_id[i] keep describing the same target.
			netlist=concat(netlist, pagelist); // concat network array + page array
			net_id=concat(net_id, page_id); 
			
			netlist=concat(netlist, grouplist); //concat network array + page array + group array
			net_id=concat(net_id, group_id);
			
			for(int i=0;i<netlist.length;i++){
				final View itemlayout=inflate.inflate(R.layout.select_network_item, null);
				final CheckBox network_checkbox=(CheckBox)itemlayout.findViewById(R.id.select_network_checkBox);
				network_checkbox.setText("   "+netlist[i]);
				network_checkbox.setTypeface(cond_light);
				// The tag carries the target id; the listener below reads it instead of the
				// displayed label, which starts with padding spaces.
				network_checkbox.setTag(net_id[i]);		
				
				linearlayout_network_list.addView(itemlayout);
				
				
				network_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						if(isChecked){   // puting checked values in HashMap 
							Log.d("checked network::", ""+network_checkbox.getText().toString());
							
							String s=network_checkbox.getTag().toString();
							Log.d("Checked network tag::", (network_checkbox.getTag().toString())+"/////////"+s);
							
							// Keyed by id, so re-ticking a box after unticking it puts back
							// exactly one entry.
							checked_networks.put(s, s);
							
						}
						else{
							Log.d("un checked:::::", ""+network_checkbox.getText().toString());
							
							String st=network_checkbox.getTag().toString();
							Log.d("checked tag::::", (network_checkbox.getTag().toString())+"/////////"+st);
							
							checked_networks.remove(st);
							
						}
					}
					
				});
				
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// concat two arrays
	static <T> T[] concat(T[] a, T[] b) {
		 final int alen = a.length;
		    final int blen = b.length;
		    final T[] result = (T[]) Array.newInstance(
		        a.getClass().getComponentType(), alen + blen);
		    System.arraycopy(a, 0, result, 0, alen);
		    System.arraycopy(b, 0, result, alen, blen);
		    return result;
	}
	
	
	
	
	/**
	 * Shows a cancelable alert with the given text centred; the OK button has no listener, so
	 * pressing it only dismisses the dialog.
	 */
	public void displayalert(String alerttext)
	{
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(PostLinkActivity.this);
			builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			builder.setMessage(alerttext);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok), null);
			AlertDialog dialog = builder.create();
			dialog.show();
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);

			// The title view is looked up by its resource name in the platform package and may not
			// exist, hence the null check before styling it.
			TextView titleView = (TextView)dialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
			if(titleView != null) {
				titleView.setPadding(0, 4, 0, 0);
				titleView.setGravity(Gravity.CENTER);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void hidekeyboard(){
		// if keyboard is present then hide keyboard
		try{
			// With no focused view there is no window token to pass, so nothing is hidden.
			if(getCurrentFocus()!=null)
			{
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	
	
	// posting link
	private class Postlink extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

		private ProgressDialog processDialog;
		/**
		 * Raw server reply; it stays null if the request throws, and onPostExecute's parsing then
		 * fails into its catch without showing an alert.
		 */
		String response;
		JSONObject jo1;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try{ 
				String network="";
				// Joins the ids with commas and no trailing comma, so {"5","g9-fbgroup"} becomes
				// "5,g9-fbgroup" and an empty selection sends an empty string.
				for(int i=0;i<checked_network_array.length;i++)
				{
					Log.d("cjecked network list", ""+checked_network_array[i]);
					network=network+checked_network_array[i];
					
					if(i!=checked_network_array.length-1){
					network=network+",";
					}
				}
				
				String url=getString(R.string.share_post_url);
				HashMap<String, String> values=new HashMap<String, String>();
				values.put("title", edittext_post_title.getText().toString());
				values.put("message", edittext_post_message.getText().toString());
				values.put("campaignid", campaign_id);
				values.put("networks",network);
				values.put("userid",PreferenceManager.getUserId(context));
				// The request always uses the "sharelinks" share method and sends the link field
				// as "shareurl".
				values.put("sharemethod", "sharelinks");
				values.put("shareurl",edittext_link.getText().toString());
				response=jfunc.postToURL(url, values);
				Log.d("Response:::", response);
				
			}catch(Exception e){ 
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			
			try{
				processDialog.dismiss();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			
			
			try{
				JSONObject jsonobj1=new JSONObject(response);
				// A status of "success" shows a confirmation; any other status shows the server's
				// "message" text.
				if(jsonobj1.getString("status").equals("success"))
				{
					displayalert("Link Sucessfully Posted");
					edittext_post_message.setText("");
					edittext_post_title.setText("");
					edittext_link.setText("");
					// On success the form and the ticked targets are cleared and the checkboxes
					// are rebuilt unticked.
					checked_networks.clear();
					addselectednetworks();
				}
			    else
			    {
			    	displayalert(jsonobj1.getString("message")); //showing error messages
			    }
			}catch(Exception e){
				e.printStackTrace();
			}
			 
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try{
					cancel(true);
					dialog.dismiss();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}


		public void showProgress() {
			try{
				processDialog = new ProgressDialog(context);
				// Removes the dimmed background the dialog would otherwise draw behind itself.
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				// After the dialog is shown its content is replaced with the app's own progress
				// layout, and back-press cancelling is turned off.
				processDialog.setContentView(R.layout.progress_bar_layout);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

}
