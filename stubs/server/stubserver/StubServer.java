/*
 * Stand-in for the fleet back end the app talks to, on 127.0.0.1 only: the SOAP web services
 * (/ws/invesfleetmobile.asmx, /ws/invesfleetcalls.asmx) answering the JSON-in-SOAP replies GesWeb
 * cuts out, the control socket (InvesSocket/GesSocket: #001, #002/#OK, #003), the GPS socket
 * (InvesSocketGps: >PDA#…# frames), a file store standing in for the cloud storage RegFicheros
 * names, the order's work-report PDF, and the base's side (new, changed and cancelled orders,
 * messages) as Java calls for the tests. Test code only.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    public final State state;
    private final HttpServer http;
    private final ServerSocket control, gps;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
    private final Map<String, Set<Socket>> sessions = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    /** Starts on the given ports (0 = any free port) with the seed of -Dstub.seed (default stubs/seed.json). */
    public static StubServer start(int httpPort, int socketPort, int gpsPort) throws IOException {
        return start(httpPort, socketPort, gpsPort, new File(System.getProperty("stub.seed", "stubs/seed.json")));
    }

    public static StubServer start(int httpPort, int socketPort, int gpsPort, File seed) throws IOException {
        return new StubServer(State.load(seed), httpPort, socketPort, gpsPort);
    }

    private StubServer(State state, int httpPort, int socketPort, int gpsPort) throws IOException {
        this.state = state;
        InetAddress lo = InetAddress.getLoopbackAddress();
        control = new ServerSocket(socketPort, 50, lo);
        gps = new ServerSocket(gpsPort, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/ws/", this::soap);
        http.createContext("/storage/", this::storage);
        http.createContext("/report", ex -> pdf(ex, "Parte de trabajo"));
        http.createContext("/tecinfo", ex -> pdf(ex, "Información técnica"));
        http.setExecutor(pool);
        state.httpPort = getHttpPort();
        state.gpsPort = getGpsPort();
        for (com.google.gson.JsonElement e : state.orders) {
            JsonObject o = e.getAsJsonObject();
            if (State.str(o, "urltecinfo").startsWith("/"))
                o.addProperty("urltecinfo", "http://127.0.0.1:" + getHttpPort() + State.str(o, "urltecinfo"));
        }
        state.notifier = this::push;
        http.start();
        pool.execute(() -> accept(control, this::controlSession));
        pool.execute(() -> accept(gps, this::gpsSession));
    }

    public int getHttpPort() { return http.getAddress().getPort(); }
    public int getSocketPort() { return control.getLocalPort(); }
    public int getGpsPort() { return gps.getLocalPort(); }
    /** The UrlLocal setting that points the app at this server. */
    public String getUrl() { return "http://127.0.0.1:" + getHttpPort() + "/ws"; }

    public void stop() {
        running = false;
        http.stop(0);
        try { control.close(); gps.close(); } catch (IOException ignored) { }
        for (Set<Socket> s : sessions.values()) for (Socket k : s) try { k.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- the base's side (called by the tests)

    public String addOrder(String usuario, JsonObject fields) { return state.addOrder(usuario, fields); }
    public void modifyOrder(String ordenId, JsonObject fields) { state.modifyOrder(ordenId, fields); }
    public void cancelOrder(String ordenId) { state.cancelOrder(ordenId); }
    public int postMessage(String usuario, String texto) { return state.postMessage(usuario, texto); }
    public void removeVehicle(String id) { state.removeVehicle(id); }
    /** While set, the file store can't be reached: every request to it is refused, and counted. */
    public volatile boolean storageDown;
    public final AtomicInteger refusedStorage = new AtomicInteger();

    // ---------------------------------------------------------------- SOAP

    private void soap(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().endsWith(".asmx")) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        State.Req r = new State.Req();
        String ns;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document d = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element body = (Element) d.getElementsByTagNameNS("*", "Body").item(0);
            Element op = children(body).get(0);
            r.op = op.getLocalName().trim();
            ns = op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
            for (Element p : children(op))
                r.p.put(p.getLocalName().trim(), "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null")) ? null : p.getTextContent());
            NodeList h = d.getElementsByTagNameNS("*", "AuthenticationHeader");
            if (h.getLength() > 0)
                for (Element c : children((Element) h.item(0))) {
                    String v = c.getTextContent();
                    switch (c.getLocalName()) {
                        case "username": r.wsUser = v; break;
                        case "password": r.wsPass = v; break;
                        case "operarioId": r.operarioId = v; break;
                        case "usuarioId": r.usuarioId = v; break;
                    }
                }
        } catch (Exception e) {
            send(ex, 400, "text/plain", ("bad SOAP request: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = state.call(r).toString();   // Gson escapes <, > and & as \\u00XX: safe as XML text
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + r.op + "Response xmlns=\"" + ns + "\"><" + r.op + "Result>" + json + "</" + r.op + "Result></" + r.op + "Response>"
                + "</soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    // ---------------------------------------------------------------- files and the report PDF

    /** PUT or POST /storage/<path> keeps the bytes (filed under the order its name starts with); GET returns them. */
    private void storage(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getPath().substring("/storage/".length());
        if (storageDown) {
            refusedStorage.incrementAndGet();
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        if (ex.getRequestMethod().equals("GET")) {
            byte[] b;
            synchronized (state) { b = state.storage.get(ruta); }
            if (b == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/octet-stream", b);
            return;
        }
        state.guardarFichero(ruta, ex.getRequestBody().readAllBytes());
        send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }

    /** GET /report?ordenid=X (or /report/X): a one-page PDF with the order's data. */
    private void pdf(HttpExchange ex, String titulo) throws IOException {
        String id = query(ex.getRequestURI().getRawQuery()).getOrDefault("ordenid", "");
        String p = ex.getRequestURI().getPath();
        if (id.isEmpty() && p.lastIndexOf('/') > 0) id = p.substring(p.lastIndexOf('/') + 1);
        List<String> lines = new ArrayList<>();
        synchronized (state) {
            JsonObject o = state.findOrder(id);
            if (o == null) { send(ex, 404, "text/plain", "orden no encontrada".getBytes(StandardCharsets.UTF_8)); return; }
            lines.add(titulo + " - orden " + State.str(o, "IdOrden"));
            String[][] campos = {{"Expediente", "expediente"}, {"Cliente", "nombreCliente"}, {"Fecha", "fechaorden"},
                    {"Estado", "estadoorden"}, {"Matrícula", "matricula"}, {"Vehículo", "marca"}, {"Modelo", "modelo"},
                    {"Avería", "descaveria"}, {"Recogida", "direccionrec"}, {"Población recogida", "poblacionrec"},
                    {"Entrega", "direccionent"}, {"Población entrega", "poblacionent"}, {"Iniciada", "feciniciado"},
                    {"Finalizada", "fecfinalizado"}, {"Observaciones", "observaciones"}};
            for (String[] c : campos) if (!State.str(o, c[1]).isEmpty()) lines.add(c[0] + ": " + State.str(o, c[1]));
            if (o.has("_finalizacion"))
                for (Map.Entry<String, com.google.gson.JsonElement> e : o.getAsJsonObject("_finalizacion").entrySet())
                    if (!e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty()) lines.add(e.getKey() + ": " + e.getValue().getAsString());
        }
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + id + ".PDF\"");
        send(ex, 200, "application/pdf", pdf(lines));
    }

    static byte[] pdf(List<String> lines) {
        StringBuilder c = new StringBuilder("BT /F1 11 Tf 14 TL 50 800 Td\n");
        for (String l : lines) c.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        c.append("ET");
        byte[] content = c.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length + " >>\nstream\n"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.size());
            out.writeBytes(((i + 1) + " 0 obj\n" + objs[i]).getBytes(StandardCharsets.ISO_8859_1));
            if (i == 4) out.writeBytes(content);
            out.writeBytes(((i == 4 ? "\nendstream" : "") + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder t = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int off : offsets) t.append(String.format("%010d 00000 n \n", off));
        t.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(t.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- sockets

    private interface Session { void run(Socket s) throws IOException; }

    private void accept(ServerSocket ss, Session session) {
        while (running) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> { try (Socket k = s) { session.run(k); } catch (IOException ignored) { } });
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    /** The control socket: "#001,<operarioId>,<flotaId>,AN,<token>,[usuarioId,]" opens, "#002[,token,]" keeps alive, "#003" closes. */
    private void controlSession(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buf = new byte[256];
        String operario = null;
        StringBuilder pending = new StringBuilder();
        try {
            for (int n; (n = in.read(buf)) != -1; ) {
                pending.append(new String(buf, 0, n, StandardCharsets.US_ASCII));
                // no framing: a command ends where the next "#" starts, at a trailing ",", or is a bare #002/#003
                String all = pending.toString();
                int start = all.indexOf('#');
                while (start >= 0) {
                    int next = all.indexOf('#', start + 1);
                    String cmd = next < 0 ? all.substring(start) : all.substring(start, next);
                    if (next < 0 && !cmd.endsWith(",") && !cmd.equals("#002") && !cmd.equals("#003")) break;
                    if (cmd.startsWith("#001")) {
                        String[] f = cmd.split(",");
                        operario = f.length > 1 ? f[1] : "";
                        sessions.computeIfAbsent(operario, k -> ConcurrentHashMap.newKeySet()).add(s);
                        write(s, "#OK");
                        if (state.hasNews(operario)) write(s, "#001");
                    } else if (cmd.startsWith("#002")) {
                        write(s, operario != null && state.hasNews(operario) ? "#001" : "#OK");
                    } else if (cmd.startsWith("#003")) {
                        return;
                    }
                    start = next < 0 ? all.length() : next;
                    if (next < 0) break;
                }
                pending.delete(0, start < 0 ? all.length() : start);
            }
        } finally {
            if (operario != null) sessions.getOrDefault(operario, Collections.emptySet()).remove(s);
        }
    }

    /** Tells every open control session of the operator that news waits ("#001"). */
    private void push(String operarioId) {
        for (Socket s : sessions.getOrDefault(operarioId, Collections.emptySet())) {
            try { write(s, "#001"); } catch (IOException ignored) { }
        }
    }

    private static void write(Socket s, String msg) throws IOException {
        synchronized (s) {
            s.getOutputStream().write(msg.getBytes(StandardCharsets.US_ASCII));
            s.getOutputStream().flush();
        }
    }

    /** The GPS socket: one or more ">PDA#…#\r\n" frames, then the app closes. */
    private void gpsSession(Socket s) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
        for (String line; (line = r.readLine()) != null; )
            if (line.startsWith(">PDA")) state.tramaGps(line);
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Runs as a process: args [httpPort socketPort gpsPort seed] or -Dstub.http/-Dstub.socket/-Dstub.gps/-Dstub.seed. */
    public static void main(String[] args) throws IOException {
        int h = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.http", "8080"));
        int c = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("stub.socket", "3000"));
        int g = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("stub.gps", "5900"));
        File seed = new File(args.length > 3 ? args[3] : System.getProperty("stub.seed", "stubs/seed.json"));
        StubServer s = start(h, c, g, seed);
        System.out.println("stub server: http " + s.getHttpPort() + " (UrlLocal " + s.getUrl() + "), control socket "
                + s.getSocketPort() + ", gps socket " + s.getGpsPort());
    }
}
