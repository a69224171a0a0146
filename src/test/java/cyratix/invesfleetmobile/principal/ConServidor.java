package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        try {
            servidor = StubServer.start(0, 3000, 0); // the app's control socket port
        } catch (java.net.BindException ocupado) {
            servidor = StubServer.start(0, 0, 0); // another run holds 3000: no push in this run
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

    /** Starts the service as main does and logs in the operator of the seed through GesWeb. */
    protected void iniciarSesion(String usuario, String password) {
        contexto.startService(new Intent(contexto, InvesService.class));
        host.hasta("service", InvesService::isRunning);
        InvesService.mGesMsg.mGesWeb.Set_CredencialesWs(USUARIO_WS, PASSWORD_WS);
        if (!InvesService.mGesMsg.mGesWeb.Login(usuario, password)) throw new AssertionError("login refused");
        InvesService.Tablas = new GesTablas(contexto, contexto.getSharedPreferences("Config", Context.MODE_PRIVATE));
        InvesService.Tablas.ActTablas();
        InvesService.mGesMsg.IncorporarOrdenesAsignadasVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
    }

    /** The launcher up to the main menu, as the seed operator logs in; then back from the login's notices. */
    protected main entrarAlMenu() {
        main menu = entrar(OPERARIO, PASSWORD);
        volverAlMenu();
        return menu;
    }

    /** Back to the menu from what the login announced (J11: an order waiting for acceptance, its card open). */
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
        ((android.widget.EditText) ws.findViewById(R.id.TxtUsuarioWs)).setText(USUARIO_WS);
        ((android.widget.EditText) ws.findViewById(R.id.TxtPasswordWs)).setText(PASSWORD_WS);
        ws.findViewById(R.id.BtnAceptar).performClick();
        Login login = host.hastaPantalla(Login.class);
        ((android.widget.EditText) login.findViewById(R.id.TxtUsuario)).setText(usuario);
        ((android.widget.EditText) login.findViewById(R.id.TxtPassword)).setText(password);
        login.findViewById(R.id.BtnIniciar).performClick();
        host.hasta("main", () -> login.isFinishing());
        host.hasta("menu", () -> ((android.widget.ListView) menu.findViewById(R.id.LstItems)).getCount() > 0);
        host.hasta("tablas", () -> !InvesService.Tablas.ComprobandoTablas);
        host.hasta("session", () -> InvesService.mGesMsg.GR.isAlive()); // vehicle and orders in, push connection up
        return menu;
    }

    /** The main menu's item with that Id, as the menu shows it now. */
    protected static ClaseItem opcion(main menu, int id) {
        android.widget.ListView lista = menu.findViewById(R.id.LstItems);
        for (int i = 0; i < lista.getCount(); i++)
            if (((ClaseItem) lista.getItemAtPosition(i)).Id == id) return (ClaseItem) lista.getItemAtPosition(i);
        throw new AssertionError("no menu item " + id);
    }

    /** Taps the main menu's item with that Id. */
    protected static void pulsar(main menu, int id) {
        android.widget.ListView lista = menu.findViewById(R.id.LstItems);
        for (int i = 0; i < lista.getCount(); i++)
            if (((ClaseItem) lista.getItemAtPosition(i)).Id == id) lista.performItemClick(null, i, i);
    }
}
