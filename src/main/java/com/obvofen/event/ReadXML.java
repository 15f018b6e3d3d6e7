/*
 * Parses assets/event.xml with a pull parser and appends one UtilsEvent.ItemEvent per event tag to
 * the static itemsList that Dispatch scans. Each call appends again, so a second read duplicates
 * every entry. An attribute the tag lacks leaves that field null.
 */
package com.obvofen.event;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the app's event XML (assets/event.xml) into UtilsEvent.itemsList. Each
 * &lt;event name="..." class="..." method="..." sku="..."/&gt; declares a listener.
 */
public class ReadXML {
	private Context context;

	public ReadXML(Context context) {
		this.context = context;
	}

	public void read() {
		try {
			InputStream in = context.getAssets().open("event.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && parser.getName().equals("event")) {
					UtilsEvent.ItemEvent item = new UtilsEvent.ItemEvent();
					item.name = parser.getAttributeValue(null, "name");
					item.className = parser.getAttributeValue(null, "class");
					item.method = parser.getAttributeValue(null, "method");
					item.sku = parser.getAttributeValue(null, "sku");
					UtilsEvent.itemsList.add(item);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
