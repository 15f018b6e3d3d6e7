/*
 * Loads the store's CMS pages while the splash screen runs. No loading row is added. A null reply
 * reports a connection error to the splash screen, using text from a FragmentAbstract. On a
 * failure status the message lines are joined into one string. On success each entry of "data"
 * becomes a Cms with title, content and icon and is appended to the shared Utils.cmslist.
 */
package com.obvofen.model.json;

import android.util.Log;
import android.view.View;

import com.obvofen.SplashScreen;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.Utils;
import com.obvofen.model.cms.Cms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetCms extends JSONParser {

    public JSONGetCms(View viewById, SplashScreen splashScreen) {
        super(viewById, splashScreen.getApplicationContext());
        this.splashScreen = splashScreen;
        // A bare FragmentAbstract supplies getMessage() for the null-reply case, because the
        // splash screen is not a fragment.
        fragmentAbstract = new FragmentAbstract();
        this.setFAstract(fragmentAbstract);
    }


    SplashScreen splashScreen;
    FragmentAbstract fragmentAbstract;

    /**
     * Left empty without calling super, so the parent's pre-step does not run here.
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
                    // Lines are joined with a trailing newline each. For example, ["a","b"] gives
                    // "a\nb\n".
                    String message = "";

                    for (int i = 0; i < total; i++) {
                        try {
                            // An entry that cannot be read as a string is logged together with the
                            // text gathered so far, and then skipped.
                            message += array.getString(i);
                            message += "\n";
                        } catch (JSONException e) {
                            Log.e(STATUS_FAIL, message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    JSONArray store_cmslist = json.getJSONArray("data");

                    for (int i = 0; i < store_cmslist.length(); i++) {
                        Cms cms = new Cms();

                        JSONObject jcms = store_cmslist.getJSONObject(i);
                        cms.setObject(jcms);
                        cms.title = jcms.getString("title");
                        cms.content = jcms.getString("content");
                        cms.icon = jcms.getString("icon");

                        // Appended to the shared list without clearing it first, so running the
                        // loader again adds the pages a second time.
                        Utils.cmslist.add(cms);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
