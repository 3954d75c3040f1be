// Stand-in for the LogPrinter logging library com.log.printer.LogPrinter: json(String) pretty-prints JSON to the debug log.
package com.log.printer;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPrinter {

    private static final String TAG = "LogPrinter";
    private static final int CHUNK = 4000;

    public static void json(String json) {
        String text;
        try {
            String s = json == null ? "" : json.trim();
            text = s.startsWith("[") ? new JSONArray(s).toString(2) : new JSONObject(s).toString(2);
        } catch (JSONException e) {
            text = "Invalid Json: " + json;
        }
        for (int i = 0; i < text.length(); i += CHUNK) {
            Log.d(TAG, text.substring(i, Math.min(text.length(), i + CHUNK)));
        }
    }
}
