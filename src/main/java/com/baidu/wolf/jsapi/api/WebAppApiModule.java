/*
 * Returns a new WebAppApi on every call, and since WebAppApi has no fields, callers share nothing.
 */
package com.baidu.wolf.jsapi.api;

import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppApiModule;

/**
 * @ClassName: WebAppApiModule
 * @Description:
 * 
 * 对暴露的功能入口进行管理
 */
public class WebAppApiModule implements IWebAppApiModule {
	@Override
	public CIWebAppApi getWebAppApi() {
		return new WebAppApi();
	}
}
