/*
 * Lists the predefined messages from the login result and sends the one the user taps. Messages
 * starting with "#" are left out of the list. Sending runs on a background thread behind a
 * progress dialog. The thread posts ENVIADO or NO_ENVIADO to mHandler, which calls ResultadoEnvio
 * on the main thread to show a toast. On success the activity closes through Salir, which the back
 * button also calls.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import cyratix.invesfleetmobile.webservice.xsds.mensajePredef;

import java.util.ArrayList;

public class MensajesPredefinidos extends AppCompatActivityB {
	
	/**
	 * These codes travel as Message.what; the handler treats any value other than ENVIADO as a
	 * failure.
	 */
	public static final int ENVIADO = 0;
	public static final int NO_ENVIADO = 1;
	
	/**
	 * Holds the launching intent, which Salir hands back unchanged as the result data.
	 */
	private Intent Intent;
			
	private Button IbVolver; //boton volver.
	
	private mensajePredef[] Mensajes;
	public ListView mListView;
	private MensajeAdapter m_adapter;
	/**
	 * Set by EnviarMensaje just before the worker thread starts, and read by that thread as the
	 * text to send.
	 */
	protected String m_Mensaje;
	private ProgressDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.frmlistamensajespredefinidos);
        
        final ActionBar ab = getSupportActionBar();
        ab.setTitle("MENSAJES PREDEFINIDOS");
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_newmessage);
        ab.setDisplayHomeAsUpEnabled(true);
                
        //Recuperamos los mensajes predefinidos para mostrarlos en un listview con un adapter
        Intent = this.getIntent();
        
        // A null or empty message array makes CargarMensajes return null, so the dialog, adapter
        // and click listener are never set up. If every message starts with "#", an empty array
        // comes back instead, and the list is bound with zero rows.
        if ((Mensajes = CargarMensajes(InvesService.mGesMsg.mGesWeb.Get_LoginResult().listMensajesPredef)) != null){
	        ////////////////////////////////////
	        //Ventana y mensaje de espera
	        dialog = new ProgressDialog(this);
	        dialog.setTitle("Espere por favor");
	        dialog.setMessage("Enviando mensaje..");
	         	  
	        m_adapter = new MensajeAdapter(this, R.layout.lineamensajespredefinidos, Mensajes);
	        mListView = (ListView)findViewById(R.id.LstItems);
	        mListView.setAdapter(m_adapter);
	        
	        // Filtro de búsquedas
	        mListView.setTextFilterEnabled(true);
	        // Evento al pulsar una linea
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
	              // The row position indexes Mensajes directly, which matches the rows because the
	              // adapter was built from this same filtered array.
	              EnviarMensaje(Mensajes[myItemInt].mensaje);
	            }
	        });
        }
        
        IbVolver = (Button) findViewById(R.id.BotonVolver); 
        IbVolver.setTextColor(getResources().getColor(R.color.Blanco));
        IbVolver.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { Salir(); }});
    }
    
    /**
     * Keeps the input order and drops entries whose text starts with "#". For example, ["#cfg",
     * "Llegando", "#x", "En ruta"] gives ["Llegando", "En ruta"].
     */
    private mensajePredef[] CargarMensajes(mensajePredef[] pMensajes) {
		mensajePredef[] predefeneados = null;
		ArrayList<mensajePredef> arrayMensaje = new ArrayList<mensajePredef>();
		
		//Nos recorremos los mensajes y vamos filtrandolos (todos los mensajes que comiencen por # no aparecerán en la lista)
        if ((pMensajes != null) && (pMensajes.length != 0)){
	        for(int i=0; i < pMensajes.length; i++) {
	        	if(!pMensajes[i].mensaje.startsWith("#"))
	        		arrayMensaje.add(pMensajes[i]); 
	        }
	        
	        //Convertimos el array list al array que va a devolver
	        predefeneados = new mensajePredef[arrayMensaje.toArray().length];
	        // toArray fills the array already sized to the list, so the result has exactly the
	        // kept entries.
	        predefeneados = arrayMensaje.toArray(predefeneados);
        }
        
        return predefeneados;
	}
    
    private void EnviarMensaje(String Mensaje){
    	m_Mensaje = Mensaje;
    	// The dialog is shown on the UI thread before the worker starts, so it is visible for the
    	// whole send.
    	dialog.show();
    	
    	//Enviamos el mensaje.
		Thread thread = new Thread() {
			public void run() {
				boolean exito = false;
	    		try{
	    			// Any exception from the send is swallowed, leaving exito false, so it is
	    			// reported as a failure.
	    			exito = InvesService.mGesMsg.mGesWeb.EnviarMensaje(m_Mensaje);
	    		}catch (Exception e) {}
	    		
	    		dialog.dismiss();
	    		
	        	// The -1 arguments are placeholders; handleMessage reads only what.
	        	if (exito) mHandler.obtainMessage(ENVIADO, -1, -1).sendToTarget();
		        else mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget();
	        }
	    };
	    thread.start();    	
    }
    
    // Handler de mensajes. 
  	private final Handler mHandler = new Handler() {
         // The handler is created during construction on the main thread and bound to its looper,
         // so ResultadoEnvio runs where it may touch the UI.
         @Override
         public void handleMessage(Message msg) {
        	 ResultadoEnvio(ENVIADO == msg.what);
         }
    };
    
    /**
     * On failure the activity stays open, so the user can tap a message again.
     */
    public void ResultadoEnvio(boolean Enviado){
    	if (Enviado){
    		Toast.makeText(getApplicationContext(), "Mensaje enviado...", Toast.LENGTH_SHORT).show();
    		
    		// Enviado con éxito.
    		Salir();
    	}else{
    		Toast.makeText(getApplicationContext(), "Error al enviar el mensaje.", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Draws each message's text into a row; it keeps its own reference to the array for getView.
     */
    private class MensajeAdapter extends ArrayAdapter<mensajePredef> {
    	// items del adapter
		private mensajePredef[] items;
		
		/**
	     * CONSTRUCTOR
		 */
		public MensajeAdapter(Context context, int textViewResourceId, mensajePredef[] items) 
		{
		    super(context, textViewResourceId, items);
		    this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        
	        // A recycled row is reused, and a new one is inflated only when none is supplied.
	        if (v == null) 
	        {
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.lineamensajespredefinidos, null);
	        } 
	        
	        String o = items[position].mensaje;
	        
	        // When the message text is null, the row's text view is left unchanged.
	        if (o != null) 
	        {
	        	TextView t2 = (TextView) v.findViewById(R.id.LineaMensajesPredefinidosTextoMensaje);
		
				if(t2 != null)
					t2.setText(o); 
			}  
			return v;
	    }
    }
    
    /**
     * Returns RESULT_OK whether reached from the back button or after a successful send.
     */
    private void Salir(){
    	setResult(RESULT_OK, Intent);
		finish();
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);	
	}  
}
