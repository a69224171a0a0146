/*
 * Maps a login answer JSON into public fields: the response, the user's name and id, company and
 * sector ids, the server date text, the version, and lists of Vehiculo, mensajePredef, Operario
 * and Empresa. The constructor delegates to DesSerializar, which reads every key in its own try
 * block. One missing key prints a stack trace and leaves only that field at its default. Nested
 * arrays are passed to each type's list builder.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultUsuario {

    public TipoRespuesta respuesta = null;
    public Vehiculo[] ListVehiculos = null;
    public Empresa[] listEmpresas = null;
    public mensajePredef[] listMensajesPredef = null;
    public Operario[] listOperarios = null;
    public String NombreEmpresa = "";
    public String NombreUsuario = "";
    public String apellidosUsuario = "";
    public String empresaMasterId ="";
    public String sectorId ="";
    /**
     * Kept as the raw JSON string with no date parsing. It has no initializer, so it stays null
     * when the key is missing, unlike the other strings, which fall back to "".
     */
    public String fechaSistema;
    public int Result = 0;
    public String UsuarioId = "";
    public String currentVersion="";

    /**
     * Needs a non-null object, since only JSONException is caught.
     */
    public LoginResultUsuario(JSONObject mLoginResult)  {
        DesSerializar(mLoginResult);
    }

    public void DesSerializar(org.json.JSONObject jLoginResult) {

        try {respuesta = new TipoRespuesta(jLoginResult.getJSONObject("respuesta"));} catch (JSONException e) {e.printStackTrace(); }
        try { NombreEmpresa = jLoginResult.getString("nombreEmpresa");} catch (JSONException e) {e.printStackTrace(); }
        try { NombreUsuario = jLoginResult.getString("nombreUsuario");} catch (JSONException e) {e.printStackTrace();}
        try { empresaMasterId = jLoginResult.getString("empresaMasterId");} catch (JSONException e) {e.printStackTrace(); }
        try { apellidosUsuario = jLoginResult.getString("apellidosUsuario");} catch (JSONException e) {e.printStackTrace(); }
        try {ListVehiculos = Vehiculo.ObtenerListaVehiculos(jLoginResult.getJSONArray("listVehiculos")); } catch (JSONException e) {e.printStackTrace();}
        try {listMensajesPredef = mensajePredef.ObtenerListaMensajesPredef(jLoginResult.getJSONArray("listMensajesPredef")); } catch (JSONException e) {e.printStackTrace();}
        try {Result = jLoginResult.getInt("result"); } catch (JSONException e) {e.printStackTrace();}
        try {UsuarioId = jLoginResult.getString("usuarioId"); } catch (JSONException e) {e.printStackTrace();}
        // listOperarios stays null without the key. Operario.ObtenerListaOperarios also returns
        // null for an empty array, so null covers both cases.
        try {listOperarios = Operario.ObtenerListaOperarios(jLoginResult.getJSONArray("listOperarios")); } catch (JSONException e) {e.printStackTrace();}
        try {listEmpresas = Empresa.ObtenerListaEmpresas(jLoginResult.getJSONArray("listEmpresas")); } catch (JSONException e) {e.printStackTrace();}
        try { sectorId = jLoginResult.getString("sectorId");} catch (JSONException e) {e.printStackTrace();}
        try { fechaSistema = jLoginResult.getString("fechaSistema");} catch (JSONException e) {e.printStackTrace();}

        try { currentVersion = jLoginResult.getString("currentVersion");} catch (JSONException e) {e.printStackTrace();}

    }

}
