package cyratix.invesfleetmobile.webservice.xsds;

import java.util.Date;

/**
 * Chat message built from a TablaJson row.
 */
public class Mensaje {
    public int MensajeId = 0;
    public Date Fecha = null;
    public String TipoRemitente = null;
    public String TipoDestinatario = null;
    public String RemitenteId = null;
    public String DestinatarioId = null;
    public String NombreRemitente = null;
    public String NombreDestinatario = null;
    public Date FechaLectura = null;
    public Date FechaEntrega = null;
    /**
     * Starts as true. Only messages from the fleet with an unknown read date are set to unread.
     */
    public boolean Leido = true;
    public int Estado = 0;
    public String Mensaje = null;
    public int Tipo = 0;
    public boolean  ConfLectura =false;
    public boolean  Confentrega =false;

    public Mensaje(TablaJson Tabla) {
        MensajeId = Tabla.GetCampoInt("MensajeId");
        Fecha = Tabla.GetCampoDate("Fecha");
        FechaLectura = Tabla.GetCampoDate("FechaLectura");
        FechaEntrega = Tabla.GetCampoDate("FechaEntrega");
        TipoRemitente = Tabla.GetCampoString("TipoRemitente");
        TipoDestinatario = Tabla.GetCampoString("TipoDestinatario");
        RemitenteId = Tabla.GetCampoString("RemitenteId");
        DestinatarioId = Tabla.GetCampoString("DestinatarioId");
        NombreRemitente = Tabla.GetCampoString("NombreRemitente");
        NombreDestinatario = Tabla.GetCampoString("NombreDestinatario");
        Estado = Tabla.GetCampoInt("Estado");
        Mensaje = Tabla.GetCampoString("Mensaje");
        Tipo = Tabla.GetCampoInt("Tipo");
        ConfLectura=Tabla.GetCampoBoolean("ConfLectura");
        Confentrega=Tabla.GetCampoBoolean("Confentrega");

        // Throws NullPointerException if the row has no TipoRemitente, because equals is called on
        // the value read.
        if (TipoRemitente.equals("F")) {//si el remitente es la flota, ponemos como destinatario el tipo Operario (todo lo que llega de una flota es a un operario)
            TipoDestinatario = "O";
            if (this.FechaLectura==null)//si se desconoce la fecha de lectura, consideramos que no está leido ya que no se ha podido comprobar
                Leido=false;
        }
    }

    public Mensaje(){

    }
}
