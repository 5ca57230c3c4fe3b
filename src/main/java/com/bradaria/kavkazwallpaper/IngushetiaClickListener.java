/*
 * Opens the Ingushetia wallpaper list. A click starts WallpaperActivity with "Ingushetia" in the
 * "Images" extra, naming the database child to load.
 */
package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.view.View;

class IngushetiaClickListener implements View.OnClickListener {
	final Home home;
	IngushetiaClickListener(Home activity){
		home = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(home.getApplicationContext(), WallpaperActivity.class);
		intent.putExtra("Images", "Ingushetia");
		home.startActivity(intent);
	}
	
}
