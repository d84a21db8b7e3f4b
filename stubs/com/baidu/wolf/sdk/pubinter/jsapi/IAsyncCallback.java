// Stand-in for the host SDK's IAsyncCallback, which is not served anywhere: how an asynchronous
// host call answers. Only the members this module calls.
package com.baidu.wolf.sdk.pubinter.jsapi;

public interface IAsyncCallback {

	void onSuccess(Object obj);

	void onError(Object obj);
}
