/*
 * Handles page, UI and request calls from a web page. Most methods parse a JSON string argument
 * with org.json, keep default values for whatever fails to parse, and forward the values to
 * IWebAppJSCallback. The methods that return a map give an empty map when the callback reports
 * success, and a map with MSG and a fixed error text otherwise. Asynchronous calls pass an
 * IAsyncCallback through unchanged so the answer can arrive later. The two dispatch methods
 * forward an arbitrary method name and its params string. A null callback is checked before each
 * forwarding call.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.text.TextUtils;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sharedNameSpace {

	private final String SHOW_LOADING_ERROR = "Loading View失败";
	private final String PUSH_ERROR = "调用push失败";
	private final String POP_ERROR = "调用pop失败";
	private final String SHOW_PICTURE_ERROR = "调用showPicture失败";
	private final String SET_LEFT_MENU_SCROLL_ENABLE_ERROR = "调用setLeftMenuEnabledOrNot失败";
	public static final String SHOW_PICTURE_URL_PARAM = "picUrls";
	public static final String TRUE = "true";

	public Map<?, ?> showLoading(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_showLoading:paramJSON="
				+ paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String showLoadingString = "";
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			showLoadingString = jsonObject.getString("IS_SHOW");
			if (TextUtils.isEmpty(showLoadingString)) {
				map.put("MSG", SHOW_LOADING_ERROR);
			} else {
				// "0" hides the dialog and "1" shows it. "2", or a null callback, gives MSG. A
				// non-numeric value throws, is logged, and also gives MSG.
				int showLoading = Integer.parseInt(showLoadingString);
				if (jsCallback != null && showLoading == 0) {
					jsCallback.hideWaitingDialog();
				} else if (jsCallback != null && showLoading == 1) {
					jsCallback.showWaitingDialog();
				} else {
					map.put("MSG", SHOW_LOADING_ERROR);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			map.put("MSG", SHOW_LOADING_ERROR);
		}
		return map;
	}

	/**
	 * push js api
	 */
	public Map<?, ?> push(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_push:paramJSON="
				+ paramJSON);
		String urlString = "";
		String javaScript = "";
		Map<String, String> map = new HashMap<String, String>();
		// URL_STRING is read before JAVA_SCRIPT, so a missing script leaves the script empty but
		// keeps the URL. If either read throws, the empty-URL check is skipped and the push still
		// goes ahead.
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			urlString = jsonObject.getString("URL_STRING");
			javaScript = jsonObject.getString("JAVA_SCRIPT");
			if (TextUtils.isEmpty(urlString)) {
				map.put("MSG", PUSH_ERROR);
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every top-level key, including URL_STRING and JAVA_SCRIPT, is copied with its value read
		// as a string into the reserved map given to JSModel. If one value cannot be read, the
		// loop stops and keeps the keys copied before it.
		Map<Object, Object> reserved = new HashMap<Object, Object>();
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			LogUtil.I("webAppLogTag", "sharedNameSpace_push:iterator");
			for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				LogUtil.I("webAppLogTag", "sharedNameSpace_push:key" + key);
				String value = jsonObject.getString(key);
				LogUtil.I("webAppLogTag", "sharedNameSpace_push:key"
						+ key + ",value" + value);
				reserved.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.I("webAppLogTag", "sharedNameSpace_push:url="
				+ urlString);
		JSModel model = new JSModel(urlString, javaScript, reserved);
		// Success returns the empty map. A null callback, or false from goToNext, adds MSG.
		if (jsCallback != null) {
			boolean isPush = jsCallback.goToNext(model);
			if (isPush) {
				return map;
			}
		}
		map.put("MSG", PUSH_ERROR);
		return map;
	}

	/**
	 * pop js api
	 */
	public Map<?, ?> pop(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_pop invoked");
		Map<String, String> map = new HashMap<String, String>();
		// Uses the same result rule as push: the map is empty only when goToPrev returns true.
		if (jsCallback != null) {
			boolean isPop = jsCallback.goToPrev();
			if (isPop) {
				return map;
			}
		}
		map.put("MSG", POP_ERROR);
		return map;
	}

	/**
	 * 预览并浏览图片
	 */
	public Map<?, ?> showPicture(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_showPicture:paramJSON="
				+ paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		ArrayList<String> picUrlList = null;
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			JSONArray jsonUrls = jsonObject.getJSONArray("PICTURE_URLS");
			if (jsonUrls == null) {
				map.put("MSG", SHOW_PICTURE_ERROR);
				return map;
			}
			picUrlList = new ArrayList<String>();
			// Elements are added in array order, so the callback gets the URLs in the order the
			// page gave them.
			for (int i = 0; i < jsonUrls.length(); i++) {
				String url = jsonUrls.getString(i);
				picUrlList.add(url);
			}
			LogUtil.I("webAppLogTag", "sharedNameSpace_showPicture:length="
					+ jsonUrls.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsCallback != null) {
			boolean isShowPic = jsCallback.showPicture(picUrlList);
			if (isShowPic) {
				return map;
			}
		}
		map.put("MSG", SHOW_PICTURE_ERROR);
		return map;
	}

	/**
	 * 设置左菜单是否允许拖拽
	 */
	public Map<?, ?> setLeftMenuEnabledOrNot(String paramJSON,
			IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag",
				"sharedNameSpace_setLeftMenuEnabledOrNot:paramJSON="
						+ paramJSON);
		Map<String, String> map = new HashMap<String, String>();

		// The default is true, so when the key is missing or the JSON does not parse, the menu is
		// still enabled through the callback.
		boolean isLeftMenuEnable = true;
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			String isEnableString = jsonObject
					.getString("LEFT_MENU_SCROLL_ENABLED");
			if (TextUtils.isEmpty(isEnableString)) {
				map.put("MSG", SET_LEFT_MENU_SCROLL_ENABLE_ERROR);
				return map;
			}

			// Only "true" in any letter case enables the menu. For example, "TRUE" gives true,
			// while "1" or "yes" gives false.
			if (TRUE.equalsIgnoreCase(isEnableString)) {
				isLeftMenuEnable = true;
			} else {
				isLeftMenuEnable = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsCallback != null) {
			boolean isOk = jsCallback
					.setLeftMenuEnabledOrNot(isLeftMenuEnable);
			if (isOk) {
				return map;
			}
		}
		map.put("MSG", SET_LEFT_MENU_SCROLL_ENABLE_ERROR);
		return map;
	}

	/**
	 * 通用网络请求接口
	 */
	public void sendCommonRequest(String paramJSON,
			IWebAppJSCallback jsCallback, IAsyncCallback iCallback) {
		LogUtil.I("webAppLogTag",
				"sharedNameSpace_sendCommonRequest:paramJSON=" + paramJSON);
		// The raw JSON goes through unparsed and the reply comes later through iCallback.
		// iCallback is not touched here when jsCallback is null.
		if (jsCallback != null) {
			jsCallback.sendCommonRequest(paramJSON, iCallback);
		}
	}

	/**
	 * Forwards the raw JSON and iCallback the same way sendCommonRequest does. Without a callback
	 * nothing happens.
	 */
	public void getJumpURL(String paramJSON, IWebAppJSCallback jsCallback,
			IAsyncCallback iCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_getJumpURL:paramJSON="
				+ paramJSON);
		if (jsCallback != null) {
			jsCallback.getJumpURL(paramJSON, iCallback);
		}
	}

	public void setOrientation(String paramJson, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_setOrientation:"
				+ android.R.attr.orientation);
		// Stays 0 when orientation is missing or cannot be read as an int, and 0 is then
		// forwarded.
		int orientation = 0;
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			orientation = jsonObject.getInt("orientation");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (jsCallback != null)
			jsCallback.setOrientation(orientation);
	}

	public void addShareBtn(String paramJson, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_addShareBtn:paramJSON="
				+ paramJson);
		String shareTitle = "";
		String shareContent = "";
		String shareThumbnailUrl = "";
		String shareURL = "";
		int buttonStyle = 0;

		// Fields are read in order, and the first missing one stops the rest. For example, with no
		// thumbnailUrl the title and content are kept, but thumbnailUrl and linkUrl stay empty.
		// With no buttonIndex, every value keeps its default.
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			buttonStyle = jsonObject.getInt("buttonIndex");
			shareTitle = jsonObject.getString("shareTitle");
			shareContent = jsonObject.getString("shareContent");
			shareThumbnailUrl = jsonObject.getString("thumbnailUrl");
			shareURL = jsonObject.getString("linkUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (jsCallback != null)
			jsCallback.addShareBtn(buttonStyle, shareTitle, shareContent,
					shareThumbnailUrl, shareURL);
	}

	public void removeShareBtn(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_removeShareBtn");

		if (jsCallback != null)
			jsCallback.removeShareBtn();
	}

	public void addSuggestionBtn(String paramJson, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag",
				"sharedNameSpace_addSuggestionBtn:paramJSON=" + paramJson);
		// The style stays 0 if buttonIndex is missing or unreadable.
		int buttonStyle = 0;
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			buttonStyle = jsonObject.getInt("buttonIndex");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (jsCallback != null)
			jsCallback.addSuggestionBtn(buttonStyle);
	}

	public void removeSuggestionBtn(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_removeSuggestionBtn");

		if (jsCallback != null)
			jsCallback.removeSuggestionBtn();
	}

	public void hideTitleBar(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_hideTitleBar");

		if (jsCallback != null)
			jsCallback.hideTitleBar();
	}

	public void showTitleBar(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_showTitleBar");

		if (jsCallback != null)
			jsCallback.showTitleBar();
	}

	public Map<String, String> dispatch(String paramJSON,
			IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_dispatch_sync");
		String methodName = "";
		String params = "";
		// A missing params key keeps the parsed methodName and sends an empty params string.
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			methodName = jsonObject.getString("methodName");
			params = jsonObject.getString("params");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the callback's map as it is, or null when there is no callback.
		if (jsCallback != null) {
			return jsCallback.dispatch(methodName, params);
		}
		return null;
	}

	/**
	 * The asynchronous variant parses the same way, but the result goes to iCallback and nothing
	 * is returned.
	 */
	public void dispatch(String paramJSON, IWebAppJSCallback jsCallback,
			IAsyncCallback iCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_dispatch_async");
		String methodName = "";
		String params = "";
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			methodName = jsonObject.getString("methodName");
			params = jsonObject.getString("params");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (jsCallback != null) {
			jsCallback.dispatch(methodName, params, iCallback);
		}
	}
}
