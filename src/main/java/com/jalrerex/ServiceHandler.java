package com.jalrerex;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends name-value pairs over HTTP and reads the reply as JSON. NearMe posts to its locations
 * service with it, off the main thread.
 */
public class ServiceHandler {

	private static final String TAG = "ServiceHandler";
	/**
	 * System property that, when set (e.g. "http://127.0.0.1:8090"), replaces the scheme, host and
	 * port of every URL; the URL's own path and query are kept.
	 */
	public static final String SERVICES_HOST = "services.host";

	public ServiceHandler() {
	}

	/**
	 * method is "POST" (params sent form-encoded in the body) or "GET" (params added as the query).
	 * Returns the reply parsed as a JSONObject; on any failure the error is logged and an empty
	 * JSONObject is returned, which NearMe treats as "no Locations" (it would fail on null).
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			String query = encode(params);
			// Any method other than POST, in any letter case, is sent as GET.
			boolean post = "POST".equalsIgnoreCase(method);
			String target = resolve(url);
			if (!post && query.length() > 0) {
				// A URL that already has a query gets "&": "x?a=1" plus "b=2" gives "x?a=1&b=2".
				target = target + (target.indexOf('?') >= 0 ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			// 15 s each for connecting and for reading, so a stalled service ends in the empty
			// object instead of hanging.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The body size is known, so Content-Length is sent instead of chunked transfer.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			// getInputStream throws for codes of 400 and above, so error replies are read from the
			// error stream.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String reply = read(in);
			Log.d(TAG, "HTTP " + code + " from " + target);
			// A reply that is not a JSON object, including an empty one, throws here and ends in
			// the empty object below.
			return new JSONObject(reply);
		} catch (Exception e) {
			Log.e(TAG, "request to " + url + " failed", e);
			return new JSONObject();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * With services.host set, keeps only the path and query of url and sends them to that host.
	 */
	static String resolve(String url) throws Exception {
		String host = System.getProperty(SERVICES_HOST);
		if (host == null || host.trim().length() == 0) {
			return url;
		}
		URL original = new URL(url);
		URL base = new URL(host.trim());
		return new URL(base.getProtocol(), base.getHost(), base.getPort(), original.getFile())
				.toString();
	}

	private static String encode(List<NameValuePair> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Null params give "", so a GET gets no query and a POST sends an empty body.
		if (params == null) {
			return "";
		}
		for (NameValuePair pair : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			sb.append('=');
			// A null value is sent as "name=".
			sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
