/*
 * Serves fixed bytes from a local HTTP server and asks the page bridge's storeImage to fetch them.
 * It then waits for the toast that ends the background download and checks the file under the
 * pictures folder. A request for a path the server has no handler for gets an error response,
 * which covers the failure toast and the removal of the file.
 */
package top.elberen.piano.lessons1520748793;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

// Job 8: Android.storeImage downloads the image into the pictures folder, with its toasts
@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
	static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
	HttpServer server;
	String site;

	@Before
	public void serveTheImage() throws Exception {
		// Port 0 lets the system choose a free port, which is read back to build site.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img/piano.png", exchange -> {
			exchange.sendResponseHeaders(200, IMAGE.length);
			exchange.getResponseBody().write(IMAGE);
			exchange.close();
		});
		server.start();
		// The server is started fresh before each test and stopped after it, so every test gets
		// its own port.
		site = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	// The toast that follows the downloading one, once the download has ended
	static String lastToast() throws InterruptedException {
		// The download runs on its own thread and its result toast is posted to the main looper,
		// so the loop sleeps and idles in turns until a second toast appears. It gives up after
		// 500 tries of 10 ms, about five seconds.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() < 2; i++) {
			Thread.sleep(10);
			App.idle(0);
		}
		// Exactly two toasts: the downloading one first, then the result.
		assertEquals(2, ShadowToast.shownToastCount());
		return ShadowToast.getTextOfLatestToast();
	}

	static File saved(String name) {
		// PianoLessons is the folder name the test expects imageDownloadFolder to supply.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PianoLessons/" + name);
	}

	@Test
	public void storeImageSavesTheImageInItsFolder() throws Exception {
		MainActivity activity = App.launch();
		App.bridge(activity).storeImage(site + "/img/piano.png");

		assertEquals(activity.getString(R.string.toastMessageDownloadSuccess), lastToast());
		assertArrayEquals(IMAGE, Files.readAllBytes(saved("piano.png").toPath()));
	}

	@Test
	public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
		MainActivity activity = App.launch();
		App.bridge(activity).storeImage(site + "/img/gone.png");

		assertEquals(activity.getString(R.string.toastMessageDownloadFailed), lastToast());
		// The failure path must delete the file it began to write, so no file of that name
		// remains.
		assertFalse(saved("gone.png").exists());
	}
}
