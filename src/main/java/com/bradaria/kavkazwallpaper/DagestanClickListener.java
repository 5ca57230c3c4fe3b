/*
 * Opens the Dagestan wallpaper list by starting WallpaperActivity with "Dagestan" in the "Images"
 * extra; the activity uses that value as the category to read.
 */
package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.view.View;

class DagestanClickListener implements View.OnClickListener {
	final Home home;
	DagestanClickListener(Home activity){
		home = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(home.getApplicationContext(), WallpaperActivity.class);
		intent.putExtra("Images", "Dagestan");
		home.startActivity(intent);
	}
	
}
