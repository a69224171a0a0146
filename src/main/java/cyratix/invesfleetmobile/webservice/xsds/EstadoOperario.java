/*
 * Parses operator states from JSON and looks a state up by its integer id. Each state has an id, a
 * description, a type, colour strings and a visibility flag. Every key is read in its own try
 * block, so a bad key leaves only that field at its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstadoOperario {


    public EstadoOperario() {}

    /**
     * A null mEstado yields all defaults: id 0, empty strings, and visible false.
     */
    public  EstadoOperario(JSONObject mEstado){

        if (mEstado != null) {

            try { this.estadoOperarioId = mEstado.getInt("estadoOperarioId");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.descripcion = mEstado.getString("descripcion");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.tipo = mEstado.getInt("tipo");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.idColorEstado = mEstado.getString("idColorEstado");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.color = mEstado.getString("color");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.selectedColor = mEstado.getString("selectedColor");
            } catch (JSONException e) {  e.printStackTrace(); }

            try { this.visible = mEstado.getBoolean("visible");
            } catch (JSONException e) {  e.printStackTrace(); }

        }
    }

    /**
     * This is an instance method that reads no instance state, so callers need some EstadoOperario
     * to call it on, such as one from the no-argument constructor. An empty pLista gives null.
     * pLista must not be null.
     */
    public EstadoOperario[] ObtenerListaEstadoOperario ( JSONArray pLista){

            EstadoOperario[] LEstado = null;

            if (pLista.length() != 0) {

                LEstado = new EstadoOperario[pLista.length()];

                for (int i = 0; i < pLista.length(); i++) {
                    try {
                        LEstado[i] = new EstadoOperario(pLista.getJSONObject(i));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return LEstado;
    }


    public  int estadoOperarioId =0;
    public  String  descripcion ="";
    public int tipo =0;
    public String idColorEstado="";
    public String color="";
    public String selectedColor="";
    public boolean visible=false;

    /**
     * Does a linear search that returns the first state whose estadoOperarioId equals id, or null
     * when none matches or the array is null. An id of 0 can also match an entry whose id key was
     * missing.
     */
    public static EstadoOperario BuscarEstado(int id, EstadoOperario[] pListaEstados){

            EstadoOperario  oEstado = null;
            if (pListaEstados !=null ) {
                for (int i = 0; i < pListaEstados.length; i++) {
                    if (pListaEstados[i].estadoOperarioId == id) {
                        oEstado = pListaEstados[i];
                        break;
                    }
                }
            }

        return oEstado;
    }


}
