/*
 * Shows the operator's current work day and lets them start, end, reactivate or view it. onCreate
 * first draws the day cached in the login result, then ListarJornadaActual refreshes it from the
 * web service on a worker thread. Start and end actions first open GetCurrentLocation with request
 * code 27. onActivityResult then uses OperaciónActual to build a Jornada from
 * InvesService.DireccionActual, serialize it with Gson and send it on another worker thread. Each
 * worker posts a message code to mHandler, which redraws the screen, re-enables the buttons,
 * refetches the day or finishes the activity with RESULT_OK.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import cyratix.invesfleetmobile.webservice.xsds.Jornada;
import cyratix.invesfleetmobile.webservice.xsds.ListarJornadasResult;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;

import java.lang.reflect.Type;
import java.util.Date;

public class JornadaActual extends AppCompatActivityB {
	/**
	 * Message codes that worker threads post to mHandler; every value in this group is distinct,
	 * so handleMessage picks exactly one branch.
	 */
	public final static int RECUPERADA_JORNADA = 0;
	public final static int RECUPERADA_JORNADA_ERROR = 1;
	public final static int FINALIZADA_JORNADA = 2;
	public final static int INICIADA_JORNADA = 4;
	public final static int ERROR_FINALIZAR_JORNADA = 3;
	public final static int ERROR_INICIAR_JORNADA = 5;
	public final static int ERROR_REINICIAR_JORNADA_ORDINARIA=24;
	public final static int REINICIAR_JORNADA_ORDINARIA= 22;
	/**
	 * One progress dialog reference is shared by every operation; each operation replaces it, and
	 * its worker thread dismisses it when the web call ends.
	 */
	public static ProgressDialog dialog;
	/**
	 * Set after a successful start or reactivation so that the following RECUPERADA_JORNADA closes
	 * the screen once the new day has been fetched.
	 */
	public boolean cerrar_al_recuperar=false;
	/**
	 * Operation values stored in OperaciónActual; they tell onActivityResult what to do when the
	 * location screen returns.
	 */
	public final static int INICIAR_JORNADA_ORDINARIA=21;
	protected AlertDialog alert;
	protected Intent intent;
	/**
	 * Remembers which button started the current flow; onActivityResult reads it when request 27
	 * returns.
	 */
	private int OperaciónActual=0;
	public final static int VISUALIZAR_JORNADA=23;
	public final static int FINALIZAR_JORNADA=20;
	private Button BtnFinalizarJornada;
	private Button BtnVisualizarJornada;
	private Button BtnIniciarJornada;
	private Button BtnIniciarJornada1;
	private Button BtnDeshabilitado;
	private Button BtnReIniciarJornada;
	private TextView TxtFechaJornada;
	private TextView TxtHoraJornada;
	private Jornada oJornadaActual;
	private ImageView ivJornada;
	private TextView TxtJornada;
	private TextView TxtBadge;
	private ConstraintLayout clyDatosJornada;
	private ConstraintLayout clyAviso;
	private SupportMapFragment mapFragment;
	private TextView TxtDirecciónJornada;
	private Utils oUtils=new Utils();
	/**
	 * Holds the same launching intent as intent; this copy is the one read for the TipoInicio
	 * extra.
	 */
	private Intent Intent;
	/**
	 * With no active day, N shows the single start button, while R shows both the second start
	 * button and the reactivate button.
	 */
	private String TipoInicio="N";
	/**
	 * Last reactivation response, read by the ERROR_REINICIAR_JORNADA_ORDINARIA branch to show the
	 * server message.
	 */
	private TipoRespuesta UltListarJornadasResult;

	/**
	 * Built on the main thread with the no-argument Handler constructor, so handleMessage runs on
	 * that thread's looper and may touch views; worker threads only post message codes here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RECUPERADA_JORNADA) {
				// The fetched day is copied into the login result and shown only when the login
				// result already holds a day. When the server returns no day, the screen is
				// redrawn without a day.
				if (InvesService.mGesMsg!=null && InvesService.mGesMsg.mGesWeb !=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null
						&& InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual != null) {
					InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual=oJornadaActual;
					MostrarJornadaActual(oJornadaActual);
					// The screen closes only when a day came back; with no day it stays open and
					// shows the start buttons.
					if (cerrar_al_recuperar){
						Salir();
					}
				} else {
					MostrarJornadaActual(oJornadaActual);
				}
				ActivarDesactivarBotones(true);
			} else if (msg.what==RECUPERADA_JORNADA_ERROR){
				MostrarErrorCargarJornada();
				ActivarDesactivarBotones(true);
			} else if (msg.what==FINALIZADA_JORNADA){
				// The day has ended on the server, so the cached day is cleared before the screen
				// returns RESULT_OK.
				if (InvesService.mGesMsg!=null && InvesService.mGesMsg.mGesWeb !=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null
						&& InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual != null) {
					InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual=null;
				}
				Salir();
			} else if (msg.what==ERROR_FINALIZAR_JORNADA){
				MostrarDialogo("Se produjo un error al finalizar la jornada, por favor intentelo mas tarde.");
				ActivarDesactivarBotones(true);
			} else if (msg.what==INICIADA_JORNADA) {
				// The flag is set just after the fetch thread starts, but its reply is handled
				// only after this handleMessage returns, so the flag is already true when
				// RECUPERADA_JORNADA arrives.
				ListarJornadaActual();
				cerrar_al_recuperar=true;
			} else if (msg.what==ERROR_INICIAR_JORNADA){
				MostrarDialogo("Se produjo un error al iniciar la jornada, por favor intentelo mas tarde.");
				ActivarDesactivarBotones(true);
			} else if (msg.what==REINICIAR_JORNADA_ORDINARIA){
				ListarJornadaActual();
				cerrar_al_recuperar=true;
			} else if (msg.what==ERROR_REINICIAR_JORNADA_ORDINARIA){
				// UltListarJornadasResult is null when the service returned no response, so the
				// dialog text then ends after the colon.
				MostrarDialogo("Se produjo un error al Reiniciar la jornada anterior: "+(UltListarJornadasResult!=null ? UltListarJornadasResult.mensaje : ""));
				ActivarDesactivarBotones(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_jornada_actual);
		ActionBar actionBar = getSupportActionBar();
		// The title is the operator name from the login result, which must already exist when this
		// screen opens.
		actionBar.setTitle(InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario.trim());
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		intent=getIntent();
		Intent=getIntent();
		// The default N is kept when the extra is empty.
		if (!Intent.getStringExtra("TipoInicio").isEmpty()) {
			TipoInicio=Intent.getStringExtra("TipoInicio");
		}
		clyDatosJornada =(ConstraintLayout)findViewById(R.id.clyDatosJornada);
		clyAviso=(ConstraintLayout)findViewById(R.id.clyAviso);
		TxtFechaJornada=(TextView) findViewById(R.id.TxtFechaJornada);
		TxtHoraJornada=(TextView) findViewById(R.id.TxtHoraJornada);

		TxtDirecciónJornada=(TextView) findViewById(R.id.TxtDirecciónJornada);
		TxtJornada=(TextView)findViewById(R.id.TxtJornada);
		ivJornada=(ImageView)findViewById(R.id.ivJornada);
		BtnFinalizarJornada =(Button)findViewById(R.id.BtnFinalizarJornada);
		// Each action button first blocks every button so a second tap can't start another flow; a
		// result, error or cancel re-enables them.
		BtnFinalizarJornada.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivarDesactivarBotones(false);
				OperaciónActual=FINALIZAR_JORNADA;
				SolicitarPosicionActual();
			}});
		BtnVisualizarJornada =(Button)findViewById(R.id.BtnVisualizarJornada);
		BtnVisualizarJornada.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivarDesactivarBotones(false);
				OperaciónActual=VISUALIZAR_JORNADA;
				VisualizarDetalleJornadaActual();
			}});
		// Both start buttons run the same check; MostrarJornadaActual decides which one is
		// visible.
		BtnIniciarJornada =(Button)findViewById(R.id.BtnAceptarUbicación);
		BtnIniciarJornada.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivarDesactivarBotones(false);
				OperaciónActual=INICIAR_JORNADA_ORDINARIA;
				ComprobarInicioJornada();
			}});
		BtnIniciarJornada1 =(Button)findViewById(R.id.BtnIniciarJornada);
		BtnIniciarJornada1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivarDesactivarBotones(false);
				OperaciónActual=INICIAR_JORNADA_ORDINARIA;
				ComprobarInicioJornada();
			}});
		// Reactivation calls the service directly and does not ask for a location first.
		BtnReIniciarJornada =(Button)findViewById(R.id.BtnReIniciarJornada);
		BtnReIniciarJornada.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivarDesactivarBotones(false);
				OperaciónActual=REINICIAR_JORNADA_ORDINARIA;
				ReIniciarJornada();
			}});
		// The cached day is drawn right away, then refreshed from the server; the reply redraws
		// the screen.
		if (InvesService.mGesMsg!=null && InvesService.mGesMsg.mGesWeb !=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual != null) {
			MostrarJornadaActual(InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual);
		} else {
			MostrarJornadaActual(null);
		}

		ListarJornadaActual();
	}

	/**
	 * Runs only when no day is active. tipoInicioJornada "0" always allows a start. "1" requires
	 * InvesService.PermitirIniciarJornada. For any other value nothing is started and the buttons
	 * are enabled again.
	 */
	private void ComprobarInicioJornada() {
		if (InvesService.mGesMsg!=null && InvesService.mGesMsg.mGesWeb !=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual == null) {
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().tipoInicioJornada.equals("0")) { //SIEMPRE
				SolicitarPosicionActual();
			} else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().tipoInicioJornada.equals("1")) { //INICIAR SERVICIOS
				if (InvesService.PermitirIniciarJornada) {
					SolicitarPosicionActual();
				} else {
					MostrarDialogo("Debe iniciar un servicio para poder activar su jornada.");
					ActivarDesactivarBotones(true);
				}
			} else {
				ActivarDesactivarBotones(true);
			}
		}
	}

	/**
	 * Uses setClickable rather than setEnabled, so the buttons keep their look while blocked.
	 */
	private void ActivarDesactivarBotones(boolean Activar) {
		BtnReIniciarJornada.setClickable(Activar);
		BtnFinalizarJornada.setClickable(Activar);
		BtnVisualizarJornada.setClickable(Activar);
		BtnIniciarJornada.setClickable(Activar);
		BtnIniciarJornada1.setClickable(Activar);
		BtnReIniciarJornada.setClickable(Activar);
	}

	private void VisualizarDetalleJornadaActual(){
		// DetalleJornada reads the day from InvesService.oJornada; its return under request code
		// 28 re-enables the buttons.
		InvesService.oJornada=InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual;
		Intent ListaJornadas = new Intent(JornadaActual.this, DetalleJornada.class);
		startActivityForResult(ListaJornadas,28);
	}

	// El resultado llega a onActivityResult con requestCode 27
	private void SolicitarPosicionActual(){
		Intent GetLocation = new Intent(JornadaActual.this, GetCurrentLocation.class);
		startActivityForResult(GetLocation,27);
	}

	//***************************************************************************************************************
	private void MostrarListaJornadasPendientes(){
		// Returning from the pending list under request code 26 re-enables the buttons.
		Intent ListaJornadas = new Intent(JornadaActual.this, ListaJornadas.class);
		startActivityForResult(ListaJornadas,26);
	}

	public void ListarJornadaActual(){
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Obteniendo jornada..");
		dialog.setCancelable(false);
		dialog.show();
		// The web call runs off the main thread, and the outcome goes back to mHandler as
		// RECUPERADA_JORNADA or RECUPERADA_JORNADA_ERROR.
		Thread Th=new Thread() {
			public void run() {
				boolean Error=false;
				try {
					ListarJornadasResult ListarJornadasResult=InvesService.mGesMsg.mGesWeb.GetJornadaActual();
					// A null reply, a null respuesta, any numero other than 0, or an exception
					// counts as an error. For example, numero 3 leaves oJornadaActual unchanged.
					if (ListarJornadasResult==null || ListarJornadasResult.respuesta ==null || ListarJornadasResult.respuesta.numero!=0) {
						Error=true;
					}
					else {
						if  (ListarJornadasResult.listaJornadas !=null && ListarJornadasResult.listaJornadas.length !=0) {
							// Only the first listed day is taken as the current one; an empty or
							// missing list means no day is active.
							oJornadaActual=ListarJornadasResult.listaJornadas[0];
						}
						else {
							oJornadaActual=null;
						}
						// The login result is updated here, before the message is posted, so the
						// handler's check on jornadaActual sees the fresh value.
						InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual=oJornadaActual;
					}
				} catch (Exception e) {
					Error=true;
				}
				dialog.dismiss();
				if (!Error) {
					mHandler.obtainMessage(RECUPERADA_JORNADA, -1, -1).sendToTarget();
				} else {
					mHandler.obtainMessage(RECUPERADA_JORNADA_ERROR, -1, -1).sendToTarget();
				};
			}};
		Th.start();
	}

	//***************************************************************************************************************
	public void MostrarJornadaActual(Jornada pJornada){
		// With no day, only TipoInicio N or R changes the start buttons; any other value leaves
		// their visibility as it was.
		if (pJornada==null){
			BtnFinalizarJornada.setVisibility(View.GONE);
			BtnVisualizarJornada.setVisibility(View.GONE);
			if (TipoInicio.equals("N")) {
				BtnIniciarJornada.setVisibility(View.VISIBLE);
				BtnIniciarJornada1.setVisibility(View.GONE);
				BtnReIniciarJornada.setVisibility(View.GONE);
			} else if (TipoInicio.equals("R")) {
				BtnIniciarJornada.setVisibility(View.GONE);
				BtnIniciarJornada1.setVisibility(View.VISIBLE);
				BtnReIniciarJornada.setVisibility(View.VISIBLE);
			}
			TxtJornada.setText("Jornada sin iniciar");
			ivJornada.setImageResource(R.drawable.icon_stop);
			clyDatosJornada.setVisibility(View.GONE);
			clyAviso.setVisibility(View.VISIBLE);
		}
		else{
			// Utils formats fechaIni twice, once as a long date and once as a time.
			TxtFechaJornada.setText(oUtils.DateToStringLargo(pJornada.fechaIni));
			TxtHoraJornada.setText(oUtils.GetHora(pJornada.fechaIni));
			TxtDirecciónJornada.setText(pJornada.direccionInicio);
			clyDatosJornada.setVisibility(View.VISIBLE);
			BtnFinalizarJornada.setVisibility(View.VISIBLE);
			BtnVisualizarJornada.setVisibility(View.VISIBLE);
			BtnIniciarJornada.setVisibility(View.GONE);
			BtnIniciarJornada1.setVisibility(View.GONE);
			BtnReIniciarJornada.setVisibility(View.GONE);
			TxtJornada.setText("Jornada iniciada");
			ivJornada.setImageResource(R.drawable.icon_play);
			clyAviso.setVisibility(View.GONE);;
		}
	}
	//***************************************************************************************************************
	private void MostrarErrorCargarJornada(){
		MostrarDialogo("Se produjo un error al obtener la jornada en curso, por favor intentelo mas tarde..");
	}
	//***************************************************************************************************************
	public void MostrarDialogo (String pMensaje) {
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
	//***************************************************************************************************************

	private void Salir(){
		// Hands back the launching intent with RESULT_OK. This runs after a day ends, or after a
		// newly started or reactivated day has been fetched.
		setResult(RESULT_OK, intent);
		finish();
	}
	//***************************************************************************************************************
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.VerJornadasPendientes) {
			MostrarListaJornadasPendientes();
		} else if (id == android.R.id.home) {
			finish();
		}
		// Returns false for every item, including the ones handled above.
		return false;
	}

	//***************************************************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menujornadaactual, menu);
		final MenuItem menuItem = menu.findItem(R.id.VerJornadasPendientes);
		View actionView = MenuItemCompat.getActionView(menuItem);
		TxtBadge = (TextView) actionView.findViewById(R.id.textOne);
		setupBadge();
		// A custom action view takes the click itself, so it forwards the click to
		// onOptionsItemSelected to open the pending list.
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOptionsItemSelected(menuItem);
			}
		});
		return true;
	}

	//***************************************************************************************************************
	private void setupBadge() {
		if (TxtBadge != null) {
			int mJornadasPendientesAceptar=0;
			if (InvesService.mGesMsg!=null && InvesService.mGesMsg.mGesWeb !=null && InvesService.mGesMsg.mGesWeb.Get_LoginResult()!=null){
				mJornadasPendientesAceptar= InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadasPendientesAceptar;
			}
			if (mJornadasPendientesAceptar == 0) {
				if (TxtBadge.getVisibility() != View.GONE) {
					TxtBadge.setVisibility(View.GONE);
				}
			} else {
				// Counts above 99 show as 99, so 150 shows 99, and a count of 0 hides the badge.
				TxtBadge.setText(String.valueOf(Math.min(mJornadasPendientesAceptar, 99)));
				if (TxtBadge.getVisibility() != View.VISIBLE) {
					TxtBadge.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	//***************************************************************************************************************
	//SE APAGA LA JORNADA
	public void PreguntarFinalizarJornada(){
		String Mensaje="";
		//POSICION 0 DIRECCION

		if (InvesService.DireccionActual!=null && InvesService.DireccionActual.size()>0) {
			// Uses the first line of the first address from the location screen; a null or empty
			// list gives the no-location text.
			Mensaje="Se finaliza la jornada en: " + InvesService.DireccionActual.get(0).getAddressLine(0);
		}else{
			Mensaje="Se finaliza la jornada sin indicar ubicación...";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Mensaje)
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Only Aceptar ends the day; Cancelar re-enables the buttons so
								// the screen is usable again.
								FinalizarJornada();
							}
						})
				.setNegativeButton("Cancelar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ActivarDesactivarBotones(true);
								dialog.cancel();
							}
						});
		alert = builder.create();
		alert.show();
	}
	//***************************************************************************************************************

	private void FinalizarJornada(){
		// Prefers the day fetched from the server and falls back to the one cached in the login
		// result.
		Jornada oJornada=oJornadaActual;
		if (oJornada==null) {
			oJornada=InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual;
		}
		// Without an address, the end location fields stay as they were and only the end time,
		// state and Detalle are set.
		if (InvesService.DireccionActual!=null && InvesService.DireccionActual.size()>0) {
			Address oDireccion=InvesService.DireccionActual.get(0);
			oJornada.direccionFin= oDireccion.getAddressLine(0);
			oJornada.latitudFin= oDireccion.getLatitude();
			oJornada.longitudFin= oDireccion.getLongitude();
		}
		oJornada.fechaFin=oUtils.DateToString(new Date());
		// Estado 1 marks the day as ended, against 0 set by IniciarJornada; Detalle is cleared, so
		// serializeNulls writes it as null.
		oJornada.estado=String.valueOf(1);
		oJornada.Detalle=null;
		FinJornada(SerializarJornada(oJornada));
	}


	private  void ReiniciarJornada(){
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Recuperando jornada finalizada.");
		dialog.show();
		Thread Th=new Thread() {
			public void run() {
				// Starts from an empty response so the catch can fill in numero -1 and the
				// exception text for the error dialog.
				TipoRespuesta WsRespuesta=new TipoRespuesta();
				try{
					WsRespuesta=InvesService.mGesMsg.mGesWeb.ReActivarJornada();
				}catch(Exception e){
					WsRespuesta.numero=-1;
					WsRespuesta.mensaje=e.getMessage();
				}
				dialog.dismiss();
				// Stored before posting so the handler's error branch can read mensaje.
				UltListarJornadasResult=WsRespuesta;
				if (WsRespuesta==null ||  WsRespuesta.numero!=0) {
					mHandler.obtainMessage(ERROR_REINICIAR_JORNADA_ORDINARIA, -1, -1).sendToTarget();
				} else {
					mHandler.obtainMessage(REINICIAR_JORNADA_ORDINARIA, -1, -1).sendToTarget();
				};
			}};
		Th.start();
	}

	private  void FinJornada(final String TmpJornadaJSON){
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Finalizando jornada.");
		dialog.show();
		Thread Th=new Thread() {
			public void run() {
				TipoRespuesta WsRespuesta=null;
				try{
					WsRespuesta=InvesService.mGesMsg.mGesWeb.FinalizarJornada(TmpJornadaJSON);
				}catch(Exception e){}
				dialog.dismiss();
				if (WsRespuesta==null || WsRespuesta.numero!=0) {
					mHandler.obtainMessage(ERROR_FINALIZAR_JORNADA, -1, -1).sendToTarget();
				} else {
					mHandler.obtainMessage(FINALIZADA_JORNADA, -1, -1).sendToTarget();
				};
			}};
		Th.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 27 is the location screen: RESULT_OK continues the flow chosen by
		// OperaciónActual, and any other result re-enables the buttons.
		if (resultCode==RESULT_OK && requestCode==27){
			if (OperaciónActual==FINALIZAR_JORNADA){
				PreguntarFinalizarJornada();
			}
			else if (OperaciónActual==INICIAR_JORNADA_ORDINARIA){
				// Starts with tipo 0, the only start type this screen sends.
				IniciarJornada(0);
			}
		}
		else if (resultCode!=RESULT_OK && requestCode==27){
			ActivarDesactivarBotones(true);
		}
		else if (requestCode==28  || requestCode==26){
			ActivarDesactivarBotones(true);
		}


	}
	private void ReIniciarJornada(){
		ReiniciarJornada();
	}
	private  void IniciarJornada(int pTipo){
		Jornada oJornada=new Jornada();
		// Without an address, the start location fields keep the defaults of a new Jornada.
		if (InvesService.DireccionActual!=null && InvesService.DireccionActual.size()>0) {
			Address oDireccion=InvesService.DireccionActual.get(0);
			oJornada.direccionInicio= oDireccion.getAddressLine(0);
			oJornada.latitudInicio= oDireccion.getLatitude();
			oJornada.longitudInicio= oDireccion.getLongitude();
		}
		oJornada.tipo=pTipo;
		oJornada.fechaIni=oUtils.DateToString(new Date());
		// Estado 0 marks an open day; FinalizarJornada later sets it to 1.
		oJornada.estado=String.valueOf(0);
		IniciaJornada(SerializarJornada(oJornada));
	}
	private void IniciaJornada(final String TmpJornadaJSON){
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Iniciando Jornada..");
		dialog.show();
		Thread Th=new Thread() {
			public void run() {
				TipoRespuesta WsRespuesta=null;
				try{
					WsRespuesta=InvesService.mGesMsg.mGesWeb.IniciarJornada(TmpJornadaJSON);
				}catch(Exception e){}
				dialog.dismiss();
				if (WsRespuesta==null || WsRespuesta.numero!=0) {
					mHandler.obtainMessage(ERROR_INICIAR_JORNADA, -1, -1).sendToTarget();
				} else {
					// Success does not redraw directly; INICIADA_JORNADA refetches the day and
					// closes the screen once it arrives.
					mHandler.obtainMessage(INICIADA_JORNADA, -1, -1).sendToTarget();
				};
			}};
		Th.start();
	}

	JsonSerializer<Date> ser = new JsonSerializer<Date>() {
		@Override
		public JsonElement serialize(Date arg0, Type arg1,
									 JsonSerializationContext arg2) {
			String GMT = oUtils.DateToStringSoloZonaHoraria(arg0);
			// Builds the /Date(millis zone)/ text form; for example, getTime() 1000 with zone text
			// X gives /Date(1000X)/.
			String result = "/Date(" + String.valueOf(arg0.getTime()) + GMT + ")/";
			return arg0 == null ? null : new JsonPrimitive(result);
		}
	};
	public String SerializarJornada(Jornada pJornada) {
		String json="";
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson;
		// serializeNulls keeps null fields in the JSON instead of dropping them, and Date fields
		// go through ser.
		gsonb.serializeNulls();
		gsonb.registerTypeAdapter(Date.class, ser);
		gson = gsonb.create();
		json = gson.toJson(pJornada);
		return json;
	}
}
