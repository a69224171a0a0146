/*
 * Sends one GPS position to a server as a single text line over TCP, on its own thread. run calls
 * EnviarCoordenada, which builds the line with ObtenerCadenaEnvio and passes it to Enviar. Enviar
 * takes the host and port from the login result that InvesService holds, when that value contains
 * a colon. It then opens a new socket with a five-second connect timeout, writes the line through
 * EnviarDato and closes the socket. The socket and stream fields are replaced on every Enviar
 * call, so they only ever refer to the latest connection.
 */
package cyratix.invesfleetmobile.principal;

import android.util.Log;

import cyratix.invesfleetmobile.webservice.xsds.PosicionGps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class InvesSocketGps extends Thread {

    /**
     * Set once by the constructor and read when the thread runs.
     */
    public PosicionGps oPosicion;
    public Socket nsocket;
    public InputStream nis;
    public OutputStream nos;


    public InvesSocketGps(PosicionGps mPosicion) {
        super();
        this.oPosicion = mPosicion;
    }

    @Override
    public void run() {
        EnviarCoordenada();
    }

    public void EnviarCoordenada() {
        String mCadenaEnvio = ObtenerCadenaEnvio(this.oPosicion);
        Enviar(mCadenaEnvio);
    }

    public String ObtenerCadenaEnvio(PosicionGps mPosicion) {
        Utils oUtils = new Utils();
        String fecha = oUtils.DateToString(mPosicion.Fecha);
        String latitud = String.valueOf(mPosicion.Latitud);
        String longitud = String.valueOf(mPosicion.Longitud);
        String altitud = String.valueOf(mPosicion.Altitud);
        String grados = String.valueOf(mPosicion.Grados);
        String satelites = String.valueOf(mPosicion.Satelites);
        String velocidad = String.valueOf(mPosicion.Velocidad);
        String tecnologia = String.valueOf(mPosicion.Cobertura);

        // Builds a line starting with ">PDA#", then the locator id, date, latitude, longitude,
        // altitude, degrees, satellites, speed and coverage, each followed by "#", and ends it
        // with CRLF.
        String StrEnvio = ">PDA" + "#";
        StrEnvio += String.valueOf(mPosicion.LocalizadorId) + "#";
        StrEnvio += fecha + "#";
        StrEnvio += latitud + "#";
        StrEnvio += longitud + "#";
        StrEnvio += altitud + "#";
        StrEnvio += grados + "#";
        StrEnvio += satelites + "#";
        StrEnvio += velocidad + "#";
        StrEnvio += tecnologia+ "#";
        StrEnvio += "\r\n";

        return StrEnvio;
    }

    public void Enviar(String pCadenaEnvio) {
        // variables del socket
        String host = "203.0.113.10";
        // This port stays in use when there is no login result or its address value has no colon.
        int port = 5900;
        boolean xHayPdaTcp = false;

        if (InvesService.mGesMsg != null) {
            if (InvesService.mGesMsg.mGesWeb != null) {
                if (InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) {
                    if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().UrlEnvioPosicionesPDA.isEmpty()) {
                        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().UrlEnvioPosicionesPDA.contains(":")) {
                            // Only the first two pieces are used, so a value with a second colon
                            // loses the rest; an empty or non-numeric port is treated as port 0.
                            String[] dirSocket = InvesService.mGesMsg.mGesWeb.Get_LoginResult().UrlEnvioPosicionesPDA.split(":", -1);
                            host = dirSocket[0];
                            try {
                                port = Integer.parseInt(dirSocket[1]);
                            } catch (NumberFormatException e) {
                                port = 0;
                            }
                            xHayPdaTcp = true;
                        }
                    }
                }
            }
        }

        // datos de coordenadas.
        String msgno = pCadenaEnvio;


                /* - - - - - - - CONECTAR SOCKET. - - - - - - - */
        if (xHayPdaTcp) {
            // Only an address taken from the login result can fall back here, and it falls back to
            // port 5800 rather than 5900. For example, ":abc" yields an empty host and port 0, so
            // the send goes to the default host on 5800.
            if ((host.isEmpty()) || port == 0) {
                host = "203.0.113.10";
                port = 5800;
            }
        }

        // A connect failure or timeout ends in the catch below, so the message is dropped with no
        // retry.
        nsocket = new Socket();
        InetSocketAddress address = new InetSocketAddress(host, port);
        try {
            int timeoutConnection = 5000;
            nsocket.connect(address, timeoutConnection);
            nis = nsocket.getInputStream();
            nos = nsocket.getOutputStream();
            if (nsocket.isConnected()) {
                EnviarDato(msgno);
            }
            // EnviarDato catches its own exceptions, so a failed write still reaches this close.
            nsocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "<CLOSE>" without CRLF as a separate message on a new connection of its own, not on an
     * earlier socket.
     */
    public void ForzarCierreSocket() {
        Enviar("<CLOSE>");
    }

    public void EnviarDato(String pCadena) {
        try {
            if (nsocket.isConnected()) {
                Log.i("InvesfleetMobile", "Enviando coordenada: " + pCadena);
                // getBytes() encodes with the platform default charset.
                nos.write(pCadena.getBytes());                                    // 1.بيانات الارسال
                Log.i("InvesfleetMobile", "Coordenada Enviada.");
            } else {
                Log.i("InvesfleetMobile", "El socket no se pudo conectar.");
            }
        } catch (Exception e) {
            Log.e("InvesfleetMobile", "Error al enviar la coordenada: " + e.getMessage());
        }
    }


}
