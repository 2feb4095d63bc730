/*
 * Binds a list of tweet records to rows of a list view. Each row layout is inflated once, and its
 * child views are cached in a holder stored as the view's tag. getView fills the text, link,
 * counts and state icons from the record, starts image loads with Picasso, and wires a show/hide
 * toggle for the attached photo. Taps on the reply, retweet and favourite areas go to the listener
 * given at construction, with the record and its position. Flags are compared as strings: media
 * "0"/"1", url "1", and retweeted and favorited "true".
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Twitter_feed_been;
import com.elladex.slidingsocial.roundcorner.RoundedTransformationBuilder;

import java.util.List;

public class TwitterFeedAdapter extends BaseAdapter {
	/**
	 * Supplies the asset manager for the fonts, the inflater service and the Picasso context, so
	 * every row binding depends on it.
	 */
	private Activity activity;
	private TwitterFeedListener listener;
	/**
	 * Obtained lazily inside getView and reused for every later row.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so getCount and getItem read the caller's list as it stands.
	 */
	private List<Twitter_feed_been> feedItems;

	public TwitterFeedAdapter(Activity activity, List<Twitter_feed_been> feedItems,
			TwitterFeedListener listener) {
		this.activity = activity;
		this.feedItems = feedItems;
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	/**
	 * The id is the position, not the record: after an insert at index 0, the record that had id 0
	 * reports id 1.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Final so the click listeners and Picasso callbacks created below can refer to this row's
		// holder.
		final ViewHolder holder;
		// Any exception during binding is printed, and the view is returned in whatever state
		// binding had reached.
		try {
			// Both typefaces are loaded from assets on every call, then applied below: bold for
			// the two counts, light for all other text.
			Typeface robobold = Typeface.createFromAsset(activity.getAssets(),
					"fonts/Roboto-Bold.ttf");
			Typeface robolight = Typeface.createFromAsset(
					activity.getAssets(), "fonts/Roboto-Light.ttf");
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null convertView means no recycled row is available, so a fresh one is inflated
			// and each child is looked up once. A recycled view gets its holder back from the tag
			// instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.twitter_feed_layout,
						null);
				holder = new ViewHolder();
				holder.username = (TextView) convertView
						.findViewById(R.id.username);
				holder.screenname = (TextView) convertView
						.findViewById(R.id.screenname);
				holder.timestamp = (TextView) convertView
						.findViewById(R.id.timestamp);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.link = (TextView) convertView.findViewById(R.id.link);
				holder.retweet_count_txt = (TextView) convertView
						.findViewById(R.id.retweet_count_txt);
				holder.favourite_count_txt = (TextView) convertView
						.findViewById(R.id.favourite_count_txt);
				holder.View_photo_txt = (TextView) convertView
						.findViewById(R.id.View_photo_txt);

				holder.feedImage = (ImageView) convertView
						.findViewById(R.id.feedImage);
				holder.profilePic = (ImageView) convertView
						.findViewById(R.id.profilePic);
				holder.retweet_image = (ImageView) convertView
						.findViewById(R.id.retweet_image);
				holder.favourite_image = (ImageView) convertView
						.findViewById(R.id.favourite_image);
				holder.pb = (ProgressBar) convertView
						.findViewById(R.id.progressBar11);
				holder.profilepic_progressBar1 = (ProgressBar) convertView
						.findViewById(R.id.profilepic_progressBar1);
				holder.image_layout = (RelativeLayout) convertView
						.findViewById(R.id.image_layout);
				holder.twitter_replay_layout = (LinearLayout) convertView
						.findViewById(R.id.twitter_replay_layout);
				holder.twitter_retweet_layout = (LinearLayout) convertView
						.findViewById(R.id.twitter_retweet_layout);
				holder.favourite_layout = (LinearLayout) convertView
						.findViewById(R.id.favourite_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.username.setTypeface(robolight);
			holder.screenname.setTypeface(robolight);
			holder.text.setTypeface(robolight);
			holder.link.setTypeface(robolight);
			holder.View_photo_txt.setTypeface(robolight);
			holder.timestamp.setTypeface(robolight);
			holder.retweet_count_txt.setTypeface(robobold);
			holder.favourite_count_txt.setTypeface(robobold);

			final Twitter_feed_been item = feedItems.get(position);

			// Reset on every bind because a recycled row may still read "Hide Photo" from its
			// earlier item.
			holder.View_photo_txt.setText("View Photo");
			// Only "0" hides the toggle; any other media value, including "1", shows it.
			if (item.getMedia().equals("0")) {
				holder.View_photo_txt.setVisibility(View.GONE);
			} else {
				holder.View_photo_txt.setVisibility(View.VISIBLE);
			}
			// Flips the photo container and the label together: a visible container becomes GONE
			// with "View Photo", otherwise it becomes VISIBLE with "Hide Photo". The listener is
			// replaced on each bind.
			holder.View_photo_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.image_layout.getVisibility() == View.VISIBLE) {
						try {
							holder.image_layout.setVisibility(View.GONE);
							holder.View_photo_txt
									.setText("View Photo");
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							holder.image_layout
									.setVisibility(View.VISIBLE);
							holder.View_photo_txt
									.setText("Hide Photo");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			try {

				holder.username.setText(item.getUsername());
				holder.screenname.setText(item.getScreen_name());
				holder.timestamp.setText(item.getCreatedat());
				holder.text.setText(item.getText());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only url "1" shows the link row, filled with the display form of the URL; any other
			// value hides it.
			if (item.getUrl().equals("1")) {
				try {
					String lnk = item.getUrlarray_display_url();

					holder.link.setVisibility(View.VISIBLE);
					holder.link.setText(lnk);
					System.out.println("lnk" + lnk);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.link.setVisibility(View.GONE);

			}
			try {
				holder.retweet_count_txt.setText(item.getRetweetcount());
				holder.favourite_count_txt.setText(item.getFavoritecount());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With media "1" the container still starts hidden while the image loads into
			// feedImage. Example: the toggle reads "View Photo", and one tap shows the loaded
			// image and changes the label to "Hide Photo".
			if (item.getMedia().equals("1")) {
				// Hiding on every bind also closes recycled rows whose earlier item had its photo
				// open.
				holder.image_layout.setVisibility(View.GONE);
				try {
					String mediaurl = item.getMediaarray_media_url();
					System.out.println("mediaurl" + mediaurl);
					// The spinner is shown before the request and hidden in both callbacks, so it
					// ends hidden whether the load succeeds or fails.
					holder.pb.setVisibility(View.VISIBLE);
					Picasso.with(activity).load(mediaurl)
							.into(holder.feedImage, new Callback() {
								@Override
								public void onSuccess() {
									holder.pb.setVisibility(View.GONE);
								}

								@Override
								public void onError() {
									holder.pb.setVisibility(View.GONE);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.image_layout.setVisibility(View.GONE);
			}
			try {
				// Rounded corners of 2 dp, a zero-width border and no oval clip; fit() below sizes
				// the request to the ImageView.
				Transformation transformation = new RoundedTransformationBuilder()
						.borderColor(Color.BLACK).borderWidthDp(0)
						.cornerRadiusDp(2).oval(false).build();

				System.out.println("profile image" + item.getProfileimage());
				holder.profilepic_progressBar1.setVisibility(View.VISIBLE);
				Picasso.with(activity).load(item.getProfileimage()).fit()
						.transform(transformation)
						.into(holder.profilePic, new Callback() {
							@Override
							public void onSuccess() {
								holder.profilepic_progressBar1
										.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.profilepic_progressBar1
										.setVisibility(View.GONE);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Compared to the literal "true"; any other value, such as "false" or "1", selects the
			// inactive icon. The favourite check below works the same way.
			if (item.getRetweeted().equals("true")) {
				holder.retweet_image.setImageResource(R.drawable.share_active);
			} else {
				holder.retweet_image.setImageResource(R.drawable.retweet);
			}

			if (item.getFavorited().equals("true")) {
				holder.favourite_image.setImageResource(R.drawable.fav_active);
			} else {

				holder.favourite_image.setImageResource(R.drawable.fav);
			}

			// Each handler captures this bind's item and position. Because the handlers are
			// replaced on every bind, a recycled row reports its current item.
			holder.twitter_replay_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.ontwitter_replay_selected(item, position);
				}
			});

			holder.twitter_retweet_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.ontwitter_retweet_selected(item, position);
				}
			});

			holder.favourite_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onfavourite_selected(item, position);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row, so findViewById runs only when a row is inflated.
	 */
	private static class ViewHolder {
		public ImageView profilePic;
		public ImageView feedImage;
		public ProgressBar pb;
		public ProgressBar profilepic_progressBar1;
		public TextView username;
		public TextView screenname;
		public TextView timestamp;
		public TextView text;
		public TextView link;
		public TextView retweet_count_txt;
		public TextView View_photo_txt;
		public TextView favourite_count_txt;
		public ImageView retweet_image;
		public RelativeLayout image_layout;
		public ImageView favourite_image;
		public LinearLayout twitter_replay_layout, twitter_retweet_layout,
				favourite_layout;
	}

	/**
	 * Implemented by the host to handle the three row actions; each callback gets the tweet record
	 * and its list position as id.
	 */
	public interface TwitterFeedListener {

		void ontwitter_replay_selected(Twitter_feed_been twitter_feed_been, int id);

		void ontwitter_retweet_selected(Twitter_feed_been twitter_feed_been, int id);

		void onfavourite_selected(Twitter_feed_been twitter_feed_been, int id);
	}
}
