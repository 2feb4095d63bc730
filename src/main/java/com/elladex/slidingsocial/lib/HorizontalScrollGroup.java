package com.elladex.slidingsocial.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip of the groups and blogs screens. It behaves exactly like
 * CenterLockHorizontalScrollview and needs the same single horizontal LinearLayout child in its
 * layout.
 */
public class HorizontalScrollGroup extends CenterLockHorizontalScrollview {

	/**
	 * Only the layout inflation constructor exists, so the strip is meant to be declared in XML.
	 */
	public HorizontalScrollGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
