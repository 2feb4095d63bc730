/*
 * Shows the comments of one post and lets the user add a comment or like and unlike comments.
 * onCreate reads the post id from the intent and picks a source for the list: database rows when
 * DBmethods has the post (paginationstatus 0), or else the application-wide comment list filtered
 * by that post id (paginationstatus 1). The postcomment and commentlike background tasks call a
 * server URL built on the like_url string and write the result back to the same source the list
 * came from. Their onPostExecute then rebinds the list through calladapter or calladapter1.
 * commentlike reads comment_id, like_status and selected_list_position, so oncommentlikeselected
 * must set them before it starts the task.
 */
package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.adapters.DashboardlistAdapter;
import com.elladex.slidingsocial.been.Comment_feed_bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Slidingsocialapplication;
import com.elladex.slidingsocial.database.DBmethods;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommentNetworkActivity extends Activity implements
		DashboardlistAdapter.CommentListAdapterListener {

	ListView listview_comments;
	private ArrayList<Comment_feed_bean> commentdata = new ArrayList<Comment_feed_bean>();
	private DashboardlistAdapter dashboard_list_adapter;
	private LinearLayout linearlayout_list;
	private TextView textview_post_button;
	EditText edittext_commentarea;
	private ActionBar action_bar;
	Context context;
	/**
	 * Id of the comment whose like button was tapped; set on the UI thread and read by commentlike
	 * in the background.
	 */
	private String comment_id;
	/**
	 * Application-wide comment list that may hold entries for many posts; only used when the
	 * database has no rows for this post.
	 */
	ArrayList<Comment_feed_bean> items;
	/**
	 * 0 means the comments come from database rows and 1 means they live only in commentdata;
	 * every later read or write branches on this value.
	 */
	int paginationstatus = 0;
	DBmethods dbmethods;
	Jsonfunctions jfunction;
	String postid;
	/**
	 * Row index of the tapped comment; after a like, calladapter1 scrolls the rebuilt list to this
	 * index plus one.
	 */
	private int selected_list_position;
	/**
	 * Like status of the tapped comment as stored before the tap; "Like" means not yet liked, so
	 * the task sends a like, and any other value sends an unlike.
	 */
	private String like_status;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		dbmethods = new DBmethods(this);
		action_bar = getActionBar();
		context = this;
		jfunction = new Jsonfunctions();

		// The custom action bar view is set before the lookups below, which find its views through
		// the activity.
		action_bar.setDisplayHomeAsUpEnabled(true);
		action_bar.setDisplayShowCustomEnabled(true);
		action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		action_bar.setCustomView(R.layout.actionlayout);

		listview_comments = (ListView) findViewById(R.id.listview_comments);
		linearlayout_list = (LinearLayout) findViewById(R.id.linearlayout_list);
		textview_post_button = (TextView) findViewById(R.id.textview_post_button);
		edittext_commentarea = (EditText) findViewById(R.id.edittext_commentarea);

		Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		Typeface robo_bold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");

		textview_post_button.setTypeface(robo_bold);
		edittext_commentarea.setTypeface(robo_bold);

		ImageView action_back = (ImageView) findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView) findViewById(R.id.left_slider_image);
		ImageView action_logout = (ImageView) findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) findViewById(R.id.center_logo);
		TextView action_text = (TextView) findViewById(R.id.center_text);
		ImageButton action_right_menu = (ImageButton) findViewById(R.id.menu_Button);
		TextView action_done_txt = (TextView) findViewById(R.id.comment_done);

		// Only the back arrow, the logo and the Done text stay visible on this screen; the slider,
		// logout, title and menu controls are hidden.
		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.VISIBLE);
		action_text.setVisibility(View.INVISIBLE);
		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.VISIBLE);

		action_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed(); // back button
			}
		});

		// Done closes the screen exactly as the back arrow does.
		action_done_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		try {
			postid = getIntent().getStringExtra("postid");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			// If the list is empty or null, get(0) throws and the empty catch ignores it, so this
			// block only logs.
			items = Slidingsocialapplication.getInstance().getComment_items();

			Log.d(":::::PostID:::::::", items.get(0).getPost_id());

		} catch (Exception e) {
		}

		Log.d("PostID received from Intent", postid);

		try {

			// Chooses the store for this screen. If the post has rows, mode 0 loads them from the
			// database. Otherwise mode 1 copies every entry of items whose post id equals postid,
			// so a post with no match shows an empty list. If items is null, the loop throws and
			// commentdata stays empty.
			if (dbmethods.ispostidavailable(postid)) {
				commentdata = dbmethods.getfbfeedcomments(postid);
				paginationstatus = 0;
				Log.d("..", "postId available in database");
			} else {
				paginationstatus = 1;
				Log.d("..", "PostId not available in database");
				for (int z = 0; z < items.size(); z++) {
					if (postid.equals(items.get(z).getPost_id())) {
						commentdata.add(items.get(z));
					}
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Touching the list area closes the keyboard; returning false lets the touch still reach
		// the list.
		linearlayout_list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});

		try {
			// The activity is passed as the adapter's listener, so like taps on a row arrive at
			// oncommentlikeselected.
			dashboard_list_adapter = new DashboardlistAdapter(this,
					commentdata, CommentNetworkActivity.this);
			listview_comments.setAdapter(dashboard_list_adapter);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		textview_post_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty box is rejected; text made of spaces is still posted.
				if (edittext_commentarea.getText().toString().equals("")) {
					try {
						displaytoast();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					hideKeyboard();
					try {
						new postcomment().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Rebinds the comment list after a comment is posted
	private void calladapter() {
		try {
			// Mode 0 reads the database again so the newly inserted row shows. Mode 1 reuses
			// commentdata, to which onPostExecute has already added the new entry.
			if (paginationstatus == 0) {
				commentdata = dbmethods.getfbfeedcomments(postid);
				dashboard_list_adapter = new DashboardlistAdapter(this,
						commentdata, CommentNetworkActivity.this);
				listview_comments.setAdapter(dashboard_list_adapter);
			} else if (paginationstatus == 1) {
				dashboard_list_adapter = new DashboardlistAdapter(this,
						commentdata, CommentNetworkActivity.this);
				listview_comments.setAdapter(dashboard_list_adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebinds the list after a like or unlike, the same way as calladapter, then scrolls to the
	 * row after the tapped one. In mode 1 it also sets the posted flag, which mode 0 does not.
	 */
	private void calladapter1() {
		try {
			if (paginationstatus == 0) {
				commentdata = dbmethods.getfbfeedcomments(postid);
				dashboard_list_adapter = new DashboardlistAdapter(this,
						commentdata, CommentNetworkActivity.this);
				listview_comments.setAdapter(dashboard_list_adapter);
				listview_comments.setSelection(selected_list_position + 1);
			} else if (paginationstatus == 1) {
				dashboard_list_adapter = new DashboardlistAdapter(this,
						commentdata, CommentNetworkActivity.this);
				listview_comments.setAdapter(dashboard_list_adapter);
				listview_comments.setSelection(selected_list_position + 1);

				PreferenceManager.setcommentactivityposted(true, context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// CommentListAdapter interface Listener
	@Override
	public void oncommentlikeselected(Comment_feed_bean commentitem, int pos) {
		try {
			Log.d("..", "Comment like selected");

			// These fields hand the tapped comment to commentlike; a second tap before the first
			// task ends overwrites them.
			selected_list_position = pos;
			comment_id = commentitem.getCommentid();
			like_status = commentitem.getUserslike();

			try {
				new commentlike().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// POST COMMENT
	private class postcomment extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		private ProgressDialog processDialog;
		String cmt_response;
		String post;
		Comment_feed_bean posted;

		@Override
		protected void onPreExecute() {
			try {
				showProgress();
				// The text is read here on the UI thread, because doInBackground must not touch
				// views.
				post = edittext_commentarea.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// URLEncoder writes spaces as '+', which is replaced with %20; for example "hi
				// there" becomes "hi+there" and then "hi%20there". A literal '+' in the text is
				// encoded as %2B, so it is not affected.
				post = URLEncoder.encode(post, "UTF-8").replace("+", "%20");
				String cmt_url = getString(R.string.like_url)
						+ "&action=commentpost&obj=" + postid + "&page=0&userid="
						+ PreferenceManager.getUserId(context) + "&comment="
						+ post;
				// An empty response skips parsing, and nothing is stored.
				cmt_response = jfunction.getJSONfromURL(cmt_url);

				Log.d("post response::", "" + cmt_response);

				if (!cmt_response.equals("")) {
					JSONObject job = new JSONObject(cmt_response);

					// Only "success" stores the comment; a "failed" status leaves both stores
					// unchanged.
					String cmt_status = job.getString("status");

					if (cmt_status.equals("success")) {
						String cmt_comment = job.getString("comment");
						String cmt_count = job.getString("count");
						String cmt_commentid = job.getString("commentid");
						String cmt_commentfrom = job.getString("commentfrom");
						String cmt_commentdate = job.getString("commentdate");
						String cmt_userimage = job.getString("userimage");

						// The new comment goes to the same store the list was loaded from:
						// database rows plus the post's comment count in mode 0, an in-memory
						// entry in mode 1, added by onPostExecute on the UI thread. In mode 0
						// unused fields are null, while in mode 1 they are the string "null"; in
						// both the like status is "Like" (not yet liked).
						if (paginationstatus == 0) {
							dbmethods.insertfbcomments(new Comment_feed_bean(
									postid, cmt_commentid, cmt_commentfrom,
									null, cmt_userimage, cmt_comment,
									cmt_commentdate, null, null, "Like", null,
									null));
							dbmethods.updatecommentcount(null, postid, cmt_count);
						} else if (paginationstatus == 1) {
							posted = new Comment_feed_bean(postid,
									cmt_commentid, cmt_commentfrom, "null",
									cmt_userimage, cmt_comment, cmt_commentdate,
									"null", "null", "Like", "null", "null");
						}

					} else if (cmt_status.equals("failed")) {
					}
				}

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				edittext_commentarea.setText("");
				// This runs whether or not the server accepted the comment, so the box is cleared
				// and the posted flag is set every time. posted stays null unless the post
				// succeeded in mode 1.
				PreferenceManager.setcommentactivityposted(true, context);
				if (posted != null) {
					commentdata.add(posted);
				}
				// Rebinding is needed because the adapter does not see database changes, or
				// entries added to commentdata, on its own.
				calladapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			processDialog.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void showProgress() {
			try {
				// setCancelable(false) after show keeps the back key from closing the spinner
				// while the request runs.
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // no dimmed background

				processDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				processDialog.show();
				processDialog.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// COMMENT LIKE / UNLIKE
	private class commentlike extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		String url;
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				likeprocessing();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private void likeprocessing() {
			try {
				// like send Url
				Log.d("comment id::::::", "" + comment_id);

				// The action follows the status seen before the tap. For example, a comment stored
				// as "Like" sends action=commentlike, and one stored as "Unlike" sends
				// action=commentunlike. Both use the same comment id and user id.
				if (like_status.equals("Like")) {
					url = getString(R.string.like_url)
							+ "&action=commentlike&obj=" + comment_id
							+ "&page=0&userid="
							+ PreferenceManager.getUserId(context);
				} else {
					url = getString(R.string.like_url)
							+ "&action=commentunlike&obj=" + comment_id
							+ "&page=0&userid="
							+ PreferenceManager.getUserId(context);
				}
				System.out.println("Comment Like URL      " + url);

				String resp = jfunction.getJSONfromURL(url);
				Log.d("comment like response::", "" + resp);

				// A null or non-JSON response throws here, and the catch leaves both stores
				// unchanged; onPostExecute still rebinds the list.
				JSONObject jsonobj1 = new JSONObject(resp);
				String statuss = jsonobj1.getString("status");
				if (statuss.equals("success")) {
					// After a successful like, the stored status flips to "Unlike", and the count
					// is replaced with the one the server returned, in whichever store this screen
					// uses.
					if (like_status.equals("Like")) {
						if (paginationstatus == 0) {
							dbmethods.updatecmtlikestatus(postid, comment_id,
									"Unlike");
							dbmethods.updatecmtlikecount(postid, comment_id,
									jsonobj1.getString("count"));
						} else if (paginationstatus == 1) {
							// Mode 1 swaps each entry with a matching comment id for a copy that
							// differs only in like status and count; every other field is carried
							// over.
							for (int z = 0; z < commentdata.size(); z++) {
								if (comment_id.equals(commentdata.get(z)
										.getCommentid())) {
									commentdata.set(
											z,
											new Comment_feed_bean(
													commentdata.get(z)
															.getPost_id(),
													commentdata.get(z)
															.getCommentid(),
													commentdata.get(z)
															.getFromusername(),
													commentdata.get(z)
															.getFromuserid(),
													commentdata.get(z)
															.getProfileimg(),
													commentdata.get(z)
															.getCmt_message(),
													commentdata.get(z)
															.getCreated_time(),
													commentdata.get(z)
															.getRef(),
													commentdata.get(z)
															.getUserslikests(),
													"Unlike",
													jsonobj1.getString("count"),
													commentdata.get(z)
															.getRemove()));
								}
							}
						}
					} else {
						// This is the unlike path: the status flips back to "Like", with the
						// server's count.
						if (paginationstatus == 0) {
							dbmethods.updatecmtlikestatus(postid, comment_id,
									"Like");
							dbmethods.updatecmtlikecount(postid, comment_id,
									jsonobj1.getString("count"));
						} else if (paginationstatus == 1) {
							// Same in-memory replacement as the like branch, with the status set
							// back to "Like".
							for (int z = 0; z < commentdata.size(); z++) {
								if (comment_id.equals(commentdata.get(z)
										.getCommentid())) {
									commentdata.set(
											z,
											new Comment_feed_bean(commentdata.get(z).getPost_id(),
													commentdata.get(z)
															.getCommentid(),
													commentdata.get(z)
															.getFromusername(),
													commentdata.get(z)
															.getFromuserid(),
													commentdata.get(z)
															.getProfileimg(),
													commentdata.get(z)
															.getCmt_message(),
													commentdata.get(z)
															.getCreated_time(),
													commentdata.get(z).getRef(),
													commentdata.get(z)
															.getUserslikests(),
													"Like",
													jsonobj1.getString("count"),
													commentdata.get(z)
															.getRemove()));
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				// The dialog is closed before the rebind, and the rebind runs even when the
				// request failed.
				processDialog.dismiss();
				calladapter1();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void showProgress() {
			try {
				// This uses the activity's context field, so onCreate must have set it before any
				// like tap.
				processDialog = new ProgressDialog(CommentNetworkActivity.this.context);
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // no dimmed background

				processDialog.show();
				processDialog.setCancelable(false);
				// The custom layout is applied after show, replacing the dialog's default content.
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// HIDE KEYBOARD
	private void hideKeyboard() {
		try {
			// With no focused view there is no window token, and therefore no keyboard to hide.
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a short, centered "Comment empty" notice when the user taps post with an empty box.
	 */
	private void displaytoast() {
		try {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Comment empty", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
