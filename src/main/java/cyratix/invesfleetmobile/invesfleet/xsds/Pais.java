/*
 * Fixed catalogue of four countries, each an id code plus a name, with a lookup by id;
 * ListarPaises builds new instances on every call and BuscarPais scans them.
 */
package cyratix.invesfleetmobile.invesfleet.xsds;

public class Pais {
    public String id;
    public String descripcion;

    public Pais() {
        this.id = "";
        this.descripcion = "";
    }

    public Pais(String id, String descripcion) {
        this.id= id;
        this.descripcion = descripcion;
    }

    public static Pais[] ListarPaises(){

        Pais[] laLista = new Pais[]{
                new Pais("00000001", "ESPAÑA"),
                new Pais("00000002", "FRANCIA"),
                new Pais("00000003", "PORTUGAL"),
                new Pais("00000023", "ANDORRA")
        };

        return laLista;
    }

    /**
     * Exact string match on id, stopping at the first hit; returns null when nothing matches,
     * including when cPais is null.
     */
    public static Pais BuscarPais(String cPais){
        Pais[] laLista = ListarPaises();
        Pais loPais = null;

        for (Pais loEle :laLista) {
            if (loEle.id.equals(cPais)) {
                loPais = loEle;
                break;
            }
        }

        return loPais;
    }
}
