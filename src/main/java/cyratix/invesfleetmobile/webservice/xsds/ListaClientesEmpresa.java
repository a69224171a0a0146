/*
 * Groups a company id with its Cliente array and a JSON string.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class ListaClientesEmpresa {
	public String CadenaJSON = "";
	
	public String idEmpresa;
	public Cliente[] Clientes;
	
}
