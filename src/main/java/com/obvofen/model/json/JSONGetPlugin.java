/*
 * Reads the store's enabled plugins while the splash screen runs. On success each entry's "sku" is
 * passed to EventListener.setEvent. Then the "com.obvofen.splashScreen.onCreate" event is
 * dispatched with the splash screen, so every sku is registered before that dispatch. A null reply
 * reports a connection error to the splash screen. On a failure status the message lines are
 * joined into one string.
 */
package com.obvofen.model.json;

import android.util.Log;
import android.view.View;

import com.obvofen.SplashScreen;
import com.obvofen.event.EventListener;
import com.obvofen.event.data.Dispatch;
import com.obvofen.fragment.FragmentAbstract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetPlugin extends JSONParser {


    public JSONGetPlugin(View viewById, SplashScreen splashScreen) {
        super(viewById, splashScreen.getApplicationContext());
        this.splashScreen = splashScreen;
        // A bare FragmentAbstract supplies the error text for a null reply.
        fragmentAbstract = new FragmentAbstract();
        this.setFAstract(fragmentAbstract);
    }


    SplashScreen splashScreen;
    FragmentAbstract fragmentAbstract;

    /**
     * Empty and without super, so no loading row is added.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            if (json == null) {
                splashScreen.setErrorConnection("Connection Error", fragmentAbstract.getMessage());
            } else {
                String status = json.getString("status");
                if (status.equalsIgnoreCase(STATUS_FAIL)) {
                    JSONArray array = json.getJSONArray("message");
                    int total = array.length();
                    String message = "";

                    for (int i = 0; i < total; i++) {
                        try {
                            message += array.getString(i);
                            message += "\n";
                        } catch (JSONException e) {
                            Log.e(STATUS_FAIL, message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    // An entry without "sku" throws, which ends the loop and skips the dispatch
                    // below.
                    JSONArray store_plugins = json.getJSONArray("data");
                    for (int i = 0; i < store_plugins.length(); i++) {
                        JSONObject attribute = store_plugins.getJSONObject(i);
                        String sku = attribute.getString("sku");
                        // Skus are registered in reply order.
                        EventListener.setEvent(sku);
                    }

                    Dispatch dispatch = new Dispatch();
                    // Dispatched once, after the loop, and only on a success status.
                    dispatch.dispatchEvent("com.obvofen.splashScreen.onCreate", splashScreen);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
