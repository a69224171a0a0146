package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Orden;

/** J32 new tow order, and the search lists it and the finish screens open. */
public class CreateTest extends ConServidor {

    /** Types the filter of a search list (its SearchView or its text box), expects one row and picks it. */
    private void elegir(Activity lista, String filtro) {
        SearchView sv = buscar(lista.getWindow().getDecorView(), SearchView.class);
        if (sv != null) sv.setQuery(filtro, false);
        else ((EditText) lista.findViewById(R.id.EditText01)).setText(filtro);
        ListView l = buscar(lista.getWindow().getDecorView(), ListView.class);
        assertEquals(1, l.getAdapter().getCount());
        View fila = l.getAdapter().getView(0, null, l);
        if (fila.findViewById(R.id.radiobutton) == null) l.performItemClick(fila, 0, 0);
        else {
            fila.findViewById(R.id.radiobutton).performClick();
            lista.findViewById(R.id.BtnSeleccionar).performClick();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T buscar(View v, Class<T> clase) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (clase.isInstance(v)) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = buscar(((ViewGroup) v).getChildAt(i), clase);
            if (t != null) return t;
        }
        return null;
    }

    private static void aceptar() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject ordenServidor(String matricula) {
        for (JsonElement e : JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders"))
            if (e.getAsJsonObject().has("matricula") && matricula.equals(e.getAsJsonObject().get("matricula").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    @Test
    public void nuevaOrdenConClienteBaseTallerYAveriaDeLasListas() {
        iniciarSesion(OPERARIO, PASSWORD);
        NuevaOrdenGruNew nueva = host.lanzar(NuevaOrdenGruNew.class, null);   // main: options menu "Nueva orden"
        nueva.findViewById(R.id.ImageBotonBuscarCompania).performClick();
        elegir(host.hastaPantalla(BuscarClientes.class), "SEGU");
        host.hastaPantalla(NuevaOrdenGruNew.class);
        ((Spinner) nueva.findViewById(R.id.SpinnerRecogidoEn)).setSelection(1);
        host.hasta("recogida en base", () -> nueva.findViewById(R.id.LinearLayoutBase).getVisibility() == View.VISIBLE);
        nueva.findViewById(R.id.ImageBotonBuscarBase).performClick();
        elegir(host.hastaPantalla(ListaBases.class), "centro");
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
        nueva.findViewById(R.id.BotonCrear).performClick();
        aceptar();
        host.hasta("orden creada", () -> nueva.isFinishing() || nueva.isDestroyed());

        JsonObject o = ordenServidor("9999XYZ");
        assertEquals("CLI1", o.get("idcliente").getAsString());
        assertEquals("BAS-1", o.get("idbaserec").getAsString());
        assertEquals("Calle Mayor 1", o.get("direccionrec").getAsString());
        assertEquals("TA-2", o.get("idTallerent").getAsString());
        assertEquals("Batería descargada", o.get("descaveria").getAsString());
        assertEquals("VH-1", o.get("_flotaId").getAsString());
        InvesService.mGesMsg.IncorporarOrdenesAsignadasVehiculo("VH-1");
        ListView lista = host.lanzar(ListaOrdenes.class, null).findViewById(R.id.Lista);
        assertEquals(3, lista.getCount());
        View fila = lista.getAdapter().getView(2, null, lista);
        assertEquals("Calle Mayor 1,Madrid", ((TextView) fila.findViewById(R.id.LineaListaOrdenRecogida)).getText().toString());
    }

    @Test
    public void camposObligatoriosRechazanLaOrdenConElMensajeDeLaApp() {
        synchronized (servidor.state) {   // a master company whose orders may leave no field blank
            servidor.state.findOperator(OPERARIO).addProperty("empresaMasterId", "774B63AB-C588-4666-A437-E6819EDF3B28");
        }
        iniciarSesion(OPERARIO, PASSWORD);
        int ordenes = JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders").size();
        NuevaOrdenGruNew nueva = host.lanzar(NuevaOrdenGruNew.class, null);
        ((EditText) nueva.findViewById(R.id.TxtMarca)).setText("Ford");
        nueva.findViewById(R.id.BotonCrear).performClick();
        aceptar();
        host.hasta("aviso", () -> true);
        assertEquals("Los siguientes campos son obligatorios y faltan por cumplimentar : "
                        + "Cliente,Matricula,Modelo,Avería,Dirección recogida,Población recogida",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!nueva.isFinishing());
        assertEquals(ordenes, JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("orders").size());
    }

    @Test
    public void productoYAlmacenDeUnaLineaDeLasListas() {
        iniciarSesion(OPERARIO, PASSWORD);
        EdicionLineasOrden lineas = host.lanzar(EdicionLineasOrden.class, null);   // Posicion 1: order 24001, client CLI1
        ListView l = lineas.findViewById(R.id.list);
        l.getAdapter().getView(0, null, l).findViewById(R.id.BtnBuscar).performClick();
        BuscarProductos productos = host.hastaPantalla(BuscarProductos.class);
        host.hasta("tarifas del cliente", () -> ((ListView) productos.findViewById(R.id.List)).getAdapter() != null);
        elegir(productos, "KIL");
        host.hasta("linea", () -> host.arriba() == lineas && l.getAdapter().getCount() == 2);
        l.getAdapter().getView(0, null, l).findViewById(R.id.TxtAlmacen).performClick();
        elegir(host.hastaPantalla(ListaAlmacenes.class), "2222");
        host.hastaPantalla(EdicionLineasOrden.class);
        lineas.findViewById(R.id.BotonAceptar).performClick();
        LineaOrden linea = ((Orden) InvesService.mGesMsg.Ordenes.get(0)).lineasOrden[0];
        assertEquals("Kilómetro", linea.descripcion);
        assertEquals("VH-2", linea.PoiIdAlmacen);
        assertEquals("2222GRU", linea.PoiDescAlmacen);
    }

    @Test
    public void vehiculoDeLaListaFiltrada() {
        iniciarSesion(OPERARIO, PASSWORD);
        BuscarVehiculo vehiculos = host.lanzar(BuscarVehiculo.class, null);   // main: item 5
        elegir(vehiculos, "2222");
        assertEquals(Activity.RESULT_OK, shadowOf(vehiculos).getResultCode());
        assertEquals("VH-2", shadowOf(vehiculos).getResultIntent().getStringExtra("Seleccion"));
    }

    /** Blank keeps all; otherwise a case-free substring of the name or the code, untrimmed. Bases: physical ones unless widened. */
    @Test
    public void filtroDeLasListasDeBusqueda() {
        iniciarSesion(OPERARIO, PASSWORD);
        BuscarTalleres talleres = host.lanzar(BuscarTalleres.class, null);
        assertEquals(2, talleres.ObtenerItemsBusqueda("  ").size());
        assertEquals("TA-1", ((ClaseItemBusqueda) talleres.ObtenerItemsBusqueda("ta-1").get(0)).CodigoItem);
        assertEquals(1, talleres.ObtenerItemsBusqueda("MECÁNICA").size());
        assertEquals(0, talleres.ObtenerItemsBusqueda("norte ").size());
        ListaBases bases = host.lanzar(ListaBases.class, null);
        assertEquals(1, bases.ObtenerItemsBusqueda("").size());
        ((android.widget.RadioButton) bases.findViewById(R.id.rbFiltro1)).setChecked(true);
        host.hasta("todas las bases", () -> ((ListView) bases.findViewById(R.id.lista)).getAdapter().getCount() == 2);
        ((android.widget.RadioButton) bases.findViewById(R.id.rbFiltro2)).setChecked(true);
        host.hasta("bases fisicas", () -> ((ListView) bases.findViewById(R.id.lista)).getAdapter().getCount() == 1);
    }
}
