package cyratix.invesfleetmobile.principal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cyratix.invesfleetmobile.webservice.xsds.Aseguradora;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.DatosDireccion;
import cyratix.invesfleetmobile.webservice.xsds.Empresa;
import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.Impresora;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.LoginResult;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;
import cyratix.invesfleetmobile.webservice.xsds.ResultEnvio;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;
import cyratix.invesfleetmobile.webservice.xsds.lineaExtraGrupo;
import cyratix.invesfleetmobile.webservice.xsds.lineasExtraGrupo;
import cyratix.invesfleetmobile.webservice.xsds.rechazoAseguradora;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class gOrdenBase extends AppCompatActivityB {

	/**
	 * Set to this activity in onCreate; used wherever a Context is needed, and cast to Activity
	 * for permission requests, including from dialog callbacks and worker threads.
	 */
	public Context _Cont;
	protected Button IbLineasOrden;
	protected Button IbVolver;
	protected Button IbCambiarEstado;
	protected Button IbSiguiente;
	protected Button IbAnterior;
	protected Button BtnModificar;
	protected Button BtnModDirEntrega;
	protected Button BtnVolver;
	private ImageButton BtnCambioEstado;
	/**
	 * 1-based position of the shown order in mGesMsg.Ordenes. It starts from the "Posicion" extra,
	 * and ComprobarIndOrden, FinOrden and the next/previous buttons keep it within 1..nOrdenes.
	 */
	protected int nOrdenActual = 1;
	/**
	 * Index into the login's listEmpresas chosen in SeleccionarEmpresa's dialog; -1 means no
	 * company is selected.
	 */
	protected int ItemEmpresa = -1;
	protected LinearLayout LayoutEstadoOrden;
	protected LinearLayout lyDistancia;
	protected LinearLayout lyDatosArticulos;
	protected LinearLayout lymodificar;
	protected TextView LblNumeroDeOrdenActual;
	protected TextView LblNumeroDeOrden;
	protected TextView LblOrdenProgramada; 
	protected TextView LblDistancia; 
	protected Intent intent; 
	public ArrayList<View> ListaViewArticulos;
	/**
	 * The order being shown, taken from mGesMsg.Ordenes by VisualizarOrdenp and re-read by
	 * GuardarDatosFirma and DibujarLetrero. It is typed Object and cast at each use to Orden, or
	 * to OrdenGru, OrdenTax or OrdenRec by sector. It is null until the first order is drawn.
	 */
	protected Object OrdenActual = null;
	/**
	 * estadoSecuencia captured by CambiarEstado just before it picks the next state to send.
	 */
	protected int EstadoOld = 0;
	protected Cliente ClienteActual = null;
	protected Aseguradora AseguradoraActual = null;
	/**
	 * 0-based index into mGesMsg.Ordenes; ComprobarIndOrden sets it to nOrdenActual - 1. The web
	 * sends, the local state writes and the signature writes all use it.
	 */
	protected int IndOrdenActual = -1;
	protected Utils Util=new Utils(); 
	protected AlertDialog dialogOrdenFinalizada = null; 
	protected ProgressDialog dialog = null;
	protected ProgressDialog dialogLetrero = null;
	/**
	 * Target state read by the sending worker thread; it is written just before the thread starts,
	 * for example 51 in RegistrarSolicitudKms.
	 */
	protected int CambioEstado = 0;
	protected SharedPreferences Pref;
	/**
	 * Message codes for mHandler. Each worker posts one code of a success/failure pair:
	 * ENVIADO/NO_ENVIADO for state changes, the _CALLS pair for assignment-state calls, the _REG
	 * pair for the phone authorisation record, the _TR pair for the extra-kilometre request, and
	 * NO_ENVIADA_NOTA for a failed note.
	 */
	protected static final int MODIFICADA=2;
	protected static final int ENVIADO=0;
	protected static final int ENVIADO_CALLS=10;
	protected static final int ENVIADO_REG=20;
	protected static final int ENVIADO_TR=4;
	protected static final int NO_ENVIADA_NOTA=12;
	protected static final int NO_ENVIADO=1;
	protected static final int NO_ENVIADO_CALLS=11; 
	protected static final int NO_ENVIADO_REG=21; 
	protected static final int NO_ENVIADO_TR=5; 
	/**
	 * Posted by onTimerTick while InvesService.CerrarAppPorDesactivarGPS is set; mHandler answers
	 * with Salir.
	 */
	protected static final int FORZARSALIR=3;
	/**
	 * Row tapped in SeleccionarImpresora's list; reset to 0 there so that pressing Seleccionar
	 * without a tap takes the first printer.
	 */
	protected int liItemImpresora=0;
	/**
	 * Trimmed id of the chosen printer, or "" when none was chosen; passed to Documentos by
	 * ImprimirReport.
	 */
	protected String lcIdImpresora=""; 
	public ProgressDialog Dialogo = null; 
	protected Impresora SelImpresora=null; 
	protected String SelEmpresa=""; 
	/**
	 * Request code for the PDF picker opened by AbrirDocumentop.
	 */
	protected static final int PICK_PDF_FILE = 16;

	/**
	 * Runs onTimerTick once a second from onCreate until onDestroy cancels it. Ticks run on the
	 * Timer's own thread, so their UI work is posted to mHandler or runOnUiThread.
	 */
	private Timer timer = new Timer();
    /**
     * Holds whichever confirmation dialog was shown last by PreguntarCambiarestado,
     * MostrarPeticionInicioJornada or MostrarErrorLetrero. The journey dialog's buttons dismiss it
     * through this field.
     */
    private AlertDialog DialogAnular=null; 
    /**
     * Filled by EstablecerValoresTiemposDemora with 60 strings, "5" to "300" in steps of 5; these
     * are the delay choices in SolicitarDemora.
     */
    private String[] TiemposDemora = null;
    /**
     * Reason row chosen in SolicitarMotivoRechazo; set to 0 before its dialog opens.
     */
    public int ItemSeleccionado = -1;
    public AlertDialog DialogEliminar = null;
    protected MenuItem itemActualizarLetrero=null; 
    protected MenuItem itemLetrero=null; 
    protected MenuItem itemSolicitarKms=null; 
    /**
     * Re-entry guard for VisualizarOrdenp. It stays true while an order is being drawn, so any
     * nested call made during the draw returns without doing anything.
     */
    protected boolean VisualizandoOrden=false;
	/**
	 * When true, onTimerTick runs the acceptance countdown for an order with estadoAsignacion 0 or
	 * 10. VisualizarOrdenp sets it for a new order that is still in time. A tap on either main
	 * button clears it. It is set again when the delay dialog is cancelled or when an acceptance
	 * send fails.
	 */
	protected boolean lbControlarTiempoOrdenNueva=false; 
	/**
	 * Posted by the delay dialog once a valid delay has been read; mHandler then calls
	 * EnviarAceptadoCompañia.
	 */
	protected static final int ENVIAR_ACEPTADO_COMPALÑIA = 9;
	protected static final int ELIMINACION_ORDEN = 6; 
	protected static final int ELIMINACION_ORDEN_ERROR = 7;  
	protected static final int VISUALIZAR_ORDEN = 8; 
	protected static final int MOSTRAR_DISTANCIA = 13;
	protected static final int OCULTAR_DISTANCIA = 14;
  	/**
  	 * Value 17, posted by CambiarVehiculoOrden after a successful vehicle assignment; mHandler
  	 * shows a notice and leaves the screen.
  	 */
  	protected static final int ELIMINACION_ORDEN_POR_ORDENID = 17;
  	protected static final int INICIAR_NAVEGACION = 18; 
	protected static final int FICHERO_DESCARGADO = 15;
  	protected static final int HAY_ORDENES_PENDIENTES_ACEPTAR = 19; 
  	/**
  	 * Row chosen in SeleccionarFirma: 0 sends type "01", 1 sends "02", 2 sends "04".
  	 */
  	public int ItemFirma = -1;
  	Intent IntentFirma;
  	Intent IntentAverias;
  	Intent IntentDescriptivo; 
  	protected MenuItem itemDescargarParte;
  	protected MenuItem itemDictar;
  	
  	/**
  	 * Rejection reasons for the current Aseguradora, loaded each time SolicitarMotivoRechazo
  	 * opens.
  	 */
  	public rechazoAseguradora[] ListaRechazosAseguradora; 
  	/**
  	 * Path the camera writes to, taken from Rutas.ObtenerNombreFoto. It is saved in
  	 * onSaveInstanceState and restored in onCreate, so the TAKE_PICTURE result still finds the
  	 * file if the activity is recreated while the camera is open.
  	 */
  	private String fileName = "";
  	private String fileNameDest = "";
	/**
	 * True once doBindService has bound to InvesService. It stops a second bind and tells
	 * onDestroy to unbind.
	 */
	boolean mIsBound;  
	/**
	 * Request code for every camera launch (HazFoto, HacerFoto2, HacerFotoAnt); onActivityResult
	 * runs the photo loop on it.
	 */
	private static int TAKE_PICTURE = 1;
	/**
	 * Request code of ImageSelectionActivity, which opens when the camera loop ends.
	 */
	private static final int SELECCIONAR_IMAGENES = 39;
	private static int maxSize = 640;
	protected String NomFoto;
	protected LetreroHBT mLetrero;
	/**
	 * True while the default sign text is being sent; FinOrden does nothing while it is set.
	 * Message 26 or a declined retry in MostrarErrorLetrero clears it and runs FinOrden.
	 */
	protected Boolean EsperarLetrero = false;
	/**
	 * Request codes passed to requestPermissions; onRequestPermissionsResult uses them to decide
	 * what follows a grant.
	 */
	public static final int MY_PERMISSIONS_REQUEST_CAMERA = 555;
	public static final int MY_PERMISSIONS_REQUEST_STORAGE = 556;
	public static final int MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT = 557;
	public static final int MY_PERMISSIONS_REQUEST_STORAGE_FIRMA = 558;
	/**
	 * Picker position in TiemposDemora; position 6 shows "35". SolicitarDemora loads it from
	 * InvesService.UltimaPosicionTiempoDemora and writes it back on Aceptar.
	 */
	public int UltimaPosicionTiempoDemora=6;   
	/**
	 * Last parsed server answer, written by the worker threads of EnviarEstado and
	 * EliminarOrdenThread.
	 */
	public ResultEnvio oResultEnvio = new ResultEnvio();
	/**
	 * Minutes read from the delay picker, sent with the acceptance (assignment state 1).
	 */
	protected int ResultTiempoDemora; 
	/**
	 * Answer of the last extra-kilometre or note request, written on the worker thread before it
	 * posts its code. It is null if the call threw before assigning it.
	 */
	protected TipoRespuesta ResultTipoRespuesta;  
	protected DownloadTask downloadTask; 
	protected Uri FicheroDestino; 
	/**
	 * Report PDF location. DescargarParteDescriptivoNew stores a bare file name here;
	 * DescargarParteDescriptivo and VisualizarInfoTecnicaGru store a full path under the app's
	 * external files directory.
	 */
	protected String FicheroSalida;  
	protected AlertDialog alert; 
	protected AlertDialog alert2; 
	/**
	 * Speech engine used by DictarServicio, ttsUnder20 and ttsGreater21; it must be initialised
	 * before any of them runs.
	 */
	protected TextToSpeech ttobj;
	/**
	 * soyOperadorFlota from the login, read once in onCreate. When true, taps on an order that is
	 * not at estadoAsignacion 100 go through the company acceptance flow.
	 */
	boolean lbSoyOperador=false;
	/**
	 * Assignment state being sent by EnviarEstadoAsignacion. After a failure, the value 1 makes
	 * mHandler restart the countdown and the order sound.
	 */
	public int EstadoAsignacionEnvioActual = 0; 
	protected ProgressDialog mProgressDialog; 
	/**
	 * Last distance shown, rounded to 2 decimals. onTimerTick posts MOSTRAR_DISTANCIA only when
	 * the new rounded value differs, so the label is rewritten only on a change, not every second.
	 */
	public float DistanciaActual=0; 
	/**
	 * "W" selects Waze in IniciarNavegacion; any other value selects Google Maps. Loaded from the
	 * preference of the same name and changed by IniciarSolicitarNavegador.
	 */
	protected String TipoAppNavegacion=""; 
	/**
	 * "R" (pickup) or "E" (delivery) chooses the route that INICIAR_NAVEGACION starts; any other
	 * value, including the initial "", makes that message do nothing.
	 */
	protected String TipoSolicitudNavegador=""; 
	public static int AUTOCOMPLETE_REQUEST_CODE = 1;
	
	/**
	 * Reply address put into every message sent to InvesService, so the service's answers reach
	 * IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	/**
	 * Sends message what=7 with the value in arg1 to the bound service. It does nothing when the
	 * screen is not bound or the connection is not yet up, and a RemoteException is dropped.
	 */
	private void sendMessageToService(int intvaluetosend) {
	    if (mIsBound) {
	        if (mService != null) {
	            try {
	                Message msg = Message.obtain(null, 7, intvaluetosend, 0);
	                msg.replyTo = mMessenger;
	                mService.send(msg);
	            } catch (RemoteException e) {

	            }
	        }
	    }
	}
	/** Handles messages from the service */
	class IncomingHandler extends Handler {
		 
	    @Override
	    public void handleMessage(Message msg) {
	        // Codes 5 and 6 have no effect here (6's "str1" text is read and discarded); any other
	        // code goes to Handler's default handling.
	        switch (msg.what) {
	        	case 5:
	        		break;
	        	case 6:
	        		msg.getData().getString("str1");
	        		break;
	            default:
	                super.handleMessage(msg);
	        }
	    }
	}

	
	/**
	 * Messenger to InvesService; set when the connection comes up and cleared when it drops.
	 * sendMessageToService checks it before sending.
	 */
	Messenger mService = null;
	
	private ServiceConnection mConnection = new ServiceConnection() {
		// Wraps the binder in a Messenger, then registers this client by sending message what=3
		// with replyTo set to mMessenger.
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
	        try {
	            Message msg = Message.obtain(null, 3);
	            msg.replyTo = mMessenger;
	            mService.send(msg);
	        } catch (RemoteException e) {
	        }
		}
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
	    }
	};
	
	
	@Override    
	public void onStart() {
	    // Binding happens only when InvesService.isRunning() is true, so BIND_AUTO_CREATE never
	    // starts the service from this screen.
	    super.onStart();
	    CheckIfServiceIsRunning();
	}
	 
		/**
	     * If the this service is running then bind to it
	     */
	    private void CheckIfServiceIsRunning() {
	        //If this service is running then bind to it
	        if (InvesService.isRunning()) {
	            doBindService();
	        }
	    }
	 
	    /**
	     * Bind this Activity to InvesService
	     */
	    void doBindService() {
	        // The mIsBound check keeps repeated onStart calls from stacking bindings; onDestroy
	        // releases the single binding.
	        if (!mIsBound){
		        bindService(new Intent(this, InvesService.class), mConnection, Context.BIND_AUTO_CREATE);
		        mIsBound = true;
	        }
	    }
	
	
	//Eventos
	@Override
	public void onResume() {
		// Runs on first show and on each return from a child screen. The FinOrden call at the end
		// therefore redraws the order after edits, signatures or photos, including for request
		// codes that onActivityResult has no branch for.
		super.onResume();
		// Flag for the service that the order screen is in front; onStop, onDestroy and Salir
		// clear it.
		InvesService.EnServicio=true;
		InvesService.EnOrdenModificada=false; 
		// Silences the modified-order sound and removes the notification with id
		// R.string.Notificacion_Modificacion, because the changed order is about to be shown.
		InvesService.oTipoAviso.ActivarSonidoOrdenModificada(false);
	  	NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	  	notificationManager.cancel(R.string.Notificacion_Modificacion);
		FinOrden();
	}
	

	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The login result must already be loaded, because soyOperadorFlota is read from it below.
    	super.onCreate(savedInstanceState);
    	
    	intent = getIntent();
    	lbSoyOperador = InvesService.mGesMsg.mGesWeb.Get_LoginResult().soyOperadorFlota;
    	// Registered here and unregistered in onDestroy; it catches DownloadManager completions
    	// for DescargarParteDescriptivoNew.
    	registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    	// Fills TiemposDemora before any delay dialog can open.
    	EstablecerValoresTiemposDemora();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("ORDENES");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.operario);
		actionBar.setDisplayHomeAsUpEnabled(true);  

   	 _Cont = this;
   	 
   	 Pref = PreferenceManager.getDefaultSharedPreferences(this);
   	 TipoAppNavegacion = Pref.getString("TipoAppNavegacion", "");
   	 
   	// Placeholder dialog; MostrarDialogoOrdenFinalizada replaces it with the real notice.
   	dialogOrdenFinalizada=new ProgressDialog(this);
   	dialogOrdenFinalizada.setTitle("Aviso");
	dialogOrdenFinalizada.setMessage("Se ha finalizado la orden desde Base..");
	dialogOrdenFinalizada.setCancelable(true);
	
	// Shared progress dialog shown by each send method and dismissed by that method's worker
	// thread. It cannot be cancelled, so the user waits for the answer.
	dialog=new ProgressDialog(this);
	dialog.setTitle("Espere por favor");
	dialog.setMessage("Enviando..");
	dialog.setCancelable(false);
	
	dialogLetrero=new ProgressDialog(this);
	dialogLetrero.setTitle("Espere por favor");
	dialogLetrero.setMessage("Cambiando mensaje letrero LED");
	dialogLetrero.setCancelable(false);

	// Download progress dialog; cancelling it cancels downloadTask, so that field must be set by
	// whatever shows this dialog.
	mProgressDialog = new ProgressDialog(this);
	mProgressDialog.setMessage("Descargando parte..");
	mProgressDialog.setIndeterminate(true);
  	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	mProgressDialog.setCancelable(true);
	mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    @Override
	    public void onCancel(DialogInterface dialog) {
	        downloadTask.cancel(true); // this will cancel the downloadTask
	    }
	});  
	
    // Starting position from the launching intent; 1 when the extra is absent.
    nOrdenActual = intent.getIntExtra("Posicion",1);
   	
   	//Preguntar si de verdad quieres finalizar
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Finish confirmation; Si runs FinalizarOrdenActual. The alert field is reassigned later by
    // MostrarDialogo and SolicitarMotivoRechazo, which replaces this dialog.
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
    
    
    // First tick at once (delay 0), then every 1000 ms on the Timer thread.
    timer.scheduleAtFixedRate(new TimerTask() {

        @Override
        public void run() {
            onTimerTick();
        }
    }, 0L, 1000L);
   	         
    //Restaurar las rutas de la foto al recrear la actividad
    if ( savedInstanceState != null ) {
      // Restores the photo paths saved in onSaveInstanceState, so a camera result arriving after
      // recreation can still be matched to its file.
      fileName = savedInstanceState.getString( "fileName" );
      fileNameDest = savedInstanceState.getString( "fileNameDest" );      
    }
    
    }


    private void onTimerTick() {
        // Any exception in a tick is logged below, and the timer goes on ticking.
        try {
            Object ordenTmp = null;
            Orden oOrden = null;
            // Reads OrdenActual once, so the whole tick works on one order even if a redraw on the
            // UI thread swaps it meanwhile.
            ordenTmp = OrdenActual;
            
            oOrden = (Orden) ordenTmp;
            
            if ((ordenTmp != null)) {
            	// The distance is shown only when the location was not sent automatically, the
            	// order is at estadoSecuencia 4, and the distance is non-zero; in all other cases
            	// OCULTAR_DISTANCIA is posted.
            	if (!oOrden.AutomaticLocationSentMobileAseguradora() && oOrden.estadoSecuencia==4 && oOrden.DistanciaRecogida!=0) {
            		// Rounds to 2 decimals: 1234.567 × 100 = 123456.7, Math.round gives 123457,
            		// and dividing by 100 gives 1234.57.
            		if (DistanciaActual!=Math.round(oOrden.DistanciaRecogida * 100.0f) / 100.0f) {
            			DistanciaActual=Math.round(oOrden.DistanciaRecogida * 100.0f) / 100.0f;
                		mHandler.obtainMessage(MOSTRAR_DISTANCIA, -1,-1).sendToTarget();
            		}
            		
            	}
            	else
        		{
        			mHandler.obtainMessage(OCULTAR_DISTANCIA, -1,-1).sendToTarget();
        		}
            }
            
            // Posted on every tick while the flag stays set; mHandler leaves through Salir.
            if (InvesService.CerrarAppPorDesactivarGPS) {
       			mHandler.obtainMessage(FORZARSALIR, -1,-1).sendToTarget();
            }
            
            // MODIFICADA is posted on every tick while the service flag stays true;
            // ComprobarModificacion redraws only when the current order itself was modified.
            if (InvesService.mGesMsg.HayModificacionesOrdenes) {
      			mHandler.obtainMessage(MODIFICADA, -1,-1).sendToTarget();
           }
           
            // Jumps to an order waiting for company acceptance when it is not the one shown and
            // the shown order is not itself at estadoAsignacion 0.
            int liOrdenId =InvesService.mGesMsg.getIndOrdenPendienteAceptarCompañia();
            if (liOrdenId!=-1 && liOrdenId!=nOrdenActual && oOrden.estadoAsignacion!=0 ) {
            	nOrdenActual = liOrdenId;
        		mHandler.obtainMessage(VISUALIZAR_ORDEN, -1,-1).sendToTarget();
            }
            
            // The countdown applies only while enabled and only for estadoAsignacion 0 or 10.
            if (lbControlarTiempoOrdenNueva && OrdenActual!=null && (oOrden.estadoAsignacion==0 || oOrden.estadoAsignacion==10)) {
            	// The remaining acceptance time comes from the reception time, the order's timeout
            	// and a default of 300; the button caption, for example "Aceptar (42)", is
            	// refreshed each second on the UI thread.
            	long TiempoRestante=Util.ObtenerTiempoRestante(oOrden.FechaRecibidoPda,oOrden.timeoutAsignacion,300);
            	if (TiempoRestante>0) {
                    runOnUiThread(() -> IbCambiarEstado.setText(getResources().getString(R.string.Aceptar) + " (" +  String.valueOf(TiempoRestante).trim() + ")"));
            	}
            	else
            	{
            		// Time is up, so the order is redrawn. VisualizarOrdenp's expired branch marks
            		// it estadoAsignacion 3, which stops this branch from the next tick on.
            		mHandler.obtainMessage(VISUALIZAR_ORDEN, -1,-1).sendToTarget(); 
            	}
            }
            
        } catch (Throwable t) {
            Log.e("TimerTick", "Timer Tick Failed.", t);
        }
    }
    
    
	//Menu
	public void CambiarEstadoMenu()
	{
      	// Opens EnviarEstadoOperario with the 0-based index passed under the "nOrdenActual" key;
      	// request code 19.
      	Intent intent;
   	  	intent = new Intent(this, EnviarEstadoOperario.class);
        intent.putExtra("nOrdenActual",IndOrdenActual); 
		startActivityForResult(intent,19);
	}
    
	//Eventos
	public void ObtenerControlesBase() {
		// Must run after the order layout is set and before the first onResume, because
		// VisualizarOrdenp uses the buttons and labels found here. Of the optional blocks, only
		// lyDatosArticulos is checked for null.
		LblNumeroDeOrdenActual = (TextView) findViewById(R.id.LblNumeroOrdenActual); 
		LblNumeroDeOrdenActual.setTextColor(getResources().getColor(R.color.Blanco)); 
		LblNumeroDeOrden  = (TextView) findViewById(R.id.LblNumeroDeOrden); 
		LblNumeroDeOrden.setTextColor(getResources().getColor(R.color.Blanco));
		LayoutEstadoOrden = (LinearLayout) findViewById(R.id.LayoutEstadoOrden);
		
		lyDatosArticulos= (LinearLayout) findViewById(R.id.lyDatosArticulos);

		// The article-lines button is wired only when the layout has the lines block.
		if (lyDatosArticulos!=null) {
			IbLineasOrden = (Button) findViewById(R.id.ButtonCambiarArticulos);
			IbLineasOrden.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					MostrarLineasOrden();
				}
			}); 
		}
		
		//Linea que indica si la orden es programada o no
		LblOrdenProgramada=  (TextView) findViewById(R.id.LblOrdenProgramada);
		
		IbCambiarEstado = (Button) findViewById(R.id.ButtonCambiarEstado);
		
		// With the old service screen preference off, the state button text is white.
		if (!Pref.getBoolean("VerPantallaServicioAntigua", false)) {
			IbCambiarEstado.setTextColor(getResources().getColor(R.color.Blanco));
		}
		
		IbCambiarEstado.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Both main buttons first send value 11 (NO_ENVIADO_CALLS) to the service and stop
				// the countdown, then act.
				sendMessageToService(NO_ENVIADO_CALLS);
				lbControlarTiempoOrdenNueva=false; 
				CambiarEstado();
			} 
		});


		IbVolver = (Button) findViewById(R.id.BtnAceptarUbicación);
		IbVolver.setTextColor(getResources().getColor(R.color.purple_dark));  

		IbVolver.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendMessageToService(NO_ENVIADO_CALLS);
				Orden lOrden = (Orden) OrdenActual;
				lbControlarTiempoOrdenNueva=false; 
            	// Accepted orders, or any order for a non-operator, follow the sequence: steps 1
            	// and 6 ask to reject, step 5 sends state 8, and every other step leaves the
            	// screen.
            	if (lOrden.estadoAsignacion==100 || !lbSoyOperador) {
            		if (lOrden.estadoSecuencia==1 || lOrden.estadoSecuencia==6) {
            			PreguntarCambiarestado();
            		}
            		else if(lOrden.estadoSecuencia==5) {
            			CambiarEstadoOrden(8);
            		}
            		else {
            			Salir();
            		}
            	}
            	else{  
                	// Relies on the caption VisualizarOrdenp set: "Volver" leaves; any other
                	// caption ("Rechazar" or the Eliminar text) starts rejection or deletion.
                	if (IbVolver.getText().equals("Volver")) {
    					Salir();
                	}
                	else{
                		RechazarEliminarOrdenCompania();
                	}
            	}	
			} 
		});
			
		IbSiguiente = (Button) findViewById(R.id.ButtonSiguiente);
		IbSiguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Moves one position forward while within nOrdenes; at the last order only a
				// notice is shown.
				if ((nOrdenActual + 1) <= InvesService.mGesMsg.nOrdenes) {
					nOrdenActual = nOrdenActual + 1;
					VisualizarOrden(nOrdenActual);
				} else {
					Toast.makeText(getApplicationContext(), "Ultima Orden",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		IbAnterior = (Button) findViewById(R.id.ButtonAnterior);
		IbAnterior.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Moves back while the new position stays at or above 1.
				if ((nOrdenActual - 1) > 0) {
					nOrdenActual = nOrdenActual - 1;
					VisualizarOrden(nOrdenActual);
				} else {
					Toast.makeText(getApplicationContext(), "Primera orden.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// The coloured state button opens the operator-state screen.
		BtnCambioEstado = (ImageButton) findViewById(R.id.ImageButtonEstado);
		BtnCambioEstado.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CambiarEstadoMenu();
			}
		});
		
	}
	
	//Eventos
	public void PreguntarCambiarestado()
	{
		int lEstadoActual=InvesService.EstadoActual; 
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Si sends state 3 through CambiarEstadoOrden; No only closes the dialog.
	    builder.setMessage("¿Está seguro de RECHAZAR el servicio?") 
	    .setIcon(R.drawable.exit) 
	    .setCancelable(false) 
			    	       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   CambiarEstadoOrden(3);
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                
		           }
		       });
	           builder.setCancelable(false); 
	           //Creamos el cuadro de dialogo
	           DialogAnular = builder.create();
	           //Mostramos el cuadro de dialogo
	           DialogAnular.show();
	}
	
	//Avance de la orden al siguiente estado de la secuencia
	private void CambiarEstado()
	{
		// The button caption and this branch chain are both keyed on the same fields, so the
		// action taken matches what VisualizarOrdenp showed.
		Orden oOrden = (Orden) OrdenActual;
		EstadoOld = oOrden.estadoSecuencia;
		
		// For a fleet operator, an order that is not yet at estadoAsignacion 100 goes through the
		// company acceptance path instead of the work sequence.
		if (oOrden.estadoAsignacion!=100 && lbSoyOperador) {
			AceptarOrdenCompania();
		}
		else if (oOrden.estadoSecuencia==1 || oOrden.estadoSecuencia==6) {
			CambiarEstadoOrden(2);
		}
		else if (oOrden.estadoSecuencia==2) {
			// With time control on and no journey open, the user is asked to start one.
			// onActivityResult 25 then sends state 4 once the journey exists.
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().activarControlHorario
					&& InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual==null) {
				MostrarPeticionInicioJornada();
			}
			else {
				// State 4 is sent, then the sign is updated; DibujarLetrero does nothing unless
				// the LED sign preference is on.
				CambiarEstadoOrden(4);
				DibujarLetrero();
			}
		}
		else if (oOrden.estadoSecuencia==3) {
			//Sin cambio de estado
		}
		else if (oOrden.estadoSecuencia==4) {
			CambiarEstadoOrden(5);
		}
		else if (oOrden.estadoSecuencia==5) {
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
				CambiarEstadoOrden(7);
			}
			else {
				IniciarFinalizacion(oOrden.EsOrdenProgramada());
			}
		}
		else if (oOrden.estadoSecuencia==7) {
			IniciarFinalizacion(oOrden.EsOrdenProgramada());
		}
		else if (oOrden.estadoSecuencia==8) {
			IniciarFinalizacion(oOrden.EsOrdenProgramada());
		}
		else if (oOrden.estadoSecuencia==10) {
			// Removes the order at nOrdenActual - 1, which equals IndOrdenActual. FinOrden then
			// shows whatever is now at that position, wraps to 1, or leaves when no orders remain.
			InvesService.mGesMsg.EliminarOrden(nOrdenActual - 1);
			InvesService.LimpiarEstadoOrden();
			FinOrden();
		}
	}
	
	protected void Salir() {
        // Returns RESULT_OK with the launching intent and clears EnServicio before finishing.
        setResult(RESULT_OK, intent);
        InvesService.EnServicio=false; 
		finish();
	}
    
	
	
	//LLamada desde boton finalizar
    private void FinalizarOrdenActual() {
    	Orden oOrden= (Orden) OrdenActual;
    	
        // Programmed orders are refused here; other orders only run FinOrden, which redraws.
        if (oOrden.EsOrdenProgramada()) 
        {
    		Toast.makeText(getApplicationContext(), "No se puede finalizar la orden porque es programada.",
					Toast.LENGTH_SHORT).show();
        }
        else
        {
        	FinOrden();
        }
    }
	
	//FINALIZAR ORDEN
	public void FinOrden() 
	{
		// Nothing happens while the default sign text is pending; the sign's completion message 26
		// runs FinOrden again.
		if (!EsperarLetrero)
		{
			if (InvesService.mGesMsg != null) 
			{
				// With no orders left, EstadoActual is reset to 0 and the screen closes.
				if (InvesService.mGesMsg.nOrdenes == 0) 
				{
					InvesService.EstadoActual = 0;
					Salir();
				} 
				else 
				{
					// Wraps a position left past the end, for example position 6 when only 5
					// orders remain after a deletion, back to 1.
					if (nOrdenActual>InvesService.mGesMsg.nOrdenes) 
					{
						nOrdenActual=1;
					}
					VisualizarOrden(nOrdenActual);
				}
			} 
			else 
			{
					Salir();
			}
		}
	}
	
	
	//Ajustar la posición e índice de la orden actual
	public void ComprobarIndOrden(int nOrden) 
	{
		// Clamps the position and sets both indexes: with 7 orders, nOrden 9 gives position 1 and
		// index 0, while nOrden 3 gives position 3 and index 2.
		if (nOrden > InvesService.mGesMsg.nOrdenes) 
		{
			nOrdenActual = 1;
			IndOrdenActual = 0; //nOrdenesActual - 1
		} 
		else 
		{
			nOrdenActual = nOrden;
			IndOrdenActual = nOrden - 1;
		}
	}
	
	
	//Boton Cambio de estado
    public void CambiarColorEstado(Orden pTmpOrden)
    {
    	if (pTmpOrden!=null) { 
    		// Looks up the operator state matching the order's estado. The bar title and colours
    		// change only when that state has a non-blank selectedColor.
    		EstadoOperario oEOEst = EstadoOperario.BuscarEstado(pTmpOrden.estado,InvesService.Tablas.ListaEstadoOperario); 
        	if (oEOEst!=null) { 
        		if (oEOEst.selectedColor!=null && oEOEst.selectedColor.trim().length()!=0) {
        	    	ActionBar actionBar = getSupportActionBar();
            		actionBar.setTitle(oEOEst.descripcion.trim());
            		
            		// Color.parseColor accepts forms such as "#RRGGBB" and throws
            		// IllegalArgumentException for anything it cannot parse; nothing here catches
            		// it.
            		int liColor=Color.parseColor(oEOEst.selectedColor.trim());
            		BtnCambioEstado.setBackgroundColor(liColor);
            		setHomeAsUpBackgroundResource(liColor); 
        		}
        	}
    	}
    }

    public void setHomeAsUpBackgroundResource(int colorID) {
        // Finds the view with id R.id.action_bar and paints its second child if that child is an
        // ImageButton. getChildAt(1) returns null when the bar has a single child, so nothing is
        // painted then. The parameter is a colour value, not a resource id.
        View potentialHomeView = findViewById(R.id.action_bar);
        if (potentialHomeView   != null   && potentialHomeView instanceof ViewGroup) {

                ViewGroup potentialHomeViewGroup = (ViewGroup)potentialHomeView;
                if (potentialHomeViewGroup.getChildCount() > 0) {
                    View potentialActionBarView = potentialHomeViewGroup.getChildAt(1);
                    if (potentialActionBarView != null
                            && potentialActionBarView instanceof ImageButton) {
                    	potentialActionBarView.setBackgroundColor(colorID);
                    }
                }
        }
    }
  
    
	public void VisualizarOrden(int nOrden) 
	{
		// Skips the call while a draw is already running.
		if (!VisualizandoOrden) VisualizarOrdenp(nOrden);
		
	}

	public void VisualizarOrdenp(int nOrden) 
	{
		
		if (!VisualizandoOrden) {
			VisualizandoOrden=true;  
			Orden oOrden = null;
			
			// An empty list resets EstadoActual to 0 and leaves. The guard is cleared first, so a
			// later call is not blocked.
			if (InvesService.mGesMsg.nOrdenes == 0) 
			{
				InvesService.EstadoActual = 0;
				VisualizandoOrden=false;
				Salir();
			} 
			else 
			{
				IbVolver.setVisibility(View.VISIBLE); 
				
				IbCambiarEstado.setVisibility(View.VISIBLE); 
				// Fixes nOrdenActual and IndOrdenActual before anything is read from the list.
				ComprobarIndOrden(nOrden);

				// Position label, for example "(3/7)" for the third of seven orders.
				LblNumeroDeOrdenActual.setText("(" + String.valueOf(nOrdenActual).trim()
								+ "/" + String.valueOf(InvesService.mGesMsg.nOrdenes).trim() + ")");

				 
				OrdenActual = InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
				oOrden= (Orden) OrdenActual;
				
				// ObtenerCliente gives a blank new Cliente when no client matches, so
				// ClienteActual is never null after this line.
				ClienteActual=ObtenerCliente();
				AseguradoraActual=ObtenerAseguradora(); 
	
				// Publishes the order's estado to the service through the static EstadoActual;
				// onTimerTick and other screens read it from there.
				InvesService.EstadoActual = oOrden.estado;
				CambiarColorEstado(oOrden); 
		
				boolean lbSoyOperadorFlota=InvesService.mGesMsg.mGesWeb.Get_LoginResult().soyOperadorFlota;
				String lcEmpreId =InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
				
				// Computed once for the caption choice below; onTimerTick recomputes it every
				// second for the countdown.
				long TiempoRestante=Util.ObtenerTiempoRestante(oOrden.FechaRecibidoPda,oOrden.timeoutAsignacion,300);
				
				// lymodificar and BtnModificar are optional and must be provided together. For a
				// fleet operator on an accepted order at step 2, the button offers assignment to
				// another operator, except for one fixed empresaMasterId, which hides it. In
				// sector GRU a modifiable order shows Modificar except at steps 1 and 6. Any other
				// case leaves the visibility as it was.
				if (lymodificar!=null) {
					if ((oOrden.estadoAsignacion==100 && oOrden.estadoSecuencia==2 && lbSoyOperadorFlota)) {
						if (lcEmpreId.equals("B0E329AB-946A-4F8E-B5B6-F5C4CC5FB667")) {
							BtnModificar.setText(getString(R.string.Modificar));
							lymodificar.setVisibility(View.GONE);
						}
						else {
							BtnModificar.setText(getString(R.string.AsignarOrtroOperario));
							lymodificar.setVisibility(View.VISIBLE);
						}
					}
					else { 
						if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
							if (oOrden.permitirModificarOrden) {
								if (oOrden.estadoSecuencia==6 || oOrden.estadoSecuencia==1 ) {
									lymodificar.setVisibility(View.GONE);
								}
								else {
									BtnModificar.setText(getString(R.string.Modificar));
									lymodificar.setVisibility(View.VISIBLE);
								}
							}
							else {
								lymodificar.setVisibility(View.GONE);
							}
						}
					}
				}

				// Rebuilds the article rows for this order.
				visualizarLineasOrden(oOrden.lineasOrden);
				
				// First match wins, and the estadoAsignacion cases are checked before the
				// estadoSecuencia ones. For example, estadoAsignacion 100 at estadoSecuencia 4
				// falls through to "Localizado"/"Volver".
				if (oOrden.estadoAsignacion==0 && TiempoRestante>0 && lbSoyOperadorFlota) {
					lbControlarTiempoOrdenNueva=true;
					IbCambiarEstado.setText("Aceptar");
					IbVolver.setText("Rechazar"); 
				}
				else if (oOrden.estadoAsignacion==0 && TiempoRestante<0 && lbSoyOperadorFlota) {
					oOrden.estadoAsignacion=3;
					CambiarEstadoAsignacionOrdenLocal(3);
					IbCambiarEstado.setVisibility(View.INVISIBLE);
					IbVolver.setText("Volver");  
				}
				else if (oOrden.estadoAsignacion==4) {
					IbCambiarEstado.setText("Reintentar");
					IbVolver.setText("Volver");
				}
				else if (oOrden.estadoAsignacion==7 && lbSoyOperadorFlota) {
					IbCambiarEstado.setText("Aceptar");
					IbCambiarEstado.setVisibility(View.VISIBLE);
					IbVolver.setText(R.string.Eliminar);
				}
				else if ((oOrden.estadoAsignacion==9 || oOrden.estadoAsignacion==8) && lbSoyOperadorFlota) {
					IbCambiarEstado.setVisibility(View.INVISIBLE);
					IbVolver.setText(R.string.Eliminar);
				}
				else if ((oOrden.estadoAsignacion==102 || oOrden.estadoAsignacion==105) ) {
					IbCambiarEstado.setText("Visto");
					IbVolver.setText("Volver");     
				}
				else if ((oOrden.estadoAsignacion==3 || oOrden.estadoAsignacion==5 || oOrden.estadoAsignacion==6 || oOrden.estadoAsignacion==1 || oOrden.estadoAsignacion==2 || oOrden.estadoAsignacion==101) && lbSoyOperadorFlota ){   
					IbCambiarEstado.setVisibility(View.INVISIBLE);
					IbVolver.setText("Volver");         
				}
				else if (oOrden.estadoAsignacion==4 && lbSoyOperadorFlota) {
					IbCambiarEstado.setText(getResources().getString(R.string.Reintentar));
					IbVolver.setText("Volver");           
				}
				else if (oOrden.estadoSecuencia == 1 || oOrden.estadoSecuencia==6) {
					IbCambiarEstado.setText("Aceptar");
					IbVolver.setText("Rechazar");
						
				} else if (oOrden.estadoSecuencia == 2) {
					IbCambiarEstado.setText("Iniciar");
					IbVolver.setText("Volver"); 
				} else if (oOrden.estadoSecuencia == 3) {
					IbCambiarEstado.setText("-");
					IbVolver.setText("Volver");  
					
				} else if (oOrden.estadoSecuencia == 4) {
					IbCambiarEstado.setText("Localizado");
					IbVolver.setText("Volver");  
				} else if (oOrden.estadoSecuencia == 5) {
					if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
						IbCambiarEstado.setText("Reparar");
						IbVolver.setText("Trasladar");						
					}
					else {
						IbCambiarEstado.setText("Finalizar");
						IbVolver.setText("Trasladar");
						// The photo reminder appears on every draw of a step 5 (outside GRU), 7 or
						// 8 order whose client requires photos.
						if (ClienteActual.exigirFotos) {
							MostrarDialogo("En este cliente es obligatorio realizar fotos.");
						}
					}
				} else if (oOrden.estadoSecuencia == 7) {
					IbCambiarEstado.setText("Finalizar");
					IbVolver.setText("Volver");
					if (ClienteActual.exigirFotos) {
						MostrarDialogo("En este cliente es obligatorio realizar fotos.");
					}
				} else if (oOrden.estadoSecuencia == 8) {
					IbCambiarEstado.setText("Finalizar");
					IbVolver.setText("Volver");
					if (ClienteActual.exigirFotos) {
						MostrarDialogo("En este cliente es obligatorio realizar fotos.");
					} 
					 
				} else if (oOrden.estadoSecuencia == 10) {  
					IbCambiarEstado.setText("Cerrar");
					IbVolver.setVisibility(View.GONE);
					MostrarDialogoOrdenFinalizada();
				}
				
				// The menu item is null until onCreateOptionsMenu has run; any error while
				// updating it is ignored.
				try {    
					if (itemSolicitarKms!=null) {
						itemSolicitarKms.setVisible(esAxa()); 
					}
				} catch (Exception ex) {

				}
				
				// For one fixed empresaMasterId the order label is left blank.
				if (lcEmpreId.equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
					LblNumeroDeOrden.setText(""); 
				} else	{
					// An order that is not accepted shows its assignment literal: orange for
					// states 1 to 3, red for 101 and 102, no background otherwise. Accepted orders
					// show "ORDEN Nº " with the order id.
					if (oOrden.estadoAsignacion!=100 ) {
						if (oOrden.estadoAsignacion==3 || oOrden.estadoAsignacion==2 || oOrden.estadoAsignacion==1 ) {
							LblNumeroDeOrden.setBackground(ContextCompat.getDrawable(_Cont, R.drawable.orange_button));
						} else if (oOrden.estadoAsignacion==101 || oOrden.estadoAsignacion==102) {
							LblNumeroDeOrden.setBackground(ContextCompat.getDrawable(_Cont, R.drawable.red_button));
						} else {
							LblNumeroDeOrden.setBackgroundColor(0);
						}
						LblNumeroDeOrden.setText(oOrden.ObtenerLiteralTipoAsignacion(oOrden.estadoAsignacion));
					} 
					else {  
						LblNumeroDeOrden.setBackgroundColor(0);
						LblNumeroDeOrden.setText("ORDEN Nº " +  oOrden.id);
					}					 
				}
			}
			
			VisualizandoOrden=false;	
		} 
	}

	 
	public void ModificarOrden() {  
		// Only sector GRU has an edit screen; in other sectors this does nothing.
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
			EditarOrdenGru();
		}
	}
	
		
	public void visualizarLineasOrden(LineaOrden[] aLineasOrden) {
		// A null array only sets the button caption; rows drawn for a previous order stay.
		if (aLineasOrden!=null)  
		{
			// The first call creates the list. Later calls take every earlier row, including the
			// total row, out of the layout before drawing again.
			if (ListaViewArticulos!=null && ListaViewArticulos.size()!=0) {	
				for (View lArticulos : ListaViewArticulos) {
					lyDatosArticulos.removeView(lArticulos);
				}
			} 
			else{
				this.ListaViewArticulos = new ArrayList<View>();
			}
			
			// The caption says "Editar" when lines exist and "Añadir" for an empty array.
			if (aLineasOrden.length!=0) { 
				if (IbLineasOrden!=null) IbLineasOrden.setText("Editar");
			}
			else
				{
					if (IbLineasOrden!=null) IbLineasOrden.setText("Añadir");
				}
			
			ListaViewArticulos.clear();
			
			double TotalLineaOrden=0;
			
			// Null entries are skipped. Each drawn line adds its total, so lines of 10.50 and 4.25
			// give a total row of 14.75.
			for (LineaOrden art : aLineasOrden) {
				if (art!=null) {

					View layoutInstance; 
					layoutInstance= getViewArticulo(art); 
					
					TextView editTextDescripcion=(TextView) layoutInstance.findViewById(R.id.editTextDescripcion);
			        EditText editTextNumber=(EditText) layoutInstance.findViewById(R.id.editTextNumber);
			        EditText editTextPrecio=(EditText) layoutInstance.findViewById(R.id.editTextPrecio);
			        TextView TextViewTotal=(TextView) layoutInstance.findViewById(R.id.TextViewTotal);
		
			        // Quantity and price cannot take focus, so the rows are display only; editing
			        // happens in EdicionLineasOrden.
			        editTextNumber.setFocusable(false);
			        editTextNumber.setFocusableInTouchMode(false);
		
			        editTextPrecio.setFocusable(false);
			        editTextPrecio.setFocusableInTouchMode(false);
		
			        editTextDescripcion.setText(art.descripcion) ;
			        editTextNumber.setText(Utils.roundStr(art.cantidad, 2, true)) ;
		
			        editTextPrecio.setText(Utils.roundStrEuro(art.precio,2));
		
			        TextViewTotal.setText(Utils.roundStrEuro(art.total,2));
					
					TotalLineaOrden=TotalLineaOrden + art.total;  
								
			        ListaViewArticulos.add(layoutInstance);
			        lyDatosArticulos.addView(layoutInstance);
				} 
			}
					
			// The total row is added last and stored in the list too, so the next call removes it
			// along with the lines.
			View layoutInstance= getLayoutInflater().inflate(R.layout.lyarticulostotalenfichaorden, null);
	        TextView TextViewTotal=(TextView) layoutInstance.findViewById(R.id.TextViewTotal);
	        TextViewTotal.setText(Utils.roundStrEuro(TotalLineaOrden,2));
	        
			ListaViewArticulos.add(layoutInstance);
	        lyDatosArticulos.addView(layoutInstance);
			        	        
		}
		else
		{
			if (IbLineasOrden!=null) IbLineasOrden.setText("Añadir");
		}
	}
	
	protected View getViewArticulo(LineaOrden oLineaOrden)
	{
		// Being protected, this can be overridden to supply another row layout, as long as it has
		// the four view ids read above.
		View layoutInstance; 
		layoutInstance= getLayoutInflater().inflate(R.layout.lyarticulosenfichaorden, null);
		
		return layoutInstance;
	}
	
	
	protected void EditarOrdenGru() {
		// Result code 33 posts VISUALIZAR_ORDEN in onActivityResult, redrawing the edited order.
		Intent intent;
		intent = new Intent(this, EditarOrdenGru.class);
		intent.putExtra("Posicion",nOrdenActual);
		startActivityForResult(intent, 33); 
	}
	
	protected void MostrarLineasOrden()
	{
		// Request code 36; the redraw on return comes from onResume.
		Intent intent;
		intent = new Intent(this, EdicionLineasOrden.class);
		intent.putExtra("Posicion",nOrdenActual); 
		startActivityForResult(intent, 36);
	}
	
	protected void ModDirEntregaGru() {
		// Request code 35 redraws on return. PresentarMenuSolicitarKms also opens this screen when
		// InvesService.VersionAxa is 2.
		Intent intent;
		intent = new Intent(this, BuscardireccionActivity.class);

		intent.putExtra("Posicion",nOrdenActual);
		startActivityForResult(intent, 35);
	}
	
	//Eventos
	private void MostrarDialogoOrdenFinalizada() {
		// Aceptar redraws the sign: the default text while EsperarLetrero is set, otherwise the
		// order's text. The dialog replaces the one stored in dialogOrdenFinalizada.
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	    builder.setMessage("Se ha finalizado la orden desde base.")
	           .setIcon(R.drawable.exit)
	           .setCancelable(false) 
			    	       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	    if (EsperarLetrero) {
                           DibujarLetreroMensajeDefecto();
		        	    }
		        	    else {
		        	    	DibujarLetrero();
		        	    }
		           }
		       });
	           builder.setCancelable(false); 
	           
	           //Creamos el cuadro de dialogo
	           dialogOrdenFinalizada = builder.create();
	           //Mostramos el cuadro de dialogo
	           dialogOrdenFinalizada.show();
	}  

	private void MostrarActivityLetrero()
	{
		// Request code 22 has no branch in onActivityResult; onResume redraws on return.
		startActivityForResult(new Intent(this,GesLetrero.class),22);
	}
	
	private void CambiarEstadoOrden(final int nEstado) {
		// The target state is stored in the field, where the worker thread reads it.
		CambioEstado = nEstado;
		dialog.show();
		Thread t = new Thread() {
			public void run() {
				boolean bEnviado = false;
				try {
					// A thrown exception counts as not sent.
					bEnviado = InvesService.mGesMsg.CambiarEstadoOrden(IndOrdenActual, CambioEstado);
				} catch (Exception e) {
					e.printStackTrace(); 
					Log.e("CambiarEstadoOrden", "GordenBase", e);
				}

				dialog.dismiss();
				Message msgt = null;
				// ENVIADO redraws the order; NO_ENVIADO shows the send error. Both go through
				// ResultadoEnvio.
				if (bEnviado) {
					msgt = mHandler.obtainMessage(ENVIADO,-1, -1);
				} else {
					msgt = mHandler.obtainMessage(NO_ENVIADO,
							-1, -1);
				}
				msgt.sendToTarget();
			}
		};
		t.start();
	}  
	
	//Llamada desde el timer para mostrar la distancia al destino.
	private void MostrarDistancia() {
		// The distance block is optional in the layout; without it the call does nothing.
		if (lyDistancia!=null && LblDistancia!=null) { 
			
			if (lyDistancia.getVisibility()!=View.VISIBLE) {
				lyDistancia.setVisibility(View.VISIBLE); 
			}
			
			Orden lOrden = (Orden) OrdenActual;
			
			// Orders whose location goes out automatically hide the distance instead.
			if (!lOrden.AutomaticLocationSentMobileAseguradora()) {
				
				String lcDistancia;
				
				// Metres above 1000 become kilometres with 2 decimals: 1234.567 gives 1.23 Kms.
				// Smaller values keep 1 decimal: 456.78 gives 456.8 Mts.
				if (lOrden.DistanciaRecogida>1000) {  
					lcDistancia=String.valueOf(Math.round(lOrden.DistanciaRecogida / 1000 * 100.0f) / 100.0f) + " Kms." ;
				}
				else
				{
					lcDistancia=String.valueOf(Math.round(lOrden.DistanciaRecogida * 10.0f) / 10.0f) + " Mts." ; 					
				}
				
				LblDistancia.setText(lcDistancia);  
			}
			else {
				//Ocultar distancia
				OcultarDistancia();
			}
		}
	}

	//Llamada desde el timer para ocultar la distancia al destino.
	private void OcultarDistancia() {
		// Hides the block only if it is showing.
		if (lyDistancia!=null ) {
			if (lyDistancia.getVisibility()==View.VISIBLE) lyDistancia.setVisibility(View.GONE);
		}
	}
	
	
	//Eliminar la orden actual
	public void EliminarOrdenActual() {
		// Removes by current index. mHandler calls this after the server confirms a deletion.
		InvesService.mGesMsg.EliminarOrden(IndOrdenActual);
	} 
	
	//Eliminar la orden actual
	public void EliminarOrdenActualPorOrdenId() { 
		Orden oOrden = (Orden) OrdenActual;
		// Removes by ordenid instead of by position.
		InvesService.mGesMsg.EliminarOrdenPorOrdenId(oOrden.ordenid);
	} 
	
	
	
	//Eventos
	private void MostrarPeticionInicioJornada() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Para iniciar el servicio es necesario que inicie la jornada, ¿Desea iniciarla ahora?") 
	    	   .setIcon(R.drawable.exit)
			   .setCancelable(false)
	    	   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	    		   public void onClick(DialogInterface dialog, int id) {
	    			   // DialogAnular was set to this dialog before it was shown, so dismissing it
	    			   // closes this dialog.
	    			   DialogAnular.dismiss();
	    			   MostrarActivityJornadaActual();
	    		   }
	    	   })
	    	   .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		   public void onClick(DialogInterface dialog, int id) {
	    				DialogAnular.dismiss();
	    		   }
	    	   });
	           builder.setCancelable(false); 
	           //Creamos el cuadro de dialogo
	           DialogAnular = builder.create();
	           //Mostramos el cuadro de dialogo
	           DialogAnular.show();
	}
	
	//Open Activity
	private void MostrarActivityJornadaActual() {
		// Allows a journey start while JornadaActual is open with type "R"; onActivityResult 25
		// resets the flag and sends state 4 once jornadaActual exists.
		InvesService.PermitirIniciarJornada=true; 
		Intent intent = new Intent(this, JornadaActual.class);
		intent.putExtra("TipoInicio","R"); 
		startActivityForResult(intent,25);
	}
	
	
	//Eventos
	private void MostrarErrorLetrero() {
		// Reached through message 25 from either sign thread. Si retries the same kind of update;
		// No clears EsperarLetrero and runs FinOrden.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Hubo un error al mostrar el mensaje en el letrero, ¿Reintentar?") 
	    	   .setIcon(R.drawable.exit)
			   .setCancelable(false)
	    	   .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	    		   public void onClick(DialogInterface dialog, int id) {
	    			   if (EsperarLetrero) {
	    				   	DibujarLetreroMensajeDefecto();
	    			   }
	    			   else
	    			   {
	    				   DibujarLetrero();
	    			   }
	    		   }
	    	   })
	    	   .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		   public void onClick(DialogInterface dialog, int id) {    				
	    				EsperarLetrero = false;
	    				FinOrden();
	    		   }
	    	   });
	           builder.setCancelable(false); 
	           //Creamos el cuadro de dialogo
	           DialogAnular = builder.create();
	           //Mostramos el cuadro de dialogo
	           DialogAnular.show();
	}
	  
	
	private void ComprobarModificacion() {
			// Re-fixes the indexes first, because orders may have been added or removed since the
			// last draw.
			ComprobarIndOrden(nOrdenActual);
			
			if (InvesService.mGesMsg.nOrdenes != 0) 
			{
				Object ordenTmp = null;
				Orden oOrden = null;
				ordenTmp = InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
				
				oOrden = (Orden) ordenTmp;
				// Redraws only when the current order carries a received modification;
				// SetModificacionOrdenes is given the current index first.
				if (oOrden.RecibidaModificacion) 
				{
					InvesService.mGesMsg.SetModificacionOrdenes(IndOrdenActual);
					VisualizarOrden(nOrdenActual);
				}
			}
	}
	
	public void ResultadoEnvio(boolean Enviado) {
		if (Enviado) {
			// invalidateOptionsMenu makes onCreateOptionsMenu run again, so item icons and
			// visibility follow the new state.
			invalidateOptionsMenu();
			VisualizarOrden(nOrdenActual);
		} else {
			Toast.makeText(getApplicationContext(), "Se produjo un error al enviar.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onStop() {
		// Marks the screen as no longer in front; onResume sets the flag again.
		InvesService.EnServicio = false;
		super.onStop(); 
	} 
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no tick posts to a closing screen. Then the download
		// receiver and the service binding are released.
		timer.cancel();
		InvesService.EnServicio = false;
		super.onDestroy();
		unregisterReceiver(onDownloadComplete);
		// The one binding doBindService made is released with the screen.
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
	} 
	
	//Eventos
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Needs an order already drawn, because sector GRU reads its estadoSecuencia.
		Orden oOrden = (Orden) OrdenActual;
		// Sector TAX has its own menu resource; every other sector uses the general one.
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) {
			getMenuInflater().inflate(R.menu.menuserviciodetalletax, menu);
		}
		else {
			getMenuInflater().inflate(R.menu.menuserviciodetalle, menu); 
		}
		
		itemDictar=menu.findItem(R.id.Dictar);
		
		// In sector GRU from step 5 on, the Dictar item shows the crash icon, and
		// onOptionsItemSelected opens the descriptive form for it.
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
			if (oOrden.estadoSecuencia>=5) {
				itemDictar.setIcon(R.drawable.ic_crash); 
			}
			else {
				itemDictar.setIcon(R.drawable.iconohablar);
			}
		}
		else {
			itemDictar.setIcon(R.drawable.iconohablar);
		}
		
		itemSolicitarKms=menu.findItem(R.id.SolicitarKms);
		itemDescargarParte=menu.findItem(R.id.DescargarParte);
		
		// The work-document download is shown only when the login permits it.
		if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().permitirVisualizarDocumentoTrabajo) {
			itemDescargarParte.setVisible(false);	
		}
		
		if (!esAxa()) {
			itemSolicitarKms.setVisible(false); 
		}
		else {
			itemSolicitarKms.setVisible(true); 
		}
		
		// In sector GRU without the LED sign preference, both sign items are hidden; in other
		// sectors the two fields stay null.
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
			if (!Pref.getBoolean("utiliza_letrero_led", false)) {
			itemActualizarLetrero=menu.findItem(R.id.Actualizarletrero);
			itemLetrero=menu.findItem(R.id.Letrero);

			itemActualizarLetrero.setVisible(false); 
			itemLetrero.setVisible(false);
			}	
		}
		
		return true;
	}
	
	public boolean esAxa() {
		// True only when the order's client has an AseguradoraId, that Aseguradora is found in
		// InvesService.Tablas, and its Id equals the string "10"; every other case returns false.
		Cliente lClte = ObtenerCliente();
		if (lClte!=null && !lClte.AseguradoraId.isEmpty()) {
			Aseguradora laseguradora = InvesService.Tablas.BuscarAseguradora(lClte.AseguradoraId);
			if (laseguradora!=null) {
				return laseguradora.Id.equals("10"); 
			}
		}
		
		return false;
	}
	
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Orden oOrden = (Orden) OrdenActual;

		// A finished order (estado 10) blocks every menu item and shows the finished notice
		// instead.
		if (oOrden.estado == 10) {
			MostrarDialogoOrdenFinalizada();
			return true;
		}

		// Handle item selection
		int itemId = item.getItemId();
		if (itemId == R.id.EnviarMensaje) {
			EnviarMensaje();
		} else if (itemId == R.id.EnviarMensajePredefinido) {
			EnviarMensajePredefinido();
		} else if (itemId == R.id.HacerFoto) {
			HacerFoto();
		} else if (itemId == R.id.Actualizarletrero) {
			DibujarLetrero();
		} else if (itemId == R.id.Letrero) {
			MostrarActivityLetrero();
		} else if (itemId == R.id.Navegar) {
			IniciarNavegacionOrden();
		} else if (itemId == R.id.LlamarAsegurado) {
			IniciarLlamada(oOrden.tfnocontacto);
		} else if (itemId == R.id.Imprimir) {
			// Printing goes through the Bluetooth permission check first.
			ComprobarPermisoBluetooth();     
		} else if (itemId == R.id.Firmar) {
			SeleccionarFirma();
		} else if (itemId == R.id.Descriptivo) {
			MostrarDescriptivo();
		} else if (itemId == R.id.VerUbicacion) {
			VerUbicacionOrden();
		} else if (itemId == R.id.LlamarCliente) {
			IniciarLlamadaCliente();
		} else if (itemId == R.id.Salir) {
			Salir();
		} else if (itemId == R.id.Dictar) {
			// Matches the icon chosen in onCreateOptionsMenu: in GRU from step 5 on, the item
			// opens the descriptive form; otherwise it reads the service aloud.
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
				if (oOrden.estadoSecuencia>=5) 
					MostrarDescriptivo();
				else 
					DictarServicio();
			}
			else {	 
				DictarServicio();
			}
		} else if (itemId == R.id.ObtenerAveriasVehiculo) {
			ObtenerAverias();
		} else if (itemId == android.R.id.home) {
			// The home icon opens the operator-state screen instead of going up.
			CambiarEstadoMenu();
		} else if (itemId == R.id.SolicitarKms) {
			PresentarMenuSolicitarKms();
		} else if (itemId == R.id.DescargarParte) {
			DescargarParteDescriptivo();
		} else {
			// Unhandled items return false so the framework can handle them.
			return false;
		}
		return true;
	}   
	
	
	//Descriptivo Firma
	protected void MostrarDescriptivo()  
	{
		int readpermisionExternalStorage;
		int writepermisionExternalStorage;
		
		// From API 33 the media permissions take the place of the storage read/write pair.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			readpermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_VIDEO);
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_IMAGES);
		}
		else {
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			readpermisionExternalStorage= ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_EXTERNAL_STORAGE);
		}
			
		
		// With both permissions granted the descriptive form opens at once. Otherwise the
		// request's grant reaches onRequestPermissionsResult, which opens it.
		if (
				(writepermisionExternalStorage == PackageManager.PERMISSION_GRANTED) &&
				(readpermisionExternalStorage == PackageManager.PERMISSION_GRANTED) 	
		) {
			Descriptivo(); 
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			ActivityCompat.requestPermissions((Activity)_Cont,
	                new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES},
	                MY_PERMISSIONS_REQUEST_STORAGE);
		}
		else
		{
			ActivityCompat.requestPermissions((Activity)_Cont,
	                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                MY_PERMISSIONS_REQUEST_STORAGE);
		} 
	}


	//Abrir documento
	protected boolean AbrirDocumentop(File mFile) { 

		// Opens the system document picker filtered to PDF. The initial location is the file's
		// plain path turned into a Uri.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE); 
		intent.setType("application/pdf");
		
		
		intent.putExtra(	DocumentsContract.EXTRA_INITIAL_URI,   Uri.parse(mFile.getAbsolutePath()));
		startActivityForResult(intent, PICK_PDF_FILE);
		
		return true;
	}
	
	
	//Abrir documento
	protected boolean AbrirDocumento0(File mFile) { 
		// Only tells the user to open the download from the notifications; it returns true in
		// every case.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Se ha descargado el documento, por favor abralo desde notificaciones.")
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(true)
				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
		
		return true;
	}
	
	//Abrir documento
	protected boolean AbrirDocumento(File mFile) { 
		// An unreadable file is reported and false returned before any viewer is tried.
		if (!mFile.canRead()) {
			Toast.makeText(_Cont,
					"No se pudo abrir el fichero por falta de permisos en la aplicación.",
					Toast.LENGTH_SHORT).show();
			return false; 
		} 
		
		Uri lFicheroDestino = getUriFromFile(mFile);

		if (lFicheroDestino!=null) {  
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The grant flags let the viewer read the content Uri; NO_HISTORY keeps the viewer out
			// of the back stack.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			intent.setDataAndType(lFicheroDestino, "application/pdf");   
			// With no PDF viewer installed, ActivityNotFoundException is swallowed and false is
			// returned, so the caller shows its own error.
			try {     
					 _Cont.startActivity(intent); 
                     return true;

			} catch (ActivityNotFoundException e) {
				
			} 
		}
		
		return false;
	}
	
	protected Uri getUriFromFile(File mFile) {
		
		Uri lFicheroDestino=null;
		
		// From Android N on, a content Uri from FileProvider is used; older versions get a plain
		// file Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				// Calls StrictMode's disableDeathOnFileUriExposure by reflection. Any exception
				// here or in FileProvider, such as a file outside the provider's configured paths,
				// leaves the result null.
				StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
				// The authority is the package name plus ".provider" and must match the provider
				// declared for the app.
				lFicheroDestino=FileProvider.getUriForFile(_Cont, _Cont.getApplicationContext().getPackageName() + ".provider", mFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			lFicheroDestino = Uri.fromFile(mFile);
		}
		
		return lFicheroDestino;
	}

	protected void DescargarParteDescriptivoNew() {
		Orden oOrden = (Orden) OrdenActual;
		// Name "<idempresa>_<id>.PDF" with both parts trimmed; for example " 12 " and "345" give
		// "12_345.PDF".
		FicheroSalida=oOrden.idempresa.trim() + "_" + oOrden.id.trim() + ".PDF";
		Rutas oRutas=new Rutas();  
		File mFile=new File(_Cont.getFilesDir(),FicheroSalida);
		FicheroDestino = getUriFromFile(mFile);
		
		// An earlier copy in the app's files directory is deleted first.
		if (mFile.exists()) {
			mFile.delete();
		}
		
		try {
			Uri uri = Uri.parse(oRutas.GetUrlReport(((Orden) OrdenActual).ordenid));
			DownloadManager.Request request = new DownloadManager.Request(uri);

			// The download goes to the public Downloads folder, and the notification stays after
			// it completes.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FicheroSalida);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // Visibility of the download Notification
			request.allowScanningByMediaScanner();
			DownloadManager downloadManager = (DownloadManager) _Cont.getSystemService(Context.DOWNLOAD_SERVICE);

			// The id is kept so onDownloadComplete can tell this download's broadcast from others.
			downloadID = downloadManager.enqueue(request);
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
	 
	protected void DescargarParteDescriptivo()  
	{
		Orden oOrden = (Orden) OrdenActual;
		Rutas oRutas = new Rutas();
		// Writes under the app's external files directory with the same "<idempresa>_<id>.PDF"
		// name; DownloadTask fetches the report URL built from the ordenid.
		FicheroSalida=_Cont.getExternalFilesDir(null) + "/" + oOrden.idempresa.trim() + "_" + oOrden.id.trim() + ".PDF" ;
		new DownloadTask(this, FicheroSalida).execute(oRutas.GetUrlReport(((Orden) OrdenActual).ordenid));
	}
	
	public void VisualizarInfoTecnicaGru()  
	{
		OrdenGru oOrden = (OrdenGru) OrdenActual;
		Rutas oRutas=new Rutas();
		FicheroSalida=_Cont.getExternalFilesDir(null) + "/Inf" + oOrden.id.trim() + ".PDF";
		File mFile=new File(FicheroSalida);
		DownloadTask downloadTask = new DownloadTask(this, FicheroSalida);
		// The technical sheet is downloaded only when it is not already cached; a cached file is
		// opened directly.
		if (!mFile.exists()) 
		{    
			String cadenalimpia=oOrden.urltecinfo.trim();
			
			// One pair of surrounding double quotes is stripped; the trailing quote is removed
			// only when a leading one was present.
			if (cadenalimpia.startsWith("\""))
			{
				cadenalimpia=cadenalimpia.substring(1); 
				if (cadenalimpia.endsWith("\""))
				{
					cadenalimpia=cadenalimpia.substring(0, cadenalimpia.length() - 1);
				}
			}
			
			// Html.fromHtml decodes HTML entities, so "a&amp;b" becomes "a&b" before the download.
			downloadTask.execute(Html.fromHtml(cadenalimpia).toString());
		} 
		else
		{
			if (!downloadTask.AbrirDocumento(mFile)) { 
				Toast.makeText(getApplicationContext(), "Error al abrir el documento..", Toast.LENGTH_SHORT).show();
			}
		}
	} 
	
	
	protected void PresentarMenuSolicitarKms() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Seleccione opción.");

		//Obtenemos el texto del layout para mostrarlo;
		final View view = inflater.inflate(R.layout.lymenusolicitarkms, null);
		
		RadioButton rbAutorizacion = (RadioButton) view.findViewById(R.id.rbAutorizacion);
		RadioButton rbAutorizacionTelefonica= (RadioButton) view.findViewById(R.id.rbAutorizacionTelefonica);
		RadioButton rbEnviarNota= (RadioButton) view.findViewById(R.id.rbEnviarNota);
		
		Orden oOrden = (Orden) OrdenActual;
		
		// The two authorisation options appear only for an order for which esAxa is true and which
		// is at step 5 or later; otherwise only the note option is offered.
		if (esAxa() && oOrden.estadoSecuencia>=5) {
			rbAutorizacion.setVisibility(View.VISIBLE);
			rbAutorizacionTelefonica.setVisibility(View.VISIBLE);
		}
		else {
			rbAutorizacion.setVisibility(View.GONE);
			rbAutorizacionTelefonica.setVisibility(View.GONE);
		}
		
		
		builder.setView(view);
		builder.setCancelable(true)
			   .setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   
		        	   // Authorisation opens the address screen when InvesService.VersionAxa is 2
		        	   // and the kilometre request dialog otherwise. Phone authorisation registers
		        	   // a code. The note option sends free text.
		        	   if (rbAutorizacion.isChecked()) {
		        		   if (InvesService.VersionAxa==2) {
		        			   ModDirEntregaGru();
		        		   }
		        		   else {
		        			   IniciarSolicitarKms();
		        		   }
		        	   }
		        	   else if (rbAutorizacionTelefonica.isChecked()) {
		        		   IniciarRegistrarSolicitudKms();
		        	   }
		        	   else if (rbEnviarNota.isChecked()) {
		        		   IniciarEnviarNotaAxa();
		        	   }
		        	   else
		        	   {
		        		   Toast.makeText(getApplicationContext(), "Debe seleccionar una opción.", Toast.LENGTH_SHORT).show();
		        	   }
		        	   
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                Toast.makeText(getApplicationContext(), "Solicitud cancelada.", Toast.LENGTH_SHORT).show();
		           }
		        }); 

		AlertDialog dialog = builder.create();
		dialog.show();
}
	
	
	protected void IniciarRegistrarSolicitudKms() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Registrar Autorización Kms.Extra.");  

		//Obtenemos el texto del layout para mostrarlo;
		final View view = inflater.inflate(R.layout.lyregistrarautorizacion, null);
		final EditText CodAuto= (EditText) view.findViewById(R.id.TxtCodAuto);
		final EditText input = (EditText) view.findViewById(R.id.TxtKms);
		final EditText Destino = (EditText) view.findViewById(R.id.TxtDestino);

		builder.setView(view);
		builder.setCancelable(true)
			   .setPositiveButton("Registrar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   String Kms =  input.getText().toString();
		        	   String cDestino=Destino.getText().toString();
		        	   String cCODAUTO=CodAuto.getText().toString();
		        	   // Kilometres must be non-empty and non-zero, and the destination must be
		        	   // non-empty. The text is converted with Integer.valueOf, so it must be
		        	   // digits.
		        	   if (Kms.isEmpty() || Integer.valueOf(Kms)==0 || cDestino.isEmpty()) {
		        		   Toast.makeText(getApplicationContext(), "Los campos Kilómetros y destino son obligatorios.", Toast.LENGTH_SHORT).show();
		        	   }
		        	   else {
		        		   dialog.dismiss();
		        		   RegistrarSolicitudKms(Kms,cDestino,cCODAUTO);
		        	   }
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                Toast.makeText(getApplicationContext(), "Solicitud cancelada.", Toast.LENGTH_SHORT).show();
		           }
		        });

		AlertDialog dialog = builder.create();
		dialog.show();
		
		// The code field gets focus; the keyboard is requested for the kilometre field.
		CodAuto.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
	}
	
	

	protected void RegistrarSolicitudKms(String pKms, String pDestino,String pCodAuto)
	{
		// State 51 marks a phone authorisation; mHandler also writes it locally as estado 51 after
		// a successful send.
		CambioEstado =51 ; 				
		// Observation text of three lines, for example "Nº DE KMS AUTORIZADOS TELEFÓNICAMENTE:
		// 20", then the code, then "DESTINO SOLICITADO: ..." separated by the system line
		// separator.
		String lcObs="Nº DE KMS AUTORIZADOS TELEFÓNICAMENTE: " + pKms + System.lineSeparator() + 
						"CÓDIGO DE AUTORIZACIÓN: " + pCodAuto +  System.lineSeparator() + 	
						"DESTINO SOLICITADO: " + pDestino;  						
				
		final String fObs=lcObs;
		
		dialog.show(); 	

		Thread t = new Thread() {

			public void run() {
				boolean bEnviado = false;
				try {
					bEnviado = InvesService.mGesMsg.CambiarEstadoOrdenConObservaciones(IndOrdenActual, CambioEstado,fObs);
				} catch (Exception e) {
					e.printStackTrace(); 
					Log.e("CambiarEstadoOrden", "GordenBase", e);
				}

				dialog.dismiss();
				Message msgt = null;
				
				if (bEnviado) {
					msgt = mHandler.obtainMessage(ENVIADO_REG,-1, -1);
				} else {
					msgt = mHandler.obtainMessage(NO_ENVIADO_REG,
							-1, -1);
				}
				msgt.sendToTarget();
			}
		};
		t.start();				
		
	}
	
	
	protected void IniciarSolicitarKms() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Solicitud de Kilómetros extra.");  

		//Obtenemos el texto del layout para mostrarlo;
		final View view = inflater.inflate(R.layout.lysolicitarkms, null);
		
		final EditText input = (EditText) view.findViewById(R.id.TxtKms);
		final EditText Destino = (EditText) view.findViewById(R.id.TxtDestino);
		final Spinner TipoDestino = (Spinner) view.findViewById(R.id.SpTipoDestino); 

		// The spinner lists InvesService.Tablas.TipoDestinoAxa, and position 4 is preselected.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,InvesService.Tablas.TipoDestinoAxa);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TipoDestino.setAdapter(adapter);
		
		TipoDestino.setSelection(4);
	
		builder.setView(view);
		builder.setCancelable(true)
			   .setPositiveButton("Solicitar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   String Kms =  input.getText().toString();
		        	   String cDestino=Destino.getText().toString();
		        	   // The destination type goes as a 1-based string: spinner position 4 is sent
		        	   // as "5".
		        	   String fTipoDestino= String.valueOf(TipoDestino.getSelectedItemPosition() + 1);     
		        	   // Only the destination is checked here; the kilometres go as typed.
		        	   if (cDestino.isEmpty()) {
		        		   Toast.makeText(getApplicationContext(), "Los campos Kilómetros y destino son obligatorios.", Toast.LENGTH_SHORT).show();
		        	   }
		        	   else {
		        		   dialog.dismiss();
		        		   SolicitarKms(Kms,cDestino,fTipoDestino);
		        	   }
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                Toast.makeText(getApplicationContext(), "Solicitud cancelada.", Toast.LENGTH_SHORT).show();
		           }
		        });

		AlertDialog dialog = builder.create();
		dialog.show();
		
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		input.requestFocus();
	}
	
	

	protected void SolicitarKms(final String fKms,final String pDestino,final String fTipoDestino)
	{
		dialog.show();
		Thread t = new Thread() {

			public void run() {
				boolean bEnviado = false;
				try {
					Orden oOrden = (Orden) OrdenActual;
					ResultTipoRespuesta=InvesService.mGesMsg.mGesWeb.PeticionKmExtraAxa(oOrden.ordenid,fKms,pDestino,fTipoDestino);
					
					// Success means a response with numero 0; mHandler checks numero again and
					// sets estado 50 locally.
					if (ResultTipoRespuesta!=null) {bEnviado=(ResultTipoRespuesta.numero==0);}
					
				} catch (Exception e) {
					e.printStackTrace(); 
					Log.e("SolicitarKms", "GordenBase", e);
				}

				dialog.dismiss();
				Message msgt = null;
				if (bEnviado) {
					msgt = mHandler.obtainMessage(ENVIADO_TR,-1, -1);
				} else {
					msgt = mHandler.obtainMessage(NO_ENVIADO_TR,
							-1, -1);
				}
				msgt.sendToTarget();
			}
		};
		t.start();  
	}
	
	protected void IniciarEnviarNotaAxa() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Enviar nota.");  

		//Obtenemos el texto del layout para mostrarlo;
		final View view = inflater.inflate(R.layout.lysolicitarmensaje, null); 
		
		final EditText TxtMensaje = (EditText) view.findViewById(R.id.TxtMensaje);

		builder.setView(view);
		builder.setCancelable(true)
			   .setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   String cMensaje =  TxtMensaje.getText().toString();

		        	   // An empty message is refused with a notice.
		        	   if (cMensaje.isEmpty()) {
		        		   Toast.makeText(getApplicationContext(), "El mensaje no puede estar vacio.", Toast.LENGTH_SHORT).show();
		        	   }
		        	   else {
		        		   dialog.dismiss();
		        		   EnviarNotaAxa("Nota",cMensaje);  
		        	   }
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                Toast.makeText(getApplicationContext(), "Mensaje cancelado.", Toast.LENGTH_SHORT).show();
		           }
		        });

		AlertDialog dialog = builder.create();
		dialog.show();
		
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.showSoftInput(TxtMensaje, InputMethodManager.SHOW_IMPLICIT);
		TxtMensaje.requestFocus();
	}

	
	protected void EnviarNotaAxa(final String fTitulo,final String fObservaciones)
	{
		dialog.show();
		Thread t = new Thread() {

			public void run() {
				boolean bEnviado = false;
				try {
					Orden oOrden = (Orden) OrdenActual;
					// Sends the note under the title given, "Nota" from IniciarEnviarNotaAxa.
					ResultTipoRespuesta=InvesService.mGesMsg.mGesWeb.EnviarNotaAxa(oOrden.ordenid,fTitulo,fObservaciones);
					
					if (ResultTipoRespuesta!=null) { bEnviado=(ResultTipoRespuesta.numero==0);}
					
				} catch (Exception e) {
					e.printStackTrace(); 
					Log.e("EnviarNotaAxa", "GordenBase", e);
				}

				dialog.dismiss();
				Message msgt = null;
				if (bEnviado) {
					msgt = mHandler.obtainMessage(ENVIADO,-1, -1);
				} else {
					// On failure, mHandler shows the dialog only when a response arrived with a
					// non-zero numero; a thrown call shows nothing.
					msgt = mHandler.obtainMessage(NO_ENVIADA_NOTA,
							-1, -1);
				}
				msgt.sendToTarget();
			}
		};
		t.start();
	}

	protected void CambiarEstadoLocal(int NuevoEstado)
	{
		Orden lOrden;
		String cSector=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;

		if (cSector.equals("TAX")) {  
			lOrden = (OrdenTax) OrdenActual;
			lOrden.estado=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("GRU")) { 
			lOrden = (OrdenGru) OrdenActual;
			lOrden.estado=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("REC")) { 
			lOrden = (OrdenRec) OrdenActual;
			lOrden.estado=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
	}
	
	
	protected void CambiarEstadoOrdenLocal(int NuevoEstado)
	{
		Orden lOrden;
		String cSector=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;

		if (cSector.equals("TAX")) {  
			lOrden = (OrdenTax) OrdenActual;
			lOrden.estadoOrden=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("GRU")) { 
			lOrden = (OrdenGru) OrdenActual;
			lOrden.estadoOrden=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("REC")) { 
			lOrden = (OrdenRec) OrdenActual;
			lOrden.estadoOrden=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
	}
	
	
	protected void CambiarEstadoAsignacionOrdenLocal(int NuevoEstado)
	{
		Orden lOrden;
		String cSector=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
		
		if (cSector.equals("TAX")) {  
			lOrden = (OrdenTax) OrdenActual;
			lOrden.estadoAsignacion=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("GRU")) { 
			lOrden = (OrdenGru) OrdenActual;
			lOrden.estadoAsignacion=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
		else if (cSector.equals("REC")) { 
			lOrden = (OrdenRec) OrdenActual;
			lOrden.estadoAsignacion=NuevoEstado;
			InvesService.mGesMsg.Ordenes.set(nOrdenActual-1, lOrden);
		}
	}
	
	
	protected void ObtenerAverias()  
	{
		// Request code 23 has no branch in onActivityResult; onResume redraws on return.
		IntentAverias = new Intent(this,TroubleCodesActivity.class);
		startActivityForResult(IntentAverias,23);
	} 
	
	protected void SeleccionarTono() {
		// Opens the notification tone picker; onActivityResult 50 reads the chosen tone's title.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
		startActivityForResult(intent, 50);
	}
	
	/**
	 * Id of the request enqueued by DescargarParteDescriptivoNew, compared in onDownloadComplete.
	 */
	public long downloadID;
	
	private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
	
		@Override
		public void onReceive(Context context, Intent intent) {

			//Fetching the download id received with the broadcast
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			//Checking if the received broadcast is for our enqueued download by matching download id

			if (downloadID == id) {
				// Only the broadcast for the enqueued id gets here. The file is then looked up by
				// FicheroSalida under the app's files directory, and FICHERO_DESCARGADO opens it.
				Toast.makeText(_Cont, "Download Completed", Toast.LENGTH_SHORT).show();
				Rutas oRutas=new Rutas();
				File mFicheroDownload=new File(_Cont.getFilesDir(),FicheroSalida);
				if (mFicheroDownload.exists()) {
					mHandler.obtainMessage(FICHERO_DESCARGADO,-1,-1).sendToTarget();
				}
				else
				{
					Toast.makeText(_Cont,
							"Error al guardar el fichero...",
							Toast.LENGTH_SHORT).show();

				}
				}
		}
	};
	
	
	protected void IniciarSolicitarNavegador() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		builder.setTitle("Indique el navegador");  

		//Obtenemos el texto del layout para mostrarlo;
		final View view = inflater.inflate(R.layout.indicarnavegador, null);
		
		final RadioGroup Navegador = (RadioGroup) view.findViewById(R.id.SelectorNavegador);
		final CheckBox NoPreguntar = (CheckBox) view.findViewById(R.id.chkNoPreguntar);
		
		
		final RadioButton rbGoogleMaps= (RadioButton)view.findViewById(R.id.googleMaps);  
		final RadioButton rbWaze= (RadioButton)view.findViewById(R.id.waze);
		
		// The dialog opens with the stored choice selected: Waze for "W", Google Maps otherwise.
		if (TipoAppNavegacion.equals("W")) {
			rbGoogleMaps.setChecked(false); 
			rbWaze.setChecked(true);    
		} 
		else
		{
			rbGoogleMaps.setChecked(true); 
			rbWaze.setChecked(false);     
		}
		
		NoPreguntar.setChecked(Pref.getBoolean("NoPreguntarTipoNavegacion", false)); 
		
		builder.setView(view);
		builder.setCancelable(true)
		   .setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   SharedPreferences.Editor edit = Pref.edit();
	        	   
	        	   // Saves "W" or "G" plus the do-not-ask flag. commit writes synchronously before
	        	   // navigation starts.
	        	   if (Navegador.getCheckedRadioButtonId()==R.id.waze) { 
	        		   edit.putString("TipoAppNavegacion", "W");
	        		   TipoAppNavegacion="W";
	        	   }
	        	   else {
	        		   edit.putString("TipoAppNavegacion", "G");
	        		   TipoAppNavegacion="G";
	        	   }
	        	   
	        	   edit.putBoolean("NoPreguntarTipoNavegacion", NoPreguntar.isChecked());
	        	   edit.commit(); 
	        	   dialog.cancel();
		           // mHandler starts pickup or delivery navigation according to
		           // TipoSolicitudNavegador.
		           mHandler.obtainMessage(INICIAR_NAVEGACION,-1,-1).sendToTarget();	
	           }
	       })
	       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	        }); 

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
	protected void DictarServicio()  
	{
	
        Orden oOrden = (Orden) OrdenActual;
        String cText="";
        
        // Builds the spoken text, for example "Servicio de Talleres Soria situado en Calle Mayor 1
        // de Soria". For one fixed empresaMasterId the client's name is left out.
        if(oOrden.nombreCliente==null || oOrden.nombreCliente.length()==0) 
        {
            cText="Servicio situado en ";
        } 
        else
        {
        	if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
        		cText="Servicio de " + oOrden.nombreCliente;
        	}
        	else
        	{
        		cText="Servicio ";
        	}
        	
            cText+= " situado en ";
        }                    
                
        cText+=oOrden.datosRecogida.direccion;
        cText+= " de " + oOrden.datosRecogida.poblacion;
        Locale locSpanish = new Locale( "es", "MEX" );
        // Speaks in the device's default language; ttobj must already be initialised.
        ttobj.setLanguage(Locale.getDefault());
        
        // QUEUE_FLUSH drops anything still being spoken.
        ttobj.speak(cText, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	
	
	@SuppressWarnings("deprecation")
	protected void ttsUnder20(String text) {
	    // The older speak form takes the utterance id in a parameter map.
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
	    ttobj.speak(text, TextToSpeech.QUEUE_FLUSH, map);
	}

	protected void ttsGreater21(String text) {
	    // The newer form takes the utterance id directly; this object's hash code is used as the
	    // id.
	    String utteranceId=this.hashCode() + "";
	    ttobj.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
	}
	
	
	//Impresora
	protected void ComprobarPermisoBluetooth() {
		//Comprobar si tiene permisos
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
			// From Android S on, a denied Bluetooth connect permission is requested, and the grant
			// goes on to Imprimir. Older versions print without asking.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.BLUETOOTH_CONNECT},
						MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT);
			}
			else
				Imprimir();
		}
		else
			Imprimir();
	}

	protected  void Imprimir()
	{
		 
		// Clears any earlier printer choice; with the selection preference off, ImprimirReport
		// sends an empty printer id.
		SelImpresora=null;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean lbSeleccionarImpresora=prefs.getBoolean("SeleccionarImpresora", false);
        
        // With the "SeleccionarImpresora" preference on, the printer is chosen first, and the
        // dialog's Seleccionar calls LanzarImpresion.
        if (lbSeleccionarImpresora) {
        	SeleccionarImpresora();
        }
        else
        {
        	LanzarImpresion();
        }
	}

	protected void LanzarImpresion()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean lbSeleccionarCabecera=prefs.getBoolean("SeleccionarCabecera", false);
        
        // The company header is printed directly unless the web user is "usuarioejemplo" or the
        // header preference is on; in those cases SeleccionarEmpresa asks first.
        if (!InvesService.mConfig.UsuarioWs.equals("usuarioejemplo") && !lbSeleccionarCabecera  ) {
        	ImprimirReport("");
        }
        else
        {
        	SeleccionarEmpresa(); 
        }
        
	}
	
	
	protected void ImprimirReport(String EmpresaId) {
		SelEmpresa=EmpresaId;
		
		// A printer with a blank id counts as no printer chosen.
		if (SelImpresora!=null && SelImpresora.id.trim().length()!=0) {
			lcIdImpresora=SelImpresora.id.trim();
		}
		else
		{
			lcIdImpresora="";   
		}
		
		String lcSectorId= InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
		// Documentos gets the EXTECH model, the sector, the current order, the chosen company and
		// the printer id.
		Documentos a=new Documentos(Impresoras.Modelos.EXTECH,lcSectorId,OrdenActual,_Cont,SelEmpresa,lcIdImpresora);
		a.ImprimirAlbaran();
	}
	
	
	public boolean SeleccionarImpresora()
	{
		// Reset so that pressing Seleccionar without a tap uses the first printer.
		liItemImpresora=0;
		
		// With no printers loaded, no dialog opens; the method returns false in every case.
		if(InvesService.Tablas.ListaImpresoras!=null &&
				InvesService.Tablas.ListaImpresoras.length!=0     )
		{
			//Creo el array que albergará la lista de impresoras para usarlos en el item del alert.
			CharSequence[] items=  new CharSequence[InvesService.Tablas.ListaImpresoras.length]; 
			int index=0;
			
			for (Impresora impresora : InvesService.Tablas.ListaImpresoras) 
			{
				// Each row reads "<id> - <descripcion>".
				items[index]= impresora.id + " - " + impresora.descripcion;
				index=index+1;
			}
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);  
		    builder.setTitle("Seleccione la impresora.");  
		    
		    //Muestro el combo
		    builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int index) 
		        {
		        	liItemImpresora = index;
		        }
		    }); 
		    
		    builder.setCancelable(false).setPositiveButton("Seleccionar",
		    	    new DialogInterface.OnClickListener() 
		    	    {
						
						@SuppressWarnings("rawtypes")
						@Override
						public void onClick(DialogInterface dialog, int id) {
							
							// The tapped printer is kept, and LanzarImpresion continues with the
							// header step.
							if (liItemImpresora!=-1) 
							{
								Toast.makeText(_Cont, items[liItemImpresora], Toast.LENGTH_SHORT).show();
								dialog.dismiss();
								SelImpresora=InvesService.Tablas.ListaImpresoras[liItemImpresora];
								
								//Invocaremos el documento de impresion.
								LanzarImpresion();
							}
						}
		    		}) 
		    	   	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
		    	   }); 
		    builder.create().show();
		}
		
   	  return false;
  	}
    
    
	
	
	private void Firmar(String pTipoFirma)
	{
		
		String oEmpresaId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
		
		Orden oOrden = (Orden) OrdenActual;
		
	    String PathStorage;
	    
	    // On SDK above 8, the public DCIM folder is used, with an InvesFleetFotos folder created
	    // inside it if missing.
	    if (Build.VERSION.SDK_INT > 8)
	    {
	    	PathStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
	    }
	    else
	    {
	        PathStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	    }
		
	    // Ruta donde se guardan las fotos
	    File f = new File(PathStorage); 
	    
	    PathStorage += "/InvesFleetFotos";   
	    f = new File(PathStorage);    
	    
	    boolean isDirectory=f.isDirectory();
	    
	    if (!isDirectory)   
	    {
	    	if (f.mkdir()) {
	    		Toast.makeText(getApplicationContext(), 
	    				"La ha creado", Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), 
	        			"No la ha creado.", Toast.LENGTH_SHORT).show();
	    	}
	    } 

		
		IntentFirma = new Intent(this,CaptureSignature.class);
		IntentFirma.putExtra("pcOrdenId", oOrden.ordenid.trim());
		IntentFirma.putExtra("TipoFirma", pTipoFirma);
		IntentFirma.putExtra("IndOrden", nOrdenActual);  
		
		// Types "01" and "04" carry the pickup signer's NIF; any other type carries the delivery
		// signer's NIF.
		if (!pTipoFirma.contains("01") && !pTipoFirma.contains("04")) {
			IntentFirma.putExtra("DniFirma",oOrden.nifFirmaEntrega);  
		}
		else
		{
			IntentFirma.putExtra("DniFirma", oOrden.nifFirmaRecogida);  
		}
		
    	// Request code 14; onActivityResult passes the returned type and NIF to GuardarDatosFirma.
    	startActivityForResult(IntentFirma,14);
	}
	
	private void Descriptivo()
	{
	   // Only sector GRU has a descriptive form; other sectors get a notice.
	   if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("GRU")) {
	    
		OrdenGru oOrden = (OrdenGru) OrdenActual;
		
	    String PathStorage;
	    
	    if (Build.VERSION.SDK_INT > 8)
	    {
	    	PathStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
	    }
	    else
	    {
	        PathStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	    }
	    
	    
	    File f = new File(PathStorage);
	    
	    // Without the DCIM folder the form does not open.
	    if (!f.isDirectory())
	    {
	    	Toast.makeText(getApplicationContext(), "No se encontró tarjeta SD.",Toast.LENGTH_SHORT).show();
	    	return;
	    }
	    
	    
	    PathStorage = PathStorage + "/InvesFleetFotos";  
	    f = new File(PathStorage); 
	    
	    
	    boolean isDirectory=f.isDirectory();
	    
	    if (!isDirectory)  
	    {
	    	if (f.mkdir()) {
	    		Toast.makeText(getApplicationContext(), 
	    				"La ha creado", Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), 
	        			"No la ha creado.", Toast.LENGTH_SHORT).show();
	    	}
	    }
	    
		// The form gets the ordenid, vehicle type, descriptive NIF and position, and returns
		// through request code 14 like a signature.
		Intent intent = new Intent(this,CapturaDescriptivo.class);
		intent.putExtra("pcOrdenId", oOrden.ordenid.trim());
		intent.putExtra("pcTipoVhc",  oOrden.IdTipoVhc);
		intent.putExtra("DniFirma", oOrden.nifFirmaDescriptivo);
	   
		intent.putExtra("IndOrden", nOrdenActual); 
    	startActivityForResult(intent,14);
    	
    	
	   }
	   else
	   {
			Toast.makeText(getApplicationContext(), "Opción no disponible..",
					Toast.LENGTH_SHORT).show();
	   }
	}
	
	
	//Evento que se produce al hacer una foto
	protected void HacerFoto2() {
		String mCurrentPhotoPath;
		File imageFile;
		Uri OUTPUT_ORIGINAL_IMG_URI;  
		
		Orden oOrden = (Orden) OrdenActual;
		imageFile = null;
		
		try {
			// The camera writes to a temporary file.
			imageFile = File.createTempFile("cyratix.invesfleetmobile.principal", ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mCurrentPhotoPath = imageFile.getAbsolutePath();
		
		Uri temp = Uri.fromFile(imageFile);    
 
		String PathStorage;
		int Indice = 0;
		boolean lbNoEncontrado = false;
		
		if (Build.VERSION.SDK_INT > 8)
	    {
	        PathStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	    }
	    else
	    {
	        PathStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	    }
    
		PathStorage += "/InvesFleetFotos";
		fileNameDest =PathStorage + "/" +  oOrden.ordenid.trim() + "_" +  String.valueOf(Indice) + ".JPG"; 
		
		// Finds the first free name: for ordenid "A1" with A1_0.JPG and A1_1.JPG present,
		// fileNameDest becomes A1_2.JPG.
		while (!lbNoEncontrado) {
			File lFicheroDestino = new File(fileNameDest);
			
			if (lFicheroDestino.exists()) 
			{
				Indice += 1;
				fileNameDest =PathStorage + "/" +  oOrden.ordenid.trim()  + "_" + String.valueOf(Indice) + ".JPG";
			} 
			else
			{
				lbNoEncontrado=true;
			}	
		}
		
	    OUTPUT_ORIGINAL_IMG_URI = Uri.fromFile(new File(mCurrentPhotoPath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, OUTPUT_ORIGINAL_IMG_URI);
		startActivityForResult(intent,TAKE_PICTURE);
	}
	
	
    //Evento que se produce al hacer una foto
	protected void HacerFoto() {
		int permissionCheckCameraAccess = ContextCompat.checkSelfPermission(_Cont,
				Manifest.permission.CAMERA);
		int readpermisionExternalStorage;
		int writepermisionExternalStorage;
		
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU) {
			readpermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_VIDEO);
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_IMAGES);
		}
		else {
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			readpermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		// The camera opens only with camera and both storage/media permissions granted; otherwise
		// an explanation screen is shown first.
		if ((permissionCheckCameraAccess == PackageManager.PERMISSION_GRANTED) &&
			(writepermisionExternalStorage == PackageManager.PERMISSION_GRANTED) &&
			(readpermisionExternalStorage == PackageManager.PERMISSION_GRANTED	)
		) {

			HazFoto(_Cont);
		} else {
			// The explanation screen returns on request code 38, and onActivityResult then asks
			// for the permissions.
			VerAvisoUsoCAMARA();
		}
	}
	
	
	
	private void VerAvisoUsoCAMARA() {
		Intent intent;
		intent = new Intent(this, AvisoUsoGps.class);
        intent.putExtra("TipoPermiso","CAMARA");
		startActivityForResult(intent,38);
	}

	/**
	 * Request code 32; onActivityResult then requests storage with the signature code, and a grant
	 * reopens SeleccionarFirma.
	 */
	private void VerAvisoUsoSD() {
		Intent intent;
		intent = new Intent(this, AvisoUsoGps.class);
        intent.putExtra("TipoPermiso","SD");
		startActivityForResult(intent,32);
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Camera, storage and media were requested together, so three results are checked. A
			// grant only closes the request; the user opens the camera again from the menu.
			case MY_PERMISSIONS_REQUEST_CAMERA: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED &&
						grantResults[1] == PackageManager.PERMISSION_GRANTED &&
						grantResults[2] == PackageManager.PERMISSION_GRANTED) {

				} else {
					Toast.makeText(getApplicationContext(), "No se dispone de permiso para hacer la foto, debe entrar en el menu aplicaciones, seleccionar Invesfleetmobile -->Permisos y activarlos.",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			// A grant goes on with what asked for it: the descriptive form, the signature choice
			// or printing.
			case MY_PERMISSIONS_REQUEST_STORAGE:
			// Only the first result is checked. The refusal notice names Bluetooth for all three
			// codes.
			case MY_PERMISSIONS_REQUEST_STORAGE_FIRMA:
			case MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The storage code reopens the descriptive form, the signature code reopens
					// the signature choice, and the Bluetooth code prints.
					if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE)
						Descriptivo();
					else if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE_FIRMA)
						SeleccionarFirma();
					else
						Imprimir();
				} else {
					Toast.makeText(getApplicationContext(), "No se dispone de permiso para utilizar Bluetooth, debe entrar en el menu aplicaciones, seleccionar Invesfleetmobile -->Permisos y activarlos.",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}
	
	protected void HazFoto(Context _Cont) {
		Orden oOrden = (Orden) OrdenActual;
		
		Rutas oRutas=new Rutas();
		String imagePath="";
		
		// The path comes from Rutas; an empty or null path stops here with a notice.
		imagePath =oRutas.ObtenerNombreFoto(oOrden.ordenid,_Cont);
		// Stored before launch so onActivityResult, or a recreated activity through
		// onSaveInstanceState, can find the photo.
		fileName=imagePath; 

		if (imagePath!=null && imagePath.length()!=0) {
			Uri lPathFoto=null;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	
					try {
		
						// Same reflective StrictMode call and FileProvider authority as
						// getUriFromFile; any failure leaves the Uri null and only a notice is
						// shown.
						StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
						lPathFoto= FileProvider.getUriForFile(_Cont, _Cont.getApplicationContext().getPackageName() + ".provider", new File(fileName));
					} catch (Exception e) { 
						e.printStackTrace();
					}
			} else {
				lPathFoto = Uri.fromFile(new File(fileName)); 
			} 
	
			if (lPathFoto!=null) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				intent.putExtra(MediaStore.EXTRA_OUTPUT, lPathFoto);
				// The read and write grants plus the ClipData on API 22 and up let the camera app
				// write to the content Uri.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); 
				
		        if (Build.VERSION.SDK_INT >= 22) {
		            ClipData clip = ClipData.newRawUri(null, lPathFoto);
		            intent.setClipData(clip);
		        }
				
				// Each result goes to TAKE_PICTURE: a good photo is registered and the camera
				// reopens, and Cancelar ends the loop with the image review.
				startActivityForResult(intent,TAKE_PICTURE);
			} 
			else
			{
				Toast.makeText(getApplicationContext(), "No se pudo obtener la ruta de la foto, intentelo de nuevo.", Toast.LENGTH_SHORT).show();
			}
				
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No se pudo obtener la ruta de la foto, intentelo de nuevo.", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/** Queues the confirmed photos of the order that are not queued yet: the ones added from the gallery. */
	private void RegistrarImagenesAnadidas() {
		Orden oOrden = (Orden) OrdenActual;
		File[] Ficheros = new File(new Rutas().ObtenerCarpetaImagenesInvesfleet(this)).listFiles();
		// A null listFiles result counts as an empty folder. The name match ignores case, so
		// "a1_3.jpg" belongs to ordenid "A1". BuscarFichero returning -1 means the file is not
		// registered yet; these are registered with the last flag true, whereas camera photos use
		// false.
		for (File f : Ficheros == null ? new File[0] : Ficheros)
			if (f.getName().toUpperCase().startsWith(oOrden.ordenid.trim().toUpperCase() + "_") && RegFicheros.BuscarFichero(f.getAbsolutePath()) == -1)
				RegFicheros.RegistrarFoto(f, oOrden.ordenid, "PIC", oOrden.idempresa, "", false, "JPG", true, "", "", "", true);
	}

	    //Evento que se produce al hacer una foto
		protected void HacerFotoAnt() {
			Orden oOrden = (Orden) OrdenActual;
		    String PathStorage;
		    
		    
		    if (Build.VERSION.SDK_INT > 8)
		    {
		    	PathStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		    }
		    else
		    {
		        PathStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
		    }
		    
		    // The photo folder is InvesFleetFotos under the public Pictures folder, created if
		    // missing.
		    PathStorage += "/InvesFleetFotos";
			
		    if (PathStorage.trim().length()==0) {
		    	Toast.makeText(getApplicationContext(), "No se pudo obtener la ruta, intentelo de nuevo."
	        			, Toast.LENGTH_SHORT).show();
		    }
		    else
		    {
			    boolean lbPathStorageCreado=true;
	    	
		    	
			    //Comprobar si existe la ruta donde vamos a almacenar las fotos.
			    File f = new File(PathStorage);
			    
			    if (!f.isDirectory())
			    {
			    	if (!f.mkdir())
			    	{
			    		Toast.makeText(getApplicationContext(), "No se pudo crear la carpeta invesfleet, intentelo de nuevo o introduzca una tarjeta de memoria", Toast.LENGTH_SHORT).show();
			    		lbPathStorageCreado=false;
			    	}
			    }
			    
		    
				if (lbPathStorageCreado) 
				{
					int Indice = 0;
					boolean lbNoEncontrado = false;
					
					NomFoto =PathStorage + "/" +  oOrden.ordenid.trim() + "_" +  String.valueOf(Indice) + ".JPG"; 
		    		
					// Same first-free-name search as HacerFoto2, stored in NomFoto.
					while (!lbNoEncontrado) 
					{
						File lFicheroDestino = new File(NomFoto);
						
						if (lFicheroDestino.exists()) 
						{
							Indice += 1;
							NomFoto =PathStorage + "/" +  oOrden.ordenid.trim()  + "_" + String.valueOf(Indice) + ".JPG";
						} 
						else
						{
							lbNoEncontrado=true;
						}	
					}
			    	
				    
				    //Llamada a la cámara.
		    		Uri OUTPUT_ORIGINAL_IMG_URI = Uri.fromFile(new File(NomFoto));
		    		
	    			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, OUTPUT_ORIGINAL_IMG_URI);
					startActivityForResult(intent,TAKE_PICTURE);
			    }
	    
		    }
		    
	}
	
	//Aseguramos de guardar cualquier cambio en el evento onSaveInstanceState
	@Override
	public void onSaveInstanceState( Bundle savedInstanceState ) {
	  super.onSaveInstanceState( savedInstanceState );
	  // Keeps the camera paths across recreation; onCreate reads them back.
	  savedInstanceState.putString( "fileName", fileName );
	  savedInstanceState.putString( "fileNameDest", fileNameDest );
	}
	
	
	private void IniciarLlamadaCliente() {
		Cliente oClte = ObtenerCliente();
		// ACTION_DIAL only fills in the dialer, so no call permission is needed. An empty phone
		// number shows a notice instead.
		String cPhone = oClte.telefono.trim();
		
		if (!cPhone.isEmpty()) {
			Uri call = Uri.parse("tel:" + cPhone.trim());
			Intent surf = new Intent(Intent.ACTION_DIAL, call);
			startActivity(surf); 
		}
		else {
			Toast.makeText(getApplicationContext(), "El cliente no tiene especificado telefono.", Toast.LENGTH_SHORT).show();
		}
	}
	
	public Aseguradora ObtenerAseguradora()
	{
		// Null when there is no client, the client has an empty AseguradoraId, or the id is not in
		// InvesService.Tablas.
		Aseguradora oAseguradora=null; 
		
		if (ClienteActual!=null && !ClienteActual.AseguradoraId.isEmpty()) {
			oAseguradora=InvesService.Tablas.BuscarAseguradora(ClienteActual.AseguradoraId);	
			if (oAseguradora!=null) { 
				return oAseguradora;

			}
		}
		return null;
	}

	/**
	 * Scans every company group, matching trimmed idempresa, then the client with the order's
	 * trimmed idcliente. The inner break ends only that group's scan. When nothing matches, the
	 * result is a blank new Cliente, not null.
	 */
	public Cliente ObtenerCliente()
	{
		//Obtener el cliente de la orden buscando en la lista de clientes.
		Cliente oClte = new Cliente();
		ListaClientesEmpresa oEmpre = new ListaClientesEmpresa();
		
        //buscar empresa 
        for (int i=0;i<InvesService.Tablas.ListaClientes.toArray().length;i++) 
        {
        	oEmpre=InvesService.Tablas.ListaClientes.get(i);
        	
        	Orden oOrden= (Orden) OrdenActual;
        	
        	 //Si coincide la empresa de la orden
            if (oEmpre.idEmpresa.trim().equals(oOrden.idempresa.trim())) 
            { 
        		//buscar cliente 
                for (int j=0;j<oEmpre.Clientes.length;j++) 
                { 
                	//Si coincide el cliente de la orden
                    if (oEmpre.Clientes[j].id.trim().equals(oOrden.idcliente.trim())) 
                    {
                		oClte = oEmpre.Clientes[j]; 
                		break;
                    } 
                }
            	
            }  

        } 
        
        return oClte; 
	}
	
	
	public void IniciarLlamada(String Telefono) {
		// An empty number shows a notice instead of opening the dialer.
		if (Telefono.length()!=0) {
			Uri call = Uri.parse("tel:" + Telefono.trim());
			Intent surf = new Intent(Intent.ACTION_DIAL, call);
			startActivity(surf); 
		}
		else {
			Toast.makeText(getApplicationContext(), "El asegurado no tiene especificado telefono.", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void IniciarNavegacionOrden() {
		DatosDireccion oDatosDireccion = null;
		Orden lorden=(Orden) OrdenActual;
		
		// At step 5 the delivery address is used; at every other step the pickup address.
		if (lorden.estadoSecuencia==5) {
			if (lorden.datosEntrega!=null) {
				oDatosDireccion=lorden.datosEntrega;
			}
		}
		else
		{
			if (lorden.datosRecogida!=null) {
				oDatosDireccion=lorden.datosRecogida;
			}
		}
		
		boolean lbNoEntra=true; 
		
		if (oDatosDireccion!=null) {
			Double Latitud=oDatosDireccion.latitud;
			Double Longitud=oDatosDireccion.longitud;
			// Coordinates are used when both are non-zero. Otherwise a non-blank street builds a
			// text query, for example "google.navigation:q=Calle Mayor 1,Soria,Soria". With
			// neither, a notice is shown.
			if (Latitud!=0 &&
					Longitud!=0
			){  
				Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Latitud + "," + Longitud );
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				startActivity(mapIntent);
				lbNoEntra=false;
			}
			else
			{
				if (oDatosDireccion.direccion.trim().length()!=0) {
					Uri gmmIntentUri = Uri.parse("google.navigation:q=" + oDatosDireccion.direccion.trim() + "," + oDatosDireccion.poblacion.trim() + "," +oDatosDireccion.provincia.trim());
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					startActivity(mapIntent); 
					lbNoEntra=false;
				}
			}
		}
		
		if (lbNoEntra) {
			if (lorden.estadoSecuencia==5) {
				Toast.makeText(getApplicationContext(), "No se especificó direcciçon de entrega.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No se especificó dirección de recogida.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	 
	
	public boolean HayDireccionRecogidaGeolocalizada() {
		OrdenGru lorden=(OrdenGru) OrdenActual; 
		// True only with a pickup address whose latitude and longitude are both non-zero. The
		// order must be an OrdenGru, or the cast throws.
		if (lorden.datosRecogida!=null && 
				lorden.datosRecogida.latitud!=0 &&  
				lorden.datosRecogida.longitud!=0 
		)
		{
			return true;  
		} 
		
		return false;
	}
	
	public boolean HayDireccionEntregaGeolocalizada() {
		OrdenGru lorden=(OrdenGru) OrdenActual;
		// Same rule for the delivery address.
		if (lorden.datosEntrega!=null && 
				lorden.datosEntrega.latitud!=0 &&  
				lorden.datosEntrega.longitud!=0
		)
		{
			return true;
		}
		
		return false;
	}
	public void IniciarNavegacionRecogida() {
		Orden lorden=(Orden) OrdenActual;
		// The notice is shown only when IniciarNavegacion returns true.
		if (HayDireccionRecogidaGeolocalizada() && IniciarNavegacion(lorden.datosRecogida)) { 
			Toast.makeText(getApplicationContext(), "No se especificó dirección de recogida Geolocalizada.", Toast.LENGTH_SHORT).show();
		}
	}

	public void IniciarNavegacionEntrega() {
		Orden lorden=(Orden) OrdenActual;
		if (HayDireccionEntregaGeolocalizada() && IniciarNavegacion(lorden.datosEntrega)) { 
				Toast.makeText(getApplicationContext(), "No se especificó dirección de entrega Geolocalizada.", Toast.LENGTH_SHORT).show();
		}
	}


	private boolean IniciarNavegacion(DatosDireccion pDatosNavegacion)
	{
		// Returns true only when there are no coordinates and the street is blank; every other
		// path starts navigation and returns false.
		Double Latitud=pDatosNavegacion.latitud;
		Double Longitud=pDatosNavegacion.longitud;

		if (Latitud!=0 &&
				Longitud!=0
		){
			// Waze is opened by its own URI scheme; when Waze is not installed, the
			// ActivityNotFoundException opens its store page instead.
			if (TipoAppNavegacion.equals("W")) {
				try {
					Uri gmmIntentUri = Uri.parse("waze://?ll=" + Latitud + "," + Longitud + "&navigate=yes" );
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					startActivity(mapIntent); 

				} catch (android.content.ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.waze") ));
				}
			}
			else
			{
				Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Latitud + "," + Longitud );

				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				// The intent is limited to the Google Maps package.
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);
			}
		}
		else
		{
			if (pDatosNavegacion.direccion.trim().length()==0) {
				return true; 
			}
			else {
				if (TipoAppNavegacion.equals("W")) {
					try {
						Uri gmmIntentUri = Uri.parse("waze://?q=" + pDatosNavegacion.direccion.trim() + "," + pDatosNavegacion.poblacion.trim() + "," + pDatosNavegacion.provincia.trim() + "&navigate=yes" );
						Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
						startActivity(mapIntent); 

					} catch (android.content.ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.waze") ));
					}
				}
				else
				{
					Uri gmmIntentUri = Uri.parse("google.navigation:q=" + pDatosNavegacion.direccion.trim() + "," + pDatosNavegacion.poblacion.trim() + "," +pDatosNavegacion.provincia.trim());
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					mapIntent.setPackage("com.google.android.apps.maps");
					startActivity(mapIntent);

				}

			}
		}
		return false;
	}
	
	
	
	private void VerUbicacionOrden() {
		Orden lorden=(Orden) OrdenActual;
		
		if (lorden.datosRecogida!=null) {
			Double Latitud=lorden.datosRecogida.latitud;
			Double Longitud=lorden.datosRecogida.longitud;
			if (Latitud!=0 &&
					Longitud!=0
			){
				// Shows the pickup point on a map at zoom 18; an order without coordinates gets a
				// notice.
				Uri gmmIntentUri = Uri.parse("geo:" + Latitud + "," + Longitud + "?z=18" );
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				startActivity(mapIntent);
			} 
			else
			{
				Toast.makeText(getApplicationContext(), "La orden no esta Geocodificada.", Toast.LENGTH_SHORT).show();
			}
		}  
		else
		{
			Toast.makeText(getApplicationContext(), "La orden no esta Geocodificada.", Toast.LENGTH_SHORT).show();
		}

	}
	
	
	//Enviar mensajes
	private void EnviarMensaje()
	{
		Intent intent;
		intent = new Intent(this, MessageListActivity.class);
		intent.putExtra("VieneDeMenu", true);
		// Request code 3; "VieneDeMenu" is passed as true.
		startActivityForResult(intent, 3); 
	}
	
	public String SeleccionarEmpresa()
	{
		LoginResult oLoginResult = InvesService.mGesMsg.mGesWeb.Get_LoginResult();
		
		//Obtencion del número de empresas.
		int lnNumEmpresas=0;
		// Counts the non-null entries. The rows are then built from the first that many entries of
		// listEmpresas.
		for (int i=0;i<oLoginResult.listEmpresas.length;i++){
			if (oLoginResult.listEmpresas[i]!=null) {lnNumEmpresas+=1;}
		}
		//Fin de la obtencion del número de empresas.
		
		//Creo el array que albergará la lista de empresas para usarlos en el item del alert.
		CharSequence[] items=  new CharSequence[lnNumEmpresas];

		int liItem=-1; 
		
		
		//Voy cargando el combo de empresas y voy buscando la empresa corresponsal al cliente.
		for (int i=0;i<items.length;i++){
			items[i]=oLoginResult.listEmpresas[i].id+"-"+oLoginResult.listEmpresas[i].nombre;

			Orden oOrden= (Orden) OrdenActual;
			if (oLoginResult.listEmpresas[i].id.trim().startsWith(oOrden.idempresa.trim())){
				liItem=i;
			}
		}
		
		// Seleccionar without a tap keeps the preselected company.
		ItemEmpresa = liItem;
		AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);  
	    builder.setTitle("Seleccione el Encabezado");  
	    
	    //Muestro el combo
	    builder.setSingleChoiceItems(items, liItem, new DialogInterface.OnClickListener() {  
	        public void onClick(DialogInterface dialog, int index) 
	        {
	        	ItemEmpresa = index;
	        }
	    }); 
	    
	    builder.setCancelable(false).setPositiveButton("Seleccionar",
	    	    new DialogInterface.OnClickListener() 
	    	    {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						// ItemEmpresa is -1 when the order's company is not in the list and
						// none was tapped.
						if (ItemEmpresa!=-1) 
						{
							Toast.makeText(_Cont, items[ItemEmpresa], Toast.LENGTH_SHORT).show();
							dialog.dismiss();
							String lcEmpresaId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[ItemEmpresa].id;
							
							// Prints with the id of the chosen company as the header.
							ImprimirReport(InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[ItemEmpresa].id);
						}
						else
						{
							Toast.makeText(_Cont, "Tiene que seleccionar una empresa.", Toast.LENGTH_SHORT).show();
						}
					}
	    		}) 
	    	   	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
	    	   }); 
	    	   
	    alert2 = builder.create();
	    alert2.show();
		
   	  return "";
  	}
	
	private void EnviarMensajePredefinido()
	{
		Intent intent;
		intent = new Intent(this, MensajesPredefinidos.class);
		// Request code 5 has no branch in onActivityResult; onResume redraws on return.
		startActivityForResult(intent,5);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 12 returns the chosen vehicle, which is assigned to the order on a worker
		// thread.
		if (resultCode == RESULT_OK && requestCode == 12) {

			String result=data.getStringExtra("Vehiculo"); 
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			
			//Comprobar datos seleccionados
			CambiarVehiculoOrden(result); 
		}
		
		//Seleccionar tono
		if (requestCode == 50) {
		   // The picked tone's title is read but not stored.
		   if (resultCode == RESULT_OK)
		   {
			     Uri uri  = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

			     if (uri != null) {
			    	 uri.toString();
			    	
			    	 Ringtone oRingTone=RingtoneManager.getRingtone(this, uri);
			    	 String name = oRingTone.getTitle(this);	
			     }
		   }
		} 
		
	    // Photo loop. A good non-empty file is registered and the camera reopens. An empty file is
	    // deleted and reported. A missing file is reported. Cancelar opens the review of the
	    // order's photos. Any other result reports a camera error.
	    if ( requestCode == TAKE_PICTURE ) {

	        if ( resultCode == RESULT_OK ) {
		      
	          File lFicherorigen = new File( fileName );
		      
		      if ( !lFicherorigen.exists() ) { 
					MostrarDialogo("Error al guardar la foto, intentelo de nuevo, si el error persiste compruebe que la aplicacion tenga los permisos necesarios y que tiene espacio suficiente..");	        
		      } else {
		    	  // A zero-length file counts as a failed photo.
		    	  if (lFicherorigen.length()>0){
		          Orden oOrden = (Orden) OrdenActual;
			      RegFicheros.RegistrarFoto(lFicherorigen, oOrden.ordenid,"PIC", oOrden.idempresa,"",false,"JPG",true,"","","",false);
		          
		          Toast.makeText(getApplicationContext(), "Foto realizada, siguiente foto..",Toast.LENGTH_SHORT).show();
		          // The camera reopens at once, so the user takes photos until cancelling.
		          HazFoto(_Cont);
		    	  }
		    	  else
		    	  {
			        	lFicherorigen.delete();
						MostrarDialogo("Error al guardar la foto, intentelo de nuevo, si el error persiste compruebe que la aplicacion tenga los permisos necesarios y que tiene espacio suficiente..");	        
		    		  
		    	  }
		          
		      }
	          
	        }
	        else if ( resultCode != RESULT_CANCELED ) { 
				MostrarDialogo("Error en la cámara, no se hizo la foto");
	        }
	        else {
	        	// End of the camera loop: the order's new photos are reviewed (and gallery ones added)
	        	Intent intent = new Intent(this, ImageSelectionActivity.class);
	        	intent.putExtra("pcOrdenId", ((Orden) OrdenActual).ordenid);
	        	startActivityForResult(intent, SELECCIONAR_IMAGENES);
	        }
	        
	    }
	    else if (requestCode == SELECCIONAR_IMAGENES) {
	    	// Result 558 from the review goes back to the camera; RESULT_OK registers the photos
	    	// added from the gallery.
	    	if (resultCode == 558) HazFoto(_Cont);
	    	else if (resultCode == RESULT_OK) RegistrarImagenesAnadidas();
	    }
	    else if (requestCode == 14 || requestCode == 14) {
		    if (resultCode == RESULT_OK) {
		    	 String TipoFirma=data.getStringExtra("TipoFirma");
		    	 String DniFirma=data.getStringExtra("DniFirma"); 

		    	 GuardarDatosFirma(TipoFirma,DniFirma);
		    }
	    }      
	    else if (requestCode ==10) 
	    {
	    	 if (resultCode == RESULT_OK) 
	    	 {
	    		 DibujarLetreroMensajeDefecto();   
	    	 }
	    }
	    else if (requestCode ==25) 
	    {
	    	 // The journey permission ends on any result. State 4 is sent only when a journey now
	    	 // exists, the same step CambiarEstado takes at step 2.
	    	 InvesService.PermitirIniciarJornada=false;   
	    	 if (resultCode == RESULT_OK && InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual!=null) 
	    	 {
	    		CambiarEstadoOrden(4);     
	    	  	DibujarLetrero();		 
	    	 } 
	    }
	    
	    else if (requestCode ==38) {
			// Coming back from the camera explanation screen, camera plus storage or media
			// permissions are requested; the result reaches onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				ActivityCompat.requestPermissions((Activity) _Cont,
						new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES},
						MY_PERMISSIONS_REQUEST_CAMERA);
			}
			else {
				ActivityCompat.requestPermissions((Activity) _Cont,
						new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_CAMERA);
			}
	    }
		else if (requestCode ==32) {
			// Coming back from the storage explanation screen, storage permissions are requested
			// under the signature code, so a grant reopens SeleccionarFirma.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				ActivityCompat.requestPermissions((Activity) _Cont,
						new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES},
						MY_PERMISSIONS_REQUEST_STORAGE_FIRMA);
			}
			else {
				ActivityCompat.requestPermissions((Activity) _Cont,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_STORAGE_FIRMA);
			}
		}
		else if (requestCode ==33) {
			// The edit and address screens return here; the order is redrawn through mHandler.
			mHandler.obtainMessage(VISUALIZAR_ORDEN,-1, -1).sendToTarget();
		}
		else if (requestCode ==35) {
			mHandler.obtainMessage(VISUALIZAR_ORDEN,-1, -1).sendToTarget();
		}
					    
	}
	  
	//CambiarVehiculo
	private void CambiarVehiculoOrden(final String sIdFlota)
	{
		// A new progress dialog each time, dismissed by the worker after it posts its result.
		Dialogo=new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Asignando vehículo "  + sIdFlota + "...");
		Dialogo.setCancelable(false);
		Dialogo.show();

		// Procesos largos del envio
		Thread tr = new Thread() {
			public void run() {
				boolean bEnviado=false;

					// Reads the order by index on the worker thread and sends its ordenid with the
					// vehicle id.
					Orden orden = (Orden) InvesService.mGesMsg.Ordenes.get(IndOrdenActual);		
					bEnviado=InvesService.mGesMsg.mGesWeb.asignarVehiculoOrden(orden.ordenid,0,sIdFlota,"");


				if(bEnviado)
				{
					// Code 17 (ELIMINACION_ORDEN_POR_ORDENID) tells the user the service will
					// disappear and leaves the screen.
					mHandler.obtainMessage(17,-1, -1).sendToTarget();
				}
				else
				{
					mHandler.obtainMessage(NO_ENVIADO,-1, -1).sendToTarget();	
				}
				
				Dialogo.dismiss();
			}
		};
		tr.start();
	}

	private void GuardarDatosFirma(String pTipoFirma,String pDniFirma)
	{
		// Re-reads the order from the list, so the NIF is written on the stored object.
		OrdenActual = InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
		ClienteActual=ObtenerCliente();
		
		String sectorId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;

		
		// In sector GRU, types "01" and "04" set the pickup NIF, "02" the delivery NIF and "03"
		// the descriptive NIF. Other sectors map only "01", "02" and "03". The match uses
		// contains, and the order is stored back at IndOrdenActual.
		if (sectorId.contains("GRU")) {
			OrdenGru loOrden= (OrdenGru) OrdenActual;
			if (pTipoFirma.contains("01") || pTipoFirma.contains("04")) {
				loOrden.nifFirmaRecogida=pDniFirma;
			}
			else if (pTipoFirma.contains("02")) {
			  loOrden.nifFirmaEntrega=pDniFirma;
			}
			else if (pTipoFirma.contains("03")) {
				 loOrden.nifFirmaDescriptivo=pDniFirma;
			}
			InvesService.mGesMsg.Ordenes.set(IndOrdenActual, loOrden);
		}
		else
		{
		 if (sectorId.contains("TAX")) {
		    OrdenTax loOrden= (OrdenTax) OrdenActual;
		    
		    	if (pTipoFirma.contains("01")) {
				 loOrden.nifFirmaRecogida=pDniFirma;
				}
				else if (pTipoFirma.contains("02")) {
				  loOrden.nifFirmaEntrega=pDniFirma;
				}
				else if (pTipoFirma.contains("03")) {
				 loOrden.nifFirmaDescriptivo=pDniFirma;
				}
				InvesService.mGesMsg.Ordenes.set(IndOrdenActual, loOrden);
			}
		 else
			 if (sectorId.contains("REC")) {
					OrdenRec loOrden= (OrdenRec) OrdenActual;
					
			    	if (pTipoFirma.contains("01")) {
					 loOrden.nifFirmaRecogida=pDniFirma;
					}
					else if (pTipoFirma.contains("02")) {
					  loOrden.nifFirmaEntrega=pDniFirma;
					}
					else if (pTipoFirma.contains("03")) {
					 loOrden.nifFirmaDescriptivo=pDniFirma;
					}
					InvesService.mGesMsg.Ordenes.set(IndOrdenActual, loOrden);
				}
		 	else {
				Orden FleetOrden=(Orden) OrdenActual;
				if (pTipoFirma.contains("01")) {
					FleetOrden.nifFirmaRecogida=pDniFirma;
				}
				else if (pTipoFirma.contains("02")) {
					FleetOrden.nifFirmaEntrega=pDniFirma; 
				}
				else if (pTipoFirma.contains("03")) {
					FleetOrden.nifFirmaDescriptivo=pDniFirma;
				}
				InvesService.mGesMsg.Ordenes.set(IndOrdenActual, FleetOrden);
		 	}
		}
	}
	
	private Empresa GetEmpresa(String pId) {
		// Returns a blank new Empresa when no company has exactly that id.
		Empresa oEmpre = new Empresa();  
       for (int i=0;i<InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length;i++) 
       { 
           if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id.equals(pId)) { 
               oEmpre = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i];  
               break;
           } 
       }
       return oEmpre;  
   }	
	
	
	public String SeleccionarFirma() {
		
		int readpermisionExternalStorage;
		int writepermisionExternalStorage;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			readpermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_VIDEO);
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_MEDIA_IMAGES);
		}
		else {
			writepermisionExternalStorage = ContextCompat.checkSelfPermission(_Cont, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			readpermisionExternalStorage= ContextCompat.checkSelfPermission(_Cont, Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		// Without storage or media permission, the explanation screen opens instead of the choice.
		if ((writepermisionExternalStorage == PackageManager.PERMISSION_GRANTED) &&
				(readpermisionExternalStorage == PackageManager.PERMISSION_GRANTED)
		) {
			CharSequence[] items=null; 

			// A third choice, "Aceptación RIS", is offered only when the login carries a RIS extra
			// line.
			boolean lbExisteRIS=ExisteLineaExtraRIS(); 
				if (!lbExisteRIS) {
				items=  new CharSequence[2];  
				items[0]="Recogida";
			    items[1]="Entrega";	
				}
				else	{
					items=  new CharSequence[3];  
					items[0]="Recogida";
				    items[1]="Entrega";	
				    items[2]="Aceptación RIS";	
				}
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		    builder.setTitle("Indique destino firma");  
		    
		    //Muestro el combo
		    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int index) 
		        {
		        	ItemFirma = index;
		        }
		    }); 
	    
	    builder.setCancelable(false).setPositiveButton("Seleccionar",
	    	    new DialogInterface.OnClickListener() 
	    	    {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						// Row 0 signs as "01", row 2 as "04", and row 1 as "02". -1 means no row
						// tapped, since the list opens with nothing selected.
						if (ItemFirma!=-1) 
						{
								dialog.dismiss();
	
								if (ItemFirma==0) {
									Firmar("01");
								}
								else if (ItemFirma==2) {
									Firmar("04"); 
								}
								else {  
									Firmar("02");
								}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Tiene que seleccionar un tipo de firma.",
									Toast.LENGTH_SHORT).show();
						}
					}
	    		}) 
	    	   	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
	    	   }); 
	    	   
	    builder.create().show();
		}
		else
		{
			VerAvisoUsoSD();
		}
		
		
   	  return "";    
  	} 	

	
	private boolean ExisteLineaExtraRIS() {
		// True when some extra-line group's id, trimmed and upper-cased, is "RIS" and its first
		// extra line is not null; a missing or empty group list gives false.
		lineasExtraGrupo oLineas = InvesService.mGesMsg.mGesWeb.Get_LoginResult().LineasExtraGrupo;
		
		if (oLineas!=null) {
			lineasExtraGrupo oItems = InvesService.mGesMsg.mGesWeb.Get_LoginResult().LineasExtraGrupo;
			
			if (oItems!=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult().LineasExtraGrupo.LineaExtraGrupo!=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult().LineasExtraGrupo.LineaExtraGrupo.length!=0) {  
				for (lineaExtraGrupo oLineaExtra : InvesService.mGesMsg.mGesWeb.Get_LoginResult().LineasExtraGrupo.LineaExtraGrupo) {
					if (oLineaExtra!=null && oLineaExtra.id.trim().toUpperCase().equals("RIS") && oLineaExtra.LineaExtra!=null && oLineaExtra.LineaExtra.length!=0  && oLineaExtra.LineaExtra[0]!=null ) {
						return true;
					}
				}	
				return false; 
			}
		}
		return false;
	}
	
	public void SeleccionarVehiculo()
	{
		Intent intent;
		// Only logins with PermitirGestionOrdenes can pick a vehicle; the result comes back on
		// request code 12.
		boolean lbPermitirGestionarOrdenes=InvesService.mGesMsg.mGesWeb.Get_LoginResult().PermitirGestionOrdenes;  
		
		if (lbPermitirGestionarOrdenes) {
			intent = new Intent(this, ListaOrdenesPreferentes.class);
			intent.putExtra("tcOrdenId", "");
			startActivityForResult(intent,12);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Opción no permitida.", Toast.LENGTH_SHORT).show();  
		}
	}

	
	//Letrero
	public void DibujarLetrero()
	{
		// Runs only with the LED sign preference on. The Bluetooth work happens on a worker thread
		// behind dialogLetrero.
		if (Pref.getBoolean("utiliza_letrero_led", false))        
		{
			dialogLetrero.show();
			Thread t = new Thread() {
			public void run() {
				
				int lnMensaje=-1;
				String lcCliente="";
		        String AddressBluetooth=Pref.getString("AddressBluetoothLetrero", "");
		        boolean bConectado=false;
		        
				// Without a sign address, message 25 offers a retry.
				if (AddressBluetooth==null || AddressBluetooth.length()==0) 
				{
					//Error al mostrar el letrero
					mHandler.obtainMessage(25, -1, -1).sendToTarget();
				}
				else
				{
					// Re-reads the order and its client on this worker thread before choosing the
					// text.
					OrdenActual = InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
					ClienteActual=ObtenerCliente();
					
					Orden lOrden= (Orden) OrdenActual;
					// The message number comes from IdLogoColectivo parsed as int, else from the
					// colectivo text through ObtenerNroMensaje. When neither gives a number, the
					// upper-cased colectivo text or client name is sent as text.
					if (lOrden.IdLogoColectivo!=null && lOrden.IdLogoColectivo.length()!=0) {
						lnMensaje=Integer.parseInt(lOrden.IdLogoColectivo);
					}
					else if (lOrden.descColectivo!=null && lOrden.descColectivo.length()!=0)
					{
						lnMensaje=ObtenerNroMensaje(lOrden.descColectivo);
						if (lnMensaje == -1)
							{
								lcCliente  = lOrden.descColectivo.toUpperCase().trim();
							}
					}
					else
					{
						if (lOrden.nombreCliente!=null && lOrden.nombreCliente.length()!=0) {
							lcCliente = lOrden.nombreCliente.toUpperCase().trim();
						}
					}
					
					mLetrero = new LetreroHBT(AddressBluetooth, _Cont);
					bConectado = mLetrero.Conectar();
					
					// A failed connection posts message 25. The connection is closed after each
					// attempt, connected or not.
					if (bConectado)  
						{
						if (lnMensaje!=-1)
						  {
							mLetrero.MostrarDatosLetrero(lnMensaje);
					  } 
						else
						{
							if (lcCliente.length() != 0) {
								mLetrero.MostrarDatosLetrero(lcCliente, lcCliente);    
							}
						} 
					}
					else
					{
						//Error al mostrar el letrero
						mHandler.obtainMessage(25, -1, -1).sendToTarget();
					}
					
	                // Cerramos la conexión
	                mLetrero.Desconectar();  
				}
                // Dismissed on every path; without an address, Desconectar is not reached because
                // mLetrero was not created.
                dialogLetrero.dismiss(); 
				}
			};
			t.start();			
		}
	}
	
	public void MostrarDialogo(String pMensaje)
	{
		// Replaces the alert field, so it then holds this message instead of the finish
		// confirmation.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(pMensaje)
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
			    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               dialog.cancel(); 
		           }
		        });
		           //Creamos el cuadro de dialogo
		           alert = builder.create();
		           //Mostramos el cuadro de dialogo
		           alert.show();
	}  
	
	public void DibujarLetreroMensajeDefecto()
	{
		if (Pref.getBoolean("utiliza_letrero_led", false))        
		{
			// Set before the thread starts, so FinOrden waits until message 26 or a declined
			// retry.
			EsperarLetrero=true;
			dialogLetrero.show();
	       Thread t = new Thread() {
	       public void run() {
      		String AddressBluetooth=Pref.getString("AddressBluetoothLetrero", "");
      		boolean bConectado=false;
      		
				// The early return posts message 25 after closing the progress dialog.
				if (AddressBluetooth==null || AddressBluetooth.length()==0) 
				{
					dialogLetrero.dismiss();
					//Error al mostrar el letrero
					mHandler.obtainMessage(25, -1, -1).sendToTarget();
					return;
				}
				
      
            mLetrero = new LetreroHBT (AddressBluetooth, _Cont);
            bConectado = mLetrero.Conectar();
      
          if (bConectado) 
            {
                  // The default text is the login's company name, sent as both lines.
                  String lcCadena = InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreEmpresa.trim(); 
                  
                  mLetrero.MostrarDatosLetrero(lcCadena,lcCadena);   
                  
                  // Clears the wait, closes the connection, then posts 26 so mHandler runs
                  // FinOrden.
                  EsperarLetrero=false;  
                  dialogLetrero.dismiss();
                  
                  // Cerramos la conexión 
                  mLetrero.Desconectar();  
                  
                  //Letrero actualizado, continuar con FinOrden
                  mHandler.obtainMessage(26, -1, -1).sendToTarget();
                  
                  
            }
            else
            {
                 dialogLetrero.dismiss();
                 mLetrero.Desconectar();
                 //Error al mostrar el letrero
                 mHandler.obtainMessage(25, -1, -1).sendToTarget();
            }
        }
       };
       t.start();   
		}
	}
	
	public int ObtenerNroMensaje(String PTxtColectivo)
	{
	    int lnMensaje = -1;
	    // Checks the upper-cased text against a fixed list of names in order and returns the first
	    // match's number, 0 to 8, or -1 when none matches. The checks use contains, so text
	    // containing two names gets the earlier one.
	    String cTxtColectivo = PTxtColectivo.toUpperCase().trim();
	    if (cTxtColectivo.contains("ASITUR"))
	    {
	    	lnMensaje = 0;
	    }
	    else if (cTxtColectivo.contains("CATALANA OCCIDENTE"))
	    {
	    	lnMensaje = 1;
	    }
	    else if (cTxtColectivo.contains("SEGUROS BILBAO"))
	    {
	    	lnMensaje = 2;        
	    }
	    else if (cTxtColectivo.contains("PLUS ULTRA"))
	    {
	    	lnMensaje = 3;
	    }
	    else if (cTxtColectivo.contains("REALE"))
	    {
	        lnMensaje = 4;
	    }
	    else if (cTxtColectivo.contains("HELVETIA"))
	    {
	        lnMensaje = 5;
	    }
	    else if (cTxtColectivo.contains("MGS"))
	    {
	        lnMensaje = 6;
	    }
	    else if (cTxtColectivo.contains("GES SEGUROS"))
	    {
	        lnMensaje = 7;
	    }
	    else if (cTxtColectivo.contains("ALCOYANA"))
	    {
	        lnMensaje = 8;
	    }
	    
	    return lnMensaje;
	}
	
    
 	protected void AceptarOrdenCompania()
 	{
 		Orden loOrden= (Orden) OrdenActual;
 		// Maps the assignment state to the send: 0 asks for a delay first, then sends 1; 9 sends
 		// 105; 7 sends 100; 8 sends 104; 4 resends 0; 102 and 105 delete the order. Other states
 		// do nothing.
 		if (loOrden.estadoAsignacion==0)
 		{
 		  SolicitarDemora();
  		}
 		else if (loOrden.estadoAsignacion==9) {
 			EnviarEstadoAsignacion(loOrden.ordenid,105,"",0);
 		}
 		else if (loOrden.estadoAsignacion==7) {
 			EnviarEstadoAsignacion(loOrden.ordenid,100,"",0);
 		}
 		else if (loOrden.estadoAsignacion==8) {
 			EnviarEstadoAsignacion(loOrden.ordenid,104,"",0);
 		}
 		else if (loOrden.estadoAsignacion==4) {
 			EnviarEstadoAsignacion(loOrden.ordenid,0,"",0);
 		}  
 		else if (loOrden.estadoAsignacion==102 || loOrden.estadoAsignacion==105) {
 			EliminarOrdenThread(loOrden.ordenid);
 			FinOrden(); 
 		}  
 	}
 	
	 public void EnviarEstadoAsignacion(final String ordenId,final int estadoAsignacion,final String idRechazo,final int tiempoDemora) {
		 // Kept so the failure branch in mHandler knows whether an acceptance (state 1) failed.
		 EstadoAsignacionEnvioActual=estadoAsignacion;
		 
		 Dialogo=new ProgressDialog(this);
		 Dialogo.setTitle("Espere por favor");
		 Dialogo.setMessage("Cambiando estado del servicio...");
		 Dialogo.setCancelable(false);
		 // Dismissed by the worker after EnviarEstado has posted its result.
		 Dialogo.show();

		// Envío del estado de asignación en segundo plano
		Thread tr = new Thread() {
			public void run() {
				
				EnviarEstado(ordenId,estadoAsignacion,idRechazo,tiempoDemora);
				Dialogo.dismiss();  
			}
		};
		tr.start();
		
	 }
		
		
	 public void EnviarEstado(String ordenId,int estadoAsignacion,String idRechazo,int tiempoDemora) {
			String result="";
	        // Answer text from the web service. Empty text posts NO_ENVIADO_CALLS. Text that is
	        // not valid JSON posts no message.
	        result = InvesService.mGesMsg.mGesWeb.cambiarEstadoAsignacionOrdenCalls(ordenId,estadoAsignacion,idRechazo,tiempoDemora);
	        JSONObject ConsequJSON=null;
	        
	        if (result.length()!=0) {
		        try {
		        	ConsequJSON = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        
		        if (ConsequJSON!=null) {
		        	oResultEnvio=new ResultEnvio(ConsequJSON);
		        	
		        	// errorCode 0 applies the state locally before posting success, so the redraw
		        	// shows it; any other code posts the failure.
		        	if (oResultEnvio.errorCode==0) {
		        		CambiarEstadoAsignacionOrdenLocal(EstadoAsignacionEnvioActual);
		        		mHandler.obtainMessage(ENVIADO_CALLS,-1, -1).sendToTarget();	
		        	}
		        	else
		        	{
		        		mHandler.obtainMessage(NO_ENVIADO_CALLS,-1, -1).sendToTarget();	
		        	}
		        }
	        }
	        else
	        {
    			mHandler.obtainMessage(NO_ENVIADO_CALLS,-1, -1).sendToTarget();	
	       } 
	 }
		
	 
	 public void SolicitarDemora() {
 	 final AlertDialog.Builder alert = new AlertDialog.Builder(this);

     //Establecemos el titulo de nuestra Ventana
     alert.setTitle("Demora");
     //Establecemos el Mensaje de la Ventana
     alert.setMessage("Introduzca la demora (min)");

     // The picker shows TiemposDemora's strings over positions 0 to 59 and starts at the last
     // position used.
     View v = getLayoutInflater().inflate(R.layout.layoutnumberpicker, null);
     final NumberPicker NPMinutos = (NumberPicker) v.findViewById(R.id.NumberPickerMinutos);
     NPMinutos.setDisplayedValues(TiemposDemora);
     NPMinutos.setMaxValue(TiemposDemora.length-1); 
     NPMinutos.setMinValue(0);
     UltimaPosicionTiempoDemora=InvesService.UltimaPosicionTiempoDemora;
     NPMinutos.setValue(InvesService.UltimaPosicionTiempoDemora);
     NPMinutos.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() 
     {
      
       @Override
       public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    	  UltimaPosicionTiempoDemora=newVal;   
          }
       });

     alert.setView(v);

     alert.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
            
             public void onClick(DialogInterface dialog, int whichButton) {
              
            	 InvesService.UltimaPosicionTiempoDemora=UltimaPosicionTiempoDemora;  
            	 // Example: position 6 holds "35", so 35 minutes are kept and
            	 // ENVIAR_ACEPTADO_COMPALÑIA is posted; mHandler then sends state 1 with 35.
            	 String cadena=TiemposDemora[UltimaPosicionTiempoDemora];
              if (cadena!=null && cadena.length()!=0) {
               ResultTiempoDemora=Integer.parseInt(String.valueOf(cadena)); 
          
	               // Values of zero or below are refused with a notice.
	               if (ResultTiempoDemora<=0) {
	            	   Toast.makeText(_Cont, "El valor introducido no es válido", Toast.LENGTH_SHORT).show();
	               }
	               else
	               {
	            	   mHandler.obtainMessage(ENVIAR_ACEPTADO_COMPALÑIA, -1, -1).sendToTarget();
	               }
              }
              else
              {
            	   Toast.makeText(_Cont, "El valor introducido no es válido", Toast.LENGTH_SHORT).show();
              }
             } //fin de onClick
         });

     //Si el usuario pulsa sobre cancelar se vuelve a controlar el tiempo de la orden nueva.
     alert.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
            
             public void onClick(DialogInterface dialog, int whichButton) {
              
            	 // Cancelar restarts the countdown, which the button tap had stopped.
            	 lbControlarTiempoOrdenNueva=true;  
             }
         });

     alert.show();
 
	}
	 
	 public void EnviarAceptadoCompañia()
	 {
 		Orden oOrden = (Orden) OrdenActual;
		// Sends assignment state 1 with the minutes read from the delay picker.
		EnviarEstadoAsignacion(oOrden.ordenid,1,"",ResultTiempoDemora);
	 }
	 
 	
 	   public void RechazarEliminarOrdenCompania()
  	   {
  		Orden oOrden = (Orden) OrdenActual;
  		// A new order (state 0) asks for a rejection reason; states 7, 8 and 9 ask to delete the
  		// service; other states do nothing.
  		if (oOrden.estadoAsignacion==0) 
  		{
  		   SolicitarMotivoRechazo(oOrden);
  		}
  		else if(oOrden.estadoAsignacion==7 || oOrden.estadoAsignacion==9 || oOrden.estadoAsignacion==8) {
	    	  PreguntarEliminarServicio(oOrden.ordenid);
  		}
  	   }
  	   
  	 public void PreguntarEliminarServicio(final String pOrdenId) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	    builder.setMessage("¿Está seguro de que desea eliminar el servicio?")
 	           .setCancelable(false)
 	           .setPositiveButton("Si", new DialogInterface.OnClickListener() {
 	               public void onClick(DialogInterface dialog, int id) {
 	  					// Si deletes through the web service; No does nothing.
 	  					EliminarOrdenThread(pOrdenId);
 	               }
 	           })
 	           .setNegativeButton("No", new DialogInterface.OnClickListener() {
 	               public void onClick(DialogInterface dialog, int id) {
 	               } 
 	           });
 	    DialogEliminar = builder.create();
 	    DialogEliminar.show();
	 }
	 
	 /**
	  * Borrar los datos de la orden para la tabla
	  * Los pasos serán:
	  *     1.-Solicitar al webservice eliminar la orden
	  *     2.-Eliminar de la tabla
	  *     3.-Comprobar de nuevo
	 * @param pOrdenId
	 */
	public void EliminarOrdenThread(final String pOrdenId){ 
					// A progress dialog is shown while a worker asks the server to delete.
					Dialogo=new ProgressDialog(this);
					Dialogo.setTitle("Espere por favor");
					Dialogo.setMessage("Quitando orden...");
					Dialogo.setCancelable(false);
					Dialogo.show();
		
					// Procesos largos del envio
					Thread tr = new Thread() {
		
						public void run() {
							// On errorCode 0, mHandler removes the order at the current index and
							// redraws; a null answer or a non-zero code shows the send error.
							oResultEnvio =EliminarOrden(pOrdenId);
							Dialogo.dismiss();
							
							if (oResultEnvio!=null && oResultEnvio.errorCode==0) {
								mHandler.obtainMessage(ELIMINACION_ORDEN,-1, -1).sendToTarget();
							}
							else
							{
								mHandler.obtainMessage(ELIMINACION_ORDEN_ERROR,-1, -1).sendToTarget();	
							}
						}
					};
				tr.start();
	 } 
	 
	 	  private void SolicitarMotivoRechazo(final Orden loOrden)
	  	   {  
	  		 // Without a known Aseguradora no dialog opens. Its Id must be numeric for
	  		 // Integer.valueOf.
	  		 if (AseguradoraActual!=null) {
	  		     ListaRechazosAseguradora=InvesService.Tablas.ObtenerListaRechazoAseguradora(Integer.valueOf(AseguradoraActual.Id));     
	  		     int lnNumItem=ListaRechazosAseguradora.length;	  
		   	  CharSequence[] items=  new CharSequence[lnNumItem]; 
					int index=0;
					
					for (rechazoAseguradora lRechAse : ListaRechazosAseguradora) {
						items[index]=lRechAse.descripcion; 
						index=index+1;
					}
					
			    // Row 0 is preselected, so Seleccionar without a tap sends the first reason.
			    ItemSeleccionado = 0;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);  
			    builder.setTitle("Seleccione el motivo");  
			    
			    //Muestro el combo
			    builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {  
			        public void onClick(DialogInterface dialog, int item) 
			        {
			        	ItemSeleccionado = item;
			        }
			    }); 
		    
		    builder.setCancelable(false).setPositiveButton("Seleccionar",
		    	    new DialogInterface.OnClickListener() 
		    	    {
						public void onClick(DialogInterface dialog, int id) {
							
							if (ItemSeleccionado!=-1)
							{
									dialog.dismiss();
									
									// Sends assignment state 2 with the chosen reason's id.
									rechazoAseguradora oRechazo=ListaRechazosAseguradora[ItemSeleccionado]; 
									if (oRechazo!=null ) {
										Orden oOrden = (Orden) OrdenActual;
										EnviarEstadoAsignacion(oOrden.ordenid,2,oRechazo.id,0);	
									}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Tiene que seleccionar un motivo.",
										Toast.LENGTH_SHORT).show();
							}
						}
		    		}) 
		    	   	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
		    	   }); 
		    alert = builder.create();    
		    alert.show();  
		    
	  		 } 
 
	  	   }
	 	 
	 /**
	  * Solicitar al webservice eliminar la orden.
	 * @param pOrdenId
	 */
	public static ResultEnvio EliminarOrden(String pOrdenId) {
			
		// Returns null when the answer is not valid JSON; otherwise the parsed ResultEnvio.
		String result="";
        result = InvesService.mGesMsg.mGesWeb.deleteOrdenCalls(pOrdenId);

        JSONObject ConsequJSON=null;
        ResultEnvio oResultEnvio=null;
        
	        try {
	        	ConsequJSON = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        if (ConsequJSON!=null) {
	        	oResultEnvio=new ResultEnvio(ConsequJSON);
	        }

		return oResultEnvio;
	}
	
	
 	public void EstablecerValoresTiemposDemora() {
 		 // Fills 60 choices: index z holds 5 × (z + 1), so index 0 is "5", index 6 is "35" and
 		 // index 59 is "300".
 		 TiemposDemora=new String[60];
 		
 		int i=5;
 		
 		for (int z=0;z<TiemposDemora.length;z++) {
 			TiemposDemora[z]=String.valueOf(i);
  			i=i+5;
 		}
 		
	}
 	
	 /**
	  * Empty here; being public, it can be overridden.
	  */
	 public void ForzarActualizar() { 
	 }
	 
	 /**
	  * Empty here. CambiarEstado calls it for the finishing steps, so finishing does nothing
	  * unless an overriding class supplies it.
	  */
	 protected void IniciarFinalizacion(boolean EsOrdenProgramada) {
	} 
	 
	 /**
	  * Empty here; mHandler calls it for HAY_ORDENES_PENDIENTES_ACEPTAR.
	  */
	 public void comprobarOrdenesPendientesDeAceptarCompania() {
		 
	 } 
	 

     
     /**
      * Created with the looper of the thread that builds the activity, so worker threads and the
      * timer use it to get code onto the UI thread. The dispatch uses an else-if chain, with a
      * separate check at the end.
      */
     protected final Handler mHandler = new Handler() {
 		public void handleMessage(Message msg) {

             if (msg.what == MOSTRAR_DISTANCIA) {
            	 MostrarDistancia();
            } else if (msg.what == OCULTAR_DISTANCIA) { 
           	 OcultarDistancia();
           } else if (msg.what == MODIFICADA) {
            	 ComprobarModificacion();
           }  else if (msg.what == ENVIADO_CALLS) {
           	    ResultadoEnvio(true);
           }  else if (msg.what == NO_ENVIADO_CALLS) {
      	    	// A failed acceptance (state 1) restarts the countdown and the new-order sound
      	    	// before the error is shown.
      	    	if (EstadoAsignacionEnvioActual==1 ) {
      	    		lbControlarTiempoOrdenNueva=true;
      	    		InvesService.oTipoAviso.ActivarSonidoOrdenes(true);
      	    	}
      	        ResultadoEnvio(false);
           }    else if (msg.what == ENVIAR_ACEPTADO_COMPALÑIA) {
              	    EnviarAceptadoCompañia();
           }  else if (msg.what == ENVIADO_CALLS) {
           	    ResultadoEnvio(true);
           }  else if (msg.what == ELIMINACION_ORDEN) {
       	    	// The server deleted the order; it is removed at the current index and the screen
       	    	// redraws.
       	    	EliminarOrdenActual();
    	        ResultadoEnvio(true);     
           }else if (msg.what == ELIMINACION_ORDEN_POR_ORDENID) {
           	// Sent after a vehicle assignment; the screen closes.
           	Toast.makeText(_Cont, "Asignación realizada, El servicio le desaparecera en unos instantes", Toast.LENGTH_SHORT).show(); 
       	  Salir();
       }else if (msg.what == ELIMINACION_ORDEN_ERROR) {
    	        ResultadoEnvio(false);
               }else if (msg.what == ENVIADO) {
            	    ResultadoEnvio(true);
              }else if (msg.what == NO_ENVIADO) {
           	        ResultadoEnvio(false);
                  }else if (msg.what == FORZARSALIR) {
       	            Salir();
              } else if (msg.what == VISUALIZAR_ORDEN) {
               VisualizarOrden(nOrdenActual);
               } else if (msg.what == 25) {
              	    	//Error al mostrar el letrero
              	    	MostrarErrorLetrero();
               	} else if (msg.what == ENVIADO_TR) {
                // Success is checked again on the answer: 0 sets estado 50 locally and redraws;
                // otherwise the server's mensaje is shown.
                if (ResultTipoRespuesta.numero==0)
                {
               	    CambiarEstadoLocal(50);
              	    VisualizarOrden(nOrdenActual);    
               		Toast.makeText(_Cont, "Se ha realizado la petición de kms. extra", Toast.LENGTH_SHORT).show();		
                }
                else
                {
                	Toast.makeText(_Cont,ResultTipoRespuesta.mensaje, Toast.LENGTH_SHORT).show();
                }
   
              } else if ((msg.what == NO_ENVIADO_TR)) {
            	  // ResultTipoRespuesta is null when the request threw before it returned; the
            	  // general send error is shown then.
            	  if (ResultTipoRespuesta != null)
            	  	Toast.makeText(_Cont, ResultTipoRespuesta.mensaje, Toast.LENGTH_SHORT).show();
            	  else
            	  	ResultadoEnvio(false);
              } else if ((msg.what == ENVIADO_REG)) {
           	    // The phone authorisation was stored; estado 51 is set locally and the order
           	    // redrawn.
           	    CambiarEstadoLocal(51);
          	    VisualizarOrden(nOrdenActual);     
           		Toast.makeText(_Cont, "Se ha registrado la solicitud de destino.", Toast.LENGTH_SHORT).show();		
              } else if ((msg.what == NO_ENVIADO_REG)) { 
            	  Toast.makeText(_Cont, "Hubo un error al registrar la solicitud, intentelo de nuevo.", Toast.LENGTH_SHORT).show();
              } else if (msg.what == 26) {
            	  //Letrero actualizado con el mensaje por defecto
            	  EsperarLetrero=false;  
            	  FinOrden();
              }else if (msg.what == FICHERO_DESCARGADO) {
            	  // Opens the downloaded PDF from the app's files directory; if no viewer is
            	  // found, the error is shown.
            	  File mFicheroDownload=new File(_Cont.getFilesDir(),FicheroSalida);
            	  if(!AbrirDocumento(mFicheroDownload)) {
						Toast.makeText(_Cont,
						"Error al abrir el documento..",
						  Toast.LENGTH_SHORT).show();
				  }

              }else if (msg.what == NO_ENVIADA_NOTA) {
              	// A note failure shows a dialog only when a response arrived with a non-zero
              	// numero.
              	if (ResultTipoRespuesta!=null) { 
              		if (ResultTipoRespuesta.numero!=0) {  
              			MostrarDialogo("No se pudo enviar la nota.");
 	            	} 
				}
              	
              } else if (msg.what == INICIAR_NAVEGACION) {
            	
                // "R" navigates to pickup and "E" to delivery; any other value does nothing.
                if (TipoSolicitudNavegador.equals("R")) {
                  IniciarNavegacionRecogida();
                } else if (TipoSolicitudNavegador.equals("E")) {
                  IniciarNavegacionEntrega();
                }
            
              }
              

              
              // Checked apart from the chain above; it calls the public hook, which is empty here.
              if (msg.what == HAY_ORDENES_PENDIENTES_ACEPTAR) {
              	comprobarOrdenesPendientesDeAceptarCompania();
              }
              
		}
	};
    
}
