/*
 * Robolectric tests for the social networks area of SliderActivity: the dashboard's first sync,
 * the Networks tab with its connected strip and available grid, Facebook connect and disconnect,
 * the pro upgrade gate, and the business pages, groups and blogs tabs. Each test drives the
 * screens with taps and clicks, then checks what is shown, what the server reports through the
 * "users_network" reply and what DBmethods and PreferenceManager have stored. The helpers at the
 * end open the Networks screen and wait for it to load, find grids and strips, tap entries and
 * join their labels into one string. A test that changes the Facebook account or the AsyncTask
 * executor restores it in a finally block, so later tests do not see the change.
 */
package com.elladex.slidingsocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.been.Connected_net_bean;
import com.elladex.slidingsocial.been.FeedItem;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.database.DBmethods;
import com.elladex.slidingsocial.fragments.BlogsFragment;
import com.elladex.slidingsocial.fragments.BusinesspageFragment;
import com.elladex.slidingsocial.fragments.DashboardFragment;
import com.elladex.slidingsocial.fragments.GroupsFragment;
import com.elladex.slidingsocial.fragments.MasterwallFragment;
import com.elladex.slidingsocial.fragments.PostFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.BackendServer;

/**
 * The networks screens: the dashboard's first sync and entries, the Networks tab with
 * Facebook connect and disconnect and the pro gate, business pages, groups, blogs and the tab bar.
 */
public class NetworksTest extends AppTest {
	/**
	 * Page and group names the server lists. After connectedSignIn the first of each pair is the
	 * connected one and the second is not, and the tabs list them in this order.
	 */
	private static final String COFFEE = "Rivera Coffee Roasters", BAKERY = "Harbor Street Bakery";
	private static final String GARDENERS = "Neighbourhood Gardeners", RUNNERS = "Weekend Trail Runners";
	/**
	 * Grid labels after Facebook, in grid order and joined with "|" the way texts() joins them, so
	 * a whole grid can be compared in one assertion.
	 */
	private static final String OTHERS = "Twitter|Gmail|Linkedin|Foursquare|Google Analytics|Google Webmaster Tools";

	@Test
	public void dashboardFirstVisitSyncsConnectedNetworksPagesAndGroups() throws Exception {
		SliderActivity main = connectedSignIn("100200300400", "200300400500", "2");
		DashboardFragment dashboard = shownFragment(main, DashboardFragment.class);
		// The dashboard's progress bar must already be hidden once the fragment is shown.
		assertEquals(View.GONE, dashboard.getView().findViewById(R.id.progressbar_dashboard).getVisibility());

		DBmethods db = new DBmethods(main);
		// The sync stores Facebook as the first connected network and saves the Ident the server
		// reports for it as the Facebook disconnect id.
		assertEquals("Facebook", db.getuser_connected_net_info("").get(0).getName());
		assertEquals(facebookIdent(), PreferenceManager.getfbdisconnectid(main));
		assertEquals(5, db.getuser_notconnected_net_info("").size());
		// Pages are stored in two tables by connection state, and groups are looked up by status
		// "1" for connected and "0" for not connected.
		assertEquals(COFFEE, db.getconnectedpageinfo().get(0).getPagename());
		assertEquals(BAKERY, db.getnotconnectedpageinfo().get(0).getPagename());
		assertEquals(GARDENERS, db.getuser_groups("1").get(0).getGroupname());
		assertEquals(RUNNERS, db.getuser_groups("0").get(0).getGroupname());
		// Twitter, listed after Facebook, leaves the Facebook disconnect id to Facebook here too.
		networks(main);
		assertEquals(facebookIdent(), PreferenceManager.getfbdisconnectid(main));
	}

	@Test
	public void dashboardEntriesOpenMasterWallSocialNetworksAndPost() throws Exception {
		SliderActivity main = signedIn();
		// Dashboard entries by position: 0 opens the master wall, 1 Social Networks and 2 Post.
		tap(list(shownFragment(main, DashboardFragment.class), R.id.listview_dashboard), 0);
		shownFragment(main, MasterwallFragment.class);
		click(main, R.id.slider_dashboard_layout);
		tap(list(shownFragment(main, DashboardFragment.class), R.id.listview_dashboard), 1);
		shownFragment(main, SocialNetworksFragment.class);
		// Despite its id, logout_action brings the user back to the dashboard from these screens,
		// as the tab bar test also checks.
		click(main, R.id.logout_action);
		tap(list(shownFragment(main, DashboardFragment.class), R.id.listview_dashboard), 2);
		shownFragment(main, PostFragment.class);
	}

	@Test
	public void networksShowConnectedStripAndAvailableGridWhereOnlyFacebookOffersConnect() throws Exception {
		SliderActivity main = signedIn();
		Fragment screen = networks(main);
		// A plain signedIn user has no connected network, so the strip is empty and texts()
		// returns "".
		assertEquals("", texts(strip(screen, R.id.horizontalscrollview), R.id.item_text));
		AdapterView<?> grid = list(screen, R.id.gridView1);
		assertEquals("Facebook|" + OTHERS, texts(grid, R.id.item_text));
		for (int i = 0; i < grid.getCount(); i++) {
			// getView with a null convertView builds a fresh cell for each position, so cells
			// scrolled out of view are checked too.
			View cell = grid.getAdapter().getView(i, null, grid);
			boolean facebook = i == 0;
			// Only Facebook is drawn at full opacity with a plus badge, while every other network
			// is dimmed to 0.3 and has no badge.
			assertEquals(facebook ? 1f : 0.3f, cell.findViewById(R.id.item_image).getAlpha(), 0.01f);
			assertEquals(facebook ? View.VISIBLE : View.GONE, cell.findViewById(R.id.plus).getVisibility());
		}

		// The connection is made on the server only, so the screen is left through home and opened
		// again through networks() to reload it.
		connectOnBackend("1");
		click(main, R.id.logout_action);
		screen = networks(main);
		assertEquals("Facebook", texts(strip(screen, R.id.horizontalscrollview), R.id.item_text));
		assertEquals(OTHERS, texts(list(screen, R.id.gridView1), R.id.item_text));
	}

	@Test
	public void connectFacebookSignsInPostsTheProfileAndOffersItsPagesAndGroups() throws Exception {
		// Sets the account the Facebook login returns, whose id and first and last name are
		// checked against the server below.
		Facebook.setStandInAccount("100777", "Ana", "Lima", "ana.lima@example.com");
		try {
			SliderActivity main = signedIn();
			Fragment screen = networks(main);
			tap(list(screen, R.id.gridView1), 0);
			ViewGroup strip = strip(screen, R.id.horizontalscrollview);
			// waitFor keeps checking the condition until the connect's background work has added
			// Facebook to the strip.
			waitFor("Facebook in the strip", () -> texts(strip, R.id.item_text).equals("Facebook"));
			assertEquals(OTHERS, texts(list(screen, R.id.gridView1), R.id.item_text));

			// The server stores the account id as oauth_uid and the first and last names joined by
			// a space as username.
			JSONObject facebook = backend("users_network?&userid=" + userId()).getJSONObject("Social Networks")
					.getJSONArray("connected").getJSONObject(0);
			assertEquals("100777", facebook.getString("oauth_uid"));
			assertEquals("Ana Lima", facebook.getString("username"));

			// Once Facebook is connected, the pages and groups tabs list both entries, neither of
			// them connected yet.
			click(main, R.id.textview_bpages);
			Fragment pages = shownFragment(main, BusinesspageFragment.class);
			assertEquals(COFFEE + "|" + BAKERY, texts(list(pages, R.id.gridView1), R.id.list_textView));
			click(main, R.id.textview_groups);
			Fragment groups = shownFragment(main, GroupsFragment.class);
			assertEquals(GARDENERS + "|" + RUNNERS, texts(list(groups, R.id.gridView1), R.id.list_textView));
		} finally {
			Facebook.setStandInAccount("100001", "Sam", "Rivera", "sam.rivera@example.com");
		}
	}

	@Test
	public void connectFacebookThatTheServerFailsClosesTheSpinnerAndConnectsNothing() throws Exception {
		SliderActivity main = signedIn();
		Fragment screen = networks(main);
		// The next call to the network_connect endpoint fails, so the tap must close its spinner
		// and leave both lists as they were.
		BackendServer.failNext("network_connect");
		tap(list(screen, R.id.gridView1), 0);
		waitFor("the spinner to close", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", texts(strip(screen, R.id.horizontalscrollview), R.id.item_text));
		assertEquals("Facebook|" + OTHERS, texts(list(screen, R.id.gridView1), R.id.item_text));
	}

	@Test
	public void disconnectFacebookAsksThenDropsItWithItsPagesGroupsAndCachedFeed() throws Exception {
		SliderActivity main = signedIn();
		connectOnBackend("1");
		// A connected page and a cached feed post with id "cached-1" are set up so the test can
		// check that disconnecting removes them.
		backend("Page_connect_disconnect?&userid=" + userId() + "&pageid=100200300400&action=connect");
		DBmethods db = new DBmethods(main);
		db.addfbfeed(new FeedItem("1", "", "", "cached", "", "", "", "", "", "", "status", "", "", "0", "0",
				"cached-1", "Like", "", "", "", "", "", "true", "true", "", "", "", "0"));

		Fragment screen = networks(main);
		ViewGroup strip = strip(screen, R.id.horizontalscrollview);
		// Tapping a strip item starts a disconnect. pressOk returns the confirmation's text, which
		// is compared, and confirms it.
		strip.getChildAt(0).performClick();
		assertEquals("Are you sure to disconnect this network from Sliding Social", pressOk());
		// Both conditions must hold: the strip is empty and Facebook is back first in the grid.
		waitFor("Facebook back in the grid", () -> strip.getChildCount() == 0
				&& texts(list(screen, R.id.gridView1), R.id.item_text).equals("Facebook|" + OTHERS));

		assertEquals("Facebook disconnected successfully", alertMessage());
		assertEquals(0, backend("users_network?&userid=" + userId()).getJSONObject("Social Networks")
				.getJSONArray("connected").length());
		// A disconnect also removes the cached feed, both page tables and the unconnected groups.
		assertFalse(db.ispostidavailable("cached-1"));
		assertEquals(0, db.getconnectedpageinfo().size() + db.getnotconnectedpageinfo().size());
		assertEquals(0, db.getuser_groups("0").size());
	}

	@Test
	public void proNetworksShowTheUpgradeAlertAndConnectNothing() throws Exception {
		SliderActivity main = signedIn();
		Fragment screen = networks(main);
		String upgrade = main.getString(R.string.please_upgrade_to_proaccount);
		// Positions 1 and 3 are Twitter and Linkedin, in the OTHERS order. Both are gated behind
		// the pro account and connect nothing.
		tap(list(screen, R.id.gridView1), 1);
		assertEquals(upgrade, alertMessage());
		ShadowDialog.getLatestDialog().dismiss();
		tap(list(screen, R.id.gridView1), 3);
		assertEquals(upgrade, alertMessage());

		assertEquals("", texts(strip(screen, R.id.horizontalscrollview), R.id.item_text));
		assertEquals(0, backend("users_network?&userid=" + userId()).getJSONObject("Social Networks")
				.getJSONArray("connected").length());
	}

	@Test
	public void businessPagesConnectFromTheGridAndDisconnectFromTheStrip() throws Exception {
		SliderActivity main = signedIn();
		connectOnBackend("1");
		networks(main);
		click(main, R.id.textview_bpages);
		Fragment pages = shownFragment(main, BusinesspageFragment.class);
		ViewGroup strip = strip(pages, R.id.horizontalscrollview);
		AdapterView<?> grid = list(pages, R.id.gridView1);
		assertEquals("", texts(strip, R.id.list_textView));

		// Pages connect through the image in the cell, not through an item click. getChildAt needs
		// the grid laid out, and position 1 is the bakery.
		grid.getChildAt(1).findViewById(R.id.pagelist_imageView).performClick();
		waitFor("the bakery in the strip", () -> texts(strip, R.id.list_textView).equals(BAKERY));
		assertEquals(COFFEE, texts(list(pages, R.id.gridView1), R.id.list_textView));
		// The bakery's page id is the one the server now lists as connected.
		assertEquals("100200300500", backend("users_network?&userid=" + userId()).getJSONObject("Pages")
				.getJSONArray("connected").getJSONObject(0).getString("page_id"));

		strip.getChildAt(0).findViewById(R.id.pagelist_imageView).performClick();
		// The confirmation text is matched exactly, trailing space included.
		assertEquals("Are You Surely Want to Remove This Page? ", pressOk());
		waitFor("the bakery back in the grid", () -> strip.getChildCount() == 0
				&& texts(list(pages, R.id.gridView1), R.id.list_textView).equals(COFFEE + "|" + BAKERY));
		// The page tab's progress bar must be hidden again once the removal is done.
		assertEquals(View.GONE, pages.getView().findViewById(R.id.progressbar_businesspage).getVisibility());
	}

	@Test
	public void pageOrGroupTappedJustBeforeLeavingItsTabIsStillConnected() throws Exception {
		SliderActivity main = signedIn();
		connectOnBackend("1");
		networks(main);
		click(main, R.id.textview_bpages);
		Fragment pages = shownFragment(main, BusinesspageFragment.class);
		// The app's background tasks wait until the tab has been left.
		PausedExecutorService worker = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(worker);
		try {
			list(pages, R.id.gridView1).getChildAt(1).findViewById(R.id.pagelist_imageView).performClick();
			click(main, R.id.textview_groups);
			Fragment groups = shownFragment(main, GroupsFragment.class);
			// The page tap's task only runs after the groups tab is shown, and the group tap's
			// task only after the Networks tab is shown.
			runAll(worker);
			tap(list(groups, R.id.gridView1), 1);
			click(main, R.id.textview_networks);
			shownFragment(main, SocialNetworksFragment.class);
			runAll(worker);
		} finally {
			// Passing null puts back the normal AsyncTask executor, so later tests are not held.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		JSONObject reply = backend("users_network?&userid=" + userId());
		assertEquals("100200300500", reply.getJSONObject("Pages").getJSONArray("connected").getJSONObject(0)
				.getString("page_id"));
		// Index 1 of the server's groups array is the runners group, which must now have
		// connectstatus "1".
		assertEquals("1", reply.getJSONObject("Groups").getJSONArray("groups").getJSONObject(1)
				.getString("connectstatus"));
	}

	/** Runs the waiting background tasks and what they post, until none is left. */
	private static void runAll(PausedExecutorService worker) {
		// Each pass idles the main looper, then runs the queued tasks. Results posted back to the
		// main thread can queue more tasks, so the loop repeats until a pass runs none. Example:
		// with one queued task, the looper is idled, runAll returns 1, the looper is idled again,
		// runAll returns 0 and the loop ends.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (worker.runAll() > 0);
	}

	@Test
	public void groupsConnectFromTheGridAndDisconnectFromTheStrip() throws Exception {
		SliderActivity main = signedIn();
		connectOnBackend("1");
		networks(main);
		click(main, R.id.textview_groups);
		Fragment groups = shownFragment(main, GroupsFragment.class);
		ViewGroup strip = strip(groups, R.id.horizontalscrollview);
		assertEquals("", texts(strip, R.id.list_textView));

		// Unlike pages, groups connect through an item tap, and position 1 is the runners group.
		tap(list(groups, R.id.gridView1), 1);
		waitFor("the runners in the strip", () -> texts(strip, R.id.list_textView).equals(RUNNERS));
		assertEquals(GARDENERS, texts(list(groups, R.id.gridView1), R.id.list_textView));
		JSONObject runners = backend("users_network?&userid=" + userId()).getJSONObject("Groups")
				.getJSONArray("groups").getJSONObject(1);
		assertEquals("1", runners.getString("connectstatus"));

		// Groups are removed through the image in the strip item, with a confirmation that is
		// matched exactly.
		strip.getChildAt(0).findViewById(R.id.pagelist_imageView).performClick();
		assertEquals("Are You Surely Want to Remove This Group? ", pressOk());
		waitFor("the runners back in the grid", () -> strip.getChildCount() == 0
				&& texts(list(groups, R.id.gridView1), R.id.list_textView).equals(GARDENERS + "|" + RUNNERS));
		assertEquals(View.GONE, groups.getView().findViewById(R.id.progressbar_groupfragment).getVisibility());
	}

	@Test
	public void blogsTabListsTheServersBlogsDimmedAndTheConnectedOnesInTheStrip() throws Exception {
		SliderActivity main = signedIn();
		networks(main);
		// The server never lists a connected blog, so one is stored as the sync would store it.
		new DBmethods(main).adduserconnectedblogs(new Connected_net_bean(
				"13", "5", "Wordpress", "blog", "", "", "", "", "", ""));
		click(main, R.id.textview_blogs);
		Fragment blogs = shownFragment(main, BlogsFragment.class);

		// These headers are activity views, found through main, and on this tab they switch to
		// blog wording.
		assertEquals("AVAILABLE BLOGS", ((TextView) main.findViewById(R.id.avail_net_txt)).getText().toString());
		assertEquals("MY CONNECTED BLOGS", ((TextView) main.findViewById(R.id.connected_net_txt)).getText().toString());
		AdapterView<?> grid = list(blogs, R.id.gridView1);
		assertEquals("Tumblr|Wordpress|Blogger|Bitly|Flickr|Instagram|Youtube", texts(grid, R.id.item_text));
		// Only the first blog cell is checked: it is dimmed and has no plus, so it offers no
		// connect.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(0.3f, cell.findViewById(R.id.item_image).getAlpha(), 0.01f);
		assertEquals(View.GONE, cell.findViewById(R.id.plus).getVisibility());
		// The blogs strip has its own id, hl, rather than horizontalscrollview.
		assertEquals("Wordpress", texts(strip(blogs, R.id.hl), R.id.item_text));
	}

	@Test
	public void tabBarMovesBetweenTheFourTabsAndHomeReturnsToTheDashboard() throws Exception {
		SliderActivity main = signedIn();
		networks(main);
		click(main, R.id.textview_blogs);
		shownFragment(main, BlogsFragment.class);
		// From the blogs screen the business pages tab is reached through bpages, not
		// textview_bpages.
		click(main, R.id.bpages);
		shownFragment(main, BusinesspageFragment.class);
		click(main, R.id.textview_groups);
		shownFragment(main, GroupsFragment.class);
		click(main, R.id.textview_networks);
		shownFragment(main, SocialNetworksFragment.class);
		click(main, R.id.logout_action);
		shownFragment(main, DashboardFragment.class);
	}

	@Test
	public void withoutFacebookPagesAndGroupsTabsSayThereAreNone() throws Exception {
		SliderActivity main = signedIn();
		networks(main);
		click(main, R.id.textview_bpages);
		shownFragment(main, BusinesspageFragment.class);
		// Without a connected Facebook, each tab shows an alert saying there are no pages or no
		// groups.
		assertEquals(main.getString(R.string.No_pages), alertMessage());
		click(main, R.id.textview_groups);
		shownFragment(main, GroupsFragment.class);
		assertEquals(main.getString(R.string.No_groups), alertMessage());
	}

	@Test
	public void pageAndGroupActionsTheServerRefusesShowItsMessage() throws Exception {
		SliderActivity main = signedIn();
		connectOnBackend("1");
		networks(main);
		// Facebook is disconnected on the server only, so the app still lists pages and groups but
		// the server refuses any action on them.
		backend("disconnect_network?&userid=" + userId() + "&networkid=" + facebookIdent());

		click(main, R.id.textview_bpages);
		Fragment pages = shownFragment(main, BusinesspageFragment.class);
		list(pages, R.id.gridView1).getChildAt(0).findViewById(R.id.pagelist_imageView).performClick();
		assertEquals("Facebook is not connected", alertMessage());
		// The progress bar must be hidden even when the server refuses.
		assertEquals(View.GONE, pages.getView().findViewById(R.id.progressbar_businesspage).getVisibility());
		ShadowDialog.getLatestDialog().dismiss();

		click(main, R.id.textview_groups);
		Fragment groups = shownFragment(main, GroupsFragment.class);
		tap(list(groups, R.id.gridView1), 0);
		assertEquals("Facebook is not connected", alertMessage());
		assertEquals(View.GONE, groups.getView().findViewById(R.id.progressbar_groupfragment).getVisibility());
	}

	@Test
	public void offlineTheNetworksScreenAlertsAndFetchesNothing() throws Exception {
		SliderActivity main = signedIn();
		// Waiting for the first sync before going offline means the sync itself is not what meets
		// the missing network.
		waitFor("the first sync", () -> !PreferenceManager.isloadingdashboardfirsttime(main));
		// With no active network info the connectivity check fails. The screen then alerts, leaves
		// the load flag false and never sets a grid adapter.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(list(shownFragment(main, DashboardFragment.class), R.id.listview_dashboard), 1);
		Fragment screen = shownFragment(main, SocialNetworksFragment.class);
		assertEquals(main.getString(R.string.no_internet), alertMessage());
		assertFalse(PreferenceManager.isloadnetwork(main));
		assertEquals(null, list(screen, R.id.gridView1).getAdapter());
	}

	// ------------------------------------------------------------------ helpers

	/** Opens Social Networks from the dashboard's list and waits until it has loaded its lists. */
	private static Fragment networks(SliderActivity main) {
		// The screen is opened only after the first sync has finished, through dashboard entry 1.
		DashboardFragment dashboard = shownFragment(main, DashboardFragment.class);
		waitFor("the first sync", () -> !PreferenceManager.isloadingdashboardfirsttime(main));
		tap(list(dashboard, R.id.listview_dashboard), 1);
		Fragment screen = shownFragment(main, SocialNetworksFragment.class);
		// All three must hold: the load flag is set, the grid has an adapter and no ProgressDialog
		// is showing, so the lists are ready to read.
		waitFor("the networks", () -> PreferenceManager.isloadnetwork(main)
				&& list(screen, R.id.gridView1).getAdapter() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		return screen;
	}

	/**
	 * Reads the Ident of the first connected social network from the server. getJSONObject(0)
	 * throws JSONException when no network is connected.
	 */
	private static String facebookIdent() throws Exception {
		return backend("users_network?&userid=" + userId()).getJSONObject("Social Networks").getJSONArray("connected")
				.getJSONObject(0).getString("Ident");
	}

	@SuppressWarnings("unchecked")
	private static AdapterView<Adapter> list(Fragment fragment, int id) {
		// The cast is unchecked. A view with this id that is not an AdapterView fails with
		// ClassCastException.
		return (AdapterView<Adapter>) fragment.getView().findViewById(id);
	}

	/** The row of views inside a horizontal strip. */
	private static ViewGroup strip(Fragment fragment, int id) {
		// A horizontal scroll view holds a single child, the row whose children are the strip's
		// items.
		return (ViewGroup) ((ViewGroup) fragment.getView().findViewById(id)).getChildAt(0);
	}

	/** Taps the list or grid entry at a position, as a finger on it would. */
	private static void tap(AdapterView<?> list, int position) {
		// Idles before and after so the list is laid out and the click's posted work has run.
		shadowOf(Looper.getMainLooper()).idle();
		// Adapter positions are turned into child indexes through the first visible position. For
		// example, with position 3 first on screen, position 5 is child 2. Entries off screen give
		// null and fail the assertion.
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("entry " + position + " on screen", item);
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a strip's items or of a grid's cells, joined with "|". */
	private static String texts(View container, int textId) {
		List<String> texts = new ArrayList<String>();
		// Grid labels come from the adapter, so all entries count, even those off screen. Strip
		// labels come from the row's current children. Either way an empty container gives "".
		if (container instanceof AdapterView) {
			AdapterView<?> grid = (AdapterView<?>) container;
			for (int i = 0; i < grid.getCount(); i++) {
				View cell = grid.getAdapter().getView(i, null, grid);
				texts.add(((TextView) cell.findViewById(textId)).getText().toString());
			}
		} else {
			ViewGroup row = (ViewGroup) container;
			for (int i = 0; i < row.getChildCount(); i++) {
				texts.add(((TextView) row.getChildAt(i).findViewById(textId)).getText().toString());
			}
		}
		return String.join("|", texts);
	}
}
