/*
 * Pickup-address subtype adding no fields; both copy constructors use the DatosDireccion copy
 * constructor, so all eight fields are copied.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

public class DatosRecogidaOrden extends DatosDireccion implements Serializable{

    public DatosRecogidaOrden(){
    }

    public DatosRecogidaOrden(DatosRecogidaOrden loDatos){
        super(loDatos);

    }

    public DatosRecogidaOrden(DatosDireccion loDatos){
        super(loDatos);

    }


}
