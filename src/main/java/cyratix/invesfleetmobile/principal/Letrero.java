/*
 * Holds the Bluetooth link to a sign and the shared plumbing that sign-specific subclasses build
 * on. Conectar resolves the stored address through the default adapter, stops discovery and opens
 * a socket through BluetoothManager. SendData and sendBytes then write raw frames to that socket,
 * and Desconectar closes it. The display methods and EnviarTramaLogoLetrero are empty here, so a
 * subclass must override them to produce any output. The logo name list is loaded from resources
 * in the constructor and read by index.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Letrero {

    /**
     * Raw list filled by ObtenerNombresLogos from the nombres_logos_Letrero string array, so its
     * entries are Strings.
     */
    @SuppressWarnings("rawtypes")
    protected List NombresLogos;

    private static final String TAG = Letrero.class.getName();
    public String _AddressLetrero;
    protected Context _Context;

    // El dispositivo Bluetooth que se comunicara con el letrero
    private BluetoothDevice dev = null;

    // El socket bluetooth que se utilizara para la conexion al letrero
    private BluetoothSocket sock = null;

    // Retardo tras cada envio
    protected Long responseDelayInMs = null;

    // Dialogo de progreso
    protected ProgressDialog dialog = null;

    // Indica si existe o no letrero conectado
    public boolean Conectado = false;

    /**
     * Loads the logo names at once, so pContext must already give access to resources.
     */
    public Letrero(String pAddressLetrero, Context pContext) {

        this._AddressLetrero = pAddressLetrero;
        this._Context = pContext;

        ObtenerNombresLogos();
    }

    @SuppressWarnings("unchecked")
    public String ObtenerNombreLogo(int Ind) {

        // Throws IndexOutOfBoundsException when Ind is outside the range of the resource array.
        return (String) this.NombresLogos.get(Ind);
    }

    public void MostrarMensajeLetreroDelantero(String Mensaje) {
    }

    public void MostrarMensajeLetreroDelantero(int nLogo) {
    }

    public void MostrarMensajeLetreroTrasero(int nLogo) {
    }

    public void MostrarMensajeLetreroTrasero(String Mensaje) {

    }

    public void MostrarDatosLetrero(int nMensaje) {

    }

    public void MostrarDatosLetrero(String TextoDelantero, String TextoTrasero) {

    }

    public void Desconectar() {

        // Closes the socket only when it exists and reports itself connected; an error while
        // closing is printed and otherwise ignored.
        if (this.sock != null) {
            if (this.sock.isConnected()) {
                try {
                    this.sock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Boolean Conectar() {

        // Reset first so that a failed attempt reports false even after an earlier success.
        this.Conectado = false;
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

        this.dev = bt.getRemoteDevice(_AddressLetrero);

        Log.d(Letrero.TAG, "Deteniendo Bluetooth discovery.");
        // Discovery is cancelled before connecting because an ongoing scan slows down Bluetooth
        // connections.
        bt.cancelDiscovery();

        Log.d(Letrero.TAG, "Iniciando conexión con el letrero..");

        try {
            this.sock = BluetoothManager.connect(this.dev);

            // Only a non-null socket counts as connected; an exception skips this and leaves
            // Conectado false.
            if (this.sock != null) {
                this.Conectado = true;
            }

        } catch (Exception e) {
            Log.e(Letrero.TAG,
                    "There was an error while establishing connection. -> "
                            + e.getMessage());

            Log.d(Letrero.TAG, "Message received on handler here");
        }

        return this.Conectado;
    }

    public void SendData(byte[] DatEnvio) {

        try {
            this.sendBytes(DatEnvio);

        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
    }

    protected byte[] ReadData() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int b;
        // Reads one byte at a time and returns only when the stream signals end with -1, so it
        // blocks while the link stays open without further data.
        while ((b = this.sock.getInputStream().read()) > -1) {
            baos.write(b);
        }
        return baos.toByteArray();
    }

    protected void sendBytes(byte[] pDatEnvio) throws IOException,
            InterruptedException {

        sock.getOutputStream().write(pDatEnvio);

        sock.getOutputStream().flush();

        // A null or non-positive delay means there is no pause after the flush.
        if (responseDelayInMs != null && responseDelayInMs > 0)
            Thread.sleep(responseDelayInMs);

    }

    void ObtenerNombresLogos() {

        // Loads the names only once: a non-empty list is kept, otherwise it is replaced by a
        // fixed-size list over the resource array.
        if (this.NombresLogos == null) {
            this.NombresLogos = new ArrayList();
        }

        if (this.NombresLogos.size() <= 0) {
            this.NombresLogos = Arrays.asList(this._Context.getResources().getStringArray(R.array.nombres_logos_Letrero));
        }
    }

    void EnviarTramaLogoLetrero(byte Destino, byte Entrada, byte[] pTrama,
                                int pTramaLen) {

    }

    /**
     * Private, so calls made inside LetreroHBT resolve to LetreroHBT's own version; this one
     * returns the text unchanged.
     */
    private String ObtenerTramaTextoLetrero(String pTexto, int BitsDecodificar) {
        return pTexto;
    }

}
