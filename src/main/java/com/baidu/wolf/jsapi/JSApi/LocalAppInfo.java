/*
 * Holds an AppInfo together with local status flags and an icon bitmap, and can copy the flags
 * over from another instance.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalAppInfo implements Serializable  {

	private static final long serialVersionUID = -8709562362064230285L;
	
	public AppInfo appInfo;
	public boolean dirty;
	public boolean ready;
	public boolean newApp;
	public boolean forcedUpdate;
	public boolean hasUpdate;
	/**
	 * Serialization skips this field, so a deserialized instance has a null icon.
	 */
	public transient Bitmap bitmapIcon;
	
	public LocalAppInfo(AppInfo appInfo) {
		// A null argument only prints a stack trace, and null is stored anyway.
		if(appInfo==null){
			try {
				throw new NullPointerException();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.appInfo = appInfo;
	}

	public void copyLocalParameter(LocalAppInfo newApp){
		this.dirty = newApp.dirty;
		this.ready = newApp.ready;
		this.newApp = newApp.newApp;
		this.forcedUpdate = newApp.forcedUpdate;
		this.hasUpdate = newApp.hasUpdate;
	}
	
}
