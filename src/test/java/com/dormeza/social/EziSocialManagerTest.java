/*
 * Robolectric tests call each static entry of EziSocialManager and read back the native calls
 * recorded in NativeGame.calls as text. Each one then compares the exact code, message and
 * payload. Request.GRAPH maps Graph paths to the JSON they answer with, and Request.PHOTOS
 * collects uploaded bitmaps. Every test starts from a fresh StepBlueActivity and a session with
 * token TOKEN and only public_profile. nativeCalls must run after each entry so that the queued UI
 * and GL work has finished.
 */
package com.dormeza.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.welbenia.games.tapwhite.StepBlueActivity;

import cocos2dcpp.NativeGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EziSocialManagerTest {
	/**
	 * Ann and Cat carry installed and Bob and Dan do not, so the search types give different
	 * lists; ids 1 to 4 follow list order.
	 */
	private static final String FRIENDS = "{'data':[{'name':'Ann','id':'1','installed':true},{'name':'Bob','id':'2'},"
			+ "{'name':'Cat','id':'3','installed':true},{'name':'Dan','id':'4'}]}";
	private StepBlueActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
		// Only public_profile is granted, so the email test has to go through the permission
		// request.
		Session.setActiveSession(new Session(activity, "TOKEN", Collections.singletonList("public_profile")));
		// Refilled for each test so that the error test can empty it and get 404 responses.
		Request.GRAPH.clear();
		Request.GRAPH.put("me", new JSONObject("{'id':'42','email':'ann@example.org','first_name':'Ann','last_name':'Lee',"
				+ "'gender':'female','username':'ann','location':{'id':'7','name':'Oslo'}}"));
		Request.GRAPH.put("me/friends", new JSONObject(FRIENDS));
		Request.PHOTOS.clear();
		NativeGame.calls.clear();
	}

	/** Runs what is queued on the UI and GL threads and returns what native received, then forgets it. */
	private static String nativeCalls() {
		shadowOf(Looper.getMainLooper()).idle();
		String calls = String.join("\n", NativeGame.calls);
		NativeGame.calls.clear();
		return calls;
	}

	private void goOffline() {
		// A null active network makes every request in the last test fail as offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void press(String button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog && dialog.isShowing());
		ArrayList<View> found = new ArrayList<View>();
		// Finds the dialog button by its text and clicks it, so the dialog completes through its
		// own listener.
		dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void appRequestSendsTheRecipientsOrReportsACancel() {
		EziSocialManager.sendRequestToFriends("Play with me", "111,222", 5);
		press("Send");
		String sent = nativeCalls();
		// Either recipient order is accepted, because the ids come out in Bundle key order.
		assertTrue(sent, Arrays.asList("nativeRequestSentCallback[5, 23, Success, 111;222;]",
				"nativeRequestSentCallback[5, 23, Success, 222;111;]").contains(sent));

		EziSocialManager.sendRequestToFriends("Play with me", "111", 5);
		press("Cancel");
		assertEquals("nativeRequestSentCallback[5, 22, User canceled sending request to friend., ]", nativeCalls());
	}

	@Test
	public void userDetailsStartWithTheToken() {
		EziSocialManager.getUserDetails(false, 9);
		assertEquals("nativeFBUserDetailsRequestComplete[9, 12, Success, token;TOKEN;id;42;first_name;Ann;last_name;Lee;"
				+ "gender;female;username;ann;location;Oslo;hometown;;]", nativeCalls());
	}

	@Test
	public void userDetailsWithEmailAskForThePermissionFirst() {
		EziSocialManager.getUserDetails(true, 9);
		assertEquals("nativeFBUserDetailsRequestComplete[9, 12, Success, token;TOKEN;id;42;email;ann@example.org;"
				+ "first_name;Ann;last_name;Lee;gender;female;username;ann;location;Oslo;hometown;;]", nativeCalls());
		assertTrue(Session.getActiveSession().getPermissions().contains("email"));
		// The saved address was used up once the permission request completed.
		assertEquals(0, EziSocialManager.mUserDetailCallback);

		// A session without a token is not open, so no request runs and native receives nothing.
		Session.setActiveSession(new Session(activity, null, Collections.singletonList("public_profile")));
		EziSocialManager.getUserDetails(true, 9);
		assertEquals("", nativeCalls());
	}

	private static String friends(String... names) {
		StringBuilder result = new StringBuilder();
		for (String name : names) {
			// The index in AnnBobCatDan divided by 3, plus 1, gives the id from FRIENDS: Cat sits
			// at 6, giving 3.
			String id = String.valueOf("AnnBobCatDan".indexOf(name) / 3 + 1);
			result.append("name;").append(name).append(";id;").append(id).append(";installed;")
					.append(name.equals("Ann") || name.equals("Cat") ? 1 : 0).append(";");
		}
		return "nativeFBFriendsRequestComplete[3, 37, Friend Request - Success!, " + result + "]";
	}

	@Test
	public void friendsArePagedBySearchType() {
		// The arguments are searchType, startIndex, limit and callback: type 0 with offset 1 and
		// limit 2 gives Bob and Cat.
		EziSocialManager.getFriends(0, 1, 2, 3);
		assertEquals(friends("Bob", "Cat"), nativeCalls());
		EziSocialManager.getFriends(1, 1, 1, 3);
		assertEquals(friends("Cat"), nativeCalls());
		// Limit 0 under type 1 returns every installed friend.
		EziSocialManager.getFriends(1, 0, 0, 3);
		assertEquals(friends("Ann", "Cat"), nativeCalls());
		// Type 2 fetches Ann, Bob and Cat under limit 3 and keeps only the one without installed.
		EziSocialManager.getFriends(2, 0, 3, 3);
		assertEquals(friends("Bob"), nativeCalls());
	}

	@Test
	public void photoFileIsPosted() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		try (InputStream in = activity.getAssets().open("share.png"); FileOutputStream out = new FileOutputStream(photo)) {
			out.write(in.readAllBytes());
		}
		EziSocialManager.postPhoto(photo.getPath(), 4);
		assertEquals("nativePhotoPostCallback[4, 52, Success]", nativeCalls());
		// The uploaded bitmap has share.png's width, which shows the decoded file was sent.
		assertEquals(320, Request.PHOTOS.get(0).getWidth());
	}

	@Test
	public void serverErrorsAndOfflineReachNativeWithTheirCodes() {
		Request.GRAPH.clear();
		EziSocialManager.getUserDetails(false, 1);
		// Without a GRAPH entry the server error comes back as code 11 with the error's text.
		assertEquals("nativeFBUserDetailsRequestComplete[1, 11, {HttpStatus: 404, errorMessage: Unknown path components: /me}, ]",
				nativeCalls());
		EziSocialManager.getFriends(0, 0, 10, 2);
		assertEquals("nativeFBFriendsRequestComplete[2, 51, {HttpStatus: 404, errorMessage: Unknown path components: /me/friends}, ]",
				nativeCalls());

		goOffline();
		EziSocialManager.sendRequestToFriends("Play with me", "111", 5);
		// Offline, each feature reports its own code: 21 for the request dialog, 0 for the other
		// three.
		assertEquals("nativeRequestSentCallback[5, 21, No internet connection, ]", nativeCalls());
		EziSocialManager.getUserDetails(false, 1);
		assertEquals("nativeFBUserDetailsRequestComplete[1, 0, Internet connection error, ]", nativeCalls());
		EziSocialManager.getFriends(0, 0, 10, 2);
		assertEquals("nativeFBFriendsRequestComplete[2, 0, getFriends: Internet connection error, ]", nativeCalls());
		// The path does not exist, yet the offline error still comes back through the photo
		// callback.
		EziSocialManager.postPhoto("/no/such/photo.png", 4);
		assertEquals("nativePhotoPostCallback[4, 0, postPhoto: Internet connection error]", nativeCalls());
	}
}
