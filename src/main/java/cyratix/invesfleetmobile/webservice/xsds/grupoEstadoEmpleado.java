/*
 * Parses employee-status group records from JSON, one at a time or as an array; being
 * Serializable, instances can pass through Java serialization. Each of the four keys is read
 * separately, so a missing one only logs and keeps its default of 0 or an empty string.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class grupoEstadoEmpleado implements Serializable {

    public int grupoEstadoEmpleadoId= 0;
    public String descripcion= "";
    public int aplicableA= 0;
    public String descripcionEnglish= "";

    public grupoEstadoEmpleado(JSONObject mgrupoEstadoEmpleado) {
        try {
            this.grupoEstadoEmpleadoId = mgrupoEstadoEmpleado.getInt("grupoEstadoEmpleadoId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.descripcion = mgrupoEstadoEmpleado.getString("descripcion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.aplicableA = mgrupoEstadoEmpleado.getInt("aplicableA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.descripcionEnglish = mgrupoEstadoEmpleado.getString("descripcionEnglish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public grupoEstadoEmpleado() {
    }

    /**
     * Returns one entry per array element, or null rather than an empty array when the input is
     * empty. An element that is not a JSON object leaves a null slot.
     */
    public static grupoEstadoEmpleado[] ObtenerListaGrupoEstadoEmpleado(JSONArray pLista) {
        grupoEstadoEmpleado[] TmpArray = null;
        if (pLista.length() != 0) {
            TmpArray = new grupoEstadoEmpleado[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new grupoEstadoEmpleado(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }
}
