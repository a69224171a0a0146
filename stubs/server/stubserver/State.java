/*
 * Stand-in for the fleet back end (the web service the app calls through GesWeb): its data,
 * loaded from stubs/seed.json, and one handler per SOAP operation that reads and changes it.
 * Written from the app's callers (GesWeb, GesMsg, GesTablas, the xsds classes); test code only.
 */
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Function;

public class State {

    /** One SOAP call: operation, body parameters and the AuthenticationHeader. */
    public static class Req {
        public String op = "";
        public final Map<String, String> p = new LinkedHashMap<>();
        public String wsUser, wsPass, operarioId = "", usuarioId = "";
        JsonObject oper;

        public String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        public int i(String k) { try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return 0; } }
    }

    /** A refusal: answered as TipoRespuesta numero/mensaje. */
    static class Refused extends RuntimeException {
        final int numero;
        private static final long serialVersionUID = 1L;
        Refused(int numero, String mensaje) { super(mensaje); this.numero = numero; }
    }

    static final String ROW_DATE = "yyyy-MM-dd'T'HH:mm:ss", APP_DATE = "dd/MM/yyyy HH:mm:ss";
    static final Set<Integer> CLOSED_ASSIGNMENT = new HashSet<>(Arrays.asList(101, 102, 103, 105));

    final JsonObject catalogs;
    final JsonArray wsUsers, callsUsers, operators, companies, vehicles, clients, tarifas, orders, messages, jornadas,
            outbox = new JsonArray(), refuellings = new JsonArray(), files = new JsonArray(),
            positions = new JsonArray(), events = new JsonArray();
    final JsonObject login;
    final Map<String, byte[]> storage = new LinkedHashMap<>();
    int nextId = 1000;
    int httpPort, gpsPort;
    /** Told the operator id whenever news waits for it (the control socket pushes #001). */
    Consumer<String> notifier = id -> { };

    private final Map<String, Function<Req, JsonObject>> ops = new HashMap<>();

    public State(Reader seed) {
        JsonObject s = JsonParser.parseReader(seed).getAsJsonObject();
        wsUsers = s.getAsJsonArray("wsUsers");
        callsUsers = s.getAsJsonArray("callsUsers");
        operators = s.getAsJsonArray("operators");
        companies = s.getAsJsonArray("companies");
        vehicles = s.getAsJsonArray("vehicles");
        clients = s.getAsJsonArray("clients");
        tarifas = s.getAsJsonArray("tarifas");
        catalogs = s.getAsJsonObject("catalogs");
        login = s.getAsJsonObject("login");
        orders = s.getAsJsonArray("orders");
        messages = s.getAsJsonArray("messages");
        jornadas = s.getAsJsonArray("jornadas");
        String now = now(ROW_DATE);
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("fechaorden")) o.addProperty("fechaorden", now);
            if (!o.has("fecasignado")) o.addProperty("fecasignado", now);
            if (!o.has("IdOrden")) o.addProperty("IdOrden", String.valueOf(++nextId));
        }
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("Fecha")) m.addProperty("Fecha", now);
            nextId = Math.max(nextId, m.get("MensajeId").getAsInt());
        }
        registerOps();
    }

    public static State load(File seed) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            return new State(r);
        }
    }

    // ---------------------------------------------------------------- dispatch

    public synchronized JsonObject call(Req r) {
        Function<Req, JsonObject> h = ops.get(r.op);
        try {
            if (h == null) throw new Refused(-1, "Operación desconocida: " + r.op);
            if (!r.op.endsWith("PJSON")) {
                if (find(wsUsers, "username", r.wsUser) == null
                        || !str(find(wsUsers, "username", r.wsUser), "password").equals(r.wsPass))
                    throw new Refused(-2, "Credenciales del servicio web incorrectas");
                r.oper = find(operators, "id", r.operarioId);
            } else if (!r.op.equals("loginPJSON") && !callsUserOk(r.s("username"), r.s("password"))) {
                return calls(-1, "Usuario o contraseña incorrectos");
            }
            return h.apply(r);
        } catch (Refused e) {
            JsonObject j = resp(e.numero, e.getMessage());
            if (r.op.equals("login_json")) {
                JsonObject l = new JsonObject();
                l.addProperty("result", e.numero);
                l.add("respuesta", j);
                return l;
            }
            return j;
        }
    }

    private void registerOps() {
        // (1) session and catalogues
        ops.put("login_json", this::login);
        ops.put("logout_json", r -> { oper(r).addProperty("_conectado", false); return ok(""); });
        ops.put("loginPJSON", this::loginCalls);
        ops.put("chequearDatos_json", this::chequearDatos);
        ops.put("asignarFlotaAOperario_json", this::asignarFlota);
        String[][] cat = {{"listarBases_json", "base"}, {"listarTalleres_json", "taller"},
                {"listarTipoOrden_json", "tipoOrden"}, {"listarAseguradoras_json", "aseguradora"}, {"listarAverias_json", "averia"},
                {"listarSolucionesRis_json", "solucionRis"}, {"listartipoFlota_json", "tipoflota"},
                {"listartipoSubFlota_json", "tiposubflota"}, {"listarTipoFinOrden_json", "tipoFinOrden"},
                {"listarTiposIncidencia_json", "tipoIncidencia"}, {"listarEstadosOperario_json", "estadoOperario"},
                {"listarImpresoras_json", "impresora"}, {"listargruposEstadoEmpleado_json", "grupoEstadoEmpleado"}};
        for (String[] c : cat) ops.put(c[0], r -> list(c[1], catalogs.getAsJsonArray(c[1])));
        ops.put("listarTiposVhc_json", r -> list("tipovhc", r.s("tcTodos").equals("true") ? catalogs.getAsJsonArray("tipovhc") : filter(catalogs.getAsJsonArray("tipovhc"), "estado", "0")));
        ops.put("listarTarifaProductos_json", this::tarifaProductos);
        ops.put("listRechazosAseguradorasPJSON", r -> { JsonObject j = calls(0, ""); j.add("items", catalogs.getAsJsonArray("items")); return j; });
        ops.put("listarClientes_json", r -> list("cliente", filter(clients, "empresaId", r.s("tcIdEmpresa"))));
        ops.put("listarTarifasCliente_json", this::tarifasCliente);
        // (2) orders
        ops.put("listarOrdenesAsignadasVehiculo_json", this::ordenesAsignadas);
        ops.put("cambiarEstadoOrden_json", r -> cambiarEstado(r, ""));
        ops.put("cambiarEstadoOrdenWithObs_json", r -> cambiarEstado(r, r.s("Observaciones")));
        ops.put("cambiarEstadoAsignacionOrdenPJSON", this::cambiarEstadoAsignacion);
        ops.put("deleteOrdenPJSON", r -> { orden(r.s("ordenId")).addProperty("_borrada", true); return calls(0, ""); });
        ops.put("asignarVehiculoOrden_json", this::asignarVehiculoOrden);
        ops.put("modificarOrdenGRU_json", r -> { apply(ordenDe(r, r.s("tcOrdenId")), r.p, MOD_ALIAS); return ok(""); });
        ops.put("solicitarCambioDestinoGru_json", this::solicitarCambioDestino);
        for (String f : new String[]{"finalizarOrdenGRU_json", "finalizarOrdenREC_json", "finalizarOrdenLOG_json", "finalizarOrdenTAX_json"})
            ops.put(f, this::finalizar);
        ops.put("crearOrdenGRU_json", this::crearOrdenGru);
        ops.put("crearOrdenGRUNew_json", this::crearOrdenGruNew);
        ops.put("BuscarOrdenesPorExpediente_json", this::buscarPorExpediente);
        ops.put("listarVehiculosPrioritarios_json", this::vehiculosPrioritarios);
        ops.put("PeticionKmExtraAxa_json", this::peticionKms);
        ops.put("EnviarNotaAxa_json", r -> { append(ordenDe(r, r.s("tcordenId")), "_notas", obj("titulo", r.s("tcTitulo"), "texto", r.s("tcObservaciones"), "fecha", now(APP_DATE))); return ok(""); });
        // (3) messages
        ops.put("listarMensajes_json", this::listarMensajes);
        ops.put("confirmarRecepcionMensaje_json", this::confirmarRecepcion);
        ops.put("confirmarLecturaMensaje_json", this::confirmarLectura);
        ops.put("listarChat_json", this::listarChat);
        ops.put("enviarMensaje_json", this::enviarMensaje);
        // (4) work days
        ops.put("listarJornadas_json", this::listarJornadas);
        ops.put("IniciarJornada_json", this::iniciarJornada);
        ops.put("FinalizarJornada_json", this::finalizarJornada);
        ops.put("ReActivarJornada_json", this::reactivarJornada);
        ops.put("CambiarEstadoJornada_json", this::cambiarEstadoJornada);
        // (5) operator, vehicle, refuelling
        ops.put("cambiarEstadoOperario_json", r -> { oper(r).addProperty("estadoOperarioId", String.valueOf(r.i("estado"))); return ok(""); });
        ops.put("cambiarEstadoVehiculo_json", r -> { vehiculo(oper(r)).addProperty("estado", r.i("estado")); return ok(""); });
        ops.put("InsertarFlotaRepostaje_json", this::repostaje);
        ops.put("cambiarPassword_json", this::cambiarPassword);
        // (6) files
        ops.put("getDataFileOrden_json", this::dataFileOrden);
        ops.put("AsignarFicheroAOrdenEnAmazonNew_json", this::asignarFichero);
        ops.put("listarOrdenesFiles_json", this::listarFicheros);
        // (7) GPS and proximity events
        ops.put("setInfoGPS_json", this::setInfoGps);
        ops.put("enviarEventoProximidad_json", r -> evento(r, 8));
        ops.put("enviarEventoProximidadAseguradora_json", r -> evento(r, 16));
    }

    // ---------------------------------------------------------------- (1) session, catalogues

    private JsonObject login(Req r) {
        JsonObject o = find(operators, "usuario", r.s("idOperario"));
        if (o == null || !str(o, "password").equals(r.s("password")))
            throw new Refused(-1, "Usuario o contraseña incorrectos");
        o.addProperty("_conectado", true);
        o.addProperty("_version", r.s("version") + " " + r.s("versionSO"));
        JsonObject l = login.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("opciones").entrySet()) l.add(e.getKey(), e.getValue());
        l.addProperty("result", 0);
        l.add("respuesta", ok(""));
        l.addProperty("operarioId", str(o, "id"));
        l.addProperty("nombreOperario", str(o, "nombre"));
        l.addProperty("apellidosOperario", str(o, "apellidos"));
        l.addProperty("nifOperario", str(o, "nif"));
        l.addProperty("sectorId", str(o, "sectorId"));
        l.addProperty("empresaMasterId", str(o, "empresaMasterId"));
        l.addProperty("vehiculoIdPredet", str(o, "vehiculoIdPredet"));
        l.addProperty("flotaId", str(o, "flotaId"));
        l.addProperty("idImpresora", str(o, "idImpresora"));
        l.addProperty("estadoOperarioIdOld", str(o, "estadoOperarioId"));
        l.addProperty("destinoWebApp", "");
        l.addProperty("urlEnvioPosicionesPDA", "127.0.0.1:" + gpsPort);
        l.addProperty("urlDocumentoTrabajo", "http://127.0.0.1:" + httpPort + "/report?ordenid=");
        JsonArray emp = new JsonArray(), veh = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("empresas")) {
            JsonObject c = find(companies, "id", id.getAsString());
            if (c != null) emp.add(c);
            for (JsonElement v : filter(vehicles, "empresaId", id.getAsString())) veh.add(v);
        }
        l.addProperty("nombreEmpresa", emp.size() > 0 ? str(emp.get(0).getAsJsonObject(), "nombre") : "");
        l.add("listEmpresas", emp);
        l.add("listVehiculos", veh);
        JsonObject actual = jornadaActiva(o);
        if (actual != null) l.add("jornadaactual", actual);
        l.addProperty("jornadasPendientesAceptar", misJornadas(o, 2, -1, "", "").size());
        return l;
    }

    private JsonObject loginCalls(Req r) {
        JsonObject u = find(callsUsers, "username", r.s("username"));
        if (u == null || !str(u, "password").equals(r.s("password"))) return calls(-1, "Usuario o contraseña incorrectos");
        JsonObject j = calls(0, "");
        j.add("data", u.getAsJsonObject("data"));
        return j;
    }

    private boolean callsUserOk(String user, String pass) {
        JsonObject u = find(callsUsers, "username", user);
        return u != null && str(u, "password").equals(pass);
    }

    private JsonObject chequearDatos(Req r) {
        JsonObject o = oper(r), j = new JsonObject();
        j.addProperty("numMensajesPendientes", filter(outbox, "operarioId", str(o, "id")).size());
        int n = 0;
        for (JsonObject ord : misOrdenes(str(o, "flotaId"))) if (ord.get("estadoAsignacion").getAsInt() == 0) n++;
        j.addProperty("numOrdenesPendientes", n);
        return j;
    }

    private JsonObject asignarFlota(Req r) {
        JsonObject o = oper(r), v = find(vehicles, "id", r.s("idFlota"));
        if (v == null) throw new Refused(1, "Vehículo no encontrado");
        String dejado = str(o, "flotaId");
        for (JsonElement e : operators)
            if (str(e.getAsJsonObject(), "flotaId").equals(str(v, "id"))) e.getAsJsonObject().addProperty("flotaId", "");
        o.addProperty("flotaId", str(v, "id"));
        // a vehicle's orders go with its operator: the vehicle left has none, whoever held the one taken is told
        if (!dejado.isEmpty() && !dejado.equals(str(v, "id"))) for (JsonObject ord : misOrdenes(dejado)) ord.addProperty("_operarioId", "");
        for (JsonObject ord : misOrdenes(str(v, "id"))) {
            if (!str(ord, "_operarioId").equals(str(o, "id"))) avisar(str(ord, "_operarioId"), "O", str(ord, "OrdenId"), 2);
            ord.addProperty("_operarioId", str(o, "id"));
        }
        JsonObject j = ok("");
        j.add("respuesta", ok(""));
        j.addProperty("flotaId", str(v, "id"));
        j.addProperty("idImpresora", str(v, "idImpresora"));
        j.addProperty("numOrdenesAsignadas", misOrdenes(str(v, "id")).size());
        return j;
    }

    private JsonObject tarifasCliente(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : tarifas) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "empresaId").equals(r.s("tcIdEmpresa")) && str(t, "clienteId").equals(r.s("tcIdCliente"))
                    && str(t, "tipo").equals(r.s("tcTipo"))) a.add(t);
        }
        return a.size() == 0 ? new JsonObject() : list("tarifa", a);
    }

    /** The products of the rates of type tcTipo. */
    private JsonObject tarifaProductos(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogs.getAsJsonArray("tarifaProductos"))
            if (!filter(filter(tarifas, "tarifaId", str(e.getAsJsonObject(), "tarifaId")), "tipo", r.s("tcTipo")).isEmpty()) a.add(e);
        return list("tarifaProductos", a);
    }

    // ---------------------------------------------------------------- (2) orders

    /** Body parameter (lower case, without "tc") → order columns it sets, where the names differ. */
    static final Map<String, String[]> MOD_ALIAS = new HashMap<>();
    static {
        MOD_ALIAS.put("idbaserecogida", new String[]{"baserecogidaId", "idbaserec"});
        MOD_ALIAS.put("idtallerrecogida", new String[]{"tallerrecogidaId", "idTallerrec"});
        MOD_ALIAS.put("idtipovhc", new String[]{"IdTipoVhc", "tipovhcId"});
        MOD_ALIAS.put("idbaseentrega", new String[]{"baseentregaId", "idbasent"});
        MOD_ALIAS.put("baseentregaid", new String[]{"baseentregaId", "idbasent"});
        MOD_ALIAS.put("idtallerentrega", new String[]{"tallerentregaId", "idTallerent"});
        MOD_ALIAS.put("tallerentregaid", new String[]{"tallerentregaId", "idTallerent"});
        MOD_ALIAS.put("averiafinid", new String[]{"idaveriafin"});
        MOD_ALIAS.put("tipoincidenciafinid", new String[]{"tipoIncidenciaId"});
    }

    private JsonObject ordenesAsignadas(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ord : misOrdenes(r.s("cIdFlota"))) rows.add(filaOrden(ord, 0, 0));
        return tabla(rows);
    }

    private JsonObject cambiarEstado(Req r, String obs) {
        JsonObject o = ordenDe(r, r.s("cOrdenId"));
        int e = r.i("estado");
        String now = now(ROW_DATE);
        o.addProperty("estadoorden", e);
        if (e <= 8 || e == 10) o.addProperty("estadoSecuencia", e);
        String[] stamp = {null, "fecasignado", "fecaceptado", "fecrechazado", "feciniciado", "feclocalizado", null, null, null, null, "fecfinalizado"};
        if (e < stamp.length && stamp[e] != null) o.addProperty(stamp[e], now);
        if (e == 2 && o.get("estadoAsignacion").getAsInt() == 0) {   // accepted: the app's copy is brought up to date
            o.addProperty("estadoAsignacion", 100);
            avisar(str(o, "_operarioId"), "O", str(o, "OrdenId"), 0);
        }
        if (e == 3) {        // rejected: the order leaves the operator's list
            o.addProperty("estadoAsignacion", 101);
            avisar(str(o, "_operarioId"), "O", str(o, "OrdenId"), 2);
        }
        if (e == 7) o.addProperty("repinsitu", true);
        if (!obs.isEmpty()) o.addProperty("observaciones", str(o, "observaciones").isEmpty() ? obs : str(o, "observaciones") + "\n" + obs);
        JsonObject j = ok("");
        if (e == 5) j.addProperty("extrainfo", now(APP_DATE));
        return j;
    }

    private JsonObject cambiarEstadoAsignacion(Req r) {
        JsonObject o = orden(r.s("ordenId"));
        int e = r.i("estadoAsignacion");
        o.addProperty("estadoAsignacion", e);
        if (e == 1) {       // accepted with a delay: the stand-in confirms it at once
            o.addProperty("_tiempoDemora", r.i("tiempoDemora"));
            o.addProperty("estadoAsignacion", 100);
            o.addProperty("fecaceptado", now(ROW_DATE));
            avisar(str(o, "_operarioId"), "O", str(o, "OrdenId"), 1);
        } else if (e == 2) { // rejected with a reason: confirmed at once
            o.addProperty("_idRechazo", r.s("idRechazo"));
            o.addProperty("estadoAsignacion", 101);
            o.addProperty("fecrechazado", now(ROW_DATE));
            avisar(str(o, "_operarioId"), "O", str(o, "OrdenId"), 1);
        }
        return calls(0, "");
    }

    private JsonObject asignarVehiculoOrden(Req r) {
        JsonObject o = ordenDe(r, r.s("ordenId")), v = find(vehicles, "id", r.s("idFlota"));
        if (v == null) throw new Refused(1, "Vehículo no encontrado");
        JsonObject nuevo = r.s("idOperario").isEmpty() ? find(operators, "flotaId", str(v, "id")) : find(operators, "id", r.s("idOperario"));
        String antes = str(o, "_operarioId"), ahora = nuevo == null ? "" : str(nuevo, "id");
        o.addProperty("_flotaId", str(v, "id"));
        if (!antes.equals(ahora)) {
            avisar(antes, "O", str(o, "OrdenId"), 2);
            o.addProperty("_operarioId", ahora);
            o.addProperty("estadoAsignacion", 0);
            o.addProperty("timeoutAsignacion", 300);
            if (!ahora.isEmpty()) avisar(ahora, "O", str(o, "OrdenId"), 0);
        }
        return ok("");
    }

    private JsonObject solicitarCambioDestino(Req r) {
        JsonObject o = ordenDe(r, r.s("tcOrdenId")), sol = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) sol.addProperty(e.getKey(), e.getValue());
        sol.addProperty("fecha", now(APP_DATE));
        append(o, "_solicitudesDestino", sol);
        return ok("Solicitud de cambio de destino registrada");
    }

    private JsonObject finalizar(Req r) {
        JsonObject o = ordenDe(r, r.s("tcOrdenId")), fin = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) fin.addProperty(e.getKey().trim(), e.getValue());
        apply(o, r.p, MOD_ALIAS);
        o.add("_finalizacion", fin);
        o.addProperty("estadoorden", 10);
        o.addProperty("estadoSecuencia", 10);
        o.addProperty("fecfinalizado", now(ROW_DATE));
        return ok("");
    }

    private JsonObject crearOrdenGru(Req r) {
        JsonObject o = nuevaOrden(r.s("tcIdEmpresa"), r.s("tcIdCliente"), r.s("tcIdFlota"));
        o.addProperty("estadoorden", r.i("tcEstado"));
        o.addProperty("fechaorden", fechaFila(r.s("tcFecha")));
        String[][] map = {{"tcExpediente", "expediente"}, {"tcNomcontacto", "nomcontacto"}, {"tcTfnocontacto", "TfnoContacto"},
                {"tcMatricula", "matricula"}, {"tcMarca", "marca"}, {"tcModelo", "modelo"}, {"tcColor", "color"},
                {"tcIdTipoVehiculo", "IdTipoVehiculo"}, {"tcIdTipoVehiculo", "IdTipoVhc"}, {"tcIdAveria", "idaveria"},
                {"tcDescAveria", "descaveria"}, {"tcIdAveriaFin", "idaveriafin"}, {"tcDescAveriaFin", "descaveriafin"},
                {"tcTipoRecogida", "tiporecogida"}, {"tcIdBaseRec", "idbaserec"}, {"tcIdBaseRec", "baserecogidaId"},
                {"tcIdTallerRec", "idTallerrec"}, {"tcIdTallerRec", "tallerrecogidaId"}, {"tcDireccionrec", "direccionrec"},
                {"tcPoblacionrec", "poblacionrec"}, {"tcLatitudRec", "latitudrec"}, {"tcLongitudRec", "longitudrec"},
                {"tcTallerRec", "tallerrecogida"}, {"tcTipoEntrega", "tipoentrega"}, {"tcIdBaseEnt", "idbasent"},
                {"tcIdBaseEnt", "baseentregaId"}, {"tcIdTallerEnt", "idTallerent"}, {"tcIdTallerEnt", "tallerentregaId"},
                {"tcDireccionEnt", "direccionent"}, {"tcPoblacionEnt", "poblacionent"}, {"tcLatitudEnt", "latitudent"},
                {"tcLongitudEnt", "longitudent"}, {"tcTallerEnt", "tallerentrega"}, {"tcKms", "kms"},
                {"tcRepInsitu", "repinsitu"}, {"tcObservaciones", "observaciones"}, {"tcObservacionesop", "_observacionesop"}};
        for (String[] m : map) o.addProperty(m[1], r.s(m[0]));
        return alta(o);
    }

    private JsonObject crearOrdenGruNew(Req r) {
        JsonObject in = JsonParser.parseString(r.s("ordenJSON")).getAsJsonObject();
        JsonObject o = nuevaOrden(str(in, "idempresa"), str(in, "idcliente"), str(in, "idFlota"));
        String[][] map = {{"expediente", "expediente"}, {"marca", "marca"}, {"modelo", "modelo"}, {"version", "version"},
                {"color", "color"}, {"IdTipoVhc", "IdTipoVhc"}, {"matricula", "matricula"}, {"idaveria", "idaveria"},
                {"descaveria", "descaveria"}, {"kms", "kms"}, {"tiporecogida", "tiporecogida"}, {"tipoentrega", "tipoentrega"},
                {"idBaserec", "idbaserec"}, {"idBaserec", "baserecogidaId"}, {"idBasent", "idbasent"}, {"idBasent", "baseentregaId"},
                {"idTallerrec", "idTallerrec"}, {"idTallerrec", "tallerrecogidaId"}, {"idTallerent", "idTallerent"},
                {"idTallerent", "tallerentregaId"}, {"tallerrecogida", "tallerrecogida"}, {"tallerentrega", "tallerentrega"},
                {"averiaFinId", "idaveriafin"}, {"averiaId", "averiaId"}, {"nifCliente", "nifcliente"},
                {"nomcontacto", "nomcontacto"}, {"apecontacto", "apecontacto"}, {"tfnocontacto", "TfnoContacto"},
                {"emailContacto", "emailContacto"}, {"observaciones", "observaciones"}};
        for (String[] m : map) o.addProperty(m[1], str(in, m[0]));
        if (in.has("estado") && !in.get("estado").isJsonNull()) o.addProperty("estadoorden", in.get("estado").getAsInt());
        String f = str(in, "fecha");
        if (f.startsWith("/Date(")) o.addProperty("fechaorden", fmt(ROW_DATE, new Date(Long.parseLong(f.substring(6).split("[+-]|\\)")[0]))));
        for (String[] d : new String[][]{{"datosRecogida", "rec"}, {"datosEntrega", "ent"}}) {
            if (!in.has(d[0]) || !in.get(d[0]).isJsonObject()) continue;
            JsonObject x = in.getAsJsonObject(d[0]);
            for (String k : new String[]{"direccion", "poblacion", "cp", "provincia", "pais", "latitud", "longitud"})
                o.addProperty(k + d[1], str(x, k));
        }
        return alta(o);
    }

    private JsonObject nuevaOrden(String empresa, String cliente, String flota) {
        JsonObject o = new JsonObject(), c = find(clients, "id", cliente), op = find(operators, "flotaId", flota);
        if (op == null) op = find(operators, "vehiculoIdPredet", flota);
        o.addProperty("OrdenId", UUID.randomUUID().toString().toUpperCase());
        o.addProperty("IdOrden", String.valueOf(++nextId));
        o.addProperty("idempresa", empresa);
        o.addProperty("idcliente", cliente);
        o.addProperty("nombreCliente", c == null ? "" : str(c, "nombre"));
        o.addProperty("fechaorden", now(ROW_DATE));
        o.addProperty("fecasignado", now(ROW_DATE));
        o.addProperty("estadoorden", 1);
        o.addProperty("estadoSecuencia", 1);
        o.addProperty("estadoAsignacion", 0);
        o.addProperty("timeoutAsignacion", 300);
        o.addProperty("_flotaId", flota);
        o.addProperty("_operarioId", op == null ? "" : str(op, "id"));
        return o;
    }

    private JsonObject alta(JsonObject o) {
        orders.add(o);
        if (!str(o, "_operarioId").isEmpty()) avisar(str(o, "_operarioId"), "O", str(o, "OrdenId"), 0);
        JsonObject j = ok("");
        j.addProperty("extrainfo", str(o, "OrdenId"));
        j.addProperty("extrainfo2", str(o, "IdOrden"));
        return j;
    }

    private JsonObject buscarPorExpediente(Req r) {
        JsonObject op = oper(r);
        String q = r.s("tcExpediente").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (q.isEmpty() || !str(o, "expediente").toLowerCase().contains(q) || bool(o, "_borrada")
                    || !op.getAsJsonArray("empresas").contains(new JsonPrimitive(str(o, "idempresa")))) continue;
            JsonObject c = find(companies, "id", str(o, "idempresa"));
            JsonObject row = obj("OrdenId", str(o, "OrdenId"), "nombreempresa", c == null ? "" : str(c, "nombre"),
                    "nombrecliente", str(o, "nombreCliente"), "marca", str(o, "marca"), "modelo", str(o, "modelo"),
                    "matricula", str(o, "matricula"), "idempresa", str(o, "idempresa"));
            row.add("estado", o.get("estadoorden"));
            row.add("fecha", o.get("fechaorden"));
            row.add("fecfinalizado", o.has("fecfinalizado") ? o.get("fecfinalizado") : JsonNull.INSTANCE);
            rows.add(row);
        }
        return tabla(rows);
    }

    private JsonObject vehiculosPrioritarios(Req r) {
        JsonObject op = oper(r), o = r.s("tcOrdenId").trim().isEmpty() ? null : orden(r.s("tcOrdenId").trim());
        JsonArray a = new JsonArray();
        for (JsonElement id : op.getAsJsonArray("empresas"))
            for (JsonElement e : filter(vehicles, "empresaId", id.getAsString())) {
                JsonObject v = e.getAsJsonObject(), drv = find(operators, "flotaId", str(v, "id"));
                JsonObject m = obj("flotaid", str(v, "id"), "id", str(v, "id"), "descripcion", str(v, "matricula") + " " + str(v, "marca") + " " + str(v, "modelo"),
                        "urliconbase", str(v, "urliconbase"), "operarioid", drv == null ? "" : str(drv, "id"),
                        "nombreoperario", drv == null ? "" : str(drv, "nombre") + " " + str(drv, "apellidos"),
                        "fecultconexoperario", v.has("_fecha") ? str(v, "_fecha") : now(ROW_DATE));
                double dist = 0;
                if (o != null && v.has("_latitud"))
                    dist = km(v.get("_latitud").getAsDouble(), v.get("_longitud").getAsDouble(), dbl(o, "latitudrec"), dbl(o, "longitudrec"));
                m.addProperty("distancia", Math.round(dist * 10) / 10.0);
                m.addProperty("estado", v.has("estado") ? v.get("estado").getAsInt() : 0);
                m.addProperty("subestado", 0);
                m.addProperty("isonline", drv != null && bool(drv, "_conectado"));
                m.addProperty("conexvalidaoperario", drv != null && bool(drv, "_conectado"));
                m.addProperty("esoperador", false);
                m.addProperty("numplazas", v.has("numplazas") ? v.get("numplazas").getAsInt() : 0);
                a.add(m);
            }
        return list("objetomovilselect", a);
    }

    private JsonObject peticionKms(Req r) {
        JsonObject o = ordenDe(r, r.s("tcordenId"));
        o.addProperty("kmsext", r.s("tckms"));
        o.addProperty("estadoorden", 50);
        append(o, "_peticionesKms", obj("kms", r.s("tckms"), "destino", r.s("tcDestino"), "tipoDestino", r.s("tcTipoDestino"), "fecha", now(APP_DATE)));
        return ok("");
    }

    // ---------------------------------------------------------------- (3) messages

    private JsonObject listarMensajes(Req r) {
        String id = str(oper(r), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : filter(outbox, "operarioId", id)) {
            JsonObject b = e.getAsJsonObject();
            int mid = b.get("MensajeId").getAsInt();
            if (str(b, "tipo").equals("M")) rows.add(filaMensaje(find(messages, "MensajeId", String.valueOf(mid))));
            else rows.add(filaOrden(orden(str(b, "ref")), mid, b.get("accion").getAsInt()));
        }
        return tabla(rows);
    }

    private JsonObject confirmarRecepcion(Req r) {
        JsonObject b = find(outbox, "MensajeId", r.s("mensajeId"));
        if (b == null) throw new Refused(1, "Mensaje no encontrado");
        outbox.remove(b);
        JsonObject m = find(messages, "MensajeId", r.s("mensajeId"));
        if (m != null) { m.addProperty("FechaEntrega", now(ROW_DATE)); m.addProperty("Confentrega", true); }
        return ok("");
    }

    private JsonObject confirmarLectura(Req r) {
        JsonObject m = find(messages, "MensajeId", r.s("mensajeId"));
        if (m == null) throw new Refused(1, "Mensaje no encontrado");
        m.addProperty("FechaLectura", now(ROW_DATE));
        m.addProperty("ConfLectura", true);
        m.addProperty("Estado", 2);
        return ok("");
    }

    private JsonObject listarChat(Req r) {
        String id = str(oper(r), "id");
        int ult = r.i("UltMensajeId"), n = r.i("NroRegistros");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if ((str(m, "RemitenteId").equals(id) || str(m, "DestinatarioId").equals(id)) && (ult <= 0 || m.get("MensajeId").getAsInt() < ult))
                mine.add(m);
        }
        mine.sort((a, b) -> b.get("MensajeId").getAsInt() - a.get("MensajeId").getAsInt());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine.subList(0, Math.min(n <= 0 ? mine.size() : n, mine.size()))) rows.add(filaMensaje(m));
        return tabla(rows);
    }

    private JsonObject enviarMensaje(Req r) {
        JsonObject o = oper(r);
        messages.add(mensaje(o, false, r.s("mensaje")));
        return ok("");
    }

    JsonObject mensaje(JsonObject oper, boolean deBase, String texto) {
        String nombre = str(oper, "nombre") + " " + str(oper, "apellidos");
        JsonObject m = obj("Tipo", "M", "TipoRemitente", deBase ? "F" : "O", "TipoDestinatario", deBase ? "O" : "F",
                "RemitenteId", deBase ? "BASE" : str(oper, "id"), "DestinatarioId", deBase ? str(oper, "id") : "BASE",
                "NombreRemitente", deBase ? "Base" : nombre, "NombreDestinatario", deBase ? nombre : "Base",
                "Mensaje", texto, "Fecha", now(ROW_DATE));
        m.addProperty("MensajeId", ++nextId);
        m.addProperty("Estado", 0);
        m.addProperty("ConfLectura", false);
        m.addProperty("Confentrega", false);
        m.add("FechaLectura", JsonNull.INSTANCE);
        m.add("FechaEntrega", JsonNull.INSTANCE);
        return m;
    }

    // ---------------------------------------------------------------- (4) work days

    private JsonObject listarJornadas(Req r) {
        JsonObject j = new JsonObject();
        j.add("respuesta", ok(""));
        JsonArray a = new JsonArray();
        for (JsonObject x : misJornadas(oper(r), r.i("pEstado"), r.i("pEstado2"), r.s("pMes"), r.s("pAño"))) a.add(x);
        j.add("listaJornadas", a);
        return j;
    }

    private JsonObject iniciarJornada(Req r) {
        JsonObject o = oper(r);
        if (jornadaActiva(o) != null) throw new Refused(1, "Ya hay una jornada iniciada");
        JsonObject j = JsonParser.parseString(r.s("JornadaJSON")).getAsJsonObject();
        j.remove("Detalle");
        j.addProperty("registroJornadaId", ++nextId);
        j.addProperty("empleadoId", str(o, "id"));
        j.addProperty("estado", "0");
        j.addProperty("fechaFin", "");
        if (str(j, "fechaIni").isEmpty()) j.addProperty("fechaIni", now(APP_DATE));
        intervalo(j, str(j, "fechaIni"));
        jornadas.add(j);
        JsonObject res = ok("");
        res.addProperty("extrainfo", String.valueOf(j.get("registroJornadaId").getAsInt()));
        return res;
    }

    private JsonObject finalizarJornada(Req r) {
        JsonObject j = jornadaActiva(oper(r));
        if (j == null) throw new Refused(1, "No hay ninguna jornada iniciada");
        JsonObject in = JsonParser.parseString(r.s("JornadaJSON")).getAsJsonObject();
        for (String k : new String[]{"fechaFin", "direccionFin", "latitudFin", "longitudFin", "observaciones"})
            if (in.has(k) && !in.get(k).isJsonNull()) j.add(k, in.get(k));
        if (str(j, "fechaFin").isEmpty()) j.addProperty("fechaFin", now(APP_DATE));
        j.addProperty("estado", "1");
        for (JsonElement e : j.getAsJsonArray("detalle")) {      // the running interval ends with the day
            JsonObject d = e.getAsJsonObject();
            if (!str(d, "fechaFin").isEmpty()) continue;
            for (String k : new String[]{"fechaFin", "fechaFin_original"}) d.addProperty(k, str(j, "fechaFin"));
            for (String k : new String[]{"duracion", "duracion_original"}) d.addProperty(k, segundos(str(d, "fechaIni"), str(j, "fechaFin")));
        }
        return ok("");
    }

    private JsonObject reactivarJornada(Req r) {
        JsonObject o = oper(r), last = null;
        if (jornadaActiva(o) != null) throw new Refused(1, "Ya hay una jornada iniciada");
        for (JsonElement e : jornadas) {
            JsonObject j = e.getAsJsonObject();
            if (str(j, "empleadoId").equals(str(o, "id")) && str(j, "estado").equals("1")) last = j;
        }
        if (last == null) throw new Refused(1, "No hay ninguna jornada finalizada que reactivar");
        last.addProperty("estado", "0");
        last.addProperty("fechaFin", "");
        intervalo(last, now(APP_DATE));
        return ok("");
    }

    private JsonObject cambiarEstadoJornada(Req r) {
        JsonObject j = find(jornadas, "registroJornadaId", r.s("registroJornadaId"));
        if (j == null || !str(j, "empleadoId").equals(str(oper(r), "id"))) throw new Refused(1, "Jornada no encontrada");
        if (!str(j, "estado").equals("2")) throw new Refused(1, "La jornada no está pendiente de aceptar");
        j.addProperty("estado", String.valueOf(r.i("estado")));
        if (r.i("estado") == 4) {       // the reason of a rejection joins the day's notes, a JSON list of messages
            JsonArray notas = str(j, "observaciones").isEmpty() ? new JsonArray() : JsonParser.parseString(str(j, "observaciones")).getAsJsonArray();
            JsonObject nota = obj("text", r.s("motivoRechazo"), "empleadoId", str(oper(r), "id"), "name", str(oper(r), "nombre") + " " + str(oper(r), "apellidos"));
            nota.addProperty("time", System.currentTimeMillis() / 1000);
            notas.add(nota);
            j.addProperty("observaciones", notas.toString());
        }
        return ok("");
    }

    /** Opens a running interval of work (group 1) on the day: no end and no duration yet. */
    private void intervalo(JsonObject j, String desde) {
        JsonObject d = obj("usuarioId", "", "observaciones", "", "fechaIni", desde, "fechaFin", "", "fechaIni_original", desde, "fechaFin_original", "");
        d.addProperty("registroJornadaDetalleId", ++nextId);
        d.addProperty("registroJornadaId", j.get("registroJornadaId").getAsInt());
        d.addProperty("grupoEstadoEmpleadoId", 1);
        d.addProperty("duracion", 0);
        d.addProperty("duracion_original", 0);
        d.addProperty("original", true);
        append(j, "detalle", d);
    }

    private JsonObject jornadaActiva(JsonObject o) {
        for (JsonElement e : jornadas) {
            JsonObject j = e.getAsJsonObject();
            if (str(j, "empleadoId").equals(str(o, "id")) && str(j, "estado").equals("0")) return j;
        }
        return null;
    }

    /** Days of the operator in state e1 or e2, optionally started in the given month and year. */
    private List<JsonObject> misJornadas(JsonObject o, int e1, int e2, String mes, String anyo) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : jornadas) {
            JsonObject j = e.getAsJsonObject();
            int est = Integer.parseInt(str(j, "estado"));
            String f = str(j, "fechaIni");      // dd/MM/yyyy HH:mm:ss
            if (!str(j, "empleadoId").equals(str(o, "id")) || (est != e1 && est != e2)) continue;
            if (!mes.isEmpty() && (f.length() < 10 || Integer.parseInt(f.substring(3, 5)) != Integer.parseInt(mes.trim()))) continue;
            if (!anyo.isEmpty() && (f.length() < 10 || !f.substring(6, 10).equals(anyo.trim()))) continue;
            l.add(j);
        }
        return l;
    }

    // ---------------------------------------------------------------- (5) operator, vehicle, refuelling

    private JsonObject repostaje(Req r) {
        JsonObject v = find(vehicles, "id", r.s("tcIdFlota"));
        if (v == null) throw new Refused(1, "Vehículo no encontrado");
        JsonObject x = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) x.addProperty(e.getKey(), e.getValue());
        x.addProperty("operarioId", str(oper(r), "id"));
        refuellings.add(x);
        try { v.addProperty("kilometros", (int) Double.parseDouble(r.s("tckmsVehiculo").replace(',', '.'))); } catch (NumberFormatException ignored) { }
        return ok("");
    }

    private JsonObject cambiarPassword(Req r) {
        JsonObject o = oper(r);
        if (!str(o, "password").equals(r.s("passwordOld"))) throw new Refused(1, "La contraseña actual no es correcta");
        o.addProperty("password", r.s("passwordNew"));
        return ok("");
    }

    // ---------------------------------------------------------------- (6) files

    private JsonObject dataFileOrden(Req r) {
        JsonObject o = ordenDe(r, r.s("cOrdenId")), j = new JsonObject();
        j.add("respuesta", ok(""));
        j.addProperty("idempresa", str(o, "idempresa"));
        j.addProperty("usernameapp", r.wsUser.toLowerCase().contains("mobile") ? r.wsUser.toLowerCase().substring(0, r.wsUser.toLowerCase().lastIndexOf("mobile")) : r.wsUser);
        return j;
    }

    private JsonObject asignarFichero(Req r) {
        JsonObject o = ordenDe(r, r.s("tcOrdenId")), f = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) f.addProperty(e.getKey(), e.getValue());
        String ruta = r.s("tcRutaFichero");
        f.addProperty("pathFile", ruta.startsWith("http") ? ruta : "http://127.0.0.1:" + httpPort + "/storage/" + ruta.replaceFirst("^/+", ""));
        f.addProperty("filetype", tipoFichero(r.s("tcTipoFichero")));
        f.addProperty("almacenado", storage.containsKey(ruta.replaceFirst("^/+", "")));
        append(o, "_ficheros", f);
        files.add(f);
        return ok("");
    }

    /** The app's file codes: PIC photo, 02 delivery, 01 pickup, 03 descriptive and 04 RIS signatures, DES descriptive. */
    static int tipoFichero(String t) {
        switch (t.toUpperCase()) {
            case "02": return 1;
            case "01": return 2;
            case "03": return 3;
            case "DES": return 4;
            case "04": return 5;
            case "PIC": default: return 0;
        }
    }

    private JsonObject listarFicheros(Req r) {
        JsonObject o = ordenDe(r, r.s("cOrdenId"));
        List<JsonObject> rows = new ArrayList<>();
        if (o.has("_ficheros"))
            for (JsonElement e : o.getAsJsonArray("_ficheros")) {
                JsonObject f = e.getAsJsonObject();
                if (r.i("iFileType") < 0 || f.get("filetype").getAsInt() == r.i("iFileType"))
                    rows.add(obj("pathFile", str(f, "pathFile"), "filetype", String.valueOf(f.get("filetype").getAsInt())));
            }
        return tabla(rows);
    }

    /** Keeps an uploaded file; the order is the file name up to its first "_" (RegFicheros names them so). */
    public synchronized void guardarFichero(String ruta, byte[] datos) {
        storage.put(ruta, datos);
        String nombre = ruta.substring(ruta.lastIndexOf('/') + 1);
        JsonObject o = find(orders, "OrdenId", nombre.contains("_") ? nombre.substring(0, nombre.indexOf('_')) : "");
        if (o != null) {
            append(o, "_almacenados", new JsonPrimitive(ruta));
            for (JsonElement e : files)
                if (str(e.getAsJsonObject(), "tcRutaFichero").replaceFirst("^/+", "").equals(ruta)) e.getAsJsonObject().addProperty("almacenado", true);
        }
    }

    // ---------------------------------------------------------------- (7) GPS

    private JsonObject setInfoGps(Req r) {
        JsonObject o = oper(r), v = vehiculo(o);
        JsonObject pos = obj("origen", "soap", "operarioId", str(o, "id"), "flotaId", str(v, "id"), "localizadorId", str(v, "localizadorId"),
                "fecha", r.s("tcFecha"), "latitud", r.s("tcLatitud"), "longitud", r.s("tcLongitud"), "altitud", r.s("tcAltitud"),
                "grados", r.s("tcGrados"), "satelites", r.s("tcSatelites"), "velocidad", r.s("tcVelocidad"), "cobertura", r.s("tcCobertura"));
        posicion(v, pos);
        return ok("");
    }

    /** A frame from the GPS socket: >PDA#localizador#fecha#lat#lon#alt#grados#satelites#velocidad#cobertura# */
    public synchronized void tramaGps(String trama) {
        String[] f = trama.trim().split("#");
        if (f.length < 10 || !f[0].equals(">PDA")) return;
        JsonObject v = find(vehicles, "localizadorId", f[1]);
        JsonObject pos = obj("origen", "socket", "localizadorId", f[1], "flotaId", v == null ? "" : str(v, "id"), "fecha", f[2],
                "latitud", f[3], "longitud", f[4], "altitud", f[5], "grados", f[6], "satelites", f[7], "velocidad", f[8], "cobertura", f[9]);
        posicion(v, pos);
    }

    private void posicion(JsonObject v, JsonObject pos) {
        positions.add(pos);
        if (v == null) return;
        try {
            v.addProperty("_latitud", Double.parseDouble(str(pos, "latitud")));
            v.addProperty("_longitud", Double.parseDouble(str(pos, "longitud")));
            v.addProperty("_fecha", now(ROW_DATE));
        } catch (NumberFormatException ignored) { }
    }

    private JsonObject evento(Req r, int flag) {
        JsonObject o = ordenDe(r, r.s("tcOrdenId")), ev = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) ev.addProperty(e.getKey(), e.getValue());
        ev.addProperty("evento", r.op);
        events.add(ev);
        o.addProperty("flags", (o.has("flags") ? o.get("flags").getAsInt() : 0) | flag);
        return ok("");
    }

    // ---------------------------------------------------------------- the base's side (called by the tests)

    /** The base assigns a new order to an operator; fields are order columns (xsds names). */
    public synchronized String addOrder(String usuario, JsonObject fields) {
        JsonObject op = find(operators, "usuario", usuario);
        if (op == null) throw new IllegalArgumentException("operario desconocido: " + usuario);
        String emp = op.getAsJsonArray("empresas").get(0).getAsString();
        JsonObject o = nuevaOrden(emp, fields.has("idcliente") ? str(fields, "idcliente") : "", str(op, "flotaId"));
        o.addProperty("_operarioId", str(op, "id"));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        orders.add(o);
        avisar(str(op, "id"), "O", str(o, "OrdenId"), 0);
        return str(o, "OrdenId");
    }

    public synchronized void modifyOrder(String ordenId, JsonObject fields) {
        JsonObject o = orden(ordenId);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        avisar(str(o, "_operarioId"), "O", ordenId, 1);
    }

    public synchronized void cancelOrder(String ordenId) {
        JsonObject o = orden(ordenId);
        o.addProperty("estadoAsignacion", 105);
        o.addProperty("_anulada", true);
        avisar(str(o, "_operarioId"), "O", ordenId, 2);
    }

    /** The base withdraws a vehicle: assigning it is refused from then on. */
    public synchronized void removeVehicle(String id) {
        vehicles.remove(find(vehicles, "id", id));
    }

    public synchronized int postMessage(String usuario, String texto) {
        JsonObject op = find(operators, "usuario", usuario);
        if (op == null) throw new IllegalArgumentException("operario desconocido: " + usuario);
        JsonObject m = mensaje(op, true, texto);
        messages.add(m);
        encolar(str(op, "id"), "M", "", 0, m.get("MensajeId").getAsInt());
        return m.get("MensajeId").getAsInt();
    }

    public synchronized boolean hasNews(String operarioId) {
        return !filter(outbox, "operarioId", operarioId).isEmpty();
    }

    public synchronized String dump() {
        JsonObject j = new JsonObject();
        for (String k : new String[]{"operators", "vehicles", "orders", "messages", "jornadas", "outbox", "refuellings", "files", "positions", "events"}) {
            try { j.add(k, (JsonElement) State.class.getDeclaredField(k).get(this)); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        }
        return new GsonBuilder().setPrettyPrinting().create().toJson(j);
    }

    public synchronized JsonObject findOrder(String ordenId) { return find(orders, "OrdenId", ordenId); }

    /** The base edits an operator's record (its options and company) before that operator logs in. */
    public synchronized JsonObject findOperator(String usuario) { return find(operators, "usuario", usuario); }

    // ---------------------------------------------------------------- helpers

    /** Queues news (a message or an order row with accion 0 new / 1 modified / 2 removed) and signals the operator. */
    private void avisar(String operarioId, String tipo, String ref, int accion) {
        if (operarioId != null && !operarioId.isEmpty()) encolar(operarioId, tipo, ref, accion, ++nextId);
    }

    private void encolar(String operarioId, String tipo, String ref, int accion, int mensajeId) {
        JsonObject b = obj("operarioId", operarioId, "tipo", tipo, "ref", ref);
        b.addProperty("MensajeId", mensajeId);
        b.addProperty("accion", accion);
        outbox.add(b);
        notifier.accept(operarioId);
    }

    private JsonObject oper(Req r) {
        if (r.oper == null) throw new Refused(-1, "Operario no identificado");
        return r.oper;
    }

    private JsonObject vehiculo(JsonObject o) {
        JsonObject v = find(vehicles, "id", str(o, "flotaId").isEmpty() ? str(o, "vehiculoIdPredet") : str(o, "flotaId"));
        if (v == null) throw new Refused(1, "El operario no tiene vehículo");
        return v;
    }

    private JsonObject orden(String id) {
        JsonObject o = find(orders, "OrdenId", id.trim());
        if (o == null || bool(o, "_borrada")) throw new Refused(1, "Orden no encontrada");
        return o;
    }

    /** The order, if it belongs to the caller's companies. */
    private JsonObject ordenDe(Req r, String id) {
        JsonObject o = orden(id);
        if (!oper(r).getAsJsonArray("empresas").contains(new JsonPrimitive(str(o, "idempresa")))) throw new Refused(1, "Orden no encontrada");
        return o;
    }

    /** The open orders assigned to the vehicle. */
    private List<JsonObject> misOrdenes(String flotaId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "_flotaId").equals(flotaId) && !bool(o, "_borrada") && o.get("estadoorden").getAsInt() != 10
                    && !CLOSED_ASSIGNMENT.contains(o.get("estadoAsignacion").getAsInt())) l.add(o);
        }
        return l;
    }

    /** Sets each parameter on the order column of the same name (ignoring case and a "tc" prefix), or its aliases. */
    private static void apply(JsonObject o, Map<String, String> p, Map<String, String[]> alias) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey().trim();
            if (k.startsWith("tc")) k = k.substring(2);
            if (k.equalsIgnoreCase("OrdenId")) continue;
            String[] to = alias.get(k.toLowerCase());
            if (to != null) { for (String t : to) o.addProperty(t, e.getValue()); continue; }
            for (String col : new ArrayList<>(o.keySet()))
                if (col.equalsIgnoreCase(k)) o.addProperty(col, e.getValue());
        }
    }

    private JsonObject filaOrden(JsonObject o, int mensajeId, int accion) {
        JsonObject row = new JsonObject();
        row.addProperty("Tipo", "O");
        row.addProperty("MensajeId", mensajeId);
        row.addProperty("accion", accion);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) row.add(e.getKey(), e.getValue());
        return row;
    }

    private static JsonObject filaMensaje(JsonObject m) { return m.deepCopy(); }

    /** {"Table":{"columns":[…],"rows":[[…]]}}: the union of the rows' keys, JSON null where a row lacks one. */
    static JsonObject tabla(List<JsonObject> rows) {
        LinkedHashSet<String> cols = new LinkedHashSet<>();
        for (JsonObject r : rows) cols.addAll(r.keySet());
        JsonArray c = new JsonArray(), rs = new JsonArray();
        for (String k : cols) c.add(k);
        for (JsonObject r : rows) {
            JsonArray a = new JsonArray();
            for (String k : cols) a.add(r.has(k) ? r.get(k) : JsonNull.INSTANCE);
            rs.add(a);
        }
        JsonObject t = new JsonObject(), j = new JsonObject();
        t.add("columns", c);
        t.add("rows", rs);
        j.add("Table", t);
        return j;
    }

    static JsonObject resp(int numero, String mensaje) {
        JsonObject j = new JsonObject();
        j.addProperty("numero", numero);
        j.addProperty("mensaje", mensaje);
        j.addProperty("extrainfo", "");
        j.addProperty("extrainfo2", "");
        return j;
    }

    static JsonObject ok(String mensaje) { return resp(0, mensaje); }

    static JsonObject calls(int code, String message) {
        JsonObject j = new JsonObject();
        j.addProperty("errorCode", code);
        j.addProperty("message", message);
        return j;
    }

    static JsonObject list(String key, JsonArray a) {
        JsonObject j = new JsonObject();
        j.add(key, a == null ? new JsonArray() : a);
        return j;
    }

    static JsonObject obj(String... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.addProperty(kv[i], kv[i + 1]);
        return j;
    }

    static void append(JsonObject o, String key, JsonElement v) {
        if (!o.has(key)) o.add(key, new JsonArray());
        o.getAsJsonArray(key).add(v);
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static JsonArray filter(JsonArray a, String key, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a) if (str(e.getAsJsonObject(), key).equals(value)) r.add(e);
        return r;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() || !o.get(k).isJsonPrimitive() ? "" : o.get(k).getAsString();
    }

    static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean(); }

    static double dbl(JsonObject o, String k) {
        try { return Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String fmt(String pattern, Date d) { return new SimpleDateFormat(pattern, Locale.ROOT).format(d); }

    static String now(String pattern) { return fmt(pattern, new Date()); }

    /** Seconds from one "dd/MM/yyyy HH:mm:ss" to another; 0 when either does not parse. */
    static long segundos(String desde, String hasta) {
        SimpleDateFormat f = new SimpleDateFormat(APP_DATE, Locale.ROOT);
        try { return (f.parse(hasta).getTime() - f.parse(desde).getTime()) / 1000; } catch (java.text.ParseException e) { return 0; }
    }

    /** "dd/MM/yyyy HH:mm:ss" (as the app sends dates) to the row format; now when it does not parse. */
    static String fechaFila(String app) {
        try { return fmt(ROW_DATE, new SimpleDateFormat(APP_DATE, Locale.ROOT).parse(app)); } catch (java.text.ParseException e) { return now(ROW_DATE); }
    }
}
