/*
 * Shows the wallpapers of one category and downloads a chosen one for preview. onCreate reads the
 * category from the "Images" extra and attaches a CategoriesLoadListener to that child of the
 * Categories node. It also binds the shared items list to a WallpaperAdapter, and the listener
 * fills that list. A row tap starts a DownloadTask that copies the image into a cache file and a
 * storage file, then opens PreviewPanel with both paths. onDestroy detaches the database listener.
 */
package com.bradaria.kavkazwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends AppCompatActivity {

	AdView adView;
	private ProgressDialog progressDialog;
	// Log tag
	static final String LOG_TAG = "WallpaperActivity";

	/**
	 * Root of all categories; onCreate selects one child by name.
	 */
	DatabaseReference categoriesRef = FirebaseDatabase.getInstance().getReference("Categories");
	DatabaseReference categoryRef;
	ValueEventListener categoryListener;
	private ListView listView;
	WallpaperAdapter adapter;
	/**
	 * Shared with CategoriesLoadListener, which clears and refills it, and with WallpaperAdapter,
	 * which holds the same list object.
	 */
	List<WallpaperItem> items = new ArrayList<WallpaperItem>();
	/**
	 * Slot CategoriesLoadListener uses while building each entry; after a load it holds the last
	 * entry read.
	 */
	WallpaperItem currentItem;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wallpaper);


		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// Callers must supply the "Images" extra, as the category click listeners do; getExtras
		// returns null for an intent without extras.
		String category = getIntent().getExtras().getString("Images");

		
		progressDialog = new ProgressDialog(this);
			
			// The listener is attached only when a network is up; otherwise categoryListener stays
			// null, which onDestroy checks.
			if(isNetworkAvailable()){
				categoryRef = categoriesRef.child(category);
				categoryListener = categoryRef.addValueEventListener(new CategoriesLoadListener(this));
			}
			
			listView = findViewById(R.id.list);
			adapter = new WallpaperAdapter(this, items);
			listView.setAdapter(adapter);
			
			// With a network, the loading dialog stays up until CategoriesLoadListener dismisses
			// it. Without one, the activity closes at once.
			if(isNetworkAvailable()){
				progressDialog.setMessage(getString(R.string.Loading_WPActivity));
				progressDialog.show();
			} else {
				Toast.makeText(this, R.string.Internet_Access, Toast.LENGTH_SHORT).show();
				finish();
			}


			listView.setOnItemClickListener(new WallpaperItemClickListener(this));
			
			
		}
		
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		// categoryListener is set only together with categoryRef, so categoryRef is non-null
		// whenever the listener is removed.
		if (categoryListener != null)
			categoryRef.removeEventListener(categoryListener);
	}
	
	/**
	 * Nulling the field makes later calls do nothing, so the load listener and onDestroy can both
	 * call it.
	 */
	final void dismissProgressDialog(){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Row last tapped, set by WallpaperItemClickListener.
	 */
	int selectedPosition;
		
	/**
	 * Created on the first completed download and reused after that, so each later download
	 * overwrites the same two extras.
	 */
	private Intent previewIntent;

	/**
	 * Reassigned on each download run and closed in doInBackground's finally block.
	 */
	FileOutputStream cacheOutputStream;
	FileOutputStream storageOutputStream;

	/**
	 * Removes one copy of a download. A missing file is ignored.
	 */
	public void deleteCachedFile(File localFile){
		File file = new File(localFile.getAbsolutePath());
		Log.e("Error5", "URL:" + localFile.getAbsolutePath());
		if (file.exists()) {
			// A failed delete is only printed; the caller is not told.
			if (file.delete()) {
				System.out.println("file Deleted :" + localFile.getAbsolutePath());
				Log.e("Error5", "file Deleted:" + localFile.getAbsolutePath());
			} else {
				System.out.println("file not Deleted :" + localFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Like deleteCachedFile, but for the given path with ".jpg" appended, e.g. ".../123" becomes
	 * ".../123.jpg".
	 */
	public void deleteJpegFile(File localFile){
		File file = new File(localFile.getAbsolutePath()+".jpg");
		Log.e("Error5", "URL:" + localFile.getAbsolutePath()+".jpg");
		if (file.exists()) {
			if (file.delete()) {
				System.out.println("file Deleted :" + localFile.getAbsolutePath()+".jpg");
				Log.e("Error5", "file Deleted:" + localFile.getAbsolutePath()+".jpg");
			} else {
				System.out.println("file not Deleted :" + localFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Downloads one image off the main thread. The constructor's imageUrl is read only by
	 * DownloadCancelListener, while doInBackground works from its execute argument. doInBackground
	 * reports progress to a horizontal dialog and returns the file name, or null on failure.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Lets DownloadCancelListener reach the activity.
		 */
		final WallpaperActivity activity = WallpaperActivity.this;
		File localFile, storageFile;
		String url, imageUrl, extension;
		ProgressDialog progressDialog;

		/**
		 * Set in onPreExecute so the cancel listener can stop the running task.
		 */
		AsyncTask<String, Integer, String> task = null;

		public DownloadTask(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		protected String doInBackground(String... url) {
			this.url = url[0];

			// The file name is the URL's hash, so the same URL maps to the same files on every tap
			// and an existing copy is reused.
			String unique = Integer.toString(this.url.hashCode());
			Log.d(LOG_TAG, this.url);
			try {
				localFile = new File(CacheDirProvider.getInstance().getCacheDir(getApplicationContext()), unique);
				storageFile = new File(CacheDirProvider.getInstance().getStorageDir(getApplicationContext()), unique);

				// Takes everything from the last dot on, dot included, e.g. ".../sea.jpg" gives
				// ".jpg".
				extension = this.url.substring(this.url.lastIndexOf("."));

				// Only the cache file is checked; if it exists, nothing is fetched and the storage
				// copy is neither checked nor rewritten.
				if (!localFile.exists()) {
					URL imagesUrl = new URL(this.url);
					URLConnection connection = imagesUrl.openConnection();
					// This connection only supplies the length, which is -1 when the server sends
					// none. The bytes are read through openStream, a second connection.
					int fileLength = connection.getContentLength();

					BufferedInputStream bis = new BufferedInputStream(imagesUrl.openStream());

					// Every chunk goes to both files. The cache copy has the bare hash name and
					// the storage copy adds the extension, e.g. "123" and "123.jpg".
					cacheOutputStream = new FileOutputStream(localFile);
					storageOutputStream = new FileOutputStream(storageFile +
							extension);

					// Reads in 1 KB chunks; count is how many bytes each read actually filled.
					byte[] data = new byte[1024];
					int count = 0;
					int total = 0;
					try {
						while ((count = bis.read(data)) != -1) {
							total += count;
							// Percent of the content length, e.g. 51200 of 204800 bytes gives 25.
							// total * 100 fits in an int only up to about 21 MB. An unknown (-1)
							// or zero length shows no progress.
							if (fileLength > 0)
								publishProgress(total * 100 / fileLength);
							cacheOutputStream.write(data, 0, count);
							storageOutputStream.write(data, 0, count);
						}
					} finally {
						// Closing in finally releases the files even when a read or write fails;
						// the IOException then reaches the catch below, which deletes both copies.
						cacheOutputStream.close();
						storageOutputStream.close();
						bis.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy would pass for a whole one on the next tap.
				deleteCachedFile(localFile);
				deleteCachedFile(new File(storageFile + extension));
				return null;
			}
			// Null, returned above, means the download failed.
			return unique;
		}

		/**
		 * Runs on the main thread only for a download that was not cancelled. The dialog is closed
		 * whether the download succeeded or failed.
		 */
		protected void onPostExecute(String imagePath) {

			progressDialog.dismiss();
			if (imagePath == null) {
				Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
				return;
			}

			Bundle extras = new Bundle();
			extras.putString("localpath", imagePath);

			// "localpath" carries only the hash name, while "localpath1" carries the full storage
			// path with the extension.
			extras.putString("localpath1", storageFile.getAbsolutePath() + extension);
			Log.e("ASv", storageFile.getAbsolutePath() + extension);
			if (previewIntent == null)
				previewIntent = new Intent(getApplicationContext(), PreviewPanel.class);
			previewIntent.putExtras(extras);
			startActivity(previewIntent);

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Values are percentages from 0 to 100, matching the dialog's default maximum of 100.
			progressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Must be set before the dialog can be cancelled, because DownloadCancelListener calls
			// cancel through this field.
			task = this;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(getString(R.string.download_msg));
			progressDialog.setMessage(getString(R.string.download_msg2));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.show();
			//Cancel the Download process
			progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		}
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Returns false when there is no active network, and true only while it is connected or
	    // connecting.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
