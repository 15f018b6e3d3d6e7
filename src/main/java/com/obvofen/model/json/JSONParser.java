package com.obvofen.model.json;

import android.content.Context;
import android.view.View;
import com.obvofen.fragment.FragmentAbstract;
import org.json.JSONObject;

// SKELETON: to be written
public class JSONParser extends android.os.AsyncTask<String, Void, org.json.JSONObject> {
    protected JSONParser(View p0, Context p1) {}
    protected static final String STATUS_FAIL = "status_fail";
    protected static final String STATUS_SUCCESS = "status_success";
    public void setFAstract(FragmentAbstract p0) {}
    protected JSONObject doInBackground(String... p) { return null; }
}
