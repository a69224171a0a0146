/*
 * Shows the averias from InvesService.Tablas.ListaAverias that match the insurer and incidence
 * type passed in the launching intent. The user can search them and pick one by radio button, and
 * its averiaId and descripcion go back as the activity result. onCreate filters the table once
 * into AveriasFiltradas. Every search change then rebuilds the rows from that filtered set and
 * installs a new adapter. selectedPosition is shared by the row-building step, the adapter's radio
 * buttons and the select button.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import cyratix.invesfleetmobile.webservice.xsds.Averia;

import java.util.ArrayList;

public class ListaAverias extends AppCompatActivityB   {
	private ListView            mLista;
	private Context             mContext;
	private Button              BtnSeleccionar;
	private Button              BtnCancelar;

    /**
     * Rows currently shown, as ClaseItemBusqueda objects; rebuilt on every search change and
     * indexed by selectedPosition.
     */
    private ArrayList<Object>   Array_Items = new ArrayList<Object>();
	private AdapterBusquedas    m_adapter; 	
    /**
     * Row index in Array_Items of the checked radio button, or -1 when nothing is chosen.
     */
    int                         selectedPosition = -1;				
    /**
     * averiaId to preselect; compared with each averia after trimming and upper-casing both sides.
     */
    private String              sSeleccionado = "";
    /**
     * Averias of the wanted insurer and type, filled once in onCreate; searching only narrows the
     * rows built from it.
     */
    private ArrayList<Averia>   AveriasFiltradas = new ArrayList<Averia>();
    protected Intent            intent;
    private boolean             OrigenAseguradora=false;
    private String  AseguradoraId="";
    private int  TipoIncidenciaId=0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);               
	    intent= getIntent();
	    setContentView(R.layout.activity_lista_vehiculos);
	    OrigenAseguradora     = intent.getBooleanExtra("OrigenAseguradora",false);
	    // If this extra is absent the value is null, and String.equals(null) is false, so either
	    // filter then keeps no averia.
	    AseguradoraId         = intent.getStringExtra("AseguradoraId");
        TipoIncidenciaId      = intent.getIntExtra("TipoIncidenciaId", 0);
	    sSeleccionado         = intent.getStringExtra("averiaId");
	    if (sSeleccionado == null) sSeleccionado = "";
	    // The filter must run before ActualizarLista below, which builds rows only from
	    // AveriasFiltradas; the flag decides whether can_send_supplier or can_send_company gates
	    // each averia.
	    if (OrigenAseguradora) FiltrarAveriasDesdeCompañia(); else FiltrarAveriasHaciaCompañia();
	     final ActionBar actionBar = getSupportActionBar(); 	    
		mLista = (ListView) findViewById(R.id.List);                           
	    mContext = this;
        
        // Botón de Seleccionar
        BtnSeleccionar = (Button) this.findViewById(R.id.BtnSeleccionar);
        BtnSeleccionar.setOnClickListener (new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Nothing is checked yet; a duration of 0 is Toast.LENGTH_SHORT.
               if (selectedPosition==-1)  
                   Toast.makeText(mContext,"Debe seleccionar una incidencia...",0).show();
               else 
            	   EjecutarSeleccion(selectedPosition);
           }           
        });

        // Botón de Salir
        BtnCancelar = (Button) this.findViewById(R.id.BtnCancelar);
        BtnCancelar.setOnClickListener (new View.OnClickListener() {
           @Override
           public void onClick(View v) {
        	   Salir();
           }           
        });
        
		actionBar.setTitle("Seleccione incidencia..");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_change_vehicle); 
		actionBar.setDisplayHomeAsUpEnabled(true); 
		
    	// mLista must already be found because ActualizarLista sets its adapter; with this empty
    	// filter every filtered averia is added, so a preselected index i equals its row index.
    	ActualizarLista("");
    	// Scrolls the list to the preselected row.
    	if (selectedPosition != 0) mLista.setSelection(selectedPosition);	
	}				

	//Retorna al seleccionar un registro.
	private void EjecutarSeleccion(int nOpcion) {
	    ClaseItemBusqueda item;
	    // The index refers to the rows currently displayed after search narrowing, not to
	    // AveriasFiltradas.
	    item = (ClaseItemBusqueda) Array_Items.get(nOpcion);
	    Toast.makeText(getBaseContext(), item.CodigoItem.trim()+"-"+item.NombreItem, Toast.LENGTH_LONG).show();
	    // The extras are put on the launching intent itself, which is then handed back as the
	    // result.
	    intent.putExtra("averiaId", item.ItemId);
	    intent.putExtra("descripcion", item.NombreItem);
	    setResult(Activity.RESULT_OK, intent); 
	    finish();
	}
     	
	// Para buscar...
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menubuscar, menu);

	    menu.findItem(R.id.action_search);
	    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

	    
	    EditText mSearchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
	    mSearchPlate.setHint("Buscar");
	    searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
	    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	            @Override
	            public boolean onQueryTextSubmit(String query) {	                
	                // Returning false lets the SearchView perform its default submit action.
	                return false;
	            }
	            @Override
	            public boolean onQueryTextChange(String newText) {
	            	// Each text change rebuilds the rows from scratch, which also clears any
	            	// checked row.
	            	ActualizarLista(newText);
	            	return false;
	            }
	            
	        });
	   
	    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));	    
	    return true;
	}
	
    // Obtiene la información que se cargará en el ListView
    public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
    	
        // Any rebuild drops the current choice, so after the search text changes the user must
        // check a row again.
        selectedPosition = -1;
    	ClaseItemBusqueda ContenidoTemp;
    	ArrayList<Object> MyArrList  = new ArrayList<Object>();  
    	int Contador = 0;
    	
    	if (AveriasFiltradas != null) {    		
    		Contador = AveriasFiltradas.size(); 
        	for(int i=0;i < Contador;i++)
    		{
        		ContenidoTemp = new ClaseItemBusqueda(); 
        		Averia aver;
        		aver = AveriasFiltradas.get(i);
				ContenidoTemp.NombreItem    = aver.descripcion; 
				ContenidoTemp.CodigoItem    = aver.Id;
				ContenidoTemp.ItemId        = aver.averiaId;
		        // sSeleccionado is cleared after the first match, so only the initial build
		        // preselects; later rebuilds leave selectedPosition at -1. A missing "averiaId" extra
		        // is read as empty.
		        if (!sSeleccionado.isEmpty())
                    if (aver.averiaId.trim().toUpperCase().equals(sSeleccionado.trim().toUpperCase()))
                    {
                        selectedPosition = i;
                        sSeleccionado = "";
                    }
		        
		        ContenidoTemp.Img           = R.drawable.ic_menu_friendslist; 
		        // A filter that is blank after trimming keeps every averia; otherwise the
		        // lowercased filter must occur in descripcion or Id, e.g. "mot" matches "Motor".
		        // The filter is not trimmed for contains, so " mot" requires the leading space.
		        if (Filtro.trim().length() == 0)
		        	MyArrList.add(ContenidoTemp);
		        else if (Filtro.trim().length() != 0 && 
		          	   (ContenidoTemp.NombreItem.toLowerCase().contains(Filtro.toLowerCase()) || ContenidoTemp.CodigoItem.toLowerCase().contains(Filtro.toLowerCase())))
		        	MyArrList.add(ContenidoTemp);
    		} 		        	 		
     	}    	 
    	return MyArrList;
    }	

    // Actualiza los elementos de la lista
	private void ActualizarLista(String pDato)  {		
	    // A fresh adapter is built over the new list rather than updating the old one.
	    Array_Items           = (ArrayList<Object>) ObtenerItemsBusqueda(pDato);
		m_adapter           = new AdapterBusquedas(mContext, R.layout.list_itembusqueda, Array_Items);
    	mLista.setAdapter(m_adapter); 
	    m_adapter.notifyDataSetChanged();
	}

	// Salir...
	public void Salir() {
		// Returns the launching intent without any selection extras.
		setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
	}

	/**
	 * Draws each row with name, code and a radio button that reflects selectedPosition.
	 */
	private class AdapterBusquedas extends ArrayAdapter<Object>implements Filterable {				
		private ArrayList<Object> items;		
		public AdapterBusquedas(Context context, int textViewResourceId, ArrayList<Object> lItems) {
			super(context, textViewResourceId, lItems);
			this.items = lItems;			
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View          v             = convertView;
			
			// Inflates a row only when the ListView has no recycled view to reuse.
			if (v == null) {
				LayoutInflater vi   = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v                   = vi.inflate(R.layout.list_vehiculos, null);
			}

			ClaseItemBusqueda o = (ClaseItemBusqueda) items.get(position);
			if (o != null) {
				TextView txtNombre = (TextView) v.findViewById(R.id.NombreItem);
	            TextView txtCodigo = (TextView) v.findViewById(R.id.CodigoItem);
	            txtNombre.setText(o.NombreItem);	            
	            txtCodigo.setText(o.CodigoItem);
	            RadioButton btnSel =       (RadioButton) v.findViewById(R.id.radiobutton);	
                btnSel.setChecked(position == selectedPosition);                
	            // The tag carries this row's position into the click listener, since a recycled
	            // view may later show a different position.
	            btnSel.setTag(position);
	            btnSel.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                    selectedPosition = (Integer) view.getTag();
	                    // Redrawing rebinds every visible row, so only the newly chosen one stays
	                    // checked.
	                    notifyDataSetChanged();
	                }
	           });	            
			}	
			return v;
		}			
		
	}

    /**
     * Keeps averias flagged can_send_company whose aseguradoraId and tipoIncidenciaId match the
     * intent extras. If the table is missing or empty it returns early and AveriasFiltradas stays
     * empty.
     */
    private void FiltrarAveriasHaciaCompañia() {

        if (InvesService.Tablas == null) return;
        if (InvesService.Tablas.ListaAverias == null) return;
        if (InvesService.Tablas.ListaAverias.length == 0) return;

        AveriasFiltradas.clear();


        for (Averia averia : InvesService.Tablas.ListaAverias) {
            if (averia.can_send_company)
                if (averia.aseguradoraId.equals(AseguradoraId))
                    if (averia.tipoIncidenciaId==TipoIncidenciaId)
                        AveriasFiltradas.add(averia);

        }

    }

    /**
     * Same matching as FiltrarAveriasHaciaCompañia, but gated by can_send_supplier; used when
     * OrigenAseguradora is true.
     */
    private void FiltrarAveriasDesdeCompañia() {

        if (InvesService.Tablas == null) return;
        if (InvesService.Tablas.ListaAverias == null) return;
        if (InvesService.Tablas.ListaAverias.length == 0) return;

        AveriasFiltradas.clear();


        for (Averia averia : InvesService.Tablas.ListaAverias) {
            if (averia.can_send_supplier)
                if (averia.aseguradoraId.equals(AseguradoraId))
                    if (averia.tipoIncidenciaId==TipoIncidenciaId)
                        AveriasFiltradas.add(averia);

        }

    }

}
