/*
 * Exercises the Twitter feed inside Master Wall through the UI. Tweets are made on the backend by
 * tweet, which shares to target "2", and openFeed reaches the feed by tapping the second menu row.
 * row idles the main looper and maps an adapter position to the visible child past the header
 * views. drag sends synthetic touch sequences: a positive dy pulls down to refresh and a negative
 * one pushes up to load older tweets. BackendServer.failNext makes the next call to one backend
 * path fail, which the failure tests use to check that rows, counts and the database stay as they
 * were.
 */
package com.elladex.slidingsocial;

import static com.elladex.slidingsocial.FeedsTest.feedFragment;
import static com.elladex.slidingsocial.FeedsTest.masterWall;
import static com.elladex.slidingsocial.FeedsTest.refreshing;
import static com.elladex.slidingsocial.FeedsTest.rows;
import static com.elladex.slidingsocial.FeedsTest.tapMenu;
import static com.elladex.slidingsocial.FeedsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.activities.TwitterTweetActivity;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;
import com.elladex.slidingsocial.fragments.TwitterFeedsFragment;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The Twitter feed, behind the pro gate: Twitter is connected on the backend directly, as a pro
 * upgrade makes it, tweets are shared to target "2" there, and the feed opens from Master Wall.
 */
public class TwitterTest extends AppTest {

	@Test
	public void connectedTwitterShowsInTheStripAndDisconnects() throws Exception {
		// No page or group, but "2" connects Twitter next to Facebook, so the strip has two items.
		SliderActivity main = connectedSignIn(null, null, "2");
		click(main, R.id.slider_addsocial_layout);
		SocialNetworksFragment screen = shownFragment(main, SocialNetworksFragment.class);
		ViewGroup strip = (ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.horizontalscrollview)).getChildAt(0);
		waitFor("Facebook and Twitter in the strip", () -> strip.getChildCount() == 2);
		assertEquals("Twitter", text(strip.getChildAt(1), R.id.item_text));
		// Tapping the Twitter item disconnects it; afterwards the backend lists a single connected
		// network.
		strip.getChildAt(1).performClick();
		waitFor("Twitter gone", () -> strip.getChildCount() == 1);
		assertEquals(1, backend("users_network?&userid=" + userId()).getJSONObject("Social Networks")
				.getJSONArray("connected").length());
	}

	@Test
	public void feedLoadsIntoDatabaseShowsLinkAndPhotoThenRefreshes() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		// The link is tweeted before the photo, so the newest-first feed shows the photo at row 0
		// and the link at row 1.
		tweet("sharelinks", "shareurl", "http://example.com/news");
		tweet("sharephoto", "sharelibimage", BACKEND + "media/seed/avatar.png");
		ListView list = openFeed(main);
		assertEquals(2, rows(list));

		View photo = row(list, 0);
		TextView viewPhoto = (TextView) photo.findViewById(R.id.View_photo_txt);
		assertEquals(View.VISIBLE, viewPhoto.getVisibility());
		// View Photo flips its label to Hide Photo and shows the image layout. The picture loads
		// in the background, and its progress bar goes GONE when it is done.
		viewPhoto.performClick();
		assertEquals("Hide Photo", viewPhoto.getText().toString());
		assertEquals(View.VISIBLE, photo.findViewById(R.id.image_layout).getVisibility());
		ImageView picture = (ImageView) photo.findViewById(R.id.feedImage);
		waitFor("the tweet's picture", () -> photo.findViewById(R.id.progressBar11).getVisibility() == View.GONE);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);
		TextView link = (TextView) row(list, 1).findViewById(R.id.link);
		assertEquals(View.VISIBLE, link.getVisibility());
		assertEquals("example.com/news", link.getText().toString());

		// Dragging down by half the list height starts a refresh; with nothing new on the server,
		// a toast says so.
		drag(list, list.getHeight() / 2f);
		waitFor("the refresh", () -> "No New Feeds".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// A new tweet on the server: a reopened feed shows the cache, a pull fetches it.
		tweet("sharepost", "message", "newest tweet");
		// Reopening the feed shows the two cached rows, not the new tweet; only the pull brings in
		// the third row.
		list = openFeed(main);
		assertEquals(2, rows(list));
		drag(list, list.getHeight() / 2f);
		// A final copy of list for the lambda, since list itself is reassigned above.
		ListView refreshed = list;
		waitFor("the new tweet", () -> rows(refreshed) == 3);
		assertTrue(text(row(list, 0), R.id.text).endsWith("newest tweet"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.textview_feed_updated_sucess_txt).getVisibility());
	}

	@Test
	public void photoOfEachRowOpensOnItsFirstTap() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		tweet("sharephoto", "sharelibimage", BACKEND + "media/seed/avatar.png");
		tweet("sharephoto", "sharelibimage", BACKEND + "media/seed/avatar.png");
		ListView list = openFeed(main);

		// Row 0's photo is opened first, and row 1's must still open on its own first tap.
		row(list, 0).findViewById(R.id.View_photo_txt).performClick();
		TextView second = (TextView) row(list, 1).findViewById(R.id.View_photo_txt);
		second.performClick();
		assertEquals("Hide Photo", second.getText().toString());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image_layout).getVisibility());
	}

	@Test
	public void refreshFillsAnEmptyFeedAndKeepsItWhenTheRequestFails() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		MasterwallFragment wall = masterWall(main);
		tapMenu(main, 1);
		ListView list = (ListView) feedFragment(wall, TwitterFeedsFragment.class).getView().findViewById(R.id.list);
		// With no tweets the feed still sets an adapter, which the refresh then fills with one
		// row.
		waitFor("the empty feed", () -> list.getAdapter() != null);
		tweet("sharelinks", "shareurl", "http://example.com/news");
		drag(list, list.getHeight() / 2f);
		waitFor("the tweet", () -> rows(list) == 1);

		// The Twitter feed is fetched through get_fb_feed, so failing that path fails the next
		// refresh. The success label stays GONE and the database still holds the one tweet.
		BackendServer.failNext("get_fb_feed");
		drag(list, list.getHeight() / 2f);
		waitFor("the failed refresh", () -> !refreshing(list));
		assertEquals(View.GONE, main.findViewById(R.id.textview_feed_updated_sucess_txt).getVisibility());
		assertEquals(1, new DBmethods(main).get_twitter_urls().size());
	}

	@Test
	public void loadMoreAppendsOlderTweetsThatCanBeRetweeted() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		// Eleven tweets against a first load of ten rows leave tweet 0, the oldest, for load more.
		for (int i = 0; i < 11; i++) {
			tweet("sharepost", "message", "tweet " + i);
		}
		ListView list = openFeed(main);
		assertEquals(10, rows(list));
		// Drags up until the count changes, at most six times, idling the main looper after each
		// drag so the scroll settles.
		for (int i = 0; i < 6 && rows(list) == 10; i++) {
			drag(list, -list.getHeight() / 2f);
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitFor("the older page", () -> rows(list) == 11);
		assertTrue(text(row(list, 10), R.id.text).endsWith("tweet 0"));

		// The appended tweet is not in the database; its row is patched in memory.
		row(list, 10).findViewById(R.id.twitter_retweet_layout).performClick();
		assertEquals("Retweeted", pressOk());
		// The appended row's retweet count goes to 1 and its icon becomes share_active.
		assertEquals("1", text(row(list, 10), R.id.retweet_count_txt));
		assertTrue(shows(row(list, 10), R.id.retweet_image, R.drawable.share_active));
	}

	@Test
	public void loadMoreJoinsTheListOnTheMainThreadAndStaysWhenACachedTweetIsRetweeted() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		for (int i = 0; i < 11; i++) {
			tweet("sharepost", "message", "tweet " + i);
		}
		ListView list = openFeed(main);
		// The older page is read on a background thread; the list shown takes it on the main thread.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Drags until a background task is queued, which shows that load more has started.
		for (int i = 0; i < 6 && !background.hasQueuedTasks(); i++) {
			drag(list, -list.getHeight() / 2f);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Runs the queued work. The list's count still matching its adapter's count right
		// afterwards shows the adapter data did not change on the background thread.
		background.runAll();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// Putting the default executor back lets the rest of the task finish on the main looper
		// and keeps later tests unaffected.
		ShadowPausedAsyncTask.overrideExecutor(null);
		waitFor("the older page", () -> rows(list) == 11);

		// The tweet before the appended one is cached in the database.
		row(list, 9).findViewById(R.id.twitter_retweet_layout).performClick();
		assertEquals("Retweeted", pressOk());
		// Retweeting a cached row keeps all eleven rows, with the appended tweet 0 still at
		// position 10.
		assertEquals(11, rows(list));
		assertTrue(text(row(list, 10), R.id.text).endsWith("tweet 0"));
	}

	@Test
	public void retweetAndFavouriteShowMessageIconAndCount() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		tweet("sharepost", "message", "worth sharing");
		ListView list = openFeed(main);

		// Each action toggles: a first tap sets the count to 1 and the active icon, and a second
		// tap puts back 0 and the plain icon, each with its own message.
		row(list, 0).findViewById(R.id.twitter_retweet_layout).performClick();
		assertEquals("Retweeted", pressOk());
		assertEquals("1", text(row(list, 0), R.id.retweet_count_txt));
		assertTrue(shows(row(list, 0), R.id.retweet_image, R.drawable.share_active));
		row(list, 0).findViewById(R.id.twitter_retweet_layout).performClick();
		assertEquals("Retweet removed", pressOk());
		assertEquals("0", text(row(list, 0), R.id.retweet_count_txt));
		assertTrue(shows(row(list, 0), R.id.retweet_image, R.drawable.retweet));

		row(list, 0).findViewById(R.id.favourite_layout).performClick();
		assertEquals("Tweet favorited", pressOk());
		assertEquals("1", text(row(list, 0), R.id.favourite_count_txt));
		assertTrue(shows(row(list, 0), R.id.favourite_image, R.drawable.fav_active));
		row(list, 0).findViewById(R.id.favourite_layout).performClick();
		assertEquals("Favorite removed", pressOk());
		assertEquals("0", text(row(list, 0), R.id.favourite_count_txt));
		assertTrue(shows(row(list, 0), R.id.favourite_image, R.drawable.fav));
	}

	@Test
	public void retweetAndFavouriteThatCannotReachTheServerLeaveTheTweetAsItWas() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		tweet("sharepost", "message", "not shared");
		ListView list = openFeed(main);

		// The next twitter_action call fails, so the retweet ends with no message, and the count
		// and icon stay unchanged.
		BackendServer.failNext("twitter_action");
		row(list, 0).findViewById(R.id.twitter_retweet_layout).performClick();
		waitFor("the retweet to end", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", text(row(list, 0), R.id.retweet_count_txt));
		assertTrue(shows(row(list, 0), R.id.retweet_image, R.drawable.retweet));

		// failNext covers one call only, so the favourite needs its own.
		BackendServer.failNext("twitter_action");
		row(list, 0).findViewById(R.id.favourite_layout).performClick();
		waitFor("the favourite to end", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0", text(row(list, 0), R.id.favourite_count_txt));
		assertTrue(shows(row(list, 0), R.id.favourite_image, R.drawable.fav));
	}

	@Test
	public void replyShowsTweetPostsAndFeedReloadsOnReturn() throws Exception {
		SliderActivity main = connectedSignIn(null, null, "2");
		tweet("sharepost", "message", "any thoughts?");
		ListView list = openFeed(main);

		row(list, 0).findViewById(R.id.twitter_replay_layout).performClick();
		Activity reply = followStart(main);
		assertTrue(reply instanceof TwitterTweetActivity);
		// main is paused by hand so that resuming it after the reply screen closes can be driven
		// below, which reloads the feed.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		assertEquals("Sam Rivera", text(reply.getWindow().getDecorView(), R.id.textview_username));
		assertTrue(text(reply.getWindow().getDecorView(), R.id.textview_tweet_text).endsWith("any thoughts?"));
		waitFor("the avatar", () -> reply.findViewById(R.id.progressbar_profilepic).getVisibility() == View.GONE);

		click(reply, R.id.textview_tweetbutton);
		// An empty reply is refused before anything is sent.
		assertEquals("Reply message is empty", pressOk());
		type(reply, R.id.edittext_tweetreplymsg, "Yes, plenty");
		click(reply, R.id.textview_tweetbutton);
		assertEquals("Reply posted", pressOk());
		// A posted reply clears the reply field.
		assertEquals("", text(reply.getWindow().getDecorView(), R.id.edittext_tweetreplymsg));

		click(reply, R.id.back);
		assertTrue(reply.isFinishing());
		// Resuming main reloads the feed. The reply shows as the newest row, prefixed with the
		// author's handle.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		waitFor("the reloaded feed", () -> rows(list) == 2);
		assertEquals("@SamRivera Yes, plenty", text(row(list, 0), R.id.text));
	}

	/** Shares a post to target "2" on the backend directly, which makes a tweet. */
	private static void tweet(String sharemethod, String key, String value) throws Exception {
		// Shares to network "2" with the title set to the share method name, and the given key
		// carries the message, link or library image.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId());
		params.put("networks", "2");
		params.put("sharemethod", sharemethod);
		params.put("title", sharemethod);
		params.put(key, value);
		// The backend must answer with status success, or the test fails here before any screen is
		// checked.
		assertEquals("success", new JSONObject(Jsonfunctions.postToURL(BACKEND + "share_post", params))
				.getString("status"));
	}

	/** Opens Master Wall, taps its Twitter row (after Facebook) and waits for the feed's rows. */
	private static ListView openFeed(SliderActivity main) {
		MasterwallFragment wall = masterWall(main);
		tapMenu(main, 1);
		// The header must name Twitter, which confirms that menu row 1 is the Twitter feed.
		assertEquals("Twitter", text(wall.getView(), R.id.textview_current_network));
		ListView list = (ListView) feedFragment(wall, TwitterFeedsFragment.class).getView().findViewById(R.id.list);
		// Waits for an adapter with rows and more than two laid-out children, so that row lookups
		// find real views.
		waitFor("tweets", () -> list.getAdapter() != null && rows(list) > 0 && list.getChildCount() > 2);
		return list;
	}

	/** The shown row of the adapter's position, once the list is laid out. */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the header count plus the position minus the first visible position.
		// For example, 1 header, position 10 and first visible 5 give child 6; a row scrolled out
		// of view gives null.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	private static boolean shows(View row, int id, int drawable) {
		// Compares the pixels of the shown drawable with the resource's bitmap using sameAs; both
		// must be BitmapDrawables or the cast fails.
		return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap()
				.sameAs(((BitmapDrawable) row.getContext().getDrawable(drawable)).getBitmap());
	}

	/** A finger drag on the list: down, ten moves over dy pixels, a still hold (so no fling), up. */
	private static void drag(ListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// A downward drag starts a quarter of the way down and an upward one three quarters of the
		// way down, keeping the finger inside the list. With height 800 and dy 400, it starts at
		// 200 and moves 40 pixels per step to 600.
		float y = dy > 0 ? list.getHeight() / 4f : list.getHeight() * 3 / 4f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// The last move repeats the end point 500 ms later, so the tracked speed falls to zero and
		// the up gesture does not fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
