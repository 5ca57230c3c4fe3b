/*
 * Sets the home layout, then binds each of the five category buttons to its own listener, each
 * built with this activity; HomeTest clicks every one.
 */
package com.bradaria.kavkazwallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button per category, each handing its name to WallpaperActivity.
 */
public class Home extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the lookups below find no views.
		setContentView(R.layout.activity_home);
		
		findViewById(R.id.abkhazia).setOnClickListener(new AbkhaziaClickListener(this));
		findViewById(R.id.adiga).setOnClickListener(new AdigaClickListener(this));
		findViewById(R.id.chechen).setOnClickListener(new ChechenClickListener(this));
		findViewById(R.id.dagestan).setOnClickListener(new DagestanClickListener(this));
		findViewById(R.id.ingushetia).setOnClickListener(new IngushetiaClickListener(this));
	}
}
