/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no package
 * registry serves. Written from what this app's callers use (SliderActivity, MasterwallFragment):
 * a view that wraps an activity's window content and shows a menu view beside it. Showing and hiding are instant; dragging by touch is not implemented (the app turns sliding
 * off with setSlidingEnabled(false) and opens and closes its menus only through code).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds two layers: the menu (behind) and the content (above). While the menu is hidden the
 * content fills the whole view and the menu is invisible. While it is showing, the content is
 * moved aside so that only the behind offset of it stays on screen, and the menu, width minus
 * behind offset wide, fills the freed side: the left side in mode {@link #LEFT}, the right side
 * in mode {@link #RIGHT}. A shadow strip of the shadow width is drawn along the content's edge facing the menu.
 *
 * <p>Several menus can wrap the same window: each new one wraps whatever holds the window's
 * content at that moment (possibly another SlidingMenu).
 */
public class SlidingMenu extends ViewGroup {

	/** attachToActivity style: wrap the whole window content (action bar included). */
	public static final int SLIDING_WINDOW = 0;

	/** Menu on the left of the content. */
	public static final int LEFT = 0;

	/** Menu on the right of the content. */
	public static final int RIGHT = 1;

	/** Touch mode for the content layer; dragging itself is not provided. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final View shadow;

	private int mode = LEFT;
	private int behindOffset;
	private int shadowWidth;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		shadow = new View(context);
		// The menu comes first so that findViewById searches the menu before the content.
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		applyShowing();
	}

	/** LEFT or RIGHT. */
	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** Dragging is not provided, so the touch mode changes nothing. */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getContext().getDrawable(resId));
	}

	/** A null drawable draws no shadow. */
	public void setShadowDrawable(Drawable drawable) {
		shadow.setBackground(drawable);
		invalidate();
	}

	/** Width of the content left visible beside an open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelOffset(resId);
		requestLayout();
	}

	/** Menus here open and close at once, so there is never a partly open menu to fade. */
	public void setFadeDegree(float degree) {
	}

	/** Dragging is not provided, so turning it on or off changes nothing. */
	public void setSlidingEnabled(boolean enabled) {
	}

	/**
	 * Puts this menu into the activity's view tree around its content: SLIDING_WINDOW (the only
	 * style the app uses) wraps the decor view's child holding the window content, action bar
	 * included.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored, so every style wraps the whole window content. The library wraps
		// only the content view for its content style.
		ViewGroup holder = (ViewGroup) activity.getWindow().getDecorView();
		View top = topChildHolding(holder, activity.findViewById(android.R.id.content));
		int index = holder.indexOfChild(top);
		ViewGroup.LayoutParams params = top.getLayoutParams();
		holder.removeViewAt(index);
		contentFrame.addView(top, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		holder.addView(this, index, params);
	}

	/** Inflates the layout into the menu layer, filling it. */
	public void setMenu(int layoutResId) {
		// Each call adds one more view to the menu layer, while the library replaces the previous
		// menu.
		menuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Opens the menu; opening is always instant, whatever animate says. */
	public void showMenu(boolean animate) {
		setShowing(true);
	}

	/** Closes the menu, bringing the content back. */
	public void showContent() {
		setShowing(false);
	}

	/** Closes the menu when it is showing, opens it otherwise. */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu(true);
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private void setShowing(boolean showing) {
		if (menuShowing == showing) {
			return;
		}
		menuShowing = showing;
		applyShowing();
		requestLayout();
		invalidate();
	}

	private void applyShowing() {
		menuFrame.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		shadow.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
	}

	/** The direct child of holder that contains target. */
	private static View topChildHolding(ViewGroup holder, View target) {
		View v = target;
		while (v.getParent() != holder) {
			v = (View) v.getParent();
		}
		return v;
	}

	private int menuWidth(int width) {
		return Math.max(0, width - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		contentFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		menuFrame.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY),
				exactHeight);
		shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = menuWidth(width);
		if (mode == LEFT) {
			int shift = menuShowing ? menuWidth : 0;
			menuFrame.layout(0, 0, menuWidth, height);
			contentFrame.layout(shift, 0, shift + width, height);
			shadow.layout(shift - shadowWidth, 0, shift, height);
		} else {
			int shift = menuShowing ? -menuWidth : 0;
			menuFrame.layout(width - menuWidth, 0, width, height);
			contentFrame.layout(shift, 0, shift + width, height);
			shadow.layout(shift + width, 0, shift + width + shadowWidth, height);
		}
	}
}
