// Stand-in for the ksoap2 library: SOAP 1.1 over HTTP POST; -Dservices.host=scheme://host:port redirects the calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    public boolean debug;
    public String requestDump;
    public String responseDump;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        String xml = envelope.toRequestXml();
        byte[] request = xml.getBytes(StandardCharsets.UTF_8);
        requestDump = debug ? xml : null;
        responseDump = null;
        // Unlike ksoap2, which posts to the URL passed to the constructor, this stub posts to
        // target(), which puts the scheme, host and port from the services.host system property in
        // front of that URL's path and query when the property is set.
        HttpURLConnection c = (HttpURLConnection) new URL(target()).openConnection();
        int code;
        byte[] body;
        Charset charset = StandardCharsets.UTF_8;
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setUseCaches(false);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            String action = soapAction == null ? "" : soapAction;
            c.setRequestProperty("SOAPAction", action.startsWith("\"") ? action : "\"" + action + "\"");
            c.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
            code = c.getResponseCode();
            String type = c.getContentType();
            int cs = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            if (cs >= 0) {
                try { charset = Charset.forName(type.substring(cs + 8).split(";")[0].replace("\"", "").trim()); } catch (Exception ignored) { }
            }
            body = readAll(code >= 400 ? c.getErrorStream() : c.getInputStream());
        } finally {
            c.disconnect();
        }
        if (debug) responseDump = new String(body, charset);
        if (code / 100 != 2) {
            try {
                envelope.readResponse(body); // a SOAP Fault in the error body throws its own IOException
            } catch (XmlPullParserException ignored) {
            }
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
        envelope.readResponse(body);
    }

    /** The URL as written, or its path and query on the services.host scheme/host/port when that property is set. */
    private String target() {
        String host = System.getProperty("services.host");
        if (host == null || host.trim().isEmpty()) return url;
        host = host.trim();
        URI h = URI.create(host.contains("://") ? host : "http://" + host);
        URI u = URI.create(url);
        String path = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
        return h.getScheme() + "://" + h.getRawAuthority() + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        try {
            return "HttpTransportSE[" + target() + "]";
        } catch (RuntimeException e) {
            return "HttpTransportSE[" + url + "]";
        }
    }
}
