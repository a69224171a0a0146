/*
 * Builds message entries from JSON, each with text, an employee id, a name and a timestamp. They
 * can be built one object at a time, from a whole JSON array, or from the array's string form. The
 * string overload parses the text and calls the array overload, which builds one instance per
 * element.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.Utils;

import java.util.Date;

import org.json.JSONException;

public class MensajeJornada {

    public String Text= "";
    public String EmpleadoId="";
    public String Name="";
    public Date dTime;


    public MensajeJornada(org.json.JSONObject mMensajeJornada){
        Utils util = new Utils();
        try {Text = mMensajeJornada.getString("text");}catch (JSONException e) {e.printStackTrace();}
        // A time of 0 is treated as no time, so dTime stays null instead of going through
        // Utils.EpochSecondsToDate. A missing time key has the same result.
        try{ long time = mMensajeJornada.getLong("time");
            if (time!=0)
                dTime = util.EpochSecondsToDate(time);
        }catch (JSONException e) {e.printStackTrace();}
        try {EmpleadoId = mMensajeJornada.getString("empleadoId");}catch (JSONException e) {e.printStackTrace();}
        try {Name = mMensajeJornada.getString("name");}catch (JSONException e) {e.printStackTrace();}
    }

    public static MensajeJornada[] ObtenerListaMensajeJornada(org.json.JSONArray pLista) {
        int i = 0;
        MensajeJornada[] MensajesJornadas= null;
        // An empty array yields null rather than a zero-length array. An element that is not an
        // object leaves null at its index.
        if(pLista.length()!=0){
            MensajesJornadas = new MensajeJornada[pLista.length()];
            for (i = 0; i < pLista.length(); i++) {
                try {
                    MensajesJornadas [i] = new MensajeJornada(  pLista.getJSONObject(i) );
                } catch (JSONException e) {e.printStackTrace();}
            }
        }
        return MensajesJornadas;
    }

    public static MensajeJornada[] ObtenerListaMensajeJornada(String pjSonString)
    {
        MensajeJornada[] MensajesJ;
        try {
            MensajesJ = ObtenerListaMensajeJornada(new org.json.JSONArray(pjSonString));
        } catch (JSONException e) {
            // Text that does not parse as a JSON array returns null, the same as an empty array.
            MensajesJ=null;
            e.printStackTrace();
        }
        return MensajesJ;
    }

}
