/*
 * Builds objetoMovilSelect records from JSON objects sent by the web service, one field per key.
 * Each key is read in its own try block. A missing or mistyped key only prints a stack trace and
 * leaves that field at its declared default, while the other fields still load. The static list
 * builder turns a JSONArray into an array of these records in the same order.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.Utils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class objetoMovilSelect {
	
	public String flotaId = "";
	public String id = "";
	public String urliconbase = "";
	public String descripcion = "";
	public double distancia = 0;
	public int estado = 0;
	public int subEstado = 0;
	/**
	 * Stays null when the key is absent; otherwise it holds whatever Util.StringToDate returns for
	 * the text.
	 */
	public Date fecultconexoperario = null;
	/**
	 * Filled from the JSON key "isonline", which is spelled differently from the field name.
	 */
	public boolean isonnline = false;
	public String operarioId = "";
	public String nombreOperario = "";
	public boolean conexValidaOperario = false;
	public boolean esOperador = false;
	public int numPlazas = 0;
	public boolean aceptatarjeta = false;
	public boolean aceptamascotas = false;
	public boolean adaptado = false;
	/**
	 * Per-instance helper, used here only to turn the "fecultconexoperario" text into a Date.
	 */
	private Utils Util = new Utils();
	
	public objetoMovilSelect(){
	}
	
	/**
	 * Keys are lower-case ("flotaid", "subestado", "operarioid") while the fields are camel-case,
	 * so renaming either side quietly leaves the default. mOms must not be null, or the first
	 * getString throws.
	 */
	public objetoMovilSelect(JSONObject mOms){
		try {
			flotaId = mOms.getString("flotaid");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			id = mOms.getString("id");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			urliconbase = mOms.getString("urliconbase");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			descripcion = mOms.getString("descripcion");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			distancia = mOms.getDouble("distancia");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			estado = mOms.getInt("estado");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			subEstado = mOms.getInt("subestado");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			fecultconexoperario = Util.StringToDate(mOms.getString("fecultconexoperario"));
		} catch (JSONException e) {e.printStackTrace();}
		try {
			isonnline = mOms.getBoolean("isonline");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			operarioId = mOms.getString("operarioid");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			nombreOperario = mOms.getString("nombreoperario");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			conexValidaOperario = mOms.getBoolean("conexvalidaoperario");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			esOperador = mOms.getBoolean("esoperador");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			numPlazas = mOms.getInt("numplazas");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			aceptatarjeta = mOms.getBoolean("aceptatarjeta");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			aceptamascotas = mOms.getBoolean("aceptamascotas");
		} catch (JSONException e) {e.printStackTrace();}
		try {
			adaptado = mOms.getBoolean("adaptado");
		} catch (JSONException e) {e.printStackTrace();}
	}
	
	/**
	 * An empty array gives null, not a zero-length array, so callers must check for null. An
	 * element that is not a JSON object leaves a null slot at its index: three entries with the
	 * second a plain string give [record, null, record]. pLista must not be null.
	 */
	public static objetoMovilSelect[] ObtenerListaobjetoMovilSelect(JSONArray pLista){
		objetoMovilSelect[] objetoMoviles = null;
		if(pLista.length()!=0 ){
			objetoMoviles = new objetoMovilSelect[pLista.length()];
			for(int i = 0; i < pLista.length(); i++){
				try {
					objetoMoviles[i] = new objetoMovilSelect(pLista.getJSONObject(i));
				} catch (JSONException e) {e.printStackTrace();}
			}
		}
		return objetoMoviles;
	}

}
