/*
 * Holds one service order as public, serializable fields, plus the integer code tables used by its
 * state fields and its bit-flag field. An order can be built in three ways: from field defaults,
 * as a copy of another order, or by reading named keys from a TablaJson row, which also stamps
 * FechaRecibidoPda with the current time. Paired Set and query methods turn on and test single
 * bits of flags. The other helpers work from the fields: whether the order date is at least half
 * an hour ahead, whether the pickup has non-zero coordinates, which pickup address fields are
 * empty, and Spanish labels for order and assignment codes.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;
import java.util.Date;

public class Orden implements Serializable {

    /**
     * Bit values for flags. Each is a distinct power of two from 1 to 256, so any set of them can
     * be OR-ed into one int and read back without overlap; for example, 32 | 64 = 96 sets both the
     * FirmadaRecogida and FirmadaEntrega bits.
     */
    public static final int FLAG_None = 0;
    public static final int FLAG_AutomaticLocationSent = 1;
    public static final int FLAG_AxaFromTai = 2;
    public static final int FLAG_OrderStateSettedFirst = 4;
    public static final int FLAG_AutomaticLocationSentMobile = 8;
    public static final int FLAG_AutomaticLocationSentMobileAseguradora = 16;
    public static final int FLAG_FirmadaRecogida = 32;
    public static final int FLAG_FirmadaEntrega = 64;
    public static final int FLAG_FirmadoDescriptivo = 128;
    public static final int FLAG_FirmadoRIS = 256;
    //ESTADO
    public static final int ESTADO_PENDIENTE = 0;
    public static final int ESTADO_ASIGNADO = 1;
    public static final int ESTADO_ACEPTADO = 2;
    public static final int ESTADO_RECHAZADO = 3;
    public static final int ESTADO_INICIADO = 4;
    public static final int ESTADO_LOCALIZADO = 5;
    public static final int ESTADO_ENTREGADO = 6;
    public static final int ESTADO_REPARANDO = 7;
    public static final int ESTADO_TRASLADANDO = 8;
    public static final int ESTADO_FINALIZADO = 10;
    public static final int ESTADO_KMS_SOLICITADO = 50;
    public static final int ESTADO_KMS_CONFIRMADOS = 51;
    public static final int ESTADO_KMS_DENEGADOS = 52;
    //ESTADO ORDEN
    public static final int ESTADOORDEN_PENDIENTE_ACEPTACION = 2;
    public static final int ESTADOORDEN_ACEPTADO = 20;
    public static final int ESTADOORDEN_ACEPTADO_SIN_CONFIRMACION = 1;
    public static final int ESTADOORDEN_ACEPTADO_PTE_CONFIRMACION = 7;
    public static final int ESTADOORDEN_MODIFICADO = 503;
    public static final int ESTADOORDEN_MODIFICADO_SIN_CONFIRMACION = 500;
    public static final int ESTADOORDEN_ERROR_REINTENTAR = 10;
    public static final int ESTADOORDEN_ERROR_NOREINTENTAR = -3;
    public static final int ESTADOORDEN_RECHAZADO_PTE_CONFIRMACION = 8;
    public static final int ESTADOORDEN_RECHAZADO_TIMEOUT_PTE_CONFIRMACION = 9;
    public static final int ESTADOORDEN_RECHAZADO_COLABORADOR_DESCONECTADO_PTE_CONFIRMACION = 6;
    public static final int ESTADOORDEN_BAJA_SIN_CONFIRMACION = 501;
    public static final int ESTADOORDEN_BAJA = 502;
    public static final int ESTADOORDEN_RECHAZADO_TIMEOUT = -3;
    public static final int ESTADOORDEN_RECHAZADO_COLABORADOR_DESCONECTADO = 15;
    public static final int ESTADOORDEN_RECHAZADO = 401;
    public static final int ESTADOORDEN_ACEPTADO_PROG = 19;
    //ESTADO ASIGNACION
    public static final int ESTADOASIGNACIONORDEN_PENDIENTE_ACEPTACION = 0;
    public static final int ESTADOASIGNACIONORDEN_ACEPTADO = 100;
    public static final int ESTADOASIGNACIONORDEN_ACEPTADO_SIN_CONFIRMACION = 7;
    public static final int ESTADOASIGNACIONORDEN_ACEPTADO_PTE_CONFIRMACION = 1;
    public static final int ESTADOASIGNACIONORDEN_MODIFICADO = 104;
    public static final int ESTADOASIGNACIONORDEN_MODIFICADO_SIN_CONFIRMACION = 8;
    public static final int ESTADOASIGNACIONORDEN_ERROR_REINTENTAR = 4;
    public static final int ESTADOASIGNACIONORDEN_ERROR_NOREINTENTAR = 5;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO_PTE_CONFIRMACION = 2;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO_TIMEOUT_PTE_CONFIRMACION = 3;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO_COLABORADOR_DESCONECTADO_PTE_CONFIRMACION = 6;
    public static final int ESTADOASIGNACIONORDEN_BAJA_SIN_CONFIRMACION = 9;
    public static final int ESTADOASIGNACIONORDEN_BAJA = 105;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO_TIMEOUT = 102;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO_COLABORADOR_DESCONECTADO = 103;
    public static final int ESTADOASIGNACIONORDEN_RECHAZADO = 101;

    /**
     * The default and TablaJson constructors leave this null; the copy constructor fills it
     * through LineaOrden.Clonar.
     */
    public LineaOrden[] lineasOrden = null;
    /**
     * Both start as fresh objects, so datosRecogida and datosEntrega are non-null on a
     * default-built order; the TablaJson constructor replaces them with newly filled ones.
     */
    public DatosRecogidaOrden datosRecogida = new DatosRecogidaOrden();
    public DatosEntregaOrden datosEntrega = new DatosEntregaOrden();

    public int mensajeId = 0;

    public String ordenid = "";

    public String id = "";

    public Date fecha;

    public Date fecasignado;

    public Date fecaceptado;

    public Date fecrechazado;

    public Date feciniciado;

    public Date feclocalizado;

    public Date fecfinalizado;

    public String idempresa;

    public String idcliente;

    public String clienteid;

    public String nombreCliente = "";

    public String nifCliente = "";

    public String nifFirmaRecogida = "";
    public String nomFirmaRecogida = "";
    public String nifFirmaEntrega = "";
    public String nomFirmaEntrega = "";

    public String nifFirmaDescriptivo = "";
    public String nomFirmaDescriptivo = "";

    public String emailContacto = "";

    public String dniContacto = "";

    /**
     * estado defaults to ESTADO_PENDIENTE. The TablaJson constructor fills estado from the
     * "estadoorden" key, estadoOrden from "estadoOrdenNew" and estadoAsignacion from
     * "estadoAsignacion", so field names and JSON keys do not line up one to one.
     */
    public int estado = ESTADO_PENDIENTE;
    public int estadoSecuencia = 0;
    public int estadoOrden = 0;
    public int estadoAsignacion = 0;

    public String idTipoOrden;

    public int origenorden;

    public String tfnoorigenorden = "";

    public String nomcontacto = "";

    public String apecontacto = "";

    public String tfnocontacto = "";

    public String nomcontactoEnt = "";

    public String TfnoContactoEnt = "";

    public String observaciones = "";

    public String idOperario = "";
    public String idFlota = "";

    public String observacionesop = "";

    public int clientepagaen = 0;

    public boolean RecibidaModificacion = false;

    public String descColectivo = "";

    public String IdLogoColectivo = "";

    /**
     * The copy constructor assigns this array by reference, so a copy and its source share the
     * same lineasOrdenExtra array.
     */
    public lineaOrdenExtra[] lineasOrdenExtra = null;
    public boolean Imprimido = false;

    public String RutaFirmaRecogida = "";
    public String RutaFirmaEntrega = "";

    public String RutaDescriptivo = "";

    public boolean DatosFinalizadoInformadosEnApp = false;

    public String tipoSubFlotaId = "";
    public String tipofinId = ""; //tipofin de una orden
    public int ChkTipofinSelected = -1;
    public double kmsRecorridos = 0.0;
    /**
     * The TablaJson constructor sets this from the device clock when the row is parsed, not from
     * the row; the copy constructor carries the source's value over.
     */
    public Date FechaRecibidoPda;
    public int timeoutAsignacion = 0;
    public String mensajeAseguradora = "";
    public double totalPresupuesto = 0;
    public int puntuacionCSAT = 0;

    public String emailFirmaRecogida = "";
    public String emailFirmaEntrega = "";

    public int QuienFirmaRecogida = 0;
    public int QuienFirmaEntrega = 0;

    /**
     * Bit set of FLAG_* values, read and written through the paired methods below. The TablaJson
     * constructor loads it as one int from the "flags" key.
     */
    public int flags = 0;
    public float DistanciaRecogida = 0;
    public boolean forzarDescriptivo = false;
    public boolean permitirModificarOrden = false;
    public String IdservicioSolicitable = "";
    public String descServicioSolicitable = "";
    public String tipofinOrdenEsperadoId = "";
    public String ordenPadreId = "";

    public double impcobrado = 0.0;

    /**
     * Leaves every field at its initializer. Most strings are "", but idempresa, idcliente,
     * clienteid and idTipoOrden stay null. The pickup and delivery objects are fresh, the arrays
     * and dates are null, and the numbers are 0 except ChkTipofinSelected, which is -1.
     */
    public Orden() {
    }

    /**
     * Copies every instance field of loOrden, which must be non-null. The line arrays go through
     * LineaOrden.Clonar and the pickup and delivery objects through their own copy constructors.
     * Strings, dates and lineasOrdenExtra are assigned as references, and since Date is mutable,
     * changing a date object in place affects both orders. Any new field must be added here, or
     * copies will hold its default instead.
     */
    public Orden(final Orden loOrden) {
        lineasOrden = LineaOrden.Clonar(loOrden.lineasOrden);
        datosRecogida = new DatosRecogidaOrden(loOrden.datosRecogida);
        datosEntrega = new DatosEntregaOrden(loOrden.datosEntrega);
        mensajeId = loOrden.mensajeId;
        ordenid = loOrden.ordenid;
        id = loOrden.id;
        idempresa = loOrden.idempresa;
        idcliente = loOrden.idcliente;
        clienteid = loOrden.clienteid;
        nombreCliente = loOrden.nombreCliente;
        nifCliente = loOrden.nifCliente;
        nifFirmaRecogida = loOrden.nifFirmaRecogida;
        nomFirmaRecogida = loOrden.nomFirmaRecogida;
        nifFirmaEntrega = loOrden.nifFirmaEntrega;
        nomFirmaEntrega = loOrden.nomFirmaEntrega;
        nifFirmaDescriptivo = loOrden.nifFirmaDescriptivo;
        nomFirmaDescriptivo = loOrden.nomFirmaDescriptivo;
        emailContacto = loOrden.emailContacto;
        dniContacto = loOrden.dniContacto;
        fecha = loOrden.fecha;
        fecasignado = loOrden.fecasignado;
        fecaceptado = loOrden.fecaceptado;
        fecrechazado = loOrden.fecrechazado;
        feciniciado = loOrden.feciniciado;
        feclocalizado = loOrden.feclocalizado;
        fecfinalizado = loOrden.fecfinalizado;
        estado = loOrden.estado;
        estadoSecuencia = loOrden.estadoSecuencia;
        estadoOrden = loOrden.estadoOrden;
        estadoAsignacion = loOrden.estadoAsignacion;
        idTipoOrden = loOrden.idTipoOrden;
        origenorden = loOrden.origenorden;
        tfnoorigenorden = loOrden.tfnoorigenorden;
        nomcontacto = loOrden.nomcontacto;
        apecontacto = loOrden.apecontacto;
        tfnocontacto = loOrden.tfnocontacto;
        nomcontactoEnt = loOrden.nomcontactoEnt;
        TfnoContactoEnt = loOrden.TfnoContactoEnt;
        observaciones = loOrden.observaciones;
        idOperario = loOrden.idOperario;
        idFlota = loOrden.idFlota;
        observacionesop = loOrden.observacionesop;
        clientepagaen = loOrden.clientepagaen;
        RecibidaModificacion = loOrden.RecibidaModificacion;
        descColectivo = loOrden.descColectivo;
        IdLogoColectivo = loOrden.IdLogoColectivo;
        lineasOrdenExtra = loOrden.lineasOrdenExtra;
        Imprimido = loOrden.Imprimido;
        RutaFirmaRecogida = loOrden.RutaFirmaRecogida;
        RutaFirmaEntrega = loOrden.RutaFirmaEntrega;
        RutaDescriptivo = loOrden.RutaDescriptivo;
        DatosFinalizadoInformadosEnApp = loOrden.DatosFinalizadoInformadosEnApp;
        tipoSubFlotaId = loOrden.tipoSubFlotaId;
        tipofinId = loOrden.tipofinId;
        ChkTipofinSelected = loOrden.ChkTipofinSelected;
        kmsRecorridos = loOrden.kmsRecorridos;
        FechaRecibidoPda = loOrden.FechaRecibidoPda;
        timeoutAsignacion = loOrden.timeoutAsignacion;
        mensajeAseguradora = loOrden.mensajeAseguradora;
        totalPresupuesto = loOrden.totalPresupuesto;
        puntuacionCSAT = loOrden.puntuacionCSAT;
        emailFirmaRecogida = loOrden.emailFirmaRecogida;
        emailFirmaEntrega = loOrden.emailFirmaEntrega;
        QuienFirmaRecogida = loOrden.QuienFirmaRecogida;
        QuienFirmaEntrega = loOrden.QuienFirmaEntrega;
        flags = loOrden.flags;
        DistanciaRecogida = loOrden.DistanciaRecogida;
        forzarDescriptivo = loOrden.forzarDescriptivo;
        permitirModificarOrden = loOrden.permitirModificarOrden;
        IdservicioSolicitable = loOrden.IdservicioSolicitable;
        descServicioSolicitable = loOrden.descServicioSolicitable;
        tipofinOrdenEsperadoId = loOrden.tipofinOrdenEsperadoId;
        ordenPadreId = loOrden.ordenPadreId;
        clientepagaen = loOrden.clientepagaen;
        impcobrado = loOrden.impcobrado;
    }

    /**
     * Builds an order from a TablaJson row by key name. Key spellings differ from field names in
     * places: "fechaorden" fills fecha, "IdOrden" fills id and "OrdenId" fills ordenid. Fields
     * with no key read here, such as lineasOrden, mensajeId, clienteid and idOperario, keep their
     * initializer values.
     */
    public Orden(TablaJson Tabla) {
        FechaRecibidoPda = new Date();
        timeoutAsignacion = Tabla.GetCampoInt("timeoutAsignacion");
        mensajeAseguradora = Tabla.GetCampoString("mensajeAseguradora");
        Tabla.GetCampoString("Tipo");
        // Pickup fields are read from keys ending in "rec" and delivery fields from keys ending in
        // "ent"; the coordinates are read as doubles.
        datosRecogida = new DatosRecogidaOrden();
        datosRecogida.cp = Tabla.GetCampoString("cprec");
        datosRecogida.direccion = Tabla.GetCampoString("direccionrec");
        datosRecogida.poblacion = Tabla.GetCampoString("poblacionrec");
        datosRecogida.provincia = Tabla.GetCampoString("provinciarec");
        datosRecogida.pais = Tabla.GetCampoString("paisrec");
        datosRecogida.latitud = Tabla.GetCampoDouble("latitudrec");
        datosRecogida.longitud = Tabla.GetCampoDouble("longitudrec");
        datosEntrega = new DatosEntregaOrden();
        datosEntrega.cp = Tabla.GetCampoString("cpent");
        datosEntrega.direccion = Tabla.GetCampoString("direccionent");
        datosEntrega.poblacion = Tabla.GetCampoString("poblacionent");
        datosEntrega.provincia = Tabla.GetCampoString("provinciaent");
        datosEntrega.pais = Tabla.GetCampoString("paisent");
        datosEntrega.latitud = Tabla.GetCampoDouble("latitudent");
        datosEntrega.longitud = Tabla.GetCampoDouble("longitudent");
        idcliente = Tabla.GetCampoString("idcliente");
        fecha = Tabla.GetCampoDate("fechaorden");
        fecasignado = Tabla.GetCampoDate("fecasignado");
        fecaceptado = Tabla.GetCampoDate("fecaceptado");
        fecrechazado = Tabla.GetCampoDate("fecrechazado");
        feciniciado = Tabla.GetCampoDate("feciniciado");
        feclocalizado = Tabla.GetCampoDate("feclocalizado");
        fecfinalizado = Tabla.GetCampoDate("fecfinalizado");
        id = Tabla.GetCampoString("IdOrden");
        idTipoOrden = Tabla.GetCampoString("IdTipoOrden");
        ordenid = Tabla.GetCampoString("OrdenId");
        nombreCliente = Tabla.GetCampoString("nombreCliente");
        descColectivo = Tabla.GetCampoString("descColectivo");
        IdLogoColectivo = Tabla.GetCampoString("IdLogoColectivo");
        estado = Tabla.GetCampoInt("estadoorden");
        estadoSecuencia = Tabla.GetCampoInt("estadoSecuencia");
        estadoOrden = Tabla.GetCampoInt("estadoOrdenNew");
        // The key is first read as a string to detect a blank value. A blank or whitespace-only
        // value defaults to ESTADOASIGNACIONORDEN_ACEPTADO, so "  " gives 100; otherwise the same
        // key is read again through GetCampoInt. The trim() call requires GetCampoString to return
        // a non-null string here.
        String laEstadoAsignacion = Tabla.GetCampoString("estadoAsignacion");
        if (laEstadoAsignacion.trim().isEmpty()) {
            estadoAsignacion = ESTADOASIGNACIONORDEN_ACEPTADO;
        } else {
            estadoAsignacion = Tabla.GetCampoInt("estadoAsignacion");
        }
        idempresa = Tabla.GetCampoString("idempresa");
        nifCliente = Tabla.GetCampoString("nifcliente");
        nomcontacto = Tabla.GetCampoString("nomcontacto");
        apecontacto = Tabla.GetCampoString("apecontacto");
        tfnocontacto = Tabla.GetCampoString("TfnoContacto");
        nomcontactoEnt = Tabla.GetCampoString("nomcontactoEnt");
        TfnoContactoEnt = Tabla.GetCampoString("TfnoContactoEnt");
        emailContacto = Tabla.GetCampoString("emailContacto");
        observaciones = Tabla.GetCampoString("observaciones");
        tipoSubFlotaId = Tabla.GetCampoString("tipoSubFlotaId");
        tipofinId = Tabla.GetCampoString("tipofinId");
        totalPresupuesto = Tabla.GetCampoDouble("totalPresupuesto");
        flags = Tabla.GetCampoInt("flags");
        forzarDescriptivo = Tabla.GetCampoBoolean("forzarDescriptivo");
        permitirModificarOrden = Tabla.GetCampoBoolean("permitirModificarOrden");
        IdservicioSolicitable = Tabla.GetCampoString("IdservicioSolicitable");
        descServicioSolicitable = Tabla.GetCampoString("descServicioSolicitable");
        tipofinOrdenEsperadoId = Tabla.GetCampoString("tipofinOrdenEsperadoId");
        clientepagaen = Tabla.GetCampoInt("clientepagaen");
        impcobrado = Tabla.GetCampoDouble("impcobrado");
        ordenPadreId = Tabla.GetCampoString("ordenPadreId");
    }

    /**
     * True only when bit 8 is set, whatever the other bits are: flags 24 (8 + 16) gives true, and
     * flags 16 gives false.
     */
    public boolean AutomaticLocationSentMobile() {
        return ((flags & FLAG_AutomaticLocationSentMobile) == FLAG_AutomaticLocationSentMobile);
    }

    /**
     * The OR only turns bit 8 on and leaves every other bit as it was, so repeated calls change
     * nothing further.
     */
    public void SetAutomaticLocationSentMobile() {
        flags |= FLAG_AutomaticLocationSentMobile;
    }

    /**
     * Masks flags with 16; the result does not depend on bit 8, so the two automatic-location bits
     * are tracked independently.
     */
    public boolean AutomaticLocationSentMobileAseguradora() {
        return ((flags & FLAG_AutomaticLocationSentMobileAseguradora) == FLAG_AutomaticLocationSentMobileAseguradora);
    }

    public void SetAutomaticLocationSentMobileAseguradora() {
        flags |= FLAG_AutomaticLocationSentMobileAseguradora;
    }

    /**
     * With flags 96, bits 32 and 64 are set, so this method and FirmadaEntrega return true while
     * FirmadoDescriptivo (bit 128) returns false.
     */
    public boolean FirmadaRecogida() {
        return ((flags & FLAG_FirmadaRecogida) == FLAG_FirmadaRecogida);
    }

    /**
     * Sets bit 32 without clearing anything; no method in this class turns a flag bit off.
     */
    public void SetFirmadaRecogida() {
        flags |= FLAG_FirmadaRecogida;
    }

    public boolean FirmadaEntrega() {
        return ((flags & FLAG_FirmadaEntrega) == FLAG_FirmadaEntrega);
    }

    public void SetFirmadaEntrega() {
        flags |= FLAG_FirmadaEntrega;
    }

    /**
     * Tests bit 128. This bit is separate from forzarDescriptivo, a plain boolean field loaded
     * from its own key.
     */
    public boolean FirmadoDescriptivo() {
        return ((flags & FLAG_FirmadoDescriptivo) == FLAG_FirmadoDescriptivo);
    }

    public void SetFirmadoDescriptivo() {
        flags |= FLAG_FirmadoDescriptivo;
    }

    /**
     * Tests bit 256, the highest flag value. The bit is either set by SetFirmadoRIS or already
     * present in the "flags" value read from a TablaJson row.
     */
    public boolean FirmadoRIS() {
        return ((flags & FLAG_FirmadoRIS) == FLAG_FirmadoRIS);
    }

    public void SetFirmadoRIS() {
        flags |= FLAG_FirmadoRIS;
    }

    public boolean EsOrdenProgramada() {//es programada la orden si la fecha de la orden es mas de media hora posterior a la actual
        Date lfecactual = new Date(System.currentTimeMillis());
        // A missing date counts as scheduled.
        if (fecha == null) return true;
        // The threshold is 30 * 60 * 1000 = 1,800,000 ms and is inclusive: exactly 30 minutes
        // ahead gives true, 45 minutes ahead (2,700,000 ms) gives true, and 10 minutes ahead gives
        // false. A past date gives a negative difference and false. The result depends on the
        // clock at call time, so the same order goes from true to false as its date approaches.
        return (fecha.getTime() - lfecactual.getTime()) >= 30 * 60 * 1000 ? true : false;
    }

    /**
     * Counts as geolocated only when both coordinates are non-zero, so latitude 40.4 with
     * longitude 0.0 returns false, as does a null datosRecogida. Any exception inside is printed,
     * and the method returns false.
     */
    public boolean RecogidaGeolocalizada() {
        boolean Geolocalizada = false;
        try {
            if (datosRecogida != null && datosRecogida.latitud != 0 && datosRecogida.longitud != 0) {
                Geolocalizada = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Geolocalizada;
    }

    /**
     * Lists the empty pickup address fields as a comma-led string; with direccion and cp empty,
     * the result is ",Dirección,D.Postal", and an empty result means all four are filled. Only
     * datosRecogida is checked, each of its four strings must be non-null because isEmpty is
     * called directly, and a value of only spaces counts as filled.
     */
    public String ComprobarCamposObligatoriosMod() {
        String resultado = "";
        if (datosRecogida.direccion.isEmpty())
            resultado += "," + "Dirección";
        if (datosRecogida.poblacion.isEmpty())
            resultado += "," + "Población";
        if (datosRecogida.cp.isEmpty())
            resultado += "," + "D.Postal";

        if (datosRecogida.provincia.isEmpty())
            resultado += "," + "Provincia";

        return resultado;
    }

    /**
     * Performs the same four checks, in the same order and with the same labels, as
     * ComprobarCamposObligatoriosMod; editing one does not change the other.
     */
    public String ComprobarCamposObligatoriosGen() {
        String resultado = "";
        if (datosRecogida.direccion.isEmpty())
            resultado += "," + "Dirección";
        if (datosRecogida.poblacion.isEmpty())
            resultado += "," + "Población";
        if (datosRecogida.cp.isEmpty())
            resultado += "," + "D.Postal";

        if (datosRecogida.provincia.isEmpty())
            resultado += "," + "Provincia";

        return resultado;
    }

    /**
     * Returns a Spanish label by testing nEstado against the ESTADOORDEN codes in turn, and the
     * first match wins. Any unmatched value, such as 0, gives "No definido". Several codes share a
     * label; for example, 20 and 1 both give "Aceptado".
     */
    public String ObtenerLiteralEstadoOrden(int nEstado) {
        if (nEstado == ESTADOORDEN_PENDIENTE_ACEPTACION)
            return "Pte.Aceptacion";
        if (nEstado == ESTADOORDEN_ACEPTADO)
            return "Aceptado";
        if (nEstado == ESTADOORDEN_RECHAZADO)
            return "Rechazado";
        // -3 is also ESTADOORDEN_ERROR_NOREINTENTAR, and this test comes first, so -3 yields
        // "Rechazado(Plazo agotado)"; moving the ERROR_NOREINTENTAR test above this one would
        // change that result.
        if (nEstado == ESTADOORDEN_RECHAZADO_TIMEOUT)
            return "Rechazado(Plazo agotado)";
        if (nEstado == ESTADOORDEN_ACEPTADO_PTE_CONFIRMACION)
            return "Aceptando...";
        if (nEstado == ESTADOORDEN_ACEPTADO_SIN_CONFIRMACION)
            return "Aceptado";
        if (nEstado == ESTADOORDEN_MODIFICADO_SIN_CONFIRMACION)
            return "Modificado";
        if (nEstado == ESTADOORDEN_BAJA_SIN_CONFIRMACION)
            return "Anulado";
        if (nEstado == ESTADOORDEN_RECHAZADO_PTE_CONFIRMACION)
            return "Rechazando...";
        if (nEstado == ESTADOORDEN_RECHAZADO_TIMEOUT_PTE_CONFIRMACION)
            return "Rechazando...(Plazo agotado)";
        if (nEstado == ESTADOORDEN_ERROR_REINTENTAR)
            return "Error";
        if (nEstado == ESTADOORDEN_ERROR_NOREINTENTAR)
            return "Error";
        if (nEstado == ESTADOORDEN_RECHAZADO_COLABORADOR_DESCONECTADO_PTE_CONFIRMACION)
            return "Rechazando...(Desconectado)";
        if (nEstado == ESTADOORDEN_RECHAZADO_COLABORADOR_DESCONECTADO)
            return "Rechazado(Desconectado)";
        if (nEstado == ESTADOORDEN_MODIFICADO)
            return "Modificado";
        if (nEstado == ESTADOORDEN_BAJA)
            return "Anulado";
        return "No definido";
    }

    /**
     * Uses the same first-match lookup over the ESTADOASIGNACIONORDEN codes; because their values
     * are distinct, the order of the tests does not affect the result. The TablaJson default of
     * 100 maps to "Aceptado", and so does 7; a value outside the family, such as 50, gives "No
     * definido".
     */
    public String ObtenerLiteralTipoAsignacion(int nEstado) {
        if (nEstado == ESTADOASIGNACIONORDEN_PENDIENTE_ACEPTACION)
            return "Pte.Aceptacion";
        if (nEstado == ESTADOASIGNACIONORDEN_ACEPTADO)
            return "Aceptado";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO)
            return "Rechazado";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO_TIMEOUT)
            return "Rechazado(Plazo agotado)";
        if (nEstado == ESTADOASIGNACIONORDEN_ACEPTADO_PTE_CONFIRMACION)
            return "Aceptando...";
        if (nEstado == ESTADOASIGNACIONORDEN_ACEPTADO_SIN_CONFIRMACION)
            return "Aceptado";
        if (nEstado == ESTADOASIGNACIONORDEN_MODIFICADO_SIN_CONFIRMACION)
            return "Modificado";
        if (nEstado == ESTADOASIGNACIONORDEN_BAJA_SIN_CONFIRMACION)
            return "Anulado";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO_PTE_CONFIRMACION)
            return "Rechazando...";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO_TIMEOUT_PTE_CONFIRMACION)
            return "Rechazando...(Plazo agotado)";
        if (nEstado == ESTADOASIGNACIONORDEN_ERROR_REINTENTAR)
            return "Error";
        if (nEstado == ESTADOASIGNACIONORDEN_ERROR_NOREINTENTAR)
            return "Error";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO_COLABORADOR_DESCONECTADO_PTE_CONFIRMACION)
            return "Rechazando...(Desconectado)";
        if (nEstado == ESTADOASIGNACIONORDEN_RECHAZADO_COLABORADOR_DESCONECTADO)
            return "Rechazado(Desconectado)";
        if (nEstado == ESTADOASIGNACIONORDEN_MODIFICADO)
            return "Modificado";
        if (nEstado == ESTADOASIGNACIONORDEN_BAJA)
            return "Anulado";
        return "No definido";
    }
}
