package com.obvofen.config;

import android.content.Context;

/**
 * Looks up the app's resource ids by name. The context is the one SplashScreen passes on its
 * first lookup.
 */
public class Rconfig {

	private static Context context;

	public static int getId(Context ctx, String name, String type) {
		context = ctx.getApplicationContext();
		return getId(name, type);
	}

	public static int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int layout(String name) {
		return getId(name, "layout");
	}

	public static int id(String name) {
		return getId(name, "id");
	}

	public static int drawable(String name) {
		return getId(name, "drawable");
	}

	/** The support SearchView's own icon ids; its layout is merged into the app's resources. */
	public static int idSupportV7search_mag_icon() {
		return id("search_mag_icon");
	}

	public static int idSupportV7search_close_btn() {
		return id("search_close_btn");
	}
}
