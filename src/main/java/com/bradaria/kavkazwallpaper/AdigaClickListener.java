/*
 * Opens the Adiga wallpaper list. A click starts WallpaperActivity with "Adiga" in the "Images"
 * extra, and the activity loads the database child of that name.
 */
package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.view.View;

class AdigaClickListener implements View.OnClickListener {
	final Home home;
	AdigaClickListener(Home activity){
		home = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(home.getApplicationContext(), WallpaperActivity.class);
		intent.putExtra("Images", "Adiga");
		home.startActivity(intent);
	}
	
}
