/*
 * Turns JSON objects with the keys "id", "idAseguradora" and "descripcion" into simple records,
 * and turns a JSONArray into an array of them in order.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rechazoAseguradora {

	public String id = "";
	public int idAseguradora = 0;
	public String descripcion = "";

	public rechazoAseguradora() {
	}

	/**
	 * Each key is read on its own and any JSONException is swallowed without logging. A missing
	 * key leaves its field at "" or 0 and leaves no trace.
	 */
	public rechazoAseguradora(JSONObject mItemDetalle) {
		try {
			id = mItemDetalle.getString("id");
		} catch (JSONException e) {
		}
		try {
			idAseguradora = mItemDetalle.getInt("idAseguradora");
		} catch (JSONException e) {
		}
		try {
			descripcion = mItemDetalle.getString("descripcion");
		} catch (JSONException e) {
		}
	}

	/**
	 * Returns null for an empty array. An element that is not an object leaves null at that index.
	 * pLista must not be null.
	 */
	public static rechazoAseguradora[] ObtenerListarechazoAseguradoras(JSONArray pLista) {
		rechazoAseguradora[] ListarechazoAseguradoras = null;
		if (pLista.length() != 0) {
			ListarechazoAseguradoras = new rechazoAseguradora[pLista.length()];
			for (int i = 0; i < pLista.length(); i++) {
				try {
					ListarechazoAseguradoras[i] = new rechazoAseguradora(pLista.getJSONObject(i));
				} catch (JSONException e) {
				}

			}
		}
		return ListarechazoAseguradoras;
	}

}
