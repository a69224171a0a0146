/*
 * Drives a Bluetooth receipt printer. Abrir works out a printer address and model from the
 * argument, the login result, the fleet assignment or the printer table, and falls back to
 * scanning paired devices. It switches Bluetooth on if it was off, then opens either the Bixolon
 * library service or an RFCOMM socket, depending on the model. ImprimirTexto, ImprimirBinario and
 * SaltoLinea then branch on _Modelo and write through mBxlService or tmpOut, so Abrir must succeed
 * before any of them is called. Cerrar closes the model's connection and restores the adapter's
 * original power state.
 */
package cyratix.invesfleetmobile.principal;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bixolon.android.library.BxlService;

import cyratix.invesfleetmobile.webservice.xsds.Impresora;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Set;
import java.util.UUID;

public class Impresoras {

    /**
     * Abrir can overwrite the constructor's model from the printer record's model text or from a
     * paired device name. ZEBRA has no case in any switch here, so every dispatcher leaves its
     * result false for it.
     */
    public enum Modelos {
        BIXOLON,
        ZEBRA,
        EPM203,
        EXTECH,
        STANDAR,
        AP1300,
        ZJ5802LD,
    }

    public enum TiposLetra {
        NORMAL,
        NEGRITA,
    }

    public Impresoras(Modelos pModelo, Context Cont){
        _Modelo=pModelo;
        _Cont=Cont;
    }

    private Modelos _Modelo = Modelos.STANDAR;
    /**
     * Holds the adapter state seen by Abrir before it enables anything, so that Cerrar switches
     * Bluetooth off only when Abrir had to switch it on.
     */
    private int EstadoInicialBluetooth = 0;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice device;
    private BluetoothSocket mSocket = null;
    /**
     * These are the streams of mSocket, set by ConectarPorId or ConectarEmparejado. Every raw
     * write goes through tmpOut, so it stays null until a socket has been created.
     */
    private InputStream tmpIn = null;
    private OutputStream tmpOut = null;
    public Modelos GetModelo(){
        return _Modelo;
    }
    private BxlService mBxlService = null;
    public Context _Cont;
    /**
     * Colon-separated device address. An empty value makes AbrirBluetooth connect through
     * ConectarEmparejado instead of ConectarPorId.
     */
    private String AddressDefecto = "";
    public boolean Abrir(String pIdImpresora){
        boolean bRet = false;
        try{
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A blank id is replaced by the login result's printer id first, then by the fleet
        // assignment's id, otherwise it is left empty.
        if (pIdImpresora.trim().length() == 0){
            if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().IdImpresora.length() != 0)
                pIdImpresora = InvesService.mGesMsg.mGesWeb.Get_LoginResult().IdImpresora;
            else if (InvesService.mGesMsg.mGesWeb.Get_AsignarFlotaaOperarioResult().idImpresora.length() != 0)
                pIdImpresora = InvesService.mGesMsg.mGesWeb.Get_AsignarFlotaaOperarioResult().idImpresora;
            else
                pIdImpresora = "";
        }
        if (pIdImpresora.length() != 0 ){
            Impresora mImp = Impresora.BuscarImpresora(pIdImpresora, InvesService.Tablas.ListaImpresoras);
            if (mImp != null )
            {
                    // The stored address must have at least 12 characters without separators. For
                    // example, "001122AABBCC" becomes "00:11:22:AA:BB:CC". A shorter value throws
                    // StringIndexOutOfBoundsException.
                    AddressDefecto = mImp.address.trim();
                    // Formateamos la dirección con el separador :
                    AddressDefecto = AddressDefecto.substring(0, 2) + ":" + AddressDefecto.substring(2, 4) + ":" +
                            AddressDefecto.substring(4, 6) + ":" + AddressDefecto.substring(6, 8) + ":" +
                            AddressDefecto.substring(8, 10) + ":" + AddressDefecto.substring(10, 12);

                    // Model text is tested in this order and the first substring match wins. If
                    // nothing matches, the model passed to the constructor is kept.
                    if (mImp.modelo.trim().contains("SPP-R200"))
                        _Modelo = Modelos.BIXOLON;
                    else if (mImp.modelo.trim().contains("EPM-203"))
                        _Modelo = Modelos.EPM203;
                    else if (mImp.modelo.trim().contains("EXTECH"))
                        _Modelo = Modelos.EXTECH;
                    else if (mImp.modelo.trim().contains("STANDAR"))
                        _Modelo = Modelos.STANDAR;
                    else if (mImp.modelo.trim().contains("AP-1300"))
                        _Modelo = Modelos.AP1300;
                    else if (mImp.modelo.trim().contains("ZJ5802LD"))
                        _Modelo = Modelos.ZJ5802LD;
            }else
                AddressDefecto = ObtenerIdEmparejado();
        }else
            AddressDefecto = ObtenerIdEmparejado();

        // The state is read before the enable call so that Cerrar can tell whether it must undo
        // it.
        EstadoInicialBluetooth = mBluetoothAdapter.getState();
        if (EstadoInicialBluetooth == BluetoothAdapter.STATE_OFF){
            // Without BLUETOOTH_CONNECT, Abrir returns false before it tries to enable the adapter
            // or connect.
            if (ActivityCompat.checkSelfPermission(_Cont, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return false;
            // The adapter's enable call returns before the radio is on, so a fixed 5-second sleep
            // blocks the caller until the connection attempt below.
            mBluetoothAdapter.enable();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // BIXOLON uses the library service, and ZJ5802LD connects and then sends setup bytes.
        // Every other listed model uses a plain socket connection, and ZEBRA falls through with
        // false.
        switch (_Modelo){
            case BIXOLON:
                bRet = AbrirBIXOLON();
                break;
            case EPM203:
                bRet = AbrirBluetooth();
                break;
            case EXTECH:
                bRet = AbrirBluetooth();
                break;
            case STANDAR:
                bRet = AbrirBluetooth();
                break;
            case AP1300:
                bRet = AbrirBluetooth();
                break;
            case ZJ5802LD:
                bRet = AbrirBluetoothZJ5802LD();
                break;
        }
        return bRet;
    }

    /**
     * Raw bytes are written only for socket models. BIXOLON, EPM203 and ZEBRA return false without
     * writing anything.
     */
    public boolean ImprimirBinario( byte[] Datos ) {
        boolean bRet = false;
        switch (_Modelo){
            case EXTECH:
                bRet = ImprimirBinarioBluetooth(Datos);
                break;
            case STANDAR:
                bRet = ImprimirBinarioBluetooth(Datos);
                break;
            case AP1300:
                bRet = ImprimirBinarioBluetooth(Datos);
                break;
            case ZJ5802LD:
                bRet = ImprimirBinarioBluetooth(Datos);
                break;
        }
        return bRet;
     }
     /**
      * Null text is printed as a single space. EPM203 and ZEBRA have no case, so they return false
      * without writing.
      */
     public boolean ImprimirTexto( String pTexto, TiposLetra pTipoLetra, int pCrLf ) {
        boolean bRet = false;
         if (pTexto == null)
             pTexto = " ";
        switch (_Modelo){
            case BIXOLON:
                bRet = ImprimirTextoBIXOLON(pTexto, pTipoLetra, pCrLf);
                break;
            case EXTECH:
                bRet = ImprimirTextoEXTECH(pTexto, pTipoLetra, pCrLf);
                break;
            case STANDAR:
                bRet = ImprimirTextoSTANDAR(pTexto, pTipoLetra, pCrLf);
                break;
            case AP1300:
                bRet = ImprimirTextoAP1300(pTexto, pTipoLetra, pCrLf);
                break;
            case ZJ5802LD:
                bRet = ImprimirTextoZJ5802LD(pTexto, pTipoLetra, pCrLf);
                break;
        }
        return bRet;
     }

    /**
     * Asking for zero lines counts as success and writes nothing.
     */
    public boolean SaltoLinea( int pnLineas ){
        boolean bRet = false;
        switch (_Modelo){
            case BIXOLON:
                bRet = SaltoLineaBIXOLON(pnLineas);
                break;
            case EXTECH:
                bRet = SaltoLineaBluetooth(pnLineas);
                break;
            case AP1300:
                bRet = SaltoLineaBluetooth(pnLineas);
                break;
            case STANDAR:
                bRet = SaltoLineaBluetooth(pnLineas);
                break;
            case ZJ5802LD:
                bRet = SaltoLineaBluetooth(pnLineas);
                break;
        }
        return bRet;
    }
    /**
     * Builds one CR LF pair per line and sends them in a single write. For example, 3 gives
     * "\r\n\r\n\r\n", which is 6 bytes. A negative count leaves the loop unrun and writes an empty
     * array.
     */
    private boolean SaltoLineaBluetooth(int pnLineas){
        boolean bRet = true;
        if ( pnLineas != 0 ){
            String LF = "\r\n";
            String Cad = "";
            for (int i = 1; i <= pnLineas; i++){
                Cad+=LF;
            }
            try{tmpOut.write(Cad.getBytes());} catch (IOException e) {e.printStackTrace();bRet = false;}
        }
        return bRet;
    }
    private boolean SaltoLineaBIXOLON(int pnLineas ){
        // The library call is skipped for zero lines, and a library return code of 0 maps to true.
        int nRet = (pnLineas != 0) ? mBxlService.LineFeed(  pnLineas, true ) : 0;
        return (nRet == 0);
    }
    /**
     * Sleeps 30 seconds on the calling thread before closing anything. It returns false on every
     * path, whatever the outcome.
     */
    public boolean Cerrar() {
        try {
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (_Modelo){
            case BIXOLON:
                CerrarBIXOLON();
                break;
            case EXTECH:
                CerrarBluetooth();
                break;
            case AP1300:
                CerrarBluetooth();
                break;
            case STANDAR:
                CerrarBluetooth();
                break;
            case ZJ5802LD:
                CerrarBluetooth();
                break;
        }

        // Switches Bluetooth off only if Abrir found it off. If BLUETOOTH_CONNECT is missing, the
        // adapter is left on.
        if (EstadoInicialBluetooth == BluetoothAdapter.STATE_OFF){
            if (ActivityCompat.checkSelfPermission(_Cont, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return false;
            mBluetoothAdapter.disable();
        }

        return false;
    }


    /**
     * Clears the service so that the next AbrirBIXOLON creates a new one.
     */
    public void CerrarBIXOLON(){
        mBxlService.Disconnect();
        mBxlService = null;
    }
    /**
     * NEGRITA maps to library attribute 2 and NORMAL maps to 0. When pCrLf is nonzero, the result
     * reflects the line-feed call and not the print call.
     */
    public boolean ImprimirTextoBIXOLON( String pTexto, TiposLetra pTipoLetra, int pCrLf ){
        int nRet = 0;
        int nFormateo = 0;
        switch (pTipoLetra){
            case NORMAL: nFormateo = 0; break;
            case NEGRITA: nFormateo = 2; break;
        }
        nRet = mBxlService.PrintText(  pTexto, 0, nFormateo, 0);
        if (pCrLf != 0)
            nRet = mBxlService.LineFeed(  pCrLf, true );
        return (nRet == 0);
    }
    public boolean ImprimirBinarioBluetooth( byte[] Datos ){
        boolean bRet = true;
        try{tmpOut.write(Datos);} catch (IOException e) {e.printStackTrace();bRet = false;}
        return bRet;
    }
    public boolean ImprimirTextoEXTECH( String pTexto, TiposLetra pTipoLetra, int pCrLf ){
        boolean bRet = true;
        String Fin = "";
        String Inicio = "";
        switch (pTipoLetra){
            case NORMAL:
                Inicio = "\u001Bk" + '2';
                Fin = ""; break;
            case NEGRITA:
                Inicio = "\u001BU1";
                Fin = "\u001BU0"; break;
        }
        String cadenaIDExtech = Inicio + pTexto + Fin;

        byte[] utf8Bytes = pTexto.getBytes();
        try
        {
            cadenaIDExtech = new String(utf8Bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }


        // Text goes out in the platform default charset. The result is SaltoLineaBluetooth's
        // result, or false if this write fails.
        try{tmpOut.write(cadenaIDExtech.getBytes());bRet = SaltoLineaBluetooth(pCrLf);} catch (IOException e) {e.printStackTrace(); bRet = false;}

        return bRet;
    }
    /**
     * Writes a style prefix chosen by the letter type, then the text, then the trailing line
     * feeds, and then the same prefix again.
     */
    public boolean ImprimirTextoZJ5802LD( String pTexto, TiposLetra pTipoLetra, int pCrLf ){
        boolean bRet = true;
        byte[] Inicio_b = null;
        switch (pTipoLetra){
            case NORMAL:
                byte[] mBytes = { 27, '!', 0  };
                Inicio_b = mBytes;
                break;
            case NEGRITA:
                byte[] mBytes2 = { 27, '!', 8  };
                Inicio_b = mBytes2;
                break;
        }

        if (Inicio_b != null){
            try{tmpOut.write(Inicio_b);} catch (IOException e) {e.printStackTrace();}
        }

        byte[] utf8Bytes = null;

        try
        {
            // ISO-8859-1 gives one byte per character. String.getBytes replaces characters outside
            // Latin-1 with '?'.
            utf8Bytes = pTexto.getBytes( "ISO-8859-1");

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }


        try{tmpOut.write(utf8Bytes);bRet = SaltoLineaBluetooth(pCrLf);} catch (IOException e) {e.printStackTrace(); bRet = false;}
        if (Inicio_b != null){
            try{tmpOut.write(Inicio_b);bRet = true;} catch (IOException e) {e.printStackTrace();}
        }
        return bRet;
    }

    /**
     * Encodes as UTF-8 and reads those bytes back as Latin-1, so each UTF-8 byte becomes one
     * character. For example, "ñ" becomes the two characters "Ã±". Returns null if a charset is
     * unsupported.
     */
    public static String convertToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * Sends the text as UTF-8, so a character such as "ñ" takes two bytes. The letter type is not
     * used.
     */
    public boolean ImprimirTextoSTANDAR( String pTexto, TiposLetra pTipoLetra, int pCrLf ){
        boolean bRet = true;

        byte[] utf8Bytes = pTexto.getBytes();
        try
        {
            utf8Bytes = pTexto.getBytes( "UTF-8");

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }


        try{tmpOut.write(utf8Bytes);bRet = SaltoLineaBluetooth(pCrLf);} catch (IOException e) {e.printStackTrace(); bRet = false;}

        return bRet;
    }
    /**
     * Sends the text unchanged in the platform default charset. The letter type is not used.
     */
    public boolean ImprimirTextoAP1300( String pTexto, TiposLetra pTipoLetra, int pCrLf ){
        boolean bRet = true;
        String cadena =  "" + pTexto;
        try{tmpOut.write(cadena.getBytes());bRet = SaltoLineaBluetooth(pCrLf);} catch (IOException e) {e.printStackTrace(); bRet = false;}

        return bRet;
    }

    /**
     * Needs AddressDefecto in colon form, because getRemoteDevice rejects anything else with
     * IllegalArgumentException. A connect failure shows its message in a Toast and returns false.
     */
    public Boolean ConectarPorId(){
        Boolean connected = false;
        UUID mUUID = null;
        device = mBluetoothAdapter.getRemoteDevice(AddressDefecto);
        // UUID estandar de SPP (Serial Port Profile)
        mUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        if (ActivityCompat.checkSelfPermission(_Cont, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            return connected;
        device.getBluetoothClass();
        try {
            // Any earlier socket is closed before it is replaced. When mSocket is still null, the
            // resulting exception is caught and ignored.
            try {mSocket.close();} catch (Exception e){e.printStackTrace();}
            // API level 10 and later use an insecure RFCOMM socket, which needs no authenticated
            // pairing.
            if( Build.VERSION.SDK_INT < 10)
            {
                mSocket =  device.createRfcommSocketToServiceRecord(mUUID);
            }
            else
            {
                mSocket =  device.createInsecureRfcommSocketToServiceRecord(mUUID);
            }
            // The streams are taken before connect and stay attached to this socket. The 1-second
            // pause comes before the connect call.
            try{tmpIn = mSocket.getInputStream();tmpOut = mSocket.getOutputStream();
                Thread.sleep(1000);
                mSocket.connect();connected = true;} catch (IOException e) { e.printStackTrace();Toast.makeText(_Cont, e.getMessage(), Toast.LENGTH_LONG).show(); e.printStackTrace();} catch (InterruptedException e) {e.printStackTrace();}} catch (IOException e) {e.printStackTrace();
        }
        return connected;
    }
    /**
     * Scans bonded devices and takes the first whose name matches, setting _Modelo and returning
     * its address. If nothing matches, a dialog lists every "name-address" pair and the result is
     * "". A missing permission also returns "".
     */
    public String ObtenerIdEmparejado(){
        if (ActivityCompat.checkSelfPermission(_Cont, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            return "";
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        boolean encontrado = false;
        String Res = "";
        if (pairedDevices.size() > 0) {
            // There are paired devices. Get the name and address of each paired device.
            String Dispositivos = "";
            for (BluetoothDevice device : pairedDevices) {
                String deviceName = device.getName();
                Dispositivos += device.getName() + "-" + device.getAddress() + "\n";
                // Within each device, names are tested for BARACODA, EXTECH, 1300, APEX and
                // PRINTER in that order, ignoring case. The set's iteration order decides which
                // device wins when several match.
                if (deviceName.toUpperCase().contains("BARACODA"))   {
                    _Modelo = Modelos.EPM203;
                    Res = device.getAddress(); encontrado= true;break;
                }else if (deviceName.toUpperCase().contains("EXTECH"))   {
                    _Modelo = Modelos.EXTECH;
                    Res = device.getAddress(); encontrado= true;break;
                }else if (deviceName.toUpperCase().contains("1300"))   {
                    _Modelo = Modelos.AP1300;
                    Res = device.getAddress(); encontrado= true;break;
                }else if (deviceName.toUpperCase().contains("APEX"))   {
                    _Modelo = Modelos.EXTECH;
                    Res = device.getAddress(); encontrado= true;break;
                }else if (deviceName.toUpperCase().contains("PRINTER"))   {
                    _Modelo = Modelos.ZJ5802LD;
                    Res = device.getAddress(); encontrado= true;break;
                }
            }
            if (!encontrado){
                // Mostramos todos los dispositivos emparejados detectados
                AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);
                builder.setTitle("Dispositivos encontrados.");
                builder.setMessage(Dispositivos);
                builder.show();

            }
        }
        return Res;
    }
    /**
     * Used when no address is known. Each bonded device whose name contains "EXTECH"
     * (case-sensitive) is connected in turn without stopping, so mSocket and its streams end up
     * belonging to the last one tried.
     */
    public boolean ConectarEmparejado(){
        Boolean connected = false;

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            // There are paired devices. Get the name and address of each paired device.
            for (BluetoothDevice device : pairedDevices) {
                String deviceName = device.getName();
                if (deviceName.contains("EXTECH"))   {
                    try {mSocket =  device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        try{tmpIn = mSocket.getInputStream();tmpOut = mSocket.getOutputStream();
                            mSocket.connect();connected = true;} catch (IOException e) {e.printStackTrace();}} catch (IOException e) {e.printStackTrace();}
                }
            }
        }
        return connected;
    }
    public boolean AbrirBluetooth(){
        return (AddressDefecto.trim().length() != 0 ) ? ConectarPorId(): ConectarEmparejado();
    }
    /**
     * After a successful connect, two fixed setup sequences are written. A failure to write them
     * is logged and does not change the result.
     */
    public boolean AbrirBluetoothZJ5802LD() {
        boolean bRet = (AddressDefecto.trim().length() != 0) ? ConectarPorId() : ConectarEmparejado();
        if (bRet){
            try{
                byte[] mBytes = { 28, '.'};
                tmpOut.write(mBytes);

                byte[] mBytes2 = { 27, 116, 'G'};
                tmpOut.write(mBytes2);
            } catch (IOException e) {e.printStackTrace();}
        }

        return bRet;
    }
    /**
     * Closes the output stream, then the input stream, then the socket. The first exception, for
     * example when nothing was opened, skips the remaining closes. It returns false either way.
     */
    public boolean CerrarBluetooth(){
        try {tmpOut.close();
            tmpIn.close();
            mSocket.close();mSocket = null;} catch (Exception e) {
            return false;}
        return false;

    }

    /**
     * Makes up to two Connect attempts. After the first return code of 0, it sets the character
     * sets and reports success even if those calls fail.
     */
    public boolean AbrirBIXOLON(){
        boolean bRet = false;
        mBxlService = new BxlService();
        int nCnt = 0;
        while( nCnt < 2 ) {
            int nRet = mBxlService.Connect();
            if( nRet == 0 ) {
                nRet = mBxlService.SetInterCharacterSet(7);
                nRet = mBxlService.SetCharacterSet(16);
                bRet = true;
                break;
            }
            nCnt++;
        }
        return bRet;

    }

}
