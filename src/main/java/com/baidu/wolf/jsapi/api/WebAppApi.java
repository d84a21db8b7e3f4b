/*
 * Entry points the host calls on a web app: loadPage hands a model with a non-empty URL to a new
 * WebAppInitializer, and fireEvent runs a script call in the app's WebView.
 */
package com.baidu.wolf.jsapi.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.logic.WebAppInitializer;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

public class WebAppApi implements CIWebAppApi {
	@Override
	public void loadPage(IWebApp webAppContext, JSModel jsModel,
			IWebAppJSCallback iWebAppJSCallback) {
		WebView webView = null;
		if (null != webAppContext) {
			webView = webAppContext.getWebView();
		}
		// A null context is allowed and is passed on with a null WebView; only a missing model or
		// an empty URL stops the load.
		if (jsModel == null || TextUtils.isEmpty(jsModel.getUrl())) {
			return;
		}
		WebAppInitializer wai = new WebAppInitializer(webAppContext, webView,
				jsModel, iWebAppJSCallback);
		wai.init();
	}

	@Override
	public void fireEvent(IWebApp webAppContext, String eventName,
			String eventParams) {
		WebView webView = null;
		if (null != webAppContext) {
			webView = webAppContext.getWebView();
		}
		if (null != webView) {
			// eventParams is put inside parentheses and eval'd, so it must be a JavaScript
			// expression such as an object literal.
			webView.loadUrl("javascript:baidu.fireEvent('" + eventName
					+ "', eval((" + eventParams + ")))");
		}
	}
}
