/*
 * Loads the list of stores while the splash screen runs and appends each one to the shared
 * Utils.storeslist. It then calls splashScreen.requestStoreView, so the list is filled before the
 * store view step reads it to rewrite the base URL. A null reply or a failure status is reported
 * through setErrorConnection.
 */
package com.obvofen.model.json;

import android.view.View;

import com.obvofen.SplashScreen;
import com.obvofen.fragment.FragmentAbstract;
import com.obvofen.helper.Utils;
import com.obvofen.model.stores.Stores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetStores extends JSONParser {
	
	SplashScreen splashScreen;
	FragmentAbstract fragmentAbstract;
	
	public JSONGetStores(View viewById, SplashScreen splashScreen) {
		super(viewById, splashScreen.getApplicationContext());
		this.splashScreen = splashScreen;
		this.fragmentAbstract = new FragmentAbstract();
		this.setFAstract(fragmentAbstract);
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		try {
			if (json == null) {
				// Uses the bare FragmentAbstract created in the constructor for the message text.
				splashScreen.setErrorConnection("Connection Error", fragmentAbstract.getMessage());
			} else {
				String status = json.getString("status");
				// On a failure status the joined text is shown, and requestStoreView is not
				// called.
				if(status.equalsIgnoreCase(STATUS_FAIL)){
					JSONArray array =  json.getJSONArray("message");
					int total = array.length();
					String message = "";

					for(int i = 0; i < total; i++)
					{
						try {
							message += array.getString(i);message+="\n";
						} catch (JSONException e) {

							e.printStackTrace();
						}   
					} 
					splashScreen.setErrorConnection(STATUS_FAIL, message);
				}else {
					JSONArray all_store = json.getJSONArray("data");
					
					for(int i = 0; i < all_store.length(); i++){
						Stores stores = new Stores();
						
						JSONObject store = all_store.getJSONObject(i);
						stores.setObject(store);
						// The store id is kept as text, which is what the base-URL step compares
						// against.
						stores.store_id = store.getString("store_id");
						// "store_code" is optional and defaults to "", and an empty code makes the
						// base-URL step drop the URL's last segment.
						if(store.has("store_code")){
							stores.store_code = store.getString("store_code");
						}else {
							stores.store_code = "";
						}
						stores.store_name = store.getString("store_name");
						
						
						// Appended without clearing, so a second run repeats every store.
						Utils.storeslist.add(stores); 
					}
					// Called only after every entry was read, and never if an entry threw.
					splashScreen.requestStoreView();
				}
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
