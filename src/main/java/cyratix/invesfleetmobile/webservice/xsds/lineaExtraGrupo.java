/*
 * Parses a group of extra lines from JSON: an id, a description, a section code turned into the
 * Seccion enum, and a nested array turned into lineaExtra objects through ObtenerLineasExtra. Keys
 * are read independently, so a missing one logs and keeps its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lineaExtraGrupo {

    public enum Seccion {
        NINGUNA, RECOGIDA, ENTREGA, FINALIZADO;
        /**
         * Maps codes 0 to 3 to the constants in declared order. Any other code, such as 4 or -1,
         * returns null, so seccion can end up null after parsing.
         */
        public Seccion getSeccion(int Valor) {
            if (Valor == 0) {
                return Seccion.NINGUNA;
            } else if (Valor == 1) {
                return Seccion.RECOGIDA;
            } else if (Valor == 2) {
                return Seccion.ENTREGA;
            } else if (Valor == 3) {
                return Seccion.FINALIZADO;
            } else {
                return null;
            }
        }
    }

    public String id = "";
    public String descripcion = "";
    public Seccion seccion = Seccion.NINGUNA;
    public lineaExtra[] LineaExtra = null;

    public lineaExtraGrupo(JSONObject pLinea) {
        try {
            this.id = pLinea.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.descripcion = pLinea.getString("descripcion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.seccion = this.seccion.getSeccion(pLinea.getInt("seccion"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A missing key leaves LineaExtra null, and an empty array also gives null.
            this.LineaExtra = this.ObtenerLineasExtra(pLinea.getJSONArray("lineaExtra"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public lineaExtra[] ObtenerLineasExtra(JSONArray pLineas) {
        lineaExtra[] TmpArray = null;
        if ((pLineas != null) && (pLineas.length() != 0)) {
            TmpArray = new lineaExtra[pLineas.length()];
            for (int i = 0; i < pLineas.length(); i++) {
                try {
                    TmpArray[i] = new lineaExtra(pLineas.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }

}
