/*
 * Gson target for a response whose provincias array becomes a list of Provincia entries.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinciaResponse {
    @SerializedName("provincias")
    @Expose
    public List<Provincia> provincias;
}
