/*
 * Shows a fixed array of strings as list rows, each a freshly inflated main_list_item whose
 * Itemname text uses the condensed light font; the array also goes to ArrayAdapter, which supplies
 * the count and items.
 */
package com.elladex.slidingsocial.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elladex.slidingsocial.R;

public class CustomlistAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] itemname;

    public CustomlistAdapter(Activity context, String[] itemname) {
        super(context, R.layout.main_list_item, itemname);

        this.context = context;
        this.itemname = itemname;

    }

    @Override
	public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so a recycled view is never reused; with a null
        // root the attach flag has no effect.
        View rowView = inflater.inflate(R.layout.main_list_item, null, true);
        Typeface con_light = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-CondLight.ttf");

        TextView extratxt = (TextView) rowView.findViewById(R.id.Itemname);
        extratxt.setTypeface(con_light);
        // Concatenating with "" turns a null entry into the text "null".
        extratxt.setText("" + itemname[position]);

        return rowView;

    }

}
