/*
 * Reads the assigned fleet id, the printer id and the number of orders assigned from the JSON
 * result. A missing or mistyped key keeps that field's default of empty text or zero.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of assigning a vehicle to the operator (asignarFlotaAOperario_json).
 */
public class AsignacionVehiculoResult {

	public String flotaId = "";
	public String idImpresora = "";
	public int numOrdenesAsignadas = 0;

	public AsignacionVehiculoResult(JSONObject mResult)
	{
		try {
			flotaId = mResult.getString("flotaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			idImpresora = mResult.getString("idImpresora");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			numOrdenesAsignadas = mResult.getInt("numOrdenesAsignadas");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
