/*
 * Builds a GET address from a base URL and optional name/value pairs, fetches it through
 * HttpURLConnection and returns the whole body decoded as UTF-8. Any IOException, including the
 * one getInputStream throws for an HTTP error status, is printed and turned into an empty string.
 * The two-argument form passes no pairs.
 */
package com.elravia.cric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Calls the web services. Method 1 is a GET; the params go into the URL as its encoded query.
 * Returns the response body, or "" when no answer comes.
 */
public class ServiceHandler {

    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        StringBuilder address = new StringBuilder(url);
        try {
            if (params != null) {
                for (NameValuePair param : params) {
                    address.append(address.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Runs after the body is read or a read fails, so the connection is released on
                // both paths.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
