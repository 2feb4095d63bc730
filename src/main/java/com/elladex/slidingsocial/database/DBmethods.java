/*
 * Keeps the app's cached social-network data in a local SQLite database, with one method per
 * insert, query, update or clear on each table: accounts, blogs, feed posts and their comments,
 * pages, page feeds, groups, library links, and tweets with their URL and media rows. Each data
 * method calls open(), which builds a fresh DBadapter and stores its writable database in sdb,
 * runs one statement, and calls close() before returning normally. List readers walk a Cursor from
 * its first row and build one bean per row from string columns, in SELECT order. Inserts bind
 * String.valueOf of each bean getter and return a success flag, while deletes and updates return
 * nothing.
 */
package com.elladex.slidingsocial.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elladex.slidingsocial.been.Comment_feed_bean;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.been.FeedItem;
import com.elladex.slidingsocial.been.Group__bean;
import com.elladex.slidingsocial.been.Library_bean;
import com.elladex.slidingsocial.been.Network_bean;
import com.elladex.slidingsocial.been.Pagecommentbean;
import com.elladex.slidingsocial.been.Pagefeedbean;
import com.elladex.slidingsocial.been.Twitter_feed_been;
import com.elladex.slidingsocial.been.Twitter_media_been;
import com.elladex.slidingsocial.been.Twitter_url_bean;

import java.util.ArrayList;

public class DBmethods {

	/**
	 * Writable database handle assigned by open() and used by every query and statement here. It
	 * is meaningful only between a method's own open() and close(); after close() it still refers
	 * to the database of the helper that was just closed, and the next open() replaces it.
	 */
	SQLiteDatabase sdb;
	/**
	 * Context captured by the constructor and handed to each new DBadapter that open() creates; it
	 * is the only field set before the first open().
	 */
	Context sctx;

	/**
	 * Helper object recreated by every open(); close() closes whichever helper the latest open()
	 * stored here, so calling close() before any open() dereferences null and throws
	 * NullPointerException.
	 */
	DBadapter sdbhelper;

	/**
	 * Construction does no database work and cannot fail on storage; the first file access happens
	 * inside the first data method's call to open().
	 */
	public DBmethods(Context ctx) {
		sctx = ctx;

	}

	/**
	 * Builds a new DBadapter from sctx and asks it for a writable database, which can throw the
	 * declared SQLException. Because every data method calls this before entering its own try
	 * block, that exception always reaches the caller. Returning this allows chaining such as new
	 * DBmethods(ctx).open().
	 */
	public DBmethods open() throws SQLException {
		sdbhelper = new DBadapter(sctx);
		sdb = sdbhelper.getWritableDatabase();

		return this;
	}

	/**
	 * Closes the helper stored by the latest open(), which also closes the database it opened;
	 * each data method pairs it with its own open().
	 */
	public void close() {
		sdbhelper.close();

	}

	/**
	 * Returns one Network_bean per row of tot_network_list, built from the Id and Name text. An
	 * empty table yields an empty list; a failure after open() is printed and the list built so
	 * far is returned, and a failure while building one bean drops only that row.
	 */
	public ArrayList<Network_bean> all_network_list() {
		open();
		String query;
		ArrayList<Network_bean> networkList = new ArrayList<>();
		Cursor cursor;

		try {

			// ORDER BY Id fixes the list to ascending Id as SQLite compares the stored values;
			// most other readers here have no ORDER BY and return rows in whatever order SQLite
			// yields.
			query = "SELECT Id,Name FROM tot_network_list ORDER BY Id";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			// The moveToFirst in this condition already places the cursor on row 0, so the body
			// can read it at once; with zero rows getCount() is 0, the else branch only logs, and
			// networkList stays empty.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				// Positions are resolved by name, so the order of columns in the SELECT does not
				// matter for reading; getColumnIndexOrThrow throws IllegalArgumentException when a
				// name is absent, which jumps to the outer catch with nothing added.
				int _id = cursor.getColumnIndexOrThrow("Id");
				int _name = cursor.getColumnIndexOrThrow("Name");

				// This inner try isolates one row: if building the bean throws, the stack trace is
				// printed and the method still goes on to the remaining rows.
				try {
					networkList.add(new Network_bean(cursor.getString(_id), cursor
							.getString(_name)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The first row was consumed above, so this loop starts at row 1; with three rows,
				// one bean is added before the loop and two inside it, and moveToNext returns
				// false after the last row, ending the loop.
				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _name1 = cursor.getColumnIndexOrThrow("Name");

					try {
						networkList.add(new Network_bean(cursor.getString(_id1),
								cursor.getString(_name1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			// Closing the cursor here, before close() below, releases its window while the
			// database is still open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			// Errors are printed instead of rethrown, so a caller cannot tell a failed read from
			// an empty table; both give back the list built so far.
			ex.printStackTrace();

		}

		// Reached on both the normal and the caught path because the catch above does not return;
		// the returned list stays usable after the database is closed since its beans were built
		// from String values copied out of the cursor.
		close();
		return networkList;
	}

	/**
	 * Reads every row of user_connected_net_info into Connected_net_bean objects with ten text
	 * fields in the order Id, Ident, Name, Type, username, oauth_uid, access_token,
	 * access_token_secreat, google_password, blogId. No rows gives an empty list, and a failure
	 * after open() gives whatever was read before it.
	 */
	public ArrayList<Connected_net_bean> getuser_connected_net_info(
			String user_id) {
		open();
		String query;
		ArrayList<Connected_net_bean> network = new ArrayList<Connected_net_bean>();
		Cursor cursor;

		try {

			// The bean constructor below is fed by position, not by name, so a column added here
			// must also be added to both constructor calls in the same slot; the names must match
			// the table exactly because each is then looked up with getColumnIndexOrThrow.
			query = "SELECT Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId from user_connected_net_info";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			// Same guard as in all_network_list: an empty table takes the else branch and the
			// method returns an empty list rather than null.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _id = cursor.getColumnIndexOrThrow("Id");
				int _Ident = cursor.getColumnIndexOrThrow("Ident");
				int _name = cursor.getColumnIndexOrThrow("Name");
				int _Type = cursor.getColumnIndexOrThrow("Type");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _oauth_uid = cursor.getColumnIndexOrThrow("oauth_uid");
				int _access_token = cursor.getColumnIndexOrThrow("access_token");
				int _access_token_secreat = cursor.getColumnIndexOrThrow("access_token_secreat");
				int _google_password = cursor.getColumnIndexOrThrow("google_password");
				int _blogId = cursor.getColumnIndexOrThrow("blogId");

				// All ten arguments are Strings, so the compiler cannot catch two swapped
				// getString calls; a swap would silently place, say, the username value in the
				// Name field.
				try {
					network.add(new Connected_net_bean(cursor.getString(_id),
							cursor.getString(_Ident), cursor.getString(_name),
							cursor.getString(_Type), cursor
									.getString(_username), cursor
									.getString(_oauth_uid), cursor
									.getString(_access_token), cursor
									.getString(_access_token_secreat), cursor
									.getString(_google_password), cursor
									.getString(_blogId)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The same index lookups as above are repeated per row; they return the same
				// positions every time because the projection does not change between rows.
				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _Ident1 = cursor.getColumnIndexOrThrow("Ident");
					int _name1 = cursor.getColumnIndexOrThrow("Name");
					int _Type1 = cursor.getColumnIndexOrThrow("Type");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _oauth_uid1 = cursor.getColumnIndexOrThrow("oauth_uid");
					int _access_token1 = cursor.getColumnIndexOrThrow("access_token");
					int _access_token_secreat1 = cursor.getColumnIndexOrThrow("access_token_secreat");
					int _google_password1 = cursor.getColumnIndexOrThrow("google_password");
					int _blogId1 = cursor.getColumnIndexOrThrow("blogId");

					try {
						network.add(new Connected_net_bean(cursor
								.getString(_id1), cursor.getString(_Ident1),
								cursor.getString(_name1), cursor
										.getString(_Type1), cursor
										.getString(_username1), cursor
										.getString(_oauth_uid1), cursor
										.getString(_access_token1), cursor
										.getString(_access_token_secreat1),
										cursor.getString(_google_password1),
										cursor.getString(_blogId1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return network;
	}

	/**
	 * Counts rows of user_connected_net_info by loading them with SELECT * and reading getCount();
	 * with four stored accounts it returns 4, and with none it returns 0. There is no try here, so
	 * a failing rawQuery propagates to the caller.
	 */
	public int getconnectednetwork_count() {
		int count = 0;
		open();
		String query = "SELECT * FROM user_connected_net_info";
		Log.d("QUERY", query);
		Cursor cursor = sdb.rawQuery(query, null);

		// getCount() is read only after the guard succeeds, so an empty cursor leaves the initial
		// 0 in place.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			cursor.moveToFirst();
			count = cursor.getCount();

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return count;
	}

	/**
	 * Same read as getuser_connected_net_info but over user_notconnected_net_info, which has the
	 * same ten columns and bean type, so results from both tables have the same shape.
	 */
	public ArrayList<Connected_net_bean> getuser_notconnected_net_info(
			String user_id) {
		open();
		String query;
		ArrayList<Connected_net_bean> network = new ArrayList<Connected_net_bean>();
		Cursor cursor;

		try {

			// The table name is the only difference from the connected query; keeping the column
			// list identical is what lets both methods build Connected_net_bean the same way.
			query = "SELECT Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId from user_notconnected_net_info";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _id = cursor.getColumnIndexOrThrow("Id");
				int _Ident = cursor.getColumnIndexOrThrow("Ident");
				int _name = cursor.getColumnIndexOrThrow("Name");
				int _Type = cursor.getColumnIndexOrThrow("Type");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _oauth_uid = cursor.getColumnIndexOrThrow("oauth_uid");
				int _access_token = cursor.getColumnIndexOrThrow("access_token");
				int _access_token_secreat = cursor.getColumnIndexOrThrow("access_token_secreat");
				int _google_password = cursor.getColumnIndexOrThrow("google_password");
				int _blogId = cursor.getColumnIndexOrThrow("blogId");

				try {
					network.add(new Connected_net_bean(cursor.getString(_id),
							cursor.getString(_Ident), cursor.getString(_name),
							cursor.getString(_Type), cursor
									.getString(_username), cursor
									.getString(_oauth_uid), cursor
									.getString(_access_token), cursor
									.getString(_access_token_secreat), cursor
									.getString(_google_password), cursor
									.getString(_blogId)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _Ident1 = cursor.getColumnIndexOrThrow("Ident");
					int _name1 = cursor.getColumnIndexOrThrow("Name");
					int _Type1 = cursor.getColumnIndexOrThrow("Type");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _oauth_uid1 = cursor.getColumnIndexOrThrow("oauth_uid");
					int _access_token1 = cursor.getColumnIndexOrThrow("access_token");
					int _access_token_secreat1 = cursor.getColumnIndexOrThrow("access_token_secreat");
					int _google_password1 = cursor.getColumnIndexOrThrow("google_password");
					int _blogId1 = cursor.getColumnIndexOrThrow("blogId");

					try {
						network.add(new Connected_net_bean(cursor
								.getString(_id1), cursor.getString(_Ident1),
								cursor.getString(_name1), cursor
										.getString(_Type1), cursor
										.getString(_username1), cursor
										.getString(_oauth_uid1), cursor
										.getString(_access_token1), cursor
										.getString(_access_token_secreat1),
										cursor.getString(_google_password1),
										cursor.getString(_blogId1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return network;
	}

	/**
	 * Looks up the Ident of the connected account whose Id equals net_id and returns it as text.
	 * If no row matches, or the read fails, the initial value is returned; if several rows share
	 * the Id, only the first row's Ident is read.
	 */
	public String getident_number(String net_id) {
		open();
		String query;
		Cursor cursor;
		// Default result, replaced only when a matching row is found and its Ident column is read
		// without error.
		String Ident = "";
		try {

			query = "SELECT Ident from user_connected_net_info WHERE Id=?";
			Log.d("QUERY", query);
			// String.valueOf leaves a String argument unchanged except that null becomes the text
			// "null", so the bind array never holds a null element and the query looks for an Id
			// equal to that text.
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(net_id) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				// This inner try means a column lookup failure keeps the default result instead of
				// reaching the outer catch; either way the caller receives the same value.
				try {
					int _Ident = cursor.getColumnIndexOrThrow("Ident");
					Ident = cursor.getString(_Ident);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return Ident;
	}

	/**
	 * Inserts one row into tot_network_list from the bean's id and name and returns true, or false
	 * when execSQL throws, for example if the table rejects the row. No existing Id is looked for
	 * first.
	 */
	public boolean addtotalnetworks(Network_bean networkbean) {
		open();
		String query;
		// Starts as true; only the catch below sets it to false, so a true result means execSQL
		// returned without throwing.
		boolean inseted = true;
		// The numbered debug logs trace progress: seeing 1 and 2 but not 3 means execSQL threw
		// before the insert completed.
		Log.d("db:::::::::", "1");
		try {
			Log.d("db:::::::::", "2");
			query = "INSERT INTO tot_network_list(Id, Name)VALUES(?,?)";
			// Each value passes through String.valueOf: a null object becomes the four-letter text
			// "null" instead of SQL NULL, and a numeric getter result becomes its decimal text.
			sdb.execSQL(query, new Object[] {
					String.valueOf(networkbean.getNet_id()),
					String.valueOf(networkbean.getNet_name()) });
			Log.d("db:::::::::", "3");

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}

	/**
	 * Stores one connected account row in user_connected_net_info from the ten bean getters and
	 * returns whether execSQL completed. It does not call isnetworkconnected first, so any
	 * duplicate check has to come from the caller or the table.
	 */
	public boolean addusernetworks(Connected_net_bean networkbean) {
		open();
		String query;
		boolean inseted = true;
		try {
			// The ten placeholders are filled in array order, so the bind array below must list
			// getters in exactly this column order, or values land in the wrong columns without
			// any error.
			query = "INSERT INTO user_connected_net_info(Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId)VALUES(?,?,?,?,?,?,?,?,?,?)";
			sdb.execSQL(query, new Object[] {
					String.valueOf(networkbean.getId()),
					String.valueOf(networkbean.getIdent()),
					String.valueOf(networkbean.getName()),
					String.valueOf(networkbean.getType()),
					String.valueOf(networkbean.getUsername()),
					String.valueOf(networkbean.getOauth_uid()),
					String.valueOf(networkbean.getAccess_token()),
					String.valueOf(networkbean.getAccess_token_secreat()),
					String.valueOf(networkbean.getGoogle_password()),
					String.valueOf(networkbean.getBlogId()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}

	/**
	 * Reports whether user_connected_net_info holds at least one row whose Id equals netID; one
	 * match or several both give true. It has no try, so a failing query propagates to the caller.
	 */
	public boolean isnetworkconnected(String netID) {
		open();

		String sql = "SELECT * FROM user_connected_net_info WHERE Id =?";
		Log.d("query", sql);
		Cursor cursor = sdb.rawQuery(sql, new String[] { String.valueOf(netID) });
		boolean exists = false;
		// A positive getCount() with a successful moveToFirst is the whole existence test; the row
		// contents are never read.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			exists = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return exists;

	}

	/**
	 * Same ten-column insert as addusernetworks, aimed at user_notconnected_net_info; because the
	 * bean type is shared, one bean can be written to either table.
	 */
	public boolean addusernotconnectednetworks(Connected_net_bean networkbean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_notconnected_net_info(Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId)VALUES(?,?,?,?,?,?,?,?,?,?)";
			sdb.execSQL(query, new Object[] {
					String.valueOf(networkbean.getId()),
					String.valueOf(networkbean.getIdent()),
					String.valueOf(networkbean.getName()),
					String.valueOf(networkbean.getType()),
					String.valueOf(networkbean.getUsername()),
					String.valueOf(networkbean.getOauth_uid()),
					String.valueOf(networkbean.getAccess_token()),
					String.valueOf(networkbean.getAccess_token_secreat()),
					String.valueOf(networkbean.getGoogle_password()),
					String.valueOf(networkbean.getBlogId()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}

	/**
	 * Removes every connected-account row whose Id equals id; no match is not an error and changes
	 * nothing. Without a try, a failing statement propagates to the caller.
	 */
	public void deleteusernetwork(String id) {

		open();
		String query = "delete FROM user_connected_net_info where Id =? ";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Not-connected counterpart of deleteusernetwork, keyed by the same Id column; connected rows
	 * are not touched.
	 */
	public void deleteusernotconnectednetwork(String id) {

		open();
		String query = "delete FROM user_notconnected_net_info where Id =? ";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(id) });
		close();
	}

	/**
	 * Empties tot_network_list entirely; the table itself remains, so addtotalnetworks can refill
	 * it afterwards.
	 */
	public void deletetotal_network_list() {

		open();
		String query = "delete FROM tot_network_list";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Clears all connected-account rows at once, after which getconnectednetwork_count returns 0
	 * until rows are added again.
	 */
	public void deleteuser_network_list() {

		open();
		String query = "delete FROM user_connected_net_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Clears all not-connected account rows; rows in user_connected_net_info are left as they are.
	 */
	public void deleteuser_notconnectednetwork_list() {

		open();
		String query = "delete FROM user_notconnected_net_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Writes one feed post to fb_feed from 28 bean getters and returns whether execSQL completed.
	 * The bean's getId() goes to fb_id while getPostid() goes to postid, the column that
	 * ispostidavailable and the like and comment-count updates match on.
	 */
	public boolean addfbfeed(FeedItem feeditem) {

		open();
		String query;
		boolean inseted = true;
		try {
			// 28 columns and 28 placeholders; the bind array below must keep this same order,
			// since every value is text and SQLite cannot tell a swapped pair apart.
			query = "INSERT INTO fb_feed(fb_id,profilepic,profilename,message,postpic,postname,postdescrip,postcaption,poststory,postlink,posttype,createdate,updatedate,likescount,commentcount,postid,likestatus,applicationid,ststype,storytags,profilelink,postsource,canLike,canComment,listcomments,commentspaginationafter,nextpage,shareCount)VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			// Prints only the SQL template, not the bound values, so this output cannot show which
			// post was written.
			System.out.println("insert face book feeds" + query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getId()),
					String.valueOf(feeditem.getProfilepic()),
					String.valueOf(feeditem.getProfilename()),
					String.valueOf(feeditem.getMessage()),
					String.valueOf(feeditem.getPostpic()),
					String.valueOf(feeditem.getPostname()),
					String.valueOf(feeditem.getPostdescrip()),
					String.valueOf(feeditem.getPostcaption()),
					String.valueOf(feeditem.getPoststory()),
					String.valueOf(feeditem.getPostlink()),
					String.valueOf(feeditem.getPosttype()),
					String.valueOf(feeditem.getCreatedate()),
					String.valueOf(feeditem.getUpdatedate()),
					String.valueOf(feeditem.getLikescount()),
					String.valueOf(feeditem.getCommentcount()),
					String.valueOf(feeditem.getPostid()),
					String.valueOf(feeditem.getLikestatus()),
					String.valueOf(feeditem.getApplicationid()),
					String.valueOf(feeditem.getStstype()),
					String.valueOf(feeditem.getStorytags()),
					String.valueOf(feeditem.getProfilelink()),
					String.valueOf(feeditem.getPostsource()),
					String.valueOf(feeditem.getCanLike()),
					String.valueOf(feeditem.getCanComment()),
					String.valueOf(feeditem.getListcomments()),
					String.valueOf(feeditem.getCommentspaginationafter()),
					String.valueOf(feeditem.getNextpage()),
					String.valueOf(feeditem.getShareCount()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}

	/**
	 * True when fb_feed already has a row with this postid. addfbfeed does no such check itself,
	 * so this is the only test in this class for an already stored post.
	 */
	public boolean ispostidavailable(String postID) {
		open();

		String sql = "SELECT * FROM fb_feed WHERE postid =?";
		Log.d("query", sql);
		Cursor cursor = sdb.rawQuery(sql, new String[] { String.valueOf(postID) });
		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			exists = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return exists;

	}

	/**
	 * Returns every row of fb_feed as FeedItem beans with 28 text fields; with no ORDER BY the
	 * order is whatever SQLite returns. An empty table gives an empty list, and a failure after
	 * open() gives the list built so far.
	 */
	public ArrayList<FeedItem> getfbfeed() {
		ArrayList<FeedItem> feedlist = new ArrayList<FeedItem>();
		open();
		Cursor cursor;
		String query;

		try {

			// The projection names the same 28 columns as the insert in addfbfeed, and the
			// constructor below receives them in this order, so the SELECT, the insert and the
			// bean constructor have to change together.
			query = "SELECT fb_id,profilepic,profilename,message,postpic,postname,postdescrip,postcaption,poststory,postlink,posttype,createdate,updatedate,likescount,commentcount,postid,likestatus,applicationid,ststype,storytags,profilelink,postsource,canLike,canComment,listcomments,commentspaginationafter,nextpage,shareCount FROM fb_feed";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				// All 28 lookups run before any bean is built, so one missing column aborts the
				// whole read in the outer catch and the method returns an empty list.
				int _fb_id = cursor.getColumnIndexOrThrow("fb_id");
				int _profilepic = cursor.getColumnIndexOrThrow("profilepic");
				int _profilename = cursor.getColumnIndexOrThrow("profilename");
				int _message = cursor.getColumnIndexOrThrow("message");
				int _postpic = cursor.getColumnIndexOrThrow("postpic");
				int _postname = cursor.getColumnIndexOrThrow("postname");
				int _postdescrip = cursor.getColumnIndexOrThrow("postdescrip");
				int _postcaption = cursor.getColumnIndexOrThrow("postcaption");

				int _poststory = cursor.getColumnIndexOrThrow("poststory");
				int _postlink = cursor.getColumnIndexOrThrow("postlink");
				int _posttype = cursor.getColumnIndexOrThrow("posttype");
				int _createdate = cursor.getColumnIndexOrThrow("createdate");

				int _updatedate = cursor.getColumnIndexOrThrow("updatedate");
				int _likescount = cursor.getColumnIndexOrThrow("likescount");
				int _commentcount = cursor
						.getColumnIndexOrThrow("commentcount");
				int _postid = cursor.getColumnIndexOrThrow("postid");
				int _likestatus = cursor.getColumnIndexOrThrow("likestatus");
				int _applicationid = cursor.getColumnIndexOrThrow("applicationid");
				int _ststype = cursor.getColumnIndexOrThrow("ststype");
				int _storytags = cursor.getColumnIndexOrThrow("storytags");
				int _profilelink = cursor.getColumnIndexOrThrow("profilelink");

				int _postsource = cursor.getColumnIndexOrThrow("postsource");
				int _canLike = cursor.getColumnIndexOrThrow("canLike");
				int _canComment = cursor.getColumnIndexOrThrow("canComment");
				int _listcomments = cursor
						.getColumnIndexOrThrow("listcomments");
				int _commentspaginationafter = cursor
						.getColumnIndexOrThrow("commentspaginationafter");
				int _nextpage = cursor.getColumnIndexOrThrow("nextpage");
				int _shareCount = cursor.getColumnIndexOrThrow("shareCount");

				// One FeedItem per row, arguments by position; fields such as likescount are read
				// with getString, so they reach the bean as text, for example a stored 12 arrives
				// as "12".
				try {
					feedlist.add(new FeedItem(cursor.getString(_fb_id), cursor
							.getString(_profilepic), cursor
							.getString(_profilename), cursor
							.getString(_message), cursor.getString(_postpic),
							cursor.getString(_postname), cursor
									.getString(_postdescrip), cursor
									.getString(_postcaption), cursor
									.getString(_poststory), cursor
									.getString(_postlink), cursor
									.getString(_posttype), cursor
									.getString(_createdate), cursor
									.getString(_updatedate), cursor
									.getString(_likescount), cursor
									.getString(_commentcount), cursor
									.getString(_postid), cursor
									.getString(_likestatus), cursor
									.getString(_applicationid), cursor
									.getString(_ststype), cursor
									.getString(_storytags), cursor
									.getString(_profilelink), cursor
									.getString(_postsource), cursor
									.getString(_canLike), cursor
									.getString(_canComment), cursor
									.getString(_listcomments), cursor
									.getString(_commentspaginationafter),
							cursor.getString(_nextpage), cursor
									.getString(_shareCount)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Rows after the first; a bean that fails to build is printed and skipped, and the
				// loop continues with the next row.
				while (cursor.moveToNext()) {

					int _fb_id1 = cursor.getColumnIndexOrThrow("fb_id");
					int _profilepic1 = cursor
							.getColumnIndexOrThrow("profilepic");
					int _profilename1 = cursor
							.getColumnIndexOrThrow("profilename");
					int _message1 = cursor.getColumnIndexOrThrow("message");
					int _postpic1 = cursor.getColumnIndexOrThrow("postpic");
					int _postname1 = cursor.getColumnIndexOrThrow("postname");
					int _postdescrip1 = cursor
							.getColumnIndexOrThrow("postdescrip");
					int _postcaption1 = cursor
							.getColumnIndexOrThrow("postcaption");

					int _poststory1 = cursor.getColumnIndexOrThrow("poststory");
					int _postlink1 = cursor.getColumnIndexOrThrow("postlink");
					int _posttype1 = cursor.getColumnIndexOrThrow("posttype");
					int _createdate1 = cursor
							.getColumnIndexOrThrow("createdate");

					int _updatedate1 = cursor
							.getColumnIndexOrThrow("updatedate");
					int _likescount1 = cursor
							.getColumnIndexOrThrow("likescount");

					int _commentcount1 = cursor
							.getColumnIndexOrThrow("commentcount");
					int _postid1 = cursor.getColumnIndexOrThrow("postid");
					int _likestatus1 = cursor
							.getColumnIndexOrThrow("likestatus");
					int _applicationid1 = cursor.getColumnIndexOrThrow("applicationid");
					int _ststype1 = cursor.getColumnIndexOrThrow("ststype");
					int _storytags1 = cursor.getColumnIndexOrThrow("storytags");
					int _profilelink1 = cursor
							.getColumnIndexOrThrow("profilelink");

					int _postsource1 = cursor
							.getColumnIndexOrThrow("postsource");
					int _canLike1 = cursor.getColumnIndexOrThrow("canLike");
					int _canComment1 = cursor
							.getColumnIndexOrThrow("canComment");

					int _listcomments1 = cursor
							.getColumnIndexOrThrow("listcomments");

					int _commentspaginationafter1 = cursor
							.getColumnIndexOrThrow("commentspaginationafter");
					int _nextpage1 = cursor.getColumnIndexOrThrow("nextpage");
					int _shareCount1 = cursor
							.getColumnIndexOrThrow("shareCount");

					try {
						feedlist.add(new FeedItem(
								cursor.getString(_fb_id1), cursor
										.getString(_profilepic1),
								cursor.getString(_profilename1), cursor
										.getString(_message1), cursor
										.getString(_postpic1), cursor
										.getString(_postname1), cursor
										.getString(_postdescrip1), cursor
										.getString(_postcaption1), cursor
										.getString(_poststory1), cursor
										.getString(_postlink1), cursor
										.getString(_posttype1), cursor
										.getString(_createdate1), cursor
										.getString(_updatedate1), cursor
										.getString(_likescount1), cursor
										.getString(_commentcount1), cursor
										.getString(_postid1), cursor
										.getString(_likestatus1), cursor
										.getString(_applicationid1), cursor
										.getString(_ststype1), cursor
										.getString(_storytags1), cursor
										.getString(_profilelink1), cursor
										.getString(_postsource1), cursor
										.getString(_canLike1), cursor
										.getString(_canComment1), cursor
										.getString(_listcomments1), cursor
										.getString(_commentspaginationafter1),
								cursor.getString(_nextpage1), cursor.getString(_shareCount1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - feed_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return feedlist;
	}

	/**
	 * Empties fb_feed only; comments stay in fb_feed_comment until deletefbfeedcomments clears
	 * them, so clearing one table without the other leaves comments whose post row is gone.
	 */
	public void deletefbfeeds() {
		open();
		String query = "delete FROM fb_feed";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Sets likestatus to the given text on every fb_feed row with this postid; the value is stored
	 * as-is, so its encoding is whatever the caller passes. There is no try, so a failing update
	 * propagates.
	 */
	public void updatelikestatus(String userString, String postid,
			String likestatus) {
		open();
		String query = "Update fb_feed Set likestatus = ? where postid=?";
		Log.d("QUERY", query);
		// Bind order follows the placeholders: first the new status for SET, then postid for
		// WHERE.
		sdb.execSQL(query, new Object[] { String.valueOf(likestatus),
				String.valueOf(postid) });
		close();
	}

	/**
	 * Overwrites likescount with the caller's text on every row with this postid. No arithmetic
	 * happens here, so the caller passes the already changed count, for example "13" after a like
	 * on a post stored with 12.
	 */
	public void updatelikecount(String userString, String postid,
			String likescount) {
		open();
		String query = "Update fb_feed Set likescount = ? where postid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likescount),
				String.valueOf(postid) });
		close();
	}

	/**
	 * Stores one comment in fb_feed_comment, tied to its post through post_id; the 12 columns are
	 * filled in order from the bean, and the result tells whether execSQL completed.
	 */
	public boolean insertfbcomments(Comment_feed_bean feeditem) {
		open();
		String query;
		boolean inseted = true;
		try {

			query = "INSERT INTO fb_feed_comment(post_id,commentid,fromusername,fromuserid,profileimg,cmt_message,created_time,ref,userslikests,userslike,likes,remove)VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
			System.out.println("insert comments" + query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getPost_id()),
					String.valueOf(feeditem.getCommentid()),
					String.valueOf(feeditem.getFromusername()),
					String.valueOf(feeditem.getFromuserid()),
					String.valueOf(feeditem.getProfileimg()),
					String.valueOf(feeditem.getCmt_message()),
					String.valueOf(feeditem.getCreated_time()),
					String.valueOf(feeditem.getRef()),
					String.valueOf(feeditem.getUserslikests()),
					String.valueOf(feeditem.getUserslike()),
					String.valueOf(feeditem.getLikes()),
					String.valueOf(feeditem.getRemove()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}

	/**
	 * Returns the comments stored for one post. post_id is used only in the WHERE and not
	 * selected, so each bean gets the postid argument itself as its post id; for postid "p1" with
	 * two stored comments, both beans carry "p1".
	 */
	public ArrayList<Comment_feed_bean> getfbfeedcomments(String postid) {
		ArrayList<Comment_feed_bean> commentlist = new ArrayList<Comment_feed_bean>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT commentid,fromusername,fromuserid,profileimg,cmt_message,created_time,ref,userslikests,userslike,likes,remove FROM fb_feed_comment WHERE post_id=?";
			Log.d("QUERY", query);
			// postid is passed as a bind argument rather than joined into the SQL text, so its
			// characters are matched as a value and cannot change the statement.
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(postid) });

			// A post with no stored comments takes the else branch, so the method returns an empty
			// list, not null.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _commentid = cursor.getColumnIndexOrThrow("commentid");
				int _fromusername = cursor.getColumnIndexOrThrow("fromusername");
				int _fromuserid = cursor.getColumnIndexOrThrow("fromuserid");
				int _profileimg = cursor.getColumnIndexOrThrow("profileimg");
				int _cmt_message = cursor.getColumnIndexOrThrow("cmt_message");
				int _created_time = cursor.getColumnIndexOrThrow("created_time");
				int _ref = cursor.getColumnIndexOrThrow("ref");

				int _userslikests = cursor.getColumnIndexOrThrow("userslikests");
				int _userslike = cursor.getColumnIndexOrThrow("userslike");
				int _likes = cursor.getColumnIndexOrThrow("likes");
				int _remove = cursor.getColumnIndexOrThrow("remove");

				try {
					// The first constructor argument is the caller's postid, followed by the
					// eleven selected columns in SELECT order.
					commentlist.add(new Comment_feed_bean(postid, cursor
							.getString(_commentid), cursor
							.getString(_fromusername), cursor
							.getString(_fromuserid), cursor
							.getString(_profileimg), cursor
							.getString(_cmt_message), cursor
							.getString(_created_time), cursor.getString(_ref),
							cursor.getString(_userslikests), cursor
									.getString(_userslike), cursor
									.getString(_likes), cursor
									.getString(_remove)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Remaining comments for the same post; each gets the same caller-supplied postid
				// as its first field.
				while (cursor.moveToNext()) {

					int _commentid1 = cursor.getColumnIndexOrThrow("commentid");
					int _fromusername1 = cursor.getColumnIndexOrThrow("fromusername");
					int _fromuserid1 = cursor.getColumnIndexOrThrow("fromuserid");
					int _profileimg1 = cursor.getColumnIndexOrThrow("profileimg");
					int _cmt_message1 = cursor.getColumnIndexOrThrow("cmt_message");
					int _created_time1 = cursor.getColumnIndexOrThrow("created_time");
					int _ref1 = cursor.getColumnIndexOrThrow("ref");

					int _userslikests1 = cursor.getColumnIndexOrThrow("userslikests");
					int _userslike1 = cursor.getColumnIndexOrThrow("userslike");
					int _likes1 = cursor.getColumnIndexOrThrow("likes");
					int _remove1 = cursor.getColumnIndexOrThrow("remove");

					try {
						commentlist.add(new Comment_feed_bean(postid, cursor
								.getString(_commentid1), cursor
								.getString(_fromusername1), cursor
								.getString(_fromuserid1), cursor
								.getString(_profileimg1), cursor
								.getString(_cmt_message1), cursor
								.getString(_created_time1), cursor
								.getString(_ref1),
								cursor.getString(_userslikests1), cursor
										.getString(_userslike1), cursor
										.getString(_likes1), cursor
										.getString(_remove1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} else {
				Log.d("Table - comment", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return commentlist;
	}

	/**
	 * Empties fb_feed_comment for every post; fb_feed rows and their stored commentcount values
	 * are left unchanged.
	 */
	public void deletefbfeedcomments() {
		open();
		String query = "delete FROM fb_feed_comment";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	/**
	 * Updates the parent post's commentcount in fb_feed, not any row of fb_feed_comment; the count
	 * text is stored exactly as given.
	 */
	public void updatecommentcount(String userString, String postid,
			String commentcount) {
		open();
		String query = "Update fb_feed Set commentcount = ? where postid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(commentcount),
				String.valueOf(postid) });
		close();
	}
	
	/**
	 * Sets userslike on the comment matched by commentid and post_id together; the bind order is
	 * status, commentid, postid, matching SET and then the two WHERE placeholders in their written
	 * order.
	 */
	public void updatecmtlikestatus(String postid,
			String commentid, String likestatus) {
		open();
		String query = "Update fb_feed_comment Set userslike = ? where commentid=? and post_id=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likestatus),
				String.valueOf(commentid), String.valueOf(postid) });
		close();
	}
	
	/**
	 * Updates likes on the comment matched by post_id and commentid; here the WHERE lists post_id
	 * first, so the bind array is count, postid, commentid, the opposite key order from
	 * updatecmtlikestatus.
	 */
	public void updatecmtlikecount(String postid,String commentid,
			String likescount) {
		open();
		String query = "Update fb_feed_comment Set likes = ? where post_id=? and commentid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likescount),
				String.valueOf(postid), String.valueOf(commentid) });
		close();
	}

	/**
	 * Adds one page row to user_connected_pages from eight bean getters and returns whether
	 * execSQL completed.
	 */
	public boolean addfbpages(Facebookpagebean pagebean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_connected_pages(Id, page_id, coverphoto, pagename, pagelink, username,profileimage, NetworkId)VALUES(?,?,?,?,?,?,?,?)";

			sdb.execSQL(query, new Object[] {
					String.valueOf(pagebean.getId()),
					String.valueOf(pagebean.getPage_id()),
					String.valueOf(pagebean.getCoverphoto()),
					String.valueOf(pagebean.getPagename()),
					String.valueOf(pagebean.getPagelink()),
					String.valueOf(pagebean.getUsername()),
					String.valueOf(pagebean.getProfileimage()),
					String.valueOf(pagebean.getNetworkId()) });

			// Reached only when execSQL returned, so this log line marks a completed insert.
			Log.d("QUERY", query);
		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}

	/**
	 * Same eight-column page insert, aimed at user_notconnected_pages.
	 */
	public boolean addnotconnectedfbpages(Facebookpagebean pagebean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_notconnected_pages(Id, page_id, coverphoto, pagename, pagelink, username,profileimage, NetworkId)VALUES(?,?,?,?,?,?,?,?)";

			sdb.execSQL(query, new Object[] {
					String.valueOf(pagebean.getId()),
					String.valueOf(pagebean.getPage_id()),
					String.valueOf(pagebean.getCoverphoto()),
					String.valueOf(pagebean.getPagename()),
					String.valueOf(pagebean.getPagelink()),
					String.valueOf(pagebean.getUsername()),
					String.valueOf(pagebean.getProfileimage()),
					String.valueOf(pagebean.getNetworkId()) });

			Log.d("QUERY", query);
		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}

	/**
	 * Reads all connected pages into Facebookpagebean objects with eight text fields each, in
	 * SELECT order; an empty table gives an empty list and a failure after open() gives the list
	 * built so far.
	 */
	public ArrayList<Facebookpagebean> getconnectedpageinfo() {
		open();
		String query;
		ArrayList<Facebookpagebean> page = new ArrayList<Facebookpagebean>();
		Cursor cursor;

		try {

			query = "SELECT Id,page_id, coverphoto, pagename, pagelink,username, profileimage, NetworkId from user_connected_pages";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _id = cursor.getColumnIndexOrThrow("Id");
				int _page_id = cursor.getColumnIndexOrThrow("page_id");
				int _coverphoto = cursor.getColumnIndexOrThrow("coverphoto");
				int _pagename = cursor.getColumnIndexOrThrow("pagename");
				int _pagelink = cursor.getColumnIndexOrThrow("pagelink");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _profileimage = cursor.getColumnIndexOrThrow("profileimage");
				
				// NetworkId is the last constructor argument; keep this lookup in step with its
				// position in the SELECT and in addfbpages.
				int _NetworkId = cursor.getColumnIndexOrThrow("NetworkId");

				// A failure building this first page bean is printed, and the remaining rows are
				// still read.
				try {
					page.add(new Facebookpagebean(cursor.getString(_id), cursor
							.getString(_page_id), cursor.getString(_coverphoto),
							cursor.getString(_pagename), cursor
									.getString(_pagelink), cursor
									.getString(_username), cursor
									.getString(_profileimage),cursor
									.getString(_NetworkId)));
					
					// Prints each page name to standard output as it is read, in addition to the
					// Log calls.
					System.out.println(",,,,,,,,,,,,,"+cursor
							.getString(_pagename));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Rows after the first; the trace print below runs only when the bean was added
				// without an exception.
				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _page_id1 = cursor.getColumnIndexOrThrow("page_id");
					int _coverphoto1 = cursor.getColumnIndexOrThrow("coverphoto");
					int _pagename1 = cursor.getColumnIndexOrThrow("pagename");
					int _pagelink1 = cursor.getColumnIndexOrThrow("pagelink");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _profileimage1 = cursor.getColumnIndexOrThrow("profileimage");
					
					int _NetworkId1 = cursor.getColumnIndexOrThrow("NetworkId");

					try {
						page.add(new Facebookpagebean(cursor.getString(_id1),
								cursor.getString(_page_id1), cursor
										.getString(_coverphoto1), cursor
										.getString(_pagename1), cursor
										.getString(_pagelink1),cursor
										.getString(_username1), cursor
										.getString(_profileimage1),cursor
										.getString(_NetworkId1)));
						
						System.out.println(""+cursor
								.getString(_pagename1));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return page;
	}

	/**
	 * Counts rows of user_connected_pages the same way getconnectednetwork_count counts accounts:
	 * 0 when empty, otherwise the row total, for example 2 for two stored pages. A failing query
	 * propagates.
	 */
	public int getconnectedpage_count() {
		int count = 0;
		open();
		String query = "SELECT * FROM user_connected_pages";
		Log.d("QUERY", query);
		Cursor cursor = sdb.rawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			cursor.moveToFirst();
			count = cursor.getCount();

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return count;
	}

	/**
	 * Not-connected counterpart of getconnectedpageinfo, reading user_notconnected_pages with the
	 * same eight columns and bean.
	 */
	public ArrayList<Facebookpagebean> getnotconnectedpageinfo() {
		open();
		String query;
		ArrayList<Facebookpagebean> page = new ArrayList<Facebookpagebean>();
		Cursor cursor;

		try {

			query = "SELECT Id,page_id, coverphoto, pagename, pagelink,username, profileimage, NetworkId from user_notconnected_pages";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			// With no not-connected pages the else branch logs and the method returns an empty
			// list.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _id = cursor.getColumnIndexOrThrow("Id");
				int _page_id = cursor.getColumnIndexOrThrow("page_id");
				int _coverphoto = cursor.getColumnIndexOrThrow("coverphoto");
				int _pagename = cursor.getColumnIndexOrThrow("pagename");
				int _pagelink = cursor.getColumnIndexOrThrow("pagelink");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _profileimage = cursor.getColumnIndexOrThrow("profileimage");
				int _NetworkId = cursor.getColumnIndexOrThrow("NetworkId");

				try {
					page.add(new Facebookpagebean(cursor.getString(_id), cursor
							.getString(_page_id), cursor.getString(_coverphoto),
							cursor.getString(_pagename), cursor
									.getString(_pagelink), cursor
									.getString(_username), cursor
									.getString(_profileimage),cursor.
									getString(_NetworkId)));
					System.out.println(",,,,,,,,,,,,,"+cursor
							.getString(_pagename));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {

					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _page_id1 = cursor.getColumnIndexOrThrow("page_id");
					int _coverphoto1 = cursor.getColumnIndexOrThrow("coverphoto");
					int _pagename1 = cursor.getColumnIndexOrThrow("pagename");
					int _pagelink1 = cursor.getColumnIndexOrThrow("pagelink");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _profileimage1 = cursor.getColumnIndexOrThrow("profileimage");
					int _NetworkId1 = cursor.getColumnIndexOrThrow("NetworkId");

					try {
						page.add(new Facebookpagebean(cursor.getString(_id1),
								cursor.getString(_page_id1), cursor
										.getString(_coverphoto1), cursor
										.getString(_pagename1), cursor
										.getString(_pagelink1),cursor
										.getString(_username1), cursor
										.getString(_profileimage1),cursor.
										getString(_NetworkId1)));
						System.out.println(""+cursor
								.getString(_pagename1));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return page;
	}

	/**
	 * Removes every connected page row; not-connected pages are kept.
	 */
	public void deletefbpageinfo() {

		open();
		String query = "delete FROM user_connected_pages";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Removes every not-connected page row; connected pages are kept.
	 */
	public void deletefbnotconnectedpageinfo() {

		open();
		String query = "delete FROM user_notconnected_pages";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Stores one page post in page_feeds with 29 values. It differs from addfbfeed by a leading
	 * page_call_id, the column getpagefeed and deletepage_feeds_by_id filter on, and by page_id
	 * receiving getId().
	 */
	public boolean insertpagefeeds(Pagefeedbean feeditem) {
		open();
		String query;
		boolean inseted = true;
		try {

			query = "INSERT INTO page_feeds(page_call_id,page_id,profilepic,profilename,message,postpic,postname,postdescrip,postcaption,poststory,postlink,posttype,createdate,updatedate,likescount,commentcount,postid,likestatus,applicationid,ststype,storytags,profilelink,postsource,canLike,canComment,listcomments,commentspaginationafter,nextpage,shareCount)VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			System.out.println("insert page feeds" + query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getPage_call_id()),
					String.valueOf(feeditem.getId()),
					String.valueOf(feeditem.getProfilepic()),
					String.valueOf(feeditem.getProfilename()),
					String.valueOf(feeditem.getMessage()),
					String.valueOf(feeditem.getPostpic()),
					String.valueOf(feeditem.getPostname()),
					String.valueOf(feeditem.getPostdescrip()),
					String.valueOf(feeditem.getPostcaption()),
					String.valueOf(feeditem.getPoststory()),
					String.valueOf(feeditem.getPostlink()),
					String.valueOf(feeditem.getPosttype()),
					String.valueOf(feeditem.getCreatedate()),
					String.valueOf(feeditem.getUpdatedate()),
					String.valueOf(feeditem.getLikescount()),
					String.valueOf(feeditem.getCommentcount()),
					String.valueOf(feeditem.getPostid()),
					String.valueOf(feeditem.getLikestatus()),
					String.valueOf(feeditem.getApplicationid()),
					String.valueOf(feeditem.getStstype()),
					String.valueOf(feeditem.getStorytags()),
					String.valueOf(feeditem.getProfilelink()),
					String.valueOf(feeditem.getPostsource()),
					String.valueOf(feeditem.getCanLike()),
					String.valueOf(feeditem.getCanComment()),
					String.valueOf(feeditem.getListcomments()),
					String.valueOf(feeditem.getCommentspaginationafter()),
					String.valueOf(feeditem.getNextpage()),
					String.valueOf(feeditem.getShareCount()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}
	
	/**
	 * True when any page_feeds row has this postid, whatever its page_call_id, so a post stored
	 * under one page counts as present for every page.
	 */
	public boolean ispagepostidavailable(String postID) {
		open();

		String sql = "SELECT * FROM page_feeds WHERE postid =?";
		Log.d("query", sql);
		Cursor cursor = sdb.rawQuery(sql, new String[] { String.valueOf(postID) });
		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			exists = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return exists;

	}
	
	/**
	 * Returns the posts stored under one page_call_id, one Pagefeedbean per row with 29 text
	 * fields; when that id has no rows the list is empty.
	 */
	public ArrayList<Pagefeedbean> getpagefeed(String page_call_id) {
		ArrayList<Pagefeedbean> feedlist = new ArrayList<Pagefeedbean>();
		open();
		Cursor cursor;
		String query;

		try {

			query ="SELECT page_call_id,page_id,profilepic,profilename,message,postpic,postname,postdescrip,postcaption,poststory,postlink,posttype,createdate,updatedate,likescount,commentcount,postid,likestatus,applicationid,ststype,storytags,profilelink,postsource,canLike,canComment,listcomments,commentspaginationafter,nextpage,shareCount FROM page_feeds where page_call_id=?";
			Log.d("QUERY", query);
			// page_call_id is bound as text; String.valueOf turns a null argument into "null",
			// which then matches only rows stored with that text.
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(page_call_id) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				
				// page_call_id is read back from the row, so the bean's first field comes from the
				// stored data rather than from the argument.
				int _page_call_id = cursor.getColumnIndexOrThrow("page_call_id");
				int _page_id = cursor.getColumnIndexOrThrow("page_id");
				int _profilepic = cursor.getColumnIndexOrThrow("profilepic");
				int _profilename = cursor.getColumnIndexOrThrow("profilename");
				int _message = cursor.getColumnIndexOrThrow("message");
				int _postpic = cursor.getColumnIndexOrThrow("postpic");
				int _postname = cursor.getColumnIndexOrThrow("postname");
				int _postdescrip = cursor.getColumnIndexOrThrow("postdescrip");
				int _postcaption = cursor.getColumnIndexOrThrow("postcaption");

				int _poststory = cursor.getColumnIndexOrThrow("poststory");
				int _postlink = cursor.getColumnIndexOrThrow("postlink");
				int _posttype = cursor.getColumnIndexOrThrow("posttype");
				int _createdate = cursor.getColumnIndexOrThrow("createdate");

				int _updatedate = cursor.getColumnIndexOrThrow("updatedate");
				int _likescount = cursor.getColumnIndexOrThrow("likescount");
				int _commentcount = cursor
						.getColumnIndexOrThrow("commentcount");
				int _postid = cursor.getColumnIndexOrThrow("postid");
				int _likestatus = cursor.getColumnIndexOrThrow("likestatus");
				int _applicationid = cursor.getColumnIndexOrThrow("applicationid");
				int _ststype = cursor.getColumnIndexOrThrow("ststype");
				int _storytags = cursor.getColumnIndexOrThrow("storytags");
				int _profilelink = cursor.getColumnIndexOrThrow("profilelink");

				int _postsource = cursor.getColumnIndexOrThrow("postsource");
				int _canLike = cursor.getColumnIndexOrThrow("canLike");
				int _canComment = cursor.getColumnIndexOrThrow("canComment");
				int _listcomments = cursor
						.getColumnIndexOrThrow("listcomments");
				int _commentspaginationafter = cursor
						.getColumnIndexOrThrow("commentspaginationafter");
				int _nextpage = cursor.getColumnIndexOrThrow("nextpage");
				int _shareCount = cursor.getColumnIndexOrThrow("shareCount");

				// The two leading arguments are page_call_id and page_id; the remaining 27 follow
				// the same column order as the fields after fb_id in getfbfeed.
				try {
					feedlist.add(new Pagefeedbean(cursor.getString(_page_call_id),cursor.getString(_page_id),cursor
							.getString(_profilepic), cursor
							.getString(_profilename), cursor
							.getString(_message), cursor.getString(_postpic),
							cursor.getString(_postname), cursor
									.getString(_postdescrip), cursor
									.getString(_postcaption), cursor
									.getString(_poststory), cursor
									.getString(_postlink), cursor
									.getString(_posttype), cursor
									.getString(_createdate), cursor
									.getString(_updatedate), cursor
									.getString(_likescount), cursor
									.getString(_commentcount), cursor
									.getString(_postid), cursor
									.getString(_likestatus), cursor
									.getString(_applicationid), cursor
									.getString(_ststype), cursor
									.getString(_storytags), cursor
									.getString(_profilelink), cursor
									.getString(_postsource), cursor
									.getString(_canLike), cursor
									.getString(_canComment), cursor
									.getString(_listcomments), cursor
									.getString(_commentspaginationafter),
							cursor.getString(_nextpage), cursor
									.getString(_shareCount)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Later rows of the same page; all share the page_call_id used in the WHERE.
				while (cursor.moveToNext()) {

					int _page_call_id1 = cursor.getColumnIndexOrThrow("page_call_id");
					int _page_id1 = cursor.getColumnIndexOrThrow("page_id");
					int _profilepic1 = cursor
							.getColumnIndexOrThrow("profilepic");
					int _profilename1 = cursor
							.getColumnIndexOrThrow("profilename");
					int _message1 = cursor.getColumnIndexOrThrow("message");
					int _postpic1 = cursor.getColumnIndexOrThrow("postpic");
					int _postname1 = cursor.getColumnIndexOrThrow("postname");
					int _postdescrip1 = cursor
							.getColumnIndexOrThrow("postdescrip");
					int _postcaption1 = cursor
							.getColumnIndexOrThrow("postcaption");

					int _poststory1 = cursor.getColumnIndexOrThrow("poststory");
					int _postlink1 = cursor.getColumnIndexOrThrow("postlink");
					int _posttype1 = cursor.getColumnIndexOrThrow("posttype");
					int _createdate1 = cursor
							.getColumnIndexOrThrow("createdate");

					int _updatedate1 = cursor
							.getColumnIndexOrThrow("updatedate");
					int _likescount1 = cursor
							.getColumnIndexOrThrow("likescount");

					int _commentcount1 = cursor
							.getColumnIndexOrThrow("commentcount");
					int _postid1 = cursor.getColumnIndexOrThrow("postid");
					int _likestatus1 = cursor
							.getColumnIndexOrThrow("likestatus");
					int _applicationid1 = cursor.getColumnIndexOrThrow("applicationid");
					int _ststype1 = cursor.getColumnIndexOrThrow("ststype");
					int _storytags1 = cursor.getColumnIndexOrThrow("storytags");
					int _profilelink1 = cursor
							.getColumnIndexOrThrow("profilelink");

					int _postsource1 = cursor
							.getColumnIndexOrThrow("postsource");
					int _canLike1 = cursor.getColumnIndexOrThrow("canLike");
					int _canComment1 = cursor
							.getColumnIndexOrThrow("canComment");

					int _listcomments1 = cursor
							.getColumnIndexOrThrow("listcomments");

					int _commentspaginationafter1 = cursor
							.getColumnIndexOrThrow("commentspaginationafter");
					int _nextpage1 = cursor.getColumnIndexOrThrow("nextpage");
					int _shareCount1 = cursor
							.getColumnIndexOrThrow("shareCount");

					// Arguments are one per line here but in the same order as the first-row call
					// above.
					try {
						feedlist.add(new Pagefeedbean(
								cursor.getString(_page_call_id1),
								cursor.getString(_page_id1),
								cursor.getString(_profilepic1),
								cursor.getString(_profilename1),
								cursor.getString(_message1),
								cursor.getString(_postpic1),
								cursor.getString(_postname1),
								cursor.getString(_postdescrip1),
								cursor.getString(_postcaption1),
								cursor.getString(_poststory1),
								cursor.getString(_postlink1),
								cursor.getString(_posttype1),
								cursor.getString(_createdate1),
								cursor.getString(_updatedate1),
								cursor.getString(_likescount1),
								cursor.getString(_commentcount1),
								cursor.getString(_postid1),
								cursor.getString(_likestatus1),
								cursor.getString(_applicationid1),
								cursor.getString(_ststype1),
								cursor.getString(_storytags1),
								cursor.getString(_profilelink1),
								cursor.getString(_postsource1),
								cursor.getString(_canLike1),
								cursor.getString(_canComment1),
								cursor.getString(_listcomments1),
								cursor.getString(_commentspaginationafter1),
								cursor.getString(_nextpage1), cursor.getString(_shareCount1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - page feed_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return feedlist;
	}

	/**
	 * Clears the posts of all pages at once; deletepage_feeds_by_id below removes one page's
	 * posts.
	 */
	public void deletepage_feeds() {
		open();
		String query = "delete FROM page_feeds";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Deletes only rows whose page_call_id equals id, leaving other pages' posts and all page
	 * comments in place.
	 */
	public void deletepage_feeds_by_id(String id) {
		open();
		String query = "delete FROM page_feeds where page_call_id=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(id) });
		close();
	}
	
	/**
	 * Updates likestatus on the post matched by both postid and page_call_id, so the same post
	 * stored under two pages changes only for the given page; the bind order status, postid,
	 * page_call_id follows the placeholders.
	 */
	public void updatepagelikestatus(String page_call_id,String postid,String likestatus) {
		open();
		String query = "Update page_feeds Set likestatus = ? where postid=? and page_call_id=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likestatus),
				String.valueOf(postid), String.valueOf(page_call_id) });
		close();
	}
	
	/**
	 * Same keys as updatepagelikestatus, writing likescount; the text is stored as given and no
	 * counting happens here.
	 */
	public void updatepagelikecount(String page_call_id,String postid,String likecount) {
		open();
		String query = "Update page_feeds Set likescount = ? where postid=? and page_call_id=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likecount),
				String.valueOf(postid), String.valueOf(page_call_id) });
		close();
	}
	
	/**
	 * Inserts one page comment with 13 values, the first being page_call_id, so that
	 * getpagefeedcomments can read comments back per page and post.
	 */
	public boolean insertpagecomments(Pagecommentbean feeditem) {
		open();
		String query;
		boolean inseted = true;
		try {

			query = "INSERT INTO page_feed_comment(page_call_id,post_id,commentid,fromusername,fromuserid,profileimg,cmt_message,created_time,ref,userslikests,userslike,likes,remove)VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

			System.out.println("insert page comments" + query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getPage_call_id()),
					String.valueOf(feeditem.getPost_id()),
					String.valueOf(feeditem.getCommentid()),
					String.valueOf(feeditem.getFromusername()),
					String.valueOf(feeditem.getFromuserid()),
					String.valueOf(feeditem.getProfileimg()),
					String.valueOf(feeditem.getCmt_message()),
					String.valueOf(feeditem.getCreated_time()),
					String.valueOf(feeditem.getRef()),
					String.valueOf(feeditem.getUserslikests()),
					String.valueOf(feeditem.getUserslike()),
					String.valueOf(feeditem.getLikes()),
					String.valueOf(feeditem.getRemove()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}
	
	/**
	 * Returns comments for one post within one page. Arguments are bound as post_id then
	 * page_call_id to match the WHERE, and each bean starts with pageid and postid from the
	 * arguments, followed by the eleven selected columns.
	 */
	public ArrayList<Pagecommentbean> getpagefeedcomments(String postid,String pageid) {
		ArrayList<Pagecommentbean> commentlist = new ArrayList<Pagecommentbean>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT commentid,fromusername,fromuserid,profileimg,cmt_message,created_time,ref,userslikests,userslike,likes,remove FROM page_feed_comment WHERE post_id=? and page_call_id=?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(postid),
					String.valueOf(pageid) });

			// No comments for this post and page gives an empty list.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _commentid = cursor.getColumnIndexOrThrow("commentid");
				int _fromusername = cursor.getColumnIndexOrThrow("fromusername");
				int _fromuserid = cursor.getColumnIndexOrThrow("fromuserid");
				int _profileimg = cursor.getColumnIndexOrThrow("profileimg");
				int _cmt_message = cursor.getColumnIndexOrThrow("cmt_message");
				int _created_time = cursor.getColumnIndexOrThrow("created_time");
				int _ref = cursor.getColumnIndexOrThrow("ref");

				int _userslikests = cursor.getColumnIndexOrThrow("userslikests");
				int _userslike = cursor.getColumnIndexOrThrow("userslike");
				int _likes = cursor.getColumnIndexOrThrow("likes");
				int _remove = cursor.getColumnIndexOrThrow("remove");

				try {
					// The bean receives pageid before postid, the reverse of this method's
					// parameter order.
					commentlist.add(new Pagecommentbean(pageid,postid, cursor
							.getString(_commentid), cursor
							.getString(_fromusername), cursor
							.getString(_fromuserid), cursor
							.getString(_profileimg), cursor
							.getString(_cmt_message), cursor
							.getString(_created_time), cursor.getString(_ref),
							cursor.getString(_userslikests), cursor
									.getString(_userslike), cursor
									.getString(_likes), cursor
									.getString(_remove)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {

					int _commentid1 = cursor.getColumnIndexOrThrow("commentid");
					int _fromusername1 = cursor.getColumnIndexOrThrow("fromusername");
					int _fromuserid1 = cursor.getColumnIndexOrThrow("fromuserid");
					int _profileimg1 = cursor.getColumnIndexOrThrow("profileimg");
					int _cmt_message1 = cursor.getColumnIndexOrThrow("cmt_message");
					int _created_time1 = cursor.getColumnIndexOrThrow("created_time");
					int _ref1 = cursor.getColumnIndexOrThrow("ref");

					int _userslikests1 = cursor.getColumnIndexOrThrow("userslikests");
					int _userslike1 = cursor.getColumnIndexOrThrow("userslike");
					int _likes1 = cursor.getColumnIndexOrThrow("likes");
					int _remove1 = cursor.getColumnIndexOrThrow("remove");

					try {
						commentlist.add(new Pagecommentbean(pageid,postid, cursor
								.getString(_commentid1), cursor
								.getString(_fromusername1), cursor
								.getString(_fromuserid1), cursor
								.getString(_profileimg1), cursor
								.getString(_cmt_message1), cursor
								.getString(_created_time1), cursor
								.getString(_ref1),
								cursor.getString(_userslikests1), cursor
										.getString(_userslike1), cursor
										.getString(_likes1), cursor
										.getString(_remove1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} else {
				Log.d("Table - page comment", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return commentlist;
	}
	
	/**
	 * Clears every page comment regardless of page or post; page_feeds rows keep their stored
	 * commentcount.
	 */
	public void deletepagefeedcomments() {
		open();
		String query = "delete FROM page_feed_comment";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	/**
	 * Matches page_feeds rows on postid only, so the new commentcount is written to that post
	 * under every page_call_id it is stored with.
	 */
	public void updatepagecommentcount(String page_call_id,String postid,
			String commentcount) {
		open();
		String query = "Update page_feeds Set commentcount = ? where postid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(commentcount),
				String.valueOf(postid) });
		close();
	}
	
	/**
	 * Sets userslike on page comments matched by commentid and post_id; page_call_id is not part
	 * of the match, so a comment stored under two pages changes in both.
	 */
	public void updatepagecmtlikestatus(String postid,
			String commentid, String likestatus) {
		open();
		String query = "Update page_feed_comment Set userslike = ? where commentid=? and post_id=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likestatus),
				String.valueOf(commentid), String.valueOf(postid) });
		close();
	}
	
	/**
	 * Updates likes on page comments matched by post_id and commentid, bound in that order after
	 * the count; as with the status update, page_call_id does not narrow the match.
	 */
	public void updatepagecmtlikecount(String postid,String commentid,
			String likescount) {
		open();
		String query = "Update page_feed_comment Set likes = ? where post_id=? and commentid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(likescount),
				String.valueOf(postid), String.valueOf(commentid) });
		close();
	}
	
	//blog table details
	
	public ArrayList<Connected_net_bean> getuser_connected_blog_info(
			String user_id) {
		// Reads user_connected_blog_info, which has the same ten columns as the account tables,
		// into Connected_net_bean objects; empty list on no rows, partial list on a failure after
		// open().
		open();
		String query;
		ArrayList<Connected_net_bean> network = new ArrayList<Connected_net_bean>();
		Cursor cursor;

		try {

			query = "SELECT Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId from user_connected_blog_info";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _id = cursor.getColumnIndexOrThrow("Id");
				int _Ident = cursor.getColumnIndexOrThrow("Ident");
				int _name = cursor.getColumnIndexOrThrow("Name");
				int _Type = cursor.getColumnIndexOrThrow("Type");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _oauth_uid = cursor.getColumnIndexOrThrow("oauth_uid");
				int _access_token = cursor.getColumnIndexOrThrow("access_token");
				int _access_token_secreat = cursor.getColumnIndexOrThrow("access_token_secreat");
				int _google_password = cursor.getColumnIndexOrThrow("google_password");
				int _blogId = cursor.getColumnIndexOrThrow("blogId");

				try {
					network.add(new Connected_net_bean(cursor.getString(_id),
							cursor.getString(_Ident), cursor.getString(_name),
							cursor.getString(_Type), cursor
									.getString(_username), cursor
									.getString(_oauth_uid), cursor
									.getString(_access_token), cursor
									.getString(_access_token_secreat), cursor
									.getString(_google_password), cursor
									.getString(_blogId)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _Ident1 = cursor.getColumnIndexOrThrow("Ident");
					int _name1 = cursor.getColumnIndexOrThrow("Name");
					int _Type1 = cursor.getColumnIndexOrThrow("Type");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _oauth_uid1 = cursor.getColumnIndexOrThrow("oauth_uid");
					int _access_token1 = cursor.getColumnIndexOrThrow("access_token");
					int _access_token_secreat1 = cursor.getColumnIndexOrThrow("access_token_secreat");
					int _google_password1 = cursor.getColumnIndexOrThrow("google_password");
					int _blogId1 = cursor.getColumnIndexOrThrow("blogId");

					try {
						network.add(new Connected_net_bean(cursor
								.getString(_id1), cursor.getString(_Ident1),
								cursor.getString(_name1), cursor
										.getString(_Type1), cursor
										.getString(_username1), cursor
										.getString(_oauth_uid1), cursor
										.getString(_access_token1), cursor
										.getString(_access_token_secreat1),
										cursor.getString(_google_password1),
										cursor.getString(_blogId1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return network;
	}
	
	/**
	 * Blog counterpart for user_notconnected_blog_info, with the same columns and bean as the
	 * connected blog read.
	 */
	public ArrayList<Connected_net_bean> getuser_notconnected_blog_info(
			String user_id) {
		open();
		String query;
		ArrayList<Connected_net_bean> network = new ArrayList<Connected_net_bean>();
		Cursor cursor;

		try {

			query = "SELECT Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId from user_notconnected_blog_info";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _id = cursor.getColumnIndexOrThrow("Id");
				int _Ident = cursor.getColumnIndexOrThrow("Ident");
				int _name = cursor.getColumnIndexOrThrow("Name");
				int _Type = cursor.getColumnIndexOrThrow("Type");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _oauth_uid = cursor.getColumnIndexOrThrow("oauth_uid");
				int _access_token = cursor.getColumnIndexOrThrow("access_token");
				int _access_token_secreat = cursor.getColumnIndexOrThrow("access_token_secreat");
				int _google_password = cursor.getColumnIndexOrThrow("google_password");
				int _blogId = cursor.getColumnIndexOrThrow("blogId");

				try {
					network.add(new Connected_net_bean(cursor.getString(_id),
							cursor.getString(_Ident), cursor.getString(_name),
							cursor.getString(_Type), cursor
									.getString(_username), cursor
									.getString(_oauth_uid), cursor
									.getString(_access_token), cursor
									.getString(_access_token_secreat), cursor
									.getString(_google_password), cursor
									.getString(_blogId)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {
					int _id1 = cursor.getColumnIndexOrThrow("Id");
					int _Ident1 = cursor.getColumnIndexOrThrow("Ident");
					int _name1 = cursor.getColumnIndexOrThrow("Name");
					int _Type1 = cursor.getColumnIndexOrThrow("Type");
					int _username1 = cursor.getColumnIndexOrThrow("username");
					int _oauth_uid1 = cursor.getColumnIndexOrThrow("oauth_uid");
					int _access_token1 = cursor.getColumnIndexOrThrow("access_token");
					int _access_token_secreat1 = cursor.getColumnIndexOrThrow("access_token_secreat");
					int _google_password1 = cursor.getColumnIndexOrThrow("google_password");
					int _blogId1 = cursor.getColumnIndexOrThrow("blogId");

					try {
						network.add(new Connected_net_bean(cursor
								.getString(_id1), cursor.getString(_Ident1),
								cursor.getString(_name1), cursor
										.getString(_Type1), cursor
										.getString(_username1), cursor
										.getString(_oauth_uid1), cursor
										.getString(_access_token1), cursor
										.getString(_access_token_secreat1),
										cursor.getString(_google_password1),
										cursor.getString(_blogId1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return network;
	}
	
	/**
	 * Returns the Ident of the connected blog with this Id, following the same rules as
	 * getident_number: the first match wins, and the initial value is returned when nothing
	 * matches or the read fails.
	 */
	public String getblogident_number(String net_id) {
		open();
		String query;
		Cursor cursor;
		String Ident = "";
		try {

			query = "SELECT Ident from user_connected_blog_info WHERE Id=?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(net_id) });

			// No blog with that Id leaves the result at its initial value.
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				try {
					int _Ident = cursor.getColumnIndexOrThrow("Ident");
					Ident = cursor.getString(_Ident);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return Ident;
	}
	
	/**
	 * Inserts one connected blog from the ten bean getters into user_connected_blog_info; returns
	 * false only when execSQL throws.
	 */
	public boolean adduserconnectedblogs(Connected_net_bean networkbean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_connected_blog_info(Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId)VALUES(?,?,?,?,?,?,?,?,?,?)";
			sdb.execSQL(query, new Object[] {
					String.valueOf(networkbean.getId()),
					String.valueOf(networkbean.getIdent()),
					String.valueOf(networkbean.getName()),
					String.valueOf(networkbean.getType()),
					String.valueOf(networkbean.getUsername()),
					String.valueOf(networkbean.getOauth_uid()),
					String.valueOf(networkbean.getAccess_token()),
					String.valueOf(networkbean.getAccess_token_secreat()),
					String.valueOf(networkbean.getGoogle_password()),
					String.valueOf(networkbean.getBlogId()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}
	
	/**
	 * Inserts one not-connected blog; same ten columns and bind order as adduserconnectedblogs.
	 */
	public boolean addusernotconnectedblogs(Connected_net_bean networkbean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_notconnected_blog_info(Id,Ident,Name,Type,username,oauth_uid,access_token,access_token_secreat,google_password,blogId)VALUES(?,?,?,?,?,?,?,?,?,?)";
			sdb.execSQL(query, new Object[] {
					String.valueOf(networkbean.getId()),
					String.valueOf(networkbean.getIdent()),
					String.valueOf(networkbean.getName()),
					String.valueOf(networkbean.getType()),
					String.valueOf(networkbean.getUsername()),
					String.valueOf(networkbean.getOauth_uid()),
					String.valueOf(networkbean.getAccess_token()),
					String.valueOf(networkbean.getAccess_token_secreat()),
					String.valueOf(networkbean.getGoogle_password()),
					String.valueOf(networkbean.getBlogId()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}
	
	
	/**
	 * Empties user_connected_blog_info; the account tables are separate and not affected.
	 */
	public void deleteuser_connected_blog_list() {

		open();
		String query = "delete FROM user_connected_blog_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}

	/**
	 * Empties user_notconnected_blog_info; connected blogs are kept.
	 */
	public void deleteuser_notconnected_blog_list() {

		open();
		String query = "delete FROM user_notconnected_blog_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	
	
	// groups
	
	public boolean addusergroups(Group__bean groupbean) {
		// Adds one group row to user_group_info with six values, connectstatus among them;
		// getuser_groups and getconnectedgroup_count filter on that column, so its stored text
		// decides which reads include the group.
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO user_group_info(groupid,groupname,image,connectid,connectstatus,network)VALUES(?,?,?,?,?,?)";
			
			sdb.execSQL(query, new Object[] {
					String.valueOf(groupbean.getGroupid()),
					String.valueOf(groupbean.getGroupname()),
					String.valueOf(groupbean.getImage()),
					String.valueOf(groupbean.getConnectid()),
					String.valueOf(groupbean.getConnectstatus()),
					String.valueOf(groupbean.getNetwork()) });

			// Logged only after the insert completed.
			Log.d("Query", query);
		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}
	
	/**
	 * Removes all groups, whatever their connectstatus.
	 */
	public void deleteuser_groups() {

		open();
		String query = "delete FROM user_group_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	/**
	 * Returns the groups whose connectstatus equals the argument; in SQLite == and = mean the
	 * same, so this is a plain equality filter, and an unmatched status gives an empty list.
	 */
	public ArrayList<Group__bean> getuser_groups(String connectstatus) {
		open();
		String query;
		ArrayList<Group__bean> groups = new ArrayList<Group__bean>();
		Cursor cursor;

		try {

			// The pieces join into one statement; the spaces around "from" and before "where" keep
			// the words apart after concatenation.
			query = "SELECT groupid," + "groupname," + "image,"
					+ "connectid," + "connectstatus,"
					+ "network from user_group_info where connectstatus==?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(connectstatus) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _groupid = cursor.getColumnIndexOrThrow("groupid");
				int _groupname = cursor.getColumnIndexOrThrow("groupname");
				int _image = cursor.getColumnIndexOrThrow("image");
				int _connectid = cursor.getColumnIndexOrThrow("connectid");
				int _connectstatus = cursor.getColumnIndexOrThrow("connectstatus");
				int _network = cursor.getColumnIndexOrThrow("network");

				// Constructor order is groupid, groupname, image, connectid, connectstatus,
				// network, matching the insert in addusergroups.
				try {
					groups.add(new Group__bean(cursor.getString(_groupid),
							cursor.getString(_groupname), cursor
									.getString(_image), cursor
									.getString(_connectid), cursor
									.getString(_connectstatus), cursor
									.getString(_network)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Every returned group has the requested connectstatus, because the WHERE filters
				// on it.
				while (cursor.moveToNext()) {
					int _groupid1 = cursor.getColumnIndexOrThrow("groupid");
					int _groupname1 = cursor.getColumnIndexOrThrow("groupname");
					int _image1 = cursor.getColumnIndexOrThrow("image");
					int _connectid1 = cursor.getColumnIndexOrThrow("connectid");
					int _connectstatus1 = cursor.getColumnIndexOrThrow("connectstatus");
					int _network1 = cursor.getColumnIndexOrThrow("network");

					try {
						groups.add(new Group__bean(cursor.getString(_groupid1),
								cursor.getString(_groupname1), 
								cursor.getString(_image1), cursor
										.getString(_connectid1), cursor
										.getString(_connectstatus1), cursor
										.getString(_network1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - network_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return groups;
	}
	
	/**
	 * Counts groups whose connectstatus compares equal to the number 1, written into the SQL
	 * rather than bound; the result is 0 when none match. There is no try, so a failing query
	 * propagates.
	 */
	public int getconnectedgroup_count() {
		int count = 0;
		open();
		String query = "SELECT * FROM user_group_info where connectstatus==1";
		Log.d("QUERY", query);
		Cursor cursor = sdb.rawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			cursor.moveToFirst();
			count = cursor.getCount();

		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return count;
	}
	
	/**
	 * Adds one library link row in the order CategoryId, CategoryName, Id, FileTitle, FileUrl,
	 * url_type and returns whether execSQL completed.
	 */
	public boolean addlibraryinfo(Library_bean librarybean) {
		open();
		String query;
		boolean inseted = true;
		try {
			query = "INSERT INTO library_info(CategoryId,CategoryName,Id,FileTitle,FileUrl,url_type)VALUES(?,?,?,?,?,?)";
			sdb.execSQL(query, new Object[] {
					String.valueOf(librarybean.getCategoryId()),
					String.valueOf(librarybean.getCategoryName()),
					String.valueOf(librarybean.getId()),
					String.valueOf(librarybean.getFileTitle()),
					String.valueOf(librarybean.getFileUrl()),
					String.valueOf(librarybean.getUrl_type()) });
			// Logged only after the insert completed.
			Log.d("query", query);

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;
	}
	
	/**
	 * Lists each distinct CategoryName once. For stored rows in categories A, A and B it returns
	 * two beans, one for A and one for B; no other column is read.
	 */
	public ArrayList<Library_bean> getlibrarycategories() {
		open();
		String query;
		ArrayList<Library_bean> library = new ArrayList<Library_bean>();
		Cursor cursor;

		try {

			query = "SELECT DISTINCT CategoryName from library_info";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				int _CategoryName = cursor.getColumnIndexOrThrow("CategoryName");

				try {
					// Only the second slot, CategoryName, comes from the row, the same slot
					// getlibrarylinksbycategory fills with that column.
					library.add(new Library_bean("", cursor.getString(_CategoryName),"","","",""));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				while (cursor.moveToNext()) {
					
					int _CategoryName1 = cursor.getColumnIndexOrThrow("CategoryName");

					try {
						library.add(new Library_bean("", cursor.getString(_CategoryName1),"","","",""));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - library_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return library;
	}
	
	/**
	 * Returns the links in one category that also have the given url_type; both values are bound,
	 * so a link must match both exactly. For stored (A, t1), (A, t2), (B, t1), asking for A and t1
	 * gives one bean.
	 */
	public ArrayList<Library_bean> getlibrarylinksbycategory(String CategoryName,String url_type) {
		open();
		String query;
		ArrayList<Library_bean> library = new ArrayList<Library_bean>();
		Cursor cursor;

		try {

			query = "SELECT CategoryId,CategoryName,Id,FileTitle,FileUrl,url_type from library_info WHERE CategoryName=? and url_type=?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(CategoryName),
					String.valueOf(url_type) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();
				
				int _CategoryId = cursor.getColumnIndexOrThrow("CategoryId");
				int _CategoryName = cursor.getColumnIndexOrThrow("CategoryName");
				int _Id = cursor.getColumnIndexOrThrow("Id");
				int _FileTitle = cursor.getColumnIndexOrThrow("FileTitle");
				int _FileUrl = cursor.getColumnIndexOrThrow("FileUrl");
				int _url_type = cursor.getColumnIndexOrThrow("url_type");
				

				// Constructor order here, CategoryId first, matches the column order used by
				// addlibraryinfo.
				try {
					library.add(new Library_bean(cursor.getString(_CategoryId), cursor.getString(_CategoryName),cursor.getString(_Id),cursor.getString(_FileTitle),cursor.getString(_FileUrl),cursor.getString(_url_type)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Remaining links in the same category and url_type.
				while (cursor.moveToNext()) {
					int _CategoryId1 = cursor.getColumnIndexOrThrow("CategoryId");
					int _CategoryName1 = cursor.getColumnIndexOrThrow("CategoryName");
					int _Id1 = cursor.getColumnIndexOrThrow("Id");
					int _FileTitle1 = cursor.getColumnIndexOrThrow("FileTitle");
					int _FileUrl1 = cursor.getColumnIndexOrThrow("FileUrl");
					int _url_type1 = cursor.getColumnIndexOrThrow("url_type");

					try {
						library.add(new Library_bean(cursor.getString(_CategoryId1), cursor.getString(_CategoryName1),cursor.getString(_Id1),cursor.getString(_FileTitle1),cursor.getString(_FileUrl1),cursor.getString(_url_type1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - library_list", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return library;
	}
	
	/**
	 * Empties library_info, which also empties the result of getlibrarycategories.
	 */
	public void deletelibraryinfo() {

		open();
		String query = "delete FROM library_info";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	
	//twitter data
	
	public boolean add_twitter_feed(Twitter_feed_been feeditem) {
		// Stores one tweet row in twitter_feed with 25 values. Besides its own fields the row
		// carries single urlarray_ and mediaarray_ values; separate rows go to twitter_urls and
		// twitter_media through add_twitter_urls and add_twitter_media.
		open();
		String query;
		boolean inseted = true;
		try {

			// The column order here fixes the bind order below and the constructor order in the
			// two tweet readers; all three must change together.
			query = "INSERT INTO twitter_feed(tweet_id,Twitterid,Text,source,createdat,userid,username,screen_name,profilelink,profileimage,retweetcount,favoritecount,url,urlarray_url,urlarray_expanded_url,urlarray_display_url,tweetedtype,retweeted,favorited,media,mediaarray_media_url,mediaarray_url,mediaarray_expanded_url,mediaarray_display_url,mediaarray_type)VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			System.out.println("insert twitter_feed feeds" + query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getTweet_id()),
					String.valueOf(feeditem.getTwitterid()),
					String.valueOf(feeditem.getText()),
					String.valueOf(feeditem.getSource()),
					String.valueOf(feeditem.getCreatedat()),
					String.valueOf(feeditem.getUserid()),
					String.valueOf(feeditem.getUsername()),
					String.valueOf(feeditem.getScreen_name()),
					String.valueOf(feeditem.getProfilelink()),
					String.valueOf(feeditem.getProfileimage()),
					String.valueOf(feeditem.getRetweetcount()),
					String.valueOf(feeditem.getFavoritecount()),
					String.valueOf(feeditem.getUrl()),
					String.valueOf(feeditem.getUrlarray_url()),
					String.valueOf(feeditem.getUrlarray_expanded_url()),
					String.valueOf(feeditem.getUrlarray_display_url()),
					String.valueOf(feeditem.getTweetedtype()),
					String.valueOf(feeditem.getRetweeted()),
					String.valueOf(feeditem.getFavorited()),
					String.valueOf(feeditem.getMedia()),
					String.valueOf(feeditem.getMediaarray_media_url()),
					String.valueOf(feeditem.getMediaarray_url()),
					String.valueOf(feeditem.getMediaarray_expanded_url()),
					String.valueOf(feeditem.getMediaarray_display_url()),
					String.valueOf(feeditem.getMediaarray_type()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}
	
	/**
	 * Stores one URL row linked to a tweet through tweet_id and Twitterid; get_twitter_url later
	 * looks it up by tweet_id.
	 */
	public boolean add_twitter_urls(Twitter_url_bean feeditem) {
		open();
		String query;
		boolean inseted = true;
		try {

			query = "INSERT INTO twitter_urls(tweet_id,Twitterid,url,expanded_url,display_url)VALUES(?,?,?,?,?)";

			System.out.println("insert twitter_urls "+query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getTweet_id()),
					String.valueOf(feeditem.getTwitterid()),
					String.valueOf(feeditem.getUrl()),
					String.valueOf(feeditem.getExpanded_url()),
					String.valueOf(feeditem.getDisplay_url()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}
	
	
	/**
	 * Stores one media row with seven values, linked by tweet_id and Twitterid;
	 * get_twitter_mediaurl later looks it up by tweet_id.
	 */
	public boolean add_twitter_media(Twitter_media_been feeditem) {
		open();
		String query;
		boolean inseted = true;
		try {

			query = "INSERT INTO twitter_media(tweet_id,Twitterid,media_url,url,expanded_url,display_url,type)VALUES(?,?,?,?,?,?,?)";

			System.out.println("insert twitter_media "+query);
			sdb.execSQL(query, new Object[] {
					String.valueOf(feeditem.getTweet_id()),
					String.valueOf(feeditem.getTwitterid()),
					String.valueOf(feeditem.getMedia_url()),
					String.valueOf(feeditem.getUrl()),
					String.valueOf(feeditem.getExpanded_url()),
					String.valueOf(feeditem.getDisplay_url()),
					String.valueOf(feeditem.getType()) });

		} catch (Exception ex) {
			close();
			inseted = false;
			ex.printStackTrace();
		}
		close();
		return inseted;

	}
	
	/**
	 * Returns every stored tweet as a Twitter_feed_been with 25 text fields in SELECT order; there
	 * is no ORDER BY, so order is whatever SQLite yields. Empty list on no rows, partial list on a
	 * failure after open().
	 */
	public ArrayList<Twitter_feed_been> get_twitter_feed() {
		ArrayList<Twitter_feed_been> feedlist = new ArrayList<Twitter_feed_been>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT tweet_id,Twitterid,Text,source,createdat,userid,username,screen_name,profilelink,profileimage,retweetcount,favoritecount,url,urlarray_url,urlarray_expanded_url,urlarray_display_url,tweetedtype,retweeted,favorited,media,mediaarray_media_url,mediaarray_url,mediaarray_expanded_url,mediaarray_display_url,mediaarray_type FROM twitter_feed";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				// All 25 column positions are resolved first; a missing name ends the read in the
				// outer catch before any bean is added.
				int _tweet_id = cursor.getColumnIndexOrThrow("tweet_id");
				int _Twitterid = cursor.getColumnIndexOrThrow("Twitterid");
				int _Text = cursor.getColumnIndexOrThrow("Text");
				int _source = cursor.getColumnIndexOrThrow("source");
				int _createdat = cursor.getColumnIndexOrThrow("createdat");
				int _userid = cursor.getColumnIndexOrThrow("userid");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _screen_name = cursor.getColumnIndexOrThrow("screen_name");
				int _profilelink = cursor.getColumnIndexOrThrow("profilelink");
				
				int _profileimage = cursor.getColumnIndexOrThrow("profileimage");
				int _retweetcount = cursor.getColumnIndexOrThrow("retweetcount");
				int _favoritecount = cursor.getColumnIndexOrThrow("favoritecount");
				int _url = cursor.getColumnIndexOrThrow("url");
				int _urlarray_url = cursor.getColumnIndexOrThrow("urlarray_url");
				int _urlarray_expanded_url = cursor.getColumnIndexOrThrow("urlarray_expanded_url");
				int _urlarray_display_url = cursor.getColumnIndexOrThrow("urlarray_display_url");
				int _tweetedtype = cursor.getColumnIndexOrThrow("tweetedtype");
				int _retweeted = cursor.getColumnIndexOrThrow("retweeted");
				int _favorited = cursor.getColumnIndexOrThrow("favorited");
				int _media = cursor.getColumnIndexOrThrow("media");
				int _mediaarray_media_url = cursor.getColumnIndexOrThrow("mediaarray_media_url");
				int _mediaarray_url = cursor.getColumnIndexOrThrow("mediaarray_url");
				int _mediaarray_expanded_url = cursor.getColumnIndexOrThrow("mediaarray_expanded_url");
				int _mediaarray_display_url = cursor.getColumnIndexOrThrow("mediaarray_display_url");
				int _mediaarray_type = cursor.getColumnIndexOrThrow("mediaarray_type");

				try {
					// Counts such as retweetcount and flags such as retweeted reach the bean as
					// text, since every field is read with getString.
					feedlist.add(new Twitter_feed_been(cursor.getString(_tweet_id), cursor
							.getString(_Twitterid),cursor.getString(_Text),cursor
							.getString(_source), cursor
							.getString(_createdat), cursor
							.getString(_userid), cursor
							.getString(_username), cursor.getString(_screen_name),
							cursor.getString(_profilelink), cursor
									.getString(_profileimage), cursor
									.getString(_retweetcount), cursor
									.getString(_favoritecount), cursor
									.getString(_url), cursor
									.getString(_urlarray_url), cursor
									.getString(_urlarray_expanded_url), cursor
									.getString(_urlarray_display_url), cursor.getString(_tweetedtype),cursor
									.getString(_retweeted), cursor
									.getString(_favorited), cursor
									.getString(_media), cursor
									.getString(_mediaarray_media_url), cursor
									.getString(_mediaarray_url), cursor
									.getString(_mediaarray_expanded_url), cursor
									.getString(_mediaarray_display_url), cursor
									.getString(_mediaarray_type)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Tweets after the first; a tweet whose bean fails to build is printed and
				// skipped, not retried.
				while (cursor.moveToNext()) {

					int _tweet_id1 = cursor.getColumnIndexOrThrow("tweet_id");
					int _Twitterid1 = cursor.getColumnIndexOrThrow("Twitterid");
					int _Text1 = cursor.getColumnIndexOrThrow("Text");
					int _source1 = cursor.getColumnIndexOrThrow("source");
					int _createdat1 = cursor.getColumnIndexOrThrow("createdat");
					int _userid1 = cursor.getColumnIndexOrThrow("userid");
					int _username1 = cursor
							.getColumnIndexOrThrow("username");
					int _screen_name1 = cursor
							.getColumnIndexOrThrow("screen_name");
					int _profilelink1 = cursor
							.getColumnIndexOrThrow("profilelink");
					int _profileimage1 = cursor
							.getColumnIndexOrThrow("profileimage");

					int _retweetcount1 = cursor
							.getColumnIndexOrThrow("retweetcount");
					int _favoritecount1 = cursor
							.getColumnIndexOrThrow("favoritecount");
					int _url1 = cursor.getColumnIndexOrThrow("url");
					int _urlarray_url1 = cursor
							.getColumnIndexOrThrow("urlarray_url");
					int _urlarray_expanded_url1 = cursor
							.getColumnIndexOrThrow("urlarray_expanded_url");
					int _urlarray_display_url1 = cursor
							.getColumnIndexOrThrow("urlarray_display_url");
					int _tweetedtype1 = cursor.getColumnIndexOrThrow("tweetedtype");
					int _retweeted1 = cursor
							.getColumnIndexOrThrow("retweeted");
					int _favorited1 = cursor
							.getColumnIndexOrThrow("favorited");
					int _media1 = cursor
							.getColumnIndexOrThrow("media");

					int _mediaarray_media_url1 = cursor.getColumnIndexOrThrow("mediaarray_media_url");
					int _mediaarray_url1 = cursor.getColumnIndexOrThrow("mediaarray_url");
					int _mediaarray_expanded_url1 = cursor
							.getColumnIndexOrThrow("mediaarray_expanded_url");
					int _mediaarray_display_url1 = cursor
							.getColumnIndexOrThrow("mediaarray_display_url");
					int _mediaarray_type1 = cursor
							.getColumnIndexOrThrow("mediaarray_type");

					try {
						feedlist.add(new Twitter_feed_been(cursor.getString(_tweet_id1), cursor
								.getString(_Twitterid1),cursor.getString(_Text1),cursor
								.getString(_source1), cursor
								.getString(_createdat1), cursor
								.getString(_userid1), cursor
								.getString(_username1), cursor.getString(_screen_name1),
								cursor.getString(_profilelink1), cursor
										.getString(_profileimage1), cursor
										.getString(_retweetcount1), cursor
										.getString(_favoritecount1), cursor
										.getString(_url1), cursor
										.getString(_urlarray_url1), cursor
										.getString(_urlarray_expanded_url1), cursor
										.getString(_urlarray_display_url1), cursor.getString(_tweetedtype1),cursor
										.getString(_retweeted1), cursor
										.getString(_favorited1), cursor
										.getString(_media1), cursor
										.getString(_mediaarray_media_url1), cursor
										.getString(_mediaarray_url1), cursor
										.getString(_mediaarray_expanded_url1), cursor
										.getString(_mediaarray_display_url1), cursor
										.getString(_mediaarray_type1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - twitter_feed_", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return feedlist;
	}
	
	
	/**
	 * True when any tweet with this Twitterid is stored.
	 */
	public boolean istwitterpostavailable(String twitterid) {
		// Unlike the list readers this has no try block, so a failing query reaches the caller.
		open();

		String sql = "SELECT * FROM twitter_feed WHERE Twitterid =?";
		Log.d("query", sql);
		Cursor cursor = sdb.rawQuery(sql, new String[] { String.valueOf(twitterid) });
		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			exists = true;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		close();
		return exists;

	}
	
	/**
	 * Returns only the tweets whose Twitterid equals the argument; the result is a list because
	 * nothing here stops two rows sharing a Twitterid, and every match is returned.
	 */
	public ArrayList<Twitter_feed_been> get_twitter_feedbyid(String Twitterid) {
		ArrayList<Twitter_feed_been> feedlist = new ArrayList<Twitter_feed_been>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT tweet_id,Twitterid,Text,source,createdat,userid,username,screen_name,profilelink,profileimage,retweetcount,favoritecount,url,urlarray_url,urlarray_expanded_url,urlarray_display_url,tweetedtype,retweeted,favorited,media,mediaarray_media_url,mediaarray_url,mediaarray_expanded_url,mediaarray_display_url,mediaarray_type FROM twitter_feed where Twitterid==?";
			Log.d("QUERY", query);
			// Twitterid is bound as text; == in SQLite is plain equality.
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(Twitterid) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _tweet_id = cursor.getColumnIndexOrThrow("tweet_id");
				int _Twitterid = cursor.getColumnIndexOrThrow("Twitterid");
				int _Text = cursor.getColumnIndexOrThrow("Text");
				int _source = cursor.getColumnIndexOrThrow("source");
				int _createdat = cursor.getColumnIndexOrThrow("createdat");
				int _userid = cursor.getColumnIndexOrThrow("userid");
				int _username = cursor.getColumnIndexOrThrow("username");
				int _screen_name = cursor.getColumnIndexOrThrow("screen_name");
				int _profilelink = cursor.getColumnIndexOrThrow("profilelink");
				
				int _profileimage = cursor.getColumnIndexOrThrow("profileimage");
				int _retweetcount = cursor.getColumnIndexOrThrow("retweetcount");
				int _favoritecount = cursor.getColumnIndexOrThrow("favoritecount");
				int _url = cursor.getColumnIndexOrThrow("url");
				int _urlarray_url = cursor.getColumnIndexOrThrow("urlarray_url");
				int _urlarray_expanded_url = cursor.getColumnIndexOrThrow("urlarray_expanded_url");
				int _urlarray_display_url = cursor.getColumnIndexOrThrow("urlarray_display_url");
				int _tweetedtype = cursor.getColumnIndexOrThrow("tweetedtype");
				int _retweeted = cursor.getColumnIndexOrThrow("retweeted");
				int _favorited = cursor.getColumnIndexOrThrow("favorited");
				int _media = cursor.getColumnIndexOrThrow("media");
				int _mediaarray_media_url = cursor.getColumnIndexOrThrow("mediaarray_media_url");
				int _mediaarray_url = cursor.getColumnIndexOrThrow("mediaarray_url");
				int _mediaarray_expanded_url = cursor.getColumnIndexOrThrow("mediaarray_expanded_url");
				int _mediaarray_display_url = cursor.getColumnIndexOrThrow("mediaarray_display_url");
				int _mediaarray_type = cursor.getColumnIndexOrThrow("mediaarray_type");

				try {
					feedlist.add(new Twitter_feed_been(cursor.getString(_tweet_id), cursor
							.getString(_Twitterid),cursor.getString(_Text),cursor
							.getString(_source), cursor
							.getString(_createdat), cursor
							.getString(_userid), cursor
							.getString(_username), cursor.getString(_screen_name),
							cursor.getString(_profilelink), cursor
									.getString(_profileimage), cursor
									.getString(_retweetcount), cursor
									.getString(_favoritecount), cursor
									.getString(_url), cursor
									.getString(_urlarray_url), cursor
									.getString(_urlarray_expanded_url), cursor
									.getString(_urlarray_display_url), cursor.getString(_tweetedtype),cursor
									.getString(_retweeted), cursor
									.getString(_favorited), cursor
									.getString(_media), cursor
									.getString(_mediaarray_media_url), cursor
									.getString(_mediaarray_url), cursor
									.getString(_mediaarray_expanded_url), cursor
									.getString(_mediaarray_display_url), cursor
									.getString(_mediaarray_type)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Further tweets with the same Twitterid, if any.
				while (cursor.moveToNext()) {

					int _tweet_id1 = cursor.getColumnIndexOrThrow("tweet_id");
					int _Twitterid1 = cursor.getColumnIndexOrThrow("Twitterid");
					int _Text1 = cursor.getColumnIndexOrThrow("Text");
					int _source1 = cursor.getColumnIndexOrThrow("source");
					int _createdat1 = cursor.getColumnIndexOrThrow("createdat");
					int _userid1 = cursor.getColumnIndexOrThrow("userid");
					int _username1 = cursor
							.getColumnIndexOrThrow("username");
					int _screen_name1 = cursor
							.getColumnIndexOrThrow("screen_name");
					int _profilelink1 = cursor
							.getColumnIndexOrThrow("profilelink");
					int _profileimage1 = cursor
							.getColumnIndexOrThrow("profileimage");

					int _retweetcount1 = cursor
							.getColumnIndexOrThrow("retweetcount");
					int _favoritecount1 = cursor
							.getColumnIndexOrThrow("favoritecount");
					int _url1 = cursor.getColumnIndexOrThrow("url");
					int _urlarray_url1 = cursor
							.getColumnIndexOrThrow("urlarray_url");
					int _urlarray_expanded_url1 = cursor
							.getColumnIndexOrThrow("urlarray_expanded_url");
					int _urlarray_display_url1 = cursor
							.getColumnIndexOrThrow("urlarray_display_url");
					int _tweetedtype1 = cursor.getColumnIndexOrThrow("tweetedtype");
					int _retweeted1 = cursor
							.getColumnIndexOrThrow("retweeted");
					int _favorited1 = cursor
							.getColumnIndexOrThrow("favorited");
					int _media1 = cursor
							.getColumnIndexOrThrow("media");

					int _mediaarray_media_url1 = cursor.getColumnIndexOrThrow("mediaarray_media_url");
					int _mediaarray_url1 = cursor.getColumnIndexOrThrow("mediaarray_url");
					int _mediaarray_expanded_url1 = cursor
							.getColumnIndexOrThrow("mediaarray_expanded_url");
					int _mediaarray_display_url1 = cursor
							.getColumnIndexOrThrow("mediaarray_display_url");
					int _mediaarray_type1 = cursor
							.getColumnIndexOrThrow("mediaarray_type");

					try {
						feedlist.add(new Twitter_feed_been(cursor.getString(_tweet_id1), cursor
								.getString(_Twitterid1),cursor.getString(_Text1),cursor
								.getString(_source1), cursor
								.getString(_createdat1), cursor
								.getString(_userid1), cursor
								.getString(_username1), cursor.getString(_screen_name1),
								cursor.getString(_profilelink1), cursor
										.getString(_profileimage1), cursor
										.getString(_retweetcount1), cursor
										.getString(_favoritecount1), cursor
										.getString(_url1), cursor
										.getString(_urlarray_url1), cursor
										.getString(_urlarray_expanded_url1), cursor
										.getString(_urlarray_display_url1), cursor.getString(_tweetedtype1),cursor
										.getString(_retweeted1), cursor
										.getString(_favorited1), cursor
										.getString(_media1), cursor
										.getString(_mediaarray_media_url1), cursor
										.getString(_mediaarray_url1), cursor
										.getString(_mediaarray_expanded_url1), cursor
										.getString(_mediaarray_display_url1), cursor
										.getString(_mediaarray_type1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - twitter_feed_", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return feedlist;
	}
	
	/**
	 * Sets retweeted on every twitter_feed row with this Twitterid; the status text is stored as
	 * given.
	 */
	public void updateretweetstatus(String twitterid,String retweet_status) {
		open();
		String query = "Update twitter_feed Set retweeted = ? where Twitterid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(retweet_status),
				String.valueOf(twitterid) });
		close();
	}
	
	/**
	 * Overwrites retweetcount with the caller's text; the count is not computed here, so after a
	 * retweet of a tweet stored with 4 the caller passes "5".
	 */
	public void updateretweetcount(String twitterid,String count) {
		open();
		String query = "Update twitter_feed Set retweetcount = ? where Twitterid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(count),
				String.valueOf(twitterid) });
		close();
	}
	
	/**
	 * Sets favorited on rows matched by Twitterid, keyed the same way as the retweet updates.
	 */
	public void updatefavoritedstatus(String twitterid,String favorited_status) {
		open();
		String query = "Update twitter_feed Set favorited = ? where Twitterid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(favorited_status),
				String.valueOf(twitterid) });
		close();
	}
	
	/**
	 * Overwrites favoritecount for rows with this Twitterid with the given text; no counting
	 * happens here.
	 */
	public void updatefavoritedcount(String twitterid,String count) {
		open();
		String query = "Update twitter_feed Set favoritecount= ? where Twitterid=?";
		Log.d("QUERY", query);
		sdb.execSQL(query, new Object[] { String.valueOf(count),
				String.valueOf(twitterid) });
		close();
	}
	
	/**
	 * Returns every twitter_urls row as Twitter_url_bean objects with five text fields; empty list
	 * when the table has none.
	 */
	public ArrayList<Twitter_url_bean> get_twitter_urls() {
		ArrayList<Twitter_url_bean> twitter_url_list = new ArrayList<Twitter_url_bean>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT tweet_id,Twitterid,url,expanded_url,display_url FROM twitter_urls";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _tweet_id = cursor.getColumnIndexOrThrow("tweet_id");
				int _Twitterid = cursor.getColumnIndexOrThrow("Twitterid");
				int _url = cursor.getColumnIndexOrThrow("url");
				int _expanded_url = cursor.getColumnIndexOrThrow("expanded_url");
				int _display_url = cursor.getColumnIndexOrThrow("display_url");

				
				// One bean per row in the order tweet_id, Twitterid, url, expanded_url,
				// display_url.
				try {
					twitter_url_list.add(new Twitter_url_bean(cursor.getString(_tweet_id), cursor
							.getString(_Twitterid),cursor.getString(_url),cursor
							.getString(_expanded_url), cursor
							.getString(_display_url)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				

				// Later URL rows; a bean that fails to build is printed and skipped.
				while (cursor.moveToNext()) {

					int _tweet_id1 = cursor.getColumnIndexOrThrow("tweet_id");
					int _Twitterid1 = cursor.getColumnIndexOrThrow("Twitterid");
					int _url1 = cursor.getColumnIndexOrThrow("url");
					int _expanded_url1 = cursor.getColumnIndexOrThrow("expanded_url");
					int _display_url1 = cursor.getColumnIndexOrThrow("display_url");

					
					try {
						twitter_url_list.add(new Twitter_url_bean(cursor.getString(_tweet_id1), cursor
								.getString(_Twitterid1),cursor.getString(_url1),cursor
								.getString(_expanded_url1), cursor
								.getString(_display_url1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - twitter_urls", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return twitter_url_list;
	}
	
	/**
	 * Returns the display_url of the first twitter_urls row whose tweet_id matches, or the initial
	 * value when none match or the read fails; other columns and later matches are ignored.
	 */
	public String get_twitter_url(String tweet_id) {
		String twitter_url="";
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT display_url FROM twitter_urls where tweet_id==?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(tweet_id) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				
				int _display_url = cursor.getColumnIndexOrThrow("display_url");

				// Only the first matching row is read; with two URLs stored for one tweet, the
				// second is never returned here.
				twitter_url=cursor.getString(_display_url);
				// Prints the found URL to standard output with a fixed prefix.
				System.out.println("qqq"+twitter_url);

				
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

			} 

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return twitter_url;
	}

	
	/**
	 * Returns every twitter_media row as Twitter_media_been objects, seven text fields each in
	 * SELECT order.
	 */
	public ArrayList<Twitter_media_been> get_twitter_media() {
		ArrayList<Twitter_media_been> twitter_media_list = new ArrayList<Twitter_media_been>();
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT tweet_id,Twitterid,media_url,url,expanded_url,display_url,type FROM twitter_media";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, null);

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				int _tweet_id = cursor.getColumnIndexOrThrow("tweet_id");
				int _Twitterid = cursor.getColumnIndexOrThrow("Twitterid");
				int _media_url = cursor.getColumnIndexOrThrow("media_url");
				int _url = cursor.getColumnIndexOrThrow("url");
				int _expanded_url = cursor.getColumnIndexOrThrow("expanded_url");
				int _display_url = cursor.getColumnIndexOrThrow("display_url");
				int _type = cursor.getColumnIndexOrThrow("type");

				
				try {
					twitter_media_list.add(new Twitter_media_been(cursor.getString(_tweet_id), cursor
							.getString(_Twitterid),cursor.getString(_media_url),cursor
							.getString(_url),cursor
							.getString(_expanded_url), cursor
							.getString(_display_url), cursor
							.getString(_type)));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				

				// Later media rows, built the same way as the first.
				while (cursor.moveToNext()) {

					int _tweet_id1 = cursor.getColumnIndexOrThrow("tweet_id");
					int _Twitterid1 = cursor.getColumnIndexOrThrow("Twitterid");
					int _media_url1 = cursor.getColumnIndexOrThrow("media_url");
					int _url1 = cursor.getColumnIndexOrThrow("url");
					int _expanded_url1 = cursor.getColumnIndexOrThrow("expanded_url");
					int _display_url1 = cursor.getColumnIndexOrThrow("display_url");
					int _type1 = cursor.getColumnIndexOrThrow("type");

					
					try {
						twitter_media_list.add(new Twitter_media_been(cursor.getString(_tweet_id1), cursor
								.getString(_Twitterid1),cursor.getString(_media_url1),cursor
								.getString(_url1),cursor
								.getString(_expanded_url1), cursor
								.getString(_display_url1), cursor
								.getString(_type1)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} else {
				Log.d("Table - twitter_urls", "null");
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return twitter_media_list;
	}
	
	/**
	 * Returns media_url of the first twitter_media row for this tweet_id, or the initial value
	 * when none is found or an error occurs.
	 */
	public String get_twitter_mediaurl(String tweet_id) {
		String twitter_media_url="";
		open();
		Cursor cursor;
		String query;

		try {

			query = "SELECT media_url FROM twitter_media where tweet_id==?";
			Log.d("QUERY", query);
			cursor = sdb.rawQuery(query, new String[] { String.valueOf(tweet_id) });

			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				cursor.moveToFirst();

				
				// Only media_url is selected, so it is the only column that can be looked up here.
				int _media_url = cursor.getColumnIndexOrThrow("media_url");

				twitter_media_url=cursor.getString(_media_url);
				
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

			} 

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		close();
		return twitter_media_url;
	}
	
	/**
	 * Empties twitter_feed only; URL and media rows remain until delete_twitter_urls and
	 * delete_twitter_media run.
	 */
	public void delete_twitter_feeds() {

		open();
		String query = "delete FROM twitter_feed";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	/**
	 * Empties twitter_urls, after which get_twitter_url finds nothing and returns its initial
	 * value.
	 */
	public void delete_twitter_urls() {

		open();
		String query = "delete FROM twitter_urls";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
	
	/**
	 * Empties twitter_media, after which get_twitter_mediaurl finds nothing and returns its
	 * initial value.
	 */
	public void delete_twitter_media() {

		open();
		String query = "delete FROM twitter_media";
		Log.d("QUERY", query);
		sdb.execSQL(query);
		close();
	}
}
