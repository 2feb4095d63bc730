/*
 * Builds the dashboard screen: a list of menu rows from a string array, an action bar with a
 * logout button, and, on the first dashboard load, a background download of the user's social
 * networks. The AvailableNetworks task fetches JSON into the shared jsonObj field off the UI
 * thread, then getWebserviceResponce parses it on the UI thread and rewrites local database tables
 * for connected and not-connected networks, Facebook pages and Facebook groups, storing a network
 * count and flags in preferences. Logout clears preferences, the cache directory and many tables
 * before opening the login screen. Touching the root view or a row first closes the sliding menu
 * if it is showing.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.LoginActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.adapters.CustomlistAdapter;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class  DashboardFragment extends Fragment {
	private Jsonfunctions jfunc;
	private JSONObject jsonObj, pagejsonObj;
	private Facebook facebook;
	private DBmethods dbmethods;
	private Activity activity;
private	int sessionstatus = 0;
	
	/**
	 * Scratch fields for the network entry being parsed; each is overwritten only when the entry
	 * has that key, so a missing key leaves the previous entry's value in place.
	 */
	private String status, id, name, type, username,  oauth_uid, access_token, access_token_secreat,  google_password, blogId, ident;
	private String responce1;
	private ArrayList<Connected_net_bean> connected_netlist;
	// for notconnected
	private String name1, id1;
	/**
	 * Number of connected entries that carry an "Id" key; reset for each response and saved to
	 * preferences after the loop.
	 */
	private int addednetwork_count = 0;
	// for pages

    private String pageresponse, pageId, page_page_id, page_coverphoto, page_pagename, page_pagelink, page_username,
            page_profileimage, page_NetworkId;

    private ArrayList<Facebookpagebean> connected_fb_pages;
	private String name2, id2;
	private ListView listview_dashboard;
	private MenuItem searchMenu;
	private String[] itemname;
	private CustomlistAdapter adapter;
	private ProgressBar progressbar_dashboard;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.list_main, container, false);

		listview_dashboard = (ListView) rootView
				.findViewById(R.id.listview_dashboard);
		progressbar_dashboard = (ProgressBar) rootView.findViewById(R.id.progressbar_dashboard);

		activity = getActivity();
		try {
			// Clears the load-network flag every time the view is built; row 1 clears the same
			// flag again before opening the social networks screen.
			PreferenceManager.setloadnetwork(false, activity);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		
		// Returning false leaves the touch unconsumed, so it still travels on after the menu is
		// closed.
		rootView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				try{
					// SliderActivity.sliding is a static reference shared with the activity; any
					// exception from using it is only logged, so the dashboard keeps working.
					if(SliderActivity.sliding.isMenuShowing()){
						SliderActivity.sliding.toggle();
						}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				return false;
			}
		});
		
		try {
			// Logout and the network parsing below both go through this object, so they depend on
			// this constructor succeeding.
			dbmethods = new DBmethods(activity);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		jfunc = new Jsonfunctions();
		
		/******************** Update action bar layout ************************/

		Typeface typeFace2 = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/OpenSans-CondLight.ttf");
		// The action bar's custom view belongs to the activity and is shared by screens; this
		// fragment sets its own state: title text shown, logo, back, slider and progress hidden,
		// logout icon shown.
		View v = getActivity().getActionBar().getCustomView();
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		final ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView) v
				.findViewById(R.id.left_slider_image);
		ProgressBar action_progress_bar = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		final ImageView action_logout = (ImageView) v
				.findViewById(R.id.logout_action);

		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Dashboard");
		action_text.setTypeface(typeFace2);
		action_back.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_progress_bar.setVisibility(View.GONE);
		action_logout.setImageResource(R.drawable.logout);
		action_logout.setVisibility(View.VISIBLE);

		action_logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					Log.d("click", "bback");

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);

					alertDialogBuilder
							.setTitle(Html
									.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));

					alertDialogBuilder
							.setMessage("Are you sure want to logout?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// Empty login and user id values mark the session as
											// ended.
											PreferenceManager.setLogin("",
													activity);
											PreferenceManager.setUserId("",
													activity);

											// Removes every file and folder under the cache
											// directory, and the directory itself, before the
											// tables are emptied.
											deleteDirectoryTree(getActivity()
													.getCacheDir());

											dbmethods.deletefbfeeds();
											dbmethods.deletetotal_network_list();
											dbmethods.deleteuser_network_list();
											dbmethods.deletefbfeedcomments();
											dbmethods.deletepage_feeds();
											dbmethods.deletefbpageinfo();
											dbmethods.deletepagefeedcomments();
											dbmethods.deleteuser_groups();
											dbmethods.delete_twitter_feeds();
											dbmethods.delete_twitter_media();
											dbmethods.delete_twitter_urls();

											// Starting the login screen and then finishing the
											// host activity keeps Back from returning to the
											// logged-out dashboard.
											Intent i = new Intent(
													getActivity(),
													LoginActivity.class);
											startActivity(i);
											activity.finish();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}

									});

					AlertDialog alertDialog = alertDialogBuilder.create();

					// The dialog must be shown before its views and buttons are looked up, because
					// AlertDialog creates them when shown; getButton would otherwise return null.
					alertDialog.show();

					// The platform title divider is found by name at run time; getIdentifier gives
					// 0 when no such id exists, findViewById then returns null, hence the null
					// check.
					int divierId = alertDialog
							.getContext()
							.getResources()
							.getIdentifier("android:id/titleDivider", null,
									null);

					View divider = alertDialog.findViewById(divierId);

					if (divider != null) {
						divider.setBackgroundColor(getResources().getColor(
								R.color.transparent));
					}

					TextView message = (TextView) alertDialog
							.findViewById(android.R.id.message);
					message.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL);

					Button yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					yes.setTextColor(getResources().getColor(R.color.alert_dialog_button));

					Button no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					no.setTextColor(getResources().getColor(R.color.alert_dialog_button));

					// Same lookup by name for the platform title view, which may also be absent,
					// so it is null-checked before styling.
					TextView titleView = (TextView) alertDialog
							.findViewById(getActivity().getResources()
									.getIdentifier("alertTitle", "id",
											"android"));

					if (titleView != null) {
						titleView.setPadding(0, 4, 0, 0);
						titleView.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);
						titleView.setTextColor(getResources().getColor(R.color.black));
					}
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				}

			}
		});

		
		// The fetch runs only while the first-load flag is set; the parser clears it after a
		// successful read of the connected networks, so later rebuilds of this view skip the
		// download.
		if (PreferenceManager.isloadingdashboardfirsttime(getActivity())) {
			if (InternetConnection.isConnected(getActivity())) {

				try {
					new AvailableNetworks().execute();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {try {
				Utils.showAlert(getActivity(), getString(R.string.no_internet));
				} catch (Exception e) {
					e.printStackTrace();
				}
		}}

		/************ Load items to List View ****************/

		try {
			itemname = getResources().getStringArray(R.array.list_order);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < itemname.length; i++) {

			list.add(itemname[i]);

		}
		Log.d("check", itemname[0]);

		try {
			// The adapter receives the resource array itself, and the click handler indexes the
			// same array by row position.
			adapter = new CustomlistAdapter(getActivity(), itemname);
			listview_dashboard.setAdapter(adapter);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		/******** Listview item click listener ********/
		listview_dashboard.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try{
					if(SliderActivity.sliding.isMenuShowing()){
						SliderActivity.sliding.toggle();
						}
				}catch(Exception e){
					e.printStackTrace();
				}
				try {
					Log.d("list", itemname[position]);
					// Row 0 opens the master wall, row 1 the social networks screen, row 2 the
					// post screen; any other row only triggers the adapter refresh below.
					switch (position) {
					case 0:
						try {
							FragmentManager fragmentManager = getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();
							// replace swaps out whatever fragment is in frame_container, including
							// this one.
							fragmentTransaction.replace(R.id.frame_container,
									new MasterwallFragment()).commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						try {
							PreferenceManager.setloadnetwork(false, getActivity());
							FragmentManager fragmentManager = getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();
							fragmentTransaction.replace(R.id.frame_container,
									new SocialNetworksFragment()).commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						try {
							FragmentManager fragmentManager = getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();
							fragmentTransaction.replace(R.id.frame_container,
									new PostFragment()).commit();
						} catch (Exception e) {

							e.printStackTrace();
						}
						break;
						

					default:
						break;
					}

					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Lets this fragment take part in the activity's options menu.
		setHasOptionsMenu(true);
	}

	/******** Ascanctask for loading ****************/
	 public class AvailableNetworks extends AsyncTask<Void, Void, Void> {
		Context context;
		@Override
		protected void onPreExecute() {
			// Showing progress bar before sending http request
			try{
			// Runs on the UI thread before the download starts, so the spinner shows while
			// doInBackground works.
			progressbar_dashboard.setVisibility(View.VISIBLE);
			}catch(Exception e){
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Only the HTTP request and JSON parsing happen off the UI thread; database and
				// preference writes wait for onPostExecute.
				geteWebservice();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				Activity hostActivity = getActivity();
				// If the fragment has been detached by the time the download ends, getActivity
				// returns null and parsing is skipped, since it needs the activity for preferences
				// and the toast.
				if (hostActivity != null) {
					getWebserviceResponce();

				}
				// The spinner is hidden whether or not parsing ran.
				progressbar_dashboard.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Reads pagejsonObj, which getpageconnectedinfo fills; a "status" key clears the page
		 * table, and a "success" status then refills it from the "connected" array, one row per
		 * entry. Page fields keep the previous entry's values when a key is missing.
		 */
		private void parsewebresponse() {

			try {
				// get status
				if (pagejsonObj.has("status")) {
					status = pagejsonObj.getString("status");
					dbmethods.deletefbpageinfo();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			/**************** Responce Parsing ***************/
			try {

				if (status.equals("success")) {

					if (pagejsonObj.has("connected")) {
						JSONArray jarr1 = pagejsonObj
								.getJSONArray("connected");

						connected_fb_pages = new ArrayList<Facebookpagebean>();

						for (int j = 0; j < jarr1.length(); j++) {
							JSONObject jso = jarr1.getJSONObject(j);

							if (jso.has("Id")) {
								pageId = jso.getString("Id");
							}
							if (jso.has("page_id")) {
								page_page_id = jso.getString("page_id");
							}
							if (jso.has("coverphoto")) {
								page_coverphoto = jso.getString("coverphoto");
							}

							if (jso.has("pagename")) {
								page_pagename = jso.getString("pagename");
							}

							if (jso.has("pagelink")) {
								page_pagelink = jso.getString("pagelink");
							}

							if (jso.has("username")) {
								page_username = jso.getString("username");
							}

							if (jso.has("profileimage")) {
								page_profileimage = jso
										.getString("profileimage");
							}

							if (jso.has("NetworkId")) {
								page_NetworkId = jso.getString("NetworkId");
							}

							// Add pages to table
							dbmethods.addfbpages(new Facebookpagebean(pageId,
									page_page_id, page_coverphoto,
									page_pagename, page_pagelink,
									page_username, page_profileimage,
									page_NetworkId));

						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * Requests the Facebook pages URL with "&userid=" plus the stored user id appended,
		 * keeping the raw text and the parsed object in fields for parsewebresponse.
		 */
		private void getpageconnectedinfo() {
			try {
				String url = getString(R.string.fb_pages_url) + "&userid="
						+ PreferenceManager.getUserId(getActivity());
				Log.d("url::::", url);
				try {
					pageresponse = jfunc.getJSONfromURL(url);
					Log.d("json response::::", "" + pageresponse);
					pagejsonObj = new JSONObject(pageresponse);

				} catch (JSONException e) {
					// On a JSON parse failure pagejsonObj keeps whatever it held before.
					progressbar_dashboard.setVisibility(View.GONE);
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Builds the request as the users_network_url resource plus "&userid=" and the stored id.
		 * If the request or the parse fails, the error is only logged and jsonObj keeps its
		 * earlier value, null on the first run, in which case getWebserviceResponce's first read
		 * throws and is caught there.
		 */
		private void geteWebservice() {
			try {

				String url1 = getString(R.string.users_network_url)
						+ "&userid="
						+ PreferenceManager.getUserId(getActivity());
				Log.d("url::::", "" + url1);

				// This local variable shadows the responce1 field, so the field is not updated.
				String responce1 = jfunc.getJSONfromURL(url1);

				jsonObj = new JSONObject(responce1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * Expects a top-level "status", a "Social Networks" object with a "connected" array and
		 * optional "notconnected", and optional "Blogs", "Pages" and "Groups" objects. Sections
		 * are handled in that order inside one try, so an exception stops all later sections.
		 */
		@SuppressWarnings("deprecation")
		private void getWebserviceResponce() {
			try {
				String status = jsonObj.getString("status");

				// Any status other than "success" shows the network error toast; a missing
				// "status" key throws instead and no toast appears.
				if (status.equals("success")) {
					// The table is emptied before "connected" is read, so a malformed "Social
					// Networks" block leaves it empty.
					dbmethods.deleteuser_network_list();
					JSONObject jobjsoc = jsonObj
					.getJSONObject("Social Networks");
					JSONArray jarry = jobjsoc.getJSONArray("connected");
					addednetwork_count = 0;
					for (int i = 0; i < jarry.length(); i++) {
						connected_netlist = new ArrayList<Connected_net_bean>();
						JSONObject jobj2 = jarry.getJSONObject(i);
								
						if (jobj2.has("Id")) {
							id = jobj2.getString("Id");
							// Example: three connected entries where one lacks "Id" give a count
							// of 2, and that entry reuses the previous entry's id.
							addednetwork_count++;
						}
						if(jobj2.has("Ident")){
							ident = jobj2.getString("Ident");
						// Only Facebook's entry (Id "1") sets this preference, so it holds
						// Facebook's ident whatever other networks follow it.
						if ("1".equals(id)) {
							PreferenceManager.setfbdisconnectid(ident ,getActivity());
						}
						}
						if (jobj2.has("Name")) {
							name = jobj2.getString("Name");

						}
						if (jobj2.has("Type")) {
							type = jobj2.getString("Type");

						}
						if (jobj2.has("username")) {
							username = jobj2.getString("username");

						}
						if (jobj2.has("oauth_uid")) {
							oauth_uid = jobj2.getString("oauth_uid");

						}
						if (jobj2.has("access_token")) {
							access_token = jobj2.getString("access_token");

						}
						if (jobj2.has("access_token_secreat")) {
							access_token_secreat = jobj2
									.getString("access_token_secreat");

						}
						if (jobj2.has("google_password")) {
							google_password = jobj2
									.getString("google_password");

						}
						if (jobj2.has("blogId")) {
							blogId = jobj2.getString("blogId");

						}

						// Only networks whose Id is "1" or "2" are written to the user network
						// table. If an entry has no "Id" key, id still holds the previous entry's
						// value, and the check uses that.
						if (id.equals("1") || id.equals("2")) {

							dbmethods
									.addusernetworks(new Connected_net_bean(
											id, ident, name, type, username,
											oauth_uid, access_token,
											access_token_secreat,
											google_password, blogId));
						
						}

					}
					// Saved only after the whole connected loop finishes.
					PreferenceManager.setusernetworkcount(addednetwork_count, getActivity());

					// Cleared only when the connected list parsed without error, so a failure
					// above keeps the first-load fetch enabled for next time.
					PreferenceManager.setloadingdashboardfirsttime(false, getActivity());
					// The not-connected table is replaced only when the key is present; each row
					// keeps only Id and Name, with empty strings for the other fields.
					if (jobjsoc.has("notconnected")) {
						dbmethods.deleteuser_notconnectednetwork_list();
						JSONArray jarry2 = jobjsoc
								.getJSONArray("notconnected");

						for (int j = 0; j < jarry2.length(); j++) {
							JSONObject jobj3 = jarry2.getJSONObject(j);

							if (jobj3.has("Id")) {
								id1 = jobj3.getString("Id");
							}
							if (jobj3.has("Name")) {
								name1 = jobj3.getString("Name");
							}

							dbmethods
									.addusernotconnectednetworks(new Connected_net_bean(
											id1, "", name1, "", "", "", "", "", "", ""));

						}
					}

					// for blogs
					if (jsonObj
							.has("Blogs")) {
						JSONObject jobjblog = jsonObj
								.getJSONObject("Blogs");

						// The blog arrays are read but not stored anywhere. A "Blogs" object
						// without "notconnected" makes getJSONArray throw, which ends parsing
						// before Pages and Groups.
						if (jobjblog.has("connected")) {

							JSONArray blogconnectedarray = jobjblog
									.getJSONArray("connected");

						}

						JSONArray blognotconnectedarray = jobjblog
								.getJSONArray("notconnected");

					}

					// for pages
					if (jsonObj.has(
							"Pages")) {

						JSONObject pageobj = jsonObj
								.getJSONObject("Pages");

						// Pages are handled only when the block has a status; "success" empties
						// both the connected and not-connected page tables before refilling them.
						if (pageobj.has("status")) {

							String pagestatus = pageobj.getString("status");

							if (pagestatus.equals("success")) {

								dbmethods.deletefbpageinfo();
								dbmethods.deletefbnotconnectedpageinfo();

								JSONArray pageconnectedarray = pageobj
										.getJSONArray("connected");

								for (int j = 0; j < pageconnectedarray
										.length(); j++) {
									JSONObject connectedobj = pageconnectedarray
											.getJSONObject(j);

									// Every key here is required: getString throws on a missing
									// key, which ends processing of this and all later entries and
									// sections.
									String id = connectedobj.getString("Id");
									String page_id = connectedobj
											.getString("page_id");
									String coverphoto = connectedobj
											.getString("coverphoto");
									String pagename = connectedobj
											.getString("pagename");
									String pagelink = connectedobj
											.getString("pagelink");
									String username = connectedobj
											.getString("username");
									String profileimage = connectedobj
											.getString("profileimage");
									String NetworkId = connectedobj
											.getString("NetworkId");

									// Only pages whose NetworkId is "1" are stored.
									if (NetworkId.equals("1")) {
										dbmethods
												.addfbpages(new Facebookpagebean(
														id, page_id,
														coverphoto, pagename,
														pagelink, username,
														profileimage,
														NetworkId));
									}

								}

								JSONArray pagenotconnectedarray = pageobj
										.getJSONArray("notconnected");

								for (int j = 0; j < pagenotconnectedarray
										.length(); j++) {
									JSONObject notconnectedobj = pagenotconnectedarray
											.getJSONObject(j);

									String id = notconnectedobj.getString("Id");
									String page_id = notconnectedobj
											.getString("page_id");
									String coverphoto = notconnectedobj
											.getString("coverphoto");
									String pagename = notconnectedobj
											.getString("pagename");
									String pagelink = notconnectedobj
											.getString("pagelink");
									String username = notconnectedobj
											.getString("username");
									String profileimage = notconnectedobj
											.getString("profileimage");
									String NetworkId = notconnectedobj
											.getString("NetworkId");

									// This try covers only the insert, so a database error skips
									// just this page; missing keys above still end the loop.
									try {
										if (NetworkId.equals("1")) {

											// A not-connected page is stored only when
											// dbmethods.isnetworkconnected returns true for its
											// network id.
											if (dbmethods
													.isnetworkconnected(NetworkId)) {
												dbmethods
														.addnotconnectedfbpages(new Facebookpagebean(
																id, page_id,
																coverphoto,
																pagename,
																pagelink,
																username,
																profileimage,
																NetworkId));
											}
										}
									} catch (Exception e) {

										e.printStackTrace();
									}

								}
							} else {

								System.out
										.println("------------page failed---------------------");

							}
						}
					}

					// if groups are present
					if (jsonObj.has("Groups")) {
						JSONObject groupobj = jsonObj
								.getJSONObject("Groups");

						if (groupobj.has("status")) {
							String status2 = groupobj.getString("status");

							// On "success" the groups table is emptied and refilled; only entries
							// whose network is "facebook" are added, and every listed key must be
							// present.
							if (status2.equals("success")) {
								System.out
										.println("------------Group sucess-------------------");

								dbmethods.deleteuser_groups();
								if (groupobj.has("groups")) {
									JSONArray groupjarray = groupobj
											.getJSONArray("groups");

									for (int j = 0; j < groupjarray.length(); j++) {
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
										if (network.equals("facebook")) {
											dbmethods
													.addusergroups(new Group__bean(
															groupid,
															groupname, image,
															connectid,
															connectstatus,
															network));
										}
									}

								}

							} else {

								System.out
										.println("------------Group failed-------------------");

							}
						}
					}

				} else {

					try {
						// Uses the activity field saved in onCreateView rather than getActivity.
						Toast.makeText(activity, "Network Error",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes depth-first: children go before their parent because File.delete does not remove a
	 * directory that still has contents. listFiles returns null if the directory cannot be read;
	 * the resulting exception is caught and logged, leaving the tree partly deleted.
	 */
	public static  void deleteDirectoryTree(File fileOrDirectory) {
		try{
	    if (fileOrDirectory.isDirectory()) {
	        for (File child : fileOrDirectory.listFiles()) {
	            deleteDirectoryTree(child);
	        }
	    }
	    fileOrDirectory.delete();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
