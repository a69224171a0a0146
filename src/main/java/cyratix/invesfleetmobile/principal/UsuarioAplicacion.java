/*
 * Login screen for a second set of "calls" credentials. Aceptar hands the typed user and password
 * to the web client, shows a progress dialog and runs LoginUsuarioCalls on a worker thread. The
 * worker then posts LOGIN_USUARIO_CALLS to mHandler on the UI thread. The handler reads the shared
 * fields oLoginResultCalls, lsUsuario and lsPassword. On errorCode 0 it saves the pair to the
 * config and SharedPreferences and finishes with RESULT_OK; otherwise it shows an alert. Cancelar
 * finishes with RESULT_CANCELED.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.LoginResultCalls;

public class UsuarioAplicacion extends AppCompatActivityB {
	
    private Button BotonAceptar;
	private Button BotonCancelar;
	public EditText TxtUsuario;
	public EditText TxtPassword;
	/**
	 * Written by the worker thread and read by mHandler; null after the call means it threw or
	 * returned nothing.
	 */
	public LoginResultCalls oLoginResultCalls = null;
	public String lsUsuario = "";
	public String lsPassword = "";
	/**
	 * Message code the worker sends to mHandler to report that the login attempt has ended.
	 */
	public static final int LOGIN_USUARIO_CALLS = 0;	
	protected AlertDialog alert;
	public static ProgressDialog dialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usuario_aplicacion);
		
		// The title is the operator name from an earlier login result, so that result must already
		// exist when this screen opens.
		getSupportActionBar().setTitle(InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario.trim());
		
		TxtUsuario=(EditText)findViewById(R.id.TxtUsuario);
		TxtPassword=(EditText)findViewById(R.id.TxtPassword);
		// Both fields start blank each time the activity is created.
		TxtUsuario.setText("");
		TxtPassword.setText("");
		
		BotonAceptar = (Button) findViewById(R.id.BtnAceptar);
		BotonAceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	IniciarLogin();
            }
        });
		
		BotonCancelar = (Button) findViewById(R.id.BtnCancelar);
		BotonCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// The launching intent goes back unchanged as result data.
				Intent resultIntent = getIntent();
				setResult(RESULT_CANCELED, resultIntent);
            	finish();
            }
        });
	}

	private void IniciarLogin() {

		// The trimmed values are kept in fields so the handler saves exactly what was sent to the
		// server.
		lsUsuario = TxtUsuario.getText().toString().trim();
		lsPassword = TxtPassword.getText().toString().trim();
        InvesService.mGesMsg.mGesWeb.Set_CredencialesUsuario(lsUsuario,lsPassword);
        dialog = new ProgressDialog(UsuarioAplicacion.this);
    	dialog.setTitle("Espere por favor");
	    dialog.setMessage("Comprobando usuario..");
        dialog.show();
        // The network call runs off the UI thread; its outcome reaches the UI only through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Reset first, so an exception leaves null and the handler shows the generic
                    // error rather than an earlier result.
                    oLoginResultCalls = null;
					oLoginResultCalls = InvesService.mGesMsg.mGesWeb.LoginUsuarioCalls(lsUsuario, lsPassword, main.VersionCode);
					// The rejection list is refreshed only after a successful calls login.
					if (oLoginResultCalls != null && oLoginResultCalls.errorCode == 0)
						InvesService.Tablas.ComprobarListaRechazoAseguradora(); // the insurers' reasons are read with the calls user

                } catch (Exception e)   {}
                // The progress dialog closes whether the call succeeded, failed or threw.
                dialog.dismiss();
                // The handler checks only the message code; the two -1 arguments are not read.
                mHandler.obtainMessage(UsuarioAplicacion.LOGIN_USUARIO_CALLS, -1, -1).sendToTarget();
            }
        }.start();
	}


    /**
     * Builds a non-cancelable alert whose only way out is the Aceptar button, and keeps it in the
     * alert field.
     */
    public void MostrarDialogo(String pMensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String lsmensaje = pMensaje;
        builder.setMessage(lsmensaje)
	            .setIcon(R.drawable.ic_alert_icon)
	            .setCancelable(false) 
	            .setPositiveButton("Aceptar",
	                    new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
	                      dialog.cancel();
	                 }
	            });
	     alert = builder.create();
	     alert.show();
	}
	
	/**
	 * Created without a Looper, so it runs on the thread that builds the activity, which lets
	 * handleMessage touch views.
	 */
	private final Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	             if(msg.what == UsuarioAplicacion.LOGIN_USUARIO_CALLS)
	             {
	            	 // A null result means the call threw, and it gets the same generic message as
	            	 // an error with no text.
	            	 if(oLoginResultCalls != null)
	                 {
					 if(oLoginResultCalls.errorCode == 0)
	                     {
	            	    	// The in-memory config is updated first and then persisted, so later
	            	    	// reads and future sessions agree.
	            	    	InvesService.mConfig.PasswordCalls=lsPassword;
	            	    	InvesService.mConfig.UsuarioCalls=lsUsuario;
	            	    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(UsuarioAplicacion.this); // where Config reads it
	            	        SharedPreferences.Editor editor = settings.edit();
	            	        editor.putString("UsuarioCalls",InvesService.mConfig.UsuarioCalls);
	            	        editor.putString("PasswordCalls",InvesService.mConfig.PasswordCalls);
	            	        // commit writes synchronously before the activity finishes.
	            	        editor.commit(); 
	            	        String lsmensaje = "Datos correctos..";
	            	        Toast.makeText(getApplicationContext(), lsmensaje, Toast.LENGTH_SHORT).show();
							Intent resultIntent = getIntent();
							// RESULT_OK tells the caller the credentials were accepted.
							setResult(RESULT_OK, resultIntent);
	            	        finish();
	                     }
	                     else
	                     {
	                    	 // The server's own message is preferred; an empty one falls back to
	                    	 // the generic text.
	                    	 if(!oLoginResultCalls.message.isEmpty())
	                    		 MostrarDialogo(oLoginResultCalls.message);
	                    	 else
	                      	   MostrarDialogo("Se produjo un error al intentar comprobar los datos, intente de nuevo..");
	                     }
	                 }
	                 else 
	              	   MostrarDialogo("Se produjo un error al intentar comprobar los datos, intente de nuevo..");
	             }
	        }
	 };
}
