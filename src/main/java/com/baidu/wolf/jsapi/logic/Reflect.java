/*
 * Exposes two methods to page JavaScript that split a dotted path into a class under the jsapi
 * package and a method name, then call that method by reflection on a fresh instance.
 * reflectInvoke returns the method's Map result as JSON at once. reflectInvokeAsync instead passes
 * an IAsyncCallback whose onSuccess and onError answer the page by running a script on the stored
 * WebView, addressed by callbackIndex. Which overload is looked up depends on which of paramJSON
 * and the stored callback are null, so target methods must declare exactly that parameter list.
 */
package com.baidu.wolf.jsapi.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用反射类<br/>
 * 
 * 所有被反射的的类都需要Public
 * 
 */

public class Reflect {
	
	private final String DOT_SPLITTER = ".";
	
	/**
	 * Used as the class path when methodPath has no dot, and it gets the package prefix like any
	 * other path.
	 */
	private final String SHARED_NAME_SPACE_PREFIX = "JSApi.sharedNameSpace";
	
	/**
	 * Prepended to every class path, so paths from the page are read relative to this package.
	 */
	private final String WEB_APP_PACKAGE_PREFIX = "com.baidu.wolf.jsapi.";

	/**
	 * Read only by the async handlers, which send nothing back to the page while this is null.
	 */
	private WebView webView;
	
	/**
	 * Passed to the target methods when non-null and also asked for the Activity whose UI thread
	 * runs async replies.
	 */
	private IWebAppJSCallback callback;
	
	/**
	 * With this constructor webView and callback stay null, so async results never reach the page
	 * and only overloads without IWebAppJSCallback are looked up.
	 */
	public Reflect(){
	}
	
	public Reflect(WebView webView, IWebAppJSCallback callback) {
		this.webView = webView;
		this.callback = callback;
	}

	/**
	 * 同步反射调用 本地方法<br/>
	 * 
	 * methodPath : 完整的类型和反射方法名，如 JSApi.jsContext.reflectInvoke 或者
	 * JSApi.jsContext.loadPage 若methodPath不包含DOT_SPLITTER标示，固定nameSpace，默认为JSApi.sharedNameSpace
	 * 
	 * paramJSON 可以是map，或者String
	 */
	@JavascriptInterface
	public String reflectInvoke(String methodPath, String paramJSON) {
		LogUtil.I("webAppLogTag", "reflectInvoke:paramJSON="+ paramJSON);
		if (TextUtils.isEmpty(methodPath)) {
			return "";
		}
		
		// 有调用的功能描述上的协议，需要分割
		String classPath = null;
		// A path such as JSApi.jsContext.loadPage is split at its last dot into classPath
		// JSApi.jsContext and methodName loadPage, while a bare name like loadPage keeps the whole
		// string as the method and uses the shared name space.
		String methodName = methodPath;
		if (!methodPath.contains(DOT_SPLITTER)) { // 当前methodPath描述直接是给 nameSpace的，没有其他的分割参数
			classPath = SHARED_NAME_SPACE_PREFIX;
		} else {
			int index = methodPath.lastIndexOf(DOT_SPLITTER);
			classPath = methodPath.substring(0, index);
			methodName = methodPath.substring(index + 1);
		}
		
		LogUtil.I("webAppLogTag", "classPath=" + classPath + ",methodName="
				+ methodName);
		Gson gson = new Gson();
		Map resultMap = null;

		try {
			// 确保传入的classPath都是 以WEB_APP_PACKAGE_PREFIX 为根目录
			StringBuilder builder = new StringBuilder(classPath);
			builder.insert(0, WEB_APP_PACKAGE_PREFIX);
			classPath = builder.toString();
			// A failed lookup, a failed instantiation, a throwing target or a non-Map return is
			// caught below and leaves resultMap null.
			Class<?> localClass = Class.forName(classPath);
			Method method = null;
			// The overload follows the null state of the two inputs: for example, paramJSON "{}"
			// with a null callback looks up methodName(String). newInstance requires a public
			// no-argument constructor on every target class.
			if (null == paramJSON && null == callback) {// 均为空，无参数
				method = localClass.getMethod(methodName);
				resultMap = (Map) method.invoke(localClass.newInstance());
			} else {
				if (null == callback && null != paramJSON) {// callback为空
					method = localClass.getMethod(methodName, String.class);
					resultMap = (Map) method.invoke(localClass.newInstance(),
							paramJSON);
				} else if (null != callback && null == paramJSON) {// paramJSON为空
					method = localClass.getMethod(methodName,
							IWebAppJSCallback.class);
					resultMap = (Map) method.invoke(localClass.newInstance(),
							callback);
				} else { // 其他情况，paramJSON与callback都不为空
					method = localClass.getMethod(methodName, String.class,
							IWebAppJSCallback.class);
					resultMap = (Map) method.invoke(localClass.newInstance(),
							paramJSON, callback);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null result or any failure produces "{}", so the page always receives JSON.
		String json = gson.toJson(resultMap == null ? new HashMap() : resultMap);
		LogUtil.I("webAppLogTag", "json=" + json);
				
		return json;
	}

	/**
	 * 异步反射调用本地方法<br/>
	 * 
	 * methodPath : 完整的类型和反射方法名，如 JSApi.jsContext.reflectInvoke 若methodPath不包含DOT_SPLITTER标示，固定nameSpace，默认为JSApi.sharedNameSpace
	 * 
	 * paramJSON 可以是map，或者String 同上
	 */
	@JavascriptInterface
	public void reflectInvokeAsync(String methodPath, String paramJSON, final int callbackIndex) {
		LogUtil.I("webAppLogTag", "reflectInvokeAsync:paramJSON="+ paramJSON);
		if (TextUtils.isEmpty(methodPath)) {
			return;
		}

		String classPath = null;
		String methodName = methodPath;
		
		if (!methodPath.contains(DOT_SPLITTER)) { // 当前methodPath描述直接是给 nameSpace的，没有其他的分割参数
			classPath = SHARED_NAME_SPACE_PREFIX;
		} else {
			int index = methodPath.lastIndexOf(DOT_SPLITTER);
			classPath = methodPath.substring(0, index);
			methodName = methodPath.substring(index + 1);
		}
		
		LogUtil.I("webAppLogTag", "classPath=" + classPath + ",methodName="
				+ methodName);
		try {
			// 确保传入的classPath都是 以WEB_APP_PACKAGE_PREFIX 为根目录
			StringBuilder builder = new StringBuilder(classPath);
			builder.insert(0, WEB_APP_PACKAGE_PREFIX);
			classPath = builder.toString();

			Class<?> localClass = Class.forName(classPath);
			Method method = null;

			// Both handlers serialize the result with Gson unless it is already a String, which is
			// passed through raw and so must itself be a valid JavaScript expression.
			IAsyncCallback asyncCallback = new IAsyncCallback() {
				@Override
				public void onSuccess(Object obj) {
					Gson gson = new Gson();
					String json = gson.toJson(obj == null ? new HashMap()
							: obj);
					final String result;
					if (obj instanceof String) {
						result = obj.toString();
					} else {
						result = json;
					}

					LogUtil.I("webAppLogTag", "json=" + result);
					if (null != webView) {
						try {
							// When the callback can supply an Activity the script runs on its UI
							// thread; otherwise loadUrl is called on whatever thread delivered the
							// result.
							if(null != callback && null != callback.getTopActivity()){
								Activity activity = callback.getTopActivity();
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Example: callbackIndex 3 with result {"a":1} runs
										// asyncCallbacks[3]['onSuccess'](eval(({"a":1}))) on the
										// page-side object.
										webView.loadUrl("javascript:baidu.asyncCallbacks[" 
												+ callbackIndex + "]['onSuccess'](" + "eval((" + result + ")))" + ";");
									}
								});
							}else{
								webView.loadUrl("javascript:baidu.asyncCallbacks[" 
										+ callbackIndex + "]['onSuccess'](" + "eval((" + result + ")))" + ";");
							}
						} catch (Exception e) {
							LogUtil.I("webAppLogTag", "loadUrl error");
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onError(Object obj) {
					Gson gson = new Gson();
					String json = gson.toJson(obj == null ? new HashMap()
							: obj);
					final String result;
					if (obj instanceof String) {
						result = obj.toString();
					} else {
						result = json;
					}
					LogUtil.I("webAppLogTag", "json=" + result);
					if (null != webView) {
						try {
							if(null != callback && null != callback.getTopActivity()){
								Activity activity = callback.getTopActivity();
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Unlike onSuccess, the parenthesized result is
										// Gson-quoted into a JavaScript string before eval, so
										// {"a":1} becomes eval("({\"a\":1})").
										webView.loadUrl("javascript:baidu.asyncCallbacks[" + callbackIndex
												+ "]['onError'](" + "eval(" + gson.toJson("(" + result + ")") + ")" + ");");
									}
								});
							}else{
								webView.loadUrl("javascript:baidu.asyncCallbacks["
										+ callbackIndex + "]['onError'](" + "eval(" + gson.toJson("(" + result + ")") + ")" + ");");
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			
			// The IAsyncCallback is always the last parameter, preceded by paramJSON and callback
			// only when they are non-null; with both present the lookup is methodName(String,
			// IWebAppJSCallback, IAsyncCallback).
			if (null == paramJSON && null == callback) {// 均为空，无参数
				method = localClass.getMethod(methodName, IAsyncCallback.class);
				method.invoke(localClass.newInstance(), asyncCallback);
			} else {
				if (null == callback && null != paramJSON) {// callback为空
					method = localClass.getMethod(methodName, String.class,
							IAsyncCallback.class);
					method.invoke(localClass.newInstance(), paramJSON,
							asyncCallback);
				} else if (null != callback && null == paramJSON) {// paramJSON为空
					method = localClass.getMethod(methodName,
							IWebAppJSCallback.class, IAsyncCallback.class);
					method.invoke(localClass.newInstance(), callback,
							asyncCallback);
				} else {// 其他情况，paramJSON与callback都不为空
					method = localClass.getMethod(methodName, String.class,
							IWebAppJSCallback.class, IAsyncCallback.class);
					method.invoke(localClass.newInstance(), paramJSON,
							callback, asyncCallback);
				}
			}
		} catch (Exception e) {
			// Failures are only printed here, so the page callback at callbackIndex is never
			// called unless the target already called it.
			e.printStackTrace();
		}
	}

}
