package com.elladex.slidingsocial.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls to the backend over HttpURLConnection. Both calls return the whole response
 * body as a UTF-8 string, or null when the request fails for any reason, including an error
 * status, so callers cannot tell a network failure from a server error.
 */
public class Jsonfunctions {

    public Jsonfunctions() {

    }

    /**
     * Sends a GET to url, which already carries any query string, and returns the body.
     */
    public String getJSONfromURL(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // An error status makes getInputStream throw, so the catch returns null and no error
            // body is read.
            return readBody(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including after readBody has already closed the stream on
            // success.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends params as a UTF-8 url-encoded form POST and returns the body. A null value is sent as
     * an empty string, so the key still reaches the server.
     */
    public static String postToURL(String url, HashMap<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // HashMap order is unspecified, so the pairs may reach the server in any order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair but the first, so an empty map sends an
                // empty body.
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Key and value are both encoded; for example a value "a b&c" is sent as a+b%26c,
                // so it cannot split into extra pairs.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                form.append('=');
                form.append(URLEncoder.encode(value, "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Announces exactly body.length bytes; writing any other count makes the request fail.
            connection.setFixedLengthStreamingMode(body.length);
            // The body has to be fully written and closed before getInputStream below reads the
            // reply.
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            return readBody(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    private static String readBody(InputStream in) throws Exception {
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        StringBuilder sb = new StringBuilder();
        // Reads up to 4096 chars at a time until read returns -1 at end of stream.
        char[] buffer = new char[4096];
        int n;
        try {
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
