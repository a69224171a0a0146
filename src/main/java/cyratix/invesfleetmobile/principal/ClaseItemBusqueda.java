/*
 * Holds one search result: display name, code, item id and icon resource.
 */
package cyratix.invesfleetmobile.principal;

public class ClaseItemBusqueda 
{
	public String NombreItem = "";
	public String CodigoItem = "0";
	public String ItemId = "";
	public int Img = 0;
}
