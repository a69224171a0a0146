/*
 * Wraps a reply shaped {"Table":{"columns":[names],"rows":[[values],...]}} as a cursor over its
 * rows. The constructor pulls out both arrays, counts them and moves to the first row. The
 * GetCampo* readers then take a value from the current row at the index PosCampo finds for a
 * column name. Row numbers are 1-based, and readers return 0, "", false or null rather than
 * throwing when a column or value is missing.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TablaJson {
	private JSONObject ObjTablaJson = null;
	private JSONObject TablaJson = null;
	private JSONArray   Columnas = null;
	private JSONArray   Registros = null;
	/**
	 * Starts as an empty array, so readers on an empty table land in their catch blocks and return
	 * defaults.
	 */
	private JSONArray   RegistroActual=new JSONArray();
	private int nRegistros=0;
	private int nCampos=0;
	private int nRegistroActual=0;
	
	public TablaJson(JSONObject mTablaJson)
	{
		ObjTablaJson=mTablaJson;
		ExtraerDatos();
	}
	
	private void ExtraerDatos()
	{
		try {
			TablaJson = ObjTablaJson.getJSONObject("Table");
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		try {
			Columnas = TablaJson.getJSONArray("columns");
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		try {
			Registros = TablaJson.getJSONArray("rows");
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		
		// A missing "rows" or "columns" key leaves that array null, and these length calls then
		// throw out of the constructor.
		this.nRegistros=Registros.length();
		this.nCampos=Columnas.length();
		
		//Nos colocamos en el primer registro
		GoTop();
		
	}
	
	public void GoTop()
	{
		try {
			if (this.nRegistros!=0)
			{
				RegistroActual=Registros.getJSONArray(0);
				this.nRegistroActual=1;
			}
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes a 1-based number, so Go(1) reads rows[0]. An out-of-range number throws a
	 * JSONException, which is printed, and the current row and number stay as they were.
	 */
	public void Go(int Registro)
	{
		try {
			if (this.nRegistros!=0)
			{
				RegistroActual= Registros.getJSONArray(Registro-1);
				this.nRegistroActual=Registro;
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	public int RecCount()
	{
		return this.nRegistros;
	}
	
	public int fCount()
	{
		return this.nCampos;
	}
	public double GetCampoDouble(String NombreCampo)
	{
		double respuesta=0;
		
		int pos= PosCampo(NombreCampo);
		if (pos!=-1)
		{
			try {
				respuesta=RegistroActual.getDouble(pos);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return respuesta;
	}
	
	public String GetCampoString(String NombreCampo)
	{
		String respuesta = "";
		
		int pos= PosCampo(NombreCampo);
		if (pos!=-1)
		{
			try {
				respuesta=RegistroActual.getString(pos);
				// A JSON null comes back from getString as the text "null" and is mapped to "",
				// the same as an unknown column.
				if (respuesta.equals("null"))
					respuesta="";
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return respuesta;
	}
	
	public int GetCampoInt(String NombreCampo)
	{
		int respuesta=0;
		
		int pos= PosCampo(NombreCampo);
		if (pos!=-1)
		{
			try {
				respuesta=RegistroActual.getInt(pos);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return respuesta;
	}
	
	public boolean GetCampoBoolean(String NombreCampo)
	{
		boolean respuesta=false;
		
		int pos= PosCampo(NombreCampo);
		if (pos!=-1)
		{
			try {
				respuesta=RegistroActual.getBoolean(pos);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return respuesta;
	}
	public Date GetCampoDate(String NombreCampo)
	{
		Date respuesta=null;
		
		int pos= PosCampo(NombreCampo);
		if (pos!=-1)
		{
			try {
				respuesta=ObtenerFecha(RegistroActual.getString(pos));
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return respuesta;
	}
	
	 // Formato esperado: yyyy-MM-ddTHH:mm:ss
	 private Date ObtenerFecha(String cFecha)
	 {
		 // Reads fixed character positions, so the text must match the pattern exactly, and
		 // anything after the seconds is ignored. The Date constructor takes years since 1900 and
		 // a zero-based month, so month "07" becomes 6. The result is in the device's local time
		 // zone.
		 int	 nAño, nMes, nDia, nHoras, nMinutos, nSegundos;
		 Date DateFecha=null;
		 if (!cFecha.equals("null")) {
			    nAño = Integer.parseInt(cFecha.substring(0,4));
			    nAño = nAño - 1900;
			    nMes  = Integer.parseInt(cFecha.substring(5, 5+2));
			    nMes = nMes - 1;
			    nDia  = Integer.parseInt(cFecha.substring(8, 8+2));
			    nHoras  = Integer.parseInt(cFecha.substring(11, 11+2));
			    nMinutos  = Integer.parseInt(cFecha.substring(14, 14+2));
			    nSegundos  = Integer.parseInt(cFecha.substring(17, 17+2));
			    DateFecha=new Date(nAño,nMes,nDia,nHoras,nMinutos,nSegundos);
		 }
		 return DateFecha;
	 }

	 /**
	  * Linear, case-insensitive scan of the column names that returns the first match's index, or
	  * -1.
	  */
	 public int PosCampo(String NombreCampo) {
	        //Buscamos la columna por el nombre.
	        int resultado=-1;

	            for(int i=0;i<=this.nCampos-1;i++){
		            try {
						if (Columnas.getString(i).equalsIgnoreCase(NombreCampo))
						{
							 resultado=i;
							 break;
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
	            }
	       
	        return resultado;
	    }

}
