/*
 * Declares a type with no fields and only an empty constructor.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class TipoMensaje {
  
    public TipoMensaje()
    {
    }
    
}
