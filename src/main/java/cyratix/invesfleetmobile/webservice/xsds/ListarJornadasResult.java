/*
 * Parses a response holding a TipoRespuesta under "respuesta" and a Jornada array under
 * "listaJornadas"; a missing key leaves that field null, and an empty list also yields null.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import org.json.JSONException;
import org.json.JSONObject;

public class ListarJornadasResult{

	public ListarJornadasResult(JSONObject pListarJornadasResult) {
		super();
		
		try {
			respuesta = new TipoRespuesta(pListarJornadasResult.getJSONObject("respuesta"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			listaJornadas = Jornada.ObtenerListaJornada(pListarJornadasResult.getJSONArray("listaJornadas"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public ListarJornadasResult() {
		super();
	}

	public TipoRespuesta respuesta = null;
	public Jornada[] listaJornadas;
	
	
}
