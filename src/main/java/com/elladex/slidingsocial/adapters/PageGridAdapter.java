/*
 * Builds grid cells for a list of page beans. Each cell shows the page name and a picture loaded
 * with Picasso behind a progress bar. Cells are sized from the width and margin passed in: the
 * first two positions get extra top margin and the last gets extra bottom margin. Tapping a cell's
 * picture passes that cell's page bean to the listener. A fresh cell is inflated on each call, and
 * any exception is printed before the view is returned.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Facebookpagebean;

import java.util.ArrayList;

public class PageGridAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Facebookpagebean> notconnected_fb_page_list;
	/**
	 * A single holder field, overwritten on every getView call. Anything a later callback needs is
	 * therefore copied into a final local first.
	 */
	ViewHolder holder;
	int gridWidth, gridMargin;
	private FbpageimageclickListener listener;

	public PageGridAdapter(Activity activity,
			ArrayList<Facebookpagebean> notconnected_fb_page_list,
			int mgridWidth, int mgridMargin,FbpageimageclickListener listener) {
		this.activity = activity;
		this.notconnected_fb_page_list = notconnected_fb_page_list;
		this.listener=listener;
		gridMargin = mgridMargin;
		gridWidth = mgridWidth;

	}

	@Override
	public int getCount() {
		System.out.println("//////////////////"+notconnected_fb_page_list.size());
		return notconnected_fb_page_list.size();
	}

	@Override
	public Object getItem(int position) {
		return notconnected_fb_page_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Clearing convertView makes the inflate branch run on every call, so the tag read in
			// the else branch is not reached from here.
			convertView = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.page_image, null);
				holder = new ViewHolder();
				holder.list_textView = (TextView) convertView
						.findViewById(R.id.list_textView);
				holder.pagelist_imageView = (ImageView) convertView
						.findViewById(R.id.pagelist_imageView);
				holder.fb_imageView1 = (ImageView) convertView
						.findViewById(R.id.fb_imageView1);
				holder.list_progressBar = (ProgressBar) convertView
						.findViewById(R.id.list_progressBar);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// With width 300 and margin 20, the cell is 300 - 30 = 270 wide and (int)(246.0 - 30)
			// = 216 tall.
			int otherCellWidth = gridWidth - (gridMargin + gridMargin / 2);
			int otherCellHeight = (int) (gridWidth * 0.82 - (gridMargin + gridMargin / 2));
			System.out.println("cxccc" + gridWidth + gridMargin);

			// The first two positions gain the margin as extra height and top padding. In a
			// two-item list, position 1 takes this branch before the last-item check.
			if (position == 0 || position == 1) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						otherCellWidth, gridMargin + otherCellHeight));
				convertView.setPadding(0, gridMargin, 0, 0);
			} else if (position == notconnected_fb_page_list.size() - 1) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						otherCellWidth, otherCellHeight + gridMargin));
				convertView.setPadding(0, 0, 0, gridMargin);
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						otherCellWidth, otherCellHeight));
				convertView.setPadding(0, 0, 0, 0);
			}

			final Facebookpagebean page = notconnected_fb_page_list.get(position);

			Typeface typeFace2 = Typeface.createFromAsset(
					activity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			holder.list_textView.setTypeface(typeFace2);

			System.out.println("page image url..........."
					+ notconnected_fb_page_list.get(position)
							.getProfileimage());

			// A null or empty page name leaves the label blank.
			if ("".equals(notconnected_fb_page_list.get(position)
					.getPagename())) {
				holder.list_textView.setText("");
			} else {
				holder.list_textView
						.setText(notconnected_fb_page_list.get(
								position).getPagename());
			}
			// the progress bar of this cell, as the holder field changes with later cells
			final ProgressBar progressBar = holder.list_progressBar;
			// The load is asynchronous. Both callbacks hide the captured bar, so it stops whether
			// the load succeeds or fails.
			Picasso.with(activity)
			.load(notconnected_fb_page_list.get(position)
					.getProfileimage())
			.into(holder.pagelist_imageView, new Callback() {

			    @Override
			    public void onSuccess() {
			    	progressBar.setVisibility(View.GONE);
			    }

			    @Override
			    public void onError() {
			    	progressBar.setVisibility(View.GONE);

			    }
			});

			// Only the picture responds to taps, not the whole cell.
			holder.pagelist_imageView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// page is the final item taken above, so the click reports this cell's
							// page.
							listener.onpageimageclick(page);
							System.out.println("123");
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	/**
	 * Implemented by the caller to receive the page bean behind a tapped picture.
	 */
	public interface FbpageimageclickListener {
		void onpageimageclick(Facebookpagebean pbean);
	}

	public static class ViewHolder {
		public TextView list_textView;
		public ImageView pagelist_imageView, fb_imageView1;
		/**
		 * Private, yet the adapter can still read and write it, because Java lets an enclosing
		 * class access a nested class's private fields.
		 */
		private ProgressBar list_progressBar;
	}

}
