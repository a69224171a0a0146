/*
 * Holds the state of one order as the app records it: printed and finished flags, registration and
 * located dates, pickup, delivery and descriptive signer details, closing data such as kilometres,
 * weights, seal number and incident flags, plus order lines and delivery data. The three
 * constructors differ only in what they take (id with flags and located date, id alone, or
 * nothing) and then give every other field the same defaults. LineaOrden, the line type held here,
 * is itself Serializable.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;
import java.util.Date;

public class EstadoOrdenes implements Serializable{
	/**
	 * The Boolean parameters are stored as given, so a null flag stays null. FechaRegistro ends up
	 * as the construction time because the null written first is overwritten a line later. All
	 * other fields get the same defaults as in the other constructors.
	 */
	public EstadoOrdenes(String pOrdenId, Boolean pImprimido, Boolean pFinalizado,Date pFechaLocalizado) {
		super();
		OrdenId = pOrdenId;
		Imprimido = pImprimido;
		Finalizado = pFinalizado;
		FechaRegistro = null;
		FechaLocalizado =pFechaLocalizado;
		FechaRegistro = new Date();
		nifFirmaRecogida = "";
		nomFirmaRecogida = "";
		nifFirmaEntrega = "";
		nomFirmaEntrega = "";
		nifFirmaDescriptivo = "";
		nomFirmaDescriptivo = "";
		emailFirmaRecogida = "";
		emailFirmaEntrega = "";
		QuienFirmaRecogida = 0;
		QuienFirmaEntrega = 0;
		DatosFinalizadoInformadosEnApp = false;
		observacionesop = "";
		descaveriafin = "";
		averiafinId = "";
		tipoIncidenciaFinId="";
		kms = 0;
		repinsitu = false;
		tipoentrega = "";
		tallerentrega = "";
		emailContacto = "";
		dniContacto = "";
		tipofinId = "";
		ChkTipofinSelected = -1;
		kmsRecorridos = 0;
		puntuacionCSAT = 0;
		pesobruto = 0;
		pesotara = 0;
		basculaidbruto = "";
		basculaidtara = "";
		zonadescargaId = "";
		numPrecinto = "";
		IdTipoVhc = "";
		solucionRisId = "";
		tipoImagenSeleccionada = "";
		lineasOrden = null;

		numOcupantes = 0;
		Lesionados = false;
		Ambulancia = false;
		Autoridad = false;
		PruebaAlcohol = false;
		DanyosTerceros = "";
		IndicioFraude = false;
		DetalleFraude = "";
		clientepagaen = 0;
		impcobrado = 0;
		
	}	
	
	/**
	 * Builds a fresh state for the given id: not printed, not finished, no located date,
	 * registered at construction time.
	 */
	public EstadoOrdenes(String pOrdenId) {
		super();
		OrdenId = pOrdenId;
		Imprimido = false;
		Finalizado = false;
		FechaRegistro = null;
		FechaLocalizado =null;
		FechaRegistro = new Date();
		nifFirmaRecogida = "";
		nomFirmaRecogida = "";
		nifFirmaEntrega = "";
		nomFirmaEntrega = "";
		nifFirmaDescriptivo = "";
		nomFirmaDescriptivo = "";
		emailFirmaRecogida = "";
		emailFirmaEntrega = "";
		QuienFirmaRecogida = 0;
		QuienFirmaEntrega = 0;
		DatosFinalizadoInformadosEnApp = false;
		observacionesop = "";
		descaveriafin = "";
		averiafinId = "";
		tipoIncidenciaFinId="";
		kms = 0;
		repinsitu = false;
		tipoentrega = "";
		tallerentrega = "";
		emailContacto = "";
		dniContacto = "";
		tipofinId = "";
		ChkTipofinSelected = -1;
		kmsRecorridos = 0;
		puntuacionCSAT = 0;
		pesobruto = 0;
		pesotara = 0;
		basculaidbruto = "";
		basculaidtara = "";
		zonadescargaId = "";
		numPrecinto = "";
		IdTipoVhc = "";
		solucionRisId = "";
		tipoImagenSeleccionada = "";
		lineasOrden = null;

		numOcupantes = 0;
		Lesionados = false;
		Ambulancia = false;
		Autoridad = false;
		PruebaAlcohol = false;
		DanyosTerceros = "";
		IndicioFraude = false;
		DetalleFraude = "";
		clientepagaen = 0;
		impcobrado = 0;
		
	}

	/**
	 * OrdenId is the only field this constructor does not assign, so it keeps the empty string
	 * from its initializer until a caller sets it.
	 */
	public EstadoOrdenes() {
		super();
		Imprimido = false;
		Finalizado = false;
		FechaRegistro = null;
		FechaLocalizado =null;
		FechaRegistro = new Date();
		nifFirmaRecogida = "";
		nomFirmaRecogida = "";
		nifFirmaEntrega = "";
		nomFirmaEntrega = "";
		nifFirmaDescriptivo = "";
		nomFirmaDescriptivo = "";
		emailFirmaRecogida = "";
		emailFirmaEntrega = "";
		QuienFirmaRecogida = 0;
		QuienFirmaEntrega = 0;
		DatosFinalizadoInformadosEnApp = false;
		observacionesop = "";
		descaveriafin = "";
		averiafinId = "";
		tipoIncidenciaFinId="";
		kms = 0;
		repinsitu = false;
		tipoentrega = "";
		tallerentrega = "";
		emailContacto = "";
		dniContacto = "";
		tipofinId = "";
		ChkTipofinSelected = -1;
		kmsRecorridos = 0;
		puntuacionCSAT = 0;
		pesobruto = 0;
		pesotara = 0;
		basculaidbruto = "";
		basculaidtara = "";
		zonadescargaId = "";
		numPrecinto = "";
		IdTipoVhc = "";
		solucionRisId = "";
		tipoImagenSeleccionada = "";
		lineasOrden = null;

		numOcupantes = 0;
		Lesionados = false;
		Ambulancia = false;
		Autoridad = false;
		PruebaAlcohol = false;
		DanyosTerceros = "";
		IndicioFraude = false;
		DetalleFraude = "";
		clientepagaen = 0;
		impcobrado = 0;
	}


	/**
	 * No constructor touches this array, so it stays null until assigned from outside.
	 */
	public lineaOrdenExtra[] lineasOrdenExtra = null;
	
	public String OrdenId = "";
	/**
	 * The only flag without an initializer; every constructor assigns it, so it is non-null unless
	 * the first constructor receives null.
	 */
	public Boolean Imprimido;
	public Boolean Finalizado = false;
	/**
	 * Field initializers run before each constructor body, so these values are always replaced;
	 * all three constructors set this one to the creation time.
	 */
	public Date FechaRegistro = null;
	public Date FechaLocalizado = null;

	public String nifFirmaRecogida = "";
	public String nomFirmaRecogida = "";
	public String nifFirmaEntrega = "";
	public String nomFirmaEntrega = "";
	public String nifFirmaDescriptivo = "";
	public String nomFirmaDescriptivo = "";
	public String emailFirmaRecogida = "";
	public String emailFirmaEntrega = "";
	public int QuienFirmaRecogida = 0;
	public int QuienFirmaEntrega = 0;
	public boolean DatosFinalizadoInformadosEnApp = false;
	
	public String observacionesop = "";
	public String descaveriafin = "";//Averia
	public String averiafinId = "";
	public String tipoIncidenciaFinId = "";
	public double kms = 0;
	public boolean repinsitu = false;
	public String tipoentrega = "";
	public String tallerentrega = "";
	public String emailContacto = "";
	public String dniContacto = "";
	public String tipofinId = "";
	/**
	 * Starts at -1 both here and in every constructor, the only numeric field whose default is not
	 * 0.
	 */
	public int ChkTipofinSelected = -1; 
	public double kmsRecorridos = 0;
	public int puntuacionCSAT = 0;

	
	public double pesobruto = 0;
	public double pesotara = 0;
	public String basculaidbruto = "";
	public String basculaidtara = "";
	public String zonadescargaId = ""; 
	public String numPrecinto = ""; 
	public String IdTipoVhc = "";
	public String solucionRisId = "";
	public String tipoImagenSeleccionada="";
	/**
	 * Null after every constructor, so readers have to check for null before iterating.
	 */
	public LineaOrden[] lineasOrden = null;
	
	public int numOcupantes = 0;
	public boolean Lesionados = false;
	public boolean Ambulancia = false;
	public boolean Autoridad = false;
	public boolean PruebaAlcohol = false;
	public String DanyosTerceros = "";
	public boolean IndicioFraude = false;
	public String DetalleFraude = "";
	public int clientepagaen = 0;
	public double impcobrado = 0;
	/**
	 * The only field with neither an initializer nor a constructor assignment, so it is null until
	 * set.
	 */
	public DatosEntregaOrden datosEntrega;
	
	
	
}
