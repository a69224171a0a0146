/*
 * Extends Orden with vehicle, passenger, flight, luggage, extra-item, expense and
 * communication-status fields. An instance is built empty, copied from another OrdenTax after the
 * parent copy, or read from a TablaJson row after the parent reads its keys.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class OrdenTax extends Orden
{
	public String matricula = "";
	public String nomaseg = "";
	public String apeaseg = "";
	public double kms = new Double(0);
	public String tiposerv = "";
	public String expediente = "";
	public String nomllama = "";
	public String DescripcionGasto1 = "";
	/**
	 * Each expense pairs a description with a double amount starting at 0.0.
	 */
	public double ImporteGasto1 =  new Double(0);		
	public String DescripcionGasto2 = "";
	public double ImporteGasto2 =  new Double(0);		
	public String numVuelo = "";
	public int pax = 0;
	public int equipajeL = 0;
	public int equipajeM = 0;
	public int equipajeS = 0;
	/**
	 * These counters have no initializer, so Java sets them to 0.
	 */
	public int numSillasGrupo1;
	public int numSillasGrupo2;
	public int numSillasGrupo3;
	public int numBolsasGolf;	
	public int numTransportines;	
	public int numBicicletas;
	public String estadoRegistroComunicaciones = "";
	public String mensajeRegistroComunicaciones = "";

	public OrdenTax()
	{
	}
	
	/**
	 * Copies the parent part, then the fields listed below; estadoRegistroComunicaciones and
	 * mensajeRegistroComunicaciones are not assigned, so a copy keeps them as empty strings.
	 */
	public OrdenTax(OrdenTax loOrden)
	{
		super(loOrden);
		
		matricula = loOrden.matricula;
		nomaseg = loOrden.nomaseg;
		apeaseg = loOrden.apeaseg;
		kms = loOrden.kms;
		tiposerv = loOrden.tiposerv;
		expediente = loOrden.expediente;
		nomllama = loOrden.nomllama;
		
		DescripcionGasto1 = loOrden.DescripcionGasto1;
		ImporteGasto1 = loOrden.ImporteGasto1;		
		DescripcionGasto2 = loOrden.DescripcionGasto2;
		ImporteGasto2 = loOrden.ImporteGasto2;		
		
		numSillasGrupo1 = loOrden.numSillasGrupo1;
		numSillasGrupo2 = loOrden.numSillasGrupo2;
		numSillasGrupo3 = loOrden.numSillasGrupo3;
		numBolsasGolf = loOrden.numBolsasGolf;
		numTransportines = loOrden.numTransportines;
		numBicicletas = loOrden.numBicicletas;

		numVuelo = loOrden.numVuelo;
		pax = loOrden.pax;
		equipajeL = loOrden.equipajeL;
		equipajeM = loOrden.equipajeM;
		equipajeS = loOrden.equipajeS;
	}
	
	/**
	 * Reads every field except the two expense pairs, which stay at empty strings and 0.0 for an
	 * object built from JSON.
	 */
	public OrdenTax(TablaJson Tabla)
	{
		super(Tabla);
		
		matricula = Tabla.GetCampoString("matricula");
		nomaseg = Tabla.GetCampoString("nomaseg");
		apeaseg = Tabla.GetCampoString("apeaseg");
		kms = Tabla.GetCampoDouble("kms");
		tiposerv = Tabla.GetCampoString("tiposerv");
		expediente = Tabla.GetCampoString("expediente");
		nomllama = Tabla.GetCampoString("nomllama");
		
		numVuelo = Tabla.GetCampoString("numVuelo");
		pax = Tabla.GetCampoInt("pax");
		equipajeL = Tabla.GetCampoInt("equipajeL");
		equipajeM = Tabla.GetCampoInt("equipajeM");
		equipajeS = Tabla.GetCampoInt("equipajeS");
		
		numSillasGrupo1 = Tabla.GetCampoInt("numSillasGrupo1");
		numSillasGrupo2 = Tabla.GetCampoInt("numSillasGrupo2");
		numSillasGrupo3 = Tabla.GetCampoInt("numSillasGrupo3");
		numBolsasGolf = Tabla.GetCampoInt("numBolsasGolf");
		numTransportines = Tabla.GetCampoInt("numTransportines");
		numBicicletas = Tabla.GetCampoInt("numBicicletas");
		
		estadoRegistroComunicaciones = Tabla.GetCampoString("estadoRegistroComunicaciones");
		mensajeRegistroComunicaciones = Tabla.GetCampoString("mensajeRegistroComunicaciones");
	}
	
}
