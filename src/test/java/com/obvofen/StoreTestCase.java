package com.obvofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.fragment.FragmentHome;

import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import store.StoreServer;

/**
 * Runs the app as a user does: the stand-in store (stubs/) on the port of the app's base URL
 * setting, a fresh one for each test, then SplashScreen and the MainActivity it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestCase {
	private static final AtomicInteger running = new AtomicInteger();
	protected StoreServer store;
	protected SplashScreen splash;
	protected MainActivity main;
	private ActivityController<MainActivity> mainController;

	@Before
	public void startStore() {
		// The app's requests run on this counting executor, so settle() knows when they are done.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		Config.setBaseUrl();
		store = new StoreServer(URI.create(Config.getBaseUrl()).getPort());
		store.start();
	}

	@After
	public void stopStore() {
		store.stop();
	}

	/** Starts SplashScreen as Android starts a launcher activity. */
	protected SplashScreen startSplash() {
		splash = Robolectric.buildActivity(SplashScreen.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		return splash;
	}

	/** SplashScreen, then the activity it starts, until home shows. */
	protected MainActivity launch() {
		startSplash();
		idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, "the splash to start MainActivity");
		mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		main = mainController.get();
		waitFor(FragmentHome.class);
		return main;
	}

	/** Turns the device: Android re-creates MainActivity and its screens from their saved state. */
	protected void rotate() {
		mainController.recreate();
		main = mainController.get();
		settle();
	}

	/** Runs the main looper while the requests' threads work, until done. */
	protected void idleUntil(BooleanSupplier done, String what) {
		long deadline = System.currentTimeMillis() + 15000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until no request is running and every reply is handled. */
	protected void settle() {
		do {
			idleUntil(() -> running.get() == 0, "the requests");
			shadowOf(Looper.getMainLooper()).idle();
		} while (running.get() > 0);
	}

	protected void type(Fragment fragment, String id, String text) {
		this.<TextView>view(fragment, id).setText(text);
	}

	protected void click(Fragment fragment, String id) {
		view(fragment, id).performClick();
		settle();
	}

	/** The texts of a view and all views in it, each run of white space as one space. */
	protected String text(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i)) + " ";
		}
		return text.replaceAll("\\s+", " ").trim();
	}

	protected String text(Fragment fragment, String id) {
		return text(view(fragment, id));
	}

	/** The action bar's home button, then the menu's entry with this text. */
	protected void openMenu(String label) {
		shadowOf(main).clickMenuItem(android.R.id.home);
		AlertDialog menu = latestDialog();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			if (label.equals(menu.getListView().getAdapter().getItem(i).toString())) {
				ShadowAlertDialog shadow = shadowOf(menu);
				shadow.clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu entry " + label);
	}

	/** The screen shown: the popup's on a tablet when one is open, else the container's. */
	protected Fragment shown() {
		FragmentManager manager = main.getSupportFragmentManager();
		Fragment popup = manager.findFragmentByTag("popup");
		if (popup != null && popup.isAdded()) {
			manager = popup.getChildFragmentManager();
		}
		return manager.findFragmentById(Rconfig.id("container"));
	}

	protected <T extends Fragment> T waitFor(Class<T> type) {
		idleUntil(() -> type.isInstance(shown()) && shown().getView() != null, type.getSimpleName());
		return type.cast(shown());
	}

	@SuppressWarnings("unchecked")
	protected <V extends View> V view(Fragment fragment, String idName) {
		return (V) fragment.getView().findViewById(Rconfig.id(idName));
	}

	/** The newest alert dialog still showing (loading dialogs left out), or null. */
	protected AlertDialog latestDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog dialog = dialogs.get(i);
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	protected void clickDialogButton(int which) {
		latestDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
