/*
 * Holds one row of the order history list as simple fields filled through setters; order_id starts
 * at 0 until it is set.
 */
package com.obvofen.model.customer;

import java.util.ArrayList;

/**
 * One past order in the customer's order history, with the names of its items.
 */
public class OrderHistory {
	private int order_id;
	private String order_date = "", order_status = "", recipient = "";
	private ArrayList<String> order_items = new ArrayList<String>();

	public int getOrder_id() { return order_id; }
	public void setOrder_id(int order_id) { this.order_id = order_id; }
	public String getOrder_date() { return order_date; }
	public void setOrder_date(String order_date) { this.order_date = order_date; }
	public String getOrder_status() { return order_status; }
	public void setOrder_status(String order_status) { this.order_status = order_status; }
	public String getRecipient() { return recipient; }
	public void setRecipient(String recipient) { this.recipient = recipient; }
	/**
	 * Returns the list itself rather than a copy, so a caller that adds names changes this order;
	 * setOrder_items swaps in the caller's list the same way.
	 */
	public ArrayList<String> getOrder_items() { return order_items; }
	public void setOrder_items(ArrayList<String> order_items) { this.order_items = order_items; }
}
