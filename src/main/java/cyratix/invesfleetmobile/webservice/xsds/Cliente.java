/*
 * Builds client records from JSON, singly or from an array. Each key is read in its own try block,
 * so one bad key leaves only that field at its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cliente {

    public Cliente(){

    }

    /**
     * A null argument yields a Cliente with all defaults. The contract-date and insurer values
     * come from the keys "fechaContrato" and "aseguradoraid", which are spelled differently from
     * the field names.
     */
    public Cliente(JSONObject mCliente){
        if (mCliente != null){

        try { id = mCliente.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { nombre = mCliente.getString("nombre");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { telefono = mCliente.getString("telefono");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { FechaContrato = mCliente.getString("fechaContrato");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { AseguradoraId = mCliente.getString("aseguradoraid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { exigirFotos = mCliente.getBoolean("exigirFotos");
        } catch (JSONException e) {
            e.printStackTrace();
        }

       }

    }

    /**
     * An empty pLista gives null, not an empty array. An element that is not an object leaves its
     * slot null. pLista must not be null.
     */
    public static Cliente[] ObtenerListaClientes(JSONArray pLista) {

        Cliente[]  array = null;

        if (pLista.length() !=0) {

            array = new Cliente[pLista.length()];

            for (int i = 0 ; i <= pLista.length()-1; i++ ){
                try {
                    array[i] = new Cliente(pLista.getJSONObject(i));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
             }
          }
        return  array;
    }


    public String id="";
    public String nombre="";
    public String telefono="";
    public String FechaContrato="";
    public String AseguradoraId="";
    public boolean exigirFotos = false;


}
