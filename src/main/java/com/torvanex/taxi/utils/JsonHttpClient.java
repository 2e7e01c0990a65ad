/*
 * Posts URL-encoded form parameters to a URL and parses a 200 response body as a JSON object. One
 * static cookie store carries cookies from each completed call into the next, so cookies set by
 * earlier responses go out with later requests. Any exception, such as a timeout or malformed
 * JSON, yields null.
 */
package com.torvanex.taxi.utils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonHttpClient {

    private static final String TAG = JsonHttpClient.class.getSimpleName();
    /**
     * Null until the first call that completes without throwing.
     */
    private static CookieStore cookieStore;

    public static JSONObject postJson(List<NameValuePair> params, String path) {
        try {
        	DefaultHttpClient httpclient = new DefaultHttpClient();
        	if (cookieStore != null) {
            	httpclient.setCookieStore(cookieStore);
            }
            HttpPost httppost = new HttpPost(path);
            if (params != null) {
            	httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            // The connect timeout and the socket read timeout are each 5000 ms.
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            HttpResponse response = httpclient.execute(httppost);
            JSONObject result = null;
            // Any other status, such as 302 or 500, leaves the result null, but that response's
            // cookies are still kept below.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
            }
            // Skipped when execute or parsing throws, so the earlier store stays.
            cookieStore = httpclient.getCookieStore();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
