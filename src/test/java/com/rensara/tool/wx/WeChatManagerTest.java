/*
 * Checks that WeChatManager builds and hands over each kind of share, and that it refuses with a
 * toast when a share cannot go out. Each share leaves a started-activity intent, which sent()
 * reads back and checks for the target package and app id. The tests then read extras such as
 * scene, title, thumbData and imageData from that intent. setUp installs a package under that name
 * with a version code that allows timeline shares, and empties NativeGame.calls. Images are
 * checked by decoding the sent bytes and measuring their size or counting white pixels.
 */
package com.rensara.tool.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welbenia.games.tapwhite.StepBlueActivity;

import cocos2dcpp.NativeGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatManagerTest {
	private StepBlueActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
		installWeChat(0x21020001);
		NativeGame.calls.clear();
	}

	private void installWeChat(int versionCode) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = versionCode;
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	/** The request that WeChat was handed, or null. */
	private Intent sent() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null means nothing was started; only a real request is checked for package and app id.
		if (intent != null) {
			assertEquals("com.tencent.mm", intent.getPackage());
			assertEquals("wx0000000000000000", intent.getStringExtra("appId"));
		}
		return intent;
	}

	private static Bitmap decode(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void linkGoesToTheTimelineAsAWebpageAndToAChatAsAnAppMessage() {
		WeChatManager.sendWXMsg("Title", "http://example.org/game", "Play", "share.png", true);
		Intent timeline = sent();
		// As these calls show, true maps to scene 1 (timeline) and false to scene 0 (chat).
		assertEquals(1, timeline.getIntExtra("scene", -1));
		assertEquals("http://example.org/game", timeline.getStringExtra("webpageUrl"));
		assertEquals("Title", timeline.getStringExtra("title"));
		assertEquals("Play", timeline.getStringExtra("description"));
		// The timeline webpage share carries the asset image as its thumbnail, 320 wide.
		assertEquals(320, decode(timeline.getByteArrayExtra("thumbData")).getWidth());

		WeChatManager.sendWXMsg("Title", "http://example.org/game", "Play", "share.png", false);
		Intent chat = sent();
		assertEquals(0, chat.getIntExtra("scene", -1));
		// A chat share of the same link is an app message instead: empty extInfo, no webpage URL,
		// and a transaction id beginning with "appdata".
		assertEquals("", chat.getStringExtra("extInfo"));
		assertNull(chat.getStringExtra("webpageUrl"));
		assertTrue(chat.getStringExtra("transaction").startsWith("appdata"));
	}

	@Test
	public void textGoesToTheChosenScene() {
		WeChatManager.sendWXMsgText("Beat my score", true);
		Intent timeline = sent();
		assertEquals("Beat my score", timeline.getStringExtra("text"));
		assertEquals(1, timeline.getIntExtra("scene", -1));
		WeChatManager.sendWXMsgText("Beat my score", false);
		assertEquals(0, sent().getIntExtra("scene", -1));
	}

	/** Counts the pixels of the score text's white fill. */
	private static int whitePixels(Bitmap image) {
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// Only exact opaque white matches. The count compares drawings with each other; it
				// does not measure the glyphs.
				if (image.getPixel(x, y) == Color.WHITE) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void scoreIsDrawnOnTheImageWithA145Thumbnail() {
		// The last argument picks the score format: 1 here and 2 in the second share. This one
		// goes to a chat.
		WeChatManager.sendWXMsgImg("share.png", "share.png", false, 12345, 1);
		Intent seconds = sent();
		assertEquals(0, seconds.getIntExtra("scene", -1));
		Bitmap thumb = decode(seconds.getByteArrayExtra("thumbData"));
		// The thumbnail is a fixed 145 × 145 square, whatever size the shared image is.
		assertEquals(145, thumb.getWidth());
		assertEquals(145, thumb.getHeight());
		Bitmap secondsImage = decode(seconds.getByteArrayExtra("imageData"));
		assertEquals(320, secondsImage.getWidth());
		// Any white pixel is taken as the drawn score.
		assertTrue(whitePixels(secondsImage) > 0);

		WeChatManager.sendWXMsgImg("share.png", "share.png", true, 12345, 2);
		Intent points = sent();
		assertEquals(1, points.getIntExtra("scene", -1));
		// "12.345\"" and "12345" draw differently.
		assertNotEquals(whitePixels(secondsImage), whitePixels(decode(points.getByteArrayExtra("imageData"))));
	}

	@Test
	public void screenshotFileIsSentAsAnImage() throws Exception {
		// sendWXScreenShot reads a file path, so the asset is first copied into a temp file.
		File shot = File.createTempFile("shot", ".png");
		try (InputStream in = activity.getAssets().open("share.png"); FileOutputStream out = new FileOutputStream(shot)) {
			out.write(in.readAllBytes());
		}
		WeChatManager.sendWXScreenShot(shot.getPath(), true);
		Intent intent = sent();
		assertEquals(1, intent.getIntExtra("scene", -1));
		assertEquals(480, decode(intent.getByteArrayExtra("imageData")).getHeight());
		assertEquals(145, decode(intent.getByteArrayExtra("thumbData")).getWidth());
	}

	private void assertToastAndNothingSent(String toast) {
		// Idle first so a toast posted to the main thread is shown. Reset at the end so the next
		// check cannot see this toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		ShadowToast.reset();
	}

	@Test
	public void sharesStopWithAToastWhenTheyCannotBeSent() {
		WeChatManager.sendWXMsgImg("missing.png", "share.png", false, 1, 2);
		// These texts are matched exactly: the image share's message has a space before "no
		// found!", while the screenshot and link shares' messages do not.
		assertToastAndNothingSent("missing.png no found!");
		WeChatManager.sendWXScreenShot("/no/such/shot.png", false);
		assertToastAndNothingSent("/no/such/shot.pngno found!");
		WeChatManager.sendWXMsg("Title", "url", "text", "missing.png", false);
		assertToastAndNothingSent("missing.pngno found!");

		// A lower version code makes every timeline share refuse. This includes the screenshot
		// whose file does not exist, so the version check runs before the file check.
		installWeChat(0x21020000);
		for (Runnable share : Arrays.<Runnable>asList(
				() -> WeChatManager.sendWXMsg("Title", "url", "text", "share.png", true),
				() -> WeChatManager.sendWXMsgText("text", true),
				() -> WeChatManager.sendWXMsgImg("share.png", "share.png", true, 1, 2),
				() -> WeChatManager.sendWXScreenShot("/no/such/shot.png", true))) {
			share.run();
			assertToastAndNothingSent("WeChat timeline not supported!");
		}

		shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mm");
		WeChatManager.sendWXMsgText("text", false);
		assertToastAndNothingSent("WeChat no installed!");

		// The package is already gone, yet the toast is about the network, so the network check
		// runs before the install check.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WeChatManager.sendWXMsg("Title", "url", "text", "share.png", false);
		assertToastAndNothingSent("Network is not available!");
	}

	@Test
	public void resultReachesNativeOnTheGLThread() {
		WeChatManager.handleRewardWX(-2);
		// handleRewardWX posts the native call rather than making it, so nothing is recorded until
		// the main looper runs. Then exactly one call arrives, carrying the error code.
		assertTrue(NativeGame.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("nativeOnRewardWX[-2]"), NativeGame.calls);
	}
}
