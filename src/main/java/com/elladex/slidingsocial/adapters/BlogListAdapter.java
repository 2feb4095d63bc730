/*
 * Binds a list of Connected_net_bean items to grid rows, each showing the item's name in a
 * condensed light font beside an icon chosen by the item's id. getView inflates row_grid only when
 * no recycled view is passed in. It then looks up the three row views into fields shared by the
 * whole adapter, so those fields point at whichever row was bound last. Every matched id gets an
 * icon dimmed to 0.3 alpha, and the second image is hidden. The caller's list is read directly by
 * getCount, getItem and getView, so changes to it show on the next layout pass.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.been.Connected_net_bean;

import java.util.ArrayList;

public class BlogListAdapter extends BaseAdapter {

    /**
     * Shared across rows: getView reassigns img1, img2 and txttitle on every call, so they are
     * valid only during that call.
     */
    ImageView img1;
    ImageView img2;
    TextView txttitle;
    /**
     * Used both for the inflater service and for loading the font asset, so it must stay a live
     * Activity while the adapter is attached.
     */
    private Activity mactivity;
    private LayoutInflater inflater;

    /**
     * Kept by reference, not copied. It must be non-null, since getCount and getItem call it
     * outside any try.
     */
    private ArrayList<Connected_net_bean> mList;

    /**
     * Only context and ItemList are kept; the row layout is fixed to R.layout.row_grid inside
     * getView.
     */
    public BlogListAdapter(Activity context,
            int row_grid, ArrayList<Connected_net_bean> ItemList) {

        this.mactivity = context;
        mList = ItemList;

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
        // The position doubles as the id, so an item's id changes whenever earlier items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding, such as a null id or name, is printed and the view is
        // returned as far as it got. A recycled row can then still show its previous item's icon
        // or text.
        try {
            // The inflater is fetched lazily on the first bound row and reused for every later
            // call.
            if (inflater == null)
                inflater = (LayoutInflater) mactivity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A recycled view is rebound in place; only a missing one is inflated from row_grid
            // with no parent.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.row_grid, null);

            txttitle = (TextView) convertView.findViewById(R.id.item_text);
            img1 = (ImageView) convertView.findViewById(R.id.item_image);
            img2 = (ImageView) convertView.findViewById(R.id.plus);
            String Name = mList.get(position).getName();
            String id = mList.get(position).getId();
            // The typeface is loaded from assets on every call, so once per bound row.
            Typeface typeFace2 = Typeface.createFromAsset(mactivity.getAssets(),
                    "fonts/OpenSans-CondLight.ttf");
            txttitle.setTypeface(typeFace2);

            // Ids are compared as strings, so "01" or " 1" match nothing; an id outside the listed
            // set shows its name with no icon.
            if (id.equals("1")) {
                // Branches differ only in the icon. For example, ids "8", "13" and "15" all get
                // tumblr, and "3", "17", "18", "24" and "25" all get gmail. Title, alpha and the
                // hidden second image are the same in every branch.
                img1.setBackgroundResource(R.drawable.fb);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("2")) {
                img1.setBackgroundResource(R.drawable.twitter);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("3")) {
                img1.setBackgroundResource(R.drawable.gmail);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("8")) {
                img1.setBackgroundResource(R.drawable.tumblr);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("12")) {
                img1.setBackgroundResource(R.drawable.linked);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("13")) {
                img1.setBackgroundResource(R.drawable.tumblr);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("15")) {
                img1.setBackgroundResource(R.drawable.tumblr);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("16")) {
                img1.setBackgroundResource(R.drawable.foursqure);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("17")) {
                img1.setBackgroundResource(R.drawable.gmail);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("18")) {
                img1.setBackgroundResource(R.drawable.gmail);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("19")) {
                img1.setBackgroundResource(R.drawable.linked);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("23")) {
                img1.setBackgroundResource(R.drawable.linked);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("24")) {
                img1.setBackgroundResource(R.drawable.gmail);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else if (id.equals("25")) {
                img1.setBackgroundResource(R.drawable.gmail);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
                img2.setBackgroundResource(R.drawable.forsquare_minus);
                img2.setVisibility(View.GONE);
            } else {
                // Resource 0 clears any icon a recycled row kept. img2 is not touched here, so a
                // recycled row that earlier matched an id keeps it GONE, while a freshly inflated
                // row keeps the layout's own setting.
                img1.setBackgroundResource(0);
                txttitle.setText(Name.toString());
                img1.setAlpha(0.3f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Fills the adapter's own txttitle, img1 and img2 fields from a given row view, the same
     * lookups getView performs inline.
     */
    class CompleteListViewHolder {
        // Constructor
        public CompleteListViewHolder(View base) {
            txttitle = (TextView) base.findViewById(R.id.item_text);
            img1 = (ImageView) base.findViewById(R.id.item_image);
            img2 = (ImageView) base.findViewById(R.id.plus);

        }

    }

}
