/*
 * Shows the user's groups in two collections, read from the local database by connect status:
 * groups not yet connected fill a grid, and connected groups fill a horizontal scroller. Tapping a
 * grid tile sends a connect request at once, while tapping a connected group's image comes back
 * through the adapter callback and asks for confirmation before sending a disconnect. Both
 * requests run in Connectdisconectfbpage, which on a "success" status starts Reloadgroups to fetch
 * the user's networks again, rewrite the stored groups and rebuild both adapters. The action field
 * must be set before the task starts, because the background thread reads it when it builds the
 * request URL. The tab labels swap in the sibling fragments.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.adapters.GroupsGridAdapter;
import com.elladex.slidingsocial.adapters.GroupsListAdapter;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.lib.HorizontalScrollGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's image-click listener so GroupsListAdapter can report which connected
 * group was tapped, by its position in connected_groups.
 */
public class GroupsFragment extends Fragment implements GroupsListAdapter.FbgroupconnectedimageclickListener{
	Activity act;
	TextView textview_blogs,textview_bpages,textview_networks,textview_groups;	

	DBmethods dbmethods;
	/**
	 * The screen and tile sizes are computed once in onCreateView and reused when Reloadgroups
	 * rebuilds the adapters.
	 */
	private int screenWidth;
	private int gridHeight;
	private int gridWidth;
	private int gridMargin;
	/**
	 * Written by the background thread of both tasks and read in
	 * Connectdisconectfbpage.onPostExecute, so it holds whichever response was parsed last.
	 */
	JSONObject jsonObj;
	GroupsGridAdapter groupgridadapter;
	Jsonfunctions jfunc;
	ProgressDialog pDialog;
	GridView gridView;
	/**
	 * Grid and scroller clicks index these lists by position, so each must be the same list that
	 * was handed to its adapter; both are replaced together whenever the adapters are rebuilt.
	 */
	private ArrayList<Group__bean> connected_groups;
	private ArrayList<Group__bean> notconnected_groups;
	GroupsListAdapter grouplistadapter;
	HorizontalScrollGroup horizontalscrollview;
	/**
	 * Set on the UI thread to "connect" or "disconnect" and read later in
	 * Connectdisconectfbpage.doInBackground, where it becomes the action parameter of the request.
	 */
	private String action;
	ProgressBar progressbar_groupfragment;
	private int addednetwork_count = 0;
	String status;
	String profileimage,username,NetworkId,pagename,pagelink,Id,page_id;
	private ProgressDialog progressdialog1;
	String coverphoto;
	Context context;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.groups, container, false);
		act=getActivity();
		jfunc = new Jsonfunctions();

		

		dbmethods=new DBmethods(act);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Widths come from the screen width in pixels; for a 1080 px screen, gridWidth is 540,
		// gridHeight is 518 (540 × 0.96 = 518.4, truncated) and gridMargin is 75 (75.6,
		// truncated).
		gridWidth = (int) (screenWidth * 0.5);
		gridHeight = (int) (gridWidth * 0.96);
		System.out.println("Grid width--======="+gridWidth);
		gridMargin = (int) (screenWidth * 0.07);
		// The grid fills its parent but is inset on the left and right by gridMargin, the same
		// value later used as the spacing between tiles.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		
		params.setMargins(gridMargin, 0, gridMargin, 0);
		
		progressbar_groupfragment=(ProgressBar)rootView.findViewById(R.id.progressbar_groupfragment);
		
		Typeface typeFace2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");

		// The activity's shared custom action bar view is reconfigured for this screen: the logo,
		// slider and back icons are hidden, a title is shown, and the right-hand icon becomes a
		// home button.
		View v =getActivity().getActionBar().getCustomView();
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		ImageView action_left_slider_menu = (ImageView) v.findViewById(R.id.left_slider_image);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
		action_logout.setImageResource(R.drawable.home_icon);
		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Social Networks");
		action_text.setTypeface(typeFace2);
		action_back.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.VISIBLE);
		// Home opens DashboardFragment and, unlike the tab switches below, adds the transaction to
		// the back stack, so Back returns here.
		action_logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new DashboardFragment())
						.addToBackStack("qwe").commit();
			}
		});

		
		horizontalscrollview=(HorizontalScrollGroup)rootView.findViewById(R.id.horizontalscrollview);
		gridView=(GridView)rootView.findViewById(R.id.gridView1);
		textview_networks=(TextView)rootView.findViewById(R.id.textview_networks);
		textview_blogs=(TextView)rootView.findViewById(R.id.textview_blogs);
		textview_bpages=(TextView)rootView.findViewById(R.id.textview_bpages);
		textview_groups=(TextView)rootView.findViewById(R.id.textview_groups); //initialise textviews in groups
		gridView.setHorizontalSpacing(gridMargin);
		gridView.setVerticalSpacing(gridMargin);
		gridView.setLayoutParams(params);
		gridView.setGravity(Gravity.CENTER);
		
		
		TextView textview_availablenetworks_txt=(TextView)rootView.findViewById(R.id.textview_availablenetworks_txt);
		textview_availablenetworks_txt.setTypeface(typeFace2);//settypefaces for texts
		textview_availablenetworks_txt.setText("AVAILABLE GROUPS");
		
		TextView textview_connected_groups_txt=(TextView)rootView.findViewById(R.id.textview_connected_groups_txt);
		textview_connected_groups_txt.setTypeface(typeFace2);
		textview_connected_groups_txt.setText("MY CONNECTED GROUPS");

		// Marks Groups as the selected tab: only it gets the highlight drawable and black text,
		// while the other three get no background and white text.
		textview_networks.setBackground(null);
		textview_blogs.setBackground(null);
		textview_groups.setBackground(getResources().getDrawable(R.drawable.textviewcolour));
		textview_bpages.setBackground(null);
		textview_blogs.setTextColor(getResources().getColor(R.color.white));
		textview_networks.setTextColor(getResources().getColor(R.color.white));
		textview_bpages.setTextColor(getResources().getColor(R.color.white));
		textview_groups.setTextColor(getResources().getColor(R.color.black));
		textview_bpages.setTypeface(typeFace2);
		textview_networks.setTypeface(typeFace2);
		textview_blogs.setTypeface(typeFace2);
		textview_groups.setTypeface(typeFace2);
		// The lists are read from the local database, yet only when a connection is available;
		// offline, only the alert is shown and the grid and scroller get no adapter.
		if (InternetConnection.isConnected(getActivity())) {
			try {
				connected_groups = new ArrayList<Group__bean>();
				notconnected_groups = new ArrayList<Group__bean>();
				// These database results replace the empty lists created just above.
				connected_groups=dbmethods.getuser_groups("1");//get connected groups from db
				notconnected_groups=dbmethods.getuser_groups("0");//get disconnected groups from db
				for (int j = 0; j < notconnected_groups.size(); j++) {
					System.out.println("....." + notconnected_groups.get(j).getGroupname());
				}
				// With no groups in either state, only the alert is shown and no adapter is set,
				// so a later click has no list to index.
				if(connected_groups.size()<=0 && notconnected_groups.size()<=0)
				{
					displayalert();
				}
				else
				{
					// The grid gets the groups that are not connected and the scroller gets the
					// connected ones; both adapters share the same tile width and margin.
					groupgridadapter = new GroupsGridAdapter(getActivity(),notconnected_groups,gridWidth, gridMargin);
					gridView.setAdapter(groupgridadapter);
					callgrouplistadapter(getActivity(), connected_groups,gridWidth, gridMargin);
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				Utils.showAlert(getActivity(), getString(R.string.no_internet));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each tab switch replaces the shared frame container without a back stack entry, so Back
		// does not return to this screen.
		textview_blogs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new BlogsFragment()).commit();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		textview_networks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new SocialNetworksFragment()).commit();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		textview_bpages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new BusinesspageFragment()).commit();
				}catch(Exception e)
				{
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		
		
		// position indexes notconnected_groups, the list behind groupgridadapter; the request is
		// sent with the group's id from getGroupid and its network name.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					System.out.println(",,,,,,,,,,,,,,"+notconnected_groups.get(position).getGroupid());
					System.out.println(",,,,,,,,,,,,,,"+notconnected_groups.get(position).getGroupname());
					System.out.println(",,,,,,,,,,,,,,"+notconnected_groups.get(position).getNetwork());
					String selected_group_id = notconnected_groups.get(position).getGroupid();
					String selected_group_name = notconnected_groups.get(position).getGroupname();
					String selected_network = notconnected_groups.get(position).getNetwork();
					// action has to be set before execute, because the background thread reads the
					// field when it builds the URL.
					action="connect";
					new Connectdisconectfbpage().execute(selected_group_id, selected_network);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
		
		return rootView;
		
	}
	
	/**
	 * Called by GroupsListAdapter with a position in connected_groups.
	 */
	@Override
	public void ongroupconnectedimageclick(int pos) {
		disconnectgroupfromlist(pos);
	}
	
	
	
	
	/**
	 * Shown when the database holds no groups at all; Cancel and OK both just close it.
	 */
	public void displayalert()
	{
		try
		{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //alert dialog
		builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));

		builder.setMessage(getString(R.string.No_groups));
		builder.setCancelable(true);
		builder.setPositiveButton(getString(R.string.ok), null);
		AlertDialog dialog = builder.create();
		dialog.show();

		((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

		// The title view is looked up by the framework id name "alertTitle" so it can be centred;
		// any exception while styling is caught and printed.
		TextView titleView = (TextView) dialog.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
		titleView.setPadding(0, 4, 0, 0);
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}
		}catch(Exception e){e.printStackTrace();}
	}
	
	
	/**
	 * Rebuilds the scroller's adapter with this fragment as its image-click listener, so taps
	 * arrive in ongroupconnectedimageclick.
	 */
	private void callgrouplistadapter(FragmentActivity activity, ArrayList<Group__bean> connected_groups, int gridWidth2, int gridMargin2)
	{
		
		try
		{
			grouplistadapter=new GroupsListAdapter(getActivity(), connected_groups, gridWidth2, gridMargin2,this);
			horizontalscrollview.setAdapter(getActivity(), grouplistadapter);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Unlike a connect, a disconnect sends the group's connect id from getConnectid as the id. The
	 * values are captured before the dialog opens, and only the Yes button starts the request.
	 */
	private void disconnectgroupfromlist(int pos) {
		try {
			System.out.println(",,,,,,,,,,,,,,"+connected_groups.get(pos).getGroupid());
			System.out.println(",,,,,,,,,,,,,,"+connected_groups.get(pos).getGroupname());
			System.out.println(",,,,,,,,,,,,,,"+connected_groups.get(pos).getNetwork());
			String selected_group_id = connected_groups.get(pos).getConnectid();
			String selected_group_name = connected_groups.get(pos).getGroupname();
			String selected_network = connected_groups.get(pos).getNetwork();
		    // action is set as soon as the dialog opens, even if the user later picks No; the next
		    // grid tap sets it back to "connect" before it sends anything.
		    action="disconnect";
		    try {
	                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                                    getActivity()); //alert dialog
	                    alertDialogBuilder.setTitle(Html
	                                    .fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
	                    alertDialogBuilder
	                                    .setMessage("Are You Surely Want to Remove This Group? ")
	                                    .setCancelable(false)
	                                    .setPositiveButton("Yes",
	                                                    new DialogInterface.OnClickListener() {
	                                                            public void onClick(DialogInterface dialog,
	                                                                            int id) {
	                                                                    new Connectdisconectfbpage()
	                                                                                    .execute(
	                                                                                    		selected_group_id,
	                                                                                    		 selected_network);
	                                                            }
	                                                    })
	                                    .setNegativeButton("No",
	                                                    new DialogInterface.OnClickListener() {
	                                                            public void onClick(DialogInterface dialog,
	                                                                            int id) {
	                                                                    // if this button is clicked, just close
	                                                                    // the dialog box and do nothing
	                                                                    dialog.cancel();
	                                                            }
	                                                    });

	                    AlertDialog alertDialog = alertDialogBuilder.create();
	                    alertDialog.show();
	                    // The title divider is looked up by its framework resource name. If the
	                    // platform has no such view, divider is null and only its colouring is
	                    // skipped.
	                    int divierId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
	                    View divider = alertDialog.findViewById(divierId);
	                    if (divider != null) {
	                    	divider.setBackgroundColor(getResources().getColor(R.color.white));
	                    }
	                    ((TextView)alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	                    // The message and title are centred after show(), because the dialog's
	                    // views only exist once it has been shown.
	                    TextView titleView = (TextView) alertDialog.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
	                    titleView.setPadding(0, 4, 0, 0);
	                    if(titleView !=null) {
	                    	titleView.setGravity(Gravity.CENTER);
	                    }
	            } catch (Exception e) {
	                    e.printStackTrace();
	            }

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Sends one connect or disconnect request. params[0] is the id to send and params[1] is the
	 * network name; the outcome is read from the shared jsonObj once the request finishes.
	 */
	private class Connectdisconectfbpage extends AsyncTask<String, String, Void>
    implements DialogInterface.OnCancelListener {
String net_id;
private ProgressDialog processDialog;

@Override
protected void onPreExecute() {

try {
progressbar_groupfragment.setVisibility(View.VISIBLE);
} catch (Exception e) {
    e.printStackTrace();
}
}

@Override
protected Void doInBackground(String... params) {

try {

    System.out.println("..............."+params[1]);
    
    String group_id = params[0];
    // net_id is set to "1" only when the network is "facebook"; for any other network it stays
    // null, and string concatenation writes it into the URL as the text null.
    if (params[1].equals("facebook")) {
            net_id = "1";
    }
    

    // The group id, user id and action are joined into the query string as they are, without URL
    // encoding, so values with '&', '=' or spaces would change the request. The activity kept in
    // act is used, as the fragment may have been detached before this runs.
    String url = act.getString(R.string.Group_connect_disconnect_url) + "&networkid="
                    + net_id + "&userid="
                    + PreferenceManager.getUserId(act)
                    + "&groupid=" + group_id + "&action="
                    + action;
    
    System.out.println("Get page url......................" + url);

    try {
            String response = jfunc.getJSONfromURL(url);
            System.out.println("Get page response............." + response);
            // If the response does not parse, jsonObj is left holding the object from the previous
            // request, and onPostExecute reads that instead.
            jsonObj = new JSONObject(response);
    } catch (JSONException e) {
            e.printStackTrace();
    }

	} catch (Exception e) {
	e.printStackTrace();
	}
	return null;
}

@Override
protected void onPostExecute(Void unused) {

	try {
	// The progress bar stays visible on success because Reloadgroups carries on and hides it; it
	// is hidden here only on a non-success status. A response without a status key leaves it
	// showing.
	progressbar_groupfragment.setVisibility(View.VISIBLE);
	
	if (jsonObj.has("status")) {
	
	if (jsonObj.getString("status").equals("success")) {
	// Refreshes the stored groups from the server so that the moved group shows up in its new
	// collection.
	new Reloadgroups().execute();
	
	
	} else {
	    progressbar_groupfragment.setVisibility(View.GONE);

	// Shows the server's own message text when the status is anything other than "success".
	Utils.showAlert(
	            getActivity(),
	            jsonObj.getString("message"));
}
}
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * When called, this stops the task, closes the given dialog and hides the progress bar.
 */
@Override
public void onCancel(DialogInterface dialog) {
cancel(true);
dialog.dismiss();
progressbar_groupfragment.setVisibility(View.GONE);
}
}
	
	
	
	/**
	 * Fetches the user's networks from the server, rewrites the stored group rows from its
	 * "Groups" section, then rebuilds both collections from the database.
	 */
	private class Reloadgroups extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {

@Override
protected void onPreExecute() {

try {
	progressbar_groupfragment.setVisibility(View.VISIBLE);
} catch (Exception e) {
    e.printStackTrace();
}
}

@Override
protected Void doInBackground(Void... unused) {

try {
    // Only the user id is added to the configured base URL, and it is taken from the activity held
    // in act.
    String url = act.getString(R.string.users_network_url) + "&userid="
                    + PreferenceManager.getUserId(act);
    System.out.println("Get page url......................" + url);

    try {
            String response = jfunc.getJSONfromURL(url);
            System.out.println("Get page response............." + response);
            jsonObj = new JSONObject(response);

            if (jsonObj.has("status")) {
                    // status is a field, so a response without a status key keeps the value from
                    // an earlier run; if none was ever set, the equals call below throws and the
                    // outer catch ends the task.
                    status = jsonObj.getString("status");
            }

            if (status.equals("success")) {
                    if (jsonObj.has("Groups")) {
                            // The stored groups are cleared as soon as a "Groups" key is present,
                            // before its inner status is checked, so an inner failure leaves no
                            // groups stored and both collections come up empty.
                            dbmethods.deleteuser_groups();
                            JSONObject groupobj = jsonObj
                                            .getJSONObject("Groups");
                            if (groupobj.has("status")) {
                                    if (groupobj.getString("status").equals(
                                                    "success")) {
                                            dbmethods.deleteuser_groups();
                                            System.out.println("------------Group sucess-------------------");
                                            if (groupobj.has("groups")) {
                                                    JSONArray groupjarray = groupobj
                                                                    .getJSONArray("groups");
                                                    // Each entry must carry all six keys; getString
                                                    // throws JSONException on a missing key, which stops
                                                    // the loop and keeps only the rows added before it.
                                                    for (int j = 0; j < groupjarray
                                                                    .length(); j++) {
                                                            JSONObject groupvalobj = groupjarray
                                                                            .getJSONObject(j);
                                                            String groupid = groupvalobj
                                                                            .getString("groupid");
                                                            String groupname = groupvalobj
                                                                            .getString("groupname");
                                                            String image = groupvalobj
                                                                            .getString("image");
                                                           
                                                            String connectid = groupvalobj
                                                                            .getString("connectid");
                                                            String connectstatus = groupvalobj
                                                                            .getString("connectstatus");
                                                            String network = groupvalobj
                                                                            .getString("network");
                                                            dbmethods
                                                                            .addusergroups(new Group__bean(
                                                                                            groupid,
                                                                                            groupname,
                                                                                            image,
                                                                                            connectid,
                                                                                            connectstatus,
                                                                                            network));

                                                    }

                                            }

                                    } else {
                                            System.out.println("------------Group failed-------------------");
                                    }

                            }

                    }
            }

    } catch (JSONException e) {
            e.printStackTrace();
    }

	} catch (Exception e) {
	e.printStackTrace();
	}
	return null;
}

@Override
protected void onPostExecute(Void unused) {
	try {
		// Both lists are read again from the database, and new adapters are built, so that click
		// positions match the refreshed lists.
		progressbar_groupfragment.setVisibility(View.GONE);
		     connected_groups=dbmethods.getuser_groups("1");//get connected groups from db
				notconnected_groups=dbmethods.getuser_groups("0");
        for (int j = 0; j < notconnected_groups.size(); j++) {
        System.out.println("....." + notconnected_groups.get(j).getGroupname());
        }

groupgridadapter = new GroupsGridAdapter(getActivity(),notconnected_groups, gridWidth, gridMargin);
gridView.setAdapter(groupgridadapter);
callgrouplistadapter(getActivity(), connected_groups, gridWidth, gridMargin);

	} catch (Exception e) {
	e.printStackTrace();
	}

}

/**
 * Same cleanup as the other task's onCancel, but wrapped so that a failure while hiding the bar is
 * only printed.
 */
@Override
public void onCancel(DialogInterface dialog) {
try 
{
cancel(true);
dialog.dismiss();
progressbar_groupfragment.setVisibility(View.GONE);
}catch(Exception e){e.printStackTrace();}
}
}

}
