/*
 * Lets the user pick a product from the rates of one client and returns "productoId;tarifaId" as
 * the result. onCreate starts CargarListaArticulos, which loads the client's rates on a background
 * thread. It reads them from the local tables first and falls back to the web service, then posts
 * a result code to mHandler. On success, mHandler calls ActualizarLista. That method rebuilds
 * Array_Items through ObtenerItemsBusqueda, keeping the products whose tarifaId belongs to one of
 * the loaded rates, and the search box in the action bar calls it again on every text change.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import cyratix.invesfleetmobile.webservice.xsds.Tarifa;
import cyratix.invesfleetmobile.webservice.xsds.TarifaProducto;
import cyratix.invesfleetmobile.webservice.xsds.TarifasCliente;

import java.util.ArrayList;
import java.util.Locale;

public class BuscarProductos extends AppCompatActivityB {

	/**
	 * These are message codes for mHandler. Any code other than RECIBIDA_LISTA or RECIBIDA_VACIA
	 * is handled as an error and cancels the screen.
	 */
	public static final int ENVIADO = 0; 
	public static final int NO_ENVIADO = 1;
	public static final int RECIBIDA_LISTA = 2;
	public static final int RECIBIDA_VACIA = 3;
    
	private ListView mLista;
	private Context mContext;
	private AdapterBusquedas m_adapter;
	/**
	 * This is the list shown by the current adapter. EjecutarSeleccion indexes it by the clicked
	 * position, so it must always be the same list that was handed to the adapter.
	 */
	private ArrayList<Object> Array_Items=new ArrayList<Object>();
	private Button BtnCancelar;
	
	protected Intent intent;
	protected String idempresa= "";
	protected String idcliente= "";
	
	private ProgressDialog Dialogo = null;
	private EditText et;
	int textlength = 0;

    public TarifaProducto[] ListaProductosCliente;
	/**
	 * The background thread writes this field and ProductoEnTarifaCliente reads it. It stays null
	 * until loading succeeds.
	 */
	public Tarifa[] ListaTarifasCliente=null;
	
	int selectedPosition = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_vehiculos);
		
		BtnCancelar = (Button) findViewById(R.id.BtnCancelar);
		BtnCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Cancelar();
			}
		});

		getSupportActionBar().setTitle("Buscar producto");
		
		mLista = (ListView) findViewById(R.id.List);
		this.intent = this.getIntent();
		mContext = this;

		idempresa = this.intent.getStringExtra("idempresa");
		idcliente = this.intent.getStringExtra("idcliente");

		Dialogo = new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Obteniendo lista de tarifas..");

		
	    mLista.setTextFilterEnabled(true);
	    mLista.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long id) {
				EjecutarSeleccion(position);
			}
			 
		});
		
	    CargarListaArticulos();
		
	}
	public void CargarListaArticulos()
	{
	    Dialogo.setMessage("Obteniendo lista de tarifas...");
		Dialogo.show();
		
		
		// The lookup may call the web service, so it runs off the main thread, and the outcome
		// reaches the UI only through mHandler.
		new Thread() {
			public void run() {
				boolean bExitoRecibir = false;

				String m_respuesta = "";				
				try {
					// Rates already stored locally for this company and client skip the web
					// request completely, and in that case m_respuesta stays "".
					TarifasCliente m_ListaTarifasCliente=InvesService.Tablas.BuscarTarifasCliente(idempresa, idcliente);
					if(m_ListaTarifasCliente!=null)
					{
						ListaTarifasCliente =  m_ListaTarifasCliente.tarifa;
					}
					else
					{		
						//No tenemos en local la lista de tarifas del cliente, beuscamos por web.
						InvesService.mGesMsg.GR.PermitirEnvio=false;
						try {
							m_respuesta = InvesService.mGesMsg.mGesWeb.listarTarifasCliente(idempresa, idcliente, "A");
							ListaTarifasCliente = Tarifa.ObtenerListaTarifas(m_respuesta);
							if(ListaTarifasCliente!=null)
							{
   								// The rates are stored so that the next time this screen opens for
   								// the same client, it takes the local path.
   								InvesService.Tablas.GuardarTarifasCliente( idempresa, idcliente,ListaTarifasCliente);
							}
						} finally {
							// Because this is in a finally block, sending is allowed again even
							// when the request or the parsing throws.
							InvesService.mGesMsg.GR.PermitirEnvio = true;
						}
					}
					if (ListaTarifasCliente != null)
					{
						bExitoRecibir = true;
					}	
				} 
				catch (Exception e) 
				{
				}

				// Any exception above is swallowed, which leaves bExitoRecibir false, so the
				// handler below gets NO_ENVIADO unless the response was "{}".
				Dialogo.dismiss();
				
				// "{}" is checked before the success flag, so an empty web answer always leads to
				// the "no rates" message and cancels the screen.
				if(m_respuesta.equals("{}"))
				{
					mHandler.obtainMessage(RECIBIDA_VACIA, -1, -1).sendToTarget();
				}
				else
				{
					if (bExitoRecibir)
						mHandler.obtainMessage(RECIBIDA_LISTA, -1, -1).sendToTarget(); 
					else
						mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget(); // Algo fallo enviando
				}
			}
		}.start();
	}
	

	private void Cancelar()
	{
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	private void Salir()
	{
		setResult(RESULT_OK, intent);
		finish();
	}
	private void EjecutarSeleccion(int nOpcion)
	{
		// Items here are TarifaProducto objects built by ObtenerItemsBusqueda. For productoId "P1"
		// and tarifaId "T2", the result extra is "P1;T2".
		TarifaProducto itemlinea = (TarifaProducto) this.Array_Items.get(nOpcion);
		String cadenaToast=itemlinea.descripcion.trim();
		Toast.makeText(getBaseContext(), cadenaToast, Toast.LENGTH_LONG).show();
		cadenaToast= itemlinea.productoId.trim() + ";"+itemlinea.tarifaId.trim();
		intent.putExtra("Seleccion", cadenaToast);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	// Recibe en el hilo principal el resultado de la carga de tarifas

	private final Handler mHandler = new Handler() {
		// The Handler is created during field setup on the main thread, so this method runs there
		// and can update the list and show toasts.
		public void handleMessage(Message msg) {
			if(msg.what == RECIBIDA_LISTA)
			{
				// An empty filter shows every product that belongs to the client's rates.
				ActualizarLista("");
			}else if(msg.what == RECIBIDA_VACIA)
			{
				Toast.makeText(getApplicationContext(),
						"No se encontraron tarifas en este cliente que contengan articulos.", Toast.LENGTH_SHORT)
						.show();
				Cancelar();
			}
			else
			{
				Toast.makeText(getApplicationContext(),
						"Error al recibir la lista, intentelo de nuevo.", Toast.LENGTH_SHORT)
						.show();
				Cancelar();
			}
		}

	};
	/**
	 * Indica si la tarifa del producto es una de las tarifas del cliente.
	 * @param pProducto
	 * @return
	 */
	public boolean ProductoEnTarifaCliente( TarifaProducto pProducto)
	{
		boolean bEnTarifa= false;
		
		// ListaTarifasCliente may still be null here if a search runs before the rates are
		// loaded; no product matches then.
		if (ListaTarifasCliente == null)
		{
			return false;
		}
		// This is a linear scan that compares tarifaId strings and stops at the first match.
		for (Tarifa TarifaActual: ListaTarifasCliente)
		{
			if (pProducto.tarifaId.equals(TarifaActual.tarifaId))
			{
				bEnTarifa= true;
				break;
			}
		}
		return bEnTarifa;
	}
	/**
	 * When there is no login result, this returns an empty list. Otherwise it walks every product
	 * in InvesService.Tablas.ListaTarifaProducto and keeps those that belong to the client's rates
	 * and match the filter.
	 */
	public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
		
		ArrayList<Object> Array_Items = new ArrayList<Object>();

		if (InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null&& InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) 
		{
			boolean bAgregado;
			for(TarifaProducto TarifaProductoActual : InvesService.Tablas.ListaTarifaProducto)
			{
				if (ProductoEnTarifaCliente(TarifaProductoActual))
				{
					bAgregado = false;
					
                    // A blank filter keeps every product. Otherwise it keeps products whose
                    // description or id contains the filter, compared case-insensitively.
                    if( Filtro.trim().length() == 0 
                        ||( Filtro.trim().length() !=0 && ( TarifaProductoActual.descripcion.toLowerCase().contains(Filtro.toLowerCase()) || TarifaProductoActual.id.toLowerCase().contains(Filtro.toLowerCase())) )
                         )
                    {
                    	bAgregado = true;
                    }
                    
                    if ( bAgregado)
                    {
                    	Array_Items.add(TarifaProductoActual);
                    }
				}
				
			}
		};
		
		return Array_Items;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.getMenuInflater().inflate(R.menu.menubuscar, menu);  
		  
	    menu.findItem(R.id.action_search); 
	    
	    // The search view is taken from the menu item, and its inner text field and plate are
	    // found by their appcompat ids to set the hint and a transparent background.
	    final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
	    int searchEditId = R.id.search_src_text;
	    EditText et = (EditText) searchView.findViewById(searchEditId);
	    et.setHint("Buscar");

	    searchView.findViewById(R.id.search_plate)
	    	    .setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

	    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	        @Override
	        public boolean onQueryTextSubmit(String query) {
	            return false;
	        }

	        @Override
	        public boolean onQueryTextChange(String newText) {
	        	
	        	// Every keystroke rebuilds the whole list from the shared tables.
	        	ActualizarLista(newText);
	            return false;
	        }
	    });

	    SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
	    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

	    return true;
	}
	private void ActualizarLista(String pDato)
	{
		Array_Items = ObtenerItemsBusqueda(pDato);
	    // A new adapter is created on each call, so the positions reported by clicks always line
	    // up with the new Array_Items.
	    m_adapter = new AdapterBusquedas(mContext,R.layout.list_itembusqueda, Array_Items);
	    mLista.setAdapter(m_adapter);
	    m_adapter.notifyDataSetChanged();
	}
	
	private class AdapterBusquedas extends ArrayAdapter<Object> implements
			Filterable {
		private ArrayList<Object> items;

		public AdapterBusquedas(Context context, int textViewResourceId,
				ArrayList<Object> lItems) {
			super(context, textViewResourceId, lItems);
			items = lItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.lineabusquedaarticulo, null);
			}

			TarifaProducto itemLinea = (TarifaProducto) items.get(position);
			if (itemLinea != null) {
				TextView tv_NombreItem = (TextView) v.findViewById(R.id.TxtDescripcion);
				TextView tv_Precio = (TextView) v.findViewById(R.id.TxtPrecio);
				TextView tv_CodigoItem = (TextView) v.findViewById(R.id.TxtId);

				tv_NombreItem.setText(itemLinea.descripcion);
				tv_CodigoItem.setText(itemLinea.id);
				
				// Decimal commas become dots before parsing, so "10,5" is read as 10.5.
				double Calculo	=(Double.parseDouble(itemLinea.precio.replace(",", ".")));
				
				// When the price does not include tax, the tax percentage is added. For example,
				// 10.5 with ValorImpuesto "21" gives 10.5 + 10.5*0.21 = 12.705 before Utils.round
				// to two decimals.
				if ((itemLinea.precioImpuestosIncl).toUpperCase(Locale.ROOT).equals("TRUE"))
				{
					tv_Precio.setText(Utils.round(Calculo,2)+ "\u20ac");	
				}
				else
				{
					Calculo = Calculo + (Calculo*(Double.parseDouble(itemLinea.ValorImpuesto.replace(",", "."))/100));
					tv_Precio.setText(Utils.round(Calculo,2)+ "\u20ac");
				}
			}
			return v;
		}
	}
}
