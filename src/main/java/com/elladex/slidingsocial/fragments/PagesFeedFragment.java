/*
 * Shows one page's feed in a pull-to-refresh, load-more list, and caches the first page of posts
 * and their comments in the local database. On creation it shows the cached rows. With none cached
 * and a connection, it runs getpagefeeds to fetch, store and then display them. Pulling down runs
 * PullToRefreshDataTask, which replaces the cache only when the newest post id differs; reaching
 * the end runs LoadMoreDataTask, whose posts stay in memory. The feed parsers share the scratch
 * fields, paginationid and feedloadstatus, so each parse sees the state the one before it left.
 * Likes go through the like task, and the comment and image screens hand control back through
 * preference flags that onResume reads.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.CommentPageActivity;
import com.elladex.slidingsocial.activities.ImageDisplayActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.adapters.PageFeedListAdapter;
import com.elladex.slidingsocial.been.Pagecommentbean;
import com.elladex.slidingsocial.been.Pagefeedbean;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Slidingsocialapplication;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives the adapter's row callbacks for images, links, likes and comments. Each handler wraps
 * its work in its own try block, so a failure there is logged rather than thrown to the adapter.
 */
public class PagesFeedFragment extends Fragment implements
		PageFeedListAdapter.PagefeedclickListener {

	/**
	 * Id of the page whose feed is shown. It is sent as pageid in every feed request and keys the
	 * cached rows.
	 */
	private String page_id;

	/**
	 * Rows the adapter shows: the cached database rows first, then any posts load-more appended.
	 * Several methods replace this list rather than edit it, and each then builds a new adapter so
	 * the list view sees the new list.
	 */
	private List<Pagefeedbean> feedItems;
	/**
	 * Status and post id of the last tapped like. They are set on the main thread just before the
	 * like task starts and read by that task in the background.
	 */
	String like_post_id, like_status;
	PullAndLoadListView list_view;

	private PageFeedListAdapter listAdapter;
	Context context;
	DBmethods dbmethods;
	/**
	 * Scratch fields that the parsers share. A value is assigned only when its key is present, so
	 * a post that lacks a key is stored with the value left by the post parsed before it, even one
	 * from an earlier reply.
	 */
	private String profilepic;
	private String profilename;
	private String message;
	private String postpic;
	private String postname;
	private String postdescrip;
	private String postcaption;
	private String poststory;
	private String postlink;
	private String posttype;
	private String createdate;
	private String updatedate;
	private String likescount;
	private String commentcount;
	private String postid;
	private String likestatus;
	private String applicationid;
	private String ststype;
	private String storytags;
	private String profilelink;
	private String postsource;
	private String canLike;
	private String canComment;
	/**
	 * Set to 0 when the post's comment array is empty and to 1 when it has entries; a post without
	 * the key keeps the previous value.
	 */
	private String listcomments;
	private String commentspaginationafter;
	/**
	 * Cursor that each post carries for the following page; the parsers also copy it into
	 * paginationid.
	 */
	private String nextpage;

	private String remove;

	/**
	 * Holds each post's id key, which is stored beside the page id that every row also carries.
	 */
	private String page_idd;

	/**
	 * Comment scratch fields, filled from each entry of a post's listcomments array; they follow
	 * the same carry-over rule as the post fields.
	 */
	private String fromusername;

	private String ref;

	private String likes;

	private String userslike;

	private String userslikests;

	private String cmt_message;

	private String created_time;

	private String profileimg;

	private String fromuserid;

	private String commentid;

	private String shareCount;

	/**
	 * progressbar_pagefeedfragment covers the initial load; action_progress is the action-bar
	 * spinner, which the refresh and load-more paths keep hidden.
	 */
	ProgressBar progressbar_pagefeedfragment, action_progress;

	RelativeLayout relativelayout_pagefeedfragment;

	/**
	 * Banner shown after a refresh stored new posts; tapping it hides it again.
	 */
	TextView feed_updated_notification;

	/**
	 * Used only for the like request's GET; the feed requests call the static postToURL instead.
	 */
	Jsonfunctions jfunc;

	/**
	 * Raw reply from the most recent feed request. The load-more and initial-load tasks write this
	 * one field, and each task parses it after its own request. The refresh keeps its own reply.
	 */
	String response;

	/**
	 * Last load-more and refresh tasks started. onPause cancels them, and each task checks the
	 * other's status when it finishes; both fields stay set after their task ends.
	 */
	LoadMoreDataTask loadmore;

	PullToRefreshDataTask pull;

	/**
	 * 1 after a reply parsed as an array of posts, 0 after an object reply whose status is failed.
	 * Any other reply, or a null one, leaves the earlier value, so getpagefeeds may see a status
	 * set by an earlier task.
	 */
	private int feedloadstatus = 1;

	private ArrayList<Pagefeedbean> feeddata = new ArrayList<Pagefeedbean>();

	/**
	 * Cursor sent as until on load-more. It is set from the first cached row on creation and from
	 * the nextpage of each parsed post afterwards, so the last post in a reply that has the key
	 * decides the next request.
	 */
	private String paginationid;

	private String lname;

	private String ltime;

	private String lprofileimg;

	private String lfeedimg;

	private String lmessage;

	private String lpostlink;

	private String lposttype;

	private String lno_likes;

	private String lno_comments;

	/**
	 * 0 when the last liked post was found in the database, 1 when it lives only in feedItems. The
	 * like task sets it before each request and calladapter2 reads it afterwards; load-more also
	 * sets it to 1.
	 */
	private int paginationstatus = 0;

	private String lpostname;

	private String lno_shares;

	/**
	 * Status text of the last like reply; only the text true counts as success.
	 */
	private String statuss;

	/**
	 * Comments load-more parsed; after each load-more the whole list goes to the application
	 * object. It is not cleared between load-mores, so it grows until a refresh with new posts
	 * replaces it.
	 */
	private ArrayList<Pagecommentbean> paginationfeedcomments = new ArrayList<Pagecommentbean>();

	/**
	 * Posts a load-more parsed on its background thread. They join feedItems when the task
	 * finishes, on the main thread, so the list the adapter shows never changes off it.
	 */
	private ArrayList<Pagefeedbean> paginationfeeditems = new ArrayList<Pagefeedbean>();

	/**
	 * List position of the liked row, restored after the list is rebuilt.
	 */
	private int selected_list_position;

	public PagesFeedFragment() {
	}

	/**
	 * Also puts the id in the arguments bundle, which onCreateView reads whichever constructor was
	 * used.
	 */
	public PagesFeedFragment(String pageid) {
		this.page_id = pageid;
		Bundle args = new Bundle();
		args.putString("pageid", pageid);
		setArguments(args);
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_feed_list, container, false);
		// A fragment the framework restores is made with the empty constructor; its page id comes
		// back with the arguments.
		page_id = getArguments().getString("pageid");
		// Relies on the host activity having an action bar whose custom view holds the back,
		// logout, logo, text and progress ids. Without it these lookups throw before the list is
		// set up.
		View v = getActivity().getActionBar().getCustomView();
		jfunc = new Jsonfunctions();
		context = getActivity();
		relativelayout_pagefeedfragment = (RelativeLayout) view.findViewById(R.id.relativelayout_groupfeedfragment);
		dbmethods = new DBmethods(getActivity());
		progressbar_pagefeedfragment = (ProgressBar) view.findViewById(R.id.progressbar_groupfeedfragment);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		action_progress = (ProgressBar) v.findViewById(R.id.action_progress_bar);
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		list_view = (PullAndLoadListView) view.findViewById(R.id.page_feed_list);
		feed_updated_notification = (TextView) view.findViewById(R.id.textview_page_feed_updated_sucess_txt);
		// Only the title text stays visible. The back listener below is still attached to the
		// hidden arrow.
		action_back.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Master Wall");
		action_progress.setVisibility(View.GONE);
		action_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Log.d("click", "bback");
				try {
					getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe")
							.commit();

				} catch (Exception e) {
					try {
						e.printStackTrace();

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}

		});
		// The font is loaded from the app's assets; if the file is missing, createFromAsset throws
		// here.
		Typeface typeFace2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-CondLight.ttf");
		action_text.setTypeface(typeFace2);
		System.out.println("-.-.-.-.--.--.-.-..-.-.--.-." + page_id);
		feedItems = new ArrayList<Pagefeedbean>();
		try {
			// Cached rows come first. If there are any, they are shown at once and no request is
			// made, and the load-more cursor is taken from the first cached row.
			feedItems = dbmethods.getpagefeed(page_id);
			if (feedItems.size() != 0) {
				paginationid = feedItems.get(0).getNextpage();
			}

			System.out.println("```````````````pagination Id from database::" + paginationid);

			if (feedItems.size() == 0) {

				// With an empty cache, the first fetch runs only when a connection exists;
				// otherwise an alert is shown and the list stays empty until a pull-to-refresh.
				if (InternetConnection.isConnected(getActivity())) {
					// fetch data
					try {
						new getpagefeeds().execute(page_id);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Utils.showAlert(getActivity(), getString(R.string.no_internet));
				}

			} else {
				try {
					list_view.setVisibility(View.VISIBLE);
					listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
					list_view.setAdapter(listAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


        feed_updated_notification.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    feed_updated_notification.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

		// Refresh checks connectivity first, whereas load-more below starts its task without that
		// check.
		list_view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			public void onRefresh() {
				if (InternetConnection.isConnected(getActivity())) {
					// fetch data
					try {
						pull = new PullToRefreshDataTask();
						pull.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Utils.showAlert(getActivity(), getString(R.string.no_internet));
				}
			}
		});

		list_view.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

			public void onLoadMore() {

				try {
					loadmore = new LoadMoreDataTask();
					loadmore.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The root view must hold focus to receive key events, so that back presses reach the
		// listener below.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			// Runs on every key event, down or up, and first closes any open sliding menu. A back
			// press on key down then swaps in the dashboard and is consumed so the activity does
			// not handle it as well.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				try {
					if (MasterwallFragment.leftsliding.isMenuShowing()) {

						MasterwallFragment.leftsliding.toggle();
					}
					if (SliderActivity.sliding.isMenuShowing()) {
						SliderActivity.sliding.toggle();
					}
				} catch (Exception e1) {
					e1.printStackTrace();

				}

				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						try {
							getFragmentManager().beginTransaction()
									.replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe")
									.commit();

						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				}

				return false;
			}
		});

		return view;
	}

	@Override
	public void onpageimageclicked(Pagefeedbean feeditem) {
		try {

			System.out.println("selected" + feeditem.getPostpic());
			if (feeditem.getPosttype().equals("video")) {
				System.out.println("video url-----------------" + feeditem.getPostsource());
				if (!feeditem.getPostsource().equals("")) {
					try {
						loadvideo(feeditem.getPostsource());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "No media found", Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					loadPhoto(feeditem.getPostpic());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onpagephotocaptionselected(Pagefeedbean feeditem, int pos) {

		try {

			System.out.println("liked" + feeditem.getPostlink());
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(feeditem.getPostlink()));
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onpagelikeclicked(Pagefeedbean feeditem, int pos) {
		try {

			System.out.println("like clicked");
			System.out.println("liked" + feeditem.getPostid());
			selected_list_position = pos;
			like_status = feeditem.getLikestatus();
			like_post_id = feeditem.getPostid();
			new like().execute(feeditem.getPage_call_id(), feeditem.getPostid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onpagecommentclicked(Pagefeedbean feeditem, int pos) {

		try {

			System.out.println("comment clicked");
			System.out.println("comment" + feeditem.getPostid());
			Intent in = new Intent(getActivity(), CommentPageActivity.class);
			in.putExtra("postid", feeditem.getPostid());
			in.putExtra("page_call_id", feeditem.getPage_call_id());
			PreferenceManager.setcommentactivity(true, getActivity());
			PreferenceManager.setfeedlistposition(Integer.toString(pos), getActivity());
			startActivity(in);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadvideo(String postsource2) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(postsource2));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPhoto(String url) {

		try {
			Intent im = new Intent(getActivity(), ImageDisplayActivity.class);
			im.putExtra("imageurl", url);
			startActivity(im);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds a fresh adapter to feedItems and shows the list container. It runs after the first
	 * fetch and after a refresh that filled an empty cache.
	 */
	private void calladapter1() {
		try {
			listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
			list_view.setAdapter(listAdapter);
			relativelayout_pagefeedfragment.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds the adapter after load-more grew feedItems. Setting a new adapter resets the
	 * scroll, which is why the caller sets the selection afterwards.
	 */
	private void calladaptermore() {

		try {
			listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
			list_view.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs after a like. A database-backed post (status 0) needs the database rows reloaded to see
	 * the updated row; the rows load-more appended after them are kept. An in-memory post (status
	 * 1) was already patched in feedItems.
	 */
	private void calladapter2() {
		try {
			if (paginationstatus == 0) {
				List<Pagefeedbean> dbfeed = dbmethods.getpagefeed(page_id);
				// Keeps the appended tail by position: rows past the database count are treated as
				// load-more rows. For example, 10 cached rows and 25 shown give subList(10, 25),
				// so the 15 load-more rows follow the 10 reloaded ones. If the database held more
				// rows than feedItems, subList would throw and the catch would leave the list
				// unchanged.
				dbfeed.addAll(feedItems.subList(dbfeed.size(), feedItems.size()));
				feedItems = dbfeed;

				listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
				list_view.setAdapter(listAdapter);
				relativelayout_pagefeedfragment.setVisibility(View.VISIBLE);
				list_view.setSelection(selected_list_position);

			} else if (paginationstatus == 1) {

				// Nothing needs reloading here, because the like task already replaced the row
				// inside feedItems.
				listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
				list_view.setAdapter(listAdapter);
				relativelayout_pagefeedfragment.setVisibility(View.VISIBLE);
				list_view.setSelection(selected_list_position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * After a refresh stored new posts, shows only the reloaded database rows, so any load-more
	 * rows drop out of the list, and then reveals the banner.
	 */
	private void calladapter3() {

		try {
			listAdapter.notifyDataSetChanged();

			feedItems = dbmethods.getpagefeed(page_id);
			listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
			list_view.setAdapter(listAdapter);

			feed_updated_notification.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			action_progress.setVisibility(View.GONE);
			if (PreferenceManager.isimageactivity(getActivity())) {
				PreferenceManager.setimageactivity(false, context);
			} else if (PreferenceManager.ispagecommentactivityposted(getActivity())) {
				PreferenceManager.setpagecommentactivityposted(false, context);
				// The saved position is parsed before the refetch. A stored value that is not a
				// number throws here, skips the refetch and lands in the NumberFormatException
				// catch, which is the only exception type caught around this block.
				String posit = PreferenceManager.getfeedlistposition(context);
				System.out.println("pref--------ghgjh-----" + posit);
				System.out.println("---------------" + Integer.parseInt(posit));
				try {
					// Clears the cached page rows and the comment table before fetching, so the
					// rows getpagefeeds saves become the whole cache. The comment delete takes no
					// page id.
					dbmethods.deletepage_feeds_by_id(page_id);
					dbmethods.deletepagefeedcomments();
					new getpagefeeds().execute(page_id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (PreferenceManager.iscommentactivity(getActivity())) {
				PreferenceManager.setcommentactivity(false, context);
				String posit = PreferenceManager.getfeedlistposition(context);
				System.out.println("pref--------ghgjh-----" + posit);
				System.out.println("---------------" + Integer.parseInt(posit));
				// Rebuilds the adapter over the current list and scrolls to the row whose comments
				// were opened.
				listAdapter = new PageFeedListAdapter(getActivity(), feedItems, this);
				list_view.setAdapter(listAdapter);
				list_view.setSelection(Integer.parseInt(posit));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (pull != null) {
				pull.cancel(true);
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());
				Log.d("Cancel", "pull");
				// Uses the same MM/dd/yyyy HH:mm:ss stamp the refresh writes when it finishes
				// normally.
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				list_view.onRefreshComplete("Last Updated:" + formattedDate);
			}

			if (loadmore != null) {
				loadmore.cancel(true);
				Log.d("Cancel", "load");
				list_view.onLoadMoreComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the newest page in the background and compares its first post id with the first
	 * cached row's. The comparison happens in doInBackground, but replacing the cache, including
	 * parsing the reply, happens in onPostExecute on the main thread.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		/**
		 * post_id is the first cached row's id and newpost_id is the first reply post's id; each
		 * stays null when its side has no post.
		 */
		String post_id, newpost_id;
		/**
		 * This refresh's own reply, null until its request answers. It hides the fragment's shared
		 * field, so another task's reply is never compared or saved as this one.
		 */
		String response;
		/**
		 * Cached rows read in the background, so onPostExecute knows whether any existed.
		 */
		ArrayList<Pagefeedbean> feedcheckdata = new ArrayList<Pagefeedbean>();

		@Override
		protected void onPreExecute() {
			try {
				action_progress.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getWebserviceResponce();
				checkupdate();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// With no cached rows nothing is compared, and a reply with posts is saved and shown.
				// A reply without posts (failed, empty or missing) changes nothing.
				if (feedcheckdata.size() != 0) {
					// The same first id means the cached page is still current, so only a toast is
					// shown and the cache stays as it is.
					if (post_id.equals(newpost_id)) {

						System.out.println(":::::::::::::::::::::NO NEW FEEDS:::::::::::::::::::");
						try {
							Toast.makeText(getActivity(), "No New Feeds", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (newpost_id != null) {
						System.out.println(":::::::::::::::::::::NEW FEEDS AVAILABLE:::::::::::::::::::");

						// A fresh comment list drops the comments earlier load-mores gathered; it
						// reaches the application object only at the next load-more.
						paginationfeedcomments = new ArrayList<Pagecommentbean>();
						// Clears the cached rows first, so the saved page replaces the old one
						// instead of adding to it.
						dbmethods.deletepage_feeds_by_id(page_id);
						dbmethods.deletepagefeedcomments();
						savepagefeedtodb(page_id);

						feedItems = new ArrayList<Pagefeedbean>();
						feedItems = dbmethods.getpagefeed(page_id);
						calladapter3();

					}
				} else if (newpost_id != null) {
					System.out.println(":::::::::::::::::::::NEW FEEDS AVAILABLE:::::::::::::::::::");
					// Empty cache: the reply is saved and shown with no comparison and no banner.
					savepagefeedtodb(page_id);
					feedItems = dbmethods.getpagefeed(page_id);
					calladapter1();
				}

				// Call onRefreshComplete when the list has been refreshed.
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				list_view.onRefreshComplete("Last Updated:" + formattedDate);

				if (loadmore != null && loadmore.getStatus() == AsyncTask.Status.RUNNING) {
					Log.d("Load More..............", "Running...............");
					action_progress.setVisibility(View.GONE);
				} else {
					Log.d("Load More..............", "Not Running...............");
					action_progress.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Requests the first page; unlike load-more, it sends no until value. The reply goes to
		 * this task's own response field.
		 */
		public void getWebserviceResponce() {
			try {
				String url = getString(R.string.get_page_feed_url);
				HashMap<String, String> val = new HashMap<String, String>();
				val.put("userid", PreferenceManager.getUserId(getActivity()));
				val.put("pageid", page_id);
				val.put("networkid", "1");
				response = Jsonfunctions.postToURL(url, val);
				System.out.println("page feed response" + response);

				System.out.println("json" + response);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only the first entry's postid is read. A reply that is an object, such as a failed
		 * status, cannot be read as an array, so the JSONException leaves newpost_id null. A null
		 * reply throws in equals, and the outer catch gives the same result.
		 */
		private void checkupdate() {
			try {
				feedcheckdata = dbmethods.getpagefeed(page_id);
				// comparing first post id of database and first postid of json
				// feed
				if (feedcheckdata.size() != 0) {
					System.out.println("feedcheck data size..." + feedcheckdata.size());
					post_id = feedcheckdata.get(0).getPostid();
					System.out.println("DB first post id..." + feedcheckdata.get(0).getPostid());
				}
				try {
					if (!response.equals("")) {
						System.out.println("parsing feeds");
						JSONArray ja = new JSONArray(response);
						if (ja.length() > 0) {
							JSONObject jo = ja.getJSONObject(0);
							System.out.println("" + jo);

							if (jo.has("postid")) {
								newpost_id = jo.getString("postid");
								System.out.println("new post id.........." + newpost_id);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Cancels the task and closes the dialog that reported the cancel.
		 */
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

		private ProgressDialog processDialog;

		/**
		 * Builds the same non-dimming, non-cancelable spinner dialog that the like task uses.
		 */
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
		 * Stores a reply in the database. An object reply only updates feedloadstatus. An array
		 * reply inserts each post's comments and then the post, all keyed by the given page id.
		 */
		private void savepagefeedtodb(String id) {
			try {
				if (!response.equals("")) {
					System.out.println("parsing page feeds");
					// nextValue decides whether the reply is an object or an array; the matching
					// branch then parses the text again.
					Object json = new JSONTokener(response).nextValue();

					if (json instanceof JSONObject) {
						System.out.println("//////////////object//////////////");
						JSONObject jo = new JSONObject(response);
						// An object without a status key throws here, and the JSONException catch
						// ends the save.
						String status = jo.getString("status");
						if (status.equals("failed")) {
							feedloadstatus = 0;
						}
					} else if (json instanceof JSONArray) {
						System.out.println("///////////array//////////");
						feedloadstatus = 1;
						JSONArray ja = new JSONArray(response);
						for (int n = 0; n < ja.length(); n++) {

							JSONObject jo = ja.getJSONObject(n);
							System.out.println("" + jo);

							if (jo.has("id")) {
								page_idd = jo.getString("id");
							}
							if (jo.has("profilepic")) {
								profilepic = jo.getString("profilepic");
							}
							if (jo.has("profilename")) {
								profilename = jo.getString("profilename");
							}
							if (jo.has("message")) {
								message = jo.getString("message");

							}
							if (jo.has("postpic")) {
								postpic = jo.getString("postpic");

							}
							if (jo.has("postname")) {
								postname = jo.getString("postname");

							}
							if (jo.has("postdescrip")) {
								postdescrip = jo.getString("postdescrip");

							}
							if (jo.has("postcaption")) {
								postcaption = jo.getString("postcaption");

							}
							if (jo.has("poststory")) {
								poststory = jo.getString("poststory");

							}
							if (jo.has("postlink")) {
								postlink = jo.getString("postlink");

							}
							if (jo.has("posttype")) {
								posttype = jo.getString("posttype");

							}
							if (jo.has("createdate")) {
								createdate = jo.getString("createdate");

							}
							if (jo.has("updatedate")) {
								updatedate = jo.getString("updatedate");

							}
							if (jo.has("likescount")) {
								likescount = jo.getString("likescount");

							}
							if (jo.has("commentcount")) {
								commentcount = jo.getString("commentcount");

							}
							if (jo.has("postid")) {
								postid = jo.getString("postid");

							}
							if (jo.has("likestatus")) {
								likestatus = jo.getString("likestatus");

							}
							if (jo.has("applicationid")) {
								applicationid = jo.getString("applicationid");

							}
							if (jo.has("ststype")) {
								ststype = jo.getString("ststype");

							}
							if (jo.has("storytags")) {
								storytags = jo.getString("storytags");

							}
							if (jo.has("profilelink")) {
								profilelink = jo.getString("profilelink");

							}
							if (jo.has("postsource")) {
								postsource = jo.getString("postsource");

							}
							if (jo.has("canLike")) {
								canLike = jo.getString("canLike");

							}
							if (jo.has("canComment")) {
								canComment = jo.getString("canComment");

							}
							// Comments are inserted before their post and tagged with postid,
							// which the code above has already read for the current post.
							if (jo.has("listcomments")) {
								JSONArray jsa = jo.getJSONArray("listcomments");
								if (jsa.length() == 0) {
									listcomments = "0";
								} else {
									listcomments = "1";
									for (int l = 0; l < jsa.length(); l++) {
										JSONObject jso = jsa.getJSONObject(l);

										if (jso.has("commentid")) {
											commentid = jso.getString("commentid");

										}
										if (jso.has("fromuserid")) {
											fromuserid = jso.getString("fromuserid");

										}
										if (jso.has("profileimg")) {
											profileimg = jso.getString("profileimg");

										}
										if (jso.has("message")) {
											cmt_message = jso.getString("message");

										}
										if (jso.has("created_time")) {
											created_time = jso.getString("created_time");

										}
										if (jso.has("remove")) {
											remove = jso.getString("remove");

										}
										if (jso.has("likes")) {
											likes = jso.getString("likes");

										}
										if (jso.has("userslike")) {
											userslike = jso.getString("userslike");

										}
										if (jso.has("userslikests")) {
											userslikests = jso.getString("userslikests");

										}
										if (jso.has("ref")) {
											ref = jso.getString("ref");

										}
										if (jso.has("fromusername")) {
											fromusername = jso.getString("fromusername");

										}
										System.out.println("commentssssssss.........." + commentid + "," + fromuserid
												+ "," + profileimg + "," + cmt_message + "," + created_time + "," + ref
												+ "," + userslikests + "," + userslike + "," + likes + "," + remove
												+ "," + fromusername);

                                        dbmethods.insertpagecomments(new Pagecommentbean(id,postid, commentid,
                                                fromusername, fromuserid, profileimg, cmt_message, created_time, ref,
                                                userslikests, userslike, likes, remove));
									}
								}

							}
							if (jo.has("commentspaginationafter")) {
								commentspaginationafter = jo.getString("commentspaginationafter");

							}
							// With three posts whose nextpage values are a, b and c, paginationid
							// ends as c.
							if (jo.has("nextpage")) {
								nextpage = jo.getString("nextpage");
								paginationid = nextpage;
							}
							if (jo.has("shareCount")) {
								shareCount = jo.getString("shareCount");

							}
                            // The first value is the page id passed in, not the post's own id key.
                            dbmethods.insertpagefeeds(new Pagefeedbean(id, page_idd, profilepic, profilename,
                                    message, postpic, postname, postdescrip, postcaption, poststory, postlink,
                                    posttype, createdate, updatedate, likescount, commentcount, postid, likestatus,
                                    applicationid, ststype, storytags, profilelink, postsource, canLike, canComment,
                                    listcomments, commentspaginationafter, nextpage, shareCount));

						}

					}
				} else {
					System.out.println("No feeds ");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches the page after paginationid and parses it in the background into paginationfeeditems
	 * and paginationfeedcomments. onPostExecute then appends the posts on the main thread. Nothing
	 * it loads is written to the database.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		int listpos;

		@Override
		protected void onPreExecute() {
			try {
				action_progress.setVisibility(View.GONE);
				// Row count before the load; the list scrolls back to it after the adapter rebuild
				// resets the scroll.
				listpos = list_view.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				getmorefeeds();
				parseloadedmorefeeds();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
                // The application object receives the whole accumulated comment list, whether or
                // not this load found posts.
                Slidingsocialapplication.getInstance().setPage_comment_items(paginationfeedcomments);
				// Call onLoadMoreComplete when the LoadMore task, has
				// finished.
				list_view.onLoadMoreComplete();

				// A failed status leaves the list as it is. When this reply was empty or null,
				// feedloadstatus keeps its earlier value; if that value is 1, the else branch
				// appends whatever paginationfeeditems holds, which is nothing when the parse
				// added no posts.
				if (feedloadstatus == 0) {

					list_view.onLoadMoreComplete();

					System.out.println("No MOre feeds");

					if (pull != null && pull.getStatus() == AsyncTask.Status.RUNNING) {
						Log.d("ON refresh..............", "Running...............");
						action_progress.setVisibility(View.GONE);
					} else {
						Log.d("ON refresh..............", "Not Running...............");
						action_progress.setVisibility(View.GONE);
					}
				} else {

					try {

						// Marks that load-more rows now exist. The like task still sets its own
						// value for each post before calladapter2 reads it.
						paginationstatus = 1;
						// addAll copies the references, so clearing the staging list afterwards
						// keeps them in feedItems and lets the next load-more start empty.
						feedItems.addAll(paginationfeeditems);
						paginationfeeditems.clear();
						calladaptermore();

						list_view.setSelection(listpos);

						list_view.onLoadMoreComplete();

						if (pull != null && pull.getStatus() == AsyncTask.Status.RUNNING) {
							Log.d("ON refresh..............", "Running...............");
							action_progress.setVisibility(View.GONE);
						} else {
							Log.d("ON refresh..............", "Not Running...............");
							action_progress.setVisibility(View.GONE);
						}

					} catch (Exception e) {

						if (pull != null && pull.getStatus() == AsyncTask.Status.RUNNING) {
							action_progress.setVisibility(View.GONE);
						} else {
							action_progress.setVisibility(View.GONE);
						}

						e.printStackTrace();
					}
					System.out.println(":::::::::::::::::::::::::::::" + feedItems.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only hides the spinner; it does not cancel the task.
		 */
		public void onCancel(DialogInterface dialog) {
			try {
				action_progress.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sends the same request as the first page plus until, the cursor from the last parse. The
	 * reply goes into the shared response field, which parseloadedmorefeeds reads next; a null
	 * reply is only logged here.
	 */
	private void getmorefeeds() {
		try {
			String url = getString(R.string.get_page_feed_url);
			HashMap<String, String> val = new HashMap<String, String>();
			System.out.println("```````````````````````Pagination ID::" + paginationid);
			val.put("userid", PreferenceManager.getUserId(getActivity()));
			val.put("pageid", page_id);
			val.put("networkid", "1");
			val.put("until", paginationid);
			response = Jsonfunctions.postToURL(url, val);
			System.out.println("page feed response" + response);

			System.out.println("json" + response);
			if (response == null) {
				System.out.println("no values:::::::::::::");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has the same shape as the database save, but appends posts to paginationfeeditems and
	 * comments to paginationfeedcomments. Its rows use page_id as the call id.
	 */
	private void parseloadedmorefeeds() {
		try {
			// A null reply throws a NullPointerException, which the JSONException catch below does
			// not take. It reaches doInBackground's catch and leaves feedloadstatus as it was.
			if (!response.equals("")) {
				System.out.println("parsing page feeds");
				Object json = new JSONTokener(response).nextValue();

				if (json instanceof JSONObject) {
					System.out.println("//////////////object//////////////");
					JSONObject jo = new JSONObject(response);
					String status = jo.getString("status");
					if (status.equals("failed")) {
						feedloadstatus = 0;
					}
				} else if (json instanceof JSONArray) {
					System.out.println("///////////array//////////");
					feedloadstatus = 1;
					JSONArray ja = new JSONArray(response);
					for (int n = 0; n < ja.length(); n++) {

						JSONObject jo = ja.getJSONObject(n);
						System.out.println("" + jo);

						if (jo.has("id")) {
							page_idd = jo.getString("id");
						}
						if (jo.has("profilepic")) {
							profilepic = jo.getString("profilepic");
						}
						if (jo.has("profilename")) {
							profilename = jo.getString("profilename");
						}
						if (jo.has("message")) {
							message = jo.getString("message");

						}
						if (jo.has("postpic")) {
							postpic = jo.getString("postpic");

						}
						if (jo.has("postname")) {
							postname = jo.getString("postname");

						}
						if (jo.has("postdescrip")) {
							postdescrip = jo.getString("postdescrip");

						}
						if (jo.has("postcaption")) {
							postcaption = jo.getString("postcaption");

						}
						if (jo.has("poststory")) {
							poststory = jo.getString("poststory");

						}
						if (jo.has("postlink")) {
							postlink = jo.getString("postlink");

						}
						if (jo.has("posttype")) {
							posttype = jo.getString("posttype");

						}
						if (jo.has("createdate")) {
							createdate = jo.getString("createdate");

						}
						if (jo.has("updatedate")) {
							updatedate = jo.getString("updatedate");

						}
						if (jo.has("likescount")) {
							likescount = jo.getString("likescount");

						}
						if (jo.has("commentcount")) {
							commentcount = jo.getString("commentcount");

						}
						if (jo.has("postid")) {
							postid = jo.getString("postid");

						}
						if (jo.has("likestatus")) {
							likestatus = jo.getString("likestatus");

						}
						if (jo.has("applicationid")) {
							applicationid = jo.getString("applicationid");

						}
						if (jo.has("ststype")) {
							ststype = jo.getString("ststype");

						}
						if (jo.has("storytags")) {
							storytags = jo.getString("storytags");

						}
						if (jo.has("profilelink")) {
							profilelink = jo.getString("profilelink");

						}
						if (jo.has("postsource")) {
							postsource = jo.getString("postsource");

						}
						if (jo.has("canLike")) {
							canLike = jo.getString("canLike");

						}
						if (jo.has("canComment")) {
							canComment = jo.getString("canComment");

						}
						if (jo.has("listcomments")) {
							JSONArray jsa = jo.getJSONArray("listcomments");
							if (jsa.length() == 0) {
								listcomments = "0";
							} else {
								listcomments = "1";
								for (int l = 0; l < jsa.length(); l++) {
									JSONObject jso = jsa.getJSONObject(l);

									if (jso.has("commentid")) {
										commentid = jso.getString("commentid");

									}
									if (jso.has("fromuserid")) {
										fromuserid = jso.getString("fromuserid");

									}
									if (jso.has("profileimg")) {
										profileimg = jso.getString("profileimg");

									}
									if (jso.has("message")) {
										cmt_message = jso.getString("message");

									}
									if (jso.has("created_time")) {
										created_time = jso.getString("created_time");

									}
									if (jso.has("remove")) {
										remove = jso.getString("remove");

									}
									if (jso.has("likes")) {
										likes = jso.getString("likes");

									}
									if (jso.has("userslike")) {
										userslike = jso.getString("userslike");

									}
									if (jso.has("userslikests")) {
										userslikests = jso.getString("userslikests");

									}
									if (jso.has("ref")) {
										ref = jso.getString("ref");

									}
									if (jso.has("fromusername")) {
										fromusername = jso.getString("fromusername");

									}
									System.out.println("commentssssssss.........." + commentid + "," + fromuserid + ","
											+ profileimg + "," + cmt_message + "," + created_time + "," + ref + ","
											+ userslikests + "," + userslike + "," + likes + "," + remove + ","
											+ fromusername);

									// Each comment is tied to the post id read for the current
									// post, as in the database saves.
									paginationfeedcomments.add(new Pagecommentbean(page_id, postid, commentid,
											fromusername, fromuserid, profileimg, cmt_message, created_time, ref,
											userslikests, userslike, likes, remove));

								}
							}

						}
						if (jo.has("commentspaginationafter")) {
							commentspaginationafter = jo.getString("commentspaginationafter");

						}
						if (jo.has("nextpage")) {
							nextpage = jo.getString("nextpage");
							paginationid = nextpage;
						}
						if (jo.has("shareCount")) {
							shareCount = jo.getString("shareCount");

						}
						// These posts are never stored, so dbmethods.ispagepostidavailable later
						// reports them as absent and a like on one of them takes the in-memory
						// path.
						paginationfeeditems.add(new Pagefeedbean(page_id,page_idd, profilepic, profilename, message, postpic,
								postname, postdescrip, postcaption, poststory, postlink, posttype, createdate,
								updatedate, likescount, commentcount, postid, likestatus, applicationid, ststype,
								storytags, profilelink, postsource, canLike, canComment, listcomments,
								commentspaginationafter, nextpage, shareCount));

					}

				}
			} else {
				System.out.println("No feeds ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Makes the first fetch of a page. It hides the list, shows the full-size spinner and writes
	 * the reply straight into the database in the background. On the main thread it then reads the
	 * cache back into feedItems. It writes the shared response field rather than keeping its own.
	 */
	private class getpagefeeds extends AsyncTask<String, Void, Void> implements DialogInterface.OnCancelListener {

		@Override
		protected void onPreExecute() {
			try {
				list_view.setVisibility(View.GONE);
				progressbar_pagefeedfragment.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String pageid = params[0];
				getfeedresponse(pageid);
				inserttodb(pageid);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Writes the reply into the database. Like the refresh save, it also advances paginationid
		 * from each post.
		 */
		private void inserttodb(String id) {
			try {
				// A null reply throws outside this JSONException catch, reaches doInBackground's
				// catch, and leaves feedloadstatus unchanged for onPostExecute.
				if (!response.equals("")) {
					System.out.println("parsing page feeds");
					Object json = new JSONTokener(response).nextValue();

					if (json instanceof JSONObject) {
						System.out.println("//////////////object//////////////");
						JSONObject jo = new JSONObject(response);
						String status = jo.getString("status");
						if (status.equals("failed")) {
							feedloadstatus = 0;
						}
					} else if (json instanceof JSONArray) {
						System.out.println("///////////array//////////");
						feedloadstatus = 1;
						JSONArray ja = new JSONArray(response);
						for (int n = 0; n < ja.length(); n++) {

							JSONObject jo = ja.getJSONObject(n);
							System.out.println("" + jo);

							if (jo.has("id")) {
								page_idd = jo.getString("id");
							}
							if (jo.has("profilepic")) {
								profilepic = jo.getString("profilepic");
							}
							if (jo.has("profilename")) {
								profilename = jo.getString("profilename");
							}
							if (jo.has("message")) {
								message = jo.getString("message");

							}
							if (jo.has("postpic")) {
								postpic = jo.getString("postpic");

							}
							if (jo.has("postname")) {
								postname = jo.getString("postname");

							}
							if (jo.has("postdescrip")) {
								postdescrip = jo.getString("postdescrip");

							}
							if (jo.has("postcaption")) {
								postcaption = jo.getString("postcaption");

							}
							if (jo.has("poststory")) {
								poststory = jo.getString("poststory");

							}
							if (jo.has("postlink")) {
								postlink = jo.getString("postlink");

							}
							if (jo.has("posttype")) {
								posttype = jo.getString("posttype");

							}
							if (jo.has("createdate")) {
								createdate = jo.getString("createdate");

							}
							if (jo.has("updatedate")) {
								updatedate = jo.getString("updatedate");

							}
							if (jo.has("likescount")) {
								likescount = jo.getString("likescount");

							}
							if (jo.has("commentcount")) {
								commentcount = jo.getString("commentcount");

							}
							if (jo.has("postid")) {
								postid = jo.getString("postid");

							}
							if (jo.has("likestatus")) {
								likestatus = jo.getString("likestatus");

							}
							if (jo.has("applicationid")) {
								applicationid = jo.getString("applicationid");

							}
							if (jo.has("ststype")) {
								ststype = jo.getString("ststype");

							}
							if (jo.has("storytags")) {
								storytags = jo.getString("storytags");

							}
							if (jo.has("profilelink")) {
								profilelink = jo.getString("profilelink");

							}
							if (jo.has("postsource")) {
								postsource = jo.getString("postsource");

							}
							if (jo.has("canLike")) {
								canLike = jo.getString("canLike");

							}
							if (jo.has("canComment")) {
								canComment = jo.getString("canComment");

							}
							if (jo.has("listcomments")) {
								JSONArray jsa = jo.getJSONArray("listcomments");
								if (jsa.length() == 0) {
									listcomments = "0";
								} else {
									listcomments = "1";
									for (int l = 0; l < jsa.length(); l++) {
										JSONObject jso = jsa.getJSONObject(l);

										if (jso.has("commentid")) {
											commentid = jso.getString("commentid");

										}
										if (jso.has("fromuserid")) {
											fromuserid = jso.getString("fromuserid");

										}
										if (jso.has("profileimg")) {
											profileimg = jso.getString("profileimg");

										}
										if (jso.has("message")) {
											cmt_message = jso.getString("message");

										}
										if (jso.has("created_time")) {
											created_time = jso.getString("created_time");

										}
										if (jso.has("remove")) {
											remove = jso.getString("remove");

										}
										if (jso.has("likes")) {
											likes = jso.getString("likes");

										}
										if (jso.has("userslike")) {
											userslike = jso.getString("userslike");

										}
										if (jso.has("userslikests")) {
											userslikests = jso.getString("userslikests");

										}
										if (jso.has("ref")) {
											ref = jso.getString("ref");

										}
										if (jso.has("fromusername")) {
											fromusername = jso.getString("fromusername");

										}
										System.out.println("commentssssssss.........." + commentid + "," + fromuserid
												+ "," + profileimg + "," + cmt_message + "," + created_time + "," + ref
												+ "," + userslikests + "," + userslike + "," + likes + "," + remove
												+ "," + fromusername);

										dbmethods.insertpagecomments(new Pagecommentbean(id, postid, commentid,
												fromusername, fromuserid, profileimg, cmt_message, created_time, ref,
												userslikests, userslike, likes, remove));
									}
								}

							}
							if (jo.has("commentspaginationafter")) {
								commentspaginationafter = jo.getString("commentspaginationafter");

							}
							if (jo.has("nextpage")) {
								nextpage = jo.getString("nextpage");
								paginationid = nextpage;
							}
							if (jo.has("shareCount")) {
								shareCount = jo.getString("shareCount");

							}
							dbmethods.insertpagefeeds(new Pagefeedbean(id,page_idd, profilepic, profilename, message, postpic,
									postname, postdescrip, postcaption, poststory, postlink, posttype, createdate,
									updatedate, likescount, commentcount, postid, likestatus, applicationid, ststype,
									storytags, profilelink, postsource, canLike, canComment, listcomments,
									commentspaginationafter, nextpage, shareCount));

						}

					}
				} else {
					System.out.println("No feeds ");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Sends the same parameters as the refresh request, but takes the page id from its
		 * argument.
		 */
		private void getfeedresponse(String pageid) {
			try {
				String url = getString(R.string.get_page_feed_url);
				HashMap<String, String> val = new HashMap<String, String>();
				val.put("userid", PreferenceManager.getUserId(getActivity()));
				val.put("pageid", pageid);
				val.put("networkid", "1");
				response = Jsonfunctions.postToURL(url, val);
				System.out.println("page feed response" + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				list_view.setVisibility(View.VISIBLE);
				// 0 means the last parsed reply of any feed task was a failed status. In that case
				// only a centred alert is shown and the cache is not read.
				if (feedloadstatus == 0) {

					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						// The title is built as HTML so that the trademark mark renders as small
						// superscript text.
						builder.setTitle(Html.fromHtml("Sliding Social" + "<sup>" + "<small>" + "<small>" + "TM" + "</small>"
								+ "</small>" + "</sup>"));
						builder.setMessage(getActivity().getResources().getString(R.string.No_Feed));
						builder.setCancelable(true);
						builder.setPositiveButton(getActivity().getResources().getString(R.string.ok).toUpperCase(),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});

						AlertDialog dialog = builder.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

						// The title view has no public id, so it is looked up by name in the
						// android package and may be null.
						final TextView titleView = (TextView) dialog.findViewById(
								getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
						if (titleView != null) {
							titleView.setGravity(Gravity.CENTER);
						}

					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

				} else {
					try {
						getpagefeedfromdb(page_id);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// The full-size spinner is hidden after either branch; an exception earlier in
				// this block skips this line.
				progressbar_pagefeedfragment.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Reloads feedItems from the cache and binds it. The loop only copies each row's fields
		 * into lname, ltime and the fields beside them and logs them, so afterwards they hold the
		 * last row's values.
		 */
		private void getpagefeedfromdb(String pageids) {
			try {
				feedItems = dbmethods.getpagefeed(pageids);
				System.out.println("feeddata" + feeddata.size());
				System.out.println("////////////////////////////////////" + feedItems.size());

				for (int l = 0; l < feedItems.size(); l++) {
					lname = feedItems.get(l).getProfilename();
					System.out.println("lname" + lname);
					ltime = feedItems.get(l).getCreatedate();
					System.out.println("ltime" + ltime);
					lprofileimg = feedItems.get(l).getProfilepic();
					System.out.println("lprofileimg" + lprofileimg);
					lfeedimg = feedItems.get(l).getPostpic();
					System.out.println("lfeedimg" + lfeedimg);
					lmessage = feedItems.get(l).getMessage();
					System.out.println("lmessage" + lmessage);
					lpostlink = feedItems.get(l).getPostlink();
					System.out.println("lpostlink" + lpostlink);
					lposttype = feedItems.get(l).getPosttype();
					System.out.println("lposttype" + lposttype);
					lno_likes = feedItems.get(l).getLikescount();
					System.out.println("lno_likes" + lno_likes);
					lno_comments = feedItems.get(l).getCommentcount();
					System.out.println("lno_comments" + lno_comments);
					lno_shares = feedItems.get(l).getShareCount();
					System.out.println("lno_shares" + lno_shares);
					lpostname = feedItems.get(l).getPostname();
					System.out.println("lpostname" + lpostname);
				}

				calladapter1();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Cancels the task, shows the list again and closes the reporting dialog.
		 */
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				list_view.setVisibility(View.VISIBLE);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void showProgress() {
			try {
				processDialog = new ProgressDialog(getActivity());
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private ProgressDialog processDialog;
	}

	/**
	 * Sends one like or unlike for the tapped post behind a blocking dialog. It then updates
	 * either the post's database row or its in-memory row with the new count and status, and
	 * rebuilds the list at the tapped position.
	 */
	private class like extends AsyncTask<String, String, Void> implements DialogInterface.OnCancelListener {

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// posts missing from the database came from a load-more page and live only in feedItems
				boolean result = dbmethods.ispagepostidavailable(like_post_id);
				if (result) {
					paginationstatus = 0;
				} else {
					paginationstatus = 1;
				}
				String page_call_id = params[0];
				// Re-reads the post id from the parameter. The database check above used the value
				// onpagelikeclicked stored, which is the same id.
				like_post_id = params[1];

				likeprocessing(page_call_id, like_post_id, like_status);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		private void likeprocessing(String call_id, String post_id, String likestatus) {
			try {
				String responce1, url;
				// The stored status names the action still available: Like sends Like, and
				// anything else sends Unlike. On success the row's status flips, from Like to
				// Unlike and back.
				if (likestatus.equals("Like")) {
					url = getString(R.string.like_url) + "&action=" + "Like" + "&obj=" + post_id + "&page=" + 0
							+ "&userid=" + PreferenceManager.getUserId(getActivity());
				} else {
					url = getString(R.string.like_url) + "&action=" + "Unlike" + "&obj=" + post_id + "&page=" + 0
							+ "&userid=" + PreferenceManager.getUserId(getActivity());
				}
				System.out.println(".//./././././" + url);
				responce1 = jfunc.getJSONfromURL(url);
				System.out.println("1111111111111" + responce1);
				// A reply that is not a JSON object, or that lacks status or count, throws and is
				// only logged. Nothing is updated, but onPostExecute still rebuilds the list.
				JSONObject jsonobj1 = new JSONObject(responce1);
				statuss = jsonobj1.getString("status");
				if (statuss.equals("true")) {
					if (likestatus.equals("Like")) {
						if (paginationstatus == 0) {
							dbmethods.updatepagelikestatus(call_id, post_id, "Unlike");
							dbmethods.updatepagelikecount(call_id, post_id, jsonobj1.getString("count"));
						} else {
							// Rebuilds the Pagefeedbean with every field copied except the count
							// from the reply and the new status; each row with this post id is
							// replaced.
							for (int z = 0; z < feedItems.size(); z++) {
								if (post_id.equals(feedItems.get(z).getPostid())) {
									feedItems.set(z, new Pagefeedbean(feedItems.get(z).getPage_call_id(),
											feedItems.get(z).getId(), feedItems.get(z).getProfilepic(),
											feedItems.get(z).getProfilename(), feedItems.get(z).getMessage(),
											feedItems.get(z).getPostpic(), feedItems.get(z).getPostname(),
											feedItems.get(z).getPostdescrip(), feedItems.get(z).getPostcaption(),
											feedItems.get(z).getPoststory(), feedItems.get(z).getPostlink(),
											feedItems.get(z).getPosttype(), feedItems.get(z).getCreatedate(),
											feedItems.get(z).getUpdatedate(), jsonobj1.getString("count"),
											feedItems.get(z).getCommentcount(), feedItems.get(z).getPostid(), "Unlike",
											feedItems.get(z).getApplicationid(), feedItems.get(z).getStstype(),
											feedItems.get(z).getStorytags(), feedItems.get(z).getProfilelink(),
											feedItems.get(z).getPostsource(), feedItems.get(z).getCanLike(),
											feedItems.get(z).getCanComment(), feedItems.get(z).getListcomments(),
											feedItems.get(z).getCommentspaginationafter(), feedItems.get(z).getNextpage(),
											feedItems.get(z).getShareCount()));

								}
							}
						}

					} else {

						if (paginationstatus == 0) {
							dbmethods.updatepagelikestatus(call_id, post_id, "Like");
							dbmethods.updatepagelikecount(call_id, post_id, jsonobj1.getString("count"));
						} else if (paginationstatus == 1) {
							for (int z = 0; z < feedItems.size(); z++) {
								if (post_id.equals(feedItems.get(z).getPostid())) {
									feedItems.set(z, new Pagefeedbean(feedItems.get(z).getPage_call_id(),
											feedItems.get(z).getId(), feedItems.get(z).getProfilepic(),
											feedItems.get(z).getProfilename(), feedItems.get(z).getMessage(),
											feedItems.get(z).getPostpic(), feedItems.get(z).getPostname(),
											feedItems.get(z).getPostdescrip(), feedItems.get(z).getPostcaption(),
											feedItems.get(z).getPoststory(), feedItems.get(z).getPostlink(),
											feedItems.get(z).getPosttype(), feedItems.get(z).getCreatedate(),
											feedItems.get(z).getUpdatedate(), jsonobj1.getString("count"),
											feedItems.get(z).getCommentcount(), feedItems.get(z).getPostid(), "Like",
											feedItems.get(z).getApplicationid(), feedItems.get(z).getStstype(),
											feedItems.get(z).getStorytags(), feedItems.get(z).getProfilelink(),
											feedItems.get(z).getPostsource(), feedItems.get(z).getCanLike(),
											feedItems.get(z).getCanComment(), feedItems.get(z).getListcomments(),
											feedItems.get(z).getCommentspaginationafter(), feedItems.get(z).getNextpage(),
											feedItems.get(z).getShareCount()));

								}
							}
						}

					}
					System.out.println("updated");
				} else {
					System.out.println("updated");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				System.out.println("post");
				// Dismisses the dialog first, then rebuilds the list from the updated database
				// rows or in-memory rows.
				processDialog.dismiss();
				calladapter2();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
				processDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private ProgressDialog processDialog;

		/**
		 * Clearing FLAG_DIM_BEHIND keeps the screen behind from darkening, and
		 * setCancelable(false) keeps back from closing the dialog. The custom layout is set after
		 * show because the dialog installs its default content when first shown, which would
		 * replace a layout set earlier.
		 */
		public void showProgress() {
			try {

				processDialog = new ProgressDialog(getActivity());
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
