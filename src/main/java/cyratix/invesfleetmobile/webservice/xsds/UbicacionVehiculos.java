/*
 * Turns one vehicle-location JSON item into flat public fields, and turns a JSON array of such
 * items into an array of them. Most values come from the nested locator object. Each field is read
 * in its own try block, so a missing or mistyped key only logs a stack trace and leaves that
 * field's initial value. Operator names and vehicle descriptions come from the JSON unless the
 * static lookup arrays are set. Those statics are set by the two-array constructor or the
 * three-argument list builder, and they stay in force for every later parse, including parses
 * through the one-argument builder.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UbicacionVehiculos {

    // When set, operator names and vehicle descriptions are looked up here instead of read from the JSON
    public static Operario[] ListaOperarios;
    public static Vehiculo[] ListaVehiculos;

    public String id = "";
    public String descripcion = "";
    public String estado = "";
    public String fecha = "";
    public String fecultpos = "";
    public String fecinistop = "";
    public boolean gpio1 = false;
    public boolean gpio2 = false;
    public boolean gpio3 = false;
    public boolean gpio4 = false;
    public int grados = 0;
    public double latitud = 0;
    public double longitud = 0;
    public double nivel1 = 0;
    public int satelites = 0;
    public double velocidad = 0;
    public int cobertura = 0;
    public String idOperario = "";
    public String nombreOperario = "";
    public String urlIconBase = "";
    public String tipoVehiculo = "";
    public boolean alimentacion = false;

    /**
     * Kept on the instance after parsing: the raw nested locator object that most of the
     * constructor's reads were taken from.
     */
    public JSONObject loDatosLoc = null;


    public UbicacionVehiculos() {
    }

    /**
     * Produces no usable location. Its only effect is to overwrite the shared static lookup
     * arrays, which changes how every later JSON parse fills nombreOperario, descripcion and
     * tipoVehiculo.
     */
    public UbicacionVehiculos(Operario[] mListaOperarios, Vehiculo[] mListaVehiculos) {
        ListaOperarios = mListaOperarios;
        ListaVehiculos = mListaVehiculos;
    }


    /**
     * Reads id, idOperario and descripcion from the top-level object and everything else from the
     * nested locator object.
     */
    public UbicacionVehiculos(JSONObject mItemDetalle) {
        try {
            // Most later fields come from this nested object; if it is missing, loDatosLoc becomes
            // an empty object so those reads throw JSONException and keep their defaults.
            this.loDatosLoc = mItemDetalle.getJSONObject("datosLocalizador");
        } catch (JSONException e) {
            e.printStackTrace();
            this.loDatosLoc = new JSONObject();
        }

        try {
            this.id = mItemDetalle.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.fecha = loDatosLoc.getString("fecha");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.fecultpos = loDatosLoc.getString("fecUltPos");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.gpio1 = loDatosLoc.getBoolean("gpio1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.gpio2 = loDatosLoc.getBoolean("gpio2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.gpio3 = loDatosLoc.getBoolean("gpio3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.gpio4 = loDatosLoc.getBoolean("gpio4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.grados = loDatosLoc.getInt("grados");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.latitud = loDatosLoc.getDouble("latitud");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.longitud = loDatosLoc.getDouble("longitud");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.nivel1 = loDatosLoc.getDouble("nivel1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.satelites = loDatosLoc.getInt("satelites");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.cobertura = loDatosLoc.getInt("cobertura");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.velocidad = loDatosLoc.getDouble("velocidad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Must be read before the operator lookup below, which searches by this value after
            // trimming. If the key is missing, that lookup searches for an empty string.
            this.idOperario = mItemDetalle.getString("idOperario");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.urlIconBase = loDatosLoc.getString("urlIconBase");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.fecinistop = loDatosLoc.getString("fecIniStop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.alimentacion = loDatosLoc.getBoolean("alimentacion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no operator array, the name comes from the locator object. Otherwise it is the
        // trimmed nombre of the operator found for the trimmed idOperario; for example, an
        // idOperario of " 12 " is searched as "12".
        if (ListaOperarios == null) {
            try {
                this.nombreOperario = loDatosLoc.getString("nombreOperario");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Operario TmpOperario = Operario.BuscarOperario(ListaOperarios, this.idOperario.trim());
            this.nombreOperario = TmpOperario.nombre.trim();
        }

        // With no vehicle array, descripcion and tipoVehiculo both come from the JSON.
        if (ListaVehiculos == null) {
            try {
                this.descripcion = mItemDetalle.getString("descripcion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.tipoVehiculo = loDatosLoc.getString("tipoVehiculo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Matches on the untrimmed id. BuscarVehiculo returns a blank Vehiculo when no id
            // matches, so an unknown id gives an empty descripcion. In this branch tipoVehiculo
            // keeps its empty default.
            Vehiculo TmpVehiculo = Vehiculo.BuscarVehiculo(ListaVehiculos, this.id);
            this.descripcion = TmpVehiculo.matricula;
        }

    }

    /**
     * Stores both arrays in the shared statics before parsing, so every item of this call, and of
     * later calls, uses them. Passing null arrays switches back to the JSON values. Returns one
     * slot per element, or null for an empty array; an element that is not a JSON object is logged
     * and leaves its slot null.
     */
    public static UbicacionVehiculos[] ObtenerListaUbicacionVehiculos(JSONArray pLista, Operario[] mListaOperarios, Vehiculo[] mListaVehiculos) {
        ListaOperarios = mListaOperarios;
        ListaVehiculos = mListaVehiculos;
        UbicacionVehiculos[] TmpArray = null;
        if (pLista.length() != 0) {
            TmpArray = new UbicacionVehiculos[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new UbicacionVehiculos(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }

    /**
     * Same loop as the three-argument builder but leaves the statics untouched. Lookups therefore
     * use whatever arrays were last stored, or the JSON if none were ever stored.
     */
    public static UbicacionVehiculos[] ObtenerListaUbicacionVehiculos(JSONArray pLista) {

        UbicacionVehiculos[] TmpArray = null;
        if (pLista.length() != 0) {
            TmpArray = new UbicacionVehiculos[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new UbicacionVehiculos(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }


}
