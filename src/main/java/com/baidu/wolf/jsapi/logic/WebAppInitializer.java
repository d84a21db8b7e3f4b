/*
 * Connects a WebView to the native bridge. The constructor only stores its arguments, and init
 * does the work. init enables JavaScript, registers a Reflect built on the WebView and host
 * callback under JS_INTERFACE_NAME, installs a client that runs the model's script after each
 * load, and then loads the model's URL.
 */
package com.baidu.wolf.jsapi.logic;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

/**
 * 把Reflect挂到页面上<br/>
 * 
 * 页面通过 window.JSBridge.reflectInvoke(...) 和 reflectInvokeAsync(...) 调用本地方法
 */
public class WebAppInitializer {

	/**
	 * Pages call window.JSBridge, and the tests and Launcher look the bridge up by this name.
	 */
	public static final String JS_INTERFACE_NAME = "JSBridge";

	private WebView webView;

	private JSModel jsModel;

	private IWebAppJSCallback callback;

	public WebAppInitializer(IWebApp webAppContext, WebView webView,
			JSModel jsModel, IWebAppJSCallback callback) {
		this.webView = webView;
		this.jsModel = jsModel;
		this.callback = callback;
	}

	/**
	 * Does nothing without a WebView. The model's script runs each time the page finishes loading.
	 */
	public void init() {
		if (null == webView) {
			return;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Reflect(webView, callback),
				JS_INTERFACE_NAME);
		// Replaces any client set on this WebView earlier.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished load, including in-page navigation. A null or empty
				// script loads nothing.
				if (!TextUtils.isEmpty(jsModel.getJavaScript())) {
					view.loadUrl("javascript:" + jsModel.getJavaScript());
				}
			}
		});
		// Loading comes last so the bridge and client are in place before the page can finish.
		webView.loadUrl(jsModel.getUrl());
	}
}
