/*
 * Lets the user write a title and message and share them, for the campaign id passed in the
 * starting intent, to a chosen mix of connected networks, Facebook pages and Facebook groups read
 * from the local database. addselectednetworks builds one check box per target and keeps the ids
 * of ticked boxes in checked_networks. The post button turns that map into checked_network_array,
 * in list order, and then starts posttext. posttext joins those ids with commas, posts the form to
 * the share URL off the main thread, and reports the server's JSON reply in an alert or a toast.
 * After a successful post the fields are emptied and the list is rebuilt.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity is to share a post of a campaign to the user's connected
 * networks, Facebook pages and Facebook groups.
 */
public class PostTextActivity extends Activity {

	private TextView textview_header, textview_subtitle, textview_note,
			textview_select_networktxt, textview_post_buttontxt;
	private ActionBar bar;
	private Typeface cond_light;
	private ArrayList<Connected_net_bean> net_list = new ArrayList<Connected_net_bean>();
	private ArrayList<Facebookpagebean> page_list = new ArrayList<Facebookpagebean>();
	private ArrayList<Group__bean> group_list = new ArrayList<Group__bean>();
	/**
	 * netlist and net_id are parallel arrays: after addselectednetworks they hold networks, then
	 * pages, then groups, so index i of one labels index i of the other.
	 */
	private String netlist[], net_id[], pagelist[], grouplist[], group_id[],
			page_id[], checked_network_array[], campaign_id;
	/**
	 * Holds each ticked box's id as both key and value; ticking adds it, unticking removes it, and
	 * ticking the same id twice leaves a single entry.
	 */
	private HashMap<String, String> checked_networks = new HashMap<String, String>();
	private LinearLayout linearlayout_network_list, linearlayout_post_button;
	private Context context;
	private DBmethods dbmethods;
	private Jsonfunctions jfunc;
	private EditText edittext_post_title, edittext_post_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_posttext);
		try {
			// campaign_id is sent unchanged as campaignid by posttext; it stays null if the extra
			// is absent.
			campaign_id = getIntent().getStringExtra("campaign_id");
			Log.d("Received campaign Id::::", campaign_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		jfunc = new Jsonfunctions();
		cond_light = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-CondLight.ttf");

		// find text views , linearlayout resources
		textview_header = (TextView) findViewById(R.id.textview_header);
		textview_subtitle = (TextView) findViewById(R.id.textview_subtitle);
		textview_note = (TextView) findViewById(R.id.textview_note);
		textview_select_networktxt = (TextView) findViewById(R.id.textview_select_networktxt);
		textview_post_buttontxt = (TextView) findViewById(R.id.textview_post_buttontxt);
		linearlayout_network_list = (LinearLayout) findViewById(R.id.linearlayout_network_list);
		linearlayout_post_button = (LinearLayout) findViewById(R.id.linearlayout_post_button);
		edittext_post_title = (EditText) findViewById(R.id.edittext_post_title);
		edittext_post_message = (EditText) findViewById(R.id.edittext_post_message);

		// change text view font
		textview_header.setTypeface(cond_light);
		textview_post_buttontxt.setTypeface(cond_light);
		textview_subtitle.setTypeface(cond_light);
		textview_note.setTypeface(cond_light);
		textview_select_networktxt.setTypeface(cond_light);
		edittext_post_title.setTypeface(cond_light);
		edittext_post_message.setTypeface(cond_light);
		// initialize action bar
		bar = getActionBar();
		// context must be set before addselectednetworks and posttext run, since both use it for
		// system services and dialogs.
		context = this;
		dbmethods = new DBmethods(PostTextActivity.this);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionlayout);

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
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Post/Publish");
		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.INVISIBLE);
		action_text.setTypeface(cond_light);

		// When click on back button in action bar, previous page will open.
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

		// This method is to show the connected networks of user
		try {
			addselectednetworks();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When click on post button, the checked networks are collected and
		// the post is shared to them.
		linearlayout_post_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					int k = 0;
					// Sized to the number of ticked ids; the nested loop below fills it in net_id
					// order.
					checked_network_array = new String[checked_networks.size()];
					for (int i = 0; i < net_id.length; i++) {
						for (int j = 0; j < net_id.length; j++) {
							// checked_networks.get(net_id[j]) returns net_id[j] only when that box
							// is ticked, so a match means net_id[i] is a ticked id. For distinct
							// ids each ticked id is copied once: net_id {a,b,c} with b and c
							// ticked gives {b,c}, and k ends at 2.
							if (net_id[i].equals(checked_networks
									.get(net_id[j]))) {
								Log.d("Checked networks::", checked_networks
										.get(Integer.toString(i)) + ",.,.,."
										+ net_id[i]);
								checked_network_array[k] = net_id[i];
								k++;

							}
						}
					}
					for (int i = 0; i < checked_network_array.length; i++) {

						Log.d("checked network list",
								checked_network_array[i]);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// posttext reads checked_network_array as built just above, so the task is
					// started only after the collection loop.
					new posttext().execute();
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

	/**
	 * This method is to list the user's connected networks, pages and groups
	 * as check boxes.
	 */
	private void addselectednetworks() {
		try {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Clears rows left by an earlier call; onPostExecute calls this method again after a
			// successful post, and without this step every target would be listed twice.
			linearlayout_network_list.removeAllViews();
			// network list
			net_list = dbmethods.getuser_connected_net_info("");
			netlist = new String[net_list.size()];
			net_id = new String[net_list.size()];
			// facebook page list
			page_list = dbmethods.getconnectedpageinfo();
			pagelist = new String[page_list.size()];
			page_id = new String[page_list.size()];
			// facebook group list
			group_list = dbmethods.getuser_groups("1");
			grouplist = new String[group_list.size()];
			group_id = new String[group_list.size()];
			for (int i = 0; i < net_list.size(); i++) {
				netlist[i] = net_list.get(i).getName();
				net_id[i] = net_list.get(i).getId();
				Log.d("network:::", netlist[i]);
			}
			for (int j = 0; j < page_list.size(); j++) {
				pagelist[j] = page_list.get(j).getPagename();
				page_id[j] = page_list.get(j).getPage_id();
				Log.d("page:::::", pagelist[j]);
			}
			for (int m = 0; m < group_list.size(); m++) {
				grouplist[m] = group_list.get(m).getGroupname();
				// The -fbgroup suffix sets a group's id apart from network and page ids, both in
				// the box tags and in the comma list posted to the server.
				group_id[m] = group_list.get(m).getConnectid() + "-fbgroup";
				Log.d("group:::::", grouplist[m]);
			}
			// Pages and then groups are appended after networks, in the same order for names and
			// ids, so the two arrays stay aligned.
			netlist = concat(netlist, pagelist);
			net_id = concat(net_id, page_id);

			netlist = concat(netlist, grouplist);
			net_id = concat(net_id, group_id);

			// add a check box for each network to the list layout
			for (int i = 0; i < netlist.length; i++) {
				final View itemlayout = inflate.inflate(
						R.layout.select_network_item, null);
				final CheckBox network_checkbox = (CheckBox) itemlayout
						.findViewById(R.id.select_network_checkBox);
				network_checkbox.setText("   " + netlist[i]);
				// The tag carries the id; the checked listener reads the id back from the tag, not
				// from the label.
				network_checkbox.setTag(net_id[i]);
				network_checkbox.setTypeface(cond_light);
				linearlayout_network_list.addView(itemlayout);
				network_checkbox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {

								if (isChecked) {
									Log.d("checked network::::",
											network_checkbox.getText()
													.toString());
									String tag = network_checkbox.getTag()
											.toString();
									Log.d("Network tag::::", network_checkbox
											.getTag().toString()
											+ "/////////" + tag);
									checked_networks.put(tag, tag);

								} else {

									Log.d("checked network::::",
											network_checkbox.getText()
													.toString());
									String tag = network_checkbox.getTag()
											.toString();
									Log.d("Network tag::::", network_checkbox
											.getTag().toString()
											+ "/////////" + tag);
									checked_networks.remove(tag);
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a new array holding a followed by b, e.g. a of length 3 and b of length 2 give
	 * length 5 with b at indexes 3 and 4. Neither input is changed, and an empty side adds
	 * nothing.
	 */
	static <T> T[] concat(T[] a, T[] b) {
		int aLen = a.length;
		int bLen = b.length;

		@SuppressWarnings("unchecked")
		T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen
				+ bLen);
		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);

		return c;
	}

	/*
	 * This method is to display the given text in an alert dialog
	 */
	public void displayalert(final String alerttext) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Html
					.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			builder.setMessage(alerttext);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok), null);
			final AlertDialog dialog1 = builder.create();
			dialog1.show();
			// to display dialog text in center
			TextView messageText = (TextView) dialog1
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			// The title view id is looked up by name in the android package; the null check skips
			// styling when no such view is found.
			int titleId = getResources().getIdentifier("alertTitle",
					"id", "android");
			TextView titletext = (TextView) dialog1
					.findViewById(titleId);
			if (titletext != null) {
				titletext.setPadding(0, 4, 0, 0);
				titletext.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * This method is to hide keyboard when click on the back button
	 */
	public void hidekeyboard() {
		try {
			// With no focused view there is no window token to pass, so nothing is hidden.
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This asynch task method is to share message to the checked user
	 * networks.
	 */
	private class posttext extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;
		/**
		 * response holds the raw reply string from doInBackground; onPostExecute parses it on the
		 * UI thread.
		 */
		String response;
		JSONObject jsonResponse;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				String net_selection = "";
				// Joins the ticked ids with commas and no trailing comma: {5, 9-fbgroup} gives
				// "5,9-fbgroup", and nothing ticked gives an empty string.
				for (int k = 0; k < checked_network_array.length; k++) {
					Log.d("Checked network:::", checked_network_array[k]);
					net_selection = net_selection + checked_network_array[k];
					if (k != checked_network_array.length - 1) {
						net_selection = net_selection + ",";
					}
				}
				String Url = getString(R.string.share_post_url);
				HashMap<String, String> postValues = new HashMap<String, String>();
				// The text fields are read here, on the background thread, after the post button
				// was pressed.
				postValues.put("title", edittext_post_title.getText()
						.toString());
				postValues.put("message", edittext_post_message.getText()
						.toString());
				postValues.put("campaignid", campaign_id);
				postValues.put("networks", net_selection);
				postValues.put("userid",
						PreferenceManager.getUserId(context));
				postValues.put("sharemethod", "sharepost");

				response = jfunc.postToURL(Url, postValues);
				Log.d("Response:::", response);

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any parse failure, including when no reply string was stored, falls to the outer
				// catch, so neither an alert nor a toast is shown.
				processDialog.dismiss();
				jsonResponse = new JSONObject(response);
				// A reply without a status field gets only a short Post Failed toast.
				if (jsonResponse.has("status")) {
					String status = jsonResponse.getString("status");
					if (status.equals("success")) {
						String mesg = jsonResponse.getString("message");
						displayalert(mesg);
						edittext_post_title.setText("");
						edittext_post_message.setText("");
						// process for updating the page: the boxes come back unticked, so
						// the ticked targets go too
						checked_networks.clear();
						addselectednetworks();
					} else if (status.equals("failed")) {
						if (jsonResponse.has("message")) {
							Object mes = jsonResponse.get("message");
							// message may be an object, an array or a plain value. An object with
							// both fields shows its description, otherwise its title; an array
							// shows nothing; anything else is shown as a string.
							if (mes instanceof JSONObject) {
								JSONObject jo = jsonResponse
										.getJSONObject("message");
								if (jo.has("title")
										&& jo.has("description")) {
									displayalert(jo.getString("description"));
								} else {
									displayalert(jo.getString("title"));
								}

							} else if (mes instanceof JSONArray) {
							} else {
								displayalert(jsonResponse.getString("message"));
							}
						}
					}
				} else {
					try {
						Toast.makeText(context, "Post Failed",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				// Cancels the task, allowing an interrupt, and then closes the dialog that raised
				// the cancel.
				this.cancel(true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressWarnings("deprecation")
		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				// Not cancellable, so the back key cannot dismiss the spinner while the post is
				// running.
				processDialog.setCancelable(false);
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
