/*
 * Loads solucionRis records from JSON and filters the global list
 * InvesService.Tablas.ListaSolucionesRis by insurer. HayTiposEnAseguradora decides the case: if
 * the insurer has entries of its own, only those are kept, otherwise the entries with an empty
 * insurer id are kept. GetListaItems turns a filtered array into display strings with a trailing
 * blank entry. GetIndsolucionRis finds a position by solucionRisId, so a position in the string
 * list maps back to the same array.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.InvesService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class solucionRis {

	public String solucionRisId = "";
	public String Id = "";
	public String descripcion = "";
	public String aseguradoraId = "";

	public solucionRis() {
	}

	/**
	 * A null argument gives a record whose fields are all "". The key "id" fills Id, while
	 * "solucionRisId" is read separately.
	 */
	public solucionRis(JSONObject mSolucionRis) {
		if (mSolucionRis != null) {
			try {
				this.Id = mSolucionRis.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.solucionRisId = mSolucionRis.getString("solucionRisId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.descripcion = mSolucionRis.getString("descripcion");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.aseguradoraId = mSolucionRis.getString("aseguradoraId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty array gives null, and an element that is not an object leaves a null slot. pLista
	 * must not be null.
	 */
	public static solucionRis[] ObtenerListaSolucionesRis(JSONArray pLista) {
		solucionRis[] ListasolucionRis = null;
		if (pLista.length() != 0) {
			ListasolucionRis = new solucionRis[pLista.length()];
			for (int i = 0; i < pLista.length(); i++) {
				try {
					ListasolucionRis[i] = new solucionRis(pLista.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return ListasolucionRis;
	}

	/**
	 * Always returns an array, which is empty when nothing matches or the global list is null or
	 * empty. pAseguradoraId must not be null. Take insurer ids "A", "" and "B": the argument " a "
	 * keeps only the "A" entry, while "C" matches nothing and keeps only the "" entry.
	 */
	public static solucionRis[] ObtenerListaSolucionesRisFiltrados(String pAseguradoraId) {

		solucionRis[] ListasolucionRisGeneral = InvesService.Tablas.ListaSolucionesRis;
		boolean HayTiposAseguradora = HayTiposEnAseguradora(pAseguradoraId);
		ArrayList<solucionRis> ListasolucionRisFiltrados = new ArrayList<solucionRis>();
		if (ListasolucionRisGeneral != null && ListasolucionRisGeneral.length != 0) {
			for (int i = 0; i < ListasolucionRisGeneral.length; i++) {
				if (HayTiposAseguradora) {
					if (ListasolucionRisGeneral[i].aseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim())) {
						ListasolucionRisFiltrados.add(ListasolucionRisGeneral[i]);
					}
				}
				else {
					if (ListasolucionRisGeneral[i].aseguradoraId.isEmpty()) {
						ListasolucionRisFiltrados.add(ListasolucionRisGeneral[i]);
					}
				}
			}
		}

		// toArray with an array of exactly the right size fills and returns that same array, so
		// the cast cannot fail.
		return (solucionRis[]) ListasolucionRisFiltrados.toArray(new solucionRis[ListasolucionRisFiltrados.size()]);
	}

	/**
	 * An empty id always gives false. Like the filter above, a null global list gives no
	 * match.
	 */
	public static boolean HayTiposEnAseguradora(String pAseguradoraId) {
		solucionRis[] ListasolucionRis = InvesService.Tablas.ListaSolucionesRis;
		boolean aseguradoraConTipos = false;
		if (ListasolucionRis != null && !pAseguradoraId.isEmpty()) {
			for (int i = 0; i < ListasolucionRis.length; i++) {
				// The match ignores case and surrounding spaces on both sides.
				if (ListasolucionRis[i].aseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim())) {
					aseguradoraConTipos = true;
					break;
				}
			}
		}

		return aseguradoraConTipos;
	}

	/**
	 * Null or empty input gives null. Descriptions "X" and "Y" give ["X","Y"," "]. The blank at
	 * index 2, equal to the input length, has no record behind it.
	 */
	public static String[] GetListaItems(solucionRis[] mListasolucionRis) {
		String[] MatrizItems = null;
		if (mListasolucionRis != null && mListasolucionRis.length > 0) {
			MatrizItems = new String[mListasolucionRis.length + 1];
			for (int i = 0; i < mListasolucionRis.length; i++) {
				MatrizItems[i] = mListasolucionRis[i].descripcion;
			}
			MatrizItems[mListasolucionRis.length] = " ";
		}

		return MatrizItems;
	}

	/**
	 * Returns -1 when the list is null or empty or nothing matches. It stops at the first match,
	 * so duplicate ids resolve to the lowest index. psolucionRisId must not be null.
	 */
	public static int GetIndsolucionRis(solucionRis[] mListaSolucionRis, String psolucionRisId) {
		int indice = -1;
		if (mListaSolucionRis != null && mListaSolucionRis.length > 0) {
			for (int i = 0; i < mListaSolucionRis.length; i++) {
				if (mListaSolucionRis[i].solucionRisId.toUpperCase().trim().equals(psolucionRisId.toUpperCase().trim())) {
					indice = i;
					break;
				}
			}
		}
		return indice;
	}

}
