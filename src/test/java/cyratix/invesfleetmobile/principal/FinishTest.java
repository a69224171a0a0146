/*
 * Tests an order card after abrirOrden has put a seeded order at a chosen sequence step and an
 * operator has logged in and opened it. The tests cover editing, changing the destination, product
 * lines, signatures, the descriptive report, the work report PDF, fault codes read from a paired
 * OBD device, and the finish screen of each sector. When a test needs other options, it changes
 * the stub server's state before logging in. Each test drives the screens through the host, then
 * checks the server's stored order, its _finalizacion object or the app's in-memory order list.
 * finalizar opens a sector's finish screen from the card, and confirmarFin sends the finish and
 * checks that the order left the list.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Orden;

/** Editing, destination, lines, signatures, reports and fault codes of an order opened from the list, and its finish in each sector. */
public class FinishTest extends ConServidor {
    /**
     * Ids of the seeded orders used by each sector's tests; finalizar pairs each one with its
     * finish screen class.
     */
    static final String GRU = "A0000000-0000-4000-8000-000000000001", TAX = "A0000000-0000-4000-8000-000000000003",
            LOG = "A0000000-0000-4000-8000-000000000004", REC = "A0000000-0000-4000-8000-000000000005";

    @Before
    public void permisos() {
        // Granted before every test so that screens which check these permissions go straight on;
        // the descriptive report test takes the media ones back itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Presses a button of the latest dialog, then idles the main looper so the work the click
     * posted has run before the test goes on.
     */
    private static void responder(int boton) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Message of the latest alert dialog, read right after the action that shows it.
     */
    private static String dialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void escribir(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    /**
     * The finish record the server stored for that order; null while no finish has been sent.
     */
    private JsonObject fin(String ordenId) {
        return servidor.state.findOrder(ordenId).getAsJsonObject("_finalizacion");
    }

    @Test
    public void editarOrden() {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 4);
        ficha.findViewById(R.id.ButtonEditar).performClick();
        EditarOrdenGru e = host.hastaPantalla(EditarOrdenGru.class);
        escribir(e, R.id.TxtMatricula, "9999ZZZ");
        e.findViewById(R.id.ImageBotonBuscarAveria).performClick();   // the faults of the client's insurer
        // The fault filter must leave one row.
        elegir(host.hastaPantalla(ListaAverias.class), "mecánica");
        host.hastaPantalla(EditarOrdenGru.class);
        e.findViewById(R.id.BotonGuardar).performClick();
        // Saving asks for confirmation; the card is back on top once the edit has gone out.
        responder(DialogInterface.BUTTON_POSITIVE);
        host.hastaPantalla(gOrdenGru.class);
        // The server's order now carries the new plate, the fault's text and the fault's id.
        assertEquals("9999ZZZ", servidor.state.findOrder(GRU).get("matricula").getAsString());
        assertEquals("Avería mecánica", servidor.state.findOrder(GRU).get("descaveria").getAsString());
        assertEquals("AV-6", servidor.state.findOrder(GRU).get("idaveria").getAsString());
    }

    @Test
    public void cambiarDestinoTecleandoDireccion() {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 5);
        ficha.findViewById(R.id.ButtonCambiarDireccion).performClick();
        BuscardireccionActivity b = host.hastaPantalla(BuscardireccionActivity.class);
        b.findViewById(R.id.ImageBotonBuscarDireccion).performClick();
        AutocompleteActivity places = host.hastaPantalla(AutocompleteActivity.class);
        // The typed field and the control that takes it are reached by position, as the first two
        // children of the screen's first content view.
        ViewGroup campos = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) campos.getChildAt(0)).setText("Calle Mayor 7");
        campos.getChildAt(1).performClick();
        // The address is in place once the lookup has returned to the destination screen; it
        // starts with the typed text and may carry more.
        host.hasta("address typed", () -> host.arriba() == b && ((TextView) b.findViewById(R.id.TxtDireccion)).getText().length() > 0);
        assertTrue(((TextView) b.findViewById(R.id.TxtDireccion)).getText().toString().startsWith("Calle Mayor 7"));
        b.findViewById(R.id.BotonGuardar).performClick();
        responder(DialogInterface.BUTTON_POSITIVE);
        host.hastaPantalla(gOrdenGru.class);
        // The server keeps destination changes as requests on the order, found here by the typed
        // text.
        assertTrue(servidor.state.findOrder(GRU).get("_solicitudesDestino").toString().contains("Calle Mayor 7"));
    }

    /** A line: a product of the client's tariff, and the warehouse (vehicle) it comes from. */
    @Test
    public void anadirLineaDesdeLaFicha() {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 5);
        ficha.findViewById(R.id.ButtonCambiarArticulos).performClick();
        EdicionLineasOrden e = host.hastaPantalla(EdicionLineasOrden.class);
        ListView l = e.findViewById(R.id.list);
        // The first row's search button opens the product search.
        l.getChildAt(0).findViewById(R.id.BtnBuscar).performClick();
        BuscarProductos p = host.hastaPantalla(BuscarProductos.class);
        // The product list fills later, so the filter is typed only after rows are shown.
        host.hasta("client's products", () -> ((ListView) p.findViewById(R.id.List)).getChildCount() > 0);
        elegir(p, "KIL");
        // Picking a product returns to the line editor, which now has two rows.
        host.hasta("line added", () -> host.arriba() == e && l.getAdapter().getCount() == 2);
        // Row 0's warehouse field opens the warehouse list, where "2222" must match one vehicle.
        l.getAdapter().getView(0, null, l).findViewById(R.id.TxtAlmacen).performClick();
        elegir(host.hastaPantalla(ListaAlmacenes.class), "2222");
        host.hastaPantalla(EdicionLineasOrden.class);
        e.findViewById(R.id.BotonAceptar).performClick();
        host.hastaPantalla(gOrdenGru.class);
        // The app's in-memory order holds the product's description, after trimming, and the
        // chosen warehouse's id and description; the card's texts show the product too.
        LineaOrden linea = ((Orden) InvesService.mGesMsg.Ordenes.get(0)).lineasOrden[0];
        assertEquals("Kilómetro", linea.descripcion.trim());
        assertEquals("VH-2", linea.PoiIdAlmacen);
        assertEquals("2222GRU", linea.PoiDescAlmacen);
        assertTrue(Host.textos(ficha).toString(), Host.textos(ficha).toString().contains("Kilómetro"));
    }

    @Test
    public void firmarRecogida() {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 5);
        ficha.findViewById(R.id.Btn_Firmar).performClick();
        // The first item of the choice dialog is picked and then confirmed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        responder(DialogInterface.BUTTON_POSITIVE);
        CaptureSignature firma = host.hastaPantalla(CaptureSignature.class);
        escribir(firma, R.id.Edt_Dni, "12345678Z");
        // Saving before any stroke is drawn is refused with a toast; after a stroke, saving
        // returns to the card.
        firma.findViewById(R.id.BtnFirma).performClick();
        assertEquals("Debe firmar antes de guardar.", ShadowToast.getTextOfLatestToast());
        dibujar(firma.findViewById(R.id.LlFirma));
        firma.findViewById(R.id.BtnFirma).performClick();
        host.hastaPantalla(gOrdenGru.class);
        Orden o = (Orden) InvesService.mGesMsg.Ordenes.get(0);
        assertTrue(o.FirmadaRecogida());
        assertEquals("12345678Z", o.nifFirmaRecogida);
        assertNotNull(ClsFirmas.ObtenerRutaFirmaRecogida(GRU, ficha));
    }

    @Test
    public void parteDescriptivoConDanosYFirma() {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 5);
        // The media permissions are revoked after login, so opening the descriptive report must
        // ask for them. The request is answered below as if the user granted both, in the order
        // the app asked for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(ficha).clickMenuItem(R.id.Descriptivo);
        ShadowActivity.PermissionsRequest pedido = shadowOf(ficha).getLastRequestedPermission();   // granted by the user
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES}, pedido.requestedPermissions);
        ficha.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        CapturaDescriptivo d = host.hastaPantalla(CapturaDescriptivo.class);
        dibujar(d.findViewById(R.id.linearLayout));
        // Drawn damage alone can't be saved; the report also needs its own signature.
        d.findViewById(R.id.getsign).performClick();
        assertEquals("Falta la firma del parte descriptivo.", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.Firmar).performClick();
        CaptureSignature firma = host.hastaPantalla(CaptureSignature.class);
        dibujar(firma.findViewById(R.id.LlFirma));
        firma.findViewById(R.id.BtnFirma).performClick();
        host.hastaPantalla(CapturaDescriptivo.class);
        // After signing, saving returns to the card, and the order is marked as having a signed
        // descriptive report.
        d.findViewById(R.id.getsign).performClick();
        host.hastaPantalla(gOrdenGru.class);
        assertTrue(((Orden) InvesService.mGesMsg.Ordenes.get(0)).FirmadoDescriptivo());
    }

    @Test
    public void descargarParteDeTrabajo() throws Exception {
        gOrdenBase ficha = abrirOrden("oper1", GRU, 5);
        shadowOf(ficha).clickMenuItem(R.id.DescargarParte);
        // The report is written to the app's external files directory; the wait needs both the
        // progress dialog closed and the file present.
        File pdf = new File(ficha.getExternalFilesDir(null), "EMP-1_24001.PDF");
        host.hasta("report downloaded", () -> !ficha.mProgressDialog.isShowing() && pdf.exists());
        // ISO-8859-1 maps each byte to one char, so the PDF header and the stub's order text can
        // be matched as strings.
        String texto = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(texto.startsWith("%PDF") && texto.contains("orden 24001"));
    }

    @Test
    public void leerCodigosAveriaObd() throws Exception {
        // The stored device address is the one emparejar pairs next, so the fault code screen
        // picks that device.
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putString(Preferencias.BLUETOOTH_LIST_KEY, "00:11:22:33:44:55").commit();
        android.bluetooth.BluetoothSocket obd = emparejar("00:11:22:33:44:55", "OBDII");
        gOrdenBase ficha = abrirOrden("log1", LOG, 4);
        shadowOf(ficha).clickMenuItem(R.id.ObtenerAveriasVehiculo);
        TroubleCodesActivity t = host.hastaPantalla(TroubleCodesActivity.class);
        // The adapter's replies are fed as one stream that the app reads from the socket emparejar
        // returned; the list must end up showing the two codes asserted below.
        shadowOf(obd).getInputStreamFeeder().write("ELM327 v1.5\r\r>OK>OK>OK>OK>OK>43 01 33 01 71 00 00\r\r>A3\r\r>".getBytes());
        ListView l = t.findViewById(R.id.listView);
        host.hasta("codes", () -> l.getAdapter().getCount() == 2);
        assertEquals("P0133", l.getAdapter().getItem(0));
        assertEquals("P0171", l.getAdapter().getItem(1));
    }

    /** The card's last step opens the sector's finish screen; the finished order leaves the list. */
    private Activity finalizar(String usuario, String ordenId, int secuencia, Class<? extends Activity> pantalla) {
        gOrdenBase ficha = abrirOrden(usuario, ordenId, secuencia);
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();
        return host.hastaPantalla(pantalla);
    }

    private void confirmarFin(Activity fin, String ordenId) {
        // Finishing asks for confirmation. The server must then hold a _finalizacion, the screen
        // must be destroyed, the order's state must be 10, and the order must be gone from the
        // in-memory list.
        fin.findViewById(R.id.BotonFinalizar).performClick();
        responder(DialogInterface.BUTTON_POSITIVE);
        host.hasta("sent", () -> servidor.state.findOrder(ordenId).has("_finalizacion"));
        host.hasta("finished", () -> fin.isDestroyed());
        assertEquals(10, servidor.state.findOrder(ordenId).get("estadoorden").getAsInt());
        for (Object o : InvesService.mGesMsg.Ordenes) assertNotEquals(ordenId, ((Orden) o).ordenid);
    }

    @Test
    public void finalizarGruaConArticuloYFirmaDeEntrega() {
        // These tests finish tow orders from step 7 and the other sectors from step 5.
        FinOrdenGru fin = (FinOrdenGru) finalizar("oper1", GRU, 7, FinOrdenGru.class);
        escribir(fin, R.id.TxtKms, "123");
        escribir(fin, R.id.TxtObservaciones, "Entregado sin incidencias");
        firmarEntrega(fin, "87654321X");
        fin.findViewById(R.id.ButtonCambiarArticulos).performClick();
        EdicionLineasOrden e = host.hastaPantalla(EdicionLineasOrden.class);
        ((ListView) e.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.BtnBuscar).performClick();
        ListView productos = host.hastaPantalla(BuscarProductos.class).findViewById(R.id.List);
        host.hasta("client's products", () -> productos.getChildCount() > 0);
        // The first product row is tapped directly, without a filter.
        productos.performItemClick(productos.getChildAt(0), 0, 0);
        host.hastaPantalla(EdicionLineasOrden.class).findViewById(R.id.BotonAceptar).performClick();
        host.hastaPantalla(FinOrdenGru.class);
        confirmarFin(fin, GRU);
        JsonObject f = fin(GRU);
        // Kilometres are stored as a decimal string, so "123" becomes "123.0".
        assertEquals("123.0", f.get("kms").getAsString());
        assertTrue(f.toString().contains("Entregado sin incidencias") && f.toString().contains("87654321X"));
        // The line list sent with the finish holds the product picked from the first row.
        assertTrue(f.get("lineasOrden_json").getAsString().contains("Salida de grúa"));
        host.hastaPantalla(gOrdenGru.class).findViewById(R.id.ButtonVolver2).performClick(); // the card shows the next order
        ListaOrdenes lista = host.hastaPantalla(ListaOrdenes.class);
        // One order remains in the list once the finished one has left.
        assertEquals(1, ((ListView) lista.findViewById(R.id.Lista)).getAdapter().getCount());
    }

    /** Cancelling the question that follows the RIS choice goes back to towing, and the order takes towing's end type. */
    @Test
    public void cancelarLaPreguntaDeRisVuelveAlTrasladoConSuTipoDeFin() {
        FinOrdenGru fin = (FinOrdenGru) finalizar("oper1", GRU, 7, FinOrdenGru.class);
        // Choosing RIS raises a question; cancelling it checks towing again.
        fin.findViewById(R.id.RbRis).performClick();
        responder(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(((android.widget.RadioButton) fin.findViewById(R.id.RbTraslado)).isChecked());
        // BuscarOrdenPorOrdenId's result is used minus one, so it is taken as a one-based
        // position; the order there has taken TFO-2 as its end type.
        Orden orden = (Orden) InvesService.mGesMsg.Ordenes.get(InvesService.mGesMsg.BuscarOrdenPorOrdenId(GRU) - 1);
        assertEquals("TFO-2", orden.tipofinId);
    }

    @Test
    public void finalizarRecogidaConPesosYBascula() {
        FinOrdenRec fin = (FinOrdenRec) finalizar("rec1", REC, 5, FinOrdenRec.class);
        // The gross weight keeps its typed decimals while a tare of 700 is stored as "700.0";
        // setting both scale spinners to entry 1 gives BA-1 for each.
        escribir(fin, R.id.TxtPesoBruto, "1500.5");
        escribir(fin, R.id.TxtPesoTara, "700");
        escribir(fin, R.id.TxtNumPrecinto, "PR-77");
        ((android.widget.Spinner) fin.findViewById(R.id.SpinnerBasculaBruto)).setSelection(1);
        ((android.widget.Spinner) fin.findViewById(R.id.SpinnerBasculaTara)).setSelection(1);
        // Lets the spinners' selection callbacks run before the finish is sent.
        host.paso();
        confirmarFin(fin, REC);
        String f = fin(REC).toString();
        assertTrue(f, f.contains("\"tcPesoBruto\":\"1500.5\"") && f.contains("\"tcPesoTara\":\"700.0\"") && f.contains("PR-77"));
        assertTrue(f, f.contains("\"tcBasculaIdBruto\":\"BA-1\"") && f.contains("\"tcBasculaIdTara\":\"BA-1\""));
    }

    @Test
    public void finalizarLogistica() {
        FinOrdenLog fin = (FinOrdenLog) finalizar("log1", LOG, 5, FinOrdenLog.class);
        escribir(fin, R.id.TxtDireccion, "Muelle 3");
        escribir(fin, R.id.TxtObservaciones, "Descargado");
        confirmarFin(fin, LOG);
        // The typed address is found in the stored finish.
        assertTrue(fin(LOG).toString().contains("Muelle 3"));
    }

    @Test
    public void finalizarTaxiConGastos() {
        FinOrdenTax fin = (FinOrdenTax) finalizar("taxi1", TAX, 5, FinOrdenTax.class);
        escribir(fin, R.id.TxtKilometrosRecorridos, "42");
        escribir(fin, R.id.TxtDescripcionGasto1, "Peaje");
        escribir(fin, R.id.TxtImporteGasto1, "3.5");
        confirmarFin(fin, TAX);
        String f = fin(TAX).toString();
        // Kilometres, expense description and amount are each found as text in the stored finish.
        assertTrue(f, f.contains("42") && f.contains("Peaje") && f.contains("3.5"));
    }

    /** A customer whose orders may leave no field blank, and an operator who must get a signature. */
    @Test
    public void finGruaRechazaCampoVacioYFaltaDeFirma() {
        // Both settings are put into the server's operator record before finalizar logs in.
        JsonObject op = servidor.state.findOperator("oper1");
        op.addProperty("empresaMasterId", "774B63AB-C588-4666-A437-E6819EDF3B28");
        op.getAsJsonObject("opciones").addProperty("forzarFirma", true);
        FinOrdenGru fin = (FinOrdenGru) finalizar("oper1", GRU, 7, FinOrdenGru.class);
        escribir(fin, R.id.TxtMarca, "");
        // An empty brand is rejected before any confirmation is shown.
        fin.findViewById(R.id.BotonFinalizar).performClick();
        assertTrue(dialogo(), dialogo().startsWith("Los campos siguientes son obligatorios : Marca"));
        // Choosing towing and filling the fields gets past the field check to the confirmation.
        // Accepting it is refused for lack of a signature, and no finish reaches the server.
        fin.findViewById(R.id.RbTraslado).performClick();
        escribir(fin, R.id.TxtMarca, "Seat");
        escribir(fin, R.id.TxtAveriaFin, "Batería");
        escribir(fin, R.id.TxtDireccion, "Calle Sol 1");
        escribir(fin, R.id.TxtPoblacion, "Madrid");
        fin.findViewById(R.id.BotonFinalizar).performClick();
        responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No se puede finalizar, se requiere al menos una firma.", dialogo());
        assertFalse(servidor.state.findOrder(GRU).has("_finalizacion"));
    }
}
