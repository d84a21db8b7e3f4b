/*
 * Answers device queries for a web page as string maps. The model name comes straight from Build,
 * while the network status and bound-device data come from the IWebAppJSCallback.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

public class device {

	private final String DEVICE_INFO_ERROR = "获取设备信息失败";

	public Map<String, String> getDeviceInfo(IWebAppJSCallback jsCallback) {
		Map<String, String> map = new HashMap<String, String>();
		// The callback argument is ignored here. An empty model name gives MSG instead.
		String deviceInfo = Build.MODEL;
		if (!TextUtils.isEmpty(deviceInfo)) {
			map.put("DEVICEINFO", deviceInfo);
		} else {
			map.put("MSG", DEVICE_INFO_ERROR);
		}
		return map;
	}

	public Map<String, String> getNetworkStatus(IWebAppJSCallback jsCallback) {
		Log.d("device", "getNetworkStatus");
		Map<String, String> map = new HashMap<String, String>();
		// With no callback the map is empty. Otherwise the status is stored exactly as returned,
		// even if it is null.
		if (jsCallback != null) {
			String netType = jsCallback.getNetworkStatus();
			Log.d("device", "getNetworkStatus:" + netType);
			map.put("NETWORKSTATUS", netType);
		}
		return map;
	}

	/**
	 * 获取绑定设备
	 */
	public Map<String, String> getBindDeviceInfo(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_getBindDeviceInfo");
		Map<String, String> map = null;
		// Returns null, not an empty map, when there is no callback.
		if (jsCallback == null) {
			LogUtil.I("webAppLogTag", "sharedNameSpace_getBindDeviceInfo callback == null");
		} else {
			map = jsCallback.getBindDeviceInfo();
		}
		return map;
	}

}
