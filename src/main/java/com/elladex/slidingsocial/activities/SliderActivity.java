/*
 * Runs the app's main screen: one fragment container whose content is swapped from a right-hand
 * sliding menu, under a custom action bar that has a menu button and a logout icon. onCreate does
 * the setup in order. It builds the menu, styles the menu labels, picks the first fragment from
 * the "frag" intent extra, loads the stored profile picture, and then attaches every click
 * handler. Both logout paths do the same work: they delete the cache directory, empty the cached
 * database tables, blank the login preferences, and then start LoginActivity and finish. Activity
 * results are also passed on to the SocialNetworksFragment captured in onAttachFragment.
 */
package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.facebook.android.Facebook;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.fragments.AccountSettingsFragment;
import com.elladex.slidingsocial.fragments.DashboardFragment;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.PostFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;
import com.elladex.slidingsocial.fragments.viewprofilefragment;

import java.io.File;

public class SliderActivity extends FragmentActivity{
	
	/**
	 * This field is static, so a single reference is held per process, and each onCreate replaces
	 * it. Every menu handler below closes or opens the panel through this field, not through an
	 * instance field.
	 */
	public  static SlidingMenu sliding;
	private SlidingMenu slidingMenu;
	private String[] itemname;
	
	private ListView mDrawerList1;
	private ListView mDrawerList;
	
	private ListView mainlist;

	private Context context;
	private boolean isshowdrawer=false;
	private String imageur;
	private ImageView profile_image;
	private Facebook facebook;
	private AQuery aq;
	private TypedArray navMenuIcons;
	private String[] navMenuTitles;
	private ProgressBar progress_bar;
	private DBmethods dbmethods;
	
	private LinearLayout publish_layout;
	private LinearLayout view_profile_layout;
	private LinearLayout account_settings_layout;
	private LinearLayout log_out_layout;
	private LinearLayout dashboard_layout;
	private LinearLayout master_wall_layout;
	private LinearLayout add_social_layout;
	
	private TextView publish,view_profile,account_settings,log_out,dashboard,master_wall,add_social;
	
	@Override
	 @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);
        
        context=this;
    	// Only the two logout handlers use this database helper, to empty the cached feed,
    	// network, group and Twitter tables.
    	dbmethods=new DBmethods(context);
        
        try {
        	
        	// sliding menu
        	
        	sliding=new SlidingMenu(this);
        	// In RIGHT mode the panel slides in from the right edge. The behind-offset dimension
        	// sets how much of the content stays visible while the panel is open.
        	sliding.setMode(SlidingMenu.RIGHT);
        	sliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	sliding.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        	sliding.setShadowDrawable(R.drawable.abc_ab_share_pack_holo_dark);
        	sliding.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        	sliding.setFadeDegree(0.35f);
        	// SLIDING_WINDOW attaches the menu to the whole window, so the action bar moves with
        	// the content instead of staying fixed.
        	sliding.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        	sliding.setMenu(R.layout.slide_layout);
        	// Touch dragging is turned off. The panel then moves only through the toggle and
        	// showMenu calls in the click handlers below.
        	sliding.setSlidingEnabled(false);
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
        

        progress_bar=(ProgressBar) findViewById(R.id.progressBar1);
        
        publish=(TextView) findViewById(R.id.publish);
        view_profile=(TextView) findViewById(R.id.view_profile);
        account_settings=(TextView) findViewById(R.id.account_settings);
        log_out=(TextView) findViewById(R.id.log_out);
        dashboard=(TextView) findViewById(R.id.dashboard);
        master_wall=(TextView) findViewById(R.id.master_wall);
        add_social=(TextView) findViewById(R.id.add_social_networks);
        
        publish_layout=(LinearLayout) findViewById(R.id.slider_publish_layout);
        view_profile_layout=(LinearLayout) findViewById(R.id.slider_view_profile_layout);
        account_settings_layout=(LinearLayout) findViewById(R.id.slider_account_settings_layout);
        log_out_layout=(LinearLayout) findViewById(R.id.slider_logout_layout);
        dashboard_layout=(LinearLayout) findViewById(R.id.slider_dashboard_layout);
        master_wall_layout=(LinearLayout) findViewById(R.id.slider_masterwall_layout);
        add_social_layout=(LinearLayout) findViewById(R.id.slider_addsocial_layout);
        
        profile_image=(ImageView) findViewById(R.id.drawer_profile_image);
        // The condensed-light font is loaded from assets once, and the same Typeface is shared by
        // all seven menu labels.
        Typeface cond_light=Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-CondLight.ttf");
      

        publish.setTypeface(cond_light);
        view_profile.setTypeface(cond_light);
        account_settings.setTypeface(cond_light);
        log_out.setTypeface(cond_light);
        dashboard.setTypeface(cond_light);
        master_wall.setTypeface(cond_light);
        add_social.setTypeface(cond_light);
        
        try {
        	
        
			// A value of "post" opens the compose screen first. Any other value shows the
			// dashboard, including the "main" that the splash screen passes.
			String key=getIntent().getStringExtra("frag");
			if(key.equals("post"))
			{
	        FragmentManager fragmentManager = getSupportFragmentManager();
	        PostFragment fragment = new PostFragment();
	        // replace swaps out whatever fragment is in frame_container. No transaction in this
	        // class calls addToBackStack, so fragments are never stacked.
	        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			}
			else
			{
				 FragmentManager fragmentManager = getSupportFragmentManager();
			     DashboardFragment fragment = new DashboardFragment();
			     fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			 FragmentManager fragmentManager = getSupportFragmentManager();
		     DashboardFragment fragment = new DashboardFragment();
		     fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
        
        try {
        	// getimage returns the stored profile-picture URL. An empty string means no picture is
        	// stored, and in that case the spinner is just hidden.
        	imageur=PreferenceManager.getimage(context);
			
        	if(!"".equals(imageur))
        	{
	        	try {
	        		// Picasso loads the picture asynchronously. It applies the rounded
	        		// transformation, scales the bitmap to fill 150 x 150 pixels, and lets
	        		// centerCrop trim the overflow. Both callbacks hide progress_bar, so the
	        		// spinner goes away whether the load succeeds or fails.
	        		Picasso.with(context).load(imageur)
	    			.transform(new RoundedTransformation(75, 16))
	    			.resize(150, 150)
	    			.centerCrop()
	    			.into(profile_image,new Callback() {
						
						@Override
						public void onSuccess() {
							progress_bar.setVisibility(View.INVISIBLE);
							Log.d(":::", "Image loaded");
						}
						
						@Override
						public void onError() {
							progress_bar.setVisibility(View.INVISIBLE);
							Log.d(":::", "Image loading failed");
							
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	else
        	{
        		try {
					progress_bar.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setDisplayShowCustomEnabled(true);
		// Passing one flag to setDisplayOptions replaces the whole set of display options,
		// including the home-as-up setting just made. Only the custom view remains.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.actionlayout);
        

		
		// The views of actionlayout are fetched from the custom view, not from the activity. On
		// this screen the logo and logout icon are shown, and the title text, left image, back
		// arrow and progress spinner are hidden.
		View v=getActionBar().getCustomView();
		
		ImageButton i=(ImageButton)v.findViewById(R.id.menu_Button);
		ImageView log=(ImageView)v.findViewById(R.id.center_logo);
		TextView tv=(TextView)v.findViewById(R.id.center_text);
		ImageView left_slider_image=(ImageView) v.findViewById(R.id.left_slider_image);
		ProgressBar action_progress_bar=(ProgressBar) v.findViewById(R.id.action_progress_bar);
		ImageView iv_back=(ImageView) v.findViewById(R.id.back);
		ImageView iv_logout=(ImageView) v.findViewById(R.id.logout_action);
		
		log.setVisibility(View.VISIBLE);
		tv.setVisibility(View.INVISIBLE);
		left_slider_image.setVisibility(View.INVISIBLE);
		action_progress_bar.setVisibility(View.GONE);
		iv_back.setVisibility(View.INVISIBLE);
		iv_logout.setVisibility(View.VISIBLE);
		
		i.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				try {
					
					// Both branches read the stored image URL again and reload the drawer picture,
					// so the drawer shows whatever URL is saved at the moment of the tap. If the
					// menu is open it is closed first. If it is closed, it is opened after the
					// picture load has been queued.
					if (sliding.isMenuShowing()) {
					      sliding.toggle();
					      imageur=PreferenceManager.getimage(context);
							
					    	// The spinner is shown again here. The Picasso callback hides it when
					    	// the load ends, and the empty-URL branch hides it straight away.
					    	progress_bar.setVisibility(View.VISIBLE);
					    	 if(!"".equals(imageur))
					        	{
						        	try {
						        		Picasso.with(context).load(imageur)
						    			.transform(new RoundedTransformation(75, 16))
						    			.resize(150, 150)
						    			.centerCrop()
						    			.into(profile_image,new Callback() {
											
											@Override
											public void onSuccess() {
												progress_bar.setVisibility(View.INVISIBLE);
												Log.d(":::::", "image loaded successfully");
											}
											
											@Override
											public void onError() {
												progress_bar.setVisibility(View.INVISIBLE);
												Log.d(":::::", "image loading failed");
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
					        	}
					        	else
					        	{
					        		try {
										progress_bar.setVisibility(View.INVISIBLE);
									} catch (Exception e) {
										e.printStackTrace();
									}
					        	}
					    } else 		{
					    		String imager=PreferenceManager.getimage(context);
					    		Log.d("image url",imager);
								
					    		progress_bar.setVisibility(View.VISIBLE);
					    	if(!"".equals(imager))
				        	{
					        	try {
					        		Picasso.with(context).load(imager)
					    			.transform(new RoundedTransformation(75, 16))
					    			.resize(150, 150)
					    			.centerCrop()
					    			.into(profile_image,new Callback() {
										
										@Override
										public void onSuccess() {
											progress_bar.setVisibility(View.INVISIBLE);
											Log.d("::::", "image loaded succes");
										}
										
										@Override
										public void onError() {
											progress_bar.setVisibility(View.INVISIBLE);
											Log.d("::::", "image loaded failed");
										}
									});
								} catch (Exception e) {
									// Here a synchronous failure from Picasso removes the spinner
									// with GONE, not INVISIBLE, so it no longer takes up layout
									// space.
									progress_bar.setVisibility(View.GONE);
									e.printStackTrace();
								}
				        	}
				        	else
				        	{
				        		try {
									progress_bar.setVisibility(View.INVISIBLE);
								} catch (Exception e) {
									e.printStackTrace();
								}
				        	}
						    // showMenu(true) animates the panel open. Because the image request
						    // was only queued, the picture can arrive after the menu is already
						    // visible.
						    sliding.showMenu(true);
					    }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		// Logout from the action bar icon. The cleanup here clears the same tables and flags as
		// the menu's log-out entry, so the next account starts with none of this one's data.
		iv_logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Log.d("click", "logout");
				
				try {
					// setCancelable(false) stops back presses and taps outside the dialog from
					// dismissing it. Only Yes or No closes it.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		            alertDialogBuilder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
		            alertDialogBuilder
		                    .setMessage("Are you sure want to log out?")
		                    .setCancelable(false)
		                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int id) {

		                            // Blanking the login value is what the splash screen checks on
		                            // the next launch: a value without "login" sends the user to
		                            // LoginActivity. This handler clears the preferences first and
		                            // the files and tables after. The menu's log-out entry runs
		                            // the same steps in the opposite order.
		                            PreferenceManager.setLogin("", context);
		                            PreferenceManager.setloadnetwork(false, context);
		                            PreferenceManager.setUserId("", context);
		                            // The cache directory itself is passed in, so the whole tree
		                            // is removed, the directory included.
		                            deleteDirectoryTree(context.getCacheDir());
		                            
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
		                    		
		                            // finish removes this activity after LoginActivity has been
		                            // started, so pressing back on the login screen does not come
		                            // back here.
		                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		                            startActivity(i);
		                            finish();
		                            invalidateOptionsMenu();
		                        }
		                    })
		                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int id) {
		                            dialog.cancel();
		                        }
		                    });
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            // The dialog's views and buttons exist only once the dialog has been shown.
		            // That is why all the styling below comes after show().
		            alertDialog.show();

		            // The title divider is found by a framework resource name; if the platform has
		            // no such view, divider is null and is left alone.
		            int divierId = alertDialog.getContext().getResources()
		                    .getIdentifier("android:id/titleDivider", null, null);
		            View divider = alertDialog.findViewById(divierId);
		            if (divider != null) {
		                divider.setBackgroundColor(getResources().getColor(R.color.transparent));
		            }
		            // This centres the message, which is looked up by the framework's message id.
		            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		            textView.setGravity(Gravity.CENTER);


		            Button yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		            yes.setTextColor(getResources().getColor(R.color.alert_dialog_button));

		            Button no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		            no.setTextColor(getResources().getColor(R.color.alert_dialog_button));
		            
		            // The title view is found by its framework resource name "alertTitle". If no
		            // such view exists, the null check skips the padding, centring and colour
		            // changes.
		            TextView titleView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
		            if (titleView != null) {
		                titleView.setPadding(0,4, 0,0);
		                titleView.setGravity(Gravity.CENTER);
		                titleView.setTextColor(getResources().getColor(R.color.black));
		            }
		            
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		// Every menu entry follows the same pattern: it builds a new fragment instance, replaces
		// the container's content with it, and then toggles to close the panel. The previous
		// fragment instance is dropped, not reused.
		publish_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// POST FRAGMENT 
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         PostFragment fragment = new PostFragment();
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});
		
		view_profile_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// VIEW PROFILE FRAGMENT 
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         viewprofilefragment fragment = new viewprofilefragment();
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		account_settings_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// Account settings
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         AccountSettingsFragment fragment = new AccountSettingsFragment();
			         // The tag "qwe" lets this fragment be found later through findFragmentByTag.
			         // The other menu entries add their fragments without a tag.
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment,"qwe").commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		log_out_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		            alertDialogBuilder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
		            alertDialogBuilder
		                    .setMessage("Are you sure want to log out?")
		                    .setCancelable(false)
		                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,int id) {
		                        	// This handler deletes the cache and tables before it blanks
		                        	// the login, load-network and user-id preferences. The end
		                        	// state is the same as the action-bar logout.
		                        	deleteDirectoryTree(context.getCacheDir());
		                        	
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
		                			
		                			PreferenceManager.setLogin("", context);
		                			PreferenceManager.setloadnetwork(false, context);
		                			PreferenceManager.setUserId("",context);
		                            
		                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		                            startActivity(i);
		                            finish();
		                            invalidateOptionsMenu();
		                            
		         				}
		                    })
		                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int id) {
		                            dialog.cancel();
		                        }
		                    });
		            AlertDialog alertDialog = alertDialogBuilder.create();
		            alertDialog.show();

		            int divierId = alertDialog.getContext().getResources()
		                    .getIdentifier("android:id/titleDivider", null, null);
		            View divider = alertDialog.findViewById(divierId);
		            if (divider != null) {
		                divider.setBackgroundColor(getResources().getColor(R.color.transparent));
		            }
		            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		            textView.setGravity(Gravity.CENTER);


		            Button yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		            yes.setTextColor(getResources().getColor(R.color.alert_dialog_button));

		            Button no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		            no.setTextColor(getResources().getColor(R.color.alert_dialog_button));
		            
		            TextView titleView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
		            if (titleView != null) {
		                titleView.setPadding(0,4, 0,0);
		                titleView.setGravity(Gravity.CENTER);
		                titleView.setTextColor(getResources().getColor(R.color.black));
		            }
		            
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		
		dashboard_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// DASHBOARD FRAGMENT 
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         DashboardFragment fragment = new DashboardFragment();
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		master_wall_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// MASTER WALL FRAGMENT 
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         MasterwallFragment fragment = new MasterwallFragment();
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		add_social_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// The load-network flag is set back to false before the networks screen is
					// built. Both logout paths and the splash screen reset the same flag.
					PreferenceManager.setloadnetwork(false, context);
					// SOCIAL NETWORKS FRAGMENT 
					
					android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
			         SocialNetworksFragment fragment = new SocialNetworksFragment();
			         fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			         sliding.toggle();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
 
	}
		
	/**
	 * Deletes the tree depth-first: every child is removed before its parent, because File.delete
	 * removes a directory only when it is empty. For example, with cache/a/b.txt, b.txt is deleted
	 * first, then a, then cache itself. Any exception ends the walk at that point and is only
	 * logged, so part of the tree can remain.
	 */
	public static void deleteDirectoryTree(File fileOrDirectory) {
		 try {
			 if (fileOrDirectory.isDirectory()) {
	        for (File child : fileOrDirectory.listFiles()) {
	        	deleteDirectoryTree(child);
	        }
		 }
	    fileOrDirectory.delete();
	    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only onAttachFragment sets this field. It holds the last SocialNetworksFragment attached to
	 * this activity and stays null until one has been attached.
	 */
	private SocialNetworksFragment netfrag;
	
	@SuppressLint("NewApi")
	@Override
	public void onAttachFragment (Fragment fragment)
	{
		super.onAttachFragment(fragment);
		try {
			// The match is on the simple class name, so only a fragment whose class is named
			// exactly SocialNetworksFragment is captured. Subclasses with other names are not.
			if(fragment.getClass().getSimpleName().equals("SocialNetworksFragment")){
			    netfrag = (SocialNetworksFragment) fragment;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		Log.d("::::", "onactivity received");
		super.onActivityResult(requestCode, resultCode, data);
		try {
			
			if(netfrag!=null)
			{
				// The result is handed to the captured networks fragment through myCallBack after
				// the superclass has processed it. Without a captured fragment, the result is only
				// logged and passed to super.
				netfrag.myCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed (){
		// Back always finishes the activity, whichever fragment is showing. No fragment
		// transactions are popped, because none were added to a back stack.
		finish();
	}
	
	public void hidekeyboard()
	{
		try {
			// This hides the soft keyboard for whichever view has focus. If nothing has focus,
			// getCurrentFocus returns null, and the exception that follows is caught and logged.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
