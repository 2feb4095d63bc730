/*
 * Shows a Twitter timeline that is cached in a local database and extended from a server, and
 * sends favorite and retweet actions for its rows. onCreateView shows the cached rows, or runs
 * loadtwitterfeeds to fetch a page, store it through savetodatabase and reread it. Pull-to-refresh
 * compares the newest cached Twitterid with the first one in a fresh reply and replaces the cache
 * when they differ. Load-more asks for tweets up to paginationid and appends them to feedItems in
 * memory only, so the list is the cached rows followed by unsaved ones. The favorite and retweet
 * tasks record in paginationstatus which of the two kinds a tweet is, update the database or patch
 * feedItems to match, and then rebuild the list; network calls run in doInBackground.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.TwitterTweetActivity;
import com.elladex.slidingsocial.adapters.TwitterFeedAdapter;
import com.elladex.slidingsocial.been.Twitter_feed_been;
import com.elladex.slidingsocial.been.Twitter_media_been;
import com.elladex.slidingsocial.been.Twitter_url_bean;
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
 * Changes to feedItems are shown by building a new TwitterFeedAdapter and setting it on list_view,
 * not only by notifying the adapter already in place.
 */
@SuppressLint("NewApi")
public class TwitterFeedsFragment extends Fragment implements TwitterFeedAdapter.TwitterFeedListener {
	/**
	 * Rows given to the adapter: the cached database rows first, in database order, then any
	 * tweets appended by load-more, which the shown code never writes to the database.
	 */
	private List<Twitter_feed_been> feedItems;
	private PullAndLoadListView list_view;
	/**
	 * Twitterid of the last tweet in the most recently loaded page; load-more sends it as the
	 * until parameter. It is set from the cache in onCreateView and advanced by both parsers.
	 */
	private String paginationid;
	private TwitterFeedAdapter feedadapter;
	private ProgressBar action_progress, progressbar_twitterfeedfragment;
	/**
	 * Flags of the tapped tweet, captured when its row is tapped and read later by the retweet and
	 * favorited tasks to choose the request and how to flip the local flag.
	 */
	private String retweet_status, fav_status;
	private String favorited, retweeted;
	/**
	 * paginationstatus is 0 when the acted-on tweet is in the database and 1 when it exists only
	 * in feedItems; the favorite and retweet tasks set it in doInBackground and later steps branch
	 * on it. list_pos is the tapped row, restored as the selection after the list is rebuilt.
	 */
	private int paginationstatus, list_pos;
	/**
	 * Used for getJSONfromURL calls; postToURL is called statically instead.
	 */
	private Jsonfunctions jfunc;
	/**
	 * Snapshot of the database taken by PullToRefreshDataTask before it compares the newest ids.
	 */
	private List<Twitter_feed_been> feedchecklist;
	private LoadMoreDataTask load;
	private PullToRefreshDataTask pull;
	/**
	 * Set to 0 when a reply is a JSON object whose status is failed and to 1 when a reply is an
	 * array; other reply shapes leave it unchanged.
	 */
	private int feedloadstatus = 1;
	TextView feed_updated_notification;

	// variables to store json server data
	private String Id, Twitterid, Text, source, createdat, userid, username,
			screen_name, profilelink, profileimage, retweetcount,
			favoritecount, tweetedtype, url_status, media_status, url, url_media,
			expanded_url, display_url, media_url, media_expanded_url,
			media_display_url, type;
	/**
	 * Access to the cached feed, media and url tables; created again on each onCreateView.
	 */
	private DBmethods dbmethods;

	/**
	 * Inflates the feed layout, sets up the activity's custom action bar, fills the list from the
	 * cache or starts the first download, and wires pull-to-refresh, load-more and the update
	 * banner.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.twitter_feed, container,
				false);
		jfunc = new Jsonfunctions();
		dbmethods = new DBmethods(getActivity());
		list_view = (PullAndLoadListView) rootView.findViewById(R.id.list);
		progressbar_twitterfeedfragment = (ProgressBar) rootView
				.findViewById(R.id.progressbar_twitterfeedfragment);
		feed_updated_notification = (TextView) rootView
				.findViewById(R.id.textview_feed_updated_sucess_txt);

		// ACTION BAR.......

		Typeface typeFace2 = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/OpenSans-CondLight.ttf");
		// Assumes the host activity's action bar has a custom view holding the back, progress,
		// logout, logo and title views found below; only the title text is left visible.
		View v = getActivity().getActionBar().getCustomView();
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		action_progress = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		ImageView action_logout = (ImageView) v
				.findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		action_back.setVisibility(View.INVISIBLE);
		action_progress.setVisibility(View.GONE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Master Wall");
		action_text.setTypeface(typeFace2);

		action_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("click", "bback");
				try {
					// Replaces the fragment in frame_container with the dashboard and pushes the
					// change onto the back stack, so Back returns here.
					getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, new DashboardFragment())
							.addToBackStack("qwe").commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// GET FEED DETAILS
		try {
			// An empty result triggers the download below instead of showing an empty list.
			feedItems = dbmethods.get_twitter_feed();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		if (feedItems.size() > 0) {
			try {
				list_view.setVisibility(View.VISIBLE);
				feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
						this);
				list_view.setAdapter(feedadapter);
				// The last cached row's Twitterid becomes the starting point for load-more.
				// Example: with 20 cached rows, paginationid is the Twitterid of row 19.
				paginationid = feedItems.get(feedItems.size() - 1)
						.getTwitterid();
				System.out.println("pagination ID.........."+paginationid);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// loadtwitterfeeds hides the list behind the progress bar until the page is stored
				// and reread.
				new loadtwitterfeeds().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// PULL TO REFRESH.........
		list_view
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh and load-more both check connectivity first and show the
						// no_internet alert instead of starting a task.
						if (InternetConnection
								.isConnected(getActivity())) {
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

		// LOAD MORE........
		list_view
				.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
					public void onLoadMore() {
						if (InternetConnection
								.isConnected(getActivity())) {
							try {
								// A fresh task is created each time, since an AsyncTask instance
								// can execute only once.
								load = new LoadMoreDataTask();
								load.execute();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Utils.showAlert(getActivity(),
									getString(R.string.no_internet));
						}
					}
				});

		feed_updated_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the banner that calladapter shows after a refresh hides it again.
				feed_updated_notification.setVisibility(View.GONE);

			}
		});

		return rootView;

	}

	// IF THERE ARE NO FEEDS IN DB.......
	public class loadtwitterfeeds extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		/**
		 * Hides the list behind the fragment's progress bar while the page downloads.
		 */
		@Override
		protected void onPreExecute() {
			list_view.setVisibility(View.GONE);
			progressbar_twitterfeedfragment.setVisibility(View.VISIBLE);

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			progressbar_twitterfeedfragment.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Posts userid and networkid to the feed url without the until parameter that
			// load-more adds; savetodatabase then replaces the cache from this background thread.
			try {
				String url = getString(R.string.get_fb_feed_url);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid",
						PreferenceManager.getUserId(getActivity()));
				map.put("networkid", "2");
				Log.d("URL values :", url);
				String responce = Jsonfunctions.postToURL(url, map);
				System.out.println("json" + responce);
				savetodatabase(responce);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Shows the list again and rebuilds the adapter from the database, whether or not the
			// download stored anything.
			progressbar_twitterfeedfragment.setVisibility(View.GONE);
			list_view.setVisibility(View.VISIBLE);
			try {
				calladapterfeeds();

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Rereads every cached row into feedItems and sets a new adapter over them, which drops any
	 * load-more rows held only in memory.
	 */
	private void calladapterfeeds() {

		try {

			feedItems = dbmethods.get_twitter_feed();
			feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
					TwitterFeedsFragment.this);
			list_view.setAdapter(feedadapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private void savetodatabase(String responce) {
		try {

			// An empty reply skips parsing and leaves the cache as it is.
			if (!responce.equals("")) {
				System.out.println("parsing feeds");
				// nextValue reads only the first JSON value, which tells an error object apart
				// from a tweet array before the reply is parsed in full.
				Object json = new JSONTokener(responce).nextValue();
				if (json instanceof JSONObject) {
					System.out
							.println("//////////////object//////////////");
					JSONObject jo = new JSONObject(responce);
					String status = jo.getString("status");
					// Only a status of failed is recorded; an object with any other status is
					// ignored and the cache is kept.
					if (status.equals("failed")) {
						feedloadstatus = 0;
					}
				} else if (json instanceof JSONArray) {
					System.out.println("///////////array//////////");
					feedloadstatus = 1;
					// The three tables are cleared before any insert, so after a full parse the
					// cache holds only this reply's tweets; an empty array leaves it empty.
					dbmethods.delete_twitter_feeds();
					dbmethods.delete_twitter_media();
					dbmethods.delete_twitter_urls();
					JSONArray ja1 = new JSONArray(responce);
					for (int i = 0; i < ja1.length(); i++) {
						JSONObject jso1 = ja1.getJSONObject(i);

						if (jso1.has("Id")) {
							Id = jso1.getString("Id");
						}
						if (jso1.has("Twitterid")) {
							Twitterid = jso1.getString("Twitterid");
							// Overwritten for every tweet, so after the loop paginationid is the
							// Twitterid of the array's last element.
							paginationid = Twitterid;
						}
						if (jso1.has("Text")) {
							Text = jso1.getString("Text");
						}
						if (jso1.has("source")) {
							source = jso1.getString("source");
						}
						if (jso1.has("createdat")) {
							createdat = jso1.getString("createdat");
						}
						if (jso1.has("userid")) {
							userid = jso1.getString("userid");
						}
						if (jso1.has("username")) {
							username = jso1.getString("username");
						}
						if (jso1.has("screen_name")) {
							screen_name = jso1.getString("screen_name");
						}
						if (jso1.has("profilelink")) {
							profilelink = jso1.getString("profilelink");
						}
						if (jso1.has("profileimage")) {
							profileimage = jso1.getString("profileimage");

						}
						if (jso1.has("retweetcount")) {
							retweetcount = jso1.getString("retweetcount");
						}
						if (jso1.has("favoritecount")) {
							favoritecount = jso1.getString("favoritecount");
						}
						if (jso1.has("url")) {
							// Each url entry becomes its own row keyed by the tweet's Id and
							// Twitterid, while the feed row keeps only the last entry's url,
							// expanded_url and display_url. Example: two entries store two url
							// rows and the feed row holds the second.
							JSONArray ja2 = jso1.getJSONArray("url");
							if (ja2.length() > 0) {
								url_status = "1";
								for (int j = 0; j < ja2.length(); j++) {
									JSONObject jso2 = ja2.getJSONObject(j);
									url = jso2.getString("url");
									expanded_url = jso2
											.getString("expanded_url");
									display_url = jso2
											.getString("display_url");
									dbmethods
											.add_twitter_urls(new Twitter_url_bean(
													Id, Twitterid, url,
													expanded_url, display_url));

								}
							} else {
								// An empty array sets url_status to 0 but leaves url, expanded_url
								// and display_url at the previous tweet's values; a tweet with no
								// url key keeps the previous url_status as well.
								url_status = "0";
							}
						}
						if (jso1.has("tweetedtype")) {
							tweetedtype = jso1.getString("tweetedtype");
						}
						if (jso1.has("retweeted")) {
							retweeted = jso1.getString("retweeted");

						}
						if (jso1.has("favorited")) {
							favorited = jso1.getString("favorited");

						}
						if (jso1.has("media")) {
							// Media works like urls: one row per entry in the media table, with
							// the last entry's five values copied into the feed row, and
							// media_status 0 for an empty array.
							JSONArray ja3 = jso1.getJSONArray("media");
							if (ja3.length() > 0) {
								media_status = "1";
								for (int j = 0; j < ja3.length(); j++) {
									JSONObject jso3 = ja3.getJSONObject(j);
									media_url = jso3
											.getString("media_url");
									url_media = jso3.getString("url");
									media_expanded_url = jso3
											.getString("expanded_url");
									media_display_url = jso3
											.getString("display_url");
									type = jso3.getString("type");
									dbmethods
											.add_twitter_media(new Twitter_media_been(
													Id, Twitterid, media_url,
													url_media,
													media_expanded_url,
													media_display_url, type));

								}
							} else {
								media_status = "0";
							}
						}
						// INSERT INTO FEEDS TABLE.................
						dbmethods.add_twitter_feed(new Twitter_feed_been(Id,
								Twitterid, Text, source, createdat, userid,
								username, screen_name, profilelink,
								profileimage, retweetcount, favoritecount,
								url_status, url, expanded_url, display_url,
								tweetedtype, retweeted, favorited, media_status,
								media_url, url_media, media_expanded_url,
								media_display_url, type));

					}

				}
			}
		} catch (Exception e) {
			// A parse or database error stops the loop, leaving the tweets inserted before it in
			// the cache.
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the page after paginationid and appends it to feedItems without touching the
	 * database; the background steps fill more_feeds and onPostExecute merges it on the main
	 * thread.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void>
			implements DialogInterface.OnCancelListener {
		/**
		 * Raw server reply, stored by loadmorefeeds and read by parseloadedfeeds.
		 */
		private String more_responce;
		/**
		 * Row count before the new rows arrive, used to scroll back to the last old row.
		 */
		private int listpos;
		// Tweets parsed on the background thread; they join feedItems on the main thread.
		private List<Twitter_feed_been> more_feeds = new ArrayList<Twitter_feed_been>();

		@Override
		protected void onPreExecute() {
			// Taken before anything is appended, so it marks the boundary between old and new
			// rows.
			listpos = list_view.getCount();
			action_progress.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				// loadmorefeeds must run first: parseloadedfeeds reads the more_responce it
				// stores.
				loadmorefeeds();
				parseloadedfeeds();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The append happens only after parsing, on the main thread, so the adapter never
				// sees a half-filled list.
				feedItems.addAll(more_feeds);
				callloadmoreadapter();
				// Selects the last row that was already shown. Example: 20 rows before loading
				// gives listpos 20 and selection 19.
				list_view.setSelection(listpos - 1);
				// Tells the list view this load-more is finished so it can start another.
				list_view.onLoadMoreComplete();
				action_progress.setVisibility(View.VISIBLE);
				action_progress.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void loadmorefeeds() {

			try {
				String url = getString(R.string.get_fb_feed_url);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid",
						PreferenceManager.getUserId(getActivity()));
				map.put("networkid", "2");
				// until is the only parameter that differs from the first-page request; it carries
				// paginationid.
				map.put("until", paginationid);
				Log.d("URL values :", url);
				more_responce = Jsonfunctions.postToURL(url, map);
				System.out.println("json" + more_responce);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@SuppressLint("NewApi")
		private void parseloadedfeeds() {
			try {
				// An empty or failed reply adds nothing, so onPostExecute appends zero rows and
				// only rebuilds the list.
				if (!more_responce.equals("")) {
					System.out.println("parsing feeds");
					Object json = new JSONTokener(more_responce).nextValue();
					if (json instanceof JSONObject) {
						System.out
								.println("//////////////object//////////////");
						JSONObject jo = new JSONObject(more_responce);
						String status = jo.getString("status");
						if (status.equals("failed")) {
							feedloadstatus = 0;
						}
					} else if (json instanceof JSONArray) {
						System.out.println("///////////array//////////");
						feedloadstatus = 1;
						JSONArray ja1 = new JSONArray(more_responce);
						for (int i = 0; i < ja1.length(); i++) {
							JSONObject jso1 = ja1.getJSONObject(i);
							if (jso1.has("Id")) {
								Id = jso1.getString("Id");
							}
							if (jso1.has("Twitterid")) {
								Twitterid = jso1.getString("Twitterid");
								paginationid = Twitterid;
							}
							if (jso1.has("Text")) {
								Text = jso1.getString("Text");
							}
							if (jso1.has("source")) {
								source = jso1.getString("source");
							}
							if (jso1.has("createdat")) {
								createdat = jso1.getString("createdat");
							}
							if (jso1.has("userid")) {
								userid = jso1.getString("userid");
							}
							if (jso1.has("username")) {
								username = jso1.getString("username");
							}
							if (jso1.has("screen_name")) {
								screen_name = jso1.getString("screen_name");
							}
							if (jso1.has("profilelink")) {
								profilelink = jso1.getString("profilelink");
							}
							if (jso1.has("profileimage")) {
								profileimage = jso1.getString("profileimage");

							}
							if (jso1.has("retweetcount")) {
								retweetcount = jso1.getString("retweetcount");
							}
							if (jso1.has("favoritecount")) {
								favoritecount = jso1
										.getString("favoritecount");
							}
							if (jso1.has("url")) {
								JSONArray ja2 = jso1.getJSONArray("url");
								if (ja2.length() > 0) {
									url_status = "1";
									// Only the last url entry survives in the scratch fields that
									// feed the bean.
									for (int j = 0; j < ja2.length(); j++) {
										JSONObject jso2 = ja2
												.getJSONObject(j);
										url = jso2.getString("url");
										expanded_url = jso2
												.getString("expanded_url");
										display_url = jso2
												.getString("display_url");
									}
								} else {
									url_status = "0";
								}
							}
							if (jso1.has("tweetedtype")) {
								tweetedtype = jso1.getString("tweetedtype");
							}
							if (jso1.has("retweeted")) {
								retweeted = jso1.getString("retweeted");

							}
							if (jso1.has("favorited")) {
								favorited = jso1.getString("favorited");

							}
							if (jso1.has("media")) {
								JSONArray ja3 = jso1.getJSONArray("media");
								if (ja3.length() > 0) {
									media_status = "1";
									for (int j = 0; j < ja3.length(); j++) {
										JSONObject jso3 = ja3
												.getJSONObject(j);
										media_url = jso3
												.getString("media_url");
										url_media = jso3.getString("url");
										media_expanded_url = jso3
												.getString("expanded_url");
										media_display_url = jso3
												.getString("display_url");
										type = jso3.getString("type");
									}
								} else {
									media_status = "0";
								}
							}
							// Every array element adds one bean, including elements with missing
							// keys, which reuse the previous tweet's values.
							more_feeds.add(new Twitter_feed_been(Id,
									Twitterid, Text, source, createdat, userid,
									username, screen_name, profilelink,
									profileimage, retweetcount, favoritecount,
									url_status, url, expanded_url, display_url,
									tweetedtype, retweeted, favorited,
									media_status, media_url, url_media,
									media_expanded_url, media_display_url, type));

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

	/**
	 * Rebuilds the adapter over the enlarged feedItems; setting a new adapter resets the scroll
	 * position, which is why the caller sets the selection afterward.
	 */
	private void callloadmoreadapter() {
		try {
			feedadapter.notifyDataSetChanged();
			feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
					TwitterFeedsFragment.this);
			list_view.setAdapter(feedadapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hands the tapped tweet to TwitterTweetActivity: the whole bean through the application
	 * singleton and its Twitterid as an extra.
	 */
	@Override
	public void ontwitter_replay_selected(Twitter_feed_been feed_item, int pos) {
		try {
			Slidingsocialapplication.getInstance().setTwitter_reply_feed_details(feed_item);
			Intent in = new Intent(getActivity(), TwitterTweetActivity.class);
			String twtr_id = feed_item.getTwitterid();
			in.putExtra("twitterID", twtr_id);
			// paginationstatus holds whatever the last favorite or retweet task set, or 0 if none
			// has run; it is not computed for this tweet.
			in.putExtra("paginationstatus", paginationstatus);
			System.out.println("....."+twtr_id);
			startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records the row and its current retweeted flag, then runs the retweet task with the tweet's
	 * Twitterid and screen name as params 0 and 1.
	 */
	@Override
	public void ontwitter_retweet_selected(Twitter_feed_been feed_item, int pos) {
		try {
			list_pos = pos;
			retweet_status = feed_item.getRetweeted();
			new retweet().execute(feed_item.getTwitterid(),
					feed_item.getScreen_name());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records the row and its current favorited flag, then runs the favorited task with the
	 * tweet's Twitterid and screen name as params 0 and 1.
	 */
	@Override
	public void onfavourite_selected(Twitter_feed_been feed_item, int pos) {
		try {
			list_pos = pos;
			fav_status = feed_item.getFavorited();
			System.out.println("Favorited.............."+fav_status);
			new favorited().execute(feed_item.getTwitterid(),
					feed_item.getScreen_name());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends favorite or unfavorite for one tweet, then updates the cached row or the in-memory
	 * bean and rebuilds the list, with a progress dialog up from onPreExecute until onPostExecute.
	 */
	private class favorited extends AsyncTask<String, String, Void> implements
			DialogInterface.OnCancelListener {
		/**
		 * fav holds the chosen action word; fav_response holds the raw reply parsed in
		 * onPostExecute.
		 */
		String url, fav_response,fav;
		private ProgressDialog processDialog;
		/**
		 * Twitterid of the acted-on tweet, kept for the update on the main thread.
		 */
		String twit_id;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String twitterid = params[0];
				String screenname = params[1];
				twit_id = twitterid;
				System.out.println("Selected twitter Id..........."
						+ twitterid);
				// A tweet found in the database is updated there (0); otherwise it came from
				// load-more and is patched in feedItems (1).
				if (dbmethods.istwitterpostavailable(twitterid)) {
					paginationstatus = 0;
				} else {
					paginationstatus = 1;
				}
				fav_call(twitterid, screenname);

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		private void fav_call(String twitterid, String screenn_name) {

			// Only the exact string false sends favorite; any other value of fav_status, including
			// true, sends unfavorite.
			if(fav_status.equals("false")){
				fav = "favorite";
			}else{
				fav = "unfavorite";
			}
			// The action, tweet id, user id and screen name are appended with & to the
			// twitter_action string.
			url = getString(R.string.twitter_action) + "&action="+fav+"&tweetid="+ twitterid + "&userid="+ PreferenceManager.getUserId(getActivity())
					+ "&screenname="+ screenn_name;

			try {
				fav_response = jfunc.getJSONfromURL(url);
				System.out.println("fav_response.........."+fav_response);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss, apply the reply, then rebuild the list; callretweetadapter runs even when
			// the reply failed or did not parse.
			processDialog.dismiss();
			parseresponse();
			callretweetadapter();

		}

		private void parseresponse() {

			try {
				// A reply that is not a JSON object throws here and is printed; nothing is alerted
				// or updated.
				JSONObject jo1 = new JSONObject(fav_response);
				// A reply without status is ignored; success and any other status both show the
				// server's message.
				if (jo1.has("status")) {
					if (jo1.getString("status").equals("success")) {
						try {
							displayalert(jo1.getString("message"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						// For a cached tweet the stored flag is set to the opposite of fav_status
						// and the server count is stored when present; a fav_status other than
						// true or false changes nothing.
						if(paginationstatus == 0){
							if(fav_status.equals("true")){
								dbmethods.updatefavoritedstatus(twit_id, "false");
								if (jo1.has("count")) {
									System.out.println("count"+jo1.getString("count"));
									dbmethods.updatefavoritedcount(twit_id,jo1.getString("count"));
								}
							}else if(fav_status.equals("false")){
								dbmethods.updatefavoritedstatus(twit_id, "true");
								if (jo1.has("count")) {
									System.out.println("count"+jo1.getString("count"));
									dbmethods.updatefavoritedcount(twit_id,jo1.getString("count"));
								}
							}
						}else if(paginationstatus == 1){
							System.out.println("pagnation feed");
							// In this branch count is read without a has check, so a reply without
							// count throws and leaves the bean unchanged.
							if(fav_status.equals("true")){
								for (int j = 0; j < feedItems.size(); j++) {
									if(twit_id.equals(feedItems.get(j).getTwitterid())){
										// Beans are replaced, not edited: every field is copied
										// from the old bean except favoritecount, taken from the
										// reply, and favorited, set to false.
										feedItems.set(j,new Twitter_feed_been(feedItems.get(j).getTweet_id(),feedItems.get(j).getTwitterid(),feedItems.get(j).getText(),
												feedItems.get(j).getSource(),feedItems.get(j).getCreatedat(),feedItems.get(j).getUserid(),
												feedItems.get(j).getUsername(),feedItems.get(j).getScreen_name(),feedItems.get(j).
												getProfilelink(),feedItems.get(j).getProfileimage(),feedItems.get(j).getRetweetcount(),
												jo1.getString("count"),feedItems.get(j).getUrl(),feedItems.get(j).getUrlarray_url(),
												feedItems.get(j).getUrlarray_expanded_url(),feedItems.get(j).getUrlarray_display_url(),
												feedItems.get(j).getTweetedtype(),feedItems.get(j).getRetweeted(),"false",
												feedItems.get(j).getMedia(),feedItems.get(j).
												getMediaarray_media_url(),feedItems.get(j).getMediaarray_url(),feedItems.get(j).getMediaarray_expanded_url(),
												feedItems.get(j).getMediaarray_display_url(),feedItems.get(j).getMediaarray_type()));
									}
								}
							}else if(fav_status.equals("false")){
								// This branch calls updatefavoritedstatus with the Twitterid, then
								// replaces the bean with favorited true and the reply's count only
								// when count is present.
								dbmethods.updatefavoritedstatus(twit_id, "true");
								if (jo1.has("count")) {
									for (int j = 0; j < feedItems.size(); j++) {
										if(twit_id.equals(feedItems.get(j).getTwitterid())){
											feedItems.set(j,new Twitter_feed_been(feedItems.get(j).getTweet_id(),feedItems.get(j).getTwitterid(),feedItems.get(j).getText(),
													feedItems.get(j).getSource(),feedItems.get(j).getCreatedat(),feedItems.get(j).getUserid(),
													feedItems.get(j).getUsername(),feedItems.get(j).getScreen_name(),feedItems.get(j).
													getProfilelink(),feedItems.get(j).getProfileimage(),feedItems.get(j).getRetweetcount(),
													jo1.getString("count"),feedItems.get(j).getUrl(),feedItems.get(j).getUrlarray_url(),
													feedItems.get(j).getUrlarray_expanded_url(),feedItems.get(j).getUrlarray_display_url(),
													feedItems.get(j).getTweetedtype(),feedItems.get(j).getRetweeted(),"true",
													feedItems.get(j).getMedia(),feedItems.get(j).
													getMediaarray_media_url(),feedItems.get(j).getMediaarray_url(),feedItems.get(j).getMediaarray_expanded_url(),
													feedItems.get(j).getMediaarray_display_url(),feedItems.get(j).getMediaarray_type()));
										}
									}
								}
							}

						}

					} else {
						// FAVORITE FAILED
						try {
							displayalert(jo1.getString("message"));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancels the task with interruption and closes the dialog that reported the cancel.
			cancel(true);
			dialog.dismiss();

		}

		/**
		 * Shows a non-cancelable dialog without the dimmed background. The custom layout is set
		 * after show because the dialog installs its own content when first shown, which would
		 * replace an earlier setContentView.
		 */
		public void showProgress() {
			processDialog = new ProgressDialog(getActivity());
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		}
	}

	@Override
	public void onResume() {
		if (PreferenceManager.istweetposted(getActivity())) {
			try {
				PreferenceManager.settweetposted(false, getActivity());
				dbmethods.delete_twitter_feeds();
				dbmethods.delete_twitter_media();
				dbmethods.delete_twitter_urls();
				new loadtwitterfeeds().execute();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onResume();
	}


	/**
	 * Shows a cancelable alert with the app title and one OK button that only closes it, then
	 * centers the message and the title.
	 */
	public void displayalert(String alerttext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
		builder.setMessage(alerttext).setCancelable(true);
		builder.setPositiveButton(getString(R.string.ok), null);
		AlertDialog alert = builder.create();
		alert.show();

		// Looked up after show, because the alert's views are created when it is first shown.
		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		// The title view is found through the platform's internal alertTitle id, which may not
		// resolve, hence the null check; the message uses the public android.R.id.message.
		TextView titleView = (TextView) alert.findViewById(getResources()
				.getIdentifier("alertTitle", "id", "android"));
		if (titleView != null) {
			titleView.setPadding(0, 4, 0, 0);
			titleView.setGravity(Gravity.CENTER);
		}

	}

	/**
	 * Sends a retweet for one tweet, then updates the cached row or the in-memory bean and
	 * rebuilds the list, in the same steps as favorited.
	 */
	private class retweet extends AsyncTask<String, String, Void> implements
			DialogInterface.OnCancelListener {
		String retweet_response;
		private ProgressDialog processDialog;
		String twit_id;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String twitterid = params[0];
				String screenname = params[1];
				twit_id = twitterid;
				System.out.println("Selected twitter Id..........."
						+ twitterid);
				// Same cached-or-in-memory test as favorited; it sets the shared paginationstatus
				// read by parseretweetresponse and callretweetadapter.
				if (dbmethods.istwitterpostavailable(twitterid)) {
					paginationstatus = 0;
				} else {
					paginationstatus = 1;
				}
				retweetcall(twitterid, screenname);

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		private void retweetcall(String twitterid, String screenn_name) {

			// The request always uses action=retweet; retweet_status only decides how the cached
			// flag is flipped afterward.
			String retweet_url = getString(R.string.twitter_action) + "&action=retweet&tweetid="
					+ twitterid + "&userid="
					+ PreferenceManager.getUserId(getActivity())
					+ "&screenname=" + screenn_name;

			try {
				retweet_response = jfunc.getJSONfromURL(retweet_url);
				System.out.println("Retweet_response.........."+retweet_response);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			processDialog.dismiss();
			parseretweetresponse();
			callretweetadapter();

		}

		private void parseretweetresponse() {

			try {
				// A reply that is not a JSON object throws and is printed; a reply without status
				// is ignored, and any status other than success only shows the message.
				JSONObject jo1 = new JSONObject(retweet_response);
				if (jo1.has("status")) {
					if (jo1.getString("status").equals("success")) {
						try {
							displayalert(jo1.getString("message"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						// For a cached tweet, the stored flag is flipped and the server's count is
						// stored if the reply includes one.
						if(paginationstatus == 0){
							if(retweet_status.equals("true")){
								dbmethods.updateretweetstatus(twit_id, "false");
								if (jo1.has("count")) {
									dbmethods.updateretweetcount(twit_id,jo1.getString("count"));
								}
							}else if(retweet_status.equals("false")){
								dbmethods.updateretweetstatus(twit_id, "true");
								if (jo1.has("count")) {
									dbmethods.updateretweetcount(twit_id,jo1.getString("count"));
								}
							}
						}else if(paginationstatus == 1){
							System.out.println("pagnation feed");

							// In-memory tweets are always set to retweeted true with the reply's
							// count as retweetcount, whatever retweet_status was; a reply without
							// count throws and leaves the bean unchanged.
							for (int j = 0; j < feedItems.size(); j++) {
								if(twit_id.equals(feedItems.get(j).getTwitterid())){
									feedItems.set(j,new Twitter_feed_been(feedItems.get(j).getTweet_id(),feedItems.get(j).getTwitterid(),feedItems.get(j).getText(),
											feedItems.get(j).getSource(),feedItems.get(j).getCreatedat(),feedItems.get(j).getUserid(),
											feedItems.get(j).getUsername(),feedItems.get(j).getScreen_name(),feedItems.get(j).
											getProfilelink(),feedItems.get(j).getProfileimage(),
											jo1.getString("count"),feedItems.get(j).getFavoritecount(),feedItems.get(j).getUrl(),feedItems.get(j).getUrlarray_url(),
											feedItems.get(j).getUrlarray_expanded_url(),feedItems.get(j).getUrlarray_display_url(),
											feedItems.get(j).getTweetedtype(),"true",feedItems.get(j).getFavorited(),
											feedItems.get(j).getMedia(),feedItems.get(j).
											getMediaarray_media_url(),feedItems.get(j).getMediaarray_url(),feedItems.get(j).getMediaarray_expanded_url(),
											feedItems.get(j).getMediaarray_display_url(),feedItems.get(j).getMediaarray_type()));
								}
							}

						}

					} else {
						// RETWEET FAILED
						try {
							displayalert(jo1.getString("message"));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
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
			processDialog = new ProgressDialog(getActivity());
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		}
	}

	/**
	 * Rebuilds the list after an action. A cached tweet is reread from the database, and the tweets
	 * load-more appended after the cached ones are kept. An in-memory tweet is already patched in
	 * feedItems. Both paths restore the selection to list_pos.
	 */
	private void callretweetadapter() {
		// Requires the first dbfeed.size() entries of feedItems to be the cached rows in database
		// order, so the tail taken by subList is exactly the load-more rows. Example: 20 cached
		// plus 10 loaded gives subList(20, 30), and the rebuilt list again has 30 rows with the
		// first 20 fresh from the database.
		if (paginationstatus == 0) {
			List<Twitter_feed_been> dbfeed = dbmethods.get_twitter_feed();
			dbfeed.addAll(feedItems.subList(dbfeed.size(), feedItems.size()));
			feedItems = dbfeed;
			feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(feedadapter);
			list_view.setSelection(list_pos);
			feedadapter.notifyDataSetChanged();
		} else {
			System.out.println("....");
			// The old adapter is notified before being replaced; the new adapter over the patched
			// feedItems is what the list then shows.
			feedadapter.notifyDataSetChanged();
			feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
					TwitterFeedsFragment.this);
			list_view.setAdapter(feedadapter);
			list_view.setSelection(list_pos);
		}

	}

	// LOAD/REFRESH HERE FEEDS

	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void>
			implements DialogInterface.OnCancelListener {

		/**
		 * newtwitter_id is the Twitterid of the reply's first tweet, or null if the reply gave
		 * none; first_db_twitter_id is the cache's first Twitterid; check_responce is the raw
		 * reply, reused when storing.
		 */
		String newtwitter_id;
		String check_responce;
		String first_db_twitter_id;
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			// Only the small action-bar spinner shows; the list stays visible during refresh.
			action_progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				// The reply is fetched before checkupdate, which reads check_responce.
				getwebresponse();
				checkupdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// With an empty cache nothing is compared, and a reply with tweets is stored and
				// shown. A reply without tweets (failed, empty or missing) changes nothing.
				if (feedchecklist.size() != 0) {
					// Only the first tweets are compared: the same id means nothing is stored and
					// a toast is shown. A null newtwitter_id never equals a cached id and falls
					// through to the next test.
					if (first_db_twitter_id.equals(newtwitter_id)) {
						System.out
								.println(":::::::::::::::::::::NO NEW FEEDS:::::::::::::::::::");
						try {
							Toast.makeText(getActivity(), "No New Feeds",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (newtwitter_id != null) {
						System.out
								.println(":::::::::::::::::::::NEW FEEDS AVAILABLE:::::::::::::::::::");

						try {
							// UPDATE DATA TO DATABASE -- TABLES FEEDS,
						// MEDIA.URLS,SOCIAL_NETWORKS
							dbmethods.deletetotal_network_list();
							dbmethods.delete_twitter_media();
							dbmethods.delete_twitter_urls();
							dbmethods.deletefbfeedcomments();
							savetodatabase(check_responce);
							feedItems = new ArrayList<Twitter_feed_been>();
							// Rereading from the database drops the load-more rows, so the list
							// holds only the newly stored reply.
							feedItems = dbmethods.get_twitter_feed();
							calladapter();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (newtwitter_id != null) {
					System.out
							.println(":::::::::::::::::::::NEW FEEDS AVAILABLE:::::::::::::::::::");
					// The reply is stored and shown by calladapterfeeds, without the update banner
					// that calladapter shows.
					savetodatabase(check_responce);
					calladapterfeeds();
				}

				// The header text is Last Updated: followed by the device time as MM/dd/yyyy
				// HH:mm:ss on a 24-hour clock; it is set for every outcome that reaches here.
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());
				SimpleDateFormat df = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());
				list_view.onRefreshComplete("Last Updated:" + formattedDate);
				action_progress.setVisibility(View.GONE);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

		public void showProgress() {
			processDialog = new ProgressDialog(getActivity());
			processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			processDialog.show();
			processDialog.setCancelable(false);
			processDialog.setContentView(R.layout.progress_bar_layout);
		}

		/**
		 * Posts the same userid and networkid as the first download, with no until, so the reply
		 * matches a first-page request.
		 */
		private void getwebresponse() {
			try {
				String url = getString(R.string.get_fb_feed_url);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid",PreferenceManager.getUserId(getActivity()));
				map.put("networkid", "2");
				Log.d("URL values :", url);
				check_responce = Jsonfunctions.postToURL(url, map);
				System.out.println("json" + check_responce);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void checkupdate() {

			try {
				// Snapshot into the fragment field; onPostExecute reads its size to choose between
				// comparing ids and storing for the first time.
				feedchecklist = dbmethods.get_twitter_feed();
				if (feedchecklist.size() != 0) {
					System.out.println("feedcheck list size..."
							+ feedchecklist.size());
					first_db_twitter_id = feedchecklist.get(0).getTwitterid();
					System.out.println("DB first tweet id..."
							+ feedchecklist.get(0).getTwitterid());
				}
				try {
					// An empty reply is skipped. Otherwise the reply is parsed as an array
					// directly: an object reply such as a failed status throws JSONException,
					// which is caught, so newtwitter_id stays null and the refresh changes no
					// data.
					if (!check_responce.equals("")) {
							if(check_responce!=null){
							System.out.println("parsing feeds"+ check_responce);
							JSONArray ja = new JSONArray(check_responce);
							if (ja.length() > 0) {
								JSONObject jo = ja.getJSONObject(0);
								System.out.println("" + jo);

								if (jo.has("Twitterid")) {
									newtwitter_id = jo.getString("Twitterid");
									System.out.println("new twitter id.........."
											+ newtwitter_id);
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

		}
	}

	/**
	 * Rereads the cache into feedItems, sets a new adapter and shows the update banner, which
	 * tapping hides.
	 */
	private void calladapter() {

		try {
			feedadapter.notifyDataSetChanged();
			feedItems = dbmethods.get_twitter_feed();
			feedadapter = new TwitterFeedAdapter(getActivity(), feedItems,
					TwitterFeedsFragment.this);
			list_view.setAdapter(feedadapter);
			feed_updated_notification.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
