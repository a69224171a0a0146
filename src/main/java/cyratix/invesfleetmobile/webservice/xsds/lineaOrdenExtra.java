/*
 * Holds one extra-line answer, pairing a lineaExtraId with its value as strings read from JSON. A
 * missing key leaves an empty string, and the class is Serializable so instances can go through
 * Java serialization.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class lineaOrdenExtra implements Serializable {

    public String lineaExtraId = "";
    public String valor = "";

    public lineaOrdenExtra(JSONObject mlineaOrdenExtra) {
        try {
            this.lineaExtraId = mlineaOrdenExtra.getString("lineaExtraId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.valor = mlineaOrdenExtra.getString("valor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public lineaOrdenExtra() {
    }
}
