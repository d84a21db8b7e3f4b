/*
 * Checks LogService.saveLogContent against Robolectric external storage. When storage is mounted,
 * each call appends one line to melvilix_log.txt: the text, a comma, a fixed label and a
 * yyyy-MM-dd HH:mm:ss time. When storage is not mounted, the file is not created.
 */
package com.baidu.wolf.jsapi.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

	@Test
	public void saveLogContentAppendsTheLineWithItsTime() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LogService.getInstance().saveLogContent("first");
		LogService.getInstance().saveLogContent("second");

		File file = new File(Environment.getExternalStorageDirectory(), "melvilix_log.txt");
		String[] lines = new String(Files.readAllBytes(file.toPath()), "UTF-8").split("\n");
		assertTrue(lines[0].matches("first,异常时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// For the second line, only the text, the label and the first digit of the year are
		// checked.
		assertTrue(lines[1].startsWith("second,异常时间：2"));
	}

	@Test
	public void saveLogContentWritesNothingWhenStorageIsNotMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		LogService.getInstance().saveLogContent("lost");

		assertFalse(new File(Environment.getExternalStorageDirectory(), "melvilix_log.txt").exists());
	}
}
