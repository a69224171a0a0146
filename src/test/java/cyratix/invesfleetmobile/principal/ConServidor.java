package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import stubserver.State;
import stubserver.StubServer;

/**
 * Base of the tests: a fresh stub server on 127.0.0.1 with the seed data, the app aimed at it
 * through its own settings (endpoint "L", UrlLocal), and a Host playing Android's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {
    public static final String USUARIO_WS = "demomobile", PASSWORD_WS = "demows";
    public static final String OPERARIO = "oper1", PASSWORD = "oper1pw";

    protected StubServer servidor;
    protected Host host;
    protected Context contexto;

    @Before
    public void arrancarServidor() throws Exception {
        // the app's control socket goes to port 3000 alone: wait for another run to free it
        for (long fin = System.currentTimeMillis() + 120000; servidor == null; ) {
            try {
                servidor = StubServer.start(0, 3000, 0);
            } catch (java.net.BindException ocupado) {
                if (System.currentTimeMillis() > fin) throw ocupado;
                Thread.sleep(100);
            }
        }
        contexto = RuntimeEnvironment.getApplication();
        contexto.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("Tipo_Compilacion", "L").commit();
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putString("UrlLocal", servidor.getUrl()).commit();
        host = new Host();
        InvesService.AbriendoListaServicio = InvesService.AbriendoOrdenRecibida = false; // a screen an earlier test left unopened
    }

    @After
    public void pararServidor() {
        host.cerrar();
        servidor.stop();
    }

    /** The launcher up to the main menu, as that operator logs in; then back from what the login announced. */
    protected main entrarAlMenu(String usuario, String password) {
        main menu = entrar(usuario, password);
        volverAlMenu();
        return menu;
    }

    /** Back to the menu from what the login announced (an order waiting for acceptance, its card open). */
    protected void volverAlMenu() {
        if (InvesService.mGesMsg.getIndOrdenPendienteAceptarCompañia() == -1) return;
        host.hasta("aviso", () -> InvesService.EnOrdenRecibida && host.arriba() instanceof gOrdenBase);
        while (!(host.arriba() instanceof main)) {
            host.arriba().finish();
            host.paso();
        }
    }

    /** The launcher up to the main menu, as that operator logs in, with what the login announced on top. */
    protected main entrar(String usuario, String password) {
        main menu = host.lanzar(main.class, null);
        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        ((EditText) ws.findViewById(R.id.TxtUsuarioWs)).setText(USUARIO_WS);
        ((EditText) ws.findViewById(R.id.TxtPasswordWs)).setText(PASSWORD_WS);
        ws.findViewById(R.id.BtnAceptar).performClick();
        Login login = host.hastaPantalla(Login.class);
        ((EditText) login.findViewById(R.id.TxtUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.TxtPassword)).setText(password);
        login.findViewById(R.id.BtnIniciar).performClick();
        host.hasta("main", () -> login.isFinishing());
        host.hasta("menu", () -> ((ListView) menu.findViewById(R.id.LstItems)).getCount() > 0);
        host.hasta("tablas", 60, () -> !InvesService.Tablas.ComprobandoTablas); // about 28 s against the stub, one web call after another
        host.hasta("session", () -> InvesService.mGesMsg.Conectado); // vehicle and orders in, push connection up
        return menu;
    }

    /** The menu's order list, and the order in that row (a single order opens by itself). */
    protected gOrdenBase abrirOrden(main menu, int fila) {
        pulsar(menu, 1);
        ListaOrdenes lista = host.hastaPantalla(ListaOrdenes.class);
        if (InvesService.mGesMsg.nOrdenes > 1) {
            ListView l = lista.findViewById(R.id.Lista);
            l.performItemClick(l.getChildAt(fila), fila, 0);
        }
        return host.hastaPantalla(gOrdenBase.class);
    }

    /** Puts the order at a step of its sequence, accepted, then the operator logs in and opens it from the list. */
    protected gOrdenBase abrirOrden(String usuario, String ordenId, int secuencia) {
        JsonObject f = servidor.state.findOrder(ordenId);
        f.addProperty("estadoorden", secuencia);
        f.addProperty("estadoSecuencia", secuencia);
        f.addProperty("estadoAsignacion", 100);
        return abrirOrden(entrarAlMenu(usuario, usuario + "pw"), 0);
    }

    /** Types the filter of a search list (its SearchView or its text box), expects one row and picks it. */
    protected static void elegir(Activity lista, String filtro) {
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

    /** Draws a stroke on the pad of a signature or damage screen. */
    protected static void dibujar(ViewGroup pad) {
        View v = pad.getChildAt(pad.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** The tow finish screen's delivery signature: the signer's id, a stroke on the pad, saved. */
    protected void firmarEntrega(FinOrdenGru fin, String dni) {
        fin.findViewById(R.id.Btn_Firmar).performClick();
        CaptureSignature firma = host.hastaPantalla(CaptureSignature.class);
        ((TextView) firma.findViewById(R.id.Edt_Dni)).setText(dni);
        dibujar(firma.findViewById(R.id.LlFirma));
        firma.findViewById(R.id.BtnFirma).performClick();
        host.hastaPantalla(FinOrdenGru.class);
    }

    /** Pairs a Bluetooth device with that name; returns its serial-port socket, the one the app opens. */
    protected static BluetoothSocket emparejar(String direccion, String nombre) throws IOException {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(direccion);
        shadowOf(d).setName(nombre);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(d));
        return d.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** No service binding of that screen is left once it has stopped. */
    protected static boolean sinEnlace(Class<?> pantalla) {
        for (ServiceConnection c : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())
            if (c.getClass().getEnclosingClass() == pantalla) return false;
        return true;
    }

    /** A web-service call of that operator from another device, straight to the server. */
    protected void llamarDesdeOtroDispositivo(String operarioId, String op, String parametro, String valor) {
        State.Req r = new State.Req();
        r.op = op;
        r.wsUser = USUARIO_WS;
        r.wsPass = PASSWORD_WS;
        r.operarioId = operarioId;
        r.p.put(parametro, valor);
        servidor.state.call(r);
    }

    /** The main menu's item with that Id, as the menu shows it now. */
    protected static ClaseItem opcion(main menu, int id) {
        ListView lista = menu.findViewById(R.id.LstItems);
        for (int i = 0; i < lista.getCount(); i++)
            if (((ClaseItem) lista.getItemAtPosition(i)).Id == id) return (ClaseItem) lista.getItemAtPosition(i);
        throw new AssertionError("no menu item " + id);
    }

    /** Taps the main menu's item with that Id. */
    protected static void pulsar(main menu, int id) {
        ListView lista = menu.findViewById(R.id.LstItems);
        for (int i = 0; i < lista.getCount(); i++)
            if (((ClaseItem) lista.getItemAtPosition(i)).Id == id) lista.performItemClick(null, i, i);
    }
}
