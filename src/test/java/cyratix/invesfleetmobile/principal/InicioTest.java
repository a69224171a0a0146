/*
 * Drives the app under Robolectric from the launcher through the web-service credentials screen,
 * the operator login and the main menu, and checks what the screens show against the stub server's
 * state and its seed file. The helper entrar types credentials into both login screens and returns
 * whichever screen is on top once one of them answers. dialogoAbierto and semilla back the
 * assertions. The tests share the inherited host, servidor and contexto. The endpoint test also
 * depends on the "Config" preferences and the static InvesService fields surviving a close and a
 * relaunch of the app.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up, identity and settings: splash, web-service credentials, endpoint picker,
 * operator login, application user, settings, main menu, catalogues, no-internet bubble, exit.
 */
public class InicioTest extends ConServidor {

    /** From the launcher, typing the given credentials, up to the screen that refuses them. */
    private android.app.Activity entrar(String usuarioWs, String passwordWs, String usuario, String password) {
        host.lanzar(main.class, null);
        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        ((EditText) ws.findViewById(R.id.TxtUsuarioWs)).setText(usuarioWs);
        ((EditText) ws.findViewById(R.id.TxtPasswordWs)).setText(passwordWs);
        // Clears earlier toasts so that showedToast below can only match a refusal caused by this
        // click.
        ShadowToast.reset();
        ws.findViewById(R.id.BtnAceptar).performClick();
        // Either outcome ends the wait: Login on top means the web-service credentials were
        // accepted, and the refusal toast means they were rejected and the credentials screen
        // stays.
        host.hasta("credentials answered", () -> host.arriba() instanceof Login || ShadowToast.showedToast(CREDENCIALES_RECHAZADAS));
        // On refusal the credentials screen is returned, so callers can tell the two failure
        // points apart with instanceof.
        if (!(host.arriba() instanceof Login)) return ws;
        Login login = (Login) host.arriba();
        // Waits until the login button is shown before typing, so the text goes into fields that
        // are already laid out.
        host.hasta("login fields", () -> login.findViewById(R.id.BtnIniciar).isShown());
        ((EditText) login.findViewById(R.id.TxtUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.TxtPassword)).setText(password);
        login.findViewById(R.id.BtnIniciar).performClick();
        // Success brings main to the top and a refused password opens an alert, so the caller gets
        // main or the Login screen.
        host.hasta("login answered", () -> host.arriba() instanceof main || dialogoAbierto() != null);
        return host.arriba();
    }

    /** The stub's refusals. */
    private static final String CREDENCIALES_RECHAZADAS = "Credenciales del servicio web incorrectas",
            PASSWORD_RECHAZADA = "Usuario o contraseña incorrectos";

    /**
     * Returns the latest alert only while it is still showing, and returns null otherwise.
     */
    private static AlertDialog dialogoAbierto() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so a progress spinner shown during a request is
        // excluded here and does not count as an answer.
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    private static JsonObject semilla() throws Exception {
        // Reads stubs/seed.json relative to the working directory and strips any U+FEFF character,
        // so the parser starts at the JSON object.
        return JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/seed.json")),
                java.nio.charset.StandardCharsets.UTF_8).replace("\uFEFF", "")).getAsJsonObject();
    }

    @Test
    public void delLanzadorAlMenuConConductorEmpresaYCatalogos() throws Exception {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        JsonObject seed = semilla();
        assertEquals(servidor.state.findOperator(OPERARIO).get("nombre").getAsString(),
                ((TextView) menu.findViewById(R.id.TxtConductor)).getText().toString());
        // The company shown is the first entry of the seed's "companies" array.
        assertEquals(seed.getAsJsonArray("companies").get(0).getAsJsonObject().get("nombre").getAsString(),
                ((TextView) menu.findViewById(R.id.TxtEmpresa)).getText().toString());
        // the catalogues the server holds are in the tables
        assertEquals(seed.getAsJsonObject("catalogs").getAsJsonArray("base").size(), InvesService.Tablas.ListaBases.length);
        // The catalogue sizes in the seed must equal the lengths of the static tables the app
        // filled at login.
        assertEquals(seed.getAsJsonObject("catalogs").getAsJsonArray("estadoOperario").size(), InvesService.Tablas.ListaEstadoOperario.length);
    }

    @Test
    public void credencialesErroneasSeRechazanConElMensajeDelServidor() {
        assertTrue(entrar(USUARIO_WS, "mala", OPERARIO, PASSWORD) instanceof FrmLoginWs);
        assertEquals(CREDENCIALES_RECHAZADAS, ShadowToast.getTextOfLatestToast());
        // Closes the app so the second attempt starts again from the launcher.
        host.cerrar();

        assertTrue(entrar(USUARIO_WS, PASSWORD_WS, OPERARIO, "mala") instanceof Login);
        // Right web-service credentials but a wrong operator password: the screen stays on Login,
        // and the alert carries the stub's refusal text.
        assertEquals(PASSWORD_RECHAZADA, shadowOf(dialogoAbierto()).getMessage().toString());
    }

    @Test
    public void cincoToquesEnElLogoEligenElEndPointLocal() {
        // Stores "M" as the build type before launch, so the later "L" values can only come from
        // the picker.
        contexto.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("Tipo_Compilacion", "M").commit();
        host.lanzar(main.class, null);
        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        for (int i = 0; i < 5; i++) ws.findViewById(R.id.ImgCyratix).performClick();
        host.hasta("endpoint list", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog lista = ShadowAlertDialog.getLatestAlertDialog();
        String[] endPoints = contexto.getResources().getStringArray(R.array.EndPoints);
        // Finds the position of the first endpoint whose text starts with "L". For example, if it
        // is the third entry, local is 2, which is passed as both position and id.
        int local = java.util.Arrays.asList(endPoints).indexOf(
                java.util.Arrays.stream(endPoints).filter(e -> e.startsWith("L")).findFirst().get());
        lista.getListView().performItemClick(null, local, local);
        lista.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work posted by the confirmation runs before the static
        // fields are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("L", InvesService.TIPO_COMPILACION);
        assertEquals("FE01", InvesService.TIPO_SERVIDOR);
        assertEquals("L", contexto.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("Tipo_Compilacion", ""));
        // "the app closes": the credentials screen ends cancelled, and main and its service with it
        dialogoAbierto().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.hasta("app closed", () -> host.arriba() == null && !InvesService.isRunning());
        // next start: the service aims the web service at UrlLocal; Seleccionar without a tap keeps the endpoint checked
        host.lanzar(main.class, null);
        ws = host.hastaPantalla(FrmLoginWs.class);
        assertEquals(servidor.getUrl(), InvesService.mGesMsg.mGesWeb.Get_Url());
        for (int i = 0; i < 5; i++) ws.findViewById(R.id.ImgCyratix).performClick();
        // getLatestAlertDialog would still return the first list, so the wait requires a different
        // dialog instance that is showing.
        host.hasta("endpoint list", () -> ShadowAlertDialog.getLatestAlertDialog() != lista && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming without tapping an item keeps the endpoint that is already checked.
        assertEquals("L", contexto.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("Tipo_Compilacion", ""));
    }

    /** The application ("calls") user, refused with a wrong password, kept for the next start when right. */
    @Test
    public void usuarioAplicacion() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        // Item 2 of the options menu opens the application user screen.
        shadowOf(menu).clickMenuItem(2);
        UsuarioAplicacion ua = host.hastaPantalla(UsuarioAplicacion.class);
        ((EditText) ua.findViewById(R.id.TxtUsuario)).setText("demo");
        ((EditText) ua.findViewById(R.id.TxtPassword)).setText("mala");
        ua.findViewById(R.id.BtnAceptar).performClick();
        host.hasta("refused", () -> dialogoAbierto() != null);
        // Dismisses the refusal before retrying with the right password.
        dialogoAbierto().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) ua.findViewById(R.id.TxtPassword)).setText("democalls");
        ua.findViewById(R.id.BtnAceptar).performClick();
        host.hastaPantalla(main.class);
        // A fresh Config read from the preferences must hold the accepted user.
        assertEquals("demo", new Config(contexto).UsuarioCalls);
    }

    /** Settings list the paired Bluetooth devices for the LED sign. */
    @Test
    public void ajustesListanLosDispositivosEmparejados() throws Exception {
        // The device is paired before the app starts, so the settings screen finds it when it
        // builds its list.
        emparejar("00:11:22:33:44:55", "Letrero");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        shadowOf(menu).clickMenuItem(1);
        Preferencias ajustes = host.hastaPantalla(Preferencias.class);
        // The preferences live in a PreferenceFragment placed in content_frame.
        PreferenceFragment fragmento = (PreferenceFragment) ajustes.getFragmentManager().findFragmentById(R.id.content_frame);
        ListPreference lista = (ListPreference) fragmento.findPreference(Preferencias.BLUETOOTH_LIST_KEY_LETRERO);
        // The list's entry values are device addresses, and the only paired device comes first.
        assertEquals("00:11:22:33:44:55", lista.getEntryValues()[0].toString());
    }

    /** "Salir" logs out on the server, stops the service and closes the app. */
    @Test
    public void salirCierraLaSesion() {
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        ListView items = menu.findViewById(R.id.LstItems);
        // The test treats the last row of the menu list as the exit option.
        int salir = items.getCount() - 1;
        items.performItemClick(items.getChildAt(salir), salir, salir);
        // The stub records the logout by setting the operator's "_conectado" flag to false.
        host.hasta("logged out", () -> !servidor.state.findOperator(OPERARIO).get("_conectado").getAsBoolean());
        host.hasta("closed", () -> host.arriba() == null && !InvesService.isRunning());
    }

    /** The network lost, a bubble says so on the screen in front; back, the bubble goes and a toast says so. */
    @Test
    public void sinInternetLaBurbujaLoDice() {
        host.lanzar(main.class, null);
        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        ShadowConnectivityManager red = shadowOf((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Fires onLost and later onAvailable directly on every callback the app registered, using
        // one fake network with id 1.
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback c : red.getNetworkCallbacks()) c.onLost(network);
        // The bubble's text shows up among the texts of the screen in front.
        host.hasta("burbuja", () -> Host.textos(ws).toString().contains("Sin conexión a internet"));
        for (ConnectivityManager.NetworkCallback c : red.getNetworkCallbacks()) c.onAvailable(network);
        host.hasta("sin burbuja", () -> !Host.textos(ws).toString().contains("Sin conexión a internet"));
        assertEquals("Conexión restablecida", ShadowToast.getTextOfLatestToast());
    }
}
