package com.bradaria.kavkazwallpaper;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the downloaded image named by the "localpath1" extra. "Download" adds it to the gallery,
 * "Save" sends it to the device's crop activity.
 */
public class PreviewPanel extends AppCompatActivity {
	
	private String imagePath;
	Uri imageUri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		
		imagePath = getIntent().getStringExtra("localpath1");
		imageUri = Uri.fromFile(new File(imagePath));
		
		ImageView image = findViewById(R.id.image);
		image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		
		findViewById(R.id.download).setOnClickListener(new PreviewDownloadClickListener(this));
		findViewById(R.id.save).setOnClickListener(new PreviewSaveClickListener(this));
	}
	
	/**
	 * The crop is written over the same file, since the output is the input uri.
	 */
	void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivity(intent);
	}
	
	/**
	 * Adds the image to the gallery off the main thread, then tells whether it was saved.
	 */
	class DownloadTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return MediaStore.Images.Media.insertImage(getContentResolver(),
					BitmapFactory.decodeFile(imagePath), new File(imagePath).getName(), null);
		}
		
		@Override
		protected void onPostExecute(String url) {
			Toast.makeText(PreviewPanel.this, url != null ? R.string.saved : R.string.not_saved,
					Toast.LENGTH_SHORT).show();
		}
	}
}
