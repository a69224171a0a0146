package cyratix.invesfleetmobile.webservice.client;

/**
 * Paths of the files kept in the remote file store.
 */
public class AmazonS3 {

    /** Folder of a company's files of one kind, e.g. ("E1", "fotos") gives "E1/fotos/". */
    public static String getRuta(String idEmpresa, String carpeta) {
        return idEmpresa + "/" + carpeta + "/";
    }
}
