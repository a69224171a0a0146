/*
 * Holds one TiposFinOrden entry read from JSON, or, through the array constructor, a set of
 * entries in TipoFinOrden. ObtenerListaTiposFinOrdenFiltrados picks entries by AseguradoraId,
 * depending on whether the Aseguradora found through InvesService.Tablas has Id "1".
 * HayTiposEnAseguradora checks whether any entry names a given AseguradoraId. Both methods read
 * TipoFinOrden, so they need an object built with the array constructor.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.InvesService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiposFinOrden {


	public String id ;
	public String  Descripcion;
	public String  tipofinid;
	public String AseguradoraId;
	public int   orden;
	
	/**
	 * Set only by the array constructor; the JSON and no-argument constructors leave it null.
	 */
	public TiposFinOrden[] TipoFinOrden;
	
	 public TiposFinOrden()
		{
		    id= "";
		   	Descripcion= "";
       		tipofinid="";
       		AseguradoraId="";
       		orden=0;

		}
		 public TiposFinOrden(JSONObject mTipoFinOrden)
			{
		    id= "";
		   	Descripcion= "";
      		tipofinid="";
      		AseguradoraId="";
      		orden=0;
			if (mTipoFinOrden != null)
			{
			
			try {
				id = mTipoFinOrden.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				Descripcion = mTipoFinOrden.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			try {
				tipofinid = mTipoFinOrden.getString("tipofinid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				AseguradoraId = mTipoFinOrden.getString("aseguradoraid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			try {
				orden = mTipoFinOrden.getInt("orden");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		}
		 
		 /**
		  * Only the array is stored, by reference. The scalar fields keep Java defaults: null
		  * strings and orden 0.
		  */
		 public TiposFinOrden(TiposFinOrden[] mTipoFinOrden)
			{
		     TipoFinOrden=mTipoFinOrden;
		
			}
		 
		 
		 public TiposFinOrden[] ObtenerListaTiposFinOrdenFiltrados(String pAseguradoraId)
		    {
			 // Filtering is on only when an Aseguradora is found and its Id is exactly "1".
			 Aseguradora Aseg = InvesService.Tablas.BuscarAseguradora(pAseguradoraId);
			 boolean filtrar = false;
			 if (Aseg != null)
			 {
				 if (Aseg.Id.equals("1"))
				 {
					 filtrar = true;
				 }
			 }
			 
			 
			 ArrayList<TiposFinOrden> lista = new ArrayList<TiposFinOrden>();
			 // A null or empty array gives a zero-length result, never null.
			 if (TipoFinOrden == null || TipoFinOrden.length == 0)
			 {
			 }
			 else
			 {
				 for (int i=0; i<TipoFinOrden.length; i++)
				 {
					 if (filtrar)
					 {
						 // Comparison ignores case and surrounding spaces. Example with entries
						 // whose AseguradoraId is "", "1" and "2": with filtering on and
						 // pAseguradoraId "1", only the "1" entry is kept; with filtering off,
						 // only the "" entry is kept.
						 if (TipoFinOrden[i].AseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim()))
						 {
							 lista.add(TipoFinOrden[i]);
						 }
					 }	
					 else
					 {
						 if (TipoFinOrden[i].AseguradoraId.isEmpty() == true)
						 {
							 lista.add(TipoFinOrden[i]);
						 }
					 }
					 
				 }
			 }
			 
			 return lista.toArray(new TiposFinOrden[lista.size()]);
		    }
		 
		 public boolean HayTiposEnAseguradora(String pAseguradoraId)
		    {
			 // An empty id returns false at once. Otherwise TipoFinOrden must be set, and the
			 // first entry whose AseguradoraId matches, ignoring case and spaces, returns true.
			 if (pAseguradoraId.isEmpty() == false)
			 {
				 for (int i=0; i<TipoFinOrden.length; i++)
				 {
					 if (TipoFinOrden[i].AseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim()))
					 {
						 return true;					 }
				 }
			 }
			 return false;
		    }
		 
		 public TiposFinOrden[] ObtenerListaTiposFinOrden(JSONArray pLista)
		    {
			 TiposFinOrden[] mListaTiposFinOrden;
		        if ((pLista.length() != 0) )
		        {
		        	mListaTiposFinOrden = new TiposFinOrden[pLista.length()];
		            for (int i = 0; i < pLista.length(); i++)
		            {
						try {
							mListaTiposFinOrden[i] = new TiposFinOrden(pLista.getJSONObject(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
		                
		            }
		          
		            return mListaTiposFinOrden;
		        }
		        mListaTiposFinOrden = null;
		        
		        return mListaTiposFinOrden;
		    }
}
