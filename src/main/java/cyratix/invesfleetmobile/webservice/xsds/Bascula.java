/*
 * Turns a JSON object into a scale's id, scale id and name, and a JSON array into an array of
 * scales.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weighing scale of the login result's "listBasculas".
 */
public class Bascula {

	public String id = "";
	public String BasculaId = "";
	public String nombre = "";

	/**
	 * The key basculaId fills BasculaId, and each key is read separately.
	 */
	public Bascula(JSONObject mBascula)
	{
		try {
			id = mBascula.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			BasculaId = mBascula.getString("basculaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			nombre = mBascula.getString("nombre");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, unlike the insurer and fault lists. Empty input returns null, and a non-object
	 * element leaves a null slot.
	 */
	public static Bascula[] ObtenerListaBascula(JSONArray pLista)
	{
		if (pLista.length() == 0) return null;
		Bascula[] mLista = new Bascula[pLista.length()];
		for (int i = 0; i < pLista.length(); i++)
		{
			try {
				mLista[i] = new Bascula(pLista.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mLista;
	}
}
