/*
 * Shows the user's blogs in two lists on the social-networks screen. Connected blogs, read from
 * the local database, go into a horizontal scroller, and blogs not yet connected fill a grid sized
 * from the screen width. The lists load only when a connection is available; otherwise an alert is
 * shown and neither list gets an adapter. The header tabs swap the frame to the networks, business
 * pages or groups fragments without a back-stack entry, while the action-bar home icon goes to the
 * dashboard with one.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.adapters.BlogGridAdapter;
import com.elladex.slidingsocial.adapters.BlogListAdapter;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.lib.HorizontalScrollGroup;

import java.util.ArrayList;

import org.json.JSONObject;

public class BlogsFragment extends Fragment {
	private Context context;
	/**
	 * Grid cell width, cell height and spacing in pixels, derived from the screen width in
	 * onCreateView.
	 */
	private int gridWidth, gridHeight, gridMargin;
	private Typeface  cond_light;
	private TextView networks, businesspgs, blogs, groups;
	private HorizontalScrollGroup listview;
	private JSONObject jsonObj;
	private ProgressDialog pDialog;
	private DBmethods dbmethods;
	private ArrayList<Connected_net_bean> connected, notconnected,
	connected_netlist;
	private ProgressDialog progressdialog, progressdialog1;
	private String responce1;

	private String name,  type, id, status1, user_id,
			oauth_uid, username;
	private BlogListAdapter blogconnectedadapter;
	private BlogGridAdapter blognotconnectedadapter;

	private String access_token, access_token_secreat, connect_res, ident, id1,
	name1, id2, name2;

	private int fb_pos;
	private Activity act;
	private int screenWidth;
	private TextView connected_net_txt, avail_net_txt;
	private GridView gridView;
	private String google_password;
	private String grid_name;
	private String blogId;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.blogs, container, false);
		act = getActivity();
		dbmethods = new DBmethods(act);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		// Each cell is half the screen width and 96% as tall; the int casts truncate. For example,
		// a 1080-pixel-wide screen gives gridWidth 540 and gridHeight (int)(540 * 0.96) = 518.
		gridWidth = (int) (screenWidth * 0.5);
		gridHeight = (int) (gridWidth * .96);
		Log.d("Grid width::::", gridWidth + "");
		// The margin is 7% of the width (1080 gives 75) and serves both as the grid's left and
		// right margins and as its horizontal and vertical spacing.
		gridMargin = (int) (screenWidth * 0.07);
		// These are RelativeLayout params, so they are meant for a grid whose parent is a
		// RelativeLayout; MATCH_PARENT with side margins insets the grid by gridMargin on each
		// side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(gridMargin, 0, gridMargin, 0);

		// Any touch on the content closes the sliding menu if it is open; returning false leaves
		// the touch unconsumed.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();
				}
				return false;
			}
		});
		cond_light = Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-CondLight.ttf");
		avail_net_txt = (TextView) rootView.findViewById(R.id.avail_net_txt);
		connected_net_txt = (TextView) rootView.findViewById(R.id.connected_net_txt);

		avail_net_txt.setTypeface(cond_light);
		avail_net_txt.setText("AVAILABLE BLOGS");
		connected_net_txt.setTypeface(cond_light);
		connected_net_txt.setText("MY CONNECTED BLOGS");
		// Get Default action bar layout.
		View v = getActivity().getActionBar().getCustomView();

		ImageView log = (ImageView) v.findViewById(R.id.center_logo);
		ImageView left_slider_image = (ImageView) v
				.findViewById(R.id.left_slider_image);
		TextView tv = (TextView) v.findViewById(R.id.center_text);
		ImageView iv_log = (ImageView) v.findViewById(R.id.back);
		ImageView iv = (ImageView) v.findViewById(R.id.logout_action);




		listview = (HorizontalScrollGroup) rootView.findViewById(R.id.hl);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		networks = (TextView) rootView.findViewById(R.id.networkid);
		blogs = (TextView) rootView.findViewById(R.id.blogid);
		businesspgs = (TextView) rootView.findViewById(R.id.bpages);
		groups = (TextView) rootView.findViewById(R.id.groups);

		// Sets up the shared action bar for this screen: only the title and the logout slot,
		// re-skinned as a home icon, are visible.
		log.setVisibility(View.INVISIBLE);
		left_slider_image.setVisibility(View.INVISIBLE);
		tv.setVisibility(View.VISIBLE);
		tv.setText("Social Networks");
		tv.setTypeface(cond_light);
		iv_log.setVisibility(View.INVISIBLE);
		iv.setImageResource(R.drawable.home_icon);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Home goes to the dashboard and adds a back-stack entry, unlike the tab switches
				// below.
				getFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container,
								new DashboardFragment())
								.addToBackStack("qwe").commit();

			}
		});

		gridView.setHorizontalSpacing(gridMargin);
		gridView.setVerticalSpacing(gridMargin);
		gridView.setLayoutParams(params);
		gridView.setGravity(Gravity.CENTER);
		networks.setBackground(null);
		businesspgs.setBackground(null);
		// The styling marks blogs as the current tab: it alone gets the highlight background and
		// black text, while networks and business pages get white text.
		blogs.setBackground(getResources().getDrawable(R.drawable.textviewcolour));
		businesspgs.setTextColor(getResources().getColor(R.color.white));
		networks.setTextColor(getResources().getColor(R.color.white));
		blogs.setTextColor(getResources().getColor(R.color.black));
		businesspgs.setTypeface(cond_light);
		networks.setTypeface(cond_light);
		blogs.setTypeface(cond_light);
		groups.setTypeface(cond_light);


		// Both blog lists come from the local database, yet they are loaded only when online;
		// offline, only the alert is shown.
		if (InternetConnection.isConnected(getActivity())) {
			try {

				// These empty lists are replaced by the query results below.
				connected = new ArrayList<Connected_net_bean>();

				notconnected = new ArrayList<Connected_net_bean>();
				connected = dbmethods.getuser_connected_blog_info("");
				// Logs each connected blog's id and name.
				for(int i=0; i<connected.size(); i++){
					Log.d("connected blog id:::",connected.get(i).getId());
					Log.d("connected blog names:::",connected.get(i).getName());
				}

				notconnected = dbmethods.getuser_notconnected_blog_info("");
				// Connected blogs use row_grid in the horizontal scroller, whose setAdapter also
				// takes the activity.
				blogconnectedadapter = new BlogListAdapter(getActivity(), R.layout.row_grid, connected);
				listview.setAdapter(getActivity(), blogconnectedadapter);

				// The grid adapter receives the computed cell width and margin along with the
				// not-connected blogs.
				blognotconnectedadapter = new BlogGridAdapter(getActivity(),
						R.layout.row_grid1, notconnected, gridWidth,gridMargin);
				gridView.setAdapter(blognotconnectedadapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.showAlert(getActivity(), getString(R.string.no_internet));
		}

		// Tab switches replace the frame without addToBackStack, so no back-stack entry is added
		// for them.
		networks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager
					.beginTransaction()
					.replace(R.id.frame_container,
							new SocialNetworksFragment())
							.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		businesspgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager
					.beginTransaction()
					.replace(R.id.frame_container,
							new BusinesspageFragment())
							.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		groups.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager
					.beginTransaction()
					.replace(R.id.frame_container,
							new GroupsFragment())
							.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		return rootView;
	}
}
