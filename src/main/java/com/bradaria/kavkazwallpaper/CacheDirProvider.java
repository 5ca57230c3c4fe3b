package com.bradaria.kavkazwallpaper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The two directories a download is written to. Android creates each one when it is asked for.
 */
class CacheDirProvider {
	private static final CacheDirProvider instance = new CacheDirProvider();
	
	static CacheDirProvider getInstance() {
		return instance;
	}
	
	File getCacheDir(Context context) {
		return context.getCacheDir();
	}
	
	File getStorageDir(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}
}
