package com.android.yungching.utils;

import android.content.res.Resources;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a res/raw JSON file into a String, or into an object with Gson. */
public class JSONResourceReader {

    private String jsonString;

    public JSONResourceReader(Resources resources, int id) {
        try (InputStream is = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            jsonString = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            jsonString = "";
        }
    }

    public String getJsonString() {return jsonString;}

    public <T> T constructUsingGson(Class<T> type) {
        return new Gson().fromJson(jsonString, type);
    }
}
