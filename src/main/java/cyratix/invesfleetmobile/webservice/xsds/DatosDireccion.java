/*
 * Normalises an address with coordinates from several sources into one Serializable shape: a
 * Places result, a Bases record, a Taller, an Android Address, or another DatosDireccion. Each
 * source constructor copies what it can and leaves the rest at the declared defaults. As a result,
 * pais and observaciones are filled only by the copy constructor; every other constructor leaves
 * them at "".
 */
package cyratix.invesfleetmobile.webservice.xsds;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;

import java.io.Serializable;

public class DatosDireccion  implements Serializable {

    public DatosDireccion(){};

    /**
     * Sorts each address component by the first type in the if chain that it contains. Components
     * typed as first-level region or as country are matched but store nothing. A null pPlace
     * leaves every field at its default.
     */
    public DatosDireccion (Place pPlace) {

        String locatiton = "";
        String Numero = "";

        if (pPlace != null){
            for (AddressComponent ac : pPlace.getAddressComponents().asList()) {
                if (ac.getTypes().contains("postal_code")) {
                    cp = ac.getName();
                } else if (ac.getTypes().contains("street_number")) {
                    Numero = ac.getName();
                } else if (ac.getTypes().contains("route")) {
                    locatiton = ac.getName();
                } else if (ac.getTypes().contains("locality")) {
                    poblacion = ac.getName();
                } else if (ac.getTypes().contains("administrative_area_level_2")) {
                    provincia = ac.getName();
                } else if (ac.getTypes().contains("administrative_area_level_1")) {
                } else if (ac.getTypes().contains("country")) {
                } else if (ac.getTypes().contains("postal_code")) {
                    cp = ac.getName();
                }
            }

            // Route and number are joined with ", ", so "Main St" and "12" give "Main St, 12". A
            // missing number leaves a trailing ", ".
            direccion = locatiton + ", " + Numero;

            LatLng lLocalizacion = pPlace.getLatLng();
                // Without coordinates the position falls back to 0.0, 0.0, the same values as the
                // field defaults.
                if (lLocalizacion != null) {
                    latitud = lLocalizacion.latitude;
                    longitud = lLocalizacion.longitude;
                } else {
                    latitud = 0.0;
                    longitud = 0.0;
                }

        }
    };

    /**
     * Copies six fields; pais and observaciones keep "".
     */
    public DatosDireccion(Bases pBase) {

        if (pBase != null) {
            direccion = pBase.direccion;
            poblacion = pBase.poblacion;
            provincia = pBase.provincia;
            cp = pBase.cp;
            latitud = pBase.latitud;
            longitud = pBase.longitud;
        }
    };

    public DatosDireccion(Taller pTaller) {

            if (pTaller != null) {
                direccion = pTaller.direccion;
                poblacion = pTaller.poblacion;
                provincia = pTaller.provincia;
                cp = pTaller.cp;
                latitud = pTaller.latitud;
                longitud = pTaller.longitud;
            }
        };

    public DatosDireccion(Address pDireccion){

        if (pDireccion != null) {

            // Street and building number are joined with "," and no space, unlike in the Places
            // constructor.
            direccion = pDireccion.getThoroughfare() + "," + pDireccion.getSubThoroughfare();
            poblacion = pDireccion.getLocality();
            provincia = pDireccion.getSubAdminArea();
            cp = pDireccion.getPostalCode();
            latitud = pDireccion.getLatitude();
            longitud = pDireccion.getLongitude();
        }
    }

    /**
     * Copies all eight fields one by one; loDatos must not be null.
     */
    public DatosDireccion(DatosDireccion loDatos){

        direccion = loDatos.direccion;
        poblacion = loDatos.poblacion;
        cp = loDatos.cp;
        provincia = loDatos.provincia;
        pais = loDatos.pais;
        observaciones = loDatos.observaciones;
        latitud = loDatos.latitud;
        longitud = loDatos.longitud;

    }

    public String direccion = "";
    public String  poblacion= "";
    public String  cp = "";
    public String  provincia= "";
    public String  pais= "";
    public String  observaciones = "";
    public double latitud = 0;
    public double longitud = 0;

}
