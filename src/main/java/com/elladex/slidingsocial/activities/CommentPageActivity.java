/*
 * Shows the comments of one page post and lets the user add a comment or toggle a like on a
 * comment. onCreate reads the post id and page call id from the intent and chooses a mode. If the
 * database already holds the post, comments are read from the database (mode 0); otherwise they
 * are filtered out of the application-wide comment list (mode 1). Two AsyncTasks send the request
 * off the UI thread and write the result into the database or into commentdata, depending on the
 * mode. They then rebuild the list adapter on the UI thread and set the posted preference flag.
 */
package com.elladex.slidingsocial.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.slidingsocial.R;
import com.elladex.slidingsocial.adapters.PageCommentListAdapter;
import com.elladex.slidingsocial.been.Pagecommentbean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.common.Slidingsocialapplication;
import com.elladex.slidingsocial.database.DBmethods;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Each PageCommentListAdapter built here gets this activity as its third argument, so a like tap
 * on a row arrives in onpagecommentlikeselected.
 */
public class CommentPageActivity extends Activity implements PageCommentListAdapter.PageCommentListAdapterListener{
	
	private ActionBar action_bar;
	private Context context;
	private ListView listview_comments;
	private EditText edittext_commentarea;
	private TextView textview_post_button;
	private Typeface robolight,robobold;
	private LinearLayout linearlayout_list;
	/**
	 * Both come from intent extras; they key the database lookups and postid also goes into the
	 * comment request URL.
	 */
	private String postid,page_call_id;
	// 0: comments are kept in the database, 1: comments are kept in memory only
	private int paginationstatus;
	private DBmethods dbmethods;
	/**
	 * List the adapter shows. In mode 0 it is replaced by a fresh database read on every refresh;
	 * in mode 1 it is the only copy and is edited in place.
	 */
	private ArrayList<Pagecommentbean> commentdata = new ArrayList<Pagecommentbean>();
	private PageCommentListAdapter page_comment_listadapter;
	/**
	 * Application-wide comment list that may hold comments of several posts; mode 1 keeps only the
	 * entries whose post id matches postid.
	 */
	private ArrayList<Pagecommentbean> items;
	private Jsonfunctions jsonfunction;
	/**
	 * Copied from the tapped comment before commentlike starts and read by its background thread,
	 * so a second tap before the first finishes overwrites them.
	 */
	private String like_status,comment_id;
	/**
	 * Row that was liked or unliked; calladapter1 scrolls to one past it after rebuilding the
	 * list.
	 */
	private int selected_list_position;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		paginationstatus = 0;
		dbmethods = new DBmethods(this);
		action_bar = getActionBar();
		context = this;
		jsonfunction = new Jsonfunctions();
		action_bar.setDisplayHomeAsUpEnabled(true);
		action_bar.setDisplayShowCustomEnabled(true);
		action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		action_bar.setCustomView(R.layout.actionlayout);
		listview_comments = (ListView)findViewById(R.id.listview_comments);
		linearlayout_list = (LinearLayout)findViewById(R.id.linearlayout_list);
		textview_post_button = (TextView)findViewById(R.id.textview_post_button);
		edittext_commentarea = (EditText)findViewById(R.id.edittext_commentarea);
		robolight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		robobold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		textview_post_button.setTypeface(robobold);
		edittext_commentarea.setTypeface(robobold);
		
		ImageView action_back = (ImageView)findViewById(R.id.back);
		ImageView action_left_slider_menu = (ImageView)findViewById(R.id.left_slider_image);
		ImageView action_logout = (ImageView)findViewById(R.id.logout_action);
		ImageView action_logo = (ImageView)findViewById(R.id.center_logo);
		TextView action_text = (TextView)findViewById(R.id.center_text);
		ImageButton action_right_menu = (ImageButton)findViewById(R.id.menu_Button); 
		TextView action_done_txt = (TextView)findViewById(R.id.comment_done);
		action_back.setVisibility(View.VISIBLE);
		action_left_slider_menu.setVisibility(View.INVISIBLE);
		action_logout.setVisibility(View.INVISIBLE);
		action_logo.setVisibility(View.VISIBLE);
		action_text.setVisibility(View.INVISIBLE);
		action_right_menu.setVisibility(View.INVISIBLE);
		action_done_txt.setVisibility(View.VISIBLE);
		action_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		action_done_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		postid = getIntent().getStringExtra("postid");
		page_call_id = getIntent().getStringExtra("page_call_id");
		// The second log line throws when the list is empty; the exception is only printed, and
		// items keeps whatever the application returned.
		try{
			items = Slidingsocialapplication.getInstance().getPage_comment_items();
			Log.d("array size:::", ""+items.size());
			Log.d("Post Id::", ""+items.get(0).getPost_id());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		Log.d("Post Id received from intent", postid);
		try{
			// Mode choice: a post already present in the database is read from it; otherwise the
			// in-memory filter runs. If items is null, the loop throws, the catch prints it, and
			// commentdata stays empty.
			if(dbmethods.ispagepostidavailable(postid)){
				commentdata = dbmethods.getpagefeedcomments(postid,page_call_id);
				paginationstatus = 0;
				Log.d("::::", "post id available in database");
		    }else{
		    	paginationstatus = 1;
		    	Log.d(":::", "post id not available in database");
		    	// For example, with items holding comments of posts A, B, A and postid A,
		    	// commentdata gets both A entries in their original order.
		    	for(int z=0;z<items.size();z++){
					if(postid.equals(items.get(z).getPost_id())){
						commentdata.add(items.get(z));
					}
				}
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Returning false leaves the touch unconsumed, so the list still scrolls while the
		// keyboard is hidden.
		linearlayout_list.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
		try{
			page_comment_listadapter = new PageCommentListAdapter(this, commentdata,this);
			listview_comments.setAdapter(page_comment_listadapter);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		textview_post_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Only an exactly empty box counts as empty; text made only of spaces is still
					// posted.
					if(edittext_commentarea.getText().toString().equals("")){
						displaytoast();
					}else{
						hideKeyboard();
						// A new task object is needed on each click because an AsyncTask instance
						// can be executed only once.
						new postcomment().execute();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private class postcomment extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		
		private ProgressDialog processDialog;
		String post,cmt_response;
		Pagecommentbean posted;
		
		@Override
		protected void onPreExecute() {
			try{
				showProgress();
				// The text is read here on the UI thread, before doInBackground runs on a worker
				// thread.
				post = edittext_commentarea.getText().toString();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				// URLEncoder form-encodes spaces as "+", which is turned into %20. For example,
				// "hi there" becomes "hi+there" and then "hi%20there". A typed "+" is encoded as
				// %2B, so the replace does not touch it.
				post = URLEncoder.encode(post, "UTF-8").replace("+", "%20");
				String cmt_url = getString(R.string.like_url)+"&action=commentpost"+"&obj="+postid+"&page=0"+"&userid="+PreferenceManager.getUserId(context)+"&comment="+post;
				cmt_response = jsonfunction.getJSONfromURL(cmt_url);
				Log.d("Post response", ""+cmt_response);
				// An empty response skips parsing and leaves posted null. A missing key makes
				// getString throw JSONException, which lands in the catch.
				if(!cmt_response.equals("")){
					JSONObject job = new JSONObject(cmt_response);
					String cmt_status = job.getString("status");
					if(cmt_status.equals("success")){
						String cmt_comment = job.getString("comment");
						String cmt_count = job.getString("count");
						String cmt_commentid = job.getString("commentid");
						String cmt_commentfrom = job.getString("commentfrom");
						String cmt_commentdate = job.getString("commentdate");
						String cmt_userimage = job.getString("userimage");
						// Mode 0 saves the new comment and the server's count and lets calladapter
						// reload them from the database; mode 1 keeps it for onPostExecute to
						// append to the in-memory list on the UI thread.
						if(paginationstatus == 0){
							// Unknown fields are passed as Java null here, but mode 1 below passes
							// the text "null", so the two modes store different values for the
							// same missing fields; both store the like status "Like" (not yet liked).
							dbmethods.insertpagecomments(new Pagecommentbean(page_call_id,postid,cmt_commentid,cmt_commentfrom,null,cmt_userimage,cmt_comment,cmt_commentdate,null,null,"Like",null,null));
							// The server's count replaces the stored comment count for this post
							// rather than being incremented locally.
							dbmethods.updatepagecommentcount(page_call_id,postid, cmt_count);
						}else if(paginationstatus == 1){
							// Only built here; it is appended to commentdata in onPostExecute on
							// the UI thread.
							posted = new Pagecommentbean(page_call_id,postid,cmt_commentid,cmt_commentfrom,"null",cmt_userimage,cmt_comment,cmt_commentdate,"null","null","Like","null","null");
						}
					}else if(cmt_status.equals("failed")){
						
					}
				}
			}catch(Exception e){
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Runs on the UI thread after doInBackground. The box is cleared and the flag is set
		 * whether or not the server reported success.
		 */
		protected void onPostExecute(Void result) {
			try{
				PreferenceManager.setpagecommentactivityposted(true, context);
				edittext_commentarea.setText("");
				// posted is null in mode 0 and whenever no success response was parsed, so nothing
				// extra is appended.
				if(posted != null){
					commentdata.add(posted);
				}
				calladapter();
				processDialog.dismiss();
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * cancel(true) asks AsyncTask to interrupt the worker thread; a cancelled task calls
		 * onCancelled instead of onPostExecute.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			try{
				cancel(true);
				dialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public void showProgress() {
			try{
				processDialog = new ProgressDialog(context);
				// Clearing FLAG_DIM_BEHIND keeps the screen behind the spinner undimmed.
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				processDialog.show();
				// Not cancelable, so the back key cannot dismiss the spinner while the request is
				// running.
				processDialog.setCancelable(false);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * In mode 0 the list is re-read from the database so the row inserted by postcomment appears.
	 * In mode 1 the adapter is rebuilt over commentdata, which already holds the appended comment.
	 */
	private void calladapter(){
		try{
			if(paginationstatus == 0){
				commentdata = dbmethods.getpagefeedcomments(postid,page_call_id);
				page_comment_listadapter = new PageCommentListAdapter(this, commentdata,this);
				listview_comments.setAdapter(page_comment_listadapter);
			}else if(paginationstatus == 1){
				page_comment_listadapter = new PageCommentListAdapter(this, commentdata,this);
				listview_comments.setAdapter(page_comment_listadapter);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as calladapter, but also scrolls after the rebuild. For example, a tap on row 3 calls
	 * setSelection(4). Mode 1 also sets the posted flag here, a second time after onPostExecute.
	 */
	private void calladapter1(){
		try{
			if(paginationstatus == 0){
				commentdata = dbmethods.getpagefeedcomments(postid,page_call_id);
				page_comment_listadapter = new PageCommentListAdapter(this, commentdata,this);
				listview_comments.setAdapter(page_comment_listadapter);
				listview_comments.setSelection(selected_list_position+1);
			}else if(paginationstatus == 1){
				page_comment_listadapter = new PageCommentListAdapter(this, commentdata,this);
				listview_comments.setAdapter(page_comment_listadapter);
				listview_comments.setSelection(selected_list_position+1);
				PreferenceManager.setpagecommentactivityposted(true, context);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onpagecommentlikeselected(Pagecommentbean commentitem, int pos) {
		try{
			Log.d("::", "comment like selected");
			selected_list_position = pos;
			comment_id = commentitem.getCommentid();
			like_status = commentitem.getUserslike();
			new commentlike().execute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void hideKeyboard(){
		try{
			// getCurrentFocus is null when no view has focus, and then there is no window token to
			// hide the keyboard from.
			if(getCurrentFocus()!=null){
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void displaytoast(){
		try{
			Toast toast = Toast.makeText(getApplicationContext(), "Comment empty",	Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private class commentlike extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener{
		
		private ProgressDialog processDialog;
		String url;
		@Override
		protected void onPreExecute() {
			showProgress();
		}
		@Override
		protected Void doInBackground(Void... params) {
			likeprocessing();
			return null;
		}
		private void likeprocessing(){
			try{
				Log.d("Comment ID:::", comment_id);
				// "Like" means the user has not liked the comment yet, so commentlike is sent; any
				// other value sends commentunlike.
				if(like_status.equals("Like")){
					url = getString(R.string.like_url)+"&action=commentlike"+"&obj="+comment_id+"&page=0&"+"userid="+PreferenceManager.getUserId(context);
				}else{
					url = getString(R.string.like_url)+"&action=commentunlike"+"&obj="+comment_id+"&page=0&"+"userid="+PreferenceManager.getUserId(context);
				}
				Log.d("comment like url", ""+url);
				String resp = jsonfunction.getJSONfromURL(url);
				Log.d("comment like response", ""+resp);
				// Unlike postcomment, there is no empty check here. An empty or non-JSON response
				// throws JSONException, nothing is updated, and onPostExecute still refreshes the
				// list.
				JSONObject jsonobj1=new JSONObject(resp);
				String statuss=jsonobj1.getString("status");
				if(statuss.equals("success")){
					// On success the stored status is flipped: a comment just liked is stored as
					// "Unlike", and the count becomes the server's count.
					if(like_status.equals("Like")){
						if(paginationstatus == 0){
							dbmethods.updatepagecmtlikestatus(postid,comment_id, "Unlike");
							dbmethods.updatepagecmtlikecount(postid,comment_id, jsonobj1.getString("count"));
						}else if(paginationstatus == 1){
							// Beans are rebuilt with every field copied except the eleventh (like
							// status) and twelfth (like count) arguments. Every entry with a
							// matching comment id is replaced.
							for(int z=0;z<commentdata.size();z++){
								if(comment_id.equals(commentdata.get(z).getCommentid())){
									commentdata.set(z, new Pagecommentbean(commentdata.get(z).getPage_call_id(),commentdata.get(z).getPost_id(),commentdata.get(z).getCommentid(),commentdata.get(z).getFromusername(),commentdata.get(z).getFromuserid(),commentdata.get(z).getProfileimg(),commentdata.get(z).getCmt_message(),commentdata.get(z).getCreated_time(),commentdata.get(z).getRef(),commentdata.get(z).getUserslikests(),"Unlike",jsonobj1.getString("count"),commentdata.get(z).getRemove()));
								}
							}
						}
					}else{
						if(paginationstatus == 0){
							dbmethods.updatepagecmtlikestatus(postid,comment_id, "Like");
							dbmethods.updatepagecmtlikecount(postid,comment_id, jsonobj1.getString("count"));
						}else if(paginationstatus == 1){
							for(int z=0;z<commentdata.size();z++){
								if(comment_id.equals(commentdata.get(z).getCommentid())){
									commentdata.set(z, new Pagecommentbean(commentdata.get(z).getPage_call_id(),commentdata.get(z).getPost_id(),commentdata.get(z).getCommentid(),commentdata.get(z).getFromusername(),commentdata.get(z).getFromuserid(),commentdata.get(z).getProfileimg(),commentdata.get(z).getCmt_message(),commentdata.get(z).getCreated_time(),commentdata.get(z).getRef(),commentdata.get(z).getUserslikests(),"Like",jsonobj1.getString("count"),commentdata.get(z).getRemove()));
								}
							}
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Runs on the UI thread; the spinner is closed before calladapter1 rebuilds the list and
		 * restores the position.
		 */
		protected void onPostExecute(Void result) {
			try{
				PreferenceManager.setpagecommentactivityposted(true, context);
				processDialog.dismiss();
				calladapter1();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			try{
				cancel(true);
				dialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public void showProgress() {
			try{
				processDialog = new ProgressDialog(context);
				processDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				processDialog.show();
				processDialog.setCancelable(false);
				// Replaces the dialog's default content with the progress_bar_layout view.
				processDialog.setContentView(R.layout.progress_bar_layout);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
