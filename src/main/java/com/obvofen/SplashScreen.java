/*
 * Startup activity that shows a splash screen while configuration, plugins, CMS pages and stores
 * load, and then hands over to MainActivity. onCreate resets the shared event and list state,
 * reads the event XML and sends three RequestData requests, passing itself for their replies.
 * changeView loads the localization file for the current locale, dispatches an event, forwards
 * notification extras to MainActivity, starts it and finishes. setErrorConnection shows an alert
 * whose OK button closes the splash. requestStoreView requests the view for the current store id.
 */
package com.obvofen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvofen.config.Config;
import com.obvofen.config.Rconfig;
import com.obvofen.event.EventListener;
import com.obvofen.event.ReadXML;
import com.obvofen.event.UtilsEvent;
import com.obvofen.event.data.Dispatch;
import com.obvofen.helper.RequestData;
import com.obvofen.helper.Utils;
import com.obvofen.language.ReadXMLLanguage;

import java.util.HashMap;
import java.util.Map;

public class SplashScreen extends Activity {

	private View rootView;
	Context context;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(Rconfig.getId(context, "splash_screen", "layout"));

		// When the inflated layout contains a checkTab view, the orientation is locked to
		// landscape.
		if (findViewById(Rconfig.getId(context, "checkTab", "id")) != null) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		Log.w("SplashScreen: ", "onCreate ------------->");
		// Runs before any Config value below is read for colors or demo settings.
		Utils.loadData(getBaseContext());
		setRootView(findViewById(Rconfig.getId(context, "splash_screen", "id")));
		getRootView().setBackgroundColor(Config.getColorSplash());

		String textdemo = "This is a demo version." + "<br/>"
				+ "This text will be removed from live app.";

		TextView labledemo = (TextView) findViewById(Rconfig.getId(context,
				"demolable", "id"));
		labledemo.setText(Html.fromHtml(textdemo));
		labledemo.setTextColor(Config.getColorMain());
		ProgressBar pr = (ProgressBar) findViewById(Rconfig.getId(context,
				"loading_screen", "id"));
		pr.setVisibility(View.VISIBLE);
		// The label shows its demo text only when the setting is exactly "DEMO_ENABLE" or any case
		// of "yes". Otherwise its text is emptied, so it shows nothing.
		if (Config.getDemoEnable().equals("DEMO_ENABLE")
				|| Config.getDemoEnable().toUpperCase().equals("YES")) {
			labledemo.setVisibility(View.VISIBLE);
		} else {
			labledemo.setVisibility(View.VISIBLE);
			labledemo.setText("");
		}
		// Set before the requests below are sent.
		Config.setBaseUrl();

		// set image logo
		ImageView im_logo = (ImageView) findViewById(Rconfig.getId(context,
				"im_logo", "id"));
		im_logo.setImageResource(Rconfig.getId(context,
				"default_splash_screen", "drawable"));

		// Draws the logo in a software layer rather than a hardware one.
		im_logo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Both lists are static, so they are emptied here to avoid keeping entries from an earlier
		// launch in the same process.
		EventListener.listEvent.clear();
		UtilsEvent.itemsList.clear();

		EventListener.setEvent("simi_developer");

		ReadXML readXml = new ReadXML(getApplicationContext());
		readXml.read();

		// request plugin
		RequestData.requestGetPlugin(getRootView(), this);

		// The shared list is static, so it is emptied before the CMS request is sent. The store
		// list below is handled the same way.
		Utils.cmslist.clear();
		// request cms
		RequestData.requestGetCms(getRootView(), this);

		Utils.storeslist.clear();
		RequestData.requestGetStore(getRootView(), this);

	}

	public void changeView() {
		try {
			ReadXMLLanguage readlanguage = new ReadXMLLanguage(
					getApplicationContext());
			// The path is the locale identifier plus "/localize.xml". With an identifier of
			// "en_US" the path is "en_US/localize.xml". Any exception while reading it leaves
			// Config with an empty language map.
			readlanguage.parseXML(Config.getLocale_identifier()
					+ "/localize.xml");
			Map<String, String> languages = readlanguage.getLanguages();
			Config.setLanguages(languages);
		} catch (Exception e) {
			Map<String, String> languages = new HashMap<String, String>();
			Config.setLanguages(languages);
		}
		Dispatch dispatch = new Dispatch();
		dispatch.dispatchEvent("com.obvofen.splashScreen.changeView", this);

		Intent i = new Intent(SplashScreen.this, MainActivity.class);

		Bundle extra = getIntent().getExtras();
		// Notification extras are copied only when the launch intent has extras. Each of the three
		// keys is forwarded even when its value is null.
		if (extra != null) {
			String url = extra.getString("URL_NOTIFI");
			String title = extra.getString("TITLE_NOTIFI");
			String message = extra.getString("MES_NOTIFI");
			i.putExtra("URL_NOTIFI", url);
			i.putExtra("TITLE_NOTIFI", title);
			i.putExtra("MES_NOTIFI", message);

		}
		startActivity(i);
		// Finishing removes the splash, so going back from MainActivity does not return to it.
		finish();
	}

	public void setErrorConnection(String Title, String mess) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setTitle(Config.getText(Title));
		// A null message, or the literal string "null", becomes a generic error text, which is
		// then passed through Config.getText like the title.
		if (mess == null || mess.equals("null")) {
			mess = Config.getText("Some errors occurred  Please try again later");
		}
		alertbox.setMessage(Config.getText(mess));
		alertbox.setPositiveButton(Config.getText("OK").toUpperCase(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alertDialog = alertbox.create();
		alertDialog.show();
		// Applied after show, so touches outside the alert do not close it and the user must press
		// OK, which finishes the activity.
		alertDialog.setCanceledOnTouchOutside(false);
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public void requestStoreView() {
		// Uses the store id currently held in Utils, with this activity passed for the reply, as
		// in the onCreate requests.
		RequestData
				.requestStoreView(getRootView(), this, Utils.getStoreId());
	}
}
