/*
 * Returns the user name and user id supplied by the IWebAppJSCallback as string maps, with MSG and
 * an error text when a value is missing or unusable.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.text.TextUtils;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

public class user {

	private final String USERNAME_ERROR = "获取用户名失败";
	private final String USERID_ERROR = "获取ucid失败";

	public Map<String, String> getUserName(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "user_getUserName invoked");
		Map<String, String> map = new HashMap<String, String>();
		String userName = null;
		if (jsCallback != null) {
			userName = jsCallback.getUserName();
		}
		// A null callback and an empty name both give MSG.
		if (!TextUtils.isEmpty(userName)) {
			map.put("USERNAME", userName);
		} else {
			map.put("MSG", USERNAME_ERROR);
		}
		LogUtil.I("webAppLogTag", "user_getUserName userName=" + userName);
		return map;
	}

	public Map<String, String> getUserId(IWebAppJSCallback jsCallback) {
		LogUtil.I("webAppLogTag", "user_getUserId invoked");
		Map<String, String> map = new HashMap<String, String>();
		Long ucid = null;
		if (jsCallback != null) {
			ucid = jsCallback.getUserId();
		}
		// The null check runs first so that unboxing cannot fail. An id of 0 or below, such as -1,
		// gives MSG, while 123 gives USERID="123".
		if (ucid != null && ucid > 0) {
			map.put("USERID", "" + ucid);
		} else {
			map.put("MSG", USERID_ERROR);
		}
		LogUtil.I("webAppLogTag", "user_getUserId userId=" + ucid);
		return map;
	}
}
