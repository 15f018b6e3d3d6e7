package com.obvofen.language;

import android.content.Context;
import java.util.Map;

// SKELETON: to be written
public class ReadXMLLanguage {
    public ReadXMLLanguage(Context p0) {}
    public Map<String,String> getLanguages() { return null; }
    public void parseXML(String p0) {}
}
