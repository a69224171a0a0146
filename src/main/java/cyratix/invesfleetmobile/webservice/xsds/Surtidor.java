/*
 * Maps one JSON object onto string fields, one per key of the same name, and turns a JSON array of
 * such objects into an array. Every value is kept as a String, including coordinates and prices,
 * and the *Specified fields are copied like any other key.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Surtidor {
	
	public String id = "";
	public String surtidorId = "";
	public String descripcion = "";
	public String litrosActuales = "";
	public String litrosActualesSpecified = "";
	public String tipo = "";
	public String poblacion = "";
	public String cp = "";
	public String provincia = "";
	public String pais = "";
	public String latitud = "";
	public String latitudSpecified = "";
	public String longitud = "";
	public String longitudSpecified = "";
	public String empresamasterId = "";
	public String precioLitro = "";
	public String precioLitroSpecified = "";
	
	public Surtidor()
	{
		
	}
	
	
	/**
	 * Each key is read in its own try block. A missing key only prints a trace and leaves that
	 * field at "", while the rest are still filled. A null object leaves every field empty.
	 */
	public Surtidor(JSONObject mSurtidor)
	{
		if (mSurtidor!=null)
		{
			try {
				this.id = mSurtidor.getString("id");
			} catch (JSONException e) {
			
				e.printStackTrace();
			}
			try {
				this.surtidorId = mSurtidor.getString("surtidorId");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			try {
				this.descripcion = mSurtidor.getString("descripcion");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			try {
				this.litrosActuales = mSurtidor.getString("litrosActuales");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			try {
				this.litrosActualesSpecified = mSurtidor.getString("litrosActualesSpecified");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.tipo = mSurtidor.getString("tipo");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.poblacion = mSurtidor.getString("poblacion");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.cp = mSurtidor.getString("cp");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.provincia = mSurtidor.getString("provincia");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.pais = mSurtidor.getString("pais");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.latitud = mSurtidor.getString("latitud");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
	
			try {
				this.latitudSpecified = mSurtidor.getString("latitudSpecified");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.longitud = mSurtidor.getString("longitud");
			} catch (JSONException e) {
		
			
	
				e.printStackTrace();
			}
			
			try {
				this.longitudSpecified = mSurtidor.getString("longitudSpecified");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.empresamasterId = mSurtidor.getString("empresamasterId");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.precioLitro = mSurtidor.getString("precioLitro");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
			
			try {
				this.precioLitroSpecified = mSurtidor.getString("precioLitroSpecified");
			} catch (JSONException e) {
		
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Returns null, not an empty array, when pLista has no elements, and a null pLista throws. An
	 * element that is not a JSON object leaves its slot null, so [obj, 5, obj] yields {Surtidor,
	 * null, Surtidor}, and callers must check each entry.
	 */
	public static Surtidor[] ObtenerListaSurtidores(JSONArray pLista)
	{
		
		Surtidor respuesta[]=null;
		if (pLista.length()!=0)
		{
			respuesta =new Surtidor[pLista.length()];
			for (int i=0;i<pLista.length();i++)
			{
				try {
						respuesta[i]=new Surtidor(pLista.getJSONObject(i));
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
			}
		}
		return respuesta;
	}
	
}
