/*
 * AsyncTask that streams the URL given as the first execute argument into FicheroSalida on a
 * worker thread and reports percent progress to the owning gOrdenBase's mProgressDialog.
 * onPreExecute registers the task as the screen's downloadTask before showing the dialog, so
 * cancelling the dialog reaches this task. onPostExecute dismisses the dialog and either toasts
 * the error or opens the file through the screen's AbrirDocumento.
 */
package cyratix.invesfleetmobile.principal;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a document to FicheroSalida, showing the order screen's progress dialog, and opens it
 * when done. Returns null on success or the error text.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private final gOrdenBase mOrden;
    private final String FicheroSalida;

    public DownloadTask(gOrdenBase pOrden, String pFicheroSalida) {
        mOrden = pOrden;
        FicheroSalida = pFicheroSalida;
    }

    @Override
    protected void onPreExecute() {
        // The dialog's cancel listener cancels the screen's downloadTask.
        mOrden.downloadTask = this;
        mOrden.mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... pUrl) {
        HttpURLConnection Conexion = null;
        File Fichero = new File(FicheroSalida);
        try {
            Conexion = (HttpURLConnection) new URL(pUrl[0]).openConnection();
            Conexion.connect();
            // A non-200 answer returns text such as "Server returned HTTP 404 Not Found" before
            // any file is created.
            if (Conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + Conexion.getResponseCode() + " " + Conexion.getResponseMessage();
            }
            // -1 when the server sends no length; then no progress is published and the dialog
            // keeps whatever state it had.
            int Tamano = Conexion.getContentLength();
            try (InputStream Entrada = Conexion.getInputStream(); OutputStream Salida = new FileOutputStream(Fichero)) {
                byte[] Datos = new byte[4096];
                long Total = 0;
                int n;
                while ((n = Entrada.read(Datos)) != -1) {
                    // Cancelling is checked once per 4096-byte chunk; the streams are closed by
                    // try-with-resources before the delete below.
                    if (isCancelled()) break;
                    Total += n;
                    // Example: 2048 of 8192 bytes gives 25; the product is taken in long so large
                    // files don't overflow int.
                    if (Tamano > 0) publishProgress((int) (Total * 100 / Tamano));
                    Salida.write(Datos, 0, n);
                }
            }
            // A cancelled download leaves no half file behind.
            if (isCancelled()) Fichero.delete();
            // A cancelled download also returns null here, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so the deleted file is never opened.
            return null;
        } catch (Exception e) {
            // Any failure, including a bad URL or a write error, removes the partial file and
            // returns the exception text.
            Fichero.delete();
            return e.toString();
        } finally {
            if (Conexion != null) Conexion.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... pProgreso) {
        mOrden.mProgressDialog.setIndeterminate(false);
        mOrden.mProgressDialog.setMax(100);
        mOrden.mProgressDialog.setProgress(pProgreso[0]);
    }

    @Override
    protected void onPostExecute(String pError) {
        mOrden.mProgressDialog.dismiss();
        if (pError != null) {
            Toast.makeText(mOrden, "Error al descargar el documento: " + pError, Toast.LENGTH_LONG).show();
        } else if (!AbrirDocumento(new File(FicheroSalida))) {
            Toast.makeText(mOrden, "Error al abrir el documento..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled(String pError) {
        // Cancelled tasks skip onPostExecute, so the dialog is dismissed here and no message is
        // shown.
        mOrden.mProgressDialog.dismiss();
    }

    /** Opens the file in a viewer through the app's FileProvider; false when it can't. */
    public boolean AbrirDocumento(File pFichero) {
        return mOrden.AbrirDocumento(pFichero);
    }
}
