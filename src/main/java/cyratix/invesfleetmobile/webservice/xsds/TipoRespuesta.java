/*
 * Holds a response record read from JSON: a nested ItemDetalle, a number, a message and two extra
 * info strings. Each key is read separately, so a missing one keeps its default and prints a stack
 * trace.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoRespuesta {
	
	public ItemDetalle detalles;  
    public int numero ;  
    public String mensaje; 
    public String extrainfo; 
    public String extrainfo2;
	
    public TipoRespuesta()
    { 
    	detalles = null;  
        // numero stays -1 when its key is absent or unreadable, and detalles stays null when there
        // is no nested object.
        numero = -1;
        mensaje = "";
        extrainfo = "";
        extrainfo2 = "";
    }
    
    public TipoRespuesta( JSONObject  mTipoRespuesta)
    {
        detalles = null;
        numero = -1;
        mensaje = "";
        extrainfo = "";
        extrainfo2 = "";
       
		try {
			detalles = new ItemDetalle(mTipoRespuesta.getJSONObject("detalles")) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
       
		try {
			 numero = mTipoRespuesta.getInt("numero");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	
		try {
			 mensaje = mTipoRespuesta.getString("mensaje");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	   
		try {
			 extrainfo = mTipoRespuesta.getString("extrainfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	   
		try {
			 extrainfo2 = mTipoRespuesta.getString("extrainfo2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
       
    }
	

}
