/*
 * Holds one value of a product option. It keeps the option id and type copied from its parent
 * option, the value's own type id, and the shown text and price as the server's strings, plus a
 * selection slot and a list of dependence ids.
 */
package com.obvofen.model.catalog.product;

import java.util.ArrayList;

/**
 * One value of a product option. optionCart is -1 while the value is not chosen.
 */
public class Option {
	private String optionId = "";
	private String optionTypeId = "";
	private String optionType = "";
	private String optionValue = "";
	private String optionPrice = "";
	private int optionCart = -1;
	/**
	 * Starts empty and nothing in this class fills it; the getter returns this same list, so ids
	 * added through it stay on the value.
	 */
	private ArrayList<Integer> dependenceOptionIds = new ArrayList<Integer>();

	/**
	 * The argument order differs from the field order: the type comes before the type id, matching
	 * the call in CacheOption.parse.
	 */
	public Option(String optionId, String optionType, String optionTypeId, String optionValue,
			String optionPrice) {
		this.optionId = optionId;
		this.optionType = optionType;
		this.optionTypeId = optionTypeId;
		this.optionValue = optionValue;
		this.optionPrice = optionPrice;
	}

	public String getOptionId() {
		return optionId;
	}

	public String getOptionTypeId() {
		return optionTypeId;
	}

	public String getOptionType() {
		return optionType;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public String getOptionPrice() {
		return optionPrice;
	}

	public int getOptionCart() {
		return optionCart;
	}

	public void setOptionCart(int optionCart) {
		this.optionCart = optionCart;
	}

	public ArrayList<Integer> getDependenceOptionIds() {
		return dependenceOptionIds;
	}
}
