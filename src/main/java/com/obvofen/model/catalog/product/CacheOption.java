package com.obvofen.model.catalog.product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product option with its values. A select option is chosen through its values' optionCart; a
 * text, date or time option keeps the typed text in optionValue.
 */
public class CacheOption {
	private String optionTitle = "";
	private String optionType = "";
	private String isRequired = "NO";
	private String optionValue = "";
	private int number = 1;
	private ArrayList<Option> allOption = new ArrayList<Option>();

	public void parse(JSONObject json) throws JSONException {
		String optionId = json.getString("option_id");
		optionTitle = json.getString("option_title");
		optionType = json.getString("option_type");
		isRequired = json.optString("is_required", "NO");
		JSONArray values = json.getJSONArray("values");
		for (int i = 0; i < values.length(); i++) {
			JSONObject value = values.getJSONObject(i);
			allOption.add(new Option(optionId, optionType, value.getString("option_type_id"),
					value.optString("option_value", ""), value.optString("option_price", "0")));
		}
	}

	/** Text, date and time options are typed in; the others are a choice of values. */
	public boolean isTyped() {
		return optionType.equals("text") || optionType.equals("date")
				|| optionType.equals("time") || optionType.equals("date_time");
	}

	public String getOptionTitle() {
		return optionTitle;
	}

	public boolean isRequired() {
		return isRequired.equalsIgnoreCase("YES");
	}

	public String getOptionType() {
		return optionType;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public int getNumber() {
		return number;
	}

	public ArrayList<Option> getAllOption() {
		return allOption;
	}
}
