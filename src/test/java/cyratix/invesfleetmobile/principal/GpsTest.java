package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;

/** GPS tracking and arrival events, the GPS test screen, the GPS-mandatory notice. */
public class GpsTest extends ConServidor {
    /**
     * Both orders are held by the stub server; only ORDEN2's pickup position is used by these
     * tests.
     */
    static final String ORDEN1 = "A0000000-0000-4000-8000-000000000001";
    static final String ORDEN2 = "A0000000-0000-4000-8000-000000000002";   // pickup 40.465,-3.689
    /**
     * About 0.0005 degrees of latitude from the pickup, well inside the 200 m the arrival event is
     * checked against below.
     */
    static final double LAT = 40.4655, LON = -3.689;                       // about 55 m from it

    /**
     * Read afresh from the context each time, so every helper and test works on the same shadowed
     * location manager.
     */
    private ShadowLocationManager gps() {
        return shadowOf((LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE));
    }

    /** The device's GPS on and at that place. */
    private void ubicar(double lat, double lon) {
        // The permission and the provider are set on every call, so this works whether or not the
        // test set them before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAccuracy(5);
        // Both clocks are stamped with the current time, so each simulated fix is newer than the
        // one before it.
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps().simulateLocation(loc);
    }

    /** The server's list (positions or events) as it holds it now. */
    private JsonArray servidor(String lista) {
        // The dump is taken under the state's lock, so a list the server is still appending to is
        // read whole.
        synchronized (servidor.state) {
            return JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray(lista);
        }
    }

    /** The last position the server holds (latitude 0 while none). */
    private JsonObject ultima() {
        JsonArray p = servidor("positions");
        // The newest position is the last one added. With none, latitude "0" parses to 0 and never
        // equals LAT.
        if (p.size() > 0) return p.get(p.size() - 1).getAsJsonObject();
        JsonObject ninguna = new JsonObject();
        ninguna.addProperty("latitud", "0");
        return ninguna;
    }

    @Test
    public void conLaJornadaIniciadaYLaOrdenEnCursoLlegaUnaSolaVezYSeEnvianPosiciones() throws Exception {
        servidor.cancelOrder(ORDEN1);   // no order waits to be accepted: the card stays on the one in progress
        ubicar(40.4168, -3.7038);   // some 6 km away
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        host.hasta("órdenes y gps", () -> InvesService.mGesGps != null);
        // Start of the GPS run, used below to bound how many positions may have been sent.
        long inicio = System.currentTimeMillis();
        gOrdenBase ficha = abrirOrden(menu, 0);   // the only order opens by itself
        assertEquals(ORDEN2, ((cyratix.invesfleetmobile.webservice.xsds.Orden) ficha.OrdenActual).ordenid);
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();    // "Iniciar": the day must be started first
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JornadaActual fichaje = host.hastaPantalla(JornadaActual.class);
        host.hasta("jornada", () -> !JornadaActual.dialog.isShowing());
        fichaje.findViewById(R.id.BtnIniciarJornada).performClick();
        host.hastaPantalla(gOrdenGru.class);
        // The order must reach state 4 on the device, and the server is then expected to hold the
        // same state.
        host.hasta("en curso", () -> ((OrdenGru) InvesService.mGesMsg.Ordenes.get(0)).estadoSecuencia == 4);
        assertEquals(4, servidor.state.findOrder(ORDEN2).get("estadoorden").getAsInt());

        // far from the pickup: the check (every 20 s) only keeps the distance the card shows
        host.hasta("distancia", 25, () -> ((OrdenGru) InvesService.mGesMsg.Ordenes.get(0)).DistanciaRecogida > 5000);
        // While far away, no arrival event may have been sent.
        assertEquals(0, servidor("events").size());

        // coming near: every 20 s the distance to the pickup is checked; every 40 s the position goes to the GPS socket
        ubicar(LAT, LON);
        // 30 s covers one 20 s distance check plus margin.
        host.hasta("llegada", 30, () -> servidor("events").size() > 0);
        long llegada = System.currentTimeMillis();
        // 45 s covers one 40 s socket tick. The latitude goes out as a string and is compared
        // exactly once parsed back.
        host.hasta("posición", 45, () -> LAT == Double.parseDouble(ultima().get("latitud").getAsString()));
        JsonObject evento = servidor("events").get(0).getAsJsonObject(), posicion = ultima();
        assertEquals("enviarEventoProximidad_json", evento.get("evento").getAsString());
        assertEquals(ORDEN2, evento.get("tcOrdenId").getAsString());
        assertTrue(Float.parseFloat(evento.get("tcDistancia").getAsString()) < 200);
        assertEquals("socket", posicion.get("origen").getAsString());
        assertEquals("LOC-1", posicion.get("localizadorId").getAsString());
        assertEquals(LON, Double.parseDouble(posicion.get("longitud").getAsString()), 1e-6);
        // one position each 40 s since the GPS started, not one per tick
        assertTrue(servidor("positions").size() <= (System.currentTimeMillis() - inicio) / 40000 + 1);

        // still near the pickup at the next check: the arrival is not sent again
        host.esperar(llegada + 23000 - System.currentTimeMillis());
        assertEquals(1, servidor("events").size());
    }

    @Test
    public void pruebaGpsDelMenuMuestraLaPosicion() {
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        shadowOf(menu).clickMenuItem(4);   // "Prueba GPS"
        LocationGPS prueba = host.hastaPantalla(LocationGPS.class);
        prueba.findViewById(R.id.btsearch).performClick();
        // The fix is simulated only once the screen's listener is registered; an earlier fix would
        // reach no one.
        host.hasta("escuchando", () -> gps().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(prueba.mLocationListener));
        ubicar(LAT, LON);
        host.hasta("posición", () -> ((TextView) prueba.findViewById(R.id.outlat)).getText().length() > 0);
        // The text is expected to use Java's default rendering of the double, e.g. "Latitude:
        // 40.4655".
        assertEquals("Latitude: " + LAT, ((TextView) prueba.findViewById(R.id.outlat)).getText().toString());
        assertEquals("Longitude: " + LON, ((TextView) prueba.findViewById(R.id.outlong)).getText().toString());
    }

    /** GPS off: an empty position goes to the server. */
    @Test
    public void gpsApagadoEnviaPosicionVacia() {
        apagado();
        // 45 s covers the first 40 s tick.
        host.hasta("posición vacía", 45, () -> servidor("positions").size() > 0);   // the 40 s tick
        assertEquals(0, Double.parseDouble(ultima().get("latitud").getAsString()), 0);
    }

    /** GPS off where the company makes it mandatory: the notice shows, and nothing is sent. */
    @Test
    public void gpsApagadoYObligatorioAvisa() {
        // Set before logging in, so the option is already on the server when the operator's data
        // is fetched.
        servidor.state.findOperator(OPERARIO).getAsJsonObject("opciones").addProperty("forzargps", true);
        apagado();
        host.hasta("aviso", 45, () -> host.arriba() instanceof AvisoGpsObligatorio);   // at the 40 s tick
        assertTrue(InvesService.CerrarAppPorDesactivarGPS);
        // With the notice up, not even an empty position may have been sent.
        assertEquals(0, servidor("positions").size());
    }

    /** Logs in with the device's GPS off, and waits for the tracking to start. */
    private void apagado() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        entrarAlMenu(OPERARIO, PASSWORD);
        // Both the tracker and its location manager must exist before the tick can be awaited.
        host.hasta("gps", () -> InvesService.mGesGps != null && InvesService.mGesGps.mLocationManager != null);
    }
}
