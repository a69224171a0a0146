/*
 * Lets the user edit a message, prefilled from the "Texto" extra, and send it to the server. The
 * send button rejects empty text; otherwise EnviaMensaje disables the button and sends on a worker
 * thread, which posts ENVIADO or NO_ENVIADO to mHandler. ResultadoEnvio either closes the screen
 * with RESULT_OK or re-enables the button for another try. The back button closes with
 * RESULT_CANCELED.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EnviarMensaje extends AppCompatActivityB {
    private Intent Intent;
    private EditText TxtMensaje;
    private Button IbEnviar;
	private Button IbVolver;
	private ProgressDialog dialog  = null;
	protected String nMensaje="";
	public static final int ENVIADO = 0;
	public static final int NO_ENVIADO = 1;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nuevomensaje);
        
        Intent = getIntent();
        
		//Mensajes 
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Enviando mensaje..");
        
        String Texto = Intent.getStringExtra("Texto");
        TxtMensaje = (EditText)findViewById(R.id.EdtTextoMensaje);
        TxtMensaje.setText(Texto);
        IbEnviar = (Button) findViewById(R.id.BotonResponder);
        IbEnviar.setOnClickListener(new View.OnClickListener() {

        	@Override
        	public void onClick(View v) {
        		String msg = TxtMensaje.getText().toString();
        		// Only an empty string is rejected; text made only of spaces is still sent.
        		if (msg.length() != 0) {
            		EnviaMensaje(msg);
        		}
                else Toast.makeText(getApplicationContext(), "El mensaje está vacío.", Toast.LENGTH_SHORT).show();
        	}
        });

        IbVolver = (Button) findViewById(R.id.BotonVolver);
        IbVolver.setOnClickListener(new View.OnClickListener() {

        	@Override
        	public void onClick(View v) {
        		setResult(RESULT_CANCELED, Intent);
        		finish();
        	}
        });        
    }
	
	private void EnviaMensaje(final String Mensaje) {
    	//Deshabilitamos el boton enviar mensaje
    	IbEnviar.setClickable(false);
        nMensaje = Mensaje;
        
		dialog.show();
		Thread thread = new Thread() {
		    @Override
            public void run() {
                boolean Enviado = false;
				try {
                    // Any exception is swallowed and leaves Enviado false, which is reported as a
                    // send error.
                    Enviado = InvesService.mGesMsg.mGesWeb.EnviarMensaje(nMensaje);
				}
				catch(Exception e){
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
	 * Created along with the activity, so results are handled on the UI thread that built it and
	 * can show toasts and finish.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ResultadoEnvio(msg.what == ENVIADO ? true : false);
		}
	};
	
	public void ResultadoEnvio(boolean Enviado) {
		if (Enviado) {
			Toast.makeText(getApplicationContext(), "Mensaje enviado...", Toast.LENGTH_SHORT).show();
			Salir();
		}
		else {
			Toast.makeText(getApplicationContext(), "Error al enviar el mensaje.", Toast.LENGTH_SHORT).show();
	    	//Habilitamos de nuevo el boton enviar mensaje
	    	IbEnviar.setClickable(true);
		}
		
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
