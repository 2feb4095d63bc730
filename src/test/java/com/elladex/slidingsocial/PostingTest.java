/*
 * Drives the Post/Publish screen and the four post screens through the app's UI under Robolectric,
 * then checks what reached the backend by reading its feeds directly with Jsonfunctions.postToURL.
 * Most tests sign in with a page and a group connected, add a campaign through openPost, and reach
 * a post screen by tapping a type tab and then Create; followStart picks up each activity the
 * previous one started. Posts are made by ticking target checkboxes by position, in the order
 * Facebook, Twitter when target "2" is connected, then the page and the group. Each result is
 * confirmed through the dialog text that pressOk returns.
 */
package com.elladex.slidingsocial;

import static com.elladex.slidingsocial.AccountTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elladex.slidingsocial.activities.MYlibraryActivity;
import com.elladex.slidingsocial.activities.MyLinksActivity;
import com.elladex.slidingsocial.activities.PostImageActivity;
import com.elladex.slidingsocial.activities.PostLinkActivity;
import com.elladex.slidingsocial.activities.PostTextActivity;
import com.elladex.slidingsocial.activities.PostVideoActivity;
import com.elladex.slidingsocial.activities.SliderActivity;
import com.elladex.slidingsocial.common.Jsonfunctions;
import com.elladex.slidingsocial.common.PreferenceManager;
import com.elladex.slidingsocial.fragments.PostFragment;
import com.elladex.slidingsocial.fragments.SocialNetworksFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Post/Publish: campaigns, the text, link, photo and video post screens, my links and
 * my library, against the backend replacement.
 */
public class PostingTest extends AppTest {
	/**
	 * Backend ids and names of the page and the group that connectedSignIn connects; the names are
	 * the checkbox labels that the text post test expects.
	 */
	private static final String PAGE = "100200300400", COFFEE = "Rivera Coffee Roasters";
	private static final String GROUP = "200300400500", GARDENERS = "Neighbourhood Gardeners";

	/**
	 * Runs after each test and puts AccountTest.DIRECT back as the default ProxySelector, so a
	 * test that took the network down with network(false) does not leave later tests without it.
	 */
	@After
	public void directNetwork() {
		ProxySelector.setDefault(AccountTest.DIRECT);
	}

	@Test
	public void postWithNothingConnectedLeadsToSocialNetworks() throws Exception {
		// No network is connected here, so opening Post/Publish shows an alert, and its OK moves
		// on to the social networks screen.
		SliderActivity main = signedIn();
		click(main, R.id.slider_publish_layout);
		shownFragment(main, PostFragment.class);
		assertEquals(main.getString(R.string.No_network_connected_alert), pressOk());
		shownFragment(main, SocialNetworksFragment.class);
	}

	@Test
	public void campaignsFillTheSpinnerAndEachTypeOpensItsPostScreenForTheChosenCampaign() throws Exception {
		SliderActivity main = connectedSignIn(PAGE, GROUP);
		// The campaign is added on the backend before the screen opens, so the spinner's first
		// load must already list it.
		backend("campaign_list?&user_id=" + userId() + "&action=add&title=Autumn");
		postScreen(main);
		Spinner spinner = (Spinner) main.findViewById(R.id.spinner_campaign_list);
		assertEquals(1, spinner.getCount());
		assertEquals("Autumn", spinner.getItemAtPosition(0));

		// A name made only of blanks is refused and adds nothing: the count goes from 1 to 2 only
		// once Spring is added.
		type(main, R.id.edittext_new_campaign_name, "   ");
		click(main, R.id.linearlayout_new_campaign_button);
		assertEquals(main.getString(R.string.Invalid_campaign_name), pressOk());
		addCampaign(main, "Spring");
		assertEquals(2, spinner.getCount());
		// The campaign id is read from the backend's list, so the extra and the preference can be
		// compared with the real value.
		String spring = campaignId("Spring");

		// tabs[i] and screens[i] pair up by index: link, photos, post (text) and videos.
		int[] tabs = {R.id.linearlayout_link_button, R.id.linearlayout_photos_button,
				R.id.linearlayout_post_button, R.id.linearlayout_videos_button};
		Class<?>[] screens = {PostLinkActivity.class, PostImageActivity.class, PostTextActivity.class,
				PostVideoActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			// With the name field empty, Create opens the screen of the last tapped tab for the
			// selected campaign, Spring. It passes that campaign both as the campaign_id extra and
			// through PreferenceManager.
			click(main, R.id.linearlayout_createbuton);
			Activity screen = followStart(main);
			assertEquals(screens[i], screen.getClass());
			assertEquals(spring, screen.getIntent().getStringExtra("campaign_id"));
			assertEquals(spring, PreferenceManager.getcampaignid(main));
		}

		// A name in the field makes Create add that campaign first, then open the chosen type.
		type(main, R.id.edittext_new_campaign_name, "Summer");
		click(main, R.id.linearlayout_createbuton);
		// Create with a name first adds Summer, and the spinner selects it before the added dialog
		// is confirmed. Videos was the last tab tapped in the loop, so the video screen opens.
		waitFor("Summer selected", () -> "Summer".equals(spinner.getSelectedItem()));
		assertEquals("Campaign sucessfully added", pressOk());
		Activity video = followStart(main);
		assertEquals(PostVideoActivity.class, video.getClass());
		assertEquals(campaignId("Summer"), video.getIntent().getStringExtra("campaign_id"));
	}

	@Test
	public void textPostGoesToTheTickedTargetsOnly() throws Exception {
		// The extra "2" also connects Twitter, which gives four target boxes.
		SliderActivity main = connectedSignIn(PAGE, GROUP, "2");
		Activity text = openPost(main, R.id.linearlayout_post_button);
		List<String> labels = new ArrayList<String>();
		for (CheckBox box : boxes(text)) {
			labels.add(box.getText().toString().trim());
		}
		assertEquals(Arrays.asList("Facebook", "Twitter", COFFEE, GARDENERS), labels);
		type(text, R.id.edittext_post_title, "Opening day");
		type(text, R.id.edittext_post_message, "Doors open at nine");
		// Positions 0, 1 and 3 are Facebook, Twitter and the group, which leaves the page out.
		tick(text, 0, 1, 3);
		click(text, R.id.linearlayout_post_button);
		assertEquals("Posted to 3 network(s)", pressOk());
		// Each target stores the post in its own shape. Facebook keeps the message, Twitter
		// (networkid "2") keeps the title and message joined by a space as Text, the group keeps
		// the message, and the page feed gets nothing.
		assertEquals("Doors open at nine", newest(feed("get_fb_feed")).getString("message"));
		assertEquals("Opening day Doors open at nine", newest(feed("get_fb_feed", "networkid", "2")).getString("Text"));
		assertEquals("Doors open at nine", newest(feed("get_page_feed", "groupid", GROUP)).getString("message"));
		assertFalse(feed("get_page_feed", "pageid", PAGE).contains("Doors open at nine"));

		// The boxes come back unticked, and a post with none ticked is refused.
		assertFalse(boxes(text).get(0).isChecked());
		type(text, R.id.edittext_post_message, "Second thoughts");
		click(text, R.id.linearlayout_post_button);
		assertEquals("Select at least one network", pressOk());

		// With the network down the post gets no reply; the screen keeps the message to try again.
		tick(text, 0);
		network(false);
		click(text, R.id.linearlayout_post_button);
		// The progress dialog closing marks the end of the attempt that got no reply; only then is
		// the message field checked.
		waitFor("the post to end", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Second thoughts", text(text, R.id.edittext_post_message));
	}

	@Test
	public void linkPostIsKeptInMyLinksAndAPickFillsANewLinkPost() throws Exception {
		SliderActivity main = connectedSignIn(PAGE, GROUP);
		Activity link = openPost(main, R.id.linearlayout_link_button);
		click(link, R.id.linearlayout_mylink_button);
		// Before any link has been posted, My Links shows an alert and leaves its list without an
		// adapter.
		Activity none = followStart(link);
		assertEquals("No Links found", pressOk());
		assertEquals(null, ((ListView) none.findViewById(R.id.listview_link)).getAdapter());

		type(link, R.id.edittext_link, "https://example.com/menu");
		type(link, R.id.edittext_post_title, "Our menu");
		tick(link, 1);
		click(link, R.id.linearlayout_post_button);
		assertEquals("Link Sucessfully Posted", pressOk());
		// Only box 1 was ticked, and without Twitter that is the page, so the link lands in the
		// page feed.
		JSONObject post = newest(feed("get_page_feed", "pageid", PAGE));
		assertEquals("link", post.getString("posttype"));
		assertEquals("https://example.com/menu", post.getString("postlink"));
		// The post cleared the ticks, so a second link with none ticked is refused.
		type(link, R.id.edittext_link, "https://example.com/again");
		click(link, R.id.linearlayout_post_button);
		assertEquals("Select at least one network", pressOk());

		// The message is typed before My Links opens, and it is expected back on the filled screen
		// along with the picked link and title.
		type(link, R.id.edittext_post_message, "Try the soup");
		click(link, R.id.linearlayout_mylink_button);
		MyLinksActivity links = followStart(link);
		ListView list = (ListView) links.findViewById(R.id.listview_link);
		waitFor("my links", () -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("https://example.com/menu", ((TextView) row.findViewById(R.id.link_textView2)).getText().toString());
		// Ticking the row's box picks the link and starts a new link screen filled with it.
		assertEquals("Our menu", pick(row, R.id.link_textView1, R.id.link_checkBox));
		Activity filled = followStart(links);
		assertEquals(PostLinkActivity.class, filled.getClass());
		assertEquals("https://example.com/menu", text(filled, R.id.edittext_link));
		assertEquals("Our menu", text(filled, R.id.edittext_post_title));
		assertEquals("Try the soup", text(filled, R.id.edittext_post_message));
	}

	@Test
	public void photoFromTheCameraOrTheGalleryUploadsWithThePost() throws Exception {
		// Registers DeviceMediaStore under MediaStore.AUTHORITY, so the gallery Uri below can be
		// inserted and later resolved.
		Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
		SliderActivity main = connectedSignIn(PAGE, GROUP);
		PostImageActivity image = openPost(main, R.id.linearlayout_photos_button);

		// The camera's answer carries the bitmap under the "data" extra; item 0 of the picker is
		// CAMERA.
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		handIn(image, 0, new Intent().putExtra("data", shot));
		type(image, R.id.edittext_post_title, "Latte art");
		tick(image, 0);
		click(image, R.id.linearlayout_post_button);
		assertEquals("Image Sucessfully Posted", pressOk());
		assertEquals("photo", newest(feed("get_fb_feed")).getString("posttype"));

		// The gallery's answer is a content Uri whose DATA column holds the path of a real PNG in
		// the cache directory.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beans.png");
		writePicture(picked, Color.BLUE);
		ContentValues row = new ContentValues();
		row.put(MediaStore.MediaColumns.DATA, picked.getPath());
		Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		handIn(image, 1, new Intent().setData(uri));
		tick(image, 1);
		click(image, R.id.linearlayout_post_button);
		assertEquals("Image Sucessfully Posted", pressOk());
		assertEquals("photo", newest(feed("get_page_feed", "pageid", PAGE)).getString("posttype"));

		// The ticked targets and the posted photo go with the preview: posts without them are refused.
		click(image, R.id.linearlayout_post_button);
		assertEquals("Select at least one network", pressOk());
		tick(image, 0);
		click(image, R.id.linearlayout_post_button);
		assertEquals("Select a photo to share", pressOk());
	}

	@Test
	public void myLibraryListsTheCallersKindByCategoryAndAPickFillsThePhotoPost() throws Exception {
		SliderActivity main = connectedSignIn(PAGE, GROUP);
		// Writes the library files straight into the backend's media folder before any screen
		// lists them.
		putInLibrary();
		PostImageActivity image = openPost(main, R.id.linearlayout_photos_button);
		type(image, R.id.edittext_post_message, "From the shelf");
		click(image, R.id.linearlayout_mylink_button);
		MYlibraryActivity library = followStart(image);
		// Opened from the photo screen, the library asks for an image and lists only cover.png
		// from Clips, not intro.mp4.
		assertEquals("Select Image", text(library, R.id.textview_title_txt));
		ListView list = shownLibrary(library);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("cover", pick(list.getAdapter().getView(0, null, list), R.id.library_textView1, R.id.library_checkBox1));

		PostImageActivity filled = followStart(library);
		assertEquals("cover", text(filled, R.id.edittext_post_title));
		assertEquals("From the shelf", text(filled, R.id.edittext_post_message));
		tick(filled, 0);
		click(filled, R.id.linearlayout_post_button);
		assertEquals("Image Sucessfully Posted", pressOk());
		// The Facebook post's postpic is the backend media URL of the picked library file.
		assertEquals(mediaUrl("cover.png"), newest(feed("get_fb_feed")).getString("postpic"));

		// The posted library picture goes with the preview: a second Post has no photo.
		tick(filled, 0);
		click(filled, R.id.linearlayout_post_button);
		assertEquals("Select a photo to share", pressOk());
	}

	@Test
	public void videoFromMyLibraryPostsToTheTickedTargets() throws Exception {
		SliderActivity main = connectedSignIn(PAGE, GROUP);
		putInLibrary();
		Activity video = openPost(main, R.id.linearlayout_videos_button);
		click(video, R.id.linearlayout_mylink_button);
		MYlibraryActivity library = followStart(video);
		// Opened from the video screen, the same Clips category lists only intro.mp4.
		assertEquals("Select Video", text(library, R.id.textview_title_txt));
		ListView list = shownLibrary(library);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("intro", pick(list.getAdapter().getView(0, null, list), R.id.library_textView1, R.id.library_checkBox1));

		Activity filled = followStart(library);
		assertEquals(PostVideoActivity.class, filled.getClass());
		assertEquals("intro", text(filled, R.id.edittext_post_title));
		tick(filled, 0, 1);
		click(filled, R.id.linearlayout_post_button);
		assertEquals("Posted to 2 network(s)", pressOk());
		// Boxes 0 and 1 are Facebook and the page, so both feeds must hold the video with the
		// library file's URL as postsource.
		for (String feed : new String[] {feed("get_fb_feed"), feed("get_page_feed", "pageid", PAGE)}) {
			JSONObject post = newest(feed);
			assertEquals("video", post.getString("posttype"));
			assertEquals(mediaUrl("intro.mp4"), post.getString("postsource"));
		}

		// The ticks were cleared by the post, so Post again is refused.
		click(filled, R.id.linearlayout_post_button);
		assertEquals("Select at least one network", pressOk());
	}

	// ------------------------------------------------------------------ helpers

	/** Opens Post/Publish from the slide menu and waits for its campaign list. */
	private static void postScreen(SliderActivity main) {
		click(main, R.id.slider_publish_layout);
		shownFragment(main, PostFragment.class);
		Spinner campaigns = (Spinner) main.findViewById(R.id.spinner_campaign_list);
		// Waits until the campaign spinner has an adapter and no progress dialog is showing, which
		// means the list request has finished.
		waitFor("the campaigns", () -> campaigns.getAdapter() != null && !(ShadowDialog.getLatestDialog()
				instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
	}

	/** Adds a campaign with the New button and waits until the spinner has selected it. */
	private static void addCampaign(SliderActivity main, String name) {
		type(main, R.id.edittext_new_campaign_name, name);
		click(main, R.id.linearlayout_new_campaign_button);
		// The added dialog is confirmed before the wait, and the spinner is then expected to
		// select the new name.
		assertEquals("Campaign sucessfully added", pressOk());
		Spinner spinner = (Spinner) main.findViewById(R.id.spinner_campaign_list);
		waitFor(name + " selected", () -> name.equals(spinner.getSelectedItem()));
	}

	/** Adds a campaign "Photos" on Post/Publish, then opens the post screen of a type tab. */
	private static <T extends Activity> T openPost(SliderActivity main, int tab) throws Exception {
		// Each call adds another campaign named Photos. The return type is taken from the caller's
		// variable.
		postScreen(main);
		addCampaign(main, "Photos");
		click(main, tab);
		click(main, R.id.linearlayout_createbuton);
		return followStart(main);
	}

	/**
	 * Lists the user's campaigns on the backend and returns the Id of the first one whose Title
	 * matches. A repeated title resolves to the first listed, and a missing one fails the test.
	 */
	private static String campaignId(String title) throws Exception {
		JSONArray campaigns = backend("campaign_list?&user_id=" + userId() + "&action=list")
				.getJSONArray("campaignDetails");
		for (int i = 0; i < campaigns.length(); i++) {
			if (campaigns.getJSONObject(i).getString("Title").equals(title)) {
				return campaigns.getJSONObject(i).getString("Id");
			}
		}
		throw new AssertionError("no campaign " + title);
	}

	/** The target checkboxes of a post screen. */
	private static List<CheckBox> boxes(Activity screen) {
		// Each child of the network list is one target row holding a select_network_checkBox. The
		// list is rebuilt on every call, so it reflects the views currently shown.
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.linearlayout_network_list);
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		for (int i = 0; i < list.getChildCount(); i++) {
			boxes.add((CheckBox) list.getChildAt(i).findViewById(R.id.select_network_checkBox));
		}
		return boxes;
	}

	private static void tick(Activity screen, int... positions) {
		for (int position : positions) {
			// Clicks rather than setting the checked state, so the screen's click listeners run.
			// The boxes are re-read for each position.
			boxes(screen).get(position).performClick();
		}
	}

	/** Ticks the box of a list row, as a finger would, and returns the row's title. */
	private static String pick(View row, int titleId, int boxId) {
		((CheckBox) row.findViewById(boxId)).performClick();
		return ((TextView) row.findViewById(titleId)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A feed of the signed-in user as the feed screens ask for it (a POST). */
	private static String feed(String path, String... keyValue) {
		// Starts with the user's id and networkid "1". The keyValue pairs are applied afterwards,
		// so passing networkid "2" replaces the default; an odd-length keyValue throws
		// ArrayIndexOutOfBoundsException.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId());
		params.put("networkid", "1");
		for (int i = 0; i < keyValue.length; i += 2) {
			params.put(keyValue[i], keyValue[i + 1]);
		}
		return Jsonfunctions.postToURL(BACKEND + path, params);
	}

	private static JSONObject newest(String feed) throws Exception {
		// Takes element 0 of the feed array as the newest post; an empty feed throws
		// JSONException.
		return new JSONArray(feed).getJSONObject(0);
	}

	/** Picks CAMERA (0) or LIBRARY (1) on the photo screen and hands in the device's answer. */
	private static void handIn(Activity image, int item, Intent result) {
		// Taps the image area and picks the dialog's list item. It then takes the intent the
		// screen started for a result and answers it with RESULT_OK and the given data.
		click(image, R.id.linearlayout_post_image_layout);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		Intent asked = shadowOf(image).getNextStartedActivityForResult().intent;
		shadowOf(image).receiveResult(asked, Activity.RESULT_OK, result);
	}

	private static void writePicture(File file, int color) throws Exception {
		// Parent folders are made first because putInLibrary writes into folders that may not
		// exist yet.
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Places a picture and a video in the user's media folder "Clips", and a picture in "Events", by hand. */
	private static void putInLibrary() throws Exception {
		// The root comes from the backend.data system property, defaulting to target/backend-data,
		// followed by media and the user's id.
		File media = new File(System.getProperty("backend.data", "target/backend-data"), "media/" + userId());
		File clips = new File(media, "Clips");
		// Events is written before Clips, which makes Clips the newer category that shownLibrary
		// expects first.
		writePicture(new File(media, "Events/party.png"), Color.YELLOW);
		writePicture(new File(clips, "cover.png"), Color.GREEN);
		// The video file holds only a few fixed bytes; the tests compare its URL and never read
		// its content.
		try (FileOutputStream out = new FileOutputStream(new File(clips, "intro.mp4"))) {
			out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		}
	}

	private static String mediaUrl(String file) {
		// Builds the backend URL of a file in the Clips folder that putInLibrary fills, for
		// comparison with postpic and postsource.
		return BACKEND + "media/" + userId() + "/Clips/" + file;
	}

	/** Waits for the library's categories (the newest, "Clips", first and selected) and returns its list. */
	private static ListView shownLibrary(MYlibraryActivity library) {
		Spinner categories = (Spinner) library.findViewById(R.id.spinner_library_list);
		ListView list = (ListView) library.findViewById(R.id.listview_image_list);
		waitFor("the library", () -> list.getAdapter() != null);
		// Two categories exist, Events and Clips. Events sits at position 1 and Clips is selected,
		// which is the category the list shows.
		assertEquals(2, categories.getCount());
		assertEquals("Events", categories.getItemAtPosition(1));
		assertEquals("Clips", categories.getSelectedItem());
		return list;
	}
}
