// Stand-in for the host SDK's IWebAppJSCallback, which is not served anywhere: the host app
// implements it and hands it to CIWebAppApi.loadPage. Only the members this module calls.
package com.baidu.wolf.sdk.pubinter.jsapi;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

public interface IWebAppJSCallback {

	String getAppVersionName();

	boolean sendTracker(String paramJSON);

	void startNativePage(String paramJSON);

	void finishNativePage(String paramJSON);

	void setLocalStorage(String key, String value);

	String getLocalStorage(String key, String defaultValue);

	String getNetworkStatus();

	Map<String, String> getBindDeviceInfo();

	String getUserName();

	Long getUserId();

	void showWaitingDialog();

	void hideWaitingDialog();

	boolean goToNext(JSModel model);

	boolean goToPrev();

	boolean showPicture(ArrayList<String> picUrlList);

	boolean setLeftMenuEnabledOrNot(boolean enabled);

	void sendCommonRequest(String paramJSON, IAsyncCallback callback);

	void getJumpURL(String paramJSON, IAsyncCallback callback);

	void setOrientation(int orientation);

	void addShareBtn(int buttonStyle, String shareTitle, String shareContent,
			String shareThumbnailUrl, String shareURL);

	void removeShareBtn();

	void addSuggestionBtn(int buttonStyle);

	void removeSuggestionBtn();

	void hideTitleBar();

	void showTitleBar();

	Map<String, String> dispatch(String methodName, String params);

	void dispatch(String methodName, String params, IAsyncCallback callback);

	Activity getTopActivity();
}
