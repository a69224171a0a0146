/*
 * Keeps the in-memory lists of messages and work orders for the logged-in operator and reconciles
 * them with tables returned by the web service client. Server tables are walked row by row. Rows
 * of type M become Mensaje entries. Rows of type O or N become orders of the sector class picked
 * from the login sectorId (TAX, GRU, LOG or REC), which are then added, replaced or removed, with
 * public flags recording what changed. State changes and finishing orders go to the server first
 * and change local data only when that call returns true. Two inner threads poll for pending data,
 * one on a timer and one over a TCP socket, and report connection state and news as message codes
 * 0, 1, 3 and 4 to the Handler given to the constructor.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cyratix.invesfleetmobile.webservice.client.GesWeb;
import cyratix.invesfleetmobile.webservice.xsds.AsignacionVehiculoResult;
import cyratix.invesfleetmobile.webservice.xsds.CheckData;
import cyratix.invesfleetmobile.webservice.xsds.EstadoOrdenes;
import cyratix.invesfleetmobile.webservice.xsds.Mensaje;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenLog;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.TablaJson;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GesMsg {


    /**
     * Messages in arrival order. nMensajes is a hand-kept counter next to this list, so every add
     * or remove must adjust both.
     */
    public ArrayList<Mensaje> Mensajes = new ArrayList<>();
    /**
     * Entries are stored as Object but all readers cast them to Orden or to the sector subclass
     * chosen from sectorId. BuscarOrdenPorOrdenId loops up to nOrdenes, so that counter must match
     * the list size.
     */
    public ArrayList<Object> Ordenes = new ArrayList<>();
    public int nMensajes = 0;
    /**
     * Change flags are raised by the incorporation methods. The vehicle-order reload methods clear
     * the new-item and removal flags, and SetModificacionOrdenes clears the modification and
     * finalization flags.
     */
    public boolean HayMensajesNuevos = false;
    public int nOrdenes = 0;
    public boolean HayOrdenesNuevas = false;
    public boolean HayBajasOrdenes = false;
    public boolean HayModificacionesOrdenes = false;
    public boolean HayFinalizacionOrden = false;
    /**
     * Written by GestorRecepciones.CambiarEstado. The socket thread has its own Conectado field
     * that hides this one.
     */
    public boolean Conectado = false;
    /**
     * Re-entry guard for IncorporarTabla, so a poll that overlaps a running incorporation returns
     * at once instead of walking the same rows twice.
     */
    public boolean IncorporandoTabla = false;

    public GesSocket GR = new GesSocket();

    public Handler mHandler;
    public GesWeb mGesWeb;
    public Context _Context;

    /**
     * Opened from the private "Config" preferences file in the constructor, with one editor
     * created up front.
     */
    public android.content.SharedPreferences settings;
    public android.content.SharedPreferences.Editor editor;


    /**
     * The context is used at once for GesWeb and the preferences, so it must not be null. pHandler
     * receives the codes sent by the polling threads.
     */
    public GesMsg(Context mContext, Handler pHandler) {

        mHandler = pHandler;
        _Context = mContext;
        mGesWeb = new GesWeb(mContext);
        settings = _Context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        editor = settings.edit();

    }


    /**
     * Walks rows 1 to RecCount, since TablaJson positions are base 1. Outside startup, each row's
     * MensajeId is confirmed to the server before the row is applied, whatever its type. Returns
     * at once on a null or empty table, or while another call is still incorporating.
     */
    public void IncorporarTabla(TablaJson Tabla, boolean EsEnInicio) {

        if (Tabla == null || Tabla.RecCount() == 0 || IncorporandoTabla)
            return;

        IncorporandoTabla = true;
        try {
            for (int i = 1; i <= Tabla.RecCount(); i++) {

                Tabla.Go(i);

                // Tipo must not be null, because startsWith would throw. The finally block still
                // clears the guard if it does.
                String Tipo = Tabla.GetCampoString("Tipo"); // M, O o N

                if (!EsEnInicio) {
                    int MensajeId = Tabla.GetCampoInt("MensajeId");
                    mGesWeb.confirmarRecepcionMensaje(MensajeId);
                }
                if (Tipo.startsWith("M"))
                    IncorporarMensaje(Tabla);
                else if (Tipo.startsWith("O") || Tipo.startsWith("N"))
                    IncorporarOrden(Tabla, EsEnInicio);
                // At startup the service's current state follows the first order in the list. It
                // is re-read after every row, so it ends as that order's estado once the last row
                // is applied.
                if (EsEnInicio) {
                    if ((Ordenes != null) && (Ordenes.size() != 0))
                        InvesService.EstadoActual = ((Orden) Ordenes.get(0)).estado;
                }

            }
        } finally {
            // Without this reset in finally, a single exception from a confirmation or a row parse
            // would make every later call return early.
            IncorporandoTabla = false;
        }
    }

    /**
     * Applies the same per-row steps as IncorporarTabla, starting from the last row. It has no
     * re-entry guard and does not update EstadoActual. New messages and orders are appended, so
     * they end up in reverse table order.
     */
    public void IncorporarTablaInvert(TablaJson Tabla, boolean EsEnInicio) {

        if (Tabla == null || Tabla.RecCount() == 0)
            return;
        for (int i = Tabla.RecCount(); i >= 1; i--) {
            Tabla.Go(i);
            String Tipo = Tabla.GetCampoString("Tipo"); // M, O o N

            if (!EsEnInicio) {
                int MensajeId = Tabla.GetCampoInt("MensajeId");
                mGesWeb.confirmarRecepcionMensaje(MensajeId);
            }

            if (Tipo.startsWith("M")) {
                IncorporarMensaje(Tabla);

            } else if (Tipo.startsWith("O") || Tipo.startsWith("N")) {
                IncorporarOrden(Tabla, EsEnInicio);

            }
        }

    }


    /**
     * Ind is a 0-based list position, as returned by BuscarMensajePorId. An out-of-range index
     * throws before the counter changes.
     */
    public void BorrarMensaje(int Ind) {
        Mensajes.remove(Ind);
        nMensajes--;
    }


    /**
     * The server read confirmation is sent only when the id is absent from Mensajes, and the
     * method then returns the server call's result. If the id is found locally it returns false
     * without contacting the server.
     */
    public boolean ConfirmarLecturaMensaje(int pMensajeId) {
        return (BuscarMensajePorId(pMensajeId) == -1) ? mGesWeb.confirmarLecturaMensaje(pMensajeId) : false;
    }


    /**
     * Appends and raises nOrdenes. This is the only add path IncorporarOrden uses.
     */
    public void AgregarOrden(Object pOrden) {

        Ordenes.add(pOrden);
        nOrdenes++;

    }

    /**
     * Builds the order from the current row as the first sector class whose code sectorId
     * contains, checked in the order TAX, GRU, LOG, REC. If the order already exists and accion is
     * 1, it is marked as modified, and estado 10 also raises the finalization flag. The same row
     * is then parsed again as a plain Orden to read estadoAsignacion, which decides whether the
     * order is added, removed or replaced.
     */
    public void IncorporarOrden(TablaJson Tabla, boolean EsInicio) {

        int accion = Tabla.GetCampoInt("accion");
        Orden oOrden = null;
        // Ind is a 1-based position or -1, which is why Ind - 1 is used for list access below.
        int Ind = BuscarOrdenPorOrdenId(Tabla.GetCampoString("OrdenId"));
        if (mGesWeb.Get_LoginResult().sectorId.contains("TAX")) {
            OrdenTax oOrdenTax = new OrdenTax(Tabla);
            if (Ind != -1 && accion == 1) {
                oOrdenTax.RecibidaModificacion = true;
                HayModificacionesOrdenes = true;
                if (oOrdenTax.estado == 10) {
                    // Estado 10 es Finalizada
                    HayFinalizacionOrden = true;
                }

            }
            oOrden = oOrdenTax;
            // The service copy is updated from the freshly parsed object before that object is
            // stored. The LOG branch makes no such call.
            InvesService.ActualizarOrdenTaxDesdeEstadoOrden(oOrdenTax);
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("GRU")) {
            OrdenGru oOrdenGru = new OrdenGru(Tabla);
            if (Ind != -1 && accion == 1) {
                oOrdenGru.RecibidaModificacion = true;
                HayModificacionesOrdenes = true;
                if (oOrdenGru.estado == 10) {
                    // Estado 10 es Finalizada
                    HayFinalizacionOrden = true;
                }

            }
            oOrden = oOrdenGru;
            InvesService.ActualizarOrdenGruDesdeEstadoOrden(oOrdenGru);
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("LOG")) {
            OrdenLog oOrdenLog = new OrdenLog(Tabla);
            if (Ind != -1 && accion == 1) {
                oOrdenLog.RecibidaModificacion = true;
                HayModificacionesOrdenes = true;
                if (oOrdenLog.estado == 10) {
                    // Estado 10 es Finalizada
                    HayFinalizacionOrden = true;
                }

            }
            oOrden = oOrdenLog;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("REC")) {
            OrdenRec oOrdenRec = new OrdenRec(Tabla);
            if (Ind != -1 && accion == 1) {
                oOrdenRec.RecibidaModificacion = true;
                HayModificacionesOrdenes = true;
                if (oOrdenRec.estado == 10) {
                    // Estado 10 es Finalizada
                    HayFinalizacionOrden = true;
                }

            }
            oOrden = oOrdenRec;
            InvesService.ActualizarOrdenRecDesdeEstadoOrden(oOrdenRec);
        }

        // This second parse reads estadoAsignacion in a way that does not depend on the sector
        // subclass chosen above.
        Orden o = new Orden(Tabla);

        if (Ind == -1) {
            // Example: an unknown id with accion 0 and estadoAsignacion 0 is added and flagged as
            // new even at startup. At startup with estadoAsignacion 100 it is added silently. An
            // unknown id with accion 1 or 2 is ignored.
            if (accion != 2 && accion != 1 && o.estadoAsignacion != 101) { // 2 eliminar, 1 modificar
                AgregarOrden(oOrden);
                if (EsInicio == false || o.estadoAsignacion == 0)
                    HayOrdenesNuevas = true;
            }
        } else {
            // State 101 removes a known order whatever accion is, and raises no removal flag.
            // Accion 2 removes it and flags the removal only outside startup.
            if (o.estadoAsignacion == 101) {
                Ordenes.remove((Ind - 1));
                nOrdenes--;
            } else if (accion == 2) {
                Ordenes.remove((Ind - 1));
                nOrdenes--;
                if (EsInicio == false)
                    HayBajasOrdenes = true;
            } else {
                // Replacing in place keeps the order's position. When accion was 1, the new object
                // carries RecibidaModificacion.
                Ordenes.set((Ind - 1), oOrden);

            }
        }


        System.out.println("Recibido nueva orden");

    }


    /**
     * Copies Imprimido from the locally stored EstadoOrdenes for this ordenid. The order is left
     * unchanged when none is stored.
     */
    public void RecuperarValoresEstadoOrdenesGru(OrdenGru pOrden) {
        EstadoOrdenes Eo = InvesService.GetEstadoOrden(pOrden.ordenid);
        if (Eo != null) {
            pOrden.Imprimido = Eo.Imprimido;

        }

    }


    /**
     * Returns the base-1 position of the first order awaiting acceptance, or -1. Example: for
     * orders [estadoAsignacion 100 with estado 3, estadoAsignacion 0], the first is skipped (i
     * becomes 1) and the second returns 2.
     */
    public int getIndOrdenPendienteAceptarCompañia() {

        if (nOrdenes != 0) {
            Orden Orden;
            int i = 0;
            for (Object Obj : Ordenes) {
                Orden = (Orden) Obj;
                // Posición (base 1) de la primera orden con estadoAsignacion 0, o 100 con estado 1
                if (Orden.estadoAsignacion == 0 || (Orden.estadoAsignacion == 100 && Orden.estado == 1))
                    return ++i;
                i++;
            }
        }

        return -1;


    }

    /**
     * Full reload: the order list, counters and flags are reset before the condition is checked.
     * The list is refilled only when there is no assignment result or it reports a nonzero order
     * count; otherwise it stays empty. Exceptions are logged, which can leave a partly filled
     * list.
     */
    public void IncorporarOrdenesAsignadasVehiculo(String IdVehiculo) {

        Ordenes = new ArrayList<>();
        nMensajes = 0;
        HayMensajesNuevos = false;
        nOrdenes = 0;
        HayOrdenesNuevas = false;
        HayBajasOrdenes = false;
        try {
            AsignacionVehiculoResult oAsignacionVehiculoResult = mGesWeb.Get_AsignarFlotaaOperarioResult();
            // True when the assignment result is null, or when the assignment result fetched again
            // from mGesWeb reports numOrdenesAsignadas other than 0.
            if ((oAsignacionVehiculoResult == null) || ((oAsignacionVehiculoResult != null) && (mGesWeb.Get_AsignarFlotaaOperarioResult().numOrdenesAsignadas != 0))) {
                IncorporarTabla(mGesWeb.listarOrdenesAsignadasVehiculo(IdVehiculo), true);

                // At startup, IncorporarTabla raises HayOrdenesNuevas only for some rows, so it is
                // raised here as well whenever any order is still awaiting acceptance.
                if (getIndOrdenPendienteAceptarCompañia() != -1)
                    HayOrdenesNuevas = true;
            }
        } catch (Exception e) {
            Log.e("IncOrdenesAsigsVhc", String.valueOf(e.getMessage()));
        }


    }

    /**
     * Counts only unread messages addressed with TipoDestinatario "O". Messages from
     * IncorporarMensajeOperario carry "F" and are never counted. The local variable hides the
     * field, so the field is not changed.
     */
    public int GetNroMensajesPendientesLeer() {

        int nMensajes = 0;
        for (Mensaje mensaje : Mensajes) {
            if (mensaje.TipoDestinatario.equals("O") && !mensaje.Leido)
                nMensajes++;
        }
        return nMensajes;
    }


    /**
     * Unlike IncorporarOrdenesAsignadasVehiculo, the reset happens inside the condition. When the
     * assignment reports zero orders, the current list is kept. There is also no
     * pending-acceptance check after the reload.
     */
    public void ActualizarOrdenesAsignadasVehiculo(String IdVehiculo) {
        try {
            AsignacionVehiculoResult oAsignacionVehiculoResult = mGesWeb.Get_AsignarFlotaaOperarioResult();
            if ((oAsignacionVehiculoResult == null) || ((oAsignacionVehiculoResult != null) && (mGesWeb.Get_AsignarFlotaaOperarioResult().numOrdenesAsignadas != 0))) {

                Ordenes = new ArrayList<>();
                nMensajes = 0;
                HayMensajesNuevos = false;
                nOrdenes = 0;
                HayOrdenesNuevas = false;
                HayBajasOrdenes = false;
                IncorporarTabla(mGesWeb.listarOrdenesAsignadasVehiculo(IdVehiculo), true);
            }
        } catch (Exception e) {
            Log.e("IncOrdenesAsigsVhc", String.valueOf(e.getMessage()));
        }
    }


    /**
     * Adds a local message marked "F" and timestamped now, and raises HayMensajesNuevos so pollers
     * notify the handler.
     */
    public void IncorporarMensajeOperario(String pMensaje) {
        Mensaje mensaje = new Mensaje();
        mensaje.Fecha = new Date();
        mensaje.TipoDestinatario = "F";
        mensaje.Mensaje = pMensaje;
        Mensajes.add(mensaje);
        nMensajes++;
        HayMensajesNuevos = true;
    }

    /**
     * A MensajeId already in the list is skipped, so a repeated delivery adds nothing, though the
     * log line is printed either way.
     */
    public void IncorporarMensaje(TablaJson Tabla) {
        Mensaje mensaje = new Mensaje(Tabla);
        if (BuscarMensajePorId(mensaje.MensajeId) == -1) {
            Mensajes.add(mensaje);
            nMensajes++;
            HayMensajesNuevos = true;
        }
        System.out.println("Recibido mensaje: " + mensaje.Mensaje);
    }


    /**
     * Returns a 0-based index, unlike BuscarOrdenPorOrdenId, which is base 1.
     */
    public int BuscarMensajePorId(int Id) {

        if (Mensajes == null || Mensajes.size() == 0)
            return -1;
        for (int i = 0; i < Mensajes.size(); i++) {
            if (Mensajes.get(i).MensajeId == Id)
                return i;

        }

        return -1;
    }


    /**
     * Compares ids case-insensitively and returns a 1-based position. Callers subtract 1 before
     * indexing Ordenes.
     */
    public int BuscarOrdenPorOrdenId(String Id) {

        if (nOrdenes != 0)
            for (int i = 1; i <= nOrdenes; i++)
                if (((Orden) Ordenes.get(i - 1)).ordenid.compareToIgnoreCase(Id) == 0) {
                    return i;
                }

        return -1;
    }


    /**
     * IndOrden is 0-based. Clears both global flags and the order's own RecibidaModificacion, then
     * writes the order back at the same index.
     */
    public void SetModificacionOrdenes(int IndOrden) {

        HayModificacionesOrdenes = false;
        HayFinalizacionOrden = false;
        Object mOrden = new Object();
        if (mGesWeb.Get_LoginResult().sectorId.contains("TAX")) {
            OrdenTax oOrdenTax = (OrdenTax) Ordenes.get(IndOrden);
            oOrdenTax.RecibidaModificacion = false;
            mOrden = oOrdenTax;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("GRU")) {
            OrdenGru oOrdenGru = (OrdenGru) Ordenes.get(IndOrden);
            oOrdenGru.RecibidaModificacion = false;
            mOrden = oOrdenGru;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("LOG")) {
            OrdenLog oOrdenLog = (OrdenLog) Ordenes.get(IndOrden);
            oOrdenLog.RecibidaModificacion = false;
            mOrden = oOrdenLog;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("REC")) {
            OrdenRec oOrdenRec = (OrdenRec) Ordenes.get(IndOrden);
            oOrdenRec.RecibidaModificacion = false;
            mOrden = oOrdenRec;
        }
        Ordenes.set(IndOrden, mOrden);
    }


    /**
     * Applies a state locally at a 0-based index. Obs must not be null. GRU, LOG and REC put a
     * line separator before new text when notes already exist. TAX appends the text, then a
     * separator. Example: notes "a" with Obs "b" give "a⏎b" for GRU but "ab⏎" for TAX.
     */
    public void ActEstadoLocal(int IndOrden, int Estado, String Obs) {
        Orden mOrden = null;

        if (mGesWeb.Get_LoginResult().sectorId.contains("TAX")) {
            OrdenTax oOrdenTax = (OrdenTax) Ordenes.get(IndOrden);
            oOrdenTax.estado = Estado;
            if (!Obs.isEmpty()) {
                oOrdenTax.observaciones = oOrdenTax.observaciones + Obs;
                if (!oOrdenTax.observaciones.isEmpty())
                    oOrdenTax.observaciones = oOrdenTax.observaciones + System.lineSeparator();
            }
            // estadoSecuencia follows only the listed states. TAX and GRU accept 0 to 8 and 10;
            // LOG and REC accept 0 to 6 and 10. So state 7 changes estado but leaves
            // estadoSecuencia for LOG.
            if (Estado == 0 || Estado == 1 || Estado == 2 || Estado == 3 || Estado == 4 || Estado == 5
                    || Estado == 7 || Estado == 8 || Estado == 6 || Estado == 10)
                oOrdenTax.estadoSecuencia = Estado;
            mOrden = oOrdenTax;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("GRU")) {
            OrdenGru oOrdenGru = (OrdenGru) Ordenes.get(IndOrden);
            oOrdenGru.estado = Estado;
            if (!Obs.isEmpty()) {

                if (!oOrdenGru.observaciones.isEmpty())
                    oOrdenGru.observaciones = oOrdenGru.observaciones + System.lineSeparator();
                oOrdenGru.observaciones = oOrdenGru.observaciones + Obs;

            }
            if (Estado == 0 || Estado == 1 || Estado == 2 || Estado == 3 || Estado == 4 || Estado == 5
                    || Estado == 7 || Estado == 8 || Estado == 6 || Estado == 10)
                oOrdenGru.estadoSecuencia = Estado;
            mOrden = oOrdenGru;
            try {
                // For GRU state 5 with non-empty extrainfo in the last server response, the date
                // is parsed and persisted. A parse failure is only logged, since estado and notes
                // are already updated.
                if (Estado == 5 && (mGesWeb.Get_TipoRespuesta().extrainfo.trim().length() != 0)) {
                    // Si está en estado localizado capturamos la fecha que nos devuelve el wse para
                    // actualizar los dias restantes
                    oOrdenGru.feclocalizado = DecFecha(mGesWeb.Get_TipoRespuesta().extrainfo.trim());
                    InvesService.PonerFechaLocalizado(oOrdenGru.ordenid, oOrdenGru.feclocalizado);


                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(
                        "CambiarEstadoOrden",
                        "GesMsg-CambiarEstadoOrden(fecha localizado)",
                        ex);
            }


        } else if (mGesWeb.Get_LoginResult().sectorId.contains("LOG")) {
            OrdenLog oOrdenLog = (OrdenLog) Ordenes.get(IndOrden);
            oOrdenLog.estado = Estado;
            if (!Obs.isEmpty()) {

                if (!oOrdenLog.observaciones.isEmpty())
                    oOrdenLog.observaciones = oOrdenLog.observaciones + System.lineSeparator();
                oOrdenLog.observaciones = oOrdenLog.observaciones + Obs;

            }
            if (Estado == 0 || Estado == 1 || Estado == 2 || Estado == 3 || Estado == 4 || Estado == 5
                    || Estado == 6 || Estado == 10)
                oOrdenLog.estadoSecuencia = Estado;
            mOrden = oOrdenLog;
        } else if (mGesWeb.Get_LoginResult().sectorId.contains("REC")) {
            OrdenRec oOrdenRec = (OrdenRec) Ordenes.get(IndOrden);
            oOrdenRec.estado = Estado;
            if (!Obs.isEmpty()) {

                if (!oOrdenRec.observaciones.isEmpty())
                    oOrdenRec.observaciones = oOrdenRec.observaciones + System.lineSeparator();
                oOrdenRec.observaciones = oOrdenRec.observaciones + Obs;

            }
            if (Estado == 0 || Estado == 1 || Estado == 2 || Estado == 3 || Estado == 4 || Estado == 5
                    || Estado == 6 || Estado == 10)
                oOrdenRec.estadoSecuencia = Estado;
            mOrden = oOrdenRec;
        }
        Ordenes.set(IndOrden, mOrden);
    }


    /**
     * The server is called first, and local data changes only if it returns true. On failure it
     * returns false and nothing local is touched. GRU state 7 also sets repinsitu before the local
     * update.
     */
    public boolean CambiarEstadoOrden(int IndOrden, int Estado) {

        boolean Exito = true;
        String OrdenId;

        OrdenId = ((Orden) Ordenes.get(IndOrden)).ordenid;
        if (mGesWeb.cambiarEstadoOrden(OrdenId, Estado)) {

            if (Estado == 7 && mGesWeb.Get_LoginResult().sectorId.contains("GRU"))
                ((OrdenGru) Ordenes.get(IndOrden)).repinsitu = true;

            InvesService.EstadoActual = Estado;
            ActEstadoLocal(IndOrden, Estado, "");

        } else
            Exito = false;

        return Exito;
    }


    /**
     * Same flow as CambiarEstadoOrden, with the notes sent to the server and, on success, appended
     * locally through ActEstadoLocal.
     */
    public boolean CambiarEstadoOrdenConObservaciones(int IndOrden, int Estado, String pObs) {

        boolean Exito = true;
        String OrdenId = "";

        OrdenId = ((Orden) Ordenes.get(IndOrden)).ordenid;
        if (mGesWeb.cambiarEstadoOrdenConObs(OrdenId, Estado, pObs)) {
            InvesService.EstadoActual = Estado;
            ActEstadoLocal(IndOrden, Estado, pObs);

        } else
            Exito = false;

        return Exito;
    }


    /**
     * Reads fixed positions: day 0-2, month 3-5, year 6-10, hour 11-13, minute 14-16, second
     * 17-19. The Date constructor takes year minus 1900 and a 0-based month, hence the offsets.
     * The literal "null" yields null. Shorter or non-numeric text throws.
     */
    private Date DecFecha(String cFecha) { //dd/mm/yyyy hh:mm:ss
        Date Fecha = null;

        if (!"null".equals(cFecha)) {
            int sYear = Integer.parseInt(cFecha.substring(6, 10)) - 1900;
            int sMonth = Integer.parseInt(cFecha.substring(3, 5)) - 1;
            int sDay = Integer.parseInt(cFecha.substring(0, 2));
            int sHour = Integer.parseInt(cFecha.substring(11, 13));
            int sMinute = Integer.parseInt(cFecha.substring(14, 16));
            int sSecond = Integer.parseInt(cFecha.substring(17, 19));
            Fecha = new Date(sYear, sMonth, sDay, sHour, sMinute, sSecond);
        }
        return Fecha;
    }

    /**
     * The order is removed only after the server accepts the finalization. EliminarOrden resets
     * EstadoActual when the list empties.
     */
    public boolean FinalizarOrdenGru(int IndOrden) {

        OrdenGru oOrdenGru = (OrdenGru) Ordenes.get(IndOrden);
        boolean Exito = true;

        if (mGesWeb.FinalizarOrdenGru(oOrdenGru)) {
            EliminarOrden(IndOrden);
        } else
            Exito = false;

        return Exito;

    }


    /**
     * Only forwards to the server. The local list is not changed.
     */
    public boolean ModificarOrdenGru(OrdenGru oOrden) {

        return mGesWeb.ModificarOrdenGru(oOrden);

    }

    /**
     * The response text is parsed as JSON. Invalid JSON is printed and null is returned, so
     * callers must handle null.
     */
    public TipoRespuesta SolicitarCambioDestinoGru(OrdenGru oOrden, String pObservacionesSolicitud, String pTipoDestino) {

        String Resp;
        JSONObject mJSON = null;
        Resp = mGesWeb.SolicitarCambioDestinoGru(oOrden, pObservacionesSolicitud, pTipoDestino);
        try {
            mJSON = new JSONObject(Resp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mJSON != null) return new TipoRespuesta(mJSON);
        else
            return null;
    }


    /**
     * Same flow as FinalizarOrdenGru for REC orders.
     */
    public boolean FinalizarOrdenRec(int IndOrden) {

        OrdenRec oOrdenRec = (OrdenRec) Ordenes.get(IndOrden);
        boolean Exito = true;

        if (mGesWeb.FinalizarOrdenRec(oOrdenRec)) {
            EliminarOrden(IndOrden);
        } else
            Exito = false;

        return Exito;

    }


    /**
     * IndOrden is 0-based. Removing the last order sets the service's current state to 0.
     */
    public void EliminarOrden(int IndOrden) {

        Ordenes.remove(IndOrden);
        nOrdenes--;
        if (nOrdenes == 0)
            InvesService.EstadoActual = 0;

    }


    /**
     * Turns the 1-based search result into a list index. Returns false when the id is not present.
     */
    public boolean EliminarOrdenPorOrdenId(String Ordenid) {

        int i = BuscarOrdenPorOrdenId(Ordenid);
        boolean res = true;
        if (i != -1) {
            // BuscarOrdenPorOrdenId devuelve la posición en base 1
            Ordenes.remove(i - 1);
            nOrdenes--;
            if (nOrdenes == 0)
                InvesService.EstadoActual = 0;
        } else
            res = false;
        return res;

    }


    /**
     * Removes the order inline after the server accepts, with the same empty-list reset as
     * EliminarOrden.
     */
    public boolean FinalizarOrdenTaxDatos(int IndOrden) {

        boolean Exito = true;
        OrdenTax oOrdenTax = (OrdenTax) Ordenes.get(IndOrden);
        if (mGesWeb.FinalizarOrdenTaxDatos(oOrdenTax)) {
            Ordenes.remove(IndOrden);
            nOrdenes--;
            if (nOrdenes == 0)
                InvesService.EstadoActual = 0;
        } else
            Exito = false;

        return Exito;
    }

    public boolean FinalizarOrdenLog(int IndOrden) {

        boolean Exito = true;
        OrdenLog oOrdenLog = (OrdenLog) Ordenes.get(IndOrden);
        if (mGesWeb.FinalizarOrdenLog(oOrdenLog)) {
            Ordenes.remove(IndOrden);
            nOrdenes--;
            if (nOrdenes == 0)
                InvesService.EstadoActual = 0;
        } else
            Exito = false;

        return Exito;
    }


    /**
     * Sends only the ordenid. InvesService.EstadoActual is left as it is, even when the list
     * becomes empty.
     */
    public boolean FinalizarOrdenTax(int IndOrden) {

        Orden oOrden = (Orden) Ordenes.get(IndOrden);
        boolean Exito = true;
        if (mGesWeb.FinalizarOrdenTax(oOrden.ordenid)) {

            Ordenes.remove(IndOrden);
            nOrdenes--;

        } else
            Exito = false;

        return Exito;
    }

    /**
     * Guard shared by Chequear and jHandler so the message fetch does not run twice at once.
     */
    private boolean Enviando = false;

    /**
     * Fetches pending messages and applies them as non-startup rows, so each is confirmed to the
     * server. Exceptions are swallowed, and the guard is cleared afterwards. The return value is
     * null on every path.
     */
    public CheckData Chequear() {
        if (!Enviando) {
            try {
                Enviando = true;
                IncorporarTabla(mGesWeb.listarMensajes(), false);
            } catch (Exception e) {
            }
            Enviando = false;
        }

        return null;
    }

    public void DetenerComprobacion() {
    }

    public void IniciarComprobacion() {
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating GesMsg. Code
     * 0 runs Chequear on that thread; other codes are ignored.
     */
    public final Handler jHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: // Hay mensajes u ordenes nuevas
                    if (!Enviando) Chequear();
                    break;
            }
        }
    };

    /**
     * Polling loop: every 10 seconds it asks ChequearDatos. A null result reports code 4 and a
     * non-null result code 3. Pending messages are loaded, then codes 0 or 1 go out from the
     * flags. This loop does not clear those flags, so while they stay set the codes are sent again
     * on every cycle.
     */
    class GestorRecepciones extends Thread {
        public boolean running = true;


        public long InicioEnvio = 0;

        public Thread Envio = null;

        /**
         * Hides the outer GesMsg.Enviando, so this loop and the outer Chequear keep separate
         * guards.
         */
        public boolean Enviando = false;
        public boolean PermitirEnvio = true;

        /**
         * Writes the outer Conectado and tells the handler 3 when connected or 4 when the
         * connection is lost.
         */
        public void CambiarEstado(boolean Estado) {

            Conectado = Estado;
            if (Conectado)
                mHandler.obtainMessage(3, -1, -1).sendToTarget(); // conexión activa
            else
                mHandler.obtainMessage(4, -1, -1).sendToTarget(); // conexión perdida
        }

        @Override
        public void run() {

            // Runs until running is set to false. An interrupted sleep is only printed, and the
            // loop goes on.
            while (running) {
                try {
                    if (!Enviando && PermitirEnvio) {
                        try {
                            Enviando = true;
                            CheckData Resp = mGesWeb.ChequearDatos();

                            CambiarEstado(Resp != null);
                            if (Resp != null) {

                                if (Resp.numMensajesPendientes != 0)
                                    IncorporarTabla(mGesWeb.listarMensajes(), false);

                                if (Resp.numOrdenesPendientes != 0)
                                    ;
                            }

                            if (HayMensajesNuevos || HayOrdenesNuevas)
                                mHandler.obtainMessage(0, -1, -1).sendToTarget(); // mensajes u órdenes nuevas

                            if (HayBajasOrdenes)
                                mHandler.obtainMessage(1, -1, -1).sendToTarget(); // bajas de órdenes

                        } catch (Exception ex) {
                        }
                        Enviando = false;
                    }

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {

                    // Any exception escaping the inner block marks the connection as lost.
                    Conectado = false;
                    mHandler.obtainMessage(4, -1, -1).sendToTarget();
                }
            }
        }
    }

    /**
     * Socket receiver: a supervisor loop runs every 5 seconds. It keeps one Iniciar connection
     * thread alive, drops the connection when no network is up, and sends "#002" once 30 seconds
     * have passed since the last send. nis and nos are filled by Iniciar. Its flags hide the outer
     * class's fields of the same names.
     */
    class GestorRecepcionesSocket extends Thread {

        public OutputStream nos;
        public InputStream nis;
        public boolean Enviando = false;
        public boolean PermitirEnvio = true;
        public boolean Conectado = false;
        public boolean Conectando = false;
        public boolean Running = true;
        public Iniciar In;
        private long InicioEnvio = 0;
        public long InicioRecepcion = 0;

        /**
         * Running is cleared before the socket is closed, so the supervisor stops instead of
         * starting a new connection. run must already have created In.
         */
        public void Cerrar() {

            Running = false;
            desconectar();
        }

        public void desconectar() {
            In.Detener();
            Conectando = false;
            Conectado = false;
            CambiarEstado(Conectado);

        }

        @Override
        public void run() {

            In = new Iniciar();
            while (Running) {
                if (Conectado && !isInternetOn()) {
                    Conectado = false;
                    In.Detener();
                    CambiarEstado(Conectado);
                }
                // The supervisor reads the connection thread's own flags. The old socket is closed
                // before a replacement thread starts.
                if (!In.Conectado && !In.Conectando) {

                    In.Detener();
                    In = new Iniciar();
                    In.start();
                }
                if (Conectado && !Conectando) {
                    // InicioEnvio is also updated by the login send, and the check runs every 5
                    // seconds, so "#002" goes out roughly 30 to 35 seconds after the last send.
                    if ((System.currentTimeMillis() - InicioEnvio) >= 30000) { // 30 segundos
                        In.Enviar("#002");
                    }

                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Checks network types 0 and 1 (mobile and Wi-Fi in ConnectivityManager). Returns true
         * only if either one is CONNECTED; every other state returns false.
         */
        public final boolean isInternetOn() {

            // get Connectivity Manager object to check connection
            ConnectivityManager connec = main.connectivity;

            if (connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTED
                    || connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTED) {

                return true;

            } else if (connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED
                    || connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.DISCONNECTED) {

                return false;

            }
            return false;
        }

        /**
         * Does one pass of the GestorRecepciones loop body, then sleeps 10 seconds on the caller's
         * thread. When called from Iniciar's read loop, reading pauses for that time.
         */
        public void Chequear() {

            if (!Enviando && PermitirEnvio) {
                try {
                    Enviando = true;
                    CheckData Resp = mGesWeb.ChequearDatos();

                    CambiarEstado(Resp != null);
                    if (Resp != null) {

                        if (Resp.numMensajesPendientes != 0)
                            IncorporarTabla(mGesWeb.listarMensajes(), false);

                        if (Resp.numOrdenesPendientes != 0)
                            ;
                    }

                    if (HayMensajesNuevos || HayOrdenesNuevas)
                        mHandler.obtainMessage(0, -1, -1).sendToTarget(); // mensajes u órdenes nuevas

                    if (HayBajasOrdenes)
                        mHandler.obtainMessage(1, -1, -1).sendToTarget(); // bajas de órdenes

                } catch (Exception ex) {
                }
                Enviando = false;
            }

            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }

        /**
         * Sets this thread's own Conectado, which enables the periodic send, and reports code 3 or
         * 4 to the handler.
         */
        public void CambiarEstado(boolean Estado) {

            Conectado = Estado;
            if (Conectado)
                mHandler.obtainMessage(3, -1, -1).sendToTarget(); // conexión activa
            else
                mHandler.obtainMessage(4, -1, -1).sendToTarget(); // conexión perdida
        }


        /**
         * Connection thread: connects with a 5-second timeout, sends a "#001" line carrying the
         * operator and fleet ids, then reads 256-byte chunks. A chunk containing "#001" triggers
         * Chequear, and one containing "#OK" keeps the connection marked as up.
         */
        class Iniciar extends Thread {

            /**
             * These flags hide the outer thread's fields. The supervisor reads them as
             * In.Conectado and In.Conectando to decide when to restart.
             */
            public boolean Conectado = false;
            public boolean Conectando = false;
            public boolean Running = true;
            public Socket nsocket;

            /**
             * Closing the socket makes a blocked read in run throw an IOException, which ends the
             * thread.
             */
            public void Detener() {
                Conectado = false;
                try {
                    if (nsocket != null && nsocket.isConnected()) nsocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                Conectado = false;


                try {
                    Conectando = true;


                    InetSocketAddress sockaddr = new InetSocketAddress("203.0.113.10", 3000);
                    nsocket = new Socket();
                    // A connect timeout throws an IOException that is caught below. Conectando is
                    // cleared there, so the supervisor restarts on its next cycle.
                    nsocket.connect(sockaddr, 5000); // Timeout 5 seg. Si no hay conexión da una excepción.

                    if (nsocket.isConnected()) {
                        Conectado = true;
                        // This resolves to GestorRecepcionesSocket.CambiarEstado, which marks that
                        // thread as connected and so enables the 30-second "#002" send.
                        CambiarEstado(true);
                        nis = nsocket.getInputStream();
                        nos = nsocket.getOutputStream();

                        // Debemos conectar pasando el id de operario y de la flota a que pertenece
                        String Texto = "#001," + mGesWeb.Get_LoginResult().OperarioId + "," + mGesWeb.Get_AsignarFlotaaOperarioResult().flotaId + ",AN,";
                        Enviar(Texto);
                        // Cleared only after the login line is written. While it is true, the
                        // supervisor neither restarts nor sends "#002".
                        Conectando = false;

                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        byte[] buffer = new byte[256];
                        int count;
                        while (Conectado) {

                            // Blocks until data arrives, the stream ends or the socket is closed.
                            // A return of -1 ends the loop.
                            if ((count = nis.read(buffer, 0, buffer.length)) != -1) {
                                bo.write(buffer, 0, count);
                                String Res = new String(buffer);
                                // Markers are matched with contains, so a marker anywhere in the
                                // decoded buffer triggers its action.
                                if (Res.contains("#001")) {
                                    bo.flush();
                                    Chequear();
                                } else if (Res.contains("#OK")) {
                                    bo.flush();
                                    Conectado = true;
                                }
                                try {
                                    Thread.currentThread().sleep(2000);
                                } catch (InterruptedException e) {
                                    Conectando = false;
                                    Conectado = false;
                                    CambiarEstado(Conectado);
                                    e.printStackTrace();
                                }
                            } else {
                                // Si el final del stream es -1 suponemos que se ha desconectado
                                Conectado = false;
                                break;
                            }

                        }


                    }

                } catch (UnknownHostException e) {
                    Conectando = false;
                    Conectado = false;
                    CambiarEstado(Conectado);
                    e.printStackTrace();

                } catch (IOException e) {
                    Conectando = false;
                    Conectado = false;
                    e.printStackTrace();

                }
                // Reports the final state after any exit path. The IOException branch relies on
                // this, since it does not report the state itself.
                CambiarEstado(Conectado);


            }

            /**
             * The send time is recorded before writing, so even a failed attempt delays the next
             * "#002" by 30 seconds. Text is encoded with the platform default charset and written
             * as it is. Any exception, including a null socket, marks this connection as lost.
             */
            public void Enviar(String cmd) {

                InicioEnvio = System.currentTimeMillis();
                try {
                    if (nsocket.isConnected()) {
                        nos = nsocket.getOutputStream();
                        nos.write(cmd.getBytes());
                    } else {
                        Conectado = false;
                        CambiarEstado(Conectado);
                    }

                } catch (Exception ex) {

                    Conectando = false;
                    Conectado = false;
                    CambiarEstado(Conectado);
                }
            }
        }
    }
}
