/*
 * Parses a printer description from a JSON object, and offers static helpers that turn a JSON
 * array into a printer array and find a printer by id in such an array. Each key is read in its
 * own try block, so a missing key leaves only that field at its empty default and prints a stack
 * trace, while the other fields still load.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Impresora {
	
	public String id = "";
	public String descripcion = "";
	public String marca = "";
	public String modelo = "";
	public String address = "";
	public String pin = "";
	public String tipoAsignado = "";
	public String idAsignado = "";
	
	public Impresora(JSONObject mImpresora) {
		super();
		
		try {
			idAsignado = mImpresora.getString("idAsignado");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			tipoAsignado = mImpresora.getString("tipoAsignado");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			pin = mImpresora.getString("pin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			address = mImpresora.getString("address");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			modelo = mImpresora.getString("modelo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			marca = mImpresora.getString("marca");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			id = mImpresora.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			descripcion = mImpresora.getString("descripcion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns null, not an empty array, for an empty JSON array; an element that is not an object
	 * leaves a null slot at its index.
	 */
	public static Impresora[] ObtenerListaImpresoras(JSONArray pLista) {
		Impresora[] oImpresoras = null;
		
		if (pLista.length() != 0)
		{	//Hay impresoras en el Json
			oImpresoras = new Impresora[pLista.length()];
			for (int i=0;i<pLista.length();i++)
			{
				try{
					oImpresoras[i] = new Impresora(pLista.getJSONObject(i));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		
		return oImpresoras;
	}
	
	public Impresora() {
		super();
	}
	
	/**
	 * Linear search that trims both ids, so " 7 " matches "7"; returns the first match, or null
	 * when the list is null or nothing matches. A null entry, as ObtenerListaImpresoras can leave,
	 * or a null pId throws NullPointerException.
	 */
	public static Impresora BuscarImpresora(String pId, Impresora[] ListaImpresoras) {
		Impresora oImpresora = null;
		if (ListaImpresoras != null)
		{
			for(int i = 0; i<= (ListaImpresoras.length - 1); i++)
			{
				if(ListaImpresoras[i].id.trim().equals(pId.trim()))
				{
					oImpresora = ListaImpresoras[i];
					break;
				}
			}
		}
		
		
		return oImpresora;
	}
	
	
}
