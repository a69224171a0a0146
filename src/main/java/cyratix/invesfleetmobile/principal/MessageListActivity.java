/*
 * Shows the operator's chat screen. Messages in InvesService.mGesMsg.Mensajes are copied into
 * loMensajes, with date rows and a "new messages" row added, and MessageListAdapter draws that
 * list in a RecyclerView. Sending, loading older history and confirming reads each run on a worker
 * thread. Their results come back to the UI through mHandler codes (ENVIADO, NO_ENVIADO,
 * RECIBIDO_CHAT, TIMER_TICK). A 5 s timer, started only when VisualizarMensajes runs, posts
 * TIMER_TICK so ComprobarMensajes can rebuild the view when the shared message count changes while
 * the screen is resumed. The activity also binds to InvesService when it is running and can read
 * unread messages aloud through TextToSpeech.
 */
package cyratix.invesfleetmobile.principal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cyratix.invesfleetmobile.webservice.xsds.Mensaje;
import cyratix.invesfleetmobile.webservice.xsds.TablaJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MessageListActivity extends AppCompatActivityB {
	/**
	 * Handler code posted by the timer; it must stay distinct from ENVIADO, NO_ENVIADO and
	 * RECIBIDO_CHAT because mHandler dispatches on msg.what alone.
	 */
	public static final int TIMER_TICK = 3;


	/**
	 * Read from the "VieneDeMenu" extra; when true, onCreate skips the new-messages dialog and
	 * shows the list directly.
	 */
	private boolean lbVieneDeMenu=false;
	private Button IbEnviar;
	private EditText TxtMensaje;
	/**
	 * Holds the text being sent so the worker thread in EnviaMensaje can read it after the click
	 * handler returns.
	 */
	protected String nMensaje="";
	private ProgressDialog dialog = null;
	private MessageListAdapter mMessageAdapter;
	private RecyclerView  mMessageRecycler;
    protected TextToSpeech ttobj;

	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Rows shown by the adapter: real messages plus separator rows whose TipoDestinatario is "S"
	 * or "N". The adapter holds this same list object, so CargarVistaMensajes clears and refills
	 * it in place instead of assigning a new list.
	 */
	public ArrayList<Mensaje> loMensajes=new ArrayList<Mensaje>();

	public static final int ENVIADO=0;
	public static final int NO_ENVIADO=1;
	public static final int RECIBIDO_CHAT=2;

	/**
	 * Position that IrAlFinalDeLaLista scrolls to once, set just after the "new messages" row; -1
	 * when there is none.
	 */
	private int IndNoLeido=-1;
	private int IndUltimo = -1;
	/**
	 * MensajeId of the first stored message when history was last requested; after the reload
	 * IrAlFinalDeLaLista scrolls to that message and resets this to -1.
	 */
	private int iMensajeId=-1;

	boolean mIsBound;
	Messenger mService = null;

	/**
	 * History page written by the cargarChat thread and read on the UI thread by ProcesarChat
	 * after RECIBIDO_CHAT arrives.
	 */
	private TablaJson loCargaChat = null;

	private Timer timer = new Timer();
	/**
	 * Size of the shared message list at the last rebuild; on each timer tick a different size
	 * triggers a new rebuild.
	 */
	private int nMensajesActual=0;
	/**
	 * Keeps ConfirmarLecturaMensajes from starting a second confirmation thread while one is still
	 * walking the list.
	 */
	private boolean ConfirmandoMensajes=false;
	private boolean EnAviso = false;  								// En true cuando sale el aviso de nuevos mensajes por pantalla
	private AlertDialog alert;
	private boolean ChatVisible = false; 							// ponerlo a true cuando el chat está contínuamente asomando sobre las ventanas.
	
	/**
	 * Cutoff computed once in onCreate; messages not strictly after it are hidden, and null means
	 * every message is shown.
	 */
	private Date ldDateRef=null;
	private boolean EnviarDetenerSonido = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lbVieneDeMenu=getIntent().getBooleanExtra("VieneDeMenu",false);

		// Raised while this screen exists and lowered again in onDestroy.
		InvesService.EnMensajeRecibido = true;

		CheckIfServiceIsRunning();

		setContentView(R.layout.activity_message_list);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario.trim());

	    actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);

		// The init listener does nothing; the engine is only used by DictarMensajes and is shut
		// down in onDestroy.
		ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {@Override public void onInit(int status) {}});

		ldDateRef = GetDateRef();

		TxtMensaje = (EditText)findViewById(R.id.edittext_chatbox);
        
        dialog = new ProgressDialog(this);
        dialog.setTitle("Espere por favor");
        dialog.setMessage("Enviando mensaje..");
        dialog.setCancelable(false);  
        
        
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// With no stored message there is nothing to page back from, so only the
						// spinner is stopped.
						if (InvesService.mGesMsg.Mensajes == null || InvesService.mGesMsg.Mensajes.isEmpty()) {
							swipeRefreshLayout.setRefreshing(false);
							return;
						}
						// History is requested only when the first stored message is newer than
						// the cutoff, because anything older would be hidden anyway. Example: with
						// a cutoff of 10:00 and a first message at 09:30, the spinner stops
						// without any request.
						Mensaje loMensajeAux = InvesService.mGesMsg.Mensajes.get(0);
						if (ldDateRef!=null) {
							if (loMensajeAux.Fecha.after(ldDateRef)) {
								cargarChat();
							} else {
								swipeRefreshLayout.setRefreshing(false);
							}
						} else {
							cargarChat();
						}

						// Se prosigue la ejecución del evento en el hilo a partir de la llamada a cargarChat()
					}
				}
		);


		IbEnviar = (Button)findViewById(R.id.button_chatbox_send);
		IbEnviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

            	String lvcTxtMensaje = TxtMensaje.getText().toString();

    			// Only a zero-length text is refused; text made only of spaces is still sent.
    			if (lvcTxtMensaje.length()==0) {
    		        Toast.makeText(getApplicationContext(), "El mensaje está vacío.", Toast.LENGTH_SHORT).show();

    			} else {
    				EnviaMensaje(lvcTxtMensaje);
    			}
            }
	  	});
	
		mMessageRecycler = (RecyclerView) findViewById(R.id.reyclerview_message_list);
        mMessageAdapter = new MessageListAdapter(this, loMensajes);
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
        
        // With no unread messages, or when opened from the menu, the sound alert is switched off
        // and the list is shown at once. Otherwise the dialog decides, and the list and timer are
        // only set up after the user picks Leer or Dictar.
        if (InvesService.mGesMsg.GetNroMensajesPendientesLeer() == 0 || lbVieneDeMenu) {   					// Si no hay mensajes pendientes de leer
        	InvesService.oTipoAviso.ActivarSonidoMensaje(false);					// desactivamos el aviso
			VisualizarMensajes();
        } else {																// Si hubiera mensajes pendientes de leer
        	MostrarDialogo();                									// abrimos el aviso
        }

	}

	/**
	 * Must run once per screen, because each call schedules another repeating task on the same
	 * Timer.
	 */
	private void VisualizarMensajes(){					// Metodo que carga los mensajes y activa el timer de 5 s para comprobar si hay nuevos
		CargarVistaMensajes();  
        mMessageRecycler.setAdapter(mMessageAdapter);
        if (loMensajes.size() != 0) {
			IrAlFinalDeLaLista();
        }
		mMessageAdapter.notifyDataSetChanged();
		// Starts the background confirmation of every unread received message as soon as the list
		// is on screen.
		ConfirmarLecturaMensajes();
		// The first tick comes 5000 ms after this call and then every 5000 ms. The TimerTask
		// thread only posts to mHandler, so the view work stays on the main thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {onTimerTick(); }
		}, 5000, 5000);
	}

	private void onTimerTick() {
		mHandler.obtainMessage(TIMER_TICK, -1, -1).sendToTarget();
	}

	/**
	 * Picks the scroll target in order: the unread position, then the message remembered by
	 * cargarChat, then the last row. The first two are reset to -1 after use, so later rebuilds
	 * scroll to the end.
	 */
	private void IrAlFinalDeLaLista() {
    	if (IndNoLeido!=-1) {
    		mMessageRecycler.scrollToPosition(IndNoLeido);
    		IndNoLeido=-1;
    	} else {
			if (iMensajeId!=-1) {
				IndUltimo=GetPosicionMensaje();
				mMessageRecycler.scrollToPosition(IndUltimo);
				iMensajeId = -1;
			} else {
				mMessageRecycler.scrollToPosition(mMessageAdapter.getItemCount()-1);
			}
    	}
	}

	/**
	 * Linear search for iMensajeId in loMensajes, counting separator rows since they share the
	 * list. With no match the result is the last index: 7 rows give 6, and an empty list gives -1.
	 */
	private int GetPosicionMensaje() {
		int nPosicion=-1;
		for (Mensaje loMensaje : loMensajes) {
			nPosicion++;
			if (loMensaje.MensajeId==iMensajeId){
				return nPosicion;
			}
		}

		return nPosicion;
	}


    /**
     * Asks the server for 15 history messages counting from the first stored message. The result
     * arrives through mHandler as RECIBIDO_CHAT; when empty or failed the spinner just stops.
     */
    private void cargarChat()
    {
		if (InvesService.mGesMsg!=null && InvesService.mGesMsg.Mensajes!=null && !InvesService.mGesMsg.Mensajes.isEmpty()){
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// Cleared first so a failed call leaves null, and no RECIBIDO_CHAT is
						// posted using an earlier page.
						loCargaChat=null;
						Mensaje loMensaje = InvesService.mGesMsg.Mensajes.get(0);
						// Remembered so that after ProcesarChat merges the page, the view scrolls
						// back to the message that was first before loading.
						iMensajeId = loMensaje.MensajeId;
						// Any exception is swallowed and leaves loCargaChat null, which only stops
						// the spinner below.
						loCargaChat = InvesService.mGesMsg.mGesWeb.listarChat(loMensaje.MensajeId, 15);
					} catch (Exception e) {
					}

					dialog.dismiss();
					if (loCargaChat!=null && loCargaChat.RecCount()!=0) {
						mHandler.obtainMessage(RECIBIDO_CHAT, -1, -1).sendToTarget();
					}
					runOnUiThread(() -> swipeRefreshLayout.setRefreshing(false));
				}
			};
			thread.start();
		}
    } 

	/**
	 * Rebuilds loMensajes from the shared list. A date row comes before the first shown message
	 * and before every message on a new calendar day. A "new messages" row with the unread count
	 * comes before the first unread received ("O") message, either when it opens the list or when
	 * it follows a read received one. Example on one day: received read 09:00, unread 09:05,
	 * unread 09:06 give date row, 09:00, new row, 09:05, 09:06, and IndNoLeido becomes 3.
	 */
	private void CargarVistaMensajes(){
		if (InvesService.mGesMsg!=null && InvesService.mGesMsg.Mensajes!=null && !InvesService.mGesMsg.Mensajes.isEmpty()){
			Utils oUtils = new Utils();
			Date FechaUltimoInsertado=null;
			boolean Primero=true;
			boolean ultimoLeido=false;
			
			// Taken from the full shared list before filtering, so ComprobarMensajes compares like
			// with like.
			nMensajesActual = InvesService.mGesMsg.Mensajes.size();
			
			loMensajes.clear();

			for (Mensaje loMensaje : InvesService.mGesMsg.Mensajes) {
				// Undated messages are skipped whenever a cutoff exists, because they cannot be
				// compared with it.
				if (ldDateRef!=null && (loMensaje.Fecha==null || !loMensaje.Fecha.after(ldDateRef))) continue;

				// Seeded from the first shown message so the day comparison below always has a
				// date.
				if (FechaUltimoInsertado==null) {
					FechaUltimoInsertado=loMensaje.Fecha;
					ultimoLeido=loMensaje.Leido;
				}

				// When the first shown message is unread, the "new" row is added before the date
				// row, because the date check comes after it.
				if (loMensaje.TipoDestinatario.equals("O") && (Primero && !loMensaje.Leido || (ultimoLeido && !loMensaje.Leido))) {
					InsertarSeparadorNuevos("Mensajes nuevos ("+String.valueOf(InvesService.mGesMsg.GetNroMensajesPendientesLeer()).trim()+")");
					IndNoLeido=loMensajes.size();
				}
				
				// Compares dates only, ignoring time; Primero forces a date row above the first
				// shown message.
				if (!oUtils.GetSoloFecha(FechaUltimoInsertado).equals(oUtils.GetSoloFecha(loMensaje.Fecha)) || Primero) {
					InsertarSeparador(oUtils.DateToStringLargo(loMensaje.Fecha));
					FechaUltimoInsertado=loMensaje.Fecha; 
				}
				
				
				if (Primero) Primero=false;
				
				// Only received messages update ultimoLeido, so the operator's own messages
				// between unread ones do not add another "new" row.
				if (loMensaje.TipoDestinatario.equals("O")) {
					ultimoLeido=loMensaje.Leido;
				}
				
				InsertarMensaje(loMensaje);
				
			}
		} else {
			// A single placeholder row drawn as a date separator.
			InsertarSeparador("Sin mensajes...");
		}
	}

	private void InsertarMensaje(Mensaje pMensaje){ 								// Metodo que inserta un nuevo mensaje NORMAL
		loMensajes.add(pMensaje);
	}

    private Date GetDateRef() { // fecha a partir de la cual se muestran los mensajes; null si no hay límite
		// The login value is subtracted from the current time as minutes, and 0 disables the
		// cutoff. Example: 120 gives now minus 120 minutes.
		int lnHoras = InvesService.mGesMsg.mGesWeb.Get_LoginResult().tiempoHistorialChatPermitidoMobile;
		Date retorno = null;

		if (lnHoras!=0) {
			Date actualDate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(actualDate);
			cal.add(Calendar.MINUTE, lnHoras*-1);
			retorno = cal.getTime();
		}

		return retorno;
	}

	private void InsertarSeparadorNuevos(String pDescripcion){						// Por defecto con tipodestinatario="N" lo entenderemos como su línea de NUEVOS separadora
		Mensaje loMensaje = new Mensaje();
		loMensaje.Mensaje = pDescripcion;
		// "N" selects the new-messages layout in the adapter; only the text is set, because
		// separator rows are bound without a date or sender.
		loMensaje.TipoDestinatario="N";
		loMensajes.add(loMensaje);
	}

	private void InsertarSeparador(String pDescripcion){					// Por defecto con tipodestinatario="S" lo entenderemos como su linea separadora
		Mensaje loMensaje = new Mensaje();
		loMensaje.Mensaje = pDescripcion;
		loMensaje.TipoDestinatario="S";
		loMensajes.add(loMensaje);
	}

	/**
	 * Disables the send button and shows a progress dialog that cannot be cancelled while a worker
	 * thread posts the text. A thrown exception counts as not sent. On success the text is added
	 * to the shared list before ENVIADO is posted, so the rebuild includes it and the box is
	 * cleared. On failure a toast appears and the typed text stays.
	 */
	private void EnviaMensaje(String Mensaje){     
        IbEnviar.setClickable(false);
        nMensaje = Mensaje;

        dialog.show();
        
        Thread thread = new Thread() {
    		   @Override
    		   public void run() {	        	
    			   boolean bPosicionEnviada = false;
    		       try {
    		    	   bPosicionEnviada = InvesService.mGesMsg.mGesWeb.EnviarMensaje(nMensaje);
    		       } catch (Exception e) {
    		       }
    		       
    		       dialog.dismiss();
    		       
    		       if (bPosicionEnviada) { 
    		    	   InvesService.mGesMsg.IncorporarMensajeOperario(nMensaje);
    		    	   mHandler.obtainMessage(ENVIADO, -1, -1).sendToTarget();
    		       	} else { 
    		       		mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget();
    		       }
    		       
    		       // Re-enabled on the UI thread whatever the outcome.
    		       runOnUiThread(() -> IbEnviar.setClickable(true));
    		   }
    		};
    		thread.start();
    }

	/**
	 * Runs on the UI thread for every TIMER_TICK and rebuilds only while the screen is resumed.
	 * nMensajesActual changes only inside CargarVistaMensajes, so a change that arrives while
	 * paused is still picked up on the first tick after resuming.
	 */
	public void ComprobarMensajes(){
		if (nMensajesActual != InvesService.mGesMsg.Mensajes.size()) {  // Si hay alguna variación en el número de mensajes visualizar
			if(ChatVisible){
				InvesService.oTipoAviso.ActivarSonidoMensaje(false);
				ResultadoEnvio(true);
				ConfirmarLecturaMensajes();
			}
		}
	}

    /**
     * Produces sender name, "dice,,", then the text for each unread received message, joined by
     * ",,". It must run before ConfirmarLecturaMensajes marks them read, which is why the Dictar
     * button calls it before VisualizarMensajes.
     */
    public void DictarMensajes() {						// Metodo que dicta todos los mensajes no leídos en un mismo mensaje
		String lcMensaje = "";
		for (Mensaje loMensaje : InvesService.mGesMsg.Mensajes) {

			if (loMensaje.TipoDestinatario.equals("O")) {
				if (!loMensaje.Leido) {
				try {
					if (!lcMensaje.isEmpty())
						lcMensaje += ",,";

					lcMensaje += loMensaje.NombreRemitente + "dice,,";
					lcMensaje += loMensaje.Mensaje;
					} catch (Exception ex) {
				}
				}
			}
		}

		ttobj.setLanguage(Locale.getDefault());
		// Queue mode 0 is TextToSpeech.QUEUE_FLUSH, which drops whatever is still being spoken.
		ttobj.speak(lcMensaje, 0, null);
	}

    /**
     * Confirms each unread received message with its own server call, one at a time. Only messages
     * the server accepts get Leido and FechaLectura set locally; the rest stay unread for a later
     * call.
     */
    public void ConfirmarLecturaMensajes(){							//Metodo que pone todos los mensajes recibidos (en Mensajes) a leídos en la DB
		if (!ConfirmandoMensajes) {    
            Thread thread = new Thread() {
			   @Override
			   public void run() {
				   ConfirmandoMensajes = true;
				   boolean bLecturaMensaje = false;
				   for (Mensaje loMensaje : InvesService.mGesMsg.Mensajes) {
					   if (loMensaje.TipoDestinatario.equals("O")) {				// Sólo los recibidos
						   if (!loMensaje.Leido) {
							   try {
								   bLecturaMensaje = InvesService.mGesMsg.mGesWeb.confirmarLecturaMensaje(loMensaje.MensajeId);			//revisar esto para que no coja la excepción que no imprime nada y mandar excepcion al mensaje
								   if (bLecturaMensaje){
									   loMensaje.Leido=true;
									   loMensaje.FechaLectura=new Date();
								   }
							   } catch (Exception ex) {
							   }
						   }
					   }
				   }
				   ConfirmandoMensajes = false;
			   }
		   };
		   thread.start();
           }
    }

    /**
     * Places the history page before the shared list, dropping records whose MensajeId is already
     * stored, so loading the same page twice adds nothing. The shared list field is then replaced
     * with a copy of the merged list.
     */
    public void ProcesarChat() {
		ArrayList<Mensaje> loMensajesNuevos = new ArrayList<Mensaje>();

    	if (loCargaChat!=null && loCargaChat.RecCount()!=0) {
    		// Records are 1-based; the loop walks backwards from the last so the records end up in
    		// ascending order ahead of the existing messages.
    		for (int i=loCargaChat.RecCount(); i>=1; i--){
				loCargaChat.Go(i);
    			Mensaje loMensajeAux = new Mensaje(loCargaChat);
    			if (InvesService.mGesMsg.BuscarMensajePorId(loMensajeAux.MensajeId)==-1) {
					loMensajesNuevos.add(loMensajeAux);
				}
			}

			for (Mensaje loMensajeAux : InvesService.mGesMsg.Mensajes) {
				loMensajesNuevos.add(loMensajeAux);
			}

			InvesService.mGesMsg.Mensajes.clear();
			InvesService.mGesMsg.Mensajes = (ArrayList<Mensaje>)loMensajesNuevos.clone();
			
			// Reuses the send-success path to rebuild and scroll; iMensajeId, set by cargarChat,
			// makes the scroll land on the message that was first before the load.
			ResultadoEnvio(true);
    	}
    }
    
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper.
     * Worker threads and the timer post codes here so all view changes happen on the UI thread.
     */
    @SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) { 
    		if (msg.what==ENVIADO || msg.what==NO_ENVIADO) {
    			ResultadoEnvio(msg.what==ENVIADO);
    		} else if (msg.what==RECIBIDO_CHAT) {
    			ProcesarChat();
    		} else if (msg.what==TIMER_TICK) {
				ComprobarMensajes();
			}
    	}
    };

    /**
     * With true, rebuilds the rows, scrolls, refreshes the adapter and clears the input. With
     * false, only shows an error toast.
     */
    public void ResultadoEnvio(boolean Enviado){
    	if (Enviado){
    	    CargarVistaMensajes();
			IrAlFinalDeLaLista();
    		mMessageAdapter.notifyDataSetChanged();
    		TxtMensaje.setText("");
    	} else {
	        Toast.makeText(getApplicationContext(), "Error al enviar el mensaje.", Toast.LENGTH_SHORT).show();
    	}
    }

	/**
	 * Maps TipoDestinatario to four row kinds: "F" sent, "S" date or placeholder separator, "N"
	 * new-messages separator, and anything else received.
	 */
	public class MessageListAdapter extends RecyclerView.Adapter {
	    private Context mContext;
	    private List<Mensaje> mMessageList;

		private static final int VIEW_TYPE_MESSAGE_SENT = 1;
		private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
		private static final int VIEW_TYPE_MESSAGE_SEPARADOR = 3;
		private static final int VIEW_TYPE_MESSAGE_SEPARADOR_NUEVOS = 4;

	    public MessageListAdapter(Context context, List<Mensaje> messageList) {
	        mContext = context;
	        mMessageList = messageList;
	    }

	    @Override
	    public int getItemCount() {
	        return mMessageList.size();
	    }

	    // Determines the appropriate ViewType according to the sender of the message.
	    @Override
	    public int getItemViewType(int position) {
	        Mensaje message = mMessageList.get(position);

			if (message.TipoDestinatario.equals("F")) {
				// If the current user is the sender of the message
				return VIEW_TYPE_MESSAGE_SENT;
			} else if (message.TipoDestinatario.equals("S")) {
				return VIEW_TYPE_MESSAGE_SEPARADOR;
			} else if (message.TipoDestinatario.equals("N")) {
				return VIEW_TYPE_MESSAGE_SEPARADOR_NUEVOS;
			} else {
	            return VIEW_TYPE_MESSAGE_RECEIVED;
	        }
	    }

	    // Inflates the appropriate layout according to the ViewType.
	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View view;
	        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
	            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
	            return new SentMessageHolder(view);
	        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
	            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
	            return new ReceivedMessageHolder(view);
	        } else if (viewType == VIEW_TYPE_MESSAGE_SEPARADOR) {
	            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_separador, parent, false);
	            return new SeparadorMessageHolder(view);
	        } else if (viewType == VIEW_TYPE_MESSAGE_SEPARADOR_NUEVOS) {

	        	view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_separador_nuevos, parent, false);
	            // Both separator kinds share SeparadorMessageHolder, which only sets the row text.
	            return new SeparadorMessageHolder(view);
	        }

	        return null;
	    }

	    // Passes the message object to a ViewHolder so that the contents can be bound to UI.
	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        Mensaje message = mMessageList.get(position);

	        switch (holder.getItemViewType()) {
	            case VIEW_TYPE_MESSAGE_SENT:
	                ((SentMessageHolder) holder).bind(message);
	                break;
	            case VIEW_TYPE_MESSAGE_RECEIVED:
	                ((ReceivedMessageHolder) holder).bind(message);
		            break;
	            case VIEW_TYPE_MESSAGE_SEPARADOR:
					((SeparadorMessageHolder) holder).bind(message);
					break;
				case VIEW_TYPE_MESSAGE_SEPARADOR_NUEVOS:
					((SeparadorMessageHolder) holder).bind(message);
					break;
	    	}
		}

	    private class SentMessageHolder extends RecyclerView.ViewHolder {
	        TextView messageText, timeText;

	        SentMessageHolder(View itemView) {
	            super(itemView);

	            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
	            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
	        }

	        void bind(Mensaje message) {
	            messageText.setText(message.Mensaje);

	            // Format the stored timestamp into a readable String using method.
				Utils oUtils = new Utils();
	            timeText.setText(oUtils.GetHora(message.Fecha));
	        }
	    }

	    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
	        TextView messageText, timeText, nameText;
	        ImageView profileImage;

	        ReceivedMessageHolder(View itemView) {
	            super(itemView);

	            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
	            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
	            nameText = (TextView) itemView.findViewById(R.id.text_message_name);
	        }

	        void bind(Mensaje message) {
	            messageText.setText(message.Mensaje);

				// Format the stored timestamp into a readable String using method.
				Utils oUtils = new Utils();
				timeText.setText(oUtils.GetHora(message.Fecha));
	            nameText.setText(message.NombreRemitente);
	        }
	    }

		private class SeparadorMessageHolder extends RecyclerView.ViewHolder {
			TextView messageText, timeText;

			SeparadorMessageHolder(View itemView) {
				super(itemView);
				messageText = (TextView) itemView.findViewById(R.id.text_message_separador);
			}

			void bind(Mensaje message) {
				messageText.setText(message.Mensaje);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The 5 s poll started in VisualizarMensajes and the speech engine end with the screen.
		timer.cancel();
		ttobj.shutdown();
		// Lowers the flag raised in onCreate.
		InvesService.EnMensajeRecibido = false;
		// The one binding doBindService made is released with the screen.
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
	}
	
    @Override
    public void onStart() {
      super.onStart();
      // Binding is attempted again on each start; doBindService ignores the call while a binding
      // is already recorded.
      CheckIfServiceIsRunning();
    }	
    
    @Override
    public void onResume() {
      super.onResume();
      // ComprobarMensajes only rebuilds while this is true, between onResume and onPause.
      ChatVisible = true;
    }    

    @Override
    public void onPause() {
      super.onPause();
      ChatVisible = false;
    }

    
    private void CheckIfServiceIsRunning() {
        if (InvesService.isRunning()) {
            doBindService();
        }
    }
    
    /**
     * mIsBound is set as soon as the bind is requested, before onServiceConnected, so onDestroy
     * releases exactly this request.
     */
    void doBindService() {
        if (!mIsBound) {
            bindService(new Intent(this, InvesService.class), mConnection, Context.BIND_AUTO_CREATE);
            mIsBound = true;
        }
    } 
    
    
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = new Messenger(service);

            try {
                // Sends code 3 with replyTo set to mMessenger, so replies from the service reach
                // IncomingHandler.
                Message msg = Message.obtain(null, 3);
                msg.replyTo = mMessenger;
                mService.send(msg); 
            } catch (RemoteException e) {
            	// Usualmente se rompe el servicio, el receptor
            }            
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };    

    /**
     * Sends code 7 with the value in arg1, and only when both the binding and the connected
     * Messenger exist; a RemoteException is ignored.
     */
    private void sendMessageToService(int intvaluetosend) {
        if (mIsBound) {
            if (mService != null) {
                try {
                	final Message msg = Message.obtain(null, 7);
                    msg.replyTo = mMessenger;
                    msg.arg1 = intvaluetosend;
                    msg.arg2 = 0;
                    mService.send(msg);
                } catch (RemoteException e) {
                }
            }
        }
    }    
    
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    
    class IncomingHandler extends Handler { 
        @Override
        public void handleMessage(Message msg) { 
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
    
   
    
    private void MostrarDialogo() {                                    // Metodo que se encarga de mostrar un dialogo cuando se recibe/n mensajes nuevos.
        // EnAviso stops a second dialog from stacking and is reset by either button. The dialog
        // cannot be dismissed any other way, so the list appears only after a choice.
        if(!this.isFinishing() && !EnAviso) {
            EnAviso=true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);



            builder.setMessage("Se ha recibido nuevo/s mensaje/s")
                    .setIcon(R.drawable.new_mail2)
                    .setCancelable(false)

                    .setPositiveButton("Leer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // cierra el dialog
                            InvesService.oTipoAviso.ActivarSonidoMensaje(false);
                            VisualizarMensajes();
                            dialog.cancel();
                            EnAviso = false;
                        }
                    })
                    .setNegativeButton("Dictar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // dicta los mensajes y cierra el dialog
                            InvesService.oTipoAviso.ActivarSonidoMensaje(false);
                            DictarMensajes();
                            VisualizarMensajes();
                            dialog.cancel();
                            EnAviso = false;
                        }
                    });
            alert = builder.create();
            alert.show();
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the screen; false is returned for every item, including home.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return false;
	}

}
