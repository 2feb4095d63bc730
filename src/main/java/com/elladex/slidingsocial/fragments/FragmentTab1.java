/*
 * Inflates the master wall layout and sets up the shared action bar for this screen: the back,
 * logout and logo images are hidden, and the centre title shows "MASTER WALL" in the condensed
 * light font.
 */
package com.elladex.slidingsocial.fragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elladex.slidingsocial.R;

public class FragmentTab1 extends Fragment{
	ProgressBar action_progress;
    @Override
    @SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fb_feed_main, container, false);
        
        // The action bar's custom view is shared with other screens, so each view in it is set
        // here.
        View v=getActivity().getActionBar().getCustomView();
         ImageView iv_log = (ImageView) v
                .findViewById(R.id.back);
        iv_log.setVisibility(View.INVISIBLE);
         action_progress = (ProgressBar) v
	                .findViewById(R.id.action_progress_bar);
        
        // The back image is hidden here, but it keeps a listener that opens the dashboard and adds
        // it to the back stack.
        iv_log.setOnClickListener(new View.OnClickListener() {
			
			 
	         @Override
	         public void onClick(View v)
	         {
	             Log.d("click","bback");
	             getFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardFragment()).addToBackStack("qwe").commit();
	             
	         }
	     });
        
        // Loaded from the app's assets each time the view is created.
        Typeface typeFace2 = Typeface.createFromAsset(getActivity().getAssets(),
        		"fonts/OpenSans-CondLight.ttf");
       
        // Hides the logout and logo images so that only the title shows in the bar.
        ImageView iv =(ImageView)v.findViewById(R.id.logout_action);
       iv.setVisibility(View.INVISIBLE);
        ImageView log =(ImageView)v.findViewById(R.id.center_logo);
        log.setVisibility(View.INVISIBLE);
        TextView tv=(TextView) v.findViewById(R.id.center_text);
        tv.setVisibility(View.VISIBLE);
		tv.setText("MASTER WALL");
		tv.setTypeface(typeFace2);
		
        
        return view;
    }
}
