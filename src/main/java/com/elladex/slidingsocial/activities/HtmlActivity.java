/*
 * Shows either the terms-and-conditions page or the privacy-policy page in a WebView, chosen by
 * the "html" intent extra. Both pages share the terms_and_condition base URL and differ only in
 * the appended page parameter. The custom WebViewClient keeps followed links inside the view and
 * toggles the progress bar around page loads, while the back key first walks the WebView history
 * before closing the screen.
 */
package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elladex.slidingsocial.R;

public class HtmlActivity extends Activity {

	private ProgressBar progressbar_htmlactivity;
	private WebView webveiw_htmlactivity;
	private Context context;
	private String url;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.terms_conditions);
		context = this;

		getActionBar().setDisplayHomeAsUpEnabled(true); // show Home button in
														// ActionBar
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionlayout);
		final View v = getActionBar().getCustomView();
		ImageButton action_right_menu = (ImageButton) v.findViewById(R.id.menu_Button);// Menu
																		// Button
		ImageView action_logout = (ImageView) v.findViewById(R.id.logout_action);// logout
																			// button
		ImageView action_left_slider_menu = (ImageView) v
				.findViewById(R.id.left_slider_image); // left slider image
		ImageView action_back = (ImageView) v.findViewById(R.id.back);// back
																		// button
		ImageView action_logo = (ImageView) v.findViewById(R.id.center_logo);
		TextView action_text = (TextView) v.findViewById(R.id.center_text);

		webveiw_htmlactivity = (WebView) findViewById(R.id.webveiw_htmlactivity);
		progressbar_htmlactivity = (ProgressBar) findViewById(R.id.progressbar_htmlactivity);

		action_right_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.VISIBLE);
				action_text.setVisibility(View.INVISIBLE);
		
		action_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("click", "bback");
				onBackPressed();
			}
		});

		try {
			// Without this client, followed links would leave for an external browser; JavaScript
			// is enabled for the loaded pages.
			webveiw_htmlactivity.setWebViewClient(new myWebClient());
			webveiw_htmlactivity.getSettings().setJavaScriptEnabled(true);

			// A missing extra gives null and equals throws, which is caught below and leaves the
			// page blank; values other than "html1" or "html2" load nothing.
			url = getIntent().getStringExtra("html");
			
			if (url.equals("html1")) {

				webveiw_htmlactivity.loadUrl(getString(R.string.terms_and_condition)
						+ "&page=terms-conditions");
				

			} else if (url.equals("html2")) {

				webveiw_htmlactivity.loadUrl(getString(R.string.terms_and_condition)
						+ "&page=privacy-policy");
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// The bar is shown whenever a link is followed here and hidden again in
				// onPageFinished; returning true tells the WebView the load was already started
				// with view.loadUrl.
				progressbar_htmlactivity.setVisibility(View.VISIBLE);
				view.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				progressbar_htmlactivity.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * To handle android back button click
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		try {
			// Back steps through pages opened in the WebView; only when there is no history does
			// the default handling close the activity.
			if ((keycode == KeyEvent.KEYCODE_BACK)
					&& webveiw_htmlactivity.canGoBack()) {
				webveiw_htmlactivity.goBack();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keycode, event);
	}

}
