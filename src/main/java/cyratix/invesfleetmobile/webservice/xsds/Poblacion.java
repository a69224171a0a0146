/*
 * Gson maps the JSON keys descripcion and descripcionprovincia into a town's name and its
 * province's name, which are read through getters. A missing key leaves null.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Poblacion {
    @SerializedName("descripcion")
    @Expose
    private String descripcion;

    @SerializedName("descripcionprovincia")
    @Expose
    private String descripcionProvincia;

    public String getDescripcion() {
        return descripcion;
    }

    public String getDescripcionProvincia() {
        return descripcionProvincia;
    }
}
