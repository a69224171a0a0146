/*
 * Shows the orders held in InvesService.mGesMsg.Ordenes and opens the sector-specific screen for
 * the order the user taps. While the screen is open, InvesService.EnListaServicio stays true;
 * Salir and onDestroy set it back. The screen closes itself when no orders remain, and after an
 * order screen returns OK with zero or one orders left. On first creation with exactly one order,
 * that order opens directly. Every row repaints from the shared order objects each time the list
 * is drawn.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.Orden;

import java.util.ArrayList;

public class ListaOrdenes extends AppCompatActivityB 
{
	/**
	 * Kept so that Salir can hand the same intent back with RESULT_OK.
	 */
	private Intent Intent;					// Parametros de entrada
	private ListView Lista;					// Lista que se muestra
	private Button IbVolver;				// Boton para volver
	
	protected Utils Util=new Utils();		// Utilidades generales

	private OrdenAdapter o_adapter;			// Adaptador para pintar la lista
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	// onCreate
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listaordenesitem);
			       		
		Intent = getIntent(); 
		// Set before anything else, so other code can see that the order list is open.
		InvesService.EnListaServicio = true;
		
		Lista = (ListView) findViewById(R.id.Lista );
		
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setTitle("Ordenes asignadas");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		

			
    	// Inicializamos el adaptador con los datos
		if (InvesService.mGesMsg!=null && InvesService.mGesMsg.Ordenes!=null)
		{
    		
    		// The adapter wraps the shared Ordenes list itself, so notifyDataSetChanged shows
    		// changes made elsewhere. If there is no message manager or no order list, no adapter
    		// is created and onResume closes the screen.
    		o_adapter = new OrdenAdapter(this,R.layout.linealistaorden,InvesService.mGesMsg.Ordenes);
    		Lista.setAdapter(o_adapter);
    		Lista.setTextFilterEnabled(true);
    		
    		Lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
    		{
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) 
    			{
    				// Order screens take a 1-based position, so the first row is sent as 1.
    				VerOrden(position+1);
    			}
    		});

    		IbVolver = (Button) findViewById(R.id.BotonVolver);
    		IbVolver.setOnClickListener
    		(
    			new View.OnClickListener()
    			{
    				public void onClick(View v) 
    				{
    					Salir();	
    				}
    			}
    		);
		

		// A null savedInstanceState means a fresh start, not a re-creation, so a single order is
		// opened only once.
		if (savedInstanceState==null && InvesService.mGesMsg.nOrdenes==1)
			VerOrden(1);
    	}
	} // Fin onCreate
	
	/////////////////////////////////////////////////////////////////////////////////////
	// Destroy
	/////////////////////////////////////////////////////////////////////////////////////
	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the flag even when the screen ends without going through Salir.
		InvesService.EnListaServicio = false;
	}

	
	/////////////////////////////////////////////////////////////////////////////////////
	// onResume. 
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onResume()
	{
		super.onResume();

		// Repaints on each return to the screen, because orders may have changed meanwhile.
		// Without an adapter, or with zero orders, the screen closes at once.
		if (o_adapter!=null)
		{
			o_adapter.notifyDataSetChanged();
			
			if (InvesService.mGesMsg.nOrdenes==0)
				this.Salir();
		}
		else
			this.Salir();
	}
	
	
    /////////////////////////////////////////////////////////////////////////////////////
	// VerOrden - carga la activity para ver el servicio seleccionado
	/////////////////////////////////////////////////////////////////////////////////////
	public void VerOrden(int Ind)
	{
		// Picks the order screen from the sector id of the login result and starts it with request
		// code 2. Nothing happens while InvesService.EnServicio is set, or when no sector matches.
		Intent intent=null;
		if (!InvesService.EnServicio) 
		{
			// The checks use contains and run in the order TAX, GRU, LOG, REC, so the first match
			// wins: a sector id "TAXGRU" opens gOrdenTax.
			if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("TAX") )
			{
				 intent = new Intent(this, gOrdenTax.class);

			}else if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("GRU") )
			{
				intent = new Intent(this, gOrdenGru.class);
			}else if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("LOG") )
			{
				intent = new Intent(this, gOrdenLog.class);
			}else if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("REC") )
			{
				intent = new Intent(this, gOrdenRec.class);
			}

			// Sector sin pantalla de orden asociada
			if (intent==null)
				return;

			// "Posicion" carries the 1-based index of the order.
			intent.putExtra("Posicion",Ind);
			startActivityForResult(intent,2);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	// Salir
	/////////////////////////////////////////////////////////////////////////////////////	
	private void Salir()
	{
		// The flag is cleared here and again in onDestroy; the result is always RESULT_OK, with
		// the incoming intent.
		InvesService.EnListaServicio = false;
		this.setResult(RESULT_OK, Intent);
		this.finish();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Crea el menu de la aplicacion
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	  getMenuInflater().inflate(R.menu.menuservicio, menu);
	  return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Escucha eventos sobre el menu de la aplicacion
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			switch(item.getItemId())
			{
	
				case R.id.Salir:
					this.Salir();
					return true; 
					
				 // The home arrow closes the screen the same way as the exit menu item.
				 case android.R.id.home:
					  this.Salir();
						return true;
	
				case R.id.EnviarMensaje:
					EnviarMensaje();
					return true;
					
				case R.id.EnviarMensajePredefinido:
					EnviarMensajePredefinido();
					return true;
					
					
				default:
					return false;
			}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Disparo envio de mensaje
	///////////////////////////////////////////////////////////////////////////////////////////////////
	private void EnviarMensaje()
	{
	    Intent intent = new Intent(this,  MessageListActivity.class);
	    intent.putExtra("VieneDeMenu", true);
	    
	    // Request codes 3 and 5 get no handling in onActivityResult; only 2 is checked.
	    startActivityForResult(intent,3);
	}
	
	private void EnviarMensajePredefinido()
	{
	    Intent intent = new Intent(this,  MensajesPredefinidos.class);
	    
	    startActivityForResult(intent,5);
	}
		
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// El resultado de la actividad llamada
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reacts only to an order screen (request code 2) that returns OK. With zero or one orders
		// left, the list is closed, because there is nothing left to choose from.
		if (resultCode==RESULT_OK)
		{
			if(requestCode==2)
			{
				if (o_adapter!=null)
					o_adapter.notifyDataSetChanged();
			
				if (InvesService.mGesMsg.nOrdenes==0 || InvesService.mGesMsg.nOrdenes == 1)
					Salir();
				
			}
			
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
	        super.onConfigurationChanged(newConfig);
	
	    }

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Adapter para el rellenado de datos
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private class OrdenAdapter extends ArrayAdapter<Object>
	{
	    private ArrayList<Object> items;
	
	    public OrdenAdapter(Context context, int textViewResourceId,ArrayList<Object> items)
	    {
	            super(context, textViewResourceId, items);
	            this.items = items;
	    }
	 
	    /**
	     * Reuses convertView when the list passes one in, and otherwise inflates
	     * linealistaordennew. Each row is then filled from the order at that position.
	     */
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {
	        View v = convertView;
	        
	        if (v == null)
	        {
	            LayoutInflater vi = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.linealistaordennew, null);
	        }
	        
	        final Orden o = (Orden) items.get(position);
	        
	        if (o != null) 
	        {
	                TextView CompaniaText = (TextView) v.findViewById(R.id.LineaListaOrdenCompania);
	                TextView RecogidaText = (TextView) v.findViewById(R.id.LineaListaOrdenRecogida);
	                TextView FechaText = (TextView) v.findViewById(R.id.LineaListaOrdenFecha);
	                TextView EstadoText = (TextView) v.findViewById(R.id.TxtTextoEstado);
	                ImageView ImLlamada = (ImageView) v.findViewById(R.id.LineaListaOrdenImagenProgramada);
	                ConstraintLayout LayoutPrincipal =  (ConstraintLayout) v.findViewById(R.id.LayoutPrincipal);
                	            	
	                // The scheduled-order icon is shown only for orders that report themselves as
	                // scheduled.
	                if(o.EsOrdenProgramada())
	                	ImLlamada.setVisibility(View.VISIBLE);
	                else
	                	ImLlamada.setVisibility(View.GONE);
	                
	                // When the login's master company id, uppercased, equals this fixed value, the
	                // company field shows the label "SERVICIO:" and the date is hidden, keeping
	                // its space. Otherwise the row shows the client name and the date.
	                if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A"))
	                {
	                	CompaniaText.setText("SERVICIO:");
	                	FechaText.setVisibility(View.INVISIBLE);
	                }
	                else
	                {
	                	if(CompaniaText!=null)
	                	CompaniaText.setText(o.nombreCliente);
	                    // Only the first 16 characters of the formatted date are shown.
	                    if(FechaText!=null)          
	                	FechaText.setText(Util.DateToString(o.fecha).substring(0, 16));
	                }
	                        
	                // The pickup address and town are trimmed and joined with a comma, for example
	                // "Main St 4,Springfield".
	                if (RecogidaText!=null)
	                        RecogidaText.setText(o.datosRecogida.direccion.trim() + "," + o.datosRecogida.poblacion.trim());
                
	                // The operator state of the order is looked up in the shared state table to
	                // get its colour and description.
	                EstadoOperario oEstado = cyratix.invesfleetmobile.webservice.xsds.EstadoOperario.BuscarEstado(o.estado, InvesService.Tablas.ListaEstadoOperario);
                	 
                	if(oEstado!=null)
                	{
                		// A blank or missing colour leaves the row background as it was.
                		// Color.parseColor throws on text it cannot parse, such as anything other
                		// than #RRGGBB or #AARRGGBB or a named colour.
                		if (oEstado.selectedColor!=null && oEstado.selectedColor.trim().length()!=0)
                			LayoutPrincipal.setBackgroundColor(Color.parseColor(oEstado.selectedColor.trim()));
                	}
	                
	                // Estado Asignacion
	                
	        			if(o.estadoAsignacion == 100)
	        			{
	        				// An assignment state of 100 shows the description of the operator
	        				// state. Any other value shows the text for the assignment state
	        				// instead.
	        				if (oEstado!=null)
	        					if (oEstado.descripcion!=null)
	        						EstadoText.setText("Estado actual: " + oEstado.descripcion.trim());
	        			}
	        			else
	        			{
		                   // Seconds left before the assignment times out, worked out from when
		                   // the order reached the device, its timeout, and the fixed value 300
		                   // passed to ObtenerTiempoRestante.
		                   long nSegundos = Util.ObtenerTiempoRestante(o.FechaRecibidoPda,o.timeoutAsignacion,300);
		                   
		                   // An order still in assignment state 0 whose time has run out is moved
		                   // to state 3. The change is made on the shared order object, so it
		                   // stays after the row is drawn.
		                   if (o.estadoAsignacion==0 && nSegundos<0)
		                	   o.estadoAsignacion = 3;
		                   EstadoText.setText("Estado actual: " + o.ObtenerLiteralTipoAsignacion(o.estadoAsignacion));
	        			}
                 
	        }
	        
	        return v;
	    }
	}
}
