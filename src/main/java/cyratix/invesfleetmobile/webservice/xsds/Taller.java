/*
 * Holds one Taller record as public string fields plus latitude and longitude doubles, filled from
 * a JSON object key by key. Each key is read in its own try block, so a missing or unreadable key
 * leaves only that field at its default (empty string or 0) and prints a stack trace, while the
 * other keys still load. ObtenerListaTalleres turns a JSON array into an array of these records,
 * and BuscarTaller searches such an array by id.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Taller {

	public String id ;  
    public String nombre ;   
    public String direccion  ;   
    public String poblacion ;    
    public String cp ;     
    public String provincia;  
    public String pais ;  
    public double latitud  ;  
    public double longitud ;  
    public String email ;
    
    
    public Taller()
    {
    	 id="";
    	   nombre="";  
    	    direccion="";   
    	     poblacion="";    
    	     cp="";     
    	     provincia="";  
    	     pais="";  
    	     latitud = 0;  
    	     longitud = 0;  
    	     email="";  
    	
    }
	
	/**
	 * Defaults are set first so that any key that fails to read keeps an empty string or 0 instead
	 * of null.
	 */
	public Taller( JSONObject mTaller)
	{
		id="";
		   nombre="";  
		    direccion="";   
		     poblacion="";    
		     cp="";     
		     provincia="";  
		     pais="";  
		     latitud = 0;  
		     longitud = 0;  
    	 	 email="";  
		try {
			id = mTaller.getString("id");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		try {
			nombre = mTaller.getString("nombre");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {
			direccion = mTaller.getString("direccion");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		try {
			poblacion = mTaller.getString("poblacion");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		try {
			cp = mTaller.getString("cp");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	
		try {
			provincia = mTaller.getString("provincia");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	
		try {
			pais = mTaller.getString("pais");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	
		// Each coordinate is read on its own, so one can stay 0 while the other loads.
		try {
			latitud = mTaller.getDouble("latitud");
		} catch (JSONException e) {

			e.printStackTrace();
		}
	
		try {
			longitud = mTaller.getDouble("longitud");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		try {
			email = mTaller.getString("email");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}
	/**
	 * Returns null for an empty array rather than a zero-length one, so callers must check for
	 * null. An element that is not a JSON object leaves its slot null while the other slots are
	 * still filled.
	 */
	public static Taller[] ObtenerListaTalleres(JSONArray pLista)
    {
        Taller[] mListaTalleres;
        if ((pLista.length() != 0) )
        {
        	mListaTalleres = new Taller[pLista.length()];
            for (int i = 0; i < pLista.length(); i++)
            {
				try {
					mListaTalleres[i] = new Taller(pLista.getJSONObject(i));
				} catch (JSONException e) {

					e.printStackTrace();
				}
            }
            return mListaTalleres;
        }
        mListaTalleres = null;
        return mListaTalleres;
    }
	public static Taller BuscarTaller(String pId, Taller[] ListaTaller)
    {
        if (ListaTaller != null)
        {
            for (int i = 0; i <= ListaTaller.length - 1; i++)
            {
                // Both ids are trimmed before comparing, so " 12" matches "12". The first match
                // wins, and null comes back when nothing matches or the array is null.
                if (ListaTaller[i].id.trim().equals(pId.trim()))
                {
                    return ListaTaller[i];
                }
            }
        }
        return null;
    }
		
}
