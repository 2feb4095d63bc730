/*
 * Builds the "Master Wall" screen: it reads the user's connected networks, pages and groups from
 * the database, lists them in a left sliding menu, and shows one feed fragment for the chosen
 * entry inside frame_layout_masterwall. onCreateView fills three parallel arrays (display name,
 * post id, entry type) per source, then joins them in the order networks, pages, groups, so one
 * index picks the same entry in all three. That index drives the adapter rows, the highlighted row
 * (selectedpos) and the feed fragment that opens on start and on item clicks. onDestroyView undoes
 * the window wrapping that attaching the sliding menu performed.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;

import java.lang.reflect.Array;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MasterwallFragment extends Fragment {
	/**
	 * Left menu attached to the activity window in onCreateView; the listeners and onDestroyView
	 * read this field rather than a local.
	 */
	public static SlidingMenu leftsliding;
	/**
	 * After onCreateView these hold every menu entry's name and its type ("network", "page" or
	 * "group"), index-aligned with netpost_id.
	 */
	private String[] netlist,networktype;
	private Activity mActivity;
	private DBmethods dbmethods;
	/**
	 * Raw rows from the database; only their names and ids are copied into the string arrays, and
	 * the lists are not read after that.
	 */
	private ArrayList<Connected_net_bean> net_list = new ArrayList<Connected_net_bean>();
	private TextView textview_current_network;
	private ArrayList<Facebookpagebean> page_list = new ArrayList<Facebookpagebean>();
	private ArrayList<Group__bean> group_list = new ArrayList<Group__bean>();
	private String[] pagelist;
	private String[] grouplist;
	private ListView leftlist;
	/**
	 * Static and set by the LeftSlideMenuAdapter constructor; getView inflates rows with whatever
	 * inflater was stored most recently.
	 */
	private static LayoutInflater inflater = null;
	private LeftSlideMenuAdapter leftlistadapter;
	private int connected_network_size;
	/**
	 * Per-group arrays filled from group_list and later appended to the combined arrays.
	 */
	private String[] groupnetwork, group_id;
	/**
	 * Index of the highlighted row; as an int field it starts at 0, which matches the first entry
	 * opened when the view is created.
	 */
	private int selectedpos;
	/**
	 * netpost_id holds "" for each network, the page id for each page and the group id for each
	 * group; that id is handed to the page or group feed fragment.
	 */
	private  String[] pagenetwork, netpost_id,pagepost_id;
	
	
	@SuppressLint("DefaultLocale")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.feed_slide_main, container,
				false);
		  View v;
		mActivity = getActivity();
		 Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Roboto-Light.ttf");
	     Typeface OpenSans_CondLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "OpenSans-CondLight.ttf");
	     
	     dbmethods = new DBmethods(getActivity());
	     
	     // Stores false under the load-network preference each time this screen is built.
	     PreferenceManager.setloadnetwork(false,mActivity);
	    

	     textview_current_network = (TextView)rootView.findViewById(R.id.textview_current_network);
	     textview_current_network.setTypeface(OpenSans_CondLight);

     getActivity().getResources().getDrawable(R.drawable.fb_icon);
     getActivity().getResources().getDrawable(R.drawable.twitter_icon);
     
     
     
     try {
		    
	    	System.out.println("Added networks--------------- "+PreferenceManager.getusernetworkcount(getActivity()).toString());
			// Each array is sized from its list here, so the copy loops further down can fill them
			// by index without growing them.
			net_list = dbmethods.getuser_connected_net_info("");
			
			
			netlist = new String[net_list.size()];
			networktype = new String[net_list.size()];
			connected_network_size = net_list.size();
				
				netpost_id = new String[net_list.size()];
				  
				System.out.println("zzzzzzzzzzzz"+net_list.size());
			 
			 
			 page_list  = dbmethods.getconnectedpageinfo();
			
			 pagelist = new String[page_list.size()];
			 pagenetwork = new String[page_list.size()];
			pagepost_id = new String[page_list.size()];
			 System.out.println("Page List Size/////////////"+page_list.size());
			 
			 group_list  = dbmethods.getuser_groups("1");
			
			 grouplist = new String[group_list.size()];
			 groupnetwork = new String[group_list.size()];
			 group_id = new String[group_list.size()];
			 System.out.println("Group List Size/////////////"+group_list.size());
			
	       
	 
		} catch (Exception e1) {
			e1.printStackTrace();
		}

     // The menu wraps the activity's window content (SLIDING_WINDOW); because swiping is disabled,
     // it opens only through the action-bar icon or an item click.
     leftsliding = new SlidingMenu(getActivity());
     
		leftsliding.setMode(SlidingMenu.LEFT);
		leftsliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		leftsliding
				.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		leftsliding.setShadowDrawable(null);
		leftsliding.setBehindOffsetRes(R.dimen.left_slidingmenu_offset);
		leftsliding.setFadeDegree(0.35f);
		leftsliding.attachToActivity(getActivity(),
				SlidingMenu.SLIDING_WINDOW);
		leftsliding.setMenu(R.layout.leftslider_layout);
		leftsliding.setSlidingEnabled(false);
		
		leftlist = (ListView) leftsliding
				.findViewById(R.id.leftmenu_listView1);
		
		 TextView tot_net_count = (TextView) leftsliding
		    		.findViewById(R.id.tot_net_count);
		 tot_net_count.setTypeface(OpenSans_CondLight);
		
		
		// Reconfigures the shared action-bar custom view for this screen: the menu icon and title
		// are shown, and back, logout and the progress bar are hidden.
		v = getActivity().getActionBar().getCustomView();
	    ImageView action_left_slider_menu = (ImageView)v.findViewById(R.id.left_slider_image);
	    ImageView action_back = (ImageView)v.findViewById(R.id.back);
	    ImageView action_logout = (ImageView)v.findViewById(R.id.logout_action);
	    ProgressBar action_progress = (ProgressBar)v.findViewById(R.id.action_progress_bar);
	    TextView action_text = (TextView)v.findViewById(R.id.center_text);
	    
	    action_left_slider_menu.setVisibility(View.VISIBLE);
		action_back.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_progress.setVisibility(View.GONE);
		action_text.setVisibility(View.VISIBLE);
		
		action_text.setText("Master Wall");
		
		action_left_slider_menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Both branches call toggle; when the menu is hidden, showMenu(true) is also
					// called to make sure it ends up open.
					if (leftsliding.isMenuShowing()) {
						leftsliding.toggle();
					} else {
						leftsliding.toggle();
						leftsliding.showMenu(true);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		try{
		
		// Network entries have no post id, so they get "", which keeps netpost_id the same length
		// as netlist.
		for(int o = 0;o<net_list.size();o++){
			netlist[o] = net_list.get(o).getName();
			netpost_id[o] = "";
			networktype[o] = "network";
			System.out.println("-------------------------------"+netlist[o]);
		}

		
		for(int i =0;i<page_list.size();i++){
			
			pagelist[i] = page_list.get(i).getPagename();
			pagepost_id[i] = page_list.get(i).getPage_id();
			pagenetwork[i] = "page";
			System.out.println("-------------------------------"+pagelist[i]);
		}

		for(int i =0;i<group_list.size();i++){
			
			grouplist[i] = group_list.get(i).getGroupname();
			group_id[i] = group_list.get(i).getGroupid();
			groupnetwork[i] = "group";
			System.out.println("-------------------------------"+grouplist[i]);
		}
		
		
		
		}catch(Exception e1){
			e1.printStackTrace();
		}
		
		 try{
			    
			 // The join order must match across all three arrays. Example: 2 networks, 1 page and
			 // 3 groups give 6 entries, with indexes 0–1 networks, 2 page and 3–5 groups.
			 netlist =  concat(netlist, pagelist);
			 netlist =  concat(netlist, grouplist);
			 
			 netpost_id =  concat(netpost_id, pagepost_id);
			 netpost_id =  concat(netpost_id, group_id);
			 
			 networktype =  concat(networktype, pagenetwork);
			 networktype =  concat(networktype, groupnetwork);
			 
			 
			 System.out.println("net"+netlist.length);
			 Log.d("leftlist@@@@@@@@@@@@@@@",""+netlist.length);
			 
			 
			 // The adapter keeps a reference to the combined name array, so its row count and
			 // titles follow netlist as built here.
			 leftlistadapter = new LeftSlideMenuAdapter(mActivity, netlist); 
			 Log.d("leftlist@@@@@@@@@@@@@@@",""+netlist);
			 leftlist.setAdapter(leftlistadapter);
			 leftlistadapter.notifyDataSetChanged();
			 
			  } catch (Exception e1) {
					e1.printStackTrace();
				}
		 
		 	// Appends the total entry count to the label's existing text; in the example above,
		 	// "6" is appended.
		 	tot_net_count.setText(tot_net_count.getText()+Integer.toString(netlist.length));
		 	
		    
		    	if(netlist.length>0){
			    	try {
			    	System.out.println(",.,..........,.,,..,,...............");
			    	textview_current_network.setText(netlist[0]);
			    String net = netlist[0].toLowerCase();
			    String type = networktype[0];
					System.out.println("networl>>>>>>>>>>>"+net);
					 // The name is checked before the type, so any entry whose lowercased name is
					 // "facebook" or "twitter" opens that network's feed even if it is a page or
					 // group. A network with any other name matches no branch and leaves the frame
					 // unchanged.
					 if (net.equals("facebook")) {
							 try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new Facebookfeedfragment())
											.commit();
					
							 } catch (Exception e) {
							e.printStackTrace();
						}
						}
						else if (net.equals("twitter")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new TwitterFeedsFragment())
											.commit();
						
								 } catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (type.equals("page")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new PagesFeedFragment(netpost_id[0]))
											.commit();
						
								 } catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (type.equals("group")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new Groupfeedfragement(netpost_id[0]))
											.commit();
							
									 } catch (Exception e) {
								e.printStackTrace();
							}
						}
			    	} catch (Exception e1) {
						e1.printStackTrace();
					}

			    } else {
			    	
			    	try {
				    	System.out.println(",.,..........,.,,..,,...............111111");
				    	// With no entries, this dialog's OK button replaces the whole
				    	// frame_container with SocialNetworksFragment and closes the left menu if
				    	// it is open.
				    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());	 
	    	 	builder.setTitle(Html.fromHtml( "Sliding Social"+ 
	    			    "<sup><small><small>TM</small></small></sup>"));
	    	 	builder.setMessage(getActivity().getResources().getString(R.string.No_network_connected_alert));
	    	 	
	    	 	// The back key can dismiss the dialog, but a tap outside it cannot.
	    	 	builder.setCancelable(true);
	    			builder.setPositiveButton(getActivity().getResources().getString(R.string.ok).toUpperCase(),
	    					new DialogInterface.OnClickListener() {
	    						public void onClick(DialogInterface dialog, int id) 
	    						{
	    							try {
	    								FragmentManager fragmentManager = getFragmentManager();
	    								fragmentManager.beginTransaction().replace(R.id.frame_container, new SocialNetworksFragment()).commit();
	    								 
	    							} catch (Exception e) {
	    								e.printStackTrace();
	    							}
	    							
	    							if (leftsliding.isMenuShowing()) {
	    								leftsliding.toggle();
	    							}
	    							
	    						}
	    				});
	    			
	    			AlertDialog dialog = builder.create();
	    	        dialog.setCanceledOnTouchOutside(false);
	    	        
	    	        dialog.show();
	    	        // The dialog's views are looked up only after show(), then the message and
	    	        // title are centred.
	    	        TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
	    	        messageText.setGravity(Gravity.CENTER);
	    	        // The title id is resolved by name from the platform package; if it cannot be
	    	        // found, titleView is null and only the message is centred.
	    	        TextView titleView = (TextView) dialog.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
			    			
	    			if (titleView != null) {
	    	/**padding for title center aligning*/
			    			  titleView.setPadding(0, 4, 0, 0);
	    	        	titleView.setGravity(Gravity.CENTER);
	    	        }
			    	} catch (Resources.NotFoundException e1) {
						e1.printStackTrace();
					}
			    	
			    	
			    }
		    
		    
		    
		    
		    
		    // The root view must be focusable and focused to receive key events through the
		    // listener below.
		    rootView.setFocusableInTouchMode(true);
			  rootView.requestFocus();
			  rootView.setOnKeyListener(new OnKeyListener() {
				  @Override
				  public boolean onKey(View v, int keyCode, KeyEvent event) {
					  try {
							// Every key event, down or up and of any key, first closes whichever
							// menu is open.
							if (leftsliding.isMenuShowing()) {
								leftsliding.toggle();
							}
							
							if (SliderActivity.sliding.isMenuShowing()) {
								SliderActivity.sliding.toggle();
							
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				      // A back press replaces the container with DashboardFragment and returns
				      // true so the activity does not handle the same press; all other keys return
				      // false.
				      if(event.getAction() == KeyEvent.ACTION_DOWN){
				          switch(keyCode){
				          case KeyEvent.KEYCODE_BACK:
				        	  getFragmentManager()
				        		.beginTransaction()
				        		.replace(R.id.frame_container,new DashboardFragment()).addToBackStack("qwe")
				        		.commit();
						
				            return true;
				        }

				      }
				  return false;

				  }
				 }); 
		    
		    
		    leftlist.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					try {
						if (leftsliding.isMenuShowing()) {
							leftsliding.toggle();
						} else {
							leftsliding.toggle();
							leftsliding.showMenu(true);
						} 
						// The clicked position becomes the highlighted row; notifyDataSetChanged
						// redraws the rows so getView recolours them.
						selectedpos = pos;
						
						leftlistadapter.notifyDataSetChanged();
						
						// The same position indexes netlist, networktype and netpost_id, so the
						// fragment gets the id that belongs to the clicked entry.
						String net = netlist[pos].toLowerCase();
						System.out.println("networl>>>>>>>>>>>"+net);
						
						textview_current_network.setText(netlist[pos]);

						String type = networktype[pos];
						
						 if (net.equals("facebook")) {
							 try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new Facebookfeedfragment())
											.commit();
					
							 } catch (Exception e) {
							e.printStackTrace();
						}
						}
						else if (net.equals("twitter")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new TwitterFeedsFragment())
											.commit();
						
								 } catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (type.equals("page")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new PagesFeedFragment(netpost_id[pos]))
											.commit();
						
								 } catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if (type.equals("group")) {
							try {
								getFragmentManager()
										 .beginTransaction()
											.replace(R.id.frame_layout_masterwall,new Groupfeedfragement(netpost_id[pos]))
											.commit();
							
									 } catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
		    
			 // Any touch on the root view closes both menus; returning false lets the touch
			 // continue to the views underneath.
			 rootView.setOnTouchListener(new OnTouchListener() {

				    @Override
				    public boolean onTouch(View view, MotionEvent motionEvent) {
				    	try {
				    		if (SliderActivity.sliding.isMenuShowing()) {
				    			SliderActivity.sliding.toggle();
							}
				    		if (leftsliding.isMenuShowing()) {
				    			leftsliding.toggle();
				    		}
				    	} catch (Exception e) {
				    		e.printStackTrace();
				    	}
				        return false;
				    }
				}); 
			 
			 
	
		return rootView;
	}
	
	
	/**
	 * The left menu made in onCreateView wraps the window's content; the content is put back in
	 * its place when this view goes, so the menu of the next view does not wrap this one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		View content = getActivity().findViewById(android.R.id.content);
		// Walks up from the content view until its grandparent is the menu; the view left in
		// content is then the content that the menu is wrapping.
		while (content.getParent().getParent() != leftsliding) {
			content = (View) content.getParent();
		}
		ViewGroup holder = (ViewGroup) leftsliding.getParent();
		// The content is put back at the menu's position and with its layout params, so the
		// surrounding layout stays as it was before the menu was attached.
		int index = holder.indexOfChild(leftsliding);
		holder.removeView(leftsliding);
		((ViewGroup) content.getParent()).removeView(content);
		holder.addView(content, index, leftsliding.getLayoutParams());
	}

	/** Joins two arrays into a new array of the first array's component type. */
	static  <T> T[] concat(T[] first, T[] second) {
		  // The result takes its element type from first, so two String[] arrays give a String[].
		  // Example: lengths 2 and 1 give a length-3 array with second's element at index 2.
		  // Neither input is changed.
		  int alen = first.length;
		  int blen = second.length;
		  T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), alen + blen);
		  System.arraycopy(first, 0, result, 0, alen);
		  System.arraycopy(second, 0, result, alen, blen);
		  return result;
		}

	
	/**
	 * Inner class, so getView reads the fragment's selectedpos directly; its row count is the
	 * length of the array given to the constructor.
	 */
	public class LeftSlideMenuAdapter extends BaseAdapter {

	    Activity activity;
	    String[] netlist;
	    
	    public LeftSlideMenuAdapter(Activity a, String[] netlistarray) {
	        activity = a;
	        netlist = netlistarray;	
	        inflater = (LayoutInflater) activity
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public int getCount() {
	         return netlist.length;
	    }

	    /**
	     * Returns the position itself rather than the name; click handling uses the position
	     * directly.
	     */
	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {

	        View vi=convertView;
	        try {
	        	// A recycled row is reused as it is; only a null convertView inflates a new row.
	        	if(convertView==null)
		            vi = inflater.inflate(R.layout.leftsliderlist_item, null);

		        TextView title = (TextView)vi.findViewById(R.id.leftslidemenu_textView);
		        
		        
		        ImageView thumb_image=(ImageView)vi.findViewById(R.id.leftslidemenu_imageView);
		        LinearLayout main_layout = (LinearLayout)vi.findViewById(R.id.leftslider_LinearLayout1);
		        Typeface typeFace2 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "OpenSans-CondLight.ttf");
		        
		       
		        // The row's colour is set in both cases, so a recycled row that was highlighted
		        // before is reset to the normal background.
		        main_layout.setTag(position);
		        title.setTypeface(typeFace2);
		        
		        if(selectedpos==position)
		        	main_layout.setBackgroundColor(activity.getResources().getColor(R.color.connected_net));
		        else if(selectedpos!=position)
		        	main_layout.setBackgroundColor(activity.getResources().getColor(R.color.bg_color));
		       
	            

	            // The name is lowercased before the icon check and before title-casing. Facebook
	            // and Twitter get their own icons; every other name, including all pages and
	            // groups, gets the same fallback icon.
	            String net = netlist[position].toLowerCase();
	            if (net.equals("facebook")) {
					thumb_image.setImageResource(R.drawable.fb1);
				} else if (net.equals("twitter")) {
					thumb_image.setImageResource(R.drawable.twr1);
				}
				else {
					thumb_image.setImageResource(R.drawable.fb_fun1);
				}
	    
	            // Title-case each word of the name; the empty word between two spaces keeps its space
	            String[] words = net.split(" ");
	            StringBuilder sb = new StringBuilder();
	            // If the name begins with a space, words[0] is empty and nothing is appended, so
	            // the row title is blank. Example: "my  PAGE" splits into "my", "" and "page" and
	            // becomes "My  Page". Capitals inside a word are lost, so "iPhone" becomes
	            // "Iphone".
	            if (words[0].length() > 0)
	            {
	              sb.append(Character.toUpperCase(words[0].charAt(0))
	                + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
	              for (int i = 1; i < words.length; i++)
	              {
	                sb.append(" ");
	                if (words[i].length() > 0)
	                {
	                  sb.append(Character.toUpperCase(words[i].charAt(0))
	                    + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
	                }
	              }
	            }
	            title.setText(sb.toString());
		        
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

	        return vi;
	    }
	}

}
