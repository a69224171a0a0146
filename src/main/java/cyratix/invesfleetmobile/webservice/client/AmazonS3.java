package cyratix.invesfleetmobile.webservice.client;

import android.content.Context;

import cyratix.invesfleetmobile.principal.InvesService;
import cyratix.invesfleetmobile.principal.Rutas;
import cyratix.invesfleetmobile.webservice.xsds.Fichero;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * The remote file store: paths of the files kept there, and the sending of RegFicheros' queue
 * (lFicheros.dat) to it. Files go to <server of the web service>/storage/<path>; once stored, the
 * file is assigned to its order through the web service and leaves the queue.
 */
public class AmazonS3 {

    private static final long PERIODO = 10000;
    private static volatile Thread Hilo;

    /** Folder of a company's files of one kind, e.g. ("E1", "fotos") gives "E1/fotos/". */
    public static String getRuta(String idEmpresa, String carpeta) {
        return idEmpresa + "/" + carpeta + "/";
    }

    /** Loads the queue and sends it every PERIODO ms while the service runs. */
    public static synchronized void Iniciar(Context context) {
        new RegFicheros(context.getApplicationContext());
        Hilo = new Thread("EnvioFicheros") {
            public void run() {
                while (Hilo == this && InvesService.isRunning()) {
                    EnviarPendientes();
                    try {
                        Thread.sleep(PERIODO);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        Hilo.setDaemon(true);
        Hilo.start();
    }

    /**
     * One pass over the queue. A file that is gone is dropped; a file that can't be stored or
     * assigned yet stays queued, with what was done marked, for the next pass.
     */
    public static synchronized void EnviarPendientes() {
        int i = 0;
        while (RegFicheros.ListaFicheros != null && i < RegFicheros.ListaFicheros.size()) {
            Fichero f = RegFicheros.Agregar_ObtenerFichero("O", null, i);
            File Local = new File(f.rutafichero);
            if (!f.Enviado && !Local.exists()) {
                RegFicheros.Agregar_ObtenerFichero("D", null, i);
                continue;
            }
            if (f.rutafichero.contains(Rutas.CARPETA_TEMPORAL)) { // under review until the selection screen moves it
                i++;
                continue;
            }
            if (!f.Enviado) f.Enviado = Subir(Local, f.rutaficheroAmazon);
            if (f.Enviado && InvesService.mGesMsg != null)
                f.RegistradoEnInvesfleet = InvesService.mGesMsg.mGesWeb.RegistrarFicheroEnviadoAmazon(f.OrdenId, f.tipofichero,
                        f.rutaficheroAmazon, f.tamanofichero, f.fechafichero, f.latitudfichero, f.longitudfichero,
                        String.valueOf(f.Recuperado), f.DniFirma, f.NombreFirma, f.EmailFirma);
            if (f.RegistradoEnInvesfleet) {
                if (f.EliminarAlEnviar) Local.delete();
                RegFicheros.Agregar_ObtenerFichero("D", null, i);
            } else {
                RegFicheros.Agregar_ObtenerFichero("M", f, i++);
            }
        }
    }

    /** PUT of the file's bytes to /storage/<ruta> on the server the web service is set to. */
    private static boolean Subir(File pFichero, String pRuta) {
        try {
            URL Destino = new URL(new URL(InvesService.mGesMsg.mGesWeb.Get_Url()), "/storage/" + pRuta);
            HttpURLConnection c = (HttpURLConnection) Destino.openConnection();
            c.setConnectTimeout(20000);
            c.setReadTimeout(60000);
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            c.setFixedLengthStreamingMode(pFichero.length());
            try (OutputStream out = c.getOutputStream()) {
                Files.copy(pFichero.toPath(), out);
            }
            boolean Ok = c.getResponseCode() / 100 == 2;
            c.disconnect();
            return Ok;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
