/*
 * Groups a company id, a client id and a Tarifa array; the constructor stores the given array
 * reference as it is.
 */
package cyratix.invesfleetmobile.webservice.xsds;

public class TarifasCliente {

	public String idempresa;
	public String idcliente;
	public Tarifa[] tarifa;
  
    public TarifasCliente()
    {
    }
    
    public TarifasCliente(String pidempresa,String pidcliente, Tarifa[] pTarifa )
    {
    	idempresa = pidempresa;
    	idcliente = pidcliente;
    	tarifa = pTarifa;
    		
    }

	
}
