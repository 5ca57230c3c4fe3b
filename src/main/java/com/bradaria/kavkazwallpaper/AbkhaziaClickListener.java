/*
 * Opens the wallpaper list for one category. A click starts WallpaperActivity with the "Images"
 * extra set to "Abkhazia", which that activity uses as the database child name.
 */
package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.view.View;

class AbkhaziaClickListener implements View.OnClickListener {
	final Home home;
	AbkhaziaClickListener(Home activity){
		home = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(home.getApplicationContext(), WallpaperActivity.class);
		intent.putExtra("Images", "Abkhazia");
		home.startActivity(intent);
	}
}
