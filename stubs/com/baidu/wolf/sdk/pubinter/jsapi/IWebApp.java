// Stand-in for the host SDK's IWebApp, which is not served anywhere: the host's page holder.
package com.baidu.wolf.sdk.pubinter.jsapi;

import android.webkit.WebView;

public interface IWebApp {

	WebView getWebView();
}
