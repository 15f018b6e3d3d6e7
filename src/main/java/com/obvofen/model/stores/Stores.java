package com.obvofen.model.stores;

import org.json.JSONObject;

/**
 * A store of the shop, as the server lists it.
 */
public class Stores {
	public String store_id;
	public String store_code;
	public String store_name;
	private JSONObject object;

	public void setObject(JSONObject object) {
		this.object = object;
	}
}
