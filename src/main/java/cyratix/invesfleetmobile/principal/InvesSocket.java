/*
 * Runs on its own thread as a TCP client to the fleet server on port 3000, choosing the host from
 * InvesService.TIPO_SERVIDOR. After connecting, it registers the operator with a "#001" message
 * and then polls for replies, reporting state to jHandler as message 3 (connected), 4
 * (disconnected) or 2 (a "#001" reply). SetDatosConexion must be called before start, because run
 * reads the ids and the handler. Enviar writes commands on the shared output stream, and Detener
 * ends the session by clearing Conectado and closing the socket.
 */
package cyratix.invesfleetmobile.principal;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class InvesSocket extends Thread {
    /**
     * Keeps the read loop running. It is cleared by Detener, by end of stream, by an IOException
     * during a read and by a failed Enviar.
     */
    public boolean Conectado = false;
    public boolean Conectando = false;
    public Socket nsocket;
    public InputStream nis;
    public OutputStream nos;

    public boolean Running = true;
    public Handler mHandler;
    public long InicioEnvio = 0;
    /**
     * Set to true whenever a "#001" or "#OK" reply arrives.
     */
    public boolean UltimaContestada = true;
    /**
     * While this is true, the next "#OK" reply records the current token as sent.
     */
    public boolean EnviandoTocken = false;
    public Handler jHandler;

    public String _OperarioId = "";
    public String _FlotaId = "";
    private String _UsuarioId = "";

    public void  SetHandler(Handler pHandler){
        jHandler = pHandler;
    }
    public void SetDatosConexion(Handler pHandler, String pOperarioId, String pFlotaId, String pUsuarioId){
        _OperarioId = pOperarioId;
        _FlotaId = pFlotaId;
        _UsuarioId = pUsuarioId;
        this.jHandler = pHandler;
    }
    /**
     * Clears Conectado before closing so that the read loop stops. It sends "#003" while the
     * socket is still open.
     */
    public void Detener(){
        Log.i("InvesfleetMobile", "Deteniendo socket" );
        Conectado = false;
        CambiarEstado(Conectado);
        try{
            if (nsocket != null) {
                Enviar("#003");
                nsocket.close();
            }
        }catch (Exception e){
            Log.e("InvesfleetMobile", "Error Deteniendo socket");
        }
    }

    /**
     * The message is chosen from the Conectado field, not from the Estado argument: 3 when
     * connected and 4 otherwise. A null handler is logged and ignored.
     */
    public void CambiarEstado(boolean Estado){
        String Texto = "Conectado";
        if (!Conectado)
            Texto = "Desconectado";
        Log.i("InvesfleetMobile", "Cambiando estado a " + Texto );

        try{
            if (Conectado) {
                jHandler.obtainMessage(3, -1, -1).sendToTarget();
            } else {
                jHandler.obtainMessage(4, -1, -1).sendToTarget();
            }
        }catch (Exception e){
            Log.e("InvesfleetMobile", "Cambiando estado a " + Texto );
        }
    }
    @Override
    public void run() {
        Conectado = false;

        Log.i("InvesfleetMobile", "Iniciando GesSocket" );

        try {
            Conectando = true;
            int nPort = 3000;
            InetSocketAddress address = null;
            // The three codes shown select alternate hosts. Any other code, or an empty one, uses
            // the default host.
            if (!InvesService.TIPO_SERVIDOR.equals("")){
                if (InvesService.TIPO_SERVIDOR.equals("FE03"))
                    address = new InetSocketAddress("test.fleetserver.example", nPort);
                else if (InvesService.TIPO_SERVIDOR.equals("DE"))
                    address = new InetSocketAddress("dev.fleetserver.example", nPort);
                else if (InvesService.TIPO_SERVIDOR.equals("SA"))
                    address = new InetSocketAddress("sandbox.fleetserver.example", nPort);
                else
                    address = new InetSocketAddress("fleetserver.example", nPort);

            }
             else{
                address = new InetSocketAddress("fleetserver.example", nPort);
            }

            nsocket = new Socket();
            // Uses a 5-second connect timeout. A failure lands in the IOException catch, and the
            // finally block reports the disconnect.
            nsocket.connect(address,5000);

            if (nsocket.isConnected()){
                Conectado = true;
                CambiarEstado(Conectado);
                nis = nsocket.getInputStream();
                nos = nsocket.getOutputStream();
                // The current token is recorded as sent as soon as the socket connects, before the
                // registration message goes out.
                if (!InvesService.FireBaseTocken.equals(InvesService.FireBaseTockenEnviado))
                    InvesService.FireBaseTockenEnviado = InvesService.FireBaseTocken;

            // Sends the registration as "#001,<operator>,<fleet>,AN,<token>," and adds "<user>,"
            // when a user id is set. For example, operator 12, fleet 7, token T and no user give
            // "#001,12,7,AN,T,".
            if (_UsuarioId.isEmpty())
                    {
                        String Cad = "#001," + _OperarioId + "," + _FlotaId + ",AN," + InvesService.FireBaseTocken +",";
                        Enviar(Cad);
                    }
                    else
                    {
                        String Cad = "#001," + _OperarioId + "," + _FlotaId + ",AN," + InvesService.FireBaseTocken + "," +_UsuarioId +",";
                        Enviar(Cad);
                    }


                Conectando = false;

                ByteArrayOutputStream outputBufferStream = new ByteArrayOutputStream();
                int nRead;
                byte[] data1 = new byte[256];

                while (Conectado) {
                    try {
                        // Reads at most 256 bytes. Reply markers are matched within a single
                        // chunk, so a marker split across two reads is not recognized.
                        nRead = nis.read(data1, 0, data1.length);
                        // End of stream returns from run, and the finally block still reports the
                        // disconnect.
                        if (nRead == -1) {
                            Conectado = false;return;
                        }
                        outputBufferStream.write(data1, 0, nRead);
                        String mStr = new String(data1, 0, nRead);
                        Log.i("InvesfleetMobile", "Recibido: " + mStr);
                        if (mStr.contains("#001")){
                            outputBufferStream.flush();
                            Conectado = true;
                            UltimaContestada = true;
                            CambiarEstado(Conectado);
                            jHandler.obtainMessage(2, -1, -1).sendToTarget();
                        }
                        else if (mStr.contains("#OK")){
                            outputBufferStream.flush();
                            Conectado = true;
                            UltimaContestada = true;
                            if (EnviandoTocken){
                                EnviandoTocken = false;
                                InvesService.FireBaseTockenEnviado = InvesService.FireBaseTocken;
                            }
                            CambiarEstado(Conectado);
                        }
                     } catch (IOException e){Log.e("InvesfleetMobile" , "GesSocket (Bucle)"+e.getMessage());Conectado = false;
                     } catch (Exception e){Log.e("InvesfleetMobile" , "GesSocket (Bucle)"+e.getMessage());}
                    // Pauses 2 seconds after every read before reading again.
                    try {Thread.sleep(2000);} catch (InterruptedException e) {Log.e("InvesfleetMobile", "Error al enviar dato: " + e.getMessage());}

                }
            }
        } catch (UnknownHostException e) {
            Log.e("InvesfleetMobile" , "GesSocket Run "+ e.getMessage());
        } catch (IOException e) {Log.e("InvesfleetMobile" , "GesSocket Run "+e.getMessage());}
        finally {Conectando = false;Conectado = false;CambiarEstado(Conectado);}
    }

    /**
     * Writes the command in the platform default charset, with no terminator added. Any exception,
     * including a null socket or stream, marks the connection as down and notifies the handler.
     */
    public void Enviar(String cmd) {
        try {
                String Mensaje = cmd;
                Log.i("InvesfleetMobile", "Enviando dato: " + Mensaje );
                InicioEnvio = System.currentTimeMillis();
                if (nsocket.isConnected())
                    nos.write(Mensaje.getBytes());
                else
                    Conectado = false;
            Log.i("InvesfleetMobile", "Dato Enviado." );
        } catch (Exception e) {
            Log.e("InvesfleetMobile", "Error al enviar dato: " + e.getMessage());
            Conectando = false;
            Conectado = false;
            CambiarEstado(Conectado);
        }
    }
}
