/*
 * Holds incident-type records read from JSON. An instance built from an array acts as a container
 * whose tiposIncidencia the instance methods search. ObtenerListatipoIncidencia builds the record
 * array, the array constructor wraps it, and ObtenerListaTiposFinOrdenFiltrados picks entries by
 * insurer and sentido. Static helpers turn an array into display strings with a trailing prompt
 * and look entries up by tipoIncidenciaId.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tipoIncidencia {

	public String id = "";
	public String descripcion = "";
	public String tipoIncidenciaId = "";
	public String AseguradoraId = "";
	public String sentido = "";
	/**
	 * Set only by the array constructor. The JSON constructor leaves it null, so filtering on such
	 * an instance returns an empty array.
	 */
	public tipoIncidencia[] tiposIncidencia;

	public tipoIncidencia() {
	}

	/**
	 * A null argument leaves every field at "".
	 */
	public tipoIncidencia(JSONObject mtipoIncidencia) {
		if (mtipoIncidencia != null) {
			try {
				this.id = mtipoIncidencia.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.tipoIncidenciaId = mtipoIncidencia.getString("tipoIncidenciaId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.descripcion = mtipoIncidencia.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This key also writes tipoIncidenciaId and is read later. When both
			// "tipoIncidenciaId" and "tipofinid" exist, the "tipofinid" value wins. When only the
			// first exists, its value is kept.
			try {
				this.tipoIncidenciaId = mtipoIncidencia.getString("tipofinid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.AseguradoraId = mtipoIncidencia.getString("aseguradoraid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.sentido = mtipoIncidencia.getString("sentido");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public tipoIncidencia(tipoIncidencia[] mtipoIncidencia) {
		this.tiposIncidencia = mtipoIncidencia;
	}

	/**
	 * pAseguradoraId must not be null, and the result is always an array. When the insurer has
	 * entries, only those whose sentido is "0" or "2" are kept: from ("A","1") and ("A","2"), the
	 * argument "a" keeps only the second. Otherwise, entries with an empty insurer id are kept
	 * whatever their sentido.
	 */
	public tipoIncidencia[] ObtenerListaTiposFinOrdenFiltrados(String pAseguradoraId) {

		boolean HayTiposAseguradora = HayTiposEnAseguradora(pAseguradoraId);
		ArrayList<tipoIncidencia> ListaTiposIncidenciaFiltrados = new ArrayList<tipoIncidencia>();
		if (tiposIncidencia != null && tiposIncidencia.length != 0) {
			for (int i = 0; i < tiposIncidencia.length; i++) {
				if (HayTiposAseguradora) {
					if (tiposIncidencia[i].AseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim())) {
						if (tiposIncidencia[i].sentido.equals("0") || tiposIncidencia[i].sentido.equals("2")) {
							ListaTiposIncidenciaFiltrados.add(tiposIncidencia[i]);
						}
					}
				}
				else {
					if (tiposIncidencia[i].AseguradoraId.isEmpty()) {
						ListaTiposIncidenciaFiltrados.add(tiposIncidencia[i]);
					}
				}
			}
		}
		return (tipoIncidencia[]) ListaTiposIncidenciaFiltrados.toArray(new tipoIncidencia[ListaTiposIncidenciaFiltrados.size()]);

	}

	/**
	 * An empty id or a null tiposIncidencia gives false; any other id loops over tiposIncidencia.
	 */
	public boolean HayTiposEnAseguradora(String pAseguradoraId) {
		boolean aseguradoraConTipos = false;
		if (tiposIncidencia != null && !pAseguradoraId.isEmpty()) {
			for (int i = 0; i < tiposIncidencia.length; i++) {
				if (tiposIncidencia[i].AseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim())) {
					aseguradoraConTipos = true;
					break;
				}
			}
		}
		return aseguradoraConTipos;
	}

	/**
	 * Reads no instance state. An empty array gives null, and an element that is not an object
	 * leaves a null slot. pLista must not be null.
	 */
	public tipoIncidencia[] ObtenerListatipoIncidencia(JSONArray pLista) {
		tipoIncidencia[] Listatipoincidencias = null;
		if (pLista.length() != 0) {
			Listatipoincidencias = new tipoIncidencia[pLista.length()];
			for (int i = 0; i < pLista.length(); i++) {
				try {
					Listatipoincidencias[i] = new tipoIncidencia(pLista.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return Listatipoincidencias;
	}

	/**
	 * Null or empty input gives null. Otherwise the prompt text goes after the descriptions, at
	 * the index equal to the input length, so choosing it maps to no record.
	 */
	public static String[] GetListaItems(tipoIncidencia[] mListatipoIncidencia) {
		String[] MatrizItems = null;
		if (mListatipoIncidencia != null && mListatipoIncidencia.length > 0) {
			MatrizItems = new String[mListatipoIncidencia.length + 1];
			for (int i = 0; i < mListatipoIncidencia.length; i++) {
				MatrizItems[i] = mListatipoIncidencia[i].descripcion;
			}
			MatrizItems[mListatipoIncidencia.length] = "Seleccione una opción";
		}
		return MatrizItems;
	}

	/**
	 * Returns -1 for a null or empty list or when nothing matches, and the first match wins on
	 * duplicates. The match ignores case and outer spaces, and pTipoIncidenciaId must not be null.
	 */
	public static int GetIndTipoIncidencia(tipoIncidencia[] mListatipoIncidencia, String pTipoIncidenciaId) {
		int indice = -1;
		if (mListatipoIncidencia != null && mListatipoIncidencia.length > 0) {
			for (int i = 0; i < mListatipoIncidencia.length; i++) {
				if (mListatipoIncidencia[i].tipoIncidenciaId.toUpperCase().trim().equals(pTipoIncidenciaId.toUpperCase().trim())) {
					indice = i;
					break;
				}
			}
		}
		return indice;
	}

	/**
	 * Uses the same match rule as GetIndTipoIncidencia, but returns the record itself, or null
	 * when none matches.
	 */
	public static tipoIncidencia GetTipoIncidencia(tipoIncidencia[] mListatipoIncidencia, String pTipoIncidenciaId) {
		if (mListatipoIncidencia != null && mListatipoIncidencia.length > 0) {
			for (int i = 0; i < mListatipoIncidencia.length; i++) {
				if (mListatipoIncidencia[i].tipoIncidenciaId.toUpperCase().trim().equals(pTipoIncidenciaId.toUpperCase().trim())) {
					return mListatipoIncidencia[i];
				}
			}
		}
		return null;
	}

}
