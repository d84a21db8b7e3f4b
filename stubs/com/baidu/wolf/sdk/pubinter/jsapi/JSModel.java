// Stand-in for the host SDK's JSModel, which is not served anywhere: a page to load, the script to
// run in it once loaded, and the extra keys that came with it.
package com.baidu.wolf.sdk.pubinter.jsapi;

import java.util.Map;

public class JSModel {

	private String url;
	private String javaScript;
	private Map<Object, Object> reserved;

	public JSModel(String url, String javaScript, Map<Object, Object> reserved) {
		this.url = url;
		this.javaScript = javaScript;
		this.reserved = reserved;
	}

	public String getUrl() {
		return url;
	}

	public String getJavaScript() {
		return javaScript;
	}

	public Map<Object, Object> getReserved() {
		return reserved;
	}
}
