// A small replacement of ksoap2's HttpsTransportSE for this project, written from its callers (GesWeb):
// the same SOAP call as HttpTransportSE, to https://host:port/file with the given timeout.
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

	public HttpsTransportSE(String host, int port, String file, int timeout) {
		super("https://" + host + ":" + port + file, timeout);
	}
}
