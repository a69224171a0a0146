package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start command (tools/start.sh): runs the launcher `main` under Robolectric against the stub
 * server given by -Dstart.url, aimed at it through the app's own settings, and plays only the
 * host's part: it types the credentials given on the command line where the app asks for them,
 * prints what each screen shows and saves a picture of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private int nPantalla = 0;

    @Test
    public void arrancar() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Both settings are written before main is launched, so they are in place from its first
        // screen.
        ctx.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("Tipo_Compilacion", "L").commit();
        // Without -Dstart.url this is null, and putString with null removes UrlLocal.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("UrlLocal", System.getProperty("start.url")).commit();
        Host host = new Host();
        host.alMostrar = this::mostrar;
        host.lanzar(main.class, null);

        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        escribir(ws, R.id.TxtUsuarioWs, System.getProperty("start.usuarioWs"));
        escribir(ws, R.id.TxtPasswordWs, System.getProperty("start.passwordWs"));
        ws.findViewById(R.id.BtnAceptar).performClick();
        Activity siguiente = esperarCambio(host, ws, Login.class);
        // A refusal leaves the login screen on top, or no screen at all, and the run ends here
        // once the message is printed.
        if (!(siguiente instanceof Login)) return;

        Login login = (Login) siguiente;
        host.hasta("login fields", () -> login.findViewById(R.id.BtnIniciar).isShown());
        escribir(login, R.id.TxtUsuario, System.getProperty("start.usuario"));
        escribir(login, R.id.TxtPassword, System.getProperty("start.password"));
        login.findViewById(R.id.BtnIniciar).performClick();
        Activity menu = esperarCambio(host, login, main.class);
        if (menu instanceof main) {
            // the session is up once the orders are in and the service holds the push connection
            host.hasta("catalogues", () -> InvesService.Tablas.TablasComprobadas);
            host.hasta("session", () -> InvesService.mGesMsg.GR.isAlive());
            host.esperar(5000); // what the app brings up by itself meanwhile
            mostrar(menu);
        }
        host.cerrar();
    }

    /** Works until the next screen is on top, or the screen answers with a message. */
    private Activity esperarCambio(Host host, Activity actual, Class<?> siguiente) {
        // Cleared so that only a toast from this step counts as an answer.
        ShadowToast.reset();
        // A progress dialog means the app is still working, so only another shown dialog counts as
        // an answer.
        host.hasta("an answer", () -> siguiente.isInstance(host.arriba()) || host.arriba() == null
                || (host.arriba() == actual && ShadowToast.getLatestToast() != null)
                || (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
        // At most 60 rounds, each sleeping 50 ms only when host.paso() returns false, so about 3 s
        // of idle waiting.
        for (int i = 0; i < 60 && host.arriba() == actual; i++) { // a toast may come before the screen closes
            if (!host.paso()) esperar(50);
        }
        // Still on the same screen: it answered with a toast, or else with the latest dialog.
        if (host.arriba() == actual) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("   message: " + (ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                    : org.robolectric.Shadows.shadowOf(d).getMessage()));
        }
        // This can be null, the same screen or another one, so callers check its class.
        return host.arriba();
    }

    private static void esperar(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    private void mostrar(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + String.join(" | ", Host.textos(a)));
        try {
            // The counter is shared by every screen, giving names like 01-FrmLoginWs.png,
            // 02-Login.png; a failed picture is printed and does not stop the run.
            Host.foto(a, new File("target/start", String.format("%02d-%s.png", ++nPantalla, a.getClass().getSimpleName())));
        } catch (Exception e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }
}
