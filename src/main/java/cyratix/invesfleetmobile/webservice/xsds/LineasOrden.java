/*
 * Wraps an array of LineaOrden in a Serializable holder, null until assigned.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

import org.json.JSONObject;

public class LineasOrden implements Serializable{
	public LineaOrden[] LineasOrden = null;

	public LineaOrden[] LineasOrden(JSONObject jLineasOrden){
		LineaOrden[] line = null;
		return line;
	}
}
