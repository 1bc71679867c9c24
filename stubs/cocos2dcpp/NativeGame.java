/*
 * Stand-in for the game's native library, libcocos2dcpp: the native game is not rebuilt here.
 * Robolectric instruments the app's packages (robolectric.properties), so loading the library does
 * nothing, and these shadows receive the app's native calls. Each call is recorded with its
 * arguments, as "name[arg, arg, ...]", where a run or test can read it.
 */
package cocos2dcpp;

import com.dormeza.social.EziSocialManager;
import com.rensara.tool.wx.WeChatManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class NativeGame {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String name, Object... args) {
		calls.add(name + Arrays.asList(args));
	}

	@Implements(WeChatManager.class)
	public static class ShadowWeChatManager {
		@Implementation
		protected static void nativeOnRewardWX(int errCode) {
			record("nativeOnRewardWX", errCode);
		}
	}

	@Implements(EziSocialManager.class)
	public static class ShadowEziSocialManager {
		@Implementation
		protected static void nativeRequestSentCallback(long callbackAddress, int responseCode, String message, String friendIDs) {
			record("nativeRequestSentCallback", callbackAddress, responseCode, message, friendIDs);
		}

		@Implementation
		protected static void nativeFBUserDetailsRequestComplete(long callbackAddress, int responseCode, String message, String userDetails) {
			record("nativeFBUserDetailsRequestComplete", callbackAddress, responseCode, message, userDetails);
		}

		@Implementation
		protected static void nativeFBFriendsRequestComplete(long callbackAddress, int responseCode, String message, String friends) {
			record("nativeFBFriendsRequestComplete", callbackAddress, responseCode, message, friends);
		}

		@Implementation
		protected static void nativePhotoPostCallback(long callbackAddress, int responseCode, String message) {
			record("nativePhotoPostCallback", callbackAddress, responseCode, message);
		}
	}
}
