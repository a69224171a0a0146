/*
 * Parses the detail entries of a work-day record from JSON, either one object at a time or a whole
 * array through ObtenerListaDetalleJornada. Each entry carries its ids, a duration, and start and
 * end strings, each paired with an _original counterpart, plus an original flag. Every key is read
 * in its own try block. A missing or mistyped key therefore logs a stack trace and leaves only
 * that field at its default.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleJornada {

    public DetalleJornada(){};

    /**
     * mDetalleJornada must not be null. The declared defaults are assigned before this body runs,
     * so they hold for any key that fails.
     */
    public DetalleJornada(JSONObject mDetalleJornada){

        try { registroJornadaDetalleId = mDetalleJornada.getInt("registroJornadaDetalleId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { registroJornadaId = mDetalleJornada.getInt("registroJornadaId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { grupoEstadoEmpleadoId = mDetalleJornada.getInt("grupoEstadoEmpleadoId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { duracion = mDetalleJornada.getInt("duracion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { duracion_original = mDetalleJornada.getInt("duracion_original");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { usuarioId = mDetalleJornada.getString("usuarioId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { observaciones = mDetalleJornada.getString("observaciones");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { fechaIni = mDetalleJornada.getString("fechaIni");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { fechaFin = mDetalleJornada.getString("fechaFin");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { fechaIni_original = mDetalleJornada.getString("fechaIni_original");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { fechaFin_original = mDetalleJornada.getString("fechaFin_original");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try { original = mDetalleJornada.getBoolean("original");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for an empty array rather than a zero-length one. An element that is not a JSON
     * object leaves a null slot. pLista must not be null.
     */
    public static DetalleJornada[] ObtenerListaDetalleJornada (JSONArray pLista){

        DetalleJornada  loDatosJornada[] = null;

        if (pLista.length() !=0) {

            loDatosJornada = new DetalleJornada[pLista.length()];

            for (int i = 0 ; i < pLista.length(); i++ ){
                try {

                    loDatosJornada[i] = new DetalleJornada(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    return  loDatosJornada;
    }

    public int registroJornadaDetalleId=0;
    public int registroJornadaId=0;
    public int grupoEstadoEmpleadoId=0;
    public int duracion=0;
    public String usuarioId="";
    public String observaciones ="";
    public String fechaIni="";
    public String fechaFin="";
    public String fechaIni_original="";
    public String fechaFin_original="";
    /**
     * This is a boxed Boolean that defaults to true, so an entry without the "original" key counts
     * as original.
     */
    public Boolean original = true;
    public  int duracion_original=0;

}
