/*
 * Holds a TipoFlota record of four strings read from JSON, plus a builder that maps a JSON array
 * onto an array of records. A key that fails to read keeps its empty default and prints a stack
 * trace.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoFlota {
	
	public  String tipo;
	public  String tipoflotaid;
	public  String urliconbase;
	public  String Descripcion;
		
	public TipoFlota()
	{
		  tipo= "";
		   tipoflotaid= "";
		   urliconbase= "";
		   Descripcion= "";
     		
	}
	
	public TipoFlota( JSONObject mTipoFlota)
	{
		 tipo= "";
		   tipoflotaid= "";
		   urliconbase= "";
		   Descripcion= "";
	
		if (mTipoFlota != null)
		{
			try {
				tipoflotaid = mTipoFlota.getString("tipoflotaid");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			try {
				urliconbase = mTipoFlota.getString("urliconbase");
			} catch (JSONException e) {

				e.printStackTrace();
			}
			try {
				tipo = mTipoFlota.getString("tipo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			try {
				// The JSON key is the lower-case "descripcion", while the field is named
				// Descripcion.
				Descripcion = mTipoFlota.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	 /**
	  * This is an instance method even though it uses no instance state, so it needs an existing
	  * TipoFlota to call. It returns null for an empty array.
	  */
	 public TipoFlota[] ObtenerListaTipoFlota(JSONArray pLista)
	    {
		 TipoFlota[] mListaTipoFlotas;
	        if ((pLista.length() != 0) )
	        {
	        	mListaTipoFlotas = new TipoFlota[pLista.length()];
	            for (int i = 0; i < pLista.length(); i++)
	            {
					try {
						mListaTipoFlotas[i] = new TipoFlota(pLista.getJSONObject(i));
					} catch (JSONException e) {

						e.printStackTrace();
					}
	                
	            }
	            return mListaTipoFlotas;
	        }
	        mListaTipoFlotas = null;
	        return mListaTipoFlotas;
	    }

}
