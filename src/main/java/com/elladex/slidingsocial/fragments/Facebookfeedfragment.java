/*
 * Shows a social feed list that is cached in a local database, filled from a web service and
 * extended page by page. onCreateView shows stored rows at once, or starts getfbfeed when there
 * are none; that task posts to the feed URL, savefbfeedtodb replaces the stored posts and
 * comments, and onPostExecute rebuilds the list from the database. Pull-to-refresh compares the
 * first post id of the new response with the first stored row and saves only when they differ.
 * Load more sends the paginationid cursor, stages the parsed rows in feeddata and appends them to
 * the in-memory feedItems without storing them. The like task writes a like either to the database
 * or into feedItems, depending on whether the post is stored, and then calladapter1 rebuilds the
 * list. All tasks share the response strings, the parse scratch fields, feedloadstatus and
 * paginationid.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.elladex.slidingsocial.activities.CommentNetworkActivity;
import com.elladex.slidingsocial.activities.ImageDisplayActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.adapters.FacebookFeedListAdapter;
import com.elladex.slidingsocial.been.Comment_feed_bean;
import com.elladex.slidingsocial.been.FeedItem;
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
 * The adapter's image, like, caption and comment callbacks arrive here through
 * FacebookFeedListAdapterListener. Every rebuilt adapter is constructed with this fragment as its
 * listener.
 */
@SuppressLint("NewApi")
public class Facebookfeedfragment extends Fragment implements
		FacebookFeedListAdapter.FacebookFeedListAdapterListener {

	private static final String TAG = Facebookfeedfragment.class
			.getSimpleName();
	private RelativeLayout relativelayout_whole_layout;
	private ProgressBar progressbar_facebookfeed;
	private PullAndLoadListView list_view;
	private DBmethods dbmethods;
	private FacebookFeedListAdapter listAdapter;
	private Jsonfunctions jfunc;
	private RelativeLayout list_bottom_layout;
	private TextView feed_updated_notification;
	/**
	 * Holds the rows parsed from one load-more page on the background thread.
	 * LoadMoreDataTask.onPostExecute appends them to feedItems and then clears this list, so the
	 * next page starts empty.
	 */
	private ArrayList<FeedItem> feeddata = new ArrayList<FeedItem>();
	/**
	 * Collects the comments of every load-more page and is handed to the application object after
	 * each page. Load more never clears it, so it grows until a pull-to-refresh that brings new
	 * posts replaces it with an empty list.
	 */
	private ArrayList<Comment_feed_bean> paginationfeedcomments = new ArrayList<Comment_feed_bean>();
	/**
	 * The rows the list currently shows. Reading the database replaces it wholesale, while load
	 * more and in-memory likes change it in place.
	 */
	private List<FeedItem> feedItems;
	private Context context;
	/**
	 * Parse scratch for the current post. Each field is assigned only when its key is present, so
	 * a post that lacks a key keeps the previous post's value, or null for the first post.
	 */
	private String fb_id, profilepic, profilename, message, postpic, postname,
			postdescrip, postcaption, poststory, postlink, posttype,
			createdate, updatedate, likescount, commentcount, postid,
			likestatus, applicationid, ststype, storytags, profilelink,
			postsource, canLike, canComment, listcomments,
			commentspaginationafter, nextpage, shareCount;
	/**
	 * Scratch for the current comment. It follows the same carry-over rule as the post fields,
	 * with the value kept across both posts and pages.
	 */
	private String cmt_message, commentid, fromusername, fromuserid,
			profileimg, remove, likes, userslike, userslikests, ref,
			created_time;
	/**
	 * feedloadstatus is 1 after a response that is a JSON array and 0 after an object whose status
	 * is "failed"; any other object leaves it unchanged. paginationstatus is 0 when the liked post
	 * is stored and 1 when it exists only in memory. selected_list_position is the tapped row,
	 * restored after a like.
	 */
	private int feedloadstatus = 1, paginationstatus = 0, selected_list_position;
	/**
	 * The body of the latest first-page request, shared by getfbfeed and PullToRefreshDataTask and
	 * read by savefbfeedtodb and checkupdate.
	 */
	private String responce;
	private JSONArray ja;
	private Typeface cond_light;
	private String lname, ltime, lprofileimg, lfeedimg, lmessage, lpostlink,
			lposttype, lno_likes, lno_comments, lno_shares, lpostname;
	private RecyclerView mRecyclerView;
	private RecyclerView.Adapter recyadapter;
	private RecyclerView.LayoutManager mLayoutManager;
	private int heig = 0;
	/**
	 * The initial fetch started from onCreateView, kept so that onPause can cancel it.
	 */
	private getfbfeed fbclass;
	/**
	 * Set by onlikeselected before the like task starts, then read on its background thread.
	 * like_status is the action the row offers next, "Like" or otherwise unlike.
	 */
	private String like_status, like_post_id;
	private ProgressBar action_progress;
	/**
	 * The status field of the like response. Only "true" changes the stored or in-memory row.
	 */
	private String statuss;
	/**
	 * The most recent refresh and load-more tasks. Each new pull or load overwrites the reference,
	 * so onPause cancels only the latest one.
	 */
	private PullToRefreshDataTask pull;
	private LoadMoreDataTask loadmore;
	/**
	 * moreresponce is the body of the latest load-more request. paginationid is the cursor sent as
	 * "until". It is seeded from the first stored row's nextpage and then overwritten by every
	 * parsed post that carries nextpage, so the last such post in a response decides the next
	 * page.
	 */
	private String moreresponce, paginationid;
	/**
	 * The layout's measured height, read in onCreateView and used as the offset that
	 * applyBottomMargin subtracts.
	 */
	private int mRefreshViewHeight;
	private int mRefreshOriginalbottomPadding;
	/**
	 * The baseline Y that applyBottomMargin measures drags from. Nothing in this class assigns it,
	 * so it keeps its default of 0.
	 */
	private int mLastMotionY;

	/**
	 * Inflates the layout, adapts the shared action bar for this screen, and either shows the
	 * cached feed or starts the first fetch. It then wires refresh, load more, the back key and
	 * the touch handling that closes the sliding menus.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fb_feed_main, container,
				false);
		context = getActivity();
		dbmethods = new DBmethods(context);
		// The host activity's action bar custom view supplies the back, logout, logo, progress and
		// title views that are reconfigured below.
		View v = getActivity().getActionBar().getCustomView();
		relativelayout_whole_layout = (RelativeLayout) rootView
				.findViewById(R.id.relativelayout_whole_layout);
		progressbar_facebookfeed = (ProgressBar) rootView
				.findViewById(R.id.progressbar_facebookfeed);
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		list_view = (PullAndLoadListView) rootView.findViewById(R.id.list);
		feed_updated_notification = (TextView) rootView
				.findViewById(R.id.textview_feed_updated_sucess_txt);
		action_progress = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		/* action bar initialisation */
		action_back.setVisibility(View.INVISIBLE);
		action_progress.setVisibility(View.GONE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Master Wall");
		// Replaces the content frame with DashboardFragment and adds that change to the back
		// stack. The hardware back key handler below does the same.
		action_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("click", "bback");
				try {
					getFragmentManager().beginTransaction()
							.replace(R.id.frame_container,
									new DashboardFragment())
							.addToBackStack("qwe").commit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cond_light = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/OpenSans-CondLight.ttf");
		action_text.setTypeface(cond_light);
		feedItems = new ArrayList<FeedItem>();
		jfunc = new Jsonfunctions();
		/* Fetch Feeds From Local Database */
		try {
			// When this read throws, feedItems stays the empty list created just above, so the
			// fetch branch runs. The first stored row's nextpage seeds the load-more cursor.
			feedItems = dbmethods.getfbfeed();
			if (feedItems.size() != 0) {
				paginationid = feedItems.get(0).getNextpage();
			}
			Log.d("pagination Id from database::::", paginationid + "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.d("Feed size::::", feedItems.size() + "");
		/*
		 * Check Is Feed Available Or Not. if Feeds Are Available Populate It
		 * Otherwise Call Webservice For Fetching Feeds From Server
		 */
		if (feedItems.size() == 0) {
			// With no stored rows, the first page is fetched only when the device is connected.
			// Otherwise an alert is shown and the list stays empty.
			if (InternetConnection.isConnected(getActivity())) {
				try {
					fbclass = new getfbfeed();
					fbclass.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showAlert(getActivity(),
						getString(R.string.no_internet));
			}
		} else {
			// Stored rows are shown at once without contacting the server. Newer posts arrive only
			// through pull-to-refresh.
			try {
				list_view.setVisibility(View.VISIBLE);
				listAdapter = new FacebookFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		feed_updated_notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the "feed updated" banner that calladapter shows after a refresh that
				// brought new posts.
				feed_updated_notification.setVisibility(View.GONE);
			}
		});

		/*
		 * Pull To Refresh - Method For Refreshing ListView
		 */
		list_view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull starts a fresh PullToRefreshDataTask, because an AsyncTask instance
				// can be executed only once.
				if (InternetConnection.isConnected(getActivity())) {
					try {
						pull = new PullToRefreshDataTask();
						pull.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Utils.showAlert(getActivity(),
							getString(R.string.no_internet));
				}
			}
		});

		/*
		 * Load More - Method For Enabling Pagination
		 */
		list_view.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Each load-more request gets a new task, which sends the current paginationid as
				// its cursor.
				if (InternetConnection.isConnected(getActivity())) {
					try {
						loadmore = new LoadMoreDataTask();
						loadmore.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Utils.showAlert(getActivity(),
							getString(R.string.no_internet));
				}
			}
		});

		mRefreshViewHeight = relativelayout_whole_layout.getMeasuredHeight();
		// Making the root view focusable and giving it focus lets its key listener receive the
		// hardware back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();

		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every key event, down or up, first closes whichever sliding menu is open. This
				// reads both static menu references, so they must exist before this view receives
				// a key.
				if (MasterwallFragment.leftsliding.isMenuShowing()) {
					MasterwallFragment.leftsliding.toggle();
				}
				if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();
				}
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						try {
							getFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container,
											new DashboardFragment())
									.addToBackStack("qwe").commit();

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Returning true consumes the back press, so the host does not also pop
						// its own back stack after the dashboard transaction.
						return true;
					}
				}
				return false;
			}
		});
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();
				}
				if (MasterwallFragment.leftsliding.isMenuShowing()) {
					MasterwallFragment.leftsliding.toggle();
				}
				// Returning false lets the touch continue to the list after any open menu has been
				// closed.
				return false;
			}
		});
		return rootView;
	}

	/**
	 * For a post of type "video", a non-empty postsource opens in an external viewer and an empty
	 * one shows a toast. Every other type opens postpic in ImageDisplayActivity. A null type or
	 * source throws inside the outer try and is only logged.
	 */
	@Override
	public void onimageselected(FeedItem feeditem) {
		try {
			Log.d("selected image:::", feeditem.getPostpic());
			if (feeditem.getPosttype().equals("video")) {
				Log.d("video url::::", feeditem.getPostsource());
				if (!feeditem.getPostsource().equals("")) {
					try {
						loadvideo(feeditem.getPostsource());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "No media found",
							Toast.LENGTH_SHORT).show();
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

	/**
	 * The like task reads the post id, status and position from fields rather than from arguments,
	 * so they are stored here before execute starts it.
	 */
	@Override
	public void onlikeselected(FeedItem feeditem, int pos) {
		try {
			Log.d("like", "" + feeditem.getPostid());
			selected_list_position = pos;
			like_status = feeditem.getLikestatus();
			like_post_id = feeditem.getPostid();
			try {
				new like().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onphotocaptionselected(FeedItem feeditem, int pos) {
		try {
			Log.d("liked:::", feeditem.getPostlink());
			// Opens the post's link with whatever app handles ACTION_VIEW for that URI. When no
			// app handles it, startActivity throws, and the catch below logs it.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri
					.parse(feeditem
							.getPostlink()));
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void oncommentselcted(FeedItem feeditem, int pos) {
		try {
			Log.d("selected post ID::::", feeditem.getPostid());
			Intent in = new Intent(getActivity(), CommentNetworkActivity.class);
			in.putExtra("postid", feeditem.getPostid());
			// These preference values tell onResume, when the user returns from the comment
			// screen, to rebuild the list and scroll back to this position, stored as a string.
			PreferenceManager.setcommentactivity(true, context);
			PreferenceManager.setfeedlistposition(pos + "", context);
			startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When responce is an array, replaces the stored feed and comments with each of its posts,
	 * along with the comments listed under it. A
	 * JSON object response, instead of an array, is read as a status, and "failed" sets
	 * feedloadstatus to 0 so callers show the no-feed dialog. Calling equals on a null responce
	 * throws NullPointerException, which is not a JSONException and so reaches the caller.
	 */
	private void savefbfeedtodb() {
		try {
			if (!responce.equals("")) {
				System.out.println("parsing feeds");
				// nextValue reads only the first value, so the type of the top-level JSON decides
				// whether the body is treated as a status object or as a list of posts.
				Object json = new JSONTokener(responce).nextValue();
				if (json instanceof JSONObject) {
					Log.d("json response", "//////////////object//////////////");
					// An object without a "status" key throws JSONException, which is caught below
					// and leaves feedloadstatus unchanged.
					JSONObject jo = new JSONObject(responce);
					String status = jo.getString("status");
					if (status.equals("failed")) {
						feedloadstatus = 0;
					}
				} else if (json instanceof JSONArray) {
					Log.d("json response", "///////////array//////////");
					feedloadstatus = 1;
					// All stored posts and comments are deleted before any element is parsed. An
					// empty array therefore leaves the database empty, and a JSONException partway
					// through leaves only the rows inserted before it.
					dbmethods.deletefbfeeds();
					dbmethods.deletefbfeedcomments();
					JSONArray ja = new JSONArray(responce);
					for (int n = 0; n < ja.length(); n++) {
						JSONObject jo = ja.getJSONObject(n);
						// Keys are read one by one into shared fields, so a post missing a key
						// inherits that key's value from the previous post.
						if (jo.has("id"))
							fb_id = jo.getString("id");
						if (jo.has("profilepic"))
							profilepic = jo.getString("profilepic");
						if (jo.has("profilename"))
							profilename = jo.getString("profilename");
						if (jo.has("message"))
							message = jo.getString("message");
						if (jo.has("postpic"))
							postpic = jo.getString("postpic");
						if (jo.has("postname"))
							postname = jo.getString("postname");
						if (jo.has("postdescrip"))
							postdescrip = jo.getString("postdescrip");
						if (jo.has("postcaption"))
							postcaption = jo.getString("postcaption");
						if (jo.has("poststory"))
							poststory = jo.getString("poststory");
						if (jo.has("postlink"))
							postlink = jo.getString("postlink");
						if (jo.has("posttype"))
							posttype = jo.getString("posttype");
						if (jo.has("createdate"))
							createdate = jo.getString("createdate");
						if (jo.has("updatedate"))
							updatedate = jo.getString("updatedate");
						if (jo.has("likescount"))
							likescount = jo.getString("likescount");
						if (jo.has("commentcount"))
							commentcount = jo.getString("commentcount");
						// postid is read before listcomments, so every comment inserted below is
						// tied to this post's id whenever the post carries one.
						if (jo.has("postid"))
							postid = jo.getString("postid");
						if (jo.has("likestatus"))
							likestatus = jo.getString("likestatus");
						if (jo.has("applicationid"))
							applicationid = jo.getString("applicationid");
						if (jo.has("ststype"))
							ststype = jo.getString("ststype");
						if (jo.has("storytags"))
							storytags = jo.getString("storytags");
						if (jo.has("profilelink"))
							profilelink = jo.getString("profilelink");
						if (jo.has("postsource"))
							postsource = jo.getString("postsource");
						if (jo.has("canLike"))
							canLike = jo.getString("canLike");
						if (jo.has("canComment"))
							canComment = jo.getString("canComment");
						if (jo.has("listcomments")) {
							// getJSONArray throws JSONException when listcomments is not an array,
							// which ends the whole parse at this post.
							JSONArray jsa = jo.getJSONArray("listcomments");
							if (jsa.length() == 0) {
								// listcomments is stored as a flag: "0" for an empty comment array
								// and "1" when at least one comment is present.
								listcomments = "0";
							} else {
								listcomments = "1";
								for (int l = 0; l < jsa.length(); l++) {
									JSONObject jso = jsa.getJSONObject(l);
									if (jso.has("commentid"))
										commentid = jso.getString("commentid");
									if (jso.has("fromuserid"))
										fromuserid = jso.getString("fromuserid");
									if (jso.has("profileimg"))
										profileimg = jso.getString("profileimg");
									if (jso.has("message"))
										cmt_message = jso.getString("message");
									if (jso.has("created_time"))
										created_time = jso
												.getString("created_time");
									if (jso.has("remove"))
										remove = jso.getString("remove");
									if (jso.has("likes"))
										likes = jso.getString("likes");
									if (jso.has("userslike"))
										userslike = jso.getString("userslike");
									if (jso.has("userslikests"))
										userslikests = jso
												.getString("userslikests");
									if (jso.has("ref"))
										ref = jso.getString("ref");
									if (jso.has("fromusername"))
										fromusername = jso
												.getString("fromusername");

									// Each comment is written as it is parsed. A comment missing a
									// key reuses the value from the previous comment, even one
									// from an earlier post.
									dbmethods
											.insertfbcomments(new Comment_feed_bean(
													postid,
													commentid,
													fromusername,
													fromuserid,
													profileimg,
													cmt_message,
													created_time,
													ref,
													userslikests,
													userslike,
													likes,
													remove));
								}
							}
						}
						if (jo.has("commentspaginationafter"))
							commentspaginationafter = jo
									.getString("commentspaginationafter");
						// Every post that carries nextpage moves the load-more cursor. For
						// example, with three posts whose cursors are a, b and c, paginationid
						// ends as c.
						if (jo.has("nextpage")) {
							nextpage = jo.getString("nextpage");
							paginationid = nextpage;
						}
						if (jo.has("shareCount"))
							shareCount = jo.getString("shareCount");
						// One row is stored per array element, in response order. That order makes
						// the first element the "first stored row" that pull-to-refresh later
						// compares.
						dbmethods.addfbfeed(new FeedItem(fb_id, profilepic,
								profilename, message, postpic, postname,
								postdescrip, postcaption, poststory, postlink,
								posttype, createdate, updatedate, likescount,
								commentcount, postid, likestatus,
								applicationid, ststype, storytags, profilelink,
								postsource, canLike, canComment, listcomments,
								commentspaginationafter, nextpage, shareCount));
					}
				}
			} else {
				Log.d("::::::", "No feeds ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs from getfbfeed.onPostExecute on the UI thread. It rereads the stored rows, puts a new
	 * adapter on the list, shows the list and hides the loading spinner.
	 */
	private void getfbfeedfromdb() {
		try {
			feedItems = dbmethods.getfbfeed();
			Log.d("feeddata size:::::::", feedItems.size() + "");
			// Copies each row's display fields into the l-prefixed fields. After the loop, those
			// fields hold the values of the last row.
			for (int l = 0; l < feedItems.size(); l++) {
				lname = feedItems.get(l).getProfilename();
				ltime = feedItems.get(l).getCreatedate();
				lprofileimg = feedItems.get(l).getProfilepic();
				lfeedimg = feedItems.get(l).getPostpic();
				lmessage = feedItems.get(l).getMessage();
				lpostlink = feedItems.get(l).getPostlink();
				lposttype = feedItems.get(l).getPosttype();
				lno_likes = feedItems.get(l).getLikescount();
				lno_comments = feedItems.get(l).getCommentcount();
				lno_shares = feedItems.get(l).getShareCount();
				lpostname = feedItems.get(l).getPostname();
			}
			listAdapter = new FacebookFeedListAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(listAdapter);
			list_view.setVisibility(View.VISIBLE);
			progressbar_facebookfeed.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Setting Adapter when Pull Refresh Executed */
	private void calladapter() {
		try {
			// Notifies the adapter that is being replaced, then installs a new adapter over the
			// feedItems the caller has just reread, and shows the banner.
			listAdapter.notifyDataSetChanged();
			listAdapter = new FacebookFeedListAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(listAdapter);
			feed_updated_notification.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Setting Adapter when Load More Executed */
	private void calladaptermore() {
		try {
			listAdapter.notifyDataSetChanged();
			// Builds a new adapter over feedItems after the staged page has been appended. The
			// caller then scrolls to the first new row.
			listAdapter = new FacebookFeedListAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(listAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Setting Adapter when Like Executed */
	private void calladapter1() {
		try {
			// paginationstatus was set by the like task's background pass and decides whether the
			// database or the in-memory list holds the new like.
			if (paginationstatus == 0) {
				// The stored rows are reread, and the rows load more added after them are kept.
				List<FeedItem> stored = dbmethods.getfbfeed();
				// For example, with 20 stored rows and 30 shown after one load more, rows 20 to 29
				// are appended to the 20 fresh stored rows. The result is 30 rows, and the liked
				// stored row carries its new status.
				stored.addAll(feedItems.subList(stored.size(), feedItems.size()));
				feedItems = stored;
				listAdapter = new FacebookFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
				list_view.setSelection(selected_list_position);
			} else if (paginationstatus == 1) {
				// likeprocessing already replaced the row inside feedItems, so the list only needs
				// a new adapter and a scroll back to the tapped row.
				listAdapter = new FacebookFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
				list_view.setSelection(selected_list_position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Parsing JsonArray for LoadMore event
	 */
	private void parseloadmorefeeds() {
		// Mirrors savefbfeedtodb but never touches the database: posts go to feeddata and comments
		// to paginationfeedcomments. It runs on LoadMoreDataTask's background thread.
		try {
			if (!moreresponce.equals("")) {
				System.out.println("parsing feeds");
				Object json = new JSONTokener(moreresponce).nextValue();
				if (json instanceof JSONObject) {
					System.out.println("//////////////object//////////////");
					JSONObject jo = new JSONObject(moreresponce);
					String status = jo.getString("status");
					if (status.equals("failed")) {
						// A failed status sets the flag that LoadMoreDataTask.onPostExecute reads
						// to skip appending. An object without that status leaves the flag as it
						// was.
						feedloadstatus = 0;
					}
				} else if (json instanceof JSONArray) {
					System.out.println("///////////array//////////");
					feedloadstatus = 1;
					// Unlike a full load, a page adds to what is already there, so nothing is
					// deleted before these posts are parsed.
					JSONArray ja = new JSONArray(moreresponce);
					for (int n = 0; n < ja.length(); n++) {
						JSONObject jo = ja.getJSONObject(n);
						System.out.println("" + jo);
						if (jo.has("id"))
							fb_id = jo.getString("id");
						if (jo.has("profilepic"))
							profilepic = jo.getString("profilepic");
						if (jo.has("profilename"))
							profilename = jo.getString("profilename");
						if (jo.has("message"))
							message = jo.getString("message");
						if (jo.has("postpic"))
							postpic = jo.getString("postpic");
						if (jo.has("postname"))
							postname = jo.getString("postname");
						if (jo.has("postdescrip"))
							postdescrip = jo.getString("postdescrip");
						if (jo.has("postcaption"))
							postcaption = jo.getString("postcaption");
						if (jo.has("poststory"))
							poststory = jo.getString("poststory");
						if (jo.has("postlink"))
							postlink = jo.getString("postlink");
						if (jo.has("posttype"))
							posttype = jo.getString("posttype");
						if (jo.has("createdate"))
							createdate = jo.getString("createdate");
						if (jo.has("updatedate"))
							updatedate = jo.getString("updatedate");
						if (jo.has("likescount"))
							likescount = jo.getString("likescount");
						if (jo.has("commentcount"))
							commentcount = jo.getString("commentcount");
						if (jo.has("postid"))
							postid = jo.getString("postid");
						if (jo.has("likestatus"))
							likestatus = jo.getString("likestatus");
						if (jo.has("applicationid"))
							applicationid = jo.getString("applicationid");
						if (jo.has("ststype"))
							ststype = jo.getString("ststype");
						if (jo.has("storytags"))
							storytags = jo.getString("storytags");
						if (jo.has("profilelink"))
							profilelink = jo.getString("profilelink");
						if (jo.has("postsource"))
							postsource = jo.getString("postsource");
						if (jo.has("canLike"))
							canLike = jo.getString("canLike");
						if (jo.has("canComment"))
							canComment = jo.getString("canComment");
						if (jo.has("listcomments")) {
							JSONArray jsa = jo.getJSONArray("listcomments");
							if (jsa.length() == 0) {
								listcomments = "0";
							} else {
								listcomments = "1";
								for (int l = 0; l < jsa.length(); l++) {
									JSONObject jso = jsa.getJSONObject(l);
									if (jso.has("commentid"))
										commentid = jso.getString("commentid");
									if (jso.has("fromuserid"))
										fromuserid = jso.getString("fromuserid");
									if (jso.has("profileimg"))
										profileimg = jso.getString("profileimg");
									if (jso.has("message"))
										cmt_message = jso.getString("message");
									if (jso.has("created_time"))
										created_time = jso
												.getString("created_time");
									if (jso.has("remove"))
										remove = jso.getString("remove");
									if (jso.has("likes"))
										likes = jso.getString("likes");
									if (jso.has("userslike"))
										userslike = jso.getString("userslike");
									if (jso.has("userslikests"))
										userslikests = jso
												.getString("userslikests");
									if (jso.has("ref"))
										ref = jso.getString("ref");
									if (jso.has("fromusername"))
										fromusername = jso
												.getString("fromusername");

									System.out.println("commentssssssss.........."
											+ commentid
											+ ","
											+ fromuserid
											+ ","
											+ profileimg
											+ ","
											+ cmt_message
											+ ","
											+ created_time
											+ ","
											+ ref
											+ ","
											+ userslikests
											+ ","
											+ userslike
											+ ","
											+ likes
											+ "," + remove + "," + fromusername);
									// Each comment is tied to the current post's id, which was
									// read before this comment array.
									paginationfeedcomments
											.add(new Comment_feed_bean(postid,
													commentid, fromusername,
													fromuserid, profileimg,
													cmt_message, created_time,
													ref, userslikests,
													userslike, likes, remove));
								}
							}
						}
						if (jo.has("commentspaginationafter"))
							commentspaginationafter = jo
									.getString("commentspaginationafter");
						if (jo.has("nextpage")) {
							nextpage = jo.getString("nextpage");
							// Advancing the cursor here makes the next load more ask for the page
							// after this one.
							paginationid = nextpage;
						}
						if (jo.has("shareCount"))
							shareCount = jo.getString("shareCount");
						// Kept apart from the shown list, which LoadMoreDataTask.onPostExecute
						// extends on the main thread.
						feeddata.add(new FeedItem(fb_id, profilepic,
								profilename, message, postpic, postname,
								postdescrip, postcaption, poststory, postlink,
								posttype, createdate, updatedate, likescount,
								commentcount, postid, likestatus,
								applicationid, ststype, storytags, profilelink,
								postsource, canLike, canComment, listcomments,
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

	/*
	 * Webservice Call for LoadingMore Event
	 */
	private void getmorefeeds() {
		// Sends the same request as a full load plus "until" set to paginationid, and stores the
		// body in moreresponce for parseloadmorefeeds, which runs next on the same thread.
		try {

			String url = getString(R.string.get_fb_feed_url);
			HashMap<String, String> map = new HashMap<String, String>();
			System.out.println("```````````````````````Pagination ID::"
					+ paginationid);
			map.put("userid", PreferenceManager.getUserId(getActivity()));
			// networkid "1" is the same fixed value that every feed request in this class sends.
			map.put("networkid", "1");
			map.put("until", paginationid);
			Log.d("URL values :", url);
			moreresponce = Jsonfunctions.postToURL(url, map);
			System.out.println("json" + moreresponce);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Opens the image in ImageDisplayActivity */
	private void loadPhoto(String url) {
		try {
			// The image address is passed to ImageDisplayActivity under the "imageurl" extra.
			Intent im = new Intent(getActivity(), ImageDisplayActivity.class);
			im.putExtra("imageurl", url);
			startActivity(im);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Opens the video source with an external viewer */
	private void loadvideo(String postsource2) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The video source is parsed as a URI and opened by any app that handles ACTION_VIEW.
			// A failure to start one is logged by the catch.
			intent.setData(Uri.parse(postsource2));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Controlling OnResume For Comments */
	@Override
	public void onResume() {
		try {
			// Three preference flags are checked in order: the image screen flag, the
			// comment-posted flag, then the comment-viewed flag. Only the first flag that is set
			// is acted on and cleared.
			action_progress.setVisibility(View.GONE);

			if (PreferenceManager.isimageactivity(getActivity())) {
				PreferenceManager.setimageactivity(false, context);
			} else {
				// A comment was posted, so the whole first page is refetched.
				if (PreferenceManager.iscommentactivityposted(getActivity())) {
					PreferenceManager.setcommentactivityposted(false, context);
					String posit = PreferenceManager
							.getfeedlistposition(context);
					System.out.println("pref-------------" + posit);
					// A saved position that is not a number throws NumberFormatException here. The
					// outer catch handles it, so no refetch starts.
					System.out.println("---------------"
							+ Integer.parseInt(posit));
					try {
						// The stored feed and comments are replaced by savefbfeedtodb only once the
						// refetch brings posts, so a failed refetch keeps them.
						new getfbfeed().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (PreferenceManager.iscommentactivity(getActivity())) {
						PreferenceManager.setcommentactivity(false, context);
						String posit = PreferenceManager
								.getfeedlistposition(context);
						System.out.println("pref-------------" + posit);
						System.out.println("---------------"
								+ Integer.parseInt(posit));
						try {
							listAdapter = new FacebookFeedListAdapter(
									getActivity(), feedItems, this);
							list_view.setAdapter(listAdapter);
							// Restores the row the user opened comments from, using the position
							// that oncommentselcted saved.
							list_view.setSelection(Integer.parseInt(posit));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// super.onResume sits after the try, so it still runs when the saved position fails to
		// parse.
		super.onResume();
	}

	/* Cancels the running feed tasks */
	@Override
	public void onPause() {
		// Cancelling with true interrupts a running background thread. A cancelled AsyncTask calls
		// onCancelled instead of onPostExecute, so none of these tasks touches the views after the
		// pause.
		super.onPause();

		try {
			if (pull != null) {
				pull.cancel(true);
				Log.d("Cancel", "pull");
			}

			if (loadmore != null) {
				loadmore.cancel(true);
			}

			if (fbclass != null) {
				System.out.println(":::::::::::::::::::::::::::paused");
				fbclass.cancel(true);
				// Calling onCancelled directly only logs, as getfbfeed's override does nothing
				// else.
				fbclass.onCancelled();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Method for LoadMoreFeeds Async Task Webservice And Parsing and Setting
	 * Adapter Again
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void>
			implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		/**
		 * The list count taken before the page loads. After the new rows are appended, the list
		 * jumps to this index.
		 */
		int listpos;

		@Override
		protected void onPreExecute() {

			try {
				listpos = list_view.getCount();
				action_progress.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The fetch and the parse both run off the UI thread. Either may fail, and
			// onPostExecute still runs with whatever state they left.
			try {
				getmorefeeds();
				parseloadmorefeeds();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The collected comments are handed over before the status check, so this also
				// happens when the page failed.
				Slidingsocialapplication.getInstance().setComment_items(
						paginationfeedcomments);
				// On a failed page, only the load-more footer is completed. feeddata stays
				// untouched, and the cursor stays where it was.
				if (feedloadstatus == 0) {
					list_view.onLoadMoreComplete();
					System.out.println("No MOre feeds");
					if (pull != null
							&& pull.getStatus() == AsyncTask.Status.RUNNING) {
						action_progress.setVisibility(View.GONE);
					} else {
						action_progress.setVisibility(View.GONE);
					}
				} else {
					try {
						// Marks the list as holding rows that exist only in memory. The like task
						// decides again per post from the database.
						paginationstatus = 1;
						// Appending before clearing matters: the staged rows must reach feedItems
						// before the staging list is emptied for the next page.
						feedItems.addAll(feeddata);
						feeddata.clear();
						calladaptermore();
						list_view.setSelection(listpos);
						list_view.onLoadMoreComplete();
						if (pull != null
								&& pull.getStatus() == AsyncTask.Status.RUNNING) {
							action_progress.setVisibility(View.GONE);
						} else {
							action_progress.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println(":::::::::::::::::::::::::::::"
							+ feedItems.size());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

	/*
	 * Method for Pull Refresh Async Task Webservice call And Parsing and Setting
	 * Adapter again
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void>
			implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		/**
		 * The stored rows, read only to find the first post id to compare against the new
		 * response.
		 */
		ArrayList<FeedItem> feedcheckdata = new ArrayList<FeedItem>();
		/**
		 * post_id is the first stored row's id, and newpost_id is the first id in the new
		 * response. Both stay null when their source is empty or unreadable.
		 */
		String post_id, newpost_id;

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
			// Only the request and the comparison run in the background. The database is rewritten
			// in onPostExecute on the UI thread, and only when new posts are found.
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
				if (newpost_id != null) {
					// post_id comes from the first stored row, null if the database was empty, and
					// newpost_id from the first row of the new response. Equal ids are taken to
					// mean nothing new arrived. A failed or non-array response leaves newpost_id
					// null, and this branch is skipped entirely.
					if (newpost_id.equals(post_id)) {
						System.out
								.println(":::::::::::::::::::::NO NEW FEEDS:::::::::::::::::::");
						try {
							Toast.makeText(getActivity(), "No New Feeds",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						System.out
								.println(":::::::::::::::::::::NEW FEEDS AVAILABLE:::::::::::::::::::");
						// Comments gathered by earlier load-more pages are dropped along with
						// those pages.
						paginationfeedcomments = new ArrayList<Comment_feed_bean>();
						try {
							// savefbfeedtodb replaces the old feed and its comments with the new posts.
							savefbfeedtodb();
							// Rereading the database after the save leaves only the new first
							// page. Any rows added by load more are gone from the list.
							feedItems = new ArrayList<FeedItem>();
							feedItems = dbmethods.getfbfeed();
							calladapter();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					System.out
							.println(":::::::::::::::::::::NO FEEDS RECEIVED:::::::::::::::::::");
				}
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());

				// The refresh header shows the completion time as month/day/year followed by
				// 24-hour time with seconds.
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				list_view.onRefreshComplete("Last Updated:" + formattedDate);
				// The list's padding is reset to zero once the refresh header is put away.
				list_view.setPadding(0, 0, 0, 0);
				if (loadmore != null
						&& loadmore.getStatus() == AsyncTask.Status.RUNNING) {
					action_progress.setVisibility(View.GONE);
				} else {
					action_progress.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Requests the first page; no "until" cursor is sent. The body goes into the shared
		 * responce field that savefbfeedtodb later parses.
		 */
		public void getWebserviceResponce() {
			try {
				String url = getString(R.string.get_fb_feed_url);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", PreferenceManager.getUserId(getActivity()));
				map.put("networkid", "1");
				Log.d("URL values :", url);
				responce = Jsonfunctions.postToURL(url, map);
				System.out.println("json" + responce);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void checkupdate() {
			try {
				// The stored rows are read again in the background. An empty database leaves
				// post_id null, so any new id counts as new.
				feedcheckdata = dbmethods.getfbfeed();
				if (feedcheckdata.size() != 0) {
					System.out.println("feedcheck data size..."
							+ feedcheckdata.size());
					post_id = feedcheckdata.get(0).getPostid();
					System.out.println("DB first post id..."
							+ feedcheckdata.get(0).getPostid());
				}
				try {
					if (!responce.equals("")) {
						System.out.println("parsing feeds");
						// An object response makes this constructor throw JSONException. The inner
						// catch handles it, so newpost_id stays null and nothing is saved.
						JSONArray ja = new JSONArray(responce);
						// An empty array also leaves newpost_id null and is reported as no feeds
						// received.
						if (ja.length() > 0) {

							JSONObject jo = ja.getJSONObject(0);
							System.out.println("" + jo);
							if (jo.has("postid")) {
								newpost_id = jo.getString("postid");
								System.out.println("new post id.........."+newpost_id);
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
		 * Cancels this task with interruption and closes the dialog that reported the cancel.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Builds a progress dialog that does not dim the screen behind it and cannot be cancelled,
		 * showing the shared progress layout.
		 */
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* Asynctask Webservice Call to load facebook feeds initially */
	private class getfbfeed extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		/**
		 * This task shows progress through the fragment's spinner, progressbar_facebookfeed.
		 */
		private ProgressDialog processdialog;

		/**
		 * The list is hidden while the first page loads and is shown again by getfbfeedfromdb.
		 */
		@Override
		protected void onPreExecute() {

			try {
				list_view.setVisibility(View.GONE);
				progressbar_facebookfeed.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only logs. onPause also calls it directly after cancelling.
		 */
		@Override
		protected void onCancelled() {
			System.out.println("::::::::::CANCELLED:::::::::::::");
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The request, the parse and the database writes all run on the background thread.
				// The UI thread later only reads the stored rows.
				getWebserviceResponce();
				savefbfeedtodb();
			} catch (Exception e) {
				// A failed request leaves responce null, and saving it throws. This runs on the
				// background thread, so the view is changed on the UI thread.
				progressbar_facebookfeed.post(new Runnable() {
					@Override
					public void run() {
						progressbar_facebookfeed.setVisibility(View.GONE);
					}
				});
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				progressbar_facebookfeed.setVisibility(View.GONE);
				// Only an explicit "failed" status shows the no-feed dialog. Other outcomes,
				// including a thrown parse, go to getfbfeedfromdb, which shows whatever rows are
				// stored.
				if (feedloadstatus == 0) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						// Html.fromHtml renders the superscript mark in the dialog title.
						builder.setTitle(Html
								.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getActivity().getResources()
								.getString(R.string.No_Feed));
						builder.setCancelable(true);
						builder.setPositiveButton(
								getActivity().getResources().getString(R.string.ok).toUpperCase(),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						// The title view has no public id in android.R, so its id is looked up by
						// name in the "android" package. The null check covers a lookup that finds
						// no view.
						final int alertTitle = getActivity()
								.getResources()
								.getIdentifier("alertTitle", "id", "android");
						// Centers the message text of the dialog that was just shown.
						TextView textview1 = (TextView) dialog
								.findViewById(android.R.id.message);
						textview1.setGravity(Gravity.CENTER);
						TextView textView = (TextView) dialog
								.findViewById(alertTitle);
						if (textView != null) {
							textView.setPadding(0, 4, 0, 0);
							textView.setGravity(Gravity.CENTER);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				} else {
					try {
						getfbfeedfromdb();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Sends the same first-page request as the refresh task and fills the shared responce
		 * field that savefbfeedtodb reads next.
		 */
		public void getWebserviceResponce() {
			try {
				String url = getString(R.string.get_fb_feed_url);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", PreferenceManager.getUserId(getActivity()));
				map.put("networkid", "1");
				Log.d("URL values :", url);
				responce = Jsonfunctions.postToURL(url, map);
				System.out.println("json" + responce);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Cancels the task, closes the dialog and hides the loading spinner.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
				progressbar_facebookfeed.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Shows the fragment's loading spinner.
		 */
		public void showProgress() {
			try {
				progressbar_facebookfeed.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* Asynctask Webservice call when likebutton clicked */
	private class like extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole like
		 * request.
		 */
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		/**
		 * Whether the post id is in the database is decided in the background, before the request,
		 * and that decides where the result is written.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				if (dbmethods.ispostidavailable(like_post_id)) {
					// paginationstatus 0 means the post is stored in the database, so the like is
					// written there. 1 means it only lives in the in-memory list added by load
					// more. calladapter1 rereads the stored rows only in the 0 case.
					paginationstatus = 0;
				} else {
					paginationstatus = 1;
				}
				likeprocessing();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private void likeprocessing() {
			try {
				String url;
				// The action sent matches the row's current label: "Like" sends Like, and anything
				// else sends Unlike. The post id goes in obj, with page 0 and the user id.
				if (like_status.equals("Like")) {
					url = getString(R.string.like_url) + "&action=" + "Like"
							+ "&obj=" + like_post_id + "&page=" + 0
							+ "&userid="
							+ PreferenceManager.getUserId(getActivity());
				} else {
					url = getString(R.string.like_url) + "&action=" + "Unlike"
							+ "&obj=" + like_post_id + "&page=" + 0
							+ "&userid="
							+ PreferenceManager.getUserId(getActivity());
				}
				System.out.println(".//./././././" + url);
				// The response must be a JSON object. On success it also carries "count", the
				// post's new like total.
				String responce1 = jfunc.getJSONfromURL(url);
				System.out.println("1111111111111" + responce1);
				JSONObject jsonobj1 = new JSONObject(responce1);
				statuss = jsonobj1.getString("status");
				// Any status other than "true" leaves the row unchanged, though calladapter1 still
				// rebuilds the list afterwards.
				if (statuss.equals("true")) {
					if (like_status.equals("Like")) {
						try {
							// After a successful Like, the stored row's label becomes "Unlike", so
							// the next tap unlikes it. Its count comes from the response.
							if (paginationstatus == 0) {
								dbmethods.updatelikestatus(
										PreferenceManager
												.getUserId(getActivity()),
										like_post_id, "Unlike");

								dbmethods.updatelikecount(
										PreferenceManager
												.getUserId(getActivity()),
										like_post_id,
										jsonobj1.getString("count"));
							} else if (paginationstatus == 1) {
								// Every in-memory row with the liked post id is replaced by a copy
								// that takes its count and label from the response. Every other
								// field is copied through the getters.
								for (int z = 0; z < feedItems.size(); z++) {
									if (like_post_id.equals(feedItems.get(z)
											.getPostid())) {
										feedItems
												.set(z,
														new FeedItem(
																feedItems.get(z)
																		.getId(),
																feedItems
																		.get(z)
																		.getProfilepic(),
																feedItems
																		.get(z)
																		.getProfilename(),
																feedItems
																		.get(z)
																		.getMessage(),

																feedItems
																		.get(z)
																		.getPostpic(),
																feedItems
																		.get(z)
																		.getPostname(),
																feedItems
																		.get(z)
																		.getPostdescrip(),
																feedItems
																		.get(z)
																		.getPostcaption(),
																feedItems
																		.get(z)
																		.getPoststory(),
																feedItems
																		.get(z)
																		.getPostlink(),
																feedItems
																		.get(z)
																		.getPosttype(),
																feedItems
																		.get(z)
																		.getCreatedate(),
																feedItems
																		.get(z)
																		.getUpdatedate(),
																jsonobj1.getString("count"),
																feedItems
																		.get(z)
																		.getCommentcount(),
																feedItems
																		.get(z)
																		.getPostid(),
																"Unlike",
																feedItems
																		.get(z)
																		.getApplicationid(),
																feedItems
																		.get(z)
																		.getStstype(),
																feedItems
																		.get(z)
																		.getStorytags(),
																feedItems
																		.get(z)
																		.getProfilelink(),
																feedItems
																		.get(z)
																		.getPostsource(),
																feedItems
																		.get(z)
																		.getCanLike(),
																feedItems
																		.get(z)
																		.getCanComment(),
																feedItems
																		.get(z)
																		.getListcomments(),
																feedItems
																		.get(z)
																		.getCommentspaginationafter(),
																feedItems
																		.get(z)
																		.getNextpage(),
																feedItems
																		.get(z)
																		.getShareCount()));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							// After a successful Unlike, the stored row's label goes back to
							// "Like", and the count is taken from the response.
							if (paginationstatus == 0) {
								dbmethods.updatelikestatus(
										PreferenceManager
												.getUserId(getActivity()),
										like_post_id, "Like");

								dbmethods.updatelikecount(
										PreferenceManager
												.getUserId(getActivity()),
										like_post_id,
										jsonobj1.getString("count"));
							} else if (paginationstatus == 1) {

								// The in-memory row is replaced in the same way as for a like,
								// with the label set to "Like".
								for (int z = 0; z < feedItems.size(); z++) {
									if (like_post_id.equals(feedItems.get(z)
											.getPostid())) {
										feedItems
												.set(z,
														new FeedItem(
																feedItems.get(z)
																		.getId(),
																feedItems
																		.get(z)
																		.getProfilepic(),
																feedItems
																		.get(z)
																		.getProfilename(),
																feedItems
																		.get(z)
																		.getMessage(),
																feedItems
																		.get(z)
																		.getPostpic(),
																feedItems
																		.get(z)
																		.getPostname(),
																feedItems
																		.get(z)
																		.getPostdescrip(),
																feedItems
																		.get(z)
																		.getPostcaption(),
																feedItems
																		.get(z)
																		.getPoststory(),
																feedItems
																		.get(z)
																		.getPostlink(),
																feedItems
																		.get(z)
																		.getPosttype(),
																feedItems
																		.get(z)
																		.getCreatedate(),
																feedItems
																		.get(z)
																		.getUpdatedate(),
																jsonobj1.getString("count"),
																feedItems
																		.get(z)
																		.getCommentcount(),
																feedItems
																		.get(z)
																		.getPostid(),
																"Like",
																feedItems
																		.get(z)
																		.getApplicationid(),
																feedItems
																		.get(z)
																		.getStstype(),
																feedItems
																		.get(z)
																		.getStorytags(),
																feedItems
																		.get(z)
																		.getProfilelink(),
																feedItems
																		.get(z)
																		.getPostsource(),
																feedItems
																		.get(z)
																		.getCanLike(),
																feedItems
																		.get(z)
																		.getCanComment(),
																feedItems
																		.get(z)
																		.getListcomments(),
																feedItems
																		.get(z)
																		.getCommentspaginationafter(),
																feedItems
																		.get(z)
																		.getNextpage(),
																feedItems
																		.get(z)
																		.getShareCount()));
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Rebuilds the list on the UI thread from wherever likeprocessing wrote the result.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				calladapter1();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The dialog is dismissed outside the try, so it closes even when the rebuild throws.
			processDialog.dismiss();
		}

		/**
		 * Cancels the request and closes both the reporting dialog and the progress dialog.
		 */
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

		/**
		 * Builds a progress dialog that does not dim the screen behind it and cannot be cancelled.
		 * Its layout is set after show(), because the dialog installs its own content when show()
		 * first creates it.
		 */
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stretches the list's bottom margin while the user drags past the end of the list. It acts on
	 * each historical sample of a move event.
	 */
	private void applyBottomMargin(MotionEvent ev) {

		// Each historical sample batched into this move event is applied in turn.
		int historySize = ev.getHistorySize();
		for (int p = 0; p < historySize; p++) {
			System.out.println(list_view.getLastVisiblePosition()
					+ "::::::::::::::::" + feedItems.size());
			// Acts only when the last visible position is one past feedItems.size(), for example
			// 31 with 30 posts.
			if (list_view.getLastVisiblePosition() == feedItems.size() + 1) {
				// The historical Y is truncated to an int before the drag distance is computed.
				int historicalY = (int) ev.getHistoricalY(p);

				// Calculate the bottom margin to apply, damped by a factor of 1.7
				int bottomMargin = (int) (((historicalY - mLastMotionY) - mRefreshViewHeight) / 1.7);
				// For example, a sample at Y 400 with a baseline of 0 and a height of 60 gives
				// (400 - 0 - 60) / 1.7 = 200. A sample at Y 30 gives -17.6, which truncates to
				// -17.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// New layout params replace the old ones on every sample, so only the last
				// sample's margin remains.
				params.setMargins(0, 0, 0, bottomMargin);
				list_view.setLayoutParams(params);

			}
		}
	}
}
