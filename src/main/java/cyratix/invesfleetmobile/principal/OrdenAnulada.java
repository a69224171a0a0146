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
 * Lint is silenced because IncomingHandler is an inner class holding the activity; the Messenger
 * keeps it reachable while the service holds the reply reference.
 */
@SuppressLint("HandlerLeak")
public class OrdenAnulada extends  AppCompatActivityB {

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
                // Message 3 registers this client; replyTo lets the service answer through
                // mMessenger with messages 5 and 6.
                Message msg = Message.obtain(null, 3);
                msg.replyTo = mMessenger;
                mService.send(msg);
            } catch (RemoteException e) {
                // The service has crashed; nothing to do here.
            }

		}

		public void onServiceDisconnected(ComponentName className) {
			// Only the service process dying lands here; clearing mService makes
			// sendMessageToService a no-op until the next bind.
			mService = null;
		}
	};

	//Envio de información
	private void sendMessageToService(int intvaluetosend) {
		// Both checks are needed: mIsBound is set as soon as bind is requested, while mService
		// stays null until onServiceConnected runs.
		if (mIsBound) {
			if (mService != null) {
				try {
					// What 7 carries is in arg1; arg2 is always 0 here.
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
		// Binding happens only if the service is already running, so with no service this screen
		// never gets mService.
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
		// Set right after the request, not on connection, so it means "bind was called", not
		// "connected".
		mIsBound = true;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.frmavisar);
		
		Intent = getIntent();
		
		IbAceptar=(Button) findViewById(R.id.BtnOrdenAnuladaAceptar);

        IbAceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            Salir();
            }
        });

		// Raised here and lowered in onDestroy, so it stays true for the whole life of this
		// screen, including while in the background.
		InvesService.EnOrdenAnulada=true;
	}

	private void Salir(){
	    // Silences the cancelled-order alert sound before the result is returned.
	    InvesService.oTipoAviso.ActivarSonidoOrdenAnulada(false);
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
		InvesService.EnOrdenAnulada=false;
		// Salir runs again after destruction, so the sound is also stopped when the screen closes
		// by any route other than the button; a second finish call on an ending activity has no
		// visible effect.
		Salir();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

}
