/*
 * Tests the module's CIWebAppApi on a Robolectric WebView held by a lambda IWebApp. One test
 * checks that loadPage enables JavaScript, registers the Reflect, loads the URL and runs the
 * script once the page finishes. Another checks that a null model, an empty URL or a null host
 * loads nothing, and a third checks what fireEvent loads.
 */
package com.baidu.wolf.jsapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.logic.Reflect;
import com.baidu.wolf.jsapi.logic.WebAppInitializer;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.JSModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAppApiTest {

	private CIWebAppApi api;
	private WebView webView;
	private IWebApp webApp;

	@Before
	public void setUp() {
		api = new WebAppApiModule().getWebAppApi();
		webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
		// IWebApp has one method, so a lambda returning the shared WebView is enough.
		webApp = () -> webView;
	}

	@Test
	public void loadPageRegistersTheBridgeAndRunsTheScriptWhenLoaded() {
		api.loadPage(webApp, new JSModel("http://localhost/page.html", "init()", null), null);

		assertTrue(shadowOf(webView).getJavascriptInterface(WebAppInitializer.JS_INTERFACE_NAME) instanceof Reflect);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("http://localhost/page.html", shadowOf(webView).getLastLoadedUrl());
		// After onPageFinished, the last URL becomes the script with the javascript: prefix.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/page.html");
		assertEquals("javascript:init()", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void loadPageWithoutModelOrUrlLoadsNothing() {
		api.loadPage(webApp, null, null);
		api.loadPage(webApp, new JSModel("", "init()", null), null);
		// All three calls use one WebView, so a null last URL shows that none of them loaded
		// anything.
		api.loadPage(null, new JSModel("http://localhost/page.html", null, null), null);

		assertNull(shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(webView).getJavascriptInterface(WebAppInitializer.JS_INTERFACE_NAME));
	}

	@Test
	public void fireEventHandsTheEventToThePage() {
		api.fireEvent(webApp, "resume", "{\"a\":1}");

		// The event name is single-quoted and the params are inserted unchanged inside
		// eval((...)).
		assertEquals("javascript:baidu.fireEvent('resume', eval(({\"a\":1})))", shadowOf(webView).getLastLoadedUrl());
	}
}
