/*
 * Shows one tweet from the application-wide reply feed and lets the user post a reply to it.
 * onCreate reads the tweet from Slidingsocialapplication and the tweet id from the launching
 * intent. It then fills the header views, loads a rounded profile picture through Picasso, and
 * wires the back and tweet buttons. Tapping tweet runs the tweetreply task, which builds a GET URL
 * from the twitter_action string resource, fetches JSON on a background thread and shows the
 * server's message in an alert. A stored "tweet posted" preference is cleared on each create and
 * set to true only after a reply succeeds.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Twitter_feed_been;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Slidingsocialapplication;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.roundcorner.RoundedTransformationBuilder;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterTweetActivity extends Activity {
	private Typeface robobold;
	private Typeface robolight;
	private TextView textview_username, textview_screenname, textview_timestamp, textview_tweet_text, textview_tweet_link,
			textview_tweetbutton;
	private EditText edittext_tweetreplymsg;
	private Jsonfunctions jfunc;
	private Context context;
	private ActionBar bar;
	private DBmethods dbmethods;
	private List<Twitter_feed_been> feedItems;
	private Twitter_feed_been feed;
	private ImageView imageview_profilepic;
	/**
	 * Tweet id from the "twitterID" extra. If the extra is absent it stays null, and string
	 * concatenation then sends the text null in the reply URL.
	 */
	private String intent_twitter_id;
	private ProgressBar progressbar_profilepic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_tweet_layout);
		context = this;
		bar = getActionBar();
		// Reset on every create, so the flag reads true only for a reply that succeeded during
		// this screen's life. onPostExecute sets it to true on a "success" status.
		PreferenceManager.settweetposted(false, context);
		jfunc = new Jsonfunctions();
		robobold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		robolight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		dbmethods = new DBmethods(context);
		// The tweet being answered comes from the application singleton, not the intent. If it is
		// null, the text and image blocks below throw, the exception is caught, and the views keep
		// their layout defaults.
		feed = Slidingsocialapplication.getInstance().getTwitter_reply_feed_details();
		try {
			intent_twitter_id = this.getIntent().getStringExtra("twitterID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		textview_username = (TextView) findViewById(R.id.textview_username);
		textview_screenname = (TextView) findViewById(R.id.textview_screenname);
		textview_timestamp = (TextView) findViewById(R.id.textview_timestamp);
		textview_tweet_text = (TextView) findViewById(R.id.textview_tweet_text);
		textview_tweet_link = (TextView) findViewById(R.id.textview_tweet_link);
		textview_tweetbutton = (TextView) findViewById(R.id.textview_tweetbutton);
		edittext_tweetreplymsg = (EditText) findViewById(R.id.edittext_tweetreplymsg);
		imageview_profilepic = (ImageView) findViewById(R.id.imageview_profilepic);
		progressbar_profilepic = (ProgressBar) findViewById(R.id.progressbar_profilepic);

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		// Passing only DISPLAY_SHOW_CUSTOM replaces the whole option mask, so the custom
		// actionlayout view is what the bar shows.
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionlayout);
		// These ids belong to the custom action bar layout. The activity can find them because the
		// custom view is attached to its window.
		ImageView action_back = (ImageView) findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView) findViewById(R.id.left_slider_image);
		ImageView action_logout = (ImageView) findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) findViewById(R.id.center_logo);
		TextView action_text = (TextView) findViewById(R.id.center_text);
		ImageButton action_right_menu = (ImageButton) findViewById(R.id.menu_Button);
		TextView action_done_txt = (TextView) findViewById(R.id.comment_done);
		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.VISIBLE);
		action_text.setVisibility(View.INVISIBLE);
		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.GONE);

		action_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				onBackPressed();
			}
		});

		textview_username.setTypeface(robolight);
		textview_screenname.setTypeface(robolight);
		textview_tweet_text.setTypeface(robolight);
		textview_tweet_link.setTypeface(robolight);
		textview_timestamp.setTypeface(robolight);
		edittext_tweetreplymsg.setTypeface(robolight);
		textview_tweetbutton.setTypeface(robolight);

		try {
			textview_username.setText(feed.getUsername());
			textview_screenname.setText(feed.getScreen_name());
			// The url field acts as a marker: only the exact string "1" shows the display URL, and
			// any other value hides the link view.
			if (feed.getUrl().equals("1")) {
				textview_tweet_link.setVisibility(View.VISIBLE);
				textview_tweet_link.setText(feed.getUrlarray_display_url());
			} else {
				textview_tweet_link.setVisibility(View.GONE);
			}

			textview_tweet_text.setText(feed.getText());
			textview_timestamp.setText(feed.getCreatedat());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Transformation transformation = new RoundedTransformationBuilder()
					.borderColor(Color.BLACK).borderWidthDp(0)
					.cornerRadiusDp(2).oval(false).build();
			Log.d("image url:::", feed.getProfileimage());
			// The spinner is shown before the request and hidden in both callbacks, so it goes
			// away whether the picture loads or fails.
			progressbar_profilepic.setVisibility(View.VISIBLE);
			Picasso.with(this).load(feed.getProfileimage()).fit()
					.transform(transformation).into(imageview_profilepic, new Callback() {

						@Override
						public void onSuccess() {
							progressbar_profilepic.setVisibility(View.GONE);
							Log.d(":::", "Image loaded");
						}

						@Override
						public void onError() {
							progressbar_profilepic.setVisibility(View.GONE);
							Log.d(":::", "Image load failed");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		textview_tweetbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// A new task is created on each tap, because an AsyncTask instance can be
					// executed only once.
					new tweetreply().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	// class for reply a tweet
	private class tweetreply extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		/**
		 * Raw JSON text from the server. It stays null when the request throws, and onPostExecute
		 * treats null as no result.
		 */
		private String reply_response;
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Runs off the UI thread. The EditText is read here, so the reply text is whatever
				// the field holds when the task starts running.
				getWebserviceResponce();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground. Only a "status" of "success" or "failed"
			// shows the server's "message". A missing status, any other value or a null response
			// leaves the screen unchanged, and malformed JSON is only logged.
			processDialog.dismiss();
			try {
				if (reply_response != null) {
					JSONObject jo1 = new JSONObject(reply_response);
					if (jo1.has("status")) {
						if (jo1.getString("status").equals("success")) {
							PreferenceManager.settweetposted(true, context);
							// Clearing the draft means a second tap right after a success sends an
							// empty message.
							edittext_tweetreplymsg.setText("");
							displayalert(jo1.getString("message"));
						} else if (jo1.getString("status").equals("failed")) {
							displayalert(jo1.getString("message"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancels this task and closes the dialog that reported the cancel.
			this.cancel(true);
			dialog.dismiss();
		}

		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow()
						.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				// Set after show() because the progress dialog builds its default layout on first
				// show, which would replace a view set earlier.
				processDialog.setContentView(R.layout.progress_bar_layout);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void getWebserviceResponce() {
			try {
				// URLEncoder encodes spaces as "+", which is rewritten to "%20". For example, "hi
				// there" becomes "hi+there" and then "hi%20there". A typed "+" is encoded as "%2B"
				// first, so the replace does not touch it.
				String message = URLEncoder.encode(edittext_tweetreplymsg.getText().toString(), "UTF-8")
						.replace("+", "%20");
				String mainURL = getString(R.string.twitter_action);
				// The base URL from resources already carries a query string, so every parameter
				// is appended with "&". The screen name is appended without encoding.
				String url = mainURL + "&action=reply&tweetid=" + intent_twitter_id + "&userid="
						+ PreferenceManager.getUserId(context) + "&message=" + message + "&screenname="
						+ feed.getScreen_name();
				Log.d("URL values :", url);
				// A blocking network call. In this class it runs only from doInBackground.
				reply_response = jfunc.getJSONfromURL(url);
				Log.d("json response", reply_response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// function for display alert
	public void displayalert(String alerttext) {
		try {
			AlertDialog.Builder builder = null;
			builder = new AlertDialog.Builder(this);
			// The title is HTML so "TM" renders as small superscript text.
			builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			builder.setMessage(alerttext);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok), null);
			AlertDialog dialog = builder.create();
			dialog.show();
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setGravity(Gravity.CENTER);
			// The title view's id is not public API, so it is looked up by name in the "android"
			// package. The lookup can yield no view, hence the null check.
			int alertTitleId = getResources().getIdentifier("alertTitle", "id", "android");
			TextView alertTitle = (TextView) dialog.findViewById(alertTitleId);
			if (alertTitle != null) {
				alertTitle.setPadding(0, 4, 0, 0);
				alertTitle.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hidekeyboard() {
		try {
			// Without a focused view there is no window token to pass, so nothing is hidden.
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
