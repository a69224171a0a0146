/*
 * Holds one text/value pair read from a JSON object. Either key missing leaves that field as an
 * empty string; lineaExtra builds arrays of these pairs.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class extendedGroupValues {

    public String texto = "";
    public String valor = "";

    public extendedGroupValues(JSONObject pLinea)
    {
        try {
            this.texto = pLinea.getString("texto");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.valor = pLinea.getString("valor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
