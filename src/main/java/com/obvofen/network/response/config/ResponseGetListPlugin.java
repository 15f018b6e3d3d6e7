/*
 * Reads the response's data array and passes each element's SKU string to EventListener.setEvent,
 * returning true only when the base parse accepts it and every element is read.
 */
package com.obvofen.network.response.config;

import com.obvofen.config.Constants;
import com.obvofen.event.EventListener;
import com.obvofen.network.response.CoreResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGetListPlugin extends CoreResponse {

    @Override
    public boolean parse(String response) {
        boolean status = false;
        // A false base parse returns false without reading the array.
        if (super.parse(response)) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                JSONArray js_plugins = jsonResult.getJSONArray(Constants.DATA);
                JSONObject js_plugin;
                for (int i = 0; i < js_plugins.length(); i++) {
                    js_plugin = js_plugins.getJSONObject(i);
                    EventListener.setEvent(js_plugin.getString(Constants.SKU));
                }
                // A JSONException mid-loop skips this, returning false even though earlier SKUs
                // were already passed on.
                status = true;
            } catch (JSONException e) {
            }
        }
        return status;
    }
}
