package com.elladex.slidingsocial.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The business pages strip. It behaves exactly like CenterLockHorizontalScrollview and needs the
 * same single horizontal LinearLayout child in its layout.
 */
public class HorizontalScrollViewPage extends CenterLockHorizontalScrollview {

	/**
	 * Only the layout inflation constructor exists, so the strip comes from XML.
	 */
	public HorizontalScrollViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
