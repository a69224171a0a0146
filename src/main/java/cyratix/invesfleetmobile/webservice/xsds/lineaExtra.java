/*
 * Describes one extra-line definition parsed from a JSON object: a kind, an answer style, a value
 * type, limits, null permission and an optional list of text/value choices. Integer codes in the
 * JSON become the three nested enums through a method on each enum, and the choices array is
 * parsed into extendedGroupValues. Each key is read in its own try block, so a missing key logs
 * and keeps the field's initial value, which for each enum is its first constant.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class lineaExtra {

    public String lineaExtraId = "";
    public String id = "";
    public String descripcion = "";
    public TipoLineaExtra tipo = TipoLineaExtra.GENERAL;
    public TiposRespuesta tipoRespuesta = TiposRespuesta.ENUMERACION;
    public TiposValoracion tipoValoracion = TiposValoracion.NUMERICO;
    /**
     * The limits are kept as strings exactly as read; nothing here converts or checks them.
     */
    public String maxValue = "";
    public String minValue = "";
    public String maxLength = "";
    public boolean permiteValorNulo = false;
    public boolean permiteValorNuloSpecified = false;
    /**
     * Stays null when the key is missing or the array is empty; it is never an empty array.
     */
    public extendedGroupValues[] ExtendedGroupValues = null ;
    public String empresaId = "";
    public String TipoControlAsignado = "";
    public Object ControlAsignado = null;
    public String Valor = "";


    public enum TipoLineaExtra
    {
        GENERAL, FIRMA;

        /**
         * An instance method, so it is called on any constant and ignores which one. 1 gives
         * FIRMA; every other number, including negative ones, gives GENERAL.
         */
        public TipoLineaExtra getTipoLineaExtra(int Valor)
        {
            TipoLineaExtra TmpTipo = TipoLineaExtra.GENERAL;
            if (Valor != 0) {
                if (Valor == 1) {
                    TmpTipo = TipoLineaExtra.FIRMA;
                }
            }
            return TmpTipo;
        }

    }

    public enum TiposRespuesta
    {
        ENUMERACION,
        LIBRE;

        /**
         * 1 gives LIBRE; 0 and any other number give ENUMERACION.
         */
        public TiposRespuesta getTipoRespuesta(int Valor)
        {
            TiposRespuesta TmpTR = TiposRespuesta.ENUMERACION;
            if (Valor != 0) {
                if (Valor == 1) {
                    TmpTR =  TiposRespuesta.LIBRE;
                }
            }
            return TmpTR;
        }

    }

    public enum TiposValoracion
    {
            NUMERICO,
            BOOLEANO,
            TEXTO,
            FECHA;

        /**
         * Maps 1, 2 and 3 to BOOLEANO, TEXTO and FECHA, matching their declared order. 0 or an
         * unknown code such as 7 falls back to NUMERICO.
         */
        public TiposValoracion getTipoValoracion(int Valor)
        {
            TiposValoracion TmpTipo = TiposValoracion.NUMERICO;
            if (Valor != 0) {
                if (Valor == 1) {
                    TmpTipo =  TiposValoracion.BOOLEANO;
                } else if (Valor == 2) {
                    TmpTipo =  TiposValoracion.TEXTO;
                } else  if (Valor == 3) {
                    TmpTipo =  TiposValoracion.FECHA;
                }
            }
            return TmpTipo;
        }

    }

    public lineaExtra() {}

    public lineaExtra(JSONObject pLinea) {
        try {
            this.lineaExtraId = pLinea.getString("lineaExtraId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.empresaId = pLinea.getString("empresaId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.id = pLinea.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.descripcion = pLinea.getString("descripcion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The current constant is used only to reach the enum method; the stored result
            // depends solely on the JSON integer.
            this.tipo = this.tipo.getTipoLineaExtra(pLinea.getInt("tipo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.tipoRespuesta = this.tipoRespuesta.getTipoRespuesta(pLinea.getInt("tipoRespuesta"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.tipoValoracion = this.tipoValoracion.getTipoValoracion(pLinea.getInt("tipoValoracion"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.maxValue = pLinea.getString("maxValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.minValue = pLinea.getString("minValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.maxLength = pLinea.getString("maxLength");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.permiteValorNulo = pLinea.getBoolean("permiteValorNulo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            this.permiteValorNuloSpecified = pLinea.getBoolean("permiteValorNuloSpecified");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A missing key throws before the helper runs, so ExtendedGroupValues stays null.
            this.ExtendedGroupValues = ObtenerextendedGroupValues(pLinea.getJSONArray("extendedGroupValues"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns one entry per element, with a
     * null slot for any element that is not a JSON object.
     */
    public extendedGroupValues[] ObtenerextendedGroupValues(JSONArray pLineas)
    {
        extendedGroupValues[] TmpArray = null;
        if ((  pLineas != null ) && (pLineas.length() != 0)) {
            TmpArray = new extendedGroupValues[pLineas.length()];
            for (int i = 0; i < pLineas.length(); i++) {
                try {
                    TmpArray[i] = new extendedGroupValues(pLineas.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return TmpArray;
    }
}
