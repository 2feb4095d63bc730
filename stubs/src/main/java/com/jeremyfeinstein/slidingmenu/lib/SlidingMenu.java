/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no package
 * registry serves. Written from what this app's callers use (SliderActivity, MasterwallFragment):
 * a view that wraps an activity's window content (or content view) and shows a menu view beside
 * it. Showing and hiding are instant; dragging by touch is not implemented (the app turns sliding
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
 * in mode {@link #RIGHT}. A shadow strip of the shadow width is drawn along the content's edge
 * facing the menu.
 *
 * <p>Several menus can wrap the same window: each new one wraps whatever holds the window's
 * content at that moment (possibly another SlidingMenu). A menu attached for a side that an
 * already attached menu of the same window uses takes that menu's place: the old one is
 * unwrapped first, so re-creating the screen that owns a menu does not pile menus up.
 */
public class SlidingMenu extends ViewGroup {

	/** attachToActivity style: wrap the whole window content (action bar included). */
	public static final int SLIDING_WINDOW = 0;
	/** attachToActivity style: wrap only the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	/** Menu on the left of the content. */
	public static final int LEFT = 0;
	/** Menu on the right of the content. */
	public static final int RIGHT = 1;

	/** Touch modes for the content layer; kept for the setter, dragging itself is not provided. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final View shadow;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private float fadeDegree;
	private boolean slidingEnabled = true;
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
		if (mode != LEFT && mode != RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
		}
		this.mode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN
				&& touchMode != TOUCHMODE_NONE) {
			throw new IllegalStateException(
					"TouchMode must be TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
		}
		this.touchModeAbove = touchMode;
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

	/**
	 * How strongly the menu is faded while it slides in; 0..1. Menus here open and close at once,
	 * so there is never a partly open menu to fade: the value is only checked and kept.
	 */
	public void setFadeDegree(float degree) {
		if (degree > 1.0f || degree < 0.0f) {
			throw new IllegalStateException("The fade degree must be between 0.0f and 1.0f");
		}
		this.fadeDegree = degree;
	}

	/** Turns dragging on or off; dragging is not provided, so this only records the choice. */
	public void setSlidingEnabled(boolean enabled) {
		this.slidingEnabled = enabled;
	}

	/**
	 * Puts this menu into the activity's view tree around its content.
	 *
	 * @param slideStyle SLIDING_WINDOW wraps the decor view's child holding the window content
	 *                   (action bar included); SLIDING_CONTENT wraps the activity's content view.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_WINDOW && slideStyle != SLIDING_CONTENT) {
			throw new IllegalArgumentException("slideStyle must be SLIDING_WINDOW or SLIDING_CONTENT");
		}
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu appears to already be attached");
		}
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		if (contentParent == null) {
			throw new IllegalStateException("The activity has no content view yet");
		}
		ViewGroup holder;
		if (slideStyle == SLIDING_WINDOW) {
			holder = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			holder = contentParent;
		}

		// A menu of the same side already wrapping this holder's content is replaced.
		View top = topChildHolding(holder, contentParent);
		View current = top;
		while (current instanceof SlidingMenu) {
			SlidingMenu other = (SlidingMenu) current;
			View inner = other.getContentView();
			if (other.mode == mode) {
				other.unwrap();
			}
			current = inner;
		}
		top = topChildHolding(holder, contentParent);
		if (top == null) {
			throw new IllegalStateException("Nothing to wrap in the activity");
		}

		int index = holder.indexOfChild(top);
		ViewGroup.LayoutParams params = top.getLayoutParams();
		holder.removeViewAt(index);
		contentFrame.addView(top, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		holder.addView(this, index, params);
	}

	/** Inflates the layout into the menu layer, replacing any earlier menu. */
	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false));
	}

	/** Puts the view into the menu layer (filling it), replacing any earlier menu. */
	public void setMenu(View menu) {
		menuFrame.removeAllViews();
		menuFrame.addView(menu, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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

	private View getContentView() {
		return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
	}

	/** Takes this menu out of the tree, putting the content it wrapped back in its place. */
	private void unwrap() {
		ViewGroup parent = (ViewGroup) getParent();
		View content = getContentView();
		if (parent == null) {
			return;
		}
		int index = parent.indexOfChild(this);
		ViewGroup.LayoutParams params = getLayoutParams();
		parent.removeViewAt(index);
		if (content != null) {
			contentFrame.removeView(content);
			parent.addView(content, index, params);
		}
		setShowing(false);
	}

	/** The direct child of holder that is, or contains, target (target itself when it is one). */
	private static View topChildHolding(ViewGroup holder, View target) {
		View v = target;
		while (v != null && v.getParent() != holder) {
			v = (v.getParent() instanceof View) ? (View) v.getParent() : null;
		}
		if (v == null && holder == target) {
			return holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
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
