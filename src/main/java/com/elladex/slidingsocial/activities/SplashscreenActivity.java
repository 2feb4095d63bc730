/*
 * Shows the splash layout full screen while a background thread waits three seconds, then routes
 * by the stored login value. A value containing "login" opens SliderActivity with frag "main", and
 * any other value opens LoginActivity. In both cases the splash screen then finishes. Before
 * routing, the thread sets the first-time dashboard flag to true and the load-network flag to
 * false.
 */
package com.elladex.slidingsocial.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.common.PreferenceManager;

public class SplashscreenActivity extends Activity {
	
	private Thread mSplashThread;
	private Context context;
	
		
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
      
		setContentView(R.layout.splashscreen);
		
		context=this;
		
		final SplashscreenActivity sPlashScreen = this;
		
		mSplashThread = new Thread(){
			@Override
			public void run(){
				try {
                    // wait needs the monitor of this thread object, which is why the call sits in
                    // a synchronized block. Nothing calls notify, so the wait ends after 3000 ms
                    // or on an interrupt.
                    synchronized(this){
                        wait(3000);
                	}
            	}
                catch(InterruptedException ex){                    
                	// onDestroy interrupts the wait when the user leaves: no screen is opened
                	return;
                }
                
                try {
                	PreferenceManager.setloadingdashboardfirsttime(true, SplashscreenActivity.this);
                	PreferenceManager.setloadnetwork(false, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
                
                // Logout stores "" as the login value, so a logged-out user fails this check and
                // goes to the login screen.
                if(PreferenceManager.getLogin(context).contains("login"))
                {
                	try {
	                    Intent intent = new Intent(sPlashScreen, SliderActivity.class);
						intent.putExtra("frag","main");
	                    startActivity(intent);	                    
	                    finish();
	               
						
					} catch (Exception e) {
						e.printStackTrace();
					}	
                }
                else
                {
                	try {
                		Intent intent = new Intent(sPlashScreen, LoginActivity.class);
	                    startActivity(intent);	                    
	                    finish();
					} catch (Exception e) {
						e.printStackTrace();
					}	
                }
           	}
		};
			mSplashThread.start();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSplashThread.interrupt();
	}

}
