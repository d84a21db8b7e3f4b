// Stand-in for the host SDK's IWebAppApiModule, which is not served anywhere: the module's entry.
package com.baidu.wolf.sdk.pubinter.jsapi;

public interface IWebAppApiModule {

	CIWebAppApi getWebAppApi();
}
