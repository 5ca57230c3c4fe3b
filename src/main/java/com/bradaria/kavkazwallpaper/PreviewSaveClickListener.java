/*
 * On click, hands the panel's current imageUri to its startCrop method.
 */
package com.bradaria.kavkazwallpaper;

import android.view.View;

class PreviewSaveClickListener implements View.OnClickListener {
	
	final PreviewPanel panel;
	PreviewSaveClickListener(PreviewPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.startCrop(panel.imageUri);
	}
}
