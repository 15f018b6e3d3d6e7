/*
 * doInBackground runs on a background thread, sends params[1] as the body to the URL in params[0]
 * and parses the reply. Subclasses override onPostExecute, call this class's version first to
 * close the loading dialog, then act on the result on the UI thread. A null result stands for any
 * failure: a non-200 status, an I/O error or a body that is not a JSON object.
 */
package com.obvofen.model.json;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.obvofen.config.Config;
import com.obvofen.fragment.FragmentAbstract;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Posts a JSON body to the store's connector and hands the JSON reply to onPostExecute, or null
 * when the request failed (the error text is then left in the fragment set by setFAstract). All
 * requests share one cookie session, in which the server keeps the cart and the sign-in.
 */
public class JSONParser extends AsyncTask<String, Void, JSONObject> {

	protected static final String STATUS_FAIL = "FAIL";
	protected static final String STATUS_SUCCESS = "SUCCESS";

	/**
	 * Static, so every task shares one cookie store for the life of the process; a null store
	 * makes CookieManager use its built-in in-memory store, and ACCEPT_ALL keeps every cookie the
	 * server sets.
	 */
	private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	protected View mView;
	protected Context mContext;
	private FragmentAbstract fAbstract;
	private ProgressDialog loading;

	protected JSONParser(View view, Context context) {
		mView = view;
		mContext = context;
	}

	protected void setFAstract(FragmentAbstract fragment) {
		fAbstract = fragment;
	}

	@Override
	protected void onPreExecute() {
		// A loading dialog needs an Activity context, so tasks built with a null or non-Activity
		// context run without one.
		if (mContext instanceof Activity) {
			loading = ProgressDialog.show(mContext, null, Config.getText("Loading..."), true, false);
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			URI uri = URI.create(params[0]);
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// Asks the cookie manager for the Cookie headers that match this URI and copies each
			// value onto the request.
			Map<String, List<String>> sent = cookies.get(uri, Collections.<String, List<String>>emptyMap());
			for (Map.Entry<String, List<String>> header : sent.entrySet()) {
				for (String value : header.getValue()) {
					connection.addRequestProperty(header.getKey(), value);
				}
			}
			OutputStream out = connection.getOutputStream();
			out.write(params[1].getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// Cookies are stored before the status check, so a session cookie sent with an error
			// reply is still kept.
			cookies.put(uri, connection.getHeaderFields());
			if (code != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + code + " " + connection.getResponseMessage());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			if (fAbstract != null) {
				fAbstract.setMessage(e.getMessage());
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
}
