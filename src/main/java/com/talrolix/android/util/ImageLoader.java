/*
 * DisplayImage records the URL last asked for each view, sets a cached bitmap at once, and
 * otherwise shows the loading drawable and submits a download to a pool of three threads. A
 * finished download is cached by URL and posted to the main looper, where it is set only if the
 * view still wants that URL.
 */
package com.talrolix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.talrolix.android.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the UI thread, keeps them in a memory cache and sets them on
 * their views on the UI thread. The loading image shows meanwhile.
 */
public class ImageLoader {

	/**
	 * Static, so all loaders share it; the shown code only adds entries, so bitmaps stay for the
	 * life of the process.
	 */
	private static final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let entries for discarded views drop out; each loader has its own map.
	 */
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded first, so a later request for the same view wins over any download still
		// running for an earlier URL.
		views.put(imageView, url);
		Bitmap bitmap = url == null ? null : cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.loadingimg);
		// A null or empty URL keeps the loading image and starts no download.
		if (url == null || url.length() == 0) {
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				// A failed download is neither cached nor retried, and the view keeps the loading
				// image.
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been reused for another URL meanwhile.
						if (url.equals(views.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL, a network error or unreadable data, ends here
			// as null, the same as data BitmapFactory cannot decode.
			return null;
		}
	}
}
