/*
 * Lays out group beans as grid cells. Each cell is a page_image view with the group name in a
 * condensed light font and the group image loaded by Picasso. Cell size is derived from the grid
 * width and margin passed to the constructor. The first two cells get extra top space and the last
 * cell extra bottom space, so the grid has margins at its top and bottom. Each cell's progress bar
 * stays visible until Picasso reports success or error.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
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
import com.elladex.slidingsocial.been.Group__bean;

import java.util.ArrayList;

public class GroupsGridAdapter extends BaseAdapter {

    /**
     * Width and margin used to size every cell, in the same units the layout params take.
     */
    int gridWidth;
    int gridMargin;
    /**
     * Holder of the cell being bound; getView overwrites it on each call.
     */
    ViewHolder holder;
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Group__bean> user_group_list;

    /**
     * Caches a cell's views in its tag so the lookups run once per inflated cell.
     */
    public static class ViewHolder {
        public ImageView fb_imageView1;
        public ImageView pagelist_imageView;
        public TextView list_textView;
        private ProgressBar list_progressBar;
    }

    public GroupsGridAdapter(Activity activity,
            ArrayList<Group__bean> user_group_list, int mgridWidth,
            int mgridMargin) {

        this.activity = activity;
        this.user_group_list = user_group_list;
        this.gridMargin = mgridMargin;
        this.gridWidth = mgridWidth;
    }

    @Override
	public int getCount() {
        System.out.println("//////////////////" + user_group_list.size());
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
            if (inflater == null) {
				inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			}
            // The passed view is discarded, so every call inflates a new cell and tags it with a
            // new holder.
            convertView = null;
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

            // Cell width loses one and a half margins: width 300 and margin 10 give 300 - (10 + 5)
            // = 285. Integer division drops the half for odd margins, so margin 7 removes 7 + 3 =
            // 10.
            int otherCellWidth = gridWidth - ((gridMargin) + (gridMargin / 2));
            // Height is 82% of the width less the same amount: width 300 and margin 10 give
            // (int)(246.0 - 15) = 231.
            int otherCellHeight = (int) (gridWidth * 0.82 - ((gridMargin) + (gridMargin / 2)));

            System.out.println("cxccc" + gridWidth + gridMargin);
            // The first two cells are one margin taller and use that margin as top padding. With
            // one or two items the last item is caught here first, so it gets top rather than
            // bottom padding.
            if (position == 0 || position == 1) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth, (otherCellHeight + gridMargin)));
                convertView.setPadding(0, gridMargin, 0, 0);

            } else if (position == (user_group_list.size() - 1)) {

                // The last cell is also one margin taller, with the margin as bottom padding
                // instead.
                convertView.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth, (otherCellHeight + gridMargin)));
                convertView.setPadding(0, 0, 0, gridMargin);

            } else {

                // Middle cells keep the base height and clear any padding.
                convertView.setLayoutParams(new AbsListView.LayoutParams(otherCellWidth, (otherCellHeight)));
                convertView.setPadding(0, 0, 0, 0);
            }

            // Font face for instance
            Typeface typeFace2 = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-CondLight.ttf");
            // The typeface is created from assets on every call, once per cell.
            holder.list_textView.setTypeface(typeFace2);

            System.out.println("page image url..........." + user_group_list.get(position).getImage());

            // An empty or null name still sets "" so a row never keeps text.
            if ("".equals(user_group_list.get(position).getGroupname())) {
                holder.list_textView.setText("");
            } else {
                holder.list_textView.setText(user_group_list.get(position).getGroupname());

            }
            // the holder field is replaced for every row, so keep this row's progress bar
            final ProgressBar progressBar = holder.list_progressBar;
            Picasso.with(activity).load(user_group_list.get(position).getImage()).into(holder.pagelist_imageView, new Callback() {

                @Override
                public void onSuccess() {

                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
