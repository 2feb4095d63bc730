/*
 * Shows the user's social networks in two views: a grid of networks that are not connected and a
 * horizontal strip of connected ones, and it drives connecting and disconnecting them. On creation
 * it either reads both lists from the local database, when a preference flag says they were loaded
 * before, or runs AvailableNetworks. AvailableNetworks fetches network, blog, page and group data
 * from the server, rewrites the matching database tables and rebuilds both adapters through
 * intialize. A Facebook tap in the grid logs in through the Facebook SDK when needed, reads the
 * profile in getProfileInformation and posts it to the server in networkconnect. A tap in the
 * strip comes back through listselected to disconnectfromlist, which runs fblogout or
 * twitterlogout. Each finished connect or disconnect runs AvailableNetworks again, so both lists
 * are always rebuilt from the server's reply, and many string fields serve as scratch state passed
 * between these steps.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.adapters.NetworkGridAdapter;
import com.elladex.slidingsocial.adapters.NetworkListAdapter;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.lib.CenterLockHorizontalScrollview;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Implements the list adapter's listener, so a tap on an entry in the connected strip is reported
 * back here through listselected with that entry's position.
 */
@SuppressLint("NewApi")
public class SocialNetworksFragment extends Fragment implements NetworkListAdapter.listlistener {

	/**
	 * Shared scratch fields written by the parsing loops in AvailableNetworks and by the profile
	 * callback, then read by later steps such as callfburlconnect. Each one is assigned only when
	 * its JSON key exists, so a missing key keeps the value from the previous entry or the
	 * previous reply.
	 */
	String fb_id,blogIdent,blogName,blogType,blogusername,blogoauth_uid,
	blogaccess_token,blogaccess_token_secreat,bloggoogle_password,blogblogId,access_token_secreat,google_password,blogId,blog_Id,ident, name, id, id1, id2, type, username, oauth_uid, access_token,
	name1, name2, status1, connect_res, responce1, blognotconnected_connected, blognotconnected_display, blognotconnected_id, blognotconnected_name,grid_name;
	/**
	 * Counts the connected entries whose Id is "1" or "2" in the latest reply. It is reset to zero
	 * before the loop and then saved through PreferenceManager.setusernetworkcount.
	 */
	private int addednetwork_count=0;
	CenterLockHorizontalScrollview horizontalscrollview;
	/**
	 * Pixel sizes derived from the screen width in onCreateView and passed to both adapters.
	 * fb_pos keeps the grid position of the last Facebook tap.
	 */
	int gridMargin,gridHeight,gridWidth,fb_pos;
	GridView gridView;
	TextView textview_networks, textview_blogs, textview_bpages, textview_groups;
	Activity act;
	Context context;
	private ProgressDialog progressdialog;
	ProgressDialog pDialog;
	Jsonfunctions jfunc;
	RelativeLayout hide_layout;
	/**
	 * Backs the connected strip, while notconnected backs the grid. AvailableNetworks.onPreExecute
	 * replaces both with new empty lists, and its parse fills them again.
	 */
	ArrayList<Connected_net_bean> connected;
	ArrayList<Connected_net_bean> notconnected;
	DBmethods dbmethods;
	ImageView dialog_back;
	JSONObject jsonObj;
	private ArrayList<Connected_net_bean> connected_netlist;
	/**
	 * Grid adapter over notconnected. The strip adapter below wraps connected, and both are
	 * rebuilt from scratch by every intialize call and every networks-tab click.
	 */
	NetworkGridAdapter adapter1;
	NetworkListAdapter adapter;

	// Facebook
	private SharedPreferences mPrefs;
	/**
	 * SDK object that holds the Facebook access token and expiry. The async runner, the login and
	 * the logout all use this one instance, so they share its session.
	 */
	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	private ProgressDialog progressdialog1;
	/**
	 * App id passed to the Facebook object created in onCreateView.
	 */
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private JSONObject facebookProfileInfo;
	String email, first_name, last_name, gender, fbuser_id, fbuser_name, fbuser_birthdate, fbuser_age, fb_access_token;

	String user_id;
	String FILENAME = "AndroidSSO_data";
	private Session currentSession;
	private Session.StatusCallback sessionStatusCallback;
	/**
	 * Display width in pixels, read once in onCreateView, from which the grid sizes are derived.
	 */
	private int screenWidth;

	// twitter
	static final String TWITTER_CALLBACK_URL = "oauth://slidingsocial";
	// Twitter oauth urls
	static final String URL_TWITTER_AUTH = "auth_url";
	/**
	 * Query key used by both Twitter flows to find the verifier: initializetwitter reads it from
	 * the activity's data Uri, and TokenGet reads it from a URL loaded in the WebView.
	 */
	static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";

	static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	static String PREFERENCE_NAME = "twitter_oauth";
	/**
	 * Written by logintotwitternew and read by initializetwitter. Being static, it belongs to the
	 * class and not to an instance, so a new fragment instance reads the token requested by an
	 * earlier one.
	 */
	private static RequestToken requestToken;
	String twitter_oauth_verifier;
	Twitter twitter;
	AccessToken twitter_accessToken;
	String twitter_oauth_url;
	Dialog twitter_auth_dialog;
	WebView twitter_web;
	ProgressDialog twitter_progress;
	/**
	 * Request token for the WebView flow. TokenGet sets it, and AccessTokenGet exchanges it
	 * together with twitter_oauth_verifier.
	 */
	RequestToken twitter_requestToken = null;

	/**
	 * Builds the view, the Twitter client and the grid sizing, then fills the lists either from
	 * the cache or from the server. It also wires the grid, the tabs, the action bar and the back
	 * key.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.socialnetworknew, container, false);

		act = getActivity();
		jfunc = new Jsonfunctions();
		// The Twitter client gets its consumer key and secret from string resources.
		// logintotwitternew later replaces this instance with one built from a Configuration.
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(act.getString(R.string.TWITTER_CONSUMER_KEY),
				act.getString(R.string.TWITTER_CONSUMER_SECRET));
		dbmethods = new DBmethods(act);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Example: on a screen 1080 pixels wide, gridWidth is 540, gridHeight is (int)(540 * 0.96)
		// = 518, and gridMargin is (int)(1080 * 0.07) = (int)75.6 = 75.
		gridWidth = (int) (screenWidth * 0.5);
		gridHeight = (int) (gridWidth * .96);
		System.out.println("Grid width--=======" + gridWidth);
		gridMargin = (int) (screenWidth * 0.07);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The left and right margins equal the horizontal and vertical spacing set on the grid
		// further down, so the outer gaps match the gaps between cells.
		params.setMargins(gridMargin, 0, gridMargin, 0);
		// Any touch on the root view closes the sliding menu if it is open. Returning false leaves
		// the touch free to reach the views underneath.
		rootView.setOnTouchListener(new View.OnTouchListener() {      
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();

				}
				return false;

			}
		});
		Typeface typeFace2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
		TextView textview_available_networks_txt = (TextView) rootView.findViewById(R.id.textview_available_networks_txt);
		TextView textview_connected_network_txt = (TextView) rootView
				.findViewById(R.id.textview_connected_network_txt);
		hide_layout = (RelativeLayout) rootView.findViewById(R.id.hide_layout);
		textview_available_networks_txt.setTypeface(typeFace2);
		textview_connected_network_txt.setTypeface(typeFace2);
		// The activity's shared custom action bar view is reconfigured here: the logo, menu icon,
		// spinner and back button are hidden, the title is set, and the logout slot becomes a home
		// button.
		View v = getActivity().getActionBar().getCustomView();

		// For Action bar
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		ImageView action_left_slider_menu = (ImageView) v.findViewById(R.id.left_slider_image);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
		ProgressBar action_progress_bar = (ProgressBar) v.findViewById(R.id.action_progress_bar);

		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_progress_bar.setVisibility(View.GONE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Social Networks");
		action_text.setTypeface(typeFace2);
		action_back.setVisibility(View.INVISIBLE);
		action_logout.setImageResource(R.drawable.home_icon);
		action_logout.setVisibility(View.VISIBLE);
		// The home button replaces the content with DashboardFragment and adds the change to the
		// back stack, so back returns to this screen.
		action_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FragmentManager fm = getFragmentManager();
					fm.beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe")
							.commit();

				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});

		// Facebook
		facebook = new Facebook(APP_ID);
		// The runner wraps the same Facebook object, so its profile request and logout use the
		// token held there.
		mAsyncRunner = new AsyncFacebookRunner(facebook);

		horizontalscrollview = (CenterLockHorizontalScrollview) rootView.findViewById(R.id.horizontalscrollview);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		textview_networks = (TextView) rootView.findViewById(R.id.textview_networks);
		textview_blogs = (TextView) rootView.findViewById(R.id.textview_blogs);
		textview_bpages = (TextView) rootView.findViewById(R.id.textview_bpages);
		textview_groups = (TextView) rootView.findViewById(R.id.textview_groups);
		gridView.setHorizontalSpacing(gridMargin);
		gridView.setVerticalSpacing(gridMargin);
		gridView.setLayoutParams(params);
		gridView.setGravity(Gravity.CENTER);

		textview_networks.setTypeface(typeFace2);
		textview_blogs.setTypeface(typeFace2);
		textview_bpages.setTypeface(typeFace2);
		textview_groups.setTypeface(typeFace2);
		// One ProgressDialog is reused for every load and connect in this fragment. Callers set
		// its message and show it, and the various callbacks and onPostExecute methods hide it.
		progressdialog = new ProgressDialog(getActivity());
		System.out.println(".............." + PreferenceManager.getUserId(getActivity()));
		user_id = PreferenceManager.getUserId(getActivity());
		// AvailableNetworks sets this flag after a successful parse. Once it is set, this screen
		// reads the cached tables instead of calling the server.
		if (!(PreferenceManager.isloadnetwork(getActivity()))) {
			if (InternetConnection.isConnected(getActivity())) {
				try {
					new AvailableNetworks().execute();

				} catch (Exception e1) {

					e1.printStackTrace();
				}
			} else {
				// Without a connection and without cached data, no adapters are set here and both
				// lists stay as they were.
				Utils.showAlert(getActivity(), getString(R.string.no_internet));
			}

		} else {
			try {
				connected = new ArrayList<>();
				notconnected = new ArrayList<>();
				connected = dbmethods.getuser_connected_net_info("");
				notconnected = dbmethods.getuser_notconnected_net_info("");
				// Binds the lists read from the database to the grid and the strip without
				// contacting the server.
				intialize();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		// Acts on the Name of the tapped grid entry, compared exactly. Facebook starts the connect
		// flow, five other names and Twitter open the upgrade dialog, and any other name does
		// nothing.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Upgrade dialog: the title is built from HTML so the mark after the app name
				// shows as a superscript. The message and title views exist only once show() has
				// run, so they are looked up and centered after it.
				if (notconnected.get(position).getName().equals("Gmail")) {
					try {
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
						builder.setCancelable(true);
						builder.setPositiveButton(getString(R.string.ok),null);
						AlertDialog dialog=builder.create();	 			
						dialog.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);	 			  
						// The title view is found by the framework's resource name alertTitle in
						// the android package, resolved through getIdentifier.
						TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {  
							titleView.setGravity(Gravity.CENTER);	 			     
						}


					}catch (Exception e) {
						e.printStackTrace();
					}
				} else if (notconnected.get(position).getName().equals("Linkedin")) {
					try {
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
						builder.setCancelable(true);
						builder.setPositiveButton(getString(R.string.ok),null);
						AlertDialog dialog=builder.create();	 			
						dialog.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);	 			  
						TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {  
							titleView.setGravity(Gravity.CENTER);	 			     
						}


					}catch (Exception e) {
						e.printStackTrace();
					}
				} else if (notconnected.get(position).getName().equals("Google Webmaster Tools")) {
					try {
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
						builder.setCancelable(true);
						builder.setPositiveButton(getString(R.string.ok),null);
						AlertDialog dialog=builder.create();	 			
						dialog.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);	 			  
						TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {  
							titleView.setGravity(Gravity.CENTER);	 			     
						}


					}catch (Exception e) {
						e.printStackTrace();
					}
				} else if (notconnected.get(position).getName().equals("Foursquare")) {
					try {
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
						builder.setCancelable(true);
						builder.setPositiveButton(getString(R.string.ok),null);
						AlertDialog dialog=builder.create();	 			
						dialog.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);	 			  
						TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {  
							titleView.setGravity(Gravity.CENTER);	 			     
						}


					}catch (Exception e) {
						e.printStackTrace();
					}
				} else if (notconnected.get(position).getName().equals("Google Analytics")) {

					try {
						AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
						builder.setCancelable(true);
						builder.setPositiveButton(getString(R.string.ok),null);
						AlertDialog dialog=builder.create();	 			
						dialog.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);	 			  
						TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {  
							titleView.setGravity(Gravity.CENTER);	 			     
						}


					}catch (Exception e) {
						e.printStackTrace();
					}



				} else if (notconnected.get(position).getName().equals("Facebook")
						|| notconnected.get(position).getName().equals("Twitter")) {

					if (notconnected.get(position).getName().equals("Facebook")) {
						// Records which grid entry started the Facebook connect, by its name and
						// position.
						grid_name = notconnected.get(position).getName();
						fb_pos = position;
						System.out.println("position............." + fb_pos);
						try {

							if (InternetConnection.isConnected(getActivity())) {
								// The spinner is shown here and hidden only by the login or
								// profile callbacks, or by networkconnect once the server has
								// answered the connect.
								progressdialog.setMessage(" ");
								progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressdialog.setIndeterminate(true);
								progressdialog.setCancelable(false);
								progressdialog.show();
								// With a valid session the login step is skipped and the profile
								// is read at once. Otherwise fblogin calls loginToFacebook, whose
								// onComplete then calls getProfileInformation.
								if (!facebook.isSessionValid()) {
									System.out.println("No FB session ID");
									new fblogin().execute();

								} else {
									System.out.println("HAVE FB session ID");
									getProfileInformation();

								}

							} else {
								Utils.showAlert(getActivity(), getString(R.string.no_internet));

							}
						} catch (Exception e) {

							e.printStackTrace();

						}
					}

					// Twitter shares the outer branch with Facebook, but its tap only shows the
					// same upgrade dialog.
					if (notconnected.get(position).getName().equals("Twitter")) {
						try {
							AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
							builder.setMessage(getString(R.string.please_upgrade_to_proaccount));
							builder.setCancelable(true);
							builder.setPositiveButton(getString(R.string.ok),null);
							AlertDialog dialog=builder.create();	 			
							dialog.show();
							TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
							messageText.setGravity(Gravity.CENTER);	 			  
							TextView titleView = (TextView)dialog.findViewById(SocialNetworksFragment.this.getActivity().getResources().getIdentifier("alertTitle", "id", "android"));	 		     
							titleView.setPadding(0, 4, 0, 0);
							if (titleView != null) {  
								titleView.setGravity(Gravity.CENTER);	 			     
							}


						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		});

		// Any scroll callback from the grid hides hide_layout. No code in this class makes it
		// visible again.
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				hide_layout.setVisibility(View.GONE);
			}

		});
		// The blogs, groups and pages tabs replace the content without adding to the back stack,
		// unlike the home button.
		textview_blogs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new BlogsFragment()).commit();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		});

		textview_groups.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new GroupsFragment()).commit();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		});

		// Shows the grid and strip again, highlights this tab and rebuilds both adapters from the
		// current lists, the same steps intialize takes.
		textview_networks.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				try {
					gridView.setVisibility(View.VISIBLE);
					horizontalscrollview.setVisibility(View.VISIBLE);
					textview_blogs.setBackground(null);
					textview_bpages.setBackground(null);
					textview_networks.setBackground(getResources().getDrawable(R.drawable.textviewcolour));
					textview_networks.setTextColor(getResources().getColor(R.color.black));
					textview_blogs.setTextColor(getResources().getColor(R.color.white));
					textview_bpages.setTextColor(getResources().getColor(R.color.white));
					adapter1 = new NetworkGridAdapter(getActivity(), R.layout.row_grid1, notconnected, gridWidth,
							gridMargin);

					gridView.setAdapter(adapter1);
					setlistadapter(getActivity(), R.layout.row_grid, connected, gridWidth, gridMargin);

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		textview_bpages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new BusinesspageFragment())
							.commit();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		});
		
		
		// The root must be focusable and hold focus, or the key listener below never receives the
		// back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Every key event closes an open sliding menu. Back on ACTION_DOWN opens DashboardFragment
		// and consumes the event, while all other events return false and pass on.
		rootView.setOnKeyListener( new View.OnKeyListener()
		{
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event )
		    {
		        if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();

				}

		        if( keyCode == KeyEvent.KEYCODE_BACK )
		        {
		            if( event.getAction() == KeyEvent.ACTION_DOWN )
		            {
		                //Back key pressed
		            	getFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe")
						.commit();        
		                return true;
		            }
		        }
		        
		        return false;
		    }
		});

		return rootView;

	}

	/**
	 * Called by NetworkListAdapter with the tapped position in the connected strip.
	 */
	@Override
	public void listselected(int pos) {
		disconnectfromlist(pos);

	}

	/**
	 * Disconnects Facebook. In the background it logs out of the SDK and then calls the server's
	 * disconnect, and onPostExecute shows the server's Message before reloading both lists.
	 */
	private class fblogout extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		String disconnect_response;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				getWebserviceResponce();
			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// When the request left no response, parsing throws, the catch skips the alert,
				// and the reload below still runs.
				JSONObject jso1 = new JSONObject(disconnect_response);
				if (jso1.has("Message")) {
					Utils.showAlert(getActivity(), jso1.getString("Message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The reload runs after every disconnect attempt, whatever the reply said.
			new AvailableNetworks().execute();

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);

			dialog.dismiss();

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
		 * The SDK logout runs before the server call and before the local Facebook feeds are
		 * deleted.
		 */
		public void getWebserviceResponce() {
			try {
				logoutfacebook();
				removefacebook();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * Sends the disconnect as a GET request whose networkid is the stored Ident of network Id
		 * "1", which is read through getident_number.
		 */
		private void removefacebook() {
			try {
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("userid", user_id);
				values.put("networkid", PreferenceManager.getfbdisconnectid(getActivity()));
				

				String ident = dbmethods.getident_number("1");

				String neturl = new StringBuilder().append(getString(R.string.disconnect_network_url)).append("&userid=")
						.append(user_id).append("&networkid=").append(ident).toString();
				System.out.println("url::::::::::::::"+neturl);
				disconnect_response = jfunc.getJSONfromURL(neturl);

				System.out.println("res............" + disconnect_response);
				// The local Facebook feed and comment rows are deleted whatever the server
				// replied, as long as the request itself returned.
				dbmethods.deletefbfeeds();
				dbmethods.deletefbfeedcomments();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	/**
	 * Posts the Facebook account read by getProfileInformation to the server and then reloads the
	 * lists when the reply reports success.
	 */
	private class networkconnect extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				callfburlconnect();

			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The spinner shown at the grid click is hidden whatever the reply; on success
			// AvailableNetworks shows it again while it reloads.
			progressdialog.hide();
			try {
				JSONObject jo1 = new JSONObject(connect_res);
				// status1 is a field, so a reply without a Status key leaves whatever value an
				// earlier reply set.
				if (jo1.has("Status")) {
					status1 = jo1.getString("Status");
				}
				// Only the exact text "Success" triggers the reload; any other value shows the
				// failure toast.
				if ("Success".equals(status1)) {
					new AvailableNetworks().execute();
				} else {
					Toast.makeText(getActivity(), "Network Adding Failed", Toast.LENGTH_SHORT).show();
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

		public void showProgress() {
			processDialog = new ProgressDialog(context);
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		}

		/**
		 * Builds the POST body from the profile fields. oauthprovider "1" matches the network Id
		 * "1" that AvailableNetworks and removefacebook use for Facebook.
		 */
		private void callfburlconnect() {
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("accesstoken", facebook.getAccessToken());
			values.put("accessecret", "");
			values.put("profileid", fb_id);
			// The first and last name are joined by one space. If either was never set,
			// StringBuilder appends the text null in its place.
			values.put("username", new StringBuilder().append(first_name).append(" ").append(last_name).toString());
			values.put("email", email);
			values.put("oauthprovider", "1");
			values.put("userid", user_id);

			String neturl = getString(R.string.network_connect_url);

			System.out.println("url::::::::::"+neturl);

			// The reply is kept in the connect_res field so that onPostExecute can parse it on the
			// UI thread.
			connect_res = Jsonfunctions.postToURL(neturl, values);
			System.out.println("res............" + connect_res);
		}
	}
	/**
	 * Disconnects Twitter through removetwitter in the background, then reloads the lists whatever
	 * the outcome.
	 */
	private class twitterlogout extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				getWebserviceResponce();
			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			new AvailableNetworks().execute();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);

			dialog.dismiss();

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

		public void getWebserviceResponce() {
			try {
				removetwitter();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs loginToFacebook off the UI thread. The login result arrives through the DialogListener
	 * set there and through myCallBack; onPostExecute does nothing.
	 */
	private class fblogin extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				loginToFacebook();

			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);

			dialog.dismiss();

		}

		public void showProgress() {
			processDialog = new ProgressDialog(context);
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		}
	}
	/**
	 * Highlights the networks tab and binds notconnected to the grid and connected to the strip.
	 * It is called after the cached load and after each AvailableNetworks run.
	 */
	private void intialize() {
		try {
			textview_blogs.setBackground(null);
			textview_bpages.setBackground(null);
			textview_networks.setBackground(getResources().getDrawable(R.drawable.textviewcolour));
			textview_networks.setTextColor(getResources().getColor(R.color.black));
			textview_blogs.setTextColor(getResources().getColor(R.color.white));
			textview_bpages.setTextColor(getResources().getColor(R.color.white));
			adapter1 = new NetworkGridAdapter(getActivity(), R.layout.row_grid1, notconnected, gridWidth, gridMargin);
			gridView.setAdapter(adapter1);
			// Passing this fragment as the listener is how taps in the strip reach listselected.
			adapter = new NetworkListAdapter(getActivity(), R.layout.row_grid, connected, gridWidth, gridMargin, this);
			horizontalscrollview.setAdapter(getActivity(), adapter);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the token and expiry from the Facebook object and sets them back only when they are
	 * present, with an expiry of 0 treated as absent. The authorize dialog opens only when the
	 * session is not valid.
	 */
	private void loginToFacebook() {
		try {
			mPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
			String access_token = facebook.getAccessToken();
			long expires = facebook.getAccessExpires();

			if (access_token != null) {
				facebook.setAccessToken(access_token);
				System.out.println("test1");
			}

			if (expires != 0) {
				facebook.setAccessExpires(expires);
				System.out.println("test2");
			}

			if (!facebook.isSessionValid()) {
				System.out.println("test3");
				// Asks for the listed permissions. On success the token and expiry are saved under
				// access_token and access_expires in the activity's private preferences, and the
				// profile is then read. Cancel and both error callbacks hide the spinner shown by
				// the grid tap.
				facebook.authorize(getActivity(), new String[] { "manage_notifications", "email", "manage_pages",
						"public_profile", "publish_actions", "read_insights", "user_friends", "user_likes",
						"user_photos", "user_posts", "user_managed_groups" }, new Facebook.DialogListener() {

					@Override
					public void onCancel() {
						System.out.println("cancel....");
						progressdialog.hide();
					}

					@Override
					public void onComplete(Bundle values) {
						System.out.println("complete....");
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("access_token", facebook.getAccessToken());
						editor.putLong("access_expires", facebook.getAccessExpires());
						editor.commit();
						getProfileInformation();

					}

					@Override
					public void onError(DialogError error) {
						System.out.println("error....");
						progressdialog.hide();

					}

					@Override
					public void onFacebookError(FacebookError fberror) {
						System.out.println("fberror....");
						progressdialog.hide();

					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes an activity result to facebook.authorizeCallback, which completes an authorize
	 * started in loginToFacebook. The hosting activity has to forward its results here for that to
	 * happen.
	 */
	public void myCallBack(int requestCode, int resultCode, Intent data) {

		facebook.authorizeCallback(requestCode, resultCode, data);
		if (isAdded()) {
			String val = getResources().getString(R.string.app_name);
		}
	}

	/**
	 * Requests the Graph "me" object through the async runner. onComplete copies id, email,
	 * first_name, gender and last_name into fields when present and starts networkconnect, while
	 * each failure callback hides the spinner.
	 */
	private void getProfileInformation() {
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {

			@Override
			public void onComplete(String response, Object state) {

				Log.d("Profile", response);
				try {

					// Facebook Profile JSON data
					facebookProfileInfo = new JSONObject(response);

					if (facebookProfileInfo.has("id")) {
						fb_id = facebookProfileInfo.getString("id");

					}

					if (facebookProfileInfo.has("email")) {
						email = facebookProfileInfo.getString("email");
					}
					if (facebookProfileInfo.has("first_name")) {
						first_name = facebookProfileInfo.getString("first_name");
					}

					if (facebookProfileInfo.has("gender")) {
						gender = facebookProfileInfo.getString("gender");
					}

					if (facebookProfileInfo.has("last_name")) {
						last_name = facebookProfileInfo.getString("last_name");
					}

					// networkconnect reads the fields set just above, so it has to start only
					// after they are parsed.
					new networkconnect().execute();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
				System.out.println("profile date ioexception");
				progressdialog.hide();
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				System.out.println("profile date exception");
				progressdialog.hide();
			}

			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
				System.out.println("profile date malformed urlexception");
				progressdialog.hide();
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
				System.out.println("profile date facebook error");
				progressdialog.hide();
			}
		});
	}

	/**
	 * Starts the SDK's async logout, whose listener only logs or hides the spinner. It then runs
	 * facebook.logout synchronously on the calling thread, which here is fblogout's background
	 * thread.
	 */
	private void logoutfacebook() {
		try {
			mAsyncRunner.logout(context, new AsyncFacebookRunner.RequestListener() {
				public void onMalformedURLException(MalformedURLException e,

				Object state) {
					System.out.println("logout date malformed exception");
					progressdialog.hide();
				}

				public void onIOException(IOException e, Object state) {
					System.out.println("logout date ioexception");
					progressdialog.hide();
				}

				public void onFileNotFoundException(FileNotFoundException e,

				Object state) {
					System.out.println("logoutfile not found exception");
					progressdialog.hide();
				}

				public void onFacebookError(FacebookError e, Object state) {
					System.out.println("logout facebook error");
					progressdialog.hide();

				}

				@Override
				public void onComplete(String response, Object state) {
					System.out.println("" + response);
				}

			});
			facebook.logout(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Central reload. onPreExecute shows the spinner and empties both lists, doInBackground
	 * fetches the user's data into jsonObj, and onPostExecute parses it into the database and the
	 * lists and then rebinds the adapters.
	 */
	public class AvailableNetworks extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		Context context;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog.setMessage("Loading......");
				progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressdialog.setIndeterminate(true);
				progressdialog.show();
				progressdialog.setCancelable(false);
				// New lists are assigned here, on the UI thread, before the fetch. The adapters
				// keep the old lists until intialize builds new adapters.
				connected = new ArrayList<>();
				notconnected = new ArrayList<>();
			} catch (Exception e) {

				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				geteWebservice();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getActivity() is null once the fragment is detached. Parsing and binding are then
			// skipped, but the spinner is still hidden.
			Activity activity = getActivity();
			if (activity != null) {

				// The parse, including every database write, runs here on the UI thread.
				getWebserviceResponce();
				intialize();
			}
			// Dismiss the progress dialog
			progressdialog.hide();
		}	
		
		 /**
		  * Runs fblogout when the Facebook object holds no token but a Facebook ident is still
		  * stored in preferences.
		  */
		 public void checkfb() {
				try {
					System.out.println("................checkfb...............");
					if (facebook.getAccessToken() == null
							&& !(PreferenceManager.getfbdisconnectid(getActivity()).equals(""))) {

						System.out.println("accesstoken................." + facebook.getAccessToken () 
								+ "..." + PreferenceManager.getfbdisconnectid(getActivity()).equals(""));
						new fblogout().execute();
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		/**
		 * A GET request to users_network_url with the userid appended. jsonObj is replaced only
		 * when both the request and the JSON parse succeed.
		 */
		private void geteWebservice() {
			try {
				String neturl_users_network = new StringBuilder().append(getString(R.string.users_network_url))
						.append("&userid=").append(user_id).toString();
				System.out.println("urrrl" + neturl_users_network);
				// This local variable shadows the field of the same name, which stays unchanged.
				String responce1 = jfunc.getJSONfromURL(neturl_users_network);
				jsonObj = new JSONObject(responce1);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * The whole parse is one try block. Any exception stops every section after it, and
		 * everything written to the database before that point stays written.
		 */
		private void getWebserviceResponce() {
			try {

				// Only a top-level status of exactly "success", in lowercase, leads to any work.
				// The connect replies are checked against "Success" with a capital S.
				String status = jsonObj.getString("status");
				if (status.equals("success")) {
					dbmethods.deleteuser_network_list();
					JSONObject jobjsoc = jsonObj.getJSONObject("Social Networks");
					JSONArray jarry = jobjsoc.getJSONArray("connected");
					addednetwork_count=0;
					// Example: connected entries with Ids "1", "2" and "5" give addednetwork_count
					// 2. Only the first two are saved to the database and added to connected, and
					// the third is skipped entirely.
					for (int i = 0; i < jarry.length(); i++) {
						connected_netlist = new ArrayList<Connected_net_bean>();
						JSONObject jobj2 = jarry.getJSONObject(i);

						if (jobj2.has("Id")) {
							id = jobj2.getString("Id");
							// id is a field, so an entry without an Id key is counted and filed
							// under the previous entry's Id.
							if(id.equals("1")||id.equals("2")){
								addednetwork_count=addednetwork_count+1;
							}
							System.out.println("Total Network:::::::::::"+addednetwork_count);
						}
						if (jobj2.has("Ident")) {
							ident = jobj2.getString("Ident");
							System.out.println("ident...//////" + ident);
							// Set only for Facebook's entry (Id "1"), so it keeps Facebook's ident
							// whatever other networks follow it.
							if ("1".equals(id)) {
								// The ident is stored only while id is "1", so the preference ends
								// up holding Facebook's ident whatever order the entries arrive
								// in.
								PreferenceManager.setfbdisconnectid(ident, getActivity());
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
							access_token_secreat = jobj2.getString("access_token_secreat");

						}
						if (jobj2.has("google_password")) {
							google_password = jobj2.getString("google_password");

						}
						if (jobj2.has("blogId")) {
							blogId = jobj2.getString("blogId");

						}
						// Only network Ids "1" and "2" are saved to the database and shown in the
						// strip; other connected networks are only counted.
						if (id.equals("1") || id.equals("2")) {
							dbmethods.addusernetworks(new Connected_net_bean(id, ident, name, type, username,
									oauth_uid, access_token, access_token_secreat, google_password, blogId));
							connected.add(new Connected_net_bean(id, ident, name, type, username, oauth_uid,
									access_token, access_token_secreat, google_password, blogId));

						}
					}
					// The count and the loaded flag are saved before the notconnected section.
					// Even if a later section throws, the next visit takes the cached path.
					PreferenceManager.setusernetworkcount(addednetwork_count, getActivity());
					PreferenceManager.setloadnetwork(true, getActivity());
					// The table is cleared only when the key exists. Without the key, the
					// getJSONArray call below throws and ends the whole parse through the outer
					// catch.
					if (jobjsoc.has("notconnected")) {
						dbmethods.deleteuser_notconnectednetwork_list();
					}
					JSONArray jarry2 = jobjsoc.getJSONArray("notconnected");
					for (int j = 0; j < jarry2.length(); j++) {
						JSONObject jobj3 = jarry2.getJSONObject(j);
						if (jobj3.has("Id")) {
							id1 = jobj3.getString("Id");
						}
						if (jobj3.has("Name")) {
							name1 = jobj3.getString("Name");
						}
						dbmethods.addusernotconnectednetworks(
								new Connected_net_bean(id1, "", name1, "", "", "", "", "", "", ""));

						// Grid entries carry only Id and Name, and the other bean fields are
						// blank.
						notconnected.add(new Connected_net_bean(id1, "", name1, "", "", "", "", "", "", ""));

					}

					// The stored blog lists are cleared, then each blog entry is saved to its table.
					if (jsonObj.has("Blogs")) {
						JSONObject jobjblog = jsonObj.getJSONObject("Blogs");

						// Both blog tables are cleared only when a connected array exists. A reply
						// with only a notconnected array appends rows to whatever was stored
						// before.
						if (jobjblog.has("connected")) {
							dbmethods.deleteuser_connected_blog_list();
							dbmethods.deleteuser_notconnected_blog_list();
							JSONArray jarrayblog = jobjblog.getJSONArray("connected");
							for (int j = 0; j < jarrayblog.length(); j++) {
								JSONObject jobjblog2 = jarrayblog.getJSONObject(j);
								if (jobjblog2.has("Id")) {
									blog_Id = jobjblog2.getString("Id");

								}
								if (jobjblog2.has("Ident")) {
									blogIdent = jobjblog2.getString("Ident");

								}
								if (jobjblog2.has("Name")) {
									blogName = jobjblog2.getString("Name");

								}
								if (jobjblog2.has("Type")) {
									blogType = jobjblog2.getString("Type");

								}
								if (jobjblog2.has("username")) {
									blogusername = jobjblog2.getString("username");

								}
								if (jobjblog2.has("oauth_uid")) {
									blogoauth_uid = jobjblog2.getString("oauth_uid");

								}
								if (jobjblog2.has("access_token")) {
									blogaccess_token = jobjblog2.getString("access_token");
								}
								if (jobjblog2.has("access_token_secreat")) {
									blogaccess_token_secreat = jobjblog2.getString("access_token_secreat");

								}
								if (jobjblog2.has("google_password")) {
									bloggoogle_password = jobjblog2.getString("google_password");

								}
								if (jobjblog2.has("blogId")) {
									blogblogId = jobjblog2.getString("blogId");

								}
								// Each connected blog is saved with the ten fields read above, any
								// of which may still hold the previous blog's value if its key was
								// missing.
								dbmethods.adduserconnectedblogs(new Connected_net_bean(blog_Id, blogIdent, blogName,
										blogType, blogusername, blogoauth_uid, blogaccess_token,
										blogaccess_token_secreat, bloggoogle_password, blogblogId));
							}
						}
						if (jobjblog.has("notconnected")) {
							System.out.println("BLOG NOT CONNECTED");
							// Only Id and Name are saved for blogs that are not connected.
							JSONArray jarrayblog2 = jobjblog.getJSONArray("notconnected");
							for (int j = 0; j < jarrayblog2.length(); j++) {
								JSONObject jsobb = jarrayblog2.getJSONObject(j);
								if (jsobb.has("Id")) {
									blognotconnected_id = jsobb.getString("Id");
									System.out.println("..." + blognotconnected_id);

								}
								if (jsobb.has("Name")) {
									blognotconnected_name = jsobb.getString("Name");

								}
								if (jsobb.has("Connect")) {
									blognotconnected_connected = jsobb.getString("Connect");

								}
								if (jsobb.has("Display")) {
									blognotconnected_display = jsobb.getString("Display");

								}
								dbmethods.addusernotconnectedblogs(new Connected_net_bean(blognotconnected_id, "",
										blognotconnected_name, "", "", "", "", "", "", ""));
							}
						}

					}
					// The page tables are cleared as soon as the Pages key exists, so a page
					// status other than success leaves both tables empty.
					if (jsonObj.has("Pages")) {
						dbmethods.deletefbpageinfo();
						dbmethods.deletefbnotconnectedpageinfo();
						JSONObject pageobj = jsonObj.getJSONObject("Pages");
						if (pageobj.has("status")) {
							String pagestatus = pageobj.getString("status");
							if (pagestatus.equals("success")) {
								System.out.println("------------page sucess-------------------");
								dbmethods.deletefbpageinfo();
								dbmethods.deletefbnotconnectedpageinfo();
								JSONArray pageconnectedarray = pageobj.getJSONArray("connected");
								for (int j = 0; j < pageconnectedarray.length(); j++) {
									JSONObject connectedobj = pageconnectedarray.getJSONObject(j);
									// getString throws when any of these keys is missing, which
									// ends the whole parse through the outer catch.
									String id = connectedobj.getString("Id");
									String page_id = connectedobj.getString("page_id");
									String coverphoto = connectedobj.getString("coverphoto");
									String pagename = connectedobj.getString("pagename");
									String pagelink = connectedobj.getString("pagelink");
									String username = connectedobj.getString("username");
									String profileimage = connectedobj.getString("profileimage");
									String NetworkId = connectedobj.getString("NetworkId");
									// Only pages whose NetworkId is "1" are kept.
									if (NetworkId.equals("1")) {
										dbmethods.addfbpages(new Facebookpagebean(id, page_id, coverphoto, pagename,
												pagelink, username, profileimage, NetworkId));
									}

								}
								JSONArray pagenotconnectedarray = pageobj.getJSONArray("notconnected");
								for (int j = 0; j < pagenotconnectedarray.length(); j++) {
									JSONObject notconnectedobj = pagenotconnectedarray.getJSONObject(j);
									String id = notconnectedobj.getString("Id");
									String page_id = notconnectedobj.getString("page_id");
									String coverphoto = notconnectedobj.getString("coverphoto");
									String pagename = notconnectedobj.getString("pagename");
									String pagelink = notconnectedobj.getString("pagelink");
									String username = notconnectedobj.getString("username");
									String profileimage = notconnectedobj.getString("profileimage");
									String NetworkId = notconnectedobj.getString("NetworkId");
									// Pages that are not connected are saved only while network
									// "1" is marked connected in the database, which depends on
									// the rows written earlier in this same parse. Each insert has
									// its own try, so one failure does not stop the loop.
									if (NetworkId.equals("1") && dbmethods.isnetworkconnected(NetworkId)) {
										try {
											dbmethods.addnotconnectedfbpages(new Facebookpagebean(id, page_id,
													coverphoto, pagename, pagelink, username, profileimage, NetworkId));
										} catch (Exception e) {

											e.printStackTrace();
										}
									}

								}
							} else {
								System.out.println("------------page failed---------------------");
							}
						}

					}
					
					// The groups table is cleared when the key exists. Only groups whose network
					// is exactly "facebook" are stored.
					if (jsonObj.has("Groups")) {
						dbmethods.deleteuser_groups();
						JSONObject groupobj = jsonObj.getJSONObject("Groups");
						if (groupobj.has("status")) {
							String groupstatus = groupobj.getString("status");
							if (groupstatus.equals("success")) {
								dbmethods.deleteuser_groups();
								System.out.println("------------Group sucess-------------------");
								if (groupobj.has("groups")) {
									JSONArray groupjarray = groupobj.getJSONArray("groups");

									for (int j = 0; j < groupjarray.length(); j++) {

										JSONObject groupvalobj = groupjarray.getJSONObject(j);

										String groupid = groupvalobj.getString("groupid");
										String groupname = groupvalobj.getString("groupname");
										String image = groupvalobj.getString("image");
										String connectid = groupvalobj.getString("connectid");
										String connectstatus = groupvalobj.getString("connectstatus");
										String network = groupvalobj.getString("network");

										if (network.equals("facebook"))
											dbmethods.addusergroups(new Group__bean(groupid, groupname, image,
													connectid, connectstatus, network));
									}
								}
							} else {
								System.out.println("------------Group failed-------------------");
							}
						}
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * Dismisses the shared spinner, unlike the other paths, which only hide it.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			progressdialog.dismiss();
		}

	}

	/**
	 * Reads the data Uri of the hosting activity's intent. When it starts with the callback URL,
	 * the stored requestToken and the verifier from the Uri are exchanged for an access token.
	 */
	public void initializetwitter() {
		Uri uri = act.getIntent().getData();
		try {
			// This only logs. With no data Uri the toString call throws and is caught, and the
			// check below then skips the exchange.
			System.out.println("URI" + uri.toString());
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		if (uri != null && uri.toString().startsWith(TWITTER_CALLBACK_URL)) {

			// oAuth verifier
			final String verifier = uri.getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);
			try {

				System.out.println("verifier" + verifier);
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			try {
				// The exchange is a network call, so it runs on its own thread; Android rejects
				// network I/O on the main thread. It needs requestToken to have been set by
				// logintotwitternew.
				Thread webCall = new Thread(new Runnable() {
					public void run() {
						try {

							twitter.getOAuthAccessToken(requestToken, verifier);
							Log.d("PREF_KEY_TWITTER_LOGIN", "true");
						} catch (TwitterException e) {
							e.printStackTrace();
						}
					}

				});
				webCall.start();
			} catch (Exception e) {
				Log.e("Twitter Login Error", "> " + e.getMessage());
			}
		}

	}

	/**
	 * Asks for confirmation, then runs the Facebook disconnect for the entry at this position of
	 * the connected list; a Twitter entry is disconnected at once.
	 */
	public void disconnectfromlist(final int position) {//disconnect from horizontal scroll view list
		// Names are compared exactly, so only entries named Facebook or Twitter react. Position
		// indexes connected, the list the strip adapter was built from.
		if (connected.get(position).getName().equals("Facebook")
				|| connected.get(position).getName().equals("Twitter")) {
			if (connected.get(position).getName().equals("Facebook")) {

				try {

					if (InternetConnection.isConnected(getActivity())) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

						// set title
						alertDialogBuilder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));

						// set dialog message
						alertDialogBuilder.setMessage("Are you sure to disconnect this network from Sliding Social")
								.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

									// Yes shows the shared spinner and starts fblogout. The
									// AvailableNetworks run that follows it hides the spinner
									// again.
									public void onClick(DialogInterface dialog, int id) {
										progressdialog.setMessage(" ");
										progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										progressdialog.setIndeterminate(true);
										progressdialog.show();
										new fblogout().execute();

									}
								}).setNegativeButton("No", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// if this button is clicked, just
										// close
										// the dialog box and do nothing
										dialog.cancel();
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
						// The title divider is looked up by the framework's resource name and may
						// not be found, so its color is set only when the view is not null.
						int divierId = alertDialog.getContext().getResources()
								.getIdentifier("android:id/titleDivider", null, null);

						View divider = alertDialog.findViewById(divierId);
						TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
						TextView titleView = (TextView) alertDialog.findViewById(getActivity().getResources()
								.getIdentifier("alertTitle", "id", "android"));

						if (divider != null) {
							divider.setBackgroundColor(getResources().getColor(R.color.white));
						}

						messageText.setGravity(Gravity.CENTER);
						titleView.setPadding(0, 4, 0, 0);
						if (titleView != null) {
							titleView.setGravity(Gravity.CENTER);
						}

					} else {
						Utils.showAlert(getActivity(), getString(R.string.no_internet));

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			// Twitter is disconnected at once, with no confirmation and no connectivity check.
			if (connected.get(position).getName().equals("Twitter")) {
				new twitterlogout().execute();
			}
		}
	}
	
	/**
	 * Builds the strip adapter from the connected, gridWidth and gridMargin fields and the current
	 * activity, not from its parameters.
	 */
	private void setlistadapter(FragmentActivity activity, int rowGrid, ArrayList<Connected_net_bean> connected2, int gridWidth2,
			int gridMargin2) {
		try {
			adapter = new NetworkListAdapter(getActivity(), R.layout.row_grid, connected, gridWidth, gridMargin, this);
			horizontalscrollview.setAdapter(getActivity(), adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the disconnect as a GET request using the stored Ident of network Id "2". The local
	 * Twitter feeds, media and URLs are deleted only when the reply's Status is exactly "Success".
	 */
	private void removetwitter() {
		try {
			HashMap<String, String> values = new HashMap<String, String>();

			String ident = dbmethods.getident_number("2");
			values.put("userid", user_id);
			values.put("networkid", PreferenceManager.getfbdisconnectid(getActivity()));

			String neturl = new StringBuilder().append(getString(R.string.disconnect_network_url)).append("&userid=")
					.append(user_id).append("&networkid=").append(ident).toString();
			System.out.println("url:::::::::"+neturl);
			String re=jfunc.getJSONfromURL(neturl);
			// When the request returned nothing, this parse throws, the catch logs it, and no
			// local data is deleted.
			JSONObject jo1=new JSONObject(re);
			if(jo1.has("Status"))
			{
				if(jo1.getString("Status").equals("Success"))
				{
					dbmethods.delete_twitter_feeds();
					dbmethods.delete_twitter_media();
					dbmethods.delete_twitter_urls();
				}
			}
			System.out.println("res............" + re);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Builds a new Twitter client from the consumer key and secret. On a separate thread it
	 * requests a token with the callback URL and opens the authentication URL with ACTION_VIEW;
	 * initializetwitter later reads the returned callback Uri.
	 */
	public void logintotwitternew() {

		ConfigurationBuilder builder = new ConfigurationBuilder();

		// setting twitter app key and app secret key
		builder.setOAuthConsumerKey(act.getString(R.string.TWITTER_CONSUMER_KEY));
		builder.setOAuthConsumerSecret(act.getString(R.string.TWITTER_CONSUMER_SECRET));
		Configuration configuration = builder.build();
		TwitterFactory factory = new TwitterFactory(configuration);
		twitter = factory.getInstance();

		// get request Token
		Thread webCall = new Thread(new Runnable() {

			public void run() {

				try {

					requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL())));
					System.out.println("LOGIN SUCESS TWITTER :");

				} catch (TwitterException e) {

					e.printStackTrace();

				}

			}

		});
		webCall.start();

	}
	
	/**
	 * In-app Twitter flow. The background step gets a request token and its authorization URL, and
	 * onPostExecute opens that URL in a WebView dialog, which watches each finished page for the
	 * verifier.
	 */
	private class TokenGet extends AsyncTask <String , String, String>{
		@Override
		protected String doInBackground(String... args) {
			try
			{
				System.out.println("tokenget background run");
				twitter_requestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
				twitter_oauth_url = twitter_requestToken.getAuthorizationURL();
				System.out.println("URL"+twitter_oauth_url);
			}catch (TwitterException e) {				
				e.printStackTrace();
			}
			// twitter_oauth_url is a field, so after a TwitterException this returns the URL from
			// an earlier run, or null if there was none, which leads to the error toast.
			return twitter_oauth_url;
		}

		@Override
		protected void onPostExecute(String oauth_url) {
			try
			{
				if(oauth_url != null){
					Log.e("URL", oauth_url);
					Log.e("URL", oauth_url);
					twitter_auth_dialog = new Dialog(getActivity());
					twitter_auth_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					twitter_auth_dialog.setContentView(R.layout.auth_dialog);
					twitter_web = (WebView) twitter_auth_dialog.findViewById(R.id.webv);
					twitter_web.getSettings().setJavaScriptEnabled(true);
					twitter_web.loadUrl(oauth_url);
					twitter_web.setWebViewClient(new WebViewClient() {
						boolean authComplete = false;

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon){
							super.onPageStarted(view, url, favicon);
						}
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							try
							{
								// authComplete makes sure the verifier is taken and AccessTokenGet
								// started only once, even if the callback page finishes loading
								// more than once.
								if (url.contains(URL_TWITTER_OAUTH_VERIFIER) && authComplete == false){
									try
									{
										authComplete = true;
										Log.e("Url", url);
										Uri uri = Uri.parse(url);
										twitter_oauth_verifier = uri.getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);
										twitter_auth_dialog.dismiss();
										progressdialog.hide();
										new AccessTokenGet().execute();
									}catch (Exception e) {
										e.printStackTrace();
									}
								}else if(url.contains("denied")){
									try
									{
										twitter_auth_dialog.dismiss();
										progressdialog.hide();
										Toast.makeText(getActivity(), "Sorry !, Permission Denied", Toast.LENGTH_SHORT).show();
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					twitter_auth_dialog.show();
					twitter_auth_dialog.setCancelable(true);
				}else{
					Toast.makeText(getActivity(), "Sorry !, Network Error or Invalid Credentials", Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Exchanges the WebView request token and verifier for an access token, looks up the user, and
	 * posts the account to the connect endpoint with oauthprovider "2".
	 */
	private class AccessTokenGet extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				twitter_progress = new ProgressDialog(getActivity());
				twitter_progress.setMessage("Fetching Data ...");
				twitter_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				twitter_progress.setIndeterminate(true);
				twitter_progress.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try{
				// Depends on twitter_requestToken from TokenGet and on twitter_oauth_verifier from
				// the WebView callback; both must be set before this task runs.
				twitter_accessToken =  twitter.getOAuthAccessToken(twitter_requestToken,twitter_oauth_verifier);
				User user = twitter.showUser(twitter_accessToken.getUserId());
				System.out.println("USSSSSSSSSS"+user.getId());
				System.out.println("Name"+user.getName());
				System.out.println("profile ID"+user.getId());
				
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("accesstoken", twitter_accessToken.getToken());
				values.put("accessecret", twitter_accessToken.getTokenSecret());
				// The numeric user id is sent as decimal text, for example 12345 becomes "12345".
				values.put("profileid", Long.toString(user.getId()));
				values.put("username", user.getName());
				values.put("email", "");
				values.put("oauthprovider", "2");
				values.put("userid", user_id);
				
				String neturl = getString(R.string.network_connect_url);
				
				System.out.println("url:::::::"+neturl);

				connect_res = Jsonfunctions.postToURL(neturl, values);
				System.out.println("res............" + connect_res);
			}catch (TwitterException e) {
				e.printStackTrace();
			}			
			 
			// Always returns true, even after a TwitterException, so onPostExecute always hides
			// the spinner and reloads.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean response) {
			if (response) {
				twitter_progress.hide();
				new AvailableNetworks().execute();
			}
		}
	}
}
