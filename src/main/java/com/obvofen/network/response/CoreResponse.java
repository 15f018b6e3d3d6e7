package com.obvofen.network.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the reply parsers: a reply is good when it is JSON and its status is not a failure.
 */
public class CoreResponse {

	protected boolean parse(String response) {
		try {
			return !new JSONObject(response).getString("status").equalsIgnoreCase("FAIL");
		} catch (JSONException e) {
			return false;
		}
	}
}
