/*
 * Shows a list of vehicles fetched from the web service on a background thread, and returns the
 * chosen vehicle id to the calling activity. onCreate wires up the list and the cancel button,
 * then calls CargarListaVehiculos. Its thread stores the array in ListaVehiculosPrioritarios and
 * posts a code to mHandler. On the main thread, the handler either builds OrdenAdapter over that
 * array or shows an error and closes the screen. Both ways of closing, Salir and Cancelar, clear
 * InvesService.EnListaServicio before finishing.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.objetoMovilSelect;

public class ListaOrdenesPreferentes extends AppCompatActivityB {

	/**
	 * Holds the launching intent, which is reused as the result intent, so any extra put on it
	 * goes back to the caller.
	 */
	private Intent Intent;
	protected ListView lv= null;
	protected Utils Util=new Utils();

	// Modos posibles
	public static final int ENVIADO = 0;
	/**
	 * mHandler only tests for RECIBIDA_LISTA, so any other code, NO_ENVIADO included, takes the
	 * error path.
	 */
	public static final int NO_ENVIADO = 1;
	public static final int RECIBIDA_LISTA = 2;

	private Button IbCancelar;

	/**
	 * Written by the worker thread and read on the main thread only after RECIBIDA_LISTA is
	 * handled; null until then.
	 */
	public objetoMovilSelect[] ListaVehiculosPrioritarios=null;

	private ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listavehiculosdisponiblesb);

		Intent = getIntent();

		// One dialog serves the whole screen: it is shown in CargarListaVehiculos and dismissed
		// from its worker thread.
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Obteniendo lista de vehiculos..");

		lv = (ListView) findViewById( R.id.list );
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				SeleccionarItem(position);
			}
		});

		IbCancelar = (Button) findViewById(R.id.BotonCancelar);
		IbCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Cancelar();
		}});

		/**
		 * Cargamos la lista de vehiculos
		 */
		CargarListaVehiculos();

	}

	/**
	 * Selecciona el item en la posicion indicada
     */
	public void SeleccionarItem(int position)
	{
		// The list position indexes the array directly, because the adapter is built over this
		// same array and row positions match. A tap on the login's own default vehicle only shows
		// a toast and keeps the screen open.
		if (!ListaVehiculosPrioritarios[position].id.equals(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet))
			{
				// For example, tapping a row whose id differs from the default vehicle puts that
				// id in the "Vehiculo" extra and finishes with RESULT_OK.
				Intent.putExtra("Vehiculo", ListaVehiculosPrioritarios[position].id);
				setResult(RESULT_OK, Intent);
				finish();
			}

			else
		{
			Toast.makeText(getApplicationContext(), "La orden ya está asignada a usted..", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, while o_adapter is still null, so nothing is
		// refreshed until SituarItems has set the adapter.
		ActualizarLista();
	}

	public void CargarListaVehiculos()
	{

		dialog.setMessage("Obteniendo lista de vehiculos...");
		dialog.show();

		new Thread()
		{
			public void run()
			{
				// Stays false both when the call throws and when it returns null, and either case
				// posts NO_ENVIADO.
				boolean correcto=false;
				try
					{
						// Sending is turned off around the web call and turned back on afterwards.
						// If the call throws, sending is turned back on in the catch block.
						InvesService.mGesMsg.GR.PermitirEnvio=false;
						ListaVehiculosPrioritarios=InvesService.mGesMsg.mGesWeb.listarVehiculosPrioritarios("");
						InvesService.mGesMsg.GR.PermitirEnvio=true;
						if (ListaVehiculosPrioritarios!=null) correcto=true;

					}
				catch(Exception e)
			    {
					InvesService.mGesMsg.GR.PermitirEnvio=true;
					correcto=false;
			    }

				dialog.dismiss();

				// The result goes through mHandler so the list and toast work runs on the main
				// thread. The Handler is created during construction, on that thread.
				if (correcto)
					mHandler.obtainMessage(RECIBIDA_LISTA, -1, -1).sendToTarget();
				else
					mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget();
			}
		}.start();


	}

	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On failure, Salir finishes with RESULT_OK but with no "Vehiculo" extra.
            if(msg.what ==RECIBIDA_LISTA)
				SituarItems();

				else
				{
				Toast.makeText(getApplicationContext(), "Error al recibir la lista, intentelo de nuevo.", Toast.LENGTH_SHORT).show();
				Salir();
				}
        }
	};
    	
	/**
	 * Differs from Salir only in the result code, RESULT_CANCELED instead of RESULT_OK.
	 */
	private void Cancelar()
	{
		InvesService.EnListaServicio = false;
		setResult(RESULT_CANCELED, Intent);
		finish();	
	}

	private void Salir()
	{
		InvesService.EnListaServicio = false;
		setResult(RESULT_OK, Intent);
		finish();	
	}

	public void SituarItems()
	{
		o_adapter = new OrdenAdapter(ListaOrdenesPreferentes.this, R.layout.linealistavehiculo, ListaVehiculosPrioritarios);
		lv.setAdapter(o_adapter);
	}

	private OrdenAdapter o_adapter;

	public void ActualizarLista()
	{
		if (o_adapter!=null) o_adapter.notifyDataSetChanged();
	}

	@Override
	 public void onConfigurationChanged(Configuration newConfig) {
	   super.onConfigurationChanged(newConfig);
	 }

		private class OrdenAdapter extends ArrayAdapter<Object> {

			private objetoMovilSelect[] items;

			public OrdenAdapter(Context context, int textViewResourceId, objetoMovilSelect[] items) {
			        super(context, textViewResourceId, items);
			        this.items = items;
			}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Recycled rows are reused, and a row is inflated only when convertView is null.
			if (v == null)
				{
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Estamos en la lista de ordenes
				v = vi.inflate(R.layout.linealistavehiculo, null);
				}
			
			objetoMovilSelect o = items[position];
			// A null entry leaves the row's views as they were.
			if (o != null) {
				
		        TextView Compania = (TextView) v.findViewById(R.id.LineaListaOrdenCompania);
		        TextView Recogida = (TextView) v.findViewById(R.id.LineaListaOrdenRecogida);
		        TextView TextoEstado = (TextView) v.findViewById(R.id.TextoEstado);
		        TextView Fecha = (TextView) v.findViewById(R.id.LineaListaOrdenFecha);
				ImageView Programada = (ImageView) v.findViewById(R.id.LineaListaOrdenImagenProgramada);
		        ImageView Icono = (ImageView) v.findViewById(R.id.LineaListaOrdenIcono);
		        
	             if (Compania != null)
	            	 Compania.setText(o.id + "-" + o.descripcion);
	            	 
	             if (Recogida != null)
	                	 Recogida.setText(o.nombreOperario.trim());

		         String distancia;
		         // A distance of 0 or below shows "?". For example, 0 gives "Distancia: ?" and 12
		         // gives "Distancia: 12".
		         if (o.distancia<=0)
		         	distancia="?";
		         else
		         	distancia=String.valueOf(o.distancia);

					if (Fecha!=null) Fecha.setText("Distancia: " + distancia);
	             
					EstadoOperario EstadoOper = EstadoOperario.BuscarEstado(o.estado, InvesService.Tablas.ListaEstadoOperario);
	             
	             Icono.setImageResource(R.drawable.operario2);
	             // The icon background is set only for a state with a non-blank color string,
	             // which is trimmed and passed to Color.parseColor. The state description is shown
	             // whenever the state is found.
	             if (EstadoOper != null && EstadoOper.selectedColor != null && EstadoOper.selectedColor.trim().length() != 0)
	            	{
		             Icono.setBackgroundColor(Color.parseColor(EstadoOper.selectedColor.trim())); 
		             TextoEstado.setText(EstadoOper.descripcion.trim());
	            	}
	             	 else
		             if (EstadoOper != null) TextoEstado.setText(EstadoOper.descripcion.trim());
		        
			}
			
			return v;
			}
	
	
	}
			
}
