/*
 * Reads operator records from JSON, builds arrays of them from a JSONArray, and finds one by id.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;

public class Operario  {
    public java.lang.String id = "";
    public java.lang.String nombre = "";
    public java.lang.String apellidos = "";
    /**
     * telefono and movil have no initializer, so they stay null when the key is missing or the
     * JSON object is null, unlike the other strings.
     */
    public java.lang.String telefono;
    public java.lang.String movil;
    public int estado = 0;


    public Operario(org.json.JSONObject mOperario) {
        // A null object leaves every field at its default instead of throwing.
        if (mOperario == null)
            return;
        try {id = mOperario.getString("id");} catch (JSONException e) {e.printStackTrace();}
        try {nombre = mOperario.getString("nombre");} catch (JSONException e) {e.printStackTrace();}
        try {apellidos = mOperario.getString("apellidos");} catch (JSONException e) {e.printStackTrace();}
        try {telefono = mOperario.getString("telefono");} catch (JSONException e) {e.printStackTrace();}
        try {movil = mOperario.getString("movil");} catch (JSONException e) {e.printStackTrace();}
        try {estado = mOperario.getInt("estado");} catch (JSONException e) {e.printStackTrace();}

    }

    public Operario(){

    }



    /**
     * Never returns null. When the list is null or no id matches, including a null pId, it returns
     * a fresh Operario with id "". The scan stops at the first match, so a duplicate id later in
     * the array is never returned.
     */
    public static Operario BuscarOperario(Operario[] Lista,String pId) {

        Operario oRetorno = new Operario();

        if (Lista != null) {
            for (int i = 0; i <= Lista.length - 1; i++) {
                if (Lista[i].id.equals(pId)){
                    oRetorno = Lista[i];
                    break;
                }
            }
        }
        return oRetorno;
    }

    public static Operario[] ObtenerListaOperarios(org.json.JSONArray pLista) {
        int i = 0;
        Operario[] ListaTemp;
        // An empty array returns null, not a zero-length array.
        if(pLista.length()!=0){
            // The array and the loop both cover every JSON element; for example, 3 elements
            // give an array of 3.
            ListaTemp = new Operario[pLista.length()];
            for (i = 0; i < pLista.length(); i++) {
                try {
                    // An element that fails to read leaves null in its slot.
                    ListaTemp[i] = new Operario(  pLista.getJSONObject(i) );
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        else
            ListaTemp = null;

        return ListaTemp;
    }

}
