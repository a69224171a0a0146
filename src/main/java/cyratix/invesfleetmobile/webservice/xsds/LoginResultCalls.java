/*
 * Holds the outcome of a login call as an error code and a message, plus three values taken from a
 * nested data object. DesSerializar reads each key separately, catching JSONException, and reads
 * the nested values only when data was present.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultCalls  {

    /**
     * Stays -999 when errorCode cannot be read from the JSON.
     */
    public int errorCode=-999;
    public String message="";
    public  String descripcionEmpresaMaster="";
    public String sectorId="";
    public boolean conexionAseguradoraOn=false;
    private JSONObject mData=null;



    public LoginResultCalls(){}
    public LoginResultCalls(org.json.JSONObject mLoginResult ) {
        DesSerializar(mLoginResult);
    }

    public void DesSerializar(org.json.JSONObject jLoginResult) {
        try {errorCode = jLoginResult.getInt("errorCode");} catch (JSONException e) {e.printStackTrace();}
        try {message = jLoginResult.getString("message");} catch (JSONException e) {e.printStackTrace();}
        // If data is missing, mData stays null and the check below skips the nested reads, so
        // descripcionEmpresaMaster, sectorId and conexionAseguradoraOn keep their defaults.
        try {mData = jLoginResult.getJSONObject("data");} catch (JSONException e) {e.printStackTrace();}
        if (mData != null) {
            try {
                descripcionEmpresaMaster = mData.getString("descripcionEmpresaMaster");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                sectorId = mData.getString("sectorId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                conexionAseguradoraOn = mData.getBoolean("conexionAseguradoraOn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }

}
