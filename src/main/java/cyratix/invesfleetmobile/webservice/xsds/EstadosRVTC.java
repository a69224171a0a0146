package cyratix.invesfleetmobile.webservice.xsds;

//clase para los estados RVTC
//Con el estado indicamos del mensaje si requiere comunicacion a fomento o no y en que estado se encuentra.
public class EstadosRVTC {
	
	//Estados segun fomento
	public static final int NoComunicar = 0;
	/**
	 * These codes are also the indexes into EstadosRVTCCollection.ListaEstadosRVTC, so the values
	 * must stay consecutive from 0.
	 */
	public static final int PendienteComunicacion = 1;
	public static final int Comunicado = 2;
	public static final int Confirmado = 3;
	public static final int Anulado = 4;
	public static final int ErrorComunicacion = 5;

	
	
	/**
	 * The two colours are Android resource ids, not packed colour values, and must be resolved
	 * before they are drawn.
	 */
	public EstadosRVTC(int pId,String pDescripcion,int pColorFondo, int pColorTexto) {
		super();
		Id = pId;
		Descripcion = pDescripcion;
		ColorFondo = pColorFondo;
		ColorTexto = pColorTexto;
	}
	
	public EstadosRVTC() {
		super();
		Id = 0;
		Descripcion = "";
		ColorFondo = 0;
		ColorTexto = 0;
	}

	public int Id = 0;
	public String Descripcion="";
	public Integer ColorFondo = 0;
	public Integer ColorTexto = 0;
	/**
	 * Returns the description so list adapters show the text directly.
	 */
	public String toString() {
	    return Descripcion;
	}
	
}
