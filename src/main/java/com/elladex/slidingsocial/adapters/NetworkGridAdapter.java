/*
 * Builds grid cells for a list of network beans. Each cell is inflated from the image layout and
 * sized from the column width and margin given to the constructor. getView first works out the
 * cell size. It adds extra margin at the top of the first two positions and at the bottom of the
 * last one. It then chooses an icon, label and plus-icon state by comparing the bean's name with a
 * fixed set of strings. A name that matches none of them keeps the layout's default image and
 * text. Any exception is printed, and whatever view exists is returned, which is null if inflation
 * failed.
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

public class NetworkGridAdapter extends BaseAdapter {
	/**
	 * Looked up once in the constructor from the activity's system service, then reused for every
	 * cell.
	 */
	private LayoutInflater mLayoutInflater = null;
	private Activity mactivity;
	/**
	 * Assigned without copying, so getCount and getView always see the caller's current list
	 * contents.
	 */
	private ArrayList<Connected_net_bean> mList1;
	/**
	 * Column width and gap from the caller; getView derives every cell's size from these two
	 * values.
	 */
	int gridWidth, gridMargin;

	public NetworkGridAdapter(Activity activity, int rowGrid1,
			ArrayList<Connected_net_bean> notconnected, int mgridWidth,
			int mgridMargin) {
		mactivity = activity;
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
		// The id is just the position, so ids change whenever list order changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// a fresh view is inflated for every cell
		View v = null;
		ViewHolder holder;

		try {
			if (v == null) {
				holder = new ViewHolder();
				System.out.println("adapter");

				// Inflating with a null parent drops the layout root's own params, which is why
				// explicit AbsListView.LayoutParams are set on the view below.
				v = mLayoutInflater.inflate(R.layout.image, null);

				holder.text = (TextView) v.findViewById(R.id.item_text);
				holder.main_image = (ImageView) v.findViewById(R.id.item_image);
				holder.plus = (ImageView) v.findViewById(R.id.plus);
				holder.hidden_layout=(RelativeLayout)v.findViewById(R.id.hidden_layout);
				holder.Rel_layout=(RelativeLayout)v.findViewById(R.id.Rel_layout);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// The width is the column width less one and a half margins, using integer division.
			// For example, width 300 and margin 20 give 300 - (20 + 10) = 270.
			int otherCellWidth = gridWidth - (gridMargin + gridMargin / 2);
			// The height is 82 percent of the column width less the same one and a half margins,
			// truncated to int. With 300 and 20 that is (int)(246.0 - 30) = 216.
			int otherCellHeight = (int) (gridWidth * 0.82 - (gridMargin + gridMargin / 2));
			System.out.println("cxccc" + gridWidth + gridMargin);

			// Positions 0 and 1 gain the margin as extra height and as top padding, so their
			// content keeps the base height; with the numbers above they are 236 tall. This test
			// runs first, so in a two-item list position 1 takes this branch, not the last-item
			// one.
			if (position == 0 || position == 1) {
				v.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth,
						gridMargin + otherCellHeight));
				v.setPadding(0, gridMargin, 0, 0);
			} else if (position == mList1.size()-1) {
				v.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth,
						otherCellHeight+ gridMargin));
				v.setPadding(0, 0, 0, gridMargin);
			}else{
				v.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth,
						otherCellHeight));
				v.setPadding(0, 0, 0, 0);
			}

			String Name = mList1.get(position).getName();
			System.out.println("name:::" + Name);
			// The typeface is loaded from assets again on every getView call.
			Typeface typeFace2 = Typeface.createFromAsset(
					mactivity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			holder.text.setTypeface(typeFace2);
			System.out.println("adapter11");
			// Names are matched exactly and case-sensitively. A null name throws here, and the
			// catch leaves the cell with its default content.
			if (Name.equals("Gmail")) {
				System.out.println("gmail");

				holder.main_image.setBackgroundResource(R.drawable.gmail);
				holder.text.setText(Name.toString());
				// Each matched name except the final branch dims the icon to 30 percent opacity
				// and hides the plus icon.
				holder.main_image.setAlpha(0.3f);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Linkedin")) {
				holder.main_image.setBackgroundResource(R.drawable.linked);
				holder.text.setText(Name.toString());
				holder.main_image.setAlpha(0.3f);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Foursquare")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.foursqure);
				holder.main_image.setAlpha(0.3f);
				holder.plus.setVisibility(View.GONE);

			} else if (Name.equals("Google Analytics")) {
				holder.main_image.setBackgroundResource(R.drawable.gmail);
				holder.main_image.setAlpha(0.3f);
				holder.plus.setVisibility(View.GONE);
				holder.text.setText(Name.toString());

			} else if (Name.equals("Google Webmaster Tools")) {
				holder.main_image.setBackgroundResource(R.drawable.gmail);
				holder.text.setText("Google Webmaster Tools");
				holder.main_image.setAlpha(0.3f);
				holder.plus.setVisibility(View.GONE);
			} else if (Name.equals("Twitter")) {
				holder.main_image.setBackgroundResource(R.drawable.twitter);
				holder.text.setText(Name.toString());
				holder.plus.setVisibility(View.GONE);
				holder.main_image.setAlpha(0.3f);
				// The plus background is set while the icon stays hidden, so it does not show in
				// this cell.
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);
			} else if (Name.equals("Facebook")) {
				holder.text.setText(Name.toString());
				holder.main_image.setBackgroundResource(R.drawable.fb);
				// This is the only branch that shows the plus icon, and the only one that leaves
				// the main icon at full opacity.
				holder.plus.setVisibility(View.VISIBLE);
				holder.plus.setBackgroundResource(R.drawable.forsquare_plus);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Holds the child views looked up for one cell, stored as the view's tag.
	 */
	public static class ViewHolder {
		public TextView text;
		public ImageView main_image,plus;

		public RelativeLayout  hidden_layout,Rel_layout;
	}
}
