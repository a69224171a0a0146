package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/** The delivery note printed on a Bluetooth printer, and the LED roof sign: the bytes that reach each device's stream. */
@Config(shadows = {PrintTest.DispositivoSpp.class, PrintTest.RelojQueEspera.class})
public class PrintTest extends ConServidor {
    static final String GRU = "A0000000-0000-4000-8000-000000000001", LOG = "A0000000-0000-4000-8000-000000000004";
    static final String BIXOLON = "00:19:01:00:00:01", LETRERO = "00:19:0A:00:00:09";

    /** Robolectric shadows the secure RFCOMM socket only; the insecure one the printers open is the same device stream. */
    @Implements(BluetoothDevice.class)
    public static class DispositivoSpp extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    /**
     * The printer library polls its connect thread with SystemClock.sleep, which Robolectric turns into a jump of its
     * clock: each poll here also lets a real millisecond pass, so the thread it waits for gets to run.
     */
    @Implements(SystemClock.class)
    public static class RelojQueEspera extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(Math.min(ms, 1));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowPausedSystemClock.sleep(ms);
        }
    }

    @Before
    public void bluetoothEncendido() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Pairs a device with that name and reads what the app writes to its stream, as the device does. */
    private static ByteArrayOutputStream leer(String direccion, String nombre) throws IOException {
        InputStream in = shadowOf(emparejar(direccion, nombre)).getOutputStreamSink();
        ByteArrayOutputStream recibido = new ByteArrayOutputStream();
        Thread lector = new Thread(() -> {
            byte[] b = new byte[1024];
            try {
                for (int n; (n = in.read(b)) > 0; ) synchronized (recibido) { recibido.write(b, 0, n); }
            } catch (IOException fin) {
                // the app closed the connection
            }
        });
        lector.setDaemon(true);
        lector.start();
        return recibido;
    }

    private static String texto(ByteArrayOutputStream b) {
        synchronized (b) {
            return new String(b.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    /** With header choice on, Seleccionar on the untouched list prints under the order's company, which it preselects. */
    @Test
    public void imprimirDesdeLaFichaEnviaElAlbaranALaImpresoraDelOperario() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putBoolean("SeleccionarCabecera", true).commit();
        ByteArrayOutputStream impresora = leer(BIXOLON, "SPP-R200");
        gOrdenBase ficha = abrirOrden(OPERARIO, GRU, 4);
        shadowOf(ficha).clickMenuItem(R.id.Imprimir);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.hasta("ticket", () -> texto(impresora).contains("Calle Toledo 40"));
        String ticket = texto(impresora);
        assertTrue(ticket, ticket.contains("NIF: B00000001"));
        assertTrue(ticket, ticket.contains("ALBARAN ORDEN Nº 24001"));
        assertTrue(ticket, ticket.contains("Seguros Demo"));
        assertTrue(ticket, ticket.contains("Calle Alcalá 100"));
    }

    /** At the finish, with printer choice on, the printer picked from the list prints in its own model's commands, with the delivery signature. */
    @Test
    public void laImpresoraElegidaDeLaListaImprimeLaFirmaDeEntrega() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putBoolean("SeleccionarImpresora", true).commit();
        ByteArrayOutputStream impresora = leer("00:19:01:00:00:02", "Tickets");
        gOrdenBase ficha = abrirOrden(OPERARIO, GRU, 7);
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();
        FinOrdenGru fin = host.hastaPantalla(FinOrdenGru.class);
        firmarEntrega(fin, "87654321X");

        fin.findViewById(R.id.BotonImprimir).performClick();
        AlertDialog lista = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("IMP-2 - Impresora tickets", lista.getListView().getItemAtPosition(1).toString());
        lista.getListView().performItemClick(null, 1, 1);
        lista.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.hasta("ticket", () -> texto(impresora).contains("87654321X"));
        String ticket = texto(impresora);
        assertTrue(ticket.startsWith("\u001c.\u001btG"));                  // ZJ5802LD set-up
        assertTrue(ticket.contains("\u001b!\bALBARAN ORDEN Nº 24001"));     // its bold
        assertTrue(ticket.contains("\u001dv0\u0000\u0030\u0000"));           // raster image, 384 dots wide
    }

    @Test
    public void sinImpresoraEmparejadaAvisaQueNoSeImprimio() {
        gOrdenBase ficha = abrirOrden(OPERARIO, GRU, 4);
        shadowOf(ficha).clickMenuItem(R.id.Imprimir);
        host.hasta("aviso", () -> "No se ha podido imprimir el albarán.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void letreroConfigurado() {
        PreferenceManager.getDefaultSharedPreferences(contexto).edit().putBoolean("utiliza_letrero_led", true)
                .putString("AddressBluetoothLetrero", LETRERO).commit();
    }

    /** A text frame of the sign: STX, text entry, front (1) or rear (2), the text, ETX. */
    private static String trama(char destino, String texto) {
        return "\u00020" + destino + "{\\mode0\\fit2\\f0 " + texto + "}\u0003";
    }

    @Test
    public void letreroDesdeElMenuMuestraElMensajePorDefecto() throws Exception {
        letreroConfigurado();
        ByteArrayOutputStream letrero = leer(LETRERO, "Letrero");
        main menu = entrarAlMenu(OPERARIO, PASSWORD);
        pulsar(menu, 6);
        GesLetrero ges = host.hastaPantalla(GesLetrero.class);
        ges.findViewById(R.id.RbMsgDefecto).performClick();
        ges.findViewById(R.id.BtnActualizarLetrero).performClick();
        String empresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreEmpresa.trim();
        host.hasta("letrero", () -> texto(letrero).contains(trama('2', empresa)));
        assertTrue(texto(letrero).startsWith(trama('1', empresa)));
    }

    @Test
    public void alIniciarElServicioElLetreroMuestraElCliente() throws Exception {
        letreroConfigurado();
        ByteArrayOutputStream letrero = leer(LETRERO, "Letrero");
        gOrdenBase ficha = abrirOrden("log1", LOG, 2);
        ficha.findViewById(R.id.ButtonCambiarEstado).performClick();
        host.hasta("letrero", () -> texto(letrero).contains(trama('2', "AYUNTAMIENTO DEMO")));
        assertTrue(texto(letrero).startsWith(trama('1', "AYUNTAMIENTO DEMO")));
    }
}
