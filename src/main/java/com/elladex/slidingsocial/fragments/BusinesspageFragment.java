/*
 * Shows the user's business pages in two views: a grid of pages that are not connected and a
 * horizontal strip of connected pages. When the screen is built and a network connection is
 * present, both views are filled from the local page tables. Tapping a grid item, or confirming
 * removal of a strip item, runs Connectdisconectfbpage, which sends a connect or disconnect
 * request. On a "success" status it starts Getbussinesspages, which refetches the user's pages,
 * rewrites both tables and both lists, and rebuilds both adapters. The two tasks share jsonObj,
 * status and the per-page string fields with the fragment.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.adapters.PageGridAdapter;
import com.elladex.slidingsocial.adapters.PageListAdapter;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.lib.HorizontalScrollViewPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapters' click callbacks: grid taps connect a page, and strip taps ask before
 * disconnecting one.
 */
@SuppressLint("NewApi")
public class BusinesspageFragment extends Fragment implements PageGridAdapter.FbpageimageclickListener, PageListAdapter.FbpageconnectedimageclickListener{

	private GridView gridView;
	private PageGridAdapter pagegripadapter;
	private int gridWidth,screenWidth,gridMargin,gridHeight;
	/**
	 * Replaced with new list objects by the database reads in onCreateView and by
	 * parsewebresponse, so an adapter must be rebuilt after each replacement to show the new
	 * contents.
	 */
	private ArrayList<Facebookpagebean> notconnected_fb_pages;
	private ArrayList<Facebookpagebean> connected_fb_pages;
	private Typeface cond_light;
	private PageListAdapter pagelistadapter;
	private Activity act;
	private ArrayList<Connected_net_bean> connected_netlist;
	/**
	 * Written by both tasks on their background threads and read afterwards in onPostExecute and
	 * parsewebresponse; only one request's reply is held at a time.
	 */
	private JSONObject jsonObj;
	/**
	 * Scratch values for the page entry being parsed, plus status, which parsewebresponse sets and
	 * Getbussinesspages.onPostExecute reads.
	 */
	private String Id,NetworkId,page_id,coverphoto,pagename,pagelink,username,profileimage,status;
    private Jsonfunctions jfunc;
    private TextView textview_bpages,textview_networks,textview_groups,textview_blogid;
    private DBmethods dbmethods;
    private ProgressDialog pDialog,progressdialog1;
    private ProgressBar progressbar_businesspage;
    private Context context;
	private int addednetwork_count=0;
	private HorizontalScrollViewPage horizontalscrollview;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework adds it to
		// the container.
		View rootView = inflater.inflate(R.layout.pages, container, false);
		
		// Kept so that the tasks can build URLs and adapters from it.
		act = getActivity();
		jfunc = new Jsonfunctions();
		dbmethods = new DBmethods(act);
		
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        
        // On a 1080 px wide screen: gridWidth = 540, gridHeight = (int) 518.4 = 518, gridMargin =
        // (int) 75.6 = 75.
        gridWidth = (int) (screenWidth * 0.5); 
        gridHeight = (int) ((gridWidth)*0.96);
        Log.d("Grid width::::", ""+gridWidth);
        gridMargin = (int) (screenWidth * 0.07);
	    
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Left and right margins only; these params are applied to the grid further down.
        params.setMargins(gridMargin,0,gridMargin,0);  
        
		progressbar_businesspage = (ProgressBar)rootView.findViewById(R.id.progressbar_businesspage);
		
		cond_light= Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/OpenSans-CondLight.ttf");
		
		// The action bar's custom view is shared across screens, so each view in it is set
		// explicitly here rather than relying on an earlier screen's state.
		View v = getActivity().getActionBar().getCustomView();
		 ImageView action_logo = (ImageView) v
                 .findViewById(R.id.center_logo);
         ImageView action_left_slider_menu = (ImageView) v
                 .findViewById(R.id.left_slider_image);
         TextView action_text = (TextView) v
                 .findViewById(R.id.center_text);
         ImageView action_back = (ImageView) v
                 .findViewById(R.id.back);
        ImageView action_logout = (ImageView) v
                 .findViewById(R.id.logout_action);
       
		horizontalscrollview = (HorizontalScrollViewPage)rootView.findViewById(R.id.horizontalscrollview);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		textview_networks=(TextView)rootView.findViewById(R.id.textview_networkid);
		textview_blogid=(TextView)rootView.findViewById(R.id.textview_blogid);
		textview_bpages=(TextView)rootView.findViewById(R.id.textview_bpages);
		textview_groups=(TextView)rootView.findViewById(R.id.textview_groups);
		
		// Hides the logo and slider icon, shows the title text and reuses the logout image as a
		// home button.
		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Social Networks");
		action_text.setTypeface(cond_light);
        action_back.setVisibility(View.INVISIBLE);
       action_logout.setImageResource(R.drawable.home_icon);
        action_logout.setVisibility(View.VISIBLE);
        action_logout.setOnClickListener(new View.OnClickListener() {
		    @Override
		  public void onClick(View v) 
		  {
			  // Added to the back stack so that Back returns to this screen, unlike the tab
			  // switches below.
			  getFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe").commit();
		  }
	  });
		
		TextView  textview_available_network_txt = (TextView) rootView.findViewById(R.id.textview_available_network_txt);
		
		TextView  textview_connected_page_txt = (TextView) rootView.findViewById(R.id.textview_connected_page_txt);
		textview_connected_page_txt.setTypeface(cond_light);
		textview_available_network_txt.setTypeface(cond_light);
		
		// Marks the business-pages tab as selected, with a background and black text; the other
		// tabs get no background and white text.
		textview_networks.setBackground(null);
		textview_blogid.setBackground(null);
		textview_bpages.setBackground(getResources().getDrawable(R.drawable.textviewcolour));
		textview_blogid.setTextColor(getResources().getColor(R.color.white));
		textview_networks.setTextColor(getResources().getColor(R.color.white));
		textview_bpages.setTextColor(getResources().getColor(R.color.black));
		textview_bpages.setTypeface(cond_light);
		textview_networks.setTypeface(cond_light);
		textview_blogid.setTypeface(cond_light);
		textview_groups.setTypeface(cond_light);
		gridView.setHorizontalSpacing(gridMargin);
	    // Set the vertical spacing between grid item
	    gridView.setVerticalSpacing(gridMargin);
	    gridView.setLayoutParams(params);
	    gridView.setGravity(Gravity.CENTER);
	    
	    // Both views stay hidden until callpagegridadapter or callpagelistadapter attaches an
	    // adapter and makes them visible.
	    gridView.setVisibility(View.GONE);
	    horizontalscrollview.setVisibility(View.GONE);
	    
		
		// Without a connection, only the alert is shown: the lists stay null and both views stay
		// hidden.
		if(InternetConnection.isConnected(getActivity()))
		{

			try {
				connected_fb_pages = new ArrayList<Facebookpagebean>();
				 notconnected_fb_pages = new ArrayList<Facebookpagebean>();
				 // These reads replace the empty lists created just above.
				 connected_fb_pages = dbmethods.getconnectedpageinfo();
				 notconnected_fb_pages = dbmethods.getnotconnectedpageinfo();
				 // If either list has entries, both adapters are built, even when one list is
				 // empty. If both are empty, the "no pages" alert is shown instead.
				 if((connected_fb_pages.size()>0) || (notconnected_fb_pages.size()>0))
					{
					 callpagegridadapter();
					 callpagelistadapter();
					}
				else
				{
					displayalert();
				}
				
			} catch (Exception e1) {
				// Any failure is only printed, which leaves both views hidden.
				e1.printStackTrace();
			}
			
		}
		else
		{
		 Utils.showAlert(getActivity(),getString(R.string.no_internet));  
		}
		// The three tab listeners replace the current screen without adding to the back stack.
		textview_blogid.setOnClickListener(new View.OnClickListener() {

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
		textview_networks.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, new SocialNetworksFragment()).commit();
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
		
		return rootView;
	}

	@Override
	public void onpageimageclick(Facebookpagebean page) {
		try {
			    
				 progressbar_businesspage.setVisibility(View.VISIBLE);
				 Log.d("selected image:::", page.getPage_id());
				 String actionstring="connect";
				 String pageid=page.getPage_id();
				 new  Connectdisconectfbpage().execute(pageid,actionstring);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	 /**
	  * Takes two parameters, the page key and then the action string. Its reply decides whether
	  * the page lists are refreshed or the server's message is shown.
	  */
	 private class Connectdisconectfbpage extends AsyncTask<String, String, Void> implements DialogInterface.OnCancelListener
	    {

	       private ProgressDialog processDialog;
	       @Override
	        protected void onPreExecute()
	        {
	            // Shown here and kept visible on success until Getbussinesspages finishes.
	            progressbar_businesspage.setVisibility(View.VISIBLE);
	          
	        }

	        @Override
	        protected Void doInBackground(String... params)  
	        {
	        	// Parameter order is fixed by the callers: the page key first, then the action.
	        	String page_id=params[0];
	        	String action=params[1];
	        	 // The page key and action are added to the URL without encoding. The activity kept in
	        	 // act is used, as the fragment may have been detached before this runs.
	        	 String url=act.getString(R.string.Page_connect_disconnect_url)+"&userid="+PreferenceManager.getUserId(act)
	      			  	+"&pageid="+page_id+"&action="+action;
	        	  Log.d("url::::",url);
	        	try 
                {
                    // A failed request (a null response) or an unreadable reply leaves jsonObj
                    // null, so onPostExecute does not act on the result of an earlier request.
                    String response = jfunc.getJSONfromURL(url);
                    Log.d("json response",""+response);
                    jsonObj = new JSONObject(response);
                } 
                catch (Exception e1)
                {
                    jsonObj = null;
                    e1.printStackTrace();
                }
	        	
			
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void result) 
	        {
	        	// Runs on the UI thread. The spinner stays visible so the refresh started below
	        	// can hide it when it ends.
	        	progressbar_businesspage.setVisibility(View.VISIBLE);
	            try 
	            {
	            	// When jsonObj is null the call throws, and the catch hides the spinner
	            	// without showing any message.
	            	String status = jsonObj.getString("status");
	            	
	                if(status.equals("success"))
	            	{
	                	// Starts a refetch so that both views move the page to its new side.
	                	new Getbussinesspages().execute();
	                }
	            	else
	            	{
	            		// Any status other than "success" shows the server's message and hides the
	            		// spinner; a reply that cannot be read hides it in the catch below.
	            		displayalert(jsonObj.getString("message"));
	            		progressbar_businesspage.setVisibility(View.GONE);
	            	}
	            	
	            } 
	            catch (Exception e) 
	            {
	            	progressbar_businesspage.setVisibility(View.GONE);
	            	e.printStackTrace();
	            }
	        }
	        
	      public void onCancel(DialogInterface dialog)
	        {
	         // Cancels with interruption and then dismisses the dialog that reported the cancel.
	         cancel(true);
	         dialog.dismiss();
	         progressbar_businesspage.setVisibility(View.VISIBLE);
	            
	        }
	    }
	 
	  /**
	   * Fetches the user's page lists, parses them and stores them in the background, then
	   * rebuilds both adapters on the UI thread when the parsed status is "success".
	   */
	  private class Getbussinesspages extends AsyncTask<Void, Void, Void> implements
	     DialogInterface.OnCancelListener{
		    	private ProgressDialog processDialogg;
		    	JSONObject jo1;

		    	@Override
			protected void onPreExecute() 
			{
				progressbar_businesspage.setVisibility(View.VISIBLE);

			}

			private void showProgress() 
			{
				processDialogg = new ProgressDialog(
						getActivity());
				processDialogg.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialogg
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				processDialogg.show();
				processDialogg.setCancelable(false);
			}

			@Override
			protected Void doInBackground(Void... params) 
			{

				// Only the user id is sent; the reply carries both connected and not-connected
				// pages.
				String url=act.getString(R.string.users_network_url)+"&userid="+PreferenceManager.getUserId(act);
						
			              
	        	Log.d("page url:::::", url);
	        	try 
                {
                    String response = jfunc.getJSONfromURL(url);

                    Log.d("json response::::",""+response);

                    jsonObj = new JSONObject(response);
                    // Runs on the background thread, so the table rewrites in parsewebresponse
                    // happen off the UI thread.
                    parsewebresponse();


                } 
                catch (Exception e1)
                {
                	if (processDialogg != null) {
                		processDialogg.hide();
                	}
                    e1.printStackTrace();
                }

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
				// Compared in this order so that a null status fails the check instead of
				// throwing. status changes only when a reply has a "status" key.
				if("success".equals(status))
				{   
					
					try {
						// Guarded because either list may still be null if the reply lacked that
						// array.
						Log.d("Not connected fb page size::::",""+notconnected_fb_pages.size());
						Log.d("Conecetd fb pages size::::::::",""+connected_fb_pages.size());
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					progressbar_businesspage.setVisibility(View.GONE);
					// New adapters are needed because parsewebresponse put new list objects in the
					// fields.
					callpagegridadapter();
					callpagelistadapter();
					
				}
				else
				{   
					progressbar_businesspage.setVisibility(View.GONE);
				}
			}
			// Rebuilds the page lists and the local page tables from the server response
			private void parsewebresponse() 
			{
				
				try {
					// A reply without a "status" key leaves the earlier value in place.
					if (jsonObj.has("status")) {
						status = jsonObj.getString("status");
					}
					if ("success".equals(status)) 
					{
						// Both tables are cleared before "Pages" is checked. A success reply
						// without "Pages" therefore empties the tables while the in-memory lists
						// keep their old contents.
						dbmethods.deletefbpageinfo();
						dbmethods.deletefbnotconnectedpageinfo();
						
						if (jsonObj.has("Pages"))
						{
							Log.d("::::","Has pages");
							 jo1 = jsonObj.getJSONObject("Pages");
			                 // A missing "connected" array leaves connected_fb_pages as it was.
			                 // When the array is present, the list is rebuilt from it in reply
			                 // order.
			                 if(jo1.has("connected"))
			                 {
			                	 JSONArray jarr1 = jo1.getJSONArray("connected");
					                	 connected_fb_pages = new ArrayList<Facebookpagebean>();
					 					// Each entry is read key by key into the scratch fields
					 					// and then stored twice, in the list and in the connected
					 					// table.
					 					for (int j = 0; j < jarr1.length(); j++)
					 					{
					 						
				 								JSONObject jso = jarr1.getJSONObject(j);
					 							
					 							if(jso.has("Id"))
					 							{
					 							 Id = jso.getString("Id");
					 							}
					 							if(jso.has("page_id"))
					 							{
					 							 page_id = jso.getString("page_id");
					 							}
					 							if(jso.has("coverphoto"))
					 							{
					 							 coverphoto = jso.getString("coverphoto");
					 							}
					 							if(jso.has("pagename"))
					 							{
					 							 pagename = jso.getString("pagename");
					 							}
					 							if(jso.has("pagelink"))
					 							{
					 							 pagelink = jso.getString("pagelink");
					 							}
					 							if(jso.has("username"))
					 							{
					 							 username = jso.getString("username");
					 							}
					 							
					 							if(jso.has("profileimage"))
					 							{
					 							 profileimage = jso.getString("profileimage");
					 							}
					 							if(jso.has("NetworkId"))
					 							{
					 							 NetworkId = jso.getString("NetworkId");
					 							}
					 	                        
					 							connected_fb_pages.add(new Facebookpagebean(Id, page_id, coverphoto, pagename, pagelink, username,profileimage,NetworkId));
						 					    
					 							// The table gets its own bean built from the same
					 							// values as the list entry.
					 							dbmethods.addfbpages(new Facebookpagebean(Id, page_id, coverphoto,
								                           pagename, pagelink, username,profileimage,
								                           NetworkId));
					 					    
					 					}
			                 }
			                	 // Handled exactly like "connected", but stored in the
			                	 // not-connected list and table.
			                	 if(jo1.has("notconnected"))
				                 {
				                 JSONArray jarr2 = jo1.getJSONArray("notconnected");
				               	 notconnected_fb_pages = new ArrayList<Facebookpagebean>();
					            
								for (int j = 0; j < jarr2.length(); j++)
								{
									
									
				 								JSONObject jso = jarr2.getJSONObject(j);
					 							
					 							if(jso.has("Id"))
					 							{
					 							 Id = jso.getString("Id");
					 							}
					 							if(jso.has("page_id"))
					 							{
					 							 page_id = jso.getString("page_id");
					 							}
					 							if(jso.has("coverphoto"))
					 							{
					 							 coverphoto = jso.getString("coverphoto");
					 							}
					 							if(jso.has("pagename"))
					 							{
					 							 pagename = jso.getString("pagename");
					 							}
					 							if(jso.has("pagelink"))
					 							{
					 							 pagelink = jso.getString("pagelink");
					 							}
					 							if(jso.has("username"))
					 							{
					 							 username = jso.getString("username");
					 							}
					 							if(jso.has("profileimage"))
					 							{
					 							 profileimage = jso.getString("profileimage");
					 							}
					 							if(jso.has("NetworkId"))
					 							{
					 							 NetworkId = jso.getString("NetworkId");
					 							}
									
									notconnected_fb_pages.add(new Facebookpagebean(Id, page_id, coverphoto, pagename, pagelink, username,profileimage,NetworkId));
									dbmethods.addnotconnectedfbpages(new Facebookpagebean(Id, page_id, coverphoto,
				                           pagename, pagelink, username,profileimage,
				                           NetworkId));
				                       
									
								}
								
					}
			                
					}
			    
				}

				} catch (JSONException e) {

					// A parse error stops the loops partway, so the tables and lists hold only the
					// entries read before it.
					e.printStackTrace();
				}
			
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancels the task with interruption and hides the spinner.
				cancel(true);
				progressbar_businesspage.setVisibility(View.GONE);
			}
		}

	@Override
	public void onpageconnectedimageclick(
			final Facebookpagebean page) {
		try {
			AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(getActivity());  
			// set dialog message
			alertDialogBuilder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			// Not cancelable, so the dialog closes only through Yes or No.
			alertDialogBuilder.setMessage("Are You Surely Want to Remove This Page? ")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					Log.d("selected page::::", page.getId()); 
					 String actionstring="disconnect";
					 String pageid=page.getId();
				         new  Connectdisconectfbpage().execute(pageid,actionstring);
				}
			  })
			  .setNegativeButton("No",
					  new DialogInterface.OnClickListener() 
					  {
					public void onClick(DialogInterface dialog,int id) 
					{
						dialog.cancel();
					}
				});
			 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
			// The title divider is looked up by its framework resource name; a platform whose
			// dialog has no such view keeps its divider uncoloured.
			int divierId = alertDialog.getContext().getResources().
				    getIdentifier("android:id/titleDivider", null, null);
				View divider = alertDialog.findViewById(divierId);
				if (divider != null) {
				  divider.setBackgroundColor(getResources().getColor(R.color.white));
				}
				// The message view is used without a null check, unlike the title and divider
				// lookups.
				TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				// The title view is found by its framework resource name; when it is absent, the
				// title keeps the default layout.
				TextView titleView = (TextView) alertDialog.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
				if (titleView != null) {
				  titleView.setPadding(0, 4, 0, 0);
				  titleView.setGravity(Gravity.CENTER);
				}
			
			
		} 
		catch (Resources.NotFoundException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new adapter from the current not-connected list, with this fragment as its tap
	 * listener, each time it is called.
	 */
	private void callpagegridadapter() {
		gridView.setVisibility(View.VISIBLE);
		pagegripadapter = new PageGridAdapter(act, notconnected_fb_pages,gridWidth,gridMargin,this);
		gridView.setAdapter(pagegripadapter);
	}
	/**
	 * Same pattern for connected pages, shown in the horizontal strip through its own setAdapter.
	 */
	private void callpagelistadapter() {
		horizontalscrollview.setVisibility(View.VISIBLE);
		pagelistadapter = new PageListAdapter(act, connected_fb_pages,gridWidth,gridMargin,this);
		horizontalscrollview.setAdapter(act, pagelistadapter);
	}
	
	 /**
	  * Shows the fixed "no pages" message. Any failure while building the dialog is caught and
	  * printed.
	  */
	 public void displayalert()
	  {
		  try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		      builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
		      builder.setMessage(getString(R.string.No_pages));
		      builder.setCancelable(true);
		      builder.setPositiveButton(getString(R.string.ok), null);
		      AlertDialog dialog = builder.create();
		      dialog.show();
		      
		      TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		      messageText.setGravity(Gravity.CENTER);
				TextView titleView = (TextView) dialog.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
				if (titleView != null) {
				  titleView.setPadding(0, 4, 0, 0);
				  titleView.setGravity(Gravity.CENTER);
				}
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  
	  }
	 /**
	  * Shows a server-supplied message without its own try, so a failure here reaches the caller;
	  * in Connectdisconectfbpage that caller's catch handles it.
	  */
	 public void displayalert(String alerttext)
	  {
		  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	      builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
	      builder.setMessage(alerttext);
	      builder.setCancelable(true);
	      builder.setPositiveButton(getString(R.string.ok), null);
	      AlertDialog dialog = builder.create();  
	      dialog.show();
	      TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
	      messageText.setGravity(Gravity.CENTER);
			TextView titleView = (TextView) dialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
			if (titleView != null) {
			  titleView.setPadding(0, 4, 0, 0);
			  titleView.setGravity(Gravity.CENTER);
			}
	  }
}
