/*
 * Extends TipoRespuesta with a listaChat TablaJson that starts null.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class MensajeRespuesta extends TipoRespuesta {
    public TablaJson listaChat = null;
    public MensajeRespuesta(){

    }
}
