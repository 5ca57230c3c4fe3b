/*
 * On a row tap, stores the position in the activity and starts a DownloadTask for the item's image
 * URL. The URL goes both to the constructor and to execute, so the cancel listener and the
 * download build the same file names.
 */
package com.bradaria.kavkazwallpaper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperActivity activity;
	WallpaperItemClickListener(WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WallpaperItem item = activity.items.get(position);
		activity.selectedPosition = position;
		Log.d(WallpaperActivity.LOG_TAG, item.getImage());
		activity.new DownloadTask(item.getImage()).execute(item.getImage());
	}
}
