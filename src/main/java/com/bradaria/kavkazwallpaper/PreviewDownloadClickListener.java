/*
 * Starts a new PreviewPanel.DownloadTask on every click of the panel's download control.
 */
package com.bradaria.kavkazwallpaper;

import android.view.View;

class PreviewDownloadClickListener implements View.OnClickListener {
	final PreviewPanel panel;
	PreviewDownloadClickListener(PreviewPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {

		panel.new DownloadTask().execute();

	}
}
