package com.obvofen.event;

import java.util.ArrayList;

/**
 * The listeners read from the app's event XML.
 */
public class UtilsEvent {
	public static ArrayList<ItemEvent> itemsList = new ArrayList<ItemEvent>();

	/** One listener: the event's name, the class and method called, and the SKU enabling it. */
	public static class ItemEvent {
		public String name;
		public String className;
		public String method;
		public String sku;
	}
}
