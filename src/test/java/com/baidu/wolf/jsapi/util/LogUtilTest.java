/*
 * Checks that printLocalAppInfoList logs under the tag printLocalAppInfoList: first the title,
 * then one line per app with its name and four flags joined by "|".
 */
package com.baidu.wolf.jsapi.util;

import static org.junit.Assert.assertEquals;

import com.baidu.wolf.jsapi.JSApi.AppInfo;
import com.baidu.wolf.jsapi.JSApi.LocalAppInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	@Test
	public void printLocalAppInfoListLogsEachAppWithItsFlags() {
		LocalAppInfo mail = new LocalAppInfo(new AppInfo("mail"));
		mail.ready = true;
		mail.forcedUpdate = true;
		LocalAppInfo news = new LocalAppInfo(new AppInfo("news"));
		news.newApp = true;
		news.hasUpdate = true;
		LogUtil.printLocalAppInfoList(Arrays.asList(mail, news), "installed");

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("printLocalAppInfoList");
		assertEquals("installed", logs.get(0).msg);
		// ready comes first and forcedUpdate last. newApp and hasUpdate fill the middle two
		// places, and these values cannot tell their order apart.
		assertEquals("mail|true|false|false|true", logs.get(1).msg);
		assertEquals("news|false|true|true|false", logs.get(2).msg);
	}
}
