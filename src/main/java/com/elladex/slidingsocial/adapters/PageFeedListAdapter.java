package com.elladex.slidingsocial.adapters;

import android.app.Activity;

import com.elladex.slidingsocial.been.FeedItem;
import com.elladex.slidingsocial.been.Pagefeedbean;

import java.util.List;

/**
 * Binds page and group posts to the same feed_list_item rows as FacebookFeedListAdapter,
 * reporting picture, link, like and comment taps to its own listener.
 */
public class PageFeedListAdapter extends FacebookFeedListAdapter {
	/**
	 * Kept separate from the base class listener, which stays null for this adapter.
	 */
	private PagefeedclickListener listener;

	/**
	 * The list is kept by reference, not copied; changes to it show after notifyDataSetChanged.
	 */
	public PageFeedListAdapter(Activity activity, List<Pagefeedbean> feedItems,
			PagefeedclickListener listener) {
		// Uses the protected constructor, which takes no base listener.
		super(activity, feedItems);
		this.listener = listener;
	}

	@Override
	protected void onimageclicked(FeedItem item) {
		// The cast holds because the constructor accepts only a list of Pagefeedbean, and every
		// tap comes from an item of that list.
		listener.onpageimageclicked((Pagefeedbean) item);
	}

	@Override
	protected void onlinkclicked(FeedItem item, int pos) {
		listener.onpagephotocaptionselected((Pagefeedbean) item, pos);
	}

	@Override
	protected void onlikeclicked(FeedItem item, int pos) {
		listener.onpagelikeclicked((Pagefeedbean) item, pos);
	}

	@Override
	protected void oncommentclicked(FeedItem item, int pos) {
		listener.onpagecommentclicked((Pagefeedbean) item, pos);
	}

	/**
	 * Callbacks for a row's tap targets; pos is the row's list position.
	 */
	public interface PagefeedclickListener {

		void onpageimageclicked(Pagefeedbean feeditem);

		void onpagephotocaptionselected(Pagefeedbean feeditem, int pos);

		void onpagelikeclicked(Pagefeedbean feeditem, int pos);

		void onpagecommentclicked(Pagefeedbean feeditem, int pos);
	}
}
