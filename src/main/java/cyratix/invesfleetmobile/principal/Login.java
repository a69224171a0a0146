/*
 * Shows a full-screen sign-in screen, prefilled from the launching intent's "Usuario", "Password"
 * and "GuardarCambios" extras, and hands the entered values back to the caller through setResult.
 * A timer tick arrives after five seconds and, through the handler, reveals the input fields and
 * hides the cancel button. Pressing the start button runs the web login on a background thread
 * behind a progress dialog. The outcome is posted back to the handler, which calls ResultadoLogin
 * on the activity's thread. When the server names a destination other than the current build type,
 * the new settings are saved to the "Config" preferences and the user is asked to re-enter the
 * app.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Timer;
import java.util.TimerTask;

public class Login extends AppCompatActivityB {
	public TextInputEditText TxtPassword;

	public  EditText                 TxtUsuario;
	public TextView                  TxtVersion;

	/**
	 * Message codes for the handler's "what" field: LOGADO and NO_LOGADO carry the login outcome
	 * from the worker thread, and INICIA comes from the timer tick.
	 */
	public static final int LOGADO = 0 ;
	public static final int NO_LOGADO = 1 ;
	public static final int INICIA = 2 ;

	/**
	 * Static so the anonymous worker thread in IniciarLogin can dismiss it once the login call
	 * returns.
	 */
	public static ProgressDialog dialog;
	public Button BtnIniciar;

	public CheckBox ChkRecordar;
	public TextView  LblTipoCompilacion;
	public TextView lblUsuario;
	public TextView lblPassword;

	private AlertDialog.Builder builder = null;

	private Timer timer = new Timer();
	protected AlertDialog alert;
	/**
	 * Holds the launching intent; ResultadoLogin writes the entered values into it as extras and
	 * returns it as the activity result.
	 */
	private Intent Intent;

	private Button BtnCancelar;
	private Utils  oUtils = new Utils();
	protected AlertDialog dialogOrdenCambiarySalir = null;
	/**
	 * Start as the intent extras, are overwritten by IniciarLogin, and are then read by the worker
	 * thread.
	 */
	protected String TmpUsuario = "";
	protected String TmpPassword = "";

	//Usamos Handler para mostrar les mensaxes na UI
	private final Handler mHandler = new Handler() {
		//Este método é executado ao chamar sendMessage ou similares.
		@Override public void handleMessage(Message msg) {
			//Según o mensaxe recibido
			if(msg.what == INICIA) {
				ActivarCampos();
			}else{
				// Any code other than INICIA is a login result, and only LOGADO counts as success.
				ResultadoLogin(msg.what == LOGADO );
			}
		}
	};

	private void onTimerTick(){
		//Mensage para poder activar el cuadro password
		timer.cancel();
		try {
			//Mostramos mensaxe de inicio.
			Message m = mHandler.obtainMessage(INICIA, -1, -1);
			m.sendToTarget();
		} catch (Throwable t) {
			// Se cerro o pode ter finalizado.
		}

	}

	private void ActivarCampos(){
		TxtUsuario.setVisibility(EditText.VISIBLE);
		TxtPassword.setVisibility(EditText.VISIBLE);
		ChkRecordar.setVisibility(CheckBox.VISIBLE);
		BtnIniciar.setVisibility(Button.VISIBLE);
		// Once the fields are shown, the cancel button is no longer offered.
		BtnCancelar.setVisibility(Button.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, which is why this call comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.nlogin);

		Intent=getIntent();
		getSupportActionBar().hide();

		//views para mostrar datos
		TxtVersion = (TextView) findViewById(R.id.TxtVersion);
		TxtVersion.setTextColor(Color.parseColor("#FFFFFF"));

		LblTipoCompilacion = (TextView) findViewById(R.id.LblTipoCompilacion);
		LblTipoCompilacion.setText(oUtils.ObtenerDescripcionEndPoint(this));
		//Si la compilacion es "M" no mostramos nada
		if (InvesService.TIPO_COMPILACION.equals("M")){
			LblTipoCompilacion.setVisibility(TextView.GONE);
		}else{
			LblTipoCompilacion.setVisibility(TextView.VISIBLE);
		}
		//Mostramos la version de la aplicacion
		PackageManager manager  = this.getPackageManager();
		PackageInfo   aInfo = null;
		try {
			// If the lookup throws, aInfo stays null and the version label keeps its layout
			// defaults.
			aInfo = manager.getPackageInfo("cyratix.invesfleetmobile.principal", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (aInfo != null ){
			TxtVersion.setText("Versión " + aInfo.versionName);
			TxtVersion.setVisibility(TextView.VISIBLE);
		}

		TmpUsuario = Intent.getStringExtra("Usuario" );
		TmpPassword = Intent.getStringExtra("Password" );
		boolean Records = true;
		// When the caller sends no "GuardarCambios" extra, the remember box defaults to checked.
		Records = Intent.getBooleanExtra("GuardarCambios", true);
	    TxtUsuario = (EditText) findViewById(R.id.TxtUsuario);
		TxtPassword = (TextInputEditText) findViewById(R.id.TxtPassword);
		ChkRecordar =  (CheckBox) findViewById(R.id.ChkRecordar);

		//Si ya viene el password no se permite mostrarlo.
		TextInputLayout tiLayout = (TextInputLayout) findViewById(R.id.lyTxtPassword);
		if (!TmpPassword.isEmpty()){
			tiLayout.setPasswordVisibilityToggleEnabled(false);
		}


		TxtUsuario.setText(TmpUsuario);
		TxtPassword.setText(TmpPassword);
		ChkRecordar.setChecked(Records);

		BtnIniciar = (Button) findViewById(R.id.BtnIniciar);
		BtnIniciar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IniciarLogin(TxtUsuario.getText().toString(),TxtPassword.getText().toString());
			}
		});


		BtnCancelar = (Button) findViewById(R.id.BtnCancelar);
		BtnCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Cancelar la entrada
				Intent intent=getIntent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

	    BtnIniciar.requestFocus();
		// The first tick comes 5000 ms after creation. Later ticks at the same 5000 ms period
		// never arrive, because onTimerTick cancels the timer.
		timer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run(){
				onTimerTick();
			}
		},5000L, 5000L);

	}

	
	/* **************************************************
	 * Método que "loguea" ao usuario
	 * **************************************************
	 */
	public void IniciarLogin(final String Usuario, final String Password){
		TmpUsuario = Usuario;
		TmpPassword = Password;
		// The dialog cannot be cancelled, so the user cannot act again until the worker thread
		// dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setCancelable(false);
		dialog.setMessage("Iniciando sesion..");
		dialog.show();

		new Thread(){
			public void run(){
				boolean logado = false;
				try{
					// Any exception from the web call is treated the same as a rejected login.
					logado = InvesService.mGesMsg.mGesWeb.Login(TmpUsuario,TmpPassword);
				}catch(Exception e){
					logado = false;
				}

				dialog.dismiss();

				//Según el mensaje recibido
				Message msg;
				if(logado)
					msg = mHandler.obtainMessage(LOGADO, -1, -1);
				else
					msg = mHandler.obtainMessage(NO_LOGADO, -1, -1);
				// The message is handled by mHandler, so ResultadoLogin touches the views on the
				// handler's thread instead of this worker thread.
				msg.sendToTarget();
			}
		}.start();
	}

	/* **************************************************
	 * Método que actua según a resposta recibida
	 * **************************************************
	 */
	public void ResultadoLogin(boolean Logado){
		// The typed user name goes into the result intent on both the success path and the failure
		// path.
		Intent.putExtra("Usuario", TxtUsuario.getText().toString());
		if (Logado){
			WaitWindow("Se ha logado correctamente.");
			Intent.putExtra("Usuario", TxtUsuario.getText().toString());
			Intent.putExtra("Password", TxtPassword.getText().toString());
			Intent.putExtra("GuardarCambios", ChkRecordar.isChecked());
			String Actual = InvesService.mGesMsg.mGesWeb.Get_LoginResult().DestinoWebApp;
			// A blank DestinoWebApp, or one equal to TIPO_COMPILACION, returns RESULT_OK. For
			// example, with build type "M", a server value of "M" returns RESULT_OK, while any
			// other value is saved as the new Tipo_Compilacion and ends in the exit prompt.
			if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().DestinoWebApp.trim().isEmpty()){
				if ( Actual.equals(InvesService.TIPO_COMPILACION)){
					setResult(RESULT_OK, Intent);
					finish();
				}else{
					//Se actualizan los datos
					ActualizarCambios();
					MostrarMensajeYsalir();
				}
			}else{
				setResult(RESULT_OK, Intent);
				finish();
			}
		}else{
			// With no login result available, a generic toast is shown. If respuesta exists, a
			// blank mensaje also gives the toast, and any other text is shown in a dialog. A null
			// respuesta shows nothing.
			if (InvesService.mGesMsg == null || InvesService.mGesMsg.mGesWeb == null || InvesService.mGesMsg.mGesWeb.Get_LoginResult() == null ){
				WaitWindow("Error al logar.");
			}else{
				if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().respuesta != null){
					if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().respuesta.mensaje.trim().length() == 0){
						WaitWindow("Error al logar.");
					}else{
						MostrarDialogo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().respuesta.mensaje);
					}
				}
			}
		}
	}

	public void ActualizarCambios(){
		// Reads the server's destination and operator name and saves them with the on-screen
		// credentials. Mode 0 keeps the file private to the app.
		String Actual = InvesService.mGesMsg.mGesWeb.Get_LoginResult().DestinoWebApp;
		String NombreOper = InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario;
		String TxtUsu = TxtUsuario.getText().toString();
		String TxtPass = TxtPassword.getText().toString();
		boolean GuarRecord = ChkRecordar.isChecked();

		SharedPreferences settings = getSharedPreferences("Config", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Tipo_Compilacion", Actual);
		editor.putString("NombreOperario", NombreOper);
		editor.putBoolean("GuardarDatos",GuarRecord);
		editor.putString("Usuario",TxtUsu);
		// As in main, the password is kept only when the user asked to be remembered.
		editor.putString("Password",GuarRecord ? TxtPass : "");
		// commit writes synchronously, so the values are stored before the exit prompt appears.
		editor.commit();

	}

	// Método que muestra o mensaje pertinente
	public void MostrarDialogo(String pMensaje){
		// The dialog can only be closed with its button, which simply dismisses it and leaves the
		// login screen open for another try.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(pMensaje)
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		alert = builder.create();
		alert.show();

	}
	
	public void WaitWindow(String Mensaje){
		// Only shows a short toast; nothing waits or blocks here.
		MostrarToast(Mensaje);
	}

	public void MostrarMensajeYsalir(){
		// The dialog can only be closed with its button, which returns RESULT_CANCELED. The caller
		// therefore sees a cancel even though the login succeeded and the settings were saved.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Se acaba de realizar un cambio que requiere cerrar la aplicación. Por favor vuelva a entrar para continuar.")
				.setIcon(R.drawable.exit)
				.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent=getIntent();
								setResult(RESULT_CANCELED, intent);
								finish();

							}
						});
		builder.setCancelable(false);
		dialogOrdenCambiarySalir = builder.create();
		dialogOrdenCambiarySalir.show();

	}

	/* **************************************************
	 * Método que crea un dialogo d'alerta ao salir da aplicación
	 * **************************************************
	 */
	public void CrearDialogoSalir(){
		// "Si" finishes the activity and "No" only dismisses the dialog; it cannot be closed by
		// pressing back.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("¿Desea salir de la aplicación?")
			   .setCancelable(false)
			   .setIcon(R.drawable.icon)
			   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           	finish();
			           }
			       })
			   .setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           	dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
	}


	/* **************************************************
	 * Método que recibe un cambio na orientación
	 * **************************************************
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// Delegates to the base class with no extra handling of its own.
		super.onConfigurationChanged(newConfig);
	}

	private void MostrarToast(String Mensaje){
		// Short-duration toast used by WaitWindow for login status messages.
		Toast toast1 =  Toast.makeText(this, Mensaje, Toast.LENGTH_SHORT);
		toast1.show();
	}

}
