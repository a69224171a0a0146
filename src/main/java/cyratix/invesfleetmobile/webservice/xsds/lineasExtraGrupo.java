/*
 * Wraps an array of lineaExtraGrupo parsed from a JSON array; the static builder can also be used
 * without creating an instance.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;

public class lineasExtraGrupo {

    public lineaExtraGrupo[] LineaExtraGrupo = null;


    public lineasExtraGrupo() {
    }

    public lineasExtraGrupo(JSONArray pLista) {
        this.LineaExtraGrupo = ObtenerlineasExtraGrupo(pLista);
    }

    /**
     * A null or empty array gives null. Otherwise it returns one group per element, with a null
     * slot wherever an element is not a JSON object.
     */
    public static lineaExtraGrupo[] ObtenerlineasExtraGrupo(JSONArray pLista) {
        lineaExtraGrupo[] TmpArray = null;
        if (( pLista != null) && (pLista.length() != 0)) {
            TmpArray = new lineaExtraGrupo[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new lineaExtraGrupo(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }
}
