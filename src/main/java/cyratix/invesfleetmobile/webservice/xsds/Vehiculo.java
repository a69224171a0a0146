/*
 * Holds one vehicle's details parsed from JSON, together with a lookup by id over an array of
 * vehicles and a builder that parses a JSON array into such an array. Each key is read in its own
 * try block, so a missing or mistyped key logs a stack trace and keeps the field's initial value.
 * A null object leaves every field at its default. The id lookup is what UbicacionVehiculos uses
 * to turn a vehicle id into its matricula.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vehiculo {

    public String id = "";
    public String matricula = "";
    public String tipolocalizacion = "";
    public String marca = "";
    public String modelo = "";
    public String version = "";
    public int numplazas = 0;
    public boolean adaptado = false;
    public boolean aceptamascotas = false;
    public boolean aceptatarjeta = false;
    public int kilometros = 0;
    public String urliconbase = "";
    public String numLicencia = "";
    public String fcadlicencia = "";
    /**
     * Filled from the JSON key canDistanciaTotalVehiculo, whose first letter is lower case, unlike
     * the field name.
     */
    public double CanDistanciaTotalVehiculo = 0;
    public String localizadorId = "";
    public int modoEnvioPosicionesAppMobile=0;

    public Vehiculo() {
    }

    public Vehiculo(JSONObject mVehiculo) {
        // A null object yields a vehicle identical to one built by the no-argument constructor.
        if (mVehiculo != null) {
            try {
                this.modoEnvioPosicionesAppMobile = mVehiculo.getInt("modoEnvioPosicionesAppMobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.numplazas = mVehiculo.getInt("numplazas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.fcadlicencia = mVehiculo.getString("fcadlicencia");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.numLicencia = mVehiculo.getString("numLicencia");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.kilometros = mVehiculo.getInt("kilometros");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.adaptado = mVehiculo.getBoolean("adaptado");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.aceptamascotas = mVehiculo.getBoolean("aceptamascotas");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.aceptatarjeta = mVehiculo.getBoolean("aceptatarjeta");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.urliconbase = mVehiculo.getString("urliconbase");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.marca = mVehiculo.getString("marca");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.modelo = mVehiculo.getString("modelo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.version = mVehiculo.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.id = mVehiculo.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.matricula = mVehiculo.getString("matricula");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.tipolocalizacion = mVehiculo.getString("tipolocalizacion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.CanDistanciaTotalVehiculo = mVehiculo.getDouble("canDistanciaTotalVehiculo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.fcadlicencia = mVehiculo.getString("fcadlicencia");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.localizadorId = mVehiculo.getString("localizadorId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Linear search that returns the first element whose id equals pId exactly, with case and
     * spaces counting. For ids ["A","B"] and pId "B" it returns the element at index 1. When Lista
     * is null or nothing matches, it returns a new blank Vehiculo rather than null, so callers can
     * still read its fields; matricula is then empty.
     */
    public static Vehiculo BuscarVehiculo(Vehiculo[] Lista, String pId) {
        Vehiculo TmpResult = new Vehiculo();
        if (Lista != null) {
            for (int i = 0; i <= Lista.length - 1; i++) {
                if (Lista[i].id.equals(pId)) {
                    return Lista[i];
                }
            }
        }
        return TmpResult;
    }

    /**
     * Builds an array the same length as the input, one vehicle per JSON element: 5
     * items give 5 vehicles; 1 item gives one vehicle; 0 items give null.
     */
    public static Vehiculo[] ObtenerListaVehiculos(JSONArray pLista) {
        // An element that is not a JSON object is logged and its slot stays null, so the returned
        // array can contain null gaps.
        Vehiculo[] TmpArray = null;
        if (pLista.length() != 0) {
            TmpArray = new Vehiculo[pLista.length()];
            for (int i = 0; i < pLista.length(); i++) {
                try {
                    TmpArray[i] = new Vehiculo(pLista.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }

}
