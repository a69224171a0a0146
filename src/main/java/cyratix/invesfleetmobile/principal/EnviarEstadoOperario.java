/*
 * Lists the operator states allowed in the current situation, lets the user pick one and sends it
 * to the server. onCreate reads the current order index from the launching intent, builds the
 * filtered list from InvesService.Tablas and binds it through MensajeAdapter, whose row clicks set
 * EstadoSeleccionado. The Enviar button passes that selection to CambiarEstadoOrden, which makes
 * the web call on a worker thread and posts ENVIADO or NO_ENVIADO to mHandler. ResultadoEnvio then
 * shows a toast and closes the screen with RESULT_OK only on success.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;

import java.util.ArrayList;

public class EnviarEstadoOperario extends AppCompatActivityB {       
	private ProgressDialog dialog  = null;
    private MensajeAdapter m_adapter;    
    protected String m_Mensaje;
    protected LinearLayout FondoImagen;
    /**
     * Index of the current order from the "nOrdenActual" extra; -1 means no order, and it decides
     * both which states are listed and which server call is made.
     */
    private int IndOrdenActual = -1;
    private Button IbVolver;
	private ArrayList<EstadoOperario> poEstadoOperario = new ArrayList <EstadoOperario> ();
	public ListView mListView;
	/**
	 * Set by row clicks and read by the Enviar button; while it is null, pressing Enviar only
	 * shows a toast.
	 */
	public EstadoOperario EstadoSeleccionado = null;
	/**
	 * Message codes the worker thread posts to mHandler, mapped back to a boolean in
	 * handleMessage.
	 */
	public static final int ENVIADO = 0;
	public static final int NO_ENVIADO = 1;
	private Intent Intent;
    protected EstadoOperario CambioEstado;
 	            
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmlistamensajespredefinidos);
        Intent = getIntent();
        
        ActionBar ab = getSupportActionBar();
        ab.setTitle("Cambiar estado operario");
        ab.setHomeButtonEnabled (true);
        ab.setHomeAsUpIndicator(R.drawable.operario);
        ab.setDisplayHomeAsUpEnabled (true);

        //Obtenemos el índice de la orden actual (-1 si no hay orden)
        IndOrdenActual = Intent.getIntExtra("nOrdenActual", -1);
        //Obtenemos la lista de estados del operario
        poEstadoOperario = ObtenerEstadosFiltrados();
		//Mensajes 
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Enviando Estado..");
        //Lista
		mListView = (ListView)findViewById(R.id.LstItems);
        // ObtenerEstadosFiltrados always returns a list, possibly empty, so the adapter is set
        // even when no state qualifies.
        if (poEstadoOperario != null) {
            m_adapter = new MensajeAdapter(this, R.layout.linealistamensajes, poEstadoOperario);
            mListView.setAdapter(m_adapter);
        }
        mListView.setTextFilterEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
                EstadoSeleccionado = poEstadoOperario.get(position);                
                return;

        	}    
        });
        
        
        IbVolver = (Button) findViewById(R.id.BotonVolver);
        IbVolver.setText("Enviar");
        IbVolver.setTextColor(getResources().getColor(R.color.Blanco));
        IbVolver.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                if (EstadoSeleccionado != null) CambiarEstadoOrden(EstadoSeleccionado);
                else Toast.makeText(getApplicationContext(), "Debe seleccionar un estado..", Toast.LENGTH_SHORT).show();                
			}
		});
    }

    /**
     * Builds a new list from the global ListaEstadoOperario, keeping only visible states whose
     * tipo suits IndOrdenActual: with an order (say index 2) visible tipo 0 and 1 states pass, and
     * with no order (-1) visible tipo 0 and 2 states pass; any other tipo value never passes. If
     * the tables or the array are null, the result is empty.
     */
    private ArrayList<EstadoOperario> ObtenerEstadosFiltrados() {
        ArrayList<EstadoOperario> poListaEstados = new ArrayList <EstadoOperario> ();
        //Comprobamos que existan estados para el operario
        if (InvesService.Tablas != null && InvesService.Tablas.ListaEstadoOperario != null) {
            for (int i =0;i<InvesService.Tablas.ListaEstadoOperario.length;i++) {
                //Comprobamos que el estado sea "Visible"
                if (InvesService.Tablas.ListaEstadoOperario[i].visible == true) {
                    //Si el estado es visible lo filtramos por tipo:
                    //Tipo 0 : siempre disponibles
                    //Tipo 1 : aplicados a la orden, solo con orden actual
                    //Tipo 2 : solo sin orden actual
                    if ( InvesService.Tablas.ListaEstadoOperario[i].tipo == 0 ) poListaEstados.add(InvesService.Tablas.ListaEstadoOperario[i]);
                    else {
                        //Tipo de estado = Aplicados a la orden
                        if (IndOrdenActual != -1 && InvesService.Tablas.ListaEstadoOperario[i].tipo == 1) {
                            //Estamos en una orden y tenemos validos los estados aplicados a la orden
                            poListaEstados.add(InvesService.Tablas.ListaEstadoOperario[i]);
                        }
                        //Sin orden actual solo se admiten los estados de tipo 2
                        if (IndOrdenActual == -1 && InvesService.Tablas.ListaEstadoOperario[i].tipo == 2) {
                            poListaEstados.add(InvesService.Tablas.ListaEstadoOperario[i]);
                        }
                    }
                }
            }
        }
        return poListaEstados;
    }

    /**
     * Draws each state as a row with a radio button, the description and a background in the
     * state's color; only the row at ItemSeleccionado is checked.
     */
    private class MensajeAdapter extends ArrayAdapter<EstadoOperario> {

        private ArrayList<EstadoOperario> items;
        private int ItemSeleccionado = -1;

        public MensajeAdapter(Context context, int textViewResourceId, ArrayList<EstadoOperario> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.linealistamensajes, null);
            }
            
            // The listener is reattached on every bind so that a recycled view reports its current
            // position; it records the selection and calls notifyDataSetChanged, so every visible
            // radio is redrawn with only the new one checked.
            v.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ItemSeleccionado = position;
                    EstadoSeleccionado = poEstadoOperario.get(position);
                    notifyDataSetChanged();
                }
            }); 
            
            RadioButton radio = (RadioButton)v.findViewById(R.id.radio);
            // Both branches are needed because a recycled view keeps the checked state of the row
            // it showed before.
            if (position == ItemSeleccionado) radio.setChecked(true);
            else radio.setChecked(false);            
            EstadoOperario EstadoOperario  = items.get(position);
            if (EstadoOperario != null) {
                    TextView tt = (TextView) v.findViewById(R.id.LineaMensajesPredefinidosTextoEstado);
                    if (tt != null) tt.setText(EstadoOperario.descripcion);
                    FondoImagen = (LinearLayout) v.findViewById(R.id.FondoImagen);
                    // After trimming, selectedColor must be a string Color.parseColor accepts,
                    // such as "#FF0000"; otherwise parseColor throws IllegalArgumentException.
                    int color = Color.parseColor(EstadoOperario.selectedColor.trim());
                	FondoImagen.setBackgroundColor(color);
            }
            return v;
        }
    }
	
	/**
	 * Stores the chosen state in CambioEstado, shows the progress dialog and sends from a new
	 * thread so the network call runs off the UI thread.
	 */
	private void CambiarEstadoOrden(final EstadoOperario Estado) {		
		CambioEstado = Estado;         
		dialog.show();
		Thread thread = new Thread() {
			@Override
			public void run() {
				boolean Enviado = false;
				try {
                    // Routes by tipo and order: tipo 2, or tipo 0 with no order (-1), goes to
                    // cambiarEstadoOperario with only the state id; tipo 1, or tipo 0 while an
                    // order is open, goes to CambiarEstadoOrden with the order index. For example,
                    // tipo 0 with IndOrdenActual 3 sends with order 3.
                    if ((IndOrdenActual == -1 && CambioEstado.tipo == 0) || (CambioEstado.tipo==2)){
                        //Enviar estado del operario sin orden adjunta
                        Enviado = InvesService.mGesMsg.mGesWeb.cambiarEstadoOperario(
                                CambioEstado.estadoOperarioId);
                    }
                    else {
                        //Enviar estado del operario con orden adjunta
                        Enviado = InvesService.mGesMsg.CambiarEstadoOrden(
                                IndOrdenActual,
                                CambioEstado.estadoOperarioId);
                    }
				}
				catch(Exception e){
					// Any exception leaves Enviado false, so the user sees the error toast.
					e.printStackTrace();
					Log.e("CambiarEstadoOrden", "GordenBase", e);
				}			
				dialog.dismiss();
				final Message msg = Enviado ? mHandler.obtainMessage(ENVIADO, -1, -1) : 
		            mHandler.obtainMessage(NO_ENVIADO, -1, -1);
				msg.sendToTarget();
			}
		};
		thread.start();	
	}
	
	/**
	 * Created along with the activity, so messages are handled on the thread that constructed it,
	 * where the toasts and finish can run.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ResultadoEnvio(msg.what == ENVIADO ? true : false);
		}
	};
	
	/**
	 * On failure the screen stays open, so the user can retry with the same selection.
	 */
	public void ResultadoEnvio(boolean Enviado) {
		if (Enviado) {
			Toast.makeText(getApplicationContext(), "Estado enviado...", Toast.LENGTH_SHORT).show();
			Salir();
		}
		else Toast.makeText(getApplicationContext(), "Error al enviar el Estado.", Toast.LENGTH_SHORT).show();
	}
	
	private void Salir() {
		setResult(RESULT_OK, Intent);
		finish();    	
	}

	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);   
    }    
}
