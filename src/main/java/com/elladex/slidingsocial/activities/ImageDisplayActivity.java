/*
 * Shows one image full screen, loaded with Picasso from the URL in the "imageurl" intent extra.
 * Tapping the image closes the screen, and opening it records a true flag through
 * PreferenceManager.setimageactivity.
 */
package com.elladex.slidingsocial.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.PreferenceManager;

public class ImageDisplayActivity extends Activity {
	private Context context;
	private ImageView imageview_image;
	private String url;
	private LinearLayout linearlayout_image_display;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		
		// The title bar must be removed before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_fullimage_dialog);
		
		try
		{
		url = getIntent().getStringExtra("imageurl");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		imageview_image = (ImageView) findViewById(R.id.imageview_image);
		
		linearlayout_image_display = (LinearLayout) findViewById(R.id.linearlayout_image_display);
		
		// The flag is set to true here and nothing in this class sets it back.
		PreferenceManager.setimageactivity(true, context);
		
		try
		{
			// Picasso loads the image asynchronously; both callbacks only log, so a failed load
			// just leaves the view empty.
			Picasso.with(this).load(url)
			.into(imageview_image, new Callback() 
			{
				        @Override
				        public void onSuccess()
				        {
				        	Log.d("::::", "image loaded");

				        	}

				        @Override
				        public void onError() 
				        {
				        	Log.d(":::", "Image loading failed");

				           
				        
				        }
					});
			
				// A tap on the image acts like the back key and closes the screen.
				imageview_image.setOnClickListener(new View.OnClickListener() 
				{

						@Override
						public void onClick(View view) 
						{
							onBackPressed();
						}
				});
			}
		
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
	}
	
	/*
	 *  Handles physical back button click events here.
	 */
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	
	

}
