/*
 * A serializable holder of a name set once at construction.
 */
package com.baidu.wolf.jsapi.JSApi;

import java.io.Serializable;

public class AppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public AppInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
