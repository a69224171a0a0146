/*
 * Each test logs in as the seed operator against the server stub held by the superclass. It then
 * drives JornadaActual, ListaJornadas and DetalleJornada through clicks, menu items and dialogs,
 * and checks the results in the server's state dump. jornada reads days from that dump, cargada
 * waits for a screen's loading dialog to close, and aceptarDialogo presses a dialog's positive
 * button and then runs the main looper. The tests rely on the seed: two pending days (502 and 504)
 * and day 501 in May 2024.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Start, finish and restart the work day; review, accept and reject days. */
public class WorkdayTest extends ConServidor {

    @Before
    public void posicion() {
        // Runs before every test so that starting a day has a position to record;
        // fichajeIniciarFinalizarYReiniciar checks that the recorded start latitude matches this
        // fix.
        shadowOf((android.app.Application) contexto).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(40.4168);
        loc.setLongitude(-3.7038);
        shadowOf((LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    /** The seed operator's day on the server with that id (or the last one when id is 0). */
    private JsonObject jornada(int id) {
        JsonObject dia = null;
        // Keeps the last match, so id 0 gives the operator's last day in the dump's order; returns
        // null when nothing matches.
        for (com.google.gson.JsonElement e : JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("jornadas")) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("empleadoId").getAsString().equals("OP-1") && (id == 0 || j.get("registroJornadaId").getAsInt() == id)) dia = j;
        }
        return dia;
    }

    private JornadaActual cargada(JornadaActual pantalla) {
        // JornadaActual.dialog is static; waiting for it to stop showing lets later assertions
        // read the loaded day and not what the screen held before.
        host.hasta("jornada", () -> !JornadaActual.dialog.isShowing());
        return pantalla;
    }

    private static void aceptarDialogo() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, so the next dialog or toast already exists when the
        // caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The card asks for the day when its service starts (Iniciar on the order in progress) and opens the screen for it. */
    private JornadaActual jornadaDesdeLaFicha(main menu) {
        // With ORDEN1 cancelled, the card holds only the order in progress, so index 0 is that
        // order. Changing its state asks for confirmation, which the next line accepts.
        abrirOrden(menu, 0).findViewById(R.id.ButtonCambiarEstado).performClick();   // the only order opens by itself
        aceptarDialogo();
        return cargada(host.hastaPantalla(JornadaActual.class));
    }

    @Test
    public void fichajeIniciarFinalizarYReiniciar() {
        servidor.cancelOrder(GpsTest.ORDEN1);   // no order waits to be accepted: the card stays on the one in progress
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        // The expected text keeps its trailing space, because the comparison is exact.
        assertEquals("Jornada no iniciada ", opcion(menu, 9).DescriptionItem);
        pulsar(menu, 9);
        JornadaActual fichaje = cargada(host.hastaPantalla(JornadaActual.class));
        assertTrue(Host.textos(fichaje).contains("Jornada sin iniciar"));
        // Starting the day sends the location set in posicion; the test then waits for the menu to
        // be back on top before it reads the server.
        fichaje.findViewById(R.id.BtnAceptarUbicación).performClick();
        host.hastaPantalla(main.class);
        JsonObject dia = jornada(0);
        // A day that has just started has state "0"; the finished day below has "1".
        assertEquals("0", dia.get("estado").getAsString());
        assertEquals(40.4168, dia.get("latitudInicio").getAsDouble(), 1e-6);
        assertTrue(opcion(menu, 9).DescriptionItem.startsWith("Jornada iniciada : "));

        pulsar(menu, 9);
        fichaje = cargada(host.hastaPantalla(JornadaActual.class));
        assertEquals("Jornada iniciada", ((TextView) fichaje.findViewById(R.id.TxtJornada)).getText().toString());
        assertEquals(dia.get("direccionInicio").getAsString(), ((TextView) fichaje.findViewById(R.id.TxtDirecciónJornada)).getText().toString());
        fichaje.findViewById(R.id.BtnFinalizarJornada).performClick();
        // Finishing shows a confirmation dialog; pressing too early would click the previous
        // dialog, so the test first waits for this one to show.
        host.hasta("confirmar", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        aceptarDialogo();
        host.hastaPantalla(main.class);
        assertEquals("1", jornada(0).get("estado").getAsString());
        assertFalse(jornada(0).get("fechaFin").getAsString().isEmpty());
        assertEquals("Jornada no iniciada ", opcion(menu, 9).DescriptionItem);

        // Restart from the order card, as its service needs an open day
        JornadaActual reinicio = jornadaDesdeLaFicha(menu);
        // A restart reopens the same record: the state goes back to "0" and registroJornadaId
        // stays the one saved in dia when the day was started.
        reinicio.findViewById(R.id.BtnReIniciarJornada).performClick();
        // isFinishing is polled because the screen closes only after the server answers.
        host.hasta("reiniciada", reinicio::isFinishing);
        assertEquals("0", jornada(0).get("estado").getAsString());
        assertEquals(dia.get("registroJornadaId"), jornada(0).get("registroJornadaId"));
    }

    /** A day opened on another device after the login: the screen the order card opens offers no start once it knows. */
    @Test
    public void sinInicioConJornadaAbierta() {
        servidor.cancelOrder(GpsTest.ORDEN1);
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        // The day is opened after the login, so the app learns of it only when the screen opened
        // from the card queries the server.
        llamarDesdeOtroDispositivo("OP-1", "IniciarJornada_json", "JornadaJSON", "{\"fechaIni\":\"01/06/2024 07:00:00\"}");
        JornadaActual fichaje = jornadaDesdeLaFicha(menu);
        assertEquals("Jornada iniciada", ((TextView) fichaje.findViewById(R.id.TxtJornada)).getText().toString());
        // None of the three ways to start a day may show; finishing is the only action left.
        assertFalse(visible(fichaje, R.id.BtnIniciarJornada) || visible(fichaje, R.id.BtnAceptarUbicación) || visible(fichaje, R.id.BtnReIniciarJornada));
        assertTrue(visible(fichaje, R.id.BtnFinalizarJornada));
    }

    private ListaJornadas lista() {
        // Each call logs in again, so a test can call lista only once per login flow.
        pulsar(entrarAlMenu(OPERARIO, PASSWORD), 9);
        JornadaActual fichaje = cargada(host.hastaPantalla(JornadaActual.class));
        shadowOf(fichaje).clickMenuItem(R.id.VerJornadasPendientes);
        ListaJornadas lista = host.hastaPantalla(ListaJornadas.class);
        // Two rows are the seed's pending days; the list view starts as null, so the null check
        // comes first.
        host.hasta("pendientes", () -> lista.lvListaJornadas != null && lista.lvListaJornadas.getChildCount() == 2);
        return lista;
    }

    private static View fila(ListView lv, int n) {
        return lv.getChildAt(n);
    }

    @Test
    public void aceptarUnaJornadaYRechazarOtraConMotivo() {
        ListaJornadas lista = lista();
        // Row 1 is day 504, which is accepted; row 0 is 502, which is rejected later.
        assertEquals(504, lista.oListaJornadas[1].registroJornadaId);
        fila(lista.lvListaJornadas, 1).findViewById(R.id.BtnAceptarJornada).performClick();
        aceptarDialogo();
        // Acceptance reaches the server asynchronously, so the state is polled until it reads "3".
        host.hasta("aceptada", () -> jornada(504).get("estado").getAsString().equals("3"));

        // 502 has its intervals, work and rest, adjusted by the base; its detail screen shows the originals too and rejects it, asking for a reason
        host.hasta("recargada", () -> lista.lvListaJornadas.getChildCount() == 1);
        // After the reload only 502 is left at row 0; the durations end with a space, as formatted
        // on the screen.
        assertEquals("8h ", ((TextView) fila(lista.lvListaJornadas, 0).findViewById(R.id.txtLineaListaJornadaTrabajadasHoras)).getText().toString());
        assertEquals("1h 30m ", ((TextView) fila(lista.lvListaJornadas, 0).findViewById(R.id.txtLineaListaJornadaDescansoHoras)).getText().toString());
        ((TextView) fila(lista.lvListaJornadas, 0).findViewById(R.id.txtLineaListaJornadaFechaJornada)).performClick();
        DetalleJornada detalle = host.hastaPantalla(DetalleJornada.class);
        assertEquals("Jornada pendiente aceptar", ((TextView) detalle.findViewById(R.id.TxtEstadoJornada)).getText().toString());
        detalle.findViewById(R.id.btnMostrarOriginal).performClick();
        ((com.google.android.material.tabs.TabLayout) detalle.findViewById(R.id.TbyJornada)).getTabAt(1).select();   // the intervals
        host.hasta("intervalos originales", () -> Host.textos(detalle).contains("08:05"));   // the first one began at 08:05, adjusted to 08:00
        detalle.findViewById(R.id.btnRechazarJornada).performClick();
        // The first press confirms the rejection; the second accepts the reason dialog while its
        // text is still empty, which brings the toast and leaves the state at "2".
        aceptarDialogo();
        aceptarDialogo();
        assertEquals("Debe indicar el motivo.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", jornada(502).get("estado").getAsString());
        detalle.findViewById(R.id.btnRechazarJornada).performClick();
        aceptarDialogo();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.TxtObservaciones)).setText("Faltan 30 minutos");
        aceptarDialogo();
        host.hastaPantalla(ListaJornadas.class);
        assertEquals("4", jornada(502).get("estado").getAsString());
        // the notes are a JSON list of messages: the base's one, then the reason
        com.google.gson.JsonArray notas = JsonParser.parseString(jornada(502).get("observaciones").getAsString()).getAsJsonArray();
        // Index 0 is the note the base wrote when it adjusted the day; the reason just entered is
        // added after it.
        assertEquals("Ajustada por la base", notas.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Faltan 30 minutos", notas.get(1).getAsJsonObject().get("text").getAsString());
        assertEquals("3", jornada(504).get("estado").getAsString());
    }

    /** The history tab asks for one month: the current one holds none of the seed's days, May 2024 the accepted one. */
    @Test
    public void historicoPorMes() {
        ListaJornadas lista = lista();
        lista.TbyJornada.getTabAt(2).select();
        // The history opens on the current month, which has none of the seed's days, so the array
        // is still null once ListaCargadaHistorico is set.
        host.hasta("historico", () -> lista.ListaCargadaHistorico && !ListaJornadas.dialog.isShowing());
        assertEquals(null, lista.oListaJornadasHistorico);
        Spinner mes = (Spinner) ((View) lista.oBtnActualizarHistorico.getParent()).findViewById(R.id.SpnMes);
        Spinner año = (Spinner) ((View) lista.oBtnActualizarHistorico.getParent()).findViewById(R.id.SpnAno);
        // Position 4 is May when the months start at January. The year position is the current
        // year minus 2024, which selects 2024 when the year spinner starts at 2024.
        mes.setSelection(4);
        año.setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2024);
        lista.oBtnActualizarHistorico.performClick();
        host.hasta("mayo", () -> lista.oListaJornadasHistorico != null && lista.lvListaJornadasHistorico.getChildCount() == 1);
        assertEquals(501, lista.oListaJornadasHistorico[0].registroJornadaId);
        // The row shows the day's date followed by its start and end times in brackets.
        assertEquals("02/05/2024 (08:00-16:00)", ((TextView) fila(lista.lvListaJornadasHistorico, 0).findViewById(R.id.txtLineaListaJornadaFechaJornada)).getText().toString());
    }
}
