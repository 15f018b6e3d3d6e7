package com.obvofen.model.cms;

import org.json.JSONObject;

/**
 * A CMS page of the store.
 */
public class Cms {
	public String title;
	public String content;
	public String icon;
	private JSONObject object;

	public void setObject(JSONObject object) {
		this.object = object;
	}
}
