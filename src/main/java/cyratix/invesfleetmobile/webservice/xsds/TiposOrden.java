/*
 * Holds a TiposOrden id and description read from JSON, plus an instance method that maps a JSON
 * array onto an array of records. A key that fails to read keeps its empty default and prints a
 * stack trace.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiposOrden {


	public String id;
	public String Descripcion;
	
	public TiposOrden()
	{

		id= "";
		Descripcion= "";
		
	}
		 	
	public TiposOrden(JSONObject mCliente)
	{

		id= "";
		Descripcion= "";
		if (mCliente != null)
		{
		
		try {
			id = mCliente.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			Descripcion = mCliente.getString("descripcion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		}
		
	}
	/**
	 * Needs an existing TiposOrden to call. Returns null for an empty array, and an element that
	 * is not a JSON object leaves its slot null.
	 */
	public TiposOrden[] ObtenerListaTiposOrden(JSONArray pLista)
	{
		TiposOrden[] mListaTiposOrden;
        if ((pLista.length() != 0) )
        {
        	mListaTiposOrden = new TiposOrden[pLista.length()];
            for (int i = 0; i < pLista.length(); i++)
            {
				try {
					mListaTiposOrden[i] = new TiposOrden(pLista.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
            }
          
            return mListaTiposOrden;
        }
        mListaTiposOrden = null;
        
        return mListaTiposOrden;
	}
	
	

}
