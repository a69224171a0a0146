/*
 * Plain holder for a delivery-type reason, an id and a description, both empty strings unless
 * given to the two-argument constructor.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class MotivoTipoEntrega {
    public String Id;
    public String Descripcion;

    public MotivoTipoEntrega() {
        this.Id = "";
        this.Descripcion = "";
    }

    public MotivoTipoEntrega(String pId, String pDescripcion) {
        this.Id = pId;
        this.Descripcion = pDescripcion;
    }
    
}
