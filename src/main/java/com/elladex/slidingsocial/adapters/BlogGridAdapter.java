/*
 * Builds the cells of a grid of services, each drawn from a Connected_net_bean by its name. The
 * constructor keeps the list and two pixel sizes, gridWidth and gridMargin, which getView uses to
 * size each cell. getView inflates R.layout.image, sets the cell size and padding from its
 * position, then picks an icon and label by matching the name against fixed strings. Every matched
 * service is drawn at 30% opacity with its plus marker hidden.
 */
package com.elladex.slidingsocial.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;

import java.util.ArrayList;

public class BlogGridAdapter extends BaseAdapter {
	private Activity mactivity;
	private ArrayList<Connected_net_bean> mList1;
	private LayoutInflater mLayoutInflater = null;

	/**
	 * Pixel sizes supplied by the caller. Each cell's width and height are derived from them.
	 */
	int gridWidth, gridMargin;

	public BlogGridAdapter(Activity activity, int rowGrid1,
			ArrayList<Connected_net_bean> notconnected, int mgridWidth,
			int mgridMargin) {
		mactivity = activity;
		// The list is kept by reference, so items the caller adds or removes show up after
		// notifyDataSetChanged.
		mList1 = notconnected;

		mLayoutInflater = (LayoutInflater) mactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridMargin = mgridMargin;
		gridWidth = mgridWidth;

	}

	@Override
	public int getCount() {
		return mList1.size();
	}

	@Override
	public Object getItem(int pos) {
		return mList1.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		try {
			// the recycled view is never reused, a new cell is always inflated
			view = null;
			ViewHolder holder = null;

			if (view == null) {
				holder = new ViewHolder();
				System.out.println("adapter");
				view = mLayoutInflater.inflate(R.layout.image, null);
				holder.text = (TextView) view.findViewById(R.id.item_text);
				holder.main_image = (ImageView) view
						.findViewById(R.id.item_image);
				holder.plus = (ImageView) view.findViewById(R.id.plus);
				holder.hidden_layout = (RelativeLayout) view
						.findViewById(R.id.hidden_layout);
				holder.Rel_layout = (RelativeLayout) view
						.findViewById(R.id.Rel_layout);
				// Stores the holder on the view so child lookups are done once per inflated cell.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The margin term uses integer division. With gridWidth 300 and gridMargin 10, 3*10/2
			// is 15, so the width is 285. With gridMargin 5, 15/2 truncates to 7.
			int otherCellWidth = gridWidth - (3 * gridMargin / 2);
			// The height is 82% of gridWidth less the same margin term. With 300 and 10, 300*0.82
			// is 246.0, minus 15 gives 231 after the cast.
			int otherCellHeight = (int) (gridWidth * 0.82 - (3 * gridMargin / 2));

			System.out.println("cxccc" + gridWidth + gridMargin);

			// first row gets a top margin, the last cell a bottom margin
			if (position == 0 || position == 1) {
				view.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth,
						otherCellHeight + gridMargin));
				view.setPadding(0, gridMargin, 0, 0);
			} else {
				// With one or two items the last cell is also position 0 or 1. The first-row
				// branch wins, so that cell gets top padding and no bottom padding.
				if (position == (mList1.size() - 1)) {
					view.setLayoutParams(new AbsListView.LayoutParams(
							otherCellWidth, otherCellHeight + gridMargin));
					view.setPadding(0, 0, 0, gridMargin);
				} else {
					view.setLayoutParams(new AbsListView.LayoutParams(
							otherCellWidth, otherCellHeight));
					view.setPadding(0, 0, 0, 0);
				}
			}

			// A null name throws on equals below. The catch then returns the sized cell without
			// label, icon or typeface.
			String Name = mList1.get(position).getName();
			// The typeface is loaded from assets on every getView call, not cached.
			Typeface typeFace2 = Typeface.createFromAsset(
					mactivity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			holder.text.setTypeface(typeFace2);

			// Matching is exact and case-sensitive. A name matching no branch keeps the label and
			// image from the inflated layout.
			if (Name.equals("Gmail")) {
				holder.main_image.setBackgroundResource(R.drawable.gmail);
				holder.text.setText(Name.toString());
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Linkedin")) {
				holder.main_image.setBackgroundResource(R.drawable.linked);
				holder.text.setText(Name.toString());
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Foursquare")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.foursqure);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Google Analytics")) {
				// Both Google entries reuse the gmail drawable. Only the label differs.
				holder.main_image.setBackgroundResource(R.drawable.gmail);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.text.setText(Name.toString());
			} else if (Name.equals("Google Webmaster Tools")) {
				holder.main_image.setBackgroundResource(R.drawable.gmail);
				// The embedded newline splits the long label over two lines in the cell.
				holder.text.setText("Google Webmaster \nTools");
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
			} else if (Name.equals("Twitter")) {
				holder.main_image.setBackgroundResource(R.drawable.twitter);
				holder.text.setText(Name.toString());
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				// The plus background is set while the view is GONE, so it shows only if the
				// visibility is changed elsewhere.
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);

			} else if (Name.equals("Facebook")) {
				holder.text.setText(Name.toString());

				holder.main_image.setBackgroundResource(R.drawable.fb);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);

			} else if (Name.equals("Tumblr")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.tumblr);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Wordpress")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.wordpress);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Bitly")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.bitly);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Flickr")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.flickr);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Instagram")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.instagram);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Blogger")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.blog);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Youtube")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.youtube);
				holder.main_image.setAlpha((float) 0.30);
				holder.plus.setVisibility(View.GONE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The view is returned even when an exception was caught above, so the grid always gets a
		// cell for the position.
		return view;

	}

	/**
	 * Child views of one inflated cell, filled once at inflation and kept in the view's tag.
	 */
	public static class ViewHolder {
		public ImageView main_image;
		public TextView text;
		public RelativeLayout hidden_layout;
		public ImageView plus;
		public RelativeLayout Rel_layout;

	}
}
