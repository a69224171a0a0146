/*
 * Robolectric tests of the operator's orders, run against the server from ConServidor. Each test
 * drives the order screens and then checks the order records on the server. estado and orden read
 * servidor.state while holding its lock, and orden returns a deep copy that later server changes
 * cannot alter. si presses the positive button of the latest alert dialog and idles the main
 * looper, so the work that click posts runs before the next check. Order states seen on the server
 * are 2 for accepted, 3 for rejected, 4 for started and 5 for located; estadoAsignacion is 100 for
 * accepted and 101 for rejected.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.google.gson.JsonObject;

import cyratix.invesfleetmobile.webservice.xsds.objetoMovilSelect;

/** The orders of the operator, their alerts and their states. */
public class OrdersTest extends ConServidor {
    /**
     * Fixed order ids from the server's data, shared with other test classes; ORDEN1 and ORDEN2
     * belong to OPERARIO, ORDEN4 to log1, and ORDEN6 and ORDEN7 are used by the flota1 tests.
     */
    static final String ORDEN1 = "A0000000-0000-4000-8000-000000000001", ORDEN2 = "A0000000-0000-4000-8000-000000000002", ORDEN4 = "A0000000-0000-4000-8000-000000000004",
            ORDEN6 = "A0000000-0000-4000-8000-000000000006", ORDEN7 = "A0000000-0000-4000-8000-000000000007";

    private int estado(String ordenId) {
        synchronized (servidor.state) {
            // The server's state is held under its lock while it is read, so a change made by the
            // server at the same time cannot interleave with the read.
            return servidor.state.findOrder(ordenId).get("estadoorden").getAsInt();
        }
    }

    /** The order as the server holds it. */
    private JsonObject orden(String ordenId) {
        synchronized (servidor.state) {
            // The deep copy lets the caller read the order after the lock is released without
            // seeing the server's later changes.
            return servidor.state.findOrder(ordenId).deepCopy();
        }
    }

    private static void si() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, the work posted by the click would not have run when the
        // test makes its next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuCuentaLasOrdenesYLaListaLasMuestra() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        // The count is waited for because OPERARIO's two orders may not be counted yet when the
        // menu first shows.
        host.hasta("count", () -> "2".equals(opcion(menu, 1).Nro));
        pulsar(menu, 1);
        ListaOrdenes lista = host.hastaPantalla(ListaOrdenes.class);
        assertEquals(2, ((ListView) lista.findViewById(R.id.Lista)).getCount());
        assertTrue(Host.textos(lista).containsAll(java.util.Arrays.asList("Seguros Demo", "Particular")));
    }

    /**
     * The order waiting for acceptance is announced at login, its card open over the pending list by date;
     * accepted, it is pending no more, and the card stays on the order tapped next in that list.
     */
    @Test
    public void laOrdenPendienteSeAnunciaSeAceptaYLaListaPorFechaAbreLaTocada() {
        // entrar is used instead of entrarAlMenu because the announced order's card opens on top
        // of the other screens.
        entrar(OPERARIO, PASSWORD);
        host.hasta("aviso", () -> InvesService.EnOrdenRecibida && host.arriba() instanceof gOrdenGru);
        gOrdenGru ficha = (gOrdenGru) host.arriba();
        assertTrue(Host.textos(ficha).contains("EXP-2024-0001"));
        // Accepting the order moves it to state 2, relabels the same button "Iniciar" and clears
        // the index of the order pending acceptance to -1.
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();
        host.hasta("aceptada", () -> estado(ORDEN1) == 2);
        host.hasta("Iniciar", () -> "Iniciar".equals(((TextView) ficha.findViewById(R.id.ButtonCambiarEstado)).getText().toString()));
        host.hasta("ya no pendiente", () -> InvesService.mGesMsg.getIndOrdenPendienteAceptarCompañia() == -1);
        ficha.finish();
        // Finishing the card leaves the list of scheduled orders on top, and that list groups
        // orders under a " HOY " label.
        ListaOrdenesProgramadas lista = host.hastaPantalla(ListaOrdenesProgramadas.class);
        host.hasta("ficha sin enlace", () -> sinEnlace(gOrdenBase.class));
        assertTrue(Host.textos(lista).contains(" HOY "));
        RecyclerView r = lista.findViewById(R.id.reyclerview_ordenes_list);
        // The third child of the recycler is tapped with a synthetic down/up pair, 5 pixels in
        // from its left edge and halfway down its height, as a finger would.
        View fila = r.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        float x = fila.getX() + 5, y = fila.getY() + fila.getHeight() / 2f;
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        gOrdenGru otra = host.hastaPantalla(gOrdenGru.class);
        host.esperar(3000); // the card's one-second timer looks for orders pending acceptance
        assertTrue(Host.textos(otra).contains("EXP-2024-0002"));
    }

    /** The order waiting for acceptance opens its own card even when another is earlier by date; the card shows the delivery contact's name, the row that holds data. */
    @Test
    public void laOrdenPendienteAbreSuFichaAunqueOtraSeaAnteriorYMuestraElContactoDeEntrega() {
        synchronized (servidor.state) {
            // ORDEN2's date is set one hour (3600000 ms) in the past, written in a
            // locale-independent format, so it sorts ahead of ORDEN1, yet the pending ORDEN1 still
            // opens.
            servidor.state.findOrder(ORDEN2).addProperty("fechaorden",
                    new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(System.currentTimeMillis() - 3600000)));
            // Only the delivery contact's name is set, so the name row is visible and the phone
            // row stays gone.
            servidor.state.findOrder(ORDEN1).addProperty("nomcontactoEnt", "Pedro");
        }
        entrar(OPERARIO, PASSWORD);
        host.hasta("aviso", () -> InvesService.EnOrdenRecibida && host.arriba() instanceof gOrdenGru);
        gOrdenGru ficha = (gOrdenGru) host.arriba();
        assertTrue(Host.textos(ficha).contains("EXP-2024-0001"));
        assertEquals(View.VISIBLE, ficha.findViewById(R.id.LinearLayoutnomcontactoEnt).getVisibility());
        assertEquals(View.GONE, ficha.findViewById(R.id.LinearLayoutTfnoContactoEnt).getVisibility());
    }

    /** The main button walks the sequence 2 → 4 → 5 → finish (LOG has no repair step); "Nueva orden" is the tow sector's. */
    @Test
    public void secuenciaDeEstados() {
        // log1 has a single order, ORDEN4, which the card opens by itself.
        main menu = entrarAlMenu("log1", "log1pw");
        RoboMenu opciones = new RoboMenu(menu);   // the options menu, as the system builds it
        menu.onCreateOptionsMenu(opciones);
        menu.onPrepareOptionsMenu(opciones);
        // Option 3 is hidden for this sector once the options menu is created and prepared as the
        // system would.
        assertFalse(opciones.findItem(3).isVisible());
        View boton = abrirOrden(menu, 0).findViewById(R.id.ButtonCambiarEstado);   // the only order opens by itself
        boton.performClick();
        // Starting the order moves it from 2 to 4 and relabels the button "Localizado"; the next
        // press moves it to 5 and the label becomes "Finalizar".
        host.hasta("iniciada", () -> estado(ORDEN4) == 4);
        host.hasta("Localizado", () -> "Localizado".equals(((TextView) boton).getText().toString()));
        boton.performClick();
        host.hasta("localizada", () -> estado(ORDEN4) == 5);
        host.hasta("Finalizar", () -> "Finalizar".equals(((TextView) boton).getText().toString()));
        boton.performClick();
        // The last press does not change the state on the server; it opens the LOG finish screen.
        host.hastaPantalla(FinOrdenLog.class);
    }

    @Test
    public void ordenNuevaEnElServidorLlegaPorElSocketYAvisa() {
        entrarAlMenu(OPERARIO, PASSWORD);
        JsonObject campos = new JsonObject();
        campos.addProperty("nombreCliente", "Cliente Nuevo");
        // addOrder returns the new order's id, which the app's order list is later searched for.
        String id = servidor.addOrder(OPERARIO, campos);
        host.hasta("alerta y lista", () -> InvesService.EnOrdenRecibida && InvesService.EnListaServicio);
        // The operator had two orders, so the new one arriving makes three.
        assertEquals(3, InvesService.mGesMsg.nOrdenes);
        assertNotEquals(-1, InvesService.mGesMsg.BuscarOrdenPorOrdenId(id));

        // changed on the server while the operator is off its card: the notice shows, the order held is the new one
        volverAlMenu();
        JsonObject cambio = new JsonObject();
        cambio.addProperty("nombreCliente", "Cliente Cambiado");
        servidor.modifyOrder(id, cambio);
        OrdenModificada aviso = host.hastaPantalla(OrdenModificada.class);
        // The lookup's result is used one past the list position, hence the minus one before the
        // get.
        cyratix.invesfleetmobile.webservice.xsds.Orden o = (cyratix.invesfleetmobile.webservice.xsds.Orden)
                InvesService.mGesMsg.Ordenes.get(InvesService.mGesMsg.BuscarOrdenPorOrdenId(id) - 1);
        assertEquals("Cliente Cambiado", o.nombreCliente);
        assertTrue(o.RecibidaModificacion);
        aviso.findViewById(R.id.BtnOrdenAnuladaAceptar).performClick();
        // The notice clears its open flag when accepted, and then the test waits until it is
        // unlinked.
        host.hasta("cerrado", () -> !InvesService.EnOrdenModificada);
        host.hasta("sin enlace", () -> sinEnlace(OrdenModificada.class));
    }

    @Test
    public void ordenAnuladaEnElServidorAvisaYSaleDeLaLista() {
        entrarAlMenu(OPERARIO, PASSWORD);
        // The test waits for the notice of the received order to be gone, so the cancellation
        // notice is the next screen to appear.
        host.hasta("aviso de la orden recibida sin enlace", () -> sinEnlace(OrdenRecibida.class));
        servidor.cancelOrder(ORDEN1);
        OrdenAnulada aviso = host.hastaPantalla(OrdenAnulada.class);
        // The cancelled order is already out of the app's list while its notice is still showing.
        assertEquals(-1, InvesService.mGesMsg.BuscarOrdenPorOrdenId(ORDEN1));
        aviso.findViewById(R.id.BtnOrdenAnuladaAceptar).performClick();
        host.hasta("cerrada", () -> !InvesService.EnOrdenAnulada);
        host.hasta("sin enlace", () -> sinEnlace(OrdenAnulada.class));
    }

    @Test
    public void ordenRechazadaSaleDeLaLista() {
        gOrdenBase ficha = abrirOrden(entrarAlMenu(OPERARIO, PASSWORD), 0);
        ficha.findViewById(R.id.BtnAceptarUbicación).performClick();
        si();
        // Rejecting the order sets state 3 on the server and removes it from the app's list, which
        // leaves one order of two.
        host.hasta("rechazada", () -> estado(ORDEN1) == 3);
        host.hasta("fuera de la lista", () -> InvesService.mGesMsg.BuscarOrdenPorOrdenId(ORDEN1) == -1);
        assertEquals(1, InvesService.mGesMsg.nOrdenes);
    }

    @Test
    public void navegarVerUbicacionLlamarYDictarElServicio() {
        gOrdenBase ficha = abrirOrden(entrarAlMenu(OPERARIO, PASSWORD), 0);
        ficha.findViewById(R.id.BtnNavegacionRecogida).performClick();
        si();   // Google Maps, the default choice
        // The navigation intent carries the order's pickup coordinates; "Ver ubicación" opens the
        // same point on a map at zoom 18.
        assertEquals("google.navigation:q=40.423,-3.679", shadowOf(ficha).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(ficha).clickMenuItem(R.id.VerUbicacion));
        assertEquals("geo:40.423,-3.679?z=18", shadowOf(ficha).getNextStartedActivity().getDataString());
        ficha.findViewById(R.id.BtnLlamarConductor).performClick();
        Intent llamada = shadowOf(ficha).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:600111222", llamada.getDataString());
        ficha.findViewById(R.id.BotonHablar).performClick();
        // The card's speak button reads out the company, the address, the vehicle and the fault in
        // one sentence.
        assertEquals("Servicio de Seguros Demo situado en Calle Alcalá 100 de Madrid.  vehículo Seat León matrícula 1234ABC. avería No arranca",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void notaALaAseguradora() {
        // flota1's first order is ORDEN6, which is where the note is expected to be stored.
        gOrdenBase ficha = abrirOrden(entrarAlMenu("flota1", "flota1pw"), 0);
        assertTrue(shadowOf(ficha).clickMenuItem(R.id.SolicitarKms));
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.RadioButton) menu.findViewById(R.id.rbEnviarNota)).setChecked(true);
        si();
        AlertDialog nota = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nota.findViewById(R.id.TxtMensaje)).setText("Cliente pide grúa grande");
        si();
        // The note reaches the server as the first entry of the order's _notas array.
        host.hasta("nota", () -> orden(ORDEN6).has("_notas"));
        assertEquals("Cliente pide grúa grande", orden(ORDEN6).getAsJsonArray("_notas").get(0).getAsJsonObject().get("texto").getAsString());
    }

    /** The fleet operator, with the application ("calls") user entered from the menu, on the first order of the list. */
    private gOrdenBase fichaDelOperadorDeFlota() {
        main menu = entrarAlMenu("flota1", "flota1pw");
        shadowOf(menu).clickMenuItem(2);   // "Usuario aplicación"
        UsuarioAplicacion usuario = host.hastaPantalla(UsuarioAplicacion.class);
        ((EditText) usuario.findViewById(R.id.TxtUsuario)).setText("demo");
        ((EditText) usuario.findViewById(R.id.TxtPassword)).setText("democalls");
        usuario.findViewById(R.id.BtnAceptar).performClick();
        host.hastaPantalla(main.class);
        // The card opens only after the app user has been accepted and the menu is back on top.
        return abrirOrden(menu, 0);
    }

    @Test
    public void operadorDeFlotaAceptaConDemora() {
        gOrdenBase ficha = fichaDelOperadorDeFlota();
        // For the fleet operator, the button that rejects the order is labelled "Rechazar".
        assertEquals("Rechazar", ((TextView) ficha.findViewById(R.id.BtnAceptarUbicación)).getText().toString());
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();
        si();   // the delay the picker offers
        // Accepting with the offered delay sets estadoAsignacion to 100 and stores a positive
        // _tiempoDemora.
        host.hasta("aceptada", () -> orden(ORDEN6).get("estadoAsignacion").getAsInt() == 100);
        assertTrue(orden(ORDEN6).get("_tiempoDemora").getAsInt() > 0);
    }

    @Test
    public void operadorDeFlotaRechazaConElMotivoDeLaAseguradora() {
        gOrdenBase ficha = fichaDelOperadorDeFlota();
        ficha.findViewById(R.id.BtnAceptarUbicación).performClick();
        AlertDialog motivos = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The reasons come from the insurer, and the one at position 1, "Fuera de zona", has the
        // id RZ-4 on the server.
        assertEquals("Fuera de zona", motivos.getListView().getItemAtPosition(1).toString());
        motivos.getListView().performItemClick(null, 1, 1);
        si();
        host.hasta("rechazada", () -> orden(ORDEN6).get("estadoAsignacion").getAsInt() == 101);
        assertEquals("RZ-4", orden(ORDEN6).get("_idRechazo").getAsString());
    }

    @Test
    public void reasignarAOtroVehiculo() {
        JsonObject aceptada = new JsonObject();
        aceptada.addProperty("estadoAsignacion", 100);
        aceptada.addProperty("estadoorden", 2);
        aceptada.addProperty("estadoSecuencia", 2);
        // ORDEN6 is set to accepted on the server before login, with estadoAsignacion 100 and
        // state 2 for both its order and its sequence.
        servidor.modifyOrder(ORDEN6, aceptada);
        // Row 1 of flota1's list is opened; the final check reads ORDEN7's operator.
        gOrdenBase ficha = abrirOrden(entrarAlMenu("flota1", "flota1pw"), 1);
        ficha.findViewById(R.id.ButtonEditar).performClick();
        ListaOrdenesPreferentes vehiculos = host.hastaPantalla(ListaOrdenesPreferentes.class);
        ListView l = vehiculos.findViewById(R.id.list);
        host.hasta("vehículos", () -> l.getCount() > 0);
        int fila = 0;
        while (!((objetoMovilSelect) l.getItemAtPosition(fila)).id.equals("VH-1")) fila++;
        l.performItemClick(l.getChildAt(fila), fila, 0);
        // Picking VH-1 reassigns the order to the operator who holds that vehicle, OP-1.
        host.hasta("reasignada", () -> "OP-1".equals(orden(ORDEN7).get("_operarioId").getAsString()));
    }
}
