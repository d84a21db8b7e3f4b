/*
 * Reports the current system time in milliseconds as a decimal string under OSTIME, without using
 * the callback.
 */
package com.baidu.wolf.jsapi.JSApi;

import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

public class os {
	private final String OS_TIME_ERROR = "获取系统时间失败";

	public Map<String, String> getOsTime(IWebAppJSCallback jsCallback) {
		Map<String, String> map = new HashMap<String, String>();
		long timeMillis = System.currentTimeMillis();
		// A reading of zero or below gives MSG instead.
		if (timeMillis > 0) {
			map.put("OSTIME", "" + timeMillis);
		} else {
			map.put("MSG", OS_TIME_ERROR);
		}
		return map;
	}
}
