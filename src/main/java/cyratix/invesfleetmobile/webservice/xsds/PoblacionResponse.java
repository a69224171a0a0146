/*
 * Gson target for a response whose poblaciones array becomes a list of towns.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoblacionResponse {
    @SerializedName("poblaciones")
    @Expose
    public List<Poblacion> poblaciones;
}
