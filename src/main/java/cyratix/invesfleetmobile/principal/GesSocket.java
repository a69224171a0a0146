/*
 * Runs a supervision loop that keeps an InvesSocket connection alive, waking every 5 seconds while
 * Running is true. It starts a socket when none exists and restarts it when disconnected and
 * online. When offline it stops the socket and retries after 5 s. While connected, it sends "#002"
 * at most every 30 s and restarts the socket if the previous send went unanswered. SetHandler and
 * SetDatosConexion must be called before the loop starts, because every Iniciar passes those
 * values to a new InvesSocket.
 */
package cyratix.invesfleetmobile.principal;

import android.os.Handler;
import android.util.Log;

public class GesSocket extends Thread {

    /**
     * Detener clears this flag, and the loop exits at its next check.
     */
    public boolean Running = true;
    public Handler oHandler;
    public boolean PermitirEnvio = true;
    public boolean Iniciado = false;
    public InvesSocket In;

    public String _OperarioId = "";
    public String _FlotaId = "";
    public String _UsuarioId = "";


    public void SetHandler(Handler pHandler) {
        oHandler = pHandler;
    }

    public void SetDatosConexion(String pOperarioId, String pFlotaId,String pUsuarioId) {
        _OperarioId =  pOperarioId;
        _FlotaId = pFlotaId;
        _UsuarioId = pUsuarioId;
    }


    public boolean GetConectado() {

        // This throws if called before the first Iniciar has created In.
        return this.In.Conectado;


    }

    public void Cerrar() {
        this.Detener();
    }

    public void Reiniciar() {

        Log.i("InvesfleetMobile", "GesSocket ReIniciar");


        if (this.In != null) {
            // The current socket is stopped only if connected, after which the calling thread
            // blocks for 5 s.
            if (this.In.Conectado) {
                this.In.Detener();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }


    }


    public void Detener() {

        Log.i("InvesfleetMobile", "GesSocket Iniciar");

        Running = false;
        Reiniciar();

    }

    public void Iniciar() {

        Log.i("InvesfleetMobile", "GesSocket Iniciar");

        // Each call replaces In with a fresh socket, built from the handler and identifiers stored
        // at that moment.
        this.In = new InvesSocket();
        this.In.SetDatosConexion(oHandler, _OperarioId, _FlotaId,_UsuarioId);
        this.In.start();
        Log.i("InvesfleetMobile", "GesSocket Iniciado");

        Iniciado = true;

    }

    public void run() {
        while (Running) {

            if (In == null) {
                Iniciar();
            } else {
                // This only acts when the socket is neither connected nor in the middle of
                // connecting.
                if (!In.Conectado && !In.Conectando && InvesService.IsInternetOn()) {
                    Iniciar();
                }

                if (!In.Conectado && !In.Conectando && !InvesService.IsInternetOn()) {
                    In.Detener();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (Running) {
                        Iniciar();
                    }
                }

                //Cada 30 segundos se envía el #002 si la última petición fue contestada
                if (In.Conectado && !In.Conectando && System.currentTimeMillis() - In.InicioEnvio >= 30000) {

                    if (In.UltimaContestada) {
                        In.UltimaContestada=false;
                        String strToSend = "#002";
                        // When the current Firebase token differs from the last one sent, it is
                        // appended as "#002,<token>,", and EnviandoTocken marks that it is in
                        // flight.
                        if (!InvesService.FireBaseTocken.equals(InvesService.FireBaseTockenEnviado)) {
                            strToSend = "#002," + InvesService.FireBaseTocken + ",";
                            In.EnviandoTocken = true;
                        }
                          In.Enviar(strToSend);
                    } else {
                        //No nos contestan reiniciar el socket
                       In.Detener();
                       try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                        Iniciar();
                    }
                }
            }

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }


    }


}
