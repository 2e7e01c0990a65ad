/*
 * Holds the server base URLs and two HTTP helpers: openHttpStream posts with gzip accepted and
 * returns the body stream, and postData posts a form string and returns the reply as text. The
 * URLs are fixed at class load, so Location.appContext must already be set.
 */
package com.torvanex.taxi.utils;

import android.util.Log;

import com.torvanex.taxi.R;
import com.torvanex.taxi.map.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ServerApi {

	/**
	 * The three base URLs share one host and differ only by port.
	 */
	public static String baseUrl;
	public static String secondaryUrl;
	public static String tertiaryUrl;
	public static int serverEnv=0;
	static{
		serverEnv=Location.appContext.getResources().getInteger(R.integer.server_env);
		// A server_env value of 1 selects one host; any other value selects the other.
		if(serverEnv==1)
		{
			baseUrl="http://203.0.113.10:8080";
			secondaryUrl = "http://203.0.113.10:8091";
			tertiaryUrl = "http://203.0.113.10:8092";
		}else {
			baseUrl="http://203.0.113.20:8080";
			secondaryUrl = "http://203.0.113.20:8091";
			tertiaryUrl = "http://203.0.113.20:8092";
		}
		// The taxi.server system property, when set, replaces all three URLs with its one value.
		if (System.getProperty("taxi.server") != null)
			baseUrl = secondaryUrl = tertiaryUrl = System.getProperty("taxi.server");
	}
	/**
	 * Synchronized on the class, so one request at a time runs here; each call makes a new
	 * DefaultHttpClient.
	 */
	public static synchronized InputStream openHttpStream(final String url) {
		InputStream inStream = null;
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.addHeader("Accept-Encoding", "gzip");
		try {
			HttpResponse response = new DefaultHttpClient().execute(httpRequest);
			httpRequest.addHeader("Accept-Encoding", "gzip");
			// Only a 200 response yields a stream, which the caller reads and closes; other
			// statuses and I/O errors return null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				Header header = entity.getContentEncoding();
				// A gzip Content-Encoding makes the body decompress as it is read.
				if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
					inStream = new GZIPInputStream(entity.getContent());
				} else {
					inStream = entity.getContent();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inStream;

	}

	/**
	 * A form value as postData sends it, URL-encoded in UTF-8: "A&B 1+1" gives "A%26B+1%2B1".
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String postData(String path, String param) {
		String result = null;
		try {
			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30 * 1000);

			// param is sent as the body unchanged, so values inside it should already pass through
			// encode.
			OutputStreamWriter outWriter = new OutputStreamWriter(connection.getOutputStream(), "utf-8");

			outWriter.write(param);
			outWriter.flush();
			outWriter.close();

			InputStream inStr = connection.getInputStream();
			// The reply is read in the platform default charset, with lines joined without
			// separators.
			BufferedReader bfReader = new BufferedReader(new InputStreamReader(inStr));
			String line = "";
			String strResult = "";
			while ((line = bfReader.readLine()) != null) {
				strResult = strResult + line;

			}
			bfReader.close();
			result = strResult;
			Log.d("marlo","[result] "+result);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a status of 400 or more thrown from getInputStream, returns
			// "0".
			result = "0";
		}

		return result;
	}
}
