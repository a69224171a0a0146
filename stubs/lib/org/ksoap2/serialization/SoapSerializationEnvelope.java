// A small replacement of ksoap2's SoapSerializationEnvelope for this project, written from its callers
// (GesWeb): writes the SoapObject as the Body element, one typed child element per parameter.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the operation's namespace is the default namespace, so the parameters carry it too. */
	public boolean dotNet;

	private SoapObject bodyOut;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut == null)
			return;
		String ns = bodyOut.namespace;
		if (dotNet)
			writer.setPrefix("", ns);
		writer.startTag(ns, bodyOut.name);
		for (int i = 0; i < bodyOut.names.size(); i++) {
			Object value = bodyOut.values.get(i);
			writer.startTag(ns, bodyOut.names.get(i));
			if (value == null) {
				writer.attribute(XSI, "null", "true");
			} else {
				// Any value other than Integer or Boolean goes as xsd:string here, while ksoap2
				// types Long too and refuses unknown classes.
				String type = value instanceof Integer ? "xsd:int" : value instanceof Boolean ? "xsd:boolean" : "xsd:string";
				writer.attribute(XSI, "type", type);
				writer.text(value.toString());
			}
			writer.endTag(ns, bodyOut.names.get(i));
		}
		writer.endTag(ns, bodyOut.name);
	}
}
