/*
 * Robolectric tests for the comment screens that open from the Facebook, page and group feeds of
 * Master Wall. Each test signs in with chosen networks connected. It seeds posts and comments
 * straight on the backend, through FeedsTest's share and this class's comment and newestPost, then
 * taps a feed row's Comment button and drives the screen that starts. The main activity is paused
 * once that screen starts and resumed after it finishes, as on a device, and the resume is what
 * makes the feed reload its comment counts. BackendServer.failNext makes the next request with a
 * given name fail, which lets tests check that a reload after commenting keeps the rows already
 * shown.
 */
package com.elladex.slidingsocial;

import static com.elladex.slidingsocial.FeedsTest.COFFEE;
import static com.elladex.slidingsocial.FeedsTest.GARDENERS;
import static com.elladex.slidingsocial.FeedsTest.feedList;
import static com.elladex.slidingsocial.FeedsTest.groupTarget;
import static com.elladex.slidingsocial.FeedsTest.masterWall;
import static com.elladex.slidingsocial.FeedsTest.openFromMenu;
import static com.elladex.slidingsocial.FeedsTest.row;
import static com.elladex.slidingsocial.FeedsTest.rows;
import static com.elladex.slidingsocial.FeedsTest.scrollToEnd;
import static com.elladex.slidingsocial.FeedsTest.share;
import static com.elladex.slidingsocial.FeedsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elladex.slidingsocial.activities.CommentNetworkActivity;
import com.elladex.slidingsocial.activities.CommentPageActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.fragments.Facebookfeedfragment;
import com.elladex.slidingsocial.fragments.Groupfeedfragement;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.PagesFeedFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Comments on feed posts (CommentNetworkActivity) and on page and group posts
 * (CommentPageActivity): from the database for first-page posts, from memory for posts that
 * load-more brought in.
 */
public class CommentsTest extends AppTest {

	@Test
	public void feedPostCommentsShowPostLikeAndRefreshTheFeedCount() throws Exception {
		// No page and no group are connected, so only the Facebook feed is in play; share target
		// "1" puts the post in that feed.
		SliderActivity main = connectedSignIn(null, null);
		share("1", "sharepost", "t", "Talk to me");
		// The comment is seeded before Master Wall loads, so the first row already reads "1
		// Comments" and the comment screen has exactly the one comment that postAndLike expects.
		comment(newestPost("get_fb_feed", "networkid", "1"), "First");
		ListView feed = feedList(masterWall(main), Facebookfeedfragment.class, R.id.list);
		assertEquals("1 Comments", text(row(feed, 0), R.id.feed_commentcount));

		// openComments has paused main, so the resume further down plays the return to the feed.
		Activity screen = openComments(main, feed, 0, CommentNetworkActivity.class);
		postAndLike(screen, "First", "Second & last");
		// The feed-post screen closes through comment_done, while the page-post screen in the page
		// test closes through back.
		click(screen, R.id.comment_done);
		assertTrue(screen.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		// The count goes from 1 to 2: the seeded "First" plus "Second & last" posted on the
		// screen.
		waitFor("the fresh count", () -> text(row(feed, 0), R.id.feed_commentcount).equals("2 Comments"));
	}

	@Test
	public void feedAndGroupKeepTheirPostsWhenTheReloadAfterACommentFails() throws Exception {
		SliderActivity main = connectedSignIn(null, GARDENERS);
		// Networks are comma-separated, so one share puts "Talk to me" in both the Facebook feed
		// and the group.
		share("1," + groupTarget(), "sharepost", "t", "Talk to me");
		MasterwallFragment wall = masterWall(main);
		ListView feed = feedList(wall, Facebookfeedfragment.class, R.id.list);
		Activity screen = openComments(main, feed, 0, CommentNetworkActivity.class);
		post(screen, "Noted");
		click(screen, R.id.comment_done);
		reloadFails(main, feed, "get_fb_feed");

		// With no page connected, menu row 1 is the group.
		feed = openFromMenu(main, wall, 1, Groupfeedfragement.class);
		screen = openComments(main, feed, 0, CommentPageActivity.class);
		post(screen, "Noted");
		click(screen, R.id.back);
		// Group feeds are loaded by the same get_page_feed request as page feeds.
		reloadFails(main, feed, "get_page_feed");
	}

	@Test
	public void loadedMoreFeedPostKeepsItsCommentsInMemory() throws Exception {
		SliderActivity main = connectedSignIn(null, null);
		share("1", "sharepost", "t", "Oldest");
		comment(newestPost("get_fb_feed", "networkid", "1"), "Old news");
		// Ten newer posts fill the first page of ten, so "Oldest" and its comment arrive only
		// through load-more, at position 10.
		for (int i = 0; i < 10; i++) {
			share("1", "sharepost", "t", "Newer " + i);
		}
		ListView feed = feedList(masterWall(main), Facebookfeedfragment.class, R.id.list);
		scrollToEnd(feed);
		// Exactly 11 rows: this account's posts only, 1 + 10.
		waitFor("the next page", () -> FeedsTest.rows(feed) == 11);

		// Row 10 came from load-more, so the "Old news" comment it shows comes from memory, not
		// from the database.
		postAndLike(openComments(main, feed, 10, CommentNetworkActivity.class), "Old news", "Still true");
	}

	@Test
	public void pagePostCommentsShowPostLikeAndRefreshThePageCount() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, null);
		share(COFFEE, "sharepost", "t", "Fresh bread?");
		// Page feeds are requested with pageid plus networkid "1"; the group test asks the same
		// request with groupid.
		comment(newestPost("get_page_feed", "pageid", COFFEE, "networkid", "1"), "Yes please");
		ListView feed = openFromMenu(main, masterWall(main), 1, PagesFeedFragment.class);

		Activity screen = openComments(main, feed, 0, CommentPageActivity.class);
		postAndLike(screen, "Yes please", "Two loaves");
		click(screen, R.id.back);
		assertTrue(screen.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		waitFor("the fresh count", () -> text(row(feed, 0), R.id.feed_commentcount).equals("2 Comments"));
	}

	@Test
	public void loadedMoreGroupPostKeepsItsCommentsInMemory() throws Exception {
		SliderActivity main = connectedSignIn(null, GARDENERS);
		String group = groupTarget();
		share(group, "sharepost", "t", "Oldest");
		comment(newestPost("get_page_feed", "groupid", GARDENERS, "networkid", "1"), "Seeds swap");
		for (int i = 0; i < 10; i++) {
			share(group, "sharepost", "t", "Newer " + i);
		}
		ListView feed = openFromMenu(main, masterWall(main), 1, Groupfeedfragement.class);
		scrollToEnd(feed);
		// Greater than 10 rather than 11, since group feeds are shared by all accounts and may
		// hold older posts from others.
		waitFor("the next page", () -> FeedsTest.rows(feed) > 10);

		postAndLike(openComments(main, feed, 10, CommentPageActivity.class), "Seeds swap", "Count me in");
	}

	/** Posts a comment on the comment screen. */
	private static void post(Activity screen, String text) {
		ListView list = (ListView) screen.findViewById(R.id.listview_comments);
		// The count taken before posting lets the wait detect the new row whatever the list
		// already held.
		int shown = list.getCount();
		type(screen, R.id.edittext_commentarea, text);
		click(screen, R.id.textview_post_button);
		waitFor("the new comment", () -> list.getCount() > shown);
	}

	/** Back on the feed after a comment, the reload's request fails: "Talk to me" stays listed. */
	private static void reloadFails(SliderActivity main, ListView feed, String name) {
		// Armed before the resume, so the reload that the resume starts is the request that fails.
		BackendServer.failNext(name);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		// The name leaving BackendServer.failing and the list showing again mark the failed reload
		// as over; only then are the rows checked.
		waitFor("the reload", () -> !BackendServer.failing.contains(name) && feed.getVisibility() == View.VISIBLE);
		assertTrue(rows(feed) > 0);
		assertEquals("Talk to me", text(row(feed, 0), R.id.feed_message));
	}

	/** Comments on a post on the backend directly, as another client would. */
	static void comment(String postid, String text) {
		// Only spaces are escaped, as %20; the backend must answer status "success" or the test
		// fails here.
		assertEquals("success", backend("like?&action=commentpost&obj=" + postid + "&page=0&userid=" + userId()
				+ "&comment=" + text.replace(" ", "%20")).optString("status"));
	}

	/** The postid of the newest post in a feed, read from the backend directly. */
	static String newestPost(String feed, String... params) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId());
		// Params are key/value pairs read two at a time; an odd count throws
		// ArrayIndexOutOfBoundsException at the last key.
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		// The backend's first array element is taken as the newest post; an empty array throws
		// JSONException.
		return new JSONArray(Jsonfunctions.postToURL(BACKEND + feed, map)).getJSONObject(0).getString("postid");
	}

	/** Taps the row's Comment button and shows the comment screen it starts. */
	static Activity openComments(SliderActivity main, ListView feed, int position, Class<?> type) throws Exception {
		row(feed, position).findViewById(R.id.feed_comment_layout).performClick();
		Activity screen = followStart(main);
		// Feed posts open CommentNetworkActivity, and page and group posts open
		// CommentPageActivity; the caller names the one it expects.
		assertTrue(type.isInstance(screen));
		// Main is paused as it would be behind the new screen, so a later callActivityOnResume
		// plays the return.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		return screen;
	}

	/**
	 * The screen lists the post's one comment; an empty comment is refused; posting adds the new
	 * one, not yet liked, and the list's adapter takes it in only on the main thread; its first tap
	 * likes it and the next unlikes it.
	 */
	static void postAndLike(Activity screen, String existing, String text) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(R.id.listview_comments);
		// Exactly one comment: the one seeded through comment before the feed loaded.
		assertEquals(1, list.getCount());
		assertEquals(existing, text(row(list, 0), R.id.comment_text));
		// Tapping post with the field empty must only toast and leave the list at one row.
		click(screen, R.id.textview_post_button);
		assertEquals("Comment empty", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCount());
		type(screen, R.id.edittext_commentarea, text);
		// The view is clicked directly and the main looper is not run here, so the reply can
		// arrive in the background before the list is updated.
		screen.findViewById(R.id.textview_post_button).performClick();
		Thread.sleep(500); // the reply comes in while the main thread is busy
		// Equal counts show the adapter did not change its data off the main thread; a ListView
		// whose cached count disagrees with its adapter's is what a change from another thread
		// leaves behind.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		waitFor("the new comment", () -> list.getCount() == 2);
		assertEquals(text, text(row(list, 1), R.id.comment_text));
		// After a successful post the input field is cleared.
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.edittext_commentarea));
		assertEquals("Like", text(row(list, 1), R.id.comment_like_txt));

		// The first tap likes the new comment and sets its like count to 1; the second tap turns
		// the label back to "Like".
		row(list, 1).findViewById(R.id.cmt_like_layout).performClick();
		waitFor("the comment liked", () -> text(row(list, 1), R.id.comment_like_txt).equals("Unlike"));
		assertEquals("1", text(row(list, 1), R.id.cmt_like_count));
		row(list, 1).findViewById(R.id.cmt_like_layout).performClick();
		waitFor("the comment unliked", () -> text(row(list, 1), R.id.comment_like_txt).equals("Like"));
	}
}
