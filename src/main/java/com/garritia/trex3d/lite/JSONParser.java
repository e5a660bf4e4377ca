/*
 * Reads a URL's whole response body as UTF-8 and parses it as one JSON object.
 */
package com.garritia.trex3d.lite;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP GET. A page that can't be read or parsed gives an empty object.
 */
public class JSONParser {
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                // This runs after the try-with-resources has already closed the stream.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
