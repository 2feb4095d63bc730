/*
 * Shows one group's posts in a list, with a local database as cache. Cached rows for group_id are
 * bound at once; with none and a connection, getpagefeeds fetches the feed, stores each post and
 * its nested comments, then rereads and binds them. Pull-to-refresh replaces the group's cache
 * only when the newest server post id differs from the first cached one. Load-more sends
 * paginationid as "until" and keeps the new posts and comments in memory, appending them to
 * feedItems on the main thread. The like task updates the cached row or the in-memory item, then
 * calladapter2 rebinds; all tasks share response, paginationid and feedloadstatus.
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

@SuppressWarnings("deprecation")
public class Groupfeedfragement extends Fragment implements
		PageFeedListAdapter.PagefeedclickListener {
	/**
	 * The empty constructor is the one the system uses to re-create the fragment. The group id
	 * arrives only through the other constructor, not through arguments.
	 */
	public Groupfeedfragement() {
		super();
	}

	/**
	 * group_id is the key for every DBmethods read and delete in this class and the "groupid" form
	 * field of every feed request, so it must be set before onCreateView runs.
	 */
	public Groupfeedfragement(String group_id) {
		super();
		this.group_id = group_id;
	}

	private PageFeedListAdapter listAdapter;
	PullAndLoadListView list_view;
	ProgressBar action_progress, progressbar_groupfeedfragment;
	Jsonfunctions jfunc;
	/**
	 * Each parser sets this to 0 when the reply is a JSON object whose status is "failed" and to 1
	 * when it is an array. An empty reply, or an object with another status, leaves the earlier
	 * value, which starts at 1. getpagefeeds and LoadMoreDataTask branch on it in onPostExecute.
	 */
	private int feedloadstatus = 1;
	/**
	 * Staging list that parseloadedmorefeeds fills on the background thread; only
	 * LoadMoreDataTask.onPostExecute moves its items into feedItems and then empties it.
	 */
	private ArrayList<Pagefeedbean> feeddata = new ArrayList<Pagefeedbean>();
	LoadMoreDataTask loadmore;
	PullToRefreshDataTask pull;
	/**
	 * The list the adapter shows. Reloads, refreshes and cached-post likes replace it with a fresh
	 * database read, load-more appends to it, and the like task's in-memory path edits its
	 * elements in place.
	 */
	private List<Pagefeedbean> feedItems;
	/**
	 * Read only by likeprocessing and calladapter2. LoadMoreDataTask also sets it to 1, but the
	 * like task always sets it again before it is read.
	 */
	private int paginationstatus = 0;
	/**
	 * paginationid is the load-more cursor, sent as "until". It starts as the nextpage of the
	 * first cached row, and each parser moves it to the nextpage of the last item that has that
	 * key.
	 */
	private String paginationid, likescount, likestatus, statuss;
	String like_status, like_post_id;
	RelativeLayout relativelayout_groupfeedfragment;
	/**
	 * Raw reply text shared by all three request tasks. Each task parses it within the same
	 * doInBackground that fetched it, so the read follows its own write.
	 */
	String response;
	DBmethods dbmethods;
	TextView feed_updated_notification;
	private String cmt_message, commentid, fromuserid, profileimg,
			created_time, remove, likes, userslike, userslikests, ref,
			fromusername, listcomments;
	private String page_idd, profilepic, profilename, message, postpic,
			postname, postdescrip, postcaption, poststory, postlink, posttype,
			createdate, updatedate, commentcount, postid, applicationid,
			ststype, storytags, profilelink, postsource, canLike, canComment,
			commentspaginationafter, nextpage, shareCount;

	private String lname, ltime, lprofileimg, lfeedimg, lmessage, lpostlink,
			lposttype, lno_likes, lno_comments, lno_shares, lpostname;
	/**
	 * Adapter position of the post whose like was tapped; calladapter2 scrolls back to it, since
	 * setting a new adapter resets the list.
	 */
	private int selected_list_position;
	Context context;
	/**
	 * Comments of posts loaded by load-more. They build up across load-mores, are handed to the
	 * application object after each one, and are replaced with an empty list when a refresh finds
	 * new posts.
	 */
	private ArrayList<Pagecommentbean> paginationfeedcomments = new ArrayList<Pagecommentbean>();
	private String group_id;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The fragment's own layout holds the list, a spinner and the update banner; the header
		// widgets come from the activity's action bar below.
		View view = inflater.inflate(R.layout.page_feed_list, container, false);
		// The action bar's custom view is shared with other screens, so each widget's visibility
		// and text are set here, every time the view is created.
		View v = getActivity().getActionBar().getCustomView();
		jfunc = new Jsonfunctions();
		context = getActivity();
		relativelayout_groupfeedfragment = (RelativeLayout) view
				.findViewById(R.id.relativelayout_groupfeedfragment);
		progressbar_groupfeedfragment = (ProgressBar) view
				.findViewById(R.id.progressbar_groupfeedfragment);
		dbmethods = new DBmethods(getActivity());
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		action_progress = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		ImageView action_logout = (ImageView) v
				.findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		list_view = (PullAndLoadListView) view
				.findViewById(R.id.page_feed_list);
		feed_updated_notification = (TextView) view
				.findViewById(R.id.textview_page_feed_updated_sucess_txt);
		action_back.setVisibility(View.INVISIBLE);
		action_progress.setVisibility(View.GONE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Master Wall");
		// The back icon is hidden above, but the handler still replaces the frame container with
		// DashboardFragment and pushes the transaction onto the back stack under the name "qwe".
		action_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("click", "bback");
				try {
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.frame_container,
									new DashboardFragment())
							.addToBackStack("qwe").commit();

				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		});

		Typeface typeFace2 = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/OpenSans-CondLight.ttf");
		action_text.setTypeface(typeFace2);

		System.out.println("-.-.-.-.--.--.-.-..-.-.--.-." + group_id);
		// Starting from an empty list keeps the size checks below valid when the database read
		// throws and the catch only logs it.
		feedItems = new ArrayList<Pagefeedbean>();
		try {
			feedItems = dbmethods.getpagefeed(group_id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first cached row's nextpage becomes the load-more cursor. With an empty cache,
		// paginationid stays null until a parser sets it.
		if (feedItems.size() != 0)
			paginationid = feedItems.get(0).getNextpage();
		System.out.println("```````````````pagination Id from database::"
				+ paginationid);
		// With no cached posts, the network is used only when connected; otherwise an alert
		// appears and no adapter is set. With cached posts, the list is bound straight away and no
		// request is sent.
		if (feedItems.size() == 0) {
			if (InternetConnection.isConnected(getActivity())) {

				try {
					new getpagefeeds().execute(group_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				Utils.showAlert(getActivity(),
						getString(R.string.no_internet));
			}
		} else {
			try {

				list_view.setVisibility(View.VISIBLE);
				listAdapter = new PageFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The banner is shown by calladapter3 after a refresh that brought new posts; a tap hides
		// it again.
		feed_updated_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					feed_updated_notification.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// ////////Pull to Refresh ListView updating............//////////
		list_view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				if (InternetConnection.isConnected(getActivity())) {
					try {

						pull = new PullToRefreshDataTask();
						pull.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else {

					Utils.showAlert(getActivity(),
							getString(R.string.no_internet));
				}

			}
		});

		// Unlike refresh, load-more does not check the connection first. The task is kept in
		// loadmore so onPause can cancel it and close the footer.
		list_view.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
			public void onLoadMore() {

				try {
					// get more data
					loadmore = new LoadMoreDataTask();
					loadmore.execute();
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		// The root view must be focusable and focused to receive the key events the listener below
		// handles, the back key among them.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// Any key event first closes whichever sliding menu is open, through the two static menu
		// references. Only a back key-down is consumed: it returns true after replacing the
		// container with DashboardFragment. Every other event, including the back key-up, returns
		// false.
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(MasterwallFragment.leftsliding.isMenuShowing()){
					MasterwallFragment.leftsliding.toggle();
				}
				if(SliderActivity.sliding.isMenuShowing()){
					SliderActivity.sliding.toggle();
				}
				boolean res = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						res = true;
						try {
							getFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container,
											new DashboardFragment())
									.addToBackStack("qwe").commit();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				return res;
			}
		});
		return view;
	}

	@Override
	public void onpageimageclicked(Pagefeedbean feeditem) {
		try {
			System.out.println("selected" + feeditem.getPostpic());
			if (feeditem.getPosttype().equals("video")) {
				System.out.println("video url-----------------"
						+ feeditem.getPostsource());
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

	@Override
	public void onpagephotocaptionselected(Pagefeedbean feeditem, int pos) {
		System.out.println("liked" + feeditem.getPostlink());

		// If no installed app handles the link, startActivity throws, and the tap is ignored.
		try {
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
			PreferenceManager.setfeedlistposition(Integer.toString(pos),
					getActivity());

			startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The video is opened by whatever app handles the source URI; when none does, startActivity
	 * throws and the catch only logs it.
	 */
	private void loadvideo(String postsource2) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(postsource2));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The URL is passed under the "imageurl" extra, the key ImageDisplayActivity is given here.
	 */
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
	 * Loads the group's first page into the database and then binds it from there. It runs when
	 * onCreateView finds the cache empty and when onResume sees that a comment was posted.
	 */
	private class getpagefeeds extends AsyncTask<String, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			try {

				list_view.setVisibility(View.GONE);
				progressbar_groupfeedfragment.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String groupid = params[0];
				getfeedresponse(groupid);
				inserttodb(groupid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private void inserttodb(String id) {
			// JSONTokener.nextValue tells an object reply from an array reply without parsing
			// twice or throwing. An object carries a status, and only "failed" is acted on. An
			// array holds one element per post.
			try {
				if (!response.equals("")) {
					System.out.println("parsing page feeds");
					Object json = new JSONTokener(response).nextValue();
					if (json instanceof JSONObject) {
						System.out
								.println("//////////////object//////////////");
						JSONObject jo = new JSONObject(response);
						String status = jo.getString("status");
						if (status.equals("failed")) {
							feedloadstatus = 0;
						}

					} else if (json instanceof JSONArray) {
						System.out.println("///////////array//////////");
						feedloadstatus = 1;
						// On the reload after a comment, this group's cached posts, and all cached
						// comments, are dropped only now that new posts arrived.
						if (dbmethods.getpagefeed(id).size() != 0) {
							dbmethods.deletepage_feeds_by_id(id);
							dbmethods.deletepagefeedcomments();
						}
						JSONArray ja = new JSONArray(response);

						// Each key is read only when present, into fields shared by every item and
						// by all three parsers.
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

							// listcomments records "0" for an empty comment array and "1"
							// otherwise. postid has already been read for this post, so each
							// comment row is stored under this group id and this post's id.
							if (jo.has("listcomments")) {
								JSONArray jsa = jo.getJSONArray("listcomments");
								if (jsa.length() == 0) {
									listcomments = "0";
								} else {
									listcomments = "1";
									for (int l = 0; l < jsa.length(); l++) {
										JSONObject jso = jsa.getJSONObject(l);
										if (jso.has("commentid")) {
											commentid = jso
													.getString("commentid");

										}

										if (jso.has("fromuserid")) {
											fromuserid = jso
													.getString("fromuserid");

										}
										if (jso.has("profileimg")) {
											profileimg = jso
													.getString("profileimg");

										}
										if (jso.has("message")) {
											cmt_message = jso
													.getString("message");

										}
										if (jso.has("created_time")) {
											created_time = jso
													.getString("created_time");

										}
										if (jso.has("ref")) {
											ref = jso.getString("ref");

										}
										if (jso.has("remove")) {
											remove = jso.getString("remove");

										}
										if (jso.has("userslike")) {
											userslike = jso
													.getString("userslike");

										}
										if (jso.has("userslikests")) {
											userslikests = jso
													.getString("userslikests");

										}
										if (jso.has("likes")) {
											likes = jso.getString("likes");

										}

										if (jso.has("fromusername")) {
											fromusername = jso
													.getString("fromusername");

										}
										System.out
												.println("commentssssssss.........."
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
														+ ","
														+ remove
														+ ","
														+ fromusername);

										dbmethods.insertpagecomments(new Pagecommentbean(
												id, postid, commentid,
												fromusername, fromuserid,
												profileimg, cmt_message,
												created_time, ref,
												userslikests, userslike,
												likes, remove));

									}
								}
							}
							if (jo.has("commentspaginationafter")) {
								commentspaginationafter = jo
										.getString("commentspaginationafter");

							}
							// The cursor follows the last item that carries nextpage. Example:
							// three posts with nextpage A, B and C leave paginationid at C, so the
							// next load-more asks for posts until C.
							if (jo.has("nextpage")) {
								nextpage = jo.getString("nextpage");
								paginationid = nextpage;
							}
							if (jo.has("shareCount")) {
								shareCount = jo.getString("shareCount");

							}

							// The first constructor argument is the group id the task was given,
							// the same key that getpagefeed and deletepage_feeds_by_id take.
							dbmethods.insertpagefeeds(new Pagefeedbean(id,
									page_idd, profilepic, profilename, message,
									postpic, postname, postdescrip,
									postcaption, poststory, postlink, posttype,
									createdate, updatedate, likescount,
									commentcount, postid, likestatus,
									applicationid, ststype, storytags,
									profilelink, postsource, canLike,
									canComment, listcomments,
									commentspaginationafter, nextpage,
									shareCount));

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
		 * There is no "until" field, so the request asks for the first page. pageid is sent empty
		 * and networkid is "1", as in the refresh request.
		 */
		private void getfeedresponse(String groupid) {
			try {
				String url = getString(R.string.get_page_feed_url);
				HashMap<String, String> val = new HashMap<String, String>();
				val.put("userid", PreferenceManager.getUserId(getActivity()));
				val.put("pageid", "");
				val.put("groupid", groupid);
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
				if (feedloadstatus == 0) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						// Html.fromHtml renders the superscript mark in the title.
						builder.setTitle(Html
								.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
						builder.setMessage(getActivity().getResources()
								.getString(R.string.No_Feed));
						builder.setCancelable(true);
						builder.setPositiveButton(getActivity()
								.getResources().getString(R.string.ok)
								.toUpperCase(),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.setCanceledOnTouchOutside(false);
						// The message and title views are looked up after show(), since the
						// dialog's views exist by then; the message text is then centred.
						dialog.show();
						((TextView) dialog.findViewById(android.R.id.message))
								.setGravity(Gravity.CENTER);
						// The title view is found through the platform's "alertTitle" id name,
						// which getIdentifier resolves at run time. The null check covers a
						// platform where that name resolves to no view.
						TextView titleView = (TextView) dialog
								.findViewById(getActivity().getResources()
										.getIdentifier("alertTitle", "id",
												"android"));
						if (titleView != null) {
							titleView.setPadding(0, 4, 0, 0);
							titleView.setGravity(Gravity.CENTER);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}

				} else {
					try {
						getpagefeedfromdb(group_id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				progressbar_groupfeedfragment.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The rows are reread from the database, so the list shows exactly what inserttodb stored.
		 * The loop only copies each post's fields into the l* fields and logs them; calladapter1
		 * then binds feedItems.
		 */
		private void getpagefeedfromdb(String groupid) {
			try {
				feedItems = dbmethods.getpagefeed(groupid);
				System.out.println("feeddata" + feeddata.size());
				System.out.println("////////////////////////////////////"
						+ feedItems.size());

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

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				list_view.setVisibility(View.VISIBLE);
				dialog.dismiss();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * Clearing FLAG_DIM_BEHIND keeps the screen behind undimmed. setContentView after show()
		 * swaps the default progress content for the app's own layout, and setCancelable(false)
		 * blocks the back key and outside taps.
		 */
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(getActivity());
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
	 * A new adapter is built on each call, and the wrapper layout is made visible alongside the
	 * list.
	 */
	private void calladapter1() {
		try {
			listAdapter = new PageFeedListAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(listAdapter);
			relativelayout_groupfeedfragment.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setAdapter resets the scroll position, so LoadMoreDataTask scrolls back to where the new
	 * rows begin after this call.
	 */
	private void calladaptermore() {
		try {
			listAdapter = new PageFeedListAdapter(getActivity(), feedItems,
					this);
			list_view.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void calladapter2() {
		try {
			// 0 rereads the cached rows because the like was written to the database, and keeps
			// the rows load-more added after them. 1 keeps feedItems because it was changed in
			// memory.
			if (paginationstatus == 0) {
				List<Pagefeedbean> stored = dbmethods.getpagefeed(group_id);
				// Precondition: the database holds no more rows than feedItems. Example: 20 cached
				// rows plus 10 from load-more give a feedItems of 30. stored has 20, and
				// subList(20, 30) appends the 10 in-memory rows, so 30 stay on screen. With more
				// stored rows, subList throws and the catch leaves the list as it was.
				stored.addAll(feedItems.subList(stored.size(), feedItems.size()));
				feedItems = stored;
				listAdapter = new PageFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
				relativelayout_groupfeedfragment.setVisibility(View.VISIBLE);
				// The list scrolls back to the liked post, since the new adapter starts at the
				// top.
				list_view.setSelection(selected_list_position);
			} else if (paginationstatus == 1) {

				listAdapter = new PageFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
				relativelayout_groupfeedfragment.setVisibility(View.VISIBLE);
				list_view.setSelection(selected_list_position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called only after a refresh has rewritten the group's cache. The list is reread from the
	 * database, so rows added by load-more are dropped, and the banner tells the user the feed
	 * changed.
	 */
	private void calladapter3() {

		listAdapter.notifyDataSetChanged();
		feedItems = dbmethods.getpagefeed(group_id);
		listAdapter = new PageFeedListAdapter(getActivity(), feedItems,
				this);
		list_view.setAdapter(listAdapter);
		 feed_updated_notification.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		try {

			action_progress.setVisibility(View.GONE);
			if (PreferenceManager.isimageactivity(getActivity())) {
				PreferenceManager.setimageactivity(false, context);

			}

			else if (PreferenceManager.ispagecommentactivityposted(getActivity())) {

				PreferenceManager.setpagecommentactivityposted(false,
						context);
				String posit = PreferenceManager.getfeedlistposition(context);
				System.out.println("pref--------ghgjh-----" + posit);
				// The saved position is parsed before the reload starts, so a value that is not a
				// number throws NumberFormatException and the feed is not reloaded.
				System.out.println("---------------"
						+ Integer.parseInt(posit));
				try {
					// A posted comment changes server-side counts, so the cache for this group,
					// and all cached comments, are refetched; inserttodb drops them once the
					// refetch brings posts.
					new getpagefeeds().execute(group_id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			else if (PreferenceManager.iscommentactivity(getActivity())) {
				PreferenceManager.setcommentactivity(false, context);
				String posit = PreferenceManager.getfeedlistposition(context);
				System.out.println("pref--------ghgjh-----" + posit);
				System.out.println("---------------"
						+ Integer.parseInt(posit));
				listAdapter = new PageFeedListAdapter(getActivity(),
						feedItems, this);
				list_view.setAdapter(listAdapter);
				// The position saved by onpagecommentclicked puts the list back at the post whose
				// comments were opened.
				list_view.setSelection(Integer.parseInt(posit));

			} 
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// super.onResume runs after the flags are handled, including when the catch has been
		// taken.
		super.onResume();
	}

	/**
	 * Called when the Fragment is no longer resumed. This is generally tied to
	 * Activity.onPause of the containing Activity's lifecycle.
	 * 
	 * This is generally above onDestroy().
	 * 
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {

			if (pull != null) {

				pull.cancel(true);
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());

				SimpleDateFormat df = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());

				// The header label records when the refresh was stopped, formatted by the pattern
				// above.
				list_view.onRefreshComplete("Last Updated:" + formattedDate);
			}
			if (loadmore != null) {

				loadmore.cancel(true);
				list_view.onLoadMoreComplete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the page after paginationid and appends it to the list in memory; none of it reaches
	 * the database.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		int listpos;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				action_progress.setVisibility(View.GONE);
				// The row count before loading is where the new rows begin; onPostExecute scrolls
				// there after rebinding.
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
				// The application object always receives the full list of load-more comments,
				// including when this page failed.
				Slidingsocialapplication.getInstance().setPage_comment_items(
						paginationfeedcomments);
				// On "failed", only the footer is closed, and feedItems and the cursor stay as
				// they were.
				if (feedloadstatus == 0) {
					list_view.onLoadMoreComplete();
					System.out.println("No MOre feeds");
					if (pull != null
							&& pull.getStatus() == AsyncTask.Status.RUNNING) {
						Log.d("ON refresh..............", "Running...............");
						action_progress.setVisibility(View.GONE);

					} else {
						Log.d("ON refresh..............",
								"Not Running...............");
						action_progress.setVisibility(View.GONE);
					}

				} else {
					try {

						// Posts added here are not in the database, and the like task checks this
						// for each post before choosing its path.
						paginationstatus = 1;
						// feeddata is cleared right after the copy, because parseloadedmorefeeds
						// only appends; without it, the next load-more would add these posts
						// again.
						feedItems.addAll(feeddata);
						feeddata.clear();
						calladaptermore();
						list_view.setSelection(listpos);
						list_view.onLoadMoreComplete();
						// Both branches hide the header spinner, so it is hidden whether or not a
						// refresh is running.
						if (pull != null
								&& pull.getStatus() == AsyncTask.Status.RUNNING) {
							Log.d("ON refresh..............", "Running...............");
							action_progress.setVisibility(View.GONE);

						} else {
							Log.d("ON refresh..............",
									"Not Running...............");
							action_progress.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						if (pull != null
								&& pull.getStatus() == AsyncTask.Status.RUNNING) {
							action_progress.setVisibility(View.GONE);

						} else {
							action_progress.setVisibility(View.GONE);
						}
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
			try {
				action_progress.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same form as the first-page request, plus "until" set to the current cursor, so each call
	 * asks for the page after the last post already parsed.
	 */
	private void getmorefeeds() {
		try {
			String url = getString(R.string.get_page_feed_url);
			HashMap<String, String> val = new HashMap<String, String>();
			System.out.println("```````````````````````Pagination ID::"
					+ paginationid);

			val.put("userid", PreferenceManager.getUserId(getActivity()));
			val.put("pageid", "");
			val.put("groupid", group_id);
			val.put("networkid", "1");
			val.put("until", paginationid);
			response = Jsonfunctions.postToURL(url, val);
			System.out.println("page feed response" + response);
			System.out.println("json" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses like inserttodb, except that posts go to feeddata and comments to
	 * paginationfeedcomments, both keyed by group_id, with nothing deleted first. An object reply
	 * with status "failed" sets feedloadstatus to 0, and LoadMoreDataTask then appends nothing.
	 */
	private void parseloadedmorefeeds() {
		try {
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
										created_time = jso
												.getString("created_time");

									}
									if (jso.has("ref")) {
										ref = jso.getString("ref");

									}
									if (jso.has("remove")) {
										remove = jso.getString("remove");

									}
									if (jso.has("userslike")) {
										userslike = jso.getString("userslike");

									}
									if (jso.has("userslikests")) {
										userslikests = jso
												.getString("userslikests");

									}
									if (jso.has("likes")) {
										likes = jso.getString("likes");

									}

									if (jso.has("fromusername")) {
										fromusername = jso
												.getString("fromusername");

									}
									System.out
											.println("commentssssssss.........."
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
													+ ","
													+ remove
													+ ","
													+ fromusername);

									// Comments of load-more posts are kept only in this list,
									// which onPostExecute hands to the application object.
									paginationfeedcomments.add(new Pagecommentbean(
											group_id, postid, commentid,
											fromusername, fromuserid,
											profileimg, cmt_message,
											created_time, ref, userslikests,
											userslike, likes, remove));

								}
							}
						}
						if (jo.has("commentspaginationafter")) {
							commentspaginationafter = jo
									.getString("commentspaginationafter");

						}
						// Moving the cursor here means the next load-more asks for posts after
						// this page.
						if (jo.has("nextpage")) {
							nextpage = jo.getString("nextpage");
							paginationid = nextpage;
						}
						if (jo.has("shareCount")) {
							shareCount = jo.getString("shareCount");

						}

						// The items are kept apart from the list the adapter shows, which
						// LoadMoreDataTask.onPostExecute extends on the main thread before
						// calladaptermore.
						feeddata.add(new Pagefeedbean(group_id, page_idd,
								profilepic, profilename, message, postpic,
								postname, postdescrip, postcaption, poststory,
								postlink, posttype, createdate, updatedate,
								likescount, commentcount, postid, likestatus,
								applicationid, ststype, storytags,
								profilelink, postsource, canLike, canComment,
								listcomments, commentspaginationafter,
								nextpage, shareCount));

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
	 * Re-fetches the first page and changes the cache only when the newest post differs. The
	 * comparison runs in the background, while the database rewrite and rebinding run in
	 * onPostExecute on the main thread.
	 */
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void>
			implements DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		String post_id, newpost_id;
		/**
		 * post_id and newpost_id belong to each task instance, so every pull starts with both
		 * null.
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

				// A failed or empty reply leaves newpost_id unset and skips the comparison, so
				// nothing is replaced and the existing list stays on screen.
				if (newpost_id == null) {
					System.out
							.println(":::::::::::::::::::::NO FEEDS RECEIVED:::::::::::::::::::");
				} else {
					// compare the newest cached post, if any, with the newest post on the server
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
						// New posts replace the group's cache and all cached comments, and the
						// in-memory comment list starts over. savepagefeedtodb then stores the
						// reply that was just fetched, so no second request is sent.
						paginationfeedcomments = new ArrayList<Pagecommentbean>();
						dbmethods.deletepage_feeds_by_id(group_id);
						dbmethods.deletepagefeedcomments();
						savepagefeedtodb(group_id);
						// feedItems is reread here, and again inside calladapter3.
						feedItems = new ArrayList<Pagefeedbean>();
						feedItems = dbmethods.getpagefeed(group_id);
						calladapter3();

					}
				}
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());

				SimpleDateFormat df = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				String formattedDate = df.format(c.getTime());

				// The header is closed, with the current time, whichever branch ran above.
				list_view.onRefreshComplete("Last Updated:" + formattedDate);
				if (loadmore != null
						&& loadmore.getStatus() == AsyncTask.Status.RUNNING) {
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
		 * The form matches getfeedresponse, without "until", so the reply is the newest page.
		 */
		public void getWebserviceResponce() {
			try {
				String url = getString(R.string.get_page_feed_url);
				HashMap<String, String> val = new HashMap<String, String>();
				val.put("userid", PreferenceManager.getUserId(getActivity()));
				val.put("pageid", "");
				val.put("groupid", group_id);
				val.put("networkid", "1");

				response = Jsonfunctions.postToURL(url, val);
				System.out.println("page feed response" + response);
				System.out.println("json" + response);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * post_id is the first cached row's postid and newpost_id the first array element's. With
		 * an empty cache post_id stays null, so any server id counts as new. An object reply makes
		 * the JSONArray constructor throw, leaving newpost_id null, and the list stays as it was.
		 */
		private void checkupdate() {
			try {
				feedcheckdata = dbmethods.getpagefeed(group_id);

				if (feedcheckdata.size() != 0) {
					System.out.println("feedcheck data size..."
							+ feedcheckdata.size());
					post_id = feedcheckdata.get(0).getPostid();
					System.out.println("DB first post id..."
							+ feedcheckdata.get(0).getPostid());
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
								System.out.println("new post id.........."
										+ newpost_id);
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

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

		public void showProgress() {
			// The dialog uses the context field set in onCreateView, not getActivity.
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

		/**
		 * Parses like inserttodb, but does not delete first, because onPostExecute has already
		 * cleared the group's posts and all cached comments before calling it.
		 */
		private void savepagefeedtodb(String id) {
			try {
				if (!response.equals("")) {
					System.out.println("parsing page feeds");
					Object json = new JSONTokener(response).nextValue();
					if (json instanceof JSONObject) {
						System.out
								.println("//////////////object//////////////");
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
											commentid = jso
													.getString("commentid");

										}

										if (jso.has("fromuserid")) {
											fromuserid = jso
													.getString("fromuserid");

										}
										if (jso.has("profileimg")) {
											profileimg = jso
													.getString("profileimg");

										}
										if (jso.has("message")) {
											cmt_message = jso
													.getString("message");

										}
										if (jso.has("created_time")) {
											created_time = jso
													.getString("created_time");

										}
										if (jso.has("ref")) {
											ref = jso.getString("ref");

										}
										if (jso.has("remove")) {
											remove = jso.getString("remove");

										}
										if (jso.has("userslike")) {
											userslike = jso
													.getString("userslike");

										}
										if (jso.has("userslikests")) {
											userslikests = jso
													.getString("userslikests");

										}
										if (jso.has("likes")) {
											likes = jso.getString("likes");

										}

										if (jso.has("fromusername")) {
											fromusername = jso
													.getString("fromusername");

										}
										System.out
												.println("commentssssssss.........."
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
														+ ","
														+ remove
														+ ","
														+ fromusername);

										dbmethods.insertpagecomments(new Pagecommentbean(
												id, postid, commentid,
												fromusername, fromuserid,
												profileimg, cmt_message,
												created_time, ref,
												userslikests, userslike,
												likes, remove));

									}
								}
							}
							if (jo.has("commentspaginationafter")) {
								commentspaginationafter = jo
										.getString("commentspaginationafter");

							}
							// As in the other two parsers, the cursor moves to the nextpage of the
							// last item saved, so load-more goes on from the refreshed page.
							if (jo.has("nextpage")) {
								nextpage = jo.getString("nextpage");
								paginationid = nextpage;
							}
							if (jo.has("shareCount")) {
								shareCount = jo.getString("shareCount");

							}

							dbmethods.insertpagefeeds(new Pagefeedbean(id,
									page_idd, profilepic, profilename, message,
									postpic, postname, postdescrip,
									postcaption, poststory, postlink, posttype,
									createdate, updatedate, likescount,
									commentcount, postid, likestatus,
									applicationid, ststype, storytags,
									profilelink, postsource, canLike,
									canComment, listcomments,
									commentspaginationafter, nextpage,
									shareCount));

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
	 * Sends a like or unlike for one post and writes the new status and count back. onPreExecute
	 * blocks input with a dialog, and onPostExecute dismisses it and rebinds through calladapter2.
	 */
	private class like extends AsyncTask<String, String, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(String... params) {

			// posts loaded by pagination live only in memory, not in the database
			if (dbmethods.ispagepostidavailable(like_post_id)) {

				// 0 means the post is cached in the database, so the like result is written there
				// and calladapter2 rereads the cached rows from the database.
				paginationstatus = 0;
			} else {
				paginationstatus = 1;

			}
			// params[1] is the same post id that onpagelikeclicked stored in like_post_id, which
			// was already used by the cache check above.
			String page_call_id = params[0];
			like_post_id = params[1];
			// like_status comes from the field set at the tap, not from the task's params.
			likeprocessing(page_call_id, like_post_id, like_status);
			return null;
		}

		private void likeprocessing(String page_call_id, String like_post_id,
				String like_status) {
			try {
				String url;
				if (like_status.equals("Like")) {
					url = getString(R.string.like_url)
							+ "&action=Like&obj=" + like_post_id
							+ "&page=0&userid="
							+ PreferenceManager.getUserId(getActivity());

				} else {
					url = getString(R.string.like_url)
							+ "&action=Unlike&obj=" + like_post_id
							+ "&page=0&userid="
							+ PreferenceManager.getUserId(getActivity());
				}
				System.out.println(".//./././././" + url);

				String responce1 = jfunc.getJSONfromURL(url);
				System.out.println("1111111111111" + responce1);

				JSONObject jsonobj1 = new JSONObject(responce1);

				statuss = jsonobj1.getString("status");
				if (statuss.equals("true")) {
					// After a successful like, the stored status becomes "Unlike", the label for
					// the next tap. Example: a post with "Like" and 4 likes, and a reply count of
					// "5", is stored as "Unlike" with likescount "5".
					if (like_status.equals("Like")) {
						if (paginationstatus == 0) {
							dbmethods.updatepagelikestatus(page_call_id,
									like_post_id, "Unlike");
							dbmethods.updatepagelikecount(page_call_id,
									like_post_id, jsonobj1.getString("count"));
						} else {
							// The bean is rebuilt with every field copied except the like count
							// and status, and every feedItems entry with this postid is replaced.
							for (int z = 0; z < feedItems.size(); z++) {
								if (like_post_id.equals(feedItems.get(z)
										.getPostid())) {
									feedItems.set(z, new Pagefeedbean(
											feedItems.get(z).getPage_call_id(),
											feedItems.get(z).getId(),
											feedItems.get(z).getProfilepic(),
											feedItems.get(z).getProfilename(),
											feedItems.get(z).getMessage(),
											feedItems.get(z).getPostpic(),
											feedItems.get(z).getPostname(),
											feedItems.get(z).getPostdescrip(),
											feedItems.get(z).getPostcaption(),
											feedItems.get(z).getPoststory(),
											feedItems.get(z).getPostlink(),
											feedItems.get(z).getPosttype(),
											feedItems.get(z).getCreatedate(),
											feedItems.get(z).getUpdatedate(),
											jsonobj1.getString("count"),
											feedItems.get(z).getCommentcount(),
											feedItems.get(z).getPostid(),
											"Unlike", feedItems.get(z)
													.getApplicationid(),
											feedItems.get(z).getStstype(),
											feedItems.get(z).getStorytags(),
											feedItems.get(z).getProfilelink(),
											feedItems.get(z).getPostsource(),
											feedItems.get(z).getCanLike(),
											feedItems.get(z).getCanComment(),
											feedItems.get(z).getListcomments(),
											feedItems.get(z)
													.getCommentspaginationafter(),
											feedItems.get(z).getNextpage(),
											feedItems.get(z).getShareCount()));
								}
							}
						}
					} else {
						// An unlike that succeeds stores "Like", and the count is taken from the
						// same reply.
						if (paginationstatus == 0) {
							dbmethods.updatepagelikestatus(page_call_id,
									like_post_id, "Like");
							dbmethods.updatepagelikecount(page_call_id,
									like_post_id, jsonobj1.getString("count"));

						} else if (paginationstatus == 1) {
							for (int z = 0; z < feedItems.size(); z++) {
								if (like_post_id.equals(feedItems.get(z)
										.getPostid())) {
									feedItems.set(z, new Pagefeedbean(
											feedItems.get(z).getPage_call_id(),
											feedItems.get(z).getId(),
											feedItems.get(z).getProfilepic(),
											feedItems.get(z).getProfilename(),
											feedItems.get(z).getMessage(),
											feedItems.get(z).getPostpic(),
											feedItems.get(z).getPostname(),
											feedItems.get(z).getPostdescrip(),
											feedItems.get(z).getPostcaption(),
											feedItems.get(z).getPoststory(),
											feedItems.get(z).getPostlink(),
											feedItems.get(z).getPosttype(),
											feedItems.get(z).getCreatedate(),
											feedItems.get(z).getUpdatedate(),
											jsonobj1.getString("count"),
											feedItems.get(z).getCommentcount(),
											feedItems.get(z).getPostid(),
											"Like", feedItems.get(z)
													.getApplicationid(),
											feedItems.get(z).getStstype(),
											feedItems.get(z).getStorytags(),
											feedItems.get(z).getProfilelink(),
											feedItems.get(z).getPostsource(),
											feedItems.get(z).getCanLike(),
											feedItems.get(z).getCanComment(),
											feedItems.get(z).getListcomments(),
											feedItems.get(z)
													.getCommentspaginationafter(),
											feedItems.get(z).getNextpage(),
											feedItems.get(z).getShareCount()));
								}
							}
						}
					}
					System.out.println("updated");

				} else {
					// A status other than "true" leaves the database and feedItems unchanged, but
					// onPostExecute still rebinds the list.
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

		/**
		 * The dialog is shown before the request starts, and setCancelable(false) keeps it up
		 * until onPostExecute dismisses it.
		 */
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(getActivity());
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

}
