/*
 * Turns the home screen's banner reply into Banner objects with an image path and a URL. The list
 * goes first to the helper and then to the fragment, which builds the banner view. A null reply
 * shows the fragment's connection error. A failure status, or a reply that cannot be parsed,
 * leaves both untouched.
 */
package com.obvofen.model.json;

import android.util.Log;
import android.view.View;

import com.obvofen.fragment.FragmentHome;
import com.obvofen.helper.HelperHome;
import com.obvofen.model.banner.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONBannerHome extends JSONParser {

    HelperHome helperHome;

    FragmentHome fHome;


    /**
     * The fragment's activity is used as the context, and the fragment is also passed to the
     * parent.
     */
    public JSONBannerHome(View viewById, FragmentHome fragment, HelperHome helperHome) {
        super(viewById, fragment.getActivity());
        this.helperHome = helperHome;
        this.fHome = fragment;
        this.setFAstract(fragment);

    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // Start time for the parse duration logged below.
        long first = System.currentTimeMillis();
        super.onPostExecute(json);
        try {
            if (json == null) {
                fHome.showErrorConnect(fHome.getMessage());
            } else {

                String status = json.getString("status");
                // Here the status check ignores case.
                if (status.equalsIgnoreCase(STATUS_FAIL) == false) {
                    JSONArray array = json.getJSONArray("data");
                    int total = array.length();
                    // The capacity is preset to the entry count.
                    ArrayList<Banner> listBanner = new ArrayList<Banner>(total);
                    for (int i = 0; i < total; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        Banner banner = new Banner();
                        banner.setImage(jobj.getString("image_path"));
                        banner.setUrl(jobj.getString("url"));
                        listBanner.add(banner);
                    }
                    long end = System.currentTimeMillis();
                    Log.w("JSONBannerHome: ", "onPostExecute ***: " + (end - first));
                    // The helper is updated before the fragment builds its view, and both get the
                    // same list.
                    helperHome.setBanners(listBanner);
                    fHome.setBannerView(listBanner);


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }
}
