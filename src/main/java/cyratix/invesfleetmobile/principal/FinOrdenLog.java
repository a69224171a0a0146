/*
 * Shows the delivery address and operator notes of one logistics order for editing, then finalizes
 * the order. The "IndOrden" extra is one-based: the order is read from and written back to
 * InvesService.mGesMsg.Ordenes at IndOrden-1. Finalizar opens a confirmation dialog; Si saves the
 * edited fields into the local list and calls FinalizarOrdenLog on a worker thread, whose result
 * reaches ResultadoEnvio through mHandler. On success the screen closes with RESULT_OK, and Volver
 * closes it with RESULT_CANCELED.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.DatosEntregaOrden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenLog;

public class FinOrdenLog extends AppCompatActivityB {
	private EditText TxtDireccion,TxtPoblacion,TxtDp,TxtProvincia,TxtObservaciones;
	private Button BotonFinalizar,BotonImprimir,BotonVolver;
	private OrdenLog oOrden = null;
	private ProgressDialog dialog  = null;
	/**
	 * One-based position of the order in Ordenes; for example, 3 selects Ordenes.get(2).
	 */
	private int IndOrden = 0;
	private Intent Intent;
	protected static final int ENVIADO = 0;
	protected static final int NO_ENVIADO = 1;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finordenlog);
        getSupportActionBar().hide();

        Intent = getIntent();
        IndOrden = Intent.getIntExtra("IndOrden", 0);
        //Mensajes
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Finalizando orden..");

        //Campos
        TxtDireccion = (EditText)findViewById(R.id.TxtDireccion);
        TxtPoblacion = (EditText)findViewById(R.id.TxtPoblacion);
        TxtDp = (EditText)findViewById(R.id.Txtdp);
        TxtProvincia = (EditText)findViewById(R.id.TxtProvincia);
        TxtObservaciones = (EditText)findViewById(R.id.TxtObservaciones);
        
        BotonFinalizar = (Button) findViewById(R.id.BotonFinalizar);
        BotonFinalizar.setOnClickListener(new View.OnClickListener() {
			 
        	@Override
        	public void onClick(View v) {
        		PreguntarFinOrden();
        	}
        });
        
        BotonImprimir = (Button) findViewById(R.id.BotonImprimir);
        BotonImprimir.setOnClickListener(new View.OnClickListener() {
			 
        	@Override
        	public void onClick(View v) {
        		ImprimirOrden();
        	}
        });
        
        BotonVolver = (Button) findViewById(R.id.BotonVolver);
        BotonVolver.setOnClickListener(new View.OnClickListener() {
			 
        	@Override
            public void onClick(View v) {
                Intent intent = getIntent(); 
        		setResult(RESULT_CANCELED, intent);
        		finish();
        	}
        });
		// Built once here and shown by PreguntarFinOrden; setCancelable(false) means it closes
		// only through Si or No.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("¿Esta seguro de finalizar?")
				.setCancelable(false)
				.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						FinalizarOrdenActual();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
        alert = builder.create();        
        // The order is loaded on every create; it is only shown on a first create, and on
        // recreation the fields keep their restored text.
        oOrden = (OrdenLog) InvesService.mGesMsg.Ordenes.get(IndOrden-1);
        if (savedInstanceState == null) {
	        MostrarCampos();
        }                      
	}
    //Alerta de confirmación de fin de orden
	protected AlertDialog alert;
	
    /**
     * Only copies the field text into oOrden and stores the order in the local list;
     * ActualizarObjetoOrden runs twice here because ActualizarOrden also calls it.
     */
    public void ImprimirOrden() {
    	//Actualizamos temporal el objeto orden de la vista
    	ActualizarObjetoOrden();
    	//Actualizamos los datos editados de la orden
    	ActualizarOrden();    	
    }
    //Rellenamos los campos el detalle de una orden
    public void MostrarCampos() {
    	// A missing datosEntrega is replaced with an empty one so that the field reads below have
    	// an object to read from.
    	if (oOrden.datosEntrega == null) oOrden.datosEntrega = new DatosEntregaOrden();
    	//Comprobaciones de string leidos por el movil
    	if (oOrden.datosEntrega.direccion.startsWith("null")) TxtDireccion.setText("");
    	else TxtDireccion.setText(oOrden.datosEntrega.direccion);
    	if (oOrden.datosEntrega.poblacion.startsWith("null")) TxtPoblacion.setText("");
    	else TxtPoblacion.setText(oOrden.datosEntrega.poblacion);    		                
    	if (oOrden.datosEntrega.cp.startsWith("null")) TxtDp.setText("");
    	else TxtDp.setText(oOrden.datosEntrega.cp);
    	if (oOrden.datosEntrega.provincia.startsWith("null")) TxtProvincia.setText("");
    	else TxtProvincia.setText(oOrden.datosEntrega.provincia);    		    
    	// pais has no field on this screen, so it is only cleaned in the order object.
    	if (oOrden.datosEntrega.pais.startsWith("null")) oOrden.datosEntrega.pais="";    		
    	//Observaciones
    	if (oOrden.observacionesop.startsWith("null")) TxtObservaciones.setText("");
    	else TxtObservaciones.setText(oOrden.observacionesop);    		                                
    }
    
    //Obtiene el indice del tiporden a partir de su id
    public int ObtenerIndTipoServicio(String IdTipOrden) {
        // Returns the index of the last entry whose trimmed id equals the trimmed argument; if
        // none matches, it returns 0, the same as a match at the first entry. For ids "A", "B",
        // "A" and the argument "A " it returns 2.
        int Indice = 0;
    	for (int i=0;i<InvesService.Tablas.ListaTiposOrden.length;i++) {
	    	String Id = InvesService.Tablas.ListaTiposOrden[i].id;
	    	if (Id.trim().equals(IdTipOrden.trim())) Indice = i;
    	}
    	return Indice;
    }
    
    public void PreguntarFinOrden() {
		alert.show();
    }
    
    /**
     * Edits are saved to the local list before the thread starts, so FinalizarOrdenLog sees the
     * user's latest text.
     */
    public void FinalizarOrdenActual() {
    	//Actualizamos los datos editados de la orden
    	ActualizarOrden();
		dialog.show();
		//Finalizar la orden
		Thread thread = new Thread() {
		    @Override
            public void run() {
                boolean Enviado = false;
				try {
					// Any exception leaves Enviado false and produces the error toast, and the
					// screen stays open for another try.
					Enviado = InvesService.mGesMsg.FinalizarOrdenLog(IndOrden-1);
				}
				catch(Exception e){					
				}	
				dialog.dismiss();
				final Message msg = Enviado ? mHandler.obtainMessage(ENVIADO, -1, -1) : 
		            mHandler.obtainMessage(NO_ENVIADO, -1,-1);
				msg.sendToTarget();
			}
		};
		thread.start();    	
    }

	private void ActualizarObjetoOrden() {
    	if (oOrden.datosEntrega == null) oOrden.datosEntrega = new DatosEntregaOrden();
    	oOrden.datosEntrega.direccion = TxtDireccion.getText().toString();
    	oOrden.datosEntrega.poblacion = TxtPoblacion.getText().toString();
    	oOrden.datosEntrega.cp = TxtDp.getText().toString();
    	oOrden.datosEntrega.provincia = TxtProvincia.getText().toString();
    	//Observaciones
    	oOrden.observacionesop = TxtObservaciones.getText().toString();
	}
	
    /**
     * Replaces the entry at IndOrden-1 with oOrden once that object holds the current field text.
     */
    private void ActualizarOrden() {
    	//Actualizamos el objeto orden con el contenido de los textbox
    	ActualizarObjetoOrden();
    	//Actualizamos la orden local
    	InvesService.mGesMsg.Ordenes.set(IndOrden-1, oOrden);    	    	    	
    }
    
    //Recibe el resultado del envio de datos al servidor
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ResultadoEnvio(msg.what == ENVIADO ? true : false);
		}
	};
	
	public void ResultadoEnvio(boolean Enviado) {
		//Comprobamos que el envio este correcto
		if (Enviado)  Salir();
		else Toast.makeText(getApplicationContext(), "Se produjo un error al finalizar.", Toast.LENGTH_SHORT).show();
	}
	
	public void Salir() {
		//Devolvemos el resultado a la pantalla principal
		setResult(RESULT_OK, Intent);
		finish();    	
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);   
    }    
}
