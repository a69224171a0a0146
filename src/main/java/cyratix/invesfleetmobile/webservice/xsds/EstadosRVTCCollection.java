/*
 * Builds the six EstadosRVTC states with localized descriptions from string resources and with
 * background and text colour resource ids, using the Context given at construction. Each call to
 * ListaEstadosRVTC builds a new list, and Get and ListaEstadosRVTCString work on such a freshly
 * built list.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import android.content.Context;

import cyratix.invesfleetmobile.principal.BaseApplication;
import cyratix.invesfleetmobile.principal.R;

import java.util.ArrayList;

public class EstadosRVTCCollection {
	private Context _Context;
	
	
	public EstadosRVTCCollection(Context pContext) {
		super();
		_Context = pContext;
	}

	/**
	 * Looks up by list position, which matches the state constants because they run 0 to 5 in
	 * insertion order; a value outside 0..5 throws IndexOutOfBoundsException, and null fails when
	 * unboxed.
	 */
	public EstadosRVTC Get(Integer pnEstado){
		return ListaEstadosRVTC().get(pnEstado);
	}
	
	public ArrayList<EstadosRVTC> ListaEstadosRVTC(){
		ArrayList<EstadosRVTC> ListaEstados = new ArrayList<EstadosRVTC>();
		BaseApplication oApp = new BaseApplication();
		// The colour arguments are R.color resource ids, not colour values, so they must be
		// resolved through a Context before display.
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.NoComunicar, _Context.getString(R.string.rVtcNoComunicar), R.color.FomentoPendiente,R.color.Blanco));
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.PendienteComunicacion, _Context.getString(R.string.rVtcPteComunicacion), R.color.FomentoPendiente,R.color.Blanco));
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.Comunicado, _Context.getString(R.string.rVtcComunicado), R.color.FomentoComunicado,R.color.Blanco));
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.Confirmado, _Context.getString(R.string.rVtcConfirmado), R.color.FomentoConfirmado,R.color.Negro));
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.Anulado, _Context.getString(R.string.rVtcAnulado), R.color.FomentoAnulado,R.color.Blanco));
		ListaEstados.add(new EstadosRVTC(EstadosRVTC.ErrorComunicacion, _Context.getString(R.string.rVtcErrorcomunicacion), R.color.FomentoErrorComunicacion,R.color.Blanco));
		return ListaEstados;
	}
	
	//Obtenemos una lista de strings para listas con los estados RVTC
	//Si es seleccionable solo se devuelven los dos primeros estados, si no todos.
	public String[] ListaEstadosRVTCString(boolean EsSeleccionable){
		// ListaEstadosRVTC runs twice here, once for the size and once for the loop. For true the
		// loop breaks when c reaches 2, giving the NoComunicar and PendienteComunicacion
		// descriptions; for false it fills all six.
		String[] listaStrings = new String[(EsSeleccionable? 2: ListaEstadosRVTC().size())]; //Si es seleccionables será para cuando solo necesitemos dos lineas
		int c = 0;
		
		for(EstadosRVTC EstadoRvtc: ListaEstadosRVTC()){
			listaStrings[c] = EstadoRvtc.toString();
			c++;
			if (c == listaStrings.length ) break;
		}	
		return listaStrings;
	}
	
}
