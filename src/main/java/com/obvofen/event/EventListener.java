package com.obvofen.event;

import java.util.ArrayList;

/**
 * The plugin SKUs registered in this run: an event listener is called only when the SKU it
 * declares is here.
 */
public class EventListener {
	public static ArrayList<String> listEvent = new ArrayList<String>();

	public static void setEvent(String sku) {
		if (!listEvent.contains(sku)) {
			listEvent.add(sku);
		}
	}
}
