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
        servidor = StubServer.start(0, 3000, 0);
        contexto = RuntimeEnvironment.getApplication();
        contexto.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("Tipo_Compilacion", "L").commit();
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putString("UrlLocal", servidor.getUrl()).commit();
        host = new Host();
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
}
