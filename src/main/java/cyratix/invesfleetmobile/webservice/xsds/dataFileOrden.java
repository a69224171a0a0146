/*
 * Parses a JSON object into a respuesta sub-object plus a company id and an app username, each
 * read independently. A missing key leaves its field at the initial value, so respuesta stays null
 * when it is absent.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class dataFileOrden {

    public TipoRespuesta respuesta = null;
    public String idempresa = "";
    public String usernameapp = "";


    public dataFileOrden(JSONObject jdataFileOrden) {
        // unpack json object

        try {
            this.respuesta = new TipoRespuesta(jdataFileOrden.getJSONObject("respuesta"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.idempresa = jdataFileOrden.getString("idempresa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.usernameapp = jdataFileOrden.getString("usernameapp");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
