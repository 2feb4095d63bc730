/*
 * Fills comment rows from a list of comment beans. Each row shows author, text, time, like count
 * and like state, and loads the author's picture with Picasso behind a progress bar. A recycled
 * row passed in is reused, but its child views are looked up again on every call. Tapping the like
 * area passes the comment bean and its position to the listener, which decides what to do; the
 * adapter does not change the bean. Any exception is printed, and the row is still returned.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Pagecommentbean;
import com.elladex.slidingsocial.common.Slidingsocialapplication;

import java.util.List;

public class PageCommentListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Pagecommentbean> commentItems;
	/**
	 * Volley image loader taken from the application singleton when the adapter is created.
	 * getView fetches it again if it is null.
	 */
	ImageLoader imageLoader = Slidingsocialapplication.getInstance()
			.getImageLoader();
	PageCommentListAdapterListener listener;
	Context context;

	public PageCommentListAdapter(Activity activity,
			List<Pagecommentbean> commentItems,
			PageCommentListAdapterListener listener) {
		this.activity = activity;
		this.commentItems = commentItems;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return commentItems.size();
	}

	@Override
	public Object getItem(int location) {
		return commentItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
final int pos=position;
try{
		// The inflater is looked up lazily on first use and kept for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is, so every field below must be set on each call to
		// overwrite what the previous comment left there.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.comment_list_item, null);

	// Both fonts are loaded from assets again on every call.
	Typeface robobold = Typeface.createFromAsset(activity.getAssets(),
			"fonts/Roboto-Bold.ttf");

	Typeface robolight = Typeface.createFromAsset(activity.getAssets(),
			"fonts/Roboto-Light.ttf");

	if (imageLoader == null)
		imageLoader = Slidingsocialapplication.getInstance().getImageLoader();

	TextView cmt_profile_name = (TextView) convertView
			.findViewById(R.id.comment_profile_name);
	TextView cmt_txt = (TextView) convertView.findViewById(R.id.comment_text);
	TextView cmt_like_status_txt = (TextView) convertView
			.findViewById(R.id.comment_like_txt);
	TextView cmt_time = (TextView) convertView
			.findViewById(R.id.comment_time);
	TextView cmt_like_count = (TextView) convertView
			.findViewById(R.id.cmt_like_count);

	final ImageView profilePic = (ImageView) convertView
			.findViewById(R.id.comment_profile_image);

	final ImageView cmt_like_img = (ImageView) convertView
			.findViewById(R.id.comment_like_image);
	LinearLayout cmt_like_layout = (LinearLayout) convertView
			.findViewById(R.id.cmt_like_layout);

	cmt_profile_name.setTypeface(robobold);
	cmt_txt.setTypeface(robolight);
	cmt_like_count.setTypeface(robolight);
	cmt_like_status_txt.setTypeface(robolight);
	cmt_time.setTypeface(robolight);

	final ProgressBar pb = (ProgressBar) convertView
			.findViewById(R.id.cmt_progressBar);
	// The bar is shown first and hidden by either Picasso callback, so it disappears whether the
	// picture loads or fails.
	pb.setVisibility(View.VISIBLE);

	final Pagecommentbean item = commentItems.get(position);
	cmt_profile_name.setText(item.getFromusername());
	cmt_txt.setText(item.getCmt_message());
	cmt_time.setText(item.getCreated_time());
	// A count of "0", the text "null" or a real null shows a blank instead.
	if (item.getLikes() == null || item.getLikes().equals("0") || item.getLikes().equals("null")) {
		cmt_like_count.setText(" ");
	} else {
		cmt_like_count.setText(item.getLikes());
	}

	// Picasso loads asynchronously, so the callbacks run later; they hide the bar captured as
	// final for this row.
	Picasso.with(activity).load(item.getProfileimg())
		.into(profilePic, new Callback() {

	    @Override
	    public void onSuccess() {
	    	pb.setVisibility(View.GONE);
	    }

	    @Override
	    public void onError() {
	    	pb.setVisibility(View.GONE);

	    }
	});

	cmt_like_layout.setVisibility(View.VISIBLE);
	// Only the exact string "Unlike" shows the unlike icon. Any other value shows the like icon
	// and the text "Like". A null value throws before the click handler below is attached.
	if ((item.getUserslike().equals("Unlike"))) {
		cmt_like_img.setImageResource(R.drawable.unlike_new);
		cmt_like_status_txt
				.setText(item.getUserslike());
		} else {
			cmt_like_img
					.setImageResource(R.drawable.like);
			cmt_like_status_txt
					.setText("Like");
		}
		// The handler passes the bean and position captured for this row. A new handler is
		// attached on each call, so a recycled row reports its current comment.
		cmt_like_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.onpagecommentlikeselected(item,pos);
			}
		});
}catch(Exception e)
{
	e.printStackTrace();
}
		return convertView;

	}

	/**
	 * Implemented by the caller to handle like taps; it receives the tapped comment and its
	 * position.
	 */
	public interface PageCommentListAdapterListener {
		void onpagecommentlikeselected(Pagecommentbean cmtbean, int pos);
	}
}
