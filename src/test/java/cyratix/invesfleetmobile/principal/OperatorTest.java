package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The operator's state from the menu, the change of vehicle, refuelling. */
public class OperatorTest extends ConServidor {

    /** The server's record of the list (operators, vehicles, refuellings) with that key and id. */
    private JsonObject delServidor(String lista, String clave, String valor) {
        for (JsonElement e : JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray(lista))
            if (e.getAsJsonObject().get(clave).getAsString().equals(valor)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void miEstadoDesdeElMenu() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        pulsar(menu, 4);
        EnviarEstadoOperario pantalla = host.hastaPantalla(EnviarEstadoOperario.class);
        ListView estados = pantalla.findViewById(R.id.LstItems);
        assertEquals(2, estados.getCount()); // without an order: "Libre" (always) and "Descanso" (only without order)
        estados.performItemClick(null, 1, 1);
        pantalla.findViewById(R.id.BotonVolver).performClick();
        host.hastaPantalla(main.class);
        assertEquals("3", delServidor("operators", "id", "OP-1").get("estadoOperarioId").getAsString());
        assertEquals("Descanso", opcion(menu, 4).DescriptionItem);
    }

    /** The menu's vehicle change: the vehicle in that row of the list. */
    private void elegirVehiculo(main menu, int fila) {
        pulsar(menu, 5);
        ListaVehiculos lista = host.hastaPantalla(ListaVehiculos.class);
        ListView vehiculos = lista.findViewById(R.id.List);
        host.hasta("vehiculos", () -> vehiculos.getChildCount() == 2);
        vehiculos.getChildAt(fila).findViewById(R.id.radiobutton).performClick();
        lista.findViewById(R.id.BtnSeleccionar).performClick();
        host.hastaPantalla(main.class);
    }

    /**
     * VH-2 is held by another operator: the server hands it over with its orders, the one who held it is told, the
     * menu shows it and its order waiting for acceptance is announced; a vehicle the base withdrew is refused.
     */
    @Test
    public void cambiarAUnVehiculoDeOtroOperario() {
        llamarDesdeOtroDispositivo("OP-2", "asignarFlotaAOperario_json", "idFlota", "VH-2");
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        assertEquals("1111GRU", opcion(menu, 5).DescriptionItem);
        elegirVehiculo(menu, 1);
        host.hasta("vehiculo", () -> opcion(menu, 5).DescriptionItem.equals("2222GRU"));
        host.hasta("su orden pendiente, anunciada", () -> InvesService.EnOrdenRecibida && InvesService.mGesMsg.BuscarOrdenPorOrdenId(OrdersTest.ORDEN6) != -1);
        assertEquals("VH-2", delServidor("operators", "id", "OP-1").get("flotaId").getAsString());
        assertEquals("", delServidor("operators", "id", "OP-2").get("flotaId").getAsString());
        assertTrue(servidor.state.hasNews("OP-2"));   // its orders left with the vehicle
        assertEquals("", servidor.state.findOrder(OrdersTest.ORDEN1).get("_operarioId").getAsString());   // VH-1 has no operator now

        volverAlMenu();
        servidor.removeVehicle("VH-1");
        elegirVehiculo(menu, 0);
        host.hasta("rechazado", () -> InvesService.mGesMsg.mGesWeb.Get_AsignarFlotaaOperarioResult().flotaId.isEmpty());
        host.esperar(1000);
        assertEquals("2222GRU", opcion(menu, 5).DescriptionItem);
        assertEquals("VH-2", delServidor("operators", "id", "OP-1").get("flotaId").getAsString());
        assertNotEquals(-1, InvesService.mGesMsg.BuscarOrdenPorOrdenId(OrdersTest.ORDEN6));
    }

    /** Litres left empty are refused on the screen; then the refuelling is stored, its decimals after a comma. */
    @Test
    public void repostarDesdeElMenu() {
        synchronized (servidor.state) {   // a pump with no description, which the spinner leaves out, ahead of the listed one
            servidor.state.findOperator(OPERARIO).getAsJsonObject("opciones").add("listSurtidores", JsonParser.parseString(
                    "[{\"id\": \"SUR-0\", \"surtidorId\": \"SUR-0\", \"descripcion\": \"\", \"tipo\": \"1\"},"
                    + " {\"id\": \"SUR-1\", \"surtidorId\": \"SUR-1\", \"descripcion\": \"Surtidor base Madrid\", \"tipo\": \"0\", \"precioLitro\": \"1.45\"}]"));
        }
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        pulsar(menu, 8);
        Repostaje pantalla = host.hastaPantalla(Repostaje.class);
        ((EditText) pantalla.findViewById(R.id.EdtImporte)).setText("66");
        ((EditText) pantalla.findViewById(R.id.EdtKmsVehiculo)).setText("152500");
        pantalla.findViewById(R.id.BotonCrear).performClick();
        assertEquals("Todos los campos son obligatorios..", ShadowToast.getTextOfLatestToast());
        ((EditText) pantalla.findViewById(R.id.EdtLitros)).setText("45,5");
        pantalla.findViewById(R.id.BotonCrear).performClick();
        host.hastaPantalla(main.class);
        assertEquals("Repostaje registrado correctamente", ShadowToast.getTextOfLatestToast());
        JsonObject repostaje = delServidor("refuellings", "tcIdFlota", "VH-1");
        assertEquals("45,5", repostaje.get("tcLitrosRepostaje").getAsString());
        assertEquals("1.45", repostaje.get("tcPrecioLitro").getAsString());
        assertEquals("SUR-1", repostaje.get("tcsurtidorId").getAsString());
        assertEquals(152500, delServidor("vehicles", "id", "VH-1").get("kilometros").getAsInt());
    }
}
