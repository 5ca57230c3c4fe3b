package com.bradaria.kavkazwallpaper;

import android.app.Application;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one image loader, and its request queue, that every list row shares.
 */
public class AppController extends Application {
	private static AppController instance;
	private ImageLoader imageLoader;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	public static AppController getInstance() {
		return instance;
	}
	
	/**
	 * The queue and the loader are made on the first call.
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapLruCache());
		return imageLoader;
	}
}
