/*
 * Holds a TipoSubFlota record of five strings read from JSON key by key, plus a builder that maps
 * a JSON array onto an array of records. A key that fails to read keeps its empty default and
 * prints a stack trace, so a partly filled object still produces a record.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoSubFlota {

	public  String id;
	public   String tiposubflotaid;
	public   String tipoflotaid;
	public   String urliconbase;
	public   String descripcion;
		
	public TipoSubFlota()
	{
		   id= "";
		   tiposubflotaid= "";
		   tipoflotaid= "";
		   urliconbase= "";
		   descripcion= "";
     		
	}
	
	public TipoSubFlota( JSONObject mTipoSubFlota)
	{
		   id= "";
		   tiposubflotaid= "";
		   tipoflotaid= "";
		   urliconbase= "";
		   descripcion= "";
		   
		// A null object leaves all five fields empty.
		if (mTipoSubFlota != null)
		{
			try {
				id = mTipoSubFlota.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			try {
				descripcion = mTipoSubFlota.getString("descripcion");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			try {
				tiposubflotaid = mTipoSubFlota.getString("tiposubflotaid");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			try {
				tipoflotaid = mTipoSubFlota.getString("tipoflotaid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			try {
				urliconbase = mTipoSubFlota.getString("urliconbase");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	 /**
	  * This is an instance method that uses no instance state, so callers need a TipoSubFlota
	  * object to reach it. It returns null when the array is empty, and an element that is not a
	  * JSON object leaves its slot null.
	  */
	 public TipoSubFlota[] ObtenerListaTipoSubFlota(JSONArray pLista)
	    {
		 TipoSubFlota[] mListaTipoSubFlotas;
	        if ((pLista.length() != 0) )
	        {
	        	mListaTipoSubFlotas = new TipoSubFlota[pLista.length()];
	            for (int i = 0; i < pLista.length(); i++)
	            {
					try {
						mListaTipoSubFlotas[i] = new TipoSubFlota(pLista.getJSONObject(i));
					} catch (JSONException e) {

						e.printStackTrace();
					}
	                
	            }
	          
	            return mListaTipoSubFlotas;
	        }
	        mListaTipoSubFlotas = null;
	        
	        return mListaTipoSubFlotas;
	    }

	
}
