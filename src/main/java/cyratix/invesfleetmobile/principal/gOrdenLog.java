/*
 * Detail screen for a logistics order, built on the inherited order browsing of gOrdenBase
 * (nOrdenActual, OrdenActual, LblOrdenProgramada, Util). onCreate binds the views and shows the
 * current order when any exist. VisualizarOrden fills the fields from the order, with company and
 * base names looked up in the login and table lists. Finishing an order opens FinOrdenLog with the
 * current index under request code 10. A RESULT_OK reply either exits, when no orders remain, or
 * redisplays an order with a clamped index.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cyratix.invesfleetmobile.webservice.xsds.Bases;
import cyratix.invesfleetmobile.webservice.xsds.Empresa;
import cyratix.invesfleetmobile.webservice.xsds.OrdenLog;
import cyratix.invesfleetmobile.webservice.xsds.TiposDireccion;

public class gOrdenLog extends gOrdenBase {
	
	private TextView TxtEmpresa;
	private TextView TxtFecha;
	private TextView TxtCliente;
	private TextView TxtExpediente;
	private TextView TxtMercancia;
	private TextView TxtUnidades;
	private TextView TxtPeso;
	private TextView TxtVolumen;
	private TextView TxtAncho;
	private TextView TxtAlto;
	private TextView TxtFondo;
	private TextView TxtHorario;
	private TextView TxtRecogerEn;
	private TextView TxtEntregarEn;
	private TextView TxtTipoRecogida;
	private TextView TxtTipoEntrega;
	private TextView TxtBaseEntrega;
	private TextView TxtBaseRecogida;	
	private TextView TxtObservaciones;
	private TextView TxtLblRecogerEn;
	private TextView TxtLblEntregarEn;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.ordenlog);
         // Binds the inherited base-class controls; it must run after setContentView so the views
         // exist.
         ObtenerControlesBase();
		 TxtEmpresa = (TextView) findViewById(R.id.TxtEmpresa);
		 TxtFecha = (TextView) findViewById(R.id.TxtFecha);
		 TxtCliente = (TextView) findViewById(R.id.TxtCliente);
		 TxtExpediente = (TextView) findViewById(R.id.TxtExpediente);
		 TxtMercancia = (TextView) findViewById(R.id.TxtMercancia);
		 TxtUnidades = (TextView) findViewById(R.id.TxtUnidades);
		 TxtPeso = (TextView) findViewById(R.id.TxtPeso);
		 TxtVolumen = (TextView) findViewById(R.id.TxtVolumen);
		 TxtAncho = (TextView) findViewById(R.id.TxtAncho);
		 TxtAlto = (TextView) findViewById(R.id.TxtAlto);
		 TxtFondo = (TextView) findViewById(R.id.TxtFondo);
		 TxtHorario = (TextView) findViewById(R.id.TxtHorario);
		 TxtRecogerEn = (TextView) findViewById(R.id.TxtRecogerEn);
		 TxtEntregarEn = (TextView) findViewById(R.id.TxtEntregarEn);
		 TxtObservaciones = (TextView) findViewById(R.id.TxtObservaciones);
		 TxtLblRecogerEn = (TextView) findViewById(R.id.LblRecogerEn);
		 TxtLblEntregarEn = (TextView) findViewById(R.id.LblEntregarEn);
		 
		 // Nothing is displayed until the message layer exists and holds at least one order.
		 if(InvesService.mGesMsg != null)
		 {
			 if(InvesService.mGesMsg.nOrdenes != 0)
				 VisualizarOrden(nOrdenActual);
		 }
	}
	
	public void VisualizarOrden(int nOrden)
	{
		// The base call runs first so OrdenActual refers to order nOrden before it is cast below.
		super.VisualizarOrden(nOrden);
		
		// The cast assumes every order shown on this screen is an OrdenLog.
		OrdenLog  OrdenLog = (OrdenLog) OrdenActual;
		
		if(OrdenLog.EsOrdenProgramada())
			LblOrdenProgramada.setVisibility(TextView.VISIBLE);
		else
			LblOrdenProgramada.setVisibility(TextView.INVISIBLE);
		
		// An order with no company id shows the first company of the login result.
		if(OrdenLog.idempresa.length() == 0)
			TxtEmpresa.setText(InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[0].nombre);
		else
			TxtEmpresa.setText(Empresa.ObtenerEmpresa(OrdenLog.idempresa, InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas).nombre);
		TxtFecha.setText(Util.DateToString(OrdenLog.fecha));
		TxtCliente.setText(OrdenLog.nombreCliente);
		TxtExpediente.setText(OrdenLog.expediente);
		TxtMercancia.setText(OrdenLog.mercancia);
		TxtUnidades.setText(OrdenLog.unidades);
		TxtPeso.setText(String.valueOf(OrdenLog.peso));
		TxtVolumen.setText(String.valueOf(OrdenLog.volumen));
		TxtAncho.setText(String.valueOf(OrdenLog.ancho));
		TxtAlto.setText(String.valueOf(OrdenLog.alto));
		TxtFondo.setText(String.valueOf(OrdenLog.fondo));
		// For example "De 08:00 a 13:00 y de 15:00 a 18:00", from the two pickup time windows.
		String lsHorario = "De " + OrdenLog.hinirec1.trim() + " a " + OrdenLog.hfinrec1.trim() + " y de "+ OrdenLog.hinirec2.trim() + " a " + OrdenLog.hfinrec2.trim();
		TxtHorario.setText(lsHorario);
		
		String lsBaseRecogida = "";
		String lsBaseEntrega = "";
		
		// Both base names are looked up only when the pickup type contains "B" and the base table
		// is loaded; the delivery base also depends on the pickup type.
		if(OrdenLog.tiporecogida.contains("B") && InvesService.Tablas.ListaBases.length != 0)
		{
			if(OrdenLog.idBaserecogida.trim().length()!=0)
				lsBaseRecogida = Bases.BuscarBase(OrdenLog.idBaserecogida.trim(), InvesService.Tablas.ListaBases).nombre.trim();
			
			if(OrdenLog.idBaseentrega.trim().length()!=0)
				lsBaseEntrega = Bases.BuscarBase(OrdenLog.idBaseentrega.trim(), InvesService.Tablas.ListaBases).nombre.trim();
		}
		
		TiposDireccion TipoDireccion = new TiposDireccion();
		// Label text is "RECOGER EN (<address type> <base name>):", with the base name empty when
		// it was not looked up.
		TxtLblRecogerEn.setText("RECOGER EN (" + TipoDireccion.ObtenerTipoDireccion(OrdenLog.tiporecogida) + " " + lsBaseRecogida + "):");	
		TxtLblEntregarEn.setText("ENTREGAR EN (" + TipoDireccion.ObtenerTipoDireccion(OrdenLog.tipoentrega) + " " + lsBaseEntrega + "):");
		// Street, postal code and town are joined with commas after trimming.
		TxtRecogerEn.setText(OrdenLog.datosRecogida.direccion.trim() + "," + OrdenLog.datosRecogida.cp.trim() + "," + OrdenLog.datosRecogida.poblacion.trim());
		TxtEntregarEn.setText(OrdenLog.datosEntrega.direccion.trim() + "," + OrdenLog.datosEntrega.cp.trim() + "," + OrdenLog.datosEntrega.poblacion.trim());
		TxtObservaciones.setText(OrdenLog.observaciones);
	}
	
	@Override
	protected void IniciarFinalizacion(boolean EsOrdenProgramada) 
	{
		// The base class is given its turn before the finish screen opens.
		super.IniciarFinalizacion(EsOrdenProgramada);
		
		Intent newActivity = new Intent(this, FinOrdenLog.class);        
    	newActivity.putExtra("IndOrden", nOrdenActual);
       	// Request code 10 is the one onActivityResult looks for.
       	startActivityForResult(newActivity, 10);
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	
	    switch(requestCode) 
	    { 
	      case 10 : 
	        if (resultCode == RESULT_OK) 
	        { 
	        	// When the last order has been finished, the screen closes instead of
	        	// redisplaying.
	        	if(InvesService.mGesMsg.nOrdenes == 0)
	        		Salir();
	        	else
	        	{//Actualizar los datos
	        		 // Indexes run from 1 to nOrdenes: with 5 orders, finishing number 5 leaves 4,
	        		 // so 5 > 4 wraps back to 1.
	        		 if(nOrdenActual > InvesService.mGesMsg.nOrdenes)
	        			 nOrdenActual = 1;
	        		 VisualizarOrden(nOrdenActual);	        		 
	        	}	        	
	        }	        
	    }
	}		
	
}
