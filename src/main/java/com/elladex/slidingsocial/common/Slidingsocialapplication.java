package com.elladex.slidingsocial.common;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.elladex.slidingsocial.been.Comment_feed_bean;
import com.elladex.slidingsocial.been.Pagecommentbean;
import com.elladex.slidingsocial.been.Twitter_feed_been;

import java.util.ArrayList;

/**
 * The app's Application, named in the manifest. It hands out the shared Volley image loader and
 * carries the comment lists and the tweet being replied to from the feed screens to the screens
 * they open.
 */
public class Slidingsocialapplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static Slidingsocialapplication mInstance;

    /**
     * Created together with the image loader on the first getImageLoader call, and used only by
     * that loader.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * The shared values are kept as given, not copied, so a later change to the list a feed
     * screen passed in also shows here.
     */
    private ArrayList<Comment_feed_bean> Comment_items;
    /**
     * Like Comment_items, null until a feed screen sets it, so readers must handle null.
     */
    private ArrayList<Pagecommentbean> Page_comment_items;
    /**
     * Holds only the tweet set last; each new reply overwrites it.
     */
    private Twitter_feed_been Twitter_reply_feed_details;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android creates the Application before any activity, so screens can rely on getInstance
        // once they run.
        mInstance = this;
    }

    public static Slidingsocialapplication getInstance() {
        return mInstance;
    }

    /**
     * Built on first use over its own request queue, then the same loader is returned every
     * time. Its cache keeps the 20 most recently used bitmaps in memory.
     */
    public ImageLoader getImageLoader() {
        // The first call builds the queue and loader; every later call reuses them.
        if (mImageLoader == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
                // LruCache's default sizeOf counts each entry as 1, so 20 is a number of bitmaps,
                // not a byte size.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    // Returns null on a miss, and the loader then fetches the image through the
                    // queue.
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public ArrayList<Comment_feed_bean> getComment_items() {
        return Comment_items;
    }

    public void setComment_items(ArrayList<Comment_feed_bean> comment_items) {
        Comment_items = comment_items;
    }

    public ArrayList<Pagecommentbean> getPage_comment_items() {
        return Page_comment_items;
    }

    public void setPage_comment_items(ArrayList<Pagecommentbean> page_comment_items) {
        Page_comment_items = page_comment_items;
    }

    public Twitter_feed_been getTwitter_reply_feed_details() {
        return Twitter_reply_feed_details;
    }

    public void setTwitter_reply_feed_details(Twitter_feed_been twitter_reply_feed_details) {
        Twitter_reply_feed_details = twitter_reply_feed_details;
    }
}
