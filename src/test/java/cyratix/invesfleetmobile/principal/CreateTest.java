/*
 * Drives the new tow order form from start to end. Each test logs in through the inherited
 * helpers, opens the form from the main menu's options menu, fills it through the search screens,
 * and checks the result in the stub server's stored orders or on screen. The private helpers share
 * two things: the latest alert dialog, which aceptar answers right after Crear raises its
 * confirmation, and a fresh dump of the server state, where ordenServidor finds a created order by
 * its plate. Every picker relies on the seed data rows that each typed filter narrows to one.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

/** A new tow order, and the search lists it and the finish screens open. */
public class CreateTest extends ConServidor {

    /**
     * Clicks the positive button of whichever alert dialog was shown last, so it must come right
     * after the action that raises the confirmation; otherwise an older dialog would be answered.
     */
    private static void aceptar() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Parses a new dump of the server state on every call, so orders created after the test began
     * are seen. Orders without a matricula are skipped, and null comes back when no plate matches,
     * which makes the callers' get calls throw.
     */
    private JsonObject ordenServidor(String matricula) {
        for (JsonElement e : JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders"))
            if (e.getAsJsonObject().has("matricula") && matricula.equals(e.getAsJsonObject().get("matricula").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    /** The main menu's options menu: "Nueva orden". */
    private NuevaOrdenGruNew nuevaOrden(main menu) {
        // The options menu item with id 3 opens the new order form; the form must be on top before
        // its views are touched.
        shadowOf(menu).clickMenuItem(3);
        return host.hastaPantalla(NuevaOrdenGruNew.class);
    }

    /** Each picker filters by what is typed; the base picker shows the physical bases unless widened to all. */
    @Test
    public void nuevaOrdenConClienteBaseTallerYAveriaDeLasListas() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        NuevaOrdenGruNew nueva = nuevaOrden(menu);
        nueva.findViewById(R.id.ImageBotonBuscarCompania).performClick();
        // elegir asserts that the filter leaves exactly one row, so "SEGU" must match a single
        // seeded client.
        elegir(host.hastaPantalla(BuscarClientes.class), "SEGU");
        host.hastaPantalla(NuevaOrdenGruNew.class);
        ((Spinner) nueva.findViewById(R.id.SpinnerRecogidoEn)).setSelection(1);
        // The base section appears only after the spinner's selection callback has run, so the
        // test waits for it before pressing the base search button.
        host.hasta("recogida en base", () -> nueva.findViewById(R.id.LinearLayoutBase).getVisibility() == View.VISIBLE);
        nueva.findViewById(R.id.ImageBotonBuscarBase).performClick();
        ListaBases bases = host.hastaPantalla(ListaBases.class);
        ListView filas = bases.findViewById(R.id.lista);
        // The base list opens on its second filter, which leaves one base; checking the first
        // filter widens it to two, and the count is awaited because the new filter takes effect
        // later.
        assertTrue(((RadioButton) bases.findViewById(R.id.rbFiltro2)).isChecked());
        assertEquals(1, filas.getAdapter().getCount());
        ((RadioButton) bases.findViewById(R.id.rbFiltro1)).setChecked(true);
        host.hasta("todas las bases", () -> filas.getAdapter().getCount() == 2);
        elegir(bases, "centro");
        host.hastaPantalla(NuevaOrdenGruNew.class);
        ((Spinner) nueva.findViewById(R.id.SpinnerEntregadoEn)).setSelection(2);
        host.hasta("entrega en taller", () -> nueva.findViewById(R.id.LinearLayoutTallerEntrega).getVisibility() == View.VISIBLE);
        nueva.findViewById(R.id.ImageBotonBuscarTallerEntrega).performClick();
        elegir(host.hastaPantalla(BuscarTalleres.class), "norte");
        host.hastaPantalla(NuevaOrdenGruNew.class);
        nueva.findViewById(R.id.ImageBotonBuscarAveria).performClick();
        elegir(host.hastaPantalla(ListaAverias.class), "bater");
        host.hastaPantalla(NuevaOrdenGruNew.class);
        ((EditText) nueva.findViewById(R.id.TxtMatricula)).setText("9999XYZ");
        ((EditText) nueva.findViewById(R.id.TxtMarca)).setText("Ford");
        ((EditText) nueva.findViewById(R.id.TxtModelo)).setText("Focus");
        // Crear asks for confirmation; once that is accepted, the form sends the order and closes,
        // and it may already be destroyed when the condition is checked.
        nueva.findViewById(R.id.BotonCrear).performClick();
        aceptar();
        host.hasta("orden creada", () -> nueva.isFinishing() || nueva.isDestroyed());

        // The stored order must carry the ids of the rows picked, the base's address copied as the
        // pickup address, and VH-1 as _flotaId.
        JsonObject o = ordenServidor("9999XYZ");
        assertEquals("CLI1", o.get("idcliente").getAsString());
        assertEquals("BAS-1", o.get("idbaserec").getAsString());
        assertEquals("Calle Mayor 1", o.get("direccionrec").getAsString());
        assertEquals("TA-2", o.get("idTallerent").getAsString());
        assertEquals("Batería descargada", o.get("descaveria").getAsString());
        assertEquals("VH-1", o.get("_flotaId").getAsString());
        // the server's news brings the new order to the vehicle's list, announced as any new order
        host.hasta("orden recibida", () -> InvesService.mGesMsg.nOrdenes == 3);
        // Clears the screens that announced the new order, so the menu is on top again before item
        // 1 is tapped.
        volverAlMenu();
        pulsar(menu, 1);
        ListView lista = host.hastaPantalla(ListaOrdenes.class).findViewById(R.id.Lista);
        assertEquals(3, lista.getCount());
        // The new order is the third row, and its pickup line joins the address and the town with
        // a comma.
        View fila = lista.getAdapter().getView(2, null, lista);
        assertEquals("Calle Mayor 1,Madrid", ((TextView) fila.findViewById(R.id.LineaListaOrdenRecogida)).getText().toString());
    }

    @Test
    public void camposObligatoriosRechazanLaOrdenConElMensajeDeLaApp() {
        // The operator's record is changed before logging in, so the session that follows carries
        // that master company id; the change is made while holding the state object's monitor.
        synchronized (servidor.state) {   // a master company whose orders may leave no field blank
            servidor.state.findOperator(OPERARIO).addProperty("empresaMasterId", "774B63AB-C588-4666-A437-E6819EDF3B28");
        }
        // The order count before the attempt, so the last assertion can show that nothing was
        // created.
        int ordenes = JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders").size();
        NuevaOrdenGruNew nueva = nuevaOrden(entrarAlMenu(OPERARIO, PASSWORD));
        ((EditText) nueva.findViewById(R.id.TxtMarca)).setText("Ford");
        nueva.findViewById(R.id.BotonCrear).performClick();
        // The confirmation is kept so that the wait below can tell the missing fields alert apart
        // from it.
        AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
        aceptar();
        host.hasta("aviso", () -> ShadowAlertDialog.getLatestAlertDialog() != confirmacion);
        // With only the brand filled in, the message lists each of the other mandatory fields,
        // comma separated, in the app's order.
        assertEquals("Los siguientes campos son obligatorios y faltan por cumplimentar : "
                        + "Cliente,Matricula,Modelo,Avería,Dirección recogida,Población recogida",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!nueva.isFinishing());
        assertEquals(ordenes, JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders").size());
    }

    /** Opened with no client list and no vehicle type, the form takes the clients once they are loaded; a send that fails says so and keeps the form. */
    @Test
    public void sinListaDeClientesLaCargaYUnEnvioFallidoLoAvisa() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        // Emptying the client list and the vehicle types makes the form load the clients itself; a
        // filled autocomplete adapter shows they arrived.
        InvesService.Tablas.ListaClientes.clear();
        InvesService.Tablas.ListaTiposvhc = new tipovhc[0];
        NuevaOrdenGruNew nueva = nuevaOrden(menu);
        AutoCompleteTextView compania = nueva.findViewById(R.id.ACCompania);
        host.hasta("clientes cargados", () -> compania.getAdapter() != null && compania.getAdapter().getCount() > 0);
        servidor.stop();   // the server out of reach
        nueva.findViewById(R.id.BotonCrear).performClick();
        aceptar();
        // The failure is reported by a toast, and the form stays open so the send can be tried
        // again.
        host.hasta("aviso", () -> "Error al enviar la orden.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nueva.isFinishing());
    }
}
