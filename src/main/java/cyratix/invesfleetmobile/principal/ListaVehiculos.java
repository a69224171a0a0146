/*
 * Lets the user pick one vehicle from the vehicle list in the current login result and returns
 * that vehicle's code to the calling activity. The code of the vehicle to preselect arrives in the
 * "Parametro1" extra. The first list build checks that vehicle's row and then forgets the code.
 * Each keystroke in the action-bar search box rebuilds the list and its adapter, filtered by
 * matricula or id. The radio button in each row writes the chosen row index into selectedPosition,
 * which the accept button reads to return the code as "Seleccion" with RESULT_OK, while cancel
 * returns RESULT_CANCELED.
 */
package cyratix.invesfleetmobile.principal;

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

import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;

import java.util.ArrayList;

public class ListaVehiculos extends AppCompatActivityB {
    /**
     * Rows currently shown; the adapter is built on this same list object, so an index taken from
     * a row's radio button indexes it directly.
     */
    private ArrayList<Object> Array_Items = new ArrayList<Object>();
    private ListView mLista;
    private Context mContext;
    private AdapterBusquedas m_adapter;
    protected Intent intent;
    private Button BtnSeleccionar;
    private Button BtnCancelar;

    /**
     * Index in Array_Items of the checked row, or -1 when none; every list rebuild resets it, so
     * changing the filter clears the choice.
     */
    int selectedPosition = -1;
    /**
     * Code of the vehicle to preselect; it is emptied after its first match, so later filtered
     * rebuilds don't check it again.
     */
    private String sSeleccionado = "";

    /**
     *
     * ListaVehiculos
     * Descricion : Lista los vehiculos para seleccionar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        sSeleccionado = intent.getStringExtra("Parametro1");
        setContentView(R.layout.activity_lista_vehiculos);

        final ActionBar actionbar = getSupportActionBar();
        //Regitramos el ListView
        mLista = (ListView) findViewById(R.id.List);
        mContext = this;
        //Registrar el Boton de seleccion...
        BtnSeleccionar = (Button) findViewById(R.id.BtnSeleccionar);
        BtnSeleccionar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if( selectedPosition == - 1){
                    Toast.makeText(mContext,"Debe seleccionar un vehículo...",Toast.LENGTH_SHORT).show();
                }else{
                    EjecutarSeleccion(selectedPosition);
                }
            }});
        //Registramos el boton de cancelar..
        BtnCancelar = (Button) findViewById(R.id.BtnCancelar);
        BtnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Cancelar la entrada
                Salir();
            }});

        actionbar.setTitle("Seleccione vehículo..");	//Titulo por defecto
        actionbar.setHomeButtonEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_change_vehicle);
        actionbar.setDisplayHomeAsUpEnabled(true);
        // Builds the unfiltered list; this is the pass in which sSeleccionado can set
        // selectedPosition, and with no filter each vehicle's array index equals its row index.
        ActualizarLista("");

        // Brings the preselected row into view.
        if(selectedPosition != 0) mLista.setSelection(selectedPosition);
    }

    /**
     * nOpcion must be a valid index into the current Array_Items. The code goes back in the same
     * intent that started this activity, so the caller's own extras travel back with it.
     */
    private void EjecutarSeleccion(int nOpcion){
        ClaseItemBusqueda item = (ClaseItemBusqueda) Array_Items.get(nOpcion);
        Toast.makeText(getBaseContext(),
                item.CodigoItem.trim()+"-"+item.NombreItem, Toast.LENGTH_LONG).show();
        intent.putExtra("Seleccion", item.CodigoItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        getMenuInflater().inflate(R.menu.menubuscar, menu);

        menu.findItem( R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // The support SearchView's internal text field and plate are reached by their ids, so a
        // hint can be set and the plate's background made transparent.
        EditText theTextArea = (EditText)searchView.findViewById(R.id.search_src_text);
        theTextArea.setHint("Buscar");

        View searchPlate = searchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Every change to the query text rebuilds the list, so filtering is live; both callbacks
        // return false, so the default handling still runs, and submitting adds nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            public boolean onQueryTextChange(String newText){
                ActualizarLista(newText);
                return false;
            }
            public boolean onQueryTextSubmit(String query) {
                // Método que ejecuta cuando se envia el query de la busqueda.
                return false;
            }
        });

        // Attaches this activity's searchable configuration from the system SearchManager to the
        // view.
        SearchManager searchManager = (SearchManager) this.getSystemService(this.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        return true;
    }

    /**
     * Se obtienen los datos para luego presentarlo en el AUTOCOMPLETE
     */
    public ArrayList<Object> ObtenerItemsBusqueda(String Filtro){
        // Returns an empty list when there is no service, web handle or login result. Each vehicle
        // becomes an item with its matricula as name and its id as code.
        Vehiculo[] LstVehiculos;
        ClaseItemBusqueda Item = null;
        // Cleared first so that a choice from an earlier list never points at a row of the new
        // one.
        selectedPosition = - 1;

        // Array de items para el cuadro informativo "Autocompletar: Sugerencias"
        ArrayList<Object> Retornar = new ArrayList<Object>();
        if (InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null ){
            LstVehiculos = InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos;
            for (int i = 0; i < LstVehiculos.length; i++) {
                Vehiculo mVehiculo = LstVehiculos[i];
                Item = new ClaseItemBusqueda();
                Item.NombreItem = mVehiculo.matricula;
                Item.CodigoItem = mVehiculo.id ;

                // i counts every vehicle, not just the rows added, so this index fits the shown
                // list only when the filter drops no earlier rows, as in the first, unfiltered
                // build.
                if(!sSeleccionado.isEmpty() && mVehiculo.id.equals(sSeleccionado)){
                    selectedPosition = i;
                    sSeleccionado = "";
                }

                Item.Img = R.drawable.ic_menu_friendslist;	//FIJO
                // A blank or all-space filter keeps every vehicle. Otherwise the test is a
                // case-insensitive substring match on name or code that uses the untrimmed filter:
                // "ab" keeps a vehicle with matricula "1234ABC", but " ab" with a leading space
                // does not.
                if (Filtro.trim().length() == 0){
                    Retornar.add(Item);
                }else {
                    if(Filtro.trim().length() != 0){
                        if (Item.NombreItem.toLowerCase().contains(Filtro.toLowerCase().toString()) || Item.CodigoItem.toLowerCase().contains(Filtro.toLowerCase().toString())) Retornar.add(Item);
                    }
                }
            }
        }
        return Retornar;
    }

    /**
     * Each call replaces both Array_Items and the adapter, so the two always share one list
     * object.
     */
    private void ActualizarLista(String pDato){
            Array_Items = ObtenerItemsBusqueda(pDato);
            m_adapter = new AdapterBusquedas(mContext, R.layout.list_itembusqueda, Array_Items);
            mLista.setAdapter(m_adapter);
            m_adapter.notifyDataSetChanged();
    }

    /**
     * Sends the starting intent back unchanged as a cancelled result.
     */
    public void Salir(){
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    //****************************************************************************************************************************************************
    //Adaptador para pintar la lista de vehiculos..
    //****************************************************************************************************************************************************
    private class AdapterBusquedas extends ArrayAdapter<Object> implements Filterable{
        /**
         * Same object as Array_Items, so adapter positions and the activity's indices agree.
         */
        private ArrayList<Object> items;
        public AdapterBusquedas(Context context, int textViewResourceId, ArrayList<Object> ListaItems) {
            super(context,textViewResourceId,ListaItems);
            this.items = ListaItems;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so the texts, the checked state and the tag are set again on
            // every bind and nothing carries over from the row the view showed before.
            View vista = convertView;
            if (vista == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vista = inflater.inflate(R.layout.list_vehiculos, null);
            }
            ClaseItemBusqueda item = (ClaseItemBusqueda) items.get(position);
            if (item != null) {
                TextView NombreItem;
                TextView CodigoItem;

                NombreItem = (TextView) vista.findViewById(R.id.NombreItem);
                CodigoItem = (TextView) vista.findViewById(R.id.CodigoItem);
                NombreItem.setText(item.NombreItem);
                CodigoItem.setText(item.CodigoItem);

                final RadioButton radioButton = (RadioButton) vista.findViewById(R.id.radiobutton);
                // Only the row at selectedPosition shows as checked, so the radio buttons act as
                // one group across rows.
                radioButton.setChecked(position == selectedPosition);
                radioButton.setTag(position);
                // A click stores this row's position from the tag and redraws all rows, which
                // unchecks the row checked before.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = (Integer) view.getTag();
                        notifyDataSetChanged();

                    }
                });

            }
            return vista;
        }
    }
}
