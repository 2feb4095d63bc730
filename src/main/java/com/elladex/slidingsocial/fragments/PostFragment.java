/*
 * Builds the screen where a user picks a post type (link, text, photo or video) and a campaign, or
 * adds a new campaign, before a posting activity opens. onCreateView first sums the connected
 * networks, pages and groups stored in the local database; with none it shows a dialog that leads
 * to the social networks screen, otherwise it starts a background task that loads the user's
 * campaigns into the spinner. Adding a campaign runs a second background task against the same
 * campaign URL with action=add, and on success it reloads the list and selects the new name. The
 * post type, the selected campaign, the parallel id/name arrays and the createflag mode live in
 * fields shared by the click listeners and both tasks.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.activities.PostImageActivity;
import com.elladex.slidingsocial.activities.PostLinkActivity;
import com.elladex.slidingsocial.activities.PostTextActivity;
import com.elladex.slidingsocial.activities.PostVideoActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.InternetConnection;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Fragment shown in the activity's frame_container. Its fields are written by click listeners on
 * the UI thread, and the campaign arrays are also written from the background thread of
 * listcampaign.
 */
public class PostFragment extends Fragment {

	/**
	 * The four post-type buttons. At any time only the one matching selected_post_type has the
	 * page_btns_selector color and the others use page_btns.
	 */
	private LinearLayout linearlayout_post_button, linearlayout_photos_button,
			linearlayout_videos_button, linearlayout_link_button;
	private LinearLayout linearlayout_new_campaign_button;
	private LinearLayout linearlayout_createbuton;
	/**
	 * Rebuilt by setspinnerlist on every list load, so the spinner always shows the latest
	 * campaign_name array.
	 */
	private ArrayAdapter<String> adapter_state;
	/**
	 * One of "link", "post", "photo" or "video". It is set to "link" in onCreateView and drives
	 * the switch in the create button handler and in the success dialog.
	 */
	private String selected_post_type;
	private String campaign_add_response;
	/**
	 * Holds the raw server reply of both the add request and the list request; each call
	 * overwrites it.
	 */
	private String campaign_list_response;
	/**
	 * Parallel to campaign_id. Index m of both arrays comes from the same element of
	 * campaignDetails, and a spinner position indexes both. A slot stays null when its element has
	 * no Title (or, in campaign_id, no Id).
	 */
	private String[] campaign_name;
	private String[] campaign_id;
	/**
	 * Text taken from the edit field. It is sent URL-encoded as the title, and after a successful
	 * add it is looked up in the adapter to select the new entry.
	 */
	private String new_campaign_name;
	private Spinner spinner_campaign_list;
	/**
	 * Set together with selected_campaign_id by the spinner listener. Only the id is passed on to
	 * the posting activities.
	 */
	private String selected_campaign_name;
	private String selected_campaign_id;
	private EditText edittext_new_campaign_name;
	/**
	 * Stays 0 until an add succeeds, then becomes 1. No shown code resets it, so every later list
	 * load on this instance selects new_campaign_name.
	 */
	private int adapterstatus = 0;
	/**
	 * Written before createcampaign starts: 0 by createnewcampaign and 1 by the create button when
	 * a name was typed. listcampaign reads it after the list reloads to decide which dialog to
	 * show.
	 */
	int createflag = 2;
	DBmethods dbmethods;
	Jsonfunctions jfunc;
	TextView textview_new_txt, textview_link_button,
			textview_post_button, textview_photos_button,
			textview_videos_button, textview_createbutton_txt,
			textview_select_campaign_txt;
	Typeface cond_light;
	/**
	 * Sum of connected networks, pages and groups. For example 2 networks + 1 page + 0 groups
	 * gives 3, so the campaign list loads. Zero shows the no-network dialog instead.
	 */
	private int tot_connected_network_count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View rootView = inflater.inflate(R.layout.post_layout,
				container, false);
		dbmethods = new DBmethods(getActivity());

		// to get total connected network count
		try {
			System.out.println("Net count-------------"
					+ dbmethods.getconnectednetwork_count());
			System.out.println("page count-------------"
					+ dbmethods.getconnectedpage_count());
			System.out.println("Group count-------------"
					+ dbmethods.getconnectedgroup_count());

			// Each count is queried again here after the prints above, so the database is read
			// twice per count.
			tot_connected_network_count = dbmethods.getconnectednetwork_count()
					+ dbmethods.getconnectedpage_count()
					+ dbmethods.getconnectedgroup_count();
			System.out.println("tot_connected_network_count-----------"
					+ tot_connected_network_count);
		} catch (Exception e2) {
			// If any count throws, the sum is not assigned and the field keeps its earlier value,
			// which is 0 on a fresh instance, so the no-network dialog follows.
			e2.printStackTrace();
		}
		edittext_new_campaign_name = (EditText) rootView
				.findViewById(R.id.edittext_new_campaign_name);
		spinner_campaign_list = (Spinner) rootView
				.findViewById(R.id.spinner_campaign_list);
		linearlayout_new_campaign_button = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_new_campaign_button);
		linearlayout_link_button = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_link_button);
		linearlayout_post_button = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_post_button);

		linearlayout_photos_button = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_photos_button);

		linearlayout_videos_button = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_videos_button);
		linearlayout_createbuton = (LinearLayout) rootView
				.findViewById(R.id.linearlayout_createbuton);
		// initially selects the link button
		selected_post_type = "link";
		// Highlights the link button so the UI matches the default post type.
		linearlayout_link_button
				.setBackgroundColor(getResources().getColor(
						R.color.page_btns_selector));

		textview_new_txt = (TextView) rootView
				.findViewById(R.id.textview_new_txt);
		textview_link_button = (TextView) rootView
				.findViewById(R.id.textview_link_button);
		textview_post_button = (TextView) rootView
				.findViewById(R.id.textview_post_button);
		textview_photos_button = (TextView) rootView
				.findViewById(R.id.textview_photos_button);
		textview_videos_button = (TextView) rootView
				.findViewById(R.id.textview_videos_button);
		textview_createbutton_txt = (TextView) rootView
				.findViewById(R.id.textview_createbutton_txt);
		textview_select_campaign_txt = (TextView) rootView
				.findViewById(R.id.textview_select_campaign_txt);

		// Loaded once and applied to the labels here and, through the adapter overrides, to every
		// spinner row.
		cond_light = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/OpenSans-CondLight.ttf");

		edittext_new_campaign_name.setTypeface(cond_light);
		textview_new_txt.setTypeface(cond_light);
		textview_link_button.setTypeface(cond_light);
		textview_post_button.setTypeface(cond_light);
		textview_photos_button.setTypeface(cond_light);
		textview_videos_button.setTypeface(cond_light);
		textview_createbutton_txt.setTypeface(cond_light);
		textview_select_campaign_txt.setTypeface(cond_light);

		jfunc = new Jsonfunctions();
		if (tot_connected_network_count == 0) {
			try {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(Html.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));

				builder.setMessage(getActivity().getResources().getString(
						R.string.No_network_connected_alert));
				builder.setCancelable(true);
				builder.setPositiveButton(
						getActivity().getResources().getString(R.string.ok)
								.toUpperCase(),
						new DialogInterface.OnClickListener() {
							// The OK button swaps in SocialNetworksFragment without
							// addToBackStack, so this transaction adds no back-stack entry.
							public void onClick(
									final DialogInterface dialogInterface,
									final int i) {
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

				final AlertDialog dialog = builder.create();
				// Touching outside does not close the dialog. setCancelable(true) still lets the
				// back key dismiss it without the OK navigation, which leaves this screen with an
				// empty spinner.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// Looked up after show(), because the dialog's internal views exist only once it
				// has been shown.
				final TextView messageText = (TextView) dialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				// The title view has no public id constant, so it is found by name in the
				// "android" package. It can be null under some themes, hence the check.
				final TextView titleView = (TextView) dialog
						.findViewById(getActivity().getResources()
								.getIdentifier("alertTitle", "id", "android"));
				if (titleView != null) {
					titleView.setPadding(0, 4, 0, 0);
					titleView.setGravity(Gravity.CENTER);
				}
			} catch (Resources.NotFoundException exception) {
				exception.printStackTrace();
			}

		} else {

			// to fetch and display campaign list
			try {
				// Loads the spinner entries. The spinner stays empty until this task finishes.
				// createflag goes back to 2, so a reload of this view shows no campaign dialog.
				createflag = 2;
				new listcampaign().execute();
			} catch (Exception exception3) {
				exception3.printStackTrace();
			}

		}

		// The action bar's custom view is shared across screens. This screen hides the back, logo,
		// slider and progress views, shows a title text, and turns the logout icon into a home
		// button. action_progress and action_progress_bar both resolve to the same id.
		View v = getActivity().getActionBar().getCustomView();
		ImageView action_back = (ImageView) v.findViewById(R.id.back);
		ProgressBar action_progress = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		ImageView action_left_slider_menu = (ImageView) v
				.findViewById(R.id.left_slider_image);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);
		ProgressBar action_progress_bar = (ProgressBar) v
				.findViewById(R.id.action_progress_bar);
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);
		ImageButton action_right_menu = (ImageButton) v.findViewById(R.id.menu_Button);

		action_back.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Post/Publish");
		action_progress_bar.setVisibility(View.GONE);
		action_logout.setImageResource(R.drawable.home_icon);
		action_logout.setVisibility(View.VISIBLE);
		action_progress.setVisibility(View.GONE);

		Typeface typeFace = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/OpenSans-CondLight.ttf");
		// Returning false hides the keyboard without consuming the touch, so the menu button still
		// gets its normal click.
		action_right_menu.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					hidekeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		
		// The home icon opens DashboardFragment and adds the transaction to the back stack under
		// the name "qwe".
		action_logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("click", "bback");
				try {
					hidekeyboard();
				} catch (Exception e1) {
					try {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}

				try {
					// The replace runs even if hiding the keyboard failed; the early return above
					// happens only if printing the stack trace itself throws.
					getFragmentManager().beginTransaction()
							.replace(R.id.frame_container, new DashboardFragment())
							.addToBackStack("qwe").commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		action_text.setTypeface(typeFace);
		// / code for handling back button click //
		rootView.setFocusableInTouchMode(true);
		// The root view must be focusable and hold focus, or the OnKeyListener below receives no
		// key events.
		rootView.requestFocus();
		rootView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;

				// Runs for every key event, down or up, so any key press closes an open sliding
				// menu before anything else.
				if (SliderActivity.sliding.isMenuShowing()) {
					SliderActivity.sliding.toggle();
				}

				// The listener is called for both the down and up events of a key. Acting only on
				// ACTION_DOWN does one replace per back press, and returning true consumes it so
				// the activity does not handle back itself.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// / load dash board fragment ///
						try {
							getFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container,
											new DashboardFragment())
									.addToBackStack("qwe").commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						handled = true;
						break;
					default:
						break;
					}
				}
				return handled;
			}
		});

		// to create new campaign
		linearlayout_new_campaign_button
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						try {
							hidekeyboard();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// createnewcampaign validates the name, sets createflag to 0 and
							// starts the add task, so success ends with a plain confirmation.
							createnewcampaign();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		// to select type of post as link
		linearlayout_link_button.setOnClickListener(new OnClickListener() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(View v) {

						try {
							hidekeyboard();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							linearlayout_link_button.setBackgroundColor(getResources().getColor(R.color.page_btns_selector));
							linearlayout_photos_button.setBackgroundColor(getResources().getColor(R.color.page_btns));
							linearlayout_post_button.setBackgroundColor(getResources().getColor(R.color.page_btns));
							linearlayout_videos_button.setBackgroundColor(getResources().getColor(R.color.page_btns));
							// Each type button sets its own color to the selector and the other
							// three to page_btns, keeping exactly one highlighted.
							selected_post_type = "link";
						} catch (NotFoundException e) {
							e.printStackTrace();
						}

					}
				});

		// to select type of post as image
		linearlayout_photos_button.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Hides the keyboard
						try {
							hidekeyboard();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							linearlayout_link_button
									.setBackgroundColor(getResources()
											.getColor(
													R.color.page_btns));
							linearlayout_photos_button
									.setBackgroundColor(getResources()
											.getColor(
													R.color.page_btns_selector));
							linearlayout_post_button
									.setBackgroundColor(getResources()
											.getColor(
													R.color.page_btns));
							linearlayout_videos_button
									.setBackgroundColor(getResources()
											.getColor(
													R.color.page_btns));
							selected_post_type = "photo";
						} catch (NotFoundException e) {
							e.printStackTrace();
						}

					}
				});

		// to select the type of post as text
		linearlayout_post_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Hides the keyboard
				try {
					hidekeyboard();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					linearlayout_link_button.setBackgroundColor(getResources()
							.getColor(R.color.page_btns));
					linearlayout_photos_button
							.setBackgroundColor(getResources()
									.getColor(R.color.page_btns));
					linearlayout_post_button
							.setBackgroundColor(getResources()
									.getColor(R.color.page_btns_selector));
					linearlayout_videos_button
							.setBackgroundColor(getResources()
									.getColor(R.color.page_btns));
					selected_post_type = "post";
				} catch (NotFoundException e) {
					e.printStackTrace();
				}

			}
		});

		// to select the type of post as video

		linearlayout_videos_button.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Hides the keyboard
				try {
					hidekeyboard();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					linearlayout_link_button.setBackgroundColor(getResources()
							.getColor(R.color.page_btns));
					linearlayout_photos_button
							.setBackgroundColor(getResources()
									.getColor(R.color.page_btns));
					linearlayout_post_button.setBackgroundColor(getResources()
							.getColor(R.color.page_btns));
					linearlayout_videos_button
							.setBackgroundColor(getResources()
									.getColor(R.color.page_btns_selector));
					selected_post_type = "video";
				} catch (NotFoundException e) {
					e.printStackTrace();
				}

			}
		});

		spinner_campaign_list.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						try {
							// position indexes the arrays filled by callcampaign. Android also
							// calls this after a new adapter is set, so the first campaign, or the
							// one chosen by setSelection in setspinnerlist, becomes the selection
							// on each load.
							spinner_campaign_list.setSelection(position);
							System.out.println("selected campaign"
									+ campaign_name[position]);
							System.out.println("selected campaign"
									+ campaign_id[position]);
							selected_campaign_name = campaign_name[position];
							// If the array slot was null because the element lacked an Id, the
							// selected id becomes null.
							selected_campaign_id = campaign_id[position];
						} catch (Exception exception) {
							exception.printStackTrace();
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		spinner_campaign_list
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						try {
							// Hides the keyboard before the dropdown opens; returning false lets
							// the spinner still handle the touch.
							hidekeyboard();
						} catch (Exception e) {
							e.printStackTrace();
						}

						return false;

					}

				});

		linearlayout_createbuton.setOnClickListener(new OnClickListener() {

					// With a typed name this click adds the campaign and defers opening the
					// posting page to the success dialog; with an empty name it opens the posting
					// page directly for the current type and campaign.
					public void onClick(View v) {
						// Hides the keyboard

						try {
							hidekeyboard();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// to check if any new campaign name has been added; a name of only
						// spaces counts as none
						if (!edittext_new_campaign_name.getText().toString().trim()
								.equals("")) {

							try {
								// Mode 1 makes the success dialog open the posting page. By then
								// the reload has selected the new campaign, so
								// selected_campaign_id refers to it.
								createflag = 1;
								new_campaign_name = edittext_new_campaign_name
										.getText().toString();
								new createcampaign().execute();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// selected_post_type is set in onCreateView, so the switch never sees
							// null. A value outside the four cases does nothing.
							switch (selected_post_type) {
							// to open link posting page
							case "link":
								try {

									// The campaign id is stored in preferences and also passed as
									// an extra. The link, photo and video pages also get "class" =
									// "main"; the text page does not.
									PreferenceManager.setcampaignid(
											selected_campaign_id,
											getActivity());
									Intent in = new Intent(getActivity(),
											PostLinkActivity.class);
									in.putExtra("campaign_id",
											selected_campaign_id);
									in.putExtra("class", "main");
									startActivity(in);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							// to open text posting page
							case "post":
								
								try {

									PreferenceManager.setcampaignid(
											selected_campaign_id,
											getActivity());
									Intent in = new Intent(getActivity(),
											PostTextActivity.class);
									in.putExtra("campaign_id",
											selected_campaign_id);
									startActivity(in);

								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							// to open image posting page
							case "photo":
								try {
									
									PreferenceManager.setcampaignid(
											selected_campaign_id,
											getActivity());
									Intent in = new Intent(getActivity(),
											PostImageActivity.class);
									
									in.putExtra("campaign_id",
											selected_campaign_id);

									in.putExtra("class", "main");
									startActivity(in);

								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							// to open video posting page
							case "video":
								try {
									
									PreferenceManager.setcampaignid(
											selected_campaign_id,
											getActivity());
									
									Intent in = new Intent(getActivity(),
											PostVideoActivity.class);
									in.putExtra("class", "main");

									in.putExtra("campaign_id",
											selected_campaign_id);
									startActivity(in);

								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}

					}
				});

		return rootView;
	}

	// To to validate the new campaign name
	private void createnewcampaign() {
		try {
			createflag = 0;
			new_campaign_name = edittext_new_campaign_name.getText().toString();
			if (new_campaign_name.trim().length() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(Html
						.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
				builder.setMessage(getString(R.string.Invalid_campaign_name));
				builder.setCancelable(true);
				// A null listener means the button only dismisses the dialog.
				builder.setPositiveButton(getString(R.string.cancel), null);
				final AlertDialog dialog = builder.create();
				dialog.show();
				TextView messageText = (TextView) dialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				TextView titleView1 = (TextView) dialog
						.findViewById(getResources().getIdentifier("alertTitle",
								"id", "android"));
				if (titleView1 != null) {
					titleView1.setPadding(0, 4, 0, 0);
					titleView1.setGravity(Gravity.CENTER);
				}
			} else {

				if (InternetConnection.isConnected(getActivity())) {

					{

						try {

							new createcampaign().execute();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {

					Utils.showAlert(getActivity(), getString(R.string.no_internet));

				}
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	// to display alert box
	public void displayalert(String alerttext) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(Html
					.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
			builder.setMessage(alerttext);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.ok), null);
			final AlertDialog dialog = builder.create();
			dialog.show();
			TextView messageText = (TextView) dialog
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			TextView titleView = (TextView) dialog
					.findViewById(getResources().getIdentifier("alertTitle",
							"id", "android"));
			if (titleView != null) {
				titleView.setPadding(0, 4, 0, 0);
				titleView.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// hides the keyboard
	public void hidekeyboard() {
		try {
			InputMethodManager inputManager;
			if (getView() != null) {
				inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getView()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// to create campaign
	private class createcampaign extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		private ProgressDialog processDialog;
		JSONObject jo1;
		/**
		 * Becomes 1 only when the reply has "Status" equal to "success"; any other reply, or an
		 * exception, leaves it 0.
		 */
		int addsucess = 0;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... unused) {

			try {
				addcampaign();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				processDialog.dismiss();
				if (addsucess == 1) {
					// Set before the reload so setspinnerlist selects the new entry.
					// new_campaign_name was read before the field is cleared below, so the lookup
					// still has the name.
					adapterstatus = 1;
					// on campaign added sucess
					edittext_new_campaign_name.setText("");
					new listcampaign().execute();

				} else {

					// The failure branch reads lowercase "status" and "message". If the request or
					// parse failed, jo1 is null and the outer catch takes the exception, so no
					// alert appears.
					if (jo1.has("status")) {
						try {
							if (jo1.getString("status").equals("failed")) {

								try {
									displayalert(jo1.getString("message"));
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onCancel(final DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

		/**
		 * Not cancelable, so the user cannot close it while the request runs. setContentView after
		 * show() replaces the default progress layout with progress_bar_layout, and clearing
		 * FLAG_DIM_BEHIND keeps the screen undimmed.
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

		// fetch the campaign add response
		private void addcampaign() {

			try {
				// The base URL comes from a string resource, with the user id, action=add and the
				// title appended. The title is URL-encoded in UTF-8 so spaces or '&' in a name do
				// not break the query; for example "Summer sale" becomes "Summer+sale".
				String url = getString(R.string.campaign_list_url)
						+ "&user_id="
						+ PreferenceManager.getUserId(getActivity())
						+ "&action=add" + "&title="
						+ URLEncoder.encode(new_campaign_name, "UTF-8");

				campaign_list_response = jfunc.getJSONfromURL(url);
				System.out.println("Campaign response---------------"
						+ campaign_list_response);
				// to parse the json
				jo1 = new JSONObject(campaign_list_response);
				if (jo1.has("Status")) {
					// get returns an Object, and the equals check succeeds only when the value is
					// the string "success".
					if (jo1.get("Status").equals("success")) {
						System.out.println("campaign added sucess");
						addsucess = 1;
					} else {
						addsucess = 0;
					}
				} else {
					addsucess = 0;
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	// async task for fetching and displaying campaign list
	private class listcampaign extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		private ProgressDialog processDialog;
		JSONObject jobj1;
		JSONArray jar1;
		int statusno;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... unused) {

			try {
				callcampaign();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			try {
				processDialog.dismiss();
				// displays the campaign list in the list
				setspinnerlist();

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// The dialogs depend on createflag. 0 shows a plain success dialog, 1 shows one
				// whose OK opens the posting page, and 2, set again by each onCreateView load,
				// shows nothing.
				if (createflag == 0) {
					// on successful creation of campaign
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
					builder.setMessage("Campaign sucessfully added");
					builder.setCancelable(true);
					builder.setPositiveButton(getString(R.string.ok), null);
					final AlertDialog dialog = builder.create();
					dialog.show();
					TextView messageText = (TextView) dialog
							.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					TextView titleView = (TextView) dialog
							.findViewById(getResources().getIdentifier(
									"alertTitle", "id", "android"));

					if (titleView != null) {
						titleView.setGravity(Gravity.CENTER);
					}

				}
				// Not cancelable, so the user must press OK, which opens the posting page for the
				// type chosen before the add. The switch uses selected_campaign_id as it stands
				// after the reload.
				if (createflag == 1) {
					// on successful creation of campaign
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("Sliding Social<sup><small><small>TM</small></small></sup>"));
					builder.setMessage("Campaign sucessfully added");
					builder.setCancelable(false);
					builder.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									switch (selected_post_type) {

									// to open link posting page
									case "link": {
										PreferenceManager.setcampaignid(
												selected_campaign_id,
												getActivity());
										Intent in = new Intent(
												getActivity(),
												PostLinkActivity.class);
										in.putExtra("class", "main");

										in.putExtra("campaign_id",
												selected_campaign_id);
										startActivity(in);
										break;
									}

									// to open text posting page
									case "post": {
										PreferenceManager.setcampaignid(
												selected_campaign_id,
												getActivity());
										Intent in = new Intent(
												getActivity(),
												PostTextActivity.class);
										in.putExtra("campaign_id",
												selected_campaign_id);
										startActivity(in);
										break;
									}

									// to open image posting page
									case "photo": {
										PreferenceManager.setcampaignid(
												selected_campaign_id,
												getActivity());
										Intent in = new Intent(
												getActivity(),
												PostImageActivity.class);
										in.putExtra("class", "main");

										in.putExtra("campaign_id",
												selected_campaign_id);
										startActivity(in);
										break;
									}

									// to open video posting page
									case "video": {
										PreferenceManager.setcampaignid(
												selected_campaign_id,
												getActivity());
										Intent in = new Intent(
												getActivity(),
												PostVideoActivity.class);
										in.putExtra("class", "main");

										in.putExtra("campaign_id",
												selected_campaign_id);
										startActivity(in);
										break;
									}
									}

								}
							});
					final AlertDialog dialog = builder.create();
					dialog.show();
					TextView messageText = (TextView) dialog
							.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					TextView titleView = (TextView) dialog
							.findViewById(getResources().getIdentifier(
									"alertTitle", "id", "android"));

					if (titleView != null) {
						titleView.setGravity(Gravity.CENTER);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void onCancel(final DialogInterface dialog) {
			try {
				cancel(true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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

		// to fetch camapign response
		private void callcampaign() {
			try {

				// Same base URL as the add request, with action=list.
				String url = getString(R.string.campaign_list_url)
						+ "&user_id="
						+ PreferenceManager.getUserId(getActivity())
						+ "&action=list";

				campaign_list_response = jfunc.getJSONfromURL(url);

				System.out.println("Campaign response---------------"
						+ campaign_list_response);
				// to parse the json
				try {
					// If parsing throws, jobj1 is null on a first load, the length check below
					// throws, and the outer catch leaves the arrays unchanged.
					jobj1 = new JSONObject(campaign_list_response);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Worked example:
				// {"Status":"success","campaignDetails":[{"Id":"7","Title":"Spring"}]} gives
				// campaign_id = {"7"} and campaign_name = {"Spring"}. An empty object or any other
				// Status leaves the arrays unchanged.
				if (jobj1.length() > 0) {
					if (jobj1.has("Status")) {
						if (jobj1.getString("Status").equals("success")) {
							System.out.println("sucess");
							jar1 = jobj1.getJSONArray("campaignDetails");
							// Both arrays are allocated at the full array length before filling,
							// so they always have equal length and positions line up.
							campaign_id = new String[jar1.length()];
							campaign_name = new String[jar1.length()];
							for (int m = 0; m < jar1.length(); m++) {
								JSONObject jobj2;
								jobj2 = jar1.getJSONObject(m);
								// to fetch campaign id
								if (jobj2.has("Id")) {
									campaign_id[m] = jobj2.getString("Id");
								}
								// to fetch campaign name
								if (jobj2.has("Title")) {
									campaign_name[m] = jobj2.getString("Title");
								}
							}

						} else {
							System.out.println("campaign failed");
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// to set the spinner list with campaigns
		private void setspinnerlist() {
			try {
				// The anonymous subclass applies the typeface to both the closed view and the
				// dropdown rows. The cast to TextView holds because both platform layouts used
				// here have a TextView as their root.
				adapter_state = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, campaign_name) {

					public View getView(int position, View convertView,
							android.view.ViewGroup parent) {
						View v = super.getView(position, convertView, parent);

						((TextView) v).setTypeface(cond_light);

						return v;
					}

					public View getDropDownView(int position,
							View convertView,
							android.view.ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						((TextView) v).setTypeface(cond_light);
						return v;
					}

				};
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				adapter_state
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_campaign_list.setAdapter(adapter_state);
				// to set the spinner to the last adedd campaign
				if (adapterstatus == 1) {
					// getPosition compares the items with equals. For example, if "Spring" is at
					// index 2, the spinner selects 2 and onItemSelected stores campaign_id[2].
					// When two campaigns share a title, the first one is chosen.
					spinner_campaign_list.setSelection(adapter_state
							.getPosition(new_campaign_name));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}
}
