package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Order photos (camera and gallery), photos for a case file, the upload queue. */
public class PhotosTest extends ConServidor {

    private main menu;

    @Before
    public void sesion() {
        // as in a new process: no queue loaded, and no FileProvider roots kept from an earlier test's folders
        RegFicheros.ListaFicheros = null;
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        menu = entrarAlMenu(OPERARIO, PASSWORD);
    }

    @Test
    public void fotosDeLaOrdenConCamaraYGaleria() throws Exception {
        gOrdenBase ficha = abrirOrden(menu, 0);
        String ordenId = ((Orden) ficha.OrdenActual).ordenid;
        ficha.findViewById(R.id.BotonCamara).performClick();
        AvisoUsoGps aviso = host.hastaPantalla(AvisoUsoGps.class);
        aviso.findViewById(R.id.btnSeleccionar).performClick();
        host.hasta("permisos pedidos", () -> shadowOf(ficha).getLastRequestedPermission() != null);
        // Drains the host's pending steps while the permission dialog is up.
        while (host.paso()) { } // the permission dialog: no screen of the app
        assertEquals(Manifest.permission.CAMERA, shadowOf(ficha).getLastRequestedPermission().requestedPermissions[0]);
        // Granted after the request, so the second tap goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ficha.findViewById(R.id.BotonCamara).performClick();

        byte[] foto = fotografiar(ficha);
        // After a photo the app starts another capture; cancelling it leads to the selection
        // screen.
        IntentForResult otra = shadowOf(ficha).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, otra.intent.getAction());
        shadowOf(ficha).receiveResult(otra.intent, Activity.RESULT_CANCELED, null);
        ImageSelectionActivity seleccion = host.hastaPantalla(ImageSelectionActivity.class);
        host.esperar(11000); // one pass of the app's uploader (every 10 s): a photo under review is not sent
        assertEquals(0, delOrden(ordenId, "_almacenados").size());

        byte[] galeria = "imagen de la galería".getBytes();
        File origen = new File(contexto.getCacheDir(), "galeria.jpg");
        Files.write(origen.toPath(), galeria);
        seleccion.findViewById(R.id.fabCamara).performClick();
        // Item 1 of the source dialog is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult elegir = shadowOf(seleccion).getNextStartedActivityForResult();
        shadowOf(seleccion).receiveResult(elegir.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(origen)));
        // String.valueOf copes with getTextOfLatestToast being null before any toast.
        host.hasta("copia de la galería", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("añadidas"));
        seleccion.findViewById(R.id.btnEnviar).performClick();
        host.hastaPantalla(gOrdenGru.class);

        // Both files are compared by content, since the order in which they are stored is not
        // fixed.
        List<byte[]> guardadas = almacenadas(ordenId, 2);
        assertTrue(guardadas.stream().anyMatch(b -> java.util.Arrays.equals(b, foto)));
        assertTrue(guardadas.stream().anyMatch(b -> java.util.Arrays.equals(b, galeria)));
        colaVacia();
    }

    @Test
    public void fotosDeUnExpedienteBuscadoPorSuNumero() throws Exception {
        pulsar(menu, 11);
        ListaExpedientes lista = host.hastaPantalla(ListaExpedientes.class);
        AlertDialog pedir = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pedir.findViewById(R.id.TxtExpediente)).setText("EXP-2024-0002");
        pedir.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView filas = lista.findViewById(R.id.List);
        // The adapter is set only once the search answers; this case file has exactly one order.
        host.hasta("órdenes del expediente", () -> filas.getAdapter() != null && filas.getAdapter().getCount() == 1);
        String ordenId = ((ListaExpedientes.itemBusquedaExpediente) filas.getAdapter().getItem(0)).ordenId;
        // The row view is built from the adapter here, not taken from the ListView's children.
        filas.getAdapter().getView(0, null, filas).findViewById(R.id.radioButton).performClick();
        lista.findViewById(R.id.BtnSeleccionar).performClick();

        byte[] foto = fotografiar(lista);
        // Cancelling the next capture ends the photo taking.
        shadowOf(lista).receiveResult(shadowOf(lista).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertArrayEquals(foto, almacenadas(ordenId, 1).get(0));
        colaVacia();
    }

    /** The store can't be reached: the photo stays queued and each pass of the uploader tries it again, until one stores it. */
    @Test
    public void unEnvioFallidoSigueEnColaYElSiguienteLoGuarda() throws Exception {
        // While storageDown is set the store refuses uploads and refusedStorage counts each
        // refusal.
        servidor.storageDown = true;
        // Granted before the first tap, so the camera button goes straight to the capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        gOrdenBase ficha = abrirOrden(menu, 0);
        String ordenId = ((Orden) ficha.OrdenActual).ordenid;
        ficha.findViewById(R.id.BotonCamara).performClick();
        byte[] foto = fotografiar(ficha);
        shadowOf(ficha).receiveResult(shadowOf(ficha).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        host.hastaPantalla(ImageSelectionActivity.class).findViewById(R.id.btnEnviar).performClick();
        host.hastaPantalla(gOrdenGru.class);
        host.hasta("envío rechazado", () -> servidor.refusedStorage.get() > 0);
        int rechazos = servidor.refusedStorage.get();
        // A second refusal proves that the photo is still queued and retried on the next pass.
        host.hasta("reintento en la pasada siguiente", () -> servidor.refusedStorage.get() > rechazos);

        servidor.storageDown = false;
        // Once the store is back the same photo is stored, exactly once.
        assertArrayEquals(foto, almacenadas(ordenId, 1).get(0));
        colaVacia();
    }

    /** Plays the camera: writes a picture where the app asked for it and hands back RESULT_OK. */
    private static byte[] fotografiar(Activity pantalla) throws Exception {
        IntentForResult camara = shadowOf(pantalla).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.intent.getAction());
        // nanoTime makes each photo's bytes distinct, so the photos of one test can be told apart.
        byte[] foto = ("foto " + System.nanoTime()).getBytes();
        // the file behind the FileProvider Uri (provider_paths.xml: external_files is the app's external files folder)
        Uri destino = camara.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Strips the "/external_files/" root from the Uri path to reach the real file.
        File fichero = new File(pantalla.getExternalFilesDir(null), destino.getPath().replaceFirst("^/external_files/", ""));
        Files.write(fichero.toPath(), foto);
        shadowOf(pantalla).receiveResult(camara.intent, Activity.RESULT_OK, null);
        return foto;
    }

    /** Waits until the server holds n files named for the order and assigned to it, and returns what it stored. */
    private List<byte[]> almacenadas(String ordenId, int n) throws Exception {
        // Both lists must reach n: stored under the order's name and assigned to it.
        host.hasta(n + " ficheros en el servidor", () -> delOrden(ordenId, "_almacenados").size() == n && delOrden(ordenId, "_ficheros").size() == n);
        List<byte[]> l = new ArrayList<>();
        for (JsonElement ruta : delOrden(ordenId, "_almacenados"))
            try (InputStream in = new URL("http://127.0.0.1:" + servidor.getHttpPort() + "/storage/" + ruta.getAsString()).openStream()) { l.add(in.readAllBytes()); }
        return l;
    }

    /** The order's list with that key on the server: "_almacenados", the paths stored under the order's name; "_ficheros", the files assigned to it. */
    private JsonArray delOrden(String ordenId, String lista) {
        synchronized (servidor.state) {
            JsonObject o = servidor.state.findOrder(ordenId);
            // A missing list counts as empty; the copy is made while the lock is still held.
            return o.has(lista) ? o.getAsJsonArray(lista).deepCopy() : new JsonArray();
        }
    }

    /** The app's queue empties once its files are stored and assigned. */
    private void colaVacia() {
        host.hasta("cola vacía", () -> {
            // Reloads the queue before each check.
            RegFicheros.CargarDatos();
            return RegFicheros.ListaFicheros.isEmpty();
        });
    }
}
