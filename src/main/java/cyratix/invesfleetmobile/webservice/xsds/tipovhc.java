/*
 * Turns vehicle-type JSON objects into records and a JSONArray into an array of them. A missing
 * key prints a stack trace and leaves that field at its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tipovhc {
	
	public String id = "";
	public String descripcion = "";
	public String aseguradoraId = "";
	public int estado = 0;
	public String empresamasterId = "";

	public tipovhc() {
	}
	
	public tipovhc(JSONObject mtipovhc) {
		try {
			// Only id is trimmed; the other strings are stored as received.
			this.id = mtipovhc.getString("id").trim();
		} catch (JSONException e) {e.printStackTrace();}
		try {
			this.descripcion =  mtipovhc.getString("descripcion");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			this.aseguradoraId =  mtipovhc.getString("aseguradoraId");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			this.estado =  mtipovhc.getInt("estado");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			this.empresamasterId =  mtipovhc.getString("empresamasterId");
		} catch (JSONException e) {e.printStackTrace();}
	}
	
	/**
	 * An empty array gives null, and an element that is not an object leaves a null slot. pLista
	 * must not be null.
	 */
	public static tipovhc[] ObtenerListaTipoVhc(JSONArray pLista) {
		tipovhc[] Listatipovhcs = null;
		if (pLista.length() != 0) {
			Listatipovhcs = new tipovhc[pLista.length()];
			for (int i = 0; i < pLista.length(); i++) {
				try {
					Listatipovhcs[i] = new tipovhc(pLista.getJSONObject(i));
				} catch (JSONException e) {e.printStackTrace();}
			}
		}
		return Listatipovhcs;
	}

}
