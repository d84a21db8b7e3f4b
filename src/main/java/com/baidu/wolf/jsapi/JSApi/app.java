/*
 * Serves app-level calls from a web page. Each method parses the page's JSON argument where it has
 * one and hands the work to the IWebAppJSCallback. Where a result is returned, it is a string map:
 * a value goes under a named key such as APPVERSION or value, and a failure adds MSG with a fixed
 * error text. Each method skips the callback when it is null.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.text.TextUtils;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class app {

	private final String APP_VERSION_ERROR = "获取App版本失败";
	private final String SEND_TRACKER_ERROR = "发送tracker失败";
	private final String VALUE_ERROR = "获取value失败";

	public Map<String, String> getAppVersion(IWebAppJSCallback jsCallback) {
		Map<String, String> map = new HashMap<String, String>();
		String appVersion = null;
		if (jsCallback != null) {
			appVersion = jsCallback.getAppVersionName();
		}
		// When there is no callback, appVersion stays null and also lands in the MSG branch.
		if (!TextUtils.isEmpty(appVersion)) {
			map.put("APPVERSION", appVersion);
		} else {
			map.put("MSG", APP_VERSION_ERROR);
		}
		return map;
	}

	/**
	 * 发送日志接口
	 */
	public Map<String, String> sendTracker(String paramJSON,
			IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "app_sendTracker:paramJSON=" + paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		boolean isSendTracker = false;
		// A missing TRACKER key or bad JSON is only logged, and the call still goes ahead. Only a
		// TRACKER that is present but empty returns early here.
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			String jsonString = jsonObject.getString("TRACKER");
			if (TextUtils.isEmpty(jsonString)) {
				map.put("MSG", SEND_TRACKER_ERROR);
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The whole original JSON is sent, not just TRACKER. Success returns an empty map.
		if (jsCallback != null) {
			isSendTracker = jsCallback.sendTracker(paramJSON);
		}
		if (!isSendTracker) {
			map.put("MSG", SEND_TRACKER_ERROR);
		}
		return map;
	}

	/**
	 * 新开页面
	 */
	public void startNativePage(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "startNativePage：" + paramJSON);
		if (jsCallback != null) {
			jsCallback.startNativePage(paramJSON);
		}
	}

	/**
	 * 关闭页面
     */
	public void finishNativePage(String paramJSON,
								 IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "finishNativePage：" + paramJSON);
		if (jsCallback != null) {
			jsCallback.finishNativePage(paramJSON);
		}
	}

	/**
	 * 设置本地Storage
	 */
	public void setLocalStorage(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "setLocalStorage: " + paramJSON);
		String key = "";
		String value = "";
		try {
			// key is read first, so a missing value keeps the parsed key and stores an empty
			// string. A missing key leaves both empty.
			JSONObject jsonObject = new JSONObject(paramJSON);
			key = jsonObject.getString("key");
			value = jsonObject.getString("value");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsCallback != null) {
			jsCallback.setLocalStorage(key, value);
		}
	}

	/**
	 * 获取本地Storage
	 */
	public Map<String, String> getLocalStorage(String paramJSON, IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "getLocalStorage: " + paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String key = "";
		String defaultValue = "";
		String value = "";
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			// A missing defaultValue still looks up the key, with an empty default. An empty
			// result, whether stored or defaulted, gives MSG.
			key = jsonObject.getString("key");
			defaultValue = jsonObject.getString("defaultValue");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsCallback != null) {
			value = jsCallback.getLocalStorage(key, defaultValue);
		}
		if (!TextUtils.isEmpty(value)) {
			map.put("value", value);
		} else {
			map.put("MSG", VALUE_ERROR);
		}
		return map;
	}
}
