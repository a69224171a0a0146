/*
 * Turns the JSON object returned after an operator login into public fields that the rest of the
 * app reads directly. These fields include identity, company and fleet ids, permission and GPS
 * flags, working-day settings, and the lists of Vehiculo, Surtidor, Empresa, mensajePredef,
 * Bascula and AppFuncionalidades. The constructor passes the object to DesSerializar, which reads
 * each key in its own try block. A missing or mistyped key only prints a stack trace and leaves
 * that field at its declared default, and the remaining keys are still read. Nested objects and
 * arrays go to the constructors and list builders of the matching types.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.util.Date;

import org.json.JSONException;

public class LoginResult {
    /**
     * Stays null when the JSON has no readable respuesta object, so callers must check it before
     * use.
     */
    public TipoRespuesta respuesta = null;
    /**
     * Keeps 0 when result is missing, so a missing key cannot be told apart from a server value of
     * 0.
     */
    public int Result = 0;
    public boolean EsOperador = false;
    public String NombreOperario = "";
    public String apellidosOperario = "";
    public String nifOperario = "";
    public String VehiculoIdPredet = "";
    /**
     * The array fields stay null, not empty, when their JSON key is missing.
     */
    public Vehiculo[] ListVehiculos = null;
    public Surtidor[] ListSurtidores = null;
    public Empresa[] listEmpresas = null;
    public mensajePredef[] listMensajesPredef = null;
    public Bascula[] listBasculas = null;
    public lineasExtraGrupo  LineasExtraGrupo = null;
    public String OperarioId = "";
    public String empresaMasterId = "";
    public String NombreEmpresa = "";
    public String sectorId = "";
    public String FlotaId = "";
    public String IdImpresora = "";
    public boolean PermitirOperador = false;
    public boolean PermitirGestionOrdenes = false;
    public boolean PermitirEnvioMensajes = false;
    public boolean activargps = false;
    public boolean forzargps = false;
    public boolean permitirVisualizarDocumentoTrabajo = false;
    public String urlDocumentoTrabajo = "";
    public String estadoOperarioIdOld = "";
    public String currentVersion = "";
    public boolean PermitirCambiarVehiculo = false;
    /**
     * The "0" default is kept when the key is absent. It is the only string field here with a
     * non-empty default.
     */
    public String modoEnvioPosicionesAppMobile = "0";
    public boolean activarControlHorario = false;
    public String tipoInicioJornada = "";
    public int jornadasPendientesAceptar = 0;
    public boolean resetearPassword = false;
    public boolean soyOperadorFlota = false;
    public Jornada jornadaActual = null;
    public String DestinoWebApp="";
    public boolean forzarFirma=false;
    public boolean forzarDescriptivo=false;
    public boolean forzarMarcarCSAT=false;
    public int tiempoHistorialChatPermitidoMobile=0;
    public int MinDistanceAutomaticLocationSent=0;
    public boolean NoPermitirIniciarProgramada=false;
    public boolean ObligarActualizarApp=false;
    public boolean permitirbuscarordenes=false;
    public AppFuncionalidades[] listAppFuncionalidades=null;
    public String UrlEnvioPosicionesPDA="";
    public Date fechaSistema;

    /**
     * The argument must be non-null. Only JSONException is caught, so a null object throws
     * NullPointerException at the first read.
     */
    public LoginResult(org.json.JSONObject mLoginResult ) {

        DesSerializar(mLoginResult);
    }

    /**
     * Can be called again on an existing instance. Keys present in the new object overwrite their
     * fields, but absent keys leave the previous values in place rather than resetting them. JSON
     * keys are case-sensitive and often differ from the field names; for example,
     * PermitirCambiarVehiculo comes from "permitircambiarvehiculo". Renaming a key on either side
     * therefore silently leaves the default.
     */
    public void DesSerializar(org.json.JSONObject jLoginResult) {

        try {UrlEnvioPosicionesPDA = jLoginResult.getString("urlEnvioPosicionesPDA");} catch (JSONException e) {e.printStackTrace();}
        try {forzarMarcarCSAT = jLoginResult.getBoolean("forzarMarcarCSAT");} catch (JSONException e) {e.printStackTrace();}
        try {forzarFirma = jLoginResult.getBoolean("forzarFirma");} catch (JSONException e) {e.printStackTrace();}
        try {forzarDescriptivo = jLoginResult.getBoolean("forzarDescriptivo");} catch (JSONException e) {e.printStackTrace();}
        try {soyOperadorFlota = jLoginResult.getBoolean("soyOperadorFlota");} catch (JSONException e) {e.printStackTrace(); }
        try {resetearPassword = jLoginResult.getBoolean("resetearPassword");} catch (JSONException e) {e.printStackTrace(); }
        try {activarControlHorario = jLoginResult.getBoolean("activarControlHorario");} catch (JSONException e) {e.printStackTrace(); }
        try {tipoInicioJornada = jLoginResult.getString("tipoInicioJornada");} catch (JSONException e) {e.printStackTrace(); }
        try {jornadasPendientesAceptar = jLoginResult.getInt("jornadasPendientesAceptar");} catch (JSONException e) {e.printStackTrace(); }
        try {tiempoHistorialChatPermitidoMobile = jLoginResult.getInt("tiempoHistorialChatPermitidoMobile");} catch (JSONException e) {e.printStackTrace(); }
        try {MinDistanceAutomaticLocationSent = jLoginResult.getInt("minDistanceAutomaticLocationSent");} catch (JSONException e) {e.printStackTrace(); }
        try{NoPermitirIniciarProgramada = jLoginResult.getBoolean("noPermitirIniciarProgramada");} catch (JSONException e) {e.printStackTrace();}
        try{ObligarActualizarApp = jLoginResult.getBoolean("obligarActualizarApp");} catch (JSONException e) {e.printStackTrace();}
        try{permitirbuscarordenes = jLoginResult.getBoolean("permitirbuscarordenes");} catch (JSONException e) {e.printStackTrace();}
        // If jornadaactual is missing, getJSONObject throws before any Jornada is built, and
        // jornadaActual stays null.
        try {jornadaActual = new Jornada(jLoginResult.getJSONObject("jornadaactual")); } catch (JSONException e) {e.printStackTrace();}
        try {modoEnvioPosicionesAppMobile = jLoginResult.getString("modoEnvioPosicionesAppMobile");} catch (JSONException e) {e.printStackTrace(); }
        try {permitirVisualizarDocumentoTrabajo = jLoginResult.getBoolean("permitirVisualizarDocumentoTrabajo");} catch (JSONException e) {e.printStackTrace(); }
        try {urlDocumentoTrabajo = jLoginResult.getString("urlDocumentoTrabajo");} catch (JSONException e) {e.printStackTrace();}
        // Safe to call isEmpty here because a failed read keeps the non-null "" default. The
        // replace turns an HTML-escaped ampersand back into a plain one, for example
        // "a?x=1&amp;y=2" becomes "a?x=1&y=2".
        if (!urlDocumentoTrabajo.isEmpty())
            urlDocumentoTrabajo = urlDocumentoTrabajo.replace("&amp;","&");
        // Each list builder receives the raw JSONArray. A missing key leaves the field null; what
        // an empty array yields depends on that type's builder.
        try { LineasExtraGrupo = new lineasExtraGrupo(jLoginResult.getJSONArray("lineasExtraGrupo")); } catch (JSONException e) {e.printStackTrace();}
        try { listEmpresas = Empresa.ObtenerListaEmpresas(jLoginResult.getJSONArray("listEmpresas")); } catch (JSONException e) {e.printStackTrace();}
        try { listAppFuncionalidades = AppFuncionalidades.ObtenerListaAppFuncionalidades(jLoginResult.getJSONArray("listAppFuncionalidades")); } catch (JSONException e) {e.printStackTrace();}
        try {PermitirCambiarVehiculo = jLoginResult.getBoolean("permitircambiarvehiculo");} catch (JSONException e) {e.printStackTrace(); }
        try {activargps = jLoginResult.getBoolean("activargps");} catch (JSONException e) {e.printStackTrace();}
        try {forzargps = jLoginResult.getBoolean("forzargps");} catch (JSONException e) {e.printStackTrace();}
        try {PermitirOperador = jLoginResult.getBoolean("permitiroperador");} catch (JSONException e) {e.printStackTrace(); }
        try {PermitirGestionOrdenes = jLoginResult.getBoolean("permitirgestionordenes");} catch (JSONException e) {e.printStackTrace(); }
        try {PermitirEnvioMensajes = jLoginResult.getBoolean("permitirenviomensajes");} catch (JSONException e) {e.printStackTrace(); }
        try {FlotaId = jLoginResult.getString("flotaId");} catch (JSONException e) {e.printStackTrace(); }
        try {IdImpresora = jLoginResult.getString("idImpresora");} catch (JSONException e) {e.printStackTrace(); }
        try {respuesta = new TipoRespuesta(jLoginResult.getJSONObject("respuesta"));} catch (JSONException e) {e.printStackTrace(); }
        try {sectorId = jLoginResult.getString("sectorId");} catch (JSONException e) {e.printStackTrace();}
        try{OperarioId = jLoginResult.getString("operarioId");}catch (JSONException e) {e.printStackTrace(); }
        try {Result = jLoginResult.getInt("result");} catch (JSONException e) {e.printStackTrace(); }
        try {EsOperador = jLoginResult.getBoolean("esoperador");} catch (JSONException e) {e.printStackTrace(); }
        try {NombreEmpresa = jLoginResult.getString("nombreEmpresa");} catch (JSONException e) {e.printStackTrace(); }
        try {NombreOperario = jLoginResult.getString("nombreOperario");} catch (JSONException e) {e.printStackTrace();}
        try {empresaMasterId = jLoginResult.getString("empresaMasterId");} catch (JSONException e) {e.printStackTrace(); }
        try {apellidosOperario = jLoginResult.getString("apellidosOperario");} catch (JSONException e) {e.printStackTrace(); }
        try {nifOperario = jLoginResult.getString("nifOperario");} catch (JSONException e) {e.printStackTrace();}
        try {VehiculoIdPredet = jLoginResult.getString("vehiculoIdPredet");} catch (JSONException e) {e.printStackTrace();}
        try {ListVehiculos = Vehiculo.ObtenerListaVehiculos(jLoginResult.getJSONArray("listVehiculos")); } catch (JSONException e) {e.printStackTrace();}
        try {ListSurtidores = Surtidor.ObtenerListaSurtidores(jLoginResult.getJSONArray("listSurtidores")); } catch (JSONException e) {e.printStackTrace();}
        try {listMensajesPredef = mensajePredef.ObtenerListaMensajesPredef(jLoginResult.getJSONArray("listMensajesPredef")); } catch (JSONException e) {e.printStackTrace();}
        try {listBasculas = Bascula.ObtenerListaBascula(jLoginResult.getJSONArray("listBasculas")); } catch (JSONException e) {e.printStackTrace();}
        try {currentVersion = jLoginResult.getString("currentVersion");} catch (JSONException e) {e.printStackTrace();}
        try {estadoOperarioIdOld = jLoginResult.getString("estadoOperarioIdOld");} catch (JSONException e) {e.printStackTrace();}
        try {DestinoWebApp = jLoginResult.getString("destinoWebApp");} catch (JSONException e) {e.printStackTrace();}

    }

}
