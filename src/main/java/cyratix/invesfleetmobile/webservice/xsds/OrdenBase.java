/*
 * Holds a reduced set of order fields as a serializable container with no behaviour of its own.
 * Its constructor sets every string to "" and creates fresh pickup and delivery objects, leaving
 * fecha as the only null field and estado at 0.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;
import java.util.Date;

public class OrdenBase implements Serializable {
    public DatosRecogidaOrden datosRecogida;

    public DatosEntregaOrden datosEntrega;

    public String ordenid;

    public String id;

    public Date fecha;

    public String idempresa;

    public String idcliente;


    public String nombreCliente;

    public String nifCliente;

    public int estado;

    public String nomcontacto;

    public String apecontacto;

    public String tfnocontacto;

    public String emailContacto;

    public String observaciones;

    public String idFlota;

    /**
     * Unlike Orden, whose idempresa and idcliente start as null, this constructor starts them as
     * "".
     */
    public OrdenBase() {
        datosRecogida = new DatosRecogidaOrden();

        datosEntrega = new DatosEntregaOrden();

        ordenid = "";

        id = "";

        idempresa = "";

        idcliente = "";


        nombreCliente = "";

        nifCliente = "";

        estado = 0;

        nomcontacto = "";

        apecontacto = "";

        tfnocontacto = "";

        emailContacto = "";

        observaciones = "";

        idFlota = "";
    }
}
