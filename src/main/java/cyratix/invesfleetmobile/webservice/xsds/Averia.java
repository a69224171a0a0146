/*
 * Builds a fault from JSON: its ids, description and insurer, whether it may be sent to the
 * company or the supplier, and its incident type. A JSON array becomes an array of faults.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fault record built from a JSON object of the "averia" list.
 */
public class Averia {

	public String Id = "";
	public String averiaId = "";
	public String descripcion = "";
	public String aseguradoraId = "";
	public boolean can_send_company = false;
	public boolean can_send_supplier = false;
	public int tipoIncidenciaId = 0;

	public Averia()
	{
	}

	/**
	 * The seven reads are independent: a missing key leaves that field at its default (empty text,
	 * false or 0), and the rest are still read.
	 */
	public Averia(JSONObject mAveria)
	{
		try {
			Id = mAveria.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			averiaId = mAveria.getString("averiaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			descripcion = mAveria.getString("descripcion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			aseguradoraId = mAveria.getString("aseguradoraId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			can_send_company = mAveria.getBoolean("can_send_company");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			can_send_supplier = mAveria.getBoolean("can_send_supplier");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			tipoIncidenciaId = mAveria.getInt("tipoIncidenciaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is an instance method, so an object from the empty constructor can call it. Zero
	 * elements give null, and an element that is not an object leaves null at its index.
	 */
	public Averia[] ObtenerListaAverias(JSONArray pLista)
	{
		if (pLista.length() == 0) return null;
		Averia[] mLista = new Averia[pLista.length()];
		for (int i = 0; i < pLista.length(); i++)
		{
			try {
				mLista[i] = new Averia(pLista.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mLista;
	}
}
