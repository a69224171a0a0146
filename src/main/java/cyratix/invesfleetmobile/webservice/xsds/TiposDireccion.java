/*
 * Holds a TiposDireccion id and description, either read from JSON or taken from a fixed two-entry
 * table. ObtenerTipoDireccion resolves an id through that fixed table only, not through any list
 * read from JSON.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiposDireccion {

	
	public  String id;
	public  String Descripcion;
	
	public  TiposDireccion()
	{
	       id= "";
	      
	       Descripcion= "";

		
	}
	
	public  TiposDireccion( JSONObject mTiposDireccion)
	{
	       id= "";
	       
	       Descripcion= "";

		
	    
      		
		if (mTiposDireccion != null)
		{
			try {
				id = mTiposDireccion.getString("id");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		
			try {
				Descripcion = mTiposDireccion.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	public  TiposDireccion[] ObtenerListaTiposDireccion()
	{
	    
		 // The table is rebuilt on every call, so callers get fresh objects they can change
		 // without affecting later calls.
		 TiposDireccion[] mListaTipoFinOrdenA = new TiposDireccion[2];
		 TiposDireccion rx = new TiposDireccion();
			
		 
		 rx.id = "B";
		 rx.Descripcion="Base";
		 mListaTipoFinOrdenA[0]= rx;
		 TiposDireccion rx2 = new TiposDireccion(); 
		 rx2.id  ="D";
		 rx2.Descripcion ="Dirección";
		 mListaTipoFinOrdenA[1]=rx2;
		 
		return mListaTipoFinOrdenA; 
			
	}
	 public  TiposDireccion[] ObtenerListaTiposDireccion(JSONArray pLista)
	    {
		 TiposDireccion[] mListaTiposDirecciones;
	        if ((pLista.length() != 0) )
	        {
	        	mListaTiposDirecciones = new TiposDireccion[pLista.length()];
	            for (int i = 0; i < pLista.length(); i++)
	            {
					try {
						mListaTiposDirecciones[i] = new TiposDireccion(pLista.getJSONObject(i));
					} catch (JSONException e) {

						e.printStackTrace();
					}
	                
	            }
	          
	            return mListaTiposDirecciones;
	        }
	       ;
	        
	        // The assignment yields null, so an empty array produces null instead of a zero-length
	        // array.
	        return mListaTiposDirecciones=null;
	    }
	 /**
	  * Matching is exact and case-sensitive: "D" gives "Dirección", while "d" or an unknown id
	  * gives the empty string.
	  */
	 public String ObtenerTipoDireccion(String idTipo)
	 {
		 String tipodir = "";
		 TiposDireccion[] mListaTiposDirecciones= ObtenerListaTiposDireccion();
		
		 // The loop bound builds the fixed table again on each pass; its length is always 2, the
		 // same as the local copy.
		 for(int i=0;i<ObtenerListaTiposDireccion().length;i++ ){
		 
			 if(mListaTiposDirecciones[i].id.equals(idTipo)){
				 tipodir=mListaTiposDirecciones[i].Descripcion.trim();
				 break;
			 }
			 
		 }
		 
		return tipodir;
		 
	 }
}
