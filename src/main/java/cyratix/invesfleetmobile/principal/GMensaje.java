package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.Mensaje;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows received messages. It marks them read on the server, polls every 2 seconds for unread
 * ones, and talks to InvesService over a Messenger when that service is running.
 */
public class GMensaje extends Activity{
	// Mensajes Internos
	public static final int ENVIADO = 0;
	public static final int NO_ENVIADO = 1;
	
    private EditText TxtMensaje;
    private TextView TxvFecha;
    private TextView TxvDe;
    private Button IbVolver;
    private Button IbResponder;	
    private Button IbAnterior;
    private Button IbSiguiente;
	private ProgressDialog dialog = null;
    private Intent Intent;
    
	
	/**
	 * Position is 1-based; VisualizarMensaje reads index pMensaje-1 from the list.
	 */
	private int nMsgActual = 1;
	private Utils Util = new Utils();
	private String TextoMsg = "";
	private boolean pAcabado = false;
	protected Mensaje msg = null;
	protected static final int NUEVOS_MENSAJES = 1;
	protected int nMensaje=0;

	private Timer timer = new Timer();
	private AlertDialog alert;
	private boolean EnAviso = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.leermensaje);
        // Set while this screen is open and cleared in Salir and onDestroy.
        InvesService.EnMensajeRecibido = true;

        this.Intent = getIntent();
        
		// Mostrar dialogo para indicar que esta enviando
		this.dialog =  new ProgressDialog(this);
		this.dialog.setTitle("Espere por favor");
		this.dialog.setMessage("Enviando confirmación..");	
        
        this.TxtMensaje = (EditText)findViewById(R.id.EdtMensaje);
        this.TxvFecha = (TextView)findViewById(R.id.TxtFecha);
        this.TxvDe = (TextView)findViewById(R.id.TxtDe);
        int nMensajes = InvesService.mGesMsg.nMensajes;
        
// Boton Anterior        
        this.IbAnterior = (Button)this.findViewById(R.id.ButtonAnterior);
        IbAnterior.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
            {
				if (nMsgActual-1 > 0)
				{
					nMsgActual--;
					VisualizarMensaje(nMsgActual);
				}
				else
					Toast.makeText(getApplicationContext(), "Primer mensaje.", Toast.LENGTH_SHORT).show();
			}
        });
  
// Boton Responder.        
        this.IbResponder = (Button)this.findViewById(R.id.ButtonResponder);
        IbResponder.setOnClickListener(new View.OnClickListener() 
        {
   		 	public void onClick(View v) 
   		 	{
   		 		ResponderMensaje();
            }
        });

        // Boton Volver.        
        this.IbVolver = (Button)this.findViewById(R.id.BtnAceptarUbicación);
        IbVolver.setOnClickListener(new View.OnClickListener() 
        {
   		 	public void onClick(View v) 
   		 	{
   		 		Salir();
            }
        });

// Boton Siguiente.        
        
        this.IbSiguiente = (Button)this.findViewById(R.id.ButtonSiguiente);
        IbSiguiente.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
            {
				if (nMsgActual+1 <= InvesService.mGesMsg.nMensajes)
				{
					nMsgActual++;
					VisualizarMensaje(nMsgActual);
				}
				else
					Toast.makeText(getApplicationContext(), "Ultimo mensaje", Toast.LENGTH_SHORT).show();
			}
        });
		// With no messages and no new-message flag, the pending text is built straight away.
		// Otherwise the user must press Leer first.
		if (InvesService.mGesMsg.nMensajes == 0 && !InvesService.mGesMsg.HayMensajesNuevos)
		{
			VisualizarMensajesPendientes();
		}
		else
		{
			MostrarDialogo();
		}

		
		// Starts immediately and repeats every 2 seconds. It is cancelled only in onDestroy.
		timer.scheduleAtFixedRate(new TimerTask(){public void run(){onTimerTick();}}, 0,2000);
	}
	private void sendMessageToService(int intvaluetosend) {
		if (mIsBound) {
			if (mService != null) {
				try {
					// Uses message code 7 with the value in arg1. Nothing is sent unless
					// doBindService has run and the connection is up.
					Message msg = Message.obtain(null, 7, intvaluetosend, 0);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} 
				catch (RemoteException e) {
				}
			}
		}
	}
	private void MostrarDialogo()
	{
		// EnAviso keeps the 2-second poll from stacking dialogs; it is cleared only when Leer is
		// pressed.
		if (!isFinishing() && !EnAviso)
		{
			EnAviso = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Se ha recibido un nuevo mensaje")
					.setIcon(R.drawable.new_mail2)
			       .setCancelable(false)
			       .setPositiveButton("Leer", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   VisualizarMensajesPendientes();
			                dialog.cancel();
			                EnAviso = false;			                
			           }
			       });
			alert = builder.create();
			alert.show();			
		}
	}
    private void onTimerTick(){

        try {
    		if (HayMensajesNuevos())
    			mHandler.obtainMessage(NUEVOS_MENSAJES, -1, -1).sendToTarget();
        }
        catch (Throwable t) {
            Log.e("TimerTick", "Timer Tick Failed.", t);
        }
    }

    /**
     * Reads the shared list from the timer thread with no locking; returns false when the list is
     * empty.
     */
    private boolean HayMensajesNuevos()
    {
    	boolean Resultado = false;
    	
        for( Mensaje msg : InvesService.mGesMsg.Mensajes) {
    	    if (!msg.Leido)
    	    {
    	    	Resultado = true;
    	    	break;
    	    }
        }
        return Resultado;
    }
    
    // Handler para recibir si la llamada al web service se ha hecho correctamente.
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == NUEVOS_MENSAJES)
				MostrarDialogo();
		}
	};
	
	
   // Para mandar mensajes en caso de que sea inicializado el servicio
    boolean mIsBound;
    Messenger mService = null;
    final Messenger mMessenger = new Messenger(new IncomingHandler());




    
    // Funciones relativas a como comunicarse con el servicio
	class IncomingHandler extends Handler {
    	 
        @Override
        public void handleMessage(Message msg) {
            
            Bundle extras = msg.getData();
            
            switch (msg.what) {
            	case 6:
                {
                    String str1 = extras.getString("str1");
                    break;
                }
            	case 5:
                {
                    break;
                }
                
        		default:
        			super.handleMessage(msg);
            }            
        }
    }
	
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            
            mService = new Messenger(service);
            try {
                // First message after binding is code 3, carrying our reply Messenger so the
                // service can answer on IncomingHandler.
                Message msg = Message.obtain(null, 3);
                msg.replyTo = mMessenger;
                mService.send(msg);
            } 
            catch (RemoteException e) 
            {

            }
        }
        public void onServiceDisconnected(ComponentName className) {
        	mService = null;
        }
    };
    private void ResponderMensaje()
    {
    	Intent intent = new Intent(this, EnviarMensaje.class);
    	intent.putExtra("Texto", "");
    	startActivityForResult(intent,3);
        
    }
    @Override
    public void onStart(){
    	super.onStart();
    	CheckIfServiceIsRunning();
    }
    private void CheckIfServiceIsRunning() {
        if (InvesService.isRunning()) {
            doBindService();
        }
    }
    void doBindService() {
    	bindService(new Intent(this,InvesService.class), mConnection, Context.BIND_AUTO_CREATE);
    	// The flag is set on request, before onServiceConnected runs, so sendMessageToService also
    	// checks mService for null.
    	mIsBound = true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	private void VisualizarMensajeInicio()
	{
		sendMessageToService(10);
		
		nMsgActual = 1;
		VisualizarMensaje(nMsgActual);
	}
	
	private void VisualizarMensajesPendientes()
	{
		if (InvesService.mGesMsg.Mensajes.toArray().length != 0)
		{
			sendMessageToService(10);
	        for( Mensaje msg : InvesService.mGesMsg.Mensajes) {
	    	    if (!msg.Leido)
	    	    {
					// TextoMsg is never cleared, so each call appends after the text built before.
					// An unread message would be listed again if Leido is still false at that
					// point.
					TextoMsg += "Recibido: " + Util.DateToString(msg.Fecha) + "\r\n";
					TextoMsg += "De: " + msg.NombreRemitente + "\r\n";
					TextoMsg += "Mensaje: " + msg.Mensaje + "\r\n";
					TextoMsg += "-----------------------------" + "\r\n";
					ConfirmarLecturaMensaje(msg);					
	    	    }
	        }
	        TxtMensaje.setText(TextoMsg);
		}
	}

	private void ConfirmarLecturaMensaje(Mensaje pMsg)
	{
		msg = pMsg;
		
		this.dialog.show();
		pAcabado = false;
		// Each call starts its own thread and writes the shared field msg. In a loop of several
		// messages a thread may read a msg already replaced by the next one.
		new Thread() {
			public void run() 
			{	
				boolean Resultado = false;
				Mensaje msgEnviar = msg;
		        Message m = null;
				try
				{
					Resultado = InvesService.mGesMsg.mGesWeb.confirmarLecturaMensaje(msgEnviar.MensajeId);
					msgEnviar.Leido = Resultado;
				}
				catch (Exception e) {
				}
				GMensaje.this.dialog.dismiss();

				
		        if (Resultado == true)
		        	m =  GMensaje.this.mHandler.obtainMessage(ENVIADO, -1, -1);
		        else
		        	m =  GMensaje.this.mHandler.obtainMessage(NO_ENVIADO, -1, -1);
		        m.sendToTarget();
		        
		        pAcabado = true;
			}
			
		}.start();
		
		// pAcabado is false right after being set, so this loop normally does not wait and the
		// caller goes on at once.
		while (pAcabado)
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}
	/**
	 * pMensaje must be between 1 and nMensajes; the Anterior and Siguiente buttons keep it inside
	 * that range.
	 */
	private void VisualizarMensaje(int pMensaje)
	{
		nMensaje = pMensaje;
		msg =  InvesService.mGesMsg.Mensajes.get(nMensaje-1);
		
		this.TxtMensaje.setText(msg.Mensaje);
		this.TxvFecha.setText(Util.DateToString(msg.Fecha));		
		this.TxvDe.setText(msg.NombreRemitente);

        // Mandar confirmacion de lectura si el mensaje no estaba leido

		if (!msg.Leido)
		{
			this.dialog.show();
			new Thread() {
				public void run() 
				{
					boolean Resultado = false;
			        Message m = null;
					try
					{
						Resultado = InvesService.mGesMsg.mGesWeb.confirmarLecturaMensaje(msg.MensajeId);				
					}
					catch (Exception e) {
					}
					GMensaje.this.dialog.dismiss();
		
			        if (Resultado == true)
			        	m =  GMensaje.this.mHandler.obtainMessage(ENVIADO, -1, -1);
			        else
			        	m =  GMensaje.this.mHandler.obtainMessage(NO_ENVIADO, -1, -1);
			        m.sendToTarget();
				}
				
			}.start();
		}
		
	}

	private void Salir()
	{
		sendMessageToService(10);
		
		InvesService.EnMensajeRecibido = false;
		setResult(RESULT_OK, this.Intent);
		finish();		
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();

        InvesService.EnMensajeRecibido = false;
        timer.cancel();
        // Salir calls finish again and sends code 10 to the service, even though the activity is
        // already being destroyed; the binding that carries it is released after it.
        Salir();
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }
	public void  ResultadoEnvio(boolean Enviado)
	{
		// Mensaje enviado
        if (Enviado == true)
        {
            msg.ConfLectura = true;
            // Writes back at the index of the last message shown by VisualizarMensaje; the ENVIADO
            // result is not handled in mHandler.
            InvesService.mGesMsg.Mensajes.set(nMensaje-1, msg);
			InvesService.mGesMsg.HayMensajesNuevos = false;
        }
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
