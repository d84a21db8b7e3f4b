/*
 * Checks a LocalAppInfo round trip through Java serialization. The wrapped AppInfo name and the
 * ready flag come back, while the icon, set before writing, reads back as null.
 */
package com.baidu.wolf.jsapi.JSApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalAppInfoTest {

	@Test
	public void serializesWithItsIconSetAndKeepsTheRest() throws Exception {
		LocalAppInfo info = new LocalAppInfo(new AppInfo("mail"));
		info.ready = true;
		// Bitmap does not implement Serializable, so the write succeeds only if LocalAppInfo
		// leaves the icon out of the stream.
		info.bitmapIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(info);

		LocalAppInfo read = (LocalAppInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("mail", read.appInfo.getName());
		assertTrue(read.ready);
		assertNull(read.bitmapIcon);
	}
}
