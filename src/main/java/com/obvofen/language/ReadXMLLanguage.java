/*
 * Reads a language file from the app's assets with an XML pull parser and gathers each text
 * element's key attribute and body into one map that getLanguages hands out. Call parseXML before
 * getLanguages. Parsing another file adds to the same map, and a repeated key keeps the text read
 * last.
 */
package com.obvofen.language;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a language file of the assets (e.g. en_US/localize.xml): each
 * &lt;text key="English text"&gt;translation&lt;/text&gt; becomes an entry of the map.
 */
public class ReadXMLLanguage {
	private Context context;
	private Map<String, String> languages = new HashMap<String, String>();

	public ReadXMLLanguage(Context context) {
		this.context = context;
	}

	public void parseXML(String path) throws Exception {
		InputStream in = context.getAssets().open(path);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// nextText reads the element's body and leaves the parser on its end tag, so the following
		// next moves past that element. An element without a key attribute is stored under the
		// null key.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && parser.getName().equals("text")) {
				String key = parser.getAttributeValue(null, "key");
				languages.put(key, parser.nextText());
			}
		}
		in.close();
	}

	public Map<String, String> getLanguages() {
		return languages;
	}
}
