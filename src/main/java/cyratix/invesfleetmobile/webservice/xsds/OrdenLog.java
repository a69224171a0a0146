/*
 * Extends Orden with goods, dimension, pickup/delivery and time-window fields. An instance is
 * built empty, as a copy of another OrdenLog after the parent copies its own fields, or from a
 * TablaJson row after the parent reads its keys.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class OrdenLog extends Orden
{
	public String expediente = "";

	public String mercancia = "";

	public String unidades = "";

	/**
	 * The numeric measures are primitive doubles; new Double(0) unboxes to 0.0.
	 */
	public double peso = new Double(0);
	
	public double volumen = new Double(0);
	
	public double ancho = new Double(0);
	
	public double alto = new Double(0);
	
	public double fondo = new Double(0);
	
	public String tiporecogida = "";
	
	public String tipoentrega = "";
	
	public String idBaserecogida= ""; 
	
	public String idBaseentrega= ""; 
	
	/**
	 * Two start/end pairs (hinirec1/hfinrec1 and hinirec2/hfinrec2) are kept as strings, with no
	 * parsing or ordering check here.
	 */
	public String hinirec1= ""; 
	
	public String hfinrec1= ""; 
	
	public String hinirec2= ""; 
	
	public String hfinrec2= ""; 
	
	public OrdenLog() {
	}
	/**
	 * Every field declared in this class is copied; String references are shared, which is
	 * harmless because String is immutable.
	 */
	public OrdenLog(OrdenLog oOrden) {
		super(oOrden);
		
		this.expediente = oOrden.expediente;
		this.mercancia = oOrden.mercancia;
		this.unidades = oOrden.unidades;
		this.peso = oOrden.peso;
		this.volumen = oOrden.volumen;
		this.ancho = oOrden.ancho;
		this.alto = oOrden.alto;
		this.fondo = oOrden.fondo;
		this.tiporecogida = oOrden.tiporecogida;
		this.tipoentrega = oOrden.tipoentrega;
		this.idBaserecogida = oOrden.idBaserecogida;
		this.idBaseentrega = oOrden.idBaseentrega;
		this.hinirec1 = oOrden.hinirec1;
		this.hfinrec1 = oOrden.hfinrec1;
		this.hinirec2 = oOrden.hinirec2;
		this.hfinrec2 = oOrden.hfinrec2;
	}
	
	/**
	 * Each JSON key matches its field name exactly, so renaming a field here also means changing
	 * the key string.
	 */
	public OrdenLog(TablaJson Tabla) {
		super(Tabla);
		
		expediente = Tabla.GetCampoString("expediente");
		mercancia = Tabla.GetCampoString("mercancia");
		unidades = Tabla.GetCampoString("unidades");
		peso = Tabla.GetCampoDouble("peso");
		volumen = Tabla.GetCampoDouble("volumen");
		ancho = Tabla.GetCampoDouble("ancho");
		alto = Tabla.GetCampoDouble("alto");
		fondo = Tabla.GetCampoDouble("fondo");
		tiporecogida = Tabla.GetCampoString("tiporecogida");
		tipoentrega = Tabla.GetCampoString("tipoentrega");
		idBaserecogida = Tabla.GetCampoString("idBaserecogida");
		idBaseentrega = Tabla.GetCampoString("idBaseentrega");
		hinirec1 = Tabla.GetCampoString("hinirec1");
		hfinrec1 = Tabla.GetCampoString("hfinrec1");
		hinirec2 = Tabla.GetCampoString("hinirec2");
		hfinrec2 = Tabla.GetCampoString("hfinrec2");
	}
}
