/*
 * Login screen that takes web-service credentials, checks them on a background thread and returns
 * them to the caller. It also hides an endpoint switcher behind repeated taps on the logo.
 * onCreate wires the views, marks the endpoint matching InvesService.TIPO_COMPILACION and shows
 * the app version. Accept stores the typed credentials in the shared web client, runs its Login
 * off the UI thread and posts to mHandler, which calls ResultadoLogin on the main thread. Five
 * logo taps before the two-second timer tick open the endpoint chooser; choosing an endpoint saves
 * its first letter to preferences and closes the screen with RESULT_CANCELED.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

////////////////////////////////////////////////
// Frm donde se introducen las
// Credenciales para atacar al servicio web
////////////////////////////////////////////////
public class FrmLoginWs extends AppCompatActivityB{
	private EditText TxtUsuarioWs;
	private EditText TxtPasswordWs;
	private Button BotonAceptar;
	private Button BotonCancelar;
	/**
	 * Launching intent, kept so ResultadoLogin can put the accepted credentials back into it as
	 * the RESULT_OK data.
	 */
	private Intent Intent;
	private ProgressDialog dialog = null;
	/**
	 * Seeded from the UsuarioWs and PasswordWs extras in onCreate, then overwritten with the typed
	 * values each time Accept is pressed.
	 */
	protected String  TmpUsuario = "";
	protected String  TmpPassword = "";
	protected GesMsg mGesMsg = null;
	// Para contar las pulsaciones sobre el logo
	public int Contador = 0;
	/**
	 * Replaced by a fresh Timer on the first logo tap of each series, because a cancelled
	 * java.util.Timer cannot schedule new tasks.
	 */
	public Timer oTimer = new Timer();
	
	/**
	 * EndPoints string array from resources; the first character of each entry is the build type
	 * code compared with InvesService.TIPO_COMPILACION.
	 */
	private List ListaTiposCompilacion;
	/**
	 * Index picked in the endpoint dialog; -1 means no entry is chosen.
	 */
	public int ItemTipoCompilacion = 0;
	public String sTipoCompilacionActual = "";
	public CharSequence[] items;
	public static final int LOGADO = 0;
	public static final int NO_LOGADO = 1;
	/**
	 * TIMER_TICK and MOSTRAR_MENSAJE_Y_SALIR share the value 4, so the message posted by
	 * onTimerTick is handled by the TIMER_TICK branch of mHandler.
	 */
	public static final int TIMER_TICK = 4;
	public static final int MOSTRAR_MENSAJE_Y_SALIR = 4;
	public static final int MOSTRAR_ENDPOINTS = 3;
    public TextView LblTipoCompilacion;
    protected AlertDialog dialogOrdenCambiarySalir = null;
	/**
	 * Index of the endpoint matching the current build type, or -1 when none matches; it is the
	 * preselected row of the chooser.
	 */
	private int SelectedItem;
    protected ImageView ImgCyratix;
    public TextView TxtVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nloginws);	
		
		Intent = getIntent();
		
		// Lista con los diferentes EndPoints
        ListaTiposCompilacion = Arrays.asList(getResources().getStringArray(R.array.EndPoints));
        items = new CharSequence[ListaTiposCompilacion.size()];
        SelectedItem = -1;

        // Si Hemos elegido entorno, lo seleccionamos en el menu
        String sItem = "";
        // Copies each entry into items for the dialog and remembers the last one whose first
        // letter equals the current build type. For example, with TIPO_COMPILACION "S", an entry
        // starting with S becomes the label text and its index becomes SelectedItem.
        for(int i=0; i < ListaTiposCompilacion.size(); i++){
            sItem = (String) ListaTiposCompilacion.get(i);
            items[i] = sItem;
            if (sItem.substring(0, 1).equals(InvesService.TIPO_COMPILACION)){
            	sTipoCompilacionActual = sItem;
                SelectedItem = i;
            }
        }

        LblTipoCompilacion = (TextView) findViewById(R.id.LblTipoCompilacion);
        LblTipoCompilacion.setText(sTipoCompilacionActual);

        // The endpoint label is hidden for build type M and shown for every other type.
        if (InvesService.TIPO_COMPILACION.equals("M")){
            LblTipoCompilacion.setVisibility(View.GONE);
        }else{
            LblTipoCompilacion.setVisibility(View.VISIBLE);
        }

		this.TmpUsuario = Intent.getStringExtra("UsuarioWs");
		this.TmpPassword = Intent.getStringExtra("PasswordWs");

        // Acceso al paquete para obtener datos de este.
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo = null;

		try {
			// If the package lookup fails, packageInfo stays null and the version label is hidden
			// below.
			packageInfo = packageManager.getPackageInfo("cyratix.invesfleetmobile.principal", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Mostrar la versión de la aplicación en el Login.
        TxtVersion = (TextView) this.findViewById(R.id.txtVersion);
		if (packageInfo != null){
            TxtVersion.setText("Versión " + packageInfo.versionName);
            TxtVersion.setVisibility(View.VISIBLE);
        }else{
            TxtVersion.setVisibility(View.GONE);
        }

        // Ponemos a la escucha el logo: cinco pulsaciones seguidas muestran los EndPoints
        ImgCyratix = (ImageView) findViewById(R.id.ImgCyratix);
        ImgCyratix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first tap of a series starts a timer whose first tick comes after 2000 ms.
                // Each tick resets the counter, so all five taps must land within that window.
                // Example: taps at 0, 0.5, 1.0, 1.5 and 1.8 s reach 5 and post MOSTRAR_ENDPOINTS,
                // while three taps by 2 s are reset to 0.
                if (Contador == 0)
                {
                    oTimer = new Timer();
                    oTimer.scheduleAtFixedRate(new TimerTask(){public void run(){onTimerTick();}}, 2000,2000);
                }

                Contador++;
                if (Contador >= 5){
                    // Posted through mHandler rather than calling CambiarEndPoint directly; the
                    // handler also resets the counter and stops the timer.
                    mHandler.obtainMessage(MOSTRAR_ENDPOINTS, -1, -1).sendToTarget();
                }
            }
        });

		this.TxtUsuarioWs = (EditText) this.findViewById(R.id.TxtUsuarioWs);
		this.TxtPasswordWs =(EditText) this.findViewById(R.id.TxtPasswordWs);
				
		BotonAceptar = (Button) this.findViewById(R.id.BtnAceptar);
		
		// Listener del Botón Aceptar
		BotonAceptar.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				IniciarComprobacion();
			}
		});
		
		this.BotonCancelar = (Button) this.findViewById(R.id.botonCancelar);
		
		// Listener del Botón Volver
		BotonCancelar.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				// Cancel returns RESULT_CANCELED with the launching intent, and no credential
				// extras are added here.
				Intent intent = getIntent();
	        	setResult(RESULT_CANCELED, intent);
	        	finish();
			}
		});
		
		// Mostrar dialogo para indicar que esta conectando
		this.dialog =  new ProgressDialog(this);
		this.dialog.setCancelable(false);
		this.dialog.setTitle("Espere por favor");
		this.dialog.setMessage("Comprobando credenciales.");		
	}

    /**
     * Runs on the Timer thread, so it only posts a message and leaves the state changes to
     * mHandler on the main thread.
     */
    private void onTimerTick(){
        Message m = null;
        m = mHandler.obtainMessage(MOSTRAR_MENSAJE_Y_SALIR, -1, -1);
        m.sendToTarget();
    }

	// Handler para recibir si la llamada al web service se ha hecho correctamente.
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MOSTRAR_ENDPOINTS){
				Contador = 0;
                oTimer.cancel();
				CambiarEndPoint();
			}else if(msg.what == TIMER_TICK){
				try{						
					Contador = 0;
					oTimer.cancel();
                }
                catch (Throwable t) {
                    Log.e("TimerTick", "Timer Tick Failed.", t);
                }	
			}else{
				// Any other message, including LOGADO from the login thread, goes to
				// ResultadoLogin, which judges success from the web client's stored result rather
				// than from this flag.
				ResultadoLogin(msg.what == 0);
			}
		}
	};

	// Iniciamos la comprobación de los datos de logeo
	private void IniciarComprobacion()
	{
		// The credentials are read from the fields and set on the shared web client first; Login
		// below is passed empty strings.
		TmpUsuario = TxtUsuarioWs.getText().toString();
		TmpPassword = TxtPasswordWs.getText().toString();
		
		InvesService.mGesMsg.mGesWeb.Set_CredencialesWs(TmpUsuario, TmpPassword);

        // Comprobar si se pueden obtener datos usando estos datos.
		this.dialog.show();
		// The network call runs on a new thread. Any exception from Login is caught and ignored,
		// and the thread posts LOGADO in every case, so ResultadoLogin runs after each attempt.
		new Thread() {
			public void run() 
			{
				try
				{
					InvesService.mGesMsg.mGesWeb.Login("",""); 
				}
				catch (Exception e) {
				}
				FrmLoginWs.this.dialog.dismiss();
		        Message m = null;
	        	m =  FrmLoginWs.this.mHandler.obtainMessage(LOGADO, -1, -1);
			    m.sendToTarget();
			}
			
		}.start();
	}
    /**
     * Entry point from mHandler for the endpoint change; it only opens the chooser.
     */
    public void CambiarEndPoint(){
        // Seleccionamos Endpoint.
        SeleccionarEndPoint();

    }

    /**
     * Builds a non-cancellable single-choice dialog over items with the current endpoint checked.
     * The returned empty string is not the choice; the choice is applied in the positive button's
     * listener.
     */
    public String SeleccionarEndPoint(){
        // Seleccionar without a tap keeps the checked entry (none when nothing matched).
        ItemTipoCompilacion = SelectedItem;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Seleccionar EndPoint");
        builder.setSingleChoiceItems(items, SelectedItem, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Records the tapped index.
                        ItemTipoCompilacion = item;
                    }
                });
        builder.setCancelable(false)
                .setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With no row checked and none tapped, nothing is changed.
                        if (ItemTipoCompilacion != -1){
                            String sItem = (String) ListaTiposCompilacion.get(ItemTipoCompilacion);
                            sTipoCompilacionActual = sItem;
                            LblTipoCompilacion.setText(sTipoCompilacionActual);

                            // The first letter becomes the build type and picks the server: D
                            // gives DE, S gives SA, and any other letter gives FE01. Example: an
                            // entry starting with S sets TIPO_COMPILACION to S and TIPO_SERVIDOR
                            // to SA.
                            InvesService.TIPO_COMPILACION = sItem.substring(0, 1);

                            if (InvesService.TIPO_COMPILACION.equals("D")) {
                                InvesService.TIPO_SERVIDOR = "DE";
                            }else if(InvesService.TIPO_COMPILACION.equals("S")) {
                                InvesService.TIPO_SERVIDOR = "SA";
                            }else{
                                InvesService.TIPO_SERVIDOR = "FE01";
                            }
                            // Guardamos los datos y cerramos la aplicacion.
                            SharedPreferences settings = getSharedPreferences("Config",0);
                            SharedPreferences.Editor editor2 = settings.edit();
                            // Guardar el tipo de compilacion para la proxima vez
                            editor2.putString("Tipo_Compilacion", sItem.substring(0, 1));
                            editor2.commit();

                            dialog.dismiss();
                            MostrarMensajeYsalir();
                        }
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        return "";
    }

    /**
     * Non-cancellable notice whose only button finishes the screen with RESULT_CANCELED, so the
     * caller gets no credentials after an endpoint change.
     */
    public void MostrarMensajeYsalir(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Cambio realizado, la aplicación se cerrará. Por favor vuelva a entrar para continuar.")
                .setIcon(R.drawable.exit)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = getIntent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                });


        builder.setCancelable(false);
        dialogOrdenCambiarySalir = builder.create();
        dialogOrdenCambiarySalir.show();
    }

	// Se llama tras la llamada al web service para ver si se ha logeado correctamente
	public void  ResultadoLogin(boolean Logado)
	{
		// A null result means no login outcome was stored. A Result of -2 marks rejected
		// credentials, and the server's message is shown instead.
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null){
            if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().Result != -2)
            {
                MostrarToast("Credeciales correctas.");
                // Me Salgo guardando las credenciales en nuestro intent
                Intent.putExtra("UsuarioWs", TxtUsuarioWs.getText().toString());
                Intent.putExtra("PasswordWs", TxtPasswordWs.getText().toString());
                setResult(RESULT_OK, Intent);
                finish();
            }
            else{
                MostrarToast(InvesService.mGesMsg.mGesWeb.Get_LoginResult().respuesta.mensaje);
            }
        }else{
            MostrarToast("Se produjo un error al enviar");
        }
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	private void MostrarToast(String Mensaje)
	{
		Toast.makeText(this, Mensaje, Toast.LENGTH_SHORT).show();
	}
}
