/*
 * Lets the user pick one of the vehicles from the current login result and returns that vehicle's
 * id. onCreate builds the full list with an empty filter, and every change in the text field
 * rebuilds the list through ObtenerItemsBusqueda. A click passes the item at that position to
 * EjecutarSeleccion, which sets the result and closes the activity.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;

import java.util.ArrayList;

public class BuscarVehiculo extends ListActivity {
	private Context mContext;
	private AdapterBusquedas m_adapter;
	private ArrayList<Object> Array_Items=new ArrayList<Object>();
	
	protected Intent intent;
	protected String Parametro1= "";
	protected String Parametro2= "";
	
	private EditText et;
	int textlength = 0;
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_con_filtro);

		this.intent = this.getIntent();
		mContext = this;

		Parametro1 = this.intent.getStringExtra("Parametro1");
		Parametro2 = this.intent.getStringExtra("Parametro2");

		// An empty filter keeps every vehicle.
		Array_Items = ObtenerItemsBusqueda("");
		m_adapter = new AdapterBusquedas(this,
				R.layout.list_itembusqueda, Array_Items);
		
	    setListAdapter(m_adapter);

	    ListView lv = getListView();
	    lv.setTextFilterEnabled(true);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long id) {
				EjecutarSeleccion(position);
			}
			 
		});
	    
	    et = (EditText) findViewById(R.id.EditText01);
	    et.addTextChangedListener(new TextWatcher() {
	 
	        public void afterTextChanged(Editable s) {
	        }
	 
	        public void beforeTextChanged(CharSequence s, int start,
	            int count, int after) {
	        }
	 
	        public void onTextChanged(CharSequence s, int start,
	            int before, int count) {
	        	
	            // Each keystroke builds a fresh list and a fresh adapter, so Array_Items always
	            // matches the positions the list view reports.
	            Array_Items = ObtenerItemsBusqueda(s.toString());
	            
	            m_adapter =new AdapterBusquedas(mContext,
	            		R.layout.list_itembusqueda, Array_Items);
	            BuscarVehiculo.this.setListAdapter(m_adapter);
	            m_adapter.notifyDataSetChanged();

	        }
	    });

	}
	
	private void EjecutarSeleccion(int nOpcion)
	{
		// The item is cast to ClaseItemBusqueda because ObtenerItemsBusqueda only adds that type.
		ClaseItemBusqueda itemlinea = (ClaseItemBusqueda) this.Array_Items.get(nOpcion);
		// The toast shows "id-matricula", for example "12-1234ABC", but the "Seleccion" extra
		// holds only the id.
		String cadenaToast=itemlinea.CodigoItem.trim() + "-" +itemlinea.NombreItem;
		Toast.makeText(getBaseContext(), cadenaToast, Toast.LENGTH_LONG).show();
		cadenaToast= itemlinea.CodigoItem;
		intent.putExtra("Seleccion", cadenaToast);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * The vehicles come from ListVehiculos of the login result, and each item shows the plate as
	 * its name and the vehicle id as its code. With no login result, the list is empty.
	 */
	public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
		
		ArrayList<Object> Array_Items = new ArrayList<Object>();

		if (InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null &&  InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) 
		{
			Vehiculo[] m_VehiculosFiltrados = InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos;
			// ListVehiculos has to be non-null here, because its length is read with no check.
			for (int i = 0, l = m_VehiculosFiltrados.length; i < l; i++) 
			{
				ClaseItemBusqueda item = new ClaseItemBusqueda();
				Vehiculo vehiculoActual = m_VehiculosFiltrados[i];
				item.NombreItem = vehiculoActual.matricula;
				item.CodigoItem = vehiculoActual.id;
				item.Img = R.drawable.ic_menu_friendslist;

				// A filter of only spaces keeps every vehicle. Otherwise the untrimmed filter must
				// occur in the plate or the id, compared case-insensitively.
				if (Filtro.trim().length() == 0 ||
						( Filtro.trim().length() !=0
								&& (item.NombreItem.toLowerCase().contains(Filtro.toLowerCase()) ||  item.CodigoItem.toLowerCase().contains(Filtro.toLowerCase()))
						)
				) {
					Array_Items.add(item);
				}
			}
		};
		
		return Array_Items;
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
			// A recycled row is reused as it is, and a new row is inflated only when the list view
			// has none to hand back.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_itembusqueda, null);
			}

			// Each field of the item is written on every call, so a reused row never shows data
			// from an earlier position.
			ClaseItemBusqueda itemLinea = (ClaseItemBusqueda) items.get(position);
			if (itemLinea != null) {
				TextView tv_NombreItem = (TextView) v.findViewById(R.id.NombreItem);
				TextView tv_CodigoItem = (TextView) v.findViewById(R.id.CodigoItem);
				ImageView img_Icono = (ImageView) v.findViewById(R.id.Icono);

				tv_NombreItem.setText(itemLinea.NombreItem);
				tv_CodigoItem.setText(itemLinea.CodigoItem);
				img_Icono.setImageResource(itemLinea.Img);

			}
			return v;
		}
	}	
}
