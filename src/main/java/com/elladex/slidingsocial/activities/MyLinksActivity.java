/*
 * Fetches the signed-in user's saved links from a server, lists them, and passes a chosen link on
 * to PostLinkActivity. onCreate reads the title and message extras, styles the header and the
 * custom action bar, and then starts Loadlinks. Loadlinks shows a progress dialog and parses the
 * "mylinks" array into the shared pagetitle and pageurl arrays off the UI thread. In onPostExecute
 * it either binds a LinklistAdapter to the list or shows an alert. Checking a row's checkbox opens
 * PostLinkActivity with that row's URL and title plus the incoming message, then closes this
 * activity.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLinksActivity extends Activity {
	private ListView listview_link;
	private RadioGroup link_radioGroup;
	/**
	 * Both come from the launching intent. message is forwarded unchanged to PostLinkActivity, so
	 * it is null there if the extra was absent here.
	 */
	private String title, message;
	private Typeface cond_light;
	private ActionBar bar;
	/**
	 * Parallel arrays written by Loadlinks, where index j of each describes the same link. Both
	 * stay null until a load succeeds.
	 */
	private String[] pagetitle,pageurl;
	/**
	 * Holds this activity so the background task and the row listeners can build dialogs and
	 * intents.
	 */
	private Context context;
	private TextView textview_header;
	private Jsonfunctions jfunc;
/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.link_lists);
	context=this;
	jfunc=new Jsonfunctions();
	bar = getActionBar();
	context=this;
	try {
		
		title = getIntent().getStringExtra("edittexttitle");
		message = getIntent().getStringExtra("edittextmessage");
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	textview_header = (TextView) findViewById(R.id.textview_header);
	listview_link = (ListView) findViewById(R.id.listview_link);
	
	cond_light=Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondLight.ttf");
	textview_header.setTypeface(cond_light);

	bar.setDisplayHomeAsUpEnabled(true);
	bar.setDisplayShowCustomEnabled(true);
	bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	bar.setCustomView(R.layout.actionlayout);
	// These ids belong to actionlayout, which setCustomView installs just above. Looking them up
	// before that call would return null and fail at setVisibility.
	ImageView action_back = (ImageView) findViewById(R.id.back);
	ImageView action_left_slider_menu = (ImageView) findViewById(R.id.left_slider_image);
	ImageView action_logo = (ImageView) findViewById(R.id.center_logo);
	ImageView action_logout = (ImageView) findViewById(R.id.logout_action);
	TextView action_text = (TextView) findViewById(R.id.center_text);
	ImageButton action_right_menu = (ImageButton) findViewById(R.id.menu_Button);
	TextView action_done_txt = (TextView)findViewById(R.id.comment_done);
	// Only the back arrow and the centre text stay visible; the other action bar controls are
	// hidden.
	action_back.setVisibility(View.VISIBLE);
	action_left_slider_menu.setVisibility(View.INVISIBLE);
	action_logout.setVisibility(View.INVISIBLE);
	action_logo.setVisibility(View.INVISIBLE);
	action_text.setVisibility(View.VISIBLE);
	action_right_menu.setVisibility(View.INVISIBLE);
	action_done_txt.setVisibility(View.INVISIBLE);
	action_text.setTypeface(cond_light);
	action_text.setText("Library");
	action_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
			
		}
	});

	try {
		
		// Started last so the list view and typeface are already set up when onPostExecute uses
		// them.
		new Loadlinks().execute();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
private void createRadioButton(int number) {
	try {
		RadioButton[] rb = new RadioButton[number];
		RadioGroup rg = new RadioGroup(this);

		LinearLayout ll = new LinearLayout(this);
		rg.setOrientation(RadioGroup.VERTICAL);
		for (int i = 0; i < number; i++) {
			rb[i] = new RadioButton(this);
			rg.addView(rb[i]);
			rb[i].setText(pagetitle[i]);
		
		rb[i].setTypeface(cond_light);
		rb[i].setTag(i);
		}
} catch (Exception e) {
	   e.printStackTrace();   
	}
}

@Override
public void onBackPressed() {
	super.onBackPressed();
}


/**
 * Row i shows title[i] and url[i]. getCount uses title's length, so url must be at least as long;
 * Loadlinks sizes both from the same JSON array.
 */
public class LinklistAdapter  extends BaseAdapter
{

		Activity activity2;
		String[] title;
		String[] url;
		LayoutInflater inflater;
		public LinklistAdapter(Activity activity, String[] title, String[] url) {

			this.activity2 = activity;
			this.title = title;
			this.url = url;
			inflater = (LayoutInflater) activity2
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		}
		@Override
		public int getCount() {
			return title.length;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the link data.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView( final int position,  View convertView,  ViewGroup parent) {
			try 
			{
				 ViewHolder holder;
				// Inflates and caches child views only for a new row. A recycled row reuses the
				// holder stored in its tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.link_list_item, null);
					holder.link_textview1 = (TextView) convertView.findViewById(R.id.link_textView1);
					holder.link_textview2 = (TextView) convertView.findViewById(R.id.link_textView2);
					holder.link_checkbox = (CheckBox) convertView.findViewById(R.id.link_checkBox);						
					convertView.setTag(holder);
				}  
				else
				{ 
					holder = (ViewHolder) convertView.getTag();
					
				}
				                   
					holder.link_textview1.setText(title[position]);
					holder.link_textview2.setText(url[position]);
					// The listener is replaced on every bind because recycled rows move between
					// positions. A stale listener would open the wrong link.
					holder.link_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Only checking a box navigates; unchecking does nothing.
							if (isChecked==true)
							{
								Intent in=new Intent(context,PostLinkActivity.class);
								in.putExtra("class", "link");
								// Reads the activity's arrays, which are the same ones handed to
								// this adapter in onPostExecute.
								in.putExtra("urllink",pageurl[position]);
								in.putExtra("edittexttitle",pagetitle[position]);
					  			in.putExtra("edittextmessage", message);
					  			startActivity(in);
					  			// Finishing removes the list from the back stack, so Back from
					  			// PostLinkActivity skips this screen.
					  			finish();
								
							}
							
						}
					});
					
				
				}
			
			
			catch (Exception e) {

				e.printStackTrace();		
				}
			
			return convertView;
		}

	}

/************************ View holder ***************************/
private static class ViewHolder
{
	public CheckBox link_checkbox;
	public TextView link_textview1;
	public TextView link_textview2;
}
	/************************************** Load links *************************************************************************/
private class Loadlinks extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener
{	
	private ProgressDialog processDialog;
	JSONObject jo1;String response;
	@Override
	protected void onPreExecute()
	{
		showProgress();
	}
	
	@Override
	protected Void doInBackground(Void... unused)
	{
		try
		{
				// The user id is appended with "&", so the resource URL must already hold a query
				// string. For example, user id 42 adds "&userid=42".
				String url = getString(R.string.my_links_url)+"&userid="+PreferenceManager.getUserId(context);
				Log.d(":::::::::::", url);
				String response=jfunc.getJSONfromURL(url);
				Log.d("Response:::::", response);
				// If the response is null or lacks "mylinks", the arrays stay null, and
				// onPostExecute shows "No Links found".
				if(response!=null)
				{
					JSONObject jsonobj1 = new JSONObject(response);
					if(jsonobj1.has("mylinks"))
					{	
						JSONArray jarr1 = jsonobj1.getJSONArray("mylinks");
						// An empty "mylinks" gives zero-length arrays, which also lead to the
						// alert.
						pagetitle = new String[jarr1.length()];
						pageurl = new String[jarr1.length()];
						for(int j=0;j<jarr1.length();j++)
						{
							JSONObject jobj2= jarr1.getJSONObject(j);
							// getString throws if any of these seven keys is missing. That ends
							// the loop and jumps to the catch, so every item must carry all of
							// them.
							String ID = jobj2.getString("Id");
							String PageTitle = jobj2.getString("PageTitle");
							String Content = jobj2.getString("Content");
							String URL = jobj2.getString("URL");
							String Addeddate = jobj2.getString("Addeddate");
							String Image = jobj2.getString("Image");
							String PageUrl = jobj2.getString("PageUrl");
							pagetitle[j] = PageTitle;
							pageurl[j] = PageUrl;
						}
					}
				}
	}
		catch(Exception e)
		{
			// The dialog is dismissed here on failure and again in onPostExecute, which still runs
			// after a caught exception. A list abandoned partway shows no half-filled rows.
			pageurl = null;
			processDialog.dismiss();
			e.printStackTrace();
		}
		return null;

	}
	@Override
	protected void onPostExecute(Void result)
	{
		try
		{
			processDialog.dismiss();
			// Null and empty both count as no links.
			if(pageurl!=null && pageurl.length>0)
			{
				LinklistAdapter linkadapter=new LinklistAdapter(MyLinksActivity.this, pagetitle, pageurl);
				listview_link.setAdapter(linkadapter);
			
			}
			else
			{
				Utils.showAlert(context, "No Links found");
			}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// cancel(true) interrupts the background work, and onPostExecute is then skipped in favour
		// of onCancelled.
		cancel(true);
		dialog.dismiss();
	}
	public void showProgress()
	{
		try
		{
			processDialog = new ProgressDialog(context);
		// Clearing the dim flag keeps the screen behind the spinner undimmed.
		processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();	
			// Not cancelable, so the back key cannot dismiss the spinner while loading.
			processDialog.setCancelable(false);
			// Called after show so the custom progress layout replaces the dialog's default
			// content.
			processDialog.setContentView(R.layout.progress_bar_layout);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
}
