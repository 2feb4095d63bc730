/*
 * Stand-in for the pull-to-refresh ListView of the "PullAndLoadListView" widget library
 * (com.costum.android.widget), which no package registry serves. Written from what this app's
 * feed fragments call: setOnRefreshListener and onRefreshComplete(CharSequence).
 * The header is built in code (the app's R is not used here).
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a refresh header as its first row (so adapter positions start at 1). Pulling
 * down while the list is at its top - a touch that goes down, moves downwards by at least
 * {@link #PULL_THRESHOLD_DP} dp and comes up - shows the header with "Loading…" and calls
 * {@link OnRefreshListener#onRefresh()}. The header stays until {@link #onRefreshComplete} and
 * takes no height while idle.
 */
public class PullToRefreshListView extends ListView {

	/** Told when the user has pulled the list down to refresh it. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Downward drag, in dp, past which letting go starts a refresh. */
	static final float PULL_THRESHOLD_DP = 60f;

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private OnRefreshListener onRefreshListener;
	private LinearLayout headerContent;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerLastUpdated;
	private int refreshState = STATE_IDLE;
	private boolean trackingPull;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRefreshHeader(context);
	}

	private void initRefreshHeader(Context context) {
		// The header row itself has no padding, so it has no height while its content is gone.
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);

		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = dp(8);
		headerContent.setPadding(pad, pad, pad, pad);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setIndeterminate(true);
		row.addView(headerProgress, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerText = new TextView(context);
		headerText.setPadding(dp(8), 0, 0, 0);
		row.addView(headerText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerContent.addView(row, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		headerLastUpdated = new TextView(context);
		headerLastUpdated.setGravity(Gravity.CENTER_HORIZONTAL);
		headerLastUpdated.setVisibility(GONE);
		headerContent.addView(headerLastUpdated, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		header.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);
		showRefreshState(STATE_IDLE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * Ends a refresh: the header goes back to taking no room, and shows lastUpdated under its text
	 * from now on.
	 */
	public void onRefreshComplete(CharSequence lastUpdated) {
		headerLastUpdated.setText(lastUpdated);
		headerLastUpdated.setVisibility(VISIBLE);
		showRefreshState(STATE_IDLE);
	}

	/** True while a pull is in progress or a refresh has not been completed. */
	boolean isRefreshHeaderActive() {
		return refreshState != STATE_IDLE;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Watched here rather than in onTouchEvent so that the gesture is seen even when a row
		// takes the touch.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			trackingPull = refreshState != STATE_REFRESHING && isAtTop();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (trackingPull) {
				float pulled = ev.getY() - downY;
				if (pulled > 0 && isAtTop()) {
					showRefreshState(pulled >= dp(PULL_THRESHOLD_DP) ? STATE_RELEASE : STATE_PULL);
				} else {
					showRefreshState(STATE_IDLE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (trackingPull) {
				trackingPull = false;
				if (refreshState == STATE_RELEASE) {
					startRefresh();
				} else if (refreshState == STATE_PULL) {
					showRefreshState(STATE_IDLE);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (trackingPull) {
				trackingPull = false;
				if (refreshState == STATE_PULL || refreshState == STATE_RELEASE) {
					showRefreshState(STATE_IDLE);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh() {
		if (onRefreshListener == null) {
			showRefreshState(STATE_IDLE);
			return;
		}
		showRefreshState(STATE_REFRESHING);
		onRefreshListener.onRefresh();
	}

	/** The first row (the header) is showing with its top at the list's top edge. */
	private boolean isAtTop() {
		if (getChildCount() == 0) {
			return true;
		}
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	private void showRefreshState(int state) {
		refreshState = state;
		switch (state) {
		case STATE_PULL:
			headerProgress.setVisibility(GONE);
			headerText.setText("Pull to refresh");
			headerContent.setVisibility(VISIBLE);
			break;
		case STATE_RELEASE:
			headerProgress.setVisibility(GONE);
			headerText.setText("Release to refresh");
			headerContent.setVisibility(VISIBLE);
			break;
		case STATE_REFRESHING:
			headerProgress.setVisibility(VISIBLE);
			headerText.setText("Loading\u2026");
			headerContent.setVisibility(VISIBLE);
			break;
		default:
			headerContent.setVisibility(GONE);
			break;
		}
	}

	int dp(float value) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics()));
	}
}
