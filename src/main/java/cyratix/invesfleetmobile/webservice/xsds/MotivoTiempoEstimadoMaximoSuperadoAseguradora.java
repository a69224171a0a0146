/*
 * Holds one insurer reason, an id and a description, and builds arrays of them from JSON. Missing
 * keys or unreadable entries are skipped quietly instead of raising errors.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotivoTiempoEstimadoMaximoSuperadoAseguradora {
	public String id;
    public String descripcion;

    public MotivoTiempoEstimadoMaximoSuperadoAseguradora() {
        this.id = "";
        this.descripcion = "";
    }
    /**
     * Each key is read on its own, so a missing or non-string id or descripcion keeps its
     * empty-string default while the other still loads.
     */
    public MotivoTiempoEstimadoMaximoSuperadoAseguradora(JSONObject mItemDetalle){
        this.id = "";
        this.descripcion = "";
        try{this.id = mItemDetalle.getString("id"); } catch (JSONException ex) {}
        try{this.descripcion = mItemDetalle.getString("descripcion"); } catch (JSONException ex) {}
    }
    public MotivoTiempoEstimadoMaximoSuperadoAseguradora(String pid, String pdescipcion) {
        this.id = pid;
        this.descripcion = pdescipcion;
    }
    
    /**
     * Returns null, not an empty array, for an empty input, and a slot whose element is not a JSON
     * object stays null.
     */
    public static MotivoTiempoEstimadoMaximoSuperadoAseguradora[] ObtenerListaMotivoTiempoEstimadoMaximoSuperadoAseguradora(JSONArray pLista){
        MotivoTiempoEstimadoMaximoSuperadoAseguradora[] mLista = null;
        if(pLista.length() != 0){
            mLista = new MotivoTiempoEstimadoMaximoSuperadoAseguradora[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try{mLista[i] = new MotivoTiempoEstimadoMaximoSuperadoAseguradora(pLista.getJSONObject(i)); }catch(JSONException ex){}
            }
        }
        return mLista;
    }
}
