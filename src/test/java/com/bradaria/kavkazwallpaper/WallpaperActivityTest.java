/*
 * Drives WallpaperActivity against a loopback HTTP server that serves both the category JSON and
 * the images by path from files. The handler counts each request in requests, so tests can check
 * whether a read or download happened and how often. launch starts the activity for a category and
 * idles the main looper so the database answer arrives; tests then click rows, cancel the dialog
 * or cut the network and check the list, toasts, started intents and files on disk.
 */
package com.bradaria.kavkazwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves a database folder on loopback: Categories/Chechen.json and the images it names.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
	HttpServer server;
	String base;
	byte[] image;
	Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Count of requests per path; a missing key means the path was never asked for.
	 */
	Map<String, Integer> requests = new ConcurrentHashMap<>();

	@Before
	public void serveDatabase() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port; base is built from the port it got.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.merge(path, 1, Integer::sum);
			byte[] body = files.get(path);
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// FirebaseDatabase.getReference builds its URLs from this property, so each reference
		// points at this server.
		System.setProperty("firebase.database.url", base);
		image = PreviewPanelTest.jpeg();
		// /b.jpg is left out here; the dropped-download test serves it through its own handler.
		files.put("/a.jpg", image);
		files.put("/a-thumb.jpg", image);
		files.put("/b-thumb.jpg", image);
		// Key "b" comes before "a" in the text, yet getChildren sorts keys, so Argun is expected
		// at position 0 and Grozny at 1.
		files.put("/Categories/Chechen.json", ("{\"b\": {\"title\": \"Grozny\", \"thumb\": \"" + base + "/b-thumb.jpg\", \"image\": \"" + base
				+ "/b.jpg\", \"source\": \"Bo\"}, \"a\": {\"title\": \"Argun\", \"thumb\": \"" + base + "/a-thumb.jpg\", \"image\": \"" + base
				+ "/a.jpg\", \"source\": \"Al\"}}").getBytes());
	}

	@After
	public void stop() {
		server.stop(0);
	}

	WallpaperActivity launch(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("Images", category);
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
		// Delivers the database read, whose result is posted to the main looper.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void listsTheCategory() throws InterruptedException {
		WallpaperActivity activity = launch("Chechen");
		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Argun", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Source: \nAl", ((TextView) row.findViewById(R.id.source)).getText().toString());
		assertEquals("Grozny", activity.items.get(1).getTitle());
		assertNotNull(activity.adView);

		// Laid out, the row's thumbnail is fetched by the app's image loader.
		row.measure(480, 200);
		row.layout(0, 0, 480, 200);
		ImageView thumbnail = row.findViewById(R.id.thumbnail);
		// The image loader fetches on its own threads, so each round sleeps 10 ms and advances the
		// looper 100 ms to deliver the result, for up to 500 rounds.
		for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNotNull(thumbnail.getDrawable());
		// The latest dialog must no longer be showing once the list is filled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedReadStopsLoadingAndSaysSo() {
		WallpaperActivity activity = launch("Dagestan");
		// One request only: the failed read is not retried.
		assertEquals(1, (int) requests.get("/Categories/Dagestan.json"));
		assertEquals(0, activity.adapter.getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutANetworkToastsAndCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the test expects a toast, a finishing activity and no database
		// request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		WallpaperActivity activity = launch("Chechen");
		assertEquals(activity.getString(R.string.Internet_Access), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(requests.get("/Categories/Chechen.json"));
	}

	File[] copies(WallpaperActivity activity, String path) {
		// The cache copy is named by the decimal hashCode of the full image URL, which can be
		// negative, and the stored copy adds .jpg in the pictures directory.
		String name = Integer.toString((base + path).hashCode());
		return new File[] {new File(activity.getCacheDir(), name),
				new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg")};
	}

	@Test
	public void tappingARowDownloadsOnceAndOpensThePreview() throws IOException {
		WallpaperActivity activity = launch("Chechen");
		ListView list = activity.findViewById(R.id.list);
		// Position 0 is Argun, whose image is /a.jpg.
		list.performItemClick(null, 0, 0);
		shadowOf(getMainLooper()).idle();
		File[] copies = copies(activity, "/a.jpg");
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewPanel.class.getName(), preview.getComponent().getClassName());
		// "localpath" carries only the cache file's name, "localpath1" the stored copy's full
		// path.
		assertEquals(copies[0].getName(), preview.getStringExtra("localpath"));
		assertEquals(copies[1].getPath(), preview.getStringExtra("localpath1"));
		assertArrayEquals(image, Files.readAllBytes(copies[0].toPath()));
		assertArrayEquals(image, Files.readAllBytes(copies[1].toPath()));

		// A second tap on the same row must open the preview again without another request for
		// /a.jpg.
		int fetched = requests.get("/a.jpg");
		list.performItemClick(null, 0, 0);
		shadowOf(getMainLooper()).idle();
		assertEquals(PreviewPanel.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(fetched, (int) requests.get("/a.jpg"));
	}

	@Test
	public void aDroppedDownloadKeepsNoCopyAndOpensNoPreview() {
		// This context is more specific than "/", so it takes /b.jpg; a length of 0 means a
		// chunked body, and throwing after half the bytes ends the connection mid-body.
		server.createContext("/b.jpg", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(image, 0, image.length / 2);
			exchange.getResponseBody().flush();
			throw new IOException("connection dropped");
		});
		WallpaperActivity activity = launch("Chechen");
		((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 1);
		shadowOf(getMainLooper()).idle();
		// Position 1, Grozny, was tapped; the broken download must start no preview and leave no
		// partial copy.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
		File[] copies = copies(activity, "/b.jpg");
		assertFalse(copies[0].exists() || copies[1].exists());
	}

	@Test
	public void cancellingTheDownloadDeletesBothCopies() {
		WallpaperActivity activity = launch("Chechen");
		((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);
		File[] copies = copies(activity, "/a.jpg");
		// Without idling, the finished task's result is still queued, so both copies exist and the
		// cancel below comes first.
		assertTrue(copies[0].exists() && copies[1].exists());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Calls the dialog's cancel listener directly; the idle after it runs whatever is queued.
		shadowOf(dialog).getOnCancelListener().onCancel(dialog);
		shadowOf(getMainLooper()).idle();
		assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
		// Cancelling must remove both copies, and the queued result must open no preview.
		assertFalse(copies[0].exists() || copies[1].exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
