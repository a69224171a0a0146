// A small replacement of ksoap2's HttpTransportSE for this project, written from its callers (GesWeb):
// posts the envelope as SOAP 1.1 over HttpURLConnection and keeps the raw reply text in responseDump.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.kxml2.io.KXmlSerializer;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private static final int DEFAULT_TIMEOUT = 20000;

	private final String url;
	private final int timeout;

	/** When true, call() keeps the reply body in responseDump. */
	public boolean debug;
	public String responseDump;

	public HttpTransportSE(String url) {
		this(url, DEFAULT_TIMEOUT);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** XmlPullParserException is declared as in the library; the reply is not parsed here. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		responseDump = null;
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setFixedLengthStreamingMode(request.size());
			try (OutputStream out = connection.getOutputStream()) {
				request.writeTo(out);
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream body = in) {
					byte[] buffer = new byte[8192];
					for (int n; (n = body.read(buffer)) != -1; )
						reply.write(buffer, 0, n);
				}
			}
			// Only the reply is kept; ksoap2 with debug set also keeps the sent envelope in
			// requestDump.
			if (debug)
				responseDump = new String(reply.toByteArray(), StandardCharsets.UTF_8);
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED)
				throw new IOException("the web service answered HTTP " + status);
		} finally {
			connection.disconnect();
		}
	}
}
