// A small replacement of ksoap2's SoapEnvelope for this project, written from its callers (GesWeb):
// a SOAP 1.1 envelope with optional header elements, written with an XmlSerializer.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public Element[] headerOut;

	/** Only SOAP 1.1 (VER11) is used, so the version selects nothing. */
	public SoapEnvelope(int version) {
	}

	public void write(XmlSerializer writer) throws IOException {
		// ksoap2 itself binds these namespaces to the prefixes i, d and v, plus c for encoding.
		writer.setPrefix("xsi", XSI);
		writer.setPrefix("xsd", XSD);
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope");
		if (headerOut != null) {
			writer.startTag(ENV, "Header");
			for (Element e : headerOut)
				e.write(writer);
			writer.endTag(ENV, "Header");
		}
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	protected void writeBody(XmlSerializer writer) throws IOException {
	}
}
