/*
 * Turns server JSON into records with an address, coordinates and a numeric type. It parses either
 * one object at a time or a whole array through ObtenerListaBases, and BuscarBase finds a record
 * by id. Every key is read in its own try block, so a missing or unreadable key only logs and
 * leaves that field at its declared default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bases {

   public Bases(){

   }

    /**
     * mBase must not be null. Field initializers run before this body, so a skipped key leaves ""
     * or 0.
     */
    public Bases(JSONObject mBase){

        try { id = mBase.getString("id");
        } catch (JSONException e) { e.printStackTrace(); }

        try { nombre = mBase.getString("nombre");
        } catch (JSONException e) { e.printStackTrace();  }

        try { direccion = mBase.getString("direccion");
        } catch (JSONException e) { e.printStackTrace(); }

        try { poblacion = mBase.getString("poblacion");
        } catch (JSONException e) { e.printStackTrace(); }

        try { cp = mBase.getString("cp");
        } catch (JSONException e) { e.printStackTrace(); }

        try { provincia = mBase.getString("provincia");
        } catch (JSONException e) { e.printStackTrace();  }

        try { pais = mBase.getString("pais");
        } catch (JSONException e) {  e.printStackTrace(); }


        try { latitud = mBase.getDouble("latitud");
        } catch (JSONException e) {  e.printStackTrace(); }

        try { longitud = mBase.getDouble("longitud");
        } catch (JSONException e) {  e.printStackTrace(); }

        try { tipo = mBase.getInt("tipo");
        } catch (JSONException e) {  e.printStackTrace(); }

    }

    /**
     * Returns null rather than an empty array when pLista is empty. A slot whose element is not a
     * JSON object stays null. pLista must not be null.
     */
    public static Bases[] ObtenerListaBases(JSONArray pLista){
        Bases[] LBase = null;

        if (pLista.length() !=0) {
            LBase = new Bases[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    LBase[i] = new Bases(pLista.getJSONObject(i));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return LBase;
    }

    public String id ="";
    public String nombre ="";
    public String direccion ="";
    public String poblacion ="";
    public String cp ="";
    public String provincia ="";
    public String pais ="";
    public double latitud = 0;
    public double longitud =0;
    public int tipo = 0;

    /**
     * Trims both ids before comparing them, so " 7" matches "7". Returns the first match, or null
     * when none matches or ListaBases is null.
     */
    public static Bases BuscarBase (String pId, Bases[] ListaBases){
        Bases  base = null;

        if (ListaBases != null ) {
             for (int x =0; x<=ListaBases.length-1;x++){
                 if (ListaBases[x].id.trim().equals(  pId.trim() ) ) {
                     base = ListaBases[x];
                     break;
                 }
            }
        }

        return base;
    }





}
