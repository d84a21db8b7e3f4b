// Stand-in for the host SDK's CIWebAppApi, which is not served anywhere: what the host calls to
// load a page with the bridge and to fire events into it.
package com.baidu.wolf.sdk.pubinter.jsapi;

public interface CIWebAppApi {

	void loadPage(IWebApp webAppContext, JSModel jsModel,
			IWebAppJSCallback iWebAppJSCallback);

	void fireEvent(IWebApp webAppContext, String eventName, String eventParams);
}
