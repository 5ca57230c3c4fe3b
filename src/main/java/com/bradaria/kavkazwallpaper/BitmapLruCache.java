package com.bradaria.kavkazwallpaper;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

// this is the cache the image loader will use to store images
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	public BitmapLruCache() {
		this(defaultCacheSize());
	}

	/**
	 * Capacity is in kilobytes because sizeOf reports kilobytes. The two units must match.
	 */
	public BitmapLruCache(int sizeInKiloBytes) {
		super(sizeInKiloBytes);
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		// e.g. 1080 rows of 4320 bytes counts as 4556 KB. Bitmaps under 1 KB count as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	/**
	 * e.g. a 256 MB heap is 262144 KB, giving 32768 KB.
	 */
	public static int defaultCacheSize() {
		final long maxMemory = Runtime.getRuntime().maxMemory();
		final int maxKb = (int) (maxMemory / 1024);
		// Return 1/8th of the max as the default.
		return maxKb / 8;
	}
}
