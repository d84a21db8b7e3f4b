/*
 * An Activity that shows one web page and acts as the host side of the JavaScript bridge. onCreate
 * builds a WebView that logs every URL it loads, then passes the page URL and script from the
 * starting Intent, along with the inner Callback, to the module's loadPage. The bridge then calls
 * into Callback. Callback keeps its answers in this activity's public fields and in a private
 * SharedPreferences file, where tests read them. It moves forward by starting a new HostActivity
 * that carries the current extras, and moves back by finishing.
 */
package com.baidu.wolf.jsapi.example;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.api.WebAppApiModule;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Example host: the host app's part, as a plain stand-in. It loads the page it was started with
 * through the module, and answers the bridge from what it is given. The signed-in user is a
 * sign-in stand-in: the name and id it was started with, none when not given.
 */
public class HostActivity extends Activity implements IWebApp {

	/**
	 * The Intent carries the page, its script and the signed-in user under these keys.
	 * startNativePage reads the page and script under the same keys from its JSON, so renaming
	 * them changes what a page must send.
	 */
	public static final String EXTRA_URL = "URL_STRING";
	public static final String EXTRA_SCRIPT = "JAVA_SCRIPT";
	public static final String EXTRA_USER_NAME = "USER_NAME";
	public static final String EXTRA_USER_ID = "USER_ID";
	private static final String TAG = "HostActivity";

	private WebView webView;
	private ProgressDialog waitingDialog;
	/**
	 * Callback sets these fields and tests read them; nothing here draws them. titleBarShown and
	 * leftMenuEnabled start true, and shareButton and suggestionButton stay null until a button is
	 * added.
	 */
	public boolean titleBarShown = true;
	public boolean leftMenuEnabled = true;
	public String shareButton;
	public Integer suggestionButton;
	/**
	 * Every param JSON given to sendTracker, in call order, duplicates kept.
	 */
	public final List<String> trackers = new ArrayList<String>();
	/**
	 * One Callback per activity; loadPage hands it to the bridge, so every call from this page
	 * reaches this instance.
	 */
	private final Callback callback = new Callback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The override logs every URL, including the javascript: URLs that run the page script and
		// answer async calls, which is how Launcher shows them on standard output.
		webView = new WebView(this) {
			@Override
			public void loadUrl(String url) {
				log("loadUrl", url);
				super.loadUrl(url);
			}
		};
		setContentView(webView);
		Intent intent = getIntent();
		// With no URL extra, loadPage loads nothing and registers no bridge. Launcher reports that
		// case as "no page loaded".
		new WebAppApiModule().getWebAppApi().loadPage(this,
				new JSModel(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_SCRIPT), null), callback);
	}

	/**
	 * Writes the call name followed by its arguments in brackets. For example,
	 * log("setLocalStorage", "city", "Beijing") gives "setLocalStorage[city, Beijing]", and a call
	 * with no arguments gives "getUserName[]".
	 */
	private void log(String call, Object... args) {
		Log.i(TAG, call + Arrays.toString(args));
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	/**
	 * The host's IWebAppJSCallback; a class of its own, as Context has a getUserId() of another type.
	 */
	public class Callback implements IWebAppJSCallback {

		@Override
		public String getAppVersionName() {
			log("getAppVersionName");
			try {
				return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}

		@Override
		public boolean sendTracker(String paramJSON) {
			log("sendTracker", paramJSON);
			// ArrayList.add always returns true, so every tracker that reaches the host counts as
			// sent; the tests show an empty TRACKER is refused before this point.
			return trackers.add(paramJSON);
		}

		/**
		 * Starts this host again for the page, with the same signed-in user and the given extra keys.
		 */
		private void startPage(String url, String script, Map<Object, Object> reserved) {
			// putExtras copies every current extra, including the user and the old page's URL and
			// script. The last line overwrites URL and script, even with null, so the old script
			// never carries over. Reserved entries are stored as strings, so a null key or value
			// becomes "null"; for example, {"title":"B"} becomes the extra title=B.
			Intent intent = new Intent(HostActivity.this, HostActivity.class).putExtras(getIntent());
			if (reserved != null) {
				for (Map.Entry<Object, Object> entry : reserved.entrySet()) {
					intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
			}
			startActivity(intent.putExtra(EXTRA_URL, url).putExtra(EXTRA_SCRIPT, script));
		}

		@Override
		public void startNativePage(String paramJSON) {
			log("startNativePage", paramJSON);
			try {
				JSONObject page = new JSONObject(paramJSON);
				// URL_STRING is required: if it is missing or the JSON is invalid, the error is
				// logged and nothing starts. A missing JAVA_SCRIPT becomes "" through optString.
				startPage(page.getString(EXTRA_URL), page.optString(EXTRA_SCRIPT), null);
			} catch (JSONException e) {
				Log.e(TAG, "startNativePage: no page", e);
			}
		}

		@Override
		public void finishNativePage(String paramJSON) {
			log("finishNativePage", paramJSON);
			// Ignores the param and closes this host.
			finish();
		}

		/**
		 * Every call opens the same private file, so all HostActivity instances share one store,
		 * and values outlive each page.
		 */
		private SharedPreferences localStorage() {
			return getSharedPreferences("localStorage", Context.MODE_PRIVATE);
		}

		@Override
		public void setLocalStorage(String key, String value) {
			log("setLocalStorage", key, value);
			// apply writes to disk later, but getString sees the value at once, which the
			// write-then-read test relies on.
			localStorage().edit().putString(key, value).apply();
		}

		@Override
		public String getLocalStorage(String key, String defaultValue) {
			log("getLocalStorage", key, defaultValue);
			return localStorage().getString(key, defaultValue);
		}

		@Override
		public String getNetworkStatus() {
			log("getNetworkStatus");
			NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// Gives "NONE" both with no active network and with one that is not connected;
			// otherwise the type name, such as "WIFI".
			return info != null && info.isConnected() ? info.getTypeName() : "NONE";
		}

		@Override
		public Map<String, String> getBindDeviceInfo() {
			log("getBindDeviceInfo");
			Map<String, String> map = new HashMap<String, String>();
			map.put("MANUFACTURER", Build.MANUFACTURER);
			map.put("MODEL", Build.MODEL);
			return map;
		}

		@Override
		public String getUserName() {
			log("getUserName");
			// Null when the host was started without a user name; the bridge reports that as an
			// error.
			return getIntent().getStringExtra(EXTRA_USER_NAME);
		}

		@Override
		public Long getUserId() {
			log("getUserId");
			// getLongExtra cannot signal a missing key, so hasExtra decides. Started with 42L this
			// gives 42; started without the extra it gives null, not 0.
			return getIntent().hasExtra(EXTRA_USER_ID) ? getIntent().getLongExtra(EXTRA_USER_ID, 0) : null;
		}

		@Override
		public void showWaitingDialog() {
			log("showWaitingDialog");
			// The dialog is created once and reused, so each show and hide acts on the same
			// dialog.
			if (waitingDialog == null) {
				waitingDialog = new ProgressDialog(HostActivity.this);
			}
			waitingDialog.show();
		}

		@Override
		public void hideWaitingDialog() {
			log("hideWaitingDialog");
			// Hiding before any show does nothing.
			if (waitingDialog != null) {
				waitingDialog.dismiss();
			}
		}

		@Override
		public boolean goToNext(JSModel model) {
			log("goToNext", model.getUrl(), model.getJavaScript(), model.getReserved());
			// Always reports success; the model's reserved entries become extras of the next page.
			startPage(model.getUrl(), model.getJavaScript(), model.getReserved());
			return true;
		}

		@Override
		public boolean goToPrev() {
			log("goToPrev");
			finish();
			return true;
		}

		@Override
		public boolean showPicture(ArrayList<String> picUrlList) {
			log("showPicture", picUrlList);
			// Shows nothing: the result is false for a null or empty list, which the bridge turns
			// into an error reply.
			return picUrlList != null && !picUrlList.isEmpty();
		}

		@Override
		public boolean setLeftMenuEnabledOrNot(boolean enabled) {
			log("setLeftMenuEnabledOrNot", enabled);
			leftMenuEnabled = enabled;
			return true;
		}

		/**
		 * Answers with the param's own keys and the call's name, or onError when it can't be read.
		 */
		private void answer(String call, String paramJSON, IAsyncCallback callback) {
			// Each key of the param becomes a string entry, so a number 1 arrives as "1". "call"
			// is put last and overrides a param key of that name. For example, {"page":"x"} for
			// getJumpURL gives onSuccess {page=x, call=getJumpURL}. Any exception, such as invalid
			// JSON, sends onError with MSG set to the call name, a colon and the exception
			// message.
			Map<String, String> map = new HashMap<String, String>();
			try {
				JSONObject param = new JSONObject(paramJSON);
				for (Iterator<String> keys = param.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, param.getString(key));
				}
				map.put("call", call);
				callback.onSuccess(map);
			} catch (Exception e) {
				map.put("MSG", call + ": " + e.getMessage());
				callback.onError(map);
			}
		}

		@Override
		public void sendCommonRequest(String paramJSON, IAsyncCallback callback) {
			log("sendCommonRequest", paramJSON);
			// Both async calls only echo their param through answer.
			answer("sendCommonRequest", paramJSON, callback);
		}

		@Override
		public void getJumpURL(String paramJSON, IAsyncCallback callback) {
			log("getJumpURL", paramJSON);
			answer("getJumpURL", paramJSON, callback);
		}

		@Override
		public void setOrientation(int orientation) {
			log("setOrientation", orientation);
			setRequestedOrientation(orientation);
		}

		@Override
		public void addShareBtn(int buttonStyle, String shareTitle, String shareContent,
				String shareThumbnailUrl, String shareURL) {
			log("addShareBtn", buttonStyle, shareTitle, shareContent, shareThumbnailUrl, shareURL);
			// Joined with "|": style 2 with t, c, p and l gives "2|t|c|p|l", and a null part
			// appears as "null".
			shareButton = buttonStyle + "|" + shareTitle + "|" + shareContent + "|" + shareThumbnailUrl + "|" + shareURL;
		}

		@Override
		public void removeShareBtn() {
			log("removeShareBtn");
			shareButton = null;
		}

		@Override
		public void addSuggestionBtn(int buttonStyle) {
			log("addSuggestionBtn", buttonStyle);
			suggestionButton = buttonStyle;
		}

		@Override
		public void removeSuggestionBtn() {
			log("removeSuggestionBtn");
			suggestionButton = null;
		}

		@Override
		public void hideTitleBar() {
			log("hideTitleBar");
			titleBarShown = false;
		}

		@Override
		public void showTitleBar() {
			log("showTitleBar");
			titleBarShown = true;
		}

		@Override
		public Map<String, String> dispatch(String methodName, String params) {
			log("dispatch", methodName, params);
			Map<String, String> map = new HashMap<String, String>();
			// Echoes both inputs; params stays an unparsed string.
			map.put("methodName", methodName);
			map.put("params", params);
			return map;
		}

		@Override
		public void dispatch(String methodName, String params, IAsyncCallback callback) {
			log("dispatch", methodName, params, "async");
			// Unlike the synchronous form, this parses params as JSON, so params "{}" for "share"
			// answers only {call=share}.
			answer(methodName, params, callback);
		}

		@Override
		public Activity getTopActivity() {
			log("getTopActivity");
			// Returns the activity that owns this Callback, whichever page is in front.
			return HostActivity.this;
		}
	}
}
