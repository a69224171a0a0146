/*
 * Delivery-address subtype that adds no fields; both copy constructors delegate to the
 * DatosDireccion copy constructor.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class DatosEntregaOrden extends DatosDireccion {

    public DatosEntregaOrden(){
    };

    public DatosEntregaOrden(DatosEntregaOrden loDatos){
        super(loDatos);

    }

    public DatosEntregaOrden(DatosDireccion loDatos){
        super(loDatos);

    }
}
