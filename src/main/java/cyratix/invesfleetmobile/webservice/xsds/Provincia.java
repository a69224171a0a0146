/*
 * Data object for a province that Gson fills from JSON or writes to it, carrying a description,
 * its own id, a country id and an insurer id, all as strings.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Provincia {
    @SerializedName("descripcion")
    @Expose
    private String descripcion;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("idpais")
    @Expose
    private String idpais;

    @SerializedName("idaseguradora")
    @Expose
    private String idaseguradora;

    /**
     *
     * @return
     * The descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     *
     * @param descripcion
     * The descripcion
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The idpais
     */
    public String getIdpais() {
        return idpais;
    }

    /**
     *
     * @param idpais
     * The idpais
     */
    public void setIdpais(String idpais) {
        this.idpais = idpais;
    }

    /**
     *
     * @return
     * The idaseguradora
     */
    public String getIdaseguradora() {
        return idaseguradora;
    }

    /**
     *
     * @param idaseguradora
     * The idaseguradora
     */
    public void setIdaseguradora(String idaseguradora) {
        this.idaseguradora = idaseguradora;
    }

    /**
     * Returning only the description lets adapters that call toString, such as a default
     * ArrayAdapter, show the province name, and it is null when no description was set.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
