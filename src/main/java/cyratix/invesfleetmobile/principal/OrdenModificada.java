package cyratix.invesfleetmobile.principal;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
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
 * Lint is silenced because IncomingHandler is an inner class holding the activity, kept reachable
 * through mMessenger.
 */
@SuppressLint("HandlerLeak")
public class OrdenModificada extends AppCompatActivityB {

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
				// Message 3 registers this client; replyTo is where the service sends messages 5
				// and 6 back.
				Message msg = Message.obtain(null, 3);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
				// The service has crashed; nothing to do here.
			}

		}

		public void onServiceDisconnected(ComponentName className) {
			// Called only when the service connection is lost, not on unbind; a null mService
			// stops further sends.
			mService = null;
		}
	};

	// Envio de información
	private void sendMessageToService(int intvaluetosend) {
		// mIsBound alone is not enough, because mService stays null until the connection callback
		// arrives.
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
		// Binds only to a service that is already running; otherwise the screen works without a
		// service link.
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
		// Set when the bind is requested, before any connection exists.
		mIsBound = true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.frmavisarmodificacionorden);

		Intent = getIntent();

		// Set before the view is wired so that it is already true while the screen is being built.
		InvesService.EnOrdenModificada = true;

		// The button uses the same id as in the cancelled-order layout, so both layouts must
		// declare BtnOrdenAnuladaAceptar.
		IbAceptar = (Button) findViewById(R.id.BtnOrdenAnuladaAceptar);
		
		  NotificationManager mNotificationManager = (NotificationManager)
		  getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		  // Clears the modified-order notification once it is on screen; the string resource id
		  // doubles as the notification id.
		  mNotificationManager.cancel(R.string.Notificacion_Modificacion);

		IbAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Salir();
			}
		});
		
	}

	private void Salir() {
		// Cleared here as well as in onDestroy, so the flag drops as soon as the user accepts,
		// without waiting for destruction.
		InvesService.EnOrdenModificada = false;
        InvesService.oTipoAviso.ActivarSonidoOrdenModificada(false);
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
		InvesService.EnOrdenModificada = false;
		// Re-running Salir on destroy makes sure the sound is silenced and the flag is cleared
		// however the screen ends.
		Salir();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

}
