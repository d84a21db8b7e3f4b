/*
 * Drives the example host as a page would: each test calls reflectInvoke or reflectInvokeAsync
 * with a method path and JSON param, then checks the reply and the state Callback left. setUp
 * starts a host with a user name and id 42. start() always adds the page URL and replaces the
 * bridge field, so after a second start, bridge calls reach the newer host. Synchronous replies
 * are "{}" or {"MSG":...}; async replies arrive as javascript: URLs calling baidu.asyncCallbacks.
 */
package com.baidu.wolf.jsapi.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.baidu.wolf.jsapi.logic.Reflect;
import com.baidu.wolf.jsapi.logic.WebAppInitializer;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each job through the bridge that loadPage registered on the example host's WebView, as a page calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

	private HostActivity host;
	private Reflect bridge;

	@Before
	public void setUp() {
		// The id is given as a long because the host reads it with getLongExtra.
		host = start(new Intent().putExtra(HostActivity.EXTRA_USER_NAME, "tom").putExtra(HostActivity.EXTRA_USER_ID, 42L));
	}

	private HostActivity start(Intent intent) {
		intent.putExtra(HostActivity.EXTRA_URL, "http://localhost/index.html");
		HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
		bridge = (Reflect) shadowOf(activity.getWebView()).getJavascriptInterface(WebAppInitializer.JS_INTERFACE_NAME);
		return activity;
	}

	private String lastUrl() {
		return shadowOf(host.getWebView()).getLastLoadedUrl();
	}

	private Intent nextPage() {
		// getNextStartedActivity removes the Intent it returns, so each call gives the next
		// started activity or null.
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void appVersionAndTracker() {
		assertEquals("{\"APPVERSION\":\"1.0\"}", bridge.reflectInvoke("JSApi.app.getAppVersion", null));
		// The host stores the whole param JSON, not only the TRACKER value.
		assertEquals("{}", bridge.reflectInvoke("JSApi.app.sendTracker", "{\"TRACKER\":\"click\"}"));
		assertEquals(Arrays.asList("{\"TRACKER\":\"click\"}"), host.trackers);
	}

	@Test
	public void localStorageIsWrittenThenRead() {
		bridge.reflectInvoke("JSApi.app.setLocalStorage", "{\"key\":\"city\",\"value\":\"Beijing\"}");

		// The stored value comes back under the key "value"; the default is not used because the
		// key exists.
		assertEquals("{\"value\":\"Beijing\"}", bridge.reflectInvoke("JSApi.app.getLocalStorage", "{\"key\":\"city\",\"defaultValue\":\"none\"}"));
	}

	@Test
	public void nativePagesPushAndPop() {
		bridge.reflectInvoke("JSApi.app.startNativePage", "{\"URL_STRING\":\"http://localhost/a.html\"}");
		assertEquals("http://localhost/a.html", nextPage().getStringExtra(HostActivity.EXTRA_URL));

		// The extra key title reaches the next Intent as an extra, and the user name is copied
		// from the current Intent.
		assertEquals("{}", bridge.reflectInvoke("push", "{\"URL_STRING\":\"http://localhost/b.html\",\"JAVA_SCRIPT\":\"go()\",\"title\":\"B\"}"));
		Intent pushed = nextPage();
		assertEquals("http://localhost/b.html", pushed.getStringExtra(HostActivity.EXTRA_URL));
		assertEquals("go()", pushed.getStringExtra(HostActivity.EXTRA_SCRIPT));
		assertEquals("B", pushed.getStringExtra("title"));
		assertEquals("tom", pushed.getStringExtra(HostActivity.EXTRA_USER_NAME));

		// pop finishes the first host. A second host is then started without extras, and
		// finishNativePage on its bridge finishes that one.
		assertEquals("{}", bridge.reflectInvoke("pop", null));
		assertTrue(host.isFinishing());
		HostActivity other = start(new Intent());
		bridge.reflectInvoke("JSApi.app.finishNativePage", "{}");
		assertTrue(other.isFinishing());
	}

	@Test
	public void deviceOsAndUserInfo() throws Exception {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name field so getTypeName, which the host reports, returns "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

		assertEquals(Build.MODEL, new JSONObject(bridge.reflectInvoke("JSApi.device.getDeviceInfo", null)).getString("DEVICEINFO"));
		assertEquals("{\"NETWORKSTATUS\":\"WIFI\"}", bridge.reflectInvoke("JSApi.device.getNetworkStatus", null));
		assertEquals(Build.MODEL, new JSONObject(bridge.reflectInvoke("JSApi.device.getBindDeviceInfo", null)).getString("MODEL"));
		// OSTIME is a string of epoch milliseconds, accepted within a minute of now.
		long time = Long.parseLong(new JSONObject(bridge.reflectInvoke("JSApi.os.getOsTime", null)).getString("OSTIME"));
		assertTrue(Math.abs(System.currentTimeMillis() - time) < 60000);
		assertEquals("{\"USERNAME\":\"tom\"}", bridge.reflectInvoke("JSApi.user.getUserName", null));
		// The Long from getUserId arrives as the string "42".
		assertEquals("{\"USERID\":\"42\"}", bridge.reflectInvoke("JSApi.user.getUserId", null));
	}

	@Test
	public void pageChrome() {
		// IS_SHOW "1" shows the host's single dialog and "0" hides it.
		assertEquals("{}", bridge.reflectInvoke("showLoading", "{\"IS_SHOW\":\"1\"}"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		bridge.reflectInvoke("showLoading", "{\"IS_SHOW\":\"0\"}");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		bridge.reflectInvoke("hideTitleBar", null);
		assertFalse(host.titleBarShown);
		bridge.reflectInvoke("showTitleBar", null);
		assertTrue(host.titleBarShown);

		// buttonIndex becomes the style, and title, content, thumbnail and link fill the other
		// four parts in order.
		bridge.reflectInvoke("addShareBtn", "{\"buttonIndex\":2,\"shareTitle\":\"t\",\"shareContent\":\"c\",\"thumbnailUrl\":\"p\",\"linkUrl\":\"l\"}");
		assertEquals("2|t|c|p|l", host.shareButton);
		bridge.reflectInvoke("removeShareBtn", null);
		assertNull(host.shareButton);
		bridge.reflectInvoke("addSuggestionBtn", "{\"buttonIndex\":1}");
		assertEquals(Integer.valueOf(1), host.suggestionButton);
		bridge.reflectInvoke("removeSuggestionBtn", null);
		assertNull(host.suggestionButton);

		// The string "False" turns the left menu off.
		assertEquals("{}", bridge.reflectInvoke("setLeftMenuEnabledOrNot", "{\"LEFT_MENU_SCROLL_ENABLED\":\"False\"}"));
		assertFalse(host.leftMenuEnabled);
		bridge.reflectInvoke("setOrientation", "{\"orientation\":1}");
		assertEquals(1, host.getRequestedOrientation());
	}

	@Test
	public void showPictureNeedsPictures() {
		assertEquals("{}", bridge.reflectInvoke("showPicture", "{\"PICTURE_URLS\":[\"http://localhost/1.png\"]}"));
		// An empty list fails because showPicture returns false.
		assertEquals("{\"MSG\":\"调用showPicture失败\"}", bridge.reflectInvoke("showPicture", "{\"PICTURE_URLS\":[]}"));
	}

	@Test
	public void syncDispatch() throws Exception {
		JSONObject answer = new JSONObject(bridge.reflectInvoke("dispatch", "{\"methodName\":\"share\",\"params\":\"{}\"}"));

		assertEquals("share", answer.getString("methodName"));
		assertEquals("{}", answer.getString("params"));
	}

	@Test
	public void asyncCallsAnswerThePageCallbacks() throws Exception {
		bridge.reflectInvokeAsync("getJumpURL", "{\"page\":\"x\"}", 3);
		// The index the page passes, here 3, selects its callback slot, and the answer map is
		// passed as a JSON object.
		assertEquals("javascript:baidu.asyncCallbacks[3]['onSuccess'](eval(({\"call\":\"getJumpURL\",\"page\":\"x\"})));", lastUrl());

		bridge.reflectInvokeAsync("JSApi.sharedNameSpace.dispatch", "{\"methodName\":\"share\",\"params\":\"{}\"}", 4);
		assertEquals("javascript:baidu.asyncCallbacks[4]['onSuccess'](eval(({\"call\":\"share\"})));", lastUrl());

		// With invalid JSON, the error reply is a quoted string literal. The test decodes it with
		// Gson, drops its first and last characters and reads MSG, which ends with the bad input.
		bridge.reflectInvokeAsync("sendCommonRequest", "{\"a\":\"it's\"", 5);
		String prefix = "javascript:baidu.asyncCallbacks[5]['onError'](eval(";
		assertTrue(lastUrl().startsWith(prefix) && lastUrl().endsWith("));"));
		// The page evals the literal as JavaScript reads it; Gson reads string literals the same way.
		String error = new Gson().fromJson(lastUrl().substring(prefix.length(), lastUrl().length() - 3), String.class);
		assertTrue(new JSONObject(error.substring(1, error.length() - 1)).getString("MSG").endsWith("of {\"a\":\"it's\""));
	}

	@Test
	public void errorReplies() {
		// An empty TRACKER gets a fixed error reply and stores nothing.
		assertEquals("{\"MSG\":\"发送tracker失败\"}", bridge.reflectInvoke("JSApi.app.sendTracker", "{\"TRACKER\":\"\"}"));
		assertTrue(host.trackers.isEmpty());
		// An empty URL fails, and no activity is started.
		assertEquals("{\"MSG\":\"调用push失败\"}", bridge.reflectInvoke("push", "{\"URL_STRING\":\"\",\"JAVA_SCRIPT\":\"go()\"}"));
		assertNull(nextPage());
		// An IS_SHOW other than "0" or "1" is an error.
		assertEquals("{\"MSG\":\"Loading View失败\"}", bridge.reflectInvoke("showLoading", "{\"IS_SHOW\":\"2\"}"));
		// An unknown method under JSApi.app answers "{}", not an error.
		assertEquals("{}", bridge.reflectInvoke("JSApi.app.noSuchMethod", null));

		// The bridge now belongs to a host without user extras, so both the name and the id fail.
		start(new Intent());
		assertEquals("{\"MSG\":\"获取用户名失败\"}", bridge.reflectInvoke("JSApi.user.getUserName", null));
		assertEquals("{\"MSG\":\"获取ucid失败\"}", bridge.reflectInvoke("JSApi.user.getUserId", null));
	}
}
