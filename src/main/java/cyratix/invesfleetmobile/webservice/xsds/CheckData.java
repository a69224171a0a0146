/*
 * Holds two pending counts read from a JSON object; a missing or non-integer key only logs and
 * leaves that count at 0.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckData {

   /**
    * mItemDetalle must not be null.
    */
   public CheckData(JSONObject mItemDetalle){

       try { numMensajesPendientes = mItemDetalle.getInt("numMensajesPendientes");
       } catch (JSONException e) {
            e.printStackTrace();
       }

       try { numOrdenesPendientes = mItemDetalle.getInt("numOrdenesPendientes");
       } catch (JSONException e) {
           e.printStackTrace();
       }

   }

    public  int numMensajesPendientes =0;
    public  int numOrdenesPendientes =0;

}
