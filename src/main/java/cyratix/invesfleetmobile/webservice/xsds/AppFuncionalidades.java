/*
 * Turns one JSON object into a feature id with an on/off flag, and a JSON array into an array of
 * them. Each field is read on its own, so a failed read leaves only that field at its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feature switch of the login result's "listAppFuncionalidades".
 */
public class AppFuncionalidades {

	public String id = "";
	public boolean activa = false;

	public AppFuncionalidades(JSONObject mFuncionalidad)
	{
		try {
			id = mFuncionalidad.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			activa = mFuncionalidad.getBoolean("activa");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static AppFuncionalidades[] ObtenerListaAppFuncionalidades(JSONArray pLista)
	{
		// An empty array gives null, not a zero-length array. An element that is not an object
		// leaves a null slot at its index.
		if (pLista.length() == 0) return null;
		AppFuncionalidades[] mLista = new AppFuncionalidades[pLista.length()];
		for (int i = 0; i < pLista.length(); i++)
		{
			try {
				mLista[i] = new AppFuncionalidades(pLista.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mLista;
	}
}
