/*
 * Holds a TarifaProducto record whose fields, including price, tax and percentage values, are all
 * Strings copied from JSON without conversion. The JSON constructor reads each key in its own try
 * block and ignores failures without printing anything, so a missing key leaves its field as an
 * empty string. ObtenerListaTarifaProducto maps a JSON array onto an array of these records.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarifaProducto {

	public String tarifaId;
	public String productoId;
	public String id;
	public String descripcion;
	/**
	 * Kept as text, so any numeric use needs parsing by the caller, and an absent price arrives as
	 * an empty string.
	 */
	public String precio;
	public String decimaldigits; 

	public String porcentaje ;
	public String metodocalculo;
	public String DesUnidadMedida;
	public String CantUnidadMedida;

	public String ValorImpuesto;

	public String precioImpuestosIncl;
	public String enableInApp;
	
	
    public TarifaProducto()
    {
    	tarifaId = "";
    	productoId = "";
    	id = "";
    	descripcion = "";
    	precio = "";
    	decimaldigits = "";
   	    porcentaje = "";
   	    metodocalculo = "";
    	DesUnidadMedida = "";
      	CantUnidadMedida = "";
      	ValorImpuesto = "";
      	precioImpuestosIncl = "";
      	enableInApp = "";
    	
    }
    
    public TarifaProducto(JSONObject mTarifaProducto)
    {
    	tarifaId = "";
    	productoId = "";
    	id = "";
    	descripcion = "";
    	precio = "";
    	decimaldigits = ""; 
   	    porcentaje = "" ;
   	    metodocalculo = "";
    	DesUnidadMedida = "";
      	CantUnidadMedida = "";
      	ValorImpuesto = "";
      	precioImpuestosIncl = "";
      	enableInApp = "";
		// A null object yields a record with every field empty rather than an exception.
		if (mTarifaProducto != null)
		{
			try {
				tarifaId = mTarifaProducto.getString("tarifaId");
			} catch (JSONException e) {
			}
			try {
				productoId = mTarifaProducto.getString("productoId");
			} catch (JSONException e) {
			}
			try {
				id = mTarifaProducto.getString("id");
			} catch (JSONException e) {
				}
			try {
				descripcion = mTarifaProducto.getString("descripcion");
			} catch (JSONException e) {
			}
			try {
				precio = mTarifaProducto.getString("precio");
			} catch (JSONException e) {
				}
			try {
				decimaldigits = mTarifaProducto.getString("decimaldigits");
			} catch (JSONException e) {
			}

			try {
				porcentaje = mTarifaProducto.getString("porcentaje");
			} catch (JSONException e) {
			}
			try {
				metodocalculo = mTarifaProducto.getString("metodocalculo");
			} catch (JSONException e) {
			}
			// The JSON keys desUnidadMedida, cantUnidadMedida and valorImpuesto start with a
			// lower-case letter while their fields start with upper case, so renaming either side
			// must keep this mapping.
			try {
				DesUnidadMedida = mTarifaProducto.getString("desUnidadMedida");
			} catch (JSONException e) {
			}
			try {
				CantUnidadMedida = mTarifaProducto.getString("cantUnidadMedida");
			} catch (JSONException e) {
			}
			try {
				ValorImpuesto = mTarifaProducto.getString("valorImpuesto");
			} catch (JSONException e) {
			}
			try {
				precioImpuestosIncl = mTarifaProducto.getString("precioImpuestosIncl");
			} catch (JSONException e) {
			}
			try {
				enableInApp = mTarifaProducto.getString("enableInApp");
			} catch (JSONException e) {
			}
		}
    }
    /**
     * Returns null for an empty array. An element that is not a JSON object leaves its slot null,
     * and no trace is printed.
     */
    public static TarifaProducto[] ObtenerListaTarifaProducto(JSONArray pLista)
    {
        TarifaProducto[] mListaTarifaProducto;
        if ((pLista.length() != 0) )
        {
        	mListaTarifaProducto = new TarifaProducto[pLista.length()];
            for (int i = 0; i < pLista.length(); i++)
            {
				try {
					mListaTarifaProducto[i] = new TarifaProducto(pLista.getJSONObject(i));
				} catch (JSONException e) {
				}
            }
            return mListaTarifaProducto;
        }
        mListaTarifaProducto = null;
        return mListaTarifaProducto;
    }
}
