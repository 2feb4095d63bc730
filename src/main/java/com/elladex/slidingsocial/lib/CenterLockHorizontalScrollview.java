package com.elladex.slidingsocial.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip of adapter views. The layout XML must give it exactly one horizontal
 * LinearLayout child; setAdapter fills that child, since the adapters' item views carry
 * LinearLayout.LayoutParams.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

	public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Removes every view from the inner LinearLayout, then adds one view per adapter position, in
	 * order. Each view is built fresh with a null convertView, and the strip does not listen for
	 * later adapter changes, so new data needs another call. context is not used.
	 */
	public void setAdapter(Context context, BaseAdapter adapter) {
		// With no child, getChildAt returns null and removeAllViews throws. A child of another
		// type throws ClassCastException.
		LinearLayout container = (LinearLayout) getChildAt(0);
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getCount is read on every pass. An empty adapter leaves the strip empty.
			container.addView(adapter.getView(i, null, container));
		}
	}
}
