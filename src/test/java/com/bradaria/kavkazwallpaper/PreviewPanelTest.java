/*
 * Runs PreviewPanel on a real JPEG written to the app's external pictures directory, and checks
 * the shown bitmap, the gallery insert with its two toasts, and the crop intent.
 */
package com.bradaria.kavkazwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PreviewPanelTest {
	File image;
	PreviewPanel panel;

	/** A real 4x3 JPEG. */
	static byte[] jpeg() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An empty 4x3 RGB image encoded as JPEG, so BitmapFactory can decode it and the shown
		// size can be checked; WallpaperActivityTest serves the same bytes.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	@Before
	public void openPreview() throws IOException {
		// The background work of each AsyncTask then runs at once on the calling thread, while
		// onPostExecute still waits on the main looper until it is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "42.jpg");
		Files.write(image.toPath(), jpeg());
		// The full file path goes in "localpath1", the extra PreviewPanel decodes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPanel.class).putExtra("localpath1", image.getPath());
		panel = Robolectric.buildActivity(PreviewPanel.class, intent).setup().get();
	}

	@Test
	public void showsTheDownloadedImage() {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) panel.findViewById(R.id.image)).getDrawable();
		assertEquals(4, shown.getBitmap().getWidth());
		assertEquals(3, shown.getBitmap().getHeight());
		assertEquals(Uri.fromFile(image), panel.imageUri);
	}

	@Test
	public void downloadAddsTheImageToTheGalleryAndTellsTheOutcome() {
		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		// The stream is registered for row 1 of external images; a non-empty stream after the
		// first click shows the bitmap was written there.
		shadowOf(panel.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
		panel.findViewById(R.id.download).performClick();
		// Idling runs the queued onPostExecute, which shows the toast.
		shadowOf(getMainLooper()).idle();
		assertEquals(panel.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		assertTrue(gallery.size() > 0);

		// The media store takes no second file at the next uri.
		panel.findViewById(R.id.download).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(panel.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveSendsTheImageToTheCropActivity() {
		panel.findViewById(R.id.save).performClick();
		Intent crop = shadowOf(panel).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Both the data and the output must be the uri of the file named by "localpath1".
		assertEquals(Uri.fromFile(image), crop.getData());
		assertEquals("image/*", crop.getType());
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(Uri.fromFile(image), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}
}
