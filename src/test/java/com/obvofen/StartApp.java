package com.obvofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part only. It starts the stand-in store, launches the app as
 * Android does, and writes a picture of the home screen to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StoreTestCase {

	@Test
	public void start() throws Exception {
		launch();
		idleUntil(() -> hasItems(shown().getView()), "the home screen's products");
		// This wait depends only on time, not on any condition; idleUntil keeps running the main
		// looper meanwhile, so image results posted to it are handled.
		long images = System.currentTimeMillis() + 1000;
		idleUntil(() -> System.currentTimeMillis() > images, "the images");
		View decor = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		File file = new File("target/home.png");
		// mkdirs creates target when it is missing; otherwise FileOutputStream would fail to open
		// the file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The home screen: " + file.getAbsolutePath());
	}

	/**
	 * Searches the view and its descendants depth-first and stops at the first AdapterView that
	 * holds at least one item.
	 */
	private static boolean hasItems(View view) {
		if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasItems(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
