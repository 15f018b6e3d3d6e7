package com.obvofen.event.data;

import android.content.Context;

import com.obvofen.event.EventListener;
import com.obvofen.event.UtilsEvent;

import java.lang.reflect.Method;

/**
 * Calls the listeners of an event: each listener of the event XML with this event's name whose
 * SKU is registered gets the context (when one was set) and the dispatched objects.
 */
public class Dispatch {
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void dispatchEvent(String name, Object... objects) {
		for (UtilsEvent.ItemEvent item : UtilsEvent.itemsList) {
			if (item.name.equals(name) && EventListener.listEvent.contains(item.sku)) {
				call(item, objects);
			}
		}
	}

	private void call(UtilsEvent.ItemEvent item, Object... objects) {
		Object[] withContext = new Object[objects.length + 1];
		withContext[0] = context;
		System.arraycopy(objects, 0, withContext, 1, objects.length);
		try {
			Class<?> listener = Class.forName(item.className);
			for (Method method : listener.getMethods()) {
				if (!method.getName().equals(item.method)) {
					continue;
				}
				if (context != null && method.getParameterTypes().length == withContext.length) {
					method.invoke(listener.newInstance(), withContext);
					return;
				}
				if (method.getParameterTypes().length == objects.length) {
					method.invoke(listener.newInstance(), objects);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
