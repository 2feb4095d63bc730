/*
 * Each getView call fetches the inflater and fonts on first use, reuses or builds a row holder,
 * then binds one FeedItem section by section. It shows or hides the message, avatar, post picture,
 * link block, counts, and the like and comment buttons according to the item's string fields.
 * Values pass through text, so the stored text "null" counts as empty. Taps go through four
 * protected hooks: this class passes them to its listener, and PageFeedListAdapter overrides all
 * four to reach its own listener, which is why its constructor leaves listener unset.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.FeedItem;

import java.util.List;

/**
 * Binds Facebook timeline posts to feed_list_item rows, reusing rows through ViewHolder and
 * reporting picture, link, like and comment taps to the listener.
 */
public class FacebookFeedListAdapter extends BaseAdapter {
	private Activity activity;
	private FacebookFeedListAdapterListener listener;
	private LayoutInflater inflater;
	/**
	 * Kept as given; the wildcard lets the subclass pass a list of Pagefeedbean.
	 */
	private List<? extends FeedItem> feedItems;
	private Typeface robobold, robolight;

	public FacebookFeedListAdapter(Activity activity, List<FeedItem> feedItems,
			FacebookFeedListAdapterListener listener) {
		this(activity, feedItems);
		this.listener = listener;
	}

	/**
	 * For PageFeedListAdapter, which binds the same rows and reports taps to its own listener.
	 */
	protected FacebookFeedListAdapter(Activity activity, List<? extends FeedItem> feedItems) {
		// listener stays null on this path; PageFeedListAdapter overrides every hook that would
		// read it.
		this.activity = activity;
		this.feedItems = feedItems;
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, not a post id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// holder and pos are final so that the Picasso callbacks and click listeners created below
		// can capture them.
		final ViewHolder holder;
		final int pos = position;
		try {
			// The inflater and both typefaces are fetched once and then kept.
			if (inflater == null) {
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				robobold = Typeface.createFromAsset(activity.getAssets(),
						"fonts/Roboto-Bold.ttf");
				robolight = Typeface.createFromAsset(activity.getAssets(),
						"fonts/Roboto-Light.ttf");
			}
			if (convertView == null) {
				// Inflated with no parent; the holder keeps the views found here, so a recycled
				// row skips the lookups and the font setup.
				convertView = inflater.inflate(R.layout.feed_list_item, null);
				holder = new ViewHolder();
				holder.profilepic = (ImageView) convertView
						.findViewById(R.id.feed_profilepic);
				holder.profilepic_progressbar = (ProgressBar) convertView
						.findViewById(R.id.feed_profilepic_progressbar);
				holder.profilename = (TextView) convertView
						.findViewById(R.id.feed_profilename);
				holder.createdate = (TextView) convertView
						.findViewById(R.id.feed_createdate);
				holder.message = (TextView) convertView
						.findViewById(R.id.feed_message);
				holder.postpic_layout = (FrameLayout) convertView
						.findViewById(R.id.feed_postpic_layout);
				holder.postpic = (ImageView) convertView
						.findViewById(R.id.feed_postpic);
				holder.play = (ImageView) convertView
						.findViewById(R.id.feed_play);
				holder.postpic_progressbar = (ProgressBar) convertView
						.findViewById(R.id.feed_postpic_progressbar);
				holder.link_layout = (LinearLayout) convertView
						.findViewById(R.id.feed_link_layout);
				holder.postname = (TextView) convertView
						.findViewById(R.id.feed_postname);
				holder.postcaption = (TextView) convertView
						.findViewById(R.id.feed_postcaption);
				holder.postdescrip = (TextView) convertView
						.findViewById(R.id.feed_postdescrip);
				holder.likescount = (TextView) convertView
						.findViewById(R.id.feed_likescount);
				holder.commentcount = (TextView) convertView
						.findViewById(R.id.feed_commentcount);
				holder.sharecount = (TextView) convertView
						.findViewById(R.id.feed_sharecount);
				holder.like_layout = (LinearLayout) convertView
						.findViewById(R.id.feed_like_layout);
				holder.like_image = (ImageView) convertView
						.findViewById(R.id.feed_like_image);
				holder.like_txt = (TextView) convertView
						.findViewById(R.id.feed_like_txt);
				holder.comment_layout = (LinearLayout) convertView
						.findViewById(R.id.feed_comment_layout);
				holder.comment_txt = (TextView) convertView
						.findViewById(R.id.feed_comment_txt);

				holder.profilename.setTypeface(robobold);
				holder.postname.setTypeface(robobold);
				holder.createdate.setTypeface(robolight);
				holder.message.setTypeface(robolight);
				holder.postcaption.setTypeface(robolight);
				holder.postdescrip.setTypeface(robolight);
				holder.likescount.setTypeface(robolight);
				holder.commentcount.setTypeface(robolight);
				holder.sharecount.setTypeface(robolight);
				holder.like_txt.setTypeface(robolight);
				holder.comment_txt.setTypeface(robolight);
				convertView.setTag(holder);
			} else {
				// A recycled row brings its holder in the tag, still showing its previous item
				// until the steps below rebind it.
				holder = (ViewHolder) convertView.getTag();
			}

			final FeedItem item = feedItems.get(position);

			holder.profilename.setText(text(item.getProfilename()));
			holder.createdate.setText(text(item.getCreatedate()));

			// The story stands in for the message when the post has no text of its own.
			String message = text(item.getMessage());
			if (message.equals("")) {
				message = text(item.getPoststory());
			}
			holder.message.setText(message);
			// A post with neither a message nor a story hides the message line instead of leaving
			// an empty gap.
			holder.message.setVisibility(message.equals("") ? View.GONE : View.VISIBLE);

			// Picasso rejects an empty path, so an avatar without a url is not loaded at all.
			String profilepic = text(item.getProfilepic());
			if (profilepic.equals("")) {
				// Cancelling matters for recycled rows: a load still pending from the row's
				// earlier item would otherwise land in this avatar.
				Picasso.with(activity).cancelRequest(holder.profilepic);
				holder.profilepic.setImageDrawable(null);
				holder.profilepic_progressbar.setVisibility(View.GONE);
			} else {
				holder.profilepic_progressbar.setVisibility(View.VISIBLE);
				// fit sizes the image to the view's measured bounds and centerCrop fills them;
				// each callback hides the spinner whether the load succeeds or fails.
				Picasso.with(activity).load(profilepic).fit().centerCrop()
						.into(holder.profilepic, new Callback() {
							@Override
							public void onSuccess() {
								holder.profilepic_progressbar.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.profilepic_progressbar.setVisibility(View.GONE);
							}
						});
			}

			// A video keeps the picture block even without a picture, so its play mark can still
			// be tapped to open the video.
			String postpic = text(item.getPostpic());
			// Example: a "video" post with no picture keeps the block with its play mark and a
			// cleared image; a "photo" post with a picture loads it with the play mark hidden; a
			// post with neither hides the whole block.
			boolean video = item.getPosttype().equals("video");
			if (postpic.equals("") && !video) {
				holder.postpic_layout.setVisibility(View.GONE);
			} else if (postpic.equals("")) {
				holder.postpic_layout.setVisibility(View.VISIBLE);
				holder.play.setVisibility(View.VISIBLE);
				Picasso.with(activity).cancelRequest(holder.postpic);
				holder.postpic.setImageDrawable(null);
				holder.postpic_progressbar.setVisibility(View.GONE);
			} else {
				holder.postpic_layout.setVisibility(View.VISIBLE);
				holder.play.setVisibility(video ? View.VISIBLE : View.GONE);
				holder.postpic_progressbar.setVisibility(View.VISIBLE);
				Picasso.with(activity).load(postpic).fit().centerCrop()
						.into(holder.postpic, new Callback() {
							@Override
							public void onSuccess() {
								holder.postpic_progressbar.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								holder.postpic_progressbar.setVisibility(View.GONE);
							}
						});
			}

			// The link block shows only for posts that share a link.
			if (text(item.getPostlink()).equals("")) {
				holder.link_layout.setVisibility(View.GONE);
			} else {
				holder.link_layout.setVisibility(View.VISIBLE);
				// settext hides each of the three parts that is empty, so a link with only a name
				// shows just that line.
				settext(holder.postname, item.getPostname());
				settext(holder.postcaption, item.getPostcaption());
				settext(holder.postdescrip, item.getPostdescrip());
			}

			// Counts come as text with a label appended: "12" gives "12 Likes", while "" or "null"
			// gives an empty line rather than a bare " Likes".
			holder.likescount.setText(count(item.getLikescount(), " Likes"));
			holder.commentcount.setText(count(item.getCommentcount(), " Comments"));
			holder.sharecount.setText(count(item.getShareCount(), " Shares"));

			// "Unlike" means the user already likes the post, so the button offers to unlike it.
			if (item.getLikestatus().equals("Unlike")) {
				holder.like_image.setImageResource(R.drawable.unlike_new);
				holder.like_txt.setText("Unlike");
			} else {
				holder.like_image.setImageResource(R.drawable.like);
				holder.like_txt.setText("Like");
			}
			// Only the exact text "false" hides a button; "true", "null" or any other value shows
			// it.
			holder.like_layout.setVisibility(item.getCanLike().equals("false") ? View.GONE
					: View.VISIBLE);
			holder.comment_layout.setVisibility(item.getCanComment().equals("false") ? View.GONE
					: View.VISIBLE);

			// New listeners are set on each bind, so a recycled row reports its current item.
			holder.postpic_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onimageclicked(item);
				}
			});

			holder.link_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pos is the position captured at bind time and is handed on so the listener
					// can find the row again.
					onlinkclicked(item, pos);
				}
			});

			holder.like_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onlikeclicked(item, pos);
				}
			});

			holder.comment_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					oncommentclicked(item, pos);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Each hook forwards to listener here; the subclass versions cast the item to Pagefeedbean
	 * first.
	 */
	protected void onimageclicked(FeedItem item) {
		listener.onimageselected(item);
	}

	protected void onlinkclicked(FeedItem item, int pos) {
		listener.onphotocaptionselected(item, pos);
	}

	protected void onlikeclicked(FeedItem item, int pos) {
		listener.onlikeselected(item, pos);
	}

	protected void oncommentclicked(FeedItem item, int pos) {
		listener.oncommentselcted(item, pos);
	}

	// Values read back from the database may be the text "null", which is shown as empty.
	private String text(String value) {
		return value.equals("null") ? "" : value;
	}

	/**
	 * Sets the text and hides the view when that text is empty after the "null" check.
	 */
	private void settext(TextView view, String value) {
		view.setText(text(value));
		view.setVisibility(text(value).equals("") ? View.GONE : View.VISIBLE);
	}

	/**
	 * Returns "" for an empty count so that no bare label is shown.
	 */
	private String count(String value, String label) {
		return text(value).equals("") ? "" : text(value) + label;
	}

	/**
	 * Held in each row's tag, so one lookup of the views per inflated row serves every later bind.
	 */
	private static class ViewHolder {
		public ImageView profilepic, postpic, play, like_image;
		public ProgressBar profilepic_progressbar, postpic_progressbar;
		public TextView profilename, createdate, message, postname, postcaption,
				postdescrip, likescount, commentcount, sharecount, like_txt,
				comment_txt;
		public FrameLayout postpic_layout;
		public LinearLayout link_layout, like_layout, comment_layout;
	}

	/**
	 * Callbacks for a row's tap targets; pos is the row's list position.
	 */
	public interface FacebookFeedListAdapterListener {

		/**
		 * Only the picture tap is reported without a position.
		 */
		void onimageselected(FeedItem feeditem);

		void onphotocaptionselected(FeedItem feeditem, int pos);

		void onlikeselected(FeedItem feeditem, int pos);

		void oncommentselcted(FeedItem feeditem, int pos);
	}
}
