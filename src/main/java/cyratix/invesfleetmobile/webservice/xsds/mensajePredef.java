/*
 * Parses predefined messages, each a message text and an orden string, from single JSON objects or
 * from a JSON array of them. A null object yields the empty defaults, and each key is read
 * separately, so one missing key does not stop the other from being read.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mensajePredef {

    public String mensaje = "";
    public String orden = "";

    public mensajePredef() {
    }

    public mensajePredef(JSONObject TmpMsg) {
        if (TmpMsg != null) {
            try {
                this.mensaje = TmpMsg.getString("mensaje");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.orden = TmpMsg.getString("orden");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an array the same length as the input, one message per element: 3 messages give
     * 3 results; a single message gives one; none gives null.
     */
    public static mensajePredef[] ObtenerListaMensajesPredef(JSONArray pLista) {
        mensajePredef[] TmpArray = null;
        // Null is checked before length(), so a null array returns null just like an empty one. A
        // non-object element leaves its slot null.
        if (pLista != null && (pLista.length() != 0)) {
            TmpArray = new mensajePredef[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new mensajePredef(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }
}
