/*
 * Checks the bitmap cache's size unit and its eviction order with one cache of capacity 8.
 */
package com.bradaria.kavkazwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {
	@Test
	public void countsKilobytesAndEvictsTheLeastRecentlyUsed() {
		BitmapLruCache cache = new BitmapLruCache(8);
		Bitmap a = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		cache.putBitmap("a", a);
		cache.putBitmap("b", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
		// Each 32x32 ARGB_8888 bitmap is 32*32*4 = 4096 bytes, that is 4 KB, so two fill the
		// capacity of 8.
		assertEquals(8, cache.size());
		// Reading "a" makes it the most recently used, so adding "c" must evict "b".
		cache.getBitmap("a");
		cache.putBitmap("c", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
		assertNull(cache.getBitmap("b"));
		assertSame(a, cache.getBitmap("a"));
	}
}
