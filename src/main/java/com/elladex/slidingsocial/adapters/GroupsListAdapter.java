/*
 * Shows group beans as a row of page_image cells sized from the grid width and margin, each with
 * the group name in a condensed light font and the group image loaded by Picasso. Cells get
 * LinearLayout params with a left margin, and the last also gets a right margin. The margin
 * therefore appears before every cell and after the last one. Taps on a cell's image are reported
 * by position to FbgroupconnectedimageclickListener.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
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
import com.elladex.slidingsocial.been.Group__bean;

import java.util.ArrayList;

public class GroupsListAdapter extends BaseAdapter {

	/**
	 * Implemented by the host to react to an image tap. It receives only the list position, so the
	 * host looks the item up itself.
	 */
	public interface FbgroupconnectedimageclickListener {
		public void ongroupconnectedimageclick(int position);
	}

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Group__bean> user_group_list;
	/**
	 * Holder of the cell being bound, replaced on each call.
	 */
	ViewHolder holder;
	private int mgridMargin;
	private int mgridWidth;
	FbgroupconnectedimageclickListener listener;

	public static class ViewHolder {
		public ImageView pagelist_imageView;
		public TextView list_textView;
		private ProgressBar list_progressBar;
		public ImageView fb_imageView1;
	}

	public GroupsListAdapter(Activity activity, ArrayList<Group__bean> user_group_list,
			int mgridWidth, int mgridMargin,
			FbgroupconnectedimageclickListener listener) {
		this.activity = activity;
		this.user_group_list = user_group_list;
		this.mgridMargin = mgridMargin;
		this.mgridWidth = mgridWidth;
		this.listener = listener;
	}

	@Override
	public int getCount() {

		return user_group_list.size();
	}

	@Override
	public Object getItem(int position) {
		return user_group_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// Both are cleared on entry, so every call inflates a new cell with a new holder and
			// the passed view is never reused.
			convertView = null;
			holder = null;
			if (inflater == null)
				inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.page_image, null);
				holder = new ViewHolder();
				holder.list_textView = (TextView) convertView.findViewById(R.id.list_textView);
				holder.pagelist_imageView = (ImageView) convertView.findViewById(R.id.pagelist_imageView);
				holder.fb_imageView1 = (ImageView) convertView.findViewById(R.id.fb_imageView1);

				holder.list_progressBar = (ProgressBar) convertView.findViewById(R.id.list_progressBar);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// With width 300 and margin 10, each cell is 300 - (10 + 5) = 285 wide and (int)(300 *
			// 0.82 - 15) = 231 high.
			int otherCellWidth = mgridWidth - ((mgridMargin) + (mgridMargin / 2));
			int otherCellHeight = (int) (mgridWidth * 0.82 - ((mgridMargin) + (mgridMargin / 2)));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(otherCellWidth, otherCellHeight);
			// With margin 10, a middle cell gets margins 10, 0, 0, 0 and the last gets 10, 0, 10,
			// 0; a one-item list takes the last-cell branch.
			if (position == (user_group_list.size() - 1)) {
				params.setMargins(mgridMargin, 0, mgridMargin, 0);
			} else {
				params.setMargins(mgridMargin, 0, 0, 0);
			}
			convertView.setLayoutParams(params);

			// Font face for instance
			Typeface typeFace2 = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-CondLight.ttf");
			// The typeface is created from assets on every call, once per cell.
			holder.list_textView.setTypeface(typeFace2);

			System.out.println("page list image url..........." + user_group_list.get(position).getImage() + "..."
					+ user_group_list.size());
			System.out.println("./././././." + user_group_list.get(position).getGroupname());

			// A null name fails this check, so it reaches setText unchanged.
			if ("".equals(user_group_list.get(position).getGroupname())) {
				holder.list_textView.setText("");
			} else {
				holder.list_textView.setText(user_group_list.get(position).getGroupname());

			}

			// the holder field is replaced for every row, so keep this row's progress bar
			final ProgressBar progressBar = holder.list_progressBar;
			Picasso.with(activity).load(user_group_list.get(position).getImage())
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

			// A new click listener is set on each call and captures the final position; it calls
			// listener without a null check.
			holder.pagelist_imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					listener.ongroupconnectedimageclick(position);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
