/*
 * Maps one jornada record from JSON: start and end dates, places and coordinates, state, type,
 * accepted and rejected service counts, contract id, the original dates and its DetalleJornada
 * entries. The JSON constructor reads each key in a separate try block, so a missing key leaves
 * that field at its initializer default while the rest still load. ObtenerListaJornada applies
 * that constructor to every element of a JSON array, and ListarJornadasResult uses it for the
 * "listaJornadas" key.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jornada implements Serializable {
	
	//Estados de jornada
	public static final int ACTIVA = 0;
	/**
	 * estado is stored as the string from the JSON, so matching it against these int constants
	 * needs parsing it first.
	 */
	public static final int PTE_APROVACION = 1;
	public static final int APROBADA = 2;
	public static final int ACEPTADA = 3;
	public static final int RECHAZADA = 4;
	
	
	/**
	 * Stays null when the JSON has no usable "detalle" array.
	 */
	public DetalleJornada []  Detalle = null;
	public int registroJornadaId = 0; 
	public String empleadoId = "";
	public String fechaIni = "";
	public String fechaFin = "";
	public String estado = "";
	public String direccionInicio = "";
	public double latitudInicio = 0;
	public double longitudInicio = 0;
	public String direccionFin = "";
	public double latitudFin = 0;
	public double longitudFin = 0;
	public String observaciones = "";
	public int tipo = 0;
	public int serviciosAceptados = 0;
	public int serviciosRechazados = 0;
	public int contratoId = 0;
	public String fechaIni_original = "";
	public String fechaFin_original = "";
	public Boolean original = true;
	
	public Jornada(JSONObject mJornada) {
		super();
		
		try {
			// A missing or non-array detalle is ignored without printing a stack trace, unlike
			// every other key, and Detalle keeps null.
			Detalle = DetalleJornada.ObtenerListaDetalleJornada(mJornada.getJSONArray("detalle"));
		} catch (JSONException e) {
		}
		
		try {
			registroJornadaId = mJornada.getInt("registroJornadaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			empleadoId = mJornada.getString("empleadoId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			fechaIni = mJornada.getString("fechaIni");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			fechaFin = mJornada.getString("fechaFin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			estado = mJornada.getString("estado");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// A missing coordinate keeps 0, which cannot be told apart from a real zero value.
			latitudInicio = 	mJornada.getDouble("latitudInicio");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			longitudInicio = mJornada.getDouble("longitudInicio");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			latitudFin = mJornada.getDouble("latitudFin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			longitudFin = mJornada.getDouble("longitudFin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			observaciones = mJornada.getString("observaciones");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			direccionInicio = mJornada.getString("direccionInicio");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			direccionFin = mJornada.getString("direccionFin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			tipo = mJornada.getInt("tipo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			serviciosAceptados = mJornada.getInt("serviciosAceptados");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			serviciosRechazados = mJornada.getInt("serviciosRechazados");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			contratoId = mJornada.getInt("contratoId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			fechaIni_original = mJornada.getString("fechaIni_original");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			fechaFin_original = mJornada.getString("fechaFin_original");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// Defaults to true, so JSON without this key yields true.
			original = mJornada.getBoolean("original");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Leaves every field at its initializer default: Detalle null, numbers 0, strings empty and
	 * original true.
	 */
	public Jornada(){
		
	}
	
	/**
	 * Same contract as the printer list: an empty array gives null, and an element that is not an
	 * object leaves a null slot.
	 */
	public static Jornada[] ObtenerListaJornada(JSONArray pLista) {
		Jornada[] oJornadas = null;
		
		if (pLista.length() != 0)
		{	//Hay jornadas en el Json
			oJornadas = new Jornada[pLista.length()];
			for (int i=0;i<pLista.length();i++)
			{
				try{
					oJornadas[i] = new Jornada(pLista.getJSONObject(i));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		
		return oJornadas;
	}
	
}
