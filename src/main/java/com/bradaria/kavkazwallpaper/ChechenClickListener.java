/*
 * Opens the Chechen wallpaper list. A click starts WallpaperActivity with the "Images" extra set
 * to "Chechen", which names the database child to load.
 */
package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.view.View;

class ChechenClickListener implements View.OnClickListener {
	final Home home;
	ChechenClickListener(Home activity){
		home = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(home.getApplicationContext(), WallpaperActivity.class);
		intent.putExtra("Images", "Chechen");
		home.startActivity(intent);
	}
	
}
