/*
 * Lets the user pick an image or video from their saved library so it can be posted. On create, an
 * AsyncTask downloads the user's library listing as JSON. It reads each file URL's Content-Type
 * header to classify the file as image or video, and replaces the local database rows with the
 * results. When the task ends, the categories read back from the database fill a spinner. Each
 * spinner selection queries the database for that category and for the media kind given by the
 * "activityclass" extra, and binds the rows to a ListView through LinklistAdapter. Ticking a row's
 * checkbox opens PostImageActivity or PostVideoActivity with the file URL, the title and the
 * incoming message.
 */
package com.elladex.slidingsocial.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Library_bean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Utils;
import com.elladex.slidingsocial.database.DBmethods;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MYlibraryActivity extends Activity {
	private Spinner spinner_library_list;
	private LinearLayout linearlayout_image;
	/**
	 * Filled in onPostExecute from the database; index j matches spinner position j.
	 */
	private ArrayList<Library_bean> categories = new ArrayList<Library_bean>();
	private DBmethods dbmethods;
	/**
	 * Rows for the current spinner selection, replaced on each selection; in video mode it holds
	 * video rows.
	 */
	private ArrayList<Library_bean> image_links;
	/**
	 * Category names, index-aligned with categories, used as the spinner's data.
	 */
	private String[] spinnerarray;
	private ArrayAdapter<String> spinnerAdapter;
	private ListView listview_image_list;
	private TextView textview_no_records;
	/**
	 * Either "image" or "video" from the launching intent; it picks the title text and which rows
	 * are queried for a category.
	 */
	private String actvityclass;
	private TextView textview_title_txt;
	private String title;
	/**
	 * Passed through unchanged to the posting activity as the "message" extra.
	 */
	private String message;
	private Jsonfunctions jfunc;
	/**
	 * Written once per JSON item in doInBackground and never reset, so it carries its last value
	 * into the next item.
	 */
	private String url_type;
	private Context context;
	private ActionBar bar;
	private Typeface cond_light;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libraries);
		context = this;
		jfunc = new Jsonfunctions();
		bar = getActionBar();
		// Extras from the launching intent; an absent extra gives null.
		try {
			title = getIntent().getStringExtra("title");
			message = getIntent().getStringExtra("message");
			actvityclass = getIntent().getStringExtra("activityclass");
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		spinner_library_list = (Spinner) findViewById(R.id.spinner_library_list);
		linearlayout_image = (LinearLayout) findViewById(R.id.linearlayout_image);
		textview_title_txt = (TextView) findViewById(R.id.textview_title_txt);
		textview_no_records = (TextView) findViewById(R.id.textview_no_records);
		listview_image_list = (ListView) findViewById(R.id.listview_image_list);
		cond_light = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-CondLight.ttf");
		dbmethods = new DBmethods(context);

		// Only these two values are handled; any other value leaves the layout's default title,
		// and spinner selections then query nothing.
		if (actvityclass.equals("image")) {
			textview_title_txt.setText("Select Image");
		} else if (actvityclass.equals("video")) {
			textview_title_txt.setText("Select Video");
		}

		// Hide and show the action bar and change its look and feel
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		// setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so the
		// home-as-up flag set two lines above is cleared again.
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionlayout);

		// These ids come from actionlayout, which is now the action bar's custom view; the
		// activity's findViewById reaches it through the window's view hierarchy.
		ImageView action_back = (ImageView) findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView) findViewById(R.id.left_slider_image);
		ImageView action_logout = (ImageView) findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView) findViewById(R.id.center_logo);
		TextView action_text = (TextView) findViewById(R.id.center_text);
		ImageButton action_right_menu = (ImageButton) findViewById(R.id.menu_Button);
		TextView action_done_txt = (TextView) findViewById(R.id.comment_done);

		// Only the back arrow and the "Library" text stay visible in the bar.
		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.INVISIBLE);
		action_text.setVisibility(View.VISIBLE);
		action_text.setText("Library");

		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.INVISIBLE);

		// setting the custom font to the action text
		action_text.setTypeface(cond_light);
		textview_title_txt.setTypeface(cond_light);
		action_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		try {

			// The network load runs off the UI thread; the spinner stays empty until onPostExecute
			// binds it.
			new loadlibrary().execute();

		} catch (Exception e) {

			e.printStackTrace();
		}
		// A spinner reports onItemSelected for its first item once an adapter is set, so the list
		// fills as soon as categories arrive, without a tap.
		spinner_library_list
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// The category name, not an id, is the key passed to the database query.
						String selected_category = spinner_library_list
								.getSelectedItem().toString();

						Log.d("selected category:::", selected_category);
						
						if (actvityclass.equals("image")) {
							try {
								image_links = new ArrayList<Library_bean>();
								image_links = dbmethods
										.getlibrarylinksbycategory(
												selected_category, "image");
								// A fresh adapter per selection; the previous one is dropped along
								// with its rows.
								listview_image_list.setAdapter(new LinklistAdapter(
										MYlibraryActivity.this, image_links));

							} catch (Exception e) {

								e.printStackTrace();
							}
						} else if (actvityclass.equals("video")) {
							try {

								image_links = new ArrayList<Library_bean>();
								image_links = dbmethods
										.getlibrarylinksbycategory(
												selected_category, "video");
								listview_image_list.setAdapter(new LinklistAdapter(
										MYlibraryActivity.this, image_links));

							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Refreshes the local library table from the server and then fills the spinner; the progress
	 * dialog opened in onPreExecute is closed in onPostExecute.
	 */
	private class loadlibrary extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		@Override
		protected void onPreExecute() {
			// Shown before doInBackground starts and made non-cancelable, so the screen is blocked
			// while the links are probed.
			showProgress();
		};

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				// The user id is appended with "&", so the resource URL must already carry a query
				// string.
				String url = getString(R.string.my_links_url) + "&userid="
						+ PreferenceManager.getUserId(getApplicationContext());
				String response = jfunc.getJSONfromURL(url);
				JSONObject jsonObject = new JSONObject(response);

				// Without a "mylibraries" key the table is left as it was, and onPostExecute shows
				// the previously stored rows.
				if (jsonObject.has("mylibraries")) {
					JSONArray jsonArray = jsonObject
							.getJSONArray("mylibraries");
					// Cleared before inserting so the table mirrors the response; if a later item
					// throws, only the items before it remain stored.
					dbmethods.deletelibraryinfo();
					for (int j = 0; j < jsonArray.length(); j++) {

						JSONObject jsonItem = jsonArray.getJSONObject(j);
						String CategoryId = jsonItem.getString("CategoryId");
						String CategoryName = jsonItem
								.getString("CategoryName");
						String Id = jsonItem.getString("Id");
						String FileTitle = jsonItem.getString("FileTitle");
						String FileUrl = jsonItem.getString("FileUrl");
						// Opens one connection per file just to read its Content-Type header;
						// reading the header sends the request. For example, "image/jpeg" gives
						// "image" and "video/mp4" gives "video".
						URL url2 = new URL(FileUrl);
						HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
						String contentType = conn.getHeaderField("Content-Type");
						conn.disconnect();
						// A response with no Content-Type header makes contentType null, so
						// startsWith throws and the catch below ends the whole loop.
						boolean image = contentType.startsWith("image/");

						// Any other type, such as "text/html", matches neither branch, so the row
						// is stored with the previous item's url_type, or null for the first item.
						if (image) {
							Log.d(":::::::", "the link is image");
							url_type = "image";

						} else if (contentType.startsWith("video/")) {
							System.out.println("the link is not an image");
							url_type = "video";
						}

						dbmethods.addlibraryinfo(new Library_bean(CategoryId,
								CategoryName, Id, FileTitle, FileUrl, url_type));

					}
				}
			} catch (Exception e) {
				// Any failure ends the loop; onPostExecute still runs and reads whatever rows the
				// table holds.
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				processDialog.dismiss();

				// Categories come from the database rather than the response, so the spinner
				// reflects what was actually stored.
				categories = dbmethods.getlibrarycategories();

				if (categories.size() > 0) {
					callspinneradapter(categories);
				} else {
					// Shown when the table has no categories, for example after an empty
					// "mylibraries" array.
					Utils.showAlert(context, "No Libraries found");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			try {
				// Requests cancellation with interruption, then closes both the stored dialog and
				// the one passed in.
				cancel(true);
				processDialog.dismiss();
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void showProgress() {
			try {
				processDialog = new ProgressDialog(context);
				// Clearing FLAG_DIM_BEHIND keeps the screen behind the spinner undimmed.
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				// Set after show(), because ProgressDialog installs its own layout when show()
				// first creates it, which would replace a custom view set earlier.
				processDialog.setContentView(R.layout.progress_bar_layout);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Maps each bean to its category name and binds the names to the spinner, so position j stands
	 * for categories.get(j).
	 */
	private void callspinneradapter(final ArrayList<Library_bean> categories) {
		try {
			spinnerarray = new String[categories.size()];
			for (int j = 0; j < categories.size(); j++) {
				spinnerarray[j] = categories.get(j).getCategoryName();
			}

			spinnerAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, spinnerarray) {
				public android.view.View getView(int position,
						View convertView, android.view.ViewGroup parent) {
					// The cast holds because simple_spinner_item's root view is a TextView; the
					// same font is applied to the closed spinner and to its dropdown rows.
					View v = super.getView(position, convertView, parent);

					((TextView) v).setTypeface(cond_light);
					return v;
				};

				public View getDropDownView(int position, View convertView,
						android.view.ViewGroup parent) {
					View v = super
							.getDropDownView(position, convertView, parent);
					((TextView) v).setTypeface(cond_light);
					return v;
				};
			};

			// Dropdown rows use the platform dropdown layout, also a TextView, so
			// getDropDownView's cast holds too.
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_library_list.setAdapter(spinnerAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds linearlayout_image with one inflated row per stored image in the category. Each row
	 * loads its picture with Picasso and has a radio button that opens PostImageActivity; an empty
	 * result shows the no-records text instead.
	 */
	private void addimageview(final String selected_category) {
		try {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Clears the rows of any earlier category so they do not pile up.
			linearlayout_image.removeAllViews();
			image_links = new ArrayList<Library_bean>();
			image_links = dbmethods.getlibrarylinksbycategory(selected_category,
					"image");

			if (image_links.size() > 0) {

				textview_no_records.setVisibility(View.GONE);
				for (int j = 0; j < image_links.size(); j++) {

					final View itemlayout = inflate.inflate(
							R.layout.library_items, null);
					LinearLayout layout = (LinearLayout) itemlayout
							.findViewById(R.id.library_item_layout);
					ImageView library_imageView = (ImageView) itemlayout
							.findViewById(R.id.library_imageView);
					VideoView library_videoView = (VideoView) itemlayout
							.findViewById(R.id.library_videoView);
					RadioButton library_radioButton = (RadioButton) itemlayout
							.findViewById(R.id.library_radioButton);
					final TextView library_textView = (TextView) itemlayout
							.findViewById(R.id.library_textView);
					final ProgressBar center_progressbar = (ProgressBar) itemlayout
							.findViewById(R.id.center_progressBar);
					library_videoView.setVisibility(View.GONE);
					library_imageView.setVisibility(View.VISIBLE);
					final String img_url = image_links.get(j).getFileUrl();
					final String img_title = image_links.get(j).getFileTitle();
					System.out.println("File URL::" + img_url);
					library_textView.setText(image_links.get(j).getFileTitle());
					library_textView.setTag(image_links.get(j).getFileTitle());
					// The spinner stays until Picasso's callback hides it, on success and on
					// failure alike.
					center_progressbar.setVisibility(View.VISIBLE);

					Picasso.with(context).load(img_url)
							.into(library_imageView, new Callback() {

								@Override
								public void onSuccess() {
									center_progressbar.setVisibility(View.GONE);
									Log.d("::::", "Image loaded sucessfully");
								}

								@Override
								public void onError() {
									center_progressbar.setVisibility(View.GONE);
									Log.d("::::", "Image loading failed");
								}
							});
					linearlayout_image.addView(itemlayout);
					// Each listener captures its own row's URL and title through the final locals
					// above.
					library_radioButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.d("selected image::::::", library_textView
									.getTag().toString());

							Intent in = new Intent(getApplicationContext(),
									PostImageActivity.class);
							in.putExtra("class", "library");
							// The file URL travels under the "imageurl" key for videos as well.
							in.putExtra("imageurl", img_url);
							in.putExtra("title", img_title);
							in.putExtra("message", message);
							startActivity(in);

						}
					});
				}
			} else {
				textview_no_records.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same rebuild as addimageview, but each row autoplays a muted VideoView, and its radio button
	 * opens PostVideoActivity.
	 */
	private void addvideoview(final String selected_category) {
		try {

			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			linearlayout_image.removeAllViews();
			image_links = new ArrayList<Library_bean>();
			image_links = dbmethods.getlibrarylinksbycategory(selected_category,
					"video");

			if (image_links.size() > 0) {
				textview_no_records.setVisibility(View.GONE);
				for (int j = 0; j < image_links.size(); j++) {

					final View itemlayout = inflate.inflate(
							R.layout.library_items, null);
					LinearLayout layout = (LinearLayout) itemlayout
							.findViewById(R.id.library_item_layout);

					final ProgressBar center_progressbar = (ProgressBar) itemlayout
							.findViewById(R.id.center_progressBar);

					final VideoView library_videoView = (VideoView) itemlayout
							.findViewById(R.id.library_videoView);

					ImageView library_imageView = (ImageView) itemlayout
							.findViewById(R.id.library_imageView);
					RadioButton library_radioButton = (RadioButton) itemlayout
							.findViewById(R.id.library_radioButton);
					final TextView library_textView = (TextView) itemlayout
							.findViewById(R.id.library_textView);

					// Video rows have no load spinner; the image view is hidden so only the video
					// shows.
					center_progressbar.setVisibility(View.GONE);
					library_imageView.setVisibility(View.GONE);
					library_videoView.setVisibility(View.VISIBLE);
					final String img_url = image_links.get(j).getFileUrl();
					final String img_title = image_links.get(j).getFileTitle();
					Log.d("File URL:::::", img_url);
					library_textView.setText(image_links.get(j).getFileTitle());
					library_textView.setTag(image_links.get(j).getFileTitle());

					Uri uri = Uri.parse(img_url);

					// The controller targets this row's VideoView as its player.
					MediaController mc = new MediaController(this);
					mc.setMediaPlayer(library_videoView);

					library_videoView.setVideoURI(uri);
					// Volume is set to zero once the player is prepared, so previews play
					// silently.
					library_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							try {
								mp.setVolume(0, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					// VideoView records the request to play and starts playback once preparation
					// finishes.
					library_videoView.start();

					linearlayout_image.addView(itemlayout);
					library_radioButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.d("selected image", library_textView.getTag()
									.toString());

							Intent in = new Intent(getApplicationContext(),
									PostVideoActivity.class);
							in.putExtra("class", "library");
							in.putExtra("imageurl", img_url);
							in.putExtra("title", img_title);
							in.putExtra("message", message);
							startActivity(in);
						}
					});

				}
			} else {
				textview_no_records.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Adapter over Library_bean rows: each row shows a Picasso-loaded image or a muted autoplaying
	 * video according to its url_type, and its checkbox opens the matching posting activity.
	 */
	public class LinklistAdapter extends BaseAdapter {
		ArrayList<Library_bean> lib_data;
		Activity activity;
		LayoutInflater inflater;

		public LinklistAdapter(Activity activity,
				ArrayList<Library_bean> library_list) {
			this.activity = activity;
			lib_data = library_list;
			try {
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return lib_data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean; callers that need the bean read lib_data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				// Replaced by the tagged holder when a recycled view is passed in.
				ViewHolder holder = new ViewHolder();
				// Child views are looked up once at inflation and cached in the holder set as the
				// view's tag.
				if (convertView == null) {

					try {
						convertView = inflater.inflate(
								R.layout.library_list_items, null);
						holder.library_textview1 = (TextView) convertView
								.findViewById(R.id.library_textView1);
						holder.library_imageview = (ImageView) convertView
								.findViewById(R.id.library_imageView);
						holder.library_checkbox = (CheckBox) convertView
								.findViewById(R.id.library_checkBox1);
						holder.library_videoview = (VideoView) convertView
								.findViewById(R.id.library_videoView);
						holder.library_progressbar = (ProgressBar) convertView
								.findViewById(R.id.library_center_progressBar);
						convertView.setTag(holder);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (lib_data.size() > 0) {
					// Each bound row hides the no-records text and shows the list.
					textview_no_records.setVisibility(View.GONE);
					listview_image_list.setVisibility(View.VISIBLE);
					// Visibility is set per row because a recycled view may have last shown the
					// other kind; a type that is neither "image" nor "video" keeps the recycled
					// view's state.
					if (lib_data.get(position).getUrl_type().equals("image")) {
						holder.library_videoview.setVisibility(View.GONE);
						holder.library_imageview.setVisibility(View.VISIBLE);
					} else if (lib_data.get(position).getUrl_type().equals("video")) {
						holder.library_videoview.setVisibility(View.VISIBLE);
						holder.library_imageview.setVisibility(View.GONE);
					}

					// Final copy so the Picasso callback can hide this row's spinner.
					final ViewHolder vh = holder;
					final String img_url = lib_data.get(position).getFileUrl();
					final String img_title = lib_data.get(position)
							.getFileTitle();
					System.out.println("File URL::" + img_url);
					holder.library_textview1.setText(lib_data.get(position)
							.getFileTitle());
					holder.library_textview1.setTag(lib_data.get(position)
							.getFileTitle());
					
					if (lib_data.get(position).getUrl_type().equals("image")) {
						holder.library_progressbar.setVisibility(View.VISIBLE);
						// Loading into a recycled ImageView replaces any earlier Picasso request
						// for that same view.
						Picasso.with(context).load(img_url)
								.into(holder.library_imageview, new Callback() {

									@Override
									public void onSuccess() {
										vh.library_progressbar
												.setVisibility(View.GONE);
									}

									@Override
									public void onError() {
										vh.library_progressbar
												.setVisibility(View.GONE);
									}
								});
						

					} else if (lib_data.get(position).getUrl_type()
							.equals("video")) {
						holder.library_progressbar.setVisibility(View.GONE);
						Uri uri = Uri.parse(img_url);
						MediaController mc = new MediaController(activity);
						// The controller is bound to the row's VideoView as its player.
						mc.setMediaPlayer(holder.library_videoview);

						holder.library_videoview.setVideoURI(uri);
						holder.library_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								try {
									// Previews in the list play silently once the player is
									// prepared.
									mp.setVolume(0, 0);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
						holder.library_videoview.start();
					}
					// The listener is re-set on every bind so it uses this position; it fires on
					// any change of checked state, checking or unchecking.
					holder.library_checkbox
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									
									// The stored type is read again at tap time to choose between
									// the image and video posting screens.
									if(lib_data.get(position).getUrl_type().equals("image")){
										Intent in = new Intent(
												getApplicationContext(),
												PostImageActivity.class);
										in.putExtra("class", "library");
										in.putExtra("imageurl", img_url);
										in.putExtra("title", img_title);
										in.putExtra("message", message);
										startActivity(in);
									} else if(lib_data.get(position).getUrl_type().equals("video")){
										Intent in = new Intent(
												getApplicationContext(),
												PostVideoActivity.class);
										in.putExtra("class", "library");
										in.putExtra("imageurl", img_url);
										in.putExtra("title", img_title);
										in.putExtra("message", message);
										startActivity(in);
									} 
									

								}
							});
				} else {
					textview_no_records.setVisibility(View.VISIBLE);
					listview_image_list.setVisibility(View.GONE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so findViewById runs only when a row layout is first inflated.
	 */
	private static class ViewHolder {
		public CheckBox library_checkbox;

		public TextView library_textview1;
		public ImageView library_imageview;
		public VideoView library_videoview;
		public ProgressBar library_progressbar;
	}
}
