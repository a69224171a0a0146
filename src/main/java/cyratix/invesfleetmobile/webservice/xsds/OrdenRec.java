/*
 * Extends Orden with fields for the debris type, waste manager, container, seal number, gross/tare
 * weighings and unload zone. An instance is built empty, copied from another OrdenRec after the
 * parent copy, or read from a TablaJson row after the parent reads its part.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class OrdenRec extends Orden
{	
	public String expediente = "";
	
	public String idTipoEscombro = "";
	
	public String desTipoEscombro = "";
	
	public String idGestorResiduos = "";
	
	public String hojaSeguimiento = "";
	
	public String nomGestorResiduos = "";
	
	public String idTipoContenedorRetirado = "";

	public String desTipoContenedorRetirado = "";

	public String idtipoOrden = "";
	
	public String destipoOrden = "";
	
	public String numPrecinto = "";

	/**
	 * Gross and tare weights start at 0.0 and are paired with the scale ids basculaidbruto and
	 * basculaidtara.
	 */
	public double pesobruto = new Double(0);
	
	public double pesotara = new Double(0);
	
	public String basculaidbruto = "";

	public String basculaidtara = "";
	
	public String zonadescargaId = "";

	public OrdenRec() {
	}
	
	/**
	 * Copies all fields declared here, including the weights, scale ids and zone, which the JSON
	 * constructor does not fill.
	 */
	public OrdenRec(OrdenRec oOrden) {
		super(oOrden);
		
		this.expediente = oOrden.expediente;
		this.idTipoEscombro = oOrden.idTipoEscombro;
		this.desTipoEscombro = oOrden.desTipoEscombro;
		this.idGestorResiduos = oOrden.idGestorResiduos;
		this.hojaSeguimiento = oOrden.hojaSeguimiento;
		this.nomGestorResiduos = oOrden.nomGestorResiduos;
		this.idTipoContenedorRetirado = oOrden.idTipoContenedorRetirado;
		this.desTipoContenedorRetirado = oOrden.desTipoContenedorRetirado;
		this.idtipoOrden = oOrden.idtipoOrden;
		this.destipoOrden = oOrden.destipoOrden;
		this.numPrecinto = oOrden.numPrecinto;
		
		this.pesobruto = oOrden.pesobruto;
		this.pesotara = oOrden.pesotara;
		this.basculaidbruto = oOrden.basculaidbruto;
		this.basculaidtara = oOrden.basculaidtara;
		this.zonadescargaId = oOrden.zonadescargaId;
	}
	
	/**
	 * pesobruto, pesotara, basculaidbruto, basculaidtara and zonadescargaId have no read here, so
	 * an object built from JSON keeps 0.0 and empty strings for them.
	 */
	public OrdenRec(TablaJson Tabla) {
		super(Tabla);
		
		expediente = Tabla.GetCampoString("expediente");
		
		
		idTipoEscombro = Tabla.GetCampoString("idTipoEscombro");
		
		desTipoEscombro = Tabla.GetCampoString("desTipoEscombro");
		
		idGestorResiduos = Tabla.GetCampoString("idGestorResiduos");
	
		hojaSeguimiento = Tabla.GetCampoString("hojaSeguimiento");
	
		nomGestorResiduos = Tabla.GetCampoString("nomGestorResiduos");
	
		idTipoContenedorRetirado = Tabla.GetCampoString("idTipoContenedorRetirado");
	
		desTipoContenedorRetirado = Tabla.GetCampoString("desTipoContenedorRetirado");
	
		idtipoOrden = Tabla.GetCampoString("idtipoOrden");
		destipoOrden = Tabla.GetCampoString("destipoOrden");
		// The key is lowercase "numprecinto", while the field is numPrecinto.
		numPrecinto = Tabla.GetCampoString("numprecinto");			
	}
}
