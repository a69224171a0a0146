/*
 * Parses company records from JSON and looks one up by id. ObtenerListaEmpresas turns an array
 * into Empresa objects. ObtenerEmpresa searches such an array and always hands back an object,
 * substituting a placeholder when no id matches. Each key is read in its own try block, so a
 * missing key only logs and leaves that field at "".
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Empresa {

    public Empresa(){

    }

    /**
     * A null TmpEmpresa gives an Empresa with every field "". The keys "id" and "empresaId" are
     * read into separate fields.
     */
    public Empresa(JSONObject TmpEmpresa) {

        if (TmpEmpresa !=null) {

            try { id = TmpEmpresa.getString("id");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { empresaId= TmpEmpresa.getString("empresaId");
            } catch (JSONException e) {
                e.printStackTrace(); }


            try { direccion = TmpEmpresa.getString("direccion");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { email = TmpEmpresa.getString("email");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { fax = TmpEmpresa.getString("fax");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { cp = TmpEmpresa.getString("cp");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { nif = TmpEmpresa.getString("nif");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { nombre = TmpEmpresa.getString("nombre");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { pais = TmpEmpresa.getString("pais");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { poblacion = TmpEmpresa.getString("poblacion");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { provincia = TmpEmpresa.getString("provincia");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { telefono = TmpEmpresa.getString("telefono");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { web = TmpEmpresa.getString("web");
            } catch (JSONException e) {
                e.printStackTrace(); }

            try { textoPiePaginaMobile=TmpEmpresa.getString("textoPiePaginaMobile");
            } catch (JSONException e) {
                e.printStackTrace(); }

        }

    };

    public String  id="";
    public String  nombre="";
    public String nif="";
    public String direccion="";
    public String poblacion="";
    public String provincia="";
    public String cp="";
    public String  pais="";
    public  String telefono="";
    public String fax="";
    public String email="";
    public String web="";
    public String textoPiePaginaMobile ="";
    public String empresaId ="";

    /**
     * Matches id exactly, without trimming, and stops at the first hit. When Empresas is null, pId
     * is empty, or nothing matches, it returns a new Empresa whose id is pId and whose nombre is
     * "No encontrada". For example, pId "9" with no match gives id "9". pId must not be null
     * whenever Empresas is non-null, because its length is then checked.
     */
    public static Empresa ObtenerEmpresa(String pId, Empresa[] Empresas) {

           Empresa  nameEmpresa = null;

            if (Empresas != null && pId.length() !=0 ) {

                for (int i = 0 ; i<=Empresas.length-1; i++ ){

                    if (Empresas[i].id.equals(pId) ) {
                        nameEmpresa = Empresas[i];
                       break;
                    }
                  }
             }
            if (nameEmpresa == null){
                nameEmpresa = new Empresa();
                nameEmpresa.id = pId;
                nameEmpresa.nombre = "No encontrada";
            }

            return nameEmpresa;
    }


    /**
     * Returns null both for a null pLista and for an empty one. An element that is not an object
     * leaves its slot null.
     */
    public static Empresa[] ObtenerListaEmpresas(JSONArray pLista) {

            Empresa[] array = null;

            if (pLista !=null && pLista.length() !=0) {
                // Sized to the list length, so every element is parsed.
                array = new Empresa[pLista.length()];
                for (int i = 0; i < pLista.length(); i++) {
                    try {
                        array[i] = new Empresa(pLista.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return array;
        }



}
