package cyratix.invesfleetmobile.principal;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

/**
 * Lint is silenced because the inner handler references the activity and stays reachable through
 * mMessenger.
 */
@SuppressLint("HandlerLeak")
public class OrdenRecibida extends AppCompatActivityB {

	private Button IbAceptar;

	private Intent Intent;
	// Lo usa para enviar información al Service
	Messenger mService = null;
	// Flag indicating whether we have called bind on the service.
	boolean mIsBound;
	// Handler of incoming messages from service.
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case 5:
                break;
            case 6:
                String message = msg.getData().getString("str1");


                break;
            default:
                super.handleMessage(msg);
			}
		}
	}
    
	/**
	 * Class for interacting with the main interface of the service.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// We are communicating with the service using a Messenger,
			// so here we get a client-side representation of that from
			// the raw IBinder object.
			mService = new Messenger(service);

            // Register this client with the service.
            try {
                // Message 3 registers this client, and replyTo receives the service's later
                // messages 5 and 6.
                Message msg = Message.obtain(null, 3);
                msg.replyTo = mMessenger;
                mService.send(msg);
            } catch (RemoteException e) {
                // The service has crashed; nothing to do here.
            }

		}

		public void onServiceDisconnected(ComponentName className) {
			// Runs only on an unexpected loss of the service; a null mService blocks sends until
			// it reconnects.
			mService = null;
		}
	};

	//Envio de información
	private void sendMessageToService(int intvaluetosend) {
		// The bind flag goes up before the connection is made, so mService must also be checked.
		if (mIsBound) {
			if (mService != null) {
				try {
					Message msg = Message.obtain(null,
							7, intvaluetosend, 0);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	// Recepción de información
	// el mMessenger se utiliza cuando el servidor envía información !
	final Messenger mMessenger = new Messenger(new IncomingHandler());


	public void onStart() {
		super.onStart();
		// Binds only when the service is running; it is not started from here.
		CheckIfServiceIsRunning();
	}

	private void CheckIfServiceIsRunning() {
		// If the service is running when the activity starts, we want to
		// automatically bind to it.
		if (InvesService.isRunning()) {
			doBindService();
		}
	}

	void doBindService() {
		// Activar la conexión con el service
		bindService(new Intent(this, InvesService.class), mConnection,
				Context.BIND_AUTO_CREATE);
		// Marks that bind was requested, even though the connection may not have arrived yet.
		mIsBound = true;
	}
	

	@SuppressWarnings("deprecation")
    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.frmavisarnuevaorden);

		// Marks this screen as showing, ends the "opening" state and clears the pending new-order
		// mark, all before the layout is read.
		InvesService.EnOrdenRecibida=true;
        InvesService.AbriendoOrdenRecibida=false;
        InvesService.mGesMsg.HayOrdenesNuevas=false;

		Intent = getIntent();
		
		// Reuses the BtnOrdenAnuladaAceptar id, so this layout has to declare it.
		IbAceptar=(Button) findViewById(R.id.BtnOrdenAnuladaAceptar);
		
        IbAceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sound is stopped before leaving; onDestroy repeats it, so closing without
                // the button also silences it.
                InvesService.oTipoAviso.ActivarSonidoOrdenes(false);
                Salir();
            }
        });
	        
 
	}

	private void Salir(){
        setResult(RESULT_OK, Intent);
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStart binds again, so each start's binding is released when the screen stops.
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Unlike the other notice screens this does not call Salir, so the result is set only when
        // the button is pressed.
        InvesService.oTipoAviso.ActivarSonidoOrdenes(false);
		InvesService.EnOrdenRecibida=false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

}
