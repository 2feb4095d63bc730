/*
 * Builds rows for a list of network beans, using the same image layout as the network grid. Each
 * row is sized from the width and margin passed in, through LinearLayout parameters. getView sets
 * an icon, label and minus icon for two recognised names. It also attaches a click handler that
 * passes the row's position to the listlistener. Any exception is printed, and whatever view
 * exists is returned.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;

import java.util.ArrayList;

public class NetworkListAdapter extends BaseAdapter {

	ImageView img1, img2;
	private LayoutInflater mLayoutInflater = null;
	private Activity mactivity;
	private ArrayList<Connected_net_bean> mList;
	LinearLayout row_grid_layout;
	TextView txttitle;
	int gridWidth, gridMargin;
	/**
	 * Receives listselected with the row position when a row is tapped. A null listener would
	 * throw only when the click happens, outside the try.
	 */
	private listlistener listener;

	public NetworkListAdapter(Activity activity,
			int rowGrid, ArrayList<Connected_net_bean> connected,int mgridWidth,int mgridMargin,listlistener listener) {
		mactivity = activity;
		mList = connected;
		mLayoutInflater = (LayoutInflater) mactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridMargin=mgridMargin;
		gridWidth=mgridWidth;
		this.listener=listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// a fresh view is inflated for every row
		View v = null;
		ViewHolder holder;

		try {
			if (v == null) {
				holder = new ViewHolder();
				System.out.println("adapterlist");
				v = mLayoutInflater.inflate(R.layout.image, null);

				holder.text = (TextView) v.findViewById(R.id.item_text);

				holder.main_image = (ImageView) v.findViewById(R.id.item_image);
				holder.plus = (ImageView) v.findViewById(R.id.plus);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			int otherCellWidth = gridWidth - (gridMargin + gridMargin / 2);
			int otherCellHeight = (int) (gridWidth * 0.82 - (gridMargin + gridMargin / 2));
			 // Uses the same size formula as the grid cells: width 300 and margin 20 give a 270 by
			 // 216 view.
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					 otherCellWidth,otherCellHeight);

			 // Every row gets the margin on its left; only the last row also gets it on the right.
			 // So adjacent rows are separated by one margin and both ends are closed. With margin
			 // 20 and three rows, the third row carries 20 on each side.
			 if (position == mList.size()-1) {
				params.setMargins(gridMargin,0,gridMargin, 0);
			 }else{
				params.setMargins(gridMargin,0,0, 0);
			 }
			 v.setLayoutParams(params);

			String Name = mList.get(position).getName();
			Typeface typeFace2 = Typeface.createFromAsset(
					mactivity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			holder.text.setTypeface(typeFace2);
			// Names other than the two matched here keep the layout's default image and text. A
			// null name throws and is caught.
			if (Name.equals("Facebook")) {
				holder.main_image.setBackgroundResource(R.drawable.fb);
				holder.text.setText(Name.toString());

				holder.plus.setBackgroundResource(R.drawable.forsquare_minus);

			} else if (Name.equals("Twitter")) {
				holder.main_image.setBackgroundResource(R.drawable.twitter);
				holder.text.setText(Name.toString());
				holder.plus.setBackgroundResource(R.drawable.forsquare_minus);
			}

			// The handler reports the position captured when this view was built, which is why
			// position is declared final.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.listselected(position);
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Implemented by the caller to learn which row was tapped.
	 */
	public interface listlistener {
		void listselected(int position);
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView main_image, plus;
	}
}
