/*
 * Builds rows for a list of page beans, using the same page_image layout as the page grid. Each
 * row shows the page name and a picture loaded with Picasso behind a progress bar. Each view gets
 * a fixed size from the width and margin passed in, plus a left margin; the last row also gets a
 * right margin. Tapping the picture passes that row's page bean to the listener. A fresh view is
 * inflated per call, any exception is printed, and whatever view exists is returned, which is null
 * if inflation failed.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Facebookpagebean;

import java.util.ArrayList;

public class PageListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Facebookpagebean> connected_fb_page_list;
	/**
	 * A single holder field, reset at the start of every getView. Callbacks use final locals so
	 * later rows do not change what they see.
	 */
	ViewHolder holder;
	/**
	 * Column width and gap from the caller, used only to size each row.
	 */
	private int mgridWidth, mgridMargin;

	FbpageconnectedimageclickListener listener;

	public PageListAdapter(Activity activity,
			ArrayList<Facebookpagebean> connected_fb_page_list, int mgridWidth,
			int mgridMargin, FbpageconnectedimageclickListener listener) {
		this.activity = activity;
		this.connected_fb_page_list = connected_fb_page_list;
		this.listener = listener;
		this.mgridMargin = mgridMargin;
		this.mgridWidth = mgridWidth;

	}

	@Override
	public int getCount() {
		return connected_fb_page_list.size();
	}

	@Override
	public Object getItem(int position) {
		return connected_fb_page_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// a fresh view is inflated for every row
		View v = null;

		try {
			holder = null;
			// The inflater is fetched on first use and kept.
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (v == null) {
				v = inflater.inflate(R.layout.page_image, null);
				holder = new ViewHolder();
				holder.list_textView = (TextView) v
						.findViewById(R.id.list_textView);
				holder.pagelist_imageView = (ImageView) v
						.findViewById(R.id.pagelist_imageView);
				holder.fb_imageView1 = (ImageView) v
						.findViewById(R.id.fb_imageView1);
				holder.list_progressBar = (ProgressBar) v
						.findViewById(R.id.list_progressBar);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// With width 300 and margin 20, the row is 270 wide and (int)(246.0 - 30) = 216 tall.
			int otherCellWidth = mgridWidth - (mgridMargin + mgridMargin / 2);
			int otherCellHeight = (int) (mgridWidth * 0.82 - (mgridMargin + mgridMargin / 2));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					otherCellWidth, otherCellHeight);
			// Only the last row adds a right margin, so rows are separated by one margin and the
			// last row has margin on both sides.
			if (position == connected_fb_page_list.size() - 1) {
				params.setMargins(mgridMargin, 0, mgridMargin, 0);
			} else {
				params.setMargins(mgridMargin, 0, 0, 0);
			}
			v.setLayoutParams(params);

			// Captured as final so the click handler reports this row's page even after the holder
			// field moves on.
			final Facebookpagebean page = connected_fb_page_list
					.get(position);
			Typeface typeFace2 = Typeface.createFromAsset(
					activity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			holder.list_textView.setTypeface(typeFace2);

			System.out.println("page list image url..........."
					+ connected_fb_page_list.get(position).getProfileimage()
					+ "..." + connected_fb_page_list.size());
			System.out
					.println("./././././."
							+ connected_fb_page_list.get(position)
									.getPagename());
			// A null or empty page name leaves the label blank.
			if ("".equals(connected_fb_page_list.get(position).getPagename())) {
				holder.list_textView.setText("");
			} else {
				holder.list_textView.setText(connected_fb_page_list.get(
								position).getPagename());
			}

			// the progress bar of this row, as the holder field changes with later rows
			final ProgressBar progressBar = holder.list_progressBar;
			// The load is asynchronous; either callback hides this row's progress bar, so it stops
			// on success or failure.
			Picasso.with(activity).load(connected_fb_page_list.get(position).getProfileimage())
			.into(holder.pagelist_imageView, new Callback() {

			    @Override
			    public void onSuccess() {
			    	System.out.println("list image loading sucess");
			    	progressBar.setVisibility(View.GONE);
			    }

			    @Override
			    public void onError() {
			    	System.out.println("list image loading failed");
			    	progressBar.setVisibility(View.GONE);
			    }
			});
			// Only the picture responds to taps, not the whole row.
			holder.pagelist_imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					listener.onpageconnectedimageclick(page);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;

	}

	/**
	 * Implemented by the caller to receive the page bean of a tapped picture.
	 */
	public interface FbpageconnectedimageclickListener {
		void onpageconnectedimageclick(Facebookpagebean page);
	}

	public static class ViewHolder {
		public TextView list_textView;
		public ImageView pagelist_imageView, fb_imageView1;
		private ProgressBar list_progressBar;
	}

}
