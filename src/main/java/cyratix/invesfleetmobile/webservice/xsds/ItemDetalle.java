/*
 * Reads five error detail strings from a JSON object, each in its own try block, so a missing key
 * leaves only that field empty and prints a stack trace.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetalle {
	public String message = "";
	public String helplink = "";
	public String source = "";
	public String stacktrace = "";
	public String targetsite = "";
	
	public ItemDetalle(JSONObject mItemDetalle) {
		super();
		
		try {
			message = mItemDetalle.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			helplink = mItemDetalle.getString("helplink");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			source = mItemDetalle.getString("source");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			stacktrace = mItemDetalle.getString("stacktrace");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			targetsite = mItemDetalle.getString("targetsite");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
