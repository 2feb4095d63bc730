/*
 * Stand-in for the load-more ListView of the "PullAndLoadListView" widget library
 * (com.costum.android.widget), which no package registry serves. Written from what this app's
 * feed fragments call: setOnLoadMoreListener, onLoadMoreComplete, plus everything of
 * PullToRefreshListView. The footer is built in code (the app's R is not used here).
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A PullToRefreshListView with a load-more footer as its last row. When the user scrolls the
 * list (touch scroll or fling, i.e. the scroll state is not idle) so that its last data row is
 * visible, and no load is running, the footer shows a progress bar with "Loading…" and
 * {@link OnLoadMoreListener#onLoadMore()} is called; {@link #onLoadMoreComplete()} hides the
 * footer again and allows the next load.
 */
public class PullAndLoadListView extends PullToRefreshListView {

	/** Told when the user has scrolled to the end of the list. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private LinearLayout footerContent;
	private boolean loadingMore;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadMore(context);
	}

	private void initLoadMore(Context context) {
		// The footer row has no padding, so it has no height while its content is gone.
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.VERTICAL);

		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int pad = dp(8);
		footerContent.setPadding(pad, pad, pad, pad);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setIndeterminate(true);
		footerContent.addView(progress, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setText("Loading\u2026");
		text.setPadding(dp(8), 0, 0, 0);
		footerContent.addView(text, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContent.setVisibility(GONE);

		footer.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.onLoadMoreListener = listener;
	}

	/** Ends a load: hides the footer and lets the next scroll to the end load again. */
	public void onLoadMoreComplete() {
		loadingMore = false;
		footerContent.setVisibility(GONE);
	}

	private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLoadMoreListener == null || loadingMore || isRefreshHeaderActive()
				|| scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		int footers = getFooterViewsCount();
		int dataRows = totalItemCount - getHeaderViewsCount() - footers;
		if (dataRows <= 0) {
			return;
		}
		// The last data row sits just before the footer rows.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - footers) {
			loadingMore = true;
			footerContent.setVisibility(VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}
}
