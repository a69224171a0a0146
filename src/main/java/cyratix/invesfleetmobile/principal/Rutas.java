package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Names of the app's files and folders. Photos and signatures live in the app's own DCIM folder
 * (shared through the FileProvider): new photos in InvesFleetFotosTemp, the confirmed ones in
 * InvesFleetFotosA, signatures and descriptive drawings in InvesFleetFotos.
 */
public class Rutas {

    private static final String CARPETA_FOTOS = "InvesFleetFotos";
    public static final String CARPETA_TEMPORAL = "InvesFleetFotosTemp";
    private static final String CARPETA_CONFIRMADAS = "InvesFleetFotosA";

    /** The folder, created if missing; null when the external storage is not available. */
    private File Carpeta(String pNombre, Context context) {
        File Raiz = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (Raiz == null) return null;
        File Carpeta = new File(Raiz, pNombre);
        Carpeta.mkdirs();
        return Carpeta.isDirectory() ? Carpeta : null;
    }

    /**
     * Path of the next photo of the order, "<ordenId>_<n>.JPG", with the first n that is free among
     * the temporary and the confirmed photos: in the temporary folder, where the order card's photos
     * wait for the selection screen; a case file's (ListaExpedientes) go as taken, from the
     * confirmed folder. "" when there is no folder.
     */
    public String ObtenerNombreFoto(String pOrdenId, Context context) {
        File Temporal = Carpeta(CARPETA_TEMPORAL, context);
        File Confirmadas = Carpeta(CARPETA_CONFIRMADAS, context);
        File Destino = context instanceof ListaExpedientes ? Confirmadas : Temporal;
        if (Destino == null) return "";
        int Indice = 0;
        String Nombre = pOrdenId.trim() + "_" + Indice + ".JPG";
        while (new File(Temporal, Nombre).exists() || (Confirmadas != null && new File(Confirmadas, Nombre).exists())) {
            Indice++;
            Nombre = pOrdenId.trim() + "_" + Indice + ".JPG";
        }
        return new File(Destino, Nombre).getAbsolutePath();
    }

    /** The order's photos in the temporary folder, oldest first, all checked. */
    public List<ImageItem> cargarImagenesDesdeCarpetaTemporal(String pOrdenId, Context context) {
        List<ImageItem> Lista = new ArrayList<>();
        File Temporal = Carpeta(CARPETA_TEMPORAL, context);
        File[] Ficheros = Temporal == null ? null : Temporal.listFiles();
        if (Ficheros == null) return Lista;
        Arrays.sort(Ficheros, Comparator.comparingLong(File::lastModified));
        String Prefijo = (pOrdenId == null ? "" : pOrdenId.trim()) + "_";
        for (File Fichero : Ficheros) {
            if (Fichero.isFile() && Fichero.getName().regionMatches(true, 0, Prefijo, 0, Prefijo.length())) {
                Lista.add(new ImageItem(Fichero, true));
            }
        }
        return Lista;
    }

    /** Folder of the confirmed photos. */
    public String ObtenerCarpetaImagenesInvesfleet(Context context) {
        File Confirmadas = Carpeta(CARPETA_CONFIRMADAS, context);
        return Confirmadas == null ? "" : Confirmadas.getAbsolutePath();
    }

    /** Signature image of the order; pTipoFirma "01" pickup, "02" delivery, "03" descriptive, "04" RIS. */
    public String ObtenerNombreFirma(String pIdOrden, String pTipoFirma, String pExtension, Context context) {
        return new File(Carpeta(CARPETA_FOTOS, context), pIdOrden.trim() + "_FIRMA" + pTipoFirma + "." + pExtension).getAbsolutePath();
    }

    /** Drawing of the order's descriptive form. */
    public String ObtenerNombreDescriptivo(String pIdOrden, String pExtension, Context context) {
        return new File(Carpeta(CARPETA_FOTOS, context), pIdOrden.trim() + "_DESCRIPTIVO." + pExtension).getAbsolutePath();
    }

    /** The public downloads folder, where DownloadManager leaves the work report. */
    public String ObtenerCarpetaDownLoads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /** URL of the order's work report: the address the login reply gives, followed by the order id. */
    public String GetUrlReport(String pOrdenId) {
        return InvesService.mGesMsg.mGesWeb.Get_LoginResult().urlDocumentoTrabajo + pOrdenId.trim();
    }
}
