/*
 * Holds an insurer's ids and its minimum distance for automatic location sending, all read from
 * JSON as text. It also asks the loaded tables whether an insurer id has vehicle types of its own.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.InvesService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Insurer record built from a JSON object of the "aseguradora" list.
 */
public class Aseguradora {

	public String Id = "";
	public String AseguradoraId = "";
	public String MinDistanceAutomaticLocationSent = "";

	public Aseguradora()
	{
	}

	/**
	 * Each key is read in its own try, so a missing key leaves only that field empty.
	 */
	public Aseguradora(JSONObject mAseguradora)
	{
		try {
			Id = mAseguradora.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			AseguradoraId = mAseguradora.getString("aseguradoraid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			MinDistanceAutomaticLocationSent = mAseguradora.getString("minDistanceAutomaticLocationSent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Being an instance method, it needs an object, such as one from the empty constructor. Empty
	 * input gives null.
	 */
	public Aseguradora[] ObtenerListaAseguradoras(JSONArray pLista)
	{
		if (pLista.length() == 0) return null;
		Aseguradora[] mLista = new Aseguradora[pLista.length()];
		for (int i = 0; i < pLista.length(); i++)
		{
			try {
				mLista[i] = new Aseguradora(pLista.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mLista;
	}

	/** Whether the insurer has vehicle types of its own (the tables decide it). */
	public boolean HayTiposPropios(String pAseguradoraId)
	{
		// Gives false while InvesService.Tablas is still null. It uses the argument, not this
		// object's ids.
		return InvesService.Tablas != null && InvesService.Tablas.HayTiposVehiculoPropios(pAseguradoraId);
	}
}
