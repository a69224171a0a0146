/*
 * Holds a Tarifa record with an id and a description read from JSON. Lists can be built from a
 * JSON array or from raw JSON text whose "tarifa" key holds that array, and a record can be looked
 * up by id. Parsing failures are printed and swallowed, so callers get empty strings or null
 * results instead of exceptions.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tarifa {

	public String tarifaId;
	public String descripcion;
  
    public Tarifa()
    {
    	tarifaId = "";
    	descripcion = "";
    		
    }
    
    /**
     * Never returns null. When the list is null, or no tarifaId equals pId exactly (no trimming,
     * case-sensitive), a fresh Tarifa with empty fields is returned, so a miss shows up as an
     * empty tarifaId.
     */
    public static Tarifa BuscarTarifa(Tarifa[] Lista, String pId)
    {
        Tarifa mTarifa = new Tarifa();
        if (Lista != null)
        {
            for (int i = 0; i <= Lista.length - 1; i++)
            {
            	if (Lista[i].tarifaId.equals(pId))
            	{

	        		mTarifa = Lista[i];   
	        		return mTarifa;
            		
            	}
            }
            
        }
        
        return mTarifa;
    }

    
    public Tarifa(JSONObject mTarifa)
    {
    	tarifaId = "";
    	descripcion="";   
    	
		if (mTarifa != null)
		{
			try {
				tarifaId = mTarifa.getString("tarifaId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			try {
				descripcion = mTarifa.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
    }
    /**
     * Returns null for an empty array, and an element that is not a JSON object leaves its slot
     * null.
     */
    public static Tarifa[] ObtenerListaTarifas(JSONArray pLista)
    {
        
		
        Tarifa[] mListaTarifas;
        if ((pLista.length() != 0))
        {
        	mListaTarifas = new Tarifa[pLista.length()];
            for (int i = 0; i < pLista.length(); i++)
            {
				try {
					mListaTarifas[i] = new Tarifa(pLista.getJSONObject(i));
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
               
            }
            
            
            return mListaTarifas;
        }
        mListaTarifas = null;
         
       
        return mListaTarifas;
       
      
    }
    
    /**
     * Every failure ends in null: empty text, text that does not parse as a JSON object, no
     * "tarifa" array, or an empty array. For example, {"tarifa":[{"tarifaId":"A"}]} yields one
     * Tarifa with tarifaId "A" and an empty descripcion.
     */
    public static Tarifa[] ObtenerListaTarifas(String jSonResult)
    {
        Tarifa[] mListaTarifas = null;
        JSONArray mlista;
        JSONObject objSon = null; 
        if (jSonResult.length() != 0)
        {

            try {
                objSon = new JSONObject(jSonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (objSon != null)
            {
                try {
                    mlista = objSon.getJSONArray("tarifa");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mlista = null;
                }
                if (mlista != null)
                {
                    mListaTarifas = Tarifa.ObtenerListaTarifas(mlista);
                } 
            } 
        } 
        return mListaTarifas;
    }

	
}
