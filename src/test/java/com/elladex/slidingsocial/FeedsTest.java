/*
 * Robolectric tests for Master Wall and the Facebook, page and group feeds it shows in its frame.
 * A test signs in with a page and/or group connected and shares posts on the backend. It then
 * opens Master Wall through the main menu, finds the feed fragment whose view sits in Master
 * Wall's frame and waits for its list to hold rows. From there it drives the list with taps,
 * synthetic pull gestures and direct scroll-listener calls. The left menu lists Facebook first,
 * then pages, then groups, so menu positions pick the feed. BackendServer.failNext makes the next
 * request with a given name fail, for the failure cases. The helpers are static and
 * package-visible because CommentsTest drives the same screens through them.
 */
package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.slidingsocial.activities.ImageDisplayActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.been.Facebookpagebean;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.fragments.DashboardFragment;
import com.elladex.slidingsocial.fragments.Facebookfeedfragment;
import com.elladex.slidingsocial.fragments.Groupfeedfragement;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.PagesFeedFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Master Wall and its Facebook, page and group feeds. Posts are shared on the backend
 * directly; page and group feeds are shared by all accounts, so checks look at the newest rows.
 */
public class FeedsTest extends AppTest {
	/**
	 * Page ids (COFFEE, BAKERY) and group ids (GARDENERS, RUNNERS) are passed to connectedSignIn
	 * and used as page share targets or feed keys; BAKERY and RUNNERS never receive posts.
	 */
	static final String COFFEE = "100200300400", BAKERY = "100200300500";
	static final String GARDENERS = "200300400500", RUNNERS = "200300400600";
	/**
	 * Intents and extras are compared with these exact strings; the full-screen test expects the
	 * picture to decode 64 pixels wide.
	 */
	static final String PICTURE = BACKEND + "media/seed/avatar.png", VIDEO = BACKEND + "media/seed/clip.mp4";

	@Test
	public void masterWallListsFeedsOpensTheFirstAndSwitchesOnTap() throws Exception {
		// One page and one group connected give three menu rows, and the networks count reads 3.
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		share("1", "sharepost", "t", "On my timeline");
		share(COFFEE, "sharepost", "t", "On the coffee page");
		// Groups are shared to through groupTarget's form, not through the bare group id.
		share(groupTarget(), "sharepost", "t", "In the gardeners group");

		MasterwallFragment wall = masterWall(main);
		ListView feed = feedList(wall, Facebookfeedfragment.class, R.id.list);
		assertEquals("Facebook", text(wall.getView(), R.id.textview_current_network));
		assertEquals("On my timeline", text(row(feed, 0), R.id.feed_message));
		ListView menu = (ListView) MasterwallFragment.leftsliding.findViewById(R.id.leftmenu_listView1);
		assertEquals("Connected networks: 3", text(MasterwallFragment.leftsliding, R.id.tot_net_count));
		assertEquals("Facebook|Rivera Coffee Roasters|Neighbourhood Gardeners", menuNames(menu));

		// Row 1 is the page because pages come before groups in the menu.
		feed = openFromMenu(main, wall, 1, PagesFeedFragment.class);
		assertEquals("Rivera Coffee Roasters", text(wall.getView(), R.id.textview_current_network));
		assertEquals("On the coffee page", text(row(feed, 0), R.id.feed_message));
		feed = openFromMenu(main, wall, 2, Groupfeedfragement.class);
		assertEquals("Neighbourhood Gardeners", text(wall.getView(), R.id.textview_current_network));
		assertEquals("In the gardeners group", text(row(feed, 0), R.id.feed_message));
	}

	@Test
	public void masterWallWithNothingConnectedLeadsToSocialNetworks() throws Exception {
		SliderActivity main = signedIn();
		masterWall(main);
		assertEquals(main.getString(R.string.No_network_connected_alert), alertMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shownFragment(main, SocialNetworksFragment.class);
	}

	@Test
	public void masterWallMenuTitleCasesANameWithTwoSpaces() throws Exception {
		SliderActivity main = connectedSignIn(null, null);
		// No page on the server has such a name, so one is stored as the sync would store it.
		new DBmethods(main).addfbpages(new Facebookpagebean("9", "100200300900", "", "Corner  deli", "", "", "", "1"));
		masterWall(main);
		ListView menu = (ListView) MasterwallFragment.leftsliding.findViewById(R.id.leftmenu_listView1);
		assertEquals("Facebook|Corner  Deli", menuNames(menu));
	}

	@Test
	public void masterWallOpenedAgainLeavesOneLeftMenuInTheWindow() throws Exception {
		SliderActivity main = signedIn();
		masterWall(main);
		// Opening Master Wall a second time must replace, not add, its left menu in the window.
		masterWall(main);
		assertEquals(1, leftMenus(main.getWindow().getDecorView()));
	}

	/** How many Master Wall left menus the view tree holds. */
	private static int leftMenus(View view) {
		// Counts this view, then recurses into children; a view that is not a ViewGroup adds only
		// itself.
		int count = view.getId() == R.id.leftmenu_listView1 ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			count += leftMenus(((ViewGroup) view).getChildAt(i));
		}
		return count;
	}

	@Test
	public void facebookFeedLoadsIntoTheDatabaseLikesAndOpensPicturesVideosAndLinks() throws Exception {
		SliderActivity main = connectedSignIn(null, null);
		shareFourKinds("1");
		ListView list = feedList(masterWall(main), Facebookfeedfragment.class, R.id.list);
		// Exactly four rows, since the Facebook feed holds only this account's posts, while page
		// and group checks allow more.
		assertEquals(4, rows(list));
		assertEquals(4, new DBmethods(main).getfbfeed().size());
		likeAndTapEachKind(main, list);
	}

	@Test
	public void pageFeedLoadsIntoTheDatabaseLikesAndOpensPicturesVideosAndLinks() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, null);
		shareFourKinds(COFFEE);
		ListView list = openFromMenu(main, masterWall(main), 1, PagesFeedFragment.class);
		assertEquals("Rivera Coffee Roasters", text(row(list, 0), R.id.feed_profilename));
		// At least four, because other accounts' posts on the shared page may be stored as well.
		assertTrue(new DBmethods(main).getpagefeed(COFFEE).size() >= 4);
		likeAndTapEachKind(main, list);
	}

	@Test
	public void groupFeedLoadsIntoTheDatabaseLikesAndOpensPicturesVideosAndLinks() throws Exception {
		SliderActivity main = connectedSignIn(null, GARDENERS);
		shareFourKinds(groupTarget());
		ListView list = openFromMenu(main, masterWall(main), 1, Groupfeedfragement.class);
		assertTrue(new DBmethods(main).getpagefeed(GARDENERS).size() >= 4);
		likeAndTapEachKind(main, list);
	}

	@Test
	public void groupFeedLinkThatNoAppOpensLeavesTheFeed() throws Exception {
		SliderActivity main = connectedSignIn(null, GARDENERS);
		share(groupTarget(), "sharelinks", "News", "A link", "shareurl", "http://example.com/news");
		ListView list = openFromMenu(main, masterWall(main), 1, Groupfeedfragement.class);
		// Checked activities make startActivity fail for an intent that no activity resolves, so
		// the link tap must end with nothing started.
		shadowOf(main.getApplication()).checkActivities(true);
		row(list, 0).findViewById(R.id.feed_link_layout).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void feedsWhoseFirstLoadFailedFillOnAPull() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		share("1," + COFFEE + "," + groupTarget(), "sharepost", "t", "After the failure");
		// Armed before Master Wall opens, so the Facebook feed's very first load is the one that
		// fails.
		BackendServer.failNext("get_fb_feed");
		MasterwallFragment wall = masterWall(main);
		// feedFragment, not feedList, because feedList waits for rows that a failed load never
		// brings.
		failedThenPulled(feedFragment(wall, Facebookfeedfragment.class), R.id.list, R.id.progressbar_facebookfeed);
		BackendServer.failNext("get_page_feed");
		// tapMenu rather than openFromMenu for the same reason: the page feed is expected empty.
		tapMenu(main, 1);
		failedThenPulled(feedFragment(wall, PagesFeedFragment.class), R.id.page_feed_list,
				R.id.progressbar_groupfeedfragment);
		BackendServer.failNext("get_page_feed");
		tapMenu(main, 2);
		failedThenPulled(feedFragment(wall, Groupfeedfragement.class), R.id.page_feed_list,
				R.id.progressbar_groupfeedfragment);
	}

	@Test
	public void fullScreenPictureLoadsAndClosesOnATapWithoutReloadingTheFeed() throws Exception {
		SliderActivity main = connectedSignIn(null, null);
		share("1", "sharephoto", "t", "A picture", "sharelibimage", PICTURE);
		ListView list = feedList(masterWall(main), Facebookfeedfragment.class, R.id.list);
		row(list, 0).findViewById(R.id.feed_postpic_layout).performClick();
		Activity image = followStart(main);
		assertTrue(image instanceof ImageDisplayActivity);
		// Main is paused behind the picture, as on a device.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		// A post shared now would appear if the resume reloaded the feed; the single row and the
		// same adapter below show that it does not.
		share("1", "sharepost", "t", "Posted meanwhile");
		ImageView picture = (ImageView) image.findViewById(R.id.imageview_image);
		waitFor("the picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

		click(image, R.id.imageview_image);
		assertTrue(image.isFinishing());
		// Holding the adapter lets assertSame prove that the resume built no new one.
		ListAdapter shown = list.getAdapter();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, list.getAdapter());
		assertEquals(1, rows(list));
	}

	@Test
	public void feedsAreCachedOnReturnAndRefreshShowsOnlyNewPosts() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		String all = "1," + COFFEE + "," + groupTarget();
		share(all, "sharepost", "t", "First");
		MasterwallFragment wall = masterWall(main);
		// Each feed is loaded once so that "First" is cached before "Second" is shared.
		feedList(wall, Facebookfeedfragment.class, R.id.list);
		openFromMenu(main, wall, 1, PagesFeedFragment.class);
		openFromMenu(main, wall, 2, Groupfeedfragement.class);
		share(all, "sharepost", "t", "Second");
		// Leaving for the Dashboard and opening Master Wall again makes each feed start from its
		// cache.
		click(main, R.id.menu_Button);
		click(main, R.id.slider_dashboard_layout);
		shownFragment(main, DashboardFragment.class);

		wall = masterWall(main);
		cachedThenRefreshed(wall, Facebookfeedfragment.class, R.id.list, R.id.textview_feed_updated_sucess_txt);
		tapMenu(main, 1);
		cachedThenRefreshed(wall, PagesFeedFragment.class, R.id.page_feed_list,
				R.id.textview_page_feed_updated_sucess_txt);
		tapMenu(main, 2);
		cachedThenRefreshed(wall, Groupfeedfragement.class, R.id.page_feed_list,
				R.id.textview_page_feed_updated_sucess_txt);
	}

	@Test
	public void feedsKeepTheirCacheWhenARefreshFails() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		share("1," + COFFEE + "," + groupTarget(), "sharepost", "t", "Kept");
		MasterwallFragment wall = masterWall(main);
		keptThroughAFailedPull(feedList(wall, Facebookfeedfragment.class, R.id.list), "get_fb_feed");
		// The Facebook feed's database holds exactly the one post after the failed pull; the
		// shared page and group only need to keep something.
		assertEquals(1, new DBmethods(main).getfbfeed().size());
		keptThroughAFailedPull(openFromMenu(main, wall, 1, PagesFeedFragment.class), "get_page_feed");
		assertTrue(new DBmethods(main).getpagefeed(COFFEE).size() > 0);
		keptThroughAFailedPull(openFromMenu(main, wall, 2, Groupfeedfragement.class), "get_page_feed");
		assertTrue(new DBmethods(main).getpagefeed(GARDENERS).size() > 0);
	}

	@Test
	public void feedsLoadTheNextPageAtTheEndOfTheListUntilTheServerHasNoMore() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		String group = groupTarget();
		// Eleven posts fill one page of ten plus one row for load-more.
		for (int i = 1; i <= 11; i++) {
			share("1," + COFFEE + "," + group, "sharepost", "t", "Post " + i);
		}
		MasterwallFragment wall = masterWall(main);
		loadToTheEnd(feedList(wall, Facebookfeedfragment.class, R.id.list));
		loadToTheEnd(openFromMenu(main, wall, 1, PagesFeedFragment.class));
		loadToTheEnd(openFromMenu(main, wall, 2, Groupfeedfragement.class));
	}

	@Test
	public void feedsLoadTheNextPageAfterAPullAndKeepItThroughALike() throws Exception {
		SliderActivity main = connectedSignIn(COFFEE, GARDENERS);
		String group = groupTarget();
		for (int i = 1; i <= 11; i++) {
			share("1," + COFFEE + "," + group, "sharepost", "t", "Post " + i);
		}
		MasterwallFragment wall = masterWall(main);
		pulledLoadedAndLiked(feedList(wall, Facebookfeedfragment.class, R.id.list), "1");
		pulledLoadedAndLiked(openFromMenu(main, wall, 1, PagesFeedFragment.class), COFFEE);
		pulledLoadedAndLiked(openFromMenu(main, wall, 2, Groupfeedfragement.class), group);
	}

	@Test
	public void emptyFeedsShowTheNoFeedAlert() throws Exception {
		// Nothing in the tests posts to the bakery page or the runners group.
		SliderActivity main = connectedSignIn(BAKERY, RUNNERS);
		masterWall(main);
		// Feed 0 is Facebook, 1 the page, 2 the group; the alert of each feed is checked in turn.
		for (int feed = 0; feed < 3; feed++) {
			if (feed > 0) {
				// The previous alert is held so the wait can tell that the next feed raised a new
				// dialog.
				Dialog last = ShadowDialog.getLatestDialog();
				last.dismiss();
				tapMenu(main, feed);
				waitFor("the next alert", () -> ShadowDialog.getLatestDialog() != last);
			}
			assertEquals(main.getString(R.string.No_Feed), alertMessage());
			assertEquals("Sliding SocialTM", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()
					.toString());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Shares a status, a link, a video and a picture to the target, in that order. */
	static void shareFourKinds(String target) throws Exception {
		// Newest first in the feed, this order puts the picture at row 0, the video at 1, the link
		// at 2 and the status at 3, the positions likeAndTapEachKind taps.
		share(target, "sharepost", "t", "Status");
		share(target, "sharelinks", "News", "A link", "shareurl", "http://example.com/news");
		share(target, "sharevideo", "t", "A video", "sharelibvideo", VIDEO);
		share(target, "sharephoto", "t", "A picture", "sharelibimage", PICTURE);
	}

	/**
	 * With shareFourKinds' posts newest in the feed: the picture opens the full-screen picture, the
	 * video and the link open in a viewer, and the status is liked and unliked.
	 */
	static void likeAndTapEachKind(Activity main, ListView list) {
		Intent picture = tap(main, list, 0, R.id.feed_postpic_layout);
		assertEquals(ImageDisplayActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(PICTURE, picture.getStringExtra("imageurl"));
		// The video uses the same picture layout as the picture post, but it leads to an
		// ACTION_VIEW intent on the video url.
		Intent video = tap(main, list, 1, R.id.feed_postpic_layout);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(VIDEO, video.getDataString());
		Intent link = tap(main, list, 2, R.id.feed_link_layout);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/news", link.getDataString());

		// The status at row 3 goes from 0 to 1 like and back to 0.
		row(list, 3).findViewById(R.id.feed_like_layout).performClick();
		waitFor("liked", () -> text(row(list, 3), R.id.feed_like_txt).equals("Unlike"));
		assertEquals("1 Likes", text(row(list, 3), R.id.feed_likescount));
		row(list, 3).findViewById(R.id.feed_like_layout).performClick();
		waitFor("unliked", () -> text(row(list, 3), R.id.feed_like_txt).equals("Like"));
		assertEquals("0 Likes", text(row(list, 3), R.id.feed_likescount));
	}

	/**
	 * With "Second" shared after the feed cached "First": the cache shows first; a pull brings the
	 * new post with the "updated" banner; another pull finds nothing new.
	 */
	static void cachedThenRefreshed(MasterwallFragment wall, Class<? extends Fragment> type, int listId,
			int bannerId) {
		ListView list = feedList(wall, type, listId);
		assertEquals("First", text(row(list, 0), R.id.feed_message));
		pull(list);
		waitFor("the new post", () -> text(row(list, 0), R.id.feed_message).equals("Second"));
		// The "updated" banner must show after a pull that brought a new post.
		assertEquals(View.VISIBLE, feedFragment(wall, type).getView().findViewById(bannerId).getVisibility());
		// The toast count taken before the pull lets the wait spot the next toast even if an
		// earlier one had the same text.
		int toasts = ShadowToast.shownToastCount();
		pull(list);
		waitFor("no new feeds", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("No New Feeds", ShadowToast.getTextOfLatestToast());
		assertEquals("Second", text(row(list, 0), R.id.feed_message));
	}

	/**
	 * With "Post 1" to "Post 11" newest in the feed: the first page shows ten, scrolling to the end
	 * appends the next page, and at the end of the feed the "Loading…" footer closes.
	 */
	static void loadToTheEnd(ListView list) {
		// A first page always holds ten rows.
		assertEquals(10, rows(list));
		scrollToEnd(list);
		waitFor("the next page", () -> rows(list) > 10);
		// "Post 1" is the oldest of the eleven, so it is the first row the second page adds.
		assertEquals("Post 1", text(row(list, 10), R.id.feed_message));
		int shown;
		// The loop scrolls again until a scroll adds no rows; on the Facebook feed, 10 becomes 11
		// and the next scroll adds none, and the footer must then be closed.
		do {
			shown = rows(list);
			scrollToEnd(list);
			waitFor("the load to end", () -> !loadingMore(list));
		} while (rows(list) > shown);
	}

	/** The share target of the signed-in user's connected group. */
	static String groupTarget() throws Exception {
		// Only the first connected group is read; share takes it as its connectid followed by
		// "-fbgroup".
		return backend("users_network?&userid=" + userId()).getJSONObject("Groups").getJSONArray("groups")
				.getJSONObject(0).getString("connectid") + "-fbgroup";
	}

	/** Shares a post on the backend directly, as the posting screens would. */
	static void share(String networks, String sharemethod, String title, String message, String... extra)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId());
		params.put("networks", networks);
		params.put("sharemethod", sharemethod);
		params.put("title", title);
		params.put("message", message);
		// Extra params are key/value pairs read two at a time; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extra.length; i += 2) {
			params.put(extra[i], extra[i + 1]);
		}
		// The backend must answer status "success" or the test fails here.
		assertEquals("success", new JSONObject(Jsonfunctions.postToURL(BACKEND + "share_post", params))
				.getString("status"));
	}

	/** Opens Master Wall from the main menu. */
	static MasterwallFragment masterWall(SliderActivity main) {
		// The shown fragment is recorded so the wait needs a new MasterwallFragment instance, even
		// when Master Wall is already open.
		Fragment old = main.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		click(main, R.id.menu_Button);
		click(main, R.id.slider_masterwall_layout);
		waitFor("Master Wall", () -> {
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			return shown instanceof MasterwallFragment && shown != old;
		});
		return (MasterwallFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Opens the left menu from the action bar, taps its row and returns that feed's list. */
	static ListView openFromMenu(SliderActivity main, MasterwallFragment wall, int position,
			Class<? extends Fragment> type) {
		tapMenu(main, position);
		// Page and group fragments both use page_feed_list, so this serves either type.
		return feedList(wall, type, R.id.page_feed_list);
	}

	static void tapMenu(SliderActivity main, int position) {
		click(main, R.id.left_slider_image);
		ListView menu = (ListView) MasterwallFragment.leftsliding.findViewById(R.id.leftmenu_listView1);
		// Child index equals position only while the menu is unscrolled and laid out, so the wait
		// is for that child to exist; the position also serves as the item id.
		waitFor("the menu rows", () -> menu.getChildCount() > position);
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	/** The feed fragment shown in this Master Wall's frame. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T feedFragment(MasterwallFragment wall, Class<T> type) {
		// The frame is held so a match must have its view attached directly inside it, not merely
		// be registered.
		View frame = wall.getView().findViewById(R.id.frame_layout_masterwall);
		Fragment[] found = new Fragment[1];
		// The fragment is looked up in the manager that holds Master Wall; the one-element array
		// carries the match out of the lambda.
		waitFor(type.getSimpleName(), () -> {
			found[0] = wall.getFragmentManager().findFragmentById(R.id.frame_layout_masterwall);
			return type.isInstance(found[0]) && found[0].getView() != null && found[0].getView().getParent() == frame;
		});
		return (T) found[0];
	}

	/** The list of the feed shown in this Master Wall, once it has rows. */
	static ListView feedList(MasterwallFragment wall, Class<? extends Fragment> type, int listId) {
		ListView list = (ListView) feedFragment(wall, type).getView().findViewById(listId);
		// An adapter and at least one row are required, so this cannot be used for a feed that is
		// expected to be empty.
		waitFor("feed rows", () -> list.getAdapter() != null && rows(list) > 0);
		return list;
	}

	static String menuNames(ListView menu) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < menu.getCount(); i++) {
			// Rows are built from the adapter, not taken from the list's children, so rows off
			// screen are named too; names are joined with "|".
			View row = menu.getAdapter().getView(i, null, menu);
			names.append(i == 0 ? "" : "|").append(text(row, R.id.leftslidemenu_textView));
		}
		return names.toString();
	}

	static int rows(ListView list) {
		// Header and footer are left out: 10 posts plus the pull-to-refresh header and the
		// load-more footer give getCount 12 and rows 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view the list's adapter makes for a data position. */
	static View row(ListView list, int position) {
		// Idling the main looper first applies work that background loads have posted, so the row
		// reflects the latest data.
		shadowOf(Looper.getMainLooper()).idle();
		// A null convert view makes the adapter build a fresh row, offset past the header views.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a part of a row and returns the activity intent it started. */
	static Intent tap(Activity main, ListView list, int position, int id) {
		row(list, position).findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** A finger pulling the list down from its top. */
	static void pull(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The drag is 100 dp, so a density of 1.5 moves 150 pixels, in five steps 20 ms apart and
		// released at 120 ms.
		float dy = 100 * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10, 10 + dy * i / 5, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	/** A touch scroll that brings the last row into view, as the list reports it. */
	static void scrollToEnd(ListView list) {
		// The list's private scroll listener is fetched by reflection and called directly; nothing
		// scrolls.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible 0 with visibleItemCount equal to totalItemCount tells the listener that
		// the last row is in view.
		scroll.onScroll(list, 0, list.getCount(), list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The first load's request failed: the list shows empty, and a pull brings the new post. */
	private static void failedThenPulled(Fragment feed, int listId, int progressId) {
		ListView list = (ListView) feed.getView().findViewById(listId);
		View progress = feed.getView().findViewById(progressId);
		// A hidden progress bar and a visible list mark the failed first load as over.
		waitFor("the failed load", () -> progress.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
		pull(list);
		waitFor("the pulled post", () -> rows(list) > 0);
		assertEquals("After the failure", text(row(list, 0), R.id.feed_message));
	}

	/** A pull whose request fails leaves the shown "Kept" feed as it was. */
	private static void keptThroughAFailedPull(ListView list, String feed) {
		// The row count before the pull must be unchanged after it.
		int shown = rows(list);
		BackendServer.failNext(feed);
		pull(list);
		// The header's "Loading…" row closing marks the failed pull as done.
		waitFor("the pull to end", () -> !refreshing(list));
		assertEquals(shown, rows(list));
		assertEquals("Kept", text(row(list, 0), R.id.feed_message));
	}

	/**
	 * With "Post 1" to "Post 11" in the feed: a pull brings "Post 12" and "Post 13"; the next page,
	 * read on the task's thread, reaches the list only on the main thread and goes on from the
	 * pulled page; liking a stored post keeps it.
	 */
	private static void pulledLoadedAndLiked(ListView list, String target) throws Exception {
		share(target, "sharepost", "t", "Post 12");
		share(target, "sharepost", "t", "Post 13");
		pull(list);
		// The pull puts the two new posts on top, so the first page runs from "Post 13" down to
		// "Post 4".
		waitFor("the pulled posts", () -> text(row(list, 0), R.id.feed_message).equals("Post 13"));
		scrollToEnd(list);
		CountDownLatch read = new CountDownLatch(1);
		AsyncTask.execute(read::countDown); // runs after the load's background part
		// The latch is released by a task run after the load's background part, within 20 seconds.
		assertTrue(read.await(20, TimeUnit.SECONDS));
		// The main looper has not run since, so equal counts show that the background part has not
		// changed the adapter's data; that change must wait for the main thread.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		waitFor("the next page", () -> rows(list) > 10);
		// The next page continues from the pulled page, so its first row is "Post 3".
		assertEquals("Post 3", text(row(list, 10), R.id.feed_message));
		int shown = rows(list);
		row(list, 0).findViewById(R.id.feed_like_layout).performClick();
		waitFor("liked", () -> text(row(list, 0), R.id.feed_like_txt).equals("Unlike"));
		// Liking must not drop or duplicate any loaded row.
		assertEquals(shown, rows(list));
	}

	/** The pull-to-refresh header's "Loading…" row is showing. */
	static boolean refreshing(ListView list) {
		// The pull-to-refresh header sits at adapter position 0, and its first child is the
		// "Loading…" row.
		ViewGroup header = (ViewGroup) list.getAdapter().getView(0, null, list);
		return header.getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** The load-more footer's "Loading…" row is showing. */
	static boolean loadingMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the last adapter position; the cast assumes the list carries header or
		// footer views.
		ViewGroup footer = (ViewGroup) adapter.getView(list.getCount() - 1, null, list);
		return footer.getChildAt(0).getVisibility() == View.VISIBLE;
	}
}
