/*
 * Holds a reply's errorCode and message read from JSON; a missing key leaves that field at its
 * default, -1 or empty.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultEnvio {
	public int errorCode = -1;
	public String message = "";
	
	public ResultEnvio()
	{
		
	}
	
	public ResultEnvio(JSONObject pObj)
	{
		try {
			this.errorCode = pObj.getInt("errorCode");
		} catch (JSONException e) {
			
		}
		try {
			this.message = pObj.getString("message");
		} catch (JSONException e) {
			
		}
		
	}
}
