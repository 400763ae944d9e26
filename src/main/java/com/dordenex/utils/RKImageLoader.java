/*
 * Shows images by address in ImageViews. DisplayImage records the view's newest address, blanks
 * the view and hands the load to a pool thread. There getBitmap downloads into the file cache
 * unless a file is already there, then decodes it. The bitmap is posted to the main thread and
 * applied only if the view still wants that address, and a failed load arrives as null.
 */
package com.dordenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads row images in the background through RKFileCache and shows them on the UI thread.
 */
public class RKImageLoader {

	private RKFileCache fileCache;
	// The address each view was last asked to show; a recycled row keeps only its newest one.
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most five loads run at once; further ones wait in the pool's queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * Results are posted to the main looper because Android lets only the main thread touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public RKImageLoader(Context context) {
		fileCache = new RKFileCache(context);
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		// Blanking at once keeps a recycled row from showing its previous image while the new one
		// loads.
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a row asked for starters.png and then paneer_tikka.png. When
						// starters finishes, the map holds paneer_tikka, so the starters bitmap is
						// dropped and the newer request decides what shows.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		File part = null;
		try {
			// With the file already cached, the image is decoded without any network call.
			if (!f.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// Both timeouts are in milliseconds, so a stalled connect or read fails after 30 s
				// and lands in the catch.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream is = conn.getInputStream();
				// Written to a file of its own and renamed once whole, so a request that finds the
				// cache file never reads a part of one.
				part = File.createTempFile(f.getName(), null, f.getParentFile());
				OutputStream os = new FileOutputStream(part);
				byte[] buffer = new byte[1024];
				for (int n; (n = is.read(buffer)) != -1;) {
					os.write(buffer, 0, n);
				}
				os.close();
				is.close();
				part.renameTo(f);
			}
			// decodeFile returns null for a file that isn't a decodable image, and that null goes
			// on to the view.
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			// Only the unfinished download goes; a whole cache file, perhaps another request's, stays.
			if (part != null) {
				part.delete();
			}
			return null;
		}
	}
}
