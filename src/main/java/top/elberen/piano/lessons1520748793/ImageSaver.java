/*
 * Saves an image from a URL. save posts a starting toast at once, then a new thread runs download
 * and posts a success or failure toast from its boolean result. Every toast goes through
 * mainHandler, so it is shown on the main thread even when asked for from the download thread.
 */
package top.elberen.piano.lessons1520748793;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

// Downloads an image off the main thread into the public pictures folder, subfolder imageDownloadFolder
public class ImageSaver {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageSaver(Context context) {
		this.context = context;
	}

	public void save(final String imageUrl) {
		toast(R.string.toastMessageDownloading);
		new Thread(new Runnable() {
			public void run() {
				toast(download(imageUrl) ? R.string.toastMessageDownloadSuccess : R.string.toastMessageDownloadFailed);
			}
		}).start();
	}

	private boolean download(String imageUrl) {
		File file = null;
		try {
			URL url = new URL(imageUrl);
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					context.getString(R.string.imageDownloadFolder));
			folder.mkdirs();
			// The file takes the last segment of the URL path, without the query, so a URL ending
			// in /img/piano.png?x=1 saves as piano.png, and two URLs with the same last segment
			// write to the same file.
			file = new File(folder, new File(url.getPath()).getName());
			try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return true;
		} catch (IOException e) {
			// file is still null when the URL fails to parse, since MalformedURLException is an
			// IOException, so there is nothing to delete; otherwise a partly written file is
			// removed before reporting failure.
			if (null != file) {
				file.delete();
			}
			return false;
		}
	}

	private void toast(final int messageId) {
		mainHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
