/*
 * Handles the user cancelling a download dialog. It closes the dialog, rebuilds the cache and
 * storage paths the DownloadTask writes to, deletes both partial copies and cancels the task. The
 * paths are derived from imageUrl, which matches the files only when it equals the URL passed to
 * execute.
 */
package com.bradaria.kavkazwallpaper;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final WallpaperActivity.DownloadTask downloadTask;
	DownloadCancelListener(WallpaperActivity.DownloadTask task) {
		downloadTask = task;
	}

	@Override public void onCancel(DialogInterface dialog) {
		Toast.makeText(downloadTask.activity, "Canceled", Toast.LENGTH_SHORT).show();
		downloadTask.progressDialog.dismiss();

		String extension = downloadTask.imageUrl.substring(downloadTask.imageUrl.lastIndexOf("."));

		// Builds the same name doInBackground uses: the URL's hashCode written as a decimal
		// string.
		String unique = Integer.toString(downloadTask.imageUrl.hashCode());

		downloadTask.localFile = new File(CacheDirProvider.getInstance().getCacheDir(downloadTask.activity.getApplicationContext()), unique);
		downloadTask.storageFile = new File(CacheDirProvider.getInstance().getStorageDir(downloadTask.activity.getApplicationContext()), unique);

		downloadTask.activity.deleteCachedFile(downloadTask.localFile);
		downloadTask.activity.deleteCachedFile(new File(downloadTask.storageFile + extension));
		// cancel(true) interrupts the background thread, and AsyncTask then skips onPostExecute.
		downloadTask.task.cancel(true);

	}
}
