package com.obvofen.image.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from their URL off the main thread and sets them into image views; images
 * already loaded are kept.
 */
public class DrawableManager {
	private static final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

	/** Both forms show, in a view reused for another URL meanwhile, only the image asked last. */
	public static void fetchDrawableOnThread(String url, ImageView imageView) {
		fetch(url, imageView);
	}

	public static void fetchItemDrawableOnThread(String url, ImageView imageView) {
		fetch(url, imageView);
	}

	private static void fetch(final String url, final ImageView imageView) {
		imageView.setTag(url);
		synchronized (drawables) {
			if (drawables.containsKey(url)) {
				imageView.setImageDrawable(drawables.get(url));
				return;
			}
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Drawable drawable = Drawable.createFromStream(in, url);
					in.close();
					synchronized (drawables) {
						drawables.put(url, drawable);
					}
					handler.post(new Runnable() {
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageDrawable(drawable);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
