package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Predefined message with its ordering key, stored as a string.
 */
public class mensajePredef {

    public String mensaje = "";
    public String orden = "";

    public mensajePredef() {
    }

    /**
     * A null argument gives an empty message.
     */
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
     * Builds an array one shorter than the input, so the last element is skipped: 3 messages give
     * 2 results; a single message gives an empty array; none gives null.
     */
    public static mensajePredef[] ObtenerListaMensajesPredef(JSONArray pLista) {
        mensajePredef[] TmpArray = null;
        if (pLista != null && (pLista.length() != 0)) {
            TmpArray = new mensajePredef[pLista.length() - 1];
            for (int i = 0; i < pLista.length() - 1; i++) {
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
