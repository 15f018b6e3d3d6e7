/*
 * Applies the current store view's settings when the app starts. From the first entry of "data" it
 * copies store, currency, locale, price-display, address-form, checkout and sender settings into
 * the static Config. If use_store is "1", it also rewrites the base URL using Utils.storeslist, so
 * that list must be filled first. Only after all of that does it call splashScreen.changeView. A
 * null reply, a failure status or a missing required key ends in setErrorConnection instead, and
 * changeView is not reached. Optional keys that are absent leave Config's current value alone,
 * except use_store, which falls back to "0".
 */
package com.obvofen.model.json;

import android.util.Log;
import android.view.View;

import com.obvofen.SplashScreen;
import com.obvofen.config.Config;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.Utils;
import com.obvofen.model.customer.ConfigCustomerAddress;
import com.obvofen.model.customer.GenderConfig;
import com.obvofen.model.stores.Stores;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetStoreView extends JSONParser {


    public JSONGetStoreView(View viewById, SplashScreen splashScreen) {
        super(viewById, splashScreen.getApplicationContext());
        this.splashScreen = splashScreen;
        fragmentAbstract = new FragmentAbstract();
        this.setFAstract(fragmentAbstract);

    }

    SplashScreen splashScreen;
    FragmentAbstract fragmentAbstract;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            if (json == null) {
                // Logged as well as shown, so a null reply can be told apart from a failure status
                // in the log.
                splashScreen.setErrorConnection("Connection Error", fragmentAbstract.getMessage());
                Log.e("JSONGetStoreView", "jsonResult = null");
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

                            e.printStackTrace();
                        }
                    }

                    // Shown with STATUS_FAIL as its title and one line per message entry.
                    splashScreen.setErrorConnection(STATUS_FAIL, message);

                } else {
                    JSONArray array = json.getJSONArray("data");
                    // only the first entry of the list is read
                    JSONObject storeview = array.getJSONObject(0);
                    JSONObject store_config = storeview.getJSONObject("store_config");

                    // These keys are required, and a missing one throws to the JSONException catch
                    // below. Example: no "store_id" means changeView is never reached.
                    Config.setCurrency_symbol(store_config.getString("currency_symbol"));
                    Config.setCurrency_code(store_config.getString("currency_code"));
                    Config.setStore_id( store_config.getInt("store_id"));
                    Config.setStore_name( store_config.getString("store_name"));

                    Config.setLocale_identifier(store_config.getString("locale_identifier"));
                    Config.setCurrency_symbol(store_config.getString("currency_symbol"));
                    
                    // With no "use_store" the value becomes "0", so the base URL is left unchanged
                    // below.
                    if (store_config.has("use_store")) {
                    	Config.setUse_store(store_config.getString("use_store"));
                    } else {
                    	Config.setUse_store("0");
                    }
                    
                    
                    // Only the exact string "0" turns the flag off, and any other value, ""
                    // included, turns it on. An absent key keeps the earlier setting.
                    if (store_config.has("is_show_zero_price")) {
                        if(store_config.getString("is_show_zero_price").equals("0")){
                            Config.setIs_show_zero_price(false);
                        }else {
                            Config.setIs_show_zero_price(true);
                        }

                    }
                    // Same rule as the zero-price flag: only "0" means false, and an absent key
                    // changes nothing.
                    if (store_config.has("is_show_link_all_product")) {
                        if(store_config.getString("is_show_link_all_product").equals("0")){
                            Config.setShow_link_all_product(false);
                        }else {
                            Config.setShow_link_all_product(true);
                        }
                    }

                    // Assigned directly on Config, and only when the key is present.
                    if (store_config.has("currency_position")){
                        Config.currency_position = store_config.getString("currency_position");
                    }

                    // This object is required, and so are the five *_show keys and gender_value
                    // read from it.
                    JSONObject customer_addess_config = storeview.getJSONObject("customer_address_config");
                    ConfigCustomerAddress configAddress = new ConfigCustomerAddress();
                    configAddress.setPrefix_show(customer_addess_config.getString("prefix_show"));
                    configAddress.setSuffix_show(customer_addess_config.getString("suffix_show"));
                    configAddress.setDob_show(customer_addess_config.getString("dob_show"));
                    configAddress.setTaxvat_show(customer_addess_config.getString("taxvat_show"));
                    configAddress.setGender_show(customer_addess_config.getString("gender_show"));
                    // The gender options are built in reply order by getGenderConfigs below.
                    configAddress.setGenderConfig(getGenderConfigs(customer_addess_config.getJSONArray("gender_value")));

                    // The same address config is passed to both setters.
                    Config.setConfigCustomerAddress(configAddress);
                    Config.setConfigCustomerAddressHideAddress(configAddress);
                    JSONObject chechout_config = storeview.getJSONObject("checkout_config");
                    // Both checkout keys are read as ints and are required.
                    Config.setGuest_checkout(chechout_config.getInt("enable_guest_checkout"));
                    Config.setEnable_agreements(chechout_config.getInt("enable_agreements"));
                    // Optional: the sender id is set only when present.
                    if (storeview.has("android_sender")) {
                        Config.setSenderId(storeview.getString("android_sender"));
                    }
                    if (chechout_config.has("taxvat_show")){
                        Config.tax_vat_checkout = chechout_config.getInt("taxvat_show");
                    }
                    // Exact comparison, so values such as "true" leave the base URL as it is.
                    if(Config.getUse_store().equals("1")){
                        changeBaseUrl();
                    }
                    // Reached only after every required key was read, so the next view starts with
                    // a full Config.
                    splashScreen.changeView();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply missing a required key or store view stops the start, so it is shown.
            splashScreen.setErrorConnection(STATUS_FAIL, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the base URL's last path segment for the current store's code. For example,
     * ".../default" with code "fr" becomes ".../fr". Only that last segment changes, and an empty
     * code removes it. If no store id matches, the URL is unchanged.
     */
    private void changeBaseUrl() {
        // Utils.getStoreId() is compared with each store_id as a string. The loop does not stop at
        // a match.
        for (Stores item : Utils.storeslist) {
            if(item.store_id.equals(Utils.getStoreId())){
                int leg = Config.getBaseUrl().split("/").length;
                String store_code = Config.getBaseUrl().split("/")[leg -1];
                Config.setBase_url(Config.getBaseUrl().substring(0, Config.getBaseUrl().lastIndexOf(store_code)) + item.store_code);
            }
        }
    }

    /**
     * Returns one label/value pair per entry, in reply order. An empty array gives an empty list,
     * and a missing key throws to the caller.
     */
    private ArrayList<GenderConfig> getGenderConfigs(JSONArray jArr) throws JSONException {
        int total = jArr.length();
        ArrayList<GenderConfig> genderList = new ArrayList<GenderConfig>(total);
        for (int i = 0; i < total; i++) {
            GenderConfig genderConfig = new GenderConfig();
            JSONObject jobj = jArr.getJSONObject(i);
            genderConfig.setLabel(jobj.getString("label"));
            genderConfig.setValue(jobj.getString("value"));
            genderList.add(genderConfig);
        }
        return genderList;
    }

}
