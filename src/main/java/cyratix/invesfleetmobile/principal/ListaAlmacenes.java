/*
 * Shows a searchable single-choice list of the vehicles from the current login result and returns
 * the chosen one to the caller. The launching intent may carry an id in Parametro1, which marks
 * that row as preselected on the first load. Each change to the query rebuilds the items through
 * ObtenerItemsBusqueda and installs a fresh adapter, whose radio buttons share selectedPosition
 * with the activity. Select returns RESULT_OK with a Seleccion extra of the form id;plate. Cancel
 * returns RESULT_CANCELED, and Select with no checked row only shows a toast.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class ListaAlmacenes extends AppCompatActivityB {

    private ListView mLista;
    private Context mContext;
    /**
     * The rows currently shown; replaced on each search, and selectedPosition indexes into it.
     */
    private ArrayList<Object> Array_Items = new ArrayList<>();
    private AdapterBusquedas m_adapter;
    private Button BtnSeleccionar;
    private Button BtnCancelar;
    /**
     * Index of the checked row in Array_Items, or -1 when none is checked; every rebuild of the
     * list resets it.
     */
    int selectedPosition = -1;
    protected Intent intent;
    /**
     * Id to preselect, cleared once it is matched so that later searches do not select it again.
     */
    private String sSeleccionado="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Read before the first list build, because ObtenerItemsBusqueda compares vehicle ids
        // against it.
        sSeleccionado= intent.getStringExtra("Parametro1");
        setContentView(R.layout.activity_lista_vehiculos);

        ActionBar actionBar = getSupportActionBar();

        mLista = (ListView) findViewById(R.id.List);

        mContext = this;

        BtnSeleccionar = (Button) this.findViewById(R.id.BtnSeleccionar);

        BtnSeleccionar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (selectedPosition == -1) {
                    Toast.makeText(mContext, "Debe seleccionar un almacen...", Toast.LENGTH_SHORT).show();
                } else {
                    EjecutarSeleccion(selectedPosition);
                }
            }
        });

        BtnCancelar = (Button) this.findViewById(R.id.BtnCancelar);

        BtnCancelar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Salir();
            }
        });

        actionBar.setTitle(getResources().getString(R.string.SelAlmacen));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_change_warehouse);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // An empty filter lists every vehicle, which also resolves the preselected row.
        ActualizarLista("");

        // Scrolls the list to the preselected row.
        if (selectedPosition != 0) {
            mLista.setSelection(selectedPosition);
        }
    }

    private void EjecutarSeleccion(int nOpcion) {

        // nOpcion indexes the filtered list in Array_Items, so it refers to the row currently on
        // screen.
        ClaseItemBusqueda objBusqueda = (ClaseItemBusqueda) this.Array_Items.get(nOpcion);

        Toast.makeText(this.getBaseContext(), (objBusqueda.CodigoItem.trim() + "-" + objBusqueda.NombreItem), Toast.LENGTH_LONG).show();
        // The caller receives the id and plate joined by a semicolon, inside the launching intent.
        intent.putExtra("Seleccion", objBusqueda.CodigoItem + ";" + objBusqueda.NombreItem);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menubuscar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);

        editText.setHint("Buscar");

        // Makes the search field's underline plate transparent.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        SearchManager searchManager = (SearchManager) getSystemService(
                Context.SEARCH_SERVICE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // Rebuilds the list on every keystroke; returning false leaves the SearchView's
                // default handling in place.
                ActualizarLista(newText);

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

        });
        // Links the view to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {

        // Every rebuild clears the checked row, so typing a filter unchecks the previous choice.
        selectedPosition = -1;

        ArrayList<Object> Array_datos = new ArrayList<Object>();

        // Each level of the login chain is checked for null; if any level is missing, the list
        // comes back empty.
        if (InvesService.mGesMsg != null) {

            if (InvesService.mGesMsg.mGesWeb != null) {

                if (InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) {

                    ClaseItemBusqueda m_busqueda = null;
                    int i = 0;
                    for (Vehiculo vehiculo : InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos) {

                        m_busqueda = new ClaseItemBusqueda();

                        m_busqueda.NombreItem = vehiculo.matricula;
                        m_busqueda.CodigoItem = vehiculo.id;

                        // i counts every vehicle, not only the rows kept, so the preselected index
                        // matches a row only when the filter is empty, as on the first load.
                        if (!sSeleccionado.isEmpty()){
                            if (vehiculo.id.equals(sSeleccionado)){
                                selectedPosition= i;
                                sSeleccionado= "";
                            }
                        }


                        m_busqueda.Img = R.drawable.ic_menu_friendslist;

                        // A blank filter keeps every vehicle. Otherwise a vehicle is kept when its
                        // plate or id contains the filter, ignoring case: "ab" matches plate
                        // "1234ABC". The untrimmed filter is used for matching, so a trailing
                        // space must match as well.
                        if (Filtro.trim().length() == 0) {

                            Array_datos.add(m_busqueda);
                        } else if (Filtro.trim().length() != 0) {
                            if (m_busqueda.NombreItem.toLowerCase().contains(
                                    Filtro.toLowerCase())
                                    || m_busqueda.CodigoItem.toLowerCase()
                                    .contains(Filtro.toLowerCase())) {
                                Array_datos.add(m_busqueda);
                            }
                        }
                        i = i + 1;
                    }

                }
            }
        }
        return Array_datos;

    }

    /**
     * Renders rows from the list it was built with and keeps a single radio button checked through
     * the activity's selectedPosition.
     */
    private class AdapterBusquedas extends ArrayAdapter<Object> implements Filterable {

        private ArrayList<Object> items;

        public AdapterBusquedas(Context context, int textViewResourceId,
                                ArrayList<Object> lItems) {
            super(context, textViewResourceId, lItems);
            this.items = lItems;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled row views are reused; only a null convertView causes list_vehiculos to be
            // inflated.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_vehiculos, null);

            }
            ClaseItemBusqueda o = (ClaseItemBusqueda) this.items.get(position);

            if (o != null) {

                TextView tt = (TextView) v.findViewById(R.id.NombreItem);
                TextView bt = (TextView) v.findViewById(R.id.CodigoItem);

                tt.setText(o.NombreItem);
                bt.setText(o.CodigoItem);

                RadioButton radioButton = (RadioButton) v.findViewById(R.id.radiobutton);
                radioButton.setChecked(position == selectedPosition);
                // The tag carries the position because a recycled view gets a new position and a
                // new listener each time it is shown.
                radioButton.setTag(position);
                radioButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedPosition = (Integer) v.getTag();
                        // Redraws all rows so that the previously checked radio button is cleared.
                        notifyDataSetChanged();
                    }
                });

            }
            return v;
        }
    }

    private void ActualizarLista(String pDato) {

        Array_Items = ObtenerItemsBusqueda(pDato);
        // A new adapter is built each time; getView inflates list_vehiculos itself instead of
        // using the layout passed here.
        m_adapter = new AdapterBusquedas(this, R.layout.list_itembusqueda,
                Array_Items);

        mLista.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

    }

    public void Salir() {
        // Returns the launching intent unchanged with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }
}
