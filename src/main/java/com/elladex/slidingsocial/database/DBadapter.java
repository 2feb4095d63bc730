/*
 * Defines the schema of a local SQLite database file named "Slidingsocial" and creates it through
 * SQLiteOpenHelper. The framework calls onCreate when the file does not yet exist, and it runs the
 * CREATE TABLE statements held in the string constants. onUpgrade runs when DATABASE_VERSION
 * exceeds the version stored in the file. It drops all seventeen tables and recreates them, so
 * every stored row is discarded on upgrade.
 */
package com.elladex.slidingsocial.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBadapter extends SQLiteOpenHelper {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * file at version 1.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * The on-disk file name. Changing it makes the helper create a new, empty database instead of
	 * opening the existing one.
	 */
	private static final String DATABASE_NAME = "Slidingsocial";

	/**
	 * id is an INTEGER PRIMARY KEY, so SQLite assigns it automatically when an insert omits it.
	 * Every other column is VARCHAR, which SQLite treats with TEXT affinity. Counts such as
	 * likescount therefore sort as text, so "10" orders before "9".
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE fb_feed (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE, fb_id VARCHAR, profilepic VARCHAR, profilename VARCHAR, message VARCHAR, postpic VARCHAR, postname VARCHAR, postdescrip VARCHAR, postcaption VARCHAR, poststory VARCHAR, postlink VARCHAR, posttype VARCHAR, createdate VARCHAR, updatedate VARCHAR, likescount VARCHAR, commentcount VARCHAR, postid VARCHAR, likestatus VARCHAR, applicationid VARCHAR, ststype VARCHAR, storytags VARCHAR, profilelink VARCHAR, postsource VARCHAR, canLike VARCHAR, canComment VARCHAR, listcomments VARCHAR, commentspaginationafter VARCHAR, nextpage VARCHAR, shareCount VARCHAR);";

	/**
	 * The text Id is the primary key, so inserting a second row with an existing Id fails with a
	 * constraint error unless a conflict clause is used.
	 */
	private static final String tot_net = "CREATE TABLE tot_network_list (Id VARCHAR PRIMARY KEY  NOT NULL , Name VARCHAR);";

	/**
	 * The connected and not-connected network and blog tables share an identical column list. A
	 * column change meant for all four has to be made in each statement.
	 */
	private static final String user_connected_net_info = "CREATE TABLE user_connected_net_info (Id VARCHAR PRIMARY KEY  NOT NULL,user_id VARCHAR,Ident VARCHAR,Name VARCHAR,Type VARCHAR,username VARCHAR,oauth_uid VARCHAR,access_token VARCHAR,access_token_secreat VARCHAR,google_password VARCHAR,blogId VARCHAR);";

	private static final String user_notconnected_net_info = "CREATE TABLE user_notconnected_net_info (Id VARCHAR PRIMARY KEY  NOT NULL,user_id VARCHAR,Ident VARCHAR,Name VARCHAR,Type VARCHAR,username VARCHAR,oauth_uid VARCHAR,access_token VARCHAR,access_token_secreat VARCHAR,google_password VARCHAR,blogId VARCHAR);";

	private static final String user_connected_blog_info = "CREATE TABLE user_connected_blog_info (Id VARCHAR PRIMARY KEY  NOT NULL,user_id VARCHAR,Ident VARCHAR,Name VARCHAR,Type VARCHAR,username VARCHAR,oauth_uid VARCHAR,access_token VARCHAR,access_token_secreat VARCHAR,google_password VARCHAR,blogId VARCHAR);";

	private static final String user_notconnected_blog_info = "CREATE TABLE user_notconnected_blog_info (Id VARCHAR PRIMARY KEY  NOT NULL,user_id VARCHAR,Ident VARCHAR,Name VARCHAR,Type VARCHAR,username VARCHAR,oauth_uid VARCHAR,access_token VARCHAR,access_token_secreat VARCHAR,google_password VARCHAR,blogId VARCHAR);";

	/**
	 * Has no primary key, so duplicate comment rows are accepted. Rows relate to a post only
	 * through the post_id text value, with no foreign key.
	 */
	private static final String fb_feed_comment = "CREATE TABLE fb_feed_comment (post_id VARCHAR,commentid VARCHAR, fromusername VARCHAR, fromuserid VARCHAR, profileimg VARCHAR, cmt_message VARCHAR, created_time VARCHAR, remove VARCHAR, likes VARCHAR, userslike VARCHAR, userslikests VARCHAR, ref VARCHAR)";

	private static final String ident_info = "CREATE TABLE ident_info (user_id VARCHAR,network_id VARCHAR, ident VARCHAR)";

	/**
	 * Has a primary key on Id, unlike user_notconnected_pages below, which accepts duplicate Ids.
	 */
	private static final String user_connected_pages = "CREATE TABLE user_connected_pages (Id VARCHAR PRIMARY KEY  NOT NULL,user_id VARCHAR,page_id VARCHAR,coverphoto VARCHAR,pagename VARCHAR,pagelink VARCHAR,username VARCHAR,profileimage VARCHAR,NetworkId VARCHAR)";

	private static final String user_notconnected_pages = "CREATE TABLE user_notconnected_pages (Id VARCHAR,user_id VARCHAR,page_id VARCHAR,coverphoto VARCHAR,pagename VARCHAR,pagelink VARCHAR,username VARCHAR,profileimage VARCHAR,NetworkId VARCHAR)";

	/**
	 * Same layout as fb_feed, except that page_call_id and page_id replace fb_id.
	 */
	private static final String page_feeds = "CREATE TABLE page_feeds (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE, page_call_id VARCHAR,page_id VARCHAR, profilepic VARCHAR, profilename VARCHAR, message VARCHAR, postpic VARCHAR, postname VARCHAR, postdescrip VARCHAR, postcaption VARCHAR, poststory VARCHAR, postlink VARCHAR, posttype VARCHAR, createdate VARCHAR, updatedate VARCHAR, likescount VARCHAR, commentcount VARCHAR, postid VARCHAR, likestatus VARCHAR, applicationid VARCHAR, ststype VARCHAR, storytags VARCHAR, profilelink VARCHAR, postsource VARCHAR, canLike VARCHAR, canComment VARCHAR, listcomments VARCHAR, commentspaginationafter VARCHAR, nextpage VARCHAR, shareCount VARCHAR);";

	/**
	 * Same layout as fb_feed_comment with page_call_id in front. It also has no key, so duplicates
	 * are accepted.
	 */
	private static final String page_feed_comment = "CREATE TABLE page_feed_comment (page_call_id VARCHAR,post_id VARCHAR,commentid VARCHAR, fromusername VARCHAR, fromuserid VARCHAR, profileimg VARCHAR, cmt_message VARCHAR, created_time VARCHAR, remove VARCHAR, likes VARCHAR, userslike VARCHAR, userslikests VARCHAR, ref VARCHAR)";

	/**
	 * The group and library tables have no primary key, so repeated inserts of the same row add
	 * new copies.
	 */
	private static final String user_group_info = "CREATE TABLE user_group_info (groupid VARCHAR,groupname VARCHAR,image VARCHAR,connectid VARCHAR,connectstatus VARCHAR,network VARCHAR);";

	private static final String library_info = "CREATE TABLE library_info (CategoryId VARCHAR,CategoryName VARCHAR,Id VARCHAR,FileTitle VARCHAR,FileUrl VARCHAR,url_type VARCHAR);";

	/**
	 * Holds tweets with auto-assigned id. The URL and media arrays also appear as columns here,
	 * alongside the separate twitter_urls and twitter_media tables.
	 */
	private static final String twitter_feed = "CREATE TABLE twitter_feed (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE,tweet_id VARCHAR,Twitterid VARCHAR,Text VARCHAR,source VARCHAR,createdat VARCHAR,userid VARCHAR,username VARCHAR,screen_name VARCHAR,profilelink VARCHAR,profileimage VARCHAR,retweetcount VARCHAR,favoritecount VARCHAR,url VARCHAR,urlarray_url VARCHAR,urlarray_expanded_url VARCHAR,urlarray_display_url VARCHAR,tweetedtype VARCHAR,retweeted VARCHAR,favorited VARCHAR,media VARCHAR,mediaarray_media_url VARCHAR,mediaarray_url VARCHAR,mediaarray_expanded_url VARCHAR,mediaarray_display_url VARCHAR,mediaarray_type VARCHAR);";

	/**
	 * Child rows are matched to a tweet by the tweet_id and Twitterid text values. No constraint
	 * ties them to twitter_feed.
	 */
	private static final String twitter_urls = "CREATE TABLE twitter_urls (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE,tweet_id VARCHAR,Twitterid VARCHAR,url VARCHAR,expanded_url VARCHAR,display_url VARCHAR);";

	private static final String twitter_media = "CREATE TABLE twitter_media (id INTEGER PRIMARY KEY  NOT NULL  UNIQUE,tweet_id VARCHAR,Twitterid VARCHAR,media_url VARCHAR,url VARCHAR,expanded_url VARCHAR,display_url VARCHAR,type VARCHAR);";

	
	/**
	 * Only records the name and version. The file is opened, and onCreate or onUpgrade run, on the
	 * first getReadableDatabase or getWritableDatabase call. The null factory selects the default
	 * cursor type.
	 */
	public DBadapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
	// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement fails, all tables
	// created before it are rolled back together.
	database.execSQL(DATABASE_CREATE);

		database.execSQL(tot_net);
		database.execSQL(user_connected_net_info);
		database.execSQL(user_notconnected_net_info);
		database.execSQL(user_connected_blog_info);
		database.execSQL(user_notconnected_blog_info);
		database.execSQL(fb_feed_comment);
		database.execSQL(ident_info);
		database.execSQL(user_connected_pages);
		database.execSQL(user_notconnected_pages);
		database.execSQL(page_feeds);
		database.execSQL(page_feed_comment);
		database.execSQL(user_group_info);
		database.execSQL(library_info);
		
		database.execSQL(twitter_feed);
		database.execSQL(twitter_urls);
		database.execSQL(twitter_media);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// oldVersion and newVersion are not consulted, so every upgrade clears all data. IF EXISTS
		// keeps a table that is already missing from aborting the sequence.
		db.execSQL("DROP TABLE IF EXISTS " + "fb_feed");
		db.execSQL("DROP TABLE IF EXISTS " + "tot_network_list");
		db.execSQL("DROP TABLE IF EXISTS " + "user_connected_net_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_notconnected_net_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_connected_blog_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_notconnected_blog_info");
		db.execSQL("DROP TABLE IF EXISTS " + "fb_feed_comment");
		db.execSQL("DROP TABLE IF EXISTS " + "ident_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_connected_pages");
		db.execSQL("DROP TABLE IF EXISTS " + "user_notconnected_pages");
		db.execSQL("DROP TABLE IF EXISTS " + "page_feeds");
		db.execSQL("DROP TABLE IF EXISTS " + "page_feed_comment");
		db.execSQL("DROP TABLE IF EXISTS " + "user_group_info");
		db.execSQL("DROP TABLE IF EXISTS " + "library_info");
		db.execSQL("DROP TABLE IF EXISTS " + "twitter_feed");
		db.execSQL("DROP TABLE IF EXISTS " + "twitter_urls");
		db.execSQL("DROP TABLE IF EXISTS " + "twitter_media");
		// Recreation must come after the drops, because CREATE TABLE without IF NOT EXISTS fails
		// on a table that still exists. This runs in the same transaction as the drops.
		onCreate(db);

	}
}
